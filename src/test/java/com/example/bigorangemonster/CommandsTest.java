/*
 * Types player actions and /horror subcommands through Game and checks the chat, sound and failure
 * lines printed back, along with the saved timeline values the commands change. Clock values are
 * in ticks at 1,200 a minute, so set 3 gives 3,600 and set 40 gives 48,000. One test runs a
 * command as a second player, Guest, straight through the server's dispatcher to show that it is
 * refused while the operator's commands still work.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player's bed and the operator's {@code /horror} commands, typed as a user would. */
class CommandsTest {
    @Test
    void aSleeperIsWokenAfterThreeTicks(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // No wake within the first two ticks; the third tick prints the wake, one chat line and
        // four minecraft sounds.
        assertEquals(0, Game.count(game.run("sleep", "tick 2"), "[wake]"));
        List<String> lines = game.run("tick");
        assertTrue(lines.contains("[wake] Dev"));
        assertTrue(lines.contains("[chat] Dev: EU NÃO DEIXEI VOCE DORMIR"));
        assertEquals(4, Game.count(lines, "[sound] Dev: minecraft:"));
    }

    @Test
    void eachHorrorCommandDoesItsPart(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        assertEquals(3, Game.count(game.run("/horror status"), "[chat] Dev: "));
        // Set 7 means minute 7: 7 × 1,200 = 8,400 ticks.
        assertTrue(game.run("/horror set 7").contains("[chat] Dev: Relógio ajustado para 07:00."));
        assertEquals(8_400, game.data().getProgressTicks());
        assertEquals(1, Game.count(game.run("/horror scare"), "bigorangemonster:audio_scare"));
        assertEquals(1, Game.count(game.run("/horror chat"), "[chat] Dev: "));
        game.run("/horror contagem 1", "tick");
        // Barrage cancels the countdown still running, hence the -1 packet, and puts the clock at
        // 11,999, one tick before minute 10 (12,000).
        assertTrue(game.run("/horror barrage").contains("[packet] Dev: CountdownPacket[remainingTicks=-1, totalTicks=300]"));
        assertEquals(11_999, game.data().getProgressTicks());
        game.run("/horror dimensao");
        // Dimensao puts the clock at 7,199, one tick before minute 6 (7,200).
        assertEquals(7_199, game.data().getProgressTicks());
        game.run("/horror contagem 2");
        // Contagem 2 schedules night two at 7,199 + 300 = 7,499, 300 being the countdown length
        // the packets carry.
        assertEquals(7_499, game.data().getScheduledSpawnTick(2));
        game.run("/horror spawn 1");
        assertNotNull(game.monster());
        assertTrue(game.run("/horror clear").contains("[chat] Dev: 1 monstro(s) removido(s)."));
        assertNull(game.monster());
        game.run("/horror reset");
        assertEquals(0, game.data().getProgressTicks());
    }

    @Test
    void spawnFailsWithAMessageWhereThereIsNoRoom(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // At 0 0 0 no free spot is found near the player, so spawn reports a failure and leaves no
        // monster.
        assertTrue(game.run("tp 0 0 0", "/horror spawn 1")
                .contains("[fail] Dev: Não achei um lugar livre perto de você para o monstro."));
        assertNull(game.monster());
    }

    @Test
    void aCountdownIsRefusedOnceTheRunHasFinished(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror set 40");
        // Set 40 reaches 48,000 and finishes the run; contagem is then refused, and night one
        // stays at -1.
        assertTrue(game.run("/horror contagem 1").contains("[fail] Dev: A partida já terminou. Use /horror reset primeiro."));
        assertEquals(-1, game.data().getScheduledSpawnTick(1));
    }

    @Test
    void horrorNeedsPermissionLevelTwo(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        ServerPlayer guest = new ServerPlayer(game.main.getServer(), game.overworld(),
                new GameProfile(UUID.randomUUID(), "Guest"), 1);
        // Guest's command throws, and the operator's set 3 that follows still takes effect.
        assertThrows(CommandSyntaxException.class,
                () -> game.main.getServer().getCommands().execute("horror reset", new CommandSourceStack(guest)));
        game.run("/horror set 3");
        assertEquals(3_600, game.data().getProgressTicks());
    }
}
