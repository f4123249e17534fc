// Stand-in for Minecraft 1.20.1's LookControl: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head toward what it was told to look at this tick, by at most the given degrees. */
public class LookControl {
    private final Mob mob;
    @Nullable
    private Vec3 wanted;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) {
        this.wanted = entity.m_146892_();
        this.yMaxRotSpeed = deltaYaw;
        this.xMaxRotAngle = deltaPitch;
    }

    public void tick() {
        if (wanted == null) return;
        Vec3 to = wanted.m_82546_(mob.m_146892_());
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        float yaw = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
        float pitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, horizontal));
        mob.m_5616_(rotateTowards(mob.getYHeadRot(), yaw, yMaxRotSpeed));
        mob.setXRot(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        wanted = null;
    }

    static float rotateTowards(float from, float to, float maxDelta) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }
}
