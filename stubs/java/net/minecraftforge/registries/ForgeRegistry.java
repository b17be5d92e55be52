// Stand-in for Forge (host): the map-backed registry behind each ForgeRegistries entry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Supplier<? extends Map<ResourceLocation, ? extends V>> vanilla; // the core's vanilla entries
    private int vanillaSeen; // how many of them are in; re-checked on use, as the core may still be filling them

    public ForgeRegistry(ResourceLocation name, Supplier<? extends Map<ResourceLocation, ? extends V>> vanilla) {
        this.name = name;
        this.vanilla = vanilla;
    }

    private Map<ResourceLocation, V> entries() {
        Map<ResourceLocation, ? extends V> v = vanilla.get();
        if (v != null && v.size() > vanillaSeen) {
            int skip = vanillaSeen;
            vanillaSeen = v.size();
            v.entrySet().stream().skip(skip).toList().forEach(e -> add(e.getKey(), e.getValue()));
        }
        return byKey;
    }

    /**
     * Registration is accepted at any time here, where Forge throws once a registry is locked
     * outside registration.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        entries();
        add(key, value);
    }

    private void add(ResourceLocation key, V value) {
        if (value == null) throw new NullPointerException("Cannot register null as " + key + " in " + name);
        Map<ResourceLocation, V> map = byKey;
        if (map.containsKey(key)) throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        if (byValue.containsKey(value))
            throw new IllegalStateException(key + ": the same object is already registered as " + byValue.get(value) + " in " + name);
        map.put(key, value);
        byValue.put(value, key);
    }

    /**
     * An unknown key gives null here, where Forge gives a defaulted registry's default value, such
     * as air for blocks.
     */
    @Override
    public synchronized V getValue(ResourceLocation key) { return entries().get(key); }

    @Override
    public synchronized ResourceLocation getKey(V value) { entries(); return byValue.get(value); }

    @Override
    public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(entries().values()); }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
