package com.example.bigorangemonster.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The monster's beam explosion.
 *
 * <p>While the blast detonates, every player caught in it is taken out of the
 * vanilla victim list and recorded instead, and the monster itself is left out
 * entirely. Other entities keep the vanilla treatment. Afterwards the recorded
 * players are hurt and knocked back by hand, scaled linearly by their distance
 * from the centre.
 */
@Mod.EventBusSubscriber(modid = "bigorangemonster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BeamExplosion {
    /** TNT-strength explosion. */
    public static final float EXPLOSION_POWER = 4.0F;

    /** Player damage at point-blank range, scaled down with distance. */
    public static final float MAX_PLAYER_DAMAGE = 12.0F;

    /** Horizontal launch speed in blocks/tick at point-blank range. */
    private static final double MAX_PLAYER_KNOCKBACK = 1.6;

    private record Pending(ServerLevel level, BigOrangeMonsterEntity source,
                           Vec3 center, List<Player> players) {}

    /** The blast currently detonating, if any. Set only while it detonates. */
    @Nullable
    private static Pending pending;

    private BeamExplosion() {}

    /**
     * Detonates at {@code center} as an explosion caused by the monster and
     * adds particles. Must be called on the server thread.
     */
    public static void explode(ServerLevel level, BigOrangeMonsterEntity source, Vec3 center) {
        Pending current = new Pending(level, source, center, new ArrayList<>());
        // This must be set before detonating, because onDetonate reads it while the explosion call
        // below runs. The finally block clears it even if that call throws, so later unrelated
        // explosions are never filtered.
        pending = current;
        try {
            // The Detonate event fires inside this call and fills current.players().
            level.m_254849_(source, center.f_82479_, center.f_82480_, center.f_82481_, EXPLOSION_POWER,
                    Level.ExplosionInteraction.MOB);
        } finally {
            pending = null;
        }

        // Layered particles so it reads as a blast rather than a puff.
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_, 2, 1.0, 1.0, 1.0, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_, 120, 1.5, 1.5, 1.5, 0.15);
        level.m_8767_(ParticleTypes.f_123756_, center.f_82479_, center.f_82480_, center.f_82481_, 40, 1.5, 1.0, 1.5, 0.0);
        level.m_8767_(ParticleTypes.f_123755_, center.f_82479_, center.f_82480_, center.f_82481_, 60, 2.0, 2.0, 2.0, 0.05);

        // Re-cast the damage and the launch over our own victim list. Players only —
        // the monster is excluded up front and every mob keeps the vanilla treatment.
        double radius = EXPLOSION_POWER * 2.0;
        for (Player player : current.players()) {
            // A recorded player who is already dead gets neither damage nor push.
            if (!player.m_6084_()) continue;
            Vec3 body = player.m_20191_().m_82399_();
            double distance = body.m_82554_(center);
            if (distance >= radius) continue;

            // Full damage at the core, falling linearly to zero at the rim.
            double strength = 1.0 - distance / radius;
            player.m_6469_(level.m_269111_().m_269036_(source, source), (float) (MAX_PLAYER_DAMAGE * strength));

            // A zero offset cannot be normalised, so a player exactly at the centre is sent
            // straight up with no horizontal push.
            Vec3 push = distance > 0.001 ? body.m_82546_(center).m_82541_() : new Vec3(0, 1, 0);
            double knock = MAX_PLAYER_KNOCKBACK * strength;
            // The lift never drops below 0.35, even near the rim, so every hit player leaves the
            // ground.
            player.m_5997_(push.f_82479_ * knock, 0.35 + 0.5 * strength, push.f_82481_ * knock);
            player.f_19864_ = true; // the push alone does not resync their motion across the network
        }
    }

    /**
     * While one of our blasts detonates, removes players and the monster from
     * the vanilla victim list, recording the players for the hand-made damage
     * and knockback in {@link #explode}.
     */
    @SubscribeEvent
    public static void onDetonate(ExplosionEvent.Detonate event) {
        Pending current = pending;
        // Only explosions in the same level while one of ours is detonating are touched. Every
        // other explosion keeps its full vanilla list.
        if (current == null || event.getLevel() != current.level()) return;

        List<Entity> affected = event.getAffectedEntities();
        // Removed players get no vanilla damage or knockback, so the hand-made pass in explode is
        // their only hit. Removing the monster keeps its own blast from hurting or pushing it.
        affected.removeIf(entity -> {
            if (entity instanceof Player player) {
                current.players().add(player);
                return true;
            }
            return entity == current.source(); // plain mobs: the vanilla explosion, untouched
        });
    }
}
