/*
 * Renders the Shirayama entity with GeckoLib using a model defined inline, then stacks three
 * layers from the kimetsunoyaibamultiplayer package on top. Geometry and texture come from this
 * mod's namespace, while the animation file is the biped one from the kimetsunoyaiba namespace.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoArmorLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoEquipmentLayer;
import com.cynetec.kimetsunoyaibamultiplayer.entities.client.GeoSwordDisplayLayer;
import com.cynetec.knyextraadditions.entities.ShirayamaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ShirayamaRenderer extends GeoEntityRenderer<ShirayamaEntity> {
    public ShirayamaRenderer(EntityRendererProvider.Context ctx) {
        // Every method ignores its entity argument, so all Shirayama entities share one geometry,
        // texture and animation set.
        super(ctx, new GeoModel<ShirayamaEntity>() {
            @Override
            public ResourceLocation getModelResource(ShirayamaEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/shirayama.geo.json");
            }
            @Override
            public ResourceLocation getTextureResource(ShirayamaEntity e) {
                return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/shirayama.png");
            }
            @Override
            public ResourceLocation getAnimationResource(ShirayamaEntity e) {
                return ResourceLocation.fromNamespaceAndPath("kimetsunoyaiba", "animations/biped.animation.json");
            }
        });
        // Each layer is built with this renderer once the super constructor has run. They are
        // registered in armor, equipment, then sword-display order.
        addRenderLayer(new GeoArmorLayer(this));
        addRenderLayer(new GeoEquipmentLayer(this));
        addRenderLayer(new GeoSwordDisplayLayer(this));
    }
}
