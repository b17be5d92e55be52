package com.cynetec.knyextraadditions.breathingtechniques;

import com.cynetec.kimetsunoyaibamultiplayer.Damager;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.GuardStateHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.ParticleHelper;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Frost Breathing: six forms on the frost sword, a seventh with the komorebi sword, and the golden
 * sword's seven forms drawn in its own particle. The small helpers below are shared with
 * IceBreathingForms.
 */
public class FrostBreathingForms {

    // The frost and ice swords' particle, and the golden sword's default particle.
    static final ParticleOptions FROST_PARTICLE = ParticleTypes.f_175821_;
    static final ParticleOptions GOLDEN_PARTICLE = ParticleTypes.f_123810_;

    // ==================== SHARED HELPERS ====================

    static void playEntityAnimation(LivingEntity entity, String animationName) {
        // Other living entities get no animation; slayers play it for a fixed 20 ticks.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimation(player, animationName);
        } else if (entity instanceof BreathingSlayerEntity slayer) {
            slayer.playGeckoAnimation(animationName, 20);
        }
    }

    /**
     * Sets guard and attack state for the form and clears both after clearTicks.
     */
    static void guard(LivingEntity entity, float damage, int formId, int clearTicks) {
        GuardStateHelper.setGuardState(entity, damage, formId);
        GuardStateHelper.setAttackState(entity, damage);
        AbilityScheduler.scheduleOnce(entity, () -> {
            GuardStateHelper.clearGuardState(entity);
            GuardStateHelper.clearAttackFlag(entity);
        }, clearTicks);
    }

    static List<LivingEntity> strike(LivingEntity entity, Level level, AABB box, float damage, int slowTicks) {
        return strike(entity, level, box, damage, slowTicks, false);
    }

    /**
     * Hurts every living entity in the box except the user; slowTicks above 0 also slows them.
     * repeated lets each pass of a multi-hit form land despite the target's hurt cooldown.
     */
    static List<LivingEntity> strike(LivingEntity entity, Level level, AABB box, float damage, int slowTicks, boolean repeated) {
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> e != entity && e.m_6084_());
        for (LivingEntity target : targets) {
            Damager.hurt(entity, target, damage, repeated);
            if (slowTicks > 0) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowTicks, 1));
            }
        }
        return targets;
    }

    /**
     * Box from the eyes to reach blocks along the look, grown by width on each side.
     */
    static AABB reachBox(LivingEntity entity, double reach, double width) {
        Vec3 start = entity.m_146892_();
        return new AABB(start, start.m_82549_(entity.m_20154_().m_82490_(reach))).m_82400_(width);
    }

    /**
     * A slash arc at eye height, turned yawOffset degrees from the facing and tilted with the look.
     */
    static void arc(Level level, LivingEntity entity, ParticleOptions particle, double yawOffset, double radius, int arcSize, boolean vertical) {
        if (level instanceof ServerLevel serverLevel) {
            double yaw = Math.toRadians(entity.m_146908_() + yawOffset);
            double pitch = -Math.toRadians(entity.m_146909_());
            if (vertical) {
                ParticleHelper.spawnVerticalArc(serverLevel, entity.m_146892_(), yaw, pitch, radius, 0.2, arcSize, 10.0, 0.0, particle, 2);
            } else {
                ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, pitch, radius, 0.2, arcSize, 10.0, 0.0, particle, 2);
            }
        }
    }

    static void ring(Level level, Vec3 center, double radius, ParticleOptions particle, int count) {
        if (level instanceof ServerLevel serverLevel) {
            ParticleHelper.spawnCircleParticles(serverLevel, center, radius, particle, count);
        }
    }

    static void puff(Level level, Vec3 pos, ParticleOptions particle, int count) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, 0.3, 0.3, 0.3, 0.02);
        }
    }

    static void sound(Level level, LivingEntity entity, SoundEvent sound, float pitch) {
        level.m_5594_(null, entity.m_20183_(), sound, SoundSource.PLAYERS, 1.0f, pitch);
    }

    // ==================== FORM 1: RIME CUT ====================
    // One wide slash to the right; what it cuts is slowed.
    static BreathingForm firstForm(ParticleOptions particle) {
        return new BreathingForm(4201, "First Form: Rime Cut", "A wide slash that leaves rime on what it cuts", 3,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 7.0f);
                guard(entity, damage, formId, 20);
                playEntityAnimation(entity, "sword_to_right");
                strike(entity, level, reachBox(entity, 5.0, 1.5), damage, 60);
                arc(level, entity, particle, 20, 3.5, 180, false);
                sound(level, entity, SoundEvents.f_12317_, 1.2f);
            });
    }

    // ==================== FORM 2: FROZEN GALE ====================
    // A 9-tick dash along the level look that cuts everything brushed on the way.
    static BreathingForm secondForm(ParticleOptions particle) {
        return new BreathingForm(4202, "Second Form: Frozen Gale", "Dash through enemies like a freezing wind", 5,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 5.0f);
                guard(entity, damage, formId, 15);
                playEntityAnimation(entity, "speed_attack_sword");
                Vec3 dash = entity.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(1.4);
                int[] tick = {0};
                AbilityScheduler.scheduleRepeating(entity, () -> {
                    MovementHelper.setVelocity(entity, dash.f_82479_, entity.m_20184_().f_82480_, dash.f_82481_);
                    if (tick[0]++ % 3 == 0) {
                        strike(entity, level, entity.m_20191_().m_82400_(1.5), damage, 40);
                    }
                    puff(level, entity.m_20182_().m_82520_(0, 1, 0), particle, 6);
                }, 1, 9);
                sound(level, entity, SoundEvents.f_12317_, 1.5f);
            });
    }

    // ==================== FORM 3: HOARFROST RING ====================
    // A turning cut that hits and slows everything within 4 blocks.
    static BreathingForm thirdForm(ParticleOptions particle) {
        return new BreathingForm(4203, "Third Form: Hoarfrost Ring", "A circular cut that frosts all around", 6,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 6.0f);
                guard(entity, damage, formId, 20);
                playEntityAnimation(entity, "sword_rotate");
                strike(entity, level, entity.m_20191_().m_82400_(4.0), damage, 80);
                ring(level, entity.m_20182_().m_82520_(0, 1, 0), 4.0, particle, 24);
                sound(level, entity, SoundEvents.f_12316_, 0.8f);
            });
    }

    // ==================== FORM 4: FALLING SLEET ====================
    // Three cuts 6 ticks apart, alternating overhead and to the left.
    static BreathingForm fourthForm(ParticleOptions particle) {
        return new BreathingForm(4204, "Fourth Form: Falling Sleet", "Three quick cuts falling like sleet", 5,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 4.5f);
                guard(entity, damage, formId, 25);
                int[] cut = {0};
                AbilityScheduler.scheduleRepeating(entity, () -> {
                    playEntityAnimation(entity, cut[0] % 2 == 0 ? "sword_overhead" : "sword_to_left");
                    strike(entity, level, reachBox(entity, 4.0, 1.2), damage, 40, true);
                    arc(level, entity, particle, (cut[0] - 1) * 15, 3.0, 140, true);
                    sound(level, entity, SoundEvents.f_12317_, 1.0f + cut[0] * 0.2f);
                    cut[0]++;
                }, 6, 18);
            });
    }

    // ==================== FORM 5: FROST NEEDLES ====================
    // A thrust reaching 10 blocks in a thin line, with a long slow.
    static BreathingForm fifthForm(ParticleOptions particle) {
        return new BreathingForm(4205, "Fifth Form: Frost Needles", "A piercing thrust that freezes in a line", 5,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 6.5f);
                guard(entity, damage, formId, 15);
                playEntityAnimation(entity, "sword_to_left");
                Vec3 start = entity.m_146892_();
                Vec3 end = start.m_82549_(entity.m_20154_().m_82490_(10.0));
                strike(entity, level, new AABB(start, end).m_82400_(0.8), damage, 100);
                if (level instanceof ServerLevel serverLevel) {
                    ParticleHelper.spawnParticleLine(serverLevel, start, end, particle, 40);
                }
                sound(level, entity, SoundEvents.f_12316_, 1.4f);
            });
    }

    // ==================== FORM 6: WINTER STILLNESS ====================
    // Stands still for 10 ticks, then one heavy cut 6 blocks ahead.
    static BreathingForm sixthForm(ParticleOptions particle) {
        return new BreathingForm(4206, "Sixth Form: Winter Stillness", "A held breath, then one heavy cut", 8,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 10.0f);
                guard(entity, damage, formId, 30);
                playEntityAnimation(entity, "sword_overhead");
                MovementHelper.setVelocity(entity, 0, entity.m_20184_().f_82480_, 0);
                ring(level, entity.m_20182_().m_82520_(0, 0.2, 0), 1.5, particle, 12);
                AbilityScheduler.scheduleOnce(entity, () -> {
                    playEntityAnimation(entity, "speed_attack_sword");
                    strike(entity, level, reachBox(entity, 6.0, 2.0), damage, 120);
                    arc(level, entity, particle, 0, 5.0, 200, false);
                    sound(level, entity, SoundEvents.f_12316_, 0.7f);
                }, 10);
            });
    }

    // ==================== FORM 7: GLITTERING FROSTFALL ====================
    // A 20-tick whirl: four arcs a quarter turn apart, each hitting within 5 blocks.
    static BreathingForm seventhForm(ParticleOptions particle) {
        return new BreathingForm(4207, "Seventh Form: Glittering Frostfall", "A whirl of frost that glitters as it falls", 12,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 5.5f);
                guard(entity, damage, formId, 25);
                playEntityAnimation(entity, "sword_rotate");
                int[] pass = {0};
                AbilityScheduler.scheduleRepeating(entity, () -> {
                    strike(entity, level, entity.m_20191_().m_82400_(5.0), damage, 100, true);
                    arc(level, entity, particle, pass[0] * 90, 4.5, 120, false);
                    sound(level, entity, SoundEvents.f_12317_, 0.9f + pass[0] * 0.1f);
                    if (++pass[0] == 3) {
                        playEntityAnimation(entity, "sword_overhead");
                    }
                }, 5, 20);
            });
    }

    // ==================== BUILD TECHNIQUES ====================
    private static BreathingTechnique build(ParticleOptions particle, boolean withSeventh, String color) {
        List<BreathingForm> forms = new ArrayList<>();
        forms.add(firstForm(particle));
        forms.add(secondForm(particle));
        forms.add(thirdForm(particle));
        forms.add(fourthForm(particle));
        forms.add(fifthForm(particle));
        forms.add(sixthForm(particle));
        if (withSeventh) {
            forms.add(seventhForm(particle));
        }
        return new BreathingTechnique("Frost Breathing", forms, color, color);
    }

    public static BreathingTechnique createFrostBreathing() {
        return build(FROST_PARTICLE, false, "\u00A7b");
    }

    // Komorebi sword and Shirayama: the six forms plus the seventh.
    public static BreathingTechnique createFrostBreathingWithSeventh() {
        return build(FROST_PARTICLE, true, "\u00A7b");
    }

    // Golden sword: the seven forms drawn in its own particle.
    public static BreathingTechnique createGoldenFrostBreathing() {
        return build(GOLDEN_PARTICLE, true, "\u00A76");
    }
}
