/*
 * Client-only Forge bus handlers that drive the dread visuals from one shared amount between 0 and
 * 1. Each client tick (END phase only) advances the countdown overlay, then moves the amount 0.05
 * towards 1 while the local player has the dread effect or towards 0 otherwise, so a full fade
 * takes 20 ticks. The fog handlers read that amount, interpolated between the last two ticks, to
 * pull the fog planes in and darken the fog colour, and they do nothing while it is 0.
 */
package com.example.bigorangemonster.client;

import com.example.bigorangemonster.BigOrangeMonsterMod;
import com.example.bigorangemonster.registry.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side effects: ticks the countdown overlay and closes in and darkens the fog while the player has dread. */
@Mod.EventBusSubscriber(modid = BigOrangeMonsterMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {
    private static final float FOG_FAR = 45f;
    private static final float FOG_NEAR = 3f;
    private static final float FOG_DARKEN = 0.45f;
    /**
     * Step per tick, so going from 0 to 1 takes 20 ticks.
     */
    private static final float FADE_PER_TICK = 0.05f;
    private static float dread;
    /**
     * Amount one tick earlier, kept so frames drawn between ticks can interpolate instead of
     * jumping.
     */
    private static float dreadPrev;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ticks fire in both phases; filtering to END keeps the countdown and the fade to one step
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        CountdownOverlay.clientTick();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        boolean haunted = player != null && player.m_21023_(ModEffects.DREAD.get());
        dreadPrev = dread;
        // A null player counts as not haunted, so the fog fades back out when no player exists.
        dread = Mth.m_14036_(dread + (haunted ? FADE_PER_TICK : -FADE_PER_TICK), 0f, 1f);
    }

    private static float dread(double partialTick) {
        // Linear blend from the previous to the current amount by the partial tick.
        return Mth.m_14179_((float) partialTick, dreadPrev, dread);
    }

    /** Pull the fog in as the dread amount rises. */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        float amount = dread(event.getPartialTick());
        if (amount <= 0f) {
            return;
        }
        // Far plane moves from its normal value towards 45, never increasing it; with a normal far
        // plane of 192 and amount 0.5, far becomes 118.5.
        float far = Mth.m_14179_(amount, event.getFarPlaneDistance(), Math.min(FOG_FAR, event.getFarPlaneDistance()));
        // Near target is 3 but never more than half the new far plane.
        float near = Mth.m_14179_(amount, event.getNearPlaneDistance(), Math.min(FOG_NEAR, far * 0.5f));
        event.setFarPlaneDistance(far);
        event.setNearPlaneDistance(near);
        // Forge applies the changed plane distances only when this event is cancelled.
        event.setCanceled(true);
    }

    /** Drain the fog colour towards black as the dread amount rises. */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        float amount = dread(event.getPartialTick());
        if (amount <= 0f) {
            return;
        }
        // At full dread keep is 0.55, so every colour channel drops to 55%.
        float keep = 1f - FOG_DARKEN * amount;
        event.setRed(event.getRed() * keep);
        event.setGreen(event.getGreen() * keep);
        event.setBlue(event.getBlue() * keep);
    }

    private ClientForgeEvents() {
    }
}
