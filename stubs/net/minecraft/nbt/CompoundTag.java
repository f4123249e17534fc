// Stand-in for Minecraft 1.20.1's CompoundTag: only what the mod calls, with its own binary form for saving.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/** Named values: byte (booleans), int, long, float, double, string, int array (UUIDs) and compound. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    private static byte idOf(Object value) {
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        // Any other value, including a Tag that is not a CompoundTag, reports the compound id in
        // this stub, while Minecraft's tag reports the stored tag's own id.
        return TAG_COMPOUND;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    @Nullable
    public Tag m_128365_(String key, Tag value) {
        // Primitive values are held unwrapped here, so replacing one returns null, whereas
        // Minecraft returns the previous tag.
        return values.put(key, value) instanceof Tag old ? old : null;
    }

    public boolean m_128425_(String key, int tagType) {
        // Only an exact id matches in this stub; Minecraft also accepts 99 as any numeric type,
        // which matches nothing here.
        return values.containsKey(key) && idOf(values.get(key)) == tagType;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public UUID m_128342_(String key) {
        int[] i = (int[]) values.get(key);
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public java.util.Set<String> getAllKeys() {
        return values.keySet();
    }

    /** Copies every entry of {@code other} into this tag. */
    public void merge(CompoundTag other) {
        // Shallow here: a nested compound replaces the old one under its key and is shared, while
        // Minecraft merges nested compounds and copies values.
        values.putAll(other.values);
    }

    /** Writes each entry as its type id, name and payload, closed by a 0 byte. */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(idOf(value));
            out.writeUTF(entry.getKey());
            if (value instanceof Byte b) out.writeByte(b);
            else if (value instanceof Integer i) out.writeInt(i);
            else if (value instanceof Long l) out.writeLong(l);
            else if (value instanceof Float f) out.writeFloat(f);
            else if (value instanceof Double d) out.writeDouble(d);
            else if (value instanceof String s) out.writeUTF(s);
            else if (value instanceof int[] ints) {
                out.writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
            } else ((CompoundTag) value).write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case TAG_BYTE -> in.readByte();
                case TAG_INT -> in.readInt();
                case TAG_LONG -> in.readLong();
                case TAG_FLOAT -> in.readFloat();
                case TAG_DOUBLE -> in.readDouble();
                case TAG_STRING -> in.readUTF();
                case TAG_INT_ARRAY -> {
                    int[] ints = new int[in.readInt()];
                    for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                    yield ints;
                }
                case TAG_COMPOUND -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }
}
