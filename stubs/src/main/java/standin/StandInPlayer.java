// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/** An online player: what they see is printed as lines "[Name] ...". */
public class StandInPlayer extends StandInEntity.Living implements Player {
    private final StandInServer server;
    private final String name;
    private boolean op;
    final Set<String> granted = new HashSet<>();
    private final StandInInventory.Player inventory = new StandInInventory.Player(this);
    private final StandInView ownView;
    private StandInView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int food = 20, level;
    private float saturation = 5, exhaustion, exp;
    private boolean sprinting, flying, allowFlight;
    private Scoreboard scoreboard;
    final Set<UUID> hidden = new LinkedHashSet<>();
    private String displayName;
    int teleports;

    StandInPlayer(StandInServer server, String name, UUID uuid, Location at, boolean op) {
        super((StandInWorld) at.getWorld(), at, uuid);
        this.server = server; this.name = name; this.op = op; this.displayName = name;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
        this.ownView = new StandInView(new StandInInventory(this, 5, "Crafting", InventoryType.CRAFTING), this, "Crafting");
    }

    public EntityType getType() { return EntityType.PLAYER; }
    @Override public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String n) { displayName = n == null ? name : n; }
    public Server getServer() { return server; }
    public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    public Player getPlayer() { return isOnline() ? this : null; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean hasPermission(String perm) { return server.hasPermission(op, granted, perm); }

    public void sendMessage(String message) { if (message != null) server.out(name, message); }
    public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
    public Spigot spigot() {
        return new Spigot() {
            // The component is flattened to plain text, so its colours, formatting and click or
            // hover actions are lost.
            @Override public void sendMessage(BaseComponent component) { StandInPlayer.this.sendMessage(component.toPlainText()); }
            @Override public void sendMessage(BaseComponent... components) { StandInPlayer.this.sendMessage(BaseComponent.toPlainText(components)); }
        };
    }
    public void chat(String message) { server.run("as " + name + " " + message); }
    public boolean performCommand(String command) { return server.dispatchCommand(this, command); }

    @Override public boolean teleport(Location to) {
        PlayerTeleportEvent e = new PlayerTeleportEvent(this, getLocation(), to.clone());
        server.getPluginManager().callEvent(e);
        if (e.isCancelled()) return false;
        super.teleport(e.getTo());
        teleports++;
        server.out(name, "teleported to " + StandInServer.where(location));
        return true;
    }
    void moveTo(Location to) { super.teleport(to); }

    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }
    StandInView openViewOrNull() { return openView; }
    /**
     * No InventoryOpenEvent is called here, so listeners cannot cancel the opening as they can in
     * Bukkit.
     */
    public InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        String title = inv instanceof StandInInventory si ? si.getTitle() : inv.getType().name();
        openView = new StandInView(inv, this, title);
        if (inv instanceof StandInInventory si) si.viewers.add(this);
        server.out(name, "opens \"" + title + "\" (" + inv.getSize() + " slots)");
        server.printSlots(name, inv);
        return openView;
    }
    public void closeInventory() {
        if (openView == null) return;
        StandInView v = openView;
        server.getPluginManager().callEvent(new InventoryCloseEvent(v));
        if (v.getTopInventory() instanceof StandInInventory si) si.viewers.remove(this);
        if (openView == v) openView = null;
        server.out(name, "closes \"" + v.getTitle() + "\"");
    }
    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(org.bukkit.Material.AIR, 0) : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType() == org.bukkit.Material.AIR ? null : item; }
    ItemStack cursorOrNull() { return cursor; }
    /**
     * This does nothing here, as there is no client; in Bukkit it resends the inventory contents
     * to the player's client.
     */
    public void updateInventory() {}
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode m) { gameMode = m; }

    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }
    /**
     * Only the texts are shown; the fade-in, stay and fade-out times are ignored.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.out(name, "title: " + (title == null ? "" : title) + " / " + (subtitle == null ? "" : subtitle));
    }
    /**
     * The location, volume and pitch are ignored; only the sound's name is shown.
     */
    public void playSound(Location l, Sound sound, float volume, float pitch) { server.out(name, "sound: " + sound); }
    public void spawnParticle(Particle p, Location l, int count) { server.particle(p, l, count); }
    public void spawnParticle(Particle p, double x, double y, double z, int count) { server.particle(p, new Location(world, x, y, z), count); }
    public void hidePlayer(Plugin plugin, Player p) { if (p != this) hidden.add(p.getUniqueId()); }
    public void showPlayer(Plugin plugin, Player p) { hidden.remove(p.getUniqueId()); }
    public boolean canSee(Player p) { return !hidden.contains(p.getUniqueId()); }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard s) { if (s == null) throw new IllegalArgumentException("Scoreboard cannot be null"); scoreboard = s; }

    public int getFoodLevel() { return food; }
    public void setFoodLevel(int f) { food = f; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float s) { saturation = s; }
    public float getExhaustion() { return exhaustion; }
    public void setExhaustion(float e) { exhaustion = e; }
    public float getExp() { return exp; }
    public void setExp(float e) {
        if (e < 0 || e > 1) throw new IllegalArgumentException("Experience progress must be between 0.0 and 1.0 (" + e + ")");
        exp = e;
    }
    public int getLevel() { return level; }
    public void setLevel(int l) { level = l; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean s) { sprinting = s; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean f) {
        if (f && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = f;
    }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean a) { allowFlight = a; if (!a) flying = false; }

    @Override public void remove() { throw new UnsupportedOperationException("Players are removed by quitting"); }
    @Override public boolean equals(Object o) { return o instanceof OfflinePlayer p && getUniqueId().equals(p.getUniqueId()); }
    @Override public int hashCode() { return getUniqueId().hashCode(); }
    @Override public String toString() { return "StandInPlayer{name=" + name + "}"; }
}
