// Stand-in for Minecraft's LivingEntity: health, effects, attributes, and damage through Forge's hurt, totem and death events.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Game;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;

public class LivingEntity extends Entity {
    public static final float MAX_HEALTH = 20;

    public float health = MAX_HEALTH;
    /** Set once a death is not cancelled; until then the entity is alive, even at 0 health. */
    public boolean dead;
    public boolean holdsTotem;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final AttributeMap attributes = new AttributeMap();

    public LivingEntity(Level level, String name) {
        super(level, name);
    }

    /** Damage: LivingHurtEvent, then at 0 health a held totem (LivingUseTotemEvent) or LivingDeathEvent. False when nothing was done. */
    public boolean hurt(float amount) {
        if (!m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        if (Game.FORGE_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        if (health > 0) return true;
        if (holdsTotem && !Game.FORGE_BUS.post(new LivingUseTotemEvent(this))) {
            holdsTotem = false;
            // A totem only sets health to 1 here; Minecraft's totem also clears all effects and
            // grants regeneration, absorption and fire resistance.
            health = 1;
            System.out.println(name + " used a totem");
        } else if (!Game.FORGE_BUS.post(new LivingDeathEvent(this))) {
            dead = true;
            System.out.println(name + " died");
        }
        return true;
    }

    /** One tick of each effect: applied when it says so, then a tick shorter, removed at 0. */
    public void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (instance.effect.m_6584_(instance.duration, 0)) instance.effect.m_6742_(this, 0);
            if (--instance.duration <= 0 && effects.remove(instance.effect, instance)) instance.effect.m_6386_(this, attributes, 0);
        }
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        // Fixed 20 here, unlike Minecraft, which reads the max health attribute.
        return MAX_HEALTH;
    }

    public boolean m_7292_(MobEffectInstance instance) {
        // Replaces any instance of the same effect outright, where Minecraft merges the new one
        // into the existing instance.
        effects.put(instance.effect, instance);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        if (effects.remove(effect) == null) return false;
        effect.m_6386_(this, attributes, 0);
        return true;
    }

    public boolean m_21219_() {
        boolean had = !effects.isEmpty();
        List.copyOf(effects.keySet()).forEach(this::m_21195_);
        return had;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public boolean m_6084_() {
        return !dead;
    }

    public void m_6074_() {
        hurt(Float.MAX_VALUE);
    }
}
