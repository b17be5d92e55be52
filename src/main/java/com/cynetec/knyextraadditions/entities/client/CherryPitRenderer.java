/*
 * Renders the cherry pit entity in GeckoLib through a CherryPitModel. The overlay stays fixed
 * instead of following the entity's state.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.knyextraadditions.client.models.CherryPitModel;
import com.cynetec.knyextraadditions.entities.CherryPitEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CherryPitRenderer extends GeoEntityRenderer<CherryPitEntity> {
    public CherryPitRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new CherryPitModel());
    }
    /**
     * Returns the same constant for every entity and partial tick, so the u and partialTick
     * arguments are ignored.
     */
    @Override
    public int getPackedOverlay(CherryPitEntity animatable, float u, float partialTick) {
        return OverlayTexture.f_118083_;
    }
}
