package org.calbezo.numarevive;

import host.Game;
import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraftforge.common.capabilities.Capability;

import org.calbezo.numarevive.capabilities.CapabilityProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod through the launcher's loading code into a new game folder for each test. */
abstract class GameTest {
    /**
     * A fresh folder per test, so both configs are written with their defaults.
     */
    @TempDir
    Path gameDir;

    @BeforeEach
    void load() throws Exception {
        Game.load(gameDir);
        Game.keys.forEach(key -> key.clicks = 0);
    }

    /** Plays launcher lines and returns what they printed. */
    static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush, so everything printed is in the buffer; the finally restores the console even
        // if a line throws.
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) Launcher.run(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    /** alice is down with nine hits; her tenth press comes at a moment the trigger is inside the target. */
    static void pressTheTenthHitInside() {
        run("join alice", "hurt alice 25");
        // Nine hits and one empty slot, so the next press fills the table.
        cap("alice", CapabilityProvider.TABLE).setArray(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        // nine hits speed the trigger to 2 x 19 a tick: from -30 it stops at 8, inside the target
        cap("alice", CapabilityProvider.TRIGGER_POS).setValue(-30);
        run("press V", "tick");
    }

    static <T> T cap(String player, Capability<T> cap) {
        AtomicReference<T> found = new AtomicReference<>();
        // The result stays null when the player has no such capability.
        Game.player(player).getCapability(cap).ifPresent(found::set);
        return found.get();
    }
}
