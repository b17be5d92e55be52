// Stand-in for Minecraft (host): a particle type.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

public class ParticleType<T extends ParticleOptions> {
    /**
     * Kept but never exposed; Minecraft has getOverrideLimiter().
     */
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    @Override public String toString() {
        Object key = ForgeRegistries.PARTICLE_TYPES.getKey(this);
        return key != null ? key.toString() : super.toString();
    }
}
