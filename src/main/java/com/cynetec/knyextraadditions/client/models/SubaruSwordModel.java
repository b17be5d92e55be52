/*
 * Tells GeckoLib which geometry, texture and animation files render the Subaru sword item. Each
 * getter returns a constant path, and the item instance passed in does not affect the result.
 */
package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.items.SubaruSwordItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Subaru Nichirin Sword item.
 * 
 * Provides the geometry resource locations for GeckoLib rendering.
 */
public class SubaruSwordModel extends GeoModel<SubaruSwordItem> {
    
    @Override
    public ResourceLocation getModelResource(SubaruSwordItem animatable) {
        // Resolved inside the "knyextraadditions" namespace, so the geometry file name must match
        // this path exactly.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/nichirinsword_subaru.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(SubaruSwordItem animatable) {
        // The texture lives under textures/block rather than textures/item and is the same file
        // SubaruSheathModel uses, so changes to it affect both models.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/block/nitirintou_subaru.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(SubaruSwordItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/nichirinsword_subaru.animation.json");
    }
}
