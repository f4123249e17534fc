/*
 * Spawns the monster with /horror commands and steps ticks to check its behaviour on each night.
 * On night one it holds still until stared at and then vanishes. On night two a stare starts a
 * chase with a beam and melee hits, and it jumps behind its target every 200 ticks. Further tests
 * cover dread and music while a player is stalked, keeping state over a save and restart, the
 * stare meter's arithmetic, which damage hurts while the monster stands, and how the beam blast
 * weakens with distance.
 */
package com.example.bigorangemonster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bigorangemonster.entity.BeamExplosion;
import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.entity.BigOrangeMonsterEntity.Phase;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The monster, spawned by the mod's commands and driven by game ticks. */
class MonsterTest {
    @Test
    void onNightOneItStandsStillUntilStaredAtThenVanishes(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 1");
        BigOrangeMonsterEntity monster = game.monster();
        Vec3 spawnedAt = monster.position();
        assertFalse(monster.m_6094_());
        monster.m_147240_(1.0, 1.0, 0.0);
        // For 220 ticks after that call, the monster plays its idle sound at least once and its
        // position moves by less than 1e-9.
        assertTrue(Game.count(game.run("tick 220"), "bigorangemonster:monster_idle hostile") >= 1);
        assertEquals(0.0, monster.position().m_82554_(spawnedAt), 1.0E-9);

        // A 59-tick stare leaves it in place; the 60th tick sends the farewell line and removes
        // the entity.
        game.run("look", "tick 59");
        assertNotNull(game.monster());
        List<String> lines = game.run("tick");
        assertTrue(lines.contains("[chat] Dev: EU VOU VOLTAR..."));
        assertTrue(lines.contains("[entity] -bigorangemonster:big_orange_monster"));
    }

    @Test
    void onNightTwoTheStareStartsAChaseWithBeamAndMelee(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 2", "look", "tick 60");
        BigOrangeMonsterEntity monster = game.monster();
        // On night two a 60-tick stare puts it in CHASING instead of removing it.
        assertEquals(Phase.CHASING, monster.getPhase());
        double before = monster.m_20270_(game.player());
        // Within 120 ticks it closes in, fires one explosion, and a hurt line reading 12.0 (8.0)
        // appears.
        List<String> shot = game.run("tick 120");
        assertTrue(monster.m_20270_(game.player()) < before);
        assertEquals(1, Game.count(shot, "[explosion]"));
        assertTrue(shot.contains("[hurt] Dev: 12.0 (8.0)"));
        assertTrue(game.run("tick 200").contains("[hurt] Dev: 10.0 (0.0)"));
    }

    @Test
    void onNightTwoItTeleportsBehindItsTargetEveryTenSeconds(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        // Nothing happens for 199 ticks; on the 200th it lands more than 10 blocks from where it
        // stood and about 5 blocks (within 0.8) from the player's column at 0.5, 0.5, on the -z
        // side.
        game.run("/horror spawn 2", "tick 199");
        Vec3 first = game.monster().position();
        game.run("tick");
        Vec3 behind = game.monster().position();
        assertTrue(behind.m_82554_(first) > 10.0);
        assertEquals(5.0, Math.hypot(behind.f_82479_ - 0.5, behind.f_82481_ - 0.5), 0.8);
        assertTrue(behind.f_82481_ < 0.0, "the player faces +z: behind is -z");
        // After the player moves to 20, 64, 20, the next jump again lands 5 blocks from the new
        // spot, so it follows the target rather than a fixed point.
        game.run("tp 20 64 20", "tick 200");
        assertEquals(5.0, Math.hypot(game.monster().m_20185_() - 20, game.monster().m_20189_() - 20), 0.8);
    }

    @Test
    void theStalkedPlayerKeepsDreadAndTheThemeUntilNoMonsterHuntsThem(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        List<String> spawn = game.run("/horror spawn 1");
        assertTrue(spawn.contains("[effect] Dev: +bigorangemonster:dread"));
        assertTrue(spawn.contains("[sound] Dev: bigorangemonster:monster_music master 1.00 1.00"));
        // Over 1,300 ticks dread is never removed, and the theme starts exactly once more.
        List<String> haunted = game.run("tick 1300");
        assertEquals(0, Game.count(haunted, "-bigorangemonster:dread"));
        assertEquals(1, Game.count(haunted, "[sound] Dev: bigorangemonster:monster_music"));

        game.monster().m_146870_();
        // Within 20 ticks of that call on the monster, dread is removed and the theme is stopped.
        List<String> released = game.run("tick 20");
        assertTrue(released.contains("[effect] Dev: -bigorangemonster:dread"));
        assertTrue(released.contains("[stopsound] Dev: bigorangemonster:monster_music *"));
    }

    @Test
    void aMonsterKeepsItsNightPhaseAndPlayerOverARestart(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 2", "look", "tick 60");
        // The state is saved, then a second Game opens the same folder; the loaded monster keeps
        // night two and CHASING, and points at the very player object the new game holds.
        game.main.save();
        Game again = new Game(world);
        BigOrangeMonsterEntity monster = again.monster();
        assertEquals(2, monster.getNight());
        assertEquals(Phase.CHASING, monster.getPhase());
        assertSame(again.player(), monster.getStalkedPlayer());
    }

    @Test
    void theStareMeterFillsByOneAndDrainsByTwo(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 1");
        BigOrangeMonsterEntity monster = game.monster();
        // Worked: 59 stare ticks give 59; one tick looking away drains 2 to 57; then 58 and 59
        // return false, and the call that reaches 60 returns true.
        for (int i = 0; i < 59; i++) {
            assertFalse(monster.updateStareTimer(true));
        }
        assertFalse(monster.updateStareTimer(false));
        assertEquals(57, monster.getStareTicks());
        assertFalse(monster.updateStareTimer(true));
        assertFalse(monster.updateStareTimer(true));
        assertTrue(monster.updateStareTimer(true));
        // Draining 2 a tick takes 60 to 0 in 30 calls, and the remaining 10 calls leave it at 0
        // instead of going negative.
        for (int i = 0; i < 40; i++) {
            monster.updateStareTimer(false);
        }
        assertEquals(0, monster.getStareTicks());
    }

    @Test
    void whileStandingOnlyTheInvulnerabilityBypassHurts(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 2");
        BigOrangeMonsterEntity monster = game.monster();
        DamageSources sources = game.overworld().m_269111_();
        // While standing, both sources at 50 are refused; fellOutOfWorld at 4 goes through, so 500
        // becomes 496.
        assertFalse(monster.m_6469_(sources.m_269036_(null, null), 50.0F));
        assertFalse(monster.m_6469_(sources.mobAttack(game.player()), 50.0F));
        assertTrue(monster.m_6469_(sources.fellOutOfWorld(), 4.0F));
        assertEquals(496.0F, monster.getHealth());

        monster.onStareCompleted(game.player());
        // After onStareCompleted the first source hurts too: 496 − 50 = 446.
        assertTrue(monster.m_6469_(sources.m_269036_(null, null), 50.0F));
        assertEquals(446.0F, monster.getHealth());
    }

    @Test
    void theBeamBlastSparesTheMonsterAndHurtsPlayersLessFarther(@TempDir Path world) throws Exception {
        Game game = new Game(world);
        game.run("/horror spawn 2");
        BigOrangeMonsterEntity monster = game.monster();
        Vec3 body = game.player().m_20191_().m_82399_();
        // An empty run clears the printed backlog, so the next read holds only the lines from the
        // two blasts.
        game.run();

        // Blasts 2 and 6 blocks to +x of the player's body centre: the nearer one gives 9.0 (11.0)
        // and the farther 3.0 (8.0); the player is pushed toward -x, and the monster keeps its
        // full 500.
        BeamExplosion.explode(game.overworld(), monster, body.add(2.0, 0.0, 0.0));
        BeamExplosion.explode(game.overworld(), monster, body.add(6.0, 0.0, 0.0));
        List<String> hurt = game.run().stream().filter(line -> line.startsWith("[hurt]")).toList();
        assertEquals(List.of("[hurt] Dev: 9.0 (11.0)", "[hurt] Dev: 3.0 (8.0)"), hurt);
        assertTrue(game.player().m_20184_().f_82479_ < -0.5, "thrown away from the blast");
        assertEquals(500.0F, monster.getHealth());
    }
}
