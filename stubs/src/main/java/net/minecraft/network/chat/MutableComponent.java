// Stand-in for Minecraft's MutableComponent: a text made of parts that can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class MutableComponent implements Component {
    /** The translations of the loaded mods' en_us lang files. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final List<Supplier<String>> parts = new ArrayList<>();

    MutableComponent(Supplier<String> text) {
        parts.add(text);
    }

    public MutableComponent m_7220_(Component other) {
        parts.add(other::getString);
        return this;
    }

    public String getString() {
        StringBuilder text = new StringBuilder();
        parts.forEach(part -> text.append(part.get()));
        return text.toString();
    }
}
