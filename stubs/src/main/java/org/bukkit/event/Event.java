// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event;

public abstract class Event {
    private final boolean async;
    protected Event() { this(false); }
    protected Event(boolean async) { this.async = async; }
    public String getEventName() { return getClass().getSimpleName(); }
    public final boolean isAsynchronous() { return async; }
}
