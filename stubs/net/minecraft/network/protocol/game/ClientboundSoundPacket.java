// Stand-in for Minecraft 1.20.1's ClientboundSoundPacket: only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A sound played at a point, heard by the player it is sent to. */
public class ClientboundSoundPacket implements Packet<ServerPlayer> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final float volume;
    private final float pitch;

    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
            float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public void handle(ServerPlayer receiver) {
        receiver.hear(sound.value().getLocation(), source, volume, pitch);
    }
}
