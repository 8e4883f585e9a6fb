/*
 * Lists the actions a material can trigger in an action set.
 */
package de.telsalor.blockyGames.jump.arena;

public enum ActionSetAction {
    WIN, CHECKPOINT, LAUNCH, SPEED, NO_SPRINT, NO_JUMP, FAIL
}
