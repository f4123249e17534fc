// Stand-in for Minecraft 1.20.1's GuiGraphics: only what the mod calls.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

/** Draws the HUD into an image, through the 2D part of its pose. */
public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int argbColor) {
        Graphics2D g = begin(argbColor);
        g.fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
        g.dispose();
    }

    /** Draws text whose top left is (x, y); a colour with no alpha is opaque. Returns the end x. */
    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (dropShadow) {
            text(font, text, x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000);
        }
        text(font, text, x, y, argb);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    private void text(Font font, String text, int x, int y, int argb) {
        Graphics2D g = begin(argb);
        g.setFont(font.awtFont());
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
        g.dispose();
    }

    private Graphics2D begin(int argb) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Graphics2D g = image.createGraphics();
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setColor(new Color(argb, true));
        return g;
    }
}
