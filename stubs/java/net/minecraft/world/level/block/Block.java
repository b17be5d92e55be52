// Stand-in for Minecraft (host): a block kind with its tags and collision shape (one state per block).
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each block here has one state and a fixed collision shape, unlike Minecraft, where shapes vary
 * by state.
 */
public class Block {
    final Set<TagKey<Block>> tags;
    final VoxelShape collision;
    final boolean air;
    private final BlockState defaultState = new BlockState(this);

    public Block(Set<TagKey<Block>> tags, VoxelShape collision, boolean air) {
        this.tags = tags;
        this.collision = collision;
        this.air = air;
    }

    public BlockState m_49966_() { return defaultState; }

    public boolean hasTag(TagKey<Block> tag) { return tags.contains(tag); }
    public VoxelShape collisionShape() { return collision; }
    public boolean isAirBlock() { return air; }

    @Override public String toString() {
        Object key = ForgeRegistries.BLOCKS.getKey(this);
        return key != null ? key.toString() : super.toString();
    }
}
