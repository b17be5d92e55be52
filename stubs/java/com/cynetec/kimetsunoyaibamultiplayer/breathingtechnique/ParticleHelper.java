// Replacement for the base mod: particle geometry (arcs, lines, circles) sent through ServerLevel.sendParticles.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class ParticleHelper {
    private ParticleHelper() {}

    // Arc parameters: yaw/pitch in radians give the facing f (yaw 0 faces +z, positive pitch tilts f upward); radius in blocks;
    // spread = random offset (sendParticles dx/dy/dz) per point; arcDegrees = angular width centred on f; points = sample
    // points along the arc; tiltDegrees = roll of the arc's plane about f; count = particles per point. A horizontal arc
    // sweeps from f toward the horizontal side axis, a vertical one from f toward the up axis.
    public static void spawnHorizontalArc(ServerLevel level, Vec3 center, double yaw, double pitch, double radius, double spread,
                                          double arcDegrees, double points, double tiltDegrees, ParticleOptions particle, int count) {
        spawnArc(level, center, yaw, pitch, radius, spread, arcDegrees, points, tiltDegrees, particle, count, false);
    }

    public static void spawnVerticalArc(ServerLevel level, Vec3 center, double yaw, double pitch, double radius, double spread,
                                        double arcDegrees, double points, double tiltDegrees, ParticleOptions particle, int count) {
        spawnArc(level, center, yaw, pitch, radius, spread, arcDegrees, points, tiltDegrees, particle, count, true);
    }

    private static void spawnArc(ServerLevel level, Vec3 center, double yaw, double pitch, double radius, double spread,
                                 double arcDegrees, double points, double tiltDegrees, ParticleOptions particle, int count, boolean vertical) {
        Vec3 forward = new Vec3(-Math.sin(yaw) * Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vec3 side = new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
        Vec3 up = forward.m_82537_(side).m_82541_();
        Vec3 axis = vertical ? up : side;
        double tilt = Math.toRadians(tiltDegrees);
        Vec3 plane = axis.m_82490_(Math.cos(tilt)).m_82549_(forward.m_82537_(axis).m_82490_(Math.sin(tilt)));
        int n = Math.max(2, (int) Math.round(points));
        double half = Math.toRadians(arcDegrees) / 2.0;
        for (int i = 0; i < n; i++) {
            double a = -half + 2.0 * half * i / (n - 1);
            Vec3 p = center.m_82549_(forward.m_82490_(radius * Math.cos(a))).m_82549_(plane.m_82490_(radius * Math.sin(a)));
            level.m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, count, spread, spread, spread, 0.0);
        }
    }

    /** Count points evenly from start to end (both included), one particle each. */
    public static void spawnParticleLine(ServerLevel level, Vec3 start, Vec3 end, ParticleOptions particle, int count) {
        int n = Math.max(2, count);
        for (int i = 0; i < n; i++) {
            Vec3 p = start.m_82549_(end.m_82546_(start).m_82490_(i / (double) (n - 1)));
            level.m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /** Count points evenly round a horizontal circle about center, one particle each. */
    public static void spawnCircleParticles(ServerLevel level, Vec3 center, double radius, ParticleOptions particle, int count) {
        for (int i = 0; i < count; i++) {
            double a = 2 * Math.PI * i / count;
            level.m_8767_(particle, center.f_82479_ + Math.cos(a) * radius, center.f_82480_, center.f_82481_ + Math.sin(a) * radius, 1, 0, 0, 0, 0);
        }
    }
}
