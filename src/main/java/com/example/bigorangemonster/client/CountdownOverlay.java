/*
 * Client HUD state for the monster's approach countdown, set by packets through receive and
 * advanced once per client tick by clientTick. A negative remaining count hides it; otherwise
 * remaining counts down while the game is not paused, and after reaching zero a hide timer runs,
 * 200 ticks while waiting for a spawn or 50 after the SPAWNED marker. The overlay draws a pulsing
 * red screen tint and a shaking distance line whose tint, pulse rate and shake all grow as
 * remaining approaches zero.
 */
package com.example.bigorangemonster.client;

import com.example.bigorangemonster.data.HorrorTimeline;
import com.example.bigorangemonster.network.CountdownPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Client-side countdown HUD: red overlay, a shrinking distance, and screen shake. */
@OnlyIn(Dist.CLIENT)
public final class CountdownOverlay {
    /**
     * Distance shown when remaining equals total; the shown value scales linearly down to 0.
     */
    public static final int START_DISTANCE = 500;
    private static final int SHOW_ZERO_TICKS = 50;
    private static final int WAIT_FOR_SPAWN_TICKS = 200;

    private static boolean active;
    private static int remaining;
    /**
     * Overwritten by receive with at least 1, so divisions by total never divide by zero.
     */
    private static int total = HorrorTimeline.COUNTDOWN_TICKS;
    private static int hideTimer;
    private static boolean spawned;
    private static final RandomSource SHAKE = RandomSource.m_216327_();

    private CountdownOverlay() {
    }

    public static void receive(int remainingTicks, int totalTicks) {
        if (remainingTicks < 0) {
            active = false;
            return;
        }
        active = true;
        total = Math.max(1, totalTicks);
        remaining = remainingTicks;
        // The SPAWNED marker switches to the post-spawn look: stronger tint and extra shake,
        // lingering for SHOW_ZERO_TICKS.
        if (remainingTicks == CountdownPacket.SPAWNED) {
            spawned = true;
            hideTimer = SHOW_ZERO_TICKS;
        } else {
            spawned = false;
            hideTimer = WAIT_FOR_SPAWN_TICKS;
        }
    }

    public static void clientTick() {
        if (!active) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // With no local player the overlay switches itself off rather than waiting out the timers.
        if (mc.f_91074_ == null) {
            active = false;
            return;
        }
        // A paused game freezes both the countdown and the hide timer.
        if (mc.m_91104_()) {
            return;
        }
        // Only after remaining reaches zero does hideTimer count down; a countdown that hits zero
        // without a spawn packet disappears after 200 ticks.
        if (remaining > 0) {
            remaining--;
        } else if (--hideTimer <= 0) {
            active = false;
        }
    }

    private static int shownDistance() {
        // Rounds up and clamps; for example remaining 600 of total 2400 gives ceil(125) = 125
        // blocks.
        return Mth.m_14045_(Mth.m_14167_(remaining * (float) START_DISTANCE / total), 0, START_DISTANCE);
    }

    private static void render(GuiGraphics graphics, int width, int height) {
        if (!active) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) {
            return;
        }
        Font font = mc.f_91062_;
        // 0 when the countdown has just started, 1 when it reaches zero.
        float closeness = 1f - Mth.m_14036_((float) remaining / total, 0f, 1f);
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // Pulse runs between 0 and 1 and quickens as closeness rises.
        float pulse = 0.5f + 0.5f * Mth.m_14031_(time * (0.25f + 0.6f * closeness));
        // Alpha tops out at 0.26 of 255, about 66, at full closeness and peak pulse.
        int a = (int) ((0.06f + 0.2f * closeness) * pulse * 255);
        if (spawned) {
            // After the spawn the tint never fades below alpha 110.
            a = Math.max(a, 110);
        }
        // Alpha in the top byte over a dark red colour.
        graphics.m_280509_(0, 0, width, height, (a << 24) | 0x550000);
        String text = "O HRTEC EST\u00c1 A " + shownDistance() + " BLOCOS DE DISTANCIA";
        int textWidth = font.m_92895_(text);
        // Text is scaled to fill 90% of the width, capped at 3 and floored at 1; width 400 with
        // text 200 wide gives 1.8.
        float scale = Math.min(3f, (width * 0.9f) / Math.max(1, textWidth));
        scale = Math.max(scale, 1f);
        // Shake amplitude in pixels grows from 0.4 to 2.6 with closeness, plus 2 after the spawn.
        float shake = 0.4f + 2.2f * closeness + (spawned ? 2f : 0f);
        float shakeX = (SHAKE.m_188501_() - 0.5f) * 2f * shake;
        float shakeY = (SHAKE.m_188501_() - 0.5f) * 2f * shake;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(width / 2f + shakeX, height * 0.32f + shakeY, 0f);
        graphics.m_280168_().m_85841_(scale, scale, 1f);
        // Drawn at an offset of half its size so it is centred on the translated, shaken point.
        graphics.m_280056_(font, text, -textWidth / 2, -font.f_92710_ / 2, 0xFF0000, true);
        graphics.m_280168_().m_85849_();
    }

    public static final IGuiOverlay OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight)
            -> render(guiGraphics, screenWidth, screenHeight);
}
