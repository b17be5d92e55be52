// Stand-in for Minecraft (host, client): draws items that have a custom (non-model) renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {}

    /**
     * Only logs; Minecraft draws built-in items such as shields and tridents here.
     */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        Minecraft.m_91087_().renderLog.add("BlockEntityWithoutLevelRenderer: item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())
                + " " + context + " (nothing to draw)");
    }
}
