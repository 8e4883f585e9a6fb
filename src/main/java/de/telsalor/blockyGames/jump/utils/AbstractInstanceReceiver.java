/*
 * Gives subclasses the plugin main object, stored once by the constructor in a protected final
 * field.
 */
package de.telsalor.blockyGames.jump.utils;

import de.telsalor.blockyGames.jump.BlockyJumpMain;

public abstract class AbstractInstanceReceiver {

    protected final BlockyJumpMain instance;

    protected AbstractInstanceReceiver(BlockyJumpMain instance) {
        this.instance = instance;
    }
}
