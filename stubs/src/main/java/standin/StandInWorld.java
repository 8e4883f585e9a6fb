// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/** The one world: a map of non-air blocks (with sign lines) and the entities in it. */
public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    /**
     * Every world built here gets the same UID, derived from a fixed string whatever its name,
     * whereas in Bukkit each world has its own unique ID.
     */
    private final UUID uid = UUID.nameUUIDFromBytes("world".getBytes());
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<List<Integer>, String[]> signLines = new HashMap<>();
    final List<StandInEntity> entities = new ArrayList<>();
    private Location spawn;

    StandInWorld(StandInServer server, String name) {
        this.server = server; this.name = name;
        spawn = new Location(this, 0.5, 64, 0.5);
    }

    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    public Location getSpawnLocation() { return spawn.clone(); }
    public boolean setSpawnLocation(int x, int y, int z) { spawn = new Location(this, x + 0.5, y, z + 0.5); return true; }

    public List<Entity> getEntities() {
        List<Entity> out = new ArrayList<>(getPlayers());
        out.addAll(entities);
        return out;
    }
    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (StandInPlayer p : server.players()) if (p.getWorld() == this) out.add(p);
        return out;
    }
    public Collection<Entity> getNearbyEntities(Location l, double dx, double dy, double dz) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location el = e.getLocation();
            if (Math.abs(el.getX() - l.getX()) <= dx && Math.abs(el.getY() - l.getY()) <= dy && Math.abs(el.getZ() - l.getZ()) <= dz) out.add(e);
        }
        return out;
    }
    public Entity spawnEntity(Location l, EntityType type) {
        StandInEntity e = switch (type) {
            case ARMOR_STAND -> new StandInEntity.Stand(this, l);
            case FIREWORK -> new StandInEntity.Rocket(this, l);
            // Only armor stands and fireworks can be spawned here; any other type throws
            // IllegalArgumentException, unlike Bukkit, which spawns any spawnable entity type.
            default -> throw new IllegalArgumentException("Stand-in cannot spawn " + type);
        };
        entities.add(e);
        return e;
    }
    StandInEntity.Dropped dropItem(Location l, org.bukkit.inventory.ItemStack item) {
        StandInEntity.Dropped d = new StandInEntity.Dropped(this, l, item);
        entities.add(d);
        return d;
    }
    public void spawnParticle(Particle p, Location l, int count) { server.particle(p, l, count); }
    public void spawnParticle(Particle p, double x, double y, double z, int count) { spawnParticle(p, new Location(this, x, y, z), count); }
    /**
     * The location, volume and pitch are ignored: every player in this world gets a "sound:" line
     * through the server's output, unlike Bukkit, where the sound is played at the location and
     * heard only by players within range.
     */
    public void playSound(Location l, Sound sound, float volume, float pitch) {
        for (Player p : getPlayers()) server.out(p.getName(), "sound: " + sound);
    }

    void tick() { for (StandInEntity e : new ArrayList<>(entities)) e.tick(); }

    void setType(int x, int y, int z, Material m) {
        List<Integer> k = List.of(x, y, z);
        if (m == null || m == Material.AIR) blocks.remove(k); else blocks.put(k, m);
        if (!isSign(m)) signLines.remove(k);
    }
    static boolean isSign(Material m) { return m != null && m.name().endsWith("SIGN"); }
    @Override public String toString() { return "StandInWorld{name=" + name + "}"; }

    /** A block position in this world; reads and writes go straight to the world. */
    class StandInBlock implements Block {
        private final int x, y, z;
        StandInBlock(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
        public World getWorld() { return StandInWorld.this; }
        public int getX() { return x; }
        public int getY() { return y; }
        public int getZ() { return z; }
        public Location getLocation() { return new Location(StandInWorld.this, x, y, z); }
        public Material getType() { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }
        public void setType(Material type) { StandInWorld.this.setType(x, y, z, type); }
        public BlockState getState() { return isSign(getType()) ? new SignState(this) : new State(this); }
        public Block getRelative(BlockFace f) { return new StandInBlock(x + f.getModX(), y + f.getModY(), z + f.getModZ()); }
        String[] lines() { return signLines.computeIfAbsent(List.of(x, y, z), k -> new String[] {"", "", "", ""}); }
        @Override public boolean equals(Object o) { return o instanceof StandInBlock b && b.x == x && b.y == y && b.z == z && b.getWorld() == getWorld(); }
        @Override public int hashCode() { return (x * 31 + y) * 31 + z; }
        @Override public String toString() { return "Block{" + x + "," + y + "," + z + "=" + getType() + "}"; }
    }

    /** A snapshot of a block; update() writes it back. */
    static class State implements BlockState {
        final StandInBlock block;
        Material type;
        State(StandInBlock b) { block = b; type = b.getType(); }
        public Block getBlock() { return block; }
        public Material getType() { return type; }
        public void setType(Material t) { type = t; }
        public Location getLocation() { return block.getLocation(); }
        public World getWorld() { return block.getWorld(); }
        public boolean update() { return update(false); }
        public boolean update(boolean force) {
            if (!force && block.getType() != type) return false;
            block.setType(type);
            return true;
        }
    }

    static class SignState extends State implements Sign {
        private final String[] lines;
        SignState(StandInBlock b) { super(b); lines = Arrays.copyOf(b.lines(), 4); }
        public String[] getLines() { return lines; }
        public String getLine(int i) { return lines[i]; }
        public void setLine(int i, String line) { lines[i] = line == null ? "" : line; }
        @Override public boolean update(boolean force) {
            if (!super.update(force)) return false;
            if (isSign(type)) System.arraycopy(lines, 0, block.lines(), 0, 4);
            return true;
        }
    }
}
