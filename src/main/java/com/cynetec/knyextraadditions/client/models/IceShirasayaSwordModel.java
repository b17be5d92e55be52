/*
 * Points GeckoLib at the geometry, texture and animation files for the Ice Shirasaya sword item.
 * The resources are fixed, so every instance renders with the same files.
 */
package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.items.IceShirasayaSwordItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Ice Shirasaya sword (item model).
 */
public class IceShirasayaSwordModel extends GeoModel<IceShirasayaSwordItem> {
    
    @Override
    public ResourceLocation getModelResource(IceShirasayaSwordItem animatable) {
        // The path is relative to the "knyextraadditions" asset namespace and must match a real
        // file, or the model cannot load.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/nichirinsword_ice_shirasaya.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(IceShirasayaSwordItem animatable) {
        // Shared with IceShirasayaSheathModel, so the sword's and sheath's UVs must both map onto
        // this one image.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/item/ice_shirasaya.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(IceShirasayaSwordItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/nichirinsword_ice_shirasaya.animation.json");
    }
    
}
