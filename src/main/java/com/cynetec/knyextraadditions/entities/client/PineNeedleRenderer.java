/*
 * Draws the pine needle through PineNeedleModel in GeckoLib. It keeps a fixed overlay and uses its
 * own rotation, which turns the model by the entity's yaw and then its pitch.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.knyextraadditions.client.models.PineNeedleModel;
import com.cynetec.knyextraadditions.entities.PineNeedleEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PineNeedleRenderer extends GeoEntityRenderer<PineNeedleEntity> {
    public PineNeedleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PineNeedleModel());
    }
    @Override
    public int getPackedOverlay(PineNeedleEntity animatable, float u, float partialTick) {
        return OverlayTexture.f_118083_;
    }
    /**
     * Replaces the parent's rotation without calling it, so ageInTicks and rotationYaw go unused.
     * Yaw and pitch are instead computed from partialTick and the entity's own fields via
     * m_14189_.
     */
    @Override
    protected void applyRotations(PineNeedleEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        float yaw = Mth.m_14189_(partialTick, animatable.f_19859_, animatable.m_146908_());
        float pitch = Mth.m_14189_(partialTick, animatable.f_19860_, animatable.m_146909_());
        // Yaw is applied before pitch, so pitch tilts about the already-turned axis. A yaw of 30
        // gives a turn of 150.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
    }
}
