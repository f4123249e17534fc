/*
 * Carries a countdown's remaining and total ticks from the server to a client, where the values
 * are handed to CountdownOverlay. CANCEL and SPAWNED share the remainingTicks field with real
 * counts, so the encoder shifts that field to keep -1 writable.
 */
package com.example.bigorangemonster.network;

import com.example.bigorangemonster.client.CountdownOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CountdownPacket(int remainingTicks, int totalTicks) {
    /** remainingTicks value meaning the monster has spawned. */
    public static final int SPAWNED = 0;
    /** remainingTicks value meaning the countdown was cancelled. */
    public static final int CANCEL = -1;

    public static void encode(CountdownPacket pkt, FriendlyByteBuf buf) {
        // Shift by one so CANCEL (-1) is written as 0.
        buf.m_130130_(pkt.remainingTicks + 1);
        // The total is written unshifted, so only remainingTicks needs the matching -1 on decode.
        buf.m_130130_(pkt.totalTicks);
    }

    public static CountdownPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the two reads happen in the order
        // they were written. A written 0 decodes back to CANCEL (-1).
        return new CountdownPacket(buf.m_130242_() - 1, buf.m_130242_());
    }

    public static void handle(CountdownPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The double lambda runs only on the client distribution, so a dedicated server never
        // loads the client-only overlay class.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                CountdownOverlay.receive(pkt.remainingTicks(), pkt.totalTicks()));
    }
}
