// Stand-in for Minecraft's KeyMapping: a key and its presses not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final InputConstants.Key key;
    public int clicks;

    /**
     * Keeps only the key code, dropping name, context and category.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.key = new InputConstants.Key(keyCode);
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
