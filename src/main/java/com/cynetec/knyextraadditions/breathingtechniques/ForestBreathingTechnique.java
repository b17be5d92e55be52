/*
 * Builds a seven-form breathing technique through KnYAPI. Each form is a lambda that runs when the
 * form is used, given the wielder, the world and the form id. Every form first sets a guard state
 * from its scaled damage. It then drives its whole timeline from one
 * AbilityScheduler.scheduleRepeating task, whose runs are counted as ticks in a one-element array
 * and branch on that count. A scheduleOnce task two ticks after that span clears the guard state
 * and the attack-swing cancel flag. Per-activation state such as slash origins, captured targets
 * or a spawned tree lives in locals shared only by that activation's two scheduled tasks, while
 * the private helpers route animation requests by entity kind and push swing-cancel and
 * animation-stop state to clients.
 */
package com.cynetec.knyextraadditions.breathingtechniques;

import com.cynetec.kimetsunoyaibamultiplayer.Damager;
import com.cynetec.kimetsunoyaibamultiplayer.KimetsunoyaibaMultiplayer;
import com.cynetec.kimetsunoyaibamultiplayer.api.KnYAPI;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.GuardStateHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.ParticleHelper;
import com.cynetec.kimetsunoyaibamultiplayer.client.models.SwordSlashModelRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.client.particles.BonePositionTracker;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;
import com.cynetec.kimetsunoyaibamultiplayer.network.packets.AnimationSyncPacket;
import com.cynetec.kimetsunoyaibamultiplayer.network.packets.SwordWielderSyncPacket;
import com.cynetec.knyextraadditions.effects.ModEffects;
import com.cynetec.knyextraadditions.entities.CherryPitEntity;
import com.cynetec.knyextraadditions.entities.PineNeedleEntity;
import com.cynetec.knyextraadditions.entities.PineTreeEntity;
import com.cynetec.knyextraadditions.particles.ModParticles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Forest Breathing Technique
 * Seven naginata forms with their own movement patterns.
 */
public class ForestBreathingTechnique {

    /**
     * Routes a one-shot animation by entity kind. Players go through playPlayerAnimation, a
     * BreathingSlayerEntity plays it as a Gecko animation with a fixed length of 20, and any other
     * living entity falls back to AnimationHelper.playAnimation. Player is tested first, so the
     * player branch wins for any entity that is a Player.
     */
    private static void playEntityAnimation(LivingEntity entity, String animationName) {
        if (entity instanceof Player player) {
            playPlayerAnimation(player, animationName);
        } else if (entity instanceof BreathingSlayerEntity breathingSlayer) {
            breathingSlayer.playGeckoAnimation(animationName, 20);
        } else {
            AnimationHelper.playAnimation(entity, animationName);
        }
    }
    
    /**
     * Play an animation on a player.
     */
    private static void playPlayerAnimation(Player player, String animationName) {
        AnimationHelper.playAnimation(player, animationName);
    }
    
    /**
     * Play an animation on a specific layer for any entity type
     */
    private static void playEntityAnimationOnLayer(LivingEntity entity, String animationName, int maxTicks, float speed, int layerPriority) {
        // Every form in this class starts its animations through here. Players and generic
        // entities get the full layer call with speed and layer priority. A BreathingSlayerEntity
        // only receives the name and maxTicks, so speed and layerPriority have no effect on it.
        // All callers in this class pass layer priority 4000.
        if (entity instanceof Player player) {
            AnimationHelper.playAnimationOnLayer(player, animationName, maxTicks, speed, layerPriority);
        } else if (entity instanceof BreathingSlayerEntity breathingSlayer) {
            breathingSlayer.playGeckoAnimation(animationName, maxTicks);
        } else {
            AnimationHelper.playAnimationOnLayer(entity, animationName, maxTicks, speed, layerPriority);
        }
    }

    /**
     * Creates the Forest Breathing Technique with all 7 forms
     */
    public static BreathingTechnique createForestBreathing() {
        // The list holds the forms in id order, 4101 to 4107, as set in each form factory below.
        // Both trailing arguments carry the same section-sign colour code.
        return KnYAPI.createTechnique(
                "Forest Breathing",
                Arrays.asList(
                        firstForm(),
                        secondForm(),
                        thirdForm(),
                        fourthForm(),
                        fifthForm(),
                        sixthForm(),
                        seventhForm()
                ),
                "\u00A72",  // Dark green
                "\u00A72"   // Dark green
        );
    }
    
    /**
     * Only players carry this flag. The value is written into their SWORD_WIELDER_DATA capability
     * when one is present. On the server, a SwordWielderSyncPacket with the player's m_20148_()
     * value and the flag goes to that one player so the client copy matches. For any other entity
     * the call does nothing. Every form passes false here from its cleanup task.
     */
    private static void setCancelAttackSwing(LivingEntity entity, boolean cancel) {
        if (entity instanceof Player player) {
            player.getCapability(KimetsunoyaibaMultiplayer.SWORD_WIELDER_DATA).ifPresent(data -> data.setCancelAttackSwing(cancel));
            // The packet is sent whether or not the capability was present, because the send does
            // not depend on the ifPresent branch.
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetworking.sendToPlayer(new SwordWielderSyncPacket(player.m_20148_(), cancel), serverPlayer);
            }
        }
    }
    
    /**
     * Stops animations in a different way for each entity kind. A player gets a stop packet for
     * its id, sent to all clients, and only when f_46443_ on the entity's level is false. Only the
     * fourth, fifth and sixth forms call this from their cleanup.
     */
    private static void clearEntityAnimations(LivingEntity entity) {
        if (!entity.m_9236_().f_46443_ && entity instanceof Player player) {
            ModNetworking.sendToAllClients(AnimationSyncPacket.createStopPacket(player.m_20148_()));
        }
        
        // A BreathingSlayerEntity is switched to a one-tick idle Gecko animation, and both of its
        // animation fields are reset to the string empty, so the form animation it was tracking is
        // dropped.
        if (entity instanceof BreathingSlayerEntity breathingSlayer) {
            breathingSlayer.playGeckoAnimation("idle", 1);
            breathingSlayer.animationprocedure = "empty";
            breathingSlayer.prevAnim = "empty";
        }
    }
    
    // ============ FORM 1: To Remove the Rotten and Bud Anew ============
    // 4 consecutive slash arcs
    private static BreathingForm firstForm() {
        // Each use runs four travelling slashes that overlap in time. A new slash starts every ten
        // ticks and records the wielder's direction and eye-height origin at that moment. Its hit
        // point then walks forward 0.75 blocks per tick until it passes 10 blocks or reaches a
        // block that fails the m_247087_ check. Older slashes keep moving while newer ones start,
        // so at most two are live at once when nothing blocks them.
        return KnYAPI.createForm(
                4101,
                "First Form: To Remove the Rotten and Bud Anew",
                "Multiple slashes rend flesh like decaying leaves",
                6,
                (player, world, formId) -> {
                    int animDuration = 40; // 4 slashes x 10 ticks
                    int ticksPerSlash = 10;
                    // Scaled from a base of 6.0. The same value goes to the guard state and to
                    // every hit of every slash.
                    float damage = DamageCalculator.calculateScaledDamage(player, 6.0F);
                    // Distance passed to m_82400_ when each slash's hit box is built below.
                    float height = 2.0F;
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    int numSlashes = 4;
                    // A one-element array lets the repeating lambda advance the counter, because
                    // Java lambdas may only capture effectively final locals. The other forms use
                    // the same pattern for their counters.
                    int[] currentTick = {0};
                    
                    // Per-slash records indexed by slash number, filled on that slash's start
                    // tick. A slash already in flight does not follow the wielder's later turning.
                    Vec3[] lookVec = new Vec3[numSlashes];
                    Vec3[] startPos = new Vec3[numSlashes];
                    Vec3[] endPos = new Vec3[numSlashes];
                    // Latches true once a slash ends. Only that slash's own start tick sets it
                    // back to false.
                    boolean[] stopThisSlash = new boolean[numSlashes];
                    double[] yaws = new double[numSlashes];
                    double[] pitches = new double[numSlashes];
                    double[] rolls = new double[numSlashes];
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                // Maps the counter to the slash it belongs to: counts 0–9 give 0,
                                // 10–19 give 1, and so on. The clamp keeps the index inside the
                                // four-entry arrays if the counter reaches 40 or more.
                                int slashIndex = (currentTick[0] / ticksPerSlash);
                                if (slashIndex >= numSlashes) slashIndex = numSlashes - 1;
                                
                                // The first tick of each ten-tick window starts a new slash. Even
                                // slashes use the to-right animation and odd ones to-left, so the
                                // sequence is right, left, right, left, each requested for
                                // ticksPerSlash ticks.
                                if (currentTick[0] % ticksPerSlash == 0) {
                                    stopThisSlash[slashIndex] = false;
                                    String anim = (slashIndex % 2 == 0) ? "knyextraadditions:naginata_to_right" : "knyextraadditions:naginata_to_left";
                                    playEntityAnimationOnLayer(player, anim, ticksPerSlash, 1.0F, 4000);
                                    
                                    // Direction and origin are read once per slash. The origin is
                                    // m_20182_() raised by m_20192_().
                                    lookVec[slashIndex] = player.m_20154_();
                                    startPos[slashIndex] = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
                                    endPos[slashIndex] = startPos[slashIndex].m_82549_(lookVec[slashIndex].m_82490_(10));
                                    yaws[slashIndex] = Math.toRadians(player.m_146908_());
                                    // Pitch is stored with its sign flipped before it reaches the
                                    // arc spawner, while yaw goes in unchanged. Both are in
                                    // radians.
                                    pitches[slashIndex] = -Math.toRadians(player.m_146909_());
                                    rolls[slashIndex] = 0.0;
                                    
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.8F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_144073_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 0.8F, 0.8F);
                                }
                                
                                // Hits from all live slashes are gathered before any damage is
                                // dealt. An entity inside two overlapping slash boxes is listed
                                // twice and so is hurt twice that tick. An entity that stays
                                // inside a box is hurt again on every tick.
                                List<LivingEntity> hitEntitiesThisTick = new ArrayList<>();
                                
                                // Walks every slash started so far, not only the newest, so older
                                // slashes keep travelling after a newer one begins.
                                for (int i = 0; i <= slashIndex; i++) {
                                    if (stopThisSlash[i]) continue;
                                    
                                    float speed = 3.0F;
                                    float maxDistance = 10.0F;
                                    
                                    float slashAnimProgress = currentTick[0] - i * ticksPerSlash;
                                    // Ticks since slash i began, times speed over numSlashes,
                                    // which is 3/4 = 0.75 blocks per tick. For slash 1 at counter
                                    // 17, the progress is 7 and the distance is 5.25.
                                    float distance = (slashAnimProgress * speed) / numSlashes;
                                    Vec3 slashPos = startPos[i].m_82549_(lookVec[i].m_82490_(distance));
                                    
                                    // The box is centred on the moving slash point, not on the
                                    // wielder, so a slash can reach targets up to about 10 blocks
                                    // ahead along its recorded direction.
                                    AABB slashBox = new AABB(
                                            slashPos.m_82520_(0, -1, 0),
                                            slashPos.m_82520_(0, 1, 0)
                                    ).m_82400_(height);
                                    
                                    List<LivingEntity> entities = world.m_6443_(
                                            LivingEntity.class,
                                            slashBox,
                                            ent -> ent != player && ent.m_6084_()
                                    );
                                    hitEntitiesThisTick.addAll(entities);
                                    
                                    // The end test comes after the entity query, so a slash still
                                    // deals damage on the tick it ends. At 0.75 per tick, the
                                    // distance first passes 10 at progress 14, which is 10.5. An
                                    // unobstructed slash therefore hits on progress 0 through 14
                                    // and overlaps the next slash for five ticks.
                                    if (distance > maxDistance || !world.m_8055_(BlockPos.m_274446_(slashPos)).m_247087_()) {
                                        stopThisSlash[i] = true;
                                    }
                                    
                                    // Particles spawn only on a ServerLevel and only while the
                                    // slash is live, so the stop tick draws nothing. Each tick
                                    // draws three arcs at the slash point with the recorded yaw
                                    // and pitch: one of slash or f_123766_ particles picked at
                                    // random, one of leaves, and one of block particles.
                                    if (!stopThisSlash[i] && world instanceof ServerLevel serverLevel) {
                                        ParticleHelper.spawnHorizontalArc(
                                                serverLevel, slashPos,
                                                yaws[i], pitches[i],
                                                3.0 + Math.random() * 2.0,
                                                0.5, 160, 32.0, 0.0,
                                                Math.random() > 0.5 ? ModParticles.FOREST_SLASH_PARTICLE.get() : ParticleTypes.f_123766_, 1
                                        );
                                        
                                        ParticleHelper.spawnHorizontalArc(
                                                serverLevel, slashPos,
                                                yaws[i], pitches[i],
                                                3.0 + Math.random() * 2.0,
                                                0.1, 160, 10.0, 0.0,
                                                ModParticles.LEAVES_PARTICLE.get(), 3
                                        );
                                        
                                        ParticleHelper.spawnHorizontalArc(
                                                serverLevel, slashPos,
                                                yaws[i], pitches[i],
                                                3.0 + Math.random() * 4.0,
                                                0.1, 160, 10.0, 0.0,
                                                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), 2
                                        );
                                    }
                                }
                                
                                // Damage is dealt after every slash has been processed, so a slash
                                // that ended this tick has already added its hits.
                                for (LivingEntity entity : hitEntitiesThisTick) {
                                    Damager.hurt(player, entity, damage);
                                }
                                
                                // The counter is advanced last, so the slash-start test above sees
                                // 0 on the first run.
                                currentTick[0]++;
                            },
                            1,
                            animDuration
                    );
                    
                    // Runs two ticks after the repeating span. It sets step height to 0.6, drops
                    // the guard state and re-enables the attack swing.
                    AbilityScheduler.scheduleOnce(player, () -> {
                        MovementHelper.setStepHeight(player, 0.6F);
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                    }, animDuration + 2);
                }
        );
    }
    
    /**
     * Piecewise-linear easing that alternates fast and slow segments.
     */
    private static float fancystep(float x) {
        // Maps 0..1 onto about 0..1 with four linear pieces: slope 2 up to 0.2, slope 0.34 up to
        // 0.5, slope 2 up to 0.7, slope 0.34 up to 1, then flat at 1. For x = 0.25 the second
        // piece gives 0.4 + 0.34 × 0.05 = 0.417. The slow pieces end at 0.502 and 1.002, so
        // results stay within 0 to 1.002.
        if (x < 0.2F) return 2 * x;
        if (x < 0.5F) return 0.4F + 0.34F * (x - 0.2F);
        if (x < 0.7F) return 0.5F + 2 * (x - 0.5F);
        if (x < 1.0F) return 0.9F + 0.34F * (x - 0.7F);
        return 1.0F;
    }

    // ============ FORM 2: Graft of the Woven Willow Branches ============
    // Overrides movement - 3 figure-8 loops with naginata attacks, then a hilt strike
    private static BreathingForm secondForm() {
        // Pulls the wielder along a figure-eight fixed where the form started: three loops of 40
        // ticks, with a strike around the wielder on every twentieth tick. The wielder then holds
        // at tick 120, slams at tick 135, and pushes a growing hit box forward on even ticks until
        // tick 150.
        return KnYAPI.createForm(
                4102,
                "Second Form: Graft of the Woven Willow Branches",
                "Weaving strikes that maintain momentum like grafted willow",
                10,
                (player, world, formId) -> {
                    // Null on the client. Every particle branch checks it, while the damage
                    // branches check f_46443_ instead.
                    ServerLevel serverLevel = world instanceof ServerLevel ? (ServerLevel)world : null;
                    float damage = DamageCalculator.calculateScaledDamage(player, 5.0F);
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    // Record path variables
                    int[] currentTick = {0};
                    // Counts strikes separately from ticks, so the three strike animations rotate
                    // in a fixed order.
                    int[] animCycle = {0};
                    // The path centre and its orientation are fixed at activation. The
                    // figure-eight stays where the form began even if the wielder turns or is
                    // pushed away.
                    double centerX = player.m_20185_();
                    double centerZ = player.m_20189_();
                    // Yaw plus 90 degrees, in radians, rotates the path offsets. For yaw 0 this is
                    // π/2, which gives rotX = −zOff and rotZ = xOff, so the ±10 x swing lies along
                    // z.
                    double forwardAngle = Math.toRadians(player.m_146908_() + 90);
                    double radius = 10;
                    int ticksPerLoop = 40;
                    int totalLoops = 3;
                    int movementDuration = ticksPerLoop * totalLoops; // 120 ticks
                    // triggerTick is 135 and totalDuration is 150. That leaves 15 ticks of hilt
                    // hold after the weave and 15 ticks of launch after the slam.
                    int triggerTick = movementDuration + 15;    // Transition buffer
                    int totalDuration = triggerTick + 15;
                    
                    // Forest Spirit effect for the whole form
                    player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), totalDuration, 0));
                    
                    // Raise step height while following the path
                    MovementHelper.setStepHeight(player, 1.8F);
                    // Cleanup writes this fixed value back, not a value read before the 1.8 raise.
                    float originalStepHeight = 0.6F; // Default player step height
                    // Two horizontal unit vectors: [0] is the launch direction and [1] is a
                    // perpendicular used to stand the particle ring across it. Both stay null
                    // until step 4.
                    Vec3[] launchDirections = new Vec3[2];

                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                // Post-increment, so this run sees the count before it advances
                                // and the first run is tick 0.
                                int tick = currentTick[0]++;
                                
                                // 1. Path Generation: 3 Figure-8 Loops
                                if (tick < movementDuration) {
                                    // Each loop maps its 40 ticks onto 0..1, reshapes them with
                                    // fancystep so the wielder alternates fast and slow stretches,
                                    // and turns the result into an angle over one full turn. At
                                    // tick 45, loopProgress is 5/40 = 0.125, fancystep gives 0.25,
                                    // and t is π/2.
                                    float loopProgress = (tick % ticksPerLoop) / (float)ticksPerLoop;
                                    loopProgress = fancystep(loopProgress);
                                    double t = loopProgress * Math.PI * 2;
                                    
                                    // Figure-8 math: x = a*sin(t), z = a*sin(t)*cos(t)
                                    double xOff = radius * Math.sin(t);
                                    // a·sin t·cos t equals a/2·sin 2t, so the side swing is ±5
                                    // against ±10 for x. Both offsets are zero at t = 0, π and 2π,
                                    // where the path crosses the centre. At t = π/2 the offset is
                                    // (10, 0) before rotation.
                                    double zOff = radius * Math.sin(t) * Math.cos(t);
                                    
                                    // Rotate offsets by forwardAngle so they are relative to player start
                                    double rotX = xOff * Math.cos(forwardAngle) - zOff * Math.sin(forwardAngle);
                                    // Horizontal velocity is then set to the whole gap between the
                                    // wielder and this rotated point, so the wielder is pulled
                                    // onto the point each tick rather than easing toward it. The
                                    // current vertical velocity is passed through unchanged.
                                    double rotZ = xOff * Math.sin(forwardAngle) + zOff * Math.cos(forwardAngle);
                                    
                                    // Non-player entities should also look in the direction of movement
                                    if (!(player instanceof Player)) {
                                        // Players keep their own aim. Other entities are turned
                                        // toward the next path point on every tick.
                                        MovementHelper.lookAt(player, new Vec3(centerX + rotX, player.m_20182_().f_82480_, centerZ + rotZ));
                                    }

                                    // Velocity adjustment toward the path point
                                    MovementHelper.setVelocity(player, (centerX + rotX) - player.m_20185_(), player.m_20184_().f_82480_, (centerZ + rotZ) - player.m_20189_());
                                    
                                    // Cosmetic: Trail leaves
                                    if (serverLevel != null && tick % 2 == 0) {
                                        // On even ticks, four bursts of leaves and f_123749_
                                        // particles land near centerX − rotX, centerZ − rotZ. That
                                        // is the path point mirrored through the start centre, not
                                        // the wielder's position. The trail that follows the
                                        // wielder is in step 6.
                                        for (int i = 0; i < 4; ++i) {
                                            serverLevel.m_8767_(
                                                    ModParticles.LEAVES_PARTICLE.get(),
                                                    centerX - rotX + (Math.random() - 0.5) * 1.0,
                                                    player.m_20186_() + 1.0 + (Math.random() - 0.5) * 0.8,
                                                    centerZ - rotZ + (Math.random() - 0.5) * 1.0,
                                                    3,
                                                    0.2, 0.2, 0.2,
                                                    0.05
                                            );
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123749_,
                                                    centerX - rotX + (Math.random() - 0.5) * 0.8,
                                                    player.m_20186_() + 0.8 + (Math.random() - 0.5) * 0.5,
                                                    centerZ - rotZ + (Math.random() - 0.5) * 0.8,
                                                    3,
                                                    0.1, 0.1, 0.1,
                                                    0.02
                                            );
                                        }
                                    }
                                }
                                
                                // 2. Animation & Attack logic: Attack every 20 ticks (twice per loop)
                                if (tick % 20 == 0) {
                                    // The strike test has no phase bound, so strikes keep firing
                                    // during the hilt hold and the launch as long as the span
                                    // lasts.
                                    String[] anims = {
                                        "knyextraadditions:naginata_to_left",
                                        "knyextraadditions:naginata_to_right",
                                        "knyextraadditions:naginata_rotate"
                                    };
                                    // animCycle is read before it is advanced, so the first strike
                                    // plays to-left, then to-right, then rotate, and the cycle
                                    // repeats.
                                    String animToPlay = anims[animCycle[0] % 3];
                                    animCycle[0]++;
                                    
                                    playEntityAnimationOnLayer(player, animToPlay, 5, 2.5F, 4000);
                                    
                                    // Fierce attack SFX
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.8F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_11914_, SoundSource.PLAYERS, 1.0F, 0.5F);
                                    
                                    // Fierce attack particles
                                    if (serverLevel != null) {
                                        // Both bursts sit one look-vector length ahead of the
                                        // wielder's m_146892_() point.
                                        serverLevel.m_8767_(
                                            ModParticles.LEAVES_PARTICLE.get(),
                                            player.m_146892_().m_7096_() + player.m_20154_().m_7096_(),
                                            player.m_146892_().m_7098_() + player.m_20154_().m_7098_(),
                                            player.m_146892_().m_7094_() + player.m_20154_().m_7094_(),
                                            30, 0.2, 0.2, 0.2, 0.5
                                        );
                                        serverLevel.m_8767_(
                                            ParticleTypes.f_123747_,
                                            player.m_146892_().m_7096_() + player.m_20154_().m_7096_(),
                                            player.m_146892_().m_7098_() + player.m_20154_().m_7098_(),
                                            player.m_146892_().m_7094_() + player.m_20154_().m_7094_(),
                                            3, 0.1, 0.1, 0.1, 0.5
                                        );
                                        // Figure-8 outline of the path
                                        for (float alpha = 0f; alpha <= (Math.PI * 2); alpha += 0.1f) {
                                            // Redraws the whole path outline on each strike. alpha
                                            // steps by 0.1 from 0 to about 2π, giving about 63
                                            // points with the same offsets and rotation as the
                                            // movement. alpha is used directly, without fancystep,
                                            // because fancystep only changes speed along the path
                                            // and not its shape.
                                            double xOff = radius * Math.sin(alpha);
                                            double zOff = radius * Math.sin(alpha) * Math.cos(alpha);
                                            double rotX = xOff * Math.cos(forwardAngle) - zOff * Math.sin(forwardAngle);
                                            double rotZ = xOff * Math.sin(forwardAngle) + zOff * Math.cos(forwardAngle);
                                            
                                            double x = centerX + rotX;
                                            double y = player.m_146892_().f_82480_ - 0.5;
                                            double z = centerZ + rotZ;
                                            
                                            serverLevel.m_8767_(
                                                    Math.random() > 0.5 ? ModParticles.FOREST_SLASH_PARTICLE.get() : ParticleTypes.f_123766_,
                                                    x, y, z, 1, 0.1, 0.1, 0.1, 0.5
                                            );
                                        }
                                    }
                                    
                                    // AOE damage around the wielder
                                    if (!world.f_46443_) {
                                        // On the server, the strike hits every living entity other
                                        // than the wielder in the box from m_82400_(3.0D) around
                                        // the wielder's current bounds. The box follows the
                                        // wielder, not the path centre.
                                        AABB hitBox = player.m_20191_().m_82400_(3.0D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            Damager.hurt(player, target, damage, true);
                                        }
                                    }
                                }
                                
                                // 3. Stationary Stand! (Start "naginata_hilt_hold")
                                if (tick == movementDuration) {
                                    // At tick 120 the movement block has stopped, because it needs
                                    // tick below movementDuration. The wielder is turned toward
                                    // MovementHelper's target. Tick 120 is also a strike tick, so
                                    // the hilt-hold request comes after that strike's animation
                                    // request in the same run.
                                    MovementHelper.lookAtTarget(player);
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_hilt_hold", 15, 1.0F, 4000);
                                }
                                
                                // 4. Launch Trigger (naginata_hilt)
                                if (tick == triggerTick) {
                                    // This step fills launchDirections, and step 5 reads both
                                    // entries. Keep it above step 5 so the array is set no later
                                    // than its first read, even if the offsets change and the launch
                                    // tick becomes even.
                                    MovementHelper.lookAtTarget(player);
                                    // The 30-tick hilt animation outlasts the 15 ticks left in the
                                    // span.
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_hilt", 30, 1.0F, 4000);
                                    
                                    // Horizontal forward direction and its perpendicular
                                    float launchAngle = (float)Math.toRadians(-player.m_146908_());
                                    // For a yaw of 90, launchAngle is -π/2 and the vector is (-1,
                                    // 0, 0). launchDirections[1] swaps and negates the horizontal
                                    // parts, giving a horizontal perpendicular, (0, 0, -1) in that
                                    // case.
                                    launchDirections[0] = new Vec3(Math.sin(launchAngle), 0, Math.cos(launchAngle)).m_82541_();
                                    launchDirections[1] = new Vec3(-launchDirections[0].f_82481_, 0, launchDirections[0].f_82479_);
                                    
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 0.8F, 0.8F);
                                    
                                    // Center slam damage
                                    if (!world.f_46443_) {
                                        // The slam uses m_82400_(3.5D) instead of 3.0D and twice
                                        // the form damage.
                                        AABB hitBox = player.m_20191_().m_82400_(3.5D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            Damager.hurt(player, target, damage * 2.0F, true);
                                            Vec3 knockback = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                                            // Knockback is a unit vector from the wielder to the
                                            // target, times 1.2 on x and z with 0.5 upward,
                                            // followed by MobEffects.f_19597_ for 80 ticks at
                                            // amplifier 1.
                                            MovementHelper.addVelocity(target, knockback.f_82479_ * 1.2, 0.5, knockback.f_82481_ * 1.2);
                                            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
                                        }
                                    }
                                }
                                
                                // 5. Launch Propulsion
                                if (tick >= triggerTick && tick % 2 == 0 && tick < totalDuration) {
                                    // Step 5 only runs on even ticks, so its first pass is tick
                                    // 136 and progress takes the odd values 1, 3, … 13. At
                                    // progress 1 the box centre sits 1.6 along launchDirections[0]
                                    // with hitDist 1.2. At progress 13 these grow to 8.8 and 9.6,
                                    // so the last cube is over 19 blocks wide.
                                    float progress = tick - triggerTick; // ticks since launch
                                    // The box centre is measured from the wielder's current
                                    // m_146892_() point on each pass, so it moves with the
                                    // wielder. Only the direction is frozen at launch.
                                    Vec3 posInFront = player.m_146892_().m_82549_(launchDirections[0].m_82490_(1.0F + progress * 0.6F)); // progressive slide
                                    float hitDist = 0.5F + progress * 0.7F; // expanding radius
                                    
                                    AABB cylinderSector = new AABB(
                                            posInFront.f_82479_ - hitDist, posInFront.f_82480_ - hitDist, posInFront.f_82481_ - hitDist,
                                            posInFront.f_82479_ + hitDist, posInFront.f_82480_ + hitDist, posInFront.f_82481_ + hitDist
                                    );
                                    List<LivingEntity> launchEnemies = world.m_6443_(LivingEntity.class, cylinderSector, e -> e != player && e.m_6084_());
                                    // Targets still inside the growing cube are hit again on each
                                    // even tick. Each hit is half damage with 0.8 knockback and a
                                    // 60-tick MobEffects.f_19597_.
                                    for (LivingEntity target : launchEnemies) {
                                        Damager.hurt(player, target, damage * 0.5F, true);
                                        Vec3 knockback = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                                        MovementHelper.addVelocity(target, knockback.f_82479_ * 0.8, 0.5, knockback.f_82481_ * 0.8);
                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                                    }
                                    
                                    // Vertical ring of particles across the path
                                    if (serverLevel != null) {
                                        // The angular step is 1/(1 + hitDist) but never below 0.1,
                                        // so larger rings get more points. At hitDist 1.2 the step
                                        // is about 0.45, giving about 14 points. At 9.6 the 0.1
                                        // floor applies, giving about 63 points.
                                        for (float a = 0; a < Math.PI * 2; a += Math.max(0.1F, 1.0F / (1.0F + hitDist))) {
                                            // Each point sits hitDist·cos a along the
                                            // perpendicular and hitDist·sin a upward, so the ring
                                            // stands upright across the launch direction.
                                            Vec3 particlePos = posInFront.m_82549_(launchDirections[1].m_82490_(hitDist * Math.cos(a)))
                                                    .m_82549_(new Vec3(0, hitDist * Math.sin(a), 0));
                                            serverLevel.m_8767_(
                                                    ParticleTypes.f_123813_, 
                                                    particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 
                                                    1, 0, 0, 0, 0
                                            );
                                        }
                                    }
                                }
                                
                                // 6. Trail particles during the weave
                                if (serverLevel != null && tick < movementDuration) {
                                    // Step 6 follows the wielder itself on each weave tick: three
                                    // f_123749_ puffs, four leaf bursts on even ticks and one
                                    // f_175833_ burst on every third tick.
                                    for (int i = 0; i < 3; i++) {
                                        serverLevel.m_8767_(
                                            ParticleTypes.f_123749_,
                                            player.m_20185_() + (Math.random() - 0.5) * 0.8,
                                            player.m_20186_() + 0.8 + (Math.random() - 0.5) * 0.5,
                                            player.m_20189_() + (Math.random() - 0.5) * 0.8,
                                            1,
                                            0.1, 0.1, 0.1,
                                            0.02
                                        );
                                    }
                                    if (tick % 2 == 0) {
                                        for (int i = 0; i < 4; ++i) {
                                            serverLevel.m_8767_(
                                                    ModParticles.LEAVES_PARTICLE.get(),
                                                    player.m_20185_() + (Math.random() - 0.5) * 1.0,
                                                    player.m_20186_() + 1.0 + (Math.random() - 0.5) * 0.8,
                                                    player.m_20189_() + (Math.random() - 0.5) * 1.0,
                                                    1,
                                                    0.2, 0.2, 0.2,
                                                    0.05
                                            );
                                        }
                                    }
                                    
                                    // Extra particles every 3 ticks
                                    if (tick % 3 == 0) {
                                        serverLevel.m_8767_(
                                            ParticleTypes.f_175833_,
                                            player.m_20185_(),
                                            player.m_20186_() + 1.2,
                                            player.m_20189_(),
                                            2,
                                            0.4, 0.4, 0.4,
                                            0.03
                                        );
                                    }
                                }
                            },
                            1,
                            totalDuration
                    );
                    
                    // Same cleanup as the first form, but the step height comes from
                    // originalStepHeight.
                    AbilityScheduler.scheduleOnce(player, () -> {
                        MovementHelper.setStepHeight(player, originalStepHeight);
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                    }, totalDuration + 2);
                }
        );
    }

    // ============ FORM 3: Striation of the Frozen Cherry Pit ============
    // Dash forward - capture targets - lift and slam them - spawn cherry pits on the ground
    private static BreathingForm thirdForm() {
        // Timeline by tick: 0 dash, 5 to 15 capture, 15 lift, 25 wielder rises, 35 downward slam
        // with a slash effect, 50 cherry pits. The repeating task is given 60 ticks and cleanup
        // runs at 62.
        return KnYAPI.createForm(
                4103,
                "Third Form: Striation of the Frozen Cherry Pit",
                "Thrust deep and split them down the middle",
                7,
                (player, world, formId) -> {
                    ServerLevel serverLevel = world instanceof ServerLevel ? (ServerLevel)world : null;
                    // Read once at activation. The slash effect at tick 35 uses the model key of
                    // the item returned by m_21205_() at that moment, even if the wielder switches
                    // items mid-form.
                    String equippedSword = SwordSlashModelRegistry.getModelKeyForSword(player.m_21205_());
                    float damage = DamageCalculator.calculateScaledDamage(player, 3.5F);
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    int[] currentTick = {0};
                    // Targets taken during the capture window. Each is added once and then read by
                    // the lift, slam and pit steps. Entries are never removed while the form runs.
                    List<LivingEntity> capturedEntities = new ArrayList<>();
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                int tick = currentTick[0]++;
                                
                                // PHASE 1: 0-15 ticks (0-0.75s) - Dash forward with capture
                                if (tick == 0) {
                                    // Trigger speed dash
                                    playEntityAnimationOnLayer(player, "knyextraadditions:speed_attack_naginata", 15, 1.0F, 4000);
                                    
                                    // Dash velocity (override movement)
                                    Vec3 dashDirection = player.m_20154_();
                                    // Only the x and z parts of the look are used, times 1.5, and
                                    // vertical velocity is set to 0. Looking up or down therefore
                                    // shortens the dash instead of tilting it.
                                    MovementHelper.setVelocity(player, dashDirection.f_82479_ * 1.5, 0, dashDirection.f_82481_ * 1.5);
                                }
                                
                                // Capture logic - AABB intersection during dash
                                if (tick >= 5 && tick <= 15 && !world.f_46443_) {
                                    // Runs on eleven ticks, 5 through 15, on the server only. The
                                    // contains check in the filter means each target takes capture
                                    // damage once, however long it stays in the box.
                                    AABB captureBox = player.m_20191_().m_82400_(2.5);
                                    List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, captureBox, 
                                            e -> e != player && e.m_6084_() && !capturedEntities.contains(e));
                                    
                                    for (LivingEntity target : nearby) {
                                        capturedEntities.add(target);
                                        Damager.hurt(player, target, damage);
                                    }
                                }
                                
                                // PHASE 2: 15-25 ticks (0.75-1.25s) - Lift captured entities
                                if (tick == 15) {
                                    // Tick 15 is both the last capture tick and the lift tick.
                                    // Capture runs first in the same pass, so a target caught at
                                    // tick 15 is lifted as well.
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_to_upper", 20, 1.0F, 4000);
                                    
                                    if (!world.f_46443_) {
                                        // Each captured target's velocity is replaced with
                                        // straight up at 1.0.
                                        for (LivingEntity target : capturedEntities) {
                                            // Launch target upward
                                            MovementHelper.setVelocity(target, 0, 1.0, 0);
                                        }
                                    }
                                }
                                
                                // PHASE 2 continued: Player follows lifted entities upward
                                if (tick == 25) {
                                    // The wielder rises ten ticks after the targets, adding 1.0
                                    // upward to whatever velocity it already has.
                                    MovementHelper.addVelocity(player, 0, 1.0, 0);
                                }
                                
                                // PHASE 3: 35-50 ticks (1.75-2.5s) - Drop and split
                                if (tick == 35) {
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_to_lower", 20, 1.0F, 4000);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 0.8F);
                                    
                                    // Drop captured entities
                                    if (!world.f_46443_) {
                                        for (LivingEntity target : capturedEntities) {
                                            // Captured targets are driven straight down at −4.0,
                                            // replacing their velocity. The matching damage and
                                            // effect come at tick 50.
                                            MovementHelper.setVelocity(target, 0, -4.0, 0);
                                        }
                                    }

                                    // Vertical slash effect
                                    BonePositionTracker.sendRawVerticalSlashToClients(
                                        world, 
                                        new Vec3(0, -1, 0), 
                                        equippedSword, 
                                        0f, 
                                        false, 
                                        150f, 
                                        300, 
                                        0f, 
                                        0f, 
                                        5f, 
                                        1.5f, 
                                        2.1f, 
                                        0f, 
                                        player.m_20148_(), 
                                        "sword_overhead"
                                    );
                                }
                                
                                // PHASE 4: tick 50 (2.5s) - Spawn cherry pits on the ground
                                if (tick == 50 && serverLevel != null) {
                                    // With no captured targets, spawn one on the ground ahead
                                    if (capturedEntities == null || capturedEntities.size() == 0) {
                                        // Only used when nothing was captured, so one pit still
                                        // lands about 3 blocks in front of the wielder.
                                        Vec3 pointAhead = player.m_20182_().m_82549_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(3.0));
                                        // The block that holds the point, so -2.7 maps to block -3.
                                        BlockPos groundPos = BlockPos.m_274446_(pointAhead);
                                        // Find ground level
                                        while (groundPos.m_123342_() > world.m_141937_() && !world.m_8055_(groundPos).m_280296_()) {
                                            // The loop keeps moving groundPos by (0, 1, 0) through
                                            // m_121996_ until the block there passes m_280296_ or
                                            // it reaches the world's lowest row, over a void.
                                            groundPos = groundPos.m_121996_(new Vec3i(0, 1, 0));
                                        }
                                        Vec3 groundCenter = groundPos.m_7494_().m_252807_();
                                        
                                        // Create AOE ground slam particles in a circle
                                        double radius = 3.0;
                                        // 24 angles 15 degrees apart, times six distances from 0.5
                                        // to 3.0, give 144 spawn calls of 5 particles each.
                                        for (int angle = 0; angle < 360; angle += 15) {
                                            double rad = Math.toRadians(angle);
                                            for (double dist = 0.5; dist <= radius; dist += 0.5) {
                                                double px = groundCenter.f_82479_ + 0.5 + Math.cos(rad) * dist;
                                                double pz = groundCenter.f_82481_ + 0.5 + Math.sin(rad) * dist;
                                                double py = groundCenter.f_82480_ + 0.2;
                                                
                                                serverLevel.m_8767_(
                                                        ParticleTypes.f_175821_,
                                                        px, py, pz,
                                                        5,
                                                        0.3, 0.3, 0.3,
                                                        0.1
                                                );
                                            }
                                        }
                                        
                                        // One pit for the empty case. The captured loop below then
                                        // runs zero times, so the two cases never both spawn pits.
                                        CherryPitEntity cherryPit = CherryPitEntity.create(world, groundPos.m_7494_().m_7494_());
                                        serverLevel.m_7967_(cherryPit);
                                        
                                        // Sound at ground location
                                        world.m_5594_(null, groundPos, SoundEvents.f_12556_, SoundSource.HOSTILE, 0.5F, 2.0F);
                                    }
                                    // Each captured target takes double damage with the true flag
                                    // and MobEffects.f_19615_ for 200 ticks at amplifier 1. It
                                    // also gets the same 144-call ring, a cherry pit and a sound.
                                    for (LivingEntity target : capturedEntities) {
                                        Damager.hurt(player, target, damage * 2.0F, true);
                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 1)); // 10 seconds
                                        
                                        // Create AOE ground slam particles in a circle
                                        double radius = 3.0;
                                        // The ring and pit use the target's block position at tick
                                        // 50, after the slam at tick 35 has moved it.
                                        BlockPos targetPos = target.m_20183_();
                                        
                                        for (int angle = 0; angle < 360; angle += 15) {
                                            double rad = Math.toRadians(angle);
                                            for (double dist = 0.5; dist <= radius; dist += 0.5) {
                                                double px = targetPos.m_123341_() + 0.5 + Math.cos(rad) * dist;
                                                double pz = targetPos.m_123343_() + 0.5 + Math.sin(rad) * dist;
                                                double py = targetPos.m_123342_() + 0.2;
                                                
                                                serverLevel.m_8767_(
                                                        ParticleTypes.f_175821_,
                                                        px, py, pz,
                                                        5,
                                                        0.3, 0.3, 0.3,
                                                        0.1
                                                );
                                            }
                                        }
                                        
                                        CherryPitEntity cherryPit = CherryPitEntity.create(world, targetPos.m_7494_());
                                        serverLevel.m_7967_(cherryPit);
                                        
                                        // Sound at ground location
                                        world.m_5594_(null, targetPos, SoundEvents.f_12556_, SoundSource.HOSTILE, 0.5F, 2.0F);
                                    }
                                }
                            },
                            1,
                            60
                    );
                    
                    AbilityScheduler.scheduleOnce(player, () -> {
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                    }, 62);
                }
        );
    }
    
    // ============ FORM 4: Resinous Evergreen Needles ============
    // Frontal dash - continuous 360° strikes - pine needles and particle rings
    private static BreathingForm fourthForm() {
        // Timeline: dash on activation, with pushes through tick 19 and a full stop at tick 20.
        // From tick 20 there is a spin every four ticks with a hit and 12 to 16 needles, plus
        // particle rings on even ticks. The span is 70 ticks, and cleanup at 72 also clears
        // animations.
        return KnYAPI.createForm(
                4104,
                "Fourth Form: Resinous Evergreen Needles",
                "Convert speed into rotation with parallel strikes like falling needles",
                9,
                (player, world, formId) -> {
                    int[] currentTick = {0};
                    int[] attackCount = {0};
                    // Span for both the Forest Spirit effect and the repeating task, so the effect
                    // ends with the form.
                    int totalDuration = 70;
                    
                    // Forest Spirit effect for this form
                    player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), totalDuration, 0)); // 3.5s
                    
                    float damage = DamageCalculator.calculateScaledDamage(player, 3.0F);
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    // Dash forward
                    Vec3 dashDirection = player.m_20154_();
                    // Horizontal dash at 1.8 times the look's x and z, with vertical velocity
                    // zeroed, set before the task starts.
                    MovementHelper.setVelocity(player, dashDirection.f_82479_ * 1.8, 0, dashDirection.f_82481_ * 1.8);
                    
                    // Play dash animation
                    playEntityAnimationOnLayer(player, "sprint", 20, 1.5F, 4000);
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                int tick = currentTick[0]++;
                                
                                // Keep pushing forward during the dash
                                if (tick < 20) {
                                    // Ticks 0 to 19 add 0.1 times the current look direction, so
                                    // turning during the dash steers it.
                                    Vec3 dir = player.m_20154_();
                                    MovementHelper.addVelocity(player, dir.f_82479_ * 0.1, 0, dir.f_82481_ * 0.1);
                                }
                                
                                // Stop after 20 ticks (1s)
                                if (tick == 20) {
                                    // Vertical velocity is zeroed as well, so a wielder in the air
                                    // at tick 20 loses its fall speed for that moment.
                                    MovementHelper.setVelocity(player, 0, 0, 0);
                                }
                                
                                // Now in place - start 360° spins (rotation around player's vertical axis)
                                if (tick >= 20 && tick < 100) {
                                    // Spin every 4 ticks (0.2s spins)
                                    if ((tick - 20) % 4 == 0) {
                                        // Each spin animation is 4 ticks long at speed 3.0,
                                        // matching the four-tick spacing so the spins run back to
                                        // back.
                                        playEntityAnimationOnLayer(player, "knyextraadditions:naginata_rotate", 4, 3.0F, 4000);
                                        world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 1.2F);
                                        
                                        // Hits entities nearby at each spin
                                        if (!world.f_46443_) {
                                            // Every spin hits all living entities other than the
                                            // wielder in the box around it, at full form damage. A
                                            // target that stays close is hit every four ticks.
                                            AABB aoeBox = player.m_20191_().m_82400_(3.0);
                                            List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, aoeBox, 
                                                    e -> e != player && e.m_6084_());
                                            for (LivingEntity target : nearby) {
                                                Damager.hurt(player, target, damage);
                                            }
                                        }
                                    }
                                    
                                    // Particle rings around the wielder every 2 ticks
                                    if (!world.f_46443_ && world instanceof ServerLevel serverLevel && tick % 2 == 0) {
                                        // The centre is 1.2 above the wielder's position. The
                                        // outer ring has radius 2.5 with 16 points, and the inner
                                        // ring 2.0 with 12.
                                        Vec3 playerCenter = new Vec3(player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_());
                                        double doughnutRing = 2.5;
                                        
                                        // Outer Slash Ring
                                        ParticleHelper.spawnCircleParticles(
                                            serverLevel, playerCenter, doughnutRing, 
                                            ParticleTypes.f_123766_, 16
                                        );
                                        // Inner Ring
                                        ParticleHelper.spawnCircleParticles(
                                            serverLevel, playerCenter, doughnutRing * 0.8, 
                                            ParticleTypes.f_123749_, 12
                                        );
                                    }
                                    
                                    // Summon 12-16 pine needles every 4 ticks (synced with spins)
                                    if (!world.f_46443_ && (tick - 20) % 4 == 0) {
                                        attackCount[0]++;
                                        // (int)(Math.random() × 5) is 0 to 4, so each spin throws
                                        // 12 to 16 needles.
                                        int numNeedles = 12 + (int)(Math.random() * 5); // 12-16 needles
                                        
                                        for (int i = 0; i < numNeedles; i++) {
                                            // Random 360 degree direction, mostly horizontal with slight Y variance
                                            double rotY = Math.random() * Math.PI * 2;
                                            // Each needle gets its own random heading. |ty| is at
                                            // most 0.15, so the vertical part before normalising
                                            // is at most about 0.149 and the needles fly close to
                                            // horizontal.
                                            double ty = (Math.random() - 0.5) * 0.3; // -0.15 to 0.15
                                            Vec3 needleDir = new Vec3(
                                                Math.cos(rotY),
                                                Math.sin(ty),
                                                Math.sin(rotY)
                                            ).m_82541_();
                                            
                                            // Scaled from a base of 2.5 for every needle, so all
                                            // needles of one spin carry the same damage.
                                            float needleDamage = DamageCalculator.calculateScaledDamage(player, 2.5F);
                                            PineNeedleEntity needle = new PineNeedleEntity(world, player, needleDamage);
                                            
                                            // Spawn at player's center with slight offset in the needle's flying direction
                                            Vec3 playerCenterPos = player.m_20182_().m_82520_(0, 1.2, 0);
                                            // Only x and z are offset, each by its own random
                                            // factor of 0.5 to 0.8 along the heading. Needles
                                            // therefore start just outside the wielder at a height
                                            // of 1.2.
                                            Vec3 needleSpawnPos = playerCenterPos.m_82520_(
                                                needleDir.f_82479_ * (0.5 + Math.random() * 0.3),
                                                0,
                                                needleDir.f_82481_ * (0.5 + Math.random() * 0.3)
                                            );
                                            
                                            needle.m_146884_(needleSpawnPos);
                                            // Launch speed is 1.8 to 2.2 along the heading.
                                            needle.shoot(needleDir, 1.8 + Math.random() * 0.4);
                                            
                                            world.m_7967_(needle);
                                        }
                                    }
                                }
                            },
                            1,
                            totalDuration // 3.5 seconds total
                    );
                    
                    // Cleanup at end
                    AbilityScheduler.scheduleOnce(player, () -> {
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                        clearEntityAnimations(player);
                    }, 72);
                }
        );
    }
    
    // ============ FORM 5: To Fell the Pine Tree ============
    // Opening slash - turning dash - strike barrage - spin slash that spawns a pine tree,
    // which crashes down 10 ticks later
    private static BreathingForm fifthForm() {
        // Timeline: 0 opening slash, 10 to 24 dash while turning, 25 to 60 a strike every five
        // ticks, 70 spin slash and pine tree spawn, 80 tree crash around the tree's position. The
        // span is 90 ticks and cleanup runs at 92.
        return KnYAPI.createForm(
                4105,
                "Fifth Form: To Fell the Pine Tree",
                "Sever nerves and fell the tree like rotten roots",
                15,
                (player, world, formId) -> {
                    int[] currentTick = {0};
                    int[] barrageCount = {0};
                    // Holds the tree spawned at tick 70 so tick 80 can find its position. It stays
                    // null on the client, and the null makes tick 80 skip the crash.
                    PineTreeEntity[] spawnedTree = {null};
                    
                    int totalDuration = 90; // 0-90 ticks
                    
                    // Forest Spirit effect for 4.5 seconds (90 ticks)
                    player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), totalDuration, 0));
                    
                    float damage = DamageCalculator.calculateScaledDamage(player, 5.0F);
                    
                    // Initial guard state
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    // Read once, so the phase-2 turn is measured from the starting yaw and not
                    // from a yaw the turn has already changed.
                    float originalYaw = player.m_146908_();
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                int tick = currentTick[0]++;
                                
                                // PHASE 1: tick 0 - Opening slash
                                if (tick == 0) {
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_to_lower", 10, 1.5F, 4000);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.9F);
                                    
                                    // AOE damage at player position
                                    if (!world.f_46443_) {
                                        AABB hitBox = player.m_20191_().m_82400_(3.0D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            Damager.hurt(player, target, damage);
                                        }
                                    }
                                }
                                
                                // PHASE 2: 10-25 ticks (0.5-1.25s) - Dash while turning around
                                if (tick >= 10 && tick < 25) {
                                    // Dash velocity
                                    Vec3 lookDir = player.m_20154_();
                                    // Each dash tick adds 0.3 times the current look direction.
                                    // Since the wielder is being turned, the push bends with the
                                    // turn.
                                    MovementHelper.addVelocity(player, lookDir.f_82479_ * 0.3, 0, lookDir.f_82481_ * 0.3);
                                    
                                    // Rotate player to face away (180 degrees from start)
                                    float rotationProgress = (tick - 10) / 15.0F;
                                    // Progress runs from 0 at tick 10 to 14/15 at tick 24, so the
                                    // last step of the turn is 168 degrees past the start, not the
                                    // full 180.
                                    float currentRotationYaw = originalYaw + (180 * rotationProgress);
                                    
                                    // The facing vector is (cos, 0, sin) of yaw + 90 degrees,
                                    // which is (0, 0, 1) for yaw 0. A point 5 blocks out along it
                                    // is passed to MovementHelper.lookAt.
                                    double tx = Math.toRadians(currentRotationYaw + 90);
                                    Vec3 facingDirection = new Vec3(Math.cos(tx), 0, Math.sin(tx));
                                    Vec3 lookTarget = player.m_20182_().m_82520_(facingDirection.f_82479_ * 5, 0, facingDirection.f_82481_ * 5);
                                    MovementHelper.lookAt(player, lookTarget);
                                }
                                
                                // PHASE 3: 25-65 ticks (1.25-3.25s) - 8 strikes
                                if (tick >= 25 && tick < 65 && (tick - 25) % 5 == 0) { // Every 5 ticks
                                    barrageCount[0]++;
                                    String[] anims = {
                                        "knyextraadditions:naginata_to_left",
                                        "knyextraadditions:naginata_to_right",
                                        "knyextraadditions:naginata_to_upper"
                                    };
                                    // barrageCount is raised before indexing, so the strikes play
                                    // to-right, to-upper, to-left in turn, and the eighth ends on
                                    // to-upper.
                                    String animToPlay = anims[barrageCount[0] % 3];
                                    
                                    playEntityAnimationOnLayer(player, animToPlay, 5, 2.5F, 4000);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 1.1F);
                                    
                                    // AOE damage nearby each strike
                                    if (!world.f_46443_) {
                                        AABB hitBox = player.m_20191_().m_82400_(3.0D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            // Each barrage hit deals 0.6 times form damage within
                                            // the box around the wielder.
                                            Damager.hurt(player, target, damage * 0.6F);
                                        }
                                    }
                                }
                                
                                // PHASE 4: tick 70 (3.5s) - Spin slash and spawn the pine tree
                                if (tick == 70) {
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_rotate", 20, 1.2F, 4000);
                                    
                                    // Final AOE damage at this location
                                    if (!world.f_46443_) {
                                        // The final spin uses a wider m_82400_(4.0D) box and full
                                        // form damage.
                                        AABB hitBox = player.m_20191_().m_82400_(4.0D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            Damager.hurt(player, target, damage);
                                        }
                                        
                                        // Spawn pine tree 3 blocks in front of player facing direction
                                        Vec3 lookAngle = player.m_20154_();
                                        // The offset is each horizontal look part times 3,
                                        // truncated toward zero by the int cast. A look of (0.7,
                                        // y, 0.7) gives 2.1 and an offset of (2, 0, 2), while
                                        // (−0.7, y, 0.3) gives (−2, 0, 0).
                                        BlockPos treePos = player.m_20183_().m_7918_((int) (lookAngle.f_82479_ * 3), 0, (int) (lookAngle.f_82481_ * 3));
                                        
                                        // The tree receives the wielder's yaw at tick 70, which
                                        // comes after the phase-2 turn.
                                        PineTreeEntity hugeTree = PineTreeEntity.create(world, treePos, player.m_146908_());
                                        world.m_7967_(hugeTree);
                                        // Set only inside the server branch, so the client's copy
                                        // stays null.
                                        spawnedTree[0] = hugeTree;
                                        
                                        world.m_5594_(null, treePos, SoundEvents.f_12599_, SoundSource.BLOCKS, 1.0F, 0.8F);
                                        
                                        // Tree spawn particles
                                        if (world instanceof ServerLevel serverLevel) {
                                            serverLevel.m_8767_(ParticleTypes.f_123749_,
                                                    treePos.m_123341_() + 0.5, treePos.m_123342_() + 2, treePos.m_123343_() + 0.5,
                                                    30, 1.0, 2.0, 1.0, 0.1);
                                        }
                                    }
                                }
                                
                                // PHASE 5: tick 80 (4.0s) - Tree falls! Crushing impact
                                if (tick == 80 && !world.f_46443_ && world instanceof ServerLevel serverLevel && spawnedTree[0] != null) {
                                    // The tree's position is read at tick 80, so the crash area
                                    // follows the tree if it has moved since it spawned.
                                    Vec3 treeLocation = spawnedTree[0].m_20182_();
                                    
                                    // Crash sound
                                    world.m_5594_(null, BlockPos.m_274446_(treeLocation), SoundEvents.f_12601_, SoundSource.BLOCKS, 1.0F, 0.7F);
                                    world.m_5594_(null, BlockPos.m_274446_(treeLocation), SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 0.5F);
                                    
                                    // Impact area
                                    AABB treeBox = new AABB(
                                        treeLocation.f_82479_ - 5, treeLocation.f_82480_ - 2, treeLocation.f_82481_ - 5,
                                        treeLocation.f_82479_ + 5, treeLocation.f_82480_ + 3, treeLocation.f_82481_ + 5
                                    );
                                    
                                    // The impact box spans 10 blocks in x and z around the tree,
                                    // from 2 below to 3 above it. Everything inside except the
                                    // wielder takes double form damage.
                                    List<LivingEntity> treeHit = world.m_6443_(LivingEntity.class, treeBox, 
                                            e -> e != player && e.m_6084_());
                                    for (LivingEntity target : treeHit) {
                                        Damager.hurt(player, target, damage * 2.0F);
                                    }
                                    
                                    // Tree fall particles
                                    for (int i = 0; i < 50; i++) {
                                        // 50 f_123813_ particles are scattered over the same 10 by
                                        // 10 square up to 3 high. The loop below then places 100
                                        // positions over 8 by 8, up to 4 high, with two
                                        // block-particle bursts at each.
                                        double px = (Math.random() - 0.5) * 10;
                                        double py = Math.random() * 3;
                                        double pz = (Math.random() - 0.5) * 10;
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123813_,
                                                treeLocation.f_82479_ + px, treeLocation.f_82480_ + py, treeLocation.f_82481_ + pz,
                                                1, 0, 0, 0, 0
                                        );
                                    }
                                    
                                    // Debris particles
                                    for (int i = 0; i < 100; i++) {
                                        double px = (Math.random() - 0.5) * 8;
                                        double py = Math.random() * 4;
                                        double pz = (Math.random() - 0.5) * 8;
                                        serverLevel.m_8767_(
                                                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49999_.m_49966_()),
                                                treeLocation.f_82479_ + px, treeLocation.f_82480_ + py, treeLocation.f_82481_ + pz,
                                                1, 0.3, 0.3, 0.3, 0.1
                                        );
                                        serverLevel.m_8767_(
                                                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50050_.m_49966_()),
                                                treeLocation.f_82479_ + px, treeLocation.f_82480_ + py, treeLocation.f_82481_ + pz,
                                                1, 0.4, 0.4, 0.4, 0.15
                                        );
                                    }
                                }
                            },
                            1,
                            totalDuration
                    );
                    
                    // Cleanup
                    AbilityScheduler.scheduleOnce(player, () -> {
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                        clearEntityAnimations(player);
                    }, 92);
                }
        );
    }
    
    // ============ FORM 6: Wild Bamboo Forage ============
    // 4 alternating sideways slashes, each with a sideways dash -
    // ends with an overhead slash that spawns kimetsunoyaiba:bamboo entities in a ring
    private static BreathingForm sixthForm() {
        // Timeline: four sideways slashes at ticks 0, 10, 20 and 30, each with a dash and a hit.
        // At tick 45 comes an overhead slash with a double-damage hit and a ring of eight bamboo
        // entities. The span is 75 ticks and cleanup runs at 77.
        return KnYAPI.createForm(
                4106,
                "Sixth Form: Wild Bamboo Forage",
                "Slash while dodging like prepared bamboo shoots",
                20,
                (player, world, formId) -> {
                    int[] currentTick = {0};
                    int[] attackCount = {0};
                    
                    float damage = DamageCalculator.calculateScaledDamage(player, 4.0F);
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    // Get the player's right vector for sideways movement
                    Vec3 lookDir = player.m_20154_();
                    // Taken from the look at activation: a look of (0, y, 1) gives (−1, 0, 0). It
                    // is fixed for the whole form, so every dash stays on the starting side axis.
                    Vec3 rightVec = new Vec3(-lookDir.f_82481_, 0, lookDir.f_82479_).m_82541_();
                    
                    int ticksPerAttack = 10;
                    int numAttacks = 4;
                    // Five ticks after the last side window ends at tick 39.
                    int overheadStartTick = 45;
                    int totalDuration = 75;
                    
                    // Forest Spirit effect for the duration of the form
                    player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), totalDuration, 0));
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                int tick = currentTick[0]++;
                                
                                // PHASE 1: 0-40 ticks (0-2s) - Alternating sideways attacks with dashes
                                if (tick < 40) {
                                    // Every 10 ticks (0.5 seconds) - new attack
                                    int attackIndex = tick / ticksPerAttack;
                                    
                                    // attackIndex runs 0 to 3 over ticks 0 to 39. Only the first
                                    // tick of each ten-tick window starts an attack.
                                    if (tick % ticksPerAttack == 0) {
                                        attackCount[0]++;
                                        
                                        // Alternate direction - right for even, left for odd
                                        boolean right = (attackIndex % 2 == 0);
                                        // Indexes 0 and 2 go right and 1 and 3 go left, so the
                                        // dashes zigzag right, left, right, left.
                                        String animToPlay = right ? "knyextraadditions:naginata_to_right" : "knyextraadditions:naginata_to_left";
                                        
                                        playEntityAnimationOnLayer(player, animToPlay, 10, 1.5F, 4000);
                                        world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 1.0F);
                                        
                                        // Sideways dash velocity
                                        Vec3 dashVec = right ? rightVec : rightVec.m_82490_(-1);
                                        // Velocity is replaced, not added, so each dash cancels
                                        // the one before it. The dash is 0.8 times the unit side
                                        // vector, with vertical velocity zeroed.
                                        MovementHelper.setVelocity(player, dashVec.f_82479_ * 0.8, 0, dashVec.f_82481_ * 0.8);
                                        
                                        // AOE damage
                                        if (!world.f_46443_) {
                                            // Each slash hits once, on its start tick, at full
                                            // form damage.
                                            AABB hitBox = player.m_20191_().m_82400_(2.5D);
                                            List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                            for (LivingEntity target : nearby) {
                                                Damager.hurt(player, target, damage);
                                            }
                                        }
                                        
                                        // Particle burst when slashing
                                        if (world instanceof ServerLevel serverLevel) {
                                            // Eight f_123749_ puffs within a 2 by 2 square and up
                                            // to 2 blocks above the wielder's position.
                                            for (int i = 0; i < 8; i++) {
                                                double px = player.m_20185_() + (Math.random() - 0.5) * 2;
                                                double py = player.m_20186_() + Math.random() * 2;
                                                double pz = player.m_20189_() + (Math.random() - 0.5) * 2;
                                                serverLevel.m_8767_(ParticleTypes.f_123749_, px, py, pz, 1, 0.2, 0.2, 0.2, 0.05);
                                            }
                                        }
                                    }
                                }
                                
                                // PHASE 2: tick 45 (2.25s) - Overhead slash & bamboo ring
                                if (tick == overheadStartTick) {
                                    playEntityAnimationOnLayer(player, "knyextraadditions:naginata_overhead", 30, 1.0F, 4000);
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 0.9F);
                                    
                                    // Final AOE damage
                                    if (!world.f_46443_) {
                                        AABB hitBox = player.m_20191_().m_82400_(4.0D);
                                        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : nearby) {
                                            // The overhead hit uses the wider m_82400_(4.0D) box
                                            // and twice the form damage with the true flag.
                                            Damager.hurt(player, target, damage * 2.0F, true);
                                        }
                                        
                                        // Spawn 8 bamboo entities in a ring around the player
                                        if (world instanceof ServerLevel serverLevel) {
                                            for (int i = 0; i < 8; i++) {
                                                // Angles of i × 45 degrees at distance 3, truncated
                                                // by the int cast. The offsets come out as (3,0),
                                                // (2,2), (0,3), (−2,2), (−3,0), (−2,−2), (0,−3) and
                                                // (2,−2), since 3·cos 45° ≈ 2.12 truncates to 2 and
                                                // the tiny remainders at 90 and 180 degrees truncate
                                                // to 0.
                                                double angle = Math.toRadians(i * 45);
                                                double distance = 3.0;
                                                BlockPos bambooPos = player.m_20183_().m_7918_(
                                                    (int)(Math.cos(angle) * distance),
                                                    0,
                                                    (int)(Math.sin(angle) * distance)
                                                );
                                                
                                                // Summon the kimetsunoyaiba:bamboo entity
                                                ResourceLocation bambooEntityId = ResourceLocation.fromNamespaceAndPath("kimetsunoyaiba", "bamboo");
                                                // The type is looked up in the Forge entity registry
                                                // on each iteration. If no type is registered under
                                                // that id, or creating the entity gives null, no
                                                // bamboo spawns, but the particles below still do.
                                                EntityType<?> bambooType = ForgeRegistries.ENTITY_TYPES.getValue(bambooEntityId);
                                                if (bambooType != null) {
                                                    Entity bambooEntity = bambooType.m_20615_(world);
                                                    if (bambooEntity != null) {
                                                        // Placed at the middle of the block's x and z and at
                                                        // the block's own y, which is the wielder's block
                                                        // height.
                                                        bambooEntity.m_6034_(bambooPos.m_123341_() + 0.5, bambooPos.m_123342_(), bambooPos.m_123343_() + 0.5);
                                                        world.m_7967_(bambooEntity);
                                                    }
                                                }
                                                
                                                // Bamboo spawn particles
                                                serverLevel.m_8767_(
                                                    ParticleTypes.f_123749_,
                                                    bambooPos.m_123341_() + 0.5, bambooPos.m_123342_() + 1, bambooPos.m_123343_() + 0.5,
                                                    10, 0.3, 0.5, 0.3, 0.1
                                                );
                                            }
                                        }
                                    }
                                }
                            },
                            1,
                            totalDuration
                    );
                    
                    // Cleanup
                    AbilityScheduler.scheduleOnce(player, () -> {
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                        clearEntityAnimations(player);
                    }, 77);
                }
        );
    }
    
    // ============ FORM 7: Fine Makko Powder ============
    // Forward dash with up to 35 rapid strikes whose hit area climbs upward
    private static BreathingForm seventhForm() {
        // Timeline: dash on activation, a forward push on ticks 0 to 99, and a strike on every
        // third tick until 35 strikes. Each strike's hit box and particle arc sit higher than the
        // last. The span is 105 ticks and cleanup runs at 107.
        return KnYAPI.createForm(
                4107,
                "Seventh Form: Fine Makko Powder",
                "Blazing figure-8 pattern that minces like incense powder",
                25,
                (player, world, formId) -> {
                    int[] currentTick = {0};
                    int[] spikeCount = {0};
                    // Current height of the strike area. One value is shared by a strike's hit box
                    // and its particles.
                    double[] verticalOffset = {0};
                    
                    int totalDuration = 105; // 5.25 seconds total
                    
                    // Forest Spirit effect
                    player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), totalDuration, 0));
                    
                    float damage = DamageCalculator.calculateScaledDamage(player, 2.5F);
                    
                    GuardStateHelper.setGuardState(player, damage, formId);
                    
                    // Dash forward
                    Vec3 dashDir = player.m_20154_();
                    // Horizontal dash at 1.5 times the look's x and z, with vertical velocity
                    // zeroed.
                    MovementHelper.setVelocity(player, dashDir.f_82479_ * 1.5, 0, dashDir.f_82481_ * 1.5);
                    
                    AbilityScheduler.scheduleRepeating(
                            player,
                            () -> {
                                int tick = currentTick[0]++;

                                // PHASE 1: 0-100 ticks - Keep pushing forward
                                if (tick < 100) {
                                    Vec3 dir = player.m_20154_();
                                    // Adds 0.08 of the current look direction on each of ticks 0
                                    // to 99, so turning steers the advance.
                                    MovementHelper.addVelocity(player, dir.f_82479_ * 0.08, 0, dir.f_82481_ * 0.08);
                                }
                                
                                // Strike every 3 ticks (0.15s), up to 35 strikes
                                if (tick % 3 == 0 && spikeCount[0] < 35) {
                                    // Strikes fall on ticks 0, 3, … 102, which is exactly 35
                                    // ticks. Within the 105-tick span, the cap and the tick
                                    // pattern therefore run out together.
                                    spikeCount[0]++;
                                    
                                    // Trigger different animations in sequence
                                    String[] anims = {
                                        "knyextraadditions:naginata_to_left",
                                        "knyextraadditions:naginata_to_right",
                                        "knyextraadditions:naginata_rotate"
                                    };
                                    // spikeCount is raised first, so the order is to-right,
                                    // rotate, to-left, repeating. Each animation lasts 3 ticks at
                                    // speed 3.0, the same as the strike spacing.
                                    String animToPlay = anims[spikeCount[0] % 3];
                                    playEntityAnimationOnLayer(player, animToPlay, 3, 3.0F, 4000);
                                    
                                    world.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.7F, 1.3F);
                                    
                                    // Hit area rises with each strike, capped at 3 blocks
                                    double maxHeightOffset = 3.0;
                                    // Strike n rises n × 0.1, so strike 10 sits 1.0 higher,
                                    // strikes 30 to 35 all sit at 3.0, and the uncapped 3.5 is never
                                    // used.
                                    verticalOffset[0] = Math.min(maxHeightOffset, spikeCount[0] * 0.1);
                                    
                                    if (!world.f_46443_) {
                                        // The box is built from the wielder's current bounds with
                                        // 2.5, 0.5, 2.5 and then shifted by verticalOffset. Later
                                        // strikes therefore reach targets standing higher above
                                        // the wielder.
                                        AABB spikeBox = player.m_20191_()
                                                .m_82377_(2.5D, 0.5D, 2.5D)
                                                .m_82386_(0.0D, verticalOffset[0], 0.0D);
                                        List<LivingEntity> spikeHit = world.m_6443_(LivingEntity.class, spikeBox, e -> e != player && e.m_6084_());
                                        for (LivingEntity target : spikeHit) {
                                            Damager.hurt(player, target, damage);
                                        }
                                        
                                        // Particle ring at the current strike height
                                        if (world instanceof ServerLevel serverLevel) {
                                            for (int i = 0; i < 8; i++) {
                                                // Eight points 0.3 rad apart cover 2.1 rad, about a
                                                // third of a circle. The arc starts at tick × 0.3,
                                                // so it advances 0.9 rad between strikes: at tick 3
                                                // the points run from 0.9 to 3.0 rad.
                                                double angle = (tick + i) * 0.3;
                                                double radius = 1.2;
                                                double px = player.m_20185_() + Math.cos(angle) * radius;
                                                double pz = player.m_20189_() + Math.sin(angle) * radius;
                                                // 0.5 above the wielder's base plus the strike
                                                // offset, so at strike 10 the particles are 1.5 up.
                                                double py = player.m_20186_() + 0.5 + verticalOffset[0];
                                                
                                                serverLevel.m_8767_(
                                                        ParticleTypes.f_123749_,
                                                        px, py, pz,
                                                        3,
                                                        0.15, 0.15, 0.15,
                                                        0.01
                                                );
                                                serverLevel.m_8767_(
                                                        ParticleTypes.f_175833_,
                                                        px, py, pz,
                                                        1, 0.1, 0.1, 0.1, 0.01
                                                );
                                            }
                                        }
                                    }
                                }
                            },
                            1,
                            totalDuration
                    );
                    
                    // Cleanup and return to normal
                    AbilityScheduler.scheduleOnce(player, () -> {
                        // Clears the guard state and the swing flag only. Unlike the fourth to
                        // sixth forms, it does not stop animations.
                        GuardStateHelper.clearGuardState(player);
                        setCancelAttackSwing(player, false);
                    }, 107);
                }
        );
    }
}
