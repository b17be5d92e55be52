// Stand-in for Minecraft (host, client): the ordered sprites a particle type may show.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    /** The frame for this age: index age * (count - 1) / lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A random sprite of the set. */
    TextureAtlasSprite get(Random random);
}
