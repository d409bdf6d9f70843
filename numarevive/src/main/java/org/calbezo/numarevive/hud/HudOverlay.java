/*
 * Draws two client-side HUD overlays for the revive feature from synced client state: cooldown,
 * stage, table, timer, trigger and server config values. HUD_REVIVE shows a timing minigame bar
 * while the local player is bleeding with self-revive allowed or is reviving, and only a countdown
 * strip at the top while bleeding without self-revive. HUD_VIGNETTE tints the whole screen red
 * while bleeding, or yellow under the SECOND_WIND effect, when the client VIGNETTE option is on.
 * Cooldown sign picks the texture set and screen shake for both.
 */
package org.calbezo.numarevive.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.calbezo.numarevive.client.caps.CooldownData;
import org.calbezo.numarevive.client.caps.ServerConfigData;
import org.calbezo.numarevive.client.caps.StageData;
import org.calbezo.numarevive.client.caps.TableData;
import org.calbezo.numarevive.client.caps.TimerData;
import org.calbezo.numarevive.client.caps.TriggerData;
import org.calbezo.numarevive.config.ClientConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.events.ModEvents;
import org.calbezo.numarevive.network.packages.c2s.MinigameC2S;
import org.calbezo.numarevive.util.KeyBinding;

public class HudOverlay {
    private static final ResourceLocation TEXTURE_DEFAULT =
            new ResourceLocation("numarevive", "textures/hud/second_chance_vanillish_d.png");

    private static final ResourceLocation TEXTURE_SUCCESS =
            new ResourceLocation("numarevive", "textures/hud/second_chance_vanillish_s.png");

    private static final ResourceLocation TEXTURE_FAILURE =
            new ResourceLocation("numarevive", "textures/hud/second_chance_vanillish_f.png");

    private static final ResourceLocation TEXTURE_VIGNETTE =
            new ResourceLocation("numarevive", "textures/hud/vignette.png");

    private static final ResourceLocation TEXTURE_TIMER =
            new ResourceLocation("numarevive", "textures/hud/timer2.png");

    /**
     * A positive cooldown selects the success texture and a negative one the failure texture.
     * nextInt(-1, 1) excludes its bound, so the jitter is -1 or 0 on one axis.
     */
    public static final IGuiOverlay HUD_REVIVE = ((gui, guiGraphics, partialTick, width, height) -> {
        ResourceLocation currentTexture = TEXTURE_DEFAULT;
        int x = width / 2;
        int y = height / 2;
        int rx = 0;
        int ry = 0;
        Random random = new Random();
        if (CooldownData.getValue() > 0) {
            currentTexture = TEXTURE_SUCCESS;
            rx = random.nextInt(-1, 1);
        } else if (CooldownData.getValue() < 0) {
            currentTexture = TEXTURE_FAILURE;
            ry = random.nextInt(-1, 1);
        }
        // The assert is checked only when assertions are enabled, so a null player would otherwise
        // surface later.
        assert Minecraft.m_91087_().f_91074_ != null;
        Player player = Minecraft.m_91087_().f_91074_;

        // Resetting the shader color matters because HUD_VIGNETTE leaves its red or yellow tint
        // set.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        if (ModEvents.isBleeding(StageData.getStage(), player) || ModEvents.isReviving(StageData.getStage(), StageData.getUUID(), player)) {
            // && binds before ||, so this is (self-revive allowed and bleeding) or reviving; the
            // else branch is reached only when bleeding without self-revive.
            if (ServerConfigData.getSelfReviveAllowance() && ModEvents.isBleeding(StageData.getStage(), player) || ModEvents.isReviving(StageData.getStage(), StageData.getUUID(), player)) {
                RenderSystem.setShaderTexture(0, currentTexture);

                int targetScale = ServerConfigData.getTargetScale();
                //main hud
                guiGraphics.m_280163_(currentTexture, x - targetScale + rx, y - 2 + ry, 26, 23, 8, 3, 150, 31);
                // Columns fill from x-(targetScale-8) to x+(targetScale-8) between the two 8-wide
                // caps; targetScale 20 gives 25 columns.
                for (int i = -(targetScale - 8); i <= targetScale - 8; i++) {
                    guiGraphics.m_280163_(currentTexture, x - i + rx, y - 2 + ry, 34, 23, 1, 3, 150, 31);
                }
                guiGraphics.m_280163_(currentTexture, x + targetScale - 8 + rx, y - 2 + ry, 35, 23, 8, 3, 150, 31);

                //indicators
                int baseTime = ServerConfigData.getTime() * 40;
                int barScale = ServerConfigData.getBarScale();
                // time is the ticks remaining out of Time*40. With Time 10, timer 100 and barScale
                // 60, each indicator is (int)(60*1.5*300/400) = 67 wide.
                float time = baseTime - TimerData.getValue();
                guiGraphics.m_280163_(currentTexture, x - barScale - 2 + rx, y - 3 + ry, 0, 13, (int) (barScale * 1.5 * time / baseTime), 5, (int) (barScale * 1.5 * time / baseTime), 31);
                guiGraphics.m_280163_(currentTexture, x + barScale + 2 - (int) (time / baseTime * barScale * 1.5 + rx), y - 3 + ry, 0, 18, (int) (1.5 * barScale * time / baseTime), 5, (int) (1.5 * barScale * time / baseTime), 31);

                // The marker is offset from the center by the trigger value, one left to center
                // its 3-pixel width.
                guiGraphics.m_280163_(currentTexture, x + TriggerData.getValue() + rx - 1, y - 2 + ry, 22, 23, 3, 3, 150, 31);

                guiGraphics.m_280163_(currentTexture, x - barScale - 22 + rx, y - 7 + ry, 0, 0, 22, 13, 150, 31);
                for (int i = -barScale; i <= barScale; i++) {
                    guiGraphics.m_280163_(currentTexture, x - i + rx, y - 7 + ry, 22, 0, 1, 13, 150, 31);
                }
                guiGraphics.m_280163_(currentTexture, x + barScale + rx, y - 7 + ry, 23, 0, 22, 13, 150, 31);

                //table
                RenderSystem.setShaderTexture(0, TEXTURE_DEFAULT);
                // Integer division; barScale 60 gives scale 6, so the nine cells sit 12 apart,
                // cell 4 at x-4.
                int scale = barScale / 9;
                for (int i = 0; i < 9; i++) {
                    // On failure every cell gets its own jitter on both axes; on success rx
                    // returns to 0 and ry is still 0, so the table stays steady.
                    if (CooldownData.getValue() < 0) {
                        rx = random.nextInt(-1, 1);
                        ry = random.nextInt(-1, 1);
                    } else if (CooldownData.getValue() > 0) {
                        rx = 0;
                    }
                    // The table value picks the cell sprite, stepping 7 along the texture.
                    int color = TableData.getValue()[i];
                    guiGraphics.m_280163_(TEXTURE_DEFAULT, x - 4 + scale * (i - 4) * 2 + rx, y + 9 + ry, 7 * color, 23, 8, 8, 150, 31);
                }
                String space = "";
                int plus = 0;
                int color = Color.WHITE.getRGB();
                // When the trigger is inside the hit zone the prompt gains spaces, moves up 2 and
                // turns yellow.
                if (MinigameC2S.hitCheck(TriggerData.getValue(), ServerConfigData.getTargetScale())) {
                    space = " ";
                    plus = 2;
                    color = Color.yellow.getRGB();
                }
                guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, "<" + space + Component.m_237115_("text.numarevive.press_key").getString() + KeyBinding.MINI_GAME_KEY.getKey().m_84875_().getString().toUpperCase() + space + ">", x, y - 20 - plus, color);
            } else {
                // Works out to 6*(Time*40 - timer)/Time, so the shown width 240 - time equals
                // 240*timer/(Time*40); Time 10 and timer 100 give 60.
                float time = ServerConfigData.getTime() * 40 - TimerData.getValue();
                time = time / ServerConfigData.getTime() * 240f / 40f;

                RenderSystem.setShaderTexture(0, TEXTURE_TIMER);
                // The frame is the upper 19-pixel row of the 256x38 sheet, centered; the fill
                // below starts 8 in.
                guiGraphics.m_280163_(TEXTURE_TIMER, x - 128, 0, 0, 0, 256, 19, 256, 38);
                guiGraphics.m_280163_(TEXTURE_TIMER, x - 128 + 8, 0, 8, 19, (int) (240 - time), 19, 256, 38);
            }
        }
    });

    public static final IGuiOverlay HUD_VIGNETTE = ((gui, guiGraphics, partialTick, width, height) -> {
        assert Minecraft.m_91087_().f_91074_ != null;
        Player player = Minecraft.m_91087_().f_91074_;

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1,1,1,1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        if (ModEvents.isBleeding(StageData.getStage(), player) && ClientConfig.VIGNETTE.get()) {
            RenderSystem.setShaderTexture(0, TEXTURE_VIGNETTE);

            // Alpha is the remaining fraction plus 0.25; Time 10 and timer 100 give 0.75 + 0.25 =
            // 1.0.
            float alpha = (float) (ServerConfigData.getTime() * 40 - TimerData.getValue()) / ServerConfigData.getTime() / 40F + 0.25F;
            // A negative cooldown becomes a positive phase; a cooldown equal to minus the duration
            // gives 0.5, and sin(0.5*3.14) adds about 1.
            float cooldownValue= (float) -CooldownData.getValue() / ServerConfigData.getCooldownDuration() / 2;
            alpha += (float) Math.sin(cooldownValue * 3.14);
            RenderSystem.setShaderColor(1,0,0,alpha);

            guiGraphics.m_280163_(TEXTURE_VIGNETTE, 0, 0, 0, 0, width, height, width, height);
        } else if (player.m_21023_(ModEffects.SECOND_WIND.get()) && ClientConfig.VIGNETTE.get()){
            RenderSystem.setShaderTexture(0, TEXTURE_VIGNETTE);
            // This value comes from the effect read off the player and drives the pulse below.
            int time = player.m_21124_(ModEffects.SECOND_WIND.get()).m_19557_();

            // Alpha swings between 0 and 0.4 with a period of about 126 ticks.
            float alpha = (float) (Math.sin(time/20d - 1.1) + 1) / 5;
            RenderSystem.setShaderColor(1,1,0,alpha);

            guiGraphics.m_280163_(TEXTURE_VIGNETTE, 0, 0, 0, 0, width, height, width, height);
        }
    });
}
