// Stand-in for Fabric Loader's API (served by no registry here): the config dir and the
// entrypoints of the mods that the loader stand-in, Knot, found.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.Knot;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public record EntrypointContainer<T>(String modId, T entrypoint) {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game directory is the working directory. */
    public Path getConfigDir() {
        return Path.of("config");
    }

    /** Creates the entrypoints listed under key in each mod's fabric.mod.json. */
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> containers = new ArrayList<>();
        for (JsonObject mod : Knot.MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    Object entrypoint = Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader())
                            .getConstructor().newInstance();
                    containers.add(new EntrypointContainer<>(mod.get("id").getAsString(), type.cast(entrypoint)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return containers;
    }
}
