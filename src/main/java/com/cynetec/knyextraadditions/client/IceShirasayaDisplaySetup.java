package com.cynetec.knyextraadditions.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.SheathModelRenderer;
import com.cynetec.kimetsunoyaibamultiplayer.client.SwordSheathRegistry;
import com.cynetec.knyextraadditions.items.ModItems;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Configuration for the Nichirin Sword Ice Shirasaya display system
 */
public class IceShirasayaDisplaySetup {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Call this during mod initialization to setup Ice Shirasaya display
     */
    public static void setup() {
        // ModItems entries are resolved with get(), so this must run after item registration. The
        // sheath item is looked up twice, once for the pairing and once for its offsets.
        LOGGER.info("Setting up Ice Shirasaya display configuration...");
        
        // Register the sheath as a persistent item
        SwordSheathRegistry.registerPersistentSheath(
            ModItems.NICHIRINSWORD_ICE_SHIRASAYA.get(),
            ModItems.SWORD_SHEATH_ICE_SHIRASAYA.get()
        );
        
        // Register custom sheath transformation for ice theme
        SheathModelRenderer.SheathOffsets iceShirasayaOffsets = new SheathModelRenderer.SheathOffsets(
            -0.027, -0.01, 0.0,     // translate X/Y/Z
            0.0, 0.0, 0.0,     // rotate X/Y/Z
            0.84     // scale - make it 84% of normal size to match sword
        );
        // The offsets belong to the sheath item. Scale 0.84 shrinks it to 84%, and the translation
        // nudges it -0.027 on X and -0.01 on Y, with no rotation.
        SheathModelRenderer.registerSheathOffsets(ModItems.SWORD_SHEATH_ICE_SHIRASAYA.get(), iceShirasayaOffsets);
        LOGGER.info("Registered ice shirasaya sheath transformations (scale: 0.84, translateX: -0.027)");
        
        LOGGER.info("Ice Shirasaya display setup complete!");
    }
}
