/*
 * Points GeckoLib at the geometry, texture and animation files for the Ice Shirasaya sheath item.
 * Every sheath instance resolves to the same three files, because the animatable argument is
 * ignored.
 */
package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.items.IceShirasayaSheathItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Ice Shirasaya sheath.
 */
public class IceShirasayaSheathModel extends GeoModel<IceShirasayaSheathItem> {
    
    @Override
    public ResourceLocation getModelResource(IceShirasayaSheathItem animatable) {
        // Resolved under the mod's "knyextraadditions" asset namespace, so the file must sit at
        // that path inside the mod's assets.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/sword_sheath_ice_shirasaya.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(IceShirasayaSheathItem animatable) {
        // Same texture file as IceShirasayaSwordModel, so editing it changes both the sword and
        // the sheath.
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/item/ice_shirasaya.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(IceShirasayaSheathItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/sword_sheath_ice_shirasaya.animation.json");
    }
    
}
