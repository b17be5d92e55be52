package com.cynetec.knyextraadditions.effects;

import com.mojang.logging.LogUtils;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Handles Forest Spirit effect logic, including forest blocks collision and physics modifications
 */
@Mod.EventBusSubscriber(modid = "knyextraadditions")
public class ForestSpiritEventHandler {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Shared by every entity on both sides and advanced once per phasing check, so the every-20
     * log throttle counts handler calls, not one entity's game ticks. Atomic, since the client and
     * server threads of a single-player game both tick entities.
     */
    private static final AtomicInteger tickCounter = new AtomicInteger();
    /**
     * UUIDs of entities whose flags were set while touching forest blocks;
     * resetPhysicsModifications only clears entities found here.
     */
    private static final Set<UUID> entitiesWithModifications = ConcurrentHashMap.newKeySet();
    
    /**
     * Handle entity tick to manage Forest Spirit effects and forest block support
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        
        // Check if entity has Forest Spirit effect - this is the only condition we care about
        if (!entity.m_21023_(ModEffects.FOREST_SPIRIT.get())) {
            // Flags set while phasing are not cleared here after the effect ends;
            // resetPhysicsModifications handles tracked entities.
            return;
        }
        
        // Handle physics modifications for forest blocks when Forest Spirit is active
        handleForestBlockPhasing(entity);
    }
    
    /**
     * Handle forest block phasing - allows player to pass through forest blocks instead of standing on them
     */
    private static void handleForestBlockPhasing(LivingEntity entity) {
        // Forest blocks up to 0.25 beyond the hitbox count, so the flags switch on slightly before
        // the entity actually enters leaves or logs.
        boolean touchingForestBlock = isTouchingForestBlock(entity);
        
        if (touchingForestBlock) {
            // Enable no clip + no gravity and clear any leaf collisions while moving/inside leaves
            entity.f_19794_ = true;
            entity.m_20242_(true);
            entity.m_6853_(false);
            // Keep air supply full while inside forest blocks
            entity.m_20301_(entity.m_6062_());
            // If we would collide with a non-forest solid while in no clip, resolve it automatically
            if (!entity.m_9236_().f_46443_ && intersectsNonForestSolid(entity, entity.m_20191_())) {
                // Relocation runs only where f_46443_ is false, the side logged as SERVER. With no
                // clip set, nothing else keeps the hitbox out of other solid blocks.
                resolveNonForestIntersection(entity);
            }
            
            // Track that we've modified this entity
            entitiesWithModifications.add(entity.m_20148_());
            
            if (entity instanceof Player && tickCounter.get() % 20 == 0) {
                LOGGER.info("[Forest Spirit] noPhysics and noGravity enabled for player {}, Side: {}",
                    entity.m_7755_().getString(),
                    entity.m_9236_().f_46443_ ? "CLIENT" : "SERVER");
            }
        } else {
            // Not touching forest blocks: if stuck inside a non-forest solid, auto-resolve
            if (!entity.m_9236_().f_46443_ && intersectsNonForestSolid(entity, entity.m_20191_())) {
                // This runs before collision is switched back on, so it also covers the tick the
                // entity leaves the forest blocks while still overlapping a solid block.
                resolveNonForestIntersection(entity);
            }
            // Reset physics properties if we had modified them
            if (entity.f_19794_) {
                entity.f_19794_ = false;
            }
            if (entity.m_20068_()) {
                entity.m_20242_(false);
            }
            
            // Remove from tracking set; it held the entity only if the flags above had been set
            boolean wasModified = entitiesWithModifications.remove(entity.m_20148_());
            
            if (entity instanceof Player && tickCounter.get() % 20 == 0 && wasModified) {
                LOGGER.info("[Forest Spirit] noPhysics and noGravity disabled for player {}, Side: {}",
                    entity.m_7755_().getString(),
                    entity.m_9236_().f_46443_ ? "CLIENT" : "SERVER");
            }
        }
        
        // Incremented only for entities holding the effect, after either branch.
        tickCounter.incrementAndGet();
    }
    
    /**
     * Check if the entity is touching any forest blocks (leaves or log blocks)
     */
    private static boolean isTouchingForestBlock(LivingEntity entity) {
        // Get surrounding blocks within a small radius of the entity's bounding box
        AABB boundingBox = entity.m_20191_();
        // Example: a box spanning x 0.2 to 0.8 grows to -0.05 to 1.05. The floor and the ceiling
        // less one below then give bounds -1 and 1, so every cell the box reaches is scanned.
        AABB searchBox = boundingBox.m_82400_(0.25); // Slightly expand search area

        int minX = (int) Math.floor(searchBox.f_82288_);
        int minY = (int) Math.floor(searchBox.f_82289_);
        int minZ = (int) Math.floor(searchBox.f_82290_);
        int maxX = (int) Math.ceil(searchBox.f_82291_) - 1;
        int maxY = (int) Math.ceil(searchBox.f_82292_) - 1;
        int maxZ = (int) Math.ceil(searchBox.f_82293_) - 1;

        // Check each block in the area
        for (BlockPos pos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState blockState = entity.m_9236_().m_8055_(pos);
            // Returns on the first match, so the scan order does not affect the yes/no answer.
            if (isForestBlock(blockState)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Check if a block is a forest block (leaves or log) that should allow phasing collision
     */
    private static boolean isForestBlock(BlockState blockState) {
        // Check for vanilla leaves tag
        if (blockState.m_204336_(BlockTags.f_13035_)) {
            return true;
        }
        // Check for vanilla logs tag (logs)
        if (blockState.m_204336_(BlockTags.f_13106_)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the block at pos represents a solid collision that is NOT a forest block.
     */
    private static boolean isSolidNonForestBlock(Level level, BlockPos pos, BlockState state) {
        // Checked first so leaves and logs never count as obstructions, whatever their shape.
        if (isForestBlock(state)) return false; // forest blocks are excluded
        VoxelShape shape = state.m_60812_(level, pos);
        // An empty shape has nothing to collide with, so that block is treated as open space.
        return !shape.m_83281_();
    }

    /**
     * Checks whether the given candidate bounding box intersects any non-forest solid collision shapes
     * in the entity's current dimension.
     */
    private static boolean intersectsNonForestSolid(LivingEntity entity, AABB testBox) {
        Level level = entity.m_9236_();
        int minX = (int) Math.floor(testBox.f_82288_);
        int minY = (int) Math.floor(testBox.f_82289_);
        int minZ = (int) Math.floor(testBox.f_82290_);
        int maxX = (int) Math.ceil(testBox.f_82291_);
        int maxY = (int) Math.ceil(testBox.f_82292_);
        int maxZ = (int) Math.ceil(testBox.f_82293_);

        for (BlockPos pos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = level.m_8055_(pos);
            if (!isSolidNonForestBlock(level, pos, state)) continue;
            VoxelShape shape = state.m_60812_(level, pos);
            // Each sub-box is tested separately, so a partial block only obstructs where its shape
            // actually overlaps the test box, not across its whole cell.
            for (AABB blockAabb : shape.m_83299_()) {
                // Transform block-space AABB into world space
                AABB worldAabb = blockAabb.m_82338_(pos);
                if (worldAabb.m_82381_(testBox)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pushes the entity outward from any intersecting non-forest solid region by selecting a
     * nearby free space. Prefers pushing upward along +Y by small increments until free.
     */
    private static void resolveNonForestIntersection(LivingEntity entity) {
        // Strategy 1: move up in 0.25 increments up to 16 blocks
        Vec3 upwardSafe = findUpwardSafePosition(entity);
        // Order matters. Straight up is tried first, then the ring search, then an unconditional
        // one-block lift that may still leave the entity inside a solid.
        if (upwardSafe != null) {
            entity.m_6021_(upwardSafe.f_82479_, upwardSafe.f_82480_, upwardSafe.f_82481_);
            return;
        }
        // Strategy 2: find nearest free spot by small search in XZ then Y
        Vec3 nearestSafe = findNearestSafePosition(entity);
        if (nearestSafe != null) {
            entity.m_6021_(nearestSafe.f_82479_, nearestSafe.f_82480_, nearestSafe.f_82481_);
            return;
        }
        // Fallback: nudge up by one block worth to avoid being buried
        entity.m_6021_(entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_());
    }

    private static Vec3 findUpwardSafePosition(LivingEntity entity) {
        // Step upward in small increments until no intersection or give up
        // Maximum upward search distance: 16 blocks
        AABB baseBox = entity.m_20191_();
        // 64 steps of 0.25, which is exact in binary, so dy stays on quarter-block values up to
        // 16.0.
        for (double dy = 0.25; dy <= 16.0; dy += 0.25) {
            AABB moved = baseBox.m_82386_(0, dy, 0);
            if (!intersectsNonForestSolid(entity, moved)) {
                Vec3 current = entity.m_20182_();
                // The entity position, not the box corner, is shifted by the same dy that freed
                // the box.
                return current.m_82520_(0, dy, 0);
            }
        }
        return null;
    }

    private static Vec3 findNearestSafePosition(LivingEntity entity) {
        // Search in a small cube around the entity for a free spot
        AABB baseBox = entity.m_20191_();
        Vec3 basePos = entity.m_20182_();
        Vec3 bestPos = null;
        double bestDistSq = Double.MAX_VALUE;
        int searchRadius = 8; // in blocks
        int yMin = -2;
        int yMax = 16;

        // Ring r visits only the 8r cells on the edge of the square, each at 19 heights from -2 to
        // 16. That is at most 288 cells and 5472 box tests over all rings. The first ring with any
        // free spot wins, even if a farther ring holds a closer point at a smaller dy.
        for (int r = 1; r <= searchRadius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue; // only ring boundary
                    for (int dy = yMin; dy <= yMax; dy++) {
                        AABB moved = baseBox.m_82386_(dx, dy, dz);
                        if (!intersectsNonForestSolid(entity, moved)) {
                            Vec3 candidate = basePos.m_82520_(dx, dy, dz);
                            double distSq = candidate.m_82557_(basePos);
                            // Strict comparison keeps the first candidate found when distances are
                            // equal.
                            if (distSq < bestDistSq) {
                                bestDistSq = distSq;
                                bestPos = candidate;
                            }
                        }
                    }
                }
            }
            // If we found something in this radius, return it
            if (bestPos != null) return bestPos;
        }
        // Null when every cell is blocked at every height; the caller then falls back to a
        // one-block lift.
        return null;
    }
    
    /**
     * Reset physics modifications previously applied to the entity
     */
    public static void resetPhysicsModifications(LivingEntity entity) {
        // Null is ignored.
        if (entity == null) return;
        
        UUID entityId = entity.m_20148_();
        // Entities never recorded here are left untouched, even if something else set f_19794_.
        if (entitiesWithModifications.contains(entityId)) {
            entity.f_19794_ = false;
            entity.m_20242_(false);
            entitiesWithModifications.remove(entityId);
            
            LOGGER.info("[Forest Spirit] Reset physics modifications for entity {}, Side: {}",
                entity instanceof Player player ? player.m_7755_().getString() : entity.m_6095_().toString(),
                entity.m_9236_().f_46443_ ? "CLIENT" : "SERVER");
        }
    }
}
