// Stand-in for Fabric Loader's ModInitializer, for the integrated test host; not the real class.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
