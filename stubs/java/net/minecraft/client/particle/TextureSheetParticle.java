// Stand-in for Minecraft (host, client): a quad particle showing one sprite of a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Only stores the sprite; Minecraft's class also takes its texture coordinates from it, which this
 * stub lacks.
 */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;  // sprite

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void m_108337_(TextureAtlasSprite sprite) { this.f_108321_ = sprite; }            // setSprite
    public void m_108335_(SpriteSet sprites) { m_108337_(sprites.get(f_107223_)); }               // pickSprite
    public void m_108339_(SpriteSet sprites) {                                                    // setSpriteFromAge
        if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }

    public TextureAtlasSprite getSprite() { return f_108321_; }

    @Override public String toString() { return super.toString() + " sprite " + f_108321_; }
}
