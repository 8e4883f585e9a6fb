// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
//
// The stand-in server: loads plugin jars as a server does, enables them, takes one action a line
// (see STAND-IN.md) and prints what players and the console see, one line each:
//   [Steve] <message>            what player Steve sees (chat, titles, sounds, teleports, opened inventories)
//   [console] <message>          console messages and plugin log lines
//   [server] <message>           the stand-in's own notes: bad input, look/entities/tab/placeholder results
// Details of the actions:
//   tab <name> /<partial>        prints "[Steve] tab: a, b" (the command's TabCompleter)
//   placeholder <name> <text>    prints "[Steve] placeholder: <text filled from the registered expansions>"
//   click <name> <slot> [right|shift]  <slot> is the raw slot of the open inventory (top first, then the
//                                player's storage 9-35 and hotbar 0-8); with no inventory open it is the slot of the
//                                player's own inventory (0-8 hotbar, 9-35 storage); -999 clicks outside the window.
//                                If the click is not cancelled the item swaps with the cursor.
//   look <name>                  prints the player's state, entities prints the non-player entities numbered from 1
//                                (the numbers hitentity takes). Particles are only counted (particleCount()).
//   perm <name> -<permission>    takes the permission away (set to false, as a permissions plugin does), even from an op
//   hitentity <name> <n>         on an armor stand: unless the plugin cancels it, the held item and the stand's item change
//                                places (entities then shows "holding <item>")
//   damage: health reaching 0 prints "[Steve] died" and the player respawns at the world spawn.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server {
    private final File folder;
    private final Consumer<String> out;
    private final StandInWorld world;
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Scoreboards scoreboards = new Scoreboards();
    private final Console console = new Console();
    private final Logger logger;
    private final PlaceholderApiEntry placeholderApi;
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<UUID, StandInOfflinePlayer> known = new LinkedHashMap<>();
    private final Map<String, PlaceholderExpansion> expansions = new LinkedHashMap<>();
    private final Map<Particle, Integer> particles = new LinkedHashMap<>();
    private boolean stopped;

    public StandInServer(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        this.world = new StandInWorld(this, "world");
        this.logger = newLogger("Server", "");
        Bukkit.setServer(this);
        this.placeholderApi = new PlaceholderApiEntry(this);
        pluginManager.plugins.put(placeholderApi.getName(), placeholderApi);
        File bstats = new File(pluginsFolder(), "bStats/config.yml");
        if (!bstats.exists()) {
            try {
                bstats.getParentFile().mkdirs();
                Files.writeString(bstats.toPath(), "enabled: false\n", StandardCharsets.UTF_8);
            } catch (IOException e) { throw new IllegalStateException("Cannot write " + bstats, e); }
        }
    }

    // ---- output ----

    /** Prints a text as seen by who ("console" or a player name): colour codes stripped, one line per text line. */
    void out(String who, String text) {
        for (String line : ChatColor.stripColor(text).split("\n", -1)) out.accept("[" + who + "] " + line);
    }
    void log(String text) { out("console", text); }
    void note(String text) { out("server", text); }

    void printException(String message, Throwable t) {
        log(message);
        // Only the top stack frame of each exception and cause is printed, where a server logs the
        // full trace.
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            log((c == t ? "" : "Caused by: ") + c);
            if (c.getStackTrace().length > 0) log("\tat " + c.getStackTrace()[0]);
        }
    }

    static String num(double d) { return String.valueOf(Math.round(d * 1000) / 1000.0); }
    static String where(Location l) {
        return (l.getWorld() == null ? "?" : l.getWorld().getName()) + " " + num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ());
    }
    static String describe(ItemStack is) {
        StringBuilder sb = new StringBuilder(is.getType().name());
        if (is.getAmount() != 1) sb.append(" x").append(is.getAmount());
        ItemMeta m = is.getItemMeta();
        if (m != null && m.hasDisplayName()) sb.append(" \"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
        if (m != null && m.hasLore()) for (String l : m.getLore()) sb.append(" | ").append(ChatColor.stripColor(l));
        return sb.toString();
    }
    void printSlots(String who, Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack is = inv.getItem(i);
            if (is != null) out(who, "  slot " + i + ": " + describe(is));
        }
    }
    /**
     * Only the number of calls per particle is kept; the location and count arguments are ignored.
     */
    void particle(Particle p, Location l, int count) { particles.merge(p, 1, Integer::sum); }
    /** How often each particle was spawned. */
    public Map<Particle, Integer> particleCount() { return new LinkedHashMap<>(particles); }

    Logger pluginLogger(String name) { return newLogger(name, "[" + name + "] "); }
    private Logger newLogger(String name, String prefix) {
        Logger l = Logger.getAnonymousLogger();
        l.setUseParentHandlers(false);
        SimpleFormatter f = new SimpleFormatter();
        l.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                String level = r.getLevel().intValue() >= java.util.logging.Level.WARNING.intValue() ? r.getLevel() + ": " : "";
                if (r.getThrown() != null) printException(level + prefix + f.formatMessage(r), r.getThrown());
                else log(level + prefix + f.formatMessage(r));
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return l;
    }

    File pluginsFolder() { return new File(folder, "plugins"); }

    // ---- plugins ----

    public void loadPlugin(File jar) {
        PluginDescriptionFile desc;
        try (JarFile jf = new JarFile(jar)) {
            ZipEntry e = jf.getEntry("plugin.yml");
            if (e == null) throw new IllegalArgumentException("No plugin.yml in " + jar);
            try (InputStream in = jf.getInputStream(e)) { desc = new PluginDescriptionFile(in); }
        } catch (IOException e) { throw new IllegalArgumentException("Cannot read " + jar, e); }
        JavaPlugin plugin;
        try {
            // As on a server, the plugin's classes (and their static state) come fresh from its jar at each load,
            // even where the class path also holds them (tests)
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()) {
                @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> c = findLoadedClass(name);
                        if (c == null && findResource(name.replace('.', '/') + ".class") != null) c = findClass(name);
                        if (c == null) return super.loadClass(name, resolve);
                        if (resolve) resolveClass(c);
                        return c;
                    }
                }
            };
            PluginLoading.set(new PluginLoading(this, desc, new File(pluginsFolder(), desc.getName()), jar, pluginLogger(desc.getName())));
            plugin = Class.forName(desc.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalArgumentException("Cannot load main class " + desc.getMain() + " of " + jar, e);
        } finally { PluginLoading.set(null); }
        for (Map.Entry<String, Map<String, Object>> c : desc.getCommands().entrySet()) {
            PluginCommand cmd = new PluginCommand(c.getKey(), plugin);
            Map<String, Object> m = c.getValue();
            if (m.get("description") != null) cmd.setDescription(m.get("description").toString());
            if (m.get("usage") != null) cmd.setUsage(m.get("usage").toString());
            if (m.get("permission") != null) cmd.setPermission(m.get("permission").toString());
            if (m.get("aliases") instanceof List<?> a) cmd.setAliases(a.stream().map(String::valueOf).toList());
            else if (m.get("aliases") != null) cmd.setAliases(List.of(m.get("aliases").toString()));
            commands.putIfAbsent(cmd.getName().toLowerCase(Locale.ROOT), cmd);
            commands.putIfAbsent(desc.getName().toLowerCase(Locale.ROOT) + ":" + cmd.getName().toLowerCase(Locale.ROOT), cmd);
            for (String a : cmd.getAliases()) commands.putIfAbsent(a.toLowerCase(Locale.ROOT), cmd);
        }
        // Only each permission's default is kept; children declared in plugin.yml are not read, so
        // granting a parent does not grant its children as on a server.
        desc.getPermissionsMap().forEach((perm, m) ->
            permissionDefaults.put(perm.toLowerCase(Locale.ROOT), String.valueOf(m.getOrDefault("default", "op")).toLowerCase(Locale.ROOT)));
        pluginManager.plugins.put(desc.getName(), plugin);
        loaded.add(plugin);
        try { plugin.onLoad(); } catch (Throwable t) { printException("Error initializing plugin " + desc.getFullName(), t); }
    }

    public void enablePlugins() {
        if (!placeholderApi.isEnabled()) placeholderApi.setEnabled(true);
        // Plugins enable in the order their jars were loaded; depend, softdepend and loadbefore in
        // plugin.yml are not read, unlike a server.
        for (JavaPlugin p : loaded) {
            if (p.isEnabled()) continue;
            log("[" + p.getName() + "] Enabling " + p.getDescription().getFullName());
            try {
                p.setEnabled(true);
            } catch (Throwable t) {
                printException("Error occurred while enabling " + p.getDescription().getFullName() + " (Is it up to date?)", t);
                pluginManager.disablePlugin(p);
            }
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        for (int i = loaded.size() - 1; i >= 0; i--) {
            JavaPlugin p = loaded.get(i);
            if (!p.isEnabled()) continue;
            log("[" + p.getName() + "] Disabling " + p.getDescription().getFullName());
            pluginManager.disablePlugin(p);
        }
        pluginManager.disablePlugin(placeholderApi);
        scheduler.cancelAll();
    }

    /** Called by PlaceholderExpansion.register() on the current server. */
    public static boolean registerExpansion(PlaceholderExpansion e) {
        if (!(Bukkit.getServer() instanceof StandInServer s)) return false;
        s.expansions.put(e.getIdentifier().toLowerCase(Locale.ROOT), e);
        return true;
    }

    boolean hasPermission(boolean op, Set<String> granted, String perm) {
        String p = perm.toLowerCase(Locale.ROOT);
        if (granted.contains("-" + p)) return false;
        // An op passes before the default is looked at, so an op holds permissions whose default
        // is false or not op, which a server denies an op.
        if (op) return true;
        if (granted.contains(p)) return true;
        String def = permissionDefaults.getOrDefault(p, "op");
        // Other spellings a server reads as not op, such as not_op or !operator, fall through to
        // false here.
        return def.equals("true") || def.equals("not op") || def.equals("!op") || def.equals("notop");
    }

    // ---- Server ----

    public String getName() { return "StandIn"; }
    public String getVersion() { return "stand-in 1.0 (MC: 1.20.4)"; }
    public boolean getOnlineMode() { return false; }
    /**
     * A snapshot copy: later joins and quits do not show in it, and it can be modified, unlike the
     * live unmodifiable view a server returns.
     */
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online.values()); }
    Collection<StandInPlayer> players() { return online.values(); }
    public Player getPlayerExact(String name) {
        for (StandInPlayer p : online.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }
    /**
     * With no exact match, the first online player in join order whose name starts with the text
     * is returned; a server picks the prefix match whose name is closest in length.
     */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        for (StandInPlayer p : online.values()) if (p.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) return p;
        return null;
    }
    public Player getPlayer(UUID id) {
        for (StandInPlayer p : online.values()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        if (p != null) return p;
        return known.containsKey(id) ? known.get(id) : new StandInOfflinePlayer(id, null);
    }
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        if (p != null) return p;
        for (StandInOfflinePlayer o : known.values()) if (name.equalsIgnoreCase(o.getName())) return o;
        return new StandInOfflinePlayer(uuidOf(name), name);
    }
    static UUID uuidOf(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    /**
     * The name is matched case-sensitively, while a server looks worlds up ignoring case.
     */
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * The list is immutable here; a server returns a new modifiable list.
     */
    public List<World> getWorlds() { return List.of(world); }
    public StandInScheduler getScheduler() { return scheduler; }
    public StandInPluginManager getPluginManager() { return pluginManager; }
    public ScoreboardManager getScoreboardManager() { return scoreboards; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new StandInInventory(holder, size, title, InventoryType.CHEST);
    }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    public File getUpdateFolderFile() { return new File(pluginsFolder(), "update"); }
    public Logger getLogger() { return logger; }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        PluginCommand cmd = commands.get(label);
        // An unknown label returns false without a message to the sender, where a server sends its
        // unknown-command text; the console and as actions print one themselves.
        if (cmd == null) return false;
        try {
            cmd.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            printException("Unhandled exception executing command '" + label + "' in plugin " + cmd.getPlugin().getDescription().getFullName(), t);
        }
        return true;
    }

    final class Console implements ConsoleCommandSender {
        public void sendMessage(String message) { if (message != null) log(message); }
        public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
        public String getName() { return "CONSOLE"; }
        public Server getServer() { return StandInServer.this; }
        public boolean isOp() { return true; }
        public void setOp(boolean op) { throw new UnsupportedOperationException("The console is always op"); }
        /**
         * Always true here; a server's console lacks permissions whose default is false.
         */
        public boolean hasPermission(String permission) { return true; }
        public Spigot spigot() {
            return new Spigot() {
                @Override public void sendMessage(net.md_5.bungee.api.chat.BaseComponent c) { log(c.toPlainText()); }
                @Override public void sendMessage(net.md_5.bungee.api.chat.BaseComponent... c) { log(net.md_5.bungee.api.chat.BaseComponent.toPlainText(c)); }
            };
        }
    }

    // ---- actions ----

    public void run(String line) {
        String l = line.strip();
        if (l.isEmpty() || l.startsWith("#")) return;
        String[] w = l.split("\\s+");
        try {
            // tab keeps a trailing space: "/bgj " asks for the first argument
            action(w, w[0].equalsIgnoreCase("tab") ? line.replaceAll("[\r\n]+$", "").stripLeading() : l);
        } catch (BadInput e) {
            note(e.getMessage() + ": " + l);
        } catch (RuntimeException e) {
            printException("Error running action: " + l, e);
        }
    }

    private static final class BadInput extends RuntimeException { BadInput(String m) { super(m); } }

    private StandInPlayer player(String name) {
        StandInPlayer p = online.get(name.toLowerCase(Locale.ROOT));
        if (p == null) throw new BadInput("no player " + name + " online");
        return p;
    }
    private static int integer(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new BadInput("not a whole number: " + s); }
    }
    private static double decimal(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { throw new BadInput("not a number: " + s); }
    }
    private static Material material(String s) {
        Material m = Material.matchMaterial(s);
        if (m == null) throw new BadInput("unknown material " + s);
        return m;
    }
    private static void need(String[] w, int n) { if (w.length < n) throw new BadInput("missing arguments"); }
    private static String rest(String line, int words) {
        String s = line;
        for (int i = 0; i < words; i++) { s = s.strip(); int sp = s.indexOf(' '); s = sp < 0 ? "" : s.substring(sp + 1); }
        return s.strip();
    }
    private Block block(String[] w, int i) { return world.getBlockAt(integer(w[i]), integer(w[i + 1]), integer(w[i + 2])); }
    private ItemStack held(StandInPlayer p) {
        ItemStack is = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        return is == null ? null : is;
    }

    private void action(String[] w, String line) {
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "join" -> { need(w, 2); join(w[1], w.length > 2 && w[2].equalsIgnoreCase("op")); }
            case "perm" -> { need(w, 3); StandInPlayer p = player(w[1]); for (int i = 2; i < w.length; i++) p.granted.add(w[i].toLowerCase(Locale.ROOT)); }
            case "as" -> { need(w, 3); as(player(w[1]), rest(line, 2)); }
            case "tab" -> { need(w, 3); tab(player(w[1]), line.substring(line.indexOf(w[2]))); }
            case "console" -> {
                need(w, 2);
                String cmd = rest(line, 1);
                if (cmd.startsWith("/")) cmd = cmd.substring(1);
                if (!dispatchCommand(console, cmd)) log("Unknown command");
            }
            case "setblock" -> { need(w, 5); block(w, 1).setType(material(w[4])); }
            case "move" -> { need(w, 5); move(player(w[1]), w); }
            case "hold" -> {
                need(w, 3);
                int slot = integer(w[2]);
                if (slot < 0 || slot > 8) throw new BadInput("hotbar slot must be 0-8");
                player(w[1]).getInventory().setHeldItemSlot(slot);
            }
            case "use" -> {
                need(w, 2);
                StandInPlayer p = player(w[1]);
                Block b = w.length >= 5 ? block(w, 2) : null;
                pluginManager.callEvent(new PlayerInteractEvent(p, b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                    held(p), b, b == null ? null : BlockFace.UP, EquipmentSlot.HAND));
            }
            case "hit" -> {
                need(w, 5);
                StandInPlayer p = player(w[1]);
                pluginManager.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, held(p), block(w, 2), BlockFace.UP, EquipmentSlot.HAND));
            }
            case "click" -> { need(w, 3); click(player(w[1]), integer(w[2]), w.length > 3 ? w[3].toLowerCase(Locale.ROOT) : ""); }
            case "close" -> { need(w, 2); StandInPlayer p = player(w[1]); if (p.openViewOrNull() == null) note(p.getName() + " has no inventory open"); else p.closeInventory(); }
            case "place" -> { need(w, 6); place(player(w[1]), block(w, 2), material(w[5])); }
            case "break" -> {
                need(w, 5);
                Block b = block(w, 2);
                BlockBreakEvent e = new BlockBreakEvent(b, player(w[1]));
                pluginManager.callEvent(e);
                if (!e.isCancelled()) b.setType(Material.AIR);
            }
            case "sign" -> { need(w, 6); sign(player(w[1]), block(w, 2), rest(line, 5)); }
            case "drop" -> { need(w, 2); drop(player(w[1])); }
            case "pickup" -> { need(w, 3); pickup(player(w[1]), material(w[2])); }
            case "damage" -> { need(w, 3); damage(player(w[1]), decimal(w[2])); }
            case "hunger" -> {
                need(w, 3);
                StandInPlayer p = player(w[1]);
                FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, Math.max(0, Math.min(20, integer(w[2]))));
                pluginManager.callEvent(e);
                if (!e.isCancelled()) p.setFoodLevel(e.getFoodLevel());
            }
            case "hitentity" -> { need(w, 3); hitEntity(player(w[1]), integer(w[2])); }
            case "placeholder" -> { need(w, 3); StandInPlayer p = player(w[1]); out(p.getName(), "placeholder: " + placeholders(p, rest(line, 2))); }
            case "look" -> { need(w, 2); look(player(w[1])); }
            case "entities" -> entities();
            case "tick" -> { int n = w.length > 1 ? integer(w[1]) : 1; for (int i = 0; i < n; i++) tick(); }
            case "quit" -> { need(w, 2); quit(player(w[1])); }
            case "stop" -> stop();
            default -> throw new BadInput("unknown action " + w[0]);
        }
    }

    private void tick() {
        scheduler.tick();
        world.tick();
        for (StandInPlayer p : new ArrayList<>(online.values())) p.tick();
    }

    private void join(String name, boolean op) {
        if (online.containsKey(name.toLowerCase(Locale.ROOT))) throw new BadInput(name + " is already online");
        UUID id = uuidOf(name);
        StandInPlayer p = new StandInPlayer(this, name, id, world.getSpawnLocation(), op);
        online.put(name.toLowerCase(Locale.ROOT), p);
        known.put(id, new StandInOfflinePlayer(id, name));
        PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(e);
        // The join message only goes to the console; a server also sends it to every online
        // player.
        if (e.getJoinMessage() != null) log(e.getJoinMessage());
    }

    private void quit(StandInPlayer p) {
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(e);
        online.remove(p.getName().toLowerCase(Locale.ROOT));
        // Like the join message, this goes only to the console, not to the players still online.
        if (e.getQuitMessage() != null) log(e.getQuitMessage());
    }

    private void as(StandInPlayer p, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, text);
            pluginManager.callEvent(e);
            if (e.isCancelled()) return;
            // No "issued server command" line is logged for the player, unlike a server.
            if (!dispatchCommand(p, e.getMessage().substring(1))) p.sendMessage("Unknown command");
            return;
        }
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, text, new LinkedHashSet<>(online.values()));
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        String msg = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
        log(msg);
        for (Player r : e.getRecipients()) r.sendMessage(msg);
    }

    private void tab(StandInPlayer p, String partial) {
        String s = partial.startsWith("/") ? partial.substring(1) : partial;
        String[] parts = s.split(" ", -1);
        List<String> result = new ArrayList<>();
        if (parts.length == 1) {
            for (String c : commands.keySet()) if (c.startsWith(parts[0].toLowerCase(Locale.ROOT)) && !c.contains(":")) result.add("/" + c);
        } else {
            PluginCommand cmd = commands.get(parts[0].toLowerCase(Locale.ROOT));
            if (cmd == null) throw new BadInput("unknown command /" + parts[0]);
            try { result = cmd.tabComplete(p, parts[0], Arrays.copyOfRange(parts, 1, parts.length)); }
            catch (Throwable t) { printException("Exception when " + p.getName() + " attempted to tab complete " + s, t); return; }
        }
        out(p.getName(), "tab: " + (result.isEmpty() ? "(none)" : String.join(", ", result)));
    }

    private void move(StandInPlayer p, String[] w) {
        Location from = p.getLocation();
        Location to = new Location(world, decimal(w[2]), decimal(w[3]), decimal(w[4]), from.getYaw(), from.getPitch());
        if (w.length >= 7) { to.setYaw((float) decimal(w[5])); to.setPitch((float) decimal(w[6])); }
        PlayerMoveEvent e = new PlayerMoveEvent(p, from, to.clone());
        int teleports = p.teleports;
        // As on a server, the player already stands at the new place while the handlers run
        p.moveTo(to);
        pluginManager.callEvent(e);
        // A teleport made by a handler wins over the move, as on a server; a cancelled move leaves the player where they were
        if (p.teleports != teleports) return;
        p.moveTo(e.isCancelled() ? from : e.getTo());
    }

    private void click(StandInPlayer p, int slot, String how) {
        StandInView view = (StandInView) p.getOpenInventory();
        int raw = slot < 0 ? -999 : view.isOwn() ? view.rawOfPlayerSlot(slot) : slot;
        if (slot >= 0 && (view.isOwn() ? slot > 40 : raw >= view.countSlots())) throw new BadInput("no slot " + slot);
        ClickType type = how.equals("right") ? ClickType.RIGHT : how.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        InventoryClickEvent e = new InventoryClickEvent(view, view.slotType(raw), raw, type);
        pluginManager.callEvent(e);
        if (e.isCancelled() || raw < 0 || p.getOpenInventory() != view) return;
        ItemStack inSlot = view.getItem(raw), cursor = p.cursorOrNull();
        // Every uncancelled click, right and shift clicks included, just swaps the slot with the
        // cursor; a server splits the stack on a right click and moves the item to the other
        // inventory on a shift click.
        view.setItem(raw, cursor);
        p.setItemOnCursor(inSlot);
    }

    private void place(StandInPlayer p, Block b, Material m) {
        BlockState replaced = b.getState();
        // The block changes before the event, as on a server, but the held item is never used up,
        // unlike survival placement.
        b.setType(m);
        ItemStack inHand = held(p) != null ? held(p) : new ItemStack(m);
        BlockPlaceEvent e = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), inHand, p, true, EquipmentSlot.HAND);
        pluginManager.callEvent(e);
        if (e.isCancelled() || !e.canBuild()) replaced.update(true);
    }

    private void sign(StandInPlayer p, Block b, String text) {
        if (!StandInWorld.isSign(b.getType())) b.setType(Material.OAK_SIGN);
        String[] given = text.split("\\|", -1), lines = new String[4];
        for (int i = 0; i < 4; i++) lines[i] = i < given.length ? given[i] : "";
        SignChangeEvent e = new SignChangeEvent(b, p, lines);
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        org.bukkit.block.Sign s = (org.bukkit.block.Sign) b.getState();
        for (int i = 0; i < 4; i++) s.setLine(i, e.getLine(i));
        s.update();
    }

    private void drop(StandInPlayer p) {
        ItemStack is = held(p);
        if (is == null) throw new BadInput(p.getName() + " holds nothing to drop");
        ItemStack one = is.clone();
        one.setAmount(1);
        StandInEntity.Dropped item = world.dropItem(p.getLocation(), one);
        PlayerDropItemEvent e = new PlayerDropItemEvent(p, item);
        pluginManager.callEvent(e);
        if (e.isCancelled()) { item.remove(); return; }
        if (is.getAmount() > 1) is.setAmount(is.getAmount() - 1);
        else p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
    }

    private void pickup(StandInPlayer p, Material m) {
        StandInEntity.Dropped item = world.dropItem(p.getLocation(), new ItemStack(m));
        EntityPickupItemEvent e = new EntityPickupItemEvent(p, item, 0);
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        // Whatever addItem cannot fit is discarded along with the entity; a server leaves the rest
        // lying on the ground.
        p.getInventory().addItem(item.getItemStack());
        item.remove();
    }

    private void damage(StandInPlayer p, double amount) {
        EntityDamageEvent e = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.CUSTOM, amount);
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        double health = Math.max(0, p.getHealth() - e.getDamage());
        if (health > 0) { p.setHealth(Math.min(health, p.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue())); return; }
        // No PlayerDeathEvent or PlayerRespawnEvent is called and the inventory stays, unlike a
        // server with default rules.
        out(p.getName(), "died");
        p.setHealth(p.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue());
        p.setFoodLevel(20);
        p.moveTo(world.getSpawnLocation());
    }

    private void hitEntity(StandInPlayer p, int index) {
        List<StandInEntity> list = new ArrayList<>(world.entities);
        if (index < 1 || index > list.size()) throw new BadInput("no entity " + index);
        StandInEntity target = list.get(index - 1);
        ItemStack inHand = held(p) == null ? new ItemStack(Material.AIR, 0) : held(p);
        if (target instanceof StandInEntity.Stand stand) {
            PlayerArmorStandManipulateEvent e = new PlayerArmorStandManipulateEvent(p, stand, inHand, stand.item == null ? new ItemStack(Material.AIR, 0) : stand.item, EquipmentSlot.HAND);
            pluginManager.callEvent(e);
            if (e.isCancelled()) return;
            ItemStack had = stand.item;
            stand.item = held(p);
            p.getInventory().setItem(p.getInventory().getHeldItemSlot(), had);
        } else pluginManager.callEvent(new PlayerInteractEntityEvent(p, target, EquipmentSlot.HAND));
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private String placeholders(OfflinePlayer p, String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion e = expansions.get(m.group(1).toLowerCase(Locale.ROOT));
            String value = e == null ? null : e.onRequest(p, m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        return m.appendTail(sb).toString();
    }

    private void look(StandInPlayer p) {
        String n = p.getName();
        Location l = p.getLocation();
        out(n, "at " + where(l) + " yaw " + num(l.getYaw()) + " pitch " + num(l.getPitch()));
        out(n, "health " + num(p.getHealth()) + "/" + num(p.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue())
            + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + ", exp " + num(p.getExp()) + ", gamemode " + p.getGameMode()
            + (p.isOp() ? ", op" : ""));
        out(n, "held slot " + p.getInventory().getHeldItemSlot());
        Inventory inv = p.getInventory();
        if (inv.isEmpty()) out(n, "inventory empty");
        for (int i = 0; i < inv.getSize(); i++) if (inv.getItem(i) != null) out(n, "inventory slot " + i + ": " + describe(inv.getItem(i)));
        if (p.cursorOrNull() != null) out(n, "cursor: " + describe(p.cursorOrNull()));
        StandInView v = p.openViewOrNull();
        if (v != null) out(n, "open inventory \"" + v.getTitle() + "\" (" + v.getTopInventory().getSize() + " slots)");
        List<String> side = Scoreboards.sidebar(p.getScoreboard());
        for (int i = 0; i < side.size(); i++) out(n, i == 0 ? "sidebar: " + side.get(0) : "  " + side.get(i));
        for (PotionEffect e : p.getActivePotionEffects())
            out(n, "effect " + e.getType().getName() + " " + e.getAmplifier() + " (" + p.ticksLeft(e.getType()) + " ticks)");
        if (!p.hidden.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (UUID id : p.hidden) { OfflinePlayer o = getOfflinePlayer(id); names.add(o.getName() == null ? id.toString() : o.getName()); }
            out(n, "hidden: " + String.join(", ", names));
        }
    }

    private void entities() {
        if (world.entities.isEmpty()) { note("no entities"); return; }
        int i = 1;
        for (StandInEntity e : world.entities)
            note("#" + i++ + " " + e.getType() + " at " + where(e.getLocation()) + (e.getCustomName() == null ? "" : " \"" + ChatColor.stripColor(e.getCustomName()) + "\"")
                + (e instanceof StandInEntity.Stand s && s.item != null ? " holding " + describe(s.item) : ""));
    }

    // ---- command line ----

    public static void main(String[] args) throws IOException {
        // As on a server, the folder is the working directory: plugins may write plugins/<name>/... relative to it
        File dir = new File(".");
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir") && i + 1 < args.length) dir = new File(args[++i]);
            else jars.add(new File(args[i]));
        }
        // The update API the plugin asks is the local stand-in, serving <dir>/update-api (see UpdateApi)
        UpdateApi api = null;
        if (System.getProperty("blockyjump.update.api") == null) {
            api = new UpdateApi(new File(dir, "update-api"), 0);
            System.setProperty("blockyjump.update.api", api.address());
        }
        StandInServer server = new StandInServer(dir, System.out::println);
        for (File jar : jars) server.loadPlugin(jar);
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.stopped && (line = in.readLine()) != null; ) server.run(line);
        server.stop();
        if (api != null) api.stop();
    }
}
