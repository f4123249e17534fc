// Stand-in for Minecraft 1.20.1's Explosion: only what the mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    @Nullable
    private final Entity source;
    private final Vec3 position;
    private final float radius;

    public Explosion(@Nullable Entity source, Vec3 position, float radius) {
        this.source = source;
        this.position = position;
        this.radius = radius;
    }

    @Nullable
    public Entity getExploder() {
        return source;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }
}
