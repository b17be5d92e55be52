// Stand-in for Minecraft (host): the block tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>(ResourceLocation.parse("leaves"));
    public static final TagKey<Block> f_13106_ = new TagKey<>(ResourceLocation.parse("logs"));
    private BlockTags() {}
}
