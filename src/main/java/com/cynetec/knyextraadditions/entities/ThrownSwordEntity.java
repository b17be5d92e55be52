/*
 * Flies a thrown sword as a throwable item projectile. The thrower constructor stores the owner,
 * the sword stack and a damage figure, and shoot sets the launch velocity. Each tick the entity
 * re-aims itself along its motion while it moves and counts toward a 40-tick life. Damage is held
 * in synched entity data, and it is written to and read from the save tag together with the tick
 * count. m_5790_ hurts a living target other than the owner through Damager, and m_6532_ sends
 * particles and removes the sword on the server.
 */
package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.Damager;
import com.cynetec.knyextraadditions.items.ModItems;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A sword thrown by a form. It carries the thrower's sword stack for drawing, hurts the first
 * living entity it hits unless that is its thrower, and is removed on any hit or after MAX_TICKS.
 */
public class ThrownSwordEntity extends ThrowableItemProjectile {

    /**
     * Synched so the client copy holds the same damage as the server; saved under "Damage".
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE =
            SynchedEntityData.m_135353_(ThrownSwordEntity.class, EntityDataSerializers.f_135029_);

    private int ticksInAir = 0;
    private static final int MAX_TICKS = 40; // 2 seconds

    public ThrownSwordEntity(EntityType<? extends ThrownSwordEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The sword stack is kept as the projectile's item, so the renderer draws the sword thrown.
     */
    public ThrownSwordEntity(Level level, LivingEntity thrower, ItemStack sword, float damage) {
        super(ModEntities.THROWN_SWORD.get(), thrower, level);
        this.m_37446_(sword);
        // Set after super, once the entity's data exists, and replaces the 6.0 default given in
        // m_8097_.
        this.f_19804_.m_135381_(DATA_DAMAGE, damage);
    }

    /**
     * Sets the velocity to the normalized direction times power and faces along it.
     */
    public void shoot(Vec3 direction, double power) {
        // Example: direction (0, 0, 2) at power 1.5 gives velocity (0, 0, 1.5), so the length of
        // direction never changes the speed.
        this.m_20256_(direction.m_82541_().m_82490_(power));
        faceMotion();
    }

    private void faceMotion() {
        Vec3 motion = this.m_20184_();
        // Near-zero motion leaves the angles unchanged.
        if (motion.m_82556_() > 1.0E-6) {
            // Yaw is atan2(x, z) and pitch is atan2(y, horizontal length), both in degrees: motion
            // (1, 0, 0) gives yaw 90, and (0, 1, 1) gives pitch 45.
            double horizontalDistance = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI)));
            this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontalDistance) * (180.0 / Math.PI)));
            // Copying the new angles into the previous ones keeps the renderer's interpolation
            // from sweeping through old angles.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting damage for a sword made by the level-only constructor, as when loaded; a saved
        // Damage value replaces it.
        this.f_19804_.m_135372_(DATA_DAMAGE, 6.0f);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.NICHIRINSWORD_ICE.get();
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DATA_DAMAGE);
    }

    @Override
    protected float m_7139_() {
        // Gravity for this projectile: 0.02 is taken from vertical speed each tick.
        return 0.02f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        faceMotion();
        // Pre-increment: the 40th tick in the air reaches MAX_TICKS and removes the sword, and a
        // tag saved at 39 removes it on the first tick after loading.
        if (++ticksInAir >= MAX_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Only a living thrower deals damage, and never to itself.
        if (result.m_82443_() instanceof LivingEntity target && this.m_19749_() instanceof LivingEntity owner && target != owner) {
            Damager.hurt(owner, target, this.getDamage());
            this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = this.m_20182_();
            // Only a ServerLevel broadcasts particles: 8 of them spread 0.2 around the hit point,
            // at speed 0.05.
            serverLevel.m_8767_(ParticleTypes.f_175821_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.2D, 0.2D, 0.2D, 0.05);
        }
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
        // A tag without Damage keeps the 6.0 default; TicksInAir has no such check, so it reads as
        // 0 when absent.
        if (compound.m_128441_("Damage")) {
            this.f_19804_.m_135381_(DATA_DAMAGE, compound.m_128457_("Damage"));
        }
    }
}
