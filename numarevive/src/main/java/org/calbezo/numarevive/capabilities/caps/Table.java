/*
 * Holds an int array, ten zeros by default, that is saved and loaded under the key "Table".
 */
package org.calbezo.numarevive.capabilities.caps;

import net.minecraft.nbt.CompoundTag;

public class Table {

    private int[] array = new int[10];

    public Table() {
    }

    /**
     * Returns the live array, so a caller's writes change the stored state directly.
     */
    public int[] getArray() {
        return array;
    }

    public void setArray(int[] set) {
        this.array = set;
    }

    public void setValue(int index, int set) {
        // An index outside the current length throws; the length comes from setArray or
        // loadNBTData and is not fixed at ten.
        this.array[index] = set;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128385_("Table", array);
    }

    public void loadNBTData(CompoundTag nbt) {
        this.array = nbt.m_128465_("Table");
    }
}
