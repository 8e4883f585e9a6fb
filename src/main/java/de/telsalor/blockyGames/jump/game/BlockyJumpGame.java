/*
 * Runs one jump-and-run session in a single arena: addPlayer enrols players, startGame saves each
 * player's health, food, experience, inventory, location and hidden-player list before resetting
 * them, and a repeating updater enforces the arena's fail and time limits. Winning, losing or
 * leaving goes through endGame, which either finishes the whole game (stats, results, removal,
 * deregistration in GameManager) or takes out just one player. Every saved_* map is filled in
 * startGame and read back in restorePlayer, so a player must pass through startGame before being
 * restored. Checkpoints and fail counts are per player UUID, and durations come from
 * System.nanoTime converted to milliseconds.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.InventoryTools;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class BlockyJumpGame {

    /**
     * True only between startGame and stopGame; showResult treats a winner as final only once this
     * is false.
     */
    private boolean running = false;

    private final BlockyJumpArena arena;
    private long time_start;
    private long time_end;

    private final boolean clear_inventory = true;

    /**
     * Set only by winGame, before endGame runs, so the result messages can tell the winner from
     * the others.
     */
    private Player winner;

    /**
     * Handle of the repeating task from updater(); the task cancels itself once the game is gone
     * from GameManager.
     */
    public BukkitTask updater;

    public final ScoreboardManager scoreboard = new ScoreboardManager(this);

    private final List<Player> players = new ArrayList<>();
    /**
     * Players who joined through a portal; restorePlayer sends them to the lobby even when lobby
     * teleport is disabled.
     */
    private final List<Player> portal = new ArrayList<>();

    /**
     * Membership in lost or left chooses which message showResult sends.
     */
    private final List<Player> lost = new ArrayList<>();
    private final List<Player> left = new ArrayList<>();

    private final HashMap<UUID, ItemStack[]> saved_inventories = new HashMap<>();
    private final HashMap<UUID, Double> saved_health = new HashMap<>();
    private final HashMap<UUID, Integer> saved_food = new HashMap<>();
    private final HashMap<UUID, Float> saved_exhaustion = new HashMap<>();
    private final HashMap<UUID, Float> saved_saturation = new HashMap<>();
    private final HashMap<UUID, Float> saved_experience = new HashMap<>();
    private final HashMap<UUID, Integer> saved_level = new HashMap<>();
    private final HashMap<UUID, Location> saved_locations = new HashMap<>();
    private final HashMap<UUID, ArrayList<UUID>> saved_hidden_players = new HashMap<>();

    /**
     * Where teleportToCheckpoint returns a player; startGame seeds it with the arena spawn.
     */
    private final HashMap<UUID, Location> last_checkpoint = new HashMap<>();
    private final HashMap<UUID, Integer> fails = new HashMap<>();
    /**
     * Per-player nanoTime at which that player stopped playing, used by getDurationMillis(Player).
     */
    private final HashMap<UUID, Long> time_left = new HashMap<>();


    public BlockyJumpGame(BlockyJumpArena arena) {
        this.arena = arena;
    }


    public void startGame() {

        for (Player p : players) {

            prepareInventory(p);

            // Game items go into hotbar slots 3 to 5 ten ticks later, after the cleared inventory
            // has been sent.
            Bukkit.getScheduler().scheduleSyncDelayedTask(BlockyJumpMain.getInstance(), () -> {
                // A player who left meanwhile already has their own inventory back.
                if (!players.contains(p)) return;
                p.getInventory().setItem(3, InventoryTools.getGameSunflower());
                p.updateInventory();

                p.getInventory().setItem(4, InventoryTools.getGameRod());
                p.updateInventory();

                p.getInventory().setItem(5, InventoryTools.getGameCompass());
                p.updateInventory();
            }, 10);

            saved_health.put(p.getUniqueId(), p.getHealth());
            // Health is raised to the player's max-health attribute rather than a fixed 20.
            p.setHealth(p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());

            saved_food.put(p.getUniqueId(), p.getFoodLevel());
            p.setFoodLevel(20);

            saved_exhaustion.put(p.getUniqueId(), p.getExhaustion());
            p.setExhaustion(0);

            saved_saturation.put(p.getUniqueId(), p.getSaturation());
            p.setSaturation(5f);

            saved_experience.put(p.getUniqueId(), p.getExp());
            p.setExp(0);

            saved_level.put(p.getUniqueId(), p.getLevel());
            p.setLevel(0);

            saved_locations.put(p.getUniqueId(), p.getLocation());

            ArrayList<UUID> list = new ArrayList<>();
            for (Player check : Bukkit.getOnlinePlayers()) {
                // Players this player currently cannot see are remembered so restorePlayer can
                // hide them again after showing everyone.
                if (!p.canSee(check)) list.add(check.getUniqueId());
            }
            saved_hidden_players.put(p.getUniqueId(), list);

            Location checkpoint = arena.getSpawnLocation();
            setCheckpoint(p, checkpoint);

            scoreboard.setScoreboard(p);

            arena.teleportToArenaSpawn(p);
        }

        // The timer starts before time_start is set; until then getDurationMillis returns 0, so
        // the time-limit check cannot trigger early.
        updater = updater();

        this.time_start = System.nanoTime();
        this.running = true;
    }

    /**
     * The shared time_end becomes the stop time of every player still in the list, and running
     * turns false before showResultAll reads it.
     */
    public void stopGame() {

        this.time_end = System.nanoTime();
        running = false;

        for (Player p : players) {

            time_left.put(p.getUniqueId(), time_end);

            // Stats are skipped during plugin shutdown.
            if (!BlockyJumpMain.getInstance().isShuttingDown()) {
                StatsManager.saveGameStat(this, p);
            }

            restorePlayer(p);

        }
    }

    /**
     * Teleports first, then puts back inventory and every saved stat; the unboxing calls need the
     * values stored in startGame.
     */
    public void restorePlayer(Player p) {

        if (ConfigManager.isLobbyTeleportEnabled() || portal.contains(p)) {
            GameManager.teleportToLobby(p);
        } else {
            p.teleport(saved_locations.get(p.getUniqueId()));
        }

        restoreInventory(p);
        p.setHealth(saved_health.get(p.getUniqueId()));
        p.setFoodLevel(saved_food.get(p.getUniqueId()));
        p.setExhaustion(saved_exhaustion.get(p.getUniqueId()));
        p.setSaturation(saved_saturation.get(p.getUniqueId()));
        p.setExp(saved_experience.get(p.getUniqueId()));
        p.setLevel(saved_level.get(p.getUniqueId()));

        // Everyone is shown first, then only the players hidden before the game are hidden again,
        // which undoes any hiding done during play.
        for (Player show : Bukkit.getOnlinePlayers()) {
            if (!p.canSee(show)) p.showPlayer(BlockyJumpMain.getInstance(), show);
        }

        if (saved_hidden_players.containsKey(p.getUniqueId())) {
            for (UUID hidden_uuid : saved_hidden_players.get(p.getUniqueId())) {

                Player hidden_player = Bukkit.getPlayer(hidden_uuid);

                if (hidden_player != null) {
                    if (p.canSee(hidden_player)) p.hidePlayer(BlockyJumpMain.getInstance(), hidden_player);
                }
            }
        }
    }

    private BukkitTask updater() {

        final BlockyJumpGame game = this;
        return new BukkitRunnable() {

            @Override
            public void run() {

                // Collected anew each run so players who already lost are not processed again
                final ArrayList<Player> lose = new ArrayList<>();

                // Runs every 10 ticks; a player whose fails reach the arena maximum (for example 3
                // of 3) is collected here and removed after the loop, because loseGame removes
                // them from players.
                for (Player p : players) {
                    scoreboard.updateScoreboard(p);

                    if (arena.getMaxFails() != null) {
                        if (fails.get(p.getUniqueId()) >= arena.getMaxFails()) {
                            lose.add(p);
                        }
                    }
                }

                for (Player p : lose) {
                    loseGame(p);
                }

                if (arena.getMaxTime() != null) {
                    // Seconds are truncated: with a maximum of 60, a duration of 60.9 s gives 60
                    // and passes, and 61.0 s ends the game for everyone as lost.
                    if (TimeUnit.MILLISECONDS.toSeconds(getDurationMillis()) > arena.getMaxTime()) {
                        loseGame();
                    }
                }

                // Once endGame has deregistered the game, the timer stops itself on its next run.
                if (!GameManager.getGames().contains(game) && !isCancelled()) {
                    cancel();
                }

            }
        }.runTaskTimer(BlockyJumpMain.getInstance(), 0L, 10L);
    }

    /**
     * Order matters: stopGame fixes time_end and running before the results are shown, and players
     * are removed only after showResultAll has iterated them.
     */
    public void endGame() {

        stopGame();
        showResultAll();
        removeAllPlayers();
        GameManager.removeGame(this);
    }

    public void endGame(Player p) {

        // The last remaining player ends the whole game, so the updater and GameManager entry are
        // cleaned up too.
        if (players.size() == 1) {
            endGame();
        } else {

            try {
                // The leave time is recorded before the stats are saved.
                time_left.put(p.getUniqueId(), System.nanoTime());
                if (!BlockyJumpMain.getInstance().isShuttingDown()) {
                    StatsManager.saveGameStat(this, p);
                }
                // If removal throws, restore and result are skipped and the player only gets the
                // error message.
                removePlayer(p);
                restorePlayer(p);
                showResult(p);
            } catch (BlockyJumpException exception) {
                Util.msg(p, MSG.PLUGIN_WRONG);
                exception.printStackTrace();
            }
        }
    }

    public void winGame(Player p) {

        // The winner must be set before endGame so showResult picks the winning branch; the arena
        // reward follows 10 ticks later, after the player's own inventory is back.
        this.winner = p;
        endGame();

        Bukkit.getScheduler().scheduleSyncDelayedTask(BlockyJumpMain.getInstance(), () -> {
            if (arena.getReward() != null) arena.getReward().giveReward(p);
        }, 10);
    }

    public void loseGame() {

        // Every remaining player counts as lost, so showResultAll sends each the lost message.
        lost.addAll(players);
        endGame();
    }

    public void loseGame(Player p) {

        lost.add(p);
        endGame(p);
    }

    public void leaveGame(Player p) {
        left.add(p);
        endGame(p);
    }


    /**
     * MESSAGES
     */
    public void showResult(Player p) {

        if (p == null) return;

        // The game-wide duration is shown, not the per-player time from time_left.
        long millis = getDurationMillis();
        String time = Util.formatMillis(millis);

        if (winner == p && !running) {

            Util.msg(p, MSG.GAME_WON_CONGRATULATIONS);
            Util.msg(p, MSG.GAME_END_STATS.toString().replace("%t%", time).replace("%f%", String.valueOf(fails.get(p.getUniqueId()))));
            Bukkit.getScheduler().scheduleSyncDelayedTask(BlockyJumpMain.getInstance(), () -> {
                Location location = p.getLocation();

                int spread = 5;
                for (int i = 0; i < 5; i++) {
                    // Each of the five fireworks lands at a random horizontal offset of up to 2.5
                    // blocks per axis, because (random − 0.5) is scaled by 5.
                    Location newLocation = location.clone().add(new Vector(Math.random() - 0.5, 0, Math.random() - 0.5).multiply(spread));

                    Firework fw = (Firework) location.getWorld().spawnEntity(newLocation, EntityType.FIREWORK);
                    FireworkMeta fwm = fw.getFireworkMeta();
                    fwm.setPower(1);
                    fwm.addEffect(FireworkEffect.builder().withColor(Util.COLORS[new Random().nextInt(Util.COLORS.length)]).flicker(true).build());
                    fw.setFireworkMeta(fwm);
                }
            }, 20);

            Location loc = p.getLocation();
            p.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 1);

        } else if (winner != null && !running) {

            // Reached by the other players when a winner exists and the game has stopped.
            Util.msg(p, MSG.GAME_LOST_OVER);
            Util.msg(p, MSG.GAME_LOST_WINNER.toString().replace("%w%", winner.getName()));
            Util.msg(p, MSG.GAME_END_STATS.toString().replace("%t%", time).replace("%f%", String.valueOf(fails.get(p.getUniqueId()))));
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);

        } else if (lost.contains(p)) {

            // Reached by a player who hit the fail limit while others continue, or by all players
            // when time runs out.
            Util.msg(p, MSG.GAME_LOST_PLAYER);
            Util.msg(p, MSG.GAME_END_STATS.toString().replace("%t%", time).replace("%f%", String.valueOf(fails.get(p.getUniqueId()))));
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

        } else if (left.contains(p)) {
            Util.msg(p, MSG.GAME_LEFT);
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        } else {
            // None of the cases applied.
            Util.msg(p, MSG.PLUGIN_WRONG);
        }

    }

    public void showResultAll() {
        for (Player p : players) {
            showResult(p);
        }
    }


    /**
     * PLAYERS
     */


    public void addPlayer(Player p, boolean joinedPortal) {

        players.add(p);
        GameManager.addPlayer(p);

        if (joinedPortal) {
            portal.add(p);
        }

        // The fail count starts at 0 here because the updater and getFails(Player) unbox it
        // directly.
        fails.put(p.getUniqueId(), 0);

        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
    }

    private void removePlayers(ArrayList<Player> players_to_remove) throws BlockyJumpException {

        for (Player p : players_to_remove) {

            // Each player must be registered both in GameManager and in this game, or the call
            // stops with an exception.
            if (!GameManager.isPlayerInGame(p) || !getPlayers().contains(p)) {
                throw new BlockyJumpException(MSG.PLUGIN_WRONG.toString());
            }

            players.remove(p);
            GameManager.removePlayer(p);

            if (!BlockyJumpMain.getInstance().isShuttingDown()) {
                // The scoreboard is reset 100 ticks later, unless the player has joined another
                // game by then.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(BlockyJumpMain.getInstance(), () -> {
                    if (!GameManager.isPlayerInGame(p)) {
                        p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                    }
                }, 100L);
            } else {
                // During shutdown the reset happens at once instead of being scheduled.
                p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
            }

        }
    }

    /**
     * Wraps one player in a list so the same checks and cleanup apply.
     */
    private void removePlayer(Player p) throws BlockyJumpException {
        ArrayList<Player> players_tmp = new ArrayList<>();
        players_tmp.add(p);
        removePlayers(players_tmp);
    }

    private void removeAllPlayers() {
        //Kopiere Liste um ConcurrentModification im RemovePlayer zu vermeiden
        try {
            removePlayers(new ArrayList<>(players));
        } catch (BlockyJumpException exception) {
            Util.log(MSG.PLUGIN_WRONG);
            exception.printStackTrace();
        }
    }


    /**
     * GETTERS
     */


    public List<Player> getPlayers() {
        return players;
    }

    public Player getWinner() {
        return winner;
    }

    public long getDurationMillis() {

        if (time_start != 0 && time_end != 0) {
            // Nanoseconds become milliseconds: 2,500,000,000 ns elapsed gives 2500.
            return (time_end - time_start) / 1_000_000L;
        } else if (time_start != 0) {
            return (System.nanoTime() - time_start) / 1_000_000L;
        }
        return 0L;
    }

    public long getDurationMillis(Player p) {

        // Players who left or stopped use their own recorded time; others use the running game
        // time.
        if (time_left.containsKey(p.getUniqueId())) {
            return (time_left.get(p.getUniqueId()) - time_start) / 1_000_000L;
        } else {
            return getDurationMillis();
        }
    }

    public BlockyJumpArena getArena() {
        return arena;
    }


    /**
     * CHECKPOINTS
     */
    public void setCheckpoint(Player p, Location location) {

        UUID uuid = p.getUniqueId();

        // The sound tells the player the checkpoint was saved.
        last_checkpoint.remove(uuid);
        last_checkpoint.put(uuid, location);

        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1, 1);
    }

    public Location getCheckpoint(Player p) {
        return last_checkpoint.get(p.getUniqueId());
    }

    /**
     * Each return to a checkpoint counts as one fail, which is what the arena's fail limit checks.
     */
    public void teleportToCheckpoint(Player p) {

        UUID uuid = p.getUniqueId();

        if (fails.containsKey(uuid)) {
            fails.put(uuid, fails.get(uuid) + 1);
        } else {
            fails.put(uuid, 1);
        }

        Location checkpoint = last_checkpoint.get(p.getUniqueId());

        World world = checkpoint.getWorld();
        double x = checkpoint.getX();
        double y = checkpoint.getY();
        double z = checkpoint.getZ();
        // The checkpoint's position is used but the player keeps their current view direction.
        float yaw = p.getLocation().getYaw();
        float pitch = p.getLocation().getPitch();

        p.teleport(new Location(world, x, y, z, yaw, pitch));

        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1, 1);
    }

    /**
     * INVENTORY
     */
    public void prepareInventory(Player p) {

        // The current contents are kept by UUID and replaced by an empty inventory until
        // restoreInventory.
        saved_inventories.put(p.getUniqueId(), p.getInventory().getContents());
        p.getInventory().clear();
        p.updateInventory();
    }

    public void restoreInventory(Player p) {

        // The saved array replaces everything, including the game items added in startGame.
        p.getInventory().clear();

        ItemStack[] old = saved_inventories.get(p.getUniqueId());
        p.getInventory().setContents(old);
        p.updateInventory();
    }


    /**
     * Returns the live map, so changes made by callers affect the game.
     */
    public HashMap<UUID, Integer> getFails() {
        return fails;
    }

    public int getFails(Player p) {
        return fails.get(p.getUniqueId());
    }

    public ArrayList<UUID> getSavedHiddenPlayers(UUID uuid) {
        return saved_hidden_players.get(uuid);
    }

}
