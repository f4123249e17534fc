// Stand-in for Minecraft 1.20.1's Frustum: only what the mod calls.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A sphere of sight around the camera instead of a view pyramid. */
public class Frustum {
    private final Vec3 camera;
    private final double distance;

    public Frustum(Vec3 camera, double distance) {
        this.camera = camera;
        this.distance = distance;
    }

    /** True when the box centre lies within the distance of the camera. */
    public boolean isVisible(AABB box) {
        return box.m_82399_().m_82554_(camera) <= distance;
    }
}
