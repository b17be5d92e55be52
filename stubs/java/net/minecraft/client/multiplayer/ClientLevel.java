// Stand-in for Minecraft (host, client): the client's level, reading the block states of a given level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** A client-side level that shares block states with shareBlocksWith (its own blocks when null). */
    public ClientLevel(Level shareBlocksWith) { super(true, shareBlocksWith); }
}
