// Replacement for the base mod: packet telling clients to play (or, with a null animation, stop) a player's animation.
package com.cynetec.kimetsunoyaibamultiplayer.network.packets;

import java.util.UUID;

public record AnimationSyncPacket(UUID playerId, String animation) {
    public static AnimationSyncPacket createStopPacket(UUID playerId) { return new AnimationSyncPacket(playerId, null); }

}
