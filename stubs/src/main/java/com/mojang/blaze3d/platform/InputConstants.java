// Stand-in for Mojang's InputConstants: key types and keys.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type {
        KEYSYM
    }

    public static class Key {
        public final int value;

        public Key(int value) {
            this.value = value;
        }

        /** A letter key is named by its lower-case letter. */
        public Component m_84875_() {
            return Component.m_237113_(String.valueOf((char) value).toLowerCase());
        }
    }
}
