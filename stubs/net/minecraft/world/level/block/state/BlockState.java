// Stand-in for Minecraft 1.20.1's BlockState: only what the mod calls; a block is air, a liquid, or solid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

public class BlockState {
    public static final BlockState AIR = new BlockState("minecraft:air");
    private final String id;

    public BlockState(String id) {
        this.id = id;
    }

    public boolean isAir() {
        return id.endsWith("air");
    }

    public boolean isLiquid() {
        return id.equals("minecraft:water") || id.equals("minecraft:lava");
    }

    public boolean isSolid() {
        return !isAir() && !isLiquid();
    }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return isSolid();
    }

    @Override
    public String toString() {
        return id;
    }
}
