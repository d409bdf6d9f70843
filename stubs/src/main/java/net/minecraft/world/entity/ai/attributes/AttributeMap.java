// Stand-in for Minecraft's AttributeMap: an entity's attributes, each made when first asked for.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    /**
     * Never null here, unlike Minecraft.
     */
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }
}
