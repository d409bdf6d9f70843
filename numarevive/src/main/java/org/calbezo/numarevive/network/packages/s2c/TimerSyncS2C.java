/*
 * Sends a timer value to the client as a single int. toBytes writes it, the buffer constructor
 * reads it back, and handle queues TimerData.set with it on the main thread. writeInt unboxes the
 * Integer, so the value must not be null.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.TimerData;

public class TimerSyncS2C {
    private final Integer value;

    public TimerSyncS2C(Integer value) {
        this.value = value;
    }

    public TimerSyncS2C(FriendlyByteBuf buf) {
        this.value = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.value);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> TimerData.set(this.value));
        return true;
    }
}
