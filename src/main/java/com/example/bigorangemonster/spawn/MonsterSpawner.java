/*
 * Places the monster on a ring around a player, tries standable heights near the player's feet,
 * and faces it toward the player. Before the new monster is added, every existing one is
 * discarded, which also releases every player from BlindnessCurse and MonsterMusic. The curse and
 * music are then restarted for the target player only. findAll scans every level and is also what
 * the curse and music tick loops use to find hunters. findSpotBehind is a deterministic variant
 * that searches at a fixed distance behind the player.
 */
package com.example.bigorangemonster.spawn;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class MonsterSpawner {
    /**
     * Nights below 2 use a ring between 14 and 26 blocks from the player.
     */
    private static final double MIN_DISTANCE = 14.0;
    private static final double MAX_DISTANCE = 26.0;
    /**
     * From night 2 on, the first search uses this value as both minimum and maximum, so only the
     * angle varies; the 31–39 band is tried only if that fails.
     */
    private static final double NIGHT_2_DISTANCE = 35.0;
    private static final double NIGHT_2_FALLBACK_MIN = 31.0;
    private static final double NIGHT_2_FALLBACK_MAX = 39.0;
    /**
     * Each search makes at most 60 random tries, and each try tests up to 17 heights.
     */
    private static final int ATTEMPTS = 60;
    // Feet-height offsets tried in order, nearest to the player's Y first.
    private static final int[] Y_OFFSETS = {0, 1, -1, 2, -2, 3, -3, 4, -4, 5, -5, 6, -6, 7, -7, 8, -8};

    private MonsterSpawner() {}

    /**
     * Returns false without touching existing monsters if the player's level is not a ServerLevel,
     * no spot is found, or the entity cannot be created. The discard happens only after both have
     * succeeded.
     */
    public static boolean spawnFor(ServerPlayer player, int night) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;

        BlockPos spot;
        if (night >= 2) {
            spot = findSpawnSpot(level, player, NIGHT_2_DISTANCE, NIGHT_2_DISTANCE);
            if (spot == null) {
                spot = findSpawnSpot(level, player, NIGHT_2_FALLBACK_MIN, NIGHT_2_FALLBACK_MAX);
            }
        } else {
            spot = findSpawnSpot(level, player, MIN_DISTANCE, MAX_DISTANCE);
        }
        if (spot == null) return false;

        BigOrangeMonsterEntity monster = ModEntities.BIG_ORANGE_MONSTER.get().m_20615_(level);
        if (monster == null) return false;

        // Done before adding the new monster, so only this one remains. Because this clears the
        // curse and music for all players, they are reapplied below for the target.
        discardAll(level.m_7654_());

        // Adds 0.5 to centre the monster in the chosen block column, matching the box canStandAt
        // tested.
        double x = spot.m_123341_() + 0.5;
        double z = spot.m_123343_() + 0.5;
        double dx = player.m_20185_() - x;
        double dz = player.m_20189_() - z;
        // The angle from (-dx, dz) is converted to degrees by multiplying by 180/π.
        float yaw = (float) (Mth.m_14136_(-dx, dz) * 57.29577951308232);
        monster.m_7678_(x, spot.m_123342_(), z, yaw, 0.0F);
        monster.m_5616_(yaw);
        monster.m_5618_(yaw);
        // Night and target UUID are set before the entity joins the level.
        monster.configureForNight(night, player.m_20148_());

        level.m_7967_(monster);
        // Sound, curse and music follow the add, so they only happen for a monster that was
        // actually placed.
        monster.playSpawnSound(player);
        BlindnessCurse.apply(player);
        MonsterMusic.start(player);
        return true;
    }

    /**
     * Walks all entities of every loaded level on each call, so the cost grows with the entity
     * count, and it runs every time either tick loop runs.
     */
    public static List<BigOrangeMonsterEntity> findAll(MinecraftServer server) {
        List<BigOrangeMonsterEntity> found = new ArrayList<>();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof BigOrangeMonsterEntity monster) {
                    found.add(monster);
                }
            }
        }
        return found;
    }

    /**
     * The count covers monsters in every level. Curse and music are cleared even when the count is
     * 0.
     */
    public static int discardAll(MinecraftServer server) {
        List<BigOrangeMonsterEntity> entities = findAll(server);
        for (BigOrangeMonsterEntity monster : entities) {
            monster.m_146870_();
        }
        BlindnessCurse.releaseAll(server);
        MonsterMusic.stopAll(server);
        return entities.size();
    }

    // Distance and angle offsets tried in order when looking for a spot behind the player.
    private static final double[] BEHIND_DISTANCE_STEPS = {0.0, -0.5, 0.5, -1.0, 1.0, -1.5, 1.5};
    /**
     * 5 angles times 7 distances give 35 columns, tried with the angle outermost, so a near-centre
     * angle at any distance wins over a wider angle.
     */
    private static final double[] BEHIND_ANGLE_STEPS = {0.0, 20.0, -20.0, 40.0, -40.0};

    /** A land spot at the given distance behind the player's horizontal facing. */
    @Nullable
    public static BlockPos findSpotBehind(ServerLevel level, Player player, double distance) {
        EntityType<BigOrangeMonsterEntity> type = ModEntities.BIG_ORANGE_MONSTER.get();
        int baseY = Mth.m_14107_(player.m_20186_());

        for (double angleOff : BEHIND_ANGLE_STEPS) {
            // "Behind" in the player's horizontal facing, as an angular sliver.
            double angle = Math.toRadians(player.m_146908_() + 180.0 + angleOff);
            for (double delta : BEHIND_DISTANCE_STEPS) {
                double d = distance + delta;
                int sx = Mth.m_14107_(player.m_20185_() - Math.sin(angle) * d);
                int sz = Mth.m_14107_(player.m_20189_() + Math.cos(angle) * d);
                // A column whose base position fails this level check is skipped before any height
                // is tested.
                if (!level.m_46805_(new BlockPos(sx, baseY, sz))) continue;
                for (int offset : Y_OFFSETS) {
                    BlockPos feet = new BlockPos(sx, baseY + offset, sz);
                    // Heights follow Y_OFFSETS, so the standable spot closest to the player's own
                    // Y is returned.
                    if (canStandAt(level, type, feet)) return feet;
                }
            }
        }
        // Null once all 35 columns fail; callers must handle it.
        return null;
    }

    @Nullable
    private static BlockPos findSpawnSpot(ServerLevel level, ServerPlayer player, double minDistance, double maxDistance) {
        RandomSource random = level.m_213780_();
        EntityType<BigOrangeMonsterEntity> type = ModEntities.BIG_ORANGE_MONSTER.get();
        int baseY = Mth.m_14107_(player.m_20186_());

        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            // Bias the first half of attempts toward where the player is facing.
            double angle;
            // ATTEMPTS / 2 is 30. Those tries pick yaw ±70°, in front of the player, and the later
            // 30 try any direction. A random value of 0.5 gives offset 0, straight ahead.
            if (attempt < ATTEMPTS / 2) {
                angle = player.m_146908_() + (random.m_188500_() * 140.0 - 70.0);
            } else {
                angle = random.m_188500_() * 360.0;
            }
            // Uniform between the two bounds. With night 2's equal bounds, every try uses exactly
            // 35 blocks.
            double distance = minDistance + random.m_188500_() * (maxDistance - minDistance);
            double radians = Math.toRadians(angle);
            int sx = Mth.m_14107_(player.m_20185_() - Math.sin(radians) * distance);
            int sz = Mth.m_14107_(player.m_20189_() + Math.cos(radians) * distance);

            if (!level.m_46805_(new BlockPos(sx, baseY, sz))) continue;

            for (int offset : Y_OFFSETS) {
                BlockPos feet = new BlockPos(sx, baseY + offset, sz);
                if (canStandAt(level, type, feet)) return feet;
            }
        }
        // Null after 60 failed tries, which spawnFor turns into false or a fallback band.
        return null;
    }

    /**
     * The block under the feet is tested on its upward face. The entity type's box, centred on the
     * block, must then pass the first level check and fail the second.
     */
    private static boolean canStandAt(ServerLevel level, EntityType<?> type, BlockPos feet) {
        BlockPos below = feet.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
        AABB box = type.m_20585_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
        return level.m_45772_(box) && !level.m_46855_(box);
    }
}
