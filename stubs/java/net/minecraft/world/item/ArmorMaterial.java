// Stand-in for Minecraft (host): what armour is made of.
package net.minecraft.world.item;

public interface ArmorMaterial {}
