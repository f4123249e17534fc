// Stand-in for Minecraft 1.20.1's Font: only what the mod calls.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

/** The game's text font, drawn with a Java2D font. */
public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);
    public final int f_92710_ = 9;
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);

    public int m_92895_(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, CONTEXT).getWidth());
    }

    /** The Java2D font this font draws with. */
    public java.awt.Font awtFont() {
        return awtFont;
    }

}
