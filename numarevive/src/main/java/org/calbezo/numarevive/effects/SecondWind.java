/*
 * Defines the second_wind effect, which acts only on players and only when the level's f_46443_
 * flag is false. While active, it adds 0.015 to the f_22279_ attribute; once 10 or fewer remain,
 * it calls ModEvents.resetCaps and drops that bonus. The bonus is also dropped when m_6386_ runs.
 */
package org.calbezo.numarevive.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.calbezo.numarevive.events.ModEvents;

public class SecondWind extends MobEffect
{
    /**
     * One modifier object belongs to the effect and is shared by every entity, so the add, check
     * and remove calls all refer to this same object.
     */
    AttributeModifier secondWindSpeedMod = new AttributeModifier("SecondWindAdd",
            0.015, AttributeModifier.Operation.ADDITION);

    public SecondWind(MobEffectCategory tCategory, int tColor)
    {
        super(tCategory, tColor);
    }

    @Override
    public void m_6742_(LivingEntity tEntity, int tAmplifier)
    {
        if (tEntity instanceof Player player && !tEntity.m_9236_().f_46443_)
        {
            // At 10 or fewer remaining, this branch repeats on each call until the effect ends, so
            // resetCaps runs more than once.
            if (tEntity.m_21124_(this).m_19557_() <= 10)
            {
                ModEvents.resetCaps(player);
                tEntity.m_21051_(Attributes.f_22279_).m_22130_(secondWindSpeedMod);
            } else if (!tEntity.m_21051_(Attributes.f_22279_).m_22109_(secondWindSpeedMod))
                tEntity.m_21051_(Attributes.f_22279_).m_22118_(secondWindSpeedMod);
        }
        super.m_6742_(tEntity, tAmplifier);
    }

    // The boost also ends when the effect is cleared early (milk, death, the revive command)
    @Override
    public void m_6386_(LivingEntity tEntity, AttributeMap tAttributes, int tAmplifier)
    {
        tEntity.m_21051_(Attributes.f_22279_).m_22130_(secondWindSpeedMod);
        super.m_6386_(tEntity, tAttributes, tAmplifier);
    }

    @Override
    public boolean m_6584_(int tDuration, int tAmplifier) {
        return true;
    }
}
