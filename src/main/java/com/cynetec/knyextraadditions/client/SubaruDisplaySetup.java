package com.cynetec.knyextraadditions.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.SheathModelRenderer;
import com.cynetec.kimetsunoyaibamultiplayer.client.SwordSheathRegistry;
import com.cynetec.knyextraadditions.items.ModItems;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Configuration for the Nichirin Sword Subaru display system
 * 
 * This setup:
 * 1. Registers the sheath for persistence
 * 2. Applies custom sheath transformations (scale, shift, rotation)
 */
public class SubaruDisplaySetup {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Call this during mod initialization to setup Subaru display
     */
    public static void setup() {
        // ModItems entries are resolved with get(), so this must run after item registration. The
        // sword and sheath are paired first, then the sheath gets its transform.
        LOGGER.info("Setting up Subaru display configuration...");
        
        // Register the sheath as a persistent item
        SwordSheathRegistry.registerPersistentSheath(
            ModItems.NICHIRINSWORD_SUBARU.get(),
            ModItems.SWORD_SHEATH_SUBARU.get()
        );
        
        // Register custom sheath transformation for subaru theme
        SheathModelRenderer.SheathOffsets subaruOffsets = new SheathModelRenderer.SheathOffsets(
            0.0, 0.0, 0.0,  // translate X/Y/Z
            0.0, 0.0, 0.0,  // rotate X/Y/Z
            1.0            // scale
        );
        // Zero translation, zero rotation and scale 1.0 form an identity transform, so the sheath
        // renders exactly as its model is authored. Adjusting these numbers is the place to tune
        // it.
        SheathModelRenderer.registerSheathOffsets(ModItems.SWORD_SHEATH_SUBARU.get(), subaruOffsets);
        LOGGER.info("Registered subaru sheath transformations (scale: 1.0, translateX: 0.0)");
        
        LOGGER.info("Subaru display setup complete!");
    }
}
