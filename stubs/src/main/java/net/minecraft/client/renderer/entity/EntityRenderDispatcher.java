// Stand-in for Minecraft's EntityRenderDispatcher: the camera's orientation, from this client's player.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf m_253208_() {
        Player camera = Minecraft.m_91087_().f_91074_;
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-camera.yRot), (float) Math.toRadians(camera.xRot), 0);
    }
}
