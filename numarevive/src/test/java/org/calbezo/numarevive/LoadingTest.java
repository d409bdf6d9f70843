/*
 * Checks that loading writes the common and client configs with their defaults and that a joined
 * player starts with default capability data. It also checks that a bar_scale of 10 with a
 * target_scale of 20, where the target is not smaller than the bar, is put back to 100 and 25 on
 * the next load.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {
    @Test
    void loadingWritesBothConfigsAndPutsBackScalesWhoseTargetIsNotSmaller() throws Exception {
        Path common = gameDir.resolve("config/numarevive-common.toml");
        String text = Files.readString(common);
        assertTrue(text.contains("#Time before player`s death in seconds\n\tdeath_time = 30"), text);
        assertTrue(Files.readString(gameDir.resolve("config/numarevive-client.toml")).contains("#0 - Disabled\n\ticon_type = 1"));
        String status = run("join alice", "tick 1", "status alice");
        assertTrue(status.contains("{Cooldown: 0, DeathStage: \"alive\", DeathTimer: 1200, "
                + "Table: [0, 0, 0, 0, 0, 0, 0, 0, 0, 0], TriggerModifier: 1, TriggerPosition: -100}"), status);

        Files.writeString(common, text.replace("bar_scale = 100", "bar_scale = 10").replace("target_scale = 25", "target_scale = 20"));
        Game.load(gameDir);
        text = Files.readString(common);
        assertTrue(text.contains("bar_scale = 100") && text.contains("target_scale = 25"), text);
    }
}
