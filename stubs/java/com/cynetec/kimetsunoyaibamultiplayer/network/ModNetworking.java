// Replacement for the base mod: its network channel; packets are not sent anywhere, only recorded in order.
package com.cynetec.kimetsunoyaibamultiplayer.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public final class ModNetworking {
    // A packet "sent" to one player, or to all clients when player is null.
    public record Sent(Object packet, ServerPlayer player) {}

    public static final List<Sent> SENT = new ArrayList<>();

    private ModNetworking() {}

    public static void sendToPlayer(Object packet, ServerPlayer player) { SENT.add(new Sent(packet, player)); }

    public static void sendToAllClients(Object packet) { SENT.add(new Sent(packet, null)); }
}
