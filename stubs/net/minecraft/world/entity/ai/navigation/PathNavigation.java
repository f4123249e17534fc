// Stand-in for Minecraft 1.20.1's PathNavigation: only what the mod calls; the path is the straight line.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob mob;
    @Nullable
    private Entity target;
    private double speedModifier;
    private boolean canFloat;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    /** Follows {@code target} until stopped; there is a path while both are in the same level. */
    public boolean m_5624_(Entity target, double speedModifier) {
        if (target.m_9236_() != mob.m_9236_()) return false;
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return canFloat;
    }

    public void tick() {
        if (target == null) return;
        if (!target.m_6084_() || target.m_9236_() != mob.m_9236_()) {
            target = null;
            return;
        }
        mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speedModifier);
    }
}
