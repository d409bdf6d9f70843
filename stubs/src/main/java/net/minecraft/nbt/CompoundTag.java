// Stand-in for Minecraft's CompoundTag: named values, kept in a sorted map.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;

public class CompoundTag extends TreeMap<String, Object> {
    public void m_128359_(String key, String value) {
        put(key, value);
    }

    public String m_128461_(String key) {
        return get(key) instanceof String value ? value : "";
    }

    public void m_128405_(String key, int value) {
        put(key, value);
    }

    public int m_128451_(String key) {
        return get(key) instanceof Integer value ? value : 0;
    }

    public void m_128385_(String key, int[] value) {
        put(key, value);
    }

    public int[] m_128465_(String key) {
        return get(key) instanceof int[] value ? value : new int[0];
    }

    public void m_128362_(String key, UUID value) {
        // Stores the UUID object itself, where the game stores it as a four-int array.
        put(key, value);
    }

    public UUID m_128342_(String key) {
        return (UUID) get(key);
    }

    public boolean m_128441_(String key) {
        return containsKey(key);
    }

    public void m_128473_(String key) {
        remove(key);
    }

    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", "{", "}");
        forEach((key, value) -> text.add(key + ": " + (value instanceof int[] array ? Arrays.toString(array)
                : value instanceof String string ? '"' + string + '"' : value)));
        return text.toString();
    }
}
