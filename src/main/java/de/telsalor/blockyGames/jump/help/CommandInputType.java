package de.telsalor.blockyGames.jump.help;

/**
 * Decides what tab completion suggests for an input argument slot.
 */
public enum CommandInputType {
	
	//Kind of value a command argument expects from the user
	ARENA, PLAYER, CUSTOM

}
