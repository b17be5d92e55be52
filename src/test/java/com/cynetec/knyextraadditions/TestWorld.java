package com.cynetec.knyextraadditions;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/**
 * Loads the mod once per JVM through the stand-in loader, as the start does, and gives each test a
 * fresh server level: stone at y 63 from -16 to 16, a player at 0.5 64 0.5 facing +z.
 */
final class TestWorld {
    static final ModLoader LOADER = ModLoader.loadAll(Path.of("target", "test-run"));

    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level, "Tester");

    TestWorld() {
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        player.moveTo(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        Minecraft.m_91087_().f_91073_ = new ClientLevel(level);
        Minecraft.m_91087_().f_91074_ = player;
    }

    /** Server ticks as the game runs them (the base mod's scheduler runs on the tick's END), then a client tick. */
    void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            Minecraft.m_91087_().tick();
        }
    }

    void hold(RegistryObject<Item> item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item.get()));
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.spawn(level, BlockPos.containing(x, y, z), MobSpawnType.SPAWN_EGG);
        return entity;
    }

    Zombie zombie(double x, double z) {
        return spawn(EntityType.ZOMBIE, x, 64, z);
    }
}
