/*
 * Sets up the mod's single network channel and offers the send helpers that the HUD and the packet
 * handlers use. register builds the channel, binds three client-to-server and seven
 * server-to-client message types to it, and only then stores it in INSTANCE. sendToServer and
 * sendToPlayer both go through INSTANCE, so register must run first. Each message type supplies
 * its buffer constructor as decoder, toBytes as encoder and handle as the consumer run on the main
 * thread.
 */
package org.calbezo.numarevive.network.packages;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.calbezo.numarevive.network.packages.c2s.GetTimeC2S;
import org.calbezo.numarevive.network.packages.c2s.MinigameC2S;
import org.calbezo.numarevive.network.packages.c2s.ReviveStartC2S;
import org.calbezo.numarevive.network.packages.s2c.BleedingTimerSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.CooldownSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.ServerConfigSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.StageSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TableSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TimerSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TriggerSyncS2C;

public class ModPackages {
    /**
     * Null until register finishes, so a send before that throws a NullPointerException.
     */
    private static SimpleChannel INSTANCE;

    /**
     * Next discriminator. Ids follow the order of the messageBuilder calls, so both sides must
     * register the same types in the same order. A second register call would continue numbering
     * from 10.
     */
    private static int packetId = 0;
    /**
     * Returns the current id and then increments the counter.
     */
    private static int id(){
        return packetId++;
    }

    public static void register(){
        // Version 1.0 is advertised, but both accept predicates return true, so a peer with any
        // version string is accepted.
        SimpleChannel net = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("numarevive", "packages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        // Ids in order: MinigameC2S 0, ReviveStartC2S 1, GetTimeC2S 2, StageSyncS2C 3,
        // TimerSyncS2C 4, TriggerSyncS2C 5, ServerConfigSyncS2C 6, CooldownSyncS2C 7, TableSyncS2C
        // 8, BleedingTimerSyncS2C 9.
        net.messageBuilder(MinigameC2S.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(MinigameC2S::new)
                .encoder(MinigameC2S::toBytes)
                .consumerMainThread(MinigameC2S::handle)
                .add();

        net.messageBuilder(ReviveStartC2S.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ReviveStartC2S::new)
                .encoder(ReviveStartC2S::toBytes)
                .consumerMainThread(ReviveStartC2S::handle)
                .add();

        net.messageBuilder(GetTimeC2S.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(GetTimeC2S::new)
                .encoder(GetTimeC2S::toBytes)
                .consumerMainThread(GetTimeC2S::handle)
                .add();

        net.messageBuilder(StageSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(StageSyncS2C::new)
                .encoder(StageSyncS2C::toBytes)
                .consumerMainThread(StageSyncS2C::handle)
                .add();

        net.messageBuilder(TimerSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(TimerSyncS2C::new)
                .encoder(TimerSyncS2C::toBytes)
                .consumerMainThread(TimerSyncS2C::handle)
                .add();

        net.messageBuilder(TriggerSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(TriggerSyncS2C::new)
                .encoder(TriggerSyncS2C::toBytes)
                .consumerMainThread(TriggerSyncS2C::handle)
                .add();

        net.messageBuilder(ServerConfigSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ServerConfigSyncS2C::new)
                .encoder(ServerConfigSyncS2C::toBytes)
                .consumerMainThread(ServerConfigSyncS2C::handle)
                .add();

        net.messageBuilder(CooldownSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(CooldownSyncS2C::new)
                .encoder(CooldownSyncS2C::toBytes)
                .consumerMainThread(CooldownSyncS2C::handle)
                .add();

        net.messageBuilder(TableSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(TableSyncS2C::new)
                .encoder(TableSyncS2C::toBytes)
                .consumerMainThread(TableSyncS2C::handle)
                .add();

        net.messageBuilder(BleedingTimerSyncS2C.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(BleedingTimerSyncS2C::new)
                .encoder(BleedingTimerSyncS2C::toBytes)
                .consumerMainThread(BleedingTimerSyncS2C::handle)
                .add();

        // Stored only after every message type has been added.
        INSTANCE = net;
    }

    public static <MSG> void sendToServer(MSG message){
        INSTANCE.sendToServer(message);
    }

    /**
     * Sends only to the given player's connection.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player){
        INSTANCE.send(PacketDistributor.PLAYER.with(()->player), message);
    }
}
