/*
 * Contract for one database migration: getVersion gives the release it belongs to, and
 * patchChanges applies the change and returns true on success.
 */
package de.telsalor.blockyGames.single.jump.update;

public interface Patch {

    String getVersion();
    boolean patchChanges();
}
