// Stand-in for Minecraft's GuiGraphics: records what the HUD draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        RenderSystem.DRAWN.add(String.format("blit %s at %d,%d uv %.0f,%.0f size %dx%d of %dx%d color %s",
                texture, x, y, u, v, width, height, textureWidth, textureHeight, RenderSystem.shaderColor()));
    }

    /**
     * Records the centre; the game draws from x minus half the width.
     */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        RenderSystem.DRAWN.add(String.format("text \"%s\" centred at %d,%d color %08x", text, x, y, color));
    }
}
