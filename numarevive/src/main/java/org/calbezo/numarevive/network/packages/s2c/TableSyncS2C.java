/*
 * Sends the minigame mark table to the client as a length-prefixed run of ints, so {1, -1} goes
 * out as 2, 1, -1. The buffer constructor reads the length and then that many ints into a new
 * array, and handle queues TableData.set with it on the main thread.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.TableData;

public class TableSyncS2C {
    private final int[] table;

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public TableSyncS2C(int[] table) {
        this.table = table;
    }

    public TableSyncS2C(FriendlyByteBuf buf) {
        this.table = new int[buf.readInt()];
        for (int i = 0; i < this.table.length; i++) {
            this.table[i] = buf.readInt();
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.table.length);
        for (int value : this.table) {
            buf.writeInt(value);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> TableData.set(this.table));
        return true;
    }
}
