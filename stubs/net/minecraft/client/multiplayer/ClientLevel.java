// Stand-in for Minecraft 1.20.1's ClientLevel: only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The client's copy of a dimension: here only its key and its game time. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true, 0, new BlockState[0]);
    }

    /** Takes the game time the server's level reached. */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
