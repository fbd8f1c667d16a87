// Stand-in for Minecraft's class_2378 (Registry), for the integrated test host; not the real class.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final class_2960 defaultId; // null: not a defaulted registry
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new IdentityHashMap<>();

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public class_2960 method_10221(T value) {
        return byValue.get(value);
    }

    public T method_10223(class_2960 id) {
        T value = byId.get(id);
        return value == null && defaultId != null ? byId.get(defaultId) : value;
    }

    // Registering an id again replaces its earlier value.
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        V old = registry.byId.put(id, value);
        if (old != null) {
            registry.byValue.remove(old);
        }
        registry.byValue.put(value, id);
        return value;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
