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
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.VariationRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;
import com.cynetec.kimetsunoyaibamultiplayer.network.packets.SwordWielderSyncPacket;
import com.cynetec.knyextraadditions.particles.ModParticles;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * BreathingFormVariation implementations for the Star Breathing forms.
 * Registered via {@link #register()}.
 */
public class StarBreathingVariations {
    
    // =====================================================================
    // ===== HELPER METHODS FOR ANIMATIONS =====
    // These helpers make it easy to play animations on both human players
    // and NPCs (BreathingSlayerEntity).
    // =====================================================================
    
    /**
     * Plays an animation on a specific layer for any LivingEntity (player or NPC).
     */
    private static void playEntityAnimationOnLayer(LivingEntity entity, String animationName, int maxTicks, float speed, int layer) {
        // Only the NPC branch ignores speed and layer; its animation length comes from maxTicks
        // alone.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimationOnLayer(player, animationName, maxTicks, speed, layer);
        } else if (entity instanceof BreathingSlayerEntity npc) {
            npc.playGeckoAnimation(animationName, maxTicks);
        } else {
            AnimationHelper.playAnimationOnLayer(entity, animationName, maxTicks, speed, layer);
        }
    }
    
    /**
     * Plays a regular animation for any LivingEntity (player or NPC).
     */
    private static void playEntityAnimation(LivingEntity entity, String animationName) {
        if (entity instanceof Player player) {
            AnimationHelper.playAnimation(player, animationName);
        } else if (entity instanceof BreathingSlayerEntity npc) {
            // NPC animations get a fixed 20-tick length here.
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
        if (entity instanceof Player player) {
            player.getCapability(KimetsunoyaibaMultiplayer.SWORD_WIELDER_DATA).ifPresent(data -> {
                data.setCancelAttackSwing(value);
            });
            // Sync to client if server-side
            if (player instanceof ServerPlayer serverPlayer) {
                // The packet carries the requested value and is sent whether or not the capability
                // was present.
                ModNetworking.sendToPlayer(new SwordWielderSyncPacket(player.m_20148_(), value), serverPlayer);
            }
        }
    }

    /**
     * Register all Star Breathing variations.
     */
    public static void register() {
        Log.info("Registering Star Breathing variations...");

        registerFourthFormVariation();

        Log.info("Finished registering Star Breathing variations");
    }

    // =====================================================================
    // Fourth Form: Aquarius Water Flow - Stream
    // =====================================================================
    // Counter-attack using dodge momentum, sweeping along a reverse arc.
    // =====================================================================
    private static void registerFourthFormVariation() {
        BreathingFormVariation variation = new BreathingFormVariation(
            "Fourth Form: Aquarius Water Flow - Stream",
            "Counter-attack using dodge momentum in reverse arc",
            4,
            (player, level, rootFormId) -> {
                playEntityAnimation(player, "sword_rotate");
                
                // Scaled once; the guard, the attack state and every wall hit use this same value.
                float damage = DamageCalculator.calculateScaledDamage(player, 8.0f);
                GuardStateHelper.setGuardState(player, damage, rootFormId);
                
                GuardStateHelper.setAttackState(player, damage);
                
                // Boost step height while moving along the arc
                float originalStepHeight = 0.6f;
                // Raised for the arc and set back to 0.6 by the cleanup task, not by the repeating
                // task.
                MovementHelper.setStepHeight(player, 3.0f);
                
                int durationTicks = 10;
                int[] currentTick = {0};
                
                // Circular wall parameters
                float wallRadius = 5.0f;
                
                // Circle center 5 blocks behind the starting position
                Vec3 circleCenter = player.m_20182_().m_82546_(player.m_20154_().m_82490_(wallRadius));
                
                // Local coordinate system for planar movement
                Vec3 lookDirection = player.m_20154_();
                // localRight has no vertical part, so the sideways component of the path stays
                // level.
                float yaw = (float) Math.toRadians(-player.m_146908_());
                Vec3 localRight = new Vec3(
                    Math.sin(yaw - Math.PI / 2.0),
                    0.0,
                    Math.cos(yaw - Math.PI / 2.0)
                ).m_82541_();
                
                // Arc parameters: start at 25°, end at 155°
                float startAngleDeg = 25.0f;
                float endAngleDeg = 155.0f;
                
                // Resolved once before scheduling; on a non-server level it stays null and the arc
                // spawns no particles.
                ServerLevel serverLevel = level instanceof ServerLevel ? (ServerLevel) level : null;
                
                // Move along the circular arc around the fixed center
                AbilityScheduler.scheduleRepeating(player, () -> {
                    int tick = currentTick[0];
                    
                    // Angle advances 13 degrees per tick
                    float angleDegreesFloat = startAngleDeg + (tick * 13.0f);
                    // The angle is 25 + 13·tick degrees: tick 0 gives 25° and tick 9 gives 142°.
                    float angleRad = (float) Math.toRadians(angleDegreesFloat);
                    
                    // Combine side and forward components so the player moves around the circle
                    Vec3 forward = lookDirection.m_82490_(Math.sin(angleRad));
                    // The center sits wallRadius back along the same vector that is scaled here,
                    // so at 90° the arc point is exactly the starting position. At tick 0 the
                    // point is 2.9 blocks behind the start and 4.5 along −localRight.
                    Vec3 horizontal = localRight.m_82490_(-Math.cos(angleRad));
                    // Points 13° apart on radius 5 are about 1.13 blocks apart. The velocity set
                    // below is the full offset to the point, so the caster covers roughly that
                    // distance each tick.
                    Vec3 circleDirection = horizontal.m_82549_(forward);
                    
                    // Calculate position on circular arc around fixed center
                    Vec3 particlePos = circleCenter.m_82549_(circleDirection.m_82490_(wallRadius));
                    
                    // Push the player towards the current arc position
                    MovementHelper.setVelocity(player, particlePos.m_82546_(player.m_20182_()).m_82490_(1.0));
                    
                    // Spawn particles at current wall position - all 3 types, 5 per type
                    if (serverLevel != null) {
                        for (int p = 0; p < 5; p++) {
                            // This position is computed the same way on every pass, so all 15
                            // particles start at one point, 1 block outward along circleDirection.
                            // Any scatter comes from the spread arguments and the random dust
                            // scale.
                            Vec3 spawnPos = particlePos.m_82520_(0, player.m_20192_(), 0).m_82549_(circleDirection.m_82490_(1.0));
                            serverLevel.m_8767_(
                                ModParticles.STAR_PARTICLE.get(),
                                spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                                1, 0.1, 0.1, 0.1, 0.05
                            );
                            // Dust particle with random scale between 0.2 and 0.9
                            serverLevel.m_8767_(
                                new DustParticleOptions(
                                    new Vector3f(200.0f / 255.0f, 0.0f, 1.0f),
                                    (float) (Math.random() * 0.7f + 0.2f)
                                ),
                                spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                                1, 0.0, 0.0, 0.0, 0.01
                            );
                            // Additional vanilla particle along the arc
                            serverLevel.m_8767_(
                                ParticleTypes.f_123810_,
                                spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                                1, 0.0, 0.0, 0.0, 0.01
                            );
                        }
                    }
                    
                    // Damage and launch enemies hit by wall every 3 ticks
                    if (tick % 3 == 0) {
                        // The box surrounds the caster's current position, not the arc point,
                        // inflated by wallRadius on every axis. It is tested on ticks 0, 3, 6 and
                        // 9, so an enemy can be hit up to four times per cast.
                        AABB wallHitBox = player.m_20191_().m_82400_(wallRadius);
                        List<LivingEntity> hitEnemies = level.m_6443_(LivingEntity.class, wallHitBox, 
                            e -> e != player && e.m_6084_());
                        
                        for (LivingEntity enemy : hitEnemies) {
                            Damager.hurt(player, enemy, damage);
                            // Launch enemy up and outward
                            Vec3 launchDirection = enemy.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                            // The launch vector is normalised, so every enemy gets a speed of 1
                            // along the offset plus 0.5 upward, whatever its distance; one at the
                            // caster's position gets only the 0.5.
                            MovementHelper.setVelocity(enemy, launchDirection.m_82520_(0, 0.5, 0));
                        }
                    }
                    
                    // Incremented last so the first pass uses tick 0.
                    currentTick[0]++;
                }, 1, durationTicks);
                
                // Clear state and restore step height
                AbilityScheduler.scheduleOnce(player, () -> {
                    // Runs at tick 15, five ticks after the 10-tick arc, so guard and attack state
                    // outlast the movement.
                    MovementHelper.setStepHeight(player, originalStepHeight);
                    GuardStateHelper.clearGuardState(player);
                    GuardStateHelper.clearAttackFlag(player);
                }, 15);
                
                // Played immediately at cast time, not from a scheduled task.
                level.m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.9f);
            },
            Collections.emptySet()
        );
        VariationRegistry.register(6004, variation);
        Log.debug("Registered '" + variation.getName() + "' for form ID 6004");
    }
}
