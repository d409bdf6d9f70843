// Stand-in for Minecraft's AttributeInstance: an entity's attribute, its base plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashSet;
import java.util.Set;

public class AttributeInstance {
    private final Attribute attribute;
    private final Set<AttributeModifier> modifiers = new LinkedHashSet<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    public double getValue() {
        // Sums base and amounts without Minecraft's clamp to the attribute's range.
        return attribute.base + modifiers.stream().mapToDouble(modifier -> modifier.amount).sum();
    }

    public void m_22118_(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    public boolean m_22109_(AttributeModifier modifier) {
        return modifiers.contains(modifier);
    }

    public boolean m_22130_(AttributeModifier modifier) {
        return modifiers.remove(modifier);
    }
}
