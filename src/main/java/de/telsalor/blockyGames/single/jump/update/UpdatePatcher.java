/*
 * Runs database migrations when the plugin version has risen since the last start. The version
 * stored in the config is compared with the running one. Each registered patch whose version is
 * newer than the stored one is then applied in list order. Finally the running version is saved,
 * so those patches are not selected again.
 */
package de.telsalor.blockyGames.single.jump.update;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UpdatePatcher {
    public static void patchIfUpdated() {
        String old = ConfigManager.getVersion();
        String now = Main.instance.getDescription().getVersion();

        if (!UpdateChecker.versionIsOlder(old, now)) return;

        Util.log("plugin.patcher.noticed_update");

        List<Patch> patches = new ArrayList<>();
        patches.add(new Patch_0_8());
        patches.add(new Patch_0_9());

        for (Patch patch : patches) {
            // Example: a stored "0.8.0" skips Patch_0_8 because 0.8 equals it, and runs Patch_0_9;
            // a stored "0.7" runs both, 0.8 first.
            if (!UpdateChecker.versionIsOlder(old, patch.getVersion())) continue;

            if (patch.patchChanges())
                Util.log(Util.str("plugin.patcher.patched").replace("%v%", patch.getVersion()));
        }

        // The version is saved even when a patch returned false, so that patch is not attempted
        // again on later starts.
        ConfigManager.setVersion(now);
    }
}
