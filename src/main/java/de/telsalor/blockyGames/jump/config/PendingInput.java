/*
 * Constants that PendingInputManager stores per UUID to mark which input is pending.
 */
package de.telsalor.blockyGames.jump.config;

public enum PendingInput {
    ARENA_NEW_NAME,
    ARENA_COOLDOWN_LENGTH,
    ARENA_MAX_TIME_LENGTH,
    ARENA_MAX_FAILS_AMOUNT,
    ARENA_REWARD_COMMAND,
    ACTIONSET_ASSIGN_ACTIONS
}
