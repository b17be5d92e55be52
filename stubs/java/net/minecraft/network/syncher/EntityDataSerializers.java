// Stand-in for Minecraft (host): synced value types.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

/**
 * Markers only; nothing is ever written or read.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {};
    private EntityDataSerializers() {}
}
