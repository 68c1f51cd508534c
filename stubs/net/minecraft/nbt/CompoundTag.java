// Stand-in for Minecraft's CompoundTag: typed values by key, zero or empty when missing.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    /**
     * A stored number of another type gives the missing default here, where Minecraft converts any
     * stored number.
     */
    private <T> T get(String key, Class<T> type, T missing) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : missing;
    }

    public void putInt(String key, int value) { values.put(key, value); }

    public void m_128405_(String key, int value) { putInt(key, value); }

    public int getInt(String key) { return get(key, Integer.class, 0); }

    public int m_128451_(String key) { return getInt(key); }

    public void putLong(String key, long value) { values.put(key, value); }

    public void m_128356_(String key, long value) { putLong(key, value); }

    public long getLong(String key) { return get(key, Long.class, 0L); }

    public long m_128454_(String key) { return getLong(key); }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public float m_128457_(String key) { return get(key, Float.class, 0f); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public double getDouble(String key) { return get(key, Double.class, 0d); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public String m_128461_(String key) { return get(key, String.class, ""); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public boolean m_128471_(String key) { return get(key, Boolean.class, false); }

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public UUID m_128342_(String key) { return get(key, UUID.class, null); }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public CompoundTag m_128469_(String key) { return get(key, CompoundTag.class, new CompoundTag()); }
}
