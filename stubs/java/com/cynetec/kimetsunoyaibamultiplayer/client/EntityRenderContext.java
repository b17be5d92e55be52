// Replacement for the base mod: the entity currently being drawn, set by render layers while they draw its items.
package com.cynetec.kimetsunoyaibamultiplayer.client;

import net.minecraft.world.entity.Entity;

public final class EntityRenderContext {
    private static Entity current;

    private EntityRenderContext() {}

    public static Entity getCurrentEntity() { return current; }

    public static void setCurrentEntity(Entity entity) { current = entity; }

    public static void clear() { current = null; }
}
