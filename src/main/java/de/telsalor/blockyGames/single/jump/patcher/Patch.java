/*
 * Contract for a schema change tagged with the version it belongs to.
 */
package de.telsalor.blockyGames.single.jump.patcher;

public interface Patch {
    
    public double getVersion();
    
    public boolean patchChanges();
}
