// Stand-in for Minecraft 1.20.1's LevelChunk: only what the mod calls; the flat levels need no chunk data.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private final int x;
    private final int z;

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    @Override
    public String toString() {
        return "LevelChunk[" + x + ", " + z + "]";
    }
}
