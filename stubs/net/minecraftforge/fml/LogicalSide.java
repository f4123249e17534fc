// Stand-in for Forge's LogicalSide: only what the mod calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER
}
