// Stand-in for Minecraft 1.20.1's LivingEntity: only what the mod calls: attributes, health, effects, physics.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private float health;
    private float yHeadRot;
    private float yBodyRot;
    protected boolean sleeping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        AttributeSupplier supplier = type.getDefaultAttributes();
        this.attributes = (supplier != null ? supplier : createLivingAttributes().m_22265_()).createInstances();
        this.health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .m_22268_(Attributes.f_22279_, 0.1).add(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 5)) health = tag.m_128457_("Health");
    }

    // --- attributes and health ---

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.getValue() : attribute.getDefaultValue();
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    /** Asks {@link #m_6673_} first; at no health left, the entity dies. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is taken in full on every call here: no armour, no hurt-time immunity, and no
        // LivingAttackEvent or LivingHurtEvent, all of which Minecraft and Forge apply.
        if (m_6673_(source) || m_9236_().f_46443_ || !m_6084_()) return false;
        health = Math.max(0.0F, health - amount);
        m_9236_().log(String.format(Locale.ROOT, "[hurt] %s: %.1f (%.1f)", getName(), amount, health));
        if (health <= 0.0F) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        // Removes the entity at once; Minecraft posts LivingDeathEvent and removes it only after
        // its 20-tick death animation.
        m_146870_();
    }

    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is posted first here, unlike Forge.
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0.0) return;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2 - push.f_82479_,
                onGround ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_,
                motion.f_82481_ / 2 - push.f_82481_);
    }

    /** The arm animation; nothing in the stand-in's world depends on it. */
    public void m_6674_(InteractionHand hand) {
    }

    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_() || m_20280_(target) > 128.0 * 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(m_146892_(), target.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_5803_() {
        return sleeping;
    }

    // --- rotation ---

    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void m_5616_(float yaw) {
        this.yHeadRot = yaw;
    }

    public float getYBodyRot() {
        return yBodyRot;
    }

    @Override
    public void m_5618_(float yaw) {
        this.yBodyRot = yaw;
    }

    // --- effects ---

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // A longer but weaker effect replaces the old one outright in this stub; Minecraft keeps
        // the stronger one and holds the weaker one as a hidden effect.
        if (old != null && old.getDuration() >= effect.getDuration() && old.getAmplifier() >= effect.getAmplifier()) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        if (old == null) onEffectChanged(effect.getEffect(), true);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        if (activeEffects.remove(effect) == null) return false;
        onEffectChanged(effect, false);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** The client's copy of an entity learns its effects from the server's. */
    public void copyEffectsFrom(LivingEntity other) {
        activeEffects.clear();
        activeEffects.putAll(other.activeEffects);
    }

    protected void onEffectChanged(MobEffect effect, boolean added) {
    }

    // --- ticking ---

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        for (Map.Entry<MobEffect, MobEffectInstance> entry : Map.copyOf(activeEffects).entrySet()) {
            if (!entry.getValue().tick()) {
                activeEffects.remove(entry.getKey());
                onEffectChanged(entry.getKey(), false);
            }
        }
        if (!m_9236_().f_46443_ && m_6084_()) serverAiStep();
        if (isRemoved()) return;
        move(m_20184_());
        Vec3 motion = m_20184_();
        double friction = onGround ? 0.546 : 0.91;
        m_20334_(motion.f_82479_ * friction, onGround ? 0.0 : (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_ * friction);
    }

    protected void serverAiStep() {
    }
}
