// Replacement for the base mod: an invulnerable after-image clone of an entity that plays one animation and is removed after its lifetime.
package com.cynetec.kimetsunoyaibamultiplayer.entities;

import com.cynetec.kimetsunoyaibamultiplayer.KimetsunoyaibaMultiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AfterImageEntity extends LivingEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int lifetime = 20;
    private int age;
    private String animation = "idle";
    private int animationTicks;

    public AfterImageEntity(EntityType<? extends AfterImageEntity> type, Level level) {
        super(type, level);
        f_19794_ = true;
        m_20242_(true);
        m_20331_(true);
    }

    public AfterImageEntity(ServerLevel level, LivingEntity owner, int lifetime, Vec3 pos, float yaw) {
        this(KimetsunoyaibaMultiplayer.AFTER_IMAGE.get(), level);
        this.lifetime = lifetime;
        m_146884_(pos);
        setFacingYaw(yaw);
    }

    public static AttributeSupplier.Builder createAttributes() { return LivingEntity.createLivingAttributes(); }

    /** Shown from its first tick (there is no hidden phase here). */
    public void startVisible() {}

    public void setFacingYaw(float yaw) {
        m_146922_(yaw);
    }

    public void playGeckoAnimation(String animation, int ticks) {
        this.animation = animation;
        this.animationTicks = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (animationTicks > 0) animationTicks--;
        if (++age >= lifetime) m_146870_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(animationTicks > 0
                ? RawAnimation.begin().thenPlay(animation) : RawAnimation.begin().thenLoop("idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
