package org.calbezo.numarevive.network.packages.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.client.caps.ServerConfigData;

public class ServerConfigSyncS2C {
    private final Integer time, barScale, targetScale, cooldownDuration, effectDuration;
    private final Boolean selfReviveAllowance;

    public ServerConfigSyncS2C(Integer time, Integer barScale, Integer targetScale, Integer cooldownDuration, Integer effectDuration, Boolean selfReviveAllowance) {
        this.time = time;
        this.barScale = barScale;
        this.targetScale = targetScale;
        this.cooldownDuration = cooldownDuration;
        this.effectDuration = effectDuration;
        this.selfReviveAllowance = selfReviveAllowance;
    }

    public ServerConfigSyncS2C(FriendlyByteBuf buf) {
        this.time = buf.readInt();
        this.barScale = buf.readInt();
        this.targetScale = buf.readInt();
        this.cooldownDuration = buf.readInt();
        this.effectDuration = buf.readInt();
        this.selfReviveAllowance = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.time);
        buf.writeInt(this.barScale);
        buf.writeInt(this.targetScale);
        buf.writeInt(this.cooldownDuration);
        buf.writeInt(this.effectDuration);
        buf.writeBoolean(this.selfReviveAllowance);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerConfigData.setTime(time);
            ServerConfigData.setBarScale(barScale);
            ServerConfigData.setTargetScale(targetScale);
            ServerConfigData.setCooldownDuration(cooldownDuration);
            ServerConfigData.setEffectDuration(effectDuration);
            ServerConfigData.setSelfReviveAllowance(selfReviveAllowance);
        });

        return true;
    }
}
