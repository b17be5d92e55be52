// Stand-in for Forge (host): a spawn egg item whose entity type is looked up lazily from a supplier.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
            Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<? extends Mob> getType() { return typeSupplier.get(); }

    /** Uses the egg on a block's top: spawns the type in it, or on it when it is solid, as a spawn egg does. */
    public Mob spawn(ServerLevel level, BlockPos pos) {
        return getType().spawn(level, level.m_8055_(pos).m_280296_() ? pos.m_7494_() : pos, MobSpawnType.SPAWN_EGG);
    }
}
