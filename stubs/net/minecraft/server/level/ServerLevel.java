// Stand-in for Minecraft 1.20.1's ServerLevel: only what the mod calls.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, BlockState[] layers, Path dataFolder) {
        super(dimension, false, minY, layers);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public void log(String line) {
        server.log(line);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public Iterable<Entity> m_8583_() {
        return List.copyOf(entities);
    }

    /**
     * Always true and posts no EntityJoinLevelEvent in this stub; under Forge that event can
     * cancel the add and make this return false.
     */
    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        log("[entity] +" + entity.getType() + " " + entity.describePosition());
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (!(entity instanceof Player)) log("[entity] -" + entity.getType());
    }

    /** Particles are not drawn; returns how many players were near enough to see them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double xOffset, double yOffset, double zOffset, double speed) {
        int reached = 0;
        for (Player player : players()) {
            if (player.position().m_82554_(new Vec3(x, y, z)) <= 32.0) reached++;
        }
        return reached;
    }

    /** The level's tick: START, each entity but the players, END; then the clock moves on. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Player) && !entity.isRemoved()) entity.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
        gameTime++;
    }
}
