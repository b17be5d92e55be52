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

/**
 * Small tinted leaf that sways with a turning horizontal speed, falls under light gravity and
 * rocks back and forth. Once landed, it lies still until its lifetime ends.
 */
public class LeavesParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    private boolean hasLanded = false;
    private float rotationSpeed;
    
    // Rotation phase control
    private int rotationPhase = 0; // 0 = rotating one way, 1 = rotating other way
    private int rotationTicks = 0;
    private final int rotationPhaseDuration = 20; // ticks per direction
    
    // Wave motion
    private double wavePhase = 0;
    private final double waveSpeed;
    private final double waveAmplitude;
    
    protected LeavesParticle(ClientLevel level, double x, double y, double z, 
                            double xSpeed, double ySpeed, double zSpeed,
                            SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        
        this.spriteSet = spriteSet;
        
        // Different leaf shapes - smaller sizes for smaller textures
        int leafType = (int)(Math.random() * 4);
        // leafType is 0 to 3, matching the maximum of 3 passed with it.
        this.m_108337_(spriteSet.m_5819_(leafType, 3));
        
        // Smaller size range
        this.f_107663_ = 0.1f + (float)(Math.random() * 0.15f);  // 0.1-0.25
        
        // Random lifetime - 3-5 seconds
        this.f_107225_ = 60 + (int)(Math.random() * 40);
        
        // 80% green, 20% fall colors
        if (Math.random() < 0.8) {
            // Green variations
            float greenness = 0.5f + (float)(Math.random() * 0.5f);
            this.f_107227_ = 0.2f + (float)(Math.random() * 0.3f);
            this.f_107228_ = greenness;
            this.f_107229_ = 0.2f + (float)(Math.random() * 0.3f);
        } else {
            // Fall colors
            float fallType = (float)Math.random();
            // Each of the four fall palettes covers a quarter of the 20% branch, so each applies
            // to 5% of all leaves.
            if (fallType < 0.25f) {
                this.f_107227_ = 0.9f + (float)(Math.random() * 0.1f);
                this.f_107228_ = 0.8f + (float)(Math.random() * 0.2f);
                this.f_107229_ = 0.1f + (float)(Math.random() * 0.2f);
            } else if (fallType < 0.5f) {
                this.f_107227_ = 0.9f + (float)(Math.random() * 0.1f);
                this.f_107228_ = 0.4f + (float)(Math.random() * 0.3f);
                this.f_107229_ = 0.1f + (float)(Math.random() * 0.1f);
            } else if (fallType < 0.75f) {
                this.f_107227_ = 0.7f + (float)(Math.random() * 0.3f);
                this.f_107228_ = 0.1f + (float)(Math.random() * 0.2f);
                this.f_107229_ = 0.1f + (float)(Math.random() * 0.1f);
            } else {
                this.f_107227_ = 0.4f + (float)(Math.random() * 0.3f);
                this.f_107228_ = 0.25f + (float)(Math.random() * 0.2f);
                this.f_107229_ = 0.1f + (float)(Math.random() * 0.1f);
            }
        }
        
        // Mostly opaque
        this.f_107230_ = 0.8f + (float)(Math.random() * 0.2f);
        
        // Initial rotation
        this.f_107204_ = (float)(Math.random() * Math.PI * 2);
        this.f_107231_ = this.f_107204_;
        
        // Smaller rotation for controlled motion
        this.rotationSpeed = (float)(Math.PI / 80); // Small controlled rotation
        
        // Wave motion parameters - subtle side to side
        this.wavePhase = Math.random() * Math.PI * 2;
        this.waveSpeed = 0.05 + Math.random() * 0.05; // How fast it oscillates
        this.waveAmplitude = 0.01 + Math.random() * 0.02; // How far side to side
        
        // Very slow falling velocity
        this.f_107215_ = xSpeed;
        // With the 0.005 pull applied each tick, a leaf spawned with ySpeed 0 is moving down 0.07
        // per tick by its tenth tick.
        this.f_107216_ = ySpeed - 0.02; // Much slower constant vertical speed
        this.f_107217_ = zSpeed;
        
        this.f_107219_ = true;
        this.f_172258_ = 0.98f;
    }
    
    @Override
    public void m_5989_() {
        // Saved before moving so the landing check can compare against last tick's Y.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        if (!this.hasLanded) {
            // Update wave motion for subtle side to side movement
            this.wavePhase += this.waveSpeed;
            // X and Z speeds are replaced every tick, so the xSpeed and zSpeed given at spawn
            // never move the leaf. The sin/cos pair keeps horizontal speed equal to waveAmplitude
            // while its direction turns once every 63 to 126 ticks.
            double xWave = Math.sin(this.wavePhase) * this.waveAmplitude;
            double zWave = Math.cos(this.wavePhase) * this.waveAmplitude;
            
            // Apply wave motion as velocity in X and Z
            this.f_107215_ = xWave;
            this.f_107217_ = zWave;
            
            // Apply gentle gravity as acceleration in Y
            this.f_107216_ -= 0.005; // Gravity pulling down
            
            // Move using the velocities
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            
            // Check for landing
            if (this.f_107218_ || Math.abs(this.f_107213_ - this.f_107210_) < 0.001) {
                this.hasLanded = true;
                this.f_107215_ = 0;
                this.f_107216_ = 0;
                this.f_107217_ = 0;
                this.f_107219_ = false;
            }
            
            // Controlled rotation - rotate one way then switch
            this.f_107204_ = this.f_107231_;
            
            this.rotationTicks++;
            // Flips direction every 20 ticks, and the modulo keeps rotationPhase at 0 or 1.
            if (this.rotationTicks >= this.rotationPhaseDuration) {
                this.rotationPhase = (this.rotationPhase + 1) % 2;
                this.rotationTicks = 0;
            }
            
            // Apply rotation in current direction
            if (this.rotationPhase == 0) {
                this.f_107231_ -= this.rotationSpeed; // Rotate one way
            } else {
                this.f_107231_ += this.rotationSpeed; // Rotate other way
            }
            
        } else {
            // Stopped on ground - hold still, no rotation
            this.f_107204_ = this.f_107231_;
        }
        
        // Handle lifetime
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }
    
    @Override
    public ParticleRenderType m_7556_() {
        return CustomParticleRenderTypes.TRANSLUCENT_NO_DEPTH;
    }
    
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        
        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }
        
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, 
                               double x, double y, double z, 
                               double xSpeed, double ySpeed, double zSpeed) {
            return new LeavesParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
