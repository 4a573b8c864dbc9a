// Stand-in for Mod Menu's API (served by no registry here).
package com.terraformersmc.modmenu.api;

/** A mod's "modmenu" entrypoint. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
