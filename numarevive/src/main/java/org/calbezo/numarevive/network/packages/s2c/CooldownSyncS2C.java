/*
 * Sends a cooldown value to the client as a single int. toBytes writes it, the buffer constructor
 * reads it back, and handle queues CooldownData.set with it on the main thread. writeInt unboxes
 * the Integer, so the value must not be null.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.CooldownData;

public class CooldownSyncS2C {
    private final Integer value;

    public CooldownSyncS2C(Integer value) {
        this.value = value;
    }

    public CooldownSyncS2C(FriendlyByteBuf buf) {
        this.value = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.value);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> CooldownData.set(this.value));
        return true;
    }
}
