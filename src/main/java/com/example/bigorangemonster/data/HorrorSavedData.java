package com.example.bigorangemonster.data;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent state for the horror timeline. Everything is written to the overworld's
 * {@link net.minecraft.world.level.storage.DimensionDataStorage} so it survives restarts,
 * and every level reads the same source of truth.
 */
public class HorrorSavedData extends SavedData {

    public static final String DATA_NAME = "bigorangemonster_progress";
    /** Sentinel for "this night has no spawn time assigned yet". */
    public static final long UNSCHEDULED = -1L;
    /**
     * The arrays, the save keys (Night1..., Night2...) and index() all rely on exactly two nights.
     */
    private static final int NIGHTS = 2;

    /** Elapsed in-game ticks since the run started. */
    private long progressTicks;
    /** Set once the 40 minutes are up. */
    private boolean finished;
    /** Index {@code night - 1}: in-game tick at which the night's monster appears. */
    private final long[] scheduledSpawnTick = new long[NIGHTS];
    /** Index {@code night - 1}: whether the night's monster was ever spawned. */
    private final boolean[] spawned = new boolean[NIGHTS];

    public HorrorSavedData() {
        // The array's default of 0 would read as a spawn scheduled at tick 0, so every entry
        // starts as UNSCHEDULED.
        Arrays.fill(scheduledSpawnTick, UNSCHEDULED);
    }

    public static HorrorSavedData get(ServerLevel anyLevel) {
        // Whatever level is passed in, the instance always comes from the overworld, so every
        // dimension shares one state.
        ServerLevel overworld = anyLevel.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
                HorrorSavedData::load, HorrorSavedData::new, DATA_NAME);
    }

    public static HorrorSavedData load(CompoundTag tag) {
        HorrorSavedData data = new HorrorSavedData();
        data.progressTicks = tag.m_128454_("ProgressTicks");
        data.finished = tag.m_128471_("Finished");
        for (int i = 0; i < NIGHTS; i++) {
            String prefix = "Night" + (i + 1);
            data.spawned[i] = tag.m_128471_(prefix + "Spawned");
            // A spawn tick is used only when the key exists with long type. Otherwise the night is
            // UNSCHEDULED.
            data.scheduledSpawnTick[i] =
                    tag.m_128425_(prefix + "SpawnTick", Tag.TAG_LONG)
                            ? tag.m_128454_(prefix + "SpawnTick")
                            : UNSCHEDULED;
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("ProgressTicks", progressTicks);
        tag.m_128379_("Finished", finished);
        for (int i = 0; i < NIGHTS; i++) {
            String prefix = "Night" + (i + 1);
            tag.m_128379_(prefix + "Spawned", spawned[i]);
            // The key names must match load(). A stored -1 loads back as UNSCHEDULED.
            tag.m_128356_(prefix + "SpawnTick", scheduledSpawnTick[i]);
        }
        return tag;
    }

    // --- Timeline ---

    public long getProgressTicks() {
        return progressTicks;
    }

    /** Advances the clock by one tick and returns the new value. */
    public long advance() {
        progressTicks++;
        m_77762_();
        return progressTicks;
    }

    /** Debug/command helper: jump the clock to an arbitrary point. */
    public void setProgressTicks(long ticks) {
        // Negative input is clamped to 0. finished is recomputed, so jumping backwards from 48,000
        // or more un-finishes the run.
        this.progressTicks = Math.max(0, ticks);
        this.finished = this.progressTicks >= HorrorTimeline.TOTAL_TICKS;
        // Re-arm any night that hasn't been reached yet under the new clock.
        for (int i = 0; i < NIGHTS; i++) {
            // Only nights whose window is still ahead lose their state. For example, a clock of
            // 20,000 re-arms night 2 but keeps night 1, whose window starts at 12,000.
            if (this.progressTicks < HorrorTimeline.windowStart(i + 1)) {
                this.spawned[i] = false;
                this.scheduledSpawnTick[i] = UNSCHEDULED;
            }
        }
        m_77762_();
    }

    public boolean isFinished() {
        return finished;
    }

    public void markFinished() {
        this.finished = true;
        m_77762_();
    }

    /** Full, clean slate: clock at zero, nights re-armed, as if the run never happened. */
    public void reset() {
        progressTicks = 0;
        finished = false;
        Arrays.fill(scheduledSpawnTick, UNSCHEDULED);
        Arrays.fill(spawned, false);
        m_77762_();
    }

    // --- Per-night spawns ---

    private static int index(int night) {
        // Out-of-range nights are clamped, not rejected: 0 maps to index 0 and 5 maps to index 1.
        return Mth.m_14045_(night, 1, NIGHTS) - 1;
    }

    public long getScheduledSpawnTick(int night) {
        return scheduledSpawnTick[index(night)];
    }

    public void scheduleSpawn(int night, long tick) {
        // Unlike rearmNight, this leaves the spawned flag as it is.
        scheduledSpawnTick[index(night)] = tick;
        m_77762_();
    }

    /** Forces a night's monster to (re)spawn at the given tick, even if it already did. */
    public void rearmNight(int night, long tick) {
        spawned[index(night)] = false;
        scheduledSpawnTick[index(night)] = tick;
        m_77762_();
    }

    public boolean hasSpawned(int night) {
        return spawned[index(night)];
    }

    public void markSpawned(int night) {
        spawned[index(night)] = true;
        m_77762_();
    }
}
