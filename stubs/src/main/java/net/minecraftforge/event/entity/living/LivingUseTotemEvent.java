// Stand-in for Forge's LivingUseTotemEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * Lacks Forge's damage source, totem and hand.
 */
public class LivingUseTotemEvent extends LivingEvent {
    public LivingUseTotemEvent(LivingEntity entity) {
        super(entity);
    }
}
