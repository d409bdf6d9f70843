// Stand-in for Minecraft's Component: text, either literal or translated through the loaded lang files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(() -> MutableComponent.LANGUAGE.getOrDefault(key, key));
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }
}
