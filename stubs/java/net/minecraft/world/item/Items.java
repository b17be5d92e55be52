// Stand-in for Minecraft (host): the vanilla items named here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Holds only two items in a plain map, not Minecraft's item registry.
     */
    public static final Map<ResourceLocation, Item> VANILLA = new LinkedHashMap<>();
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item f_42398_ = reg("stick", new Item(new Item.Properties()));

    private Items() {}

    private static Item reg(String name, Item item) {
        VANILLA.put(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
        return item;
    }
}
