/*
 * Runs one jump session for a list of players on one arena. addPlayer registers players with zero
 * fails. startGame saves each player's inventory, vitals, experience, location and hidden-player
 * set, resets them, puts the checkpoint at the arena spawn, teleports them there and starts a
 * repeating updater. A session ends through winGame, loseGame or leaveGame: the per-player forms
 * remove only that player unless they are the last one, while endGame stops the clock, saves
 * stats, restores everyone, shows results and removes the game from GameManager. Times are taken
 * with System.nanoTime and reported in milliseconds.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.stats.StatsManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.InventoryTools;
import de.telsalor.blockyGames.single.jump.utils.Util;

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
    private boolean running = false;
    private final BlockyJumpArena arena;
    private long time_start;
    private long time_end;
    private final boolean clear_inventory = true;
    private Player winner;

    /**
     * Repeating task from updater(); it cancels itself once GameManager no longer lists this game.
     */
    public BukkitTask updater;
    public final ScoreboardManager scoreboard = new ScoreboardManager(this);

    private final List<Player> players = new ArrayList<>();
    /**
     * Players who joined through the portal; restorePlayer sends them to the lobby instead of back
     * to where they stood.
     */
    private final List<Player> portal = new ArrayList<>();
    /**
     * Together with left and winner, decides which message showResult sends.
     */
    private final List<Player> lost = new ArrayList<>();
    private final List<Player> left = new ArrayList<>();

    /**
     * Filled per player UUID by prepareInventory and startGame, and read back by restorePlayer.
     */
    private final HashMap<UUID, ItemStack[]> saved_inventories = new HashMap<>();
    private final HashMap<UUID, Double> saved_health = new HashMap<>();
    private final HashMap<UUID, Integer> saved_food = new HashMap<>();
    private final HashMap<UUID, Float> saved_exhaustion = new HashMap<>();
    private final HashMap<UUID, Float> saved_saturation = new HashMap<>();
    private final HashMap<UUID, Float> saved_experience = new HashMap<>();
    private final HashMap<UUID, Integer> saved_level = new HashMap<>();
    private final HashMap<UUID, Location> saved_locations = new HashMap<>();
    private final HashMap<UUID, ArrayList<UUID>> saved_hidden_players = new HashMap<>();

    private final HashMap<UUID, Location> last_checkpoint = new HashMap<>();
    private final HashMap<UUID, Integer> fails = new HashMap<>();
    /**
     * nanoTime stamp of when a player's run ended, read by getDurationMillis(Player).
     */
    private final HashMap<UUID, Long> time_left = new HashMap<>();

    public BlockyJumpGame(BlockyJumpArena arena) {
        this.arena = arena;
    }

    public void startGame() {
        // prepareInventory runs first so the saved snapshot never contains the game items, which
        // go into slots 3, 4 and 5 ten ticks later.
        for (Player player : players) {
            prepareInventory(player);

            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, () -> {
                player.getInventory().setItem(3, InventoryTools.getGameSunflower());
                player.updateInventory();

                player.getInventory().setItem(4, InventoryTools.getGameRod());
                player.updateInventory();

                player.getInventory().setItem(5, InventoryTools.getGameCompass());
                player.updateInventory();
            }, 10);

            saved_health.put(player.getUniqueId(), player.getHealth());
            player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());

            saved_food.put(player.getUniqueId(), player.getFoodLevel());
            player.setFoodLevel(20);

            saved_exhaustion.put(player.getUniqueId(), player.getExhaustion());
            player.setExhaustion(0);

            saved_saturation.put(player.getUniqueId(), player.getSaturation());
            player.setSaturation(5);

            saved_experience.put(player.getUniqueId(), player.getExp());
            player.setExp(0);

            saved_level.put(player.getUniqueId(), player.getLevel());
            player.setLevel(0);
            saved_locations.put(player.getUniqueId(), player.getLocation());

            // Records who this player cannot see now, so restorePlayer can hide them again after
            // showing everyone.
            ArrayList<UUID> list = new ArrayList<>();
            for (Player check : Bukkit.getOnlinePlayers()) {
                if (!player.canSee(check)) {
                    list.add(check.getUniqueId());
                }
            }
            saved_hidden_players.put(player.getUniqueId(), list);

            // Starting at the spawn means a fall before the first checkpoint returns the player to
            // the spawn.
            Location checkpoint = arena.getSpawnLocation();
            setCheckpoint(player, checkpoint);

            scoreboard.setScoreboard(player);
            arena.teleportToArenaSpawn(player);
        }
        updater = updater();
        time_start = System.nanoTime();
        running = true;
    }

    public void stopGame() {
        // Every player still in the game gets the same end stamp, so each one's duration is the
        // full game time.
        time_end = System.nanoTime();
        running = false;

        for (Player player : players) {
            time_left.put(player.getUniqueId(), time_end);
            StatsManager.saveGameStat(this, player);
            restorePlayer(player);
        }
    }

    public void restorePlayer(Player player) {
        // Players return to their saved location only when lobby teleport is off and they did not
        // come through the portal; in every other case they go to the lobby.
        if (!ConfigManager.isLobbyTeleportEnabled() && !portal.contains(player)) {
            player.teleport(saved_locations.get(player.getUniqueId()));
        } else {
            GameManager.teleportToLobby(player);
        }
        restoreInventory(player);

        // These unboxings rely on startGame having saved values for this player; a missing entry
        // throws NullPointerException.
        player.setHealth(saved_health.get(player.getUniqueId()));
        player.setFoodLevel(saved_food.get(player.getUniqueId()));
        player.setExhaustion(saved_exhaustion.get(player.getUniqueId()));
        player.setSaturation(saved_saturation.get(player.getUniqueId()));
        player.setExp(saved_experience.get(player.getUniqueId()));
        player.setLevel(saved_level.get(player.getUniqueId()));

        // Everyone is shown first, then the saved hidden set is hidden again, so the player ends
        // up seeing what they saw before the game.
        for (Player show : Bukkit.getOnlinePlayers()) {
            if (!player.canSee(show)) {
                player.showPlayer(Main.instance, show);
            }
        }

        if (saved_hidden_players.containsKey(player.getUniqueId())) {
            for (UUID hidden_uuid : saved_hidden_players.get(player.getUniqueId())) {
                Player hidden_player = Bukkit.getPlayer(hidden_uuid);
                if (hidden_player != null && player.canSee(hidden_player)) {
                    player.hidePlayer(Main.instance, hidden_player);
                }
            }
        }
    }

    /**
     * Runs every 10 ticks: it refreshes each scoreboard and collects players at or over the fail
     * limit. Those players are ended after the loop, because loseGame(player) removes them from
     * players and would break the iteration.
     */
    private BukkitTask updater() {
        final BlockyJumpGame game = this;
        return new BukkitRunnable() {
            final ArrayList<Player> lose = new ArrayList<>();

            @Override
            public void run() {
                for (Player player : players) {
                    scoreboard.updateScoreboard(player);
                    if (arena.getMaxFails() != null && fails.get(player.getUniqueId()) >= arena.getMaxFails()) {
                        lose.add(player);
                    }
                }
                for (Player player : lose) {
                    loseGame(player);
                }
                lose.clear();
                // Seconds are truncated before the check; with a limit of 60, 60,999 ms gives 60
                // and continues, while 61,000 ms gives 61 and ends the game as lost for everyone.
                if (arena.getMaxTime() != null && TimeUnit.MILLISECONDS.toSeconds(getDurationMillis()) > arena.getMaxTime()) {
                    loseGame();
                }
                if (!GameManager.getGames().contains(game) && !isCancelled()) {
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.instance, 0, 10);
    }

    /**
     * stopGame sets running to false before showResultAll, so showResult picks the end-of-game
     * messages. removeAllPlayers comes after the results, because showResultAll iterates the
     * players list.
     */
    public void endGame() {
        stopGame();
        showResultAll();
        removeAllPlayers();
        GameManager.removeGame(this);
    }

    /**
     * The last remaining player ends the whole game. Otherwise only this player is stamped,
     * recorded in stats, removed, restored and shown a result.
     */
    public void endGame(Player player) {
        if (players.size() == 1) {
            this.endGame();
        } else {
            try {
                time_left.put(player.getUniqueId(), System.nanoTime());
                StatsManager.saveGameStat(this, player);
                this.removePlayer(player);
                restorePlayer(player);
                showResult(player);
            } catch (BlockyJumpException exception) {
                Util.msg(player, "plugin.wrong");
                exception.printStackTrace();
            }
        }
    }

    public void winGame(Player player) {
        // winner is set before endGame so that showResult can tell the winner from the others. The
        // reward is given 10 ticks later, after the player's inventory has been restored.
        winner = player;
        this.endGame();

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, () -> {
            if (arena.getReward() != null) {
                arena.getReward().giveReward(player);
            }
        }, 10);
    }

    public void loseGame() {
        // Marking every player as lost makes each of them get the lost message in showResult.
        lost.addAll(players);
        this.endGame();
    }

    public void loseGame(Player player) {
        lost.add(player);
        this.endGame(player);
    }

    public void leaveGame(Player player) {
        left.add(player);
        this.endGame(player);
    }

    public void showResult(Player player) {
        if (player == null) return;
        // The time shown is the game-wide duration from getDurationMillis(), not the per-player
        // value.
        long millis = getDurationMillis();
        String time = Util.formatMillis(millis);

        // Branches, in order: the winner after the game has ended; any other player after a won
        // game; a player in lost; a player in left. A player who leaves or loses while others are
        // still playing sees running as true, so the winner branches are skipped.
        if (winner == player && !running) {
            Util.msg(player, "game.won.congratulations");
            Util.msg(player, Util.str("game.end.stats").replace("%t%", time).replace("%f%", String.valueOf(fails.get(player.getUniqueId()))));
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, () -> {
                Location location = player.getLocation();
                // Neuer Ort für Feuerwerk um Spieler
                int diameter = 5;

                // Feuerwerk spawnen
                for (int i = 0; i < 5; i++) {
                    // Location.add changes location itself, so each offset of up to 2.5 blocks on
                    // x and z is measured from the previous spawn point.
                    Location newLocation = location.add(
                            new Vector(
                                    (Math.random() - 0.5),
                                    0,
                                    (Math.random() - 0.5)
                            ).multiply(diameter)
                    );

                    // Feuerwerk erstellen
                    Firework fw = (Firework) location.getWorld().spawnEntity(newLocation, EntityType.FIREWORK);
                    // Power 1 gives a short flight, and each rocket gets one flickering effect in
                    // a colour picked at random from Util.COLORS.
                    FireworkMeta fwm = fw.getFireworkMeta();
                    fwm.setPower(1);
                    fwm.addEffect(FireworkEffect.builder()
                            .withColor(Util.COLORS[new Random().nextInt(Util.COLORS.length)])
                            .flicker(true)
                            .build());
                    fw.setFireworkMeta(fwm);
                }
            }, 20);
            // The level-up sound plays immediately, while the fireworks come 20 ticks later.
            Location loc = player.getLocation();
            player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 1);
        } else if (winner != null && !running) {
            Util.msg(player, "game.lost.over");
            Util.msg(player, Util.str("game.lost.winner").replace("%w%", winner.getName()));
            Util.msg(player, Util.str("game.end.stats").replace("%t%", time).replace("%f%", String.valueOf(fails.get(player.getUniqueId()))));
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
        } else if (lost.contains(player)) {
            Util.msg(player, "game.lost.player");
            Util.msg(player, Util.str("game.end.stats").replace("%t%", time).replace("%f%", String.valueOf(fails.get(player.getUniqueId()))));
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        } else if (left.contains(player)) {
            Util.msg(player, "game.left");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        } else {
            Util.msg(player, "plugin.wrong");
        }
    }

    public void showResultAll() {
        for (Player player : players) {
            showResult(player);
        }
    }

    public void addPlayer(Player player, boolean joinedPortal) {
        players.add(player);
        GameManager.addPlayer(player);

        if (joinedPortal) portal.add(player);
        // Fails must start at 0 here, because the updater and showResult unbox this value for
        // every player.
        fails.put(player.getUniqueId(), 0);

        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
    }

    /**
     * Throws on the first player who is not in this game; players earlier in the list are already
     * removed by then. Each removed player's scoreboard is reset after 100 ticks, unless they have
     * joined a game again in the meantime.
     */
    private void removePlayers(ArrayList<Player> players) throws BlockyJumpException {
        for (Player player : players) {
            if (!GameManager.isPlayerInGame(player) || !getPlayers().contains(player)) {
                throw new BlockyJumpException(Util.str("plugin.wrong"));
            } else {
                this.players.remove(player);
                GameManager.removePlayer(player);

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance, () -> {
                    if (!GameManager.isPlayerInGame(player)) {
                        player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                    }
                }, 100);
            }
        }
    }

    private void removePlayer(Player player) throws BlockyJumpException {
        ArrayList<Player> list = new ArrayList<>();
        list.add(player);
        this.removePlayers(list);
    }

    private void removeAllPlayers() {
        try {
            // A copy is passed because removePlayers removes entries from this.players while it
            // loops.
            this.removePlayers(new ArrayList<>(this.players));
        } catch (BlockyJumpException exception) {
            Util.log("plugin.wrong");
            exception.printStackTrace();
        }
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Player getWinner() {
        return winner;
    }

    /**
     * Nanoseconds are divided by 1,000,000; for example, a start of 1,000,000,000 and an end of
     * 3,500,000,000 give 2,500 ms. It returns 0 before startGame, since time_start of 0 means not
     * started.
     */
    public long getDurationMillis() {
        if (time_start != 0 && time_end != 0) {
            return (time_end - time_start) / 1000000;
        } else if (time_start != 0) {
            return (System.nanoTime() - time_start) / 1000000;
        }
        return 0;
    }

    public long getDurationMillis(Player player) {
        // For a player who left early, the duration is measured up to their own stamp instead of
        // the game end.
        if (time_left.containsKey(player.getUniqueId())) {
            return (time_left.get(player.getUniqueId()) - time_start) / 1000000;
        }
        return getDurationMillis();
    }

    public BlockyJumpArena getArena() {
        return arena;
    }

    public void setCheckpoint(Player player, Location location) {
        final UUID uuid = player.getUniqueId();
        last_checkpoint.remove(uuid);
        last_checkpoint.put(uuid, location);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1, 1);
    }

    public Location getCheckpoint(Player player) {
        return last_checkpoint.get(player.getUniqueId());
    }

    /**
     * Counts a fail and puts the player back at their last checkpoint, keeping their current yaw
     * and pitch so that only their position changes. For example, 2 fails become 3. startGame must
     * have set a checkpoint first, or the getWorld call fails.
     */
    public void teleportToCheckpoint(Player player) {
        final UUID uuid = player.getUniqueId();
        if (fails.containsKey(uuid)) {
            fails.put(uuid, fails.get(uuid)+1);
        } else {
            fails.put(uuid, 1);
        }

        final Location checkpoint = last_checkpoint.get(player.getUniqueId());
        World world = checkpoint.getWorld();
        double x = checkpoint.getX();
        double y = checkpoint.getY();
        double z = checkpoint.getZ();
        float yaw = player.getLocation().getYaw();
        float pitch = player.getLocation().getPitch();
        player.teleport(new Location(world, x, y, z, yaw, pitch));
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1, 1);
    }

    public void prepareInventory(Player player) {
        // The contents are stored before clearing, and restoreInventory puts them back later.
        saved_inventories.put(player.getUniqueId(), player.getInventory().getContents());
        player.getInventory().clear();
        player.updateInventory();
    }

    public void restoreInventory(Player player) {
        player.getInventory().clear();
        final ItemStack[] old = saved_inventories.get(player.getUniqueId());
        player.getInventory().setContents(old);
        player.updateInventory();
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<UUID, Integer> getFails() {
        return fails;
    }

    public int getFails(Player player) {
        return fails.get(player.getUniqueId());
    }

    public ArrayList<UUID> getSavedHiddenPlayers(UUID uuid) {
        return saved_hidden_players.get(uuid);
    }
}
