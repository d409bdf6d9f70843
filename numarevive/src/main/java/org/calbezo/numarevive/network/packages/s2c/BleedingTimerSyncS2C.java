/*
 * Carries one player's bleeding timer from server to client. toBytes writes the UUID and then the
 * int, and the buffer constructor must read them back in that same order. handle queues
 * BleedingData.set with both values on the main thread.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.BleedingData;

public class BleedingTimerSyncS2C {
    private final UUID uuid;
    private final Integer value;

    public BleedingTimerSyncS2C(UUID uuid, Integer value) {
        this.uuid = uuid;
        this.value = value;
    }

    public BleedingTimerSyncS2C(FriendlyByteBuf buf) {
        this.uuid = buf.m_130259_();
        this.value = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(this.uuid);
        buf.writeInt(this.value);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> BleedingData.set(this.uuid, this.value));
        return true;
    }
}
