// Stand-in for Minecraft 1.20.1's CommandSourceStack: only what the mod calls; here a player always runs the command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_6761_(int permissionLevel) {
        return player.getPermissionLevel() >= permissionLevel;
    }

    /**
     * broadcastToOps is ignored here, whereas Minecraft can also tell other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        player.tell("chat", message.get().getString());
    }

    public void m_81352_(Component message) {
        player.tell("fail", message.getString());
    }

    public ServerLevel m_81372_() {
        return (ServerLevel) player.m_9236_();
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return player;
    }

    public MinecraftServer m_81377_() {
        return m_81372_().m_7654_();
    }
}
