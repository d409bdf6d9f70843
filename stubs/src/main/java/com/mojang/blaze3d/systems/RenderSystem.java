// Stand-in for Mojang's RenderSystem (nothing is rendered): keeps the shader colour and the list of recorded draw calls.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    /** Every draw call of the current frame, in order. */
    public static final List<String> DRAWN = new ArrayList<>();

    private static float[] shaderColor = {1, 1, 1, 1};

    public static String shaderColor() {
        return String.format("%.2f,%.2f,%.2f,%.2f", shaderColor[0], shaderColor[1], shaderColor[2], shaderColor[3]);
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[]{red, green, blue, alpha};
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    /**
     * Empty here; Mojang's RenderSystem binds the texture to the unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
