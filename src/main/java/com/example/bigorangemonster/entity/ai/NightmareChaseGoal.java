/*
 * Drives the monster's chase-and-shoot behaviour once a chase target is picked and stored in
 * target. Each m_8037_ call does one of four things: tick an active beam, tick a charge, start a
 * charge when range, visibility and shotCooldown allow, or repath toward the player and swing in
 * melee. The shot is a state machine held in chargeTicks, fireTicks and aimPoint. beginCharge sets
 * chargeTicks to 1, tickCharge raises it to SHOT_CHARGE_TICKS, then fire ray-casts toward the
 * locked aimPoint, sets fireTicks and triggers BeamExplosion at the end point. m_8056_ resets the
 * timers and m_8041_ zeroes them and clears the beam and target.
 */
package com.example.bigorangemonster.entity.ai;

import com.example.bigorangemonster.entity.BeamExplosion;
import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class NightmareChaseGoal extends Goal {
    private static final int ATTACK_COOLDOWN_TICKS = 20;
    private static final int FIRST_HIT_DELAY_TICKS = 8;
    private static final double SHOT_MIN_DISTANCE = 5.0D;
    private static final double SHOT_MAX_RANGE = 48.0D;
    /**
     * tickCharge fires when chargeTicks reaches this value, so with AIM_LOCK_TICKS at 12 the aim
     * tracks the player up to tick 48 and stays locked for ticks 49 to 60.
     */
    private static final int SHOT_CHARGE_TICKS = 60;
    // Last portion of the charge during which the aim point stops tracking
    // the target.
    private static final int AIM_LOCK_TICKS = 12;
    /**
     * A third of this value (40 ticks) is also used as the opening delay set in m_8056_.
     */
    private static final int SHOT_COOLDOWN_TICKS = 120;
    // How many ticks before firing the charge sound starts.
    private static final int CHARGE_SOUND_LEAD_TICKS = 34;
    private static final DustParticleOptions ORANGE_DUST = new DustParticleOptions(new Vector3f(1.0f, 0.42f, 0.0f), 3.0f);
    private static final DustParticleOptions RED_DUST = new DustParticleOptions(new Vector3f(1.0f, 0.05f, 0.0f), 2.0f);

    private final BigOrangeMonsterEntity monster;
    private final double speedModifier;
    @Nullable
    private Player target;
    private int repathDelay;
    private int attackCooldown;
    /**
     * Zero means not charging; otherwise it counts up from 1 to SHOT_CHARGE_TICKS.
     */
    private int chargeTicks;
    /**
     * Remaining beam ticks; while it is positive, m_8037_ only freezes the monster and counts
     * down.
     */
    private int fireTicks;
    private int shotCooldown;
    /**
     * Centre of the target's bounding box, refreshed on each unlocked charge tick and used by fire
     * as the beam's destination.
     */
    private Vec3 aimPoint = Vec3.f_82478_;

    public NightmareChaseGoal(BigOrangeMonsterEntity monster, double speedModifier) {
        this.monster = monster;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!this.monster.isChasing()) {
            return false;
        }
        Player candidate = this.monster.findChaseTarget();
        if (candidate == null) {
            return false;
        }
        // The stored candidate is what m_8056_ then hands to the monster.
        this.target = candidate;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The stored target is rechecked each time, so losing chase state or target validity ends
        // the goal.
        return this.monster.isChasing() && this.monster.isValidChaseTarget(this.target);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.monster.m_21561_(true);
        this.monster.m_6710_(this.target);
        this.repathDelay = 0;
        this.attackCooldown = FIRST_HIT_DELAY_TICKS;
        this.chargeTicks = 0;
        this.fireTicks = 0;
        // A short initial delay so the shot can't fire the instant the pursuit starts.
        this.shotCooldown = SHOT_COOLDOWN_TICKS / 3;
    }

    @Override
    public void m_8041_() {
        this.monster.m_21573_().m_26573_();
        this.monster.clearBeam();
        this.target = null;
        this.chargeTicks = 0;
        this.fireTicks = 0;
    }

    @Override
    public void m_8037_() {
        Player player = this.target;
        if (player == null) {
            return;
        }

        // While the beam is firing, stay frozen until it ends.
        if (this.fireTicks > 0) {
            this.monster.freezeInPlace();
            this.fireTicks--;
            if (this.fireTicks <= 0) {
                this.monster.clearBeam();
                this.shotCooldown = SHOT_COOLDOWN_TICKS;
            }
            return;
        }

        // While the shot is being charged, freeze in place. Until the last
        // AIM_LOCK_TICKS the monster keeps looking at the player.
        if (this.chargeTicks > 0) {
            // This reads chargeTicks before tickCharge increments it, so looking stops from 48 (60
            // minus 12) on, in step with the point where tickCharge locks the aim.
            if (this.chargeTicks <= SHOT_CHARGE_TICKS - AIM_LOCK_TICKS) {
                this.monster.m_21563_().m_24960_(player, 30.0F, 30.0F);
            }
            this.tickCharge(player);
            return;
        }

        this.monster.m_21563_().m_24960_(player, 30.0F, 30.0F);

        // The cooldown only runs down on ticks spent neither firing nor charging.
        if (this.shotCooldown > 0) {
            this.shotCooldown--;
        }

        double distance = this.monster.m_20270_(player);
        // A shot needs a distance above 5 and at most 48 plus the m_142582_ check; at 3 blocks,
        // for example, the monster keeps chasing and relies on melee.
        if (this.shotCooldown <= 0 && distance > SHOT_MIN_DISTANCE && distance <= SHOT_MAX_RANGE
                && this.monster.m_142582_(player)) {
            this.beginCharge(player);
            return;
        }

        // Pathing is redone only when repathDelay counts down to zero, which is then reset to 4
        // plus a random offset; if m_5624_ reports no path, m_6849_ is pointed straight at the
        // player's coordinates.
        if (--this.repathDelay <= 0) {
            this.repathDelay = 4 + this.monster.m_217043_().m_188503_(7);
            boolean pathFound = this.monster.m_21573_().m_5624_(player, this.speedModifier);
            if (!pathFound) {
                this.monster.m_21566_().m_6849_(player.m_20185_(), player.m_20186_(), player.m_20189_(), this.speedModifier);
            }
        }

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        // The first swing can come 8 ticks after start (FIRST_HIT_DELAY_TICKS) and later ones
        // every 20 ticks, and each also needs canReachForMelee.
        if (this.attackCooldown <= 0 && this.monster.canReachForMelee(player)) {
            this.attackCooldown = ATTACK_COOLDOWN_TICKS;
            this.monster.m_6674_(InteractionHand.MAIN_HAND);
            this.monster.m_7327_(player);
        }
    }

    private Vec3 beamOrigin() {
        // The origin sits 0.35 below the point m_146892_ returns; both the charge particles and
        // the fired beam start here.
        return this.monster.m_146892_().m_82492_(0.0, 0.35, 0.0);
    }

    private void beginCharge(Player player) {
        // Starting at 1 makes the next m_8037_ take the charge branch; navigation is stopped and
        // the beam shows in aiming state at the target's current centre.
        this.chargeTicks = 1;
        this.aimPoint = player.m_20191_().m_82399_();
        this.monster.m_21573_().m_26573_();
        this.monster.setBeam(BigOrangeMonsterEntity.BEAM_AIMING, this.aimPoint);
        this.monster.m_5496_(SoundEvents.f_215777_, 5.0F, 0.6F);
    }

    private void tickCharge(Player player) {
        this.monster.freezeInPlace();
        this.chargeTicks++;

        boolean locked = this.chargeTicks > SHOT_CHARGE_TICKS - AIM_LOCK_TICKS;
        if (!locked) {
            // Keep tracking the player until the final stretch of the charge.
            this.aimPoint = player.m_20191_().m_82399_();
            this.monster.setBeam(BigOrangeMonsterEntity.BEAM_AIMING, this.aimPoint);
        } else if (this.monster.getBeamState() != BigOrangeMonsterEntity.BEAM_LOCKED) {
            // Aim is frozen from here on.
            this.monster.setBeam(BigOrangeMonsterEntity.BEAM_LOCKED, this.aimPoint);
            // The BEAM_LOCKED state check above limits these sounds to the first locked tick.
            this.monster.m_5496_(SoundEvents.f_11736_, 5.0F, 1.8F);
            this.monster.m_5496_(SoundEvents.f_12376_, 5.0F, 0.5F);
        }

        // Particles converge on the beam origin, more of them as the charge builds.
        if (this.monster.m_9236_() instanceof ServerLevel sl) {
            Vec3 mouth = this.beamOrigin();
            RandomSource rand = this.monster.m_217043_();
            // The number of streaks grows from 2 early in the charge to 9 at tick 60 (2 + 60/8).
            int streaks = 2 + this.chargeTicks / 8;
            for (int i = 0; i < streaks; i++) {
                Vec3 dir = new Vec3(rand.m_188583_(), rand.m_188583_(), rand.m_188583_()).m_82541_();
                Vec3 start = mouth.m_82549_(dir.m_82490_(3.0 + rand.m_188500_()));
                // Velocity points from the start back to the mouth, scaled by 0.18, so each streak
                // drifts inward.
                Vec3 velocity = mouth.m_82546_(start).m_82490_(0.18);
                sl.m_8767_(ParticleTypes.f_123744_, start.f_82479_, start.f_82480_, start.f_82481_, 0,
                    velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 1.0);
            }
            if (this.chargeTicks % 2 == 0) {
                // Every other tick a dust puff is added whose spread and count grow; at tick 30
                // the spread is 0.39 and the count is 9.
                double spread = 0.15 + this.chargeTicks * 0.008;
                sl.m_8767_(ORANGE_DUST, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 4 + this.chargeTicks / 6,
                    spread, spread, spread, 0);
            }
        }

        // Charge sound, started CHARGE_SOUND_LEAD_TICKS before the shot.
        if (this.chargeTicks == SHOT_CHARGE_TICKS - CHARGE_SOUND_LEAD_TICKS) {
            // The equality check plays it exactly once, at chargeTicks 26 (60 minus 34).
            this.monster.m_5496_(SoundEvents.f_215772_, 5.0F, 0.7F);
        }

        if (this.chargeTicks >= SHOT_CHARGE_TICKS) {
            // chargeTicks is reset before fire, so even if fire returns early, the next tick falls
            // back to the chase branch.
            this.chargeTicks = 0;
            this.fire();
        }
    }

    private void fire() {
        if (!(this.monster.m_9236_() instanceof ServerLevel sl)) {
            return;
        }

        Vec3 origin = this.beamOrigin();
        Vec3 aim = this.aimPoint;
        Vec3 toAim = aim.m_82546_(origin);
        double nominalDistance = toAim.m_82553_();
        // With a near-zero length, the division below would blow up, so the shot is dropped, the
        // beam cleared and the full cooldown applied.
        if (nominalDistance < 0.0001) {
            this.monster.clearBeam();
            this.shotCooldown = SHOT_COOLDOWN_TICKS;
            return;
        }
        Vec3 dir = toAim.m_82490_(1.0 / nominalDistance);

        // Beam travels into the environment: stop at the first solid block.
        Vec3 end = aim;
        // The block ray-cast runs from the origin to aimPoint and ignores fluids; on a hit, the
        // end is pulled back 0.3 along the beam so that it lies in front of the block face.
        BlockHitResult hit = sl.m_45547_(new ClipContext(origin, aim, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, this.monster));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            end = hit.m_82450_().m_82546_(dir.m_82490_(0.3));
        }

        double length = origin.m_82554_(end);
        this.monster.setBeam(BigOrangeMonsterEntity.BEAM_FIRING, end);
        // fireTicks makes m_8037_ hold the monster still for the beam's duration and then apply
        // the full cooldown.
        this.fireTicks = BigOrangeMonsterEntity.BEAM_FIRE_TICKS;

        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_215771_, SoundSource.HOSTILE, 6.0F, 0.5F);
        sl.m_6263_(null, end.f_82479_, end.f_82480_, end.f_82481_, SoundEvents.f_215771_, SoundSource.HOSTILE, 6.0F, 0.6F);

        // Particles are placed every 0.5 along the beam; (int)(d * 2) counts the half-steps, so
        // the extra particle lands every fifth step, or every 2.5 blocks, starting at the origin.
        for (double d = 0.0; d <= length; d += 0.5) {
            Vec3 p = origin.m_82549_(dir.m_82490_(d));
            sl.m_8767_(ORANGE_DUST, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.25, 0.25, 0.25, 0);
            sl.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.3, 0.3, 0.3, 0.02);
            // Extra particle at regular intervals along the beam.
            if ((int) (d * 2) % 5 == 0) {
                sl.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
        }

        sl.m_8767_(RED_DUST, origin.f_82479_, origin.f_82480_, origin.f_82481_, 30, 0.6, 0.6, 0.6, 0);
        // end is either the pulled-back hit point or aimPoint when nothing was hit.
        BeamExplosion.explode(sl, this.monster, end);
    }
}
