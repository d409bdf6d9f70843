/*
 * Holds one static int array for client-side reads; it is null until set.
 */
package org.calbezo.numarevive.client.caps;

public class TableData {

    private static int[] value;

    public static void set(int[] value) {
        TableData.value = value;
    }

    public static int[] getValue() {
        return value;
    }

}
