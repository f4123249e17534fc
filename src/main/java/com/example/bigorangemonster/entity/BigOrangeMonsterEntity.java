package com.example.bigorangemonster.entity;

import com.example.bigorangemonster.BigOrangeMonsterMod;
import com.example.bigorangemonster.entity.ai.NightmareChaseGoal;
import com.example.bigorangemonster.entity.ai.StandStillAndStareGoal;
import com.example.bigorangemonster.registry.ModSounds;
import com.example.bigorangemonster.spawn.MonsterSpawner;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The monster. A {@link Monster} with 500 HP.
 *
 * <p>It spawns in the {@link Phase#STANDING} phase, in which it cannot be
 * pushed or knocked back and ignores most damage, until a player has stared at
 * it long enough. <b>Night 1.</b> A completed stare makes it vanish.
 * <b>Night 2.</b> A completed stare starts the chase, and it periodically
 * teleports behind its target.
 */
public class BigOrangeMonsterEntity extends Monster {
    /**
     * Saves store phases by constant name. Renaming a constant makes old saves fall back to
     * STANDING with a warning.
     */
    public enum Phase {
        /** Frozen until a player has stared at it long enough. */
        STANDING,
        /** Pursuing its target. */
        CHASING
    }

    public static final double MAX_HEALTH = 500.0;
    public static final double NIGHT_1_MOVEMENT_SPEED = 0.25;
    public static final double NIGHT_2_MOVEMENT_SPEED = 0.5;
    public static final double NIGHT_1_ATTACK_DAMAGE = 0.0;
    public static final double NIGHT_2_ATTACK_DAMAGE = 10.0;

    /** Stare progress needed to complete the stare. */
    public static final int STARE_TRIGGER_TICKS = 60;
    /** Stare progress bled away per tick of <em>not</em> being looked at. */
    public static final int STARE_DRAIN_PER_TICK = 2;

    /** How far a player's gaze is allowed to carry before the monster ignores it. */
    public static final double MAX_STARE_DISTANCE = 64.0;
    /** How much wider the gaze test runs than the visible box — glancing contact still counts. */
    public static final double LOOK_FORGIVENESS = 0.6;
    /** Cosine of the widest angle off-axis that can still count as looking. */
    public static final double LOOK_PRECHECK_COS = 0.5;

    /** Horizontal reach added to its box for melee. */
    public static final double MELEE_REACH = 1.6;
    /** Players farther away than this are no longer valid chase targets. */
    public static final double MAX_CHASE_DISTANCE = 128.0;

    private static final float SPAWN_SOUND_VOLUME = 3.0F;
    private static final float IDLE_SOUND_VOLUME = 2.5F;
    private static final float VANISH_SOUND_VOLUME = 4.0F;
    private static final float CHASE_SOUND_VOLUME = 4.0F;
    private static final int IDLE_SOUND_MIN_INTERVAL = 100;
    private static final int IDLE_SOUND_RANDOM_RANGE = 120;
    private static final int CHASE_SOUND_INTERVAL = 50;

    /** How often a teleport behind the player is attempted on night 2. */
    public static final int TELEPORT_INTERVAL_TICKS = 200; // 10 seconds

    /** How far behind the player the teleport tries to land. */
    public static final double TELEPORT_BEHIND_DISTANCE = 5.0;

    /** Short recheck when a teleport attempt finds no valid spot, instead of a full interval. */
    private static final int TELEPORT_RETRY_TICKS = 20;

    /*
     * Beam state, synced to the client together with the beam target.
     */
    /** No beam. */
    public static final int BEAM_NONE = 0;
    /** Aiming at a target. */
    public static final int BEAM_AIMING = 1;
    /** The target is locked. */
    public static final int BEAM_LOCKED = 2;
    /** The beam is firing. */
    public static final int BEAM_FIRING = 3;

    /** Duration of the firing state in ticks. */
    public static final int BEAM_FIRE_TICKS = 18;

    /**
     * The state is synced as a byte, so every BEAM_ constant must fit in a byte.
     */
    private static final EntityDataAccessor<Byte> DATA_BEAM_STATE =
            SynchedEntityData.m_135353_(BigOrangeMonsterEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Beam coordinates are synced as floats, so far-out positions lose precision.
     */
    private static final EntityDataAccessor<Float> DATA_BEAM_X =
            SynchedEntityData.m_135353_(BigOrangeMonsterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BEAM_Y =
            SynchedEntityData.m_135353_(BigOrangeMonsterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BEAM_Z =
            SynchedEntityData.m_135353_(BigOrangeMonsterEntity.class, EntityDataSerializers.f_135029_);

    private int night = 1;
    private Phase phase = Phase.STANDING;
    /** The player the monster is stalking, if one was designated. */
    @Nullable
    private UUID stalkedPlayerId;

    /** Stare progress, 0..{@link #STARE_TRIGGER_TICKS}. */
    private int stareTicks;

    /**
     * The first idle sound comes 60 ticks after creation.
     */
    private int idleSoundCooldown = 60;
    private int chaseSoundCooldown;

    /**
     * The first teleport waits a full interval.
     */
    private int teleportCooldown = TELEPORT_INTERVAL_TICKS;

    /**
     * This is set by setBeam on the server and by the sync callback on the client, so each side
     * measures age from its own tick count.
     */
    private int beamStateStartTick;

    public BigOrangeMonsterEntity(EntityType<? extends BigOrangeMonsterEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.m_21530_();
        if (this.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_7008_(true);
        }
        // This overrides the builder defaults with night-1 values, so a fresh monster starts with
        // 0 attack damage rather than 10.
        applyNightStats();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The attack damage default is the night-2 value, but applyNightStats replaces both base
        // values on every construction and load.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, NIGHT_1_MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22281_, NIGHT_2_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The target coordinates carry no meaning while the state is BEAM_NONE.
        this.f_19804_.m_135372_(DATA_BEAM_STATE, (byte) BEAM_NONE);
        this.f_19804_.m_135372_(DATA_BEAM_X, 0.0F);
        this.f_19804_.m_135372_(DATA_BEAM_Y, 0.0F);
        this.f_19804_.m_135372_(DATA_BEAM_Z, 0.0F);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Restarts the animation age when a synced state change arrives.
        if (DATA_BEAM_STATE.equals(key)) this.beamStateStartTick = this.f_19797_;
    }

    public int getBeamState() { return this.f_19804_.m_135370_(DATA_BEAM_STATE); }

    /** The synced beam target. */
    public Vec3 getBeamTarget() {
        return new Vec3(this.f_19804_.m_135370_(DATA_BEAM_X),
                this.f_19804_.m_135370_(DATA_BEAM_Y), this.f_19804_.m_135370_(DATA_BEAM_Z));
    }

    /** Sets the beam target and, if it changed, the beam state. */
    public void setBeam(int state, Vec3 target) {
        // The target is written on every call. Only a change of state restarts the age, so
        // repeated calls in the same state keep the ramps running.
        this.f_19804_.m_135381_(DATA_BEAM_X, (float) target.f_82479_);
        this.f_19804_.m_135381_(DATA_BEAM_Y, (float) target.f_82480_);
        this.f_19804_.m_135381_(DATA_BEAM_Z, (float) target.f_82481_);
        if (this.getBeamState() != state) {
            this.f_19804_.m_135381_(DATA_BEAM_STATE, (byte) state);
            this.beamStateStartTick = this.f_19797_;
        }
    }

    public void clearBeam() {
        // Only the state is reset. The last target and start tick stay as they were.
        if (this.getBeamState() != BEAM_NONE) this.f_19804_.m_135381_(DATA_BEAM_STATE, (byte) BEAM_NONE);
    }

    /** Ticks (plus partial) since the beam last changed state, for the animation's ramps. */
    public float getBeamStateAge(float partialTick) {
        // Clamped so a start tick ahead of the current tick yields 0, never a negative age.
        return Math.max(0.0F, this.f_19797_ - this.beamStateStartTick + partialTick);
    }

    @Override
    protected void m_8099_() {
        // A lower number means higher priority: floating first, then the stare, then the chase.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Holds it still while standing and tracks the stare.
        this.f_21345_.m_25352_(1, new StandStillAndStareGoal(this));
        this.f_21345_.m_25352_(2, new NightmareChaseGoal(this, 1.0D));
    }

    // ------------------------------------------------------------------
    // Phase state machine
    // ------------------------------------------------------------------

    public Phase getPhase() {
        return phase;
    }

    public boolean isChasing() {
        return phase == Phase.CHASING;
    }

    public int getNight() {
        return night;
    }

    public int getStareTicks() {
        return stareTicks;
    }

    /**
     * Sets the night (clamped to 1..2) and the stalked player, and puts the
     * monster back into the standing phase.
     */
    public void configureForNight(int night, @Nullable UUID player) {
        // For example, 0 becomes 1 and 5 becomes 2. The stare meter and phase are reset too, so a
        // configured monster always starts frozen.
        this.night = Mth.m_14045_(night, 1, 2);
        this.stalkedPlayerId = player;
        this.phase = Phase.STANDING;
        this.stareTicks = 0;
        applyNightStats();
    }

    private void applyNightStats() {
        // After clamping, this branch means exactly night 2.
        if (this.night >= 2) {
            setBaseValue(Attributes.f_22279_, NIGHT_2_MOVEMENT_SPEED);
            setBaseValue(Attributes.f_22281_, NIGHT_2_ATTACK_DAMAGE);
        } else {
            setBaseValue(Attributes.f_22279_, NIGHT_1_MOVEMENT_SPEED);
            setBaseValue(Attributes.f_22281_, NIGHT_1_ATTACK_DAMAGE);
        }
    }

    private void setBaseValue(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        // A missing attribute is skipped silently.
        if (instance != null) instance.m_22100_(value);
    }

    // ------------------------------------------------------------------
    // Targeting
    // ------------------------------------------------------------------

    /** The stalked player, falling back to whoever is nearest if they are gone. */
    @Nullable
    public Player getStalkedPlayer() {
        if (this.stalkedPlayerId != null) {
            // The designated player is found with no distance limit. Only the fallback is limited
            // to MAX_CHASE_DISTANCE.
            Player designated = this.m_9236_().m_46003_(this.stalkedPlayerId);
            if (designated != null) return designated;
        }
        return this.m_9236_().m_45930_(this, MAX_CHASE_DISTANCE);
    }

    /**
     * Whether {@code entity} is a living, non-spectator player within
     * {@link #MAX_CHASE_DISTANCE}.
     */
    public boolean isValidChaseTarget(@Nullable LivingEntity entity) {
        return entity instanceof Player player
                && player.m_6084_()
                && !player.m_5833_()
                && this.m_20280_(player) <= MAX_CHASE_DISTANCE * MAX_CHASE_DISTANCE;
    }

    /**
     * Picks the chase target: the designated {@link #stalkedPlayerId player}
     * while they are a valid target, otherwise the nearest living non-spectator
     * player within {@link #MAX_CHASE_DISTANCE}.
     */
    @Nullable
    public Player findChaseTarget() {
        // This may return null when nobody qualifies.
        Player designated = this.stalkedPlayerId == null ? null : this.m_9236_().m_46003_(this.stalkedPlayerId);
        if (isValidChaseTarget(designated)) return designated;
        return this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), MAX_CHASE_DISTANCE,
                player -> player.m_6084_() && !player.m_5833_());
    }

    // ------------------------------------------------------------------
    // The stare — the only thing that advances the phase
    // ------------------------------------------------------------------

    /**
     * True when {@code player} is looking at the monster's inflated box. A
     * cheap cone pre-check gates the real clip, which is the expensive part.
     */
    public boolean isLookedAtBy(Player player) {
        if (!player.m_6084_() || player.m_5833_()) return false;

        Vec3 eye = player.m_146892_();
        // The look vector is normalised so the dot product below is a cosine.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        AABB target = this.m_20191_().m_82400_(LOOK_FORGIVENESS);

        if (target.m_82390_(eye)) return true; // already inside: looking is inevitable

        Vec3 toCentre = this.m_20191_().m_82399_().m_82546_(eye);
        double distance = toCentre.m_82553_();
        // Distance is measured to the box centre, not to the inflated edge.
        if (distance > MAX_STARE_DISTANCE) return false;
        // The distance cannot be zero here, because the centre lies inside the inflated box and
        // that case already returned. A cosine of 0.5 means within 60 degrees of the look
        // direction.
        if (look.m_82526_(toCentre.m_82490_(1.0 / distance)) < LOOK_PRECHECK_COS) return false;

        // The ray is MAX_STARE_DISTANCE long. An empty result means the gaze line misses the
        // inflated box.
        Optional<Vec3> hit = target.m_82371_(eye, eye.m_82549_(look.m_82490_(MAX_STARE_DISTANCE)));
        if (hit.isEmpty()) return false;

        // The gaze does not pass through terrain.
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(
                eye, hit.get(), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        return blockHit.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Advances the stare meter: fills by 1 tick when the monster is watched,
     * drains by {@value #STARE_DRAIN_PER_TICK} otherwise. Returns true once the
     * meter reaches {@link #STARE_TRIGGER_TICKS}.
     *
     * <p>The meter drains rather than hard-resetting, so someone who glances
     * away mid-stare keeps most of their progress.
     */
    public boolean updateStareTimer(boolean beingLookedAt) {
        if (beingLookedAt) {
            this.stareTicks++;
            // The meter is not capped here. It keeps returning true on later watched ticks until
            // someone calls resetStare or configureForNight.
            return this.stareTicks >= STARE_TRIGGER_TICKS;
        }
        this.stareTicks = Math.max(0, this.stareTicks - STARE_DRAIN_PER_TICK);
        return false;
    }

    public void resetStare() {
        this.stareTicks = 0;
    }

    /**
     * Stops horizontal and upward movement this very tick and clears the
     * current navigation path.
     */
    public void freezeInPlace() {
        Vec3 movement = this.m_20184_();
        // Downward velocity is kept, so it still falls while frozen.
        this.m_20334_(0.0, Math.min(movement.f_82480_, 0.0), 0.0);
        this.m_21573_().m_26573_();
    }

    /** Fired the instant the stare completes. Server side only. */
    public void onStareCompleted(@Nullable Player staringPlayer) {
        // Phase changes happen only on the server. The client learns of them through the entity's
        // normal updates.
        if (this.m_9236_().f_46443_) return;
        if (this.night >= 2) {
            beginChase(staringPlayer);
        } else {
            vanish(staringPlayer);
        }
    }

    /** Night 1: the punishment for staring is that it is gone. */
    private void vanish(@Nullable Player staringPlayer) {
        // The sound and message go out before removal, while the entity is still in the level.
        this.m_5496_(ModSounds.MONSTER_VANISH.get(), VANISH_SOUND_VOLUME, 1.0F);
        if (staringPlayer instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_213846_(Component.m_237113_("EU VOU VOLTAR...").m_130940_(ChatFormatting.RED));
        }
        this.m_146870_();
    }

    /** Night 2+: the chase begins. */
    private void beginChase(@Nullable Player staringPlayer) {
        this.phase = Phase.CHASING;
        this.stareTicks = 0;
        this.chaseSoundCooldown = CHASE_SOUND_INTERVAL;
        // Re-applied so the chase starts with the night's speed and damage even if the values
        // changed since construction.
        applyNightStats();
        this.m_21561_(true);

        // Clears the standing-phase path so it does not carry into the chase.
        this.m_21573_().m_26573_();
        if (staringPlayer != null) this.m_6710_(staringPlayer);

        this.m_5496_(ModSounds.MONSTER_CHASE.get(), CHASE_SOUND_VOLUME, 1.0F);
    }

    public void playSpawnSound(@Nullable ServerPlayer firstAudience) {
        this.m_9236_().m_6263_(firstAudience, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.MONSTER_SPAWN.get(), SoundSource.HOSTILE, SPAWN_SOUND_VOLUME, 1.0F);
        if (firstAudience != null) {
            // When given, firstAudience also gets the sound directly on the MASTER source at full
            // volume.
            firstAudience.m_6330_(ModSounds.MONSTER_SPAWN.get(), SoundSource.MASTER, 1.0F, 1.0F);
        }
    }

    /** Whether {@code target} is within melee reach and in line of sight. */
    public boolean canReachForMelee(LivingEntity target) {
        // Reach grows only horizontally. Both box overlap and line of sight are required.
        return this.m_20191_().m_82377_(MELEE_REACH, 0.0, MELEE_REACH).m_82381_(target.m_20191_())
                && this.m_142582_(target);
    }

    // ------------------------------------------------------------------
    // Ticking: vocals
    // ------------------------------------------------------------------

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // On night 2 this also runs while standing, where the stalked player is the target.
        if (this.night >= 2) tickTeleportBehind();

        if (this.phase == Phase.STANDING) {
            // Idle sounds at irregular intervals while standing.
            if (--this.idleSoundCooldown <= 0) {
                this.idleSoundCooldown = IDLE_SOUND_MIN_INTERVAL + this.m_217043_().m_188503_(IDLE_SOUND_RANDOM_RANGE);
                this.m_5496_(ModSounds.MONSTER_IDLE.get(), IDLE_SOUND_VOLUME,
                        0.85F + this.m_217043_().m_188501_() * 0.3F);
            }
        } else if (--this.chaseSoundCooldown <= 0) {
            this.chaseSoundCooldown = CHASE_SOUND_INTERVAL;
            this.m_5496_(ModSounds.MONSTER_CHASE.get(), CHASE_SOUND_VOLUME,
                    0.9F + this.m_217043_().m_188501_() * 0.2F);
        }
    }

    private void tickTeleportBehind() {
        // Checked before the decrement, so the countdown pauses while any beam is active.
        if (this.getBeamState() != BEAM_NONE) return; // never reposition while the beam is active
        if (--this.teleportCooldown > 0) return;

        Player target = this.phase == Phase.CHASING ? findChaseTarget() : getStalkedPlayer();
        // A target in another level cannot be reached this way, so a short retry follows instead.
        if (target == null || target.m_9236_() != this.m_9236_() || !target.m_6084_() || target.m_5833_()) {
            this.teleportCooldown = TELEPORT_RETRY_TICKS;
            return;
        }

        // Success waits a full interval. Failure rechecks after TELEPORT_RETRY_TICKS.
        this.teleportCooldown = teleportBehind(target) ? TELEPORT_INTERVAL_TICKS : TELEPORT_RETRY_TICKS;
    }

    /**
     * Instantly moves the monster to a spot behind {@code target} found by
     * {@link MonsterSpawner#findSpotBehind}, facing its victim, with particles
     * and sound at both ends. Returns {@code false} when no spot was found.
     */
    public boolean teleportBehind(Player target) {
        // The client never teleports.
        if (!(this.m_9236_() instanceof ServerLevel level)) return false;
        BlockPos destination = MonsterSpawner.findSpotBehind(level, target, TELEPORT_BEHIND_DISTANCE);
        if (destination == null) return false;

        // Departure effects at the old spot.
        level.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 2.5, this.m_20189_(),
                40, 0.6, 2.0, 0.6, 0.02);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 3.0F, 0.5F);

        // Face the player from the destination.
        double destX = destination.m_123341_() + 0.5;
        double destZ = destination.m_123343_() + 0.5;
        // The 180/π factor turns the angle from radians into degrees.
        float facing = (float) (Mth.m_14136_(-(target.m_20185_() - destX), target.m_20189_() - destZ) * (180.0F / Math.PI));

        // The path and momentum are dropped first, so neither carries over to the new spot.
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.m_7678_(destX, destination.m_123342_(), destZ, facing, 0.0F);
        // The same yaw goes through both calls, so every rotation agrees on arrival.
        this.m_5616_(facing);
        this.m_5618_(facing);

        // Arrival: a burst around the new location so it doesn't just pop in unseen.
        level.m_8767_(ParticleTypes.f_123755_, destX, destination.m_123342_() + 2.5, destZ,
                40, 0.6, 2.0, 0.6, 0.02);
        level.m_8767_(ParticleTypes.f_123744_, destX, destination.m_123342_() + 2.5, destZ,
                30, 0.6, 2.0, 0.6, 0.01);
        level.m_6263_(null, destX, destination.m_123342_(), destZ,
                SoundEvents.f_11852_, SoundSource.HOSTILE, 3.0F, 0.5F);
        level.m_6263_(null, destX, destination.m_123342_(), destZ,
                SoundEvents.f_215768_, SoundSource.HOSTILE, 3.0F, 0.6F);
        return true;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12361_, 1.0F, 0.6F);
    }

    // ------------------------------------------------------------------
    // Immortality and unmovability while still
    // ------------------------------------------------------------------

    @Override
    public boolean m_6094_() {
        // It cannot be pushed while standing, matching the knockback and damage rules below.
        return this.phase != Phase.STANDING && super.m_6094_();
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // No knockback while standing.
        if (this.phase == Phase.STANDING) return;
        super.m_147240_(strength, x, z);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // While standing it is invulnerable to everything outside the exempt damage tag.
        if (this.phase == Phase.STANDING && !source.m_269533_(DamageTypeTags.f_268738_)) return true;
        return super.m_6673_(source);
    }

    @Override
    public boolean m_6785_(double distanceToPlayer) {
        return false; // never despawns
    }

    @Override
    public boolean m_8028_() {
        return false;
    }

    // ------------------------------------------------------------------
    // Persistence
    // ------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Night", this.night);
        // Stored by enum name and read back with valueOf.
        tag.m_128359_("Phase", this.phase.name());
        // With no stalked player the key is left out, and loading then keeps the field unchanged.
        if (this.stalkedPlayerId != null) tag.m_128362_("StalkedPlayer", this.stalkedPlayerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamped on load the same way as in configureForNight.
        if (tag.m_128425_("Night", Tag.TAG_INT)) this.night = Mth.m_14045_(tag.m_128451_("Night"), 1, 2);
        if (tag.m_128425_("Phase", Tag.TAG_STRING)) {
            try {
                this.phase = Phase.valueOf(tag.m_128461_("Phase"));
            } catch (IllegalArgumentException ignored) {
                BigOrangeMonsterMod.LOGGER.warn("Unknown monster phase '{}', defaulting to STANDING",
                        tag.m_128461_("Phase"));
                this.phase = Phase.STANDING;
            }
        }
        if (tag.m_128403_("StalkedPlayer")) this.stalkedPlayerId = tag.m_128342_("StalkedPlayer");
        // Re-applied because the loaded night may differ from the one the constructor used.
        applyNightStats();
        // Mirrors the flag set in beginChase, so a monster reloaded mid-chase keeps it.
        this.m_21561_(this.phase == Phase.CHASING);
    }
}
