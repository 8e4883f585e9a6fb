// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, OAK_PLANKS, GLASS, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, IRON_BLOCK, REDSTONE_BLOCK,
    LAPIS_BLOCK, SLIME_BLOCK, ICE, PACKED_ICE, SOUL_SAND, SPONGE, WATER, LAVA, OAK_SIGN, OAK_WALL_SIGN, SIGN, WALL_SIGN,
    BOOKSHELF, COMMAND_BLOCK, QUARTZ_PILLAR, TNT, REDSTONE_TORCH, TRIPWIRE_HOOK, GRAY_STAINED_GLASS_PANE, LIME_BANNER,
    RED_BANNER, LIME_BED, RED_BED, PLAYER_HEAD, SUNFLOWER, ARROW, BARRIER, BLAZE_POWDER, BLAZE_ROD, BOOK, COMPASS, DIAMOND,
    EMERALD, ENDER_PEARL, GOLDEN_AXE, GOLD_INGOT, IRON_INGOT, LAVA_BUCKET, WATER_BUCKET, PAPER, STICK, TOTEM_OF_UNDYING,
    FIREWORK_ROCKET;

    public static Material matchMaterial(String name) {
        // A null name gives null here and hyphens become underscores; Bukkit throws on a null name
        // and drops hyphens.
        if (name == null) return null;
        String n = name.trim().toUpperCase(Locale.ROOT).replaceAll("^MINECRAFT:", "").replaceAll("[\\s-]+", "_");
        try { return valueOf(n); } catch (IllegalArgumentException e) { return null; }
    }
}
