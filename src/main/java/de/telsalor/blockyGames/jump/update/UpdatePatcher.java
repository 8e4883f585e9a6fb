package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.legacy.LegacyMessagesManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class UpdatePatcher {

    /***
     * Calls all patches if this new version is newer than the old version
     */
    public static void patchIfUpdated() {
        String old = ConfigManager.getVersion();
        String now = BlockyJumpMain.getInstance().getDescription().getVersion();
        if (UpdateChecker.isVersionOlder(old, now)) {
            Util.log(MSG.PLUGIN_PATCHER_NOTICED_UPDATE);
            List<Patch> patches = new ArrayList<>();
            patches.add(new Patch_0_8());
            patches.add(new Patch_0_9());
            patches.add(new Patch_2_0());
            patches.add(new Patch_2_1());
            for (Patch patch : patches) {
                if (UpdateChecker.isVersionOlder(old, patch.getVersion()) && patch.patchChanges()) {
                    Util.log(MSG.PLUGIN_PATCHER_PATCHED.toString().replace("%v%", patch.getVersion()));
                }
            }
            ConfigManager.setVersion(now);
        }
    }

    /**
     * Moves a value from one key in the config to another to prevent data loss
     *
     * @param p_key_from    Original key
     * @param p_key_to      New key
     * @param p_change_index Index of the patch list
     * @param p_version     Version the change applies to
     * @return              Returns true if the key moved, false if it wasn't necessary or caused an exception
     */
    public static boolean moveMessageKey(String p_key_from, String p_key_to, int p_change_index, String p_version) {
        FileConfiguration cfg = LegacyMessagesManager.getConfigFileConfiguration();
        //Check if this value needs fixing
        if (cfg.isSet(p_key_from)) {
            String content = cfg.getString(p_key_from);
            cfg.set(p_key_from, null);
            cfg.set(p_key_to, content);
            try {
                cfg.save(LegacyMessagesManager.getConfigFile());
                LegacyMessagesManager.readConfig();
                Util.log(ChatColor.GREEN + "Patched change #" + p_change_index + " for v" + p_version);
                return true;
            } catch (IOException e) {
                Util.log(MSG.CONFIG_FAILED);
                Util.log(ChatColor.RED + "Couldn't patch change #" + p_change_index + " for v" + p_version + " (file error)");
                e.printStackTrace();
                return false;
            }
        }
        Util.log(ChatColor.YELLOW + "Skipping patch change #" + p_change_index  + " for v" + p_version + " (message key doesn't exist)");
        return false;
    }

    /**
     * Removes a value
     *
     * @param p_key         Key to remove
     * @param p_change_index Index of the patch list
     * @param p_version     Version the change applies to
     * @return              Returns true if the key removed, false if it wasn't necessary or caused an exception
     */
    public static boolean removeMessageKey(String p_key, int p_change_index, String p_version) {
        FileConfiguration cfg = LegacyMessagesManager.getConfigFileConfiguration();
        //Check if this value needs fixing
        if (cfg.isSet(p_key)) {
            cfg.set(p_key, null);
            try {
                cfg.save(LegacyMessagesManager.getConfigFile());
                LegacyMessagesManager.readConfig();
                Util.log(ChatColor.GREEN + "Patched change #" + p_change_index  + " for v" + p_version);
                return true;
            } catch (IOException e) {
                Util.log(MSG.CONFIG_FAILED);
                Util.log(ChatColor.RED + "Couldn't patch change #" + p_change_index  + " for v" + p_version + " (file error)");
                e.printStackTrace();
                return false;
            }
        }
        Util.log(ChatColor.YELLOW + "Skipping patch change #" + p_change_index  + " for v" + p_version + " (message key doesn't exist)");
        return false;
    }
}
