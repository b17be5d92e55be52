package com.cynetec.knyextraadditions.effects;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Forest Spirit Effect - Enables flight while inside forest blocks
 *
 * Players with this effect get creative-like flight while overlapping forest blocks;
 * other entities are pushed upward instead.
 */
public class ForestSpiritEffect extends MobEffect {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static Field jumpingField = null;
    private static boolean jumpingFieldInitialized = false;
    /**
     * Static and shared by every entity carrying the effect, so "every 20th" counts calls across
     * all of them, not per player.
     */
    private static int debugTick = 0;

    public ForestSpiritEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2F4F2F); // Dark green color
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Nothing below runs when f_46443_ is set on the entity's level.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // Check if entity overlaps forest blocks
        boolean inForestBlocks = isInForestBlocks(entity);

        if (entity instanceof Player player) {
            // Handle players with creative-like flight
            if (inForestBlocks) {
                // Each flag is written only when it is still false. Staying inside the blocks
                // therefore triggers no repeated m_6885_ calls, while a player with both flags off
                // gets two calls in that tick.
                if (!player.m_150110_().f_35936_) {
                    player.m_150110_().f_35936_ = true;
                    player.m_6885_();
                }
                if (!player.m_150110_().f_35935_) {
                    player.m_150110_().f_35935_ = true;
                    player.m_6885_();
                }
                if (debugTick % 20 == 0) {
                    LOGGER.info("[Forest Spirit Effect] Flight enabled for player {} in forest blocks", player.m_7755_().getString());
                }
            } else {
                // Only disable flight if not creative or spectator and moved away from forest blocks
                if (!player.m_7500_() && !player.m_5833_() && (player.m_150110_().f_35936_ || player.m_150110_().f_35935_)) {
                    player.m_150110_().f_35936_ = false;
                    player.m_150110_().f_35935_ = false;
                    player.m_6885_();
                    if (debugTick % 20 == 0) {
                        LOGGER.info("[Forest Spirit Effect] Flight disabled for player {} (left forest blocks)", player.m_7755_().getString());
                    }
                }
            }
        } else {
            // Handle non-player entities by controlling velocity
            if (inForestBlocks) {
                Vec3 motion = entity.m_20184_();

                // Allow entity to move freely upward
                double newVelY = Math.max(motion.f_82480_, 0.0); // Cannot move downward
                if (newVelY < 0.5) {
                    newVelY = Math.max(newVelY + 0.08, 0.15); // Gradually increase upward velocity
                }

                entity.m_20334_(motion.f_82479_, newVelY, motion.f_82481_);
            }
        }

        // Incremented after the checks, so the very first call logs.
        debugTick++;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // The parent removal runs first. The flags are then cleared for non-creative,
        // non-spectator players, whether or not they were set.
        super.m_6386_(entity, attributeMap, amplifier);

        if (entity instanceof Player player) {
            // Disable creative-like flight when effect is removed (but not for creative/spectator)
            if (!player.m_7500_() && !player.m_5833_()) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
                LOGGER.info("[Forest Spirit Effect] Flight disabled for player {} (effect removed)", player.m_7755_().getString());
            }
        }

        // Reset all physics modifications from the event handler
        ForestSpiritEventHandler.resetPhysicsModifications(entity);

        // Check if entity is stuck in forest blocks when effect expires
        if (isInForestBlocks(entity)) {
            Vec3 safePosition = findSafePositionOutsideForestBlocks(entity);
            if (safePosition != null) {
                entity.m_6021_(safePosition.f_82479_, safePosition.f_82480_, safePosition.f_82481_);

                LOGGER.info("[Forest Spirit Effect] Teleported entity {} from forest blocks to safe position ({}, {}, {})",
                    entity instanceof Player player ? player.m_7755_().getString() : entity.m_6095_().toString(),
                    safePosition.f_82479_, safePosition.f_82480_, safePosition.f_82481_);
            }
        }
    }

    /**
     * Check if the entity is actively jumping (holding spacebar for flight)
     */
    private boolean isJumping(LivingEntity entity) {
        // Initialize the field lazily
        if (!jumpingFieldInitialized) {
            try {
                jumpingField = LivingEntity.class.getDeclaredField("jumping");
                jumpingField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Try obfuscated name if regular name fails
                try {
                    jumpingField = LivingEntity.class.getDeclaredField("f_20900_");
                    jumpingField.setAccessible(true);
                } catch (NoSuchFieldException ex) {
                    // Fallback: use velocity-based detection if field doesn't exist
                }
            }
            jumpingFieldInitialized = true;
        }

        // Use reflection to access the jumping field if available
        if (jumpingField != null) {
            try {
                float jumpingValue = jumpingField.getFloat(entity);
                return jumpingValue > 0.0f;
            } catch (IllegalAccessException e) {
                // If reflection fails, fall back to velocity check
            }
        }

        // Fallback: Check if entity is moving upward significantly (indicating jump input)
        return entity.m_20184_().f_82480_ > 0.1 && !entity.m_20096_();
    }

    private boolean isInForestBlocks(LivingEntity entity) {
        AABB boundingBox = entity.m_20191_();

        // Check blocks overlapping the entity's bounding box
        int minX = (int) Math.floor(boundingBox.f_82288_);
        // The floor of the minimum and ceiling of the maximum less one give exactly the blocks the
        // box overlaps. For example, x 10.2 to 10.8 gives 10 and 10, and x 10.2 to 11.0 too.
        int minY = (int) Math.floor(boundingBox.f_82289_);
        int minZ = (int) Math.floor(boundingBox.f_82290_);
        int maxX = (int) Math.ceil(boundingBox.f_82291_) - 1;
        int maxY = (int) Math.ceil(boundingBox.f_82292_) - 1;
        int maxZ = (int) Math.ceil(boundingBox.f_82293_) - 1;

        for (BlockPos pos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = entity.m_9236_().m_8055_(pos);

            // Check if block carries one of the forest block tags
            if (state.m_204336_(BlockTags.f_13106_) ||
                state.m_204336_(BlockTags.f_13035_)) {
                // Stops at the first matching block.
                return true;
            }
        }

        return false;
    }

    /**
     * Find a safe position outside of forest blocks to teleport the entity to
     */
    private Vec3 findSafePositionOutsideForestBlocks(LivingEntity entity) {
        BlockPos currentPos = entity.m_20183_();

        // Search in expanding squares around the entity
        for (int radius = 1; radius <= 10; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int y = -2; y <= 2; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        // Only check positions on the horizontal shell at this radius
                        if (Math.abs(x) != radius && Math.abs(z) != radius) {
                            continue;
                        }

                        BlockPos checkPos = currentPos.m_7918_(x, y, z);

                        if (isSafePosition(entity, checkPos)) {
                            // Centred on the block in x and z, with y at the block's bottom face.
                            return new Vec3(checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5);
                        }
                    }
                }
            }
        }

        // If no safe position found, move upward significantly
        return new Vec3(entity.m_20185_(), entity.m_20186_() + 5, entity.m_20189_());
    }

    /**
     * Check if a position is safe (not inside any solid blocks or forest blocks)
     */
    private boolean isSafePosition(LivingEntity entity, BlockPos pos) {
        // The entity's box is moved by the offset from its own position to pos.
        AABB testBox = entity.m_20191_().m_82386_(
            pos.m_123341_() - entity.m_20185_(),
            pos.m_123342_() - entity.m_20186_(),
            pos.m_123343_() - entity.m_20189_()
        );

        int minX = (int) Math.floor(testBox.f_82288_);
        int minY = (int) Math.floor(testBox.f_82289_);
        int minZ = (int) Math.floor(testBox.f_82290_);
        int maxX = (int) Math.ceil(testBox.f_82291_) - 1;
        int maxY = (int) Math.ceil(testBox.f_82292_) - 1;
        int maxZ = (int) Math.ceil(testBox.f_82293_) - 1;

        for (BlockPos checkPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = entity.m_9236_().m_8055_(checkPos);
            if (state.m_204336_(BlockTags.f_13106_) || // Forest block tag
                state.m_204336_(BlockTags.f_13035_) || // Forest block tag
                (!state.m_60795_() && state.m_280296_())) { // Solid blocks
                // Any single forest-tagged or solid block in the moved box rejects the position.
                return false;
            }
        }

        return true;
    }
}
