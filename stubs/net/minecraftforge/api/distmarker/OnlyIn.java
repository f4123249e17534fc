// Stand-in for Forge's OnlyIn: only what the mod calls.
package net.minecraftforge.api.distmarker;

/**
 * This only marks; nothing here strips the member on the other side, as Forge's loader does.
 */
public @interface OnlyIn {
    Dist value();
}
