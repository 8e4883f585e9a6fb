package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class UpdateChecker extends AbstractInstanceReceiver {

    //Resource IDs
    private static final int RESOURCE_ID = 79318;
    //Spigot / Spiget
    private static final String SPIGOT_API_RESOURCE = "https://api.spigotmc.org/legacy/update.php?resource=";
    private static final String SPIGET_API_RESOURCE = "https://api.spiget.org/v2/resources/";
    private static final String SPIGET_API_DOWNLOAD = "/download";
    //Setting that points both API base addresses at another host, e.g. -Dblockyjump.update.api=http://127.0.0.1:8787
    private static final String UPDATE_API_PROPERTY = "blockyjump.update.api";

    //Plugin version scheme
    private static final int VERSION_DIGITS = 3;

    //Check settings (seconds)
    private final long CHECK_PERIOD = TimeUnit.MINUTES.toSeconds(30);
    private BukkitTask update_checker;

    //Private fields
    private final String current_version;
    private String latest_version;
    private boolean update_available = false;
    private final String plugin_file_name;
    private final File update_folder;

    public UpdateChecker(final BlockyJumpMain p_instance, final String p_plugin_file_name) {
        super(p_instance);
        plugin_file_name = p_plugin_file_name;
        update_folder = BlockyJumpMain.getInstance().getServer().getUpdateFolderFile();
        current_version = BlockyJumpMain.getInstance().getDescription().getVersion();

        initialiseUpdateChecker();
    }

    public boolean isUpdateAvailable() {
        return update_available;
    }

    public void initialiseUpdateChecker () {
        update_checker = updateChecker();
    }

    public void cancelUpdateChecker () {
        if (this.update_checker != null && !this.update_checker.isCancelled()) {
            this.update_checker.cancel();
        }
    }

    /**
     * Starts the repeating asynchronous task that checks for updates.
     *
     */
    private BukkitTask updateChecker() {
        return new BukkitRunnable() {
            @Override
            public void run() {
                try (InputStream inputStream = new URL (api(SPIGOT_API_RESOURCE) + RESOURCE_ID + "&v=" + new Timestamp(
                            System.currentTimeMillis()).getTime()).openStream();  //Use a timestamp attribute to prevent the spigot api caching
                     Scanner scanner = new Scanner(inputStream)) {

                    if (scanner.hasNext()) {
                        latest_version = scanner.next();

                        if (isVersionOlder(current_version, latest_version)) {

                            if (isMinorUpdate(current_version, latest_version)) {
                                Util.sync_log(MSG.PLUGIN_UPDATE_AUTOMATICALLY);
                                Util.sync_log(MSG.PLUGIN_UPDATE_CHECK_CANCELLED);

                                downloadUpdate();
                            }
                            else {
                                // Run on main thread for successful message
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendUpdateMessage();
                                    }
                                }.runTask(instance);

                                update_available = true;
                            }

                            this.cancel();
                        }
                    }
                } catch (IOException exception) {
                    Util.sync_log(MSG.PLUGIN_UPDATE_CHECK_FAILED + exception.getMessage());
                    Util.sync_log(MSG.PLUGIN_UPDATE_CHECK_CANCELLED);
                    this.cancel();
                }
            }
        }.runTaskTimerAsynchronously(instance, 0L, (CHECK_PERIOD * 20L));
    }

    /**
     * Immediately send out the update message to the console and all online admins
     */
    public void sendUpdateMessage() {
        sendUpdateMessage(instance.getServer().getConsoleSender());

        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.isOp() || p.hasPermission("blockyjump.admin.basic")) {
                sendUpdateMessage(p);
            }
        }
    }

    //Send update message to a single sender
    public void sendUpdateMessage(final CommandSender p_sender) {
        if (p_sender instanceof  Player) {
            TextComponent component = new TextComponent(MSG.PLUGIN_PREFIX + " " + MSG.PLUGIN_UPDATE_AVAILABLE_PLAYER.toString().replace("%v%", latest_version));
            component.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/%E2%98%85-blockyjump-parkour-%E2%98%85-1-13-1-16" + "." + RESOURCE_ID + "/"));
            component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(MSG.PLUGIN_LINK_CLICK.toString()).create()));
            p_sender.spigot().sendMessage(component);
        }
        else {
            Util.msg(p_sender, MSG.PLUGIN_UPDATE_AVAILABLE_CONSOLE.toString().replace("%v%", latest_version));
            Util.msg(p_sender, "https://www.spigotmc.org/resources/%E2%98%85-blockyjump-parkour-%E2%98%85-1-13-1-16" + "." + RESOURCE_ID + "/");
        }
    }

    /**
     * Download the latest plugin file into the server's update folder
     */
    public void downloadUpdate() {
        BufferedInputStream stream_in = null;
        FileOutputStream file_out = null;
        boolean status = true;

        try {
            if (!update_folder.exists()) if (!update_folder.mkdir()) {
                Util.sync_log(MSG.PLUGIN_UPDATE_DOWNLOAD_CREATE_FOLDER);
                status = false;
                return;
            }
            Util.sync_log(MSG.PLUGIN_UPDATE_DOWNLOAD_DOWNLOADING);

            stream_in = new BufferedInputStream(new URL(api(SPIGET_API_RESOURCE) + RESOURCE_ID + SPIGET_API_DOWNLOAD).openStream());
            file_out = new FileOutputStream(new File(update_folder, plugin_file_name));
            byte[] data = new byte[4096];
            int count;
            while ((count = stream_in.read(data, 0, data.length)) != -1) {
                file_out.write(data, 0, count);
            }
        } catch (Exception e) {
            Util.sync_log(MSG.PLUGIN_UPDATE_DOWNLOAD_FAILED);
            e.printStackTrace();
            status = false;
        } finally {
            try {
                if (stream_in != null) stream_in.close();
            } catch (IOException e) {
                e.printStackTrace();
                status = false;
            }
            try {
                if (file_out != null) file_out.close();
            } catch (IOException e) {
                e.printStackTrace();
                status = false;
            }
            if (status) Util.sync_log(MSG.PLUGIN_UPDATE_DOWNLOAD_COMPLETED);
        }
    }

    //Base address as set, or the given one when the setting is absent
    private static String api(String p_resource) {
        String host = System.getProperty(UPDATE_API_PROPERTY);
        return host == null ? p_resource : p_resource.replaceFirst("^https://[^/]+", host);
    }

    /**
     * Method to compare versions absolutely
     * @param p_old         Old version
     * @param p_new         New version
     * @return              True if old is older than new, false if same or if old is newer than new
     */
    public static boolean isVersionOlder(String p_old, String p_new) {
        ArrayList<String> new_version = new ArrayList<>(Arrays.asList(p_new.split("\\.")));
        int j = VERSION_DIGITS - new_version.size();

        //Fill missing digits with 0s
        for (int i = 0; i < j; i++) {
            new_version.add("0");
        }

        ArrayList<String> old_version = new ArrayList<>(Arrays.asList(p_old.split("\\.")));
        j = VERSION_DIGITS - old_version.size();

        //Fill missing digits with 0s
        for (int i = 0; i < j; i++) {
            old_version.add("0");
        }

        for (int i = 0; i < VERSION_DIGITS; i++) {
            if (Integer.parseInt(old_version.get(i)) > Integer.parseInt(new_version.get(i))) {
                break;
            }
            if (Integer.parseInt(old_version.get(i)) < Integer.parseInt(new_version.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Method to compare versions at a less absolute standpoint
     * @param p_old         Old version
     * @param p_new         New version
     * @return              True if only the last digit (or nonexistent) is updated. False for major updates and new patches
     */
    public static boolean isMinorUpdate(String p_old, String p_new) {
        ArrayList<String> new_version = new ArrayList<>(Arrays.asList(p_new.split("\\.")));
        ArrayList<String> old_version = new ArrayList<>(Arrays.asList(p_old.split("\\.")));

        //New version needs 3 digits, old version at least 2
        if (new_version.size() != VERSION_DIGITS || old_version.size() < VERSION_DIGITS - 1) {
            return false;
        }

        //Check if first and second digit are the same
        for (int i = 0; i < VERSION_DIGITS - 1; i++) {
            if (!new_version.get(i).equals(old_version.get(i))) {
                return false;
            }
        }

        return true;
    }
}
