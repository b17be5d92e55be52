// Replacement for the base mod: its common config (logDebug), read from config/kimetsunoyaiba-common.toml.
package com.cynetec.kimetsunoyaibamultiplayer;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = KimetsunoyaibaMultiplayer.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.BooleanValue LOG_DEBUG = BUILDER.comment("Log debug lines of the base mod").define("logDebug", false);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean logDebug = false;

    private Config() {}

    @SubscribeEvent
    public static void onLoad(ModConfigEvent event) {
        if (event.getConfig().getSpec() == SPEC) logDebug = LOG_DEBUG.get();
    }
}
