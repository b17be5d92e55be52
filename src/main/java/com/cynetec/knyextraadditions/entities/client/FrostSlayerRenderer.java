/*
 * Draws FrostSlayerEntity with GeckoLib from an anonymous GeoModel whose three getters ignore
 * their entity argument and return fixed locations. Every frost slayer therefore uses
 * geo/frost_slayer.geo.json and textures/entity/frost_slayer.png and plays the shared biped
 * animation file, with three render layers from the base mod stacked on top.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoArmorLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoEquipmentLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoSwordDisplayLayer;
import com.cynetec.knyextraadditions.entities.FrostSlayerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FrostSlayerRenderer extends GeoEntityRenderer<FrostSlayerEntity> {
    public FrostSlayerRenderer(EntityRendererProvider.Context ctx) {
        // Model and texture in this mod's namespace; the biped animations come from the base mod.
        super(ctx, new GeoModel<FrostSlayerEntity>() {
            @Override
            public ResourceLocation getModelResource(FrostSlayerEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/frost_slayer.geo.json");
            }
            @Override
            public ResourceLocation getTextureResource(FrostSlayerEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/frost_slayer.png");
            }
            @Override
            public ResourceLocation getAnimationResource(FrostSlayerEntity e) {
                // Shared with the other slayer renderers, so this model's bone names must match
                // the ones that animation file drives.
                return ResourceLocation.fromNamespaceAndPath("kimetsunoyaiba", "animations/biped.animation.json");
            }
        });
        // Each layer is built around this renderer, and GeckoLib runs layers in the order they are
        // added, so GeoArmorLayer runs first and GeoSwordDisplayLayer last.
        addRenderLayer(new GeoArmorLayer(this));
        addRenderLayer(new GeoEquipmentLayer(this));
        addRenderLayer(new GeoSwordDisplayLayer(this));
    }
}
