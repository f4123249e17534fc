// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what the mod calls, over a growing byte array.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[16];
    private int writerIndex;
    private int readerIndex;

    /** Writes the value seven bits a byte, low bits first, the high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // This stops before a sixth byte, while Minecraft reads the sixth byte and then
            // throws.
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
            byte b = bytes[readerIndex++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    private void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }
}
