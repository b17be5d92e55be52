// Stand-in for Forge (host): client-side item hooks an item hands out from initializeClient (here: its custom renderer).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** The extensions the item's initializeClient gave (kept by the Item), else DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return item.getRenderPropertiesInternal() instanceof IClientItemExtensions e ? e : DEFAULT;
    }

    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    /** The renderer for items whose model asks for a custom one; by default the game's shared plain renderer. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return Shared.RENDERER; }

    final class Shared {
        static final BlockEntityWithoutLevelRenderer RENDERER = new BlockEntityWithoutLevelRenderer();

        private Shared() {}
    }
}
