/*
 * Holds one static trigger value for client-side reads; it is null until set is called.
 */
package org.calbezo.numarevive.client.caps;

public class TriggerData {

    private static Integer value;

    public static void set(Integer value) {
        TriggerData.value = value;
    }

    public static Integer getValue() {
        return value;
    }

}
