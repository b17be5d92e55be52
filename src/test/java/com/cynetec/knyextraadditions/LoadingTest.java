/*
 * Checks what mod loading leaves behind in the shared registries and the base mod's tables, after
 * the static block has loaded the mod once through TestWorld.LOADER. The registry tests count
 * entries under this mod's namespace and look up particular styles, variations, swords, slash
 * models, display positions, sheath offsets and keyframes by key. The config test rewrites the
 * common config file, reloads configs, and runs 200 ticks of a fresh TestWorld while capturing
 * System.err. A finally block then restores both the stream and the file, so later tests see
 * logDebug false.
 */
package com.cynetec.knyextraadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetec.kimetsunoyaibamultiplayer.api.StyleMetadataRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.api.SwordRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.VariationRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.client.FirstPersonSwordKeyframes;
import com.cynetec.kimetsunoyaibamultiplayer.client.SheathModelRenderer;
import com.cynetec.kimetsunoyaibamultiplayer.client.models.SwordSlashModelRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.config.SwordDisplayConfig;
import com.cynetec.knyextraadditions.entities.ModEntities;
import com.cynetec.knyextraadditions.items.ModItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3 and 15: what loading, common setup, client setup and the config leave behind. */
class LoadingTest {
    static { TestWorld.LOADER.getStage(); }

    /**
     * Counts entries whose registry key has this mod's namespace. cast turns the wildcard-typed
     * value into the type getKey accepts.
     */
    private static long ours(IForgeRegistry<?> registry) {
        return registry.getValues().stream().filter(v -> registry.getKey(cast(v)).getNamespace().equals(KnyExtraAdditions.MODID)).count();
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    @Test
    void loadRegistersContentConfigAndAttributes() {
        // These are exact counts, so adding or removing any of the mod's items, entity types,
        // effects or particle types must be matched here.
        assertEquals(25, ours(ForgeRegistries.ITEMS));
        assertEquals(9, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(1, ours(ForgeRegistries.MOB_EFFECTS));
        assertEquals(4, ours(ForgeRegistries.PARTICLE_TYPES));
        // At least one of the mod's configs must be COMMON; clientTickLog relies on the first
        // listed config being the one it rewrites.
        assertTrue(TestWorld.LOADER.getConfigs(KnyExtraAdditions.MODID).stream().anyMatch(c -> c.getType() == ModConfig.Type.COMMON));
        assertTrue(DefaultAttributes.hasSupplier(ModEntities.SHIRAYAMA.get()));
        assertTrue(DefaultAttributes.hasSupplier(ModEntities.PINE_TREE.get()));
        // The default attribute supplier must give Shirayama a base of 135 for f_22276_, the same
        // 135 that EntitiesTest expects as its maximum health.
        assertEquals(135.0, DefaultAttributes.getSupplier(ModEntities.SHIRAYAMA.get()).getBaseValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_));
    }

    @Test
    void commonSetupRegistersStylesVariationsAndGeckoSwords() {
        assertEquals("ice_breathing", StyleMetadataRegistry.get("frost_breathing").parentStyleId());
        assertTrue(StyleMetadataRegistry.get("ice_breathing").advanced());
        assertNotNull(StyleMetadataRegistry.get("forest_breathing"));
        assertNotNull(StyleMetadataRegistry.get("star_breathing"));
        assertNotNull(VariationRegistry.get(4101));
        assertNotNull(VariationRegistry.get(6004));
        assertEquals(SwordRegistry.SwordCategory.NICHIRIN, SwordRegistry.get("nichirinsword_ice_shirasaya").category());
        assertEquals(SwordRegistry.SwordCategory.SPECIAL, SwordRegistry.get("nichirinsword_subaru").category());
    }

    @Test
    void clientSetupRegistersRenderersSlashModelsDisplayAndKeyframes() {
        // Renderer providers are matched by the entity type's string form starting with the mod
        // id, and there must be 9, one per entity type counted above.
        assertEquals(9, EntityRenderers.getProviders().keySet().stream().filter(t -> t.toString().startsWith(KnyExtraAdditions.MODID)).count());
        assertEquals(10, SwordSlashModelRegistry.getFrameCount("forest"));
        assertEquals(5, SwordSlashModelRegistry.getFrameCount("star"));
        assertEquals(KnyExtraAdditions.MODID, SwordSlashModelRegistry.getNamespace("star"));
        assertEquals("star", SwordSlashModelRegistry.getModelKeyForSword(new ItemStack(ModItems.NICHIRINSWORD_SUBARU.get())));
        assertEquals(SwordDisplayConfig.SwordDisplayPosition.BACK, SwordDisplayConfig.getSwordPosition("knyextraadditions:nichirinsword_forest"));
        assertEquals(0.84, SheathModelRenderer.getSheathOffsets(ModItems.SWORD_SHEATH_ICE_SHIRASAYA.get()).scale());
        assertEquals(11, FirstPersonSwordKeyframes.ANIMATION_KEYFRAMES.get("naginata_to_left").size());
        // Particle providers, filtered by the namespace of their particle type, must number 4, one
        // per particle type counted above.
        assertEquals(4, Minecraft.m_91087_().particleEngine.getProviders().keySet().stream()
                .filter(t -> ForgeRegistries.PARTICLE_TYPES.getKey(t).getNamespace().equals(KnyExtraAdditions.MODID)).count());
    }

    @Test
    void logDebugInTheCommonConfigTurnsOnTheClientTickLog() throws Exception {
        // Both runs go through the same write and reload and differ only in the logDebug value, so
        // the message's presence depends on that key alone.
        assertTrue(clientTickLog(true).contains("Client tick event handler is working"));
        assertFalse(clientTickLog(false).contains("Client tick event handler is working"));
    }

    /** What 200 ticks write to the log with logDebug set as given; the config is left at false. */
    private static String clientTickLog(boolean logDebug) throws Exception {
        // Index 0 is taken as the common config; the file it maps to is overwritten with a single
        // logDebug line.
        ModConfig common = TestWorld.LOADER.getConfigs(KnyExtraAdditions.MODID).get(0);
        Path file = TestWorld.LOADER.getConfigPath(common);
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        try {
            Files.writeString(file, "logDebug = " + logDebug + "\n");
            TestWorld.LOADER.reloadConfigs();
            // System.err is swapped only after the reload, so only output from the 200 ticks is
            // captured.
            System.setErr(new PrintStream(captured, true));
            new TestWorld().tick(200);
        } finally {
            System.setErr(err);
            // This runs even if ticking throws, so every later test starts with logDebug false.
            Files.writeString(file, "logDebug = false\n");
            TestWorld.LOADER.reloadConfigs();
        }
        return captured.toString();
    }
}
