package com.cynetec.knyextraadditions.client.particles;

import net.minecraft.client.particle.ParticleRenderType;

public class CustomParticleRenderTypes {

    // Translucent sprites drawn without writing depth, so overlapping leaves blend instead of hiding each other.
    public static final ParticleRenderType TRANSLUCENT_NO_DEPTH = new ParticleRenderType() {
        @Override
        public String toString() {
            return "TRANSLUCENT_NO_DEPTH";
        }
    };
}
