// Replacement for the base mod: packet syncing a player's cancel-attack-swing flag.
package com.cynetec.kimetsunoyaibamultiplayer.network.packets;

import java.util.UUID;

public record SwordWielderSyncPacket(UUID playerId, boolean cancelAttackSwing) {}
