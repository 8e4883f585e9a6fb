/*
 * Declares the start and end steps that an edit mode provides.
 */
package de.telsalor.blockyGames.jump.arena;

public interface EditMode {

    void start();
    void end();

}
