/*
 * Registers a single mob effect, forest_spirit, in the knyextraadditions namespace through a
 * deferred register, building it with ForestSpiritEffect's constructor.
 */
package com.cynetec.knyextraadditions.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "knyextraadditions");
    
    public static final RegistryObject<MobEffect> FOREST_SPIRIT = MOB_EFFECTS.register("forest_spirit",
        ForestSpiritEffect::new);
    
    /**
     * Must receive the mod event bus during setup, or FOREST_SPIRIT.get() has no registered effect
     * to return.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
