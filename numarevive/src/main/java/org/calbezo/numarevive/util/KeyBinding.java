/*
 * Defines two client key mappings, V and R, in one shared category, registers them on the mod
 * event bus, and polls them on every client tick. A V press sends a minigame packet to the server,
 * but only while CooldownData reports zero; otherwise an R press sends a revive-start packet.
 */
package org.calbezo.numarevive.util;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calbezo.numarevive.client.caps.CooldownData;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.c2s.MinigameC2S;
import org.calbezo.numarevive.network.packages.c2s.ReviveStartC2S;

public class KeyBinding {
    public static final String KEY_CATEGORY_NMR = "key.category.numarevive.numarevive";
    public static final String KEY_MINI_GAME = "key.numarevive.mini_game";
    public static final String KEY_REVIVE = "key.numarevive.revive";

    /**
     * KeyConflictContext.IN_GAME limits each mapping to in-game play, and 86 and 82 are the key
     * codes for V and R as the inline notes show.
     */
    public static final KeyMapping MINI_GAME_KEY = new KeyMapping(KEY_MINI_GAME, KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, 86 /* V */, KEY_CATEGORY_NMR);
    public static final KeyMapping REVIVE_KEY = new KeyMapping(KEY_REVIVE, KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, 82 /* R */, KEY_CATEGORY_NMR);

    @Mod.EventBusSubscriber(modid = "numarevive", value = Dist.CLIENT)
    public static class KeyBindingEvent {
        /**
         * Runs for every ClientTickEvent without checking its phase, so both keys are polled in
         * both the start and the end phase of each tick.
         */
        @SubscribeEvent
        public static void onKeyInput(TickEvent.ClientTickEvent event){
            // Because of the else-if, the revive check runs only when this condition is false,
            // including when V is pressed while the cooldown is nonzero.
            if(KeyBinding.MINI_GAME_KEY.m_90859_() && CooldownData.getValue()==0){
                ModPackages.sendToServer(new MinigameC2S());
            }
            else if (KeyBinding.REVIVE_KEY.m_90859_()){
                ModPackages.sendToServer(new ReviveStartC2S());
            }
        }
    }

    /**
     * Uses the mod bus, because RegisterKeyMappingsEvent is fired there rather than on the game
     * bus that KeyBindingEvent listens on.
     */
    @Mod.EventBusSubscriber(modid = "numarevive", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class KeyBindingBusEvent {
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event){
            event.register(KeyBinding.MINI_GAME_KEY);
            event.register(KeyBinding.REVIVE_KEY);
        }
    }
}
