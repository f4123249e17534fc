package com.example.bigorangemonster.event;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * No-sleep punishment: any player who has been asleep for a few ticks is
 * woken up again, with a taunt in chat and a burst of scare sounds.
 */
@Mod.EventBusSubscriber(modid = "bigorangemonster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NoSleepEvents {

    /** How long the player may be asleep before being woken. */
    private static final int WAKE_AFTER_TICKS = 3;

    private NoSleepEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) {
            return;
        }
        // Only server players who are currently asleep go on to the checks below.
        if (!(event.player instanceof ServerPlayer serverPlayer)
                || !(serverPlayer.m_5803_())) {
            return;
        }
        // The player may stay asleep for WAKE_AFTER_TICKS ticks before the wake-up happens.
        if (serverPlayer.m_36318_() < WAKE_AFTER_TICKS) {
            return;
        }

        // Kick the sleep here and now: no skip, no fast-forward.
        serverPlayer.m_6145_(true, true);

        // The taunt and the sounds follow the wake-up, so they play once for each attempt to
        // sleep.
        serverPlayer.m_213846_(
                Component.m_237113_("EU NÃO DEIXEI VOCE DORMIR")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        serverPlayer.m_6330_(SoundEvents.f_11913_,
                SoundSource.MASTER, 1.0F, 0.6F);
        serverPlayer.m_6330_(SoundEvents.f_11668_,
                SoundSource.MASTER, 1.0F, 0.5F);
        serverPlayer.m_6330_(SoundEvents.f_12601_,
                SoundSource.MASTER, 1.0F, 0.6F);
        serverPlayer.m_6330_(SoundEvents.f_215771_,
                SoundSource.MASTER, 1.0F, 0.7F);
    }
}
