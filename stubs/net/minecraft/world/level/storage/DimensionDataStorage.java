// Stand-in for Minecraft 1.20.1's DimensionDataStorage: only what the mod calls.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** Each data set is kept as {@code <name>.dat} in the world's data folder. */
public class DimensionDataStorage {
    /**
     * Caches each data set on first use and writes only dirty ones; the tag is the file root, not
     * nested under Minecraft's data key.
     */
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            return Files.exists(file) ? load.apply(NbtIo.read(file)) : factory.get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                NbtIo.write(data.m_7176_(new CompoundTag()), folder.resolve(name + ".dat"));
                data.setDirty(false);
            }
        });
    }
}
