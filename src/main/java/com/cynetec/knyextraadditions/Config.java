package com.cynetec.knyextraadditions;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common config of the mod, read from knyextraadditions-common.toml. The static fields hold the
 * values last loaded, so other code reads them without touching the spec.
 */
@Mod.EventBusSubscriber(modid = KnyExtraAdditions.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue LOG_DEBUG = BUILDER
            .comment("Log a line from the client tick handler every 100 ticks (about every 5 seconds)")
            .define("logDebug", false);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean logDebug;

    /**
     * Fires on the mod bus when the config is loaded and again when it is reloaded.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        if (event.getConfig().getSpec() == SPEC) {
            logDebug = LOG_DEBUG.get();
        }
    }
}
