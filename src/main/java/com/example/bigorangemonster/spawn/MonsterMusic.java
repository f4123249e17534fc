package com.example.bigorangemonster.spawn;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.registry.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** Plays the monster theme to the player it is hunting and stops it once no monster hunts them. */
public final class MonsterMusic {
    /** tick() restarts the theme once this many ticks have passed since it last started. */
    private static final long RESTART_TICKS = 1210L;

    // player uuid -> game time the theme last started
    private static final Map<UUID, Long> PLAYING = new HashMap<>();

    private MonsterMusic() {}

    /**
     * Also resets the restart timer, so a direct call begins a new 1210-tick cycle.
     */
    public static void start(ServerPlayer player) {
        // Drop vanilla music and any previous loop so the theme starts fresh.
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.MONSTER_MUSIC.getId(), null));
        player.m_6330_(ModSounds.MONSTER_MUSIC.get(), SoundSource.MASTER, 1.0F, 1.0F);
        // Reads the same level's clock as tick's now; e.g. started at 1000, tick restarts the
        // theme once now reaches 2210.
        PLAYING.put(player.m_20148_(), player.m_20194_().m_129783_().m_46467_());
    }

    public static void tick(MinecraftServer server) {
        long now = server.m_129783_().m_46467_();
        Set<UUID> haunted = new HashSet<>();
        for (BigOrangeMonsterEntity monster : MonsterSpawner.findAll(server)) {
            if (!monster.m_6084_()) continue;
            Player victim = monster.getStalkedPlayer();
            if (victim instanceof ServerPlayer sp && sp.m_6084_() && !sp.m_5833_()) {
                haunted.add(sp.m_20148_());
                Long started = PLAYING.get(sp.m_20148_());
                // No entry means the theme was never started or was stopped, so it starts at once.
                if (started == null || now - started >= RESTART_TICKS) {
                    start(sp);
                }
            }
        }
        stop(server, haunted);
    }

    public static void stopAll(MinecraftServer server) {
        stop(server, Set.of());
    }

    private static void stop(MinecraftServer server, Set<UUID> keep) {
        // Iterates a copy because entries are removed inside the loop.
        for (UUID uuid : new HashSet<>(PLAYING.keySet())) {
            if (keep.contains(uuid)) continue;
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            // An absent player gets no packet but still loses the entry, so the theme starts fresh
            // if they are hunted later.
            if (player != null) {
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.MONSTER_MUSIC.getId(), null));
            }
            PLAYING.remove(uuid);
        }
    }
}
