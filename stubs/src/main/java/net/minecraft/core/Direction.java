// Stand-in for Minecraft's Direction: the side a capability is asked from (the mod always passes none).
package net.minecraft.core;

/**
 * No sides in this stub; Minecraft has six.
 */
public enum Direction {
}
