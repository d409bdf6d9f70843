package org.calbezo.numarevive.network.packages.c2s;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.capabilities.caps.Cooldown;
import org.calbezo.numarevive.capabilities.caps.Stage;
import org.calbezo.numarevive.capabilities.caps.Table;
import org.calbezo.numarevive.capabilities.caps.Timer;
import org.calbezo.numarevive.capabilities.caps.TriggerPos;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.events.ModEvents;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.s2c.CooldownSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TableSyncS2C;

public class MinigameC2S {

    public MinigameC2S() {
    }

    public MinigameC2S(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            assert player != null;
            AtomicReference<Boolean> prevent = new AtomicReference<>(false);

            AtomicReference<ServerPlayer> atomicPlayer = new AtomicReference<>(player);
            ServerPlayer staticPlayer = player;
            staticPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(cap -> {
                Stage stage = (Stage) cap;
                if (ModEvents.getConnectedPlayer(stage.getTargetUUID(), staticPlayer) == null || ModEvents.isBleeding(stage.getValue(), staticPlayer)) {
                    //deny self revive if it's turned off
                    if (!CommonConfig.SELF_REVIVE.get()) {
                        prevent.set(true);
                    }
                } else {
                    //deny revive if it's turned off
                    if (CommonConfig.REVIVE.get()) {
                        atomicPlayer.set((ServerPlayer) staticPlayer.m_9236_().m_46003_(stage.getTargetUUID()));
                    } else {
                        prevent.set(true);
                    }
                }
            });

            if (!prevent.get()) {
                player = atomicPlayer.get();
                ServerPlayer finalPlayer = player;
                player.getCapability(CapabilityProvider.STAGE).ifPresent(cap -> {
                    Stage stage = (Stage) cap;
                    finalPlayer.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(chap -> {
                        TriggerPos trigger = (TriggerPos) chap;
                        if (ModEvents.isBleeding(stage.getValue(), finalPlayer)) {
                            finalPlayer.getCapability(CapabilityProvider.TABLE).ifPresent(cha -> {
                                Table table = (Table) cha;
                                int count = ModEvents.getCount(table.getArray(), true);
                                finalPlayer.getCapability(CapabilityProvider.TIMER).ifPresent(chapt -> {
                                    Timer timer = (Timer) chapt;
                                    if (hitCheck(trigger.getValue(), CommonConfig.TARGET_SCALE.get())) {
                                        table.setValue(count, 1);
                                        timer.addValue(CommonConfig.BONUS.get());
                                        staticPlayer.getCapability(CapabilityProvider.COOLDOWN).ifPresent(chapte -> {
                                            Cooldown cooldown = (Cooldown) chapte;
                                            cooldown.setValue(CommonConfig.COOLDOWN_DURATION.get());
                                            ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), staticPlayer);
                                        });
                                    } else {
                                        if (stage.getTargetUUID() == null) {  //only works when reviving self
                                            table.setValue(count, -1);
                                            timer.addValue(-CommonConfig.PENALTY.get());
                                        }
                                        staticPlayer.getCapability(CapabilityProvider.COOLDOWN).ifPresent(chapte -> {
                                            Cooldown cooldown = (Cooldown) chapte;
                                            cooldown.setValue(-CommonConfig.COOLDOWN_DURATION.get());
                                            ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), staticPlayer);
                                        });
                                    }
                                });

                                if (table.getArray().length == count + 1) {
                                    successCheck(finalPlayer);
                                }

                                ModPackages.sendToPlayer(new TableSyncS2C(table.getArray()), finalPlayer);
                            });
                        }
                    });
                });
            }
        });
        return true;
    }

    public static void successCheck(Player player) {
        player.getCapability(CapabilityProvider.TABLE).ifPresent(cap -> {
            Table table = (Table) cap;
            int chance = ModEvents.getCount(table.getArray(), false);
            Random random = new Random();
            if ((chance * CommonConfig.CHANCE_MODIFIER.get()) / 10 >= random.nextInt(1, 11)) {
                ModEvents.revivePlayer(player);
            }
            table.setArray(new int[10]);
        });
    }

    public static boolean hitCheck(int value, int target) {
        return value < target && value > -target;
    }
}
