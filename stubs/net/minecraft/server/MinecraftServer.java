// Stand-in for Minecraft 1.20.1's MinecraftServer: only what the mod calls, plus ticking, loading and saving a world.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Path worldFolder;
    private final PrintStream out;

    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.worldFolder = worldFolder;
        this.out = out;
    }

    public void log(String line) {
        out.println(line);
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public void addPlayer(ServerPlayer player) {
        playerList.m_11314_().add(player);
        // Only joins the player list and the level here; no PlayerLoggedInEvent is posted, unlike
        // Forge's PlayerList.placeNewPlayer.
        player.m_9236_().addEntity(player);
    }

    /** One game tick: each level in turn, then each player. */
    public void tick() {
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    private Path entitiesFile(ServerLevel level) {
        ResourceLocation id = level.m_46472_().m_135782_();
        return worldFolder.resolve("entities").resolve(id.getNamespace()).resolve(id.getPath() + ".dat");
    }

    /** Brings back each level's saved entities; the saved data loads itself when first asked for. */
    public void load() {
        for (ServerLevel level : levels.values()) {
            Path file = entitiesFile(level);
            if (!Files.exists(file)) continue;
            CompoundTag all = NbtIo.read(file);
            for (String key : all.getAllKeys()) {
                CompoundTag tag = all.m_128469_(key);
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(new ResourceLocation(tag.m_128461_("id")));
                Entity entity = type == null ? null : type.m_20615_(level);
                if (entity == null) {
                    log("Skipping saved entity of unknown type " + tag.m_128461_("id"));
                    continue;
                }
                entity.load(tag);
                level.m_7967_(entity);
            }
        }
    }

    /** Writes each level's saved data and its entities but the players. */
    public void save() {
        for (ServerLevel level : levels.values()) {
            level.m_8895_().save();
            CompoundTag all = new CompoundTag();
            int index = 0;
            for (Entity entity : level.m_8583_()) {
                // Players are left out of the entity file and are not saved anywhere else here,
                // while Minecraft also writes each player's data when it saves.
                if (!(entity instanceof Player)) all.m_128365_(String.valueOf(index++), entity.save());
            }
            NbtIo.write(all, entitiesFile(level));
        }
    }
}
