// Stand-in for Minecraft 1.20.1's Entity: only what the mod calls, with plain movement and saving.
package net.minecraft.world.entity;

import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData f_19804_;
    private final RandomSource random = RandomSource.m_216327_();
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final float eyeHeight;
    private double x;
    private double y;
    private double z;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB boundingBox;
    protected boolean onGround;
    private boolean removed;
    private float walkDistance;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19864_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.eyeHeight = getStandingEyeHeight();
        setPos(0.0, 0.0, 0.0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    protected float getStandingEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** The name shown in the game's output lines. */
    public String getName() {
        return type.toString();
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public UUID m_20148_() {
        return uuid;
    }

    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // --- position and movement ---

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = type.m_20585_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public final AABB m_20191_() {
        return boundingBox;
    }

    public final float m_20192_() {
        return eyeHeight;
    }

    public final Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yaw) {
    }

    public void m_5618_(float yaw) {
    }

    /** The unit vector the entity looks along; yaw 0 faces +z. */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        // partialTicks is ignored here; Minecraft interpolates between the previous and current
        // rotations by it.
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.add(x, y, z));
    }

    public double m_20280_(Entity other) {
        Vec3 between = position().m_82546_(other.position());
        return between.m_82526_(between);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /**
     * Moves by {@code motion} one axis at a time; an axis that would run into a block is dropped, except a fall,
     * which ends on top of the block below.
     */
    public void move(Vec3 motion) {
        double dy = motion.f_82480_;
        if (!level.m_45772_(boundingBox.move(0.0, dy, 0.0))) {
            double landed = Math.floor(y + dy) + 1.0 - y;
            dy = dy < 0.0 && landed <= 0.0 && level.m_45772_(boundingBox.move(0.0, landed, 0.0)) ? landed : 0.0;
        }
        double dx = level.m_45772_(boundingBox.move(motion.f_82479_, dy, 0.0)) ? motion.f_82479_ : 0.0;
        double dz = level.m_45772_(boundingBox.move(dx, dy, motion.f_82481_)) ? motion.f_82481_ : 0.0;
        setPos(x + dx, y + dy, z + dz);
        onGround = !level.m_45772_(boundingBox.move(0.0, -0.01, 0.0));
        // Landing clears the fall distance without any fall damage here; Minecraft first calls
        // causeFallDamage, which hurts living entities.
        f_19789_ = onGround ? 0.0F : f_19789_ - (float) Math.min(dy, 0.0);
        if (onGround) {
            float before = walkDistance;
            walkDistance += (float) Math.sqrt(dx * dx + dz * dz);
            if ((int) walkDistance > (int) before) {
                BlockPos below = BlockPos.containing(x, y - 0.2, z);
                m_7355_(below, level.m_8055_(below));
            }
        }
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public void tick() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
        // Every entity takes this damage here, and the base hurt does nothing, so non-living ones
        // stay; Minecraft discards them instead.
        if (y < level.getMinBuildHeight() - 64) m_6469_(level.m_269111_().fellOutOfWorld(), 4.0F);
    }

    // --- life ---

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        return removed;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void m_213846_(Component message) {
    }

    // --- sound ---

    protected SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    // --- saving ---

    /** Type id, position, rotation, UUID, Forge's persistent data, then the entity's own fields. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", type.toString());
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        // The persistent data tag itself goes in, where Forge saves a copy; position and rotation
        // use X, Y, Z, Yaw and Pitch instead of Minecraft's Pos and Rotation lists.
        tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        // Throws when the tag has no UUID; Minecraft keeps the current UUID in that case.
        uuid = tag.m_128342_("UUID");
        // Merged, so keys missing from the tag survive; Forge replaces the persistent data with
        // the saved compound.
        persistentData.merge(tag.m_128469_("ForgeData"));
        m_7378_(tag);
    }

    /** Position with one decimal, for the output lines. */
    public String describePosition() {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }
}
