// Replacement for the base mod: a breathing sword drawn by GeckoLib; subclasses give technique, renderer, damage, speed and level.
package com.cynetec.kimetsunoyaibamultiplayer.items;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class GeckolibBreathingSwordItem extends BreathingSwordItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected GeckolibBreathingSwordItem(Item.Properties properties) { super(properties); }

    @Override public abstract BreathingTechnique getBreathingTechnique();

    @Override public abstract int getSwordLevel();

    protected abstract Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier();

    protected abstract double getAttackDamage();

    protected abstract double getAttackSpeed();

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) { GeckolibItem.giveRenderer(consumer, this::getRendererSupplier); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) { GeckolibItem.addIdleController(this, controllers); }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
