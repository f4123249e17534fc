// Stand-in for Minecraft 1.20.1's Options: only what the mod calls.
package net.minecraft.client;

public class Options {
    /** True while the HUD is hidden (F1). */
    public boolean f_92062_;
}
