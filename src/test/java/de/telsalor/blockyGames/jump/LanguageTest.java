/*
 * Checks that switching the language to German and reloading uses texts from messages_de.yml. It
 * first reads both bundled message files, then edits the German file and config.yml. It reloads as
 * an operator and checks that the unknown key is dropped while the edited list header is shown.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class LanguageTest extends StandInTest {

    @Test
    void germanAfterReloadWithTextsFromItsFile() throws IOException {
        assertEquals("§cThere are no arenas yet", YamlConfiguration.loadConfiguration(pluginFile("messages_en.yml")).getString("arena.none.general"));
        YamlConfiguration de = YamlConfiguration.loadConfiguration(pluginFile("messages_de.yml"));
        assertEquals("§cEs gibt noch keine Arenen", de.getString("arena.none.general"));

        de.set("arena.list.header", "§6Unsere Parks:");
        // The plugin does not know this key, so the reload must report it and remove it from the
        // file.
        de.set("alt.schluessel", "nicht mehr benutzt");
        de.save(pluginFile("messages_de.yml"));
        Path config = pluginFile("config.yml").toPath();
        // The text is replaced in place so the rest of config.yml stays as written. Nothing
        // changes unless the file holds exactly "language: en".
        Files.writeString(config, Files.readString(config).replace("language: en", "language: de"));

        assertHas(run("join Steve op", "as Steve /bgj admin reload"), "Veralteten Schlüssel alt.schluessel aus messages_de.yml entfernt",
                "[Steve] [BlockyJump] Dateien neu geladen");
        assertFalse(YamlConfiguration.loadConfiguration(pluginFile("messages_de.yml")).isSet("alt.schluessel"));
        assertHas(run("console bgj list"), "Es gibt noch keine Arenen");
        // The header only shows once an enabled arena exists; with none, list gives the "no
        // arenas" text checked above.
        assertHas(run("as Steve /bgj admin arena add park 0 60 0 20 80 20 2 64 2 world", "console bgj admin arena enable park",
                "console bgj list"), "Unsere Parks:");
    }
}
