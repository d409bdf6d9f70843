package org.calbezo.numarevive;

import host.Game;
import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraftforge.common.capabilities.Capability;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod through the launcher's loading code into a new game folder for each test. */
abstract class GameTest {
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
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) Launcher.run(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    static <T> T cap(String player, Capability<T> cap) {
        AtomicReference<T> found = new AtomicReference<>();
        Game.player(player).getCapability(cap).ifPresent(found::set);
        return found.get();
    }
}
