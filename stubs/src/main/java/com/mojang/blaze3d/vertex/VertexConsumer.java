// Stand-in for Mojang's VertexConsumer: records each vertex (texture, place, colour, uv) when it ends.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    private final RenderType type;
    private final StringBuilder vertex = new StringBuilder();

    public VertexConsumer(RenderType type) {
        this.type = type;
    }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
        vertex.setLength(0);
        vertex.append(String.format("vertex %s at %.2f,%.2f,%.2f", type.texture, at.x, at.y, at.z));
        return this;
    }

    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        vertex.append(String.format(" color %d,%d,%d,%d", red, green, blue, alpha));
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        vertex.append(String.format(" uv %.2f,%.2f", u, v));
        return this;
    }

    /**
     * Overlay, light and normal are dropped here, whereas the game's buffer writes each one its
     * vertex format holds.
     */
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        return this;
    }

    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    public void m_5752_() {
        RenderSystem.DRAWN.add(vertex.toString());
    }
}
