// Stand-in for Minecraft 1.20.1's ServerPlayer: only what the mod calls; what reaches the player is printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        // Fixed at construction in this stub; Minecraft asks the server for the profile's
        // permission level on each check.
        this.permissionLevel = permissionLevel;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** One output line: {@code [kind] <player>: <text>}. */
    public void tell(String kind, String text) {
        server.log("[" + kind + "] " + getName() + ": " + text);
    }

    @Override
    public void m_213846_(Component message) {
        tell("chat", message.getString());
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        hear(sound.getLocation(), source, volume, pitch);
    }

    @Override
    public void hear(ResourceLocation sound, SoundSource source, float volume, float pitch) {
        tell("sound", String.format(Locale.ROOT, "%s %s %.2f %.2f", sound, source.getName(), volume, pitch));
    }

    @Override
    public void m_6145_(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        super.m_6145_(wakeImmediately, updateLevelForSleepingPlayers);
        server.log("[wake] " + getName());
    }

    @Override
    protected void onEffectChanged(MobEffect effect, boolean added) {
        tell("effect", (added ? "+" : "-") + BuiltInRegistries.MOB_EFFECT.getKey(effect));
    }

    /** Moves the player, into another level when {@code level} is not theirs. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            level.addEntity(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        tell("teleport", level.m_46472_().m_135782_() + " " + describePosition());
    }
}
