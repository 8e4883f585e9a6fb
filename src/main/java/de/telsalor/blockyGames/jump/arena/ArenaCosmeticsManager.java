package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;

import java.util.ArrayList;
import java.util.UUID;

/**
 * manages the cosmetics in an arena (arena portal and arena hologram)
 * because they have to interact with each other
 */
public class ArenaCosmeticsManager extends AbstractInstanceReceiver {

    /**
     * A list, so a uuid may be stored more than once. Registering twice needs two unregisters.
     */
    private final ArrayList<UUID> stand_uuids;

    public ArenaCosmeticsManager(BlockyJumpMain instance) {
        super(instance);
        stand_uuids = new ArrayList<>();
    }

    /**
     * marks the uuid as used at runtime
     * @param uuid the uuid of the armor stand
     */
    public void registerUsedStand(UUID uuid){
        stand_uuids.add(uuid);
    }

    /**
     * unmarks the uuid
     * @param uuid the uuid of the armor stand
     */
    public void unregisterUsedStand(UUID uuid){
        // Removes only the first occurrence. An unknown uuid is ignored.
        stand_uuids.remove(uuid);
    }

    /**
     * checks if a armor stand with the given uuid is in the used uuid list
     * @param uuid the uuid
     * @return true or false
     */
    public boolean isStandUsed(UUID uuid){
        return stand_uuids.contains(uuid);
    }

}
