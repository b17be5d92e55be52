// Stand-in for Minecraft (host): the blocks a run needs: air, ground, and the leaves and logs of the forest forms.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only six blocks exist here, with their tags fixed in code instead of loaded from data packs as
 * in Minecraft.
 */
public final class Blocks {
    public static final Map<ResourceLocation, Block> VANILLA = new LinkedHashMap<>();
    public static final Block f_50016_ = reg("air", new Block(Set.of(), VoxelShape.EMPTY, true));
    public static final Block AIR = f_50016_;
    public static final Block f_50069_ = reg("stone", new Block(Set.of(), VoxelShape.BLOCK, false));
    public static final Block STONE = f_50069_;
    public static final Block f_50440_ = reg("grass_block", new Block(Set.of(), VoxelShape.BLOCK, false));
    public static final Block f_50493_ = reg("dirt", new Block(Set.of(), VoxelShape.BLOCK, false));
    public static final Block f_49999_ = reg("oak_log", new Block(Set.of(BlockTags.f_13106_), VoxelShape.BLOCK, false));
    public static final Block f_50050_ = reg("oak_leaves", new Block(Set.of(BlockTags.f_13035_), VoxelShape.BLOCK, false));

    private Blocks() {}

    private static Block reg(String name, Block block) {
        VANILLA.put(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
        return block;
    }
}
