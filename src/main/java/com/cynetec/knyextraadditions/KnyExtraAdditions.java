/*
 * Wires the mod into Forge's loading lifecycle. The constructor registers the common config and
 * the item, entity, effect and particle registries on the mod bus, and subscribes this instance to
 * the Forge bus for the server and command events. Common setup later runs, on the main thread,
 * the registration of breathing style metadata, then style variations, then two swords that name
 * those styles. Two client-only nested subscribers handle client setup (renderers, sword slash
 * models, display and animation setup), particle providers and a per-tick debug counter.
 */
package com.cynetec.knyextraadditions;

import com.cynetec.kimetsunoyaibamultiplayer.api.StyleMetadataRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.api.SwordRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.client.models.SwordSlashModelRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;
import com.cynetec.knyextraadditions.breathingtechniques.ForestBreathingVariations;
import com.cynetec.knyextraadditions.breathingtechniques.StarBreathingVariations;
import com.cynetec.knyextraadditions.client.ForestSwordDisplaySetup;
import com.cynetec.knyextraadditions.client.IceShirasayaDisplaySetup;
import com.cynetec.knyextraadditions.client.NaginataAnimationSetup;
import com.cynetec.knyextraadditions.client.SubaruDisplaySetup;
import com.cynetec.knyextraadditions.client.particles.BigStarParticle;
import com.cynetec.knyextraadditions.client.particles.ForestSlashParticle;
import com.cynetec.knyextraadditions.client.particles.LeavesParticle;
import com.cynetec.knyextraadditions.client.particles.StarParticle;
import com.cynetec.knyextraadditions.effects.ModEffects;
import com.cynetec.knyextraadditions.entities.ModEntities;
import com.cynetec.knyextraadditions.entities.client.CherryPitRenderer;
import com.cynetec.knyextraadditions.entities.client.FrostSlayerRenderer;
import com.cynetec.knyextraadditions.entities.client.IceSlayerRenderer;
import com.cynetec.knyextraadditions.entities.client.KomorebiRenderer;
import com.cynetec.knyextraadditions.entities.client.PineNeedleRenderer;
import com.cynetec.knyextraadditions.entities.client.PineTreeRenderer;
import com.cynetec.knyextraadditions.entities.client.ShimizuRenderer;
import com.cynetec.knyextraadditions.entities.client.ShirayamaRenderer;
import com.cynetec.knyextraadditions.entities.client.ThrownSwordRenderer;
import com.cynetec.knyextraadditions.items.ModItems;
import com.cynetec.knyextraadditions.particles.ModParticles;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Forge builds one instance of this class during mod loading and passes in the loading context
 * that the constructor takes.
 */
@Mod(KnyExtraAdditions.MODID)
public class KnyExtraAdditions {
    /**
     * The same id also serves as the resource namespace given to the slash-model registry and as
     * the modid of both nested event subscribers.
     */
    public static final String MODID = "knyextraadditions";
    /**
     * This logger is shared by the outer class and both static nested subscriber classes.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    public KnyExtraAdditions(FMLJavaModLoadingContext context) {
        // The mod bus carries lifecycle and registry events; listeners added here run during
        // loading, not during gameplay.
        IEventBus modEventBus = context.getModEventBus();

        // commonSetup is an instance method, so it is added as a bound method reference rather
        // than found by annotation scanning.
        modEventBus.addListener(this::commonSetup);
        // Registering the instance picks up its non-static @SubscribeEvent methods
        // (onServerStarting, onRegisterCommands) on the Forge bus; the nested classes are
        // subscribed through their own annotations.
        MinecraftForge.EVENT_BUS.register(this);

        // Config.SPEC backs Config.logDebug, which the client tick handler reads further down.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register items, entities, effects, and particles
        ModItems.register(modEventBus);
        // The .get() calls in the setup handlers rely on these registrations being attached to the
        // mod bus here, in the constructor, before those handlers run.
        ModEntities.register(modEventBus);
        ModEffects.register(modEventBus);
        ModParticles.register(modEventBus);
    }

    /**
     * Register all breathing style metadata.
     */
    private static void registerBreathingStyles() {
        // Forest Breathing: Stone parent (non-advanced, usable)
        StyleMetadataRegistry.register(
            "forest_breathing",
            "stone_breathing",
            false, // not advanced
            true   // usable
        );

        // Star Breathing: Thunder parent (non-advanced, usable)
        StyleMetadataRegistry.register(
            "star_breathing",
            "thunder_breathing",
            false, // not advanced
            true   // usable
        );

        // Frost Breathing: Ice parent (non-advanced, usable)
        StyleMetadataRegistry.register(
            "frost_breathing",
            "ice_breathing",
            false, // not advanced
            true   // usable
        );

        // Ice Breathing: Sun parent (advanced, usable)
        StyleMetadataRegistry.register(
            "ice_breathing",
            "sun_breathing",
            true,  // advanced style
            true   // usable
        );
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Initializing KnY Extra Additions...");
        LOGGER.info("Registered Alcohol Breathing, Forest Breathing, Frost Breathing, and Ice Breathing styles!");
        LOGGER.info("Registered entities: Ice Slayer, Frost Slayer, Komorebi, Shirayama, and Shimizu");

        // enqueueWork defers the lambda to the main thread after parallel setup. Inside it, the
        // sword registrations name "ice_breathing" and "star_breathing", which
        // registerBreathingStyles has already registered earlier in the same lambda.
        event.enqueueWork(() -> {
            // Register breathing styles first
            registerBreathingStyles();
            // The four styles form a chain: forest under stone, star under thunder, frost under
            // ice, and ice under sun, with only ice flagged as advanced.
            LOGGER.info("Registered style metadata for Forest, Star, Frost, and Ice breathing");

            // Then register breathing variations
            ForestBreathingVariations.register();
            LOGGER.info("Registered Forest Breathing variations");

            // Register Star Breathing variations
            StarBreathingVariations.register();
            LOGGER.info("Registered Star Breathing variations");

            // Register GeckoLib swords
            SwordRegistry.register(
                "nichirinsword_ice_shirasaya",
                (BreathingSwordItem) ModItems.NICHIRINSWORD_ICE_SHIRASAYA.get(),
                "ice_breathing",
                SwordRegistry.SwordCategory.NICHIRIN,
                ParticleTypes.f_175821_,
                null,
                null,
                true
            );
            LOGGER.info("Registered Ice Shirasaya geckolib sword");

            // The cast throws ClassCastException if the registered item is not a
            // BreathingSwordItem, which would abort the rest of this queued work.
            SwordRegistry.register(
                "nichirinsword_subaru",
                (BreathingSwordItem) ModItems.NICHIRINSWORD_SUBARU.get(),
                "star_breathing",
                SwordRegistry.SwordCategory.SPECIAL,
                ParticleTypes.f_123810_,
                null,
                null,
                true
            );
            LOGGER.info("Registered Subaru (Star) geckolib sword");
        });
    }

    /**
     * This handler only logs; nothing else runs at server start.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("KnY Extra Additions server starting");
    }

    /**
     * This handler is reached through the register(this) call in the constructor and registers
     * nothing.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // No commands to register
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Because of value = Dist.CLIENT, this class is subscribed only on the physical client, so
         * a dedicated server never loads the renderer classes.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("KnY Extra Additions client setup - registering entity renderers");

            // Register entity renderers
            event.enqueueWork(() -> {
                // Each line pairs an entity type from ModEntities with the constructor reference
                // of its renderer. The .get() on each entity type depends on the entity
                // registration from the constructor.
                EntityRenderers.m_174036_(ModEntities.ICE_SLAYER.get(), IceSlayerRenderer::new);
                EntityRenderers.m_174036_(ModEntities.FROST_SLAYER.get(), FrostSlayerRenderer::new);
                EntityRenderers.m_174036_(ModEntities.KOMOREBI.get(), KomorebiRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SHIRAYAMA.get(), ShirayamaRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SHIMIZU.get(), ShimizuRenderer::new);
                EntityRenderers.m_174036_(ModEntities.THROWN_SWORD.get(), ThrownSwordRenderer::new);
                EntityRenderers.m_174036_(ModEntities.CHERRY_PIT.get(), CherryPitRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PINE_NEEDLE.get(), PineNeedleRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PINE_TREE.get(), PineTreeRenderer::new);
                // This message is logged only after all nine renderer lines have run without
                // throwing.
                LOGGER.info("Successfully registered all entity renderers");

                // Register forest breathing sword slash model
                SwordSlashModelRegistry.registerModel(
                    "nichirinsword_forest",
                    "forest"
                );
                // Namespace and frame count are keyed by the model key, not by the sword id. For
                // example, "nichirinsword_star" and "nichirinsword_subaru" both map to "star", so
                // the single namespace and 5-frame setting for "star" apply to both swords.
                SwordSlashModelRegistry.registerModelNamespace(
                    "forest",
                    MODID  // KnyExtraAdditions namespace
                );
                // The frame counts set here (10 for forest, 5 for star) are repeated in the log
                // message below and must be updated together.
                SwordSlashModelRegistry.registerAnimatedTexture(
                    "forest",
                    10  // 10 frames
                );
                // Also register for star breathing sword variant
                SwordSlashModelRegistry.registerModel(
                    "nichirinsword_star",
                    "star"
                );
                // Register for Subaru geckolib sword
                SwordSlashModelRegistry.registerModel(
                    "nichirinsword_subaru",
                    "star"
                );
                SwordSlashModelRegistry.registerModelNamespace(
                    "star",
                    MODID  // KnyExtraAdditions namespace
                );
                SwordSlashModelRegistry.registerAnimatedTexture(
                    "star",
                    5  // 5 frames
                );
                // The 10 and 5 in this message are literal text and do not read the values passed
                // above.
                LOGGER.info("Registered forest (10 frames) and star (5 frames) sword slash models");

                // Setup forest sword display settings (BACK position with custom sheath)
                // Setup ice sword display settings
                // Setup subaru sword display settings
                ForestSwordDisplaySetup.setup();
                // This message follows only the forest setup call; the ice and Subaru setup calls
                // after it log nothing here.
                LOGGER.info("Configured forest sword display (BACK position with custom sheath)");
                IceShirasayaDisplaySetup.setup();
                SubaruDisplaySetup.setup();

                // Setup custom naginata animations
                NaginataAnimationSetup.setup();
            });
        }

        /**
         * Each registerSpriteSet call links a particle type to a provider factory that receives
         * that type's sprite set. Any type spawned on the client without a provider here has
         * nothing to render it.
         */
        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // Register leaves particle
            event.registerSpriteSet(
                ModParticles.LEAVES_PARTICLE.get(),
                LeavesParticle.Provider::new
            );

            // Register forest slash particle
            event.registerSpriteSet(
                ModParticles.FOREST_SLASH_PARTICLE.get(),
                ForestSlashParticle.Provider::new
            );

            // Register star particles
            event.registerSpriteSet(
                ModParticles.STAR_PARTICLE.get(),
                StarParticle.Provider::new
            );
            // The big star type gets its own provider class, separate from the small star
            // particle.
            event.registerSpriteSet(
                ModParticles.BIG_STAR_PARTICLE.get(),
                BigStarParticle.Provider::new
            );

            LOGGER.info("Registered leaves, forest_slash, and star particle providers");
        }
    }

    /**
     * No bus is named, so this class subscribes to the Forge event bus rather than the mod bus,
     * and only on the client.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        /**
         * This counter is static, touched only by onClientTick, and is never reset, so it keeps
         * counting across worlds for the life of the client.
         */
        private static int debugTickCounter = 0;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires at both START and END of each tick; filtering on END makes the
            // counter advance once per tick.
            if (event.phase == TickEvent.Phase.END) {
                debugTickCounter++;
                // Logging happens when the counter is a multiple of 100 (100, 200, 300, ...), and
                // only while Config.logDebug is true.
                if (Config.logDebug && debugTickCounter % 100 == 0) { // Log every 100 ticks if debug is enabled
                    LOGGER.info("Client tick event handler is working, tick: {}", debugTickCounter);
                }
            }
        }

        /**
         * Despite its name, this handler takes ClientTickEvent, so Forge calls it at both phases
         * of every client tick, the same as onClientTick.
         */
        @SubscribeEvent
        public static void onPlayerLoggedOut(TickEvent.ClientTickEvent event) {
            if (Minecraft.m_91087_().f_91073_ == null && event.phase == TickEvent.Phase.END) {
            }
        }

        /**
         * This handler is subscribed on the Forge bus and registers no client commands.
         */
        @SubscribeEvent
        public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
            // No commands to register
        }
    }

}
