/*
 * Moves a position between -BAR_SCALE and BAR_SCALE, with modifier holding the direction as +1 or
 * -1; both values are saved so the motion resumes after loading.
 */
package org.calbezo.numarevive.capabilities.caps;

import net.minecraft.nbt.CompoundTag;

import org.calbezo.numarevive.config.CommonConfig;

public class TriggerPos {

    /**
     * Starts at the lower edge, moving upward because modifier is 1.
     */
    private Integer value = -CommonConfig.BAR_SCALE.get();
    private Integer modifier = 1;

    public TriggerPos() {
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer set) {
        this.value = set;
    }

    public void moveValue(Integer value) {
        // The step is scaled by the direction, so a positive argument moves down while modifier is
        // -1.
        this.value += value * this.modifier;
        final int limit = CommonConfig.BAR_SCALE.get();
        // Multiplying by modifier tests the edge ahead in the current direction: the top edge when
        // moving up, the bottom edge when moving down.
        if (this.value * this.modifier >= limit){
            // Reverses direction once that edge is reached.
            this.modifier *= -1;
            this.value = 2 * this.value - (limit * -this.modifier) + value * this.modifier;
        }
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("TriggerPosition", value);
        nbt.m_128405_("TriggerModifier", modifier);
    }

    public void loadNBTData(CompoundTag nbt) {
        this.value = nbt.m_128451_("TriggerPosition");
        this.modifier = nbt.m_128451_("TriggerModifier");
    }
}
