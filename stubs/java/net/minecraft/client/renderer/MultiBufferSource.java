// Stand-in for Minecraft (host, client): where draw calls would put vertices (no buffers are kept).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public BufferSource() {}
    }
}
