/*
 * Renders KomorebiEntity with GeckoLib from a GeoModel whose getters return constant locations.
 * The komorebi model and texture are used for every instance, the biped animations are shared with
 * the other slayers, and three layers from the base mod are added after the model.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoArmorLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoEquipmentLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoSwordDisplayLayer;
import com.cynetec.knyextraadditions.entities.KomorebiEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KomorebiRenderer extends GeoEntityRenderer<KomorebiEntity> {
    public KomorebiRenderer(EntityRendererProvider.Context ctx) {
        // Model and texture in this mod's namespace; the biped animations come from the base mod.
        super(ctx, new GeoModel<KomorebiEntity>() {
            @Override
            public ResourceLocation getModelResource(KomorebiEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/komorebi.geo.json");
            }
            @Override
            public ResourceLocation getTextureResource(KomorebiEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/komorebi.png");
            }
            @Override
            public ResourceLocation getAnimationResource(KomorebiEntity e) {
                // The same biped file drives all four slayer renderers, so any bones it animates
                // have to exist in komorebi.geo.json.
                return ResourceLocation.fromNamespaceAndPath("kimetsunoyaiba", "animations/biped.animation.json");
            }
        });
        // Order matters for drawing: GeckoLib applies these layers in the order they are added
        // here.
        addRenderLayer(new GeoArmorLayer(this));
        addRenderLayer(new GeoEquipmentLayer(this));
        addRenderLayer(new GeoSwordDisplayLayer(this));
    }
}
