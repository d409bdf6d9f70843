/*
 * Plays launcher lines and then inspects the client player and the draw calls of a rendered frame.
 * It checks that a downed or reviving player is held back on the client, and that the HUD, the
 * vignette and the label over nearby bleeding players follow the synced state and the client
 * config.
 */
package org.calbezo.numarevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.client.caps.TriggerData;
import org.calbezo.numarevive.config.ClientConfig;
import org.calbezo.numarevive.config.CommonConfig;
import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    private static final String BAR = "second_chance_vanillish_d.png";
    private static final String VIGNETTE = "vignette.png";

    /**
     * Renders a frame through Game.render and reports whether any recorded call contains the text.
     * Each call renders anew, so config changes show without a tick.
     */
    private static boolean drawn(String part) {
        return Game.render().stream().anyMatch(call -> call.contains(part));
    }

    @Test
    void aDownedPlayerCanNotUseInteractOrJumpAndLiesDown() {
        // Being down cancels use and interact, zeroes the jump's upward motion and forces the
        // swimming pose.
        String out = run("join alice", "hurt alice 25", "tick", "use", "interact", "jump");
        assertTrue(out.contains("use cancelled") && out.contains("interact cancelled"), out);
        Player client = Minecraft.m_91087_().f_91074_;
        assertEquals(0, client.motion.f_82480_);
        assertEquals(Pose.SWIMMING, client.pose);
    }

    @Test
    void aRevivingPlayerIsSlowedAndCanNotSprint() {
        // bob is downed two blocks in front of alice and R links her to him, so the client player
        // is now reviving.
        run("join alice", "join bob", "tp bob 0 0 2", "hurt bob 25", "press R", "tick");
        Player client = Minecraft.m_91087_().f_91074_;
        client.m_20334_(1, 0, 1);
        client.sprinting = true;
        assertTrue(run("use").contains("use cancelled"));
        run("tick");
        assertFalse(client.sprinting);
        // slowed on the tick's start and again on its end
        assertEquals(0.0625, client.motion.f_82479_, 1e-9);
    }

    @Test
    void theCameraShakesWhileDownUnlessTurnedOff() {
        run("join alice", "hurt alice 25");
        Player client = Minecraft.m_91087_().f_91074_;
        boolean shaken = false;
        for (int i = 0; i < 20; i++) {
            run("tick");
            shaken |= client.yRot != 0 || client.xRot != 0;
        }
        assertTrue(shaken);
        ClientConfig.CAMERA_SHAKE.set(false);
        // Rotation is zeroed first, so the check after turning shake off sees only turns from the
        // next twenty ticks.
        Game.player("alice").yRot = Game.player("alice").xRot = 0;
        run("tick 20");
        assertEquals(List.of(0f, 0f), List.of(client.yRot, client.xRot));
    }

    @Test
    void theHudDrawsTheMiniGameWithTheTriggerAndAPromptThatTurnsYellowInsideTheTarget() {
        run("join alice", "hurt alice 25", "press V", "tick");
        List<String> frame = Game.render();
        // The trigger sprite sits at the bar centre 160 plus the synced trigger position, minus
        // one to centre its three-pixel width.
        String trigger = "blit numarevive:textures/hud/second_chance_vanillish_f.png at " + (160 + TriggerData.getValue() - 1) + ",";
        assertTrue(frame.stream().anyMatch(call -> call.startsWith(trigger) && call.contains("uv 22,23 size 3x3")));
        // The first press is a miss, so the first slot shows the miss mark.
        assertTrue(frame.stream().anyMatch(call -> call.contains(BAR) && call.contains("uv -7,23 size 8x8")), "the missed mark");
        assertTrue(frame.contains("text \"<Press V>\" centred at 160,100 color ffffffff"));
        assertTrue(frame.stream().anyMatch(call -> call.contains(VIGNETTE) && call.contains("color 1.00,0.00,0.00")));
        run("tick 38");
        // Thirty-nine ticks in, the trigger is inside the target: the prompt gains spaces, rises
        // two pixels and turns yellow.
        assertTrue(Game.render().contains("text \"< Press V >\" centred at 160,98 color ffffff00"));
    }

    @Test
    void withSelfReviveOffTheHudDrawsTheTimerBar() {
        CommonConfig.SELF_REVIVE.set(false);
        run("join alice", "hurt alice 25", "tick");
        assertTrue(drawn("timer2.png"));
        assertFalse(drawn(BAR));
    }

    @Test
    void theVignetteIsYellowDuringSecondWindAndNotDrawnWhenTurnedOff() {
        CommonConfig.CHANCE_MODIFIER.set(10);
        pressTheTenthHitInside();
        run("tick");
        assertTrue(Game.render().stream().anyMatch(call -> call.contains(VIGNETTE) && call.contains("color 1.00,1.00,0.00")));
        ClientConfig.VIGNETTE.set(false);
        assertFalse(drawn(VIGNETTE));
    }

    @Test
    void aBleedingPlayerNearbyShowsHisTimeLeftFadingWithDistance() {
        run("join alice", "join bob", "tp bob 0 0 2", "hurt bob 25", "tick");
        cap("bob", CapabilityProvider.TIMER).setValue(600);
        // A timer of 600 shows as 15s, so the label counts 40 timer units per second.
        assertTrue(drawn("text \"Bleeding: 15s\"") && drawn("color e5ffffff"));
        // Moving from two to five blocks lowers the label's alpha from e5 to 99; at eleven blocks
        // nothing is drawn.
        run("tp bob 0 0 5", "tick");
        assertTrue(drawn("color 99ffffff"));
        ClientConfig.ICON_TYPE.set(2);
        assertTrue(drawn("vertex numarevive:textures/hud/bleed_icon.png") && drawn("uv 0.00,0.50"));
        run("tp bob 0 0 11", "tick");
        assertFalse(drawn("bleed_icon.png"));
        run("tp bob 0 0 2", "tick");
        // Icon type 0 hides both label and icon, even at two blocks.
        ClientConfig.ICON_TYPE.set(0);
        assertFalse(drawn("bleed_icon.png") || drawn("Bleeding"));
    }
}
