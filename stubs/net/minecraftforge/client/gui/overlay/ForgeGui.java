// Stand-in for Forge's ForgeGui: only what the mod calls.
package net.minecraftforge.client.gui.overlay;

/** The in-game HUD that overlays are drawn on; the mod's overlay does not look into it. */
public class ForgeGui {
}
