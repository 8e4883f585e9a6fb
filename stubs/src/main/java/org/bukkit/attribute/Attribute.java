// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.attribute;

public enum Attribute { GENERIC_MAX_HEALTH }
