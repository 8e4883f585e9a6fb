/*
 * Checks whether a newer plugin release is published and tells a command sender. sendUpdateMessage
 * fetches the latest version string on an asynchronous task at most once per 30 minutes, caching
 * it in latest and the time of the check in last_check. Within that window it compares against the
 * cached value directly. versionIsOlder is the shared comparison, also used by UpdatePatcher to
 * decide which migrations to run.
 */
package de.telsalor.blockyGames.single.jump.update;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class UpdateChecker {
    private static final int RESOURCE_ID = 79318;
    /**
     * Zero means no successful check has happened yet, so the first call always fetches.
     */
    private static long last_check = 0;
    private static String latest;

    public static void sendUpdateMessage(CommandSender p_sender) {
        // The window is 1000 * 60 * 30 = 1,800,000 ms. For example, a call 1,000,000 ms after the
        // last successful check uses the cached latest value.
        if (last_check < new Timestamp(System.currentTimeMillis()).getTime() - (1000 * 60 * 30)) {
            Bukkit.getScheduler().runTaskAsynchronously(Main.instance, () -> {
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                // The current time in milliseconds is added to the request as the v parameter, so
                // each check sends a different query string.
                try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + RESOURCE_ID + "&v=" + timestamp.getTime()).openStream(); Scanner scanner = new Scanner(inputStream)) {
                    if (scanner.hasNext()) {
                        latest = scanner.next();
                        if (versionIsOlder(Main.instance.getDescription().getVersion(), latest)) {
                            Util.msg(p_sender, "plugin.update.available");
                        }

                        // last_check is updated only after a reply has been read, so a failed or
                        // empty response leaves the next call to fetch again.
                        last_check = new Timestamp(System.currentTimeMillis()).getTime();
                    }
                } catch (IOException exception) {
                    Util.log(Util.str("plugin.update.check_failed") + exception.getMessage());
                }
            });
        } else {
            if (versionIsOlder(Main.instance.getDescription().getVersion(), latest)) {
                Util.msg(p_sender, "plugin.update.available");
            }
        }
    }

    /**
     * Returns true only when p_old is strictly lower than p_new, comparing up to three
     * dot-separated numeric parts from left to right. Missing parts are padded with "0", so "1.2"
     * counts as "1.2.0". Example: old "0.8" and new "0.9" give 0 = 0, then 8 < 9, so true; "1.0"
     * against "1.0.0" is equal and returns false. Parts after the third are ignored, and a part
     * that is not a number throws NumberFormatException.
     */
    public static boolean versionIsOlder(String p_old, String p_new) {
        int digits = 3;

        ArrayList<String> new_version = new ArrayList<>(Arrays.asList(p_new.split("\\.")));
        int j = digits - new_version.size();
        for (int i = 0; i < j; i++) {
            new_version.add("0");
        }

        ArrayList<String> old_version = new ArrayList<>(Arrays.asList(p_old.split("\\.")));
        j = digits - old_version.size();
        for (int i = 0; i < j; i++) {
            old_version.add("0");
        }

        for (int i = 0; i < digits; i++) {
            if (Integer.parseInt(old_version.get(i)) > Integer.parseInt(new_version.get(i)))
                return false;
            if (Integer.parseInt(old_version.get(i)) < Integer.parseInt(new_version.get(i)))
                return true;
        }

        return false;
    }
}
