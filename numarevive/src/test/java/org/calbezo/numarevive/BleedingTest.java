/*
 * Checks the downed (bleeding) state by playing launcher lines. A lethal hit moves a survival
 * player to the bleeding stage instead of death. The timer and trigger then advance each tick and
 * are synced to the client holders, and running out of time ends in a final roll decided by the
 * mark table. The later tests call the capability classes and ModEvents helpers directly to pin
 * their edge cases.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.capabilities.caps.Stage;
import org.calbezo.numarevive.capabilities.caps.Timer;
import org.calbezo.numarevive.capabilities.caps.TriggerPos;
import org.calbezo.numarevive.client.caps.CooldownData;
import org.calbezo.numarevive.client.caps.ServerConfigData;
import org.calbezo.numarevive.client.caps.StageData;
import org.calbezo.numarevive.client.caps.TableData;
import org.calbezo.numarevive.client.caps.TimerData;
import org.calbezo.numarevive.client.caps.TriggerData;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.events.ModEvents;
import org.junit.jupiter.api.Test;

class BleedingTest extends GameTest {
    @Test
    void aLethalHitDownsASurvivalPlayerWhoThenTakesNoDamage() {
        run("join alice");
        Player alice = Game.player("alice");
        // The effect is given only so the test can check that being downed clears every effect.
        alice.m_7292_(new MobEffectInstance(new MobEffect(MobEffectCategory.NEUTRAL, 0), 100));
        assertFalse(run("hurt alice 25").contains("died"));
        assertEquals("bleeding", cap("alice", CapabilityProvider.STAGE).getStage());
        assertEquals("bleeding", StageData.getStage());
        assertEquals(20, alice.health);
        assertTrue(alice.effects.isEmpty());
        assertTrue(run("hurt alice 5").contains("hurt cancelled"));
        assertEquals(20, alice.health);
    }

    @Test
    void withDamageOnABleedingPlayerIsHurt() {
        // With DAMAGE on, hits on a downed player land: 20 - 5 = 15.
        CommonConfig.DAMAGE.set(true);
        run("join alice", "hurt alice 25", "hurt alice 5");
        assertEquals(15, Game.player("alice").health);
    }

    @Test
    void aCreativePlayerIsNotDowned() {
        assertTrue(run("join alice", "gamemode alice creative", "hurt alice 25").contains("alice died"));
        assertEquals("alive", cap("alice", CapabilityProvider.STAGE).getStage());
    }

    @Test
    void theTimerRunsOutAndTheLastRollFailsSoSheDies() {
        // A death time of 1 gives a timer of 40, which falls by 2 a tick: 38 after one tick, 2
        // after nineteen, and 0 with death on the twentieth.
        CommonConfig.DEATH_TIME.set(1);
        run("join alice", "hurt alice 25");
        // Cooldown 5 is set to see one tick take it to 3, while the trigger moves from -100 to -98
        // in the same tick.
        cap("alice", CapabilityProvider.COOLDOWN).setValue(5);
        run("tick 1");
        assertEquals(38, cap("alice", CapabilityProvider.TIMER).getValue());
        assertEquals(38, TimerData.getValue());
        assertEquals(-98, TriggerData.getValue());
        assertEquals(3, CooldownData.getValue());
        assertEquals(Pose.SWIMMING, Game.player("alice").pose);
        assertFalse(run("tick 18").contains("died"));
        assertTrue(run("tick 1").contains("alice died"));
        assertFalse(Game.player("alice").m_6084_());
    }

    @Test
    void aTableOfHitsWinsTheLastRollWhenTheTimerRunsOut() {
        CommonConfig.DEATH_TIME.set(1);
        // Ten hits with modifier 10 make the roll taken when the timer reaches 0 on the twentieth
        // tick succeed, so second wind replaces death.
        CommonConfig.CHANCE_MODIFIER.set(10);
        run("join alice", "hurt alice 25");
        cap("alice", CapabilityProvider.TABLE).setArray(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
        assertFalse(run("tick 20").contains("died"));
        assertTrue(Game.player("alice").m_21023_(ModEffects.SECOND_WIND.get()));
    }

    @Test
    void rejoiningKeepsTheBleedingStateAndSyncsItToTheClient() {
        CommonConfig.VISIBILITY_DISTANCE.set(20);
        // Five ticks leave the timer at 1200 - 2 * 5 = 1190 and the trigger at -100 + 2 * 5 = -90.
        run("join alice", "hurt alice 25", "tick 5");
        cap("alice", CapabilityProvider.TABLE).setValue(0, -1);
        cap("alice", CapabilityProvider.COOLDOWN).setValue(-7);
        // The client holders are wiped so the asserts below pass only if rejoining sends every
        // value again, server config included.
        StageData.set("alive", "null");
        TableData.set(null);
        run("rejoin alice");
        assertEquals("bleeding", cap("alice", CapabilityProvider.STAGE).getStage());
        assertEquals(1190, cap("alice", CapabilityProvider.TIMER).getValue());
        assertEquals(-90, cap("alice", CapabilityProvider.TRIGGER_POS).getValue());
        assertEquals(-7, cap("alice", CapabilityProvider.COOLDOWN).getValue());
        assertEquals("bleeding", StageData.getStage());
        assertEquals(1190, TimerData.getValue());
        assertEquals(-90, TriggerData.getValue());
        assertEquals(-7, CooldownData.getValue());
        assertArrayEquals(new int[]{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, TableData.getValue());
        assertEquals(30, ServerConfigData.getTime());
        assertEquals(20, ServerConfigData.getVisibilityDistance());
        assertTrue(ServerConfigData.getSelfReviveAllowance());
    }

    @Test
    void aClearedTargetDoesNotComeBackFromAnOlderSave() {
        // Both saves go into the same tag, so the second save, made with no target, must drop the
        // key the first wrote; otherwise loading would bring back the random UUID.
        CompoundTag nbt = new CompoundTag();
        Stage stage = new Stage();
        stage.setTargetUUID(UUID.randomUUID());
        stage.saveNBTData(nbt);
        stage.setTargetUUID(null);
        stage.saveNBTData(nbt);
        Stage loaded = new Stage();
        loaded.loadNBTData(nbt);
        assertNull(loaded.getTargetUUID());
    }

    @Test
    void theTimerDoesNotRiseAboveItsStart() {
        Timer timer = new Timer();
        // 1200 - 10 = 1190, and adding 100 is capped at the start value 1200 instead of reaching
        // 1290.
        timer.addValue(-10);
        timer.addValue(100);
        assertEquals(1200, timer.getValue());
    }

    @Test
    void theTriggerTurnsAtBothEndsOfTheBar() {
        TriggerPos trigger = new TriggerPos();
        // The trigger keeps its direction across setValue. 99 + 2 stops at the end 100 and turns,
        // so the next move gives 98. Still heading down, -99 reaches -100, turns again and gives
        // -98.
        trigger.setValue(99);
        trigger.moveValue(2);
        assertEquals(100, trigger.getValue());
        trigger.moveValue(2);
        assertEquals(98, trigger.getValue());
        trigger.setValue(-99);
        trigger.moveValue(2);
        assertEquals(-100, trigger.getValue());
        trigger.moveValue(2);
        assertEquals(-98, trigger.getValue());
    }

    @Test
    void getCountStopsAtTheFirstEmptyMark() {
        // Counting stops at the 0, so the last 1 is ignored: false counts the hits before it (two)
        // and true counts every mark before it, hits and misses (three).
        int[] table = {1, -1, 1, 0, 1};
        assertEquals(2, ModEvents.getCount(table, false));
        assertEquals(3, ModEvents.getCount(table, true));
    }

    @Test
    void creativeOrDeadPlayersAreNotBleeding() {
        run("join alice");
        Player alice = Game.player("alice");
        // isBleeding becomes false for a creative player and for a dead one even though the stage
        // string is still bleeding.
        assertTrue(ModEvents.isBleeding("bleeding", alice));
        alice.gameMode = "creative";
        assertFalse(ModEvents.isBleeding("bleeding", alice));
        alice.gameMode = "survival";
        alice.dead = true;
        assertFalse(ModEvents.isBleeding("bleeding", alice));
    }
}
