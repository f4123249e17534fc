// Stand-in for Minecraft 1.20.1's Mob: only what the mod calls: goals, controls, navigation, melee.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Ticks goals, straight-line navigation and the move and look controls; unlike Minecraft, there is
 * no target selector, sensing or jump control.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl;
    private final MoveControl moveControl;
    private final PathNavigation navigation;
    private boolean persistenceRequired;
    private boolean aggressive;
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.navigation = new GroundPathNavigation(this, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.f_22277_).add(Attributes.f_22282_);
    }

    protected void m_8099_() {
    }

    protected void m_8024_() {
    }

    /** Goals, then navigation, the mob's own step, and the move and look controls. */
    @Override
    protected void serverAiStep() {
        Player nearest = m_9236_().m_45930_(this, -1.0);
        double distance = nearest == null ? 0.0 : m_20280_(nearest);
        // Despawns only beyond 128 blocks; Minecraft's random despawn between 32 and 128 blocks
        // after long idleness is left out.
        if (!persistenceRequired && nearest != null && m_6785_(distance) && distance > 128.0 * 128.0) {
            m_146870_();
            return;
        }
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        moveControl.tick();
        lookControl.tick();
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    protected boolean m_8028_() {
        return true;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    /** Hits with ATTACK_DAMAGE and, when it hurt, knocks back by ATTACK_KNOCKBACK along the mob's facing. */
    public boolean m_7327_(Entity target) {
        // Unlike Minecraft's melee, there is no enchantment damage or fire aspect, and the mob is
        // not slowed after the hit.
        boolean hurt = target.m_6469_(m_9236_().m_269111_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
        double knockback = getAttributeValue(Attributes.f_22282_);
        if (hurt && knockback > 0.0 && target instanceof LivingEntity living) {
            double yaw = Math.toRadians(m_146908_());
            living.m_147240_(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
        }
        return hurt;
    }
}
