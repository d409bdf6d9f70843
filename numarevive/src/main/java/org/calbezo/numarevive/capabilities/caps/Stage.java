/*
 * Holds one player's death stage as a string, which starts as "alive", together with an optional
 * target UUID. It copies both to and from an NBT compound under the keys DeathStage and
 * TargetUUID.
 */
package org.calbezo.numarevive.capabilities.caps;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class Stage {
    private String stage = "alive";
    private UUID targetUUID = null;

    public String getStage() {
        return stage;
    }

    public UUID getTargetUUID() {
        return targetUUID;
    }

    public void setStage(String set) {
        this.stage = set;
    }

    public void setTargetUUID(UUID set) {
        this.targetUUID = set;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128359_("DeathStage", this.stage);

        // The target key is written only when a target is set; otherwise the branch below deals
        // with a key already in the tag.
        if (targetUUID != null) {
            nbt.m_128362_("TargetUUID", targetUUID);
        } else if (nbt.m_128441_("TargetUUID")) {
            nbt.m_128473_("TargetUUID");
        }
    }

    public void loadNBTData(CompoundTag nbt) {
        this.stage = nbt.m_128461_("DeathStage");

        if (nbt.m_128441_("TargetUUID"))
            this.targetUUID = nbt.m_128342_("TargetUUID");
    }
}
