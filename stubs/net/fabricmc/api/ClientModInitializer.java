// Stand-in for Fabric Loader's API (served by no registry here).
package net.fabricmc.api;

/** A mod's "client" entrypoint, run once when the game starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
