/*
 * Handles one minigame press from a client; the message carries no payload. The server first
 * decides whose table the press counts for: the player the sender is reviving, or the sender
 * itself. Each case is gated by a config switch and by the sender's cooldown. The press is then
 * judged as a hit or a miss from that player's trigger value. The result is written into the table
 * and applied to the timer, and the server sends a cooldown sync to the sender and a table sync to
 * the table's owner. Once the last slot is reached, successCheck rolls for a revive and resets the
 * table.
 */
package org.calbezo.numarevive.network.packages.c2s;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.events.ModEvents;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.s2c.CooldownSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TableSyncS2C;

public class MinigameC2S {

    public MinigameC2S(){}

    public MinigameC2S(FriendlyByteBuf buf){
    }

    public void toBytes(FriendlyByteBuf buf){
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            assert player != null;

            // When the sender is reviving someone, the minigame applies to the revived player
            AtomicReference<Boolean> prevent = new AtomicReference<>(false);
            // The AtomicReference holders let the capability lambdas below change these values,
            // which captured plain locals cannot do.
            AtomicReference<ServerPlayer> atomicPlayer = new AtomicReference<>(player);

            player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                // The sender counts as a reviver when its stage names a connected player and the
                // sender is not bleeding itself.
                if (ModEvents.getConnectedPlayer(stage.getTargetUUID(), player) != null && !ModEvents.isBleeding(stage.getStage(), player)) {

                    if (CommonConfig.REVIVE.get()) {
                        atomicPlayer.set((ServerPlayer) player.m_9236_().m_46003_(stage.getTargetUUID()));
                    } else {
                        prevent.set(true);
                    }

                } else {

                    if (!CommonConfig.SELF_REVIVE.get()) {
                        prevent.set(true);
                    }

                }
            });
            // Like the client, the server takes a press only once the sender's cooldown has run out
            player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                // Any non-zero cooldown blocks the press, so both the positive value set after a
                // hit and the negative value set after a miss count.
                if (cooldown.getValue() != 0) prevent.set(true);
            });

            if (prevent.get()) return;

            ServerPlayer finalPlayer = atomicPlayer.get();
            finalPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                finalPlayer.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(trigger -> {
                    if (ModEvents.isBleeding(stage.getStage(), finalPlayer)) {
                        finalPlayer.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
                            // count is computed once, before the slot is written. It serves both
                            // as the slot index and for the last-slot check below.
                            int count = ModEvents.getCount(table.getArray(), true);

                            finalPlayer.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                                if (hitCheck(trigger.getValue(), CommonConfig.TARGET_SCALE.get())) {
                                    table.setValue(count, 1);
                                    timer.addValue(CommonConfig.BONUS.get());

                                    player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                                        // The cooldown set and synced here belongs to the sender,
                                        // who may differ from finalPlayer. A hit stores the
                                        // positive duration and a miss stores its negative.
                                        cooldown.setValue(CommonConfig.COOLDOWN_DURATION.get());

                                        ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), player);
                                    });

                                } else {

                                    // A miss is only recorded and penalized when nobody is reviving
                                    if (stage.getTargetUUID() == null) {
                                        table.setValue(count, -1);
                                        timer.addValue(-CommonConfig.PENALTY.get());
                                    }

                                    player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                                        cooldown.setValue(-CommonConfig.COOLDOWN_DURATION.get());

                                        ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), player);
                                    });
                                }
                            });

                            // Compares against count from before the write, so this fires when
                            // count was the final index, such as 9 for a ten-slot table.
                            if (table.getArray().length == count + 1) {
                                successCheck(finalPlayer);
                            }

                            ModPackages.sendToPlayer(new TableSyncS2C(table.getArray()), finalPlayer);
                        });
                    }
                });
            });
        });

        return true;
    }

    public static void successCheck(Player player) {
        player.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
            int chance = ModEvents.getCount(table.getArray(), false);

            Random random = new Random();
            // Revive chance grows with the number of hits; the table is reset either way
            if ((chance * CommonConfig.CHANCE_MODIFIER.get() / 10) >= random.nextInt(1, 11)) {
                ModEvents.revivePlayer(player);
            }

            // Replaced by ten zeroed slots whether or not the roll succeeded.
            table.setArray(new int[10]);
        });
    }

    /**
     * True only strictly inside (-target, target): with target 10, 9 and -9 hit while 10 and -10
     * miss.
     */
    public static boolean hitCheck(int value, int target){
        return value < target && value > -target;
    }
}
