/*
 * Exercises the mod's entities, each test on its own fresh TestWorld with stone at y 63 and the
 * player at 0.5 64 0.5. Covered are slayer NPCs spawned from their eggs, the thrown sword and pine
 * needle projectiles, the cherry pit, the pine tree, and the Forest Spirit effect's flight,
 * phasing and lifting. Entities are built, added with m_7967_, and then observed. Time advances
 * only through tick, so the tick counts in the assertions are exact lifetimes counted from when an
 * entity is added. Saved tags are loaded into new instances to show that health and counters carry
 * across a save.
 */
package com.cynetec.knyextraadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.effects.ModEffects;
import com.cynetec.knyextraadditions.entities.CherryPitEntity;
import com.cynetec.knyextraadditions.entities.ModEntities;
import com.cynetec.knyextraadditions.entities.PineNeedleEntity;
import com.cynetec.knyextraadditions.entities.PineTreeEntity;
import com.cynetec.knyextraadditions.entities.ShirayamaEntity;
import com.cynetec.knyextraadditions.entities.ThrownSwordEntity;
import com.cynetec.knyextraadditions.items.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.util.GeckoLibUtil;

/** Jobs 10 to 12: slayer NPCs, the form entities and Forest Spirit, with the rules they rest on. */
class EntitiesTest {
    static { TestWorld.LOADER.getStage(); }

    /**
     * Unwraps a registry object so Case can hold plain Items for the armour slots.
     */
    private static Item item(RegistryObject<Item> o) { return o.get(); }

    // ── job 10 ──

    @Test
    void slayersFromTheirEggsAreEquippedFightWithTheirBreathingAndAnimate() {
        // head, chest and legs are null wherever the slayer should wear nothing in that slot,
        // matching the null itemOrNull returns for an empty stack.
        record Case(RegistryObject<Item> egg, RegistryObject<Item> sword, Item head, Item chest, Item legs) {}
        List<Case> cases = List.of(
                new Case(ModItems.ICE_SLAYER_SPAWN_EGG, ModItems.NICHIRINSWORD_ICE, null, null, null),
                new Case(ModItems.FROST_SLAYER_SPAWN_EGG, ModItems.NICHIRINSWORD_FROST, null, null, null),
                new Case(ModItems.KOMOREBI_SPAWN_EGG, ModItems.NICHIRINSWORD_KOMOREBI,
                        item(ModItems.KOMOREBI_HAIR), item(ModItems.KOMOREBI_HAORI), item(ModItems.KOMOREBI_HAKAMA)),
                new Case(ModItems.SHIMIZU_SPAWN_EGG, ModItems.NICHIRINSWORD_SHIMIZU, item(ModItems.SHIMIZU_HAIR), item(ModItems.SHIMIZU_HAORI), null),
                new Case(ModItems.SHIRAYAMA_SPAWN_EGG, ModItems.NICHIRINSWORD_ICE_SHIRASAYA, null, null, null));
        // Each case gets its own world, so zombies, slayers and animation state from one case
        // cannot leak into the next.
        for (Case c : cases) {
            TestWorld w = new TestWorld();
            // Spawned at 0 64 6, six blocks in front of the player along +z. The cast throws if
            // the egg produces anything other than a BreathingSlayerEntity.
            BreathingSlayerEntity slayer = (BreathingSlayerEntity) ((ForgeSpawnEggItem) c.egg().get()).spawn(w.level, new BlockPos(0, 64, 6));
            String name = slayer.m_6095_().toString();
            assertEquals(c.sword().get(), slayer.m_21205_().m_41720_(), name);
            assertEquals(c.head(), itemOrNull(slayer, EquipmentSlot.HEAD), name);
            assertEquals(c.chest(), itemOrNull(slayer, EquipmentSlot.CHEST), name);
            assertEquals(c.legs(), itemOrNull(slayer, EquipmentSlot.LEGS), name);
            // Only Shirayama has fixed numbers: 135 for both maximum and current health, and 18
            // for attribute f_22284_.
            if (slayer instanceof ShirayamaEntity) {
                assertEquals(135.0f, slayer.getMaxHealth());
                assertEquals(135.0f, slayer.getHealth());
                assertEquals(18.0, slayer.getAttributeValue(Attributes.f_22284_));
            }
            // After one tick with no target in reach, the GeckoLib controller must report idle.
            w.tick(1);
            assertEquals("idle", GeckoLibUtil.getCurrentAnimations(slayer).get("controller"), name);

            // The zombie at 3.5, 9.5 stands about 4.6 blocks from the slayer at 0, 6.
            Zombie zombie = w.zombie(3.5, 9.5);
            Set<String> seen = new HashSet<>();
            // Ticks up to 200 times, stopping as soon as the zombie loses any health, and records
            // the controller's animation name on each tick.
            for (int i = 0; i < 200 && zombie.getHealth() == zombie.getMaxHealth(); i++) {
                w.tick(1);
                seen.add(GeckoLibUtil.getCurrentAnimations(slayer).get("controller"));
            }
            assertTrue(zombie.getHealth() < zombie.getMaxHealth(), name + " never hurt the zombie");
            // Five more ticks give animations that run after the hit a chance to be recorded in
            // seen.
            w.tick(5);
            seen.add(GeckoLibUtil.getCurrentAnimations(slayer).get("controller"));
            // Whatever remains after removing idle, walk and null counts as a form animation, and
            // at least one must have been shown.
            seen.removeAll(Set.of("idle", "walk"));
            seen.remove(null);
            assertFalse(seen.isEmpty(), name + " showed no form animation");
        }
    }

    /**
     * Maps an empty slot to null, so a case can state "nothing worn" with a plain null.
     */
    private static Item itemOrNull(LivingEntity e, EquipmentSlot slot) {
        ItemStack stack = e.getItemBySlot(slot);
        return stack.isEmpty() ? null : stack.m_41720_();
    }

    @Test
    void shirayamaKeepsItsHealthOnLoadAndIsRestoredOnSpawn() {
        TestWorld w = new TestWorld();
        ShirayamaEntity hurt = w.spawn(ModEntities.SHIRAYAMA.get(), 0, 64, 6);
        // m_21153_ sets health to 40 before the save; the load must keep 40 rather than reset it
        // to the 135 maximum.
        hurt.m_21153_(40.0f);
        CompoundTag tag = hurt.saveWithoutId(new CompoundTag());
        // A blank instance made from the entity type, so after load its health can come only from
        // the tag.
        ShirayamaEntity loaded = ModEntities.SHIRAYAMA.get().m_20615_(w.level);
        loaded.load(tag);
        assertEquals(40.0f, loaded.getHealth());
        assertEquals(135.0f, loaded.getMaxHealth());

        // Running m_6518_ with SPAWN_EGG on the loaded entity must bring its health back up to
        // 135.
        loaded.m_6518_(w.level, new DifficultyInstance(), MobSpawnType.SPAWN_EGG, null, null);
        assertEquals(135.0f, loaded.getHealth());
    }

    // ── job 11 ──

    @Test
    void thrownSwordAndPineNeedleFlyAndHurtWhatTheyHit() {
        TestWorld w = new TestWorld();
        w.hold(ModItems.NICHIRINSWORD_ICE);
        // Both projectiles are owned by the player; the sword is built from the held stack with
        // 6.0, and the needle with 3.0.
        ThrownSwordEntity sword = new ThrownSwordEntity(w.level, w.player, w.player.m_21205_(), 6.0f);
        PineNeedleEntity needle = new PineNeedleEntity(w.level, w.player, 3.0f);
        Zombie zombieA = w.zombie(0.5, 8.5);
        Zombie zombieB = w.zombie(3.5, 8.5);
        sword.shoot(new Vec3(0, 0, 1), 1.5);
        // Moving the needle to x 3.5 puts it in line with zombieB, while the sword heads along +z
        // toward zombieA at x 0.5; both zombies stand at z 8.5.
        needle.m_6034_(3.5, 65.5, 0.5);
        needle.shoot(new Vec3(0, 0, 1), 1.5);
        w.level.m_7967_(sword);
        w.level.m_7967_(needle);
        w.tick(2);
        // At speed 1.5 along +z, two ticks must carry both past z 2.
        assertTrue(sword.m_20189_() > 2 && needle.m_20189_() > 2, "they fly along +z");
        // Ten ticks in all cover the roughly eight blocks to the zombies, and both projectiles
        // must be removed after their hits.
        w.tick(8);
        assertTrue(zombieA.getHealth() < zombieA.getMaxHealth(), "the sword hurts the zombie it hits");
        assertTrue(zombieB.getHealth() < zombieB.getMaxHealth(), "the needle hurts the zombie it hits");
        assertTrue(sword.isRemoved() && needle.isRemoved());
    }

    @Test
    void projectilesNeverHurtTheirOwnerAndExpire() {
        TestWorld w = new TestWorld();
        ThrownSwordEntity sword = new ThrownSwordEntity(w.level, w.player, new ItemStack(ModItems.NICHIRINSWORD_ICE.get()), 6.0f);
        PineNeedleEntity needle = new PineNeedleEntity(w.level, w.player, 3.0f);
        // Placed at z 6.5 and z -5.5 and aimed toward the player at z 0.5, so the only entity in
        // their path during the next ten ticks is their owner.
        sword.m_6034_(0.5, 65.0, 6.5);
        needle.m_6034_(0.5, 65.0, -5.5);
        sword.shoot(new Vec3(0, 0, -1), 1.0);
        needle.shoot(new Vec3(0, 0, 1), 1.0);
        w.level.m_7967_(sword);
        w.level.m_7967_(needle);
        w.tick(10);
        assertTrue(sword.isRemoved() && needle.isRemoved(), "both reached the owner");
        // The owner must end at full health, and no sound may have been played.
        assertEquals(w.player.getMaxHealth(), w.player.getHealth());
        assertTrue(w.level.playedSounds.isEmpty(), "no hit sound for the owner");

        // Missing everything: the sword lasts 40 ticks, the needle 60.
        ThrownSwordEntity swordUp = new ThrownSwordEntity(w.level, w.player, new ItemStack(ModItems.NICHIRINSWORD_ICE.get()), 6.0f);
        PineNeedleEntity needleUp = new PineNeedleEntity(w.level, w.player, 3.0f);
        // Shot straight up, neither meets anything, so only its lifetime can remove it. The sword
        // is still present after 39 ticks and gone at 40. The needle is present at 59, after a
        // further 19 ticks, and gone at 60.
        swordUp.shoot(new Vec3(0, 1, 0), 1.0);
        needleUp.shoot(new Vec3(0, 1, 0), 1.0);
        w.level.m_7967_(swordUp);
        w.level.m_7967_(needleUp);
        w.tick(39);
        assertFalse(swordUp.isRemoved());
        w.tick(1);
        assertTrue(swordUp.isRemoved());
        w.tick(19);
        assertFalse(needleUp.isRemoved());
        w.tick(1);
        assertTrue(needleUp.isRemoved());
    }

    @Test
    void cherryPitStaysPutUnhurtAndLastsSixtyTicksAcrossASave() {
        TestWorld w = new TestWorld();
        // create places the pit at the block centre, so BlockPos 2,70,2 becomes 2.5, 70, 2.5, and
        // it must still be there after 30 ticks.
        CherryPitEntity pit = CherryPitEntity.create(w.level, new BlockPos(2, 70, 2));
        w.level.m_7967_(pit);
        w.tick(30);
        assertEquals(new Vec3(2.5, 70, 2.5), pit.m_20182_());
        // m_6469_ must return false for 10 damage from a source built for the player.
        assertFalse(pit.m_6469_(w.level.m_269111_().m_269075_(w.player), 10.0f));
        // The tag is saved at tick 30; the original is then removed exactly 30 ticks later, at
        // tick 60.
        CompoundTag tag = pit.saveWithoutId(new CompoundTag());
        w.tick(29);
        assertFalse(pit.isRemoved());
        w.tick(1);
        assertTrue(pit.isRemoved());

        // Loaded from the tick-30 tag, the copy must be removed after 30 more ticks, not 60.
        CherryPitEntity reloaded = ModEntities.CHERRY_PIT.get().m_20615_(w.level);
        reloaded.load(tag);
        w.level.m_7967_(reloaded);
        w.tick(29);
        assertFalse(reloaded.isRemoved(), "the count goes on from 30");
        w.tick(1);
        assertTrue(reloaded.isRemoved());
    }

    @Test
    void pineTreeFallsAfterTenTicksAndIsGoneAfterThirty() {
        TestWorld w = new TestWorld();
        // Spawned with yaw 45 at block 3,64,3, which puts its position at the block centre 3.5,
        // 64, 3.5.
        PineTreeEntity tree = PineTreeEntity.create(w.level, new BlockPos(3, 64, 3), 45.0f);
        w.level.m_7967_(tree);
        w.tick(9);
        assertFalse(tree.hasFallen());
        w.tick(1);
        assertTrue(tree.hasFallen());
        // Yaw is forced to 90 after the fall; by the next check it must be back at 45 and the
        // position unchanged.
        tree.m_146922_(90.0f);
        w.tick(19);
        assertFalse(tree.isRemoved());
        assertEquals(45.0f, tree.m_146908_(), "yaw is held at the spawn yaw");
        assertEquals(new Vec3(3.5, 64, 3.5), tree.m_20182_());
        w.tick(1);
        assertTrue(tree.isRemoved());
    }

    // ── job 12 ──

    private static void leaves(TestWorld w, int x, int z) {
        // Fills one column with the block f_50050_ from y 64 to 66, the column a player standing
        // on the stone at that x and z occupies.
        for (int y = 64; y <= 66; y++) w.level.setBlock(new BlockPos(x, y, z), Blocks.f_50050_.m_49966_());
    }

    @Test
    void forestSpiritGivesFlightInLeavesLiftsMobsPhasesAndResetsWhenItEnds() {
        TestWorld w = new TestWorld();
        leaves(w, 0, 0);
        // A single f_49999_ block at 5,64,5, where the zombie is then spawned, so the zombie
        // starts inside it.
        w.level.setBlock(new BlockPos(5, 64, 5), Blocks.f_49999_.m_49966_());
        Zombie zombie = w.zombie(5.5, 5.5);
        // Player and zombie each get the effect for 40 ticks at amplifier 0.
        w.player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), 40, 0));
        zombie.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), 40, 0));
        // The player stands inside the column at 0,0, and two ticks let the effect take hold.
        w.tick(2);
        assertTrue(w.player.m_150110_().f_35936_ && w.player.m_150110_().f_35935_, "may fly and flies");
        assertTrue(w.player.f_19794_ && w.player.m_20068_(), "phases without gravity");
        double zombieY = zombie.m_20186_();
        w.tick(5);
        // After five more ticks the zombie must be higher than before and still moving upward.
        assertTrue(zombie.m_20186_() > zombieY && zombie.m_20184_().f_82480_ > 0, "the zombie is lifted through the log");

        // 47 ticks have now passed, more than the 40-tick duration, so the effect has ended and
        // its reset must have run.
        w.tick(40);
        assertFalse(w.player.m_21023_(ModEffects.FOREST_SPIRIT.get()));
        assertFalse(w.player.m_150110_().f_35936_ || w.player.m_150110_().f_35935_, "flight is taken away");
        assertFalse(w.player.f_19794_ || w.player.m_20068_(), "physics are back");
        // After the reset the player's box must no longer overlap the filled column from 0,64,0 to
        // 1,67,1.
        assertFalse(w.player.m_20191_().m_82381_(new net.minecraft.world.phys.AABB(0, 64, 0, 1, 67, 1)), "moved out of the leaves");

        // Beside the leaves, not in them: no flight.
        TestWorld beside = new TestWorld();
        // A column at x 1 from 1 to 2 does not overlap the player's box, which spans about 0.2 to
        // 0.8 in x, so no flight may follow.
        leaves(beside, 1, 0);
        beside.player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), 40, 0));
        beside.tick(2);
        assertFalse(beside.player.m_150110_().f_35935_, "flies beside the leaves");
    }

    @Test
    void leavingTheLeavesEndsFlightForSurvivalButNotForCreative() {
        // Both modes run the same steps; only the expected flight state outside the leaves
        // differs.
        for (GameType mode : new GameType[] {GameType.SURVIVAL, GameType.CREATIVE}) {
            TestWorld w = new TestWorld();
            w.player.setGameMode(mode);
            leaves(w, 0, 0);
            w.player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), 200, 0));
            w.tick(2);
            assertTrue(w.player.m_150110_().f_35935_, mode + " flies in the leaves");
            // Moved to 8.5, 8.5, away from the column at 0,0 but still on stone. Two ticks later
            // survival must lose both flight flags while creative keeps them, and neither mode may
            // still be phasing.
            w.player.moveTo(8.5, 64, 8.5, 0, 0);
            w.tick(2);
            boolean creative = mode == GameType.CREATIVE;
            assertEquals(creative, w.player.m_150110_().f_35936_, mode + " may fly outside");
            assertEquals(creative, w.player.m_150110_().f_35935_, mode + " flies outside");
            assertFalse(w.player.f_19794_ || w.player.m_20068_(), mode + " phasing ends outside");
        }
    }

    @Test
    void forestSpiritLiftsAnEntityOutOfASolidBlock() {
        TestWorld w = new TestWorld();
        w.player.m_7292_(new MobEffectInstance(ModEffects.FOREST_SPIRIT.get(), 200, 0));
        // Placed at y 62.5, inside the stone layer at 63; one tick must raise it to at least 64
        // and below 65, just onto the top of the stone.
        w.player.moveTo(8.5, 62.5, 8.5, 0, 0);
        w.tick(1);
        assertTrue(w.player.m_20186_() >= 64.0, "out of the stone at y 63, at " + w.player.m_20182_());
        assertTrue(w.player.m_20186_() < 65.0, "and no higher than needed");

        // Phasing through leaves into stone: moved up out of the stone while still in the leaves.
        leaves(w, -8, -8);
        // The column at -8,-8 stands over the stone, and the player is put inside the stone
        // beneath it with velocity zeroed, so only the lift can raise it.
        w.player.moveTo(-7.5, 62.5, -7.5, 0, 0);
        w.player.m_20334_(0, 0, 0);
        w.tick(1);
        assertTrue(w.player.m_20186_() >= 64.0 && w.player.f_19794_, "out of the stone, still phasing at " + w.player.m_20182_());
    }
}
