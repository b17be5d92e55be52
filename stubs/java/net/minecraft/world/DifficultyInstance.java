// Stand-in for Minecraft (host): local difficulty (plain: normal).
package net.minecraft.world;

public class DifficultyInstance {
    public float getEffectiveDifficulty() { return 2.0F; }
}
