/*
 * Holds one static cooldown value for client-side reads; it is null until set is called.
 */
package org.calbezo.numarevive.client.caps;

public class CooldownData {

    private static Integer value;

    public static void set(Integer value) {
        CooldownData.value = value;
    }

    public static Integer getValue() {
        return value;
    }

}
