// Stand-in for Minecraft (host): a coloured dust particle.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/**
 * Scale goes unclamped here; Minecraft clamps it to 0.01–4.
 */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
    @Override public String toString() { return ParticleTypes.DUST + "[" + color.x + "," + color.y + "," + color.z + " x" + scale + "]"; }
}
