// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

public enum Particle { CRIT, PORTAL, TOTEM, VILLAGER_HAPPY, FLAME, REDSTONE, HEART, CLOUD, SMOKE_NORMAL, FIREWORKS_SPARK }
