// Stand-in for Minecraft 1.20.1's LightTexture: only what the mod calls.
package net.minecraft.client.renderer;

public final class LightTexture {
    /** FULL_BRIGHT: full block and sky light, 0xF000F0. */
    public static final int f_173040_ = 15728880;

    private LightTexture() {
    }
}
