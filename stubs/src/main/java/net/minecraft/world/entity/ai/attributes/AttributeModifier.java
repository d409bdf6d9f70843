// Stand-in for Minecraft's AttributeModifier (the mod only adds to the base).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public final double amount;

    public AttributeModifier(String name, double amount, Operation operation) {
        this.amount = amount;
    }

    public enum Operation {
        ADDITION
    }
}
