/*
 * A client request naming one player by UUID, which the server answers with that player's bleeding
 * timer. The UUID is the only payload; toBytes writes it and the buffer constructor reads it back.
 * handle does the lookup on the server's main thread and replies to the sender alone with a
 * BleedingTimerSyncS2C.
 */
package org.calbezo.numarevive.network.packages.c2s;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.events.ModEvents;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.s2c.BleedingTimerSyncS2C;

public class GetTimeC2S {
    private final UUID targetUUID;

    public GetTimeC2S(UUID targetUUID){
        this.targetUUID = targetUUID;
    }

    public GetTimeC2S(FriendlyByteBuf buf){
        this.targetUUID = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf){
        buf.m_130077_(targetUUID);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // Replies with the target's remaining bleeding time, or -1 if the target is not bleeding
            ServerPlayer player = context.getSender();
            assert player != null;
            // The target is looked up in the sender's level. If it is not found, or it lacks the
            // stage capability, no reply is sent. A bleeding target without a timer capability
            // gets no reply either.
            Player targetPlayer = player.m_9236_().m_46003_(targetUUID);
            if (targetPlayer == null) return;

            targetPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                if (ModEvents.isBleeding(stage.getStage(), targetPlayer)) {
                    targetPlayer.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                        ModPackages.sendToPlayer(new BleedingTimerSyncS2C(targetUUID, timer.getValue()), player);
                    });
                } else {
                    ModPackages.sendToPlayer(new BleedingTimerSyncS2C(targetUUID, -1), player);
                }
            });
        });

        // Returns true to mark the packet handled; the queued work runs later.
        return true;
    }
}
