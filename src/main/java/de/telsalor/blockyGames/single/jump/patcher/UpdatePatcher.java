/*
 * Runs pending database patches when the stored config version differs from the plugin's version.
 * The stored version is parsed as a number, each listed patch newer than it runs in list order,
 * and the plugin version is then stored.
 */
package de.telsalor.blockyGames.single.jump.patcher;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UpdatePatcher {
    
    public static void patchIfUpdated() {
        if (!ConfigManager.getVersion().equals(Main.instance.getDescription().getVersion())) {
            Util.log("plugin.patcher.noticed_update");
            double old = Double.parseDouble(ConfigManager.getVersion());
            List<Patch> patches = new ArrayList<>();
            patches.add(new Patch_0_8());
            patches.add(new Patch_0_9());
            for (Patch patch : patches) {
                // Example: stored 0.8 skips Patch_0_8 because 0.8 < 0.8 is false, then runs
                // Patch_0_9.
                if (old < patch.getVersion() && patch.patchChanges()) {
                    Util.log(Util.str("plugin.patcher.patched").replace("%v%", String.valueOf(patch.getVersion())));
                }
            }
            // Runs even when a patch returned false, so that patch is not tried again on the next
            // start.
            ConfigManager.setVersion(Main.instance.getDescription().getVersion());
        }
    }
}
