// Stand-in for Minecraft (host): a text component, plain text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }
}
