// Stand-in for Minecraft (host): a block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274446_(Position pos) {
        return new BlockPos(Mth.floor(pos.m_7096_()), Mth.floor(pos.m_7098_()), Mth.floor(pos.m_7094_()));
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.m_123341_(), -v.m_123342_(), -v.m_123343_()); }
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    public Vec3 m_252807_() { return Vec3.atCenterOf(this); }

    /** Every position in the box, both corners included. */
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Builds a list of new positions up front, unlike Minecraft, which iterates lazily and
        // hands out one reused mutable position.
        List<BlockPos> all = new ArrayList<>();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    all.add(new BlockPos(x, y, z));
        return all;
    }
}
