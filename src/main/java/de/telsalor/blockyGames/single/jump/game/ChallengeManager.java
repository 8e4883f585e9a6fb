/*
 * Handles player-to-player challenges from request to answer. createChallenge rejects duplicates,
 * runs GameManager.checkForChallenge, stores a PendingChallenge and messages both players.
 * acceptPendingChallenge and declinePendingChallenge find the asking player's open challenge as
 * opponent and remove it once handled. Accepting passes the stored arena and both players to
 * GameManager.prepareChallengeGame, which repeats the same checks before the game starts.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.entity.Player;

/**
 * Holds all open challenges in one static list shared across arenas. Entries older than five
 * minutes are pruned when a challenge is created and while one is looked up for accept or decline.
 */
public class ChallengeManager {
    
    private static final List<PendingChallenge> pending_challenges = new ArrayList<>();
    
    
    /**
     * The steps run as prune, duplicate check, validation, store and notify, so a failing check
     * leaves nothing stored. The cutoff is 300000 ms, five minutes: an entry created at 1,000,000
     * is dropped once the current time passes 1,300,000.
     */
    public static void createChallenge(BlockyJumpArena arena, Player challenger, Player opponent) throws BlockyJumpException {
        
        // Entries older than five minutes have expired and no longer count as duplicates.
        pending_challenges.removeIf(pending -> pending.getTimestamp() < new Timestamp(System.currentTimeMillis()).getTime()-300000);
        
        // Duplicates are matched on the challenger and opponent pair only, not the arena.
        for (PendingChallenge pending : pending_challenges) {
            if (pending.getChallenger().equals(challenger) && pending.getOpponent().equals(opponent))
                throw new BlockyJumpException(Util.str("command.challenge.already_challenged"));
        }
        
        // Any exception here propagates before the add below, so a challenge that breaks a rule is
        // never stored.
        GameManager.checkForChallenge(arena, challenger, opponent);
        
        pending_challenges.add(new PendingChallenge(arena,challenger,opponent));
        
        Util.msg(opponent, Util.str("command.challenge.challenged").replace("%p%", challenger.getName()).replace("%a%", arena.getName()));
        Util.msg(opponent, "command.challenge.options");
        Util.msg(challenger, "command.challenge.sent");
    }
    
    
    /**
     * If prepareChallengeGame throws, for example because a player has since joined a game, the
     * method exits before the removal at its end. The challenge then stays pending until it is
     * declined or expires.
     */
    public static void acceptPendingChallenge(Player player) throws BlockyJumpException {
        PendingChallenge challenge = getPlayerPendingChallenge(player);
        
        BlockyJumpArena arena = challenge.getArena();
        Player challenger = challenge.getChallenger();
        
        GameManager.prepareChallengeGame(arena, challenger, player);
        
        Util.msg(challenge.getChallenger(), Util.str("command.challenge.player.accepted").replace("%p%", player.getName()));
        Util.msg(player, "command.challenge.accepted");
        
        // Removal comes last, after the game has been started and both players told.
        pending_challenges.remove(challenge);
    }
    
    /**
     * Declining skips all game checks and only notifies and removes.
     */
    public static void declinePendingChallenge(Player player) throws BlockyJumpException {
        PendingChallenge challenge = getPlayerPendingChallenge(player);
        
        Util.msg(challenge.getChallenger(), Util.str("command.challenge.player.declined").replace("%p%", player.getName()));
        Util.msg(player, "command.challenge.declined");
        
        pending_challenges.remove(challenge);
    }
    
    
    /**
     * Walks the list in insertion order and returns the first unexpired entry whose opponent is
     * this player, so with several challengers the oldest one is chosen. Pruning stops at that
     * match, so expired entries further on stay until a later pass. Throws if no entry matches.
     */
    private static PendingChallenge getPlayerPendingChallenge(Player player) throws BlockyJumpException {
        PendingChallenge challenge = null;
        
        // removing entries older than 5 minutes
        ListIterator<PendingChallenge> iterator = pending_challenges.listIterator();
        while (iterator.hasNext()) {
            PendingChallenge pending = iterator.next();
            
            if (pending.getTimestamp() < new Timestamp(System.currentTimeMillis()).getTime()-300000) {
                // Removing through the iterator lets the loop keep walking the same list without a
                // ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            
            if (pending.getOpponent().equals(player)) {
                challenge = pending;
                break;
            }
        }
        
        if (challenge == null)
            throw new BlockyJumpException(Util.str("command.challenge.no_challenges"));
        
        return challenge;
    }
    
}
