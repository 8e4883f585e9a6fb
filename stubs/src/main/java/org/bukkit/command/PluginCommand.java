// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) { super(name); this.owner = owner; }
    public Plugin getPlugin() { return owner; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor e) { executor = e; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter c) { completer = c; }

    @Override public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit throws CommandException here and wraps executor failures in one; this stub does
        // neither.
        if (!owner.isEnabled())
            throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owner.getDescription().getFullName() + " - plugin is disabled.");
        if (getPermission() != null && !sender.hasPermission(getPermission())) {
            sender.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        CommandExecutor e = executor != null ? executor : owner;
        boolean ok = e.onCommand(sender, this, label, args);
        if (!ok && !getUsage().isEmpty())
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        return ok;
    }

    @Override public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter c = completer != null ? completer : executor instanceof TabCompleter t ? t : owner;
        // A null result gives an empty list; Bukkit then tries the executor, then player names.
        List<String> out = c.onTabComplete(sender, this, alias, args);
        return out == null ? new ArrayList<>() : out;
    }
}
