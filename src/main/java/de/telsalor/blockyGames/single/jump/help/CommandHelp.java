/*
 * Describes one node of a command help tree: either a named subcommand token or a list of
 * parameters that follows its parent. Every constructor links the new node into its parent's
 * children and appends it to the shared HelpManager.cmds registry. A node can therefore be found
 * by lookups as soon as it is built.
 */
package de.telsalor.blockyGames.single.jump.help;

import java.util.ArrayList;
import java.util.List;

public class CommandHelp {

	/**
	 * Token that HelpManager.getCommand matches case-insensitively; it stays null on parameter
	 * nodes, so a typed token never matches them.
	 */
	public String arg;
	/**
	 * Decides whether the node appears in paged help listings; parameter nodes are always
	 * runnable.
	 */
	public boolean runnable;
	public CommandHelp parent;
	public List<CommandHelp> children = new ArrayList<>();
	public String[] parameters;
	/**
	 * True only for nodes built by the parameter constructor, which render as <param> placeholders
	 * instead of arg.
	 */
	public boolean input;
	public String description;
	public String permission;



	public CommandHelp(String p_arg, boolean p_runnable, CommandHelp p_parent, String p_description, String p_permission){
		this.arg = p_arg;
		this.runnable = p_runnable;
		this.parent = p_parent;
		if(this.parent != null) {
			this.parent.children.add(this);
		}
		this.input = false;
		this.description = p_description;
		this.permission = p_permission;
		HelpManager.cmds.add(this);
	}

	public CommandHelp(String p_arg, boolean p_runnable, CommandHelp p_parent, String p_permission){
		this(p_arg, p_runnable, p_parent, null, p_permission);
	}

	public CommandHelp(String p_arg, boolean p_runnable, String p_description, String p_permission){
		this(p_arg, p_runnable, null, p_description, p_permission);
	}

	public CommandHelp(String p_arg, boolean p_runnable, String p_permission){
		this(p_arg, p_runnable, null, null, p_permission);
	}

	/**
	 * Builds a parameter node: arg stays null, and both runnable and input are forced true.
	 */
	public CommandHelp(CommandHelp p_parent, String[] p_parameters, String p_description, String p_permission){
		this.runnable = true;
		this.parent = p_parent;
		if(this.parent != null) {
			this.parent.children.add(this);
		}
		this.parameters = p_parameters;
		this.input = true;
		this.description = p_description;
		this.permission = p_permission;
		HelpManager.cmds.add(this);
	}
}
