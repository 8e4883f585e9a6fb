/*
 * Shows a six-line floating text column of invisible armor stands above an arena's portal: the
 * arena name, a type line, a leaderboard header and the three best times. The constructor
 * schedules initialise after a delay. initialise reuses stands already at the expected slots or
 * spawns a fresh set, registers them with the ArenaCosmeticsManager, and starts a repeating task
 * that rewrites their names from StatsManager. shutdown cancels whichever task is current,
 * unregisters the stands and removes them from the world.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ArenaHologram extends AbstractInstanceReceiver {

    /**
     * Holds the delayed setup task first, then the repeating refresh task once initialise has run.
     */
    private BukkitTask hologram_task;
    private final BlockyJumpArena arena;
    /**
     * Index 0 is the top line, and each next slot sits 0.3 blocks lower.
     */
    private ArmorStand[] holograms;

    public ArenaHologram(BlockyJumpArena arena, BlockyJumpMain instance) {
        super(instance);
        this.arena = arena;

        // Runs 40 ticks (two seconds at 20 ticks per second) after construction. Until then
        // holograms stays null, and shutdown cancels this task.
        hologram_task = new BukkitRunnable(){
            @Override
            public void run() {
                initialise();
            }
        }.runTaskLater(instance, 40);
    }

    public void initialise() {
        // Without a portal nothing is shown and holograms stays null, which shutdown tolerates.
        if(arena.getPortalLocation() == null){
            return;
        }
        holograms = new ArmorStand[6];
        Location hologram_location = Util.calcLocationBlockCenter(arena.getPortalLocation()).add(0,1,0);

        Location search_location = hologram_location.clone();
        for(int i = 0; i < 6; i++){
            // The 0.01 box only catches entities standing almost exactly at this slot's position.
            Collection<Entity> search_collection = search_location.getWorld().getNearbyEntities(search_location, 0.01, 0.01, 0.01);
            if(!search_collection.isEmpty()){
                for(Entity result_entity : search_collection){
                    if(result_entity.getType() == EntityType.ARMOR_STAND){
                        ArmorStand result_stand = (ArmorStand) result_entity;
                        // These are the properties set on every stand below, so stands left from
                        // an earlier run are picked up again instead of stacking duplicates.
                        if(!result_stand.hasGravity() && !result_stand.getCanPickupItems() && !result_stand.isVisible()){
                            holograms[i] = result_stand;
                            break;
                        }
                    }
                }
            }
            // One empty slot discards the partial match, leaving the array all null so the block
            // below spawns all six.
            if(holograms[i] == null){
                holograms = new ArmorStand[6];
                break;
            }
            search_location.subtract(0,0.3,0);
        }
        //no fitting ArmorStands found; spawning new ones
        if(Arrays.stream(holograms).allMatch(Objects::isNull)){
            for(int i = 0; i < 6; i++){
                //noinspection ConstantConditions
                holograms[i] = (ArmorStand) hologram_location.getWorld().spawnEntity(hologram_location, EntityType.ARMOR_STAND);
                // Same 0.3 spacing as the search, so the sixth stand sits 1.5 blocks below the
                // first and a later initialise finds the set.
                hologram_location.subtract(0,0.3,0);
            }
        }

        // Every slot is filled at this point, since the search either found all six or the spawn
        // block filled them.
        for(ArmorStand hologram : holograms){
            hologram.setGravity(false);
            hologram.setCanPickupItems(false);
            hologram.setCustomNameVisible(true);
            hologram.setVisible(false);
            // Marks the stand as in use, which isStandUsed in ArenaCosmeticsManager then reports.
            BlockyJumpMain.getInstance().getArenaCosmeticsManager().registerUsedStand(hologram.getUniqueId());
        }

        // Replaces the finished setup task so shutdown cancels this one; it runs at once, then
        // every 1200 ticks (one minute at 20 ticks per second).
        hologram_task = new BukkitRunnable() {
            @Override
            public void run() {
                List<GameStat> leaderboard = StatsManager.getArenaBestTimeStats(arena, 3);
                holograms[0].setCustomName(MSG.HOLOGRAM_PORTAL_ARENA.toString().replace("%a%", arena.getName()));
                holograms[1].setCustomName(MSG.HOLOGRAM_PORTAL_TYPE.toString());
                // Slots 2 to 5 follow the leaderboard size: with two entries the header and ranks
                // 1 and 2 show and slot 5 is hidden.
                if(leaderboard.size() > 0){
                    holograms[2].setCustomName(MSG.HOLOGRAM_PORTAL_LEADERBOARD_HEAD.toString());
                    holograms[2].setCustomNameVisible(true);
                    GameStat stat = leaderboard.get(0);
                    // %n% is the rank, %p% the player name, %t% the formatted time and %f% the
                    // fail count.
                    holograms[3].setCustomName(MSG.HOLOGRAM_PORTAL_LEADERBOARD_LINE.toString().replace("%n%", "1").replace("%p%", stat.getPlayer().getName()).replace("%t%", Util.formatMillis(stat.getTimeMillis())).replace("%f%", String.valueOf(stat.getFails())));
                    holograms[3].setCustomNameVisible(true);
                }
                else{
                    holograms[2].setCustomNameVisible(false);
                    holograms[3].setCustomNameVisible(false);
                }
                if(leaderboard.size() > 1){
                    GameStat stat = leaderboard.get(1);
                    holograms[4].setCustomName(MSG.HOLOGRAM_PORTAL_LEADERBOARD_LINE.toString().replace("%n%", "2").replace("%p%", stat.getPlayer().getName()).replace("%t%", Util.formatMillis(stat.getTimeMillis())).replace("%f%", String.valueOf(stat.getFails())));
                    holograms[4].setCustomNameVisible(true);
                }
                else{
                    holograms[4].setCustomNameVisible(false);
                }
                if(leaderboard.size() > 2){
                    GameStat stat = leaderboard.get(2);
                    holograms[5].setCustomName(MSG.HOLOGRAM_PORTAL_LEADERBOARD_LINE.toString().replace("%n%", "3").replace("%p%", stat.getPlayer().getName()).replace("%t%", Util.formatMillis(stat.getTimeMillis())).replace("%f%", String.valueOf(stat.getFails())));
                    holograms[5].setCustomNameVisible(true);
                }
                else{
                    holograms[5].setCustomNameVisible(false);
                }
            }
        }.runTaskTimer(BlockyJumpMain.getInstance(), 0, 1200);

    }

    public void shutdown(){
        // Cancels the pending setup task or the refresh task, whichever is current.
        if(hologram_task != null && !hologram_task.isCancelled())
            hologram_task.cancel();
        // holograms is null when shutdown runs before setup or when the arena has no portal.
        if(holograms != null){
            for(ArmorStand hologram : holograms){
                if(hologram != null){
                    BlockyJumpMain.getInstance().getArenaCosmeticsManager().unregisterUsedStand(hologram.getUniqueId());
                    hologram.remove();
                }
            }
        }
    }

}
