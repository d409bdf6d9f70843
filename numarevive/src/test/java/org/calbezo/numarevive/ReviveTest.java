/*
 * Checks reviving another player. Pressing R while facing a downed player within reach links the
 * two through each other's target UUID. The downed player's timer then rises instead of falling,
 * and the reviver's V presses are scored on the downed player's table under the reviver's own
 * cooldown. The link breaks with distance and is not made at a standing player, when looking away
 * or with revive turned off.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import net.minecraft.world.entity.player.Player;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.client.caps.StageData;
import org.calbezo.numarevive.client.caps.TimerData;
import org.calbezo.numarevive.client.caps.TriggerData;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.junit.jupiter.api.Test;

class ReviveTest extends GameTest {
    /** alice (this client) stands at the origin looking along +z at bob, two blocks away. */
    private static void aliceFacesBob() {
        run("join alice", "join bob", "tp bob 0 0 2");
    }

    @Test
    void aliceLinksToBobAndPlaysOnHisTableWhileHisTimerRises() {
        aliceFacesBob();
        Player alice = Game.player("alice");
        Player bob = Game.player("bob");
        run("hurt bob 25", "tick 10", "press R", "tick");
        assertEquals(bob.uuid, cap("alice", CapabilityProvider.STAGE).getTargetUUID());
        assertEquals(alice.uuid, cap("bob", CapabilityProvider.STAGE).getTargetUUID());
        assertEquals(bob.uuid, StageData.getUUID());
        int timer = cap("bob", CapabilityProvider.TIMER).getValue();
        run("tick 5");
        // While linked, bob's timer rises by 2 a tick, 10 over five ticks.
        assertEquals(timer + 10, cap("bob", CapabilityProvider.TIMER).getValue());
        // alice ticks before bob: each tick her client gets his timer and trigger as the tick before left them
        int trigger = cap("bob", CapabilityProvider.TRIGGER_POS).getValue();
        run("tick");
        assertEquals(timer + 10, TimerData.getValue());
        assertEquals(trigger, TriggerData.getValue());

        run("press V", "tick");
        // This press misses, yet bob gets no mark and loses no time: two more rising ticks give
        // timer + 14. Only alice's cooldown of -20 records the miss.
        assertEquals(timer + 14, cap("bob", CapabilityProvider.TIMER).getValue());
        assertArrayEquals(new int[10], cap("bob", CapabilityProvider.TABLE).getArray());
        assertEquals(-20, cap("alice", CapabilityProvider.COOLDOWN).getValue());

        CommonConfig.CHANCE_MODIFIER.set(10);
        // The same setup as pressTheTenthHitInside, on bob's table, with alice's cooldown cleared
        // so her press counts.
        cap("bob", CapabilityProvider.TABLE).setArray(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        cap("bob", CapabilityProvider.TRIGGER_POS).setValue(-30);
        cap("alice", CapabilityProvider.COOLDOWN).setValue(0);
        run("press V", "tick");
        assertTrue(bob.m_21023_(ModEffects.SECOND_WIND.get()));
    }

    @Test
    void theLinkBreaksPastThreeBlocks() {
        aliceFacesBob();
        // Moving alice to z = -2 puts her four blocks from bob, past the three-block reach.
        run("hurt bob 25", "press R", "tick", "tp alice 0 0 -2", "tick 2");
        assertNull(cap("alice", CapabilityProvider.STAGE).getTargetUUID());
        assertNull(cap("bob", CapabilityProvider.STAGE).getTargetUUID());
    }

    @Test
    void reviveLinksNothingAtAStandingPlayerLookingAwayOrWhenTurnedOff() {
        aliceFacesBob();
        // The first R finds bob still standing; after he is downed, alice is turned 180 degrees to
        // look away.
        run("press R", "tick", "hurt bob 25", "tp alice 0 0 0 180 0", "press R", "tick");
        assertNull(cap("alice", CapabilityProvider.STAGE).getTargetUUID());
        CommonConfig.REVIVE.set(false);
        run("tp alice 0 0 0 0 0", "press R", "tick");
        assertNull(cap("alice", CapabilityProvider.STAGE).getTargetUUID());
        assertNull(cap("bob", CapabilityProvider.STAGE).getTargetUUID());
    }

    @Test
    void aTotemRevivesABleedingPlayerWithSecondWind() {
        CommonConfig.DAMAGE.set(true);
        run("join alice", "join bob", "hurt bob 25", "totem bob");
        // With DAMAGE on, the lethal hit reaches bob, and the totem saves him at 1 health with
        // second wind.
        assertTrue(run("hurt bob 25").contains("bob used a totem"));
        assertTrue(Game.player("bob").m_21023_(ModEffects.SECOND_WIND.get()));
        assertEquals(1, Game.player("bob").health);
    }
}
