// Replacement for the base mod: render layer drawing a GeckoLib entity's worn armour pieces (plain: each drawn as its item).
package com.cynetec.kimetsunoyaibamultiplayer.entities.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoArmorLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public GeoArmorLayer(GeoRenderer<T> renderer) { super(renderer); }

    @Override
    public void render(PoseStack poseStack, T animatable, MultiBufferSource buffers, float partialTick, int light, int overlay) {
        for (EquipmentSlot slot : ARMOR) {
            ItemDisplayContext context = slot == EquipmentSlot.HEAD ? ItemDisplayContext.HEAD : ItemDisplayContext.NONE;
            LayerItems.draw(animatable, animatable.getItemBySlot(slot), context, poseStack, buffers, light, overlay);
        }
    }
}
