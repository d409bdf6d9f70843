/*
 * Sets up the mod when it is constructed. It hooks common setup onto the mod event bus, registers
 * the effects, subscribes the instance, and registers the common and client config specs under
 * their own file names. Common setup then registers the network packets and checks the two mini
 * game scales against each other. On the client only, a nested subscriber adds two HUD overlays:
 * one above all others and one below all others.
 */
package org.calbezo.numarevive;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.calbezo.numarevive.config.ClientConfig;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.hud.HudOverlay;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.slf4j.Logger;

@Mod(NumaRevive.MODID)
public class NumaRevive {

    public static final String MODID = "numarevive";

    private static final Logger LOGGER = LogUtils.getLogger();

    public NumaRevive() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Only queues the listener; commonSetup runs later, when the loader fires the common setup
        // event.
        bus.addListener(this::commonSetup);
        ModEffects.register(bus);

        bus.register(this);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.CONFIG, "numarevive-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.CONFIG, "numarevive-client.toml");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        ModPackages.register();

        // The target must be smaller than the bar; otherwise fall back to the defaults
        if (CommonConfig.BAR_SCALE.get() <= CommonConfig.TARGET_SCALE.get()) {
            CommonConfig.BAR_SCALE.set(CommonConfig.BAR_SCALE.getDefault());
            CommonConfig.TARGET_SCALE.set(CommonConfig.TARGET_SCALE.getDefault());
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("ncr.revive", HudOverlay.HUD_REVIVE);
            event.registerBelowAll("ncr.vignette", HudOverlay.HUD_VIGNETTE);
        }

    }
}
