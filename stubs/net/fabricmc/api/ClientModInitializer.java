// Stand-in for Fabric Loader's ClientModInitializer, for the integrated test host; not the real class.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
