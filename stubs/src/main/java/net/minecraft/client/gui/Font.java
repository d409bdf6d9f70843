// Stand-in for Minecraft's Font: measures text and records the text it draws in the world.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public static final int CHARACTER_WIDTH = 6;

    public int m_92895_(String text) {
        // Every character counts 6 wide here; the game sums each glyph's own width.
        return text.length() * CHARACTER_WIDTH;
    }

    public void m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer,
                          DisplayMode mode, int backgroundColor, int light) {
        Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
        RenderSystem.DRAWN.add(String.format("text \"%s\" at %.2f,%.2f,%.2f color %08x", text, at.x, at.y, at.z, color));
    }

    public enum DisplayMode {
        NORMAL
    }
}
