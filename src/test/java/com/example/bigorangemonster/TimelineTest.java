/*
 * Drives the shared clock with game ticks, usually by setting it one tick before a timed event and
 * stepping once. It covers the scare sound at 6,000 ticks, a paranoia line at 14,400, the barrage,
 * the trip to the orange dimension and back, a night's countdown and spawn, spawn retries, and the
 * end at 48,000 ticks (40 minutes). It also checks that the clock and nights survive a save and
 * restart, and that the clock halts when no player is online.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bigorangemonster.data.HorrorSavedData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shared timeline, driven by game ticks. */
class TimelineTest {
    @Test
    void theClockAndBothNightsSurviveASaveAndRestart(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("tick 100", "quit");
        long night2 = game.data().getScheduledSpawnTick(2);
        assertEquals(100, game.data().getProgressTicks());
        game.main.save();

        HorrorSavedData again = new Game(world).data();
        assertEquals(100, again.getProgressTicks());
        assertEquals(night2, again.getScheduledSpawnTick(2));
        // Night one falls in [12,000, 18,000), that is from minute 10 up to minute 15.
        assertTrue(again.getScheduledSpawnTick(1) >= 12_000 && again.getScheduledSpawnTick(1) < 18_000);
    }

    @Test
    void theClockStopsWithNoPlayerOnline(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // Emptying this list leaves no player online, so 20 ticks leave the clock at 0.
        game.main.getServer().m_6846_().m_11314_().clear();
        game.run("tick 20");
        assertEquals(0, game.data().getProgressTicks());
    }

    @Test
    void everyFiveMinutesTheScareSoundPlaysWithTwoLayers(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // One tick takes 5,999 to 6,000, which plays the scare sound plus two minecraft sound
        // layers.
        game.data().setProgressTicks(5_999);
        List<String> lines = game.run("tick");
        assertEquals(1, Game.count(lines, "[sound] Dev: bigorangemonster:audio_scare master"));
        assertEquals(2, Game.count(lines, "[sound] Dev: minecraft:"));
    }

    @Test
    void everySixMinutesAParanoiaLineAppears(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // 14,399 becomes 14,400, which brings exactly one chat line; the next 20 ticks bring none.
        game.data().setProgressTicks(14_399);
        assertEquals(1, Game.count(game.run("tick"), "[chat] Dev: "));
        assertEquals(0, Game.count(game.run("tick 20"), "[chat] Dev: "));
    }

    @Test
    void theBarrageFiresSoundsAndBoldLinesForTenSeconds(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror barrage");
        // Over 200 ticks (10 seconds) the barrage sends 40 chat lines and at least 67 sounds, then
        // falls silent.
        List<String> lines = game.run("tick 200");
        assertEquals(40, Game.count(lines, "[chat] Dev: "));
        assertTrue(Game.count(lines, "[sound] Dev: ") >= 67);
        assertEquals(0, Game.count(game.run("tick 20"), "[chat] Dev: "));
    }

    @Test
    void atMinuteSixEveryoneVisitsTheOrangeDimensionAndComesBack(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("tp 3 64 4");
        // One tick after dimensao the player stands at 0.5, -63, 0.5 in orange_void, above orange
        // concrete at y -64.
        List<String> there = game.run("/horror dimensao", "tick");
        assertTrue(there.contains("[teleport] Dev: bigorangemonster:orange_void 0.5 -63.0 0.5"));
        assertTrue(there.contains("[sound] Dev: bigorangemonster:dimension_music master 1.00 1.00"));
        ServerLevel voidLevel = (ServerLevel) game.player().m_9236_();
        assertEquals("minecraft:orange_concrete", voidLevel.m_8055_(new BlockPos(0, -64, 0)).toString());

        // No teleport for 400 ticks; the tick after returns the player to the exact spot, 3.0 64.0
        // 4.0, they left.
        assertEquals(0, Game.count(game.run("tick 400"), "[teleport]"));
        assertTrue(game.run("tick").contains("[teleport] Dev: minecraft:overworld 3.0 64.0 4.0"));
    }

    @Test
    void aNightCountsDownThenSpawnsTheMonsterNearThePlayer(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror contagem 1");
        // Across 299 ticks: countdown music, 30 packets (one every 10 ticks), more than 15
        // heartbeats, and no monster yet.
        List<String> countdown = game.run("tick 299");
        assertTrue(countdown.contains("[sound] Dev: bigorangemonster:countdown_music master 1.00 1.00"));
        assertEquals(30, Game.count(countdown, "[packet] Dev: CountdownPacket[remainingTicks="));
        assertTrue(Game.count(countdown, "minecraft:entity.warden.heartbeat") > 15);
        assertNull(game.monster());

        // The 300th tick sends remainingTicks=0 and spawns the monster 13 to 28 blocks from the
        // player, marking night one spawned.
        List<String> spawn = game.run("tick");
        assertTrue(spawn.contains("[packet] Dev: CountdownPacket[remainingTicks=0, totalTicks=300]"));
        double distance = Math.sqrt(game.monster().m_20280_(game.player()));
        assertTrue(distance >= 13 && distance <= 28, "distance " + distance);
        assertTrue(game.data().hasSpawned(1));
    }

    @Test
    void anOverdueSpawnIsRetriedEverySecondUntilThereIsRoom(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // With no room at 0 0 0, night two stays unspawned for 340 ticks, 40 past the 300-tick
        // countdown.
        game.run("tp 0 0 0", "/horror contagem 2", "tick 340");
        assertNull(game.monster());
        assertFalse(game.data().hasSpawned(2));
        // After the move there is room, yet the monster appears only on the 20th tick, 360 ticks
        // in, which fits a retry every 20 ticks.
        game.run("tp 0 64 0", "tick 19");
        assertNull(game.monster());
        game.run("tick");
        assertNotNull(game.monster());
    }

    @Test
    void atMinuteFortyTheMonstersGoAndTheClockStops(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 1");
        game.data().setProgressTicks(47_999);
        // 47,999 becomes 48,000: the survival line is sent and the monster is removed; 10 more
        // ticks leave the clock at 48,000 and finished.
        List<String> lines = game.run("tick");
        assertTrue(lines.contains("[chat] Dev: VOCÊ SOBREVIVEU... POR ENQUANTO."));
        assertNull(game.monster());
        game.run("tick 10");
        assertEquals(48_000, game.data().getProgressTicks());
        assertTrue(game.data().isFinished());
    }
}
