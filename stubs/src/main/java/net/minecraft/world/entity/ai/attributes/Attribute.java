// Stand-in for Minecraft's Attribute: a named value with a base.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    public final double base;

    public Attribute(String name, double base) {
        this.base = base;
    }
}
