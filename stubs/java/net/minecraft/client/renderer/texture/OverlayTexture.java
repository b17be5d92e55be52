// Stand-in for Minecraft (host, client): packed overlay coordinates (hurt flash / white flash).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10);  // NO_OVERLAY

    private OverlayTexture() {}

    public static int m_118093_(int u, int v) { return u | v << 16; }  // pack
}
