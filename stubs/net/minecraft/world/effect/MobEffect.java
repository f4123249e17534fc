// Stand-in for Minecraft 1.20.1's MobEffect: only what the mod calls.
package net.minecraft.world.effect;

/** An effect; its category and colour only matter to the inventory screen. */
public class MobEffect {
    /**
     * Category and colour are dropped here; the real class keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
