// Stand-in for Minecraft (host, client): a loaded item/block model, known by its location.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface BakedModel {
    ResourceLocation location();
}
