/*
 * Spawns a large, full-bright textured particle that drifts slowly in one random direction, spins
 * at a random rate and fades out before removal. The constructor picks the drift vector, spin
 * rate, fade start and fade length once, and m_5989_ applies them on every tick, lowering
 * f_107230_ from 1 toward 0 across the fade window. When the tick counter passes the total
 * lifetime, m_5989_ calls m_107274_. Provider keeps one SpriteSet and hands it to every particle
 * it creates.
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
public class BigStarParticle extends TextureSheetParticle {
    
    // Declare the class-level variables
    private final float rotationSpeed;
    private final int fadeStartTick;
    private final int fadeDuration;
    
    protected BigStarParticle(ClientLevel level, double x, double y, double z, 
                             double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        
        this.m_108335_(spriteSet);
        
        // Random slow movement in all directions
        double speed = 0.01 + Math.random() * 0.02;  // Very slow: 0.01-0.03 blocks/tick
        double angle = Math.random() * Math.PI * 2;  // Random direction
        // The range is [-π/4, π/4), so the vertical share stays under about 0.71 of speed.
        double yAngle = (Math.random() - 0.5) * Math.PI * 0.5;  // Slight vertical variation
        
        // The three components form a vector whose length equals speed for any pair of angles; for
        // example, angle 0, yAngle 0 and speed 0.02 give (0.02, 0, 0).
        this.f_107215_ = Math.cos(angle) * Math.cos(yAngle) * speed;
        this.f_107216_ = Math.sin(yAngle) * speed;
        this.f_107217_ = Math.sin(angle) * Math.cos(yAngle) * speed;
        
        this.f_107226_ = 0.0f;
        
        // Slow rotation in random direction
        this.rotationSpeed = (float)((Math.random() - 0.5) * 0.1);  // Slow spin
        // The start angle is in [0, 2π), and rotationSpeed adds between -0.05 and 0.05 per tick;
        // f_107204_ copies the start angle so both match at spawn.
        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;
        
        // Random fade timing
        this.fadeStartTick = 60 + (int)(Math.random() * 21);  // 60-80 ticks 
        // With these ranges, f_107225_ runs from 90 to 140 ticks, and the fade divisor is never
        // below 30.
        this.fadeDuration = 30 + (int)(Math.random() * 31);   // 30-60 ticks 
        
        // Total lifetime
        this.f_107225_ = fadeStartTick + fadeDuration;
        
        this.f_107230_ = 1.0f;
        // Set larger size
        this.f_107663_ = 0.8f + (float)(Math.random() * 0.3f);    
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        
        this.f_107219_ = false;
    }
    
    /**
     * Does the whole update itself: it saves the old position, advances rotation and position,
     * fades, and then counts the tick.
     */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        // Update rotation
        this.f_107204_ = this.f_107231_;
        // f_107204_ keeps the pre-increment value, so it trails f_107231_ by one rotationSpeed
        // step.
        this.f_107231_ += this.rotationSpeed;
        
        // Update position (very slow movement)
        this.f_107212_ += this.f_107215_;
        // f_107215_ to f_107217_ never change after construction, so the path is a straight line.
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;
        
        // Handle fade timing
        if (this.f_107224_ >= this.fadeStartTick) {
            // With fadeStartTick 70 and fadeDuration 40, f_107224_ 90 gives 20/40 = 0.5, so
            // f_107230_ is 0.5; at 110 it reaches 0.
            float fadeProgress = (float)(this.f_107224_ - this.fadeStartTick) / this.fadeDuration;
            this.f_107230_ = 1.0f - fadeProgress;
        }
        
        // The post-increment compares the old value, so on the tick where the counter equals
        // f_107225_, the particle gets alpha 0 and is removed.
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
            return new BigStarParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
