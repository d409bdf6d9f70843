/*
 * Holds an integer timer that starts at 40 times the configured DEATH_TIME, is capped at that
 * start value when added to, and is saved under "DeathTimer".
 */
package org.calbezo.numarevive.capabilities.caps;

import net.minecraft.nbt.CompoundTag;

import org.calbezo.numarevive.config.CommonConfig;

public class Timer {

    /**
     * Read from config when the object is built; with DEATH_TIME 3 the start value is 120.
     */
    private Integer value = 40 * CommonConfig.DEATH_TIME.get();
    /**
     * The cap is the starting value, fixed for this object even if the config changes later, and
     * it is not saved.
     */
    private final Integer limit = value;

    public Timer() {
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer set) {
        // Unlike addValue, this applies no cap.
        this.value = set;
    }

    public void addValue(Integer add) {
        // Only the upper bound is enforced: from 110 with a limit of 120, adding 30 gives 140,
        // which is clamped to 120.
        this.value += add;
        if (this.value > limit){
            this.value = limit;
        }
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("DeathTimer", value);
    }

    public void loadNBTData(CompoundTag nbt) {
        this.value = nbt.m_128451_("DeathTimer");
    }
}
