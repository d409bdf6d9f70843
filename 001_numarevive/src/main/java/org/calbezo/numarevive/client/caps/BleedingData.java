package org.calbezo.numarevive.client.caps;

public class BleedingData {
    private static Integer value = -1;

    public static void set(Integer value){
        BleedingData.value = value;
    }

    public static Integer getValue(){
        return BleedingData.value;
    }
}
