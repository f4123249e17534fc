/*
 * Exercises the saved timeline object directly, without a world. Setting the clock keeps nights
 * whose scheduled tick lies behind it and rearms those ahead; a negative value clamps to zero, and
 * 48,000 reads as finished. Writing to a CompoundTag and loading it back keeps the clock, the
 * finished flag and both nights.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bigorangemonster.data.HorrorSavedData;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class HorrorSavedDataTest {
    /**
     * Night one is scheduled at 13,000 and night two at 37,000, and both are marked spawned.
     */
    private static HorrorSavedData bothNightsSpawned() {
        HorrorSavedData data = new HorrorSavedData();
        data.scheduleSpawn(1, 13_000);
        data.markSpawned(1);
        data.scheduleSpawn(2, 37_000);
        data.markSpawned(2);
        return data;
    }

    @Test
    void movingTheClockRearmsOnlyTheNightsNotYetReached() {
        HorrorSavedData data = bothNightsSpawned();
        // At 20,000, night one's 13,000 lies behind and stays spawned, while night two's 37,000
        // lies ahead and goes back to unscheduled.
        data.setProgressTicks(20_000);
        assertTrue(data.hasSpawned(1));
        assertEquals(13_000, data.getScheduledSpawnTick(1));
        assertFalse(data.hasSpawned(2));
        assertEquals(HorrorSavedData.UNSCHEDULED, data.getScheduledSpawnTick(2));
        assertFalse(data.isFinished());

        data.setProgressTicks(48_000);
        assertTrue(data.isFinished());
        // -5 clamps to 0, which clears finished and rearms night one as well.
        data.setProgressTicks(-5);
        assertEquals(0, data.getProgressTicks());
        assertFalse(data.isFinished());
        assertFalse(data.hasSpawned(1));
        assertEquals(HorrorSavedData.UNSCHEDULED, data.getScheduledSpawnTick(1));
    }

    @Test
    void savingAndLoadingKeepsClockFlagAndNights() {
        HorrorSavedData data = bothNightsSpawned();
        data.setProgressTicks(20_000);
        // Advance adds one tick, so the loaded clock reads 20,001.
        data.advance();
        data.markFinished();
        HorrorSavedData loaded = HorrorSavedData.load(data.m_7176_(new CompoundTag()));
        assertEquals(20_001, loaded.getProgressTicks());
        assertTrue(loaded.isFinished());
        assertTrue(loaded.hasSpawned(1));
        assertEquals(13_000, loaded.getScheduledSpawnTick(1));
        assertFalse(loaded.hasSpawned(2));
        assertEquals(HorrorSavedData.UNSCHEDULED, loaded.getScheduledSpawnTick(2));
        // A tag with no saved fields loads night one as unscheduled.
        assertEquals(HorrorSavedData.UNSCHEDULED, HorrorSavedData.load(new CompoundTag()).getScheduledSpawnTick(1));
    }
}
