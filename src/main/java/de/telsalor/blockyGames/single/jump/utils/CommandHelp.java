/*
 * Builds a tree of command-help nodes. Each constructor links the new node into its parent's
 * children list and adds it to the shared static HelpManager.cmds list, so merely constructing a
 * node changes global state. The three shorter constructors delegate to the first one, passing
 * null for the parent or the description. The last constructor builds an input node that holds
 * parameter names instead of an arg and is always runnable.
 */
package de.telsalor.blockyGames.single.jump.utils;

import de.telsalor.blockyGames.single.jump.managers.HelpManager;

import java.util.ArrayList;
import java.util.List;

public class CommandHelp {

	public boolean runnable;
	public String[] parameters;
	public String description;
	public String permission;
	public String arg;
	public CommandHelp parent;
	public List<CommandHelp> children = new ArrayList<>();
	public boolean input;
	
	public CommandHelp(String arg, boolean runnable, CommandHelp parent, String description, String permission) {
		this.arg = arg;
		this.runnable = runnable;
		this.parent = parent;
		// A null parent makes this node a root, and no children entry is added anywhere.
		if (this.parent != null)
			this.parent.children.add(this);
		input = false;
		this.description = description;
		this.permission = permission;
		HelpManager.cmds.add(this);
	}
	
	public CommandHelp(String arg, boolean runnable, CommandHelp parent, String permission) {
		this(arg, runnable, parent, null, permission);
	}
	
	public CommandHelp(String arg, boolean runnable, String description, String permission) {
		this(arg, runnable, null, description, permission);
	}
	
	public CommandHelp(String arg, boolean runnable, String permission) {
		this(arg, runnable, null, null, permission);
	}
	
	/**
	 * Here arg stays null, and input set to true is what marks the node as a parameter entry
	 * instead of a literal subcommand.
	 */
	public CommandHelp(CommandHelp parent, String[] parameters, String description, String permission) {
		this.runnable = true;
		this.parent = parent;
		if (this.parent != null)
			this.parent.children.add(this);
		this.parameters = parameters;
		this.input = true;
		this.description = description;
		this.permission = permission;
		HelpManager.cmds.add(this);
	}

}
