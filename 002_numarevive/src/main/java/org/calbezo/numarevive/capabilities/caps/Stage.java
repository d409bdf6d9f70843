package org.calbezo.numarevive.capabilities.caps;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class Stage {

    private String value = "alive";
    private UUID targetUUID = null;

    public Stage() {
    }

    public String getValue() {
        return value;
    }

    public UUID getTargetUUID() {
        return targetUUID;
    }

    public void setValue(String set) {
        this.value = set;
    }

    public void setTargetUUID(UUID set) {
        this.targetUUID = set;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128359_("DeathStage", value);
        if (targetUUID != null) {
            nbt.m_128362_("TargetUUID", targetUUID);
            if(nbt.m_128441_("TargetUUID")) nbt.m_128473_("TargetUUID");
        }
    }

    public void loadNBTData(CompoundTag nbt) {
        this.value = nbt.m_128461_("DeathStage");
        if (nbt.m_128441_("TargetUUID")) targetUUID = nbt.m_128342_("TargetUUID");
    }
}
