/*
 * Routes player clicks by state: a player in a game, a player in arena or action set edit mode, or
 * anyone else. In a game, the held sunflower, rod and compass act first and return, and
 * right-clicked signs then handle leave, win and checkpoint. In arena edit mode, tool items set
 * bounds, spawn and portal, or save the arena through the edit mode and arena objects. In action
 * set edit mode, a right-clicked emerald finishes the assignment, and other players can only start
 * a game from a join sign.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ActionSetEditMode;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.arena.ArenaEditMode;
import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.InventoryTools;
import de.telsalor.blockyGames.jump.utils.Util;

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
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
	
		BlockyJumpGame game;
		
		// Spieler im ParkourGame
		
		if (GameManager.isPlayerInGame(p)) {
			
			List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
			// With zero or several matching games the event is left uncancelled and nothing
			// happens.
			if (list.size() != 1) // the player must be in exactly one game
				return;
			
			game = list.get(0);
			
			if (e.getItem() != null) {
				
				ItemStack item = e.getItem();
				
				// checkpoint sunflower
				
				if (item.equals(InventoryTools.getGameSunflower())) {
					// Only the four click actions count as using the item; PHYSICAL interactions
					// such as treading on a pressure plate are not treated as item use.
					if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
						e.setCancelled(true);
						game.teleportToCheckpoint(p);
						Util.msg(p, MSG.GAME_CHECKPOINT_TELEPORTED); 
							
						return;
					}
					
				// hider rod
				
				} else if (item.equals(InventoryTools.getGameRod())) {
					if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
						e.setCancelled(true);
						// 0 means no player was toggled, 1 that the last toggled player was
						// hidden, and 2 that it was shown; the message reflects only the last
						// player visited.
						int show = 0;
						
						onlinePlayers:
						for (Player player : Bukkit.getOnlinePlayers()) {
							// Each other online player is flipped on its own, so with mixed
							// visibility some get hidden while others get shown.
							if (player.equals(p))
								continue;
							
							// skip this player if they are one of the saved hidden players
							for (UUID hidden_uuid : game.getSavedHiddenPlayers(p.getUniqueId())) {
								 // Bukkit.getPlayer returns null for a UUID that is not online,
								 // and null never equals an online player, so such entries match
								 // nobody.
								 Player hidden_player = Bukkit.getPlayer(hidden_uuid);
								 
								 if (player.equals(hidden_player))
									 continue onlinePlayers;
							}
							
							if (p.canSee(player)) {
								p.hidePlayer(BlockyJumpMain.getInstance(), player);
								show = 1;
							} else {
								p.showPlayer(BlockyJumpMain.getInstance(), player);
								show = 2;
							}
						}
							
						if (show == 1)
							Util.msg(p, MSG.GAME_HIDER_HIDDEN);
						else if (show == 2)
							Util.msg(p, MSG.GAME_HIDER_SHOWN);
						else
							Util.msg(p, MSG.GAME_HIDER_NOTHING);
						
						return;
						   
					}
					
				// leave compass
				
				} else if (item.equals(InventoryTools.getGameCompass())) {
					if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
						e.setCancelled(true);
						game.leaveGame(p);
						return;
					}
				}
			}
			
			// interact with sign
				
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				 if (e.getClickedBlock().getState() instanceof Sign) {
					 
					 Sign sign = (Sign) e.getClickedBlock().getState();
					 
					 // leave sign
					 
					 if (sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§cLeave")) {
						 e.setCancelled(true);
						 
						 if (!p.hasPermission("blockyjump.player.leave")) {
							 Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
							 return;
						 }
						 
						 game.leaveGame(p);
						 return;
						 
					// win sign	 
					 
					 } else if (sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§aWin")) { 
						 e.setCancelled(true);
						 
						 // Unlike leave and checkpoint signs, win signs need no permission.
						 game.winGame(p);
						 return;
						 
					// checkpoint sign
						 
					 } else if (sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§bCheckpoint")) {
						 e.setCancelled(true);
						 
						 if (!p.hasPermission("blockyjump.player.check")) {
							 Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
							 return;
						 }
						 
						 // The checkpoint is the centre of the player's current block, not the
						 // sign's position.
						 Location location = Util.calcLocationBlockCenter(p.getLocation());
						 Location checkpoint = game.getCheckpoint(p);
						 // Using the sign again while on the current checkpoint block does
						 // nothing, with no message or particles; only a different block centre
						 // replaces the checkpoint.
						 if (!(checkpoint.getX() == location.getX() && checkpoint.getY() == location.getY() && checkpoint.getZ() == location.getZ())) {
							// The world comes from the player's location, and this constructor
							// leaves yaw and pitch at 0.
							Location new_checkpoint = new Location(p.getLocation().getWorld(), location.getX(), location.getY(), location.getZ());
							game.setCheckpoint(p, new_checkpoint);
							p.spawnParticle(Particle.TOTEM, p.getLocation(), 30);
							Util.msg(p, MSG.GAME_CHECKPOINT_SET);
							return;
						 }				 
					 }
				}
			}
						
			// Spieler im EditModus
			
		} else if (BlockyJumpMain.getInstance().getEditModeManager().getEditMode(p) instanceof ArenaEditMode edit_mode) { 
			
			// In edit mode, clicks with an empty hand do nothing and stay uncancelled.
			if (e.getItem() == null)
				return;
			
			// get player arena
			
			BlockyJumpArena arena = edit_mode.getArena();
			ItemStack item = e.getItem();
			
			// set arena bound
			
			if (item.equals(InventoryTools.getEditModeAxe())) {
				if (e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					e.setCancelled(true);
					// The clicked block's location has whole-number coordinates, unlike the
					// player's location.
					Location block = e.getClickedBlock().getLocation(); // NOT location
					
					// Bounds take two clicks. The first stores a corner, and the second passes
					// both corners to the arena and clears the stored one, so a third click starts
					// a new pair.
					if (edit_mode.hasStoredLocation()) {
						Location stored = edit_mode.getStoredLocation();
						arena.setLocations(stored, block);
						edit_mode.removeStoredLocation();
						Util.msg(p, MSG.EDIT_MODE_BOUNDS_SET);
						
					} else {
						edit_mode.storeLocation(block);
						Util.msg(p, MSG.EDIT_MODE_BOUNDS_FIRST);
					}
				}
				
			// set arena spawn
			
			} else if (item.equals(InventoryTools.getEditModeStick())) {
				if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					e.setCancelled(true);
					// The spawn is the player's exact location, including facing direction.
					arena.setSpawnLocation(p.getLocation());
					Util.msg(p, MSG.EDIT_MODE_SPAWN_SET);
				}
				
			// set arena portal
			
			} else if (item.equals(InventoryTools.getEditModeRod())) {
				if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					e.setCancelled(true);
					
					// The rod toggles. An enabled portal is disabled without moving it; otherwise
					// the portal is placed at the player's block coordinates and enabled, so x
					// 10.7 becomes 10.0.
					if (arena.isPortalEnabled()) {
						arena.setPortalEnable(false);
						Util.msg(p, MSG.EDIT_MODE_PORTAL_DISABLED);
					} else {
						double x = p.getLocation().getBlockX();
						double y = p.getLocation().getBlockY();
						double z = p.getLocation().getBlockZ();
						World world = p.getLocation().getWorld();
						
						arena.setPortalLocation(new Location(world, x, y, z));
						arena.setPortalEnable(true);
						Util.msg(p, MSG.EDIT_MODE_PORTAL_SET);
					}
				}
				
			// save arena
				
			} else if (item.equals(InventoryTools.getEditModeEmerald())) {
				if (e.getAction()==Action.LEFT_CLICK_AIR || e.getAction()==Action.LEFT_CLICK_BLOCK || e.getAction()==Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					e.setCancelled(true);
					
					// An incomplete setup only reports cancellation, and in both cases
					// edit_mode.end() runs, so one emerald click always leaves arena edit mode.
					if (arena.isSetupComplete()) {
						
						// Only an arena that is not yet initialised is registered with
						// ArenaManager; an initialised one just gets the finished message.
						if (!arena.isInitialised()) {
							if (ArenaManager.addArena(arena)) {
								Util.msg(p, MSG.ARENA_ADDED.toString().replace("%n%", arena.getName()));
								Util.msg(p, MSG.ARENA_ENABLE.toString().replace("%n%", arena.getName()));
							} else
								Util.msg(p, MSG.PLUGIN_WRONG);
						}
						
						Util.msg(p, MSG.EDIT_MODE_FINISHED);
						
					} else
						Util.msg(p, MSG.EDIT_MODE_CANCELLED);
					edit_mode.end();
				}
			}
			
			// Spieler im Aktionsset-EditModus
			
		} else if (BlockyJumpMain.getInstance().getEditModeManager().getEditMode(p) instanceof ActionSetEditMode edit_mode) {
			
			// finish action set: right click on the emerald
			if (e.getItem() != null && e.getItem().equals(InventoryTools.getEditModeEmerald()) && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				e.setCancelled(true);
				edit_mode.assignment();
			}
			
			// this player is not playing and not in edit mode
			
		} else { 
			
			// sign
			
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (e.getClickedBlock().getState() instanceof Sign) {
					
					Sign sign = (Sign) e.getClickedBlock().getState();
					
					// join sign
					
					if (sign.getLine(0).contains("§6[BlockyJump]") && sign.getLine(1).contains("§aJoin")) {
						e.setCancelled(true);
						
						if (!p.hasPermission("blockyjump.player.join")) {
							 Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
							 return;
						}
						
						String arena_name = sign.getLine(2).replace("§b", "");
						
						BlockyJumpArena arena;
						
						// Failures to find the arena or to start the game both show the
						// exception's message to the player and stop.
						try {
							arena = ArenaManager.getArena(arena_name, true);
						} catch (BlockyJumpException exception) {
							Util.msg(p, exception.getMessage());
							return;
						}
						
						try {
							GameManager.prepareSinglePlayerGame(arena, p);
						} catch (BlockyJumpException exception) {
							Util.msg(p, exception.getMessage());
							return;
						}
					}
				}	
			}
		}
	}
}
