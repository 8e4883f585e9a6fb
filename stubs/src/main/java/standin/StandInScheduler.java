// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks run on ticks, in order of due tick then id. Async tasks run on the main thread at their due tick
 * too, so runs are deterministic. A task given no delay runs on the next tick, as on a server.
 */
public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    StandInScheduler(StandInServer server) { this.server = server; }

    final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long due;
        boolean cancelled;
        Task(Plugin owner, Runnable r, long delay, long period, boolean sync) {
            this.id = nextId++; this.owner = owner; this.runnable = r; this.sync = sync; this.period = period;
            this.due = currentTick + Math.max(1, delay);
        }
        public int getTaskId() { return id; }
        public Plugin getOwner() { return owner; }
        public boolean isSync() { return sync; }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelTask(id); }
    }

    private Task add(Plugin p, Runnable r, long delay, long period, boolean sync) {
        // Bukkit gives IllegalPluginAccessException for a disabled plugin; this stub throws
        // IllegalArgumentException for that case as for null.
        if (p == null || !p.isEnabled()) throw new IllegalArgumentException("Plugin attempted to register task while disabled");
        Task t = new Task(p, r, delay, period, sync);
        tasks.put(t.id, t);
        return t;
    }

    public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 0, -1, true); }
    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1, true); }
    /**
     * A period below zero becomes 1 here, so the task repeats every tick, while a server runs a
     * task with a negative period only once.
     */
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period), true); }
    public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, 0, -1, false); }
    public BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1, false); }
    public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period), false); }
    public int scheduleSyncDelayedTask(Plugin p, Runnable r) { return runTask(p, r).getTaskId(); }
    public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return runTaskLater(p, r, delay).getTaskId(); }
    public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return runTaskTimer(p, r, delay, period).getTaskId(); }
    public void cancelTask(int id) { Task t = tasks.remove(id); if (t != null) t.cancelled = true; }
    public void cancelTasks(Plugin p) { for (Task t : new ArrayList<>(tasks.values())) if (t.owner == p) cancelTask(t.id); }
    public boolean isQueued(int id) { return tasks.containsKey(id); }
    void cancelAll() { for (Task t : new ArrayList<>(tasks.values())) cancelTask(t.id); }
    long currentTick() { return currentTick; }

    /** One tick: runs every task due now (tasks added meanwhile run from the next tick on). */
    void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks.values()) if (t.due <= currentTick) due.add(t);
        due.sort(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.period > 0) t.due = currentTick + t.period; else tasks.remove(t.id);
            try {
                t.runnable.run();
            } catch (Throwable e) {
                server.printException("Task #" + t.id + " for " + t.owner.getDescription().getFullName() + " generated an exception", e);
            }
        }
    }
}
