/*
 * Owns the mod's single network channel, registers the countdown packet on it, and sends messages
 * to one or several players. register() must run before any send, because the channel only knows
 * the packet type after registration.
 */
package com.example.bigorangemonster.network;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * The same string is offered and accepted on both sides, so a client and server whose strings
     * differ are refused.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bigorangemonster", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    /**
     * Together with the check below, this makes register() safe to call more than once; a second
     * pass would otherwise register discriminator 0 again.
     */
    private static boolean registered;

    private ModNetwork() {}

    public static void register() {
        if (registered) return;
        registered = true;
        // Id 0 is sent server to client only, and consumerMainThread runs handle on the game's
        // main thread rather than the network thread.
        CHANNEL.messageBuilder(CountdownPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CountdownPacket::encode)
                .decoder(CountdownPacket::decode)
                .consumerMainThread(CountdownPacket::handle)
                .add();
    }

    public static void sendTo(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Each player gets a separate send, and an empty collection sends nothing.
     */
    public static void sendTo(Collection<ServerPlayer> players, Object message) {
        for (ServerPlayer player : players) {
            sendTo(player, message);
        }
    }
}
