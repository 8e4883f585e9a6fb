// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }
    private final List<Color> colors;
    private final boolean flicker, trail;
    private final Type type;

    private FireworkEffect(List<Color> colors, boolean flicker, boolean trail, Type type) {
        this.colors = colors; this.flicker = flicker; this.trail = trail; this.type = type;
    }
    public static Builder builder() { return new Builder(); }
    /**
     * Hands out the effect's own mutable list, where Bukkit returns an immutable one.
     */
    public List<Color> getColors() { return colors; }
    public boolean hasFlicker() { return flicker; }
    public boolean hasTrail() { return trail; }
    public Type getType() { return type; }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker, trail;
        private Type type = Type.BALL;
        public Builder withColor(Color c) { colors.add(c); return this; }
        public Builder flicker(boolean f) { flicker = f; return this; }
        public Builder trail(boolean t) { trail = t; return this; }
        public Builder with(Type t) { type = t; return this; }
        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect needs a colour");
            return new FireworkEffect(new ArrayList<>(colors), flicker, trail, type);
        }
    }
}
