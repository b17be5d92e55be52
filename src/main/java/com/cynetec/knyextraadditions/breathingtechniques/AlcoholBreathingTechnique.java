/*
 * Builds a seven-form combat technique through KnYAPI. createAlcoholBreathing collects the forms
 * from the private factories, in act order, into one technique named "Alcohol Breathing". Each
 * factory passes KnYAPI.createForm an id, a name, a description, a number and a lambda. The lambda
 * does nothing unless the caster is a Player; otherwise it starts an animation and schedules a
 * runnable with KnYAPI.scheduleRepeating, sometimes behind a KnYAPI.scheduleOnce delay. Each
 * runnable keeps its own run counter and uses it to pick phases. On runs where level.f_46443_ is
 * false, it damages nearby living entities and may push or ignite them, and particles go out only
 * through a ServerLevel.
 */
package com.cynetec.knyextraadditions.breathingtechniques;

import com.cynetec.kimetsunoyaibamultiplayer.api.KnYAPI;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * "Alcohol Breathing" technique with seven forms.
 */
public class AlcoholBreathingTechnique {

    /**
     * Public entry point. The list passed to createTechnique holds Act 1 through Act 7 in order,
     * and each element is built fresh by its factory on every call.
     */
    public static BreathingTechnique createAlcoholBreathing() {
        return KnYAPI.createTechnique("Alcohol Breathing", Arrays.asList(
                act1_CorkShattersColdSilence(),
                act2_FirstShotsBurn(),
                act3_WinterRumsWarmth(),
                act4_DistillersBalance(),
                act5_BitterYeastSediment(),
                act6_LooseLippedDrunkard(),
                act7_LastCall()
        ));
    }

    // Act 1: Spin-up, then overhead single strike
    private static BreathingForm act1_CorkShattersColdSilence() {
        // The ids run from 4001 for Act 1 to 4007 for Act 7, so each id matches its act number. A
        // new act needs an id outside that run.
        return KnYAPI.createForm(
                4001,
                "Act 1: The Cork Shatters Cold Silence",
                "Spin to build momentum, then unleash a devastating single strike",
                5,
                (entity, level, formId) -> {
                    // A caster that is not a Player falls through with no effect, because every
                    // later step needs the player's position and per-player scheduling.
                    if (entity instanceof Player player) {
                        KnYAPI.playAnimation(player, "sword_rotate", 60);
                        
                        // The count sits in a one-element array because a lambda can only capture
                        // effectively final locals, and the array lets each run of the repeating
                        // runnable advance it. A new array is made on every cast, so overlapping
                        // casts keep separate counts.
                        final int[] tickCounter = {0};
                        
                        // Spin for 2 seconds, then overhead strike
                        KnYAPI.scheduleRepeating(player, () -> {
                            // Post-increment means the first run sees 0. The spin therefore covers
                            // runs 0 to 39, and the strike falls on the 41st run.
                            int currentTick = tickCounter[0]++;
                            
                            // Spinning phase (40 ticks = 2 seconds)
                            if (currentTick < 40) {
                                // Spinning particles
                                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                                    // The angle grows by 0.5 radians per run, and the radius is
                                    // 1.5, so the particle point circles the player about three
                                    // times over 40 runs. At run 4 the angle is 2.0, which gives
                                    // an x offset of about -0.62 and a z offset of about 1.36.
                                    double angle = currentTick * 0.5;
                                    double x = player.m_20185_() + Math.cos(angle) * 1.5;
                                    double z = player.m_20189_() + Math.sin(angle) * 1.5;
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123799_,
                                            x, player.m_20186_() + 1.0, z,
                                            2, 0.1, 0.1, 0.1, 0.05
                                    );
                                }
                            }
                            
                            // Strike at peak spin
                            if (currentTick == 40) {
                                // Reached on exactly one run, when the counter equals 40. If the
                                // schedule stopped before its 41st run, the strike and its damage
                                // would never happen.
                                KnYAPI.playAnimationOnLayer(player, "sword_overhead", 10, 2.5f, 4000);
                                
                                // The animation above plays whatever f_46443_ holds. Damage,
                                // knockback and impact particles need it to be false.
                                if (!level.f_46443_) {
                                    // Massive single hit
                                    AABB hitbox = player.m_20191_().m_82400_(3.5);
                                    // Gathers LivingEntity instances in the box made from the
                                    // player's box with a 3.5 margin. The predicate drops the
                                    // caster and any entity failing m_6084_, so each listed target
                                    // is hit once on this run.
                                    List<LivingEntity> targets = level.m_6443_(
                                            LivingEntity.class,
                                            hitbox,
                                            e -> e != player && e.m_6084_()
                                    );
                                    
                                    for (LivingEntity target : targets) {
                                        // The base of 12.0 is the largest single-hit base outside
                                        // Act 7's finale. It is run through calculateScaledDamage
                                        // again for each target.
                                        float damage = KnYAPI.calculateScaledDamage(player, 12.0f);
                                        target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                        
                                        // Massive knockup and knockback
                                        Vec3 direction = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                                        // The direction is the target's position minus the
                                        // player's, normalised. Only its x and z parts are used,
                                        // times 1.5, with a fixed upward 0.8. setVelocity replaces
                                        // the target's motion, so a target straight along positive
                                        // x ends up at (1.5, 0.8, 0).
                                        MovementHelper.setVelocity(target, direction.f_82479_ * 1.5, 0.8, direction.f_82481_ * 1.5);
                                    }
                                    
                                    // Impact effects
                                    if (level instanceof ServerLevel serverLevel) {
                                        // The impact burst is centred one block above the player's
                                        // feet position. First one particle with no spread, then
                                        // 50 more spread 1.5 on each axis.
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123813_,
                                                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                1, 0, 0, 0, 0
                                        );
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123799_,
                                                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                50, 1.5, 1.5, 1.5, 0.2
                                        );
                                    }
                                }
                            }
                        }, 1, 45);
                    }
                }
        );
    }

    // Act 2: Rapid spin with contact burning
    private static BreathingForm act2_FirstShotsBurn() {
        // Unlike Act 1 there are no phases: every run of the schedule applies area damage and
        // fire, and the counter only drives the particle ring.
        return KnYAPI.createForm(
                4002,
                "Act 2: The First Shot's Burn",
                "Generate intense heat through controlled breathing, burning enemies on contact",
                8,
                (entity, level, formId) -> {
                    if (entity instanceof Player player) {
                        // This is the only animation the form starts. No layered animation
                        // follows, unlike the other acts.
                        KnYAPI.playAnimation(player, "sword_to_left", 10);
                        
                        final int[] tickCounter = {0};
                        
                        // Continuous strikes with burn effect
                        KnYAPI.scheduleRepeating(player, () -> {
                            int currentTick = tickCounter[0]++;
                            
                            if (!level.f_46443_) {
                                // Damage zone around player
                                AABB hitbox = player.m_20191_().m_82400_(2.5);
                                // The margin here is 2.5. Targets are gathered again on every run,
                                // so an enemy that stays inside is damaged on every run it
                                // remains.
                                List<LivingEntity> targets = level.m_6443_(
                                        LivingEntity.class,
                                        hitbox,
                                        e -> e != player && e.m_6084_()
                                );
                                
                                for (LivingEntity target : targets) {
                                    // A low base of 2.0 applies on each run a target stays in
                                    // range. Over many runs the total depends on how each hit is
                                    // received by the target.
                                    float damage = KnYAPI.calculateScaledDamage(player, 2.0f);
                                    target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                    
                                    // Burn effect - set on fire for 3 seconds
                                    target.m_20254_(3);
                                }
                                
                                // Heat wave particles
                                if (level instanceof ServerLevel serverLevel && currentTick % 5 == 0) {
                                    // Only on runs divisible by 5. Eight points are spaced 45
                                    // degrees apart, with the angle worked in degrees and turned
                                    // into radians. Adding currentTick turns the ring 5 degrees
                                    // per burst; at run 10, point i = 2 sits at 100 degrees.
                                    for (int i = 0; i < 8; i++) {
                                        double angle = ((currentTick + i * 45) * Math.PI) / 180.0;
                                        double x = player.m_20185_() + Math.cos(angle) * 1.5;
                                        double z = player.m_20189_() + Math.sin(angle) * 1.5;
                                        // Each ring point gets two small bursts of different
                                        // particle types at the same spot, half a block above the
                                        // player's feet position.
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123744_,
                                                x, player.m_20186_() + 0.5, z,
                                                2, 0.1, 0.1, 0.1, 0.02
                                        );
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123799_,
                                                x, player.m_20186_() + 0.5, z,
                                                1, 0.1, 0.1, 0.1, 0.01
                                        );
                                    }
                                }
                            }
                        }, 1, 100);
                    }
                }
        );
    }

    // Act 3: Leaping strikes between surfaces, gaining momentum
    private static BreathingForm act3_WinterRumsWarmth() {
        // Combines player movement with a constant damage aura. Leaps happen on a fixed beat,
        // while damage is applied on every run.
        return KnYAPI.createForm(
                4003,
                "Act 3: Winter Rum's Warmth",
                "Leap between surfaces with heated blade strikes, gaining momentum",
                10,
                (entity, level, formId) -> {
                    if (entity instanceof Player player) {
                        KnYAPI.playAnimation(player, "speed_attack_sword", 20);
                        
                        // The run counter and the leap counter are kept apart, so the leap cap
                        // still holds while the run counter keeps climbing.
                        final int[] tickCounter = {0};
                        final int[] leapCount = {0};
                        
                        // Leap every 15 ticks, increasing speed with each leap
                        KnYAPI.scheduleRepeating(player, () -> {
                            int currentTick = tickCounter[0]++;
                            
                            // Leap every 0.75 seconds
                            if (currentTick % 15 == 0 && leapCount[0] < 5) {
                                // Incremented before use below, so the first leap already uses a
                                // factor of 1.8. Leaps fall on runs 0, 15, 30, 45 and 60; with 75
                                // passed to the schedule, the cap of five and the run count end
                                // together.
                                leapCount[0]++;
                                
                                // Forward dash - increases with each leap
                                Vec3 lookAngle = player.m_20154_();
                                // Horizontal speed is the look vector's x and z times 1.5 + 0.3 ×
                                // leaps, giving 1.8, 2.1, 2.4, 2.7 and 3.0 across the five leaps.
                                // The vertical 0.6 is fixed, so a leap lifts the same however the
                                // player is pitched. setVelocity replaces the current motion.
                                MovementHelper.setVelocity(player, 
                                    lookAngle.f_82479_ * (1.5 + leapCount[0] * 0.3), 
                                    0.6, 
                                    lookAngle.f_82481_ * (1.5 + leapCount[0] * 0.3)
                                );
                                
                                // Flame strike animation
                                KnYAPI.playAnimationOnLayer(player, "sword_to_left", 10, 2.0f, 4000);
                                
                                // Heat particles
                                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123744_,
                                            player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                            15, 0.3, 0.3, 0.3, 0.1
                                    );
                                }
                            }
                            
                            // Continuous damage zone around player
                            if (!level.f_46443_) {
                                // This runs on every run, not only on leap runs, so contact damage
                                // with a 2.0 margin keeps going while the player is airborne
                                // between leaps.
                                AABB hitbox = player.m_20191_().m_82400_(2.0);
                                List<LivingEntity> targets = level.m_6443_(
                                        LivingEntity.class,
                                        hitbox,
                                        e -> e != player && e.m_6084_()
                                );
                                
                                for (LivingEntity target : targets) {
                                    float damage = KnYAPI.calculateScaledDamage(player, 4.0f);
                                    target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                    // The 2 passed here is shorter than the 3 used by Acts 2 and
                                    // 7, and it is applied again on each run a target stays in
                                    // range.
                                    target.m_20254_(2);
                                }
                            }
                        }, 1, 75);
                    }
                }
        );
    }

    // Act 4: Precise strikes at multiple angles
    private static BreathingForm act4_DistillersBalance() {
        return KnYAPI.createForm(
                4004,
                "Act 4: Distiller's Balance",
                "Steady breathing for precise multi-angle strikes",
                12,
                (entity, level, formId) -> {
                    if (entity instanceof Player player) {
                        // The opening animation plays at cast time. The strikes wait for the
                        // scheduleOnce delay of 5 that follows.
                        KnYAPI.playAnimation(player, "sword_to_left", 10);
                        
                        // Multi-angle strikes after a short delay
                        KnYAPI.scheduleOnce(player, () -> {
                            // The counter is created inside the delayed runnable, so counting
                            // starts once the delay has passed, not at cast time. Each cast makes
                            // its own counter.
                            final int[] tickCounter = {0};
                            
                            KnYAPI.scheduleRepeating(player, () -> {
                                // The counter runs from 0. Strikes happen on runs 0, 8, 16 and 24,
                                // and the remaining runs up to the schedule's 35 do nothing.
                                int currentTick = tickCounter[0]++;
                                
                                // Four precise strikes at different angles
                                if (currentTick % 8 == 0 && currentTick < 32) {
                                    // currentTick / 8 gives 0, 1, 2 and 3 on the strike runs. The
                                    // currentTick < 32 guard keeps this inside the four-name
                                    // array, since run 32 would give index 4.
                                    int attackIndex = currentTick / 8;
                                    // The order of names sets the strike order: left, right,
                                    // overhead, then upper. Adding a fifth strike needs both a
                                    // fifth name and a higher guard than 32.
                                    String[] attackAnimations = {"sword_to_left", "sword_to_right", "sword_overhead", "sword_to_upper"};
                                    
                                    KnYAPI.playAnimationOnLayer(player, attackAnimations[attackIndex], 8, 2.5f, 4000);
                                    
                                    if (!level.f_46443_) {
                                        AABB hitbox = player.m_20191_().m_82400_(3.0);
                                        List<LivingEntity> targets = level.m_6443_(
                                                LivingEntity.class,
                                                hitbox,
                                                e -> e != player && e.m_6084_()
                                        );
                                        
                                        for (LivingEntity target : targets) {
                                            // Four strikes at base 6.0 each. Every target in the
                                            // 3.0 margin takes each strike once.
                                            float damage = KnYAPI.calculateScaledDamage(player, 6.0f);
                                            target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                        }
                                        
                                        // Balance particles
                                        if (level instanceof ServerLevel serverLevel) {
                                            // One burst of 20 particles with a spread of 1.0, sent
                                            // once per strike rather than every run.
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123799_,
                                                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                    20, 1.0, 1.0, 1.0, 0.1
                                            );
                                        }
                                    }
                                }
                            }, 1, 35);
                        }, 5);
                    }
                }
        );
    }

    // Act 5: Rapid strikes with growing damage
    private static BreathingForm act5_BitterYeastSediment() {
        return KnYAPI.createForm(
                4005,
                "Act 5: Bitter Yeast Sediment",
                "Rapid successive strikes that compound damage exponentially",
                15,
                (entity, level, formId) -> {
                    if (entity instanceof Player player) {
                        // The opening animation plays once. Each strike then layers a short
                        // animation whose length of 3 matches the three-run gap between strikes.
                        KnYAPI.playAnimation(player, "ragnaraku1", 10);
                        
                        final int[] tickCounter = {0};
                        // Counts strikes, not runs, and drives both the damage growth and the
                        // particle count.
                        final int[] hitCount = {0};
                        
                        // Strikes every 3 ticks
                        KnYAPI.scheduleRepeating(player, () -> {
                            int currentTick = tickCounter[0]++;
                            
                            // Rapid strikes that increase in damage
                            if (currentTick % 3 == 0) {
                                // Incremented before the f_46443_ check, so the count grows on
                                // every strike run whichever side runs it. Runs 0, 3, ..., 57 give
                                // 20 strikes when the schedule runs 60 times.
                                hitCount[0]++;
                                
                                KnYAPI.playAnimationOnLayer(player, "speed_attack_sword", 3, 3.0f, 4000);
                                
                                if (!level.f_46443_) {
                                    AABB hitbox = player.m_20191_().m_82400_(2.5);
                                    List<LivingEntity> targets = level.m_6443_(
                                            LivingEntity.class,
                                            hitbox,
                                            e -> e != player && e.m_6084_()
                                    );
                                    
                                    // Damage increases with each hit
                                    for (LivingEntity target : targets) {
                                        // The base rises by 0.5 per strike, before scaling: strike
                                        // 1 is 3.5, strike 10 is 8.0 and strike 20 is 13.0. It is
                                        // computed inside the loop, but it is the same for every
                                        // target of one strike.
                                        float baseDamage = 3.0f + (hitCount[0] * 0.5f);
                                        float damage = KnYAPI.calculateScaledDamage(player, baseDamage);
                                        target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                    }
                                    
                                    // Growing effect
                                    if (level instanceof ServerLevel serverLevel && currentTick % 6 == 0) {
                                        // Inside the %3 branch, currentTick % 6 == 0 is true on
                                        // every other strike. The count is 10 + hitCount, so run
                                        // 6, the third strike, sends 13 particles.
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123797_,
                                                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                10 + hitCount[0], 0.5, 0.5, 0.5, 0.2
                                        );
                                    }
                                }
                            }
                        }, 1, 60);
                    }
                }
        );
    }

    // Act 6: Spinning blade that knocks enemies away
    private static BreathingForm act6_LooseLippedDrunkard() {
        // A stationary aura: every run damages within a 3.5 margin and nudges targets outward, and
        // the counter only times the particles.
        return KnYAPI.createForm(
                4006,
                "Act 6: Loose Lipped Drunkard",
                "Defensive whirling blade that shreds approaching enemies",
                10,
                (entity, level, formId) -> {
                    if (entity instanceof Player player) {
                        KnYAPI.playAnimation(player, "ragnaraku2", 60);
                        
                        final int[] tickCounter = {0};
                        
                        // Continuous spinning strikes
                        KnYAPI.scheduleRepeating(player, () -> {
                            // Used only to space particle bursts five runs apart; damage does not
                            // depend on it.
                            int currentTick = tickCounter[0]++;
                            
                            if (!level.f_46443_) {
                                // Large area damage
                                AABB hitbox = player.m_20191_().m_82400_(3.5);
                                // The margin of 3.5 matches Act 1's strike, but here the area is
                                // checked again on every run.
                                List<LivingEntity> targets = level.m_6443_(
                                        LivingEntity.class,
                                        hitbox,
                                        e -> e != player && e.m_6084_()
                                );
                                
                                for (LivingEntity target : targets) {
                                    float damage = KnYAPI.calculateScaledDamage(player, 4.0f);
                                    target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                    
                                    // Knockback
                                    Vec3 direction = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                                    // addVelocity adds to the target's current motion rather than
                                    // replacing it. Each run a target stays in range adds another
                                    // 0.3 outward and 0.1 up, so the push builds up, unlike the
                                    // single setVelocity in Act 1.
                                    MovementHelper.addVelocity(target, direction.f_82479_ * 0.3, 0.1, direction.f_82481_ * 0.3);
                                }
                                
                                // Spinning blade particles
                                if (level instanceof ServerLevel serverLevel && currentTick % 5 == 0) {
                                    // Sixteen points at π/8, or 22.5 degree, steps. The angle does
                                    // not use the counter, so the ring sits still between bursts.
                                    // The radius of 2.5 is drawn inside the 3.5 hit margin.
                                    for (int i = 0; i < 16; i++) {
                                        double angle = (i * Math.PI) / 8.0;
                                        double x = player.m_20185_() + Math.cos(angle) * 2.5;
                                        double z = player.m_20189_() + Math.sin(angle) * 2.5;
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123799_,
                                                x, player.m_20186_() + 1.0, z,
                                                2, 0.1, 0.2, 0.1, 0.05
                                        );
                                        // A single particle with no spread and no speed is placed
                                        // on each ring point, alongside the spread burst above.
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123766_,
                                                x, player.m_20186_() + 1.0, z,
                                                1, 0, 0, 0, 0
                                        );
                                    }
                                }
                            }
                        }, 1, 60);
                    }
                }
        );
    }

    // Act 7: Ultimate combo with massive finishing blow
    private static BreathingForm act7_LastCall() {
        return KnYAPI.createForm(
                4007,
                "Act 7: Last Call",
                "Ultimate technique combining all previous acts into a devastating finale",
                20,
                (entity, level, formId) -> {
                    // Non-players do nothing. For players the form runs an opening swing, a delay,
                    // then one 100-run schedule split into three phases by run count.
                    if (entity instanceof Player player) {
                        // Opening swing before the combo
                        KnYAPI.playAnimation(player, "sword_to_left", 20);
                        
                        // The combo starts after the 20 passed to scheduleOnce, the same number as
                        // the opening animation. The counter is made inside, so the phase
                        // thresholds count from the combo's start.
                        KnYAPI.scheduleOnce(player, () -> {
                            final int[] tickCounter = {0};
                            
                            // Phase 1: Spinning heat wave (30 ticks)
                            KnYAPI.playAnimation(player, "sword_rotate", 30);
                            
                            // Phases are chosen by run count alone: runs 0 to 29 spin, runs 30 to
                            // 69 dash and burn, and run 70 onward is the finale. Changing one
                            // boundary means changing the matching condition below.
                            KnYAPI.scheduleRepeating(player, () -> {
                                int currentTick = tickCounter[0]++;
                                
                                // Spinning phase particles
                                if (currentTick < 30 && !level.f_46443_ && level instanceof ServerLevel serverLevel) {
                                    // The angle advances 0.6 radians per run at a radius of 2.0.
                                    // Thirty runs sweep about 18 radians, a little under three
                                    // full turns.
                                    double angle = currentTick * 0.6;
                                    double x = player.m_20185_() + Math.cos(angle) * 2.0;
                                    double z = player.m_20189_() + Math.sin(angle) * 2.0;
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123744_,
                                            x, player.m_20186_() + 1.0, z,
                                            3, 0.1, 0.1, 0.1, 0.05
                                    );
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123799_,
                                            x, player.m_20186_() + 1.0, z,
                                            2, 0.1, 0.1, 0.1, 0.03
                                    );
                                }
                                
                                // Phase 2: Burning dash attack (40 ticks)
                                if (currentTick >= 30 && currentTick < 70) {
                                    // Within 30 to 69, the multiples of 4 are 32, 36 and so on up
                                    // to 68. That gives ten pushes, and run 30 itself is skipped.
                                    if (currentTick % 4 == 0) {
                                        Vec3 lookAngle = player.m_20154_();
                                        // Adds the look vector's x and z times 0.8 and 0.2 upward
                                        // to the current motion, so the ten pushes accumulate
                                        // speed. This is unlike Act 3's setVelocity.
                                        MovementHelper.addVelocity(player, lookAngle.f_82479_ * 0.8, 0.2, lookAngle.f_82481_ * 0.8);
                                        
                                        KnYAPI.playAnimationOnLayer(player, "ragnaraku1", 4, 3.0f, 4000);
                                    }
                                    
                                    // Damage runs on every run of the phase, not only on push
                                    // runs. Base 5.0 with 3 of fire reaches a target each run it
                                    // stays within the 3.0 margin.
                                    if (!level.f_46443_) {
                                        AABB hitbox = player.m_20191_().m_82400_(3.0);
                                        List<LivingEntity> targets = level.m_6443_(
                                                LivingEntity.class,
                                                hitbox,
                                                e -> e != player && e.m_6084_()
                                        );
                                        
                                        for (LivingEntity target : targets) {
                                            float damage = KnYAPI.calculateScaledDamage(player, 5.0f);
                                            target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                            target.m_20254_(3);
                                        }
                                    }
                                }
                                
                                // Phase 3: Final massive strike (remaining ticks)
                                if (currentTick >= 70) {
                                    // This branch has no upper bound, so every run from 70 until
                                    // the schedule ends replays the layered animation and deals
                                    // the finale's damage. Under a 100-run schedule that is runs
                                    // 70 to 99.
                                    KnYAPI.playAnimationOnLayer(player, "ragnaraku3", 10, 2.0f, 4000);
                                    
                                    if (!level.f_46443_) {
                                        // Massive final explosion
                                        AABB hitbox = player.m_20191_().m_82400_(4.0);
                                        // The 4.0 margin is the widest in the technique, and it is
                                        // gathered again on each finale run.
                                        List<LivingEntity> targets = level.m_6443_(
                                                LivingEntity.class,
                                                hitbox,
                                                e -> e != player && e.m_6084_()
                                        );
                                        
                                        for (LivingEntity target : targets) {
                                            // The base of 15.0 is the highest in the technique. It
                                            // applies on every finale run a target remains inside
                                            // the margin.
                                            float damage = KnYAPI.calculateScaledDamage(player, 15.0f);
                                            target.m_6469_(level.m_269111_().m_269075_(player), damage);
                                            
                                            Vec3 direction = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                                            // The x and z of the normalised direction are scaled
                                            // by 2.0, with a fixed upward 1.0, and setVelocity
                                            // replaces the motion. A target straight along
                                            // negative z gets (0, 1.0, -2.0).
                                            MovementHelper.setVelocity(target, direction.f_82479_ * 2.0, 1.0, direction.f_82481_ * 2.0);
                                        }
                                        
                                        // Final explosion effects
                                        if (level instanceof ServerLevel serverLevel && currentTick % 10 == 0) {
                                            // Only finale runs divisible by 10 send particles, so
                                            // a 100-run schedule produces bursts on runs 70, 80
                                            // and 90. Each burst sends three particle types, 3, 80
                                            // and 50 of them, spread up to 2.0.
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123813_,
                                                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                    3, 1.0, 1.0, 1.0, 0
                                            );
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123799_,
                                                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                    80, 2.0, 2.0, 2.0, 0.3
                                            );
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123744_,
                                                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                                    50, 2.0, 2.0, 2.0, 0.2
                                            );
                                        }
                                    }
                                }
                            }, 1, 100);
                        }, 20);
                    }
                }
        );
    }
}
