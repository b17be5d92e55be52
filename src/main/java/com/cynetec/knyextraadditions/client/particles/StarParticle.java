/*
 * Spawns a small, full-bright textured particle that drifts slowly in one random direction, spins
 * and fades out quickly. The constructor fixes the drift vector, spin rate, fade start and fade
 * length. m_5989_ applies them on each tick, lowering f_107230_ from 1 to 0 across the fade window
 * and calling m_107274_ once the counter passes f_107225_. Provider passes its single SpriteSet to
 * each new particle.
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
public class StarParticle extends TextureSheetParticle {
    
    private final float rotationSpeed;
    private final int fadeStartTick;
    private final int fadeDuration;
    
    protected StarParticle(ClientLevel level, double x, double y, double z, 
                          double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        
        this.m_108335_(spriteSet);
        
        double speed = 0.01 + Math.random() * 0.02;
        double angle = Math.random() * Math.PI * 2;
        // The three ranges are: speed in [0.01, 0.03), angle in [0, 2π) and yAngle in [-π/4, π/4).
        double yAngle = (Math.random() - 0.5) * Math.PI * 0.5;
        
        // The three components form a vector of length speed; these values replace the speeds
        // passed to super.
        this.f_107215_ = Math.cos(angle) * Math.cos(yAngle) * speed;
        this.f_107216_ = Math.sin(yAngle) * speed;
        this.f_107217_ = Math.sin(angle) * Math.cos(yAngle) * speed;
        
        this.f_107226_ = 0.0f;
        
        // Each tick adds between -0.05 and 0.05 to the angle, in one direction for the particle's
        // whole life.
        this.rotationSpeed = (float)((Math.random() - 0.5) * 0.1);
        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;
        
        this.fadeStartTick = 20 + (int)(Math.random() * 11);  // 20-30 ticks
        this.fadeDuration = 10 + (int)(Math.random() * 31);   // 10-40 ticks 
        
        // The lifetime comes out between 30 and 70 ticks, and the fade divisor is at least 10.
        this.f_107225_ = fadeStartTick + fadeDuration;
        
        this.f_107230_ = 1.0f;
        // The size falls in [0.08, 0.33).
        this.f_107663_ = 0.08f + (float)(Math.random() * 0.25);
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        
        this.f_107219_ = false;
    }
    
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        this.f_107204_ = this.f_107231_;
        // f_107204_ is copied before the increment, so it lags f_107231_ by one step.
        this.f_107231_ += this.rotationSpeed;
        
        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        // The position moves by the fixed vector with no collision check, because f_107219_ is
        // false.
        this.f_107214_ += this.f_107217_;
        
        if (this.f_107224_ >= this.fadeStartTick) {
            // With fadeStartTick 25 and fadeDuration 20, f_107224_ 35 gives 10/20 = 0.5; at 45,
            // f_107230_ reaches 0.
            float fadeProgress = (float)(this.f_107224_ - this.fadeStartTick) / this.fadeDuration;
            this.f_107230_ = 1.0f - fadeProgress;
        }
        
        // The old counter value is compared here, so the removal tick is also the tick on which
        // alpha reaches 0.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }
    
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
    
    protected int m_6355_(float partialTick) {
        return 0xF000F0;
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
            // The speeds passed here are replaced by the random drift vector inside the
            // constructor.
            return new StarParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
