// Stand-in for Minecraft 1.20.1's Level: only what the mod calls, over a flat column of block layers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/** Every column of the level holds the same blocks: {@code layers[i]} at y = minY + i, air elsewhere. */
public abstract class Level implements BlockGetter {
    /**
     * One block column is repeated everywhere, and all entities sit in one list.
     */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final int WORLD_BORDER = 30_000_000;

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final BlockState[] layers;
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, BlockState[] layers) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.layers = layers;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        // Always null, where a server-side level in Minecraft gives its server.
        return null;
    }

    /** Writes one output line of the game; only the server's levels have somewhere to write it. */
    public void log(String line) {
    }

    public int getMinBuildHeight() {
        return minY;
    }

    // --- blocks ---

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int index = pos.m_123342_() - minY;
        return index >= 0 && index < layers.length ? layers[index] : BlockState.AIR;
    }

    public boolean m_46805_(BlockPos pos) {
        return Math.abs(pos.m_123341_()) < WORLD_BORDER && Math.abs(pos.m_123343_()) < WORLD_BORDER;
    }

    public LevelChunk m_46745_(BlockPos pos) {
        // A new chunk object on each call, where Minecraft returns the loaded chunk.
        return new LevelChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public BlockPos m_220360_() {
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    /** The first free y above the highest block that stops movement. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type, x and z are ignored: any non-air layer counts for every type,
        // liquids too.
        for (int i = layers.length - 1; i >= 0; i--) {
            if (!layers[i].isAir()) return minY + i + 1;
        }
        return minY;
    }

    private boolean anyBlock(AABB box, Predicate<BlockState> test) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (test.test(m_8055_(new BlockPos(x, y, z)))) return true;
                }
            }
        }
        return false;
    }

    public boolean m_45772_(AABB box) {
        return !anyBlock(box, BlockState::isSolid);
    }

    public boolean m_46855_(AABB box) {
        return anyBlock(box, BlockState::isLiquid);
    }

    /** Marches along the ray in small steps and stops in the first block that blocks it. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double length = from.m_82554_(to);
        Vec3 direction = to.m_82546_(from).m_82541_();
        // Sampling every 0.05 blocks can miss a corner clipped by less than that, and the hit
        // point lies inside the block, not on its face as with Minecraft's exact traversal.
        for (double d = 0.0; d <= length; d += 0.05) {
            Vec3 point = from.m_82549_(direction.m_82490_(d));
            BlockPos pos = BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_);
            BlockState state = m_8055_(pos);
            if (state.isSolid() || context.stopsAtLiquids() && state.isLiquid()) {
                return new BlockHitResult(point, false);
            }
        }
        return new BlockHitResult(to, true);
    }

    // --- entities ---

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) players.add(player);
        }
        return players;
    }

    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player player : players()) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    @Nullable
    public Player m_45930_(Entity entity, double maxDistance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance, null);
    }

    /** The nearest player passing {@code predicate}; a negative distance means no limit. */
    @Nullable
    public Player m_5788_(double x, double y, double z, double maxDistance, @Nullable Predicate<Entity> predicate) {
        Player nearest = null;
        double best = maxDistance < 0.0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Player player : players()) {
            Vec3 between = player.position().m_82546_(new Vec3(x, y, z));
            double distance = between.m_82526_(between);
            // With <=, a tie goes to the later player in the list, where Minecraft keeps the
            // first.
            if ((predicate == null || predicate.test(player)) && distance <= best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    // --- sound and explosions ---

    /** Plays to each player in range but {@code except}: 16 blocks, or 16 times a volume above 1. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (Player player : players()) {
            if (player != except && player.position().m_82554_(new Vec3(x, y, z)) <= range) {
                player.hear(sound.getLocation(), source, volume, pitch);
            }
        }
    }

    /**
     * Takes the entities within twice the power, lets the Forge bus change that list, then hurts and pushes those
     * still in it, less with distance. No block is broken.
     */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float power,
            ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        Explosion explosion = new Explosion();
        // Unlike Minecraft, the interaction is ignored, no Start event is posted, and damage falls
        // linearly without an exposure check, so walls give no cover: power 4 gives reach 8, and
        // an entity 2 blocks away has impact 0.75 and takes 0.75 × 4 × 4 = 12.
        double reach = power * 2.0;
        List<Entity> affected = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.position().m_82554_(center) <= reach) affected.add(entity);
        }
        log(String.format(Locale.ROOT, "[explosion] %.1f %.1f %.1f %.1f", x, y, z, power));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, affected));
        m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.7F);
        for (Entity entity : affected) {
            double impact = 1.0 - entity.position().m_82554_(center) / reach;
            entity.m_6469_(damageSources.m_269036_(source, source), (float) (impact * power * 4.0));
            Vec3 push = entity.position().m_82546_(center).m_82541_().m_82490_(impact);
            entity.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
        }
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
