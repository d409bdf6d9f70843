/*
 * Defers registration of the mod's only mob effect, second_wind, under the numarevive namespace.
 * register must pass the event bus to the deferred register before SECOND_WIND can be resolved.
 */
package org.calbezo.numarevive.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects
{
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "numarevive");

    /**
     * Neutral category with colour 0xFFC800; the supplier builds the SecondWind instance only when
     * registration runs.
     */
    public static final RegistryObject<MobEffect> SECOND_WIND = MOB_EFFECTS.register("second_wind",
            () -> new SecondWind(MobEffectCategory.NEUTRAL, 0xFFC800));

    public static void register(IEventBus eventBus)
    {
        MOB_EFFECTS.register(eventBus);
    }

}
