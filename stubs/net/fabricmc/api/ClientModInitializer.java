// Stand-in for Fabric Loader's ClientModInitializer, written for the integrated test host; not the real class.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
