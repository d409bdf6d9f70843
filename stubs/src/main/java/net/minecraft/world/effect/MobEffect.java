// Stand-in for Minecraft's MobEffect: an effect that may act on each tick it lasts.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** Called when the effect leaves an entity, however it ends. */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
