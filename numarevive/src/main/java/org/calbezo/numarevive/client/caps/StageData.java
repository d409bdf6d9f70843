package org.calbezo.numarevive.client.caps;

import java.util.Objects;
import java.util.UUID;

public class StageData {

    private static String stage;
    private static UUID UUID;

    public static void set(String stage, String UUID) {
        StageData.stage = stage;
        if (Objects.equals(UUID, "null")) {
            StageData.UUID = null;
        }
        else {
            StageData.UUID = java.util.UUID.fromString(UUID);
        }
    }

    public static String getStage() {
        return stage;
    }

    public static UUID getUUID() {
        return UUID;
    }

}
