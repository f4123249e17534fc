// Stand-in for Minecraft 1.20.1's LightTexture: only what the mod calls.
package net.minecraft.client.renderer;

public final class LightTexture {
    /** Full block and sky light, 0xF000F0 (see the SRG table's note). */
    public static final int f_109896_ = 15728880;

    private LightTexture() {
    }
}
