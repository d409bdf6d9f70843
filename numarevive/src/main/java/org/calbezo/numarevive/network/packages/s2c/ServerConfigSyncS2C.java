/*
 * Carries seven server-side settings to the client in a single packet. The sending side builds it
 * from values and calls toBytes. The receiving side decodes it through the buffer constructor,
 * which reads the fields in the same order, and then calls handle. handle copies every value into
 * the static setters of ServerConfigData.
 */
package org.calbezo.numarevive.network.packages.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.ServerConfigData;

public class ServerConfigSyncS2C {
    /**
     * The fields are boxed, but toBytes unboxes each one, so all seven must be non-null before
     * encoding or a NullPointerException is thrown.
     */
    private final Integer time;
    private final Integer barScale;
    private final Integer targetScale;
    private final Integer cooldownDuration;
    private final Integer effectDuration;
    private final Integer visibilityDistance;
    private final Boolean selfReviveAllowance;


    public ServerConfigSyncS2C(Integer time, Integer barScale, Integer targetScale, Integer cooldownDuration, Integer effectDuration, Integer visibilityDistance, Boolean selfReviveAllowance) {
        this.time = time;
        this.barScale = barScale;
        this.targetScale = targetScale;
        this.cooldownDuration = cooldownDuration;
        this.effectDuration = effectDuration;
        this.visibilityDistance = visibilityDistance;
        this.selfReviveAllowance = selfReviveAllowance;
    }

    /**
     * Reads six 4-byte ints and then one boolean byte, 25 bytes in total. The order must match
     * toBytes exactly, or each value lands in the wrong field.
     */
    public ServerConfigSyncS2C(FriendlyByteBuf buf) {
        this.time = buf.readInt();
        this.barScale = buf.readInt();
        this.targetScale = buf.readInt();
        this.cooldownDuration = buf.readInt();
        this.effectDuration = buf.readInt();
        this.visibilityDistance = buf.readInt();
        this.selfReviveAllowance = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.time);
        buf.writeInt(this.barScale);
        buf.writeInt(this.targetScale);
        buf.writeInt(this.cooldownDuration);
        buf.writeInt(this.effectDuration);
        buf.writeInt(this.visibilityDistance);
        buf.writeBoolean(this.selfReviveAllowance);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // enqueueWork defers the setter calls to the game's main thread instead of running them on
        // the network thread that received the packet.
        context.enqueueWork(() -> {
            ServerConfigData.setTime(this.time);
            ServerConfigData.setBarScale(this.barScale);
            ServerConfigData.setTargetScale(this.targetScale);
            ServerConfigData.setCooldownDuration(this.cooldownDuration);
            ServerConfigData.setEffectDuration(this.effectDuration);
            ServerConfigData.setVisibilityDistance(this.visibilityDistance);
            ServerConfigData.setSelfReviveAllowance(this.selfReviveAllowance);
        });
        return true;
    }
}
