/*
 * Keeps at most one PendingInput per UUID in a HashMap; registering again for the same UUID
 * replaces the earlier value, and each entry stays until removePendingInput is called.
 */
package de.telsalor.blockyGames.jump.config;

import java.util.HashMap;
import java.util.UUID;

public class PendingInputManager {

    private final HashMap<UUID, PendingInput> pending_inputs = new HashMap<>();

    /**
     * Returns null when the UUID has no entry.
     */
    public PendingInput getPendingInput(UUID uuid) {
        return pending_inputs.get(uuid);
    }

    public boolean hasPendingInput(UUID uuid) {
        return pending_inputs.containsKey(uuid);
    }

    public void registerPendingInput(UUID uuid, PendingInput pending_input) {
        pending_inputs.put(uuid, pending_input);
    }

    public void removePendingInput(UUID uuid) {
        pending_inputs.remove(uuid);
    }

}
