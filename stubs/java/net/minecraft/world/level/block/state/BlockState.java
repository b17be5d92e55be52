// Stand-in for Minecraft (host): a block state (a block's one state here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean m_204336_(TagKey<Block> tag) { return block.hasTag(tag); }
    public boolean m_60795_() { return block.isAirBlock(); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.collisionShape(); }
    /** Only air can be replaced by placing a block into it. */
    public boolean m_247087_() { return block.isAirBlock(); }
    /** Solid as Minecraft judges it: a block whose collision shape fills its cell. */
    public boolean m_280296_() { return !block.collisionShape().m_83281_(); }

    @Override public String toString() { return block.toString(); }
}
