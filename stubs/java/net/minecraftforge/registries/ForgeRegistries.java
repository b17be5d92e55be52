// Stand-in for Forge (host): the game's registries, each holding the vanilla entries from the start.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    /**
     * Only six registries are held here, where Forge's ForgeRegistries exposes many more, such as
     * fluids and enchantments, and ALL has no counterpart there.
     */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(id("block"), () -> Blocks.VANILLA);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(id("item"), () -> Items.VANILLA);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(id("sound_event"), () -> SoundEvents.VANILLA);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(id("mob_effect"), () -> MobEffects.VANILLA);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(id("entity_type"), () -> EntityType.VANILLA);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(id("particle_type"), () -> ParticleTypes.VANILLA);

    /** The order in which the loader fires registration: blocks, then items, then the rest. */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, SOUND_EVENTS, MOB_EFFECTS, ENTITY_TYPES, PARTICLE_TYPES);

    private static ResourceLocation id(String path) { return new ResourceLocation("minecraft", path); }

    private ForgeRegistries() {}
}
