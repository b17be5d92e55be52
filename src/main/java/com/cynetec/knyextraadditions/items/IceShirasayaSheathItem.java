/*
 * Provides a GeckoLib-backed sheath item whose only customization is its renderer: the
 * GeckolibItem base asks getRendererSupplier for a factory, and this returns
 * IceShirasayaSheathRenderer's constructor.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.items.GeckolibItem;
import com.cynetec.knyextraadditions.client.renderer.IceShirasayaSheathRenderer;

import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

/**
 * Sheath item for Ice Shirasaya sword.
 */
public class IceShirasayaSheathItem extends GeckolibItem {

    public IceShirasayaSheathItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier() {
        // A constructor reference, so each call to the supplier's get builds a new renderer.
        return IceShirasayaSheathRenderer::new;
    }
}
