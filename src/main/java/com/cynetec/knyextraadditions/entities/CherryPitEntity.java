/*
 * A stationary GeckoLib-animated mob that plays its opening animation once and then removes itself
 * after a fixed lifetime. The factory places it at a block's center, and the constructor sets its
 * flags. Each tick re-applies no-gravity and zeroes velocity, while the empty movement hooks drop
 * any motion. Its age is saved to and read from entity NBT, so the countdown survives a reload.
 */
package com.cynetec.knyextraadditions.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CherryPitEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int ticksAlive = 0;
    /**
     * Advanced only when the level's side flag is false, so the 60 counts that side's ticks.
     */
    private static final int LIFETIME_TICKS = 60;
    
    public CherryPitEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // Allow passing through blocks
        this.m_20242_(true); // No gravity
        this.m_20331_(true); // Cannot be damaged
        this.m_20225_(true); // No sound
        this.m_21557_(true); // No AI
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }
    
    /**
     * Example: pos (10, 64, -3) gives position (10.5, 64.0, -2.5), centered on the block's X and Z
     * at its bottom face, with both angles set to 0. This method does not add the entity to the
     * level.
     */
    public static CherryPitEntity create(Level level, BlockPos pos) {
        CherryPitEntity entity = new CherryPitEntity(ModEntities.CHERRY_PIT.get(), level);
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        entity.m_146922_(0);
        entity.m_146926_(0);
        return entity;
    }
    
    @Override
    public boolean m_6094_() {
        return false; // Cannot be pushed
    }
    
    @Override
    public boolean m_5829_() {
        return false; // Cannot be collided with
    }
    
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Cannot take damage
    }
    
    @Override
    public boolean m_7327_(Entity target) {
        return false; // Cannot attack
    }
    
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Storing the age lets a reloaded entity continue its countdown instead of starting the 60
        // ticks again.
        compound.m_128405_("TicksAlive", this.ticksAlive);
    }
    
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.ticksAlive = compound.m_128451_("TicksAlive");
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 starts the animation without blending, and returning CONTINUE keeps
        // the controller running.
        controllers.add(new AnimationController<>(this, "controller", 0, (state) -> {
            state.getController().setAnimation(
                RawAnimation.begin().then("animation.cherry_pit.open", Animation.LoopType.PLAY_ONCE)
            );
            return PlayState.CONTINUE;
        }));
    }
    
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    
    @Override
    public boolean m_7337_(Entity entity) {
        return false; // Does not collide with other entities
    }
    
    @Override
    public boolean m_6087_() {
        return false; // Cannot be picked by player
    }
    
    @Override
    public void m_7023_(Vec3 travelVector) {
        // Don't move
    }
    
    /**
     * Together with the empty travel override above, movement requests are dropped, so position
     * changes only through direct setters such as the one in create.
     */
    @Override
    public void m_6478_(MoverType movementType, Vec3 movement) {
        // Don't move
    }
    
    @Override
    public void m_8119_() {
        this.m_6075_();
        
        // Keep position fixed
        this.m_20242_(true);
        this.m_20334_(0, 0, 0);
        this.m_6853_(true);
        
        if (!this.m_9236_().f_46443_) {
            ticksAlive++;
            // Using >= rather than == still removes the entity when a loaded TicksAlive is already
            // past 60.
            if (ticksAlive >= LIFETIME_TICKS) {
                this.m_146870_();
            }
        }
    }
}
