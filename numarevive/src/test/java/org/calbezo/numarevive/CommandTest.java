/*
 * Covers the /numarevive revive command. Run from the console, it returns a bleeding player to the
 * alive stage with every capability reset to its start value, and it strips second wind along with
 * its speed. It changes nothing for a player who is not down, for an unknown name or for a sender
 * without permission.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {
    private static final String REVIVE = "/numarevive revive bob";

    @Test
    void theConsoleRevivesABleedingPlayer() {
        run("join alice", "join bob", "hurt bob 25", "tick 5");
        // A hit mark and a cooldown are set first, so the reset to an empty table and a cooldown
        // of 0 can be seen.
        cap("bob", CapabilityProvider.TABLE).setValue(0, 1);
        cap("bob", CapabilityProvider.COOLDOWN).setValue(7);
        assertTrue(run(REVIVE).contains("Revived bob"));
        assertEquals("alive", cap("bob", CapabilityProvider.STAGE).getStage());
        assertEquals(1200, cap("bob", CapabilityProvider.TIMER).getValue());
        assertEquals(-100, cap("bob", CapabilityProvider.TRIGGER_POS).getValue());
        assertArrayEquals(new int[10], cap("bob", CapabilityProvider.TABLE).getArray());
        assertEquals(0, cap("bob", CapabilityProvider.COOLDOWN).getValue());
    }

    @Test
    void aRevivedPlayerLosesSecondWind() {
        CommonConfig.CHANCE_MODIFIER.set(10);
        pressTheTenthHitInside();
        run("tick");
        assertTrue(run("/numarevive revive alice").contains("Revived alice"));
        assertFalse(Game.player("alice").m_21023_(ModEffects.SECOND_WIND.get()));
        // 0.1 is the player's base movement speed, which returns once second wind is gone.
        assertEquals(0.1, Game.player("alice").m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void aPlayerWhoIsNotDownIsRefused() {
        assertTrue(run("join alice", "join bob", REVIVE).contains("bob is not bleeding"));
    }

    @Test
    void aPlayerWithoutPermissionOrAnUnknownNameChangesNothing() {
        run("join alice", "join bob", "hurt bob 25");
        // A leading player name runs the command as that player, and without permission the
        // command is reported as unknown.
        assertTrue(run("alice " + REVIVE).contains("error: Unknown or incomplete command"));
        assertTrue(run("/numarevive revive carol").contains("error: No player was found"));
        assertEquals("bleeding", cap("bob", CapabilityProvider.STAGE).getStage());
    }
}
