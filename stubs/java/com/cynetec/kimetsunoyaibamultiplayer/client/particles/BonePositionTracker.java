// Replacement for the base mod: sends sword-slash effects to clients (recorded through ModNetworking, not drawn).
package com.cynetec.kimetsunoyaibamultiplayer.client.particles;

import com.cynetec.kimetsunoyaibamultiplayer.network.ModNetworking;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BonePositionTracker {
    /** A slash effect as sent: its shape numbers are passed through as the caller gives them. */
    public record SlashPacket(boolean vertical, Vec3 offset, String modelKey, float rangePitch, boolean mirrored, float arcSize,
                              int lifetime, float pitch, float roll, float pitchCam, float distance, float speed, float entityPitch,
                              UUID ownerId, String animation) {}

    private BonePositionTracker() {}

    public static void sendRawHorizontalSlashToClients(Level level, Vec3 offset, String modelKey, float rangePitch, boolean mirrored,
                                                       float arcSize, int lifetime, float pitch, float roll, float pitchCam, float distance,
                                                       float speed, float entityPitch, UUID ownerId, String animation) {
        send(level, new SlashPacket(false, offset, modelKey, rangePitch, mirrored, arcSize, lifetime, pitch, roll, pitchCam, distance,
                speed, entityPitch, ownerId, animation));
    }

    public static void sendRawVerticalSlashToClients(Level level, Vec3 offset, String modelKey, float rangePitch, boolean mirrored,
                                                     float arcSize, int lifetime, float pitch, float roll, float pitchCam, float distance,
                                                     float speed, float entityPitch, UUID ownerId, String animation) {
        send(level, new SlashPacket(true, offset, modelKey, rangePitch, mirrored, arcSize, lifetime, pitch, roll, pitchCam, distance,
                speed, entityPitch, ownerId, animation));
    }

    private static void send(Level level, SlashPacket packet) {
        if (!level.f_46443_) ModNetworking.sendToAllClients(packet);
    }
}
