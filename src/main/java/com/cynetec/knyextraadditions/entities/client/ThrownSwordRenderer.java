/*
 * Draws a ThrownSwordEntity as its item stack instead of a model. Each frame it interpolates yaw
 * and pitch, turns the pose stack by them between a push and a pop, renders the stack in the FIXED
 * display context with the entity's light, and then calls the base renderer.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.knyextraadditions.entities.ThrownSwordEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the thrown sword's item stack, turned along its flight.
 */
public class ThrownSwordRenderer extends EntityRenderer<ThrownSwordEntity> {
    // The item is drawn from the block atlas, so the entity has no texture of its own.
    private static final ResourceLocation ATLAS = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");

    public ThrownSwordRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(ThrownSwordEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // faceMotion copies each new angle into the previous one, so both ends of this lerp are
        // usually equal and the sword turns in per-tick steps.
        float yaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14189_(partialTick, entity.f_19860_, entity.m_146909_());
        poseStack.m_85836_();
        // Yaw before pitch, as PineNeedleRenderer turns.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        Minecraft.m_91087_().m_91291_().m_269128_(entity.m_7846_(), ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, bufferSource, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        // Called after the pop, so the rotations do not apply to anything the base renderer draws.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownSwordEntity entity) {
        return ATLAS;
    }
}
