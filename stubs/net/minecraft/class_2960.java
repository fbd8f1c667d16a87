// Stand-in for Minecraft's class_2960 (ResourceLocation), for the integrated test host; not the real class.
package net.minecraft;

import java.util.Objects;

/**
 * Accepts any characters in an id, where Minecraft rejects invalid ones.
 */
public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }
}
