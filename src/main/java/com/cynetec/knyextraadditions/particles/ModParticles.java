/*
 * Declares four simple particle types under the "knyextraadditions" namespace and attaches their
 * deferred register to a mod event bus so Forge creates them during registration.
 */
package com.cynetec.knyextraadditions.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    /**
     * Entries are only queued here; each RegistryObject resolves to its particle type after
     * register has attached this register to the bus.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "knyextraadditions");

    /**
     * Passing false keeps these particles under the client's normal particle limit.
     */
    public static final RegistryObject<SimpleParticleType> LEAVES_PARTICLE = PARTICLE_TYPES.register("leaves",
            () -> new SimpleParticleType(false)); 

    public static final RegistryObject<SimpleParticleType> FOREST_SLASH_PARTICLE = PARTICLE_TYPES.register("forest_slash",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> STAR_PARTICLE = PARTICLE_TYPES.register("star",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BIG_STAR_PARTICLE = PARTICLE_TYPES.register("big_star",
            () -> new SimpleParticleType(false));

    /**
     * Must be called with the mod event bus, or none of the queued particle types get registered.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
