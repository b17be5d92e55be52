package com.cynetec.knyextraadditions.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.SwordSheathRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.config.SwordDisplayConfig;
import com.cynetec.knyextraadditions.items.ModItems;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Configuration for the Nichirin Sword Forest Edition display system
 * 
 * This setup:
 * 1. Registers the sheath for persistence
 * 2. Sets the sword to render on the BACK (holstered)
 * 3. Applies custom position and rotation offsets to adjust the 3D model
 * 4. Mirrors the LEFT/RIGHT offsets for opposite back slots
 */
public class ForestSwordDisplaySetup {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Item ID used for positioning and offsets
    private static final String FOREST_SWORD_ID = "knyextraadditions:nichirinsword_forest";
    
    /**
     * Call this during mod initialization to setup Forest sword display
     */
    public static void setup() {
        // ModItems entries are resolved with get() here, so this has to run after the items are
        // registered. Every later step uses either those item objects or the string ID.
        LOGGER.info("Setting up Forest Sword display configuration...");
        
        // Register the sheath as a persistent item
        SwordSheathRegistry.registerPersistentSheath(
            ModItems.NICHIRINSWORD_FOREST.get(),
            ModItems.SWORD_SHEATH_FOREST.get()
        );
        
        // Set the sword to be displayed on the BACK when holstered
        SwordDisplayConfig.addSwordPositionOverride(
            FOREST_SWORD_ID,
            SwordDisplayConfig.SwordDisplayPosition.BACK
        );
        // The position override and the per-slot offsets are keyed by the string FOREST_SWORD_ID,
        // not by the item object. Renaming the item means changing that constant too, or these
        // settings stop matching it.
        LOGGER.info("Added sword position override: {} = BACK", FOREST_SWORD_ID);
        
        // Apply custom model offsets for forest sword on back
        SwordDisplayConfig.SwordOffsets forestOffsetsBackLeft = new SwordDisplayConfig.SwordOffsets(
            -0.25,          // x
            0.5,          // y
            0.0,          // z
            0.0,          // rotX - rotation around X-axis (pitch)
            0.0,          // rotY - rotation around Y-axis (yaw)
            -60.0        // rotZ - rotation around Z-axis (tilt)
        );
        
        SwordDisplayConfig.SwordOffsets forestOffsetsBackRight = new SwordDisplayConfig.SwordOffsets(
            0.25,          // x (mirrored)
            0.5,
            0.0,
            0.0,
            0.0,
            60.0
        );
        
        // The two slots mirror each other: x goes from -0.25 to 0.25 and rotZ from -60 to 60,
        // while y stays at 0.5. Changing one side alone makes the back display lopsided.
        SwordDisplayConfig.registerSwordOffsets(FOREST_SWORD_ID, SwordDisplayConfig.SwordDisplaySlot.BACK_LEFT, forestOffsetsBackLeft);
        SwordDisplayConfig.registerSwordOffsets(FOREST_SWORD_ID, SwordDisplayConfig.SwordDisplaySlot.BACK_RIGHT, forestOffsetsBackRight);
        
        LOGGER.info("Registered custom per-slot offsets for forest sword/sheath display");
        
        LOGGER.info("Forest Sword display setup complete!");
    }
}
