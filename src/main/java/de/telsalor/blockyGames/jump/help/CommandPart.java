/*
 * Builds a tree of command arguments in which each node holds its argument text, an optional input
 * kind, its parent, a permission and an optional description. On construction a node adds itself
 * to its parent's children and registers itself with HelpManager. A parent must therefore exist
 * before its children. A node with an input type stands for a value the user types rather than a
 * literal word.
 */
package de.telsalor.blockyGames.jump.help;

import java.util.ArrayList;
import java.util.List;

public class CommandPart {
	
	private final String argument;
	private final CommandInputType input_type;
	private final CommandPart parent;
	/**
	 * Filled only by the constructors of child parts; getChildren hands out this same list.
	 */
	private final List<CommandPart> children = new ArrayList<CommandPart>();
	private final String description;
	private final String permission;
	
	public CommandPart(String arg, CommandPart parentPart, String desc, String perm) {
		this.argument = arg;
		this.input_type = null;
		this.parent = parentPart;
		// Root parts have no parent, so they are only registered and never attached.
		if (parent != null)
			parent.children.add(this);
		this.description = desc;
		this.permission = perm;
		// Registering inside the constructor means creating a part is enough to make it known to
		// HelpManager.
		HelpManager.registerCommandPart(this);
	}
	public CommandPart(String arg, CommandPart parentPart, String perm) {
		this(arg, parentPart, null, perm);
	}
	public CommandPart(String arg, String desc, String perm) {
		this(arg, null, desc, perm);
	}
	
	public CommandPart(String arg, CommandInputType inputType, CommandPart parentPart, String desc, String perm) {
		this.argument = arg;
		this.input_type = inputType;
		this.parent = parentPart;
		if (parent != null)
			parent.children.add(this);
		this.description = desc;
		this.permission = perm;
		HelpManager.registerCommandPart(this);
	}
	public CommandPart(String arg, CommandInputType inputType, CommandPart parentPart, String perm) {
		this(arg, inputType, parentPart, null, perm);
	}
	
	public String getArgument() {
		return this.argument;
	}
	
	public boolean isInput() {
		return input_type != null;
	}
	public CommandInputType getInputType() {
		return this.input_type;
	}
	
	public CommandPart getParent() {
		return this.parent;
	}
	public List<CommandPart> getChildren() {
		return this.children;
	}
	public String getDescription() {
		return this.description;
	}
	public String getPermission() {
		return this.permission;
	}
	
	/**
	 * Constructors taking no description pass null, so those parts count only as intermediate
	 * words, not as complete commands.
	 */
	public boolean isRunnable() {
		return description != null;
	}

}
