// Stand-in for Minecraft 1.20.1's Registry (which Forge's registries wrap): only what the mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    @Override
    public void register(ResourceLocation key, T value) {
        values.put(key, value);
    }

    @Override
    public T getValue(ResourceLocation key) {
        return values.get(key);
    }

    @Override
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public Holder<T> m_263177_(T value) {
        // Always wraps anew; the game hands back the registry's reference holder for a registered
        // value.
        return new Holder<>(value);
    }
}
