/*
 * Describes one node of a command-help tree: either a named subcommand segment or, via the
 * parameter constructor, an input form that lists parameter names. Every constructor links the
 * node into its parent's children and appends it to the shared LegacyHelpManager.cmds list, so a
 * node is visible to help lookups as soon as it is built, in creation order.
 */
package de.telsalor.blockyGames.jump.legacy;

import java.util.ArrayList;
import java.util.List;

public class LegacyCommandHelp {

	//command argument; runnable; parent command; description; permission
	//parent command; parameters; description; permission (input command)
    
    public String arg;
    public boolean runnable;
    public LegacyCommandHelp parent;
    public List<LegacyCommandHelp> children = new ArrayList<>();
    /**
     * Set only by the input constructor; null on named nodes.
     */
    public String[] parameters;
    public boolean input;
    public String description;
    public String permission;
    
    public LegacyCommandHelp(String cmdArg, boolean cmdRunnable, LegacyCommandHelp cmdParent, String cmdDescription, String cmdPermission) {
    	this.arg = cmdArg;
    	this.runnable = cmdRunnable;
    	this.parent = cmdParent;
    	if(this.parent != null) {
        	this.parent.children.add(this);
    	}
    	this.input = false;
    	this.description = cmdDescription;
    	this.permission = cmdPermission;
    	LegacyHelpManager.cmds.add(this);
    }
    
    public LegacyCommandHelp(String cmdArg, boolean cmdRunnable, LegacyCommandHelp cmdParent, String cmdPermission) {
    	this(cmdArg, cmdRunnable, cmdParent, null, cmdPermission);
    }
    
    public LegacyCommandHelp(String cmdArg, boolean cmdRunnable, String cmdDescription, String cmdPermission) {
    	this(cmdArg, cmdRunnable, null, cmdDescription, cmdPermission);
    }
    
    public LegacyCommandHelp(String cmdArg, boolean cmdRunnable, String cmdPermission) {
    	this(cmdArg, cmdRunnable, null, null, cmdPermission);
    }

    /**
     * Builds an input node: arg stays null and runnable is forced true, so it is listed on help
     * pages but getCommand never descends into it.
     */
    public LegacyCommandHelp(LegacyCommandHelp cmdParent, String[] cmdParameters, String cmdDescription, String cmdPermission) {
    	this.runnable = true;
    	this.parent = cmdParent;
    	if(this.parent != null) {
        	this.parent.children.add(this);
    	}
    	this.parameters = cmdParameters;
    	this.input = true;
    	this.description = cmdDescription;
    	this.permission = cmdPermission;
    	LegacyHelpManager.cmds.add(this);
    }

}
