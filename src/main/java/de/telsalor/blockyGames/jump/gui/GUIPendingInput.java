package de.telsalor.blockyGames.jump.gui;

/**
 * Kinds of typed value a player's GUIStorage can wait for.
 */
public enum GUIPendingInput {

  NEW_ARENA_NAME,
  COOLDOWN_LENGTH,
  MAX_TIME_LENGTH,
  MAX_FAILS_AMOUNT,
  REWARD_COMMAND

}
