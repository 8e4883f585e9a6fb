/*
 * Handles clicks for three separate player states. A player in a game can use the game items
 * (return to checkpoint, hide or show others, leave) and the Leave, Win and Checkpoint signs. A
 * player who is neither in a game nor in edit mode can only use Join signs to start a game. A
 * player in edit mode uses the edit tools to set arena bounds, spawn and portal, and then finishes
 * setup, which registers a new arena through ArenaManager. The sign text it checks for is the
 * formatted text that SignChangeListener writes.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.EditModeManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.InventoryTools;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InteractListener implements Listener {

    /**
     * The branches are exclusive: the in-game test comes first, so being in a game takes priority
     * over edit mode.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (GameManager.isPlayerInGame(p)) {
            List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
            // If the player is found in zero games or in several, the whole event is ignored,
            // including any sign clicks.
            if(list.size() != 1){
                return;
            }
            BlockyJumpGame game = list.get(0);
            if(e.getItem() != null){
                ItemStack item = e.getItem();
                // Items are compared with ItemStack.equals against a newly built reference item,
                // which also checks amount and meta, so a renamed or stacked copy is not
                // recognised and the click falls through to the sign checks.
                if(item.equals(InventoryTools.getGameSunflower())){
                    // Only the four click actions count. PHYSICAL actions such as stepping on a
                    // pressure plate are not handled, even while holding the item.
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        // Cancelling the event stops the item's normal use, for example placing or
                        // eating it, before the game action runs.
                        e.setCancelled(true);
                        game.teleportToCheckpoint(p);
                        Util.msg(p, "game.checkpoint.teleported");
                        return;
                    }
                }else if(item.equals(InventoryTools.getGameRod())){
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        e.setCancelled(true);
                        // 0 means no player was toggled, 1 means the last player toggled was
                        // hidden, and 2 means the last one was shown. With mixed visibility the
                        // message follows whichever player came last: if A is visible and B is
                        // hidden, A is hidden, B is shown, and "shown" is reported.
                        int show = 0;
                        playersFor:
                        for(Player player : Bukkit.getOnlinePlayers()){
                            if(player.equals(p)){ continue; }
                            // Players in this player's saved hidden list are skipped, so the rod
                            // never changes their visibility. Bukkit.getPlayer gives null for an
                            // offline UUID, and that never equals an online player.
                            for(UUID hidden_uuid : game.getSavedHiddenPlayers(p.getUniqueId())){
                                Player hidden_player = Bukkit.getPlayer(hidden_uuid);
                                if(player.equals(hidden_player)){
                                    continue playersFor;
                                }
                            }
                            // Each other online player is toggled on their own, based on whether
                            // this player can see them right now.
                            if(p.canSee(player)){
                                p.hidePlayer(Main.instance, player);
                                show = 1;
                            }else{
                                p.showPlayer(Main.instance, player);
                                show = 2;
                            }
                        }
                        if(show == 1){
                            Util.msg(p, "game.hider.hidden");
                        }else if(show == 2){
                            Util.msg(p, "game.hider.shown");
                        }else{
                            Util.msg(p, "game.hider.nothing");
                        }
                        return;
                    }
                }else if(item.equals(InventoryTools.getGameCompass())){
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        e.setCancelled(true);
                        game.leaveGame(p);
                        return;
                    }
                }
            }
            // Sign handling is reached only when no game item used up the click, including when
            // the held item is not a game item.
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
                // getClickedBlock is not null for RIGHT_CLICK_BLOCK, so reading its state here is
                // valid.
                if(e.getClickedBlock().getState() instanceof Sign){
                    Sign sign = (Sign) e.getClickedBlock().getState();
                    // The checks use contains on the formatted header and action text that
                    // SignChangeListener writes. An ordinary player cannot type that formatting,
                    // so plain signs do not match.
                    if(sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§cLeave")){
                        e.setCancelled(true);
                        if(!p.hasPermission("blockyjump.player.leave")){
                            Util.msg(p, "plugin.no_permission");
                            return;
                        }
                        game.leaveGame(p);
                    }else if(sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§aWin")){
                        e.setCancelled(true);
                        game.winGame(p);
                    }else if(sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§bCheckpoint")){
                        e.setCancelled(true);
                        if(!p.hasPermission("blockyjump.player.check")){
                            Util.msg(p, "plugin.no_permission");
                            return;
                        }
                        // The checkpoint is the block centre under the player, not the sign's
                        // position.
                        Location location = Util.calcLocationBlockCenter(p.getLocation());
                        Location checkpoint = game.getCheckpoint(p);
                        // Only x, y and z are compared, not the world. Clicking again while on the
                        // same block centre returns early, so the particles and message do not
                        // repeat.
                        if(checkpoint.getX() == location.getX() && checkpoint.getY() == location.getY() && checkpoint.getZ() == location.getZ()) return;
                        // This constructor sets yaw and pitch to zero, so the player's facing is
                        // not part of the stored checkpoint.
                        Location new_checkpoint = new Location(p.getLocation().getWorld(), location.getX(), location.getY(), location.getZ());
                        game.setCheckpoint(p, new_checkpoint);
                        p.spawnParticle(Particle.TOTEM, p.getLocation(), 30);
                        Util.msg(p, "game.checkpoint.set");
                    }
                }
            }
            return;
        } else if (!EditModeManager.isPlayerInEditMode(p)) {
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
                if(e.getClickedBlock().getState() instanceof Sign){
                    Sign sign = (Sign) e.getClickedBlock().getState();
                    if(sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§aJoin")){
                        e.setCancelled(true);
                        if(!p.hasPermission("blockyjump.player.join")){
                            Util.msg(p, "plugin.no_permission");
                            return;
                        }
                        // The arena name is taken from the third line with the prefix that
                        // SignChangeListener added removed.
                        String arena_name = sign.getLine(2).replace("§b", "");
                        BlockyJumpArena arena;
                        try{
                            // Lookup and game start can each throw BlockyJumpException. Its
                            // message is passed to Util.msg unchanged, and nothing else happens.
                            arena = ArenaManager.getArena(arena_name, true);
                        }catch(BlockyJumpException exception){
                            Util.msg(p, exception.getMessage());
                            return;
                        }
                        try {
                            GameManager.prepareSinglePlayerGame(arena, p);
                        }catch(BlockyJumpException exception){
                            Util.msg(p, exception.getMessage());
                        }
                    }
                }
            }
        }else{
            // Edit mode: every tool works on the arena that EditModeManager holds for this player.
            if(e.getItem() != null){
                BlockyJumpArena arena = EditModeManager.getArena(p);
                ItemStack item = e.getItem();
                if(item.equals(InventoryTools.getEditModeAxe())){
                    // The axe only reacts to clicks on blocks. The first click stores a corner.
                    // The second click sets both corners on the arena and clears the stored one,
                    // so a third click starts a new pair.
                    if(e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        Location block = e.getClickedBlock().getLocation();
                        if(EditModeManager.hasStoredLocation(p)){
                            Location stored = EditModeManager.getStoredLocation(p);
                            arena.setLocations(stored, block);
                            EditModeManager.removeStoredLocation(p);
                            Util.msg(p, "edit_mode.bounds.set");
                        }else{
                            EditModeManager.storeLocation(p, block);
                            Util.msg(p, "edit_mode.bounds.first");
                        }
                    }
                }else if(item.equals(InventoryTools.getEditModeStick())){
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        e.setCancelled(true);
                        // The spawn is the player's full location, including the direction they
                        // face.
                        arena.setSpawnLocation(p.getLocation());
                        Util.msg(p, "edit_mode.spawn.set");
                    }
                }else if(item.equals(InventoryTools.getEditModeRod())){
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        e.setCancelled(true);
                        // The rod toggles the portal. Enabling it stores the player's block
                        // coordinates as whole numbers, which PlayerMoveListener then compares
                        // block by block.
                        if(arena.isPortalEnabled()){
                            arena.setPortalEnable(false);
                            Util.msg(p, "edit_mode.portal.disabled");
                        }else{
                            double x = p.getLocation().getBlockX();
                            double y = p.getLocation().getBlockY();
                            double z = p.getLocation().getBlockZ();
                            World world = p.getLocation().getWorld();
                            arena.setPortalLocation(new Location(world, x, y, z));
                            arena.setPortalEnable(true);
                            Util.msg(p, "edit_mode.portal.set");
                        }
                    }
                }else if(item.equals(InventoryTools.getEditModeEmerald())){
                    if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK
                            || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        e.setCancelled(true);
                        // An arena that is set up but not yet initialised is added through
                        // ArenaManager. One that is already initialised only gets the finished
                        // message.
                        if(arena.isSetupComplete()){
                            if(!arena.isInitialised()) {
                                if(ArenaManager.addArena(arena)){
                                    Util.msg(p, Util.str("command.admin.arena.added").replace("%n%", arena.getName()));
                                    Util.msg(p, Util.str("command.admin.arena.enable").replace("%n%", arena.getName()));
                                }else{
                                    Util.msg(p, "plugin.wrong");
                                }
                            }
                            Util.msg(p, "edit_mode.finished");
                        }else{
                            Util.msg(p, "edit_mode.cancelled");
                        }
                        // Edit mode always ends when the emerald is used, whether setup finished
                        // or was cancelled.
                        EditModeManager.removePlayer(p);
                    }
                }
            }
        }
    }

}
