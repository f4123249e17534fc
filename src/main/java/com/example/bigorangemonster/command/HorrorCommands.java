/*
 * Registers the permission-gated /horror command tree and routes each subcommand to a handler that
 * reads or rewrites the overworld-wide HorrorSavedData, cancels any pending countdown through
 * GlobalHorrorEvents, or removes monsters through MonsterSpawner. The clock-jumping subcommands
 * (set, barrage, dimensao) move progressTicks and then cancel the countdown, so an earlier
 * countdown cannot run against the new clock. Handlers return 1 on success and 0 after sending an
 * error, which Brigadier reports as the command result.
 */
package com.example.bigorangemonster.command;

import com.example.bigorangemonster.data.HorrorSavedData;
import com.example.bigorangemonster.data.HorrorTimeline;
import com.example.bigorangemonster.event.GlobalHorrorEvents;
import com.example.bigorangemonster.spawn.MonsterSpawner;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** {@code /horror ...} — operator tools: fast-forward the clock, test every scare, etc. */
@Mod.EventBusSubscriber(modid = "bigorangemonster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HorrorCommands {

    private HorrorCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires predicate sits on the root literal, so every subcommand below it inherits
        // the same gate. The night arguments are bounded to 1..2 to match the two per-night slots
        // in HorrorSavedData.
        dispatcher.register(Commands.m_82127_("horror")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("status")
                        .executes(HorrorCommands::status))
                .then(Commands.m_82127_("reset")
                        .executes(HorrorCommands::reset))
                .then(Commands.m_82127_("clear")
                        .executes(HorrorCommands::clear))
                .then(Commands.m_82127_("scare")
                        .executes(HorrorCommands::scare))
                .then(Commands.m_82127_("chat")
                        .executes(HorrorCommands::chat))
                .then(Commands.m_82127_("barrage")
                        .executes(HorrorCommands::barrage))
                .then(Commands.m_82127_("dimensao")
                        .executes(HorrorCommands::dimension))
                .then(Commands.m_82127_("contagem")
                        .then(Commands.m_82129_("night", IntegerArgumentType.integer(1, 2))
                                .executes(HorrorCommands::countdown)))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(0, 40))
                                .executes(HorrorCommands::setMinutes)))
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("night", IntegerArgumentType.integer(1, 2))
                                .executes(HorrorCommands::spawn))));
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        HorrorSavedData data = HorrorSavedData.get(level);
        reply(ctx, "Relógio: " + HorrorTimeline.format(data.getProgressTicks()) + " / "
                + HorrorTimeline.format(HorrorTimeline.TOTAL_TICKS)
                + (data.isFinished() ? "  [FINALIZADO]" : ""));
        // Having already spawned takes priority over a schedule, so a night that spawned is shown
        // as "já passou" even if its tick is still stored.
        for (int night = 1; night <= 2; night++) {
            String state;
            if (data.hasSpawned(night)) {
                state = "já passou";
            } else if (data.getScheduledSpawnTick(night) == HorrorSavedData.UNSCHEDULED) {
                // An unscheduled night shows its window instead. For night 1, format(12000) is 600
                // seconds, which prints as "10:00", and the end of the window prints as "15:00".
                state = "ainda não sorteada (janela "
                        + HorrorTimeline.format(HorrorTimeline.windowStart(night)) + " - "
                        + HorrorTimeline.format(HorrorTimeline.windowEnd(night)) + ")";
            } else {
                state = "vai aparecer em " + HorrorTimeline.format(data.getScheduledSpawnTick(night));
            }
            reply(ctx, "Noite " + night + ": " + state);
        }
        return 1;
    }

    private static int setMinutes(CommandContext<CommandSourceStack> ctx) {
        int minutes = IntegerArgumentType.getInteger(ctx, "minutes");
        HorrorSavedData data = HorrorSavedData.get(ctx.getSource().m_81372_());
        // The long cast makes the product long before it is stored. For example, 15 minutes gives
        // 18,000 ticks. That is at or past night 1's window start of 12,000, so night 1 keeps its
        // state, while night 2 (36,000) is re-armed. Setting 40 minutes gives 48,000, which equals
        // TOTAL_TICKS and marks the run finished.
        data.setProgressTicks(minutes * (long) HorrorTimeline.TICKS_PER_MINUTE);
        GlobalHorrorEvents.cancelCountdown(ctx.getSource().m_81377_());
        reply(ctx, "Relógio ajustado para " + HorrorTimeline.format(data.getProgressTicks()) + ".");
        return 1;
    }

    private static int spawn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        int night = IntegerArgumentType.getInteger(ctx, "night");
        ServerPlayer player = ctx.getSource().m_81375_();
        // spawnFor reports failure with false, and the handler then sends an error and returns 0
        // instead of claiming the monster appeared.
        if (!MonsterSpawner.spawnFor(player, night)) {
            ctx.getSource().m_81352_(Component.m_237113_("Não achei um lugar livre perto de você para o monstro."));
            return 0;
        }
        reply(ctx, "O monstro da Noite " + night + " apareceu.");
        return 1;
    }

    private static int scare(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        GlobalHorrorEvents.audioScare(List.of(player));
        return 1;
    }

    private static int chat(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // The player's own random source is passed in, so the chosen paranoia line comes from that
        // player's randomness.
        GlobalHorrorEvents.paranoiaChat(List.of(player), player.m_217043_());
        return 1;
    }

    private static int barrage(CommandContext<CommandSourceStack> ctx) {
        HorrorSavedData data = HorrorSavedData.get(ctx.getSource().m_81372_());
        // Sets the clock to 11,999, one tick before BARRAGE_START. The next one-tick advance lands
        // exactly on 12,000. Because 11,999 is below night 1's window start, setProgressTicks also
        // re-arms night 1.
        data.setProgressTicks(HorrorTimeline.BARRAGE_START - 1L);
        GlobalHorrorEvents.cancelCountdown(ctx.getSource().m_81377_());
        reply(ctx, "Relógio no minuto 10: a sequência de 10 segundos de sustos começa agora.");
        return 1;
    }

    private static int dimension(CommandContext<CommandSourceStack> ctx) {
        HorrorSavedData data = HorrorSavedData.get(ctx.getSource().m_81372_());
        // Sets the clock to 7,199, one tick before DIMENSION_START. Because that is below both
        // window starts, both nights are re-armed.
        data.setProgressTicks(HorrorTimeline.DIMENSION_START - 1L);
        GlobalHorrorEvents.cancelCountdown(ctx.getSource().m_81377_());
        reply(ctx, "Relógio no minuto 6: indo para a dimensão laranja por 20 segundos.");
        return 1;
    }

    private static int countdown(CommandContext<CommandSourceStack> ctx) {
        int night = IntegerArgumentType.getInteger(ctx, "night");
        HorrorSavedData data = HorrorSavedData.get(ctx.getSource().m_81372_());
        // A finished run is refused, because rearming a night after the end would schedule a spawn
        // the clock never reaches.
        if (data.isFinished()) {
            ctx.getSource().m_81352_(Component.m_237113_("A partida já terminou. Use /horror reset primeiro."));
            return 0;
        }
        MonsterSpawner.discardAll(ctx.getSource().m_81377_());
        // Existing monsters are removed first, then the night is re-armed even if it already
        // spawned. The spawn is scheduled COUNTDOWN_TICKS (300) ahead of the current clock, which
        // the message reports as 300 / 20 = 15 seconds. Unlike the clock jumps, this does not call
        // cancelCountdown.
        data.rearmNight(night, data.getProgressTicks() + HorrorTimeline.COUNTDOWN_TICKS);
        reply(ctx, "Contagem da Noite " + night + " começando: o monstro aparece em "
                + (HorrorTimeline.COUNTDOWN_TICKS / HorrorTimeline.TICKS_PER_SECOND) + " segundos.");
        return 1;
    }

    private static int clear(CommandContext<CommandSourceStack> ctx) {
        GlobalHorrorEvents.cancelCountdown(ctx.getSource().m_81377_());
        // Only the countdown and the monsters are touched here. The clock and night schedules stay
        // as they are, so a scheduled night can still spawn later.
        int removed = MonsterSpawner.discardAll(ctx.getSource().m_81377_());
        reply(ctx, removed + " monstro(s) removido(s).");
        return 1;
    }

    private static int reset(CommandContext<CommandSourceStack> ctx) {
        // Clears the saved state first, then cancels the countdown and discards monsters, leaving
        // nothing from the earlier run active against the zeroed clock.
        HorrorSavedData.get(ctx.getSource().m_81372_()).reset();
        GlobalHorrorEvents.cancelCountdown(ctx.getSource().m_81377_());
        MonsterSpawner.discardAll(ctx.getSource().m_81377_());
        reply(ctx, "Tudo reiniciado: os 40 minutos começam do zero.");
        return 1;
    }

    private static void reply(CommandContext<CommandSourceStack> ctx, String message) {
        // The message is wrapped in a supplier, so the chat component is only built when the
        // source actually sends it.
        ctx.getSource().m_288197_(() -> Component.m_237113_(message), false);
    }
}
