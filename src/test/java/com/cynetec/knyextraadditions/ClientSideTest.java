/*
 * Checks the mod's client side against one shared Minecraft instance. Particles are created
 * through the particle engine's registered providers, ticked through TestWorld, and inspected for
 * position, roll, sprite frame, alpha and removal. The custom item renderers are called directly
 * and judged by the single line each draw appends to mc.renderLog. The static block loads the mod
 * once before any test runs. freshClient then gives each test a new TestWorld, which also installs
 * its level and player on the client, and empties the particle engine and render log so every
 * count starts from zero.
 */
package com.cynetec.knyextraadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetec.knyextraadditions.items.ModItems;
import com.cynetec.knyextraadditions.particles.ModParticles;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 13 and 14: the particles through their registered providers, and the GeckoLib swords and sheaths as drawn. */
class ClientSideTest {
    static { TestWorld.LOADER.getStage(); }

    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * Replaced before each test; its tick drives the server level and then a client tick, which is
     * what moves and ages the particles.
     */
    private TestWorld world;

    @BeforeEach
    void freshClient() {
        world = new TestWorld();
        mc.particleEngine.clearParticles();
        mc.renderLog.clear();
    }

    /**
     * Every particle starts at x and z 0.5 with zero speed, so any motion seen later comes from
     * the particle's own tick logic, not from its spawn velocity.
     */
    private Particle spawn(RegistryObject<SimpleParticleType> type, double y) {
        return mc.particleEngine.createParticle(type.get(), 0.5, y, 0.5, 0, 0, 0);
    }

    /**
     * The cast only succeeds for providers that yield a TextureSheetParticle; the sprite's string
     * form is compared with names such as knyextraadditions:forest_slash_0.
     */
    private static String sprite(Particle p) { return String.valueOf(((TextureSheetParticle) p).getSprite()); }

    // ── job 13 ──

    @Test
    void particlesMoveSpinAnimateAndAreRemoved() {
        Particle leaf = spawn(ModParticles.LEAVES_PARTICLE, 75);
        Particle slash = spawn(ModParticles.FOREST_SLASH_PARTICLE, 70);
        Particle star = spawn(ModParticles.STAR_PARTICLE, 70);
        Particle bigStar = spawn(ModParticles.BIG_STAR_PARTICLE, 70);
        // Starting rolls are read before any tick, so the later checks compare against whatever
        // random roll each particle began with.
        float leafRoll = leaf.getRoll(), starRoll = star.getRoll(), bigRoll = bigStar.getRoll();
        assertEquals("knyextraadditions:forest_slash_0", sprite(slash));
        // After three ticks the slash, which began on frame 0, must show frame 3, so its frame
        // index follows its age one tick per frame.
        world.tick(3);

        assertTrue(leaf.getY() < 75, "the leaf falls");
        assertTrue(Math.abs(leaf.getRoll() - leafRoll) > 0.05, "the leaf rocks");
        assertEquals(70.0, slash.getY());
        assertEquals("knyextraadditions:forest_slash_3", sprite(slash), "the slash plays its frames by age");
        for (Particle p : List.of(star, bigStar)) {
            // Straight-line distance from the spawn point 0.5, 70, 0.5. After three ticks it must
            // lie between 0.029 and 0.091, which is roughly 0.01 to 0.03 blocks per tick.
            double moved = Math.sqrt(Math.pow(p.getX() - 0.5, 2) + Math.pow(p.getY() - 70, 2) + Math.pow(p.getZ() - 0.5, 2));
            assertTrue(moved > 0.029 && moved < 0.091, p + " drifts slowly");
        }
        assertTrue(star.getRoll() != starRoll && bigStar.getRoll() != bigRoll, "stars spin");

        // Seven ticks have now passed; with a six-tick life the slash must already be gone from
        // the engine's list.
        world.tick(4);
        assertFalse(mc.particleEngine.getParticles().contains(slash), "the slash lasts six ticks");
        // By now 147 ticks have passed, more than the 140-tick maximum the next test allows the
        // big star, so the engine's list must be empty.
        world.tick(140);
        assertTrue(mc.particleEngine.getParticles().isEmpty(), "all gone: " + mc.particleEngine.getParticles());
    }

    @Test
    void starsHoldFullAlphaThenFadeToZeroAndAreRemoved() {
        // fadeStartMin is the last tick at which alpha must still be exactly 1. lifeMin and
        // lifeMax bound how many ticks the particle may last.
        record Life(RegistryObject<SimpleParticleType> type, int fadeStartMin, int lifeMin, int lifeMax) {}
        for (Life life : List.of(new Life(ModParticles.STAR_PARTICLE, 20, 30, 70), new Life(ModParticles.BIG_STAR_PARTICLE, 60, 90, 140))) {
            Particle p = spawn(life.type(), 70);
            float last = 1.0f;
            int ticks = 0;
            // Ticks one at a time until m_107276_ returns false, checking alpha after every tick.
            while (p.m_107276_()) {
                world.tick(1);
                ticks++;
                if (ticks <= life.fadeStartMin()) assertEquals(1.0f, p.getAlpha(), p + " fades early");
                // Alpha may hold or fall but never rise, and never drops below zero; last carries
                // the previous tick's value forward.
                assertTrue(p.getAlpha() <= last && p.getAlpha() >= 0.0f, p + " alpha out of step");
                last = p.getAlpha();
                // Allows one tick beyond lifeMax, so the small star may run up to 71 ticks and the
                // big star up to 141.
                assertTrue(ticks <= life.lifeMax() + 1, p + " outlives its life");
            }
            // For the small star the loop must have run at least 31 ticks, and the particle must
            // end nearly transparent, below 0.05.
            assertTrue(ticks > life.lifeMin(), p + " removed too early");
            assertTrue(last < 0.05f, p + " removed before it faded");
        }
    }

    @Test
    void aLeafLandsAndThenLiesStill() {
        // Spawned 0.3 above the stone top at y 64, so it should land within a few ticks; the loop
        // stops on landing or after 30 ticks, whichever comes first.
        Particle leaf = spawn(ModParticles.LEAVES_PARTICLE, 64.3);
        for (int i = 0; i < 30 && !leaf.isOnGround(); i++) world.tick(1);
        assertEquals(64.0, leaf.getY(), 1e-6, "lands on the stone");
        double x = leaf.getX(), z = leaf.getZ();
        float roll = leaf.getRoll();
        // After five more ticks, position and roll must be exactly unchanged, not merely close.
        world.tick(5);
        assertEquals(64.0, leaf.getY(), 1e-6);
        assertEquals(x, leaf.getX());
        assertEquals(z, leaf.getZ());
        assertEquals(roll, leaf.getRoll(), "no spin once landed");
    }

    // ── job 14 ──

    private static final double[] HAND_OFFSET = {0.078125, 0.04375, 0.078125};

    /** The pose translation a GeckoLib draw line ends with, "pose (x, y, z)". */
    private static void assertPose(double[] expected, String line) {
        // Takes the text between the last "pose (" and the final character, which must be ")", and
        // splits it on ", ". For example, "... pose (0.078125, 0.04375, 0.078125)" yields three
        // numbers, each compared within 1e-4.
        String[] xyz = line.substring(line.lastIndexOf("pose (") + 6, line.length() - 1).split(", ");
        for (int i = 0; i < 3; i++) assertEquals(expected[i], Double.parseDouble(xyz[i]), 1e-4, line);
    }

    private String draw(Item item, ItemDisplayContext context) {
        mc.renderLog.clear();
        IClientItemExtensions.of(item).getCustomRenderer()
                .m_108829_(new ItemStack(item), context, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        // The log is cleared just before the draw, so exactly one entry must come from it; a
        // renderer that logs twice or not at all fails here.
        assertEquals(1, mc.renderLog.size(), mc.renderLog.toString());
        return mc.renderLog.get(0);
    }

    @Test
    void everyItemHasItsOwnItemModel() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // Only this mod's items are checked. Each must resolve item/<path> to a model other
            // than the one m_119409_ returns.
            if (id.getNamespace().equals(KnyExtraAdditions.MODID))
                assertNotEquals(mc.m_91304_().m_119409_(), mc.m_91304_().getModel(new ResourceLocation(id.getNamespace(), "item/" + id.getPath())), id.toString());
        }
    }

    @Test
    void swordsAndSheathsUseTheStaticModelOnlyInGuiFixedAndGroundAndOnlySwordsShiftInTheRightHand() {
        // These three contexts must draw the static model; every other context must go through the
        // geo renderer.
        Set<ItemDisplayContext> flat = EnumSet.of(ItemDisplayContext.GUI, ItemDisplayContext.FIXED, ItemDisplayContext.GROUND);
        for (RegistryObject<Item> o : List.of(ModItems.NICHIRINSWORD_SUBARU, ModItems.NICHIRINSWORD_ICE_SHIRASAYA,
                ModItems.SWORD_SHEATH_SUBARU, ModItems.SWORD_SHEATH_ICE_SHIRASAYA)) {
            String path = o.getId().getPath();
            // Swords and sheaths are told apart only by the registry path prefix nichirinsword_.
            boolean sword = path.startsWith("nichirinsword_");
            for (ItemDisplayContext context : ItemDisplayContext.values()) {
                String line = draw(o.get(), context);
                if (flat.contains(context)) {
                    // A flat draw must come from ItemRenderer and name the item model with a
                    // _static suffix, for example
                    // knyextraadditions:item/nichirinsword_subaru_static.
                    assertTrue(line.startsWith("ItemRenderer:") && line.contains("model knyextraadditions:item/" + path + "_static"), line);
                } else {
                    assertTrue(line.contains("Renderer: item knyextraadditions:" + path + " " + context + " model knyextraadditions:geo/"), line);
                    // Only a sword in THIRD_PERSON_RIGHT_HAND must end with HAND_OFFSET. Sheaths,
                    // and swords in every other geo context, must end at pose (0, 0, 0), which new
                    // double[3] supplies.
                    boolean shifted = sword && context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                    assertPose(shifted ? HAND_OFFSET : new double[3], line);
                }
            }
        }
    }
}
