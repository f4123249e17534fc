// Stand-in for Minecraft 1.20.1's FloatGoal: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Keeps the mob swimming up while it is in a liquid. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
        mob.m_21573_().m_7008_(true);
    }

    @Override
    public boolean m_8036_() {
        return mob.m_21573_().canFloat() && mob.m_9236_().m_46855_(mob.m_20191_());
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) {
            Vec3 motion = mob.m_20184_();
            // This pushes the motion up directly; the real FloatGoal asks the jump control to
            // jump.
            mob.m_20334_(motion.f_82479_, motion.f_82480_ + 0.04, motion.f_82481_);
        }
    }
}
