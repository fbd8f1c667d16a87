// Stand-in for Architectury's RegistrySupplier, for the integrated test host; not the real class.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
