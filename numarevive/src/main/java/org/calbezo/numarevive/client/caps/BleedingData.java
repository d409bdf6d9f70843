package org.calbezo.numarevive.client.caps;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Client copy of each player's bleeding time, filled only by server replies and read by
 * TimerDisplay.
 */
public class BleedingData {
    // Each bleeding player's remaining time, as the server last answered for that player
    private static final Map<UUID, Integer> values = new HashMap<>();

    public static void set(UUID uuid, Integer value){
        BleedingData.values.put(uuid, value);
    }

    /**
     * Gives -1 until a reply for this player is stored; TimerDisplay draws nothing for negative
     * values.
     */
    public static Integer getValue(UUID uuid){
        return BleedingData.values.getOrDefault(uuid, -1);
    }
}
