/*
 * Holds one named action set, a map from material to the action it triggers. A flag decides
 * whether setActions also rewrites this set's section in the shared action set file. The manager
 * clears the flag while loading from that file, so loading does not write back.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class ActionSet {
    private final ActionSetManager manager = BlockyJumpMain.getInstance().getActionSetManager();
    private final String name;
    private final HashMap<Material, ActionSetAction> actions;
    /**
     * Starts false, so a newly built set stays memory-only until initialise is called.
     */
    private boolean config;

    public ActionSet(String name) {
        this.name = name;
        actions = new HashMap<>();
        config = false;
    }

    public String getName() {
        return name;
    }

    public void setActions(HashMap<Material, ActionSetAction> new_actions) {
        if (config) {
            FileConfiguration cfg = manager.getActionSetConfigFileConfiguration();
            // Clearing the whole section first drops materials missing from the new map; for
            // example, old WATER and LAVA with new WATER leaves only WATER on disk.
            cfg.set(name, null); // Delete old config
            for (Map.Entry<Material, ActionSetAction> action : new_actions.entrySet()) {
                cfg.set(name + "." + action.getKey(), action.getValue().toString());
            }
            try {
                cfg.save(manager.getActionSetConfigFile());
            } catch (IOException e) {
                Util.log(MSG.CONFIG_ACTIONSET_FAILED);
                e.printStackTrace();
            }
        }
        actions.clear();
        actions.putAll(new_actions);
    }

    public HashMap<Material, ActionSetAction> getActions() {
        return actions;
    }

    public void initialise() {
        config = true;
    }

    public void deInitialise() {
        config = false;
    }
}
