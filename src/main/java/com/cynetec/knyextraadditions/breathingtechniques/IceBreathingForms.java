/*
 * Builds the Ice Breathing technique from seven form factories, numbered 4301 to 4307. Each form's
 * action scales a base damage through DamageCalculator and sets guard and attack state through the
 * shared guard helper. It then strikes, draws particles and plays a sound, some of it deferred
 * with AbilityScheduler. The shared helpers come from FrostBreathingForms and skip particles on a
 * non-server level. build puts the first six forms in order, and the seventh only when asked.
 * Every build makes new forms, so the two techniques share no form objects.
 */
package com.cynetec.knyextraadditions.breathingtechniques;

import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.arc;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.guard;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.playEntityAnimation;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.puff;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.reachBox;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.ring;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.sound;
import static com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms.strike;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.ParticleHelper;
import com.cynetec.knyextraadditions.entities.ThrownSwordEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Ice Breathing: six forms on the ice sword, a seventh with the shimizu sword and the ice
 * shirasaya. Uses the helpers of FrostBreathingForms.
 */
public class IceBreathingForms {

    /**
     * Ice and frost draw the same particle. Changing FROST_PARTICLE changes both techniques.
     */
    private static final ParticleOptions ICE = FrostBreathingForms.FROST_PARTICLE;

    // ==================== FORM 1: ICE EDGE ====================
    // One clean slash to the left.
    public static BreathingForm firstForm() {
        return new BreathingForm(4301, "First Form: Ice Edge", "A clean slash with an edge of ice", 3,
            (entity, level, formId) -> {
                // Base damage 7.5. The guard lasts 20 ticks. The strike reaches 5 blocks with 1.2
                // of width on each side and slows for 40 ticks. The arc is turned -20 degrees,
                // mirroring the frost first form's +20.
                float damage = DamageCalculator.calculateScaledDamage(entity, 7.5f);
                guard(entity, damage, formId, 20);
                playEntityAnimation(entity, "sword_to_left");
                strike(entity, level, reachBox(entity, 5.0, 1.2), damage, 40);
                arc(level, entity, ICE, -20, 3.5, 160, false);
                sound(level, entity, SoundEvents.f_12317_, 1.3f);
            });
    }

    // ==================== FORM 2: GLACIER STEP ====================
    // A fast step forward, then a cut all around where it lands 5 ticks later.
    public static BreathingForm secondForm() {
        return new BreathingForm(4302, "Second Form: Glacier Step", "Glide forward and cut on landing", 5,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 7.0f);
                guard(entity, damage, formId, 15);
                playEntityAnimation(entity, "sword_to_right");
                // The start is taken before the push, so the particle line at the landing runs
                // from here to wherever the entity is 5 ticks later.
                Vec3 start = entity.m_20182_();
                // m_82542_(1, 0, 1) zeroes the vertical part, so looking up or down still pushes
                // level. Vertical speed is then set to 0.1 whatever it was.
                Vec3 step = entity.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.0);
                MovementHelper.setVelocity(entity, step.f_82479_, 0.1, step.f_82481_);
                AbilityScheduler.scheduleOnce(entity, () -> {
                    // The strike uses the entity's box when the delayed task runs, at the landing
                    // point, not at the start.
                    strike(entity, level, entity.m_20191_().m_82400_(2.5), damage, 60);
                    if (level instanceof ServerLevel serverLevel) {
                        ParticleHelper.spawnParticleLine(serverLevel, start.m_82520_(0, 1, 0), entity.m_20182_().m_82520_(0, 1, 0), ICE, 30);
                    }
                    arc(level, entity, ICE, 0, 2.5, 360, false);
                    sound(level, entity, SoundEvents.f_12316_, 1.2f);
                }, 5);
            });
    }

    // ==================== FORM 3: FROZEN LOTUS ====================
    // An overhead cut that opens three rings 3 blocks ahead and hits within 2.5 of their centre.
    public static BreathingForm thirdForm() {
        return new BreathingForm(4303, "Third Form: Frozen Lotus", "A downward cut that blooms into ice", 6,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 8.0f);
                guard(entity, damage, formId, 20);
                playEntityAnimation(entity, "sword_overhead");
                // The centre is 3 blocks ahead of the entity's position along the level direction.
                // The hit box spans 5 blocks across and 4 high around that point.
                Vec3 center = entity.m_20182_().m_82549_(entity.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(3.0));
                strike(entity, level, new AABB(center, center).m_82377_(2.5, 2.0, 2.5), damage, 80);
                // Ring i has radius i, sits 0.2·i above the centre and uses 8·i particles: 1/8,
                // 2/16 and 3/24, for 48 particles in all.
                for (int i = 1; i <= 3; i++) {
                    ring(level, center.m_82520_(0, 0.2 * i, 0), i, ICE, 8 * i);
                }
                sound(level, entity, SoundEvents.f_12316_, 0.9f);
            });
    }

    // ==================== FORM 4: ICICLE RAIN ====================
    // Four strikes 5 ticks apart on everything within 6 blocks, each drawn falling from above.
    public static BreathingForm fourthForm() {
        return new BreathingForm(4304, "Fourth Form: Icicle Rain", "Icicles fall on every enemy around", 7,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 3.5f);
                guard(entity, damage, formId, 25);
                playEntityAnimation(entity, "speed_attack_sword");
                AbilityScheduler.scheduleRepeating(entity, () -> {
                    // The list strike returns is reused to draw the icicles. Particles appear only
                    // over targets actually hit: a 12-particle line from 4 blocks above each
                    // target down to it.
                    List<LivingEntity> hit = strike(entity, level, entity.m_20191_().m_82400_(6.0), damage, 40, true);
                    if (level instanceof ServerLevel serverLevel) {
                        for (LivingEntity target : hit) {
                            Vec3 top = target.m_20182_().m_82520_(0, 4, 0);
                            ParticleHelper.spawnParticleLine(serverLevel, top, target.m_20182_(), ICE, 12);
                        }
                    }
                    sound(level, entity, SoundEvents.f_12317_, 1.6f);
                }, 5, 20);
            });
    }

    // ==================== FORM 5: THROWN FANG ====================
    // Throws a copy of the held sword along the look; it hurts the first thing it hits.
    public static BreathingForm fifthForm() {
        return new BreathingForm(4305, "Fifth Form: Thrown Fang", "Hurl the blade like a fang of ice", 6,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 9.0f);
                guard(entity, damage, formId, 15);
                playEntityAnimation(entity, "sword_to_right");
                // The sword is spawned only when f_46443_ is false. The puff and sound still run
                // in both cases.
                if (!level.f_46443_) {
                    // Built with the entity's current main-hand stack and the scaled damage of
                    // 9.0. It is placed one unit of m_20154_ in front of the eyes and shot at
                    // speed 1.6.
                    ThrownSwordEntity sword = new ThrownSwordEntity(level, entity, entity.m_21205_(), damage);
                    sword.m_146884_(entity.m_146892_().m_82549_(entity.m_20154_()));
                    sword.shoot(entity.m_20154_(), 1.6);
                    level.m_7967_(sword);
                }
                puff(level, entity.m_146892_(), ICE, 8);
                sound(level, entity, SoundEvents.f_12317_, 0.8f);
            });
    }

    // ==================== FORM 6: PERMAFROST FIELD ====================
    // A ring of 6 blocks that strikes and slows all inside every 10 ticks for 40 ticks.
    public static BreathingForm sixthForm() {
        return new BreathingForm(4306, "Sixth Form: Permafrost Field", "Freeze the ground all around", 9,
            (entity, level, formId) -> {
                // The low base of 3.0 is dealt on every pass. The guard is held for 40 ticks.
                float damage = DamageCalculator.calculateScaledDamage(entity, 3.0f);
                guard(entity, damage, formId, 40);
                playEntityAnimation(entity, "sword_rotate");
                AbilityScheduler.scheduleRepeating(entity, () -> {
                    // Unlike the fourth form, this passes no repeated flag. The 60-tick slow
                    // outlasts the 10-tick gap, so a target that stays inside remains slowed.
                    strike(entity, level, entity.m_20191_().m_82400_(6.0), damage, 60);
                    ring(level, entity.m_20182_().m_82520_(0, 0.2, 0), 6.0, ICE, 36);
                }, 10, 40);
                // The sound plays once when the form starts, not on each pass.
                sound(level, entity, SoundEvents.f_12316_, 0.6f);
            });
    }

    // ==================== FORM 7: CLEAR WATER MIRROR ====================
    // Guards still for 20 ticks, then answers with a full round cut within 5 blocks.
    public static BreathingForm seventhForm() {
        return new BreathingForm(4307, "Seventh Form: Clear Water Mirror", "A still guard that answers with a full circle", 12,
            (entity, level, formId) -> {
                // The highest base damage here, 12.0. The guard clears at 25 ticks, 5 ticks after
                // the cut at 20, so the guard covers the whole wait.
                float damage = DamageCalculator.calculateScaledDamage(entity, 12.0f);
                guard(entity, damage, formId, 25);
                playEntityAnimation(entity, "sword_rotate");
                // Only horizontal speed is stopped, and only once. Falling continues, and later
                // movement is not held back.
                MovementHelper.setVelocity(entity, 0, entity.m_20184_().f_82480_, 0);
                ring(level, entity.m_20182_().m_82520_(0, 1, 0), 1.2, ICE, 16);
                AbilityScheduler.scheduleOnce(entity, () -> {
                    playEntityAnimation(entity, "sword_to_right");
                    // The answering cut uses the entity's box after the 20-tick wait, so it lands
                    // where the entity then stands.
                    strike(entity, level, entity.m_20191_().m_82400_(5.0), damage, 100);
                    arc(level, entity, ICE, 0, 4.5, 360, false);
                    sound(level, entity, SoundEvents.f_12316_, 1.0f);
                }, 20);
            });
    }

    // ==================== BUILD TECHNIQUES ====================
    private static BreathingTechnique build(boolean withSeventh) {
        // The order of the adds sets each form's position in the technique, first form first.
        List<BreathingForm> forms = new ArrayList<>();
        forms.add(firstForm());
        forms.add(secondForm());
        forms.add(thirdForm());
        forms.add(fourthForm());
        forms.add(fifthForm());
        forms.add(sixthForm());
        if (withSeventh) {
            forms.add(seventhForm());
        }
        // Both colour arguments get the same code.
        return new BreathingTechnique("Ice Breathing", forms, "\u00A73", "\u00A73");
    }

    /**
     * The six forms only, with no seventh.
     */
    public static BreathingTechnique createIceBreathing() {
        return build(false);
    }

    // Shimizu sword and ice shirasaya: the six forms plus the seventh.
    public static BreathingTechnique createIceBreathingWithSeventh() {
        // All seven forms.
        return build(true);
    }
}
