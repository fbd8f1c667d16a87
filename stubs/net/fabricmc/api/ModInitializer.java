// Stand-in for Fabric Loader's ModInitializer, written for the integrated test host; not the real class.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
