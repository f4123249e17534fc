/*
 * Starts a world and checks that loading registered the mod's eight sounds, the dread effect, the
 * monster entity type and its packet channel. It then checks that the game-bus listeners run: the
 * /horror command answers, and ticks move the saved clock.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bigorangemonster.network.CountdownPacket;
import com.example.bigorangemonster.network.ModNetwork;
import com.example.bigorangemonster.registry.ModEntities;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void theLoaderRegistersSoundsEntityEffectChannelAndSubscribers(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        for (String name : List.of("audio_scare", "monster_spawn", "monster_idle", "monster_vanish", "monster_chase",
                "countdown_music", "dimension_music", "monster_music")) {
            // The second argument puts the missing sound's name in the failure message.
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bigorangemonster", name)), name);
        }
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bigorangemonster", "dread")));
        // A monster obtained from the registered entity type starts at 500 health.
        assertEquals(500.0F, ModEntities.BIG_ORANGE_MONSTER.get().m_20615_(game.overworld()).getHealth());

        ModNetwork.sendTo(game.player(), new CountdownPacket(120, 300));
        // A run with no lines returns what the send printed.
        assertTrue(game.run().contains("[packet] Dev: CountdownPacket[remainingTicks=120, totalTicks=300]"));
        // The FORGE-bus subscribers: the commands are registered and the timeline ticks.
        assertTrue(game.run("/horror status").get(0).startsWith("[chat] Dev: Relógio: 00:00"));
        game.run("tick 5");
        // Five ticks advance the clock by exactly five.
        assertEquals(5, game.data().getProgressTicks());
    }
}
