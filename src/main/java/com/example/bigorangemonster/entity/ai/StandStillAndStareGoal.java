/*
 * Keeps the monster frozen while its phase is STANDING, each tick turning it toward the stalked
 * player and feeding updateStareTimer with whether that player is looking at it; when the timer
 * reports completion, onStareCompleted is called with that player.
 */
package com.example.bigorangemonster.entity.ai;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class StandStillAndStareGoal extends Goal {
    private final BigOrangeMonsterEntity monster;

    public StandStillAndStareGoal(BigOrangeMonsterEntity monster) {
        this.monster = monster;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.monster.getPhase() == BigOrangeMonsterEntity.Phase.STANDING;
    }

    @Override
    public boolean m_8045_() {
        return this.monster.getPhase() == BigOrangeMonsterEntity.Phase.STANDING;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Stare progress is reset on each start so an earlier standing phase does not carry over.
        this.monster.resetStare();
        this.monster.freezeInPlace();
    }

    @Override
    public void m_8037_() {
        this.monster.freezeInPlace();

        Player player = this.monster.getStalkedPlayer();
        if (player == null) {
            // With no stalked player, the timer is still updated, but with false.
            this.monster.updateStareTimer(false);
            return;
        }

        this.monster.m_21563_().m_24960_(player, 30.0F, 30.0F);
        if (this.monster.updateStareTimer(this.monster.isLookedAtBy(player))) {
            this.monster.onStareCompleted(player);
        }
    }
}
