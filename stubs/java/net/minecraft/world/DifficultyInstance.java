// Stand-in for Minecraft (host): local difficulty (plain: normal).
package net.minecraft.world;

public class DifficultyInstance {
}
