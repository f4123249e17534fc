// Stand-in for Minecraft 1.20.1's MoveControl: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks the mob straight toward the position it was given this tick, at its movement speed times the modifier. */
public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedZ;
    private double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    public void tick() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1.0E-3) return;
        double step = Math.min(distance, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
        mob.m_20334_(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step);
        float facing = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.setYRot(facing);
        mob.m_5618_(facing);
    }
}
