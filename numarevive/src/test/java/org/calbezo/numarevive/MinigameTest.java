/*
 * Drives the self-revive minigame. A V press while bleeding is scored on the next tick as a hit or
 * a miss in the first empty slot of the table; it changes the timer and starts a cooldown. The
 * tenth mark triggers a roll that either gives second wind or clears the table. State is read back
 * from the server capabilities and, where synced, from the client holders.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.client.caps.CooldownData;
import org.calbezo.numarevive.client.caps.TableData;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.c2s.MinigameC2S;
import org.junit.jupiter.api.Test;

class MinigameTest extends GameTest {
    private static final int[] EMPTY = new int[10];

    @Test
    void aPressWithTheTriggerInsideTheTargetMarksAHit() {
        // After 38 ticks plus the tick that scores the press, the trigger is inside the target.
        run("join alice", "hurt alice 25", "tick 38", "press V", "tick");
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cap("alice", CapabilityProvider.TABLE).getArray());
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, TableData.getValue());
        // 39 ticks drain 2 each and the hit adds 15: 1200 - 78 + 15 = 1137. The hit also sets a
        // cooldown of 20.
        assertEquals(1200 - 2 * 39 + 15, cap("alice", CapabilityProvider.TIMER).getValue());
        assertEquals(20, cap("alice", CapabilityProvider.COOLDOWN).getValue());
        assertEquals(20, CooldownData.getValue());
    }

    @Test
    void aMissTakesThePenaltyAndNothingDuringTheCooldownCounts() {
        // A press on the first tick misses: one tick's drain of 2 plus a penalty of 30, and a
        // cooldown of -20.
        run("join alice", "hurt alice 25", "press V", "tick");
        assertArrayEquals(new int[]{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cap("alice", CapabilityProvider.TABLE).getArray());
        assertEquals(1200 - 2 - 30, cap("alice", CapabilityProvider.TIMER).getValue());
        assertEquals(-20, cap("alice", CapabilityProvider.COOLDOWN).getValue());
        // This press falls inside the cooldown, so only the second tick's drain is taken.
        run("press V", "tick");
        assertArrayEquals(new int[]{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cap("alice", CapabilityProvider.TABLE).getArray());
        assertEquals(1200 - 4 - 30, cap("alice", CapabilityProvider.TIMER).getValue());
        // a packet that comes straight from a client during the cooldown is not scored either
        ModPackages.sendToServer(new MinigameC2S());
        assertArrayEquals(new int[]{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cap("alice", CapabilityProvider.TABLE).getArray());
        assertEquals(1200 - 4 - 30, cap("alice", CapabilityProvider.TIMER).getValue());
    }

    @Test
    void tenHitsWithChanceModifierTenAlwaysRevive() {
        CommonConfig.CHANCE_MODIFIER.set(10);
        pressTheTenthHitInside();
        assertTrue(Game.player("alice").m_21023_(ModEffects.SECOND_WIND.get()));
        assertArrayEquals(EMPTY, cap("alice", CapabilityProvider.TABLE).getArray());
    }

    @Test
    void tenMarksWithoutHitsNeverRevive() {
        CommonConfig.CHANCE_MODIFIER.set(15);
        run("join alice", "hurt alice 25");
        // Nine misses, then a tenth press on the first tick, which also misses: the roll fails,
        // the table is emptied and she stays down.
        cap("alice", CapabilityProvider.TABLE).setArray(new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, 0});
        run("press V", "tick");
        assertFalse(Game.player("alice").m_21023_(ModEffects.SECOND_WIND.get()));
        assertArrayEquals(EMPTY, cap("alice", CapabilityProvider.TABLE).getArray());
        assertEquals("bleeding", cap("alice", CapabilityProvider.STAGE).getStage());
    }

    @Test
    void withSelfReviveOffAPressChangesNothing() {
        CommonConfig.SELF_REVIVE.set(false);
        // The press comes at the moment that scores a hit with self revive on, yet no mark and no
        // cooldown are made.
        run("join alice", "hurt alice 25", "tick 38", "press V", "tick");
        assertArrayEquals(EMPTY, cap("alice", CapabilityProvider.TABLE).getArray());
        assertEquals(0, cap("alice", CapabilityProvider.COOLDOWN).getValue());
    }

    @Test
    void secondWindSpeedsUpUntilItsLastTicksThenResetsTheStage() {
        CommonConfig.CHANCE_MODIFIER.set(10);
        // With a one-second effect, ten ticks after the winning press she still has the extra
        // speed 0.115 and the bleeding stage. On the next tick the speed returns to 0.1 and the
        // stage to alive.
        CommonConfig.EFFECT_DURATION.set(1);
        pressTheTenthHitInside();
        Player alice = Game.player("alice");
        run("tick 10");
        assertEquals(0.115, alice.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        assertEquals("bleeding", cap("alice", CapabilityProvider.STAGE).getStage());
        run("tick");
        assertEquals(0.1, alice.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        assertEquals("alive", cap("alice", CapabilityProvider.STAGE).getStage());
    }

    @Test
    void aLethalHitDuringSecondWindKills() {
        CommonConfig.CHANCE_MODIFIER.set(10);
        pressTheTenthHitInside();
        // Second wind gives no cover: a lethal hit kills her outright.
        assertTrue(run("hurt alice 25").contains("alice died"));
    }
}
