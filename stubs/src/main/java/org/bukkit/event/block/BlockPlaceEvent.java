// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * This stub declares no getHandlers or getHandlerList, unlike Bukkit's event. Cancelling comes
 * from the parent, which here makes every block event cancellable; Bukkit's BlockEvent itself is
 * not cancellable.
 */
public class BlockPlaceEvent extends BlockEvent {
    private final BlockState replaced;
    private final Block against;
    private final ItemStack item;
    private final Player player;
    private final EquipmentSlot hand;
    private boolean canBuild;

    public BlockPlaceEvent(Block placed, BlockState replaced, Block against, ItemStack item, Player player, boolean canBuild, EquipmentSlot hand) {
        super(placed);
        this.replaced = replaced; this.against = against; this.item = item; this.player = player; this.canBuild = canBuild; this.hand = hand;
    }
    public Player getPlayer() { return player; }
    public Block getBlockPlaced() { return block; }
    public BlockState getBlockReplacedState() { return replaced; }
    public Block getBlockAgainst() { return against; }
    public ItemStack getItemInHand() { return item; }
    public EquipmentSlot getHand() { return hand; }
    public boolean canBuild() { return canBuild; }
    public void setBuild(boolean b) { canBuild = b; }
}
