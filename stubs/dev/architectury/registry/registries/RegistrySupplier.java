// Stand-in for Architectury's RegistrySupplier, written for the integrated test host; not the real class.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public interface RegistrySupplier<T> extends Supplier<T> {
    class_2960 getId();
}
