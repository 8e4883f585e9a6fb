package de.telsalor.blockyGames.jump.utils;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.WordUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * All needed Utility-Methods
 */
public class Util {
    public static final String SPIGOT_URL = "https://resources.example/blockyjump/";
    /**
     * Seventeen fixed entries, so valid indexes are 0 to 16.
     */
    public final static Color[] COLORS = {Color.AQUA, Color.BLACK, Color.BLUE,
            Color.FUCHSIA, Color.GRAY, Color.GREEN, Color.LIME, Color.MAROON,
            Color.NAVY, Color.OLIVE, Color.ORANGE, Color.PURPLE, Color.RED,
            Color.SILVER, Color.TEAL, Color.WHITE, Color.YELLOW};

    /**
     * Text of the message with the given key; an unknown key comes back as the key itself.
     */
    public static String str(String key) {
        for (MSG msg : MSG.values())
            if (msg.getKey().equals(key)) return msg.toString();
        return key;
    }

    /**
     * Send a Message to Console
     *
     * @param string message
     * @param prefix Add Plugin-Prefix
     */
    public static void log(String string, boolean prefix) {
        // With the prefix, the plugin prefix and the text are joined by a single space.
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        if (prefix)
            console.sendMessage(MSG.PLUGIN_PREFIX + " " + string);
        else
            console.sendMessage(string);
    }

    public static void log(String string) {
        log(string, true);
    }

    public static void log(MSG msg, boolean prefix) {
        log(msg.toString(), prefix);
    }

    public static void log(MSG msg) {
        log(msg.toString(), true);
    }

    /**
     * Can be called off the main thread; the line is written from the main thread on the next
     * server tick. Scheduling needs the plugin to be enabled, otherwise Bukkit throws.
     */
    public static void sync_log(String string) {
        new BukkitRunnable() {
            @Override
            public void run() {
                log(string, true);
            }
        }.runTask(BlockyJumpMain.getInstance());
    }

    public static void sync_log(MSG msg) {
        sync_log(msg.toString());
    }


    /**
     * Sends a message to specified receiver with prefix, if wanted.
     *
     * @param sender receiver
     * @param string Message
     * @param prefix Add Plugin-Prefix
     */
    public static void msg(CommandSender sender, String string, boolean prefix) {
        if (prefix)
            sender.sendMessage(MSG.PLUGIN_PREFIX + " " + string);
        else
            sender.sendMessage(string);
    }

    public static void msg(CommandSender sender, String string) {
        msg(sender, string, true);
    }

    public static void msg(CommandSender sender, MSG msg, boolean prefix) {
        msg(sender, msg.toString(), prefix);
    }

    public static void msg(CommandSender sender, MSG msg) {
        msg(sender, msg.toString(), true);
    }

    /**
     * A Player argument selects these overloads over the CommandSender ones; the output is the
     * same.
     */
    public static void msg(Player player, String string, boolean prefix) {
        if (prefix)
            player.sendMessage(MSG.PLUGIN_PREFIX + " " + string);
        else
            player.sendMessage(string);
    }

    public static void msg(Player player, String string) {
        msg(player, string, true);
    }

    public static void msg(Player player, MSG msg, boolean prefix) {
        msg(player, msg.toString(), prefix);
    }

    public static void msg(Player player, MSG msg) {
        msg(player, msg.toString(), true);
    }

    /**
     * Send information, thank you and help text
     *
     * @param sender Who gets the Message
     */
    public static void showCredits(CommandSender sender) {
        // The version is taken from the plugin description at call time.
        msg(sender, ChatColor.DARK_AQUA + "--- " + ChatColor.WHITE + ""
                + ChatColor.BOLD + "[" + ChatColor.DARK_AQUA + ChatColor.BOLD
                + "BlockyJump" + ChatColor.WHITE + ChatColor.BOLD + "]"
                + ChatColor.AQUA + " by parkourcrafter" + ChatColor.GRAY
                + " v%v%".replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion()) + ChatColor.DARK_AQUA
                + " ---", false);
        msg(sender, ChatColor.RED + "♥ Thank you for using the plugin! ♥",
                false);

        TextComponent component = new TextComponent("Visit the ");
        component.setColor(net.md_5.bungee.api.ChatColor.GRAY);

        TextComponent colour = new TextComponent("BlockyJump Spigot page");
        colour.setColor(net.md_5.bungee.api.ChatColor.GOLD);
        component.addExtra(colour);

        // Component click opens the plugin page
        component.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL,
                SPIGOT_URL));
        // Component hover
        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder(MSG.PLUGIN_LINK_CLICK.toString()).create()));

        sender.spigot().sendMessage(component);
        // Console can't click, so print the plain link
        if (sender instanceof ConsoleCommandSender) {
            msg(sender, SPIGOT_URL, false);
        }

        msg(sender, MSG.HELP_FOR_HELP, false);

    }

    /**
     * Check if given String is numeric
     *
     * @param string String to use
     * @return true if the String is an integer or decimal number
     */
    public static boolean isNumeric(String string) {
        // Accepts "7", "-7" and "2.5". Rejects "+7", ".5", "7.", "1e3" and the empty string. A
        // null argument throws.
        return string.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Enum name as display text, e.g. NO_SPRINT becomes "No Sprint"
     *
     * @param string Name in capitals, words joined by underscores
     * @return Words split by spaces, each capitalised
     */
    public static String formatCaps(String string) {
        return WordUtils.capitalizeFully(string.replace('_', ' '));
    }

    /**
     * Shift Location to the center of Blocks x,z.
     *
     * @param location Old Location
     * @return New Location to center of Block
     */
    public static Location calcLocationBlockCenter(Location location) {
        // getBlockX and getBlockZ floor, so x = -3.7 becomes -4, then -3.5 after the offset. Y
        // stays at the block floor and is not centred.
        double x = location.getBlockX();
        double y = location.getBlockY();
        double z = location.getBlockZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();

        World world = location.getWorld();
        // Yaw and pitch are copied over, so a teleport to this point keeps the facing direction.
        return new Location(world, x, y, z, yaw, pitch).add(0.5, 0, 0.5);
    }

    /**
     * Returns Seconds/Minutes/Hours in Minecraftstyle
     *
     * @param millis Milliseconds to use
     * @return Formatted String
     */
    public static String formatMillis(long millis) {
        // Example: 3,725,000 ms is 62 min 5 s, giving hours 1, minutes 62 - 60 = 2 and seconds
        // 3725 - 62*60 = 5. Hours never wrap into days. Milliseconds below a second are dropped.
        StringBuilder time = new StringBuilder();
        // 1000*60*60 = 3,600,000, which fits in an int. Negative input skips hours and minutes and
        // yields a negative seconds value.
        if (millis >= 1000*60*60) {
            time.append(MSG.TIME_STOPWATCH_HOURS.toString().replace("%h%", String.valueOf(TimeUnit.MILLISECONDS.toHours(millis))));
        }
        // Once an hour is reached the minutes part is always added, even when it is 0.
        if (millis >= 1000*60)
            time.append(MSG.TIME_STOPWATCH_MINUTES.toString().replace("%m%", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)))));
        time.append(MSG.TIME_STOPWATCH_SECONDS.toString().replace("%s%", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))));

        return time.toString();
    }

    /**
     * Get the 3D Itemstack of a player
     *
     * @param player for head
     * @return Head of player
     */
    public static ItemStack getHead(OfflinePlayer player) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        // The cast works only because a PLAYER_HEAD stack carries SkullMeta.
        SkullMeta skull = (SkullMeta) item.getItemMeta();
        skull.setOwningPlayer(player);
        item.setItemMeta(skull);
        return item;
    }
}
