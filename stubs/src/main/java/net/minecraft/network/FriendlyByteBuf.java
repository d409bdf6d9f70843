// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer written once, then read from the start.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuffer data = ByteBuffer.allocate(1 << 16);
    private int reader;

    public void writeInt(int value) {
        data.putInt(value);
    }

    public int readInt() {
        reader += 4;
        return data.getInt(reader - 4);
    }

    public void writeBoolean(boolean value) {
        data.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return data.get(reader++) != 0;
    }

    public void m_130077_(UUID value) {
        data.putLong(value.getMostSignificantBits()).putLong(value.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        reader += 16;
        return new UUID(data.getLong(reader - 16), data.getLong(reader - 8));
    }

    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Length goes as a fixed four-byte int, where the game writes a VarInt.
        writeInt(bytes.length);
        data.put(bytes);
    }

    public String m_130277_() {
        int length = readInt();
        reader += length;
        return new String(data.array(), reader - length, length, StandardCharsets.UTF_8);
    }
}
