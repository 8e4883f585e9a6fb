// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    protected Entity clicked;
    private final EquipmentSlot hand;
    public PlayerInteractEntityEvent(Player who, Entity clicked, EquipmentSlot hand) { super(who); this.clicked = clicked; this.hand = hand; }
    public Entity getRightClicked() { return clicked; }
    public EquipmentSlot getHand() { return hand; }
}
