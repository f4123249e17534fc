// Stand-in for Minecraft 1.20.1's ClientboundStopSoundPacket: only what the mod calls.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/** Stops a sound, or every sound of a source; null stands for any. */
public class ClientboundStopSoundPacket implements Packet<ServerPlayer> {
    @Nullable
    private final ResourceLocation name;
    @Nullable
    private final SoundSource source;

    public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public void handle(ServerPlayer receiver) {
        receiver.tell("stopsound", (name == null ? "*" : name.toString()) + " " + (source == null ? "*" : source.getName()));
    }
}
