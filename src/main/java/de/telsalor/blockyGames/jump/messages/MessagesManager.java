/*
 * Keeps message texts in one YAML file per language and decides which text each MSG yields.
 * prepareMessages must run first: setStandardConfig writes the files of the built-in languages
 * with any missing keys filled from MSG, then readConfig loads the selected language's file,
 * removes keys that no MSG uses, and records in custom_messages the texts that replace the
 * built-in ones. getMessage returns a recorded text if there is one, otherwise a built-in text.
 */
package de.telsalor.blockyGames.jump.messages;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesManager extends AbstractInstanceReceiver {

    /**
     * Languages with built-in texts in MSG, each with the identifier used in config.yml and in the
     * messages_<identifier>.yml file name.
     */
    public enum IncludedLanguage {
        ENGLISH("en"),
        GERMAN("de");

        private final String identifier;

        IncludedLanguage(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    /**
     * Holds "en" until readConfig replaces it with the configured language.
     */
    private String selected_language = "en";
    /**
     * Null until readConfig runs, which getMessage checks before using it.
     */
    private HashMap<MSG, String> custom_messages;
    /**
     * Filled by getConfigKeys during readConfig, then set back to null.
     */
    private ArrayList<String> config_keys;

    public MessagesManager(BlockyJumpMain instance) {
        super(instance);
    }

    public void prepareMessages() {
        setStandardConfig();
        readConfig();

        // After setStandardConfig, the file exists for every built-in language whose save
        // succeeded. The not-found message therefore mostly concerns other languages whose file is
        // absent.
        if(getConfigFile(ConfigManager.getSelectedLanguage()).isFile()) {
            Util.log(MSG.CONFIG_MESSAGES_READY.toString().replace("%l%", "messages_" + selected_language + ".yml"));
        } else {
            Util.log(MSG.CONFIG_MESSAGES_NOT_FOUND.toString().replace("%l%", "messages_" + selected_language + ".yml"));
        }

    }

    public File getConfigFile(String language) {
        // The path is relative to the server's working directory, for example plugins/<plugin
        // name>/messages_en.yml.
        return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "messages_" + language + ".yml");
    }

    public FileConfiguration getConfigFileConfiguration(String language) {
        return YamlConfiguration.loadConfiguration(getConfigFile(language));
    }

    public void setStandardConfig() {

        //every included language gets its own config file (messages_<language>.yml) with the messages in that language

        HashMap<String, FileConfiguration> configurations = new HashMap<>();
        for(IncludedLanguage language : IncludedLanguage.values()) {
            // Bukkit returns an empty configuration when the file does not exist. With
            // copyDefaults, save writes the defaults for missing keys and keeps values already in
            // the file.
            FileConfiguration cfg = getConfigFileConfiguration(language.getIdentifier());
            cfg.options().copyDefaults(true);
            configurations.put(language.getIdentifier(), cfg);
        }

        //iterate through messages enum and set standard messages for configs
        for(MSG message : MSG.values()) {
            for(Map.Entry<String, FileConfiguration> entry : configurations.entrySet()) {
                String language = entry.getKey();
                FileConfiguration cfg = entry.getValue();

                cfg.addDefault(message.getKey(), message.getMessage(language));
            }
        }

        //save configs
        for(Map.Entry<String, FileConfiguration> entry : configurations.entrySet()) {
            String language = entry.getKey();
            FileConfiguration cfg = entry.getValue();

            //save config
            try {
                // Every built-in language file is rewritten on each call. A failed save is logged
                // and the next language is still saved.
                cfg.save(getConfigFile(language));
            } catch (IOException e) {
                Util.log(MSG.CONFIG_MESSAGES_FAILED.toString().replace("%l%", "messages_" + language + ".yml"));
                e.printStackTrace();
            }

        }

    }

    public void readConfig() {
        selected_language = ConfigManager.getSelectedLanguage();

        FileConfiguration cfg_selected = getConfigFileConfiguration(selected_language);
        FileConfiguration cfg_english = null;
        // The English file is loaded only as a fallback source when another language is selected.
        if(!selected_language.equals(IncludedLanguage.ENGLISH.getIdentifier())) cfg_english = getConfigFileConfiguration(IncludedLanguage.ENGLISH.getIdentifier());

        custom_messages = new HashMap<>();
        config_keys = new ArrayList<>();
        // An empty section name starts at the root, so keys are collected as full dotted paths.
        getConfigKeys("", cfg_selected);

        //remove outdated keys from config
        ArrayList<String> outdated = new ArrayList<>();
        for(String key : config_keys) {
            // A key is outdated when no MSG has exactly that full path.
            if(Arrays.stream(MSG.values()).noneMatch(m -> m.getKey().equals(key))) outdated.add(key);
        }
        config_keys = null;
        if(!outdated.isEmpty()) {
            for(String key : outdated) {
                // Setting a path to null removes it. The file is saved after each removal, so each
                // removed key gets its own log line.
                cfg_selected.set(key, null);

                try {
                    cfg_selected.save(getConfigFile(selected_language));
                    Util.log(MSG.CONFIG_MESSAGES_CLEANED.toString().replace("%k%", key).replace("%l%", "messages_" + selected_language + ".yml"));
                } catch (IOException e) {
                    Util.log(MSG.CONFIG_MESSAGES_FAILED.toString().replace("%k%", key).replace("%l%", "messages_" + selected_language + ".yml"));
                    e.printStackTrace();
                }
            }
        }

        //iterate through messages enum and search for differences in config and save them
        for(MSG message : MSG.values()) {
            // For a built-in language only texts that differ from MSG are stored, so unchanged
            // files cost nothing. For any other language every set key is stored as written.
            if(cfg_selected.isSet(message.getKey())) {
                if(isLanguageIncluded()) {
                    if(!Objects.equals(cfg_selected.getString(message.getKey()), message.getMessage(selected_language))) {
                        custom_messages.put(message, cfg_selected.getString(message.getKey()));
                    }
                }
                else {
                    custom_messages.put(message, cfg_selected.getString(message.getKey()));
                }
            }
            else {
                // A key missing from the selected file falls back to the English file, but only
                // when its English text was changed from the built-in one.
                if(cfg_english != null && cfg_english.isSet(message.getKey()) && !Objects.equals(cfg_english.getString(message.getKey()), message.getMessage(IncludedLanguage.ENGLISH.getIdentifier()))) custom_messages.put(message, cfg_english.getString(message.getKey()));
            }
        }

    }

    protected String getMessage(MSG msg) {
        if(custom_messages != null && custom_messages.containsKey(msg)) {
            return custom_messages.get(msg);
        }
        else {
            // Without a custom text, a built-in language uses its own text and any other language
            // uses the English built-in text; the bare key is returned only in the last branch.
            if(isLanguageIncluded()) return msg.getMessage(selected_language);
            else {
                if(!selected_language.equals(IncludedLanguage.ENGLISH.getIdentifier())) return msg.getMessage(IncludedLanguage.ENGLISH.getIdentifier());
                else return msg.getKey();
            }
        }
    }

    private boolean isLanguageIncluded() {
        return Arrays.stream(IncludedLanguage.values()).anyMatch(l -> l.getIdentifier().equals(selected_language));
    }

    //collects the full paths of all leaf keys below the given section
    public void getConfigKeys(String section, FileConfiguration cfg) {
        // Subsections are followed recursively and other values are leaves. Inside section "game",
        // key "checkpoint" is recorded as "game.checkpoint".
        for(String key : cfg.getConfigurationSection(section).getKeys(false)) {
            String path;
            if(section.equals("")) path = "";
            else path = section + ".";
            if(cfg.getConfigurationSection(path + key) == null) {
                config_keys.add(path + key);
            }
            else {
                getConfigKeys(path + key, cfg);
            }
        }
    }

}
