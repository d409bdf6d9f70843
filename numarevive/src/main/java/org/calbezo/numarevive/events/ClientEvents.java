/*
 * Client-side handlers limit a player whom ModEvents judges bleeding or reviving from the current
 * StageData stage and UUID. Item use and cancelable interactions are cancelled, and the vertical
 * part of jump motion is zeroed. Motion is slowed on every tick. While bleeding, the values read
 * by m_146909_ and m_146908_ are jittered by a strength derived from TimerData, ServerConfigData
 * and CooldownData.
 */
package org.calbezo.numarevive.events;

import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calbezo.numarevive.client.caps.CooldownData;
import org.calbezo.numarevive.client.caps.ServerConfigData;
import org.calbezo.numarevive.client.caps.StageData;
import org.calbezo.numarevive.client.caps.TimerData;
import org.calbezo.numarevive.config.ClientConfig;

@Mod.EventBusSubscriber(modid = "numarevive", value = {Dist.CLIENT})
public class ClientEvents
{
    @SubscribeEvent
    public static void deathItem(LivingEntityUseItemEvent event)
    {
        if (event.getEntity() instanceof Player player)
        {
            String stage = StageData.getStage();
            UUID uuid = StageData.getUUID();
            if (ModEvents.isBleeding(stage, player) || ModEvents.isReviving(stage, uuid, player))
            {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void deathJump(LivingEvent.LivingJumpEvent event)
    {
        if (event.getEntity() instanceof Player player)
        {
            String stage = StageData.getStage();
            UUID uuid = StageData.getUUID();
            if (ModEvents.isBleeding(stage, player) || ModEvents.isReviving(stage, uuid, player))
            {
                // Keeps horizontal motion but zeroes vertical motion, removing the upward push of
                // the jump.
                Vec3 vector = player.m_20184_();
                player.m_20334_(vector.f_82479_, 0, vector.f_82481_);
            }
        }
    }

    @SubscribeEvent
    public static void deathInteract(PlayerInteractEvent event)
    {
        String stage = StageData.getStage();
        UUID uuid = StageData.getUUID();

        // The isCancelable check matters because Forge rejects setCanceled on interact events that
        // cannot be cancelled.
        if ((ModEvents.isBleeding(stage, event.getEntity()) || ModEvents.isReviving(stage, uuid, event.getEntity()))
                && event.isCancelable())
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onDeathTick(TickEvent.PlayerTickEvent event)
    {
        String stage = StageData.getStage();
        UUID uuid = StageData.getUUID();
        // The bleeding branch only applies to the player held in Minecraft.m_91087_().f_91074_.
        // Any other bleeding player falls through to the isReviving test instead.
        if (ModEvents.isBleeding(stage, event.player) && event.player == Minecraft.m_91087_().f_91074_)
        {
            event.player.m_20124_(Pose.SWIMMING);
            // When m_20069_ is true, horizontal motion is halved each tick and vertical motion is
            // forced to -0.12, so (0.2, 0.3, -0.1) becomes (0.1, -0.12, -0.05).
            if (event.player.m_20069_())
            {
                Vec3 vector = event.player.m_20184_();
                event.player.m_20334_(vector.f_82479_ * 0.5, -0.12, vector.f_82481_ * 0.5);
            }
        } else if (ModEvents.isReviving(stage, uuid, event.player)) {
            Vec3 vector = event.player.m_20184_();
            event.player.m_6858_(false);
            event.player.m_20334_(vector.f_82479_ * 0.25, vector.f_82480_, vector.f_82481_ * 0.25);
        }
    }

    @SubscribeEvent
    public static void cameraTremble(TickEvent.PlayerTickEvent event)
    {
       String stage = StageData.getStage();
       if (ModEvents.isBleeding(stage, event.player) && ClientConfig.CAMERA_SHAKE.get())
       {
           Random random = new Random();

           // When TimerData has no value, these defaults give a ratio of 1, the minimum strength
           // of 0.1 and no cooldown scaling.
           int timer = 1;
           int time = 1;
           int cooldown_mod = 1;

           if (TimerData.getValue() != null)
           {
               timer = TimerData.getValue();
               time = ServerConfigData.getTime() * 20;
               cooldown_mod = CooldownData.getValue();
           }
           // The cast keeps the ratio fractional. With getTime 30, time is 600, and a timer of 120
           // gives 0.2, then 0.4-0.2+0.1 = 0.3. Strength peaks at 0.5 when the timer is 0.
           float modifier = (float) timer/time;

           // Shake strength depends on the timer ratio and never drops below 0.1
           modifier = 0.4f-modifier;
           if (modifier < 0)
               modifier = 0.1f;
           else
               modifier += 0.1f;

           // A negative cooldown value scales the shake by its magnitude, so -3 triples it. Zero
           // or a positive value gives a factor of 1.
           if (cooldown_mod < 0)
               cooldown_mod = -cooldown_mod;
           else
               cooldown_mod = 1;
           // nextInt(0, 2) yields 0 or 1, which is mapped below to -1 or +1, so each value moves
           // by exactly plus or minus modifier times cooldown_mod.
           int x = random.nextInt(0, 2);
           int y = random.nextInt(0, 2);

           if (x == 0) x = -1;
           if (y == 0) y = -1;

           event.player.m_146926_(event.player.m_146909_() + x * modifier * cooldown_mod);
           event.player.m_146922_(event.player.m_146908_() + y * modifier * cooldown_mod);
       }
    }

}
