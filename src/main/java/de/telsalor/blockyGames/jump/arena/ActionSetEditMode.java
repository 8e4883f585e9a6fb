/*
 * Lets a player edit an action set through their inventory and chat. start saves the player's
 * inventory and hands out the edit emerald plus one item per current mapping, each tagged with its
 * action. assignment reads the inventory back: tagged items keep their action and untagged items
 * queue their material with no action. It then restores the saved inventory. sendNextAssignment
 * and assignActionInput then loop, prompting in chat for one queued material at a time. When none
 * are left, end writes the result into the set.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.addons.NBTEditor;
import de.telsalor.blockyGames.jump.config.PendingInput;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.InventoryTools;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ActionSetEditMode implements EditMode {
    private final EditModeManager manager = BlockyJumpMain.getInstance().getEditModeManager();
    private final Player player;
    private final ActionSet set;
    /**
     * Insertion-ordered, so materials are prompted in the order their items were found. A null
     * value marks a material still waiting for an action.
     */
    private final LinkedHashMap<Material, ActionSetAction> assignments;

    public ActionSetEditMode(Player player, ActionSet set) {
        this.player = player;
        this.set = set;
        assignments = new LinkedHashMap<>();
    }

    @Override
    public void start() {
        // Register player
        manager.registerPlayer(player, this);

        // Save and clear player inventory
        manager.saveInventory(player);

        // Add Edit Mode Emerald
        player.getInventory().addItem(InventoryTools.getEditModeEmerald());

        // Add all current assignments to inv
        player.updateInventory();
        // Each mapping becomes an item carrying its action name under the NBT key, so assignment
        // can recover the action from the item later.
        for (Map.Entry<Material, ActionSetAction> entry : set.getActions().entrySet()) {
            ItemStack item = materialToItemStack(entry.getKey());
            item = NBTEditor.set(item, entry.getValue().name(), "bgj_actionset_action");
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + Util.formatCaps(entry.getValue().name()));
            item.setItemMeta(meta);
            player.getInventory().addItem(item);
        }

        // Send infos
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_1);
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_2, false);
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_3, false);
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_4, false);
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_5, false);
    }

    public void assignment() {
        PlayerInventory inv = player.getInventory();

        // Collect actions and remove
        for (ItemStack is : inv.getContents()) {
            // The emerald is taken out so it is not read as a material to assign.
            if (is != null && is.equals(InventoryTools.getEditModeEmerald())) {
                inv.remove(is);
            }
            // Tagged items already carry an action. Removing them keeps the second pass from
            // seeing them again.
            if (is != null && NBTEditor.contains(is, "bgj_actionset_action")) {
                assignments.put(itemStackToMaterial(is), ActionSetAction.valueOf(NBTEditor.getString(is, "bgj_actionset_action")));
                inv.remove(is);
            }
        }

        // Add rest of inv
        for (ItemStack is : inv.getContents()) {
            // Each remaining untagged item queues its material with a null action. If that
            // material was also collected from a tagged item, the null overwrites its action and
            // the player is asked again.
            if (is != null) {
                assignments.put(itemStackToMaterial(is), null);
            }
        }

        // Clear inv and restore afterwards
        manager.restoreInventory(player);

        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_ASSIGN);

        sendNextAssignment();
    }

    @Override
    public void end() {
        // When reached from sendNextAssignment, no entry is null at this point.
        set.setActions(assignments);
        manager.unregisterPlayer(player);
    }

    /**
     * Returns the first material in insertion order whose action is still null, or null once every
     * entry has one.
     */
    private Material getNextAssignment() {
        Material next = null;
        for (Map.Entry<Material, ActionSetAction> entry : assignments.entrySet()) {
            if (entry.getValue() == null) {
                next = entry.getKey();
                break;
            }
        }
        return next;
    }

    private void sendNextAssignment() {
        Material next = getNextAssignment();

        if (next == null) {
            Util.msg(player, MSG.EDIT_MODE_ACTIONSET_DONE);
            end();
            return;
        }

        ActionSetAction[] actions = ActionSetAction.values();
        StringBuilder options = new StringBuilder();
        for (ActionSetAction action : actions) {
            options.append(ChatColor.AQUA).append(Util.formatCaps(action.name())).append(ChatColor.GRAY).append(", ");
        }
        // Drops the trailing ", " left after the last option.
        options.delete(options.length() - 2, options.length());

        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_ENTER_ACTION.toString().replace("%m%", Util.formatCaps(next.name())), false);
        Util.msg(player, MSG.EDIT_MODE_ACTIONSET_ENTER_OPTIONS.toString().replace("%o%", options.toString()), false);

        // Each prompt registers the pending input again.
        BlockyJumpMain.getInstance().getPendingInputManager().registerPendingInput(
                player.getUniqueId(),
                PendingInput.ACTIONSET_ASSIGN_ACTIONS
        );
    }

    /**
     * Parses the reply with spaces read as underscores and case ignored, so "no jump" selects
     * NO_JUMP. An unknown name reports an error and repeats the same prompt, since that material
     * stays unassigned.
     */
    public void assignActionInput(String input) {
        Material next = getNextAssignment();
        ActionSetAction action;
        try {
            action = ActionSetAction.valueOf(input.replace(' ', '_').toUpperCase());
        } catch (Exception e) {
            Util.msg(player, MSG.EDIT_MODE_ACTIONSET_ACTION_NOT_FOUND);
            sendNextAssignment();
            return;
        }
        assignments.put(next, action);
        Util.msg(player,
                MSG.EDIT_MODE_ACTIONSET_ASSIGNED
                        .toString().replace("%a%", Util.formatCaps(action.name()))
                        .replace("%m%", Util.formatCaps(next.name()))
        );
        sendNextAssignment();
    }

    /**
     * WATER and LAVA are block materials, so they are shown as buckets. itemStackToMaterial
     * reverses this: LAVA -> LAVA_BUCKET -> LAVA.
     */
    public ItemStack materialToItemStack(Material material) {
        if (material == Material.WATER) return new ItemStack(Material.WATER_BUCKET);
        if (material == Material.LAVA) return new ItemStack(Material.LAVA_BUCKET);
        return new ItemStack(material);
    }

    public Material itemStackToMaterial(ItemStack item) {
        if (item.getType() == Material.WATER_BUCKET) return Material.WATER;
        if (item.getType() == Material.LAVA_BUCKET) return Material.LAVA;
        return item.getType();
    }

    public ActionSet getActionSet() {
        return set;
    }
}
