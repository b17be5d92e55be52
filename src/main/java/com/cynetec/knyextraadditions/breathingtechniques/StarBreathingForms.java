/*
 * Builds the star breathing technique. Each static factory returns a BreathingForm whose lambda,
 * given the caster, level and form id, applies damage, movement, particles, sounds and animations,
 * and the two create methods collect those forms into a BreathingTechnique. Most forms follow the
 * same order: compute scaled damage, set guard state (and for several forms attack state), act at
 * once or through AbilityScheduler repeating tasks, then schedule a one-shot task that clears
 * those states a few ticks after the effect. Shared helpers route animations to players or
 * BreathingSlayerEntity casters, and modelKey goes into every BonePositionTracker slash packet.
 * The public teleportSlash drives the third form, which adds an AfterImageEntity and a delayed
 * turn-around.
 */
package com.cynetec.knyextraadditions.breathingtechniques;

import com.cynetec.kimetsunoyaibamultiplayer.Config;
import com.cynetec.kimetsunoyaibamultiplayer.Damager;
import com.cynetec.kimetsunoyaibamultiplayer.KimetsunoyaibaMultiplayer;
import com.cynetec.kimetsunoyaibamultiplayer.Log;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.GuardStateHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.ParticleHelper;
import com.cynetec.kimetsunoyaibamultiplayer.client.particles.BonePositionTracker;
import com.cynetec.kimetsunoyaibamultiplayer.entities.AfterImageEntity;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;
import com.cynetec.kimetsunoyaibamultiplayer.network.packets.SwordWielderSyncPacket;
import com.cynetec.knyextraadditions.particles.ModParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Star Breathing Technique
 */
public class StarBreathingForms {

    /**
     * Key sent with every BonePositionTracker slash packet in this class; it is static and not
     * final, so changing it alters the slash visuals of every form at once.
     */
    static String modelKey = "star";

    // Animation helper methods
    private static void playEntityAnimation(LivingEntity entity, String animationName) {
        // Players go through AnimationHelper; a BreathingSlayerEntity gets a Gecko animation with
        // a fixed 20-tick length; any other LivingEntity plays nothing, so forms cast by other
        // mobs still run their logic without animation.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimation(player, animationName);
        } else if (entity instanceof BreathingSlayerEntity slayer) {
            slayer.playGeckoAnimation(animationName, 20);
        }
    }

    /**
     * Layered variant: players receive maxTicks, speed and layer, while a BreathingSlayerEntity
     * receives only the name and maxTicks, so speed and layer have no effect for it; other
     * entities play nothing.
     */
    private static void playEntityAnimationOnLayer(LivingEntity entity, String animationName, int maxTicks, float speed, int layer) {
        if (entity instanceof Player player) {
            AnimationHelper.playAnimationOnLayer(player, animationName, maxTicks, speed, layer);
        } else if (entity instanceof BreathingSlayerEntity slayer) {
            slayer.playGeckoAnimation(animationName, maxTicks);
        }
    }

    /**
     * Returns the slayer's current animation name when it is non-null and non-empty, otherwise
     * fallback; players and other entities always get fallback. The third form uses this so its
     * afterimage copies what the caster is showing.
     */
    private static String resolveCurrentAnimation(LivingEntity entity, String fallback) {
        if (entity instanceof BreathingSlayerEntity slayer) {
            String current = slayer.getCurrentAnimation();
            if (current != null && !current.isEmpty()) {
                return current;
            }
        }
        return fallback;
    }

    /**
     * Same rule for length: a slayer's animation ticks are used only when above zero, so zero or a
     * negative count falls back, as do all non-slayer entities.
     */
    private static int resolveCurrentAnimationTicks(LivingEntity entity, int fallbackTicks) {
        if (entity instanceof BreathingSlayerEntity slayer) {
            int ticks = slayer.getAnimationTicks();
            if (ticks > 0) {
                return ticks;
            }
        }
        return fallbackTicks;
    }

    
    /**
     * Helper method to set cancel attack swing flag for both client and server
     */
    private static void setCancelAttackSwing(LivingEntity entity, boolean value) {
        // Only players carry the flag: the capability is updated only if SWORD_WIELDER_DATA is
        // present, and the sync packet goes only to a ServerPlayer, so non-player casters and
        // client-side players send nothing. Callers pair a true call with a later false call
        // scheduled through AbilityScheduler.
        if (entity instanceof Player player) {
            player.getCapability(KimetsunoyaibaMultiplayer.SWORD_WIELDER_DATA).ifPresent(data -> {
                data.setCancelAttackSwing(value);
            });
            
            // Sync to client
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetworking.sendToPlayer(
                    new SwordWielderSyncPacket(player.m_20148_(), value),
                    serverPlayer
                );
            }
        }
    }

    // ==================== FORM 1: COMET FLASH ====================
    public static BreathingForm firstForm() {
        // Comet Flash: one immediate strike in a box in front of the caster with forward and
        // upward knockback, a slash visual, and a 20-tick window during which guard state and the
        // cancel-swing flag stay set.
        return new BreathingForm(
            6001,
            "First Form: Comet Flash",
            "Swift arching slash",
            2,
            (entity, level, formId) -> {
                // Damage is scaled from base 9, while the guard state below is given the raw 9.0.
                float damage = DamageCalculator.calculateScaledDamage(entity, 9.0f);

                // Set guard state with formId
                GuardStateHelper.setGuardState(entity, 9.0, formId);

                // Length of the guard and cancel-swing window; the one-shot task at the end uses
                // it as its delay.
                int tickDuration = 20;
                playEntityAnimation(entity, "sword_to_right");
                
                // Set flag to cancel attack swing for 20 ticks
                setCancelAttackSwing(entity, true);
                

                Vec3 lookVec = entity.m_20154_();
                // The hit box reaches from startPos, raised by m_20192_ above m_20182_, to a point
                // 6 units along lookVec, then m_82400_(1.5) is applied; the delayed slash in
                // teleportSlash reuses the same 6 and 1.5 shape.
                Vec3 startPos = entity.m_20182_().m_82520_(0, entity.m_20192_(), 0);
                Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(6.0));
                AABB hitBox = new AABB(startPos, endPos).m_82400_(1.5);
                
                // The filter drops the caster itself and keeps entities passing m_6084_; every
                // remaining entity in the box is hit once, with no cap on the count.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class, hitBox, 
                    e -> e != entity && e.m_6084_());
                
                for (LivingEntity target : targets) {
                    Damager.hurt(entity, target, damage);
                    // Knockback is lookVec scaled by 0.9 plus 0.5 upward, so it follows the
                    // caster's facing for every target regardless of where each target stands,
                    // unlike the third and fourth forms, which push away from the caster.
                    MovementHelper.setVelocity(target, lookVec.m_82490_(0.9f).m_82520_(0, 0.5, 0));
                }

                // Particles and the slash packet are sent only on a ServerLevel; the damage and
                // knockback above run on whichever level the lambda is called with.
                if (level instanceof ServerLevel serverLevel) {
                    // Arc yaw is the caster's m_146908_ plus 20 degrees, converted to radians for
                    // ParticleHelper; the slash packet instead gets a zero offset and an entity
                    // pitch of -45, and its name matches the animation played above.
                    double yaw = Math.toRadians(entity.m_146908_()+20);
                    double pitch = 0;
                    int arc_size = 200;
                    double range_pitch = 0;
                    double roll = 0;
                    double pitchCam = Math.PI;
                    double distance = 1.2;
                    double speed = 1.1;
                    float entityPitch = -45f;
                    
                    BonePositionTracker.sendRawHorizontalSlashToClients(level, Vec3.f_82478_, modelKey, 
                        (float)range_pitch, false, arc_size, 200, 
                        (float)pitch, (float)roll, (float)pitchCam,(float)distance, (float)speed,
                        entityPitch, // Entity pitch offset
                        entity.m_20148_(),
                        "sword_to_right"
                    );
                    ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 4, 0.1, arc_size, 5, 0.1, ParticleTypes.f_123810_, 1);
                    ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 3, 0.5, arc_size, 20, 0.5, ModParticles.STAR_PARTICLE.get(), 1);
                }

                // Clear guard state after 20 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    // Runs 20 ticks after the cast and undoes both states set at the start, ending
                    // the guard window and letting the attack swing through again.
                    GuardStateHelper.clearGuardState(entity);
                    // Clear cancel attack swing flag
                    setCancelAttackSwing(entity, false);
                }, tickDuration);

                level.m_5594_(null, entity.m_20183_(), 
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 1.0f);
                
            }
        );
    }

    // ==================== FORM 2: HEAVENLY SHOOTING STARS ====================
    public static BreathingForm secondForm() {
        // Heavenly Shooting Stars: for 36 ticks the caster is driven forward every tick while
        // hitting everything near it, drawing random arcs and playing sounds; step height is
        // raised to 3 for the run and restored with the states at tick 41.
        return new BreathingForm(
            6002,
            "Second Form: Heavenly Shooting Stars",
            "Multiple curved slashes through enemy hordes",
            5,
            (entity, level, formId) -> {
                // Kept as a double and cast to float for each hit; the same scaled value feeds
                // both guard and attack state.
                double damage = DamageCalculator.calculateScaledDamage(entity, 5.0f);

                // Set guard state
                GuardStateHelper.setGuardState(entity, damage, formId);

                // Set attack state
                GuardStateHelper.setAttackState(entity, damage);

                // Store original step height and set to 3 for the form duration
                float originalStepHeight = 0.6f; // Minecraft default  
                // Later restored to the constant 0.6 above, not to a value read from the entity,
                // so a caster that had another step height ends the form at 0.6.
                MovementHelper.setStepHeight(entity, 3.0f);

                // With attackInterval 1, both currentTick % attackInterval == 0 checks below are
                // true on every run, so hits, animations and arcs happen on all 36 ticks.
                int totalTicks = 36;
                int attackInterval = 1;
                String[] animations = {
                    "sword_to_left", "sword_to_right", "sword_overhead",
                    "sword_to_upper", "sword_to_left_reverse", "sword_to_right_reverse"
                };

                // Use an array to track the current tick (since we need a mutable reference)
                int[] tickCounter = {0};
                
                // The task reads the caster's facing on each run, so turning during the form
                // steers the dash.
                AbilityScheduler.scheduleRepeating(
                    entity,
                    () -> {
                        Vec3 lookVec = entity.m_20154_();
                        //dont go up when pointing up
                        if (lookVec.f_82480_>0)
                            lookVec = lookVec.m_82542_(1,0,1);
                        // After any upward y is zeroed, the vector is scaled by 1.7 and the y of
                        // m_20184_ is added, so the caster keeps its own vertical component
                        // instead of having it overwritten; looking down keeps the scaled downward
                        // part as well.
                        lookVec = lookVec.m_82490_(1.7).m_82520_(0, entity.m_20184_().f_82480_, 0);

                        // Post-increment: the first run sees 0 and the last of the 36 sees 35.
                        int currentTick = tickCounter[0]++;
                        MovementHelper.setVelocity(entity, lookVec);

                        if (currentTick % attackInterval == 0) {
                            MovementHelper.lookAtTarget(entity);
                            // Spawn particle trail
                            if (level instanceof ServerLevel serverLevel) {
                                serverLevel.m_8767_(
                                    ModParticles.STAR_PARTICLE.get(),
                                    entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(),
                                    6,
                                    1.0, 1.0, 1.0,
                                    0.05
                                );
                            }
                        }

                        if (currentTick % attackInterval == 0) {
                            // The index is the tick count modulo 4, so it cycles through the first
                            // four names; tick 5 gives 5 % 4 = 1, which is "sword_to_right".
                            int animIndex = (currentTick / attackInterval) % 4;
                            if (Config.logDebug) {
                                Log.debug("Fifth Form: Playing attack animation '{}' on layer 4000", animations[animIndex]);
                            }
                            playEntityAnimationOnLayer(entity, animations[animIndex], 10, 3.0f, 4000);

                            // The box is the caster's own bounding box grown by 5, centred on the
                            // caster rather than on the path, and with the interval of 1 a target
                            // that stays in range is hurt on every tick.
                            AABB attackBox = entity.m_20191_().m_82400_(5.0);

                            List<LivingEntity> targets = entity.m_9236_().m_6443_(
                                LivingEntity.class, attackBox,
                                e -> e != entity && e.m_6084_()
                            );

                            for (LivingEntity target : targets) {
                                Damager.hurt(entity, target, (float) damage, true);
                            }

                            if (level instanceof ServerLevel serverLevel) {
                                // Random spread per tick: yaw varies by up to 15 degrees either
                                // way, pitch lies between -1.5 and 3.5 degrees, the slash origin
                                // shifts up to 0.5 sideways and 1 to 3 up, arc_size is 100 to 169
                                // after the int cast, and range_pitch lies between -5 and 5.
                                double yaw = Math.toRadians(entity.m_146908_() + (Math.random()-0.5f) * 30);
                                double pitch = Math.toRadians((Math.random()-0.3) *5);
                                Vec3 posOffset = new Vec3(Math.random()-0.5f, (Math.random()+0.5f)*2f, Math.random()-0.5f);
                                Vec3 slashPos = entity.m_20182_().m_82549_(posOffset);
                                int arc_size = (int) (100+70*Math.random());
                                double range_pitch = (Math.random()-0.5f) * 10;
                                // horizontalDrawn makes sure each tick draws at least one arc set:
                                // the vertical set runs on its own coin flip or whenever the
                                // horizontal flip failed, so a tick draws horizontal, vertical, or
                                // both.
                                boolean horizontalDrawn = false;
                                if (Math.random() > 0.5) {
                                    horizontalDrawn = true;
                                    ParticleHelper.spawnHorizontalArc(serverLevel, slashPos, yaw, pitch, 3 + Math.random() * 2, 0.2, arc_size, 10, range_pitch, ParticleTypes.f_123810_, 4);
                                    ParticleHelper.spawnHorizontalArc(serverLevel, slashPos, yaw, pitch, 3 + Math.random() * 6, 1, arc_size, 20, range_pitch, ModParticles.STAR_PARTICLE.get(), 1);
                                    ParticleHelper.spawnHorizontalArc(serverLevel, slashPos, yaw, pitch, 3 + Math.random() * 2, 0.2, arc_size, 10, range_pitch,
                                            new DustParticleOptions(new Vector3f(230f / 255f, 0f, 1f),
                                                    (float) (0.2f + Math.random()*0.7f)), 2);

                                    // The packet takes posOffset moved down by 1 rather than the
                                    // world-space slashPos, and its boolean argument comes from a
                                    // separate random roll.
                                    BonePositionTracker.sendRawHorizontalSlashToClients(level, posOffset.m_82520_(0,-1,0), modelKey,
                                        (float)range_pitch, Math.random()>0.5, arc_size, 100,
                                        0, 0, (float)range_pitch*10, 1.5f, 2.1f,15.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_to_left"
                                    );
                                }
                                if (Math.random() > 0.5 || !horizontalDrawn) {
                                    ParticleHelper.spawnVerticalArc(serverLevel, slashPos, yaw, pitch, 4 + Math.random() * 2, 0.2, arc_size, 10, range_pitch, ParticleTypes.f_123810_, 4);
                                    ParticleHelper.spawnVerticalArc(serverLevel, slashPos, yaw, pitch, 2 + Math.random() * 8, 0.8, arc_size, 20, range_pitch, ModParticles.STAR_PARTICLE.get(), 1);
                                    ParticleHelper.spawnVerticalArc(serverLevel, slashPos, yaw, pitch, 3 + Math.random() * 2, 0.2, arc_size, 10, range_pitch,
                                            new DustParticleOptions(new Vector3f(230f / 255f, 0f, 1f),
                                                    (float) (0.2f + Math.random()*0.7f)), 2);

                                    BonePositionTracker.sendRawVerticalSlashToClients(level, posOffset.m_82520_(0,-1,0), modelKey,
                                        (float)range_pitch, false, arc_size, 100, 
                                        0, 0, (float)range_pitch*10, 1.5f,2.1f, 0.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_overhead"
                                    );
                                }
                            }

                            // Both sounds play on each of the 36 runs.
                            level.m_5594_(null, entity.m_20183_(),
                                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.7f, 1.4f);
                            level.m_5594_(null, entity.m_20183_(),
                                SoundEvents.f_11930_, SoundSource.PLAYERS, 1f, 1.9f);
                        }
                    },
                    1, totalTicks // Run for 36 ticks at 1-tick intervals
                );

                // Restore original step height and clear guard state after 41 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    // Fires five ticks after the 36 repeating runs, so every dash and hit still
                    // happens while guard and attack state are set.
                    MovementHelper.setStepHeight(entity, originalStepHeight);
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 41);
            }
        );
    }

    // ==================== FORM 3: LUMINARY HAZE ====================
    public static BreathingForm thirdForm() {
        // Luminary Haze: leaves an AfterImageEntity at the starting spot, dashes with
        // teleportSlash over range 20, and turns the caster around two ticks in so the delayed
        // slash faces back along the dash.
        return new BreathingForm(
            6003,
            "Third Form: Luminary Haze",
            "Teleport behind enemy with afterimage, then circular slash",
            8,
            (entity, level, formId) -> {
                playEntityAnimation(entity, "sword_rotate");
                // Null on a non-server level; the clone is then skipped, but the sound, dash and
                // turn still run.
                ServerLevel serverLevel = (level instanceof ServerLevel) ? (ServerLevel) level : null;

                // Lifetime handed to the AfterImageEntity constructor below.
                int formDuration = 30;
                float damage = DamageCalculator.calculateScaledDamage(entity, 9.0f);

                // Set guard state
                GuardStateHelper.setGuardState(entity, 9.0, formId);


                // Start clone spawn phase
                Log.debug("[DEBUG 3RD FORM] Starting clone spawn phase...");
                if (serverLevel != null) {
                    // Spawn errors are caught and logged, so a failing clone does not stop the
                    // sound, dash and turn that follow.
                    try {
                        double spawnX = entity.m_20182_().f_82479_;
                        double spawnY = entity.m_20182_().f_82480_;
                        double spawnZ = entity.m_20182_().f_82481_;
                        float yaw = entity.m_146908_();
                        float pitch = entity.m_146909_();

                        // For a slayer these return its current animation and ticks; for a player
                        // they give "sword_rotate" and 20.
                        String currentAnimation = resolveCurrentAnimation(entity, "sword_rotate");
                        int animationTicks = resolveCurrentAnimationTicks(entity, 20);

                        // Create entity directly using constructor with level
                        AfterImageEntity clone = new AfterImageEntity(serverLevel, entity, formDuration, entity.m_20182_(), yaw);


                        // Set position and rotation
                        clone.m_6034_(spawnX, spawnY, spawnZ);
                        clone.startVisible();
                        clone.playGeckoAnimation(currentAnimation, animationTicks);

                        // Set initial rotation to player's current rotation (not facing target)
                        MovementHelper.setRotation(clone, yaw, pitch);
                        clone.setFacingYaw(yaw); // Set initial yaw history


                        // Add to world
                        boolean success = serverLevel.m_7967_(clone);

                        Log.debug("[DEBUG 3RD FORM] Clone added: " + success + " (ID: " + clone.m_19879_() + ")");

                    } catch (Exception e) {
                        Log.error("[ERROR 3RD FORM] Failed to spawn clone");
                        e.printStackTrace();
                    }
                }


                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 1.0f);


                // The slash follows 10 ticks later; "sword_rotate" is the name that delayed slash
                // plays, while teleportSlash itself plays "kamusari3" at once.
                teleportSlash(level,entity, 20f, damage, 10, "sword_rotate");
                // Runs at tick 2, before the slash at tick 10 reads the caster's facing, so both
                // the slash arcs and its hit box point 180 degrees from the dash direction; if
                // this delay were 10 or more, the slash would still face forward.
                AbilityScheduler.scheduleOnce(entity, () -> {
                    float yaw = entity.m_146908_();
                    float pitch = entity.m_146909_();

                    // Set rotation to face back at enemy
                    MovementHelper.setRotation(entity, yaw+180, pitch);
                }, 2);
            }
        );
    }


    /**
     * Moves the caster forward along its facing, stopping short of a block or at the first entity
     * found on the path, draws a particle line from start to end, and schedules the slash after
     * delay ticks plus a particle and sound burst after 2 ticks. Facing and position are read
     * again when each scheduled task runs, so changes made in between, such as the third form's
     * turn, apply to the slash.
     */
    public static void teleportSlash(Level level,LivingEntity entity,float range, float damage, int delay, String anim) {

        playEntityAnimation(entity, "kamusari3");
        Vec3 lookVec = entity.m_20154_();
        //if lookvec is going up, scale y by 0.3
        if (lookVec.f_82480_>0)
            lookVec = lookVec.m_82542_(1,0.3f,1);
        // startPos sits one lookVec beyond the m_146892_ point and targetPos a further range
        // along; the ray below raises both ends by m_20192_ again.
        Vec3 startPos = entity.m_146892_().m_82549_(lookVec);
        Vec3 targetPos = startPos.m_82549_(lookVec.m_82490_(range));
        BlockHitResult hitResult = level.m_45547_(new ClipContext(
            startPos.m_82520_(0, entity.m_20192_(), 0),
            targetPos.m_82520_(0, entity.m_20192_(), 0),
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            entity
        ));

        // On a block hit, targetPos moves back along the start-to-hit line to 1 short of the hit
        // point; Math.max keeps that length at 0 or more, so a hit 7.5 away puts the target 6.5
        // away, and a hit 0.4 away leaves the target at startPos.
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            Vec3 hitPos = hitResult.m_82450_();
            targetPos = startPos.m_82549_(hitPos.m_82546_(startPos).m_82541_().m_82490_(Math.max(0,startPos.m_82554_(hitPos)-1)));
            Log.debug("teleport slash hit a block at "+targetPos.f_82479_+" "+targetPos.f_82480_+ " "+targetPos.f_82481_);
        }

        // collect living entities along the teleport path
        List<LivingEntity> nearbyEntities = new ArrayList<>();
        float width = 2.5f; // Piercing width

        // Samples boxes every width * 1.8 = 4.5 along the full range, regardless of the block hit;
        // for range 20 that is i = 0, 4.5, 9, 13.5 and 18, each a box of half-size 2.5, so
        // neighbours overlap by 0.5 and one entity can be added twice.
        for (float i = 0; i < range; i += width * 1.8f) {
            Vec3 pos = startPos.m_82549_(lookVec.m_82490_(i));
            AABB hitBox = new AABB(pos, pos).m_82400_(width);
            nearbyEntities.addAll(level.m_6443_(LivingEntity.class, hitBox,
                e -> e != entity && e.m_6084_() && !(e instanceof AfterImageEntity)));
        }

        // Only the first entry counts: results from the nearest sample box come first, and the
        // caster stops at that entity's position only if it is closer to startPos than the
        // block-limited target.
        if (!nearbyEntities.isEmpty()) {
            Vec3 entityPos = nearbyEntities.get(0).m_20182_();
            //check if the entity is closer than the target
            if(startPos.m_82554_(entityPos)<startPos.m_82554_(targetPos)){
                targetPos = entityPos;
                Log.debug("teleport slash hit an entity at "+targetPos.f_82479_+" "+targetPos.f_82480_+ " "+targetPos.f_82481_);
            }
        }

        if(level instanceof ServerLevel serverLevel){
            ParticleHelper.spawnParticleLine(serverLevel,startPos,targetPos, ModParticles.STAR_PARTICLE.get(),80);
        }

        // The move is immediate; the particle line above was already drawn from startPos to this
        // final targetPos.
        entity.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);

        if (level instanceof ServerLevel serverLevel) {
            //sphere of radius 3 colored particles
            ParticleHelper.spawnCircleParticles(serverLevel,targetPos.m_82520_(0,1,0),3.0,new DustParticleOptions(new Vector3f(200f/255f,0f,1f), (float) (Math.random()*0.7f+0.2f)),3);
            ParticleHelper.spawnCircleParticles(serverLevel,targetPos.m_82520_(0,1,0),3.0, ParticleTypes.f_123810_,4);
        }

        // Delayed slash: plays anim, draws arcs at the caster's yaw at that moment plus 20
        // degrees, plays two sounds, then hits a box reaching 6 along the current look grown by
        // 1.5, giving each target damage and a push away from the caster.
        AbilityScheduler.scheduleOnce(entity, () -> {
            playEntityAnimation(entity, anim);

            if (level instanceof ServerLevel serverLevel) {
                int arc_size = 140;
                double yaw = Math.toRadians(entity.m_146908_() + 20);
                double pitch = 0;
                double range_pitch = 0;
                double roll = 0;
                double pitchCam = Math.PI;
                double distance = 1.2;
                double speed = 1.1;
                float entityPitch = -45f;

                BonePositionTracker.sendRawHorizontalSlashToClients(level, Vec3.f_82478_, modelKey, 
                    (float)range_pitch, false, arc_size, 200, 
                    (float)pitch, (float)roll, (float)pitchCam, (float)distance, (float)speed,
                    entityPitch, // Entity pitch offset
                    entity.m_20148_(),
                    "sword_to_right"
                );
                ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 4, 0.1, arc_size, 5, 0.1, ParticleTypes.f_123810_, 1);
                ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 3, 0.5, arc_size, 20, 0.5, ModParticles.STAR_PARTICLE.get(), 1);
                ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 3, 0.5, arc_size, 20, 0.5, ParticleTypes.f_123813_, 1);
                ParticleHelper.spawnHorizontalArc(serverLevel, entity.m_146892_(), yaw, 0, 4, 0.1, arc_size, 5, 0.1, new DustParticleOptions(new Vector3f(200f/255f,0f,1f), (float) (Math.random()*0.7f+0.2f)), 3);

            }


            level.m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11930_, SoundSource.PLAYERS, 1.0f, 0.8f);
            level.m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 2f);

            Vec3 currentLook = entity.m_20154_();
            Vec3 bottomPos = entity.m_20182_().m_82520_(0, entity.m_20192_(), 0);
            Vec3 topPos = bottomPos.m_82549_(currentLook.m_82490_(6.0));
            AABB hitBox = new AABB(bottomPos, topPos).m_82400_(1.5);

            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, hitBox,
                e -> e != entity && e.m_6084_());

            for (LivingEntity target : targets) {
                Damager.hurt(entity, target, damage);
                // Knockback is the offset from the caster, normalized, plus 0.5 upward, so every
                // target is pushed at speed 1 whatever its distance.
                MovementHelper.setVelocity(target, target.m_20182_().m_82546_(entity.m_20182_()).m_82541_().m_82520_(0, 0.5, 0));
            }
        }, delay);
        // Two ticks after the call, dust and star rings and two sounds appear around wherever the
        // caster then stands, which is already the target point because the move above was
        // immediate. These sounds play only on a ServerLevel, while the delayed slash plays its
        // sounds on any level.
        AbilityScheduler.scheduleOnce(entity, () -> {
            if (level instanceof ServerLevel serverLevel) {
                // sphere of radius 3 colored particles
                ParticleHelper.spawnCircleParticles(serverLevel, entity.m_20182_().m_82520_(0, 1, 0), 3.0,
                        new DustParticleOptions(new Vector3f(200f / 255f, 0f, 1f),
                                (float) (Math.random() * 0.7f + 0.2f)),
                        6);
                ParticleHelper.spawnCircleParticles(serverLevel, entity.m_20182_().m_82520_(0, 1, 0), 3.0,
                        ModParticles.STAR_PARTICLE.get(), 4);

                level.m_5594_(null, entity.m_20183_(),
                        SoundEvents.f_11931_, SoundSource.PLAYERS, 1.0f, 0.8f);
                level.m_5594_(null, entity.m_20183_(),
                        SoundEvents.f_11934_, SoundSource.PLAYERS, 1.0f, 1.5f);
            }
        }, 2);
    }

    // ==================== FORM 4: AQUARIUS WATER FLOW ====================
    public static BreathingForm fourthForm() {
        // Aquarius Water Flow: for 15 ticks the caster is steered along an arc of radius 5 around
        // a point 5 behind its start, checking hits every third tick; step height and states are
        // restored at tick 20.
        return new BreathingForm(
            6004,
            "Fourth Form: Aquarius Water Flow",
            "Counter-attack using dodge momentum",
            4,
            (entity, level, formId) -> {
                playEntityAnimation(entity, "sword_rotate");

                float damage = DamageCalculator.calculateScaledDamage(entity, 8.0f);

                // Set guard state AND attack state
                GuardStateHelper.setGuardState(entity, damage, formId);
                GuardStateHelper.setAttackState(entity, damage);

                // Store original step height and set to 3 for the form duration
                float originalStepHeight = 0.6f; // Minecraft default
                MovementHelper.setStepHeight(entity, 3.0f);

                int totalTicks = 15;
                int[] tickCounter = {0};

                // Water circle animation
                float radius = 5;
                // centerPos, dir and right are captured once at cast time, so the arc keeps its
                // starting orientation even if the caster turns during the form.
                Vec3 centerPos = entity.m_20182_().m_82546_(entity.m_20154_().m_82490_(radius));
                Vec3 dir = entity.m_20154_();

                // Calculate a vector to the right of the player's look direction
                float yaw = (float)Math.toRadians(-entity.m_146908_());
                // right comes from yaw = -m_146908_ in radians plus 90 degrees with y fixed at 0,
                // so it stays horizontal whatever the pitch.
                Vec3 right = new Vec3(Math.sin(yaw + Math.PI/2), 0, Math.cos(yaw + Math.PI/2)).m_82541_();

                // Define arc parameters for the water flow
                float startAngle = 45; // degrees
                float endAngle = 135; // degrees
                ServerLevel serverLevel = (level instanceof ServerLevel) ? (ServerLevel) level : null;
                AbilityScheduler.scheduleRepeating(
                    entity,
                    () -> {
                        // The angle grows by (135 - 45) / 15 = 6 degrees per tick: tick 0 gives
                        // 45, tick 7 gives 87, tick 14 gives 129; the counter is incremented only
                        // at the end of the run, so the angle and the hit check share one tick
                        // value.
                        float angle = (float)Math.toRadians(startAngle + tickCounter[0] * (endAngle - startAngle) / totalTicks);
                        // diff is -cos(angle) along right plus sin(angle) along dir; at 90 degrees
                        // it is dir alone, so point = centerPos + 5 * dir, the starting position;
                        // at 45 degrees it is about 0.71 against right and 0.71 along dir.
                        Vec3 diff = right.m_82490_(-Math.cos(angle)).m_82549_(dir.m_82490_(Math.sin(angle)));
                        Vec3 point = centerPos.m_82549_(diff.m_82490_(radius));
                        // Velocity is twice the gap from the caster's current position to point,
                        // so a caster 1 unit off the path gets speed 2, and one lagging further is
                        // pulled harder.
                        MovementHelper.setVelocity(entity, point.m_82546_(entity.m_20182_()).m_82490_(2));


                        if (serverLevel != null) {
                            // All five iterations use the same pPoint, so each tick adds five of
                            // each of the three particle kinds at one spot, 1 unit beyond point
                            // along diff and raised by m_20192_.
                            for (int j = 0; j < 5; j++) {
                                Vec3 pPoint = point.m_82520_(0, entity.m_20192_(), 0).m_82549_(diff.m_82490_(1));
                                serverLevel.m_8767_(
                                        ModParticles.STAR_PARTICLE.get(),
                                        pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                        1,
                                        0.1, 0.1, 0.1,
                                        0.05
                                );
                                serverLevel.m_8767_(
                                        new DustParticleOptions(new Vector3f(200f / 255f, 0f, 1f),
                                                (float) (Math.random() * 0.7f + 0.2f)),
                                        pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                        1,
                                        0,
                                        0,
                                        0,
                                        0.01
                                );
                                serverLevel.m_8767_(
                                        ParticleTypes.f_123810_,
                                        pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                        1,
                                        0,
                                        0,
                                        0,
                                        0.01
                                );
                            }
                        }

                        // Check for hits every 3 ticks
                        if (tickCounter[0] % 3 == 0) {
                            // With counter values 0 to 14 this runs at 0, 3, 6, 9 and 12, five
                            // checks in all, each against the caster's box grown by 5.
                            AABB hitBox = entity.m_20191_().m_82400_(5.0);
                            List<LivingEntity> targets = level.m_6443_(
                                LivingEntity.class, hitBox,
                                e -> e != entity && e.m_6084_()
                            );
                            for (LivingEntity target : targets) {
                                Damager.hurt(entity, target, damage);
                                // The offset is normalized, so every target gets speed 1 plus 0.5
                                // upward, whatever its distance.
                                MovementHelper.setVelocity(target, target.m_20182_().m_82546_(entity.m_20182_()).m_82541_().m_82520_(0, 0.5, 0));
                            }
                        }

                        tickCounter[0]++;
                    },
                    1, totalTicks
                );

                // Restore original step height and clear guard state after 20 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    // Fires five ticks after the 15 repeating runs; as in the second form, step
                    // height goes back to the constant 0.6.
                    MovementHelper.setStepHeight(entity, originalStepHeight);
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 20);

                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.9f);
            }
        );
    }

    // ==================== FORM 5: TANABATA STAR FESTIVAL ====================
    public static BreathingForm fifthForm() {
        // Tanabata Star Festival: five strikes 4 ticks apart in front of the caster, each with its
        // own animation and slash packet, while a dust star is traced 3 ahead of the caster;
        // states clear at tick 25.
        return new BreathingForm(
            6005,
            "Fifth Form: Tanabata Star Festival",
            "Five instantaneous strikes forming a star pattern",
            6,
            (entity, level, formId) -> {
                playEntityAnimation(entity, "speed_attack_sword");

                float damage = DamageCalculator.calculateScaledDamage(entity, 5.0f);

                // Set guard state
                GuardStateHelper.setGuardState(entity, damage, formId);
                GuardStateHelper.setAttackState(entity, damage);

                ServerLevel serverLevel = (level instanceof ServerLevel) ? (ServerLevel) level : null;

                int totalTicks = 20;
                // 20 / 5 = 4 ticks per strike; Math.max keeps it at least 1, so a totalTicks below
                // 5 cannot give a zero divisor in the % and / below.
                int attackInterval = Math.max(1, totalTicks/5);
                int[] tickCounter = {0};

                // Star points for the pattern
                float[][] starPoints = {
                    {-0.65f,-1f}, {0,1f}, {0.65f,-1f}, {-1.0f,0.2f}, {1.0f,0.2f}
                };

                // Each starPoints entry is an (x, y) offset along right and up. dir, right and up
                // are taken at cast time, so the star keeps its starting orientation, while its
                // anchor, the caster's m_146892_ point, is read again each tick.
                Vec3 dir = entity.m_20154_();
                float yaw = (float)Math.toRadians(-entity.m_146908_());
                Vec3 right = new Vec3(Math.sin(yaw + Math.PI/2), 0, Math.cos(yaw + Math.PI/2)).m_82541_();
                Vec3 up = dir.m_82537_(right);

                int arc_size = 100;

                AbilityScheduler.scheduleRepeating(
                    entity,
                    () -> {
                        // Ticks 0 to 3 give point 0, 4 to 7 point 1, up to 16 to 19 point 4;
                        // Math.min caps the index at 4, and nextPointIndex wraps 4 back to 0, so
                        // the last segment runs from (1.0, 0.2) to (-0.65, -1).
                        int pointIndex = Math.min(starPoints.length-1, tickCounter[0] / attackInterval);
                        int nextPointIndex = (pointIndex + 1) % starPoints.length;


                        // True at ticks 0, 4, 8, 12 and 16, one strike for each star point.
                        if (tickCounter[0] % attackInterval == 0) {
                            Vec3 lookVec = entity.m_20154_();

                            Vec3 bottomPos = entity.m_20182_().m_82520_(0, entity.m_20192_(), 0);
                            Vec3 topPos = entity.m_20182_().m_82549_(lookVec.m_82490_(6.0));

                            AABB hitBox = new AABB(bottomPos, topPos).m_82400_(1.5);

                            List<LivingEntity> targets = level.m_6443_(
                                    LivingEntity.class, hitBox,
                                    e -> e != entity && e.m_6084_()
                            );

                            for (LivingEntity target : targets) {
                                Damager.hurt(entity, target, damage, true);
                            }

                            // slash for the current star point
                            if (pointIndex == 0) {
                                playEntityAnimation(entity, "sword_to_upper");
                                BonePositionTracker.sendRawVerticalSlashToClients(level, Vec3.f_82478_, modelKey,
                                        2, true,arc_size,100,0,0,20, 1.5f, 1f,0.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_to_upper");
                            }
                            else if (pointIndex == 1) {
                                playEntityAnimation(entity, "sword_overhead");
                                BonePositionTracker.sendRawVerticalSlashToClients(level, Vec3.f_82478_, modelKey,
                                        2, false,arc_size,100,0,0,20, 1.5f, 1f,0.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_overhead");
                            }
                            else if (pointIndex == 2) {
                                //left to right top to upper
                                playEntityAnimation(entity, "sword_to_upper");
                                BonePositionTracker.sendRawHorizontalSlashToClients(level, Vec3.f_82478_, modelKey,
                                        5, true,arc_size,100,0,0,(float)Math.PI,1.2f, 1f,-15.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_to_upper");
                            }
                            else if (pointIndex == 3) {
                                //top left to the far right
                                playEntityAnimation(entity, "sword_to_right");
                                BonePositionTracker.sendRawHorizontalSlashToClients(level, Vec3.f_82478_, modelKey,
                                        0, false,arc_size,100,0,0,(float)Math.PI,1.2f, 1f,-15.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_to_right");
                            }
                            else if (pointIndex == 4) {
                                playEntityAnimation(entity, "sword_to_left");
                                BonePositionTracker.sendRawHorizontalSlashToClients(level, Vec3.f_82478_, modelKey,
                                        -4, true,arc_size,100,0,0,(float)Math.PI,1.2f, 1.1f,-15.0f, // Entity pitch offset
                                        entity.m_20148_(),
                                        "sword_to_left");
                            }

                        }

                        if (serverLevel != null) {
                            // The trail is redrawn on every tick: i runs up to the current
                            // counter, every i uses the current pointIndex and nextPointIndex, and
                            // progress = (i % 4) / 4 takes only 0, 0.25, 0.5 and 0.75; for point 0
                            // at progress 0.5, x = 0.5 * 0 + 0.5 * -0.65 = -0.325 and y = 0.5 * 1
                            // + 0.5 * -1 = 0.
                            for (int i = 0; i < tickCounter[0]; i++) {
                                float progress = ((float)(i % attackInterval)) / attackInterval;
                                float x = progress * starPoints[nextPointIndex][0] + (1 - progress) * starPoints[pointIndex][0];
                                float y = progress * starPoints[nextPointIndex][1] + (1 - progress) * starPoints[pointIndex][1];

                                // Calculate the position of the particle on the star pattern
                                Vec3 pPoint = entity.m_146892_().m_82549_(dir.m_82490_(3)).m_82549_(right.m_82490_(x)).m_82549_(up.m_82490_(y));

                                serverLevel.m_8767_(
                                        new DustParticleOptions(new Vector3f(200f / 255f, 0f, 1f),
                                                (float) (Math.random() * 0.8f + 0.4f)),
                                        pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                        1,
                                        0, 0, 0, 0.0
                                );
                                serverLevel.m_8767_(
                                        new DustParticleOptions(new Vector3f(1f, 1f, 50f / 255f),
                                                (float) (Math.random() * 0.6f + 0.1f)),
                                        pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                        1,
                                        0, 0, 0, 0.00
                                );
                                // A burst of five f_123810_ particles marks each spot where
                                // progress is 0, the start of the segment.
                                if (i % attackInterval == 0) {
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123810_,
                                            pPoint.f_82479_, pPoint.f_82480_, pPoint.f_82481_,
                                            5,
                                            0.01, 0.01, 0.01,
                                            0.01
                                    );
                                } // slow speed for smoother trail
                            }
                        }

                        // Incremented last, so the strike check and the trail above see the same
                        // tick number.
                        tickCounter[0]++;
                    },
                    1, totalTicks
                );

                // Clear guard state after 25 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    // Runs five ticks after the 20 repeating runs.
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 25);

                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 1.5f);
            }
        );
    }

    // ==================== FORM 6: METEOR SHOWER ====================
    public static BreathingForm sixthForm() {
        // Meteor Shower: sets guard and attack state with damage scaled from 6, plays
        // "speed_attack_sword" and a sound, and clears both states 25 ticks later; the effect is
        // limited to these steps.
        return new BreathingForm(
            6006,
            "Sixth Form: Meteor Shower",
            "Blinding speed dash with delayed multi-strikes",
            7,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 6.0f);

                // Set guard state AND attack state
                GuardStateHelper.setGuardState(entity, damage, formId);
                GuardStateHelper.setAttackState(entity, damage);

                int totalTicks = 20;
                playEntityAnimation(entity, "speed_attack_sword");
                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.8f);
                    
                // Clear guard state after 25 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 25);
            }
        );
    }

    // ==================== FORM 7: BIG DIPPER, SEVEN STARS ====================
    public static BreathingForm seventhForm() {
        // Big Dipper, Seven Stars: sets guard and attack state with damage scaled from 7, plays
        // "sword_overhead" and a sound at pitch 0.8, and clears both states 25 ticks later.
        return new BreathingForm(
            6007,
            "Seventh Form: Big Dipper, Seven Stars",
            "Move in Big Dipper pattern across wide area",
            10,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 7.0f);

                // Set guard state AND attack state
                GuardStateHelper.setGuardState(entity, damage, formId);
                GuardStateHelper.setAttackState(entity, damage);

                int totalTicks = 20;
                playEntityAnimation(entity, "sword_overhead");
                
                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 0.8f);
                    
                // Clear guard state after 25 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 25);
            }
        );
    }

    // ==================== FORM 8: LUMINARY, FALLEN SOLDIER ====================
    public static BreathingForm eighthForm() {
        // Luminary, Fallen Soldier: sets guard and attack state with damage scaled from 9, plays
        // "sword_rotate" and a sound at pitch 0.7, and clears both states 25 ticks later; only
        // createStarBreathingWithEighth includes it.
        return new BreathingForm(
            6008,
            "Eighth Form: Luminary, Fallen Soldier",
            "Whirl around opponent in six-pointed star pattern",
            15,
            (entity, level, formId) -> {
                float damage = DamageCalculator.calculateScaledDamage(entity, 9.0f);

                // Set guard state AND attack state
                GuardStateHelper.setGuardState(entity, damage, formId);
                GuardStateHelper.setAttackState(entity, damage);

                int totalTicks = 20;
                playEntityAnimation(entity, "sword_rotate");
                
                level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 0.7f);
                    
                // Clear guard state after 25 ticks
                AbilityScheduler.scheduleOnce(entity, () -> {
                    GuardStateHelper.clearGuardState(entity);
                    GuardStateHelper.clearAttackFlag(entity);
                }, 25);
            }
        );
    }

    // ==================== BUILD TECHNIQUE ====================
    public static BreathingTechnique createStarBreathing() {
        // Forms are added in order, one to seven; each factory call builds new BreathingForm
        // objects, so the two builders share no form instances.
        List<BreathingForm> forms = new ArrayList<>();
        forms.add(firstForm());
        forms.add(secondForm());
        forms.add(thirdForm());
        forms.add(fourthForm());
        forms.add(fifthForm());
        forms.add(sixthForm());
        forms.add(seventhForm());
        
        // "§e", Minecraft's yellow formatting code, is passed for both colour arguments.
        return new BreathingTechnique("Star Breathing", forms, "§e", "§e");
    }
    
    // Variant with all eight forms
    public static BreathingTechnique createStarBreathingWithEighth() {
        // Same list as createStarBreathing with eighthForm appended, so the eighth form sits at
        // index 7.
        List<BreathingForm> forms = new ArrayList<>();
        forms.add(firstForm());
        forms.add(secondForm());
        forms.add(thirdForm());
        forms.add(fourthForm());
        forms.add(fifthForm());
        forms.add(sixthForm());
        forms.add(seventhForm());
        forms.add(eighthForm());
        
        return new BreathingTechnique("Star Breathing", forms, "§e", "§e");
    }
}
