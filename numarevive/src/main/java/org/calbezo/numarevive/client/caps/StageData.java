/*
 * Holds a static stage string and an optional UUID for client-side reads; both are null until set
 * is first called.
 */
package org.calbezo.numarevive.client.caps;

import java.util.Objects;
import java.util.UUID;

public class StageData {

    private static String stage;
    private static UUID uuid;

    public static void set(String stage, String uuid) {
        StageData.stage = stage;
        // The literal text "null" clears the UUID, and any other text must parse as a UUID or
        // UUID.fromString throws IllegalArgumentException.
        if (Objects.equals(uuid, "null")) {
            StageData.uuid = null;
        }
        else {
            StageData.uuid = UUID.fromString(uuid);
        }
    }

    public static String getStage() {
        return stage;
    }

    public static UUID getUUID() {
        return uuid;
    }

}
