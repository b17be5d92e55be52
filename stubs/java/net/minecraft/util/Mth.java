// Stand-in for Minecraft (host): math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14189_(float delta, float start, float end) { return start + delta * (end - start); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
