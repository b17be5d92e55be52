/*
 * Shows a stationary, full-bright sprite that lives six ticks and picks its animation frame from
 * its age. The constructor zeroes motion, sets a random starting rotation and the lifetime, and
 * picks the first frame last. Each m_5989_ call runs the inherited tick and then picks the frame
 * again. Provider shares one SpriteSet across every particle it makes.
 */
package com.cynetec.knyextraadditions.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ForestSlashParticle extends TextureSheetParticle {
    
    private final SpriteSet spriteSet;
    private static final int TOTAL_FRAMES = 7; // 7 frames total
    /**
     * This value is both f_107225_ and the second argument to m_5819_, so the frame index and that
     * argument use the same 0–6 scale.
     */
    private static final int LIFETIME_TICKS = 6; // Lifetime in ticks
    
    protected ForestSlashParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z, 0, 0, 0);
        
        this.spriteSet = spriteSet;
        
        // No falling - stationary
        this.f_107215_ = 0.0D;
        this.f_107216_ = 0.0D;
        this.f_107217_ = 0.0D;
        
        this.f_107226_ = 0.0f;
        
        // 6 tick lifetime (0.3 seconds)
        this.f_107225_ = LIFETIME_TICKS;
        
        // Random starting rotation
        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        // Both rotation fields hold the same random angle at spawn, and nothing here changes
        // either one afterward.
        this.f_107204_ = this.f_107231_;
        
        // Visual properties
        this.f_107663_ = 1.0f; // Reasonable size
        this.m_107271_(1.0f);
        this.f_107219_ = false;
        
        // Set initial texture frame
        this.m_108339_(spriteSet);
    }
    
    
    public void m_5989_() {
        // The inherited tick runs first, so the frame picked next reflects the f_107224_ value
        // that results from it.
        super.m_5989_();
        
        // Update texture frame based on age
        this.m_108339_(this.spriteSet);
    }
    
    
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // Translucent particles
    }
    
    
    protected int m_6355_(float partialTick) {
        return 0xF000F0; // Full bright
    }
    
    // Picks the animation frame matching the current age
    public void m_108339_(SpriteSet spriteSet) {
        // While f_107220_ is true, the frame is left as it was.
        if (!this.f_107220_) {
            // For example, when f_107224_ is 3 this calls m_5819_(3, 6); any age above 6 is
            // clamped to 6.
            int frameIndex = Math.min(this.f_107224_, LIFETIME_TICKS);
            this.m_108337_(spriteSet.m_5819_(frameIndex, LIFETIME_TICKS));
        }
    }
    
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        
        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }
        
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                               double x, double y, double z,
                               double xSpeed, double ySpeed, double zSpeed) {
            // No movement - ignore xSpeed, ySpeed, zSpeed
            return new ForestSlashParticle(level, x, y, z, sprites);
        }
    }
}
