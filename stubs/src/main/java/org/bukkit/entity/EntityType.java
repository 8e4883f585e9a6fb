// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.entity;

public enum EntityType { ARMOR_STAND, FIREWORK, DROPPED_ITEM, PLAYER }
