/*
 * Pine-needle projectile that carries a per-instance damage value in synced entity data, which
 * defaults to 3.0 and is set by the shooter constructor. shoot sets velocity and facing, and each
 * tick realigns the facing with the current motion and ends the needle after 60 ticks. An entity
 * hit damages a living target through Damager for the stored amount, but only when the owner is
 * living and is not the target. Any hit also spawns server particles and ends the needle. Age and
 * damage are saved and loaded, and GeckoLib loops one fly animation.
 */
package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.Damager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PineNeedleEntity extends ThrowableItemProjectile implements GeoEntity {
    /**
     * One GeckoLib cache per needle, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final EntityDataAccessor<Float> DATA_DAMAGE =
            SynchedEntityData.m_135353_(PineNeedleEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Counts ticks since creation. It is saved under "TicksInAir", so a reloaded needle keeps its
     * remaining lifetime instead of getting a fresh 60 ticks.
     */
    private int ticksInAir = 0;
    private static final int MAX_TICKS = 60; // 3 seconds

    public PineNeedleEntity(EntityType<? extends PineNeedleEntity> entityType, Level level) {
        super(entityType, level);
    }

    public PineNeedleEntity(Level level, LivingEntity shooter, float damage) {
        super(ModEntities.PINE_NEEDLE.get(), shooter, level);
        // The super call has already defined DATA_DAMAGE with 3.0, so this line overwrites that
        // default with the shooter's value.
        this.f_19804_.m_135381_(DATA_DAMAGE, damage);
    }

    public void shoot(Vec3 direction, double power) {
        // Normalising first makes power the exact speed. For example, direction (3,0,4) with power
        // 2 gives velocity (1.2,0,1.6).
        direction = direction.m_82541_();

        this.m_20256_(direction.m_82490_(power));

        double horizontalDistance = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        // Yaw is atan2(x, z) in degrees, so (1,0,0) gives 90 and (0,0,1) gives 0. Pitch is
        // atan2(y, horizontal length), so straight up gives 90.
        this.m_146922_((float)(Math.atan2(direction.f_82479_, direction.f_82481_) * (180.0 / Math.PI)));
        this.m_146926_((float)(Math.atan2(direction.f_82480_, horizontalDistance) * (180.0 / Math.PI)));
        // Copying the new angles into the previous-rotation fields keeps the first frame from
        // blending in from the old facing.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }


    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The parent's entries are defined first by the super call. This 3.0 remains the damage
        // for needles made with the plain constructor, and for saves that lack "Damage".
        this.f_19804_.m_135372_(DATA_DAMAGE, 3.0f);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42398_;
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DATA_DAMAGE);
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DATA_DAMAGE, damage);
    }

    @Override
    protected float m_7139_() {
        // Returns a fixed 0.01 in place of the inherited value.
        return 0.01f;
    }


    @Override
    public void m_8119_() {
        // The parent tick runs first, so the angles below follow the motion that tick left behind.
        super.m_8119_();

        ticksInAir++;

        // Keep the needle pointed along its flight direction
        Vec3 motion = this.m_20184_();
        // Skips near-zero motion, because atan2 of a zero vector would snap the facing to 0
        // instead of keeping the last direction.
        if (motion.m_82556_() > 1.0E-6) {
            double horizontalDistance = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            float yRot = (float)(Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
            float xRot = (float)(Math.atan2(motion.f_82480_, horizontalDistance) * (180.0 / Math.PI));
            this.m_146922_(yRot);
            this.m_146926_(xRot);
            this.f_19859_ = yRot;
            this.f_19860_ = xRot;
        }

        // With ticksInAir starting at 0, the needle ends on its 60th tick unless a hit ends it
        // sooner.
        if (ticksInAir >= MAX_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        if (result.m_82443_() instanceof LivingEntity target) {
            if (this.m_19749_() instanceof LivingEntity owner) {
                // Returns before damage and sound, so a needle that meets its own shooter does no
                // harm.
                if (target == owner) {
                    return;
                }

                Damager.hurt(owner, target, this.getDamage());

                // The sound is played at the target's block position with volume 0.5 and pitch
                // 1.2.
                this.m_9236_().m_5594_(null, target.m_20183_(),
                        SoundEvents.f_11685_, SoundSource.PLAYERS, 0.5F, 1.2F);
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        // Particles are sent only from the ServerLevel: five particles spread 0.2 on each axis at
        // speed 0.05.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = this.m_20182_();
            serverLevel.m_8767_(
                    ParticleTypes.f_123749_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    5,
                    0.2D, 0.2D, 0.2D,
                    0.05
            );
        }

        // Runs for every hit kind passed in, ending the needle unless f_46443_ is set.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TicksInAir", ticksInAir);
        compound.m_128350_("Damage", this.getDamage());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        ticksInAir = compound.m_128451_("TicksInAir");
        // Checking for the key first keeps the 3.0 default when an older save has no "Damage"
        // entry.
        if (compound.m_128441_("Damage")) {
            this.f_19804_.m_135381_(DATA_DAMAGE, compound.m_128457_("Damage"));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses a transition length of 0 and always loops "animation.model.fly", returning CONTINUE
        // so the animation never stops while the needle exists.
        controllers.add(new AnimationController<>(this, "needle_controller", 0, state -> {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.model.fly"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
