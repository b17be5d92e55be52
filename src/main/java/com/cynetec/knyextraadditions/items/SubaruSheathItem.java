/*
 * Supplies a GeckoLib sheath item whose only override hands the GeckolibItem base a constructor
 * reference to SubaruSheathRenderer, so each supplier call builds a fresh renderer.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.items.GeckolibItem;
import com.cynetec.knyextraadditions.client.renderer.SubaruSheathRenderer;

import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public class SubaruSheathItem extends GeckolibItem {

    public SubaruSheathItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier() {
        return SubaruSheathRenderer::new;
    }
}
