/*
 * Holds one static timer value for client-side reads; it is null until set is called.
 */
package org.calbezo.numarevive.client.caps;

public class TimerData {

    private static Integer value;

    public static void set(Integer value) {
        TimerData.value = value;
    }

    public static Integer getValue() {
        return value;
    }

}
