/*
 * Wraps one launched world for the tests. Each line given to run goes to the launcher in order,
 * and all printed output goes into one in-memory buffer that run reads from a moving mark. The
 * accessors look up the player, overworld, saved timeline and first monster again on every call,
 * so they reflect the world's current state.
 */
package com.example.bigorangemonster;

import com.example.bigorangemonster.data.HorrorSavedData;
import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.spawn.MonsterSpawner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A world started by the launcher's own start code, driven by typed lines, keeping what was printed. */
final class Game {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Main main;
    /**
     * Byte offset in printed of the first byte that run has not yet returned.
     */
    private int mark;

    Game(Path world) throws Exception {
        main = Main.start(world, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and returns what was printed since the last call. */
    List<String> run(String... lines) {
        for (String line : lines) {
            main.run(line);
        }
        byte[] bytes = printed.toByteArray();
        // Decoding only from mark means each call sees just its own output; a call with no lines
        // returns whatever was printed since the last call, such as the line for a packet sent
        // directly.
        String text = new String(bytes, mark, bytes.length - mark, StandardCharsets.UTF_8);
        mark = bytes.length;
        return text.lines().toList();
    }

    ServerPlayer player() {
        return main.getPlayer();
    }

    ServerLevel overworld() {
        return main.getServer().m_129783_();
    }

    HorrorSavedData data() {
        return HorrorSavedData.get(overworld());
    }

    BigOrangeMonsterEntity monster() {
        List<BigOrangeMonsterEntity> all = MonsterSpawner.findAll(main.getServer());
        // Null when no monster exists; if there are several, the first that findAll returns.
        return all.isEmpty() ? null : all.get(0);
    }

    static long count(List<String> lines, String part) {
        // Counts the lines that contain part anywhere, not only at the start.
        return lines.stream().filter(line -> line.contains(part)).count();
    }
}
