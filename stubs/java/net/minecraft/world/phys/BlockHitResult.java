// Stand-in for Minecraft (host): a hit on a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, BlockPos.m_274446_(location), true); }

    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
