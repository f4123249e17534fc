// Stand-in for Minecraft 1.20.1's Explosion: only what the mod calls; the blast itself is Level.m_254849_.
package net.minecraft.world.level;

/** A blast, as the events that report it name it. */
public class Explosion {
}
