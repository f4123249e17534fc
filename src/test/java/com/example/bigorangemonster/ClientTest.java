/*
 * Starts a fresh launched world in a temporary folder for each test, so no state passes between
 * tests, and drives it through Game. Client output is checked in three ways: the strings the
 * countdown overlay passes to a recording GuiGraphics, the number of strongly red pixels in frames
 * written as PNG files, and tagged lines such as [packet], [fog] and [render] that come back from
 * Game.run. Packets are sent straight through ModNetwork, and the overlay is then read without any
 * tick in between.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bigorangemonster.client.CountdownOverlay;
import com.example.bigorangemonster.network.CountdownPacket;
import com.example.bigorangemonster.network.ModNetwork;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client: the countdown HUD, the dread fog and the monster's render buffers, read from drawn frames. */
class ClientTest {
    /** The text the countdown overlay draws now. */
    private static List<String> hud() {
        List<String> texts = new ArrayList<>();
        // The graphics object is backed by an 854 by 480 image and overrides one method to record
        // each text argument in call order, returning x unchanged.
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
                texts.add(text);
                return x;
            }
        };
        // One overlay pass at partial tick 1.0 with the same 854 by 480 size, so an empty list
        // means the overlay drew no text at all.
        CountdownOverlay.OVERLAY.render(new ForgeGui(), graphics, 1.0F, 854, 480);
        return texts;
    }

    /**
     * Counts the pixels whose red channel is above 200 across the whole PNG.
     */
    private static int redPixels(Path png) throws Exception {
        BufferedImage image = ImageIO.read(png.toFile());
        int red = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Shifting right by 16 and masking with 0xFF gives the red byte of a packed RGB
                // int, so 0xFF0000 counts (255) and 0x808080 does not (128).
                if ((image.getRGB(x, y) >> 16 & 0xFF) > 200) red++;
            }
        }
        return red;
    }

    @Test
    void theCountdownHudShowsAShrinkingDistance(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        Path frame = world.resolve("a.png");
        game.run("/horror contagem 1", "tick 100", "frame " + frame);
        assertTrue(redPixels(frame) > 500);
        // The distance drops from 332 to 165 over the next 100 ticks, and the test pins the exact
        // strings the overlay produces.
        assertEquals(List.of("O HRTEC ESTÁ A 332 BLOCOS DE DISTANCIA"), hud());
        game.run("tick 100");
        assertEquals(List.of("O HRTEC ESTÁ A 165 BLOCOS DE DISTANCIA"), hud());
    }

    @Test
    void theHudStaysBrieflyAfterTheSpawnAndGoesAtOnceOnCancel(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        ModNetwork.sendTo(game.player(), new CountdownPacket(CountdownPacket.SPAWNED, 300));
        // SPAWNED is printed as remainingTicks=0, and a call with no lines returns the line the
        // send printed.
        assertTrue(game.run().contains("[packet] Dev: CountdownPacket[remainingTicks=0, totalTicks=300]"));
        // Once the monster has spawned, the overlay keeps showing distance 0 through 49 ticks and
        // is empty after the 50th.
        game.run("tick 49");
        assertEquals(List.of("O HRTEC ESTÁ A 0 BLOCOS DE DISTANCIA"), hud());
        game.run("tick");
        assertEquals(List.of(), hud());

        ModNetwork.sendTo(game.player(), new CountdownPacket(150, 300));
        assertEquals(1, hud().size());
        ModNetwork.sendTo(game.player(), new CountdownPacket(CountdownPacket.CANCEL, 300));
        // CANCEL is printed as -1, and the overlay is empty straight away, with no tick needed; a
        // frame drawn afterwards holds no strongly red pixel.
        assertTrue(game.run().contains("[packet] Dev: CountdownPacket[remainingTicks=-1, totalTicks=300]"));
        assertEquals(List.of(), hud());
        Path frame = world.resolve("b.png");
        game.run("frame " + frame);
        assertEquals(0, redPixels(frame));
    }

    @Test
    void dreadPullsTheFogInAndDarkensItThenFadesOut(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // Without dread the fog reads near 172.80 and far 192.00, where near is 0.9 of far.
        assertTrue(game.run("frame " + world.resolve("a.png")).contains("[fog] near=172.80 far=192.00 color=0.47 0.65 1.00"));
        assertTrue(game.run("/horror spawn 1", "tick 20", "frame " + world.resolve("b.png"))
                .contains("[fog] near=3.00 far=45.00 color=0.26 0.36 0.55"));
        game.run("/horror clear", "tick 10");
        String fading = game.run("frame " + world.resolve("c.png")).get(0);
        // Ten ticks after the clear, both ends sit exactly halfway: 87.90 between 3.00 and 172.80,
        // and 118.50 between 45.00 and 192.00; ten more ticks restore the clear values.
        assertTrue(fading.startsWith("[fog] near=87.90 far=118.50"), fading);
        assertTrue(game.run("tick 10", "frame " + world.resolve("d.png")).get(0).startsWith("[fog] near=172.80 far=192.00"));
    }

    @Test
    void theMonsterIsDrawnWithItsLayersAndItsBeam(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        List<String> standing = game.run("/horror spawn 2", "frame " + world.resolve("a.png"));
        // Each of the three layers must report the same 168, and no beacon_beam line appears while
        // the night-two monster stands.
        assertTrue(standing.contains("[render] entity_cutout_no_cull bigorangemonster:textures/entity/big_orange_monster.png: 168"));
        assertTrue(standing.contains("[render] eyes bigorangemonster:textures/entity/big_orange_monster_glow.png: 168"));
        assertTrue(standing.contains("[render] eyes bigorangemonster:textures/entity/big_orange_monster_eyes.png: 168"));
        assertEquals(0, Game.count(standing, "beacon_beam"));

        game.run("look", "tick 60");
        // After the 60-tick stare, ticks are stepped one by one until getBeamState leaves 0; the
        // cap of 200 stops a monster that never charges from hanging the test, and the count below
        // then fails.
        for (int i = 0; i < 200 && game.monster().getBeamState() == 0; i++) {
            game.run("tick");
        }
        List<String> charging = game.run("frame " + world.resolve("b.png"));
        assertEquals(2, Game.count(charging, "[render] beacon_beam"));
    }
}
