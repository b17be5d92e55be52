/*
 * Runs breathing forms end to end inside a TestWorld. Each test equips a sword, starts a form or
 * variation through BreathingTechniqueHandler, and runs the world for a fixed number of ticks. It
 * then checks entities, sent particles, effects, the latest animation request and health. Tick
 * counts are part of what is checked, and some cases stop one tick short of a timed strike and
 * then run one more tick. Positions are given as x then z, with the user facing +z, and a test
 * that needs a clean scene calls fresh().
 */
package com.cynetec.knyextraadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechniqueHandler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.GuardStateHelper;
import com.cynetec.kimetsunoyaibamultiplayer.entities.AfterImageEntity;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BambooEntity;
import com.cynetec.knyextraadditions.effects.ModEffects;
import com.cynetec.knyextraadditions.entities.CherryPitEntity;
import com.cynetec.knyextraadditions.entities.PineNeedleEntity;
import com.cynetec.knyextraadditions.entities.PineTreeEntity;
import com.cynetec.knyextraadditions.entities.ThrownSwordEntity;
import com.cynetec.knyextraadditions.items.ModItems;
import com.cynetec.knyextraadditions.particles.ModParticles;

import java.time.Duration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 9: the breathing forms and variations, used as the form key uses them, and the rules they rest on. */
class BreathingFormsTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test starts with
     * its own TestWorld, and fresh() replaces it partway through a test.
     */
    private TestWorld w = new TestWorld();

    /** Removing the user drops its pending scheduled tasks, so one test's form cannot act during the next. */
    @AfterEach
    void removeUser() { w.player.m_146870_(); }

    /**
     * ticks is how long the world runs after the form starts, and several tests depend on it to
     * land one tick before or after a timed strike.
     */
    private void form(RegistryObject<Item> sword, int n, int ticks) {
        w.hold(sword);
        BreathingTechniqueHandler.useForm(w.player, n);
        w.tick(ticks);
    }

    private long count(Class<?> type) { return w.level.getEntities().stream().filter(type::isInstance).count(); }

    /**
     * Matches on particle type only, so options of that type count whatever their settings.
     */
    private boolean sent(ParticleOptions type) { return w.level.sentParticles.stream().anyMatch(p -> p.options().getType() == type.getType()); }

    /**
     * Works because spawned mobs and the player start at full health, so any damage at all counts.
     */
    private static boolean hurt(LivingEntity e) { return e.getHealth() < e.getMaxHealth(); }

    private String animation() { return AnimationHelper.getLatest(w.player).animation(); }

    private TestWorld fresh() { w.player.m_146870_(); return w = new TestWorld(); }

    @Test
    void alcoholActOneSpinsThenStrikesAtTickForty() {
        Zombie zombie = w.zombie(0.5, 2.5);
        // After exactly 40 ticks the zombie is still whole, and the single extra tick below is the
        // strike.
        form(ModItems.NICHIRINSWORD_ALCOHOL, 1, 40);
        assertFalse(hurt(zombie), "struck during the spin");
        assertEquals("sword_rotate", animation());
        assertTrue(sent(ParticleTypes.f_123799_));
        w.tick(1);
        assertTrue(hurt(zombie));
        assertEquals("sword_overhead", animation());
        // The sakebito sword carries the same seven acts.
        fresh();
        // One tick is enough for act 7's animation to be the latest request.
        form(ModItems.NICHIRINSWORD_SAKEBITO, 7, 1);
        assertEquals("sword_to_left", animation());
    }

    @Test
    void forestFormsGiveForestSpiritAndSpawnPitsNeedlesTheTreeAndTheBambooRing() {
        form(ModItems.NICHIRINSWORD_FOREST, 2, 1);
        assertTrue(w.player.m_21023_(ModEffects.FOREST_SPIRIT.get()));

        fresh();
        form(ModItems.NICHIRINSWORD_FOREST, 3, 1);
        assertEquals("knyextraadditions:speed_attack_naginata", animation());
        w.tick(50);
        assertEquals(1, count(CherryPitEntity.class));
        // Over a void the ground search ends at the world's lowest row.
        fresh();
        w.player.moveTo(100.5, 64, 100.5, 0, 0);
        form(ModItems.NICHIRINSWORD_FOREST, 3, 0);
        // form() ran 0 ticks, so 51 here matches the 1 + 50 of the case above; the preemptive
        // timeout stops an endless loop instead of hanging the whole run.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> w.tick(51), "the ground search never ended");
        assertEquals(1, count(CherryPitEntity.class));

        fresh();
        form(ModItems.NICHIRINSWORD_SHINRINSHA, 4, 21);
        // At least 12 rather than exactly 12, so extra needles do not fail the test.
        assertTrue(count(PineNeedleEntity.class) >= 12);

        fresh();
        Zombie zombie = w.zombie(0.5, 2.5);
        form(ModItems.NICHIRINSWORD_SHINRINSHA, 5, 71);
        assertEquals(1, count(PineTreeEntity.class));
        assertTrue(hurt(zombie));

        fresh();
        form(ModItems.NICHIRINSWORD_SHINRINSHA, 6, 60);
        assertEquals(8, count(BambooEntity.class), "the bamboo ring");
    }

    @Test
    void forestAndStarVariationsRunInsteadOfTheirForms() {
        Zombie zombie = w.zombie(0.5, 5.5);
        w.hold(ModItems.NICHIRINSWORD_FOREST);
        BreathingTechniqueHandler.useVariation(w.player, 4101);
        w.tick(10);
        // Form 4101 itself neither gives Forest Spirit nor plays the unmapped overhead.
        assertTrue(w.player.m_21023_(ModEffects.FOREST_SPIRIT.get()));
        // Searches every recorded request for this player's UUID rather than the latest only,
        // since other animations may follow within the 10 ticks.
        assertTrue(AnimationHelper.REQUESTS.stream().anyMatch(r -> r.entity().equals(w.player.m_20148_()) && r.animation().equals("naginata_overhead")));
        assertTrue(sent(ModParticles.LEAVES_PARTICLE.get()));
        assertTrue(hurt(zombie));
        // A stone wall stops the slashes before the zombie behind it.
        fresh();
        // A 3-by-3 stone wall at z = 3, spanning x -1 to 1 and y 64 to 66, stands between the user
        // and the zombie at z = 8.5.
        for (int x = -1; x <= 1; x++)
            for (int y = 64; y <= 66; y++) w.level.setBlock(new BlockPos(x, y, 3), Blocks.STONE.m_49966_());
        zombie = w.zombie(0.5, 8.5);
        w.hold(ModItems.NICHIRINSWORD_FOREST);
        BreathingTechniqueHandler.useVariation(w.player, 4101);
        // 40 ticks, four times the 10 the unblocked run needed, gives a slash every chance to get
        // past the wall.
        w.tick(40);
        assertFalse(hurt(zombie), "a slash went through the wall");

        fresh();
        zombie = w.zombie(0.5, 3.5);
        w.hold(ModItems.NICHIRINSWORD_STAR);
        BreathingTechniqueHandler.useVariation(w.player, 6004);
        w.tick(1);
        assertTrue(hurt(zombie));
        // The 1e-9 allows for floating-point rounding on a launch speed of exactly 1.0.
        assertTrue(zombie.m_20184_().horizontalDistance() <= 1.0 + 1e-9, "launched faster the farther it stood");
        assertTrue(sent(ModParticles.STAR_PARTICLE.get()));
        assertEquals(6004, GuardStateHelper.getGuard(w.player).formId());
    }

    @Test
    void starFormThreeLeavesAnAfterImageAndSubaruHasAnEighthForm() {
        Zombie zombie = w.zombie(0.5, 8.5);
        form(ModItems.NICHIRINSWORD_STAR, 3, 1);
        assertEquals(1, count(AfterImageEntity.class));
        // After one tick the user stands past z = 5, having moved toward the zombie at z = 8.5.
        assertTrue(w.player.m_20189_() > 5, "did not teleport toward the zombie");
        // Near the start, out of the slash's reach from where the caster now stands.
        Zombie left = w.zombie(0.5, -2.5);
        w.tick(10);
        assertTrue(hurt(zombie));
        assertFalse(hurt(left), "the slash reached back to the start");

        fresh();
        form(ModItems.NICHIRINSWORD_SUBARU, 8, 1);
        assertEquals(6008, GuardStateHelper.getGuard(w.player).formId());
        assertEquals("sword_rotate", animation());
    }

    @Test
    void frostKomorebiAndGoldenFormsFreezeTargetsInTheirOwnParticles() {
        Zombie zombie = w.zombie(0.5, 3.5);
        form(ModItems.NICHIRINSWORD_FROST, 1, 1);
        assertTrue(hurt(zombie));
        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        assertTrue(sent(ParticleTypes.f_175821_));

        fresh();
        // Placed along x, beside the user rather than in front, so form 7 has to reach sideways.
        zombie = w.zombie(3.5, 0.5);
        form(ModItems.NICHIRINSWORD_KOMOREBI, 7, 1);
        assertTrue(hurt(zombie));

        fresh();
        // 20 ticks gives the golden form time to emit, and the check is that none of its particles
        // use the frost form's type.
        form(ModItems.NICHIRINSWORD_GOLDEN, 7, 20);
        assertTrue(sent(ParticleTypes.f_123810_));
        assertFalse(sent(ParticleTypes.f_175821_), "golden forms drawn in frost particles");
    }

    @Test
    void iceShimizuAndShirasayaFormsStrikeAndThrowTheSword() {
        Zombie zombie = w.zombie(0.5, 3.5);
        form(ModItems.NICHIRINSWORD_ICE, 1, 1);
        assertTrue(hurt(zombie));

        fresh();
        zombie = w.zombie(3.5, 0.5);
        // 19 ticks leaves the zombie whole and the 20th hurts it, which pins the hold at exactly
        // 20 ticks.
        form(ModItems.NICHIRINSWORD_SHIMIZU, 7, 19);
        assertFalse(hurt(zombie), "struck before the 20-tick hold ends");
        w.tick(1);
        assertTrue(hurt(zombie));

        fresh();
        // Zero ticks: the thrown sword must exist as soon as the form starts, or orElseThrow fails
        // the test.
        form(ModItems.NICHIRINSWORD_ICE_SHIRASAYA, 5, 0);
        ThrownSwordEntity sword = (ThrownSwordEntity) w.level.getEntities().stream().filter(ThrownSwordEntity.class::isInstance).findFirst().orElseThrow();
        double z = sword.m_20189_();
        w.tick(2);
        assertTrue(sword.m_20189_() > z, "thrown sword did not fly along the look");
    }

    @Test
    void damageReachesOnlyTargetsInReachAndNeverTheUser() {
        // Act 1 hurts through the level's damage call itself, so only its own filter spares the user.
        Zombie near = w.zombie(0.5, 2.5), far = w.zombie(0.5, 8.5);
        // 41 ticks, one past the spin as in the first test, while the zombie at z = 8.5 stays out
        // of reach.
        form(ModItems.NICHIRINSWORD_ALCOHOL, 1, 41);
        assertTrue(hurt(near));
        assertFalse(hurt(far));
        assertFalse(hurt(w.player));

        // A reach box along the look: ahead in reach, not beyond it, not behind.
        fresh();
        Zombie ahead = w.zombie(0.5, 4.5), beyond = w.zombie(0.5, 10.5), behind = w.zombie(0.5, -3.5);
        form(ModItems.NICHIRINSWORD_FROST, 1, 1);
        assertTrue(hurt(ahead));
        assertFalse(hurt(beyond));
        assertFalse(hurt(behind));
        assertFalse(hurt(w.player));
        assertFalse(w.player.m_21023_(MobEffects.f_19597_), "the user slowed by its own form");
    }

    @Test
    void eachSwordsTechniqueHasItsOwnFormCount() {
        Object[][] swords = {
                {ModItems.NICHIRINSWORD_FROST, 6}, {ModItems.NICHIRINSWORD_KOMOREBI, 7},
                {ModItems.NICHIRINSWORD_STAR, 7}, {ModItems.NICHIRINSWORD_SUBARU, 8}};
        // The sword id serves as the failure message, so a wrong count names the sword that caused
        // it.
        for (Object[] s : swords) {
            @SuppressWarnings("unchecked")
            RegistryObject<Item> sword = (RegistryObject<Item>) s[0];
            w.hold(sword);
            assertEquals(s[1], BreathingTechniqueHandler.getTechnique(w.player).getFormCount(), sword.getId().toString());
        }
    }
}
