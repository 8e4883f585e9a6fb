/*
 * Keeps every action set in memory, mirrored to action_sets.yml in the plugin's folder. Each
 * top-level key there is a set name, and each entry below it maps a material name to an action
 * name. prepareActionSetConfig first makes sure a default set exists and then loads all sets. Each
 * change reloads the file from disk, edits it and saves it back, and updates memory only after the
 * save works.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ActionSetManager extends AbstractInstanceReceiver {
    /**
     * Sets keyed by name; readConfig keeps this in line with the file's top-level keys.
     */
    private final HashMap<String, ActionSet> action_sets = new HashMap<>();

    public ActionSetManager(BlockyJumpMain instance) {
        super(instance);
    }

    public void prepareActionSetConfig() {
        setStandardActionSetConfig();
        readConfig();

        Util.log(MSG.CONFIG_ACTIONSET_READY);
    }

    public File getActionSetConfigFile() {
        return new File("plugins/" + instance.getDescription().getName(), "action_sets.yml");
    }

    /**
     * Loads a fresh copy from disk on each call, so changes to a returned copy are lost unless it
     * is saved.
     */
    public FileConfiguration getActionSetConfigFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getActionSetConfigFile());
    }

    public void setStandardActionSetConfig() {
        FileConfiguration cfg = getActionSetConfigFileConfiguration();

        // If there is no actionSet config file, create one
        if (!getActionSetConfigFile().exists()) {
            // With no file, the loaded configuration is empty; copyDefaults makes the defaults
            // added below part of the saved output.
            cfg.options().copyDefaults(true);

            cfg.addDefault("default." + Material.WATER, ActionSetAction.FAIL.toString());
            cfg.addDefault("default." + Material.LAVA, ActionSetAction.FAIL.toString());
            cfg.addDefault("default." + Material.GOLD_BLOCK, ActionSetAction.CHECKPOINT.toString());
            cfg.addDefault("default." + Material.DIAMOND_BLOCK, ActionSetAction.WIN.toString());

            // Save file
            try {
                cfg.save(getActionSetConfigFile());
            } catch (IOException e) {
                Util.log(MSG.CONFIG_ACTIONSET_FAILED);
                e.printStackTrace();
            }

            // A new file already holds the default set, so the check below is skipped.
            return;
        }

        // If default action set is not set
        if (!cfg.isSet("default")) {
            cfg.set("default." + Material.WATER, ActionSetAction.FAIL.toString());
            cfg.set("default." + Material.LAVA, ActionSetAction.FAIL.toString());
            cfg.set("default." + Material.GOLD_BLOCK, ActionSetAction.CHECKPOINT.toString());
            cfg.set("default." + Material.DIAMOND_BLOCK, ActionSetAction.WIN.toString());

            // Save file
            try {
                cfg.save(getActionSetConfigFile());
            } catch (IOException e) {
                Util.log(MSG.CONFIG_ACTIONSET_FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a name already loaded or when saving fails. The set joins the map only
     * after its empty section is on disk. It is initialised so its later edits are saved.
     */
    public boolean addActionSet(String name) {
        if (action_sets.containsKey(name)) return false;

        FileConfiguration cfg = getActionSetConfigFileConfiguration();
        cfg.createSection(name);

        try {
            cfg.save(getActionSetConfigFile());

            ActionSet set = new ActionSet(name);
            set.initialise();
            action_sets.put(name, set);

            return true;
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ACTIONSET_FAILED);
            e.printStackTrace();
            return false;
        }
    }

    public boolean removeActionSet(String name) {
        if (!action_sets.containsKey(name)) return false;
        // The default set cannot be removed here.
        if (name.equals("default")) return false;

        FileConfiguration cfg = getActionSetConfigFileConfiguration();
        cfg.set(name, null);

        try {
            cfg.save(getActionSetConfigFile());
            action_sets.remove(name);
            return true;
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ACTIONSET_FAILED);
            e.printStackTrace();
            return false;
        }
    }

    public void readConfig() {
        // Snapshot of the names known before this read; names no longer in the file are dropped at
        // the end.
        Set<String> current_keys = new HashSet<>(action_sets.keySet());
        ArrayList<String> new_keys = new ArrayList<>();

        FileConfiguration cfg = getActionSetConfigFileConfiguration();
        for (String set_name : cfg.getKeys(false)) {
            new_keys.add(set_name); // Still exists
            HashMap<Material, ActionSetAction> actions = new HashMap<>();
            ActionSet set;
            // Existing objects are reused, so code holding a reference sees the reloaded actions.
            // deInitialise keeps setActions from writing back into the file being read.
            if (action_sets.containsKey(set_name)) {
                set = action_sets.get(set_name);
                set.deInitialise();
            } else {
                set = new ActionSet(set_name);
                action_sets.put(set_name, set);
            }
            for (String material_name : cfg.getConfigurationSection(set_name).getKeys(false)) {
                // Get material
                Material material;
                // An unknown material or action name is logged and only that entry is skipped.
                try { material = Material.valueOf(material_name); }
                catch (Exception e) {
                    Util.log(MSG.CONFIG_ACTIONSET_FAILED);
                    continue;
                }
                // Get action
                ActionSetAction action;
                try { action = ActionSetAction.valueOf(cfg.getString(set_name + "." + material_name)); }
                catch (Exception e) {
                    Util.log(MSG.CONFIG_ACTIONSET_FAILED);
                    continue;
                }
                actions.put(material, action);
            }
            set.setActions(actions);
            // From here on, edits to this set are written to the file.
            set.initialise();
        }

        // Remove deleted
        for (String key : current_keys) {
            if (!new_keys.contains(key)) action_sets.remove(key);
        }
    }

    public ActionSet getActionSet(String name) {
        // Returns null for an unknown name.
        return action_sets.getOrDefault(name, null);
    }

    public ArrayList<String> getActionSetNames() {
        // A copy, so callers cannot change the map's keys through it.
        return new ArrayList<>(action_sets.keySet());
    }
}
