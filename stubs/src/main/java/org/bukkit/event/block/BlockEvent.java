// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.CancellableEvent;

public abstract class BlockEvent extends CancellableEvent {
    protected final Block block;
    protected BlockEvent(Block block) { this.block = block; }
    public final Block getBlock() { return block; }
}
