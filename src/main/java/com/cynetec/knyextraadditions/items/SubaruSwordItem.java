/*
 * Defines a GeckoLib sword carrying star breathing with its eighth form. It gives the
 * GeckolibBreathingSwordItem base its technique, renderer, damage 5.0, speed -2.4 and level 2
 * through overrides, instead of the KnYAPI builder.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.items.GeckolibBreathingSwordItem;
import com.cynetec.knyextraadditions.breathingtechniques.StarBreathingForms;
import com.cynetec.knyextraadditions.client.renderer.SubaruSwordRenderer;

import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public class SubaruSwordItem extends GeckolibBreathingSwordItem {

    /**
     * Created once at class load and shared by every instance; it comes from a different factory
     * than the builder-made NICHIRINSWORD_STAR, which uses createStarBreathing.
     */
    private static final BreathingTechnique STAR_BREATHING =
            StarBreathingForms.createStarBreathingWithEighth();

    public SubaruSwordItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        return STAR_BREATHING;
    }

    @Override
    protected Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier() {
        return SubaruSwordRenderer::new;
    }

    @Override
    protected double getAttackDamage() {
        return 5.0;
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
