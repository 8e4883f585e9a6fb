/*
 * Keeps a static list of pending player-versus-player challenges, each naming an arena, a
 * challenger and an opponent. createChallenge drops expired entries, rejects a second challenge
 * between the same pair, lets GameManager check the arena and players, then stores and announces
 * the challenge. Accepting or declining finds the opponent's first unexpired challenge, then
 * starts a game through GameManager or just notifies the challenger, and finally removes the
 * entry.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.entity.Player;

public class ChallengeManager {

    private static final List<PendingChallenge> pending_challenges = new ArrayList<>();

    public static void createChallenge(BlockyJumpArena arena, Player challenger, Player opponent) throws BlockyJumpException {

        // Expired challenges no longer count below.
        pending_challenges.removeIf(PendingChallenge::isExpired);

        // Only the same challenger and opponent pair counts as a duplicate; several challengers
        // may challenge one opponent.
        for (PendingChallenge pending : pending_challenges) {
            if (pending.getChallenger().equals(challenger) && pending.getOpponent().equals(opponent)) {
                throw new BlockyJumpException(MSG.CHALLENGE_ALREADY_CHALLENGED.toString());
            }
        }

        GameManager.checkForChallenge(arena, challenger, opponent);

        pending_challenges.add(new PendingChallenge(arena, challenger, opponent));

        Util.msg(opponent, MSG.CHALLENGE_CHALLENGED.toString().replace("%p%", challenger.getName()).replace("%a%", arena.getName()));
        Util.msg(opponent, MSG.CHALLENGE_OPTIONS);

        Util.msg(challenger, MSG.CHALLENGE_SENT);
    }

    /**
     * The game is prepared before the entry is removed; if prepareChallengeGame throws, the
     * challenge stays pending.
     */
    public static void acceptPendingChallenge(Player player) throws BlockyJumpException {

        PendingChallenge challenge = getPlayerPendingChallenge(player);

        BlockyJumpArena arena = challenge.getArena();
        Player challenger = challenge.getChallenger();

        GameManager.prepareChallengeGame(arena, challenger, player);

        Util.msg(challenge.getChallenger(), MSG.CHALLENGE_PLAYER_ACCEPTED.toString().replace("%p%", player.getName()));
        Util.msg(player, MSG.CHALLENGE_ACCEPTED);

        pending_challenges.remove(challenge);
    }

    public static void declinePendingChallenge(Player player) throws BlockyJumpException {

        PendingChallenge challenge = getPlayerPendingChallenge(player);

        Util.msg(challenge.getChallenger(), MSG.CHALLENGE_PLAYER_DECLINED.toString().replace("%p%", player.getName()));
        Util.msg(player, MSG.CHALLENGE_DECLINED);

        pending_challenges.remove(challenge);
    }

    /**
     * Goes through challenges in insertion order, dropping expired ones through the iterator, and
     * returns the oldest live one where this player is the opponent. Stops at the first match, so
     * expired entries after it remain, and it throws if none is found.
     */
    private static PendingChallenge getPlayerPendingChallenge(Player player) throws BlockyJumpException {

        PendingChallenge challenge = null;
        for (ListIterator<PendingChallenge> iterator = pending_challenges.listIterator(); iterator.hasNext(); ) {

            PendingChallenge pending = iterator.next();

            if (pending.isExpired()) {
                iterator.remove();
            } else {
                if (pending.getOpponent().equals(player)) {
                    challenge = pending;
                    break;
                }
            }
        }
        if (challenge == null) {
            throw new BlockyJumpException(MSG.CHALLENGE_NO_CHALLENGES.toString());
        } else {
            return challenge;
        }
    }

}
