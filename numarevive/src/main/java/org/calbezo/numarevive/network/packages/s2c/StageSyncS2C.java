/*
 * Carries a stage string and a player UUID, both as text, from server to client, where handle
 * queues a StageData.set call with the two strings on the client work queue.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.StageData;

public class StageSyncS2C {
    private final String stage;
    private final String uuid;

    public StageSyncS2C(String stage, UUID uuid) {
        this.stage = stage;
        // A null UUID is sent as the literal text "null", so the client always receives a string
        // in that field.
        if (uuid==null) {//判空，防止空指针
            this.uuid="null";
        }
        else
            this.uuid = String.valueOf(uuid);
    }

    /**
     * Reads the two strings in the order toBytes writes them, stage first and then uuid; changing
     * either order breaks decoding.
     */
    public StageSyncS2C(FriendlyByteBuf buf) {
        this.stage = buf.m_130277_();
        this.uuid = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.stage);
        buf.m_130070_(this.uuid);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> StageData.set(this.stage, this.uuid));
        return true;
    }
}
