/*
 * Runs a server-side horror schedule from the level tick. Each END-phase server tick of one
 * dimension's level advances a saved progress counter, and that tick count decides what fires: a
 * one-time dimension pull, periodic audio and chat scares, a short barrage, two night spawns each
 * preceded by a countdown, and the end of the run. Progress, spawn schedule and the finished flag
 * come from HorrorSavedData. Countdown bookkeeping lives in static fields shared by countdownTick,
 * finishCountdown and cancelCountdown. The remaining helpers build chat lines and sounds for each
 * player.
 */
package com.example.bigorangemonster.event;

import com.example.bigorangemonster.BigOrangeMonsterMod;
import com.example.bigorangemonster.data.HorrorSavedData;
import com.example.bigorangemonster.data.HorrorTimeline;
import com.example.bigorangemonster.network.CountdownPacket;
import com.example.bigorangemonster.network.ModNetwork;
import com.example.bigorangemonster.registry.ModSounds;
import com.example.bigorangemonster.spawn.BlindnessCurse;
import com.example.bigorangemonster.spawn.MonsterMusic;
import com.example.bigorangemonster.spawn.MonsterSpawner;
import com.example.bigorangemonster.world.NightmareDimension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * The shared-world horror timeline, ticking while the Overworld runs:
 *
 * <pre>
 *   minute 6        - everyone is pulled into the orange dimension
 *   minute 10       - 10-second barrage of sounds and chat
 *   every 5 minutes - audio scare
 *   every 6 minutes - chat paranoia
 *   nights 1 and 2  - monster spawn, announced by a countdown
 *   minute 40       - run ends
 * </pre>
 */
@Mod.EventBusSubscriber(modid = "bigorangemonster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GlobalHorrorEvents {

    /**
     * While a spawn is overdue, an attempt is made only when (now - scheduled) is a multiple of
     * this value, so a failing spawn is retried at scheduled, +20, +40 and so on rather than every
     * tick.
     */
    private static final int SPAWN_RETRY_INTERVAL = 20; // ticks between spawn attempts while overdue
    /**
     * A countdown packet goes out on the first countdown tick and whenever remaining is a multiple
     * of this value; with remaining starting at 300 that is 300, 290, ... down to 10.
     */
    private static final int COUNTDOWN_SYNC_INTERVAL = 10; // ticks between countdown display resyncs

    /** Scheduled spawn tick the countdown was started for, per night (1/2); -1 = none started. */
    private static final long[] COUNTDOWN_FOR = {-1, -1};
    /** Night the active countdown belongs to; 0 = none. */
    private static int countdownNight = 0;
    /** Next game tick a heartbeat thump is due during the countdown. */
    private static long nextHeartbeat = 0;

    // --- the chat paranoia pool ---------------------------------------------

    /** Loud shouts, picked most often. */
    private static final String[] SHOUTS = {
            "ELE ESTÁ TE OBSERVANDO.",
            "NÃO OLHE PARA TRÁS.",
            "VOCÊ NÃO ESTÁ SOZINHO NESTE MUNDO.",
            "ELE JÁ SABE ONDE VOCÊ ESTÁ.",
            "ESTÁ MAIS PERTO DO QUE VOCÊ PENSA.",
            "NÃO PARE DE SE MOVER.",
            "ALGUÉM ESTÁ ESCUTANDO VOCÊ RESPIRAR.",
            "OS OLHOS DELE JÁ ENCONTRARAM OS SEUS.",
            "VOCÊ OUVIU ISSO?",
            "ELE ESTÁ NA SUA FRENTE.",
            "NÃO ADIANTA SE ESCONDER.",
            "CORRA.",
            "ELE NUNCA DORME.",
            "ESTÁ ATRÁS DE VOCÊ AGORA.",
            "ELE CONTA OS SEUS PASSOS.",
            "NINGUÉM VAI TE OUVIR GRITAR.",
            "A ESCURIDÃO TEM OLHOS.",
            "ELE ESTÁ SORRINDO PARA VOCÊ.",
            "VOCÊ JÁ ESTAVA SENDO CAÇADO ANTES DE CHEGAR AQUI.",
            "NÃO FECHE OS OLHOS.",
            "ELE ESTÁ ESPERANDO VOCÊ ERRAR.",
            "SEU CORAÇÃO ESTÁ BATENDO ALTO DEMAIS.",
            "AS PAREDES NÃO PROTEGEM VOCÊ.",
            "TEM ALGUÉM NA SUA PORTA.",
    };

    /** Quiet whispers — rarer and styled differently. */
    private static final String[] WHISPERS = {
            "ele está respirando perto do seu ouvido...",
            "não se vire. não se vire. não se vire.",
            "você sentiu o ar gelar?",
            "ele sabe o seu nome.",
            "olhe pela janela. ele está lá.",
            "ele aprendeu a andar como você.",
            "tem algo arranhando o chão debaixo de você.",
            "por que você ainda está aqui?",
            "ele já esteve dentro da sua casa.",
            "fique quieto... ele está ouvindo.",
            "cada passo seu o deixa mais perto.",
            "ele não pisca.",
    };

    /** Rapid chat "moments" fired during the barrage. */
    private static final String[] BARRAGE_MESSAGES = {
            "ELE ESTÁ AQUI!",
            "CORRA! CORRA! CORRA!",
            "NÃO OLHE! NÃO OLHE! NÃO OLHE!",
            "ELE ENCONTROU VOCÊ.",
            "VOCÊ NÃO VAI ESCAPAR.",
            "ATRÁS DE VOCÊ!",
            "AQUI... AQUI... AQUI...",
            "ELE ESTÁ RINDO.",
            "VOCÊ ESTÁ SENDO CAÇADO.",
            "SOCORRO. ALGUÉM. SOCORRO.",
            "VAI DOER.",
            "ELE ESTÁ EM TODOS OS LUGARES.",
            "NÃO HÁ SAÍDA.",
            "TARDE DEMAIS.",
            "OLHA PRA MIM.",
            "EU VEJO VOCÊ.",
            "É A SUA VEZ.",
            "ELE ESTÁ CHEGANDO.",
            "FUJA ENQUANTO PODE.",
            "NÃO ACORDE ELE.",
            "SEU FIM ESTÁ PERTO.",
            "ESCUTE... ESCUTE... ESCUTE...",
            "ELE JÁ ESTÁ DENTRO DA SUA CABEÇA.",
            "VOCÊ NÃO DEVIA TER VINDO.",
    };

    private GlobalHorrorEvents() {
    }

    /**
     * The order of steps matters here. The per-second sweeps and the dimension upkeep run even
     * after the run is finished. Everything after the finished check stops once finishRun has
     * marked the data.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Level ticks fire in both the START and END phases and on both logical sides, so this
        // filter keeps the handler to one pass per server tick.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) {
            return;
        }
        // Only the level matching this dimension constant continues; without this, every loaded
        // level would advance the shared timeline and multiply its speed.
        if (!(event.level instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_) {
            return;
        }

        MinecraftServer server = level.m_7654_();
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // With nobody online the timeline does not advance, so empty time is not counted.
        if (players.isEmpty()) {
            return;
        }

        // Sweeps that don't need to be tight — once a second is plenty.
        if (level.m_46467_() % HorrorTimeline.TICKS_PER_SECOND == 0) {
            BlindnessCurse.tick(server);
            MonsterMusic.tick(server);
        }

        // Dimension upkeep below reads the progress before advance() runs, so it sees the previous
        // tick's value.
        HorrorSavedData data = HorrorSavedData.get(level);

        // Orange dimension upkeep.
        NightmareDimension.tick(
                server, players, data.getProgressTicks());

        if (data.isFinished()) {
            return;
        }
        // The equality and modulo checks below all test this returned value, so each one-time
        // event fires only on the tick whose value matches exactly.
        long now = data.advance();

        // Minute 6 - pull everyone into the orange dimension, once.
        if (now == HorrorTimeline.DIMENSION_START) {
            NightmareDimension.sendAll(server, players);
            BigOrangeMonsterMod.LOGGER.info("[{}] Minute 6: players pulled into the orange dimension.",
                    BigOrangeMonsterMod.MODID);
        }

        // End of run.
        if (now >= HorrorTimeline.TOTAL_TICKS) {
            // finishRun marks the data finished, so the check above returns early on every later
            // tick; returning here skips the scares and night logic on the final tick.
            finishRun(server, data, players);
            return;
        }

        // Timed audio scares and chat paranoia.
        if (now % HorrorTimeline.AUDIO_SCARE_INTERVAL == 0) {
            // The intervals are checked independently, so a tick that is a multiple of both plays
            // the audio scare and sends a chat line together.
            audioScare(players);
        }
        if (now % HorrorTimeline.PARANOIA_CHAT_INTERVAL == 0) {
            paranoiaChat(players, level.m_213780_());
        }

        // Barrage storm at minute 10 — dense sound + chat for 10 seconds.
        long barrageElapsed = now - HorrorTimeline.BARRAGE_START;
        // barrageElapsed is negative before BARRAGE_START and then runs from 0 to BARRAGE_DURATION
        // - 1, so the barrage lasts exactly BARRAGE_DURATION ticks.
        if (barrageElapsed >= 0 && barrageElapsed < HorrorTimeline.BARRAGE_DURATION) {
            barrageTick(players, level.m_213780_(), barrageElapsed);
        }

        // The nights are checked separately every tick, and each returns early once marked
        // spawned, so night 2 is handled whether or not night 1 produced a monster.
        tickNight(level, data, players, now, 1);
        tickNight(level, data, players, now, 2);
    }

    /**
     * Picks the night's random spawn tick lazily on first check. It then drives the countdown
     * while the spawn is at most COUNTDOWN_TICKS away. After the scheduled tick it retries the
     * spawn until it succeeds.
     */
    private static void tickNight(ServerLevel level, HorrorSavedData data,
                                  List<ServerPlayer> players, long now, int night) {
        if (data.hasSpawned(night)) {
            return;
        }

        long scheduled = data.getScheduledSpawnTick(night);
        // If progress has already reached the window's end, the night is marked spawned without a
        // monster, so it is never scheduled.
        if (scheduled == HorrorSavedData.UNSCHEDULED) {
            int start = HorrorTimeline.windowStart(night);
            int end = HorrorTimeline.windowEnd(night);
            if (now >= end) {
                data.markSpawned(night);
                return;
            }
            // Adds a random offset below end - start; for example, start 1000 and end 1600 give a
            // tick from 1000 to 1599.
            scheduled = start + level.m_213780_().m_188503_(end - start);
            data.scheduleSpawn(night, scheduled);
            BigOrangeMonsterMod.LOGGER.info("[{}] Night {} monster scheduled for {}",
                    BigOrangeMonsterMod.MODID, night, HorrorTimeline.format(scheduled));
        }

        // The countdown over the last 300 ticks, ending with the spawn.
        long remaining = scheduled - now;
        // remaining runs from COUNTDOWN_TICKS down to 1; returning here blocks spawn attempts
        // during the countdown, so the first attempt comes at remaining 0, i.e. now == scheduled.
        if (remaining > 0 && remaining <= HorrorTimeline.COUNTDOWN_TICKS) {
            countdownTick(players, night, scheduled, remaining, now);
            return;
        }

        // If no target qualifies or the spawner returns false, the night stays unspawned and the
        // next attempt comes 20 ticks later, with no limit on retries.
        if (now >= scheduled && (now - scheduled) % SPAWN_RETRY_INTERVAL == 0) {
            ServerPlayer target = pickTarget(players, level.m_213780_());
            if (target != null && MonsterSpawner.spawnFor(target, night)) {
                data.markSpawned(night);
                finishCountdown(players, night);
                BigOrangeMonsterMod.LOGGER.info("[{}] Night {} monster appeared near {}",
                        BigOrangeMonsterMod.MODID, night, target.m_36316_().getName());
            }
        }
    }

    /**
     * Chooses uniformly among players passing both checks; null when none pass, which makes
     * tickNight skip that attempt.
     */
    @Nullable
    private static ServerPlayer pickTarget(List<ServerPlayer> players, RandomSource random) {
        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer player : players) {
            if (player.m_6084_() && !player.m_5833_()) {
                candidates.add(player);
            }
        }
        return candidates.isEmpty() ? null : candidates.get(random.m_188503_(candidates.size()));
    }

    /** Starts (first call) and maintains the night's countdown: display, music, heartbeat. */
    private static void countdownTick(List<ServerPlayer> players, int night,
                                      long scheduled, long remaining, long now) {
        // Comparing against the stored scheduled tick rather than a flag means a different
        // schedule, or a slot reset to -1 by cancelCountdown, restarts the countdown. Later ticks
        // of the same schedule continue it. night - 1 maps nights 1 and 2 to slots 0 and 1.
        boolean first = COUNTDOWN_FOR[night - 1] != scheduled;
        if (first) {
            COUNTDOWN_FOR[night - 1] = scheduled;
            countdownNight = night;
            // Setting nextHeartbeat to now makes the first heartbeat play on this same tick.
            nextHeartbeat = now;
            // The start-up sounds reach only players online on the first tick; later arrivals
            // still get display packets and heartbeats.
            for (ServerPlayer player : players) {
                // Stop the background music first.
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                        null, SoundSource.MUSIC));
                // The countdown music is started once here and stopped by its id in
                // finishCountdown or cancelCountdown.
                player.m_6330_(ModSounds.COUNTDOWN_MUSIC.get(),
                        SoundSource.MASTER, 1.0F, 1.0F);
                player.m_6330_(SoundEvents.f_11880_,
                        SoundSource.MASTER, 1.0F, 0.6F);
            }
        }

        // Display sync (ticks): up front, then every 10.
        if (first || remaining % COUNTDOWN_SYNC_INTERVAL == 0) {
            // The cast to int holds because remaining never exceeds COUNTDOWN_TICKS here.
            ModNetwork.sendTo(players, new CountdownPacket((int) remaining,
                    HorrorTimeline.COUNTDOWN_TICKS));
        }

        // Heartbeat: steady at the start, fast and high as it runs out.
        if (now >= nextHeartbeat) {
            // closeness is 0 when remaining equals COUNTDOWN_TICKS and approaches 1 as remaining
            // reaches 1; remaining 150 of 300 gives 0.5.
            float closeness = 1.0F - remaining / (float) HorrorTimeline.COUNTDOWN_TICKS;
            // The gap is round(20 - 14 * closeness) with a floor of 6: 20 ticks at closeness 0, 13
            // at 0.5, and 6 near the end.
            nextHeartbeat = now + Math.max(6, Math.round(20F - 14F * closeness));
            for (ServerPlayer player : players) {
                // Pitch climbs from 0.7 toward 1.0 as closeness grows.
                player.m_6330_(SoundEvents.f_215762_,
                        SoundSource.MASTER,
                        1.0F, 0.7F + 0.3F * closeness);
            }
        }
    }

    /** Ends the countdown display the moment its night's monster appears. */
    private static void finishCountdown(List<ServerPlayer> players, int night) {
        // Only the night owning the active countdown clears it. COUNTDOWN_FOR keeps its value, so
        // the same scheduled tick does not start the countdown again.
        if (countdownNight != night) {
            return;
        }
        countdownNight = 0;
        for (ServerPlayer player : players) {
            // SPAWNED tells clients to end the display; the stop packet names the music by id and
            // gives no sound source.
            ModNetwork.sendTo(player, new CountdownPacket(CountdownPacket.SPAWNED, HorrorTimeline.COUNTDOWN_TICKS));
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                    ModSounds.COUNTDOWN_MUSIC.getId(), null));
        }
    }

    /** Full teardown of the countdown and its music. */
    public static void cancelCountdown(MinecraftServer server) {
        // Unlike finishCountdown, this clears every night's slot, so a night still inside its
        // countdown window is treated as a first call on its next countdownTick and gets music and
        // display again.
        countdownNight = 0;
        Arrays.fill(COUNTDOWN_FOR, -1L);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ModNetwork.sendTo(player, new CountdownPacket(CountdownPacket.CANCEL, HorrorTimeline.COUNTDOWN_TICKS));
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                    ModSounds.COUNTDOWN_MUSIC.getId(), null));
        }
    }

    /** The jump-scare soundscape: a pool of vanilla sounds. */
    private static SoundEvent[] scarePool() {
        // A fresh array is built on each call; callers index it with a random value below its
        // length.
        return new SoundEvent[]{
                SoundEvents.f_215769_,
                SoundEvents.f_215771_,
                SoundEvents.f_215777_,
                SoundEvents.f_11922_,
                SoundEvents.f_11924_,
                SoundEvents.f_11850_,
                SoundEvents.f_11851_,
                SoundEvents.f_11880_,
                SoundEvents.f_11878_,
                SoundEvents.f_12563_,
                SoundEvents.f_12554_,
                SoundEvents.f_12559_,
                SoundEvents.f_11894_,
                SoundEvents.f_12363_,
                SoundEvents.f_12227_,
                SoundEvents.f_12090_,
                SoundEvents.f_11913_,
                SoundEvents.f_12599_,
                SoundEvents.f_12500_
        };
    }

    /** The timed scare: the mod's scare sound plus two random layers from the pool. */
    public static void audioScare(Collection<ServerPlayer> players) {
        SoundEvent[] pool = scarePool();
        for (ServerPlayer player : players) {
            // Each player's own random source picks the pitch and layers, so players hear
            // different combinations.
            RandomSource random = player.m_217043_();
            // Full volume.
            player.m_6330_(ModSounds.AUDIO_SCARE.get(),
                    SoundSource.MASTER, 1.0F, 0.75F + random.m_188501_() * 0.25F);
            // The two layers are drawn independently and may be the same sound; their pitch is 0.5
            // to 0.85.
            for (int i = 0; i < 2; i++) {
                SoundEvent layer = pool[random.m_188503_(pool.length)];
                player.m_6330_(layer, SoundSource.MASTER,
                        1.0F, 0.5F + random.m_188501_() * 0.35F);
            }
        }
    }

    /** Plays a horror sound at a random nearby point — it happens "around" the player. */
    private static void playAround(ServerPlayer player, SoundEvent sound, float pitch) {
        RandomSource random = player.m_217043_();
        // The point lies on a ring around the player: random angle, horizontal distance 1.5 to
        // 6.5, height 0 to 2 above. Angle 0 with a draw of 0.5 puts it 4.0 along +x.
        double angle = random.m_188500_() * Math.PI * 2.0D;
        double distance = 1.5D + random.m_188500_() * 5.0D;
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double y = player.m_20186_() + random.m_188500_() * 2.0D;
        double z = player.m_20189_() + Math.sin(angle) * distance;
        // The positioned sound packet goes to this player only, so others don't hear it; it
        // carries volume 3.0 and a random seed.
        player.f_8906_.m_9829_(new ClientboundSoundPacket(
                BuiltInRegistries.f_256894_.m_263177_(sound),
                SoundSource.MASTER,
                x, y, z, 3.0F, pitch, random.m_188505_()));
    }

    /** One paranoia line: mostly loud red shouts, whispers sprinkled in different styling. */
    public static void paranoiaChat(Collection<ServerPlayer> players, RandomSource random) {
        for (ServerPlayer player : players) {
            player.m_213846_(paranoiaMessage(random));
        }
    }

    private static Component paranoiaMessage(RandomSource random) {
        // Draws 0–34 give a whisper and 35–99 a shout, so about 35 percent of lines are whispers.
        if (random.m_188503_(100) < 35) {
            // Whispers: red italics.
            return Component.m_237113_(WHISPERS[random.m_188503_(WHISPERS.length)])
                    .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC);
        }
        return Component.m_237113_(SHOUTS[random.m_188503_(SHOUTS.length)])
                .m_130940_(ChatFormatting.RED);
    }

    private static Component barrageMessage(RandomSource random) {
        MutableComponent message = Component.m_237113_(BARRAGE_MESSAGES[random.m_188503_(BARRAGE_MESSAGES.length)])
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
        // One barrage line in four gets a trailing segment of random letters with different
        // formatting.
        if (random.m_188503_(4) == 0) {
            message.m_7220_(Component.m_237113_(" " + glitch(random))
                    .m_130944_(ChatFormatting.RED, ChatFormatting.OBFUSCATED));
        }
        return message;
    }

    /** The obfuscated tail: random lowercase letters. */
    private static String glitch(RandomSource random) {
        // The tail is 6 to 15 letters long.
        int length = 6 + random.m_188503_(10);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // 'a' plus 0 to 25 yields a letter from a to z.
            builder.append((char) ('a' + random.m_188503_(26)));
        }
        return builder.toString();
    }

    /** One barrage tick: sounds every 3 ticks and chat every 5, randomized. */
    private static void barrageTick(Collection<ServerPlayer> players, RandomSource random, long elapsed) {
        SoundEvent[] pool = scarePool();
        // Since elapsed starts at 0, the first barrage tick is both a sound tick and a chat tick.
        boolean soundTick = elapsed % HorrorTimeline.BARRAGE_SOUND_INTERVAL == 0;
        boolean chatTick = elapsed % HorrorTimeline.BARRAGE_CHAT_INTERVAL == 0;
        for (ServerPlayer player : players) {
            if (soundTick) {
                // The main sound's pitch is 0.5 to 1.4; one time in three a second sound follows
                // with pitch 0.5 to 1.1.
                playAround(player, pool[random.m_188503_(pool.length)], 0.5F + random.m_188501_() * 0.9F);
                if (random.m_188503_(3) == 0) {
                    playAround(player, pool[random.m_188503_(pool.length)], 0.5F + random.m_188501_() * 0.6F);
                }
            }
            if (chatTick) {
                // The shared random source is drawn again for each player, so players usually see
                // different lines.
                player.m_213846_(barrageMessage(random));
            }
        }
    }

    private static void finishRun(MinecraftServer server, HorrorSavedData data,
                                  List<ServerPlayer> players) {
        // Marking finished first makes onLevelTick stop at its finished check from the next tick
        // on.
        data.markFinished();
        MonsterSpawner.discardAll(server);
        for (ServerPlayer player : players) {
            player.m_213846_(Component.m_237113_("VOCÊ SOBREVIVEU... POR ENQUANTO.")
                    .m_130940_(ChatFormatting.DARK_RED));
        }
        BigOrangeMonsterMod.LOGGER.info("[{}] The 40 minutes are over.", BigOrangeMonsterMod.MODID);
    }
}
