/*
 * Holds a death cause, defaulting to "generic", and an optional entity string, and copies both to
 * and from a CompoundTag under the keys DeathCause and DeathEntity.
 */
package org.calbezo.numarevive.capabilities.caps;

import net.minecraft.nbt.CompoundTag;

public class Cause {

    private String cause = "generic";
    /**
     * Null means no entity, and saveNBTData then leaves no DeathEntity key in the tag.
     */
    private String entity = null;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String set) {
        this.entity = set;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128359_("DeathCause", this.cause);
        if (this.entity != null){
            nbt.m_128359_("DeathEntity", entity);
        } else {
            // Clear a stale entity left over from an earlier save
            if(nbt.m_128441_("DeathEntity")) {
                nbt.m_128473_("DeathEntity");
            }
        }
    }

    public void loadNBTData(CompoundTag nbt) {
        this.cause = nbt.m_128461_("DeathCause");
        // Without a DeathEntity key the entity field keeps its current value rather than being
        // reset to null.
        if (nbt.m_128441_("DeathEntity")){
            this.entity = nbt.m_128461_("DeathEntity");
        }
    }
}
