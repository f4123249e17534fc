// Stand-in for Minecraft 1.20.1's SoundSource: only what the mod calls.
package net.minecraft.sounds;

/**
 * Five of the real enum's ten sources, so ordinals past MUSIC differ from vanilla's.
 */
public enum SoundSource {
    MASTER("master"),
    MUSIC("music"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
