// Stand-in for Minecraft (host): data shared by a group spawn.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
