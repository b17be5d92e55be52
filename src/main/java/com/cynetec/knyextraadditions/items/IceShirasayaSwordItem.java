/*
 * Defines a GeckoLib sword item carrying ice breathing with its seventh form. It hands fixed
 * combat numbers, a level and a renderer to the GeckolibBreathingSwordItem base through overrides,
 * rather than through the KnYAPI builder used for most swords in ModItems.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.items.GeckolibBreathingSwordItem;
import com.cynetec.knyextraadditions.breathingtechniques.IceBreathingForms;
import com.cynetec.knyextraadditions.client.renderer.IceShirasayaSwordRenderer;

import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

/**
 * Nichirin Sword - Ice Breathing Shirasaya style.
 */
public class IceShirasayaSwordItem extends GeckolibBreathingSwordItem {

    /**
     * Built once when the class loads and held in a static field, so every instance and stack of
     * this item returns the same technique object.
     */
    private static final BreathingTechnique ICE_BREATHING =
            IceBreathingForms.createIceBreathingWithSeventh();

    public IceShirasayaSwordItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        return ICE_BREATHING;
    }

    @Override
    protected Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier() {
        return IceShirasayaSwordRenderer::new;
    }

    @Override
    protected double getAttackDamage() {
        return 7.0;
    }

    @Override
    protected double getAttackSpeed() {
        return -2.4;
    }

    @Override
    public int getSwordLevel() {
        return 2;
    }
}
