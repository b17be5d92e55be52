// Replacement for the base mod: a plain item drawn by GeckoLib (sheaths); its controller loops "idle".
package com.cynetec.kimetsunoyaibamultiplayer.items;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class GeckolibItem extends Item implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected GeckolibItem(Item.Properties properties) { super(properties); }

    protected abstract Supplier<BlockEntityWithoutLevelRenderer> getRendererSupplier();

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) { giveRenderer(consumer, this::getRendererSupplier); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) { addIdleController(this, controllers); }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    /** Hands out one renderer, made from the supplier the first time it is asked for (the supplier is read lazily). */
    static void giveRenderer(Consumer<IClientItemExtensions> consumer, Supplier<Supplier<BlockEntityWithoutLevelRenderer>> supplier) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) renderer = supplier.get().get();
                return renderer;
            }
        });
    }

    static <T extends GeoAnimatable> void addIdleController(T animatable, AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(animatable, "controller", 0, state -> state.setAndContinue(RawAnimation.begin().thenLoop("idle"))));
    }
}
