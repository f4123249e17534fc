// Stand-in for Minecraft 1.20.1's OverlayTexture: only what the mod calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt or flash tint: pack(0, 10). */
    public static final int f_118083_ = 655360;

    private OverlayTexture() {
    }
}
