/*
 * Starts a revive on the server when a client asks for one; the message carries no data, so the
 * target is taken from where the sender is looking. When the REVIVE config is on, handle checks
 * the entity that getEntityLookedAt finds within 3.0. If the sender is neither bleeding nor
 * reviving, and that entity is a bleeding player not already being revived, the two stages are
 * pointed at each other's UUID and each player gets a StageSyncS2C. getEntityLookedAt builds a
 * search box along the look direction and passes it to rayTraceEntities, which picks the entity
 * the ray meets.
 */
package org.calbezo.numarevive.network.packages.c2s;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.config.CommonConfig;
import org.calbezo.numarevive.events.ModEvents;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.s2c.StageSyncS2C;

public class ReviveStartC2S {

    public ReviveStartC2S(){}

    public ReviveStartC2S(FriendlyByteBuf buf){
    }

    public void toBytes(FriendlyByteBuf buf){
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            assert player != null;

            if (CommonConfig.REVIVE.get()) {
                // The lookup runs before the stage checks, whatever those checks later decide.
                Entity entity = getEntityLookedAt(player, 3.0);

                player.getCapability(CapabilityProvider.STAGE).ifPresent(stage -> {
                    if (!ModEvents.isBleeding(stage.getStage(), player) && !ModEvents.isReviving(stage.getStage(), stage.getTargetUUID(), player) && entity instanceof Player) {
                        // The hit entity is fetched again from the sender's level by its UUID, as
                        // a Player.
                        Player targetPlayer = player.m_9236_().m_46003_(entity.m_20148_());

                        targetPlayer.getCapability(CapabilityProvider.STAGE).ifPresent(targetStage -> {
                            // Link reviver and bleeding player to each other
                            if (ModEvents.isBleeding(targetStage.getStage(), targetPlayer) && !ModEvents.isRevived(targetStage.getStage(), targetStage.getTargetUUID(), targetPlayer)) {
                                stage.setTargetUUID(targetPlayer.m_20148_());
                                targetStage.setTargetUUID(player.m_20148_());

                                ModPackages.sendToPlayer(new StageSyncS2C(stage.getStage(), stage.getTargetUUID()), player);
                                // Each player receives only its own stage data.
                                ModPackages.sendToPlayer(new StageSyncS2C(targetStage.getStage(), targetStage.getTargetUUID()), (ServerPlayer) targetPlayer);
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    /**
     * Returns the entity met by the ray from the eye to the eye plus the look vector times
     * distance, or null when the ray meets none.
     */
    public static Entity getEntityLookedAt(Player player, double distance) {
        Vec3 eyePosition = player.m_20299_(1.0F);
        Vec3 lookVector = player.m_20252_(1.0F);
        Vec3 reachVector = eyePosition.m_82549_(lookVector.m_82490_(distance));

        // Candidates are collected from a box built from the player's own box, the same scaled
        // look vector and a margin of 1.0 on each axis.
        AABB boundingBox = player.m_20191_().m_82369_(lookVector.m_82490_(distance)).m_82377_(1.0D, 1.0D, 1.0D);
        EntityHitResult entityHitResult = rayTraceEntities(player, eyePosition, reachVector, boundingBox);

        if (entityHitResult != null) {
            return entityHitResult.m_82443_();
        }

        return null;
    }

    // Finds the closest entity whose bounding box the ray from startVec to endVec hits
    private static EntityHitResult rayTraceEntities(Player player, Vec3 startVec, Vec3 endVec, AABB boundingBox) {
        double closestDistance = Double.MAX_VALUE;
        Entity closestEntity = null;

        for (Entity entity : player.m_9236_().m_45933_(player, boundingBox)) {
            // Each candidate's box is grown by its m_6143_() value before it is tested.
            AABB entityBoundingBox = entity.m_20191_().m_82400_(entity.m_6143_());

            // An eye position already inside a box counts as distance 0. This branch overwrites
            // without comparing, so when several boxes contain the eye, the last one listed wins.
            if (entityBoundingBox.m_82390_(startVec)) {
                closestEntity = entity;
                closestDistance = 0.0;
            } else {
                Optional<Vec3> hitResult = entityBoundingBox.m_82371_(startVec, endVec);

                if (hitResult.isPresent()) {
                    double distance = startVec.m_82554_(hitResult.get());

                    // Only a strictly nearer hit replaces the current choice, so among equal
                    // distances the first one listed is kept.
                    if (distance < closestDistance) {
                        closestEntity = entity;
                        closestDistance = distance;
                    }
                }
            }
        }

        return closestEntity == null ? null : new EntityHitResult(closestEntity);
    }
}
