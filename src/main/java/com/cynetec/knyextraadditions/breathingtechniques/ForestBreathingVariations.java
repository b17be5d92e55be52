/*
 * Builds Forest Breathing form variations and registers them in VariationRegistry under form IDs
 * 4101 to 4106. register() calls only the First Form builder. Each builder wraps an activation
 * lambda that takes (player, level, rootFormId); all of an activation's state lives in local
 * arrays that its scheduled tasks capture. The First Form sets a guard, then schedules a repeating
 * task that emits four travelling slashes which hurt entities and spawn particles. A one-shot task
 * then resets step height, clears the guard and re-enables attack swing. The other builders set a
 * fixed guard of 10.0 and clear it 101 ticks later.
 */
package com.cynetec.knyextraadditions.breathingtechniques;

import com.cynetec.kimetsunoyaibamultiplayer.Damager;
import com.cynetec.kimetsunoyaibamultiplayer.KimetsunoyaibaMultiplayer;
import com.cynetec.kimetsunoyaibamultiplayer.Log;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingFormVariation;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.GuardStateHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.ParticleHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.VariationRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;
import com.cynetec.kimetsunoyaibamultiplayer.network.packets.SwordWielderSyncPacket;
import com.cynetec.knyextraadditions.effects.ModEffects;
import com.cynetec.knyextraadditions.particles.ModParticles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * BreathingFormVariation implementations for the Forest Breathing forms.
 * Registered via {@link #register()}.
 */
public class ForestBreathingVariations {
    
    // =====================================================================
    // ===== HELPER METHODS FOR ANIMATIONS =====
    // These helpers make it easy to play animations on both human players
    // and NPCs (BreathingSlayerEntity).
    // =====================================================================
    
    /**
     * Plays an animation on a specific layer for any LivingEntity (player or NPC).
     */
    private static void playEntityAnimationOnLayer(LivingEntity entity, String animationName, int maxTicks, float speed, int layer) {
        // Players are checked first and get the layered animation; BreathingSlayerEntity NPCs get
        // a Gecko animation that keeps maxTicks but drops speed and layer; any other entity falls
        // back to AnimationHelper.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimationOnLayer(player, animationName, maxTicks, speed, layer);
        } else if (entity instanceof BreathingSlayerEntity npc) {
            // For NPCs speed and layer are ignored, so a layer number such as 4000 has no effect
            // here.
            npc.playGeckoAnimation(animationName, maxTicks);
        } else {
            AnimationHelper.playAnimationOnLayer(entity, animationName, maxTicks, speed, layer);
        }
    }
    
    /**
     * Plays a regular animation for any LivingEntity (player or NPC).
     */
    private static void playEntityAnimation(LivingEntity entity, String animationName) {
        // Same dispatch as the layered helper, except that NPCs always get a fixed length of 20
        // ticks.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimation(player, animationName);
        } else if (entity instanceof BreathingSlayerEntity npc) {
            npc.playGeckoAnimation(animationName, 20);
        } else {
            AnimationHelper.playAnimation(entity, animationName);
        }
    }
    
    /**
     * Sets the cancelAttackSwing flag for any LivingEntity.
     * Players use the capability system, NPCs are skipped.
     */
    private static void setCancelAttackSwing(LivingEntity entity, boolean value) {
        // Non-player entities fall through with no change and no packet.
        if (entity instanceof Player player) {
            // If the capability is absent, the flag is not stored, but the sync packet below is
            // still sent to a server player.
            player.getCapability(KimetsunoyaibaMultiplayer.SWORD_WIELDER_DATA).ifPresent(data -> {
                data.setCancelAttackSwing(value);
            });
            // Sync to client if server-side
            if (player instanceof ServerPlayer serverPlayer) {
                // The packet carries the player's m_20148_ value with the new flag, so the client
                // copy matches the server value just set.
                ModNetworking.sendToPlayer(new SwordWielderSyncPacket(player.m_20148_(), value), serverPlayer);
            }
        }
    }

    /**
     * Register all Forest Breathing variations.
     */
    public static void register() {
        Log.info("Registering Forest Breathing variations...");

        // Only the First Form builder runs here, so this call registers only ID 4101.
        registerFirstFormVariation();

        Log.info("Finished registering Forest Breathing variations");
    }

    // =====================================================================
    // First Form: To Remove the Rotten and Bud Anew - Harvest
    // =====================================================================
    // Multiple vertical slashes rend through flesh like decaying leaves in the forest.
    // ForestSpirit is applied and a scaled damage guard is enabled.
    // Pattern: 4 slashes across 40 ticks, each traveling forward along the look direction.
    // =====================================================================
    private static void registerFirstFormVariation() {
        // The 14 and the empty set are passed through to BreathingFormVariation unchanged; the
        // lambda runs once per activation with fresh local state.
        BreathingFormVariation variation = new BreathingFormVariation(
            "First Form: To Remove the Rotten and Bud Anew - Harvest",
            "Multiple vertical slashes rend flesh like decaying leaves",
            14,
            (player, level, rootFormId) -> {
                // buffTime sets three things: the ForestSpirit duration, the run count of the
                // repeating slash task, and the cleanup delay (40 + 2 = 42 ticks).
                int buffTime = 40; // Duration of the 4-slash combo (10 ticks per slash)
                
                // Apply ForestSpirit effect (40 ticks = 2 seconds)
                player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), buffTime, 0));
                
                // range limits how far a slash travels; at 3 blocks per 4 ticks, 30 blocks would
                // take 40 ticks.
                int range = 30;
                // Damage is scaled once at activation, and that one value feeds both the guard and
                // every hit in the combo.
                float damage = DamageCalculator.calculateScaledDamage(player, 5.0f);
                float damageSize = 2.0f; // Hitbox inflation around each slash point
                
                // Damage guard
                GuardStateHelper.setGuardState(player, damage, rootFormId);
                
                // Spawn 4 separate vertical slashes - one every half second (10 ticks)
                // Each slash stores its own base vectors and endpoint
                int totalSlashes = 4;
                // A one-element array lets the repeating lambda advance a counter that persists
                // between its runs.
                int[] currentTick = {0}; // ticks elapsed since first slash
                // With 40 runs, currentTick goes from 0 to 39, and emissions fall on ticks 0, 10,
                // 20 and 30.
                int ticksBetweenSlashes = 10;
                // The per-slash arrays are indexed by slash number and filled on that slash's
                // emission tick; the render loop reads only indexes 0 to slashIndex, which are
                // already filled.
                Vec3[] lookAnchored = new Vec3[totalSlashes];
                Vec3[] baseStart = new Vec3[totalSlashes];
                Vec3[] baseEnd = new Vec3[totalSlashes];
                boolean[] stopped = new boolean[totalSlashes];
                double[] baseYaw = new double[totalSlashes];
                double[] basePitch = new double[totalSlashes];
                double[] slashRoll = new double[totalSlashes]; // Random roll for naturalistic emission
                
                // Each run emits a new slash when due, advances every live slash, hurts what the
                // slashes overlap, then increments the counter.
                AbilityScheduler.scheduleRepeating(player, () -> {
                    // Integer division picks the newest slash: tick 25 gives 25 / 10 = 2, so
                    // slashes 0, 1 and 2 are processed; the clamp keeps a 41st run from indexing
                    // past 3.
                    int slashIndex = currentTick[0] / ticksBetweenSlashes;
                    if (slashIndex >= totalSlashes) slashIndex = totalSlashes - 1;
                    
                    // Create a new slash every ticksBetweenSlashes
                    if (currentTick[0] % ticksBetweenSlashes == 0) {
                        // Clearing the flag here makes the new slash start as active before the
                        // render loop below reaches it on the same tick.
                        stopped[slashIndex] = false;
                        // Play overhead animation for slash emission
                        playEntityAnimationOnLayer(player, "naginata_overhead", ticksBetweenSlashes, 1.0f, 4000);
                        // The direction is captured at emission, so the slash keeps travelling the
                        // same way even if the caster turns afterwards.
                        lookAnchored[slashIndex] = player.m_20154_();
                        // The start point is the caster's position raised by m_20192_, so slashes
                        // travel from that height rather than from the feet.
                        baseStart[slashIndex] = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
                        baseEnd[slashIndex] = baseStart[slashIndex].m_82549_(lookAnchored[slashIndex].m_82490_(range));
                        // Yaw and pitch are stored in radians for spawnVerticalArc, which reuses
                        // them on every tick of this slash.
                        baseYaw[slashIndex] = Math.toRadians(player.m_146908_());
                        basePitch[slashIndex] = Math.toRadians(player.m_146909_());
                        // Random roll for naturalistic emission
                        slashRoll[slashIndex] = (Math.random() - 0.5D) * 4.0D;
                        // The three sounds play once per emission, so four times per combo, at the
                        // caster's block position.
                        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.8f);
                        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144073_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 0.8f, 0.8f);
                    }
                    
                    
                    // Collect all alive entities to hurt after all slash checks complete
                    List<LivingEntity> toHurt = new ArrayList<>();
                    
                    // Render all active slashes independently
                    for (int activeSlash = 0; activeSlash <= slashIndex; activeSlash++) {
                        // A slash stopped by a block deals no more damage and draws no more particles.
                        if (stopped[activeSlash]) continue;
                        // Age is counted from this slash's own emission tick: on tick 25, slash 1
                        // was emitted at tick 10, so it is 15 ticks old.
                        int ticksSinceStart = currentTick[0] - (activeSlash * ticksBetweenSlashes);
                        // A 15-tick-old slash is 15 * 3 / 4 = 11.25 blocks out; slash 0 reaches
                        // 29.25 blocks on tick 39.
                        float slashDistance = (ticksSinceStart * 3.0f) / 4.0f; // 3 blocks per 4 ticks
                        // The hit point slides along the anchored direction from baseStart, not
                        // from where the caster is now.
                        Vec3 target = baseStart[activeSlash].m_82549_(lookAnchored[activeSlash].m_82490_(slashDistance));
                        
                        // Damage overlap
                        AABB damageArea = new AABB(target.m_82520_(0, -1.0D, 0), target.m_82520_(0, 1.0D, 0))
                            .m_82400_(damageSize);
                        // The box spans target ±1 vertically and is then inflated by 2, making it
                        // 4 × 6 × 4 blocks. The caster and dead entities are excluded, and an
                        // entity inside two slash boxes is added twice.
                        List<LivingEntity> hits = level.m_6443_(LivingEntity.class, damageArea, e -> e != player && e.m_6084_());
                        // Hits are gathered first and applied after the loop, so damage does not
                        // change who is alive while other slashes are still being checked.
                        toHurt.addAll(hits);
                        
                        // Flag the slash once past max distance or inside a block with collision that is neither replaceable nor air
                        if (slashDistance > range || !(level.m_8055_(BlockPos.m_274446_(target)).m_60812_(level, BlockPos.m_274446_(target)).m_83281_() || level.m_8055_(BlockPos.m_274446_(target)).m_247087_() || level.m_8055_(BlockPos.m_274446_(target)).m_60795_())) {
                            // The stop flag is set after this tick's hits are collected, and the
                            // particles below still spawn, so the tick a slash enters a block
                            // still counts.
                            stopped[activeSlash] = true;
                        }
                        
                        // Spawn particles for this active slash
                        if (level instanceof ServerLevel server) {
                            // Main slash particles
                            ParticleHelper.spawnVerticalArc(
                                server, target, baseYaw[activeSlash], basePitch[activeSlash], 3.0D + Math.random() * 2.0D, 0.1D, 140, 5.0D, -1.0D + slashRoll[activeSlash], ParticleTypes.f_123785_, 5);
                            // Leaf particles for forest effect
                            ParticleHelper.spawnVerticalArc(
                                server, target, baseYaw[activeSlash], basePitch[activeSlash], 3.0D + Math.random() * 2.0D, 0.1D, 140, 5.0D, -1.0D + slashRoll[activeSlash], ModParticles.LEAVES_PARTICLE.get(), 5);
                        }
                    }
                    
                    // Apply hits to all collected entities
                    for (LivingEntity entity : toHurt) {
                        // Each slash hurts every entity it overlaps on every tick, with the same
                        // damage value, once per overlapping slash.
                        Damager.hurt(player, entity, damage);
                    }
                    
                    // The increment comes last, so on the first run tick 0 emits slash 0 at
                    // distance 0.
                    currentTick[0]++;
                }, 1, buffTime);
                
                // After the full slash sequence, clear guard state and restore step height
                AbilityScheduler.scheduleOnce(player, () -> {
                    // Runs at tick 42, two ticks after the 40 repeating runs, and sets step height
                    // to 0.6.
                    MovementHelper.setStepHeight(player, 0.6f);
                    // Clearing the guard here ends the guard set at activation, so the guard
                    // covers the whole slash sequence.
                    GuardStateHelper.clearGuardState(player);
                    // Re-enable attack swing after ability completes
                    setCancelAttackSwing(player, false);
                }, buffTime + 2);
                
            },
            Collections.emptySet()
        );
        // The variation is stored under form ID 4101 and is then logged at debug level by name.
        VariationRegistry.register(4101, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4101");
    }

    // =====================================================================
    // Second Form: ??? (Forest)
    // =====================================================================
    private static void registerSecondFormVariation() {
        // The same 14 and empty set as the First Form; the name and description are bracketed text
        // shown as is.
        BreathingFormVariation variation = new BreathingFormVariation(
            "Second Form: [YOUR VARIATION NAME]",
            "[YOUR DESCRIPTION HERE]",
            14,
            (player, level, rootFormId) -> {
                // The guard value is a fixed 10.0, not scaled by DamageCalculator.
                GuardStateHelper.setGuardState(player, 10.0, rootFormId);
                int durationTicks = 100;
                // The guard is cleared at 100 + 1 = 101 ticks after activation.
                AbilityScheduler.scheduleOnce(player, () -> {
                    GuardStateHelper.clearGuardState(player);
                }, durationTicks + 1);
            },
            Collections.emptySet()
        );
        // Registered under form ID 4102.
        VariationRegistry.register(4102, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4102");
    }

    // =====================================================================
    // Third Form: ??? (Forest)
    // =====================================================================
    private static void registerThirdFormVariation() {
        BreathingFormVariation variation = new BreathingFormVariation(
            "Third Form: [YOUR VARIATION NAME]",
            "[YOUR DESCRIPTION HERE]",
            14,
            (player, level, rootFormId) -> {
                // Same fixed 10.0 guard as the Second Form.
                GuardStateHelper.setGuardState(player, 10.0, rootFormId);
                int durationTicks = 100;
                // The guard is cleared after 101 ticks.
                AbilityScheduler.scheduleOnce(player, () -> {
                    GuardStateHelper.clearGuardState(player);
                }, durationTicks + 1);
            },
            Collections.emptySet()
        );
        // Registered under form ID 4103.
        VariationRegistry.register(4103, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4103");
    }

    // =====================================================================
    // Fourth Form: ??? (Forest)
    // =====================================================================
    private static void registerFourthFormVariation() {
        BreathingFormVariation variation = new BreathingFormVariation(
            "Fourth Form: [YOUR VARIATION NAME]",
            "[YOUR DESCRIPTION HERE]",
            14,
            (player, level, rootFormId) -> {
                // Same fixed 10.0 guard as the Second Form.
                GuardStateHelper.setGuardState(player, 10.0, rootFormId);
                int durationTicks = 100;
                // The guard is cleared after 101 ticks.
                AbilityScheduler.scheduleOnce(player, () -> {
                    GuardStateHelper.clearGuardState(player);
                }, durationTicks + 1);
            },
            Collections.emptySet()
        );
        // Registered under form ID 4104.
        VariationRegistry.register(4104, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4104");
    }

    // =====================================================================
    // Fifth Form: ??? (Forest)
    // =====================================================================
    private static void registerFifthFormVariation() {
        BreathingFormVariation variation = new BreathingFormVariation(
            "Fifth Form: [YOUR VARIATION NAME]",
            "[YOUR DESCRIPTION HERE]",
            14,
            (player, level, rootFormId) -> {
                // Same fixed 10.0 guard as the Second Form.
                GuardStateHelper.setGuardState(player, 10.0, rootFormId);
                int durationTicks = 100;
                // The guard is cleared after 101 ticks.
                AbilityScheduler.scheduleOnce(player, () -> {
                    GuardStateHelper.clearGuardState(player);
                }, durationTicks + 1);
            },
            Collections.emptySet()
        );
        // Registered under form ID 4105.
        VariationRegistry.register(4105, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4105");
    }

    // =====================================================================
    // Sixth Form: ??? (Forest)
    // =====================================================================
    private static void registerSixthFormVariation() {
        BreathingFormVariation variation = new BreathingFormVariation(
            "Sixth Form: [YOUR VARIATION NAME]",
            "[YOUR DESCRIPTION HERE]",
            14,
            (player, level, rootFormId) -> {
                // Same fixed 10.0 guard as the Second Form.
                GuardStateHelper.setGuardState(player, 10.0, rootFormId);
                int durationTicks = 100;
                // The guard is cleared after 101 ticks.
                AbilityScheduler.scheduleOnce(player, () -> {
                    GuardStateHelper.clearGuardState(player);
                }, durationTicks + 1);
            },
            Collections.emptySet()
        );
        // Registered under form ID 4106.
        VariationRegistry.register(4106, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 4106");
    }
}
