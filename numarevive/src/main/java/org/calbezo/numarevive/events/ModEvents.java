/*
 * Drives a downed-player ("bleeding") state for players, kept in attached capabilities (stage,
 * target UUID, timer, trigger position, cooldown and a table array) and mirrored to clients
 * through ModPackages after each change. A death that would otherwise happen is cancelled and the
 * player enters the bleeding stage with fresh capability values. A per-tick handler counts the
 * timer down, or up while a connected player is found. It ends the bleed through
 * MinigameC2S.successCheck or m_6074_ once the timer runs out. A second tick handler lets the
 * linked player receive the downed player's timer, trigger and table, and totems or the
 * SECOND_WIND effect end bleeding.
 */
package org.calbezo.numarevive.events;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.c2s.MinigameC2S;
import org.calbezo.numarevive.network.packages.s2c.CooldownSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.ServerConfigSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.StageSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TableSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TimerSyncS2C;
import org.calbezo.numarevive.network.packages.s2c.TriggerSyncS2C;

@Mod.EventBusSubscriber(modid = "numarevive")
public class ModEvents {

    /**
     * Adds the capability provider only when STAGE is not already present, so a second attach for
     * the same player does not register "numarevive:capabilities" twice.
     */
    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            if (!event.getObject().getCapability(CapabilityProvider.STAGE).isPresent()) {
                event.addCapability(new ResourceLocation("numarevive", "capabilities"), new CapabilityProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAppear(EntityJoinLevelEvent event) {
        var level = event.getLevel();
        // Runs only when f_46443_ is false, the same guard the tick handlers use before casting to
        // ServerPlayer.
        if (!level.f_46443_) {
            Entity entity = event.getEntity();
            if (entity instanceof Player player) {
                player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                    ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
                });
                player.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                    ModPackages.sendToPlayer(new TimerSyncS2C(timer.getValue()), (ServerPlayer) player);
                });
                player.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(triggerPos -> {
                    ModPackages.sendToPlayer(new TriggerSyncS2C(triggerPos.getValue()), (ServerPlayer) player);
                });
                player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                    ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), (ServerPlayer) player);
                });
                player.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
                    ModPackages.sendToPlayer(new TableSyncS2C(table.getArray()), (ServerPlayer) player);
                });
                // Sends the current config values along with the capability state so the client
                // shows the same timing and scales as this side.
                ModPackages.sendToPlayer(new ServerConfigSyncS2C(CommonConfig.DEATH_TIME.get(), CommonConfig.BAR_SCALE.get(),
                        CommonConfig.TARGET_SCALE.get(), CommonConfig.COOLDOWN_DURATION.get(), CommonConfig.EFFECT_DURATION.get(), CommonConfig.VISIBILITY_DISTANCE.get(),
                        CommonConfig.SELF_REVIVE.get()),(ServerPlayer) player);
            }
        }
    }

    /**
     * Does not check event.phase, so it runs for both the start and end phase of each player tick;
     * with the timer set to DEATH_TIME * 40, one game tick takes 2 off it.
     */
    @SubscribeEvent
    public static void onDeathTick(TickEvent.PlayerTickEvent event) {
        var world = event.player.m_9236_();
        if (!world.f_46443_) {
            event.player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                if (isBleeding(stage.getStage(), event.player)) {
                    event.player.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                        // Counts down by default and counts back up while isRevived finds a
                        // connected player, so a link can refill the timer toward its start value.
                        int modifier = -1;
                        if (isRevived(stage.getStage(), stage.getTargetUUID(), event.player)) modifier = 1;
                        timer.addValue(modifier);
                        ModPackages.sendToPlayer(new TimerSyncS2C(timer.getValue()), (ServerPlayer) event.player);
                        // At zero the minigame result is checked first; m_6074_ is called only if
                        // the player is still bleeding after that check.
                        if (timer.getValue() <= 0) {
                            MinigameC2S.successCheck(event.player);
                            if(isBleeding(stage.getStage(), event.player)) event.player.m_6074_();
                        }else {
                            // The SWIMMING pose is set again every tick while the timer is above
                            // zero.
                            event.player.m_20124_(Pose.SWIMMING);
                            event.player.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(triggerPos -> {
                                event.player.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
                                    // The step grows with the number of 1 entries in the table,
                                    // e.g. BASE_MODIFIER 2, HARD_MODIFIER 1 and table
                                    // [1,2,1,0,...] gives getCount 2 and a move of 2 + 2*1 = 4.
                                    triggerPos.moveValue(CommonConfig.BASE_MODIFIER.get() + getCount(table.getArray(), false) * CommonConfig.HARD_MODIFIER.get());
                                    ModPackages.sendToPlayer(new TriggerSyncS2C(triggerPos.getValue()), (ServerPlayer) event.player);
                                });
                            });
                            // Moves a non-zero cooldown one step toward zero from either sign: -3
                            // becomes -2, 5 becomes 4, and 0 stays 0.
                            event.player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                                if(cooldown.getValue() < 0)cooldown.addValue(1);
                                else if (cooldown.getValue() > 0)cooldown.addValue(-1);
                                ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), (ServerPlayer) event.player);
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles the player on the other end of a link: a player who is not bleeding, whose target
     * UUID resolves to a connected player.
     */
    @SubscribeEvent
    public static void revivingTick(TickEvent.PlayerTickEvent event) {
        Player revivingPlayer = event.player;
        var world = revivingPlayer.m_9236_();
        if(!world.f_46443_) {
            revivingPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(revivingStage -> {
                if(!isBleeding(revivingStage.getStage(), revivingPlayer)) {
                    Player player = getConnectedPlayer(revivingStage.getTargetUUID(), revivingPlayer);
                    if(player != null) {
                        // Beyond a distance of 3 the link is cleared, but the local player
                        // variable is still set, so this tick's cooldown step and syncs still run.
                        if(revivingPlayer.m_20182_().m_82554_(player.m_20182_()) > 3){
                            revivingStage.setTargetUUID(null);
                        }
                        // Same toward-zero cooldown step as the bleeding handler, applied to the
                        // linked player instead.
                        revivingPlayer.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
                            if(cooldown.getValue() < 0) {
                                cooldown.addValue(1);
                            }
                            else if(cooldown.getValue() > 0) {
                                cooldown.addValue(-1);
                            }
                            ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), (ServerPlayer) revivingPlayer);
                        });
                        // All three values are read from the downed player and sent to the linked
                        // player, only when all three capabilities are present.
                        player.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                            player.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(triggerPos -> {
                                player.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
                                    ModPackages.sendToPlayer(new TimerSyncS2C(timer.getValue()), (ServerPlayer) revivingPlayer);
                                    ModPackages.sendToPlayer(new TriggerSyncS2C(triggerPos.getValue()), (ServerPlayer) revivingPlayer);
                                    ModPackages.sendToPlayer(new TableSyncS2C(table.getArray()), (ServerPlayer) revivingPlayer);
                                });
                            });
                        });
                    }

                }
            });
        }
    }

    /**
     * Turns a death into the bleeding stage unless the player is already bleeding, is being
     * revived, or m_7500_ or m_5833_ is true; in those cases the death goes ahead.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if(event.getEntity() instanceof Player player) {
            player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                if(!Objects.equals(stage.getStage(), "bleeding")) {
                    if(!isRevived(stage.getStage(), stage.getTargetUUID(), player)) {
                        if(!player.m_7500_() && !player.m_5833_()){
                            // resetCaps first sets stage to "alive" and syncs it, so the timer,
                            // trigger, table and cooldown start fresh before the stage is switched
                            // to "bleeding" and synced again.
                            resetCaps(player);
                            stage.setStage("bleeding");
                            ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
                            // Calls m_21153_ with m_21233_() and then m_21219_() before
                            // cancelling, so the cancelled death leaves the player in that state.
                            player.m_21153_(player.m_21233_());
                            player.m_21219_();
                            event.setCanceled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only acts when the player is bleeding; the event itself is not cancelled here.
     */
    @SubscribeEvent
    public static void onTotemUse(LivingUseTotemEvent event) {
        if(event.getEntity() instanceof Player player) {
            player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                if(isBleeding(stage.getStage(), player)){
                    revivePlayer(player);
                    ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
                }
            });
        }
    }

    /**
     * When DAMAGE is false, hurt events are zeroed and cancelled while the player is bleeding and
     * its timer is still above zero; once the timer reaches 0 damage applies again.
     */
    @SubscribeEvent
    public static void onPlayerDamage(LivingHurtEvent event) {
        if(event.getEntity() instanceof Player player) {
            player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                if(!CommonConfig.DAMAGE.get()){
                    if(isBleeding(stage.getStage(), player)){
                        player.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
                            if(timer.getValue() > 0){
                                event.setAmount(0);
                                event.setCanceled(true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Any stage other than "alive" counts as bleeding unless SECOND_WIND is active, m_6084_
     * returns false, or m_7500_ or m_5833_ is true.
     */
    public static boolean isBleeding(String stage, Player player) {
        if(Objects.equals(stage, "alive") || player.m_21023_(ModEffects.SECOND_WIND.get())) return false;
        if(!player.m_6084_()) return false;
        else if(player.m_7500_() || player.m_5833_()) return false;
        return true;
    }

    /**
     * True only for a bleeding player whose given UUID resolves to a player through
     * getConnectedPlayer.
     */
    public static boolean isRevived(String stage, UUID connectedPlayerUuid, Player player) {
        if(!isBleeding(stage, player)) return false;
        Player revivingPlayer = getConnectedPlayer(connectedPlayerUuid, player);
        return revivingPlayer != null;
    }

    /**
     * The mirror of isRevived: a resolved connected player and this player not bleeding.
     */
    public static boolean isReviving(String stage, UUID connectedPlayerUuid, Player player) {
        Player revivedPlayer = getConnectedPlayer(connectedPlayerUuid, player);
        if(revivedPlayer == null) return false;
        return !isBleeding(stage, player);
    }

    /**
     * Scans until the first 0, which ends the filled part of the array; [1,2,1,0,1] gives 2 with
     * count_all false and 3 with count_all true.
     */
    public static int getCount(int[] onOffs, boolean count_all) {
        int positions = 0;
        for(int value : onOffs){
            if(value == 0) break;
            if(value == 1 || count_all) ++positions;
        }
        return positions;
    }

    /**
     * Resets every capability to its start value and syncs each one to the player, leaving the
     * stage at "alive" with no target.
     */
    public static void resetCaps(Player player) {
        player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
            stage.setStage("alive");
            stage.setTargetUUID(null);
            ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
        });
        player.getCapability(CapabilityProvider.TABLE).ifPresent(table -> {
            // The table always restarts as ten zeros, so getCount returns 0 until entries are
            // filled in.
            table.setArray(new int[10]);
            ModPackages.sendToPlayer(new TableSyncS2C(table.getArray()), (ServerPlayer) player);
        });
        player.getCapability(CapabilityProvider.TIMER).ifPresent(timer -> {
            // Because the tick handler runs twice per game tick, DEATH_TIME * 40 lasts DEATH_TIME
            // seconds at 20 ticks per second; e.g. 30 gives 1200.
            timer.setValue(CommonConfig.DEATH_TIME.get() * 40);
            ModPackages.sendToPlayer(new TimerSyncS2C(timer.getValue()), (ServerPlayer) player);
        });
        player.getCapability(CapabilityProvider.TRIGGER_POS).ifPresent(triggerPos -> {
            // The trigger starts at the negative bar scale, e.g. -100 for BAR_SCALE 100, and the
            // tick handler moves it from there.
            triggerPos.setValue(-CommonConfig.BAR_SCALE.get());
            ModPackages.sendToPlayer(new TriggerSyncS2C(triggerPos.getValue()), (ServerPlayer) player);
        });
        player.getCapability(CapabilityProvider.COOLDOWN).ifPresent(cooldown -> {
            cooldown.setValue(0);
            ModPackages.sendToPlayer(new CooldownSyncS2C(cooldown.getValue()), (ServerPlayer) player);
        });
    }

    /**
     * Leaves the stage at "bleeding" but adds SECOND_WIND for 20 * EFFECT_DURATION ticks, e.g. 10
     * gives 200; while it lasts isBleeding returns false.
     */
    public static void revivePlayer(Player player) {
        resetCaps(player);
        player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
            stage.setStage("bleeding");
            ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
        });
        player.m_7292_(new MobEffectInstance(ModEffects.SECOND_WIND.get(), 20 * CommonConfig.EFFECT_DURATION.get()));
    }

    /**
     * Clears the stored target when m_46003_ finds no player for it or when that player's own
     * target is null. The stage is synced to the player every call, even when nothing changed.
     */
    public static void checkForConnectedPlayer(Player player) {
        player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
            if (stage.getTargetUUID() != null) {
                Player startPlayer = player.m_9236_().m_46003_(stage.getTargetUUID());
                if (startPlayer == null) {
                    stage.setTargetUUID(null);
                } else {
                    // Drop the link if the other side no longer points back
                    startPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(stage2 -> {
                        if (stage2.getTargetUUID() == null) stage.setTargetUUID(null);
                    });
                }
            } else stage.setTargetUUID(null);
            ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), (ServerPlayer) player);
        });
    }

    /**
     * The lookup uses the UUID passed in, read before checkForConnectedPlayer ran, so it can still
     * return a player on the same call in which the stored link was cleared.
     */
    public static Player getConnectedPlayer(UUID connectedPlayerUuid, Player player) {
        if(!player.m_9236_().f_46443_) {
            checkForConnectedPlayer(player);
        }
        if(connectedPlayerUuid != null)  return player.m_9236_().m_46003_(connectedPlayerUuid);
        else return null;
    }
}
