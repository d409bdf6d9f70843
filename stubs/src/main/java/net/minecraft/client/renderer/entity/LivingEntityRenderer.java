// Stand-in for Minecraft's LivingEntityRenderer: the overlay texture coordinates, red once the entity is dead.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        // Turns red only once dead, unlike Minecraft, which also tints while hurt.
        return (int) (whiteOverlay * 15) | (entity.m_6084_() ? 10 : 3) << 16;
    }
}
