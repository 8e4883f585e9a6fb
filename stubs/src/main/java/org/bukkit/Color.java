// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color(0xFFFFFF), SILVER = new Color(0xC0C0C0), GRAY = new Color(0x808080),
        BLACK = new Color(0), RED = new Color(0xFF0000), MAROON = new Color(0x800000), YELLOW = new Color(0xFFFF00),
        OLIVE = new Color(0x808000), LIME = new Color(0x00FF00), GREEN = new Color(0x008000), AQUA = new Color(0x00FFFF),
        TEAL = new Color(0x008080), BLUE = new Color(0x0000FF), NAVY = new Color(0x000080), FUCHSIA = new Color(0xFF00FF),
        PURPLE = new Color(0x800080), ORANGE = new Color(0xFFA500);
    private final int rgb;
    private Color(int rgb) { this.rgb = rgb; }
    /**
     * Bits above the lowest 24 are masked off here; Bukkit's fromRGB rejects them with
     * IllegalArgumentException.
     */
    public static Color fromRGB(int rgb) { return new Color(rgb & 0xFFFFFF); }
    public int asRGB() { return rgb; }
    @Override public boolean equals(Object o) { return o instanceof Color c && c.rgb == rgb; }
    @Override public int hashCode() { return rgb; }
    @Override public String toString() { return String.format("Color#%06X", rgb); }
}
