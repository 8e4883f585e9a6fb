// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event;

/** Stand-in helper: the cancelled flag shared by the cancellable events. */
public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;
    protected CancellableEvent() {}
    protected CancellableEvent(boolean async) { super(async); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
