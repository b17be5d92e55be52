// Replacement for the base mod: render layer drawing a GeckoLib entity's off-hand item and the sheath of its main-hand sword.
package com.cynetec.kimetsunoyaibamultiplayer.entities.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.SheathModelRenderer;
import com.cynetec.kimetsunoyaibamultiplayer.client.SwordSheathRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEquipmentLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    public GeoEquipmentLayer(GeoRenderer<T> renderer) { super(renderer); }

    @Override
    public void render(PoseStack poseStack, T animatable, MultiBufferSource buffers, float partialTick, int light, int overlay) {
        LayerItems.draw(animatable, animatable.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, poseStack, buffers, light, overlay);
        Item sheath = animatable.m_21205_().isEmpty() ? null : SwordSheathRegistry.getSheath(animatable.m_21205_().m_41720_());
        if (sheath == null) return;
        SheathModelRenderer.SheathOffsets o = SheathModelRenderer.getSheathOffsets(sheath);
        poseStack.m_85836_();
        poseStack.m_85837_(o.translateX(), o.translateY(), o.translateZ());
        poseStack.m_252781_(Axis.f_252529_.m_252977_((float) o.rotateX()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_((float) o.rotateY()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_((float) o.rotateZ()));
        poseStack.m_85841_((float) o.scale(), (float) o.scale(), (float) o.scale());
        LayerItems.draw(animatable, new ItemStack(sheath), ItemDisplayContext.NONE, poseStack, buffers, light, overlay);
        poseStack.m_85849_();
    }
}
