// Replacement for the base mod: render layer drawing the main-hand item of a GeckoLib entity (third-person right hand).
package com.cynetec.kimetsunoyaibamultiplayer.entities.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoSwordDisplayLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    public GeoSwordDisplayLayer(GeoRenderer<T> renderer) { super(renderer); }

    @Override
    public void render(PoseStack poseStack, T animatable, MultiBufferSource buffers, float partialTick, int light, int overlay) {
        LayerItems.draw(animatable, animatable.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, buffers, light, overlay);
    }
}
