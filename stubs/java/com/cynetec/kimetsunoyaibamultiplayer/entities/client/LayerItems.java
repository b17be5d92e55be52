// Replacement for the base mod: how its render layers draw an item stack for the entity being drawn.
package com.cynetec.kimetsunoyaibamultiplayer.entities.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.EntityRenderContext;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

final class LayerItems {
    private LayerItems() {}

    /** Through the item's own IClientItemExtensions renderer when it has one, else the item renderer; EntityRenderContext holds the entity meanwhile. */
    static void draw(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers,
                     int light, int overlay) {
        if (stack == null || stack.isEmpty()) return;
        EntityRenderContext.setCurrentEntity(entity);
        try {
            IClientItemExtensions ext = IClientItemExtensions.of(stack);
            if (ext != IClientItemExtensions.DEFAULT) ext.getCustomRenderer().m_108829_(stack, context, poseStack, buffers, light, overlay);
            else Minecraft.m_91087_().m_91291_().m_269128_(stack, context, light, overlay, poseStack, buffers, entity.m_9236_(), entity.m_19879_());
        } finally {
            EntityRenderContext.clear();
        }
    }
}
