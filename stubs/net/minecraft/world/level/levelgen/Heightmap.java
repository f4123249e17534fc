// Stand-in for Minecraft 1.20.1's Heightmap: only what the mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE,
        MOTION_BLOCKING
    }
}
