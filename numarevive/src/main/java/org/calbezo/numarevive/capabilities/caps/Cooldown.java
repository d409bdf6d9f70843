/*
 * Holds one integer cooldown counter that starts at 0 and is saved and loaded under the key
 * "Cooldown".
 */
package org.calbezo.numarevive.capabilities.caps;

import net.minecraft.nbt.CompoundTag;

public class Cooldown {

    private Integer value = 0;

    public Cooldown() {
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer set) {
        this.value = set;
    }

    public void addValue(Integer add) {
        // No bound is applied, so a negative add can take the counter below zero.
        this.value += add;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("Cooldown", value);
    }

    public void loadNBTData(CompoundTag nbt) {
        this.value = nbt.m_128451_("Cooldown");
    }
}
