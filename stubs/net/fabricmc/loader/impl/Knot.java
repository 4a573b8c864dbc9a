// Stand-in for Fabric Loader's launcher (Fabric Loader is served by no registry here): reads each
// fabric.mod.json on the class path, hands its mixin configs to the real Mixin library and loads
// the game's and the mods' classes through Mixin's transformer.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A child-first class loader for the game's and the mods' classes; everything else (the JDK,
 * Mixin, ASM, Gson, SLF4J, JUnit and this package) comes from its parent.
 */
public final class Knot extends ClassLoader {

    private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "com.eltavia.",
            "com.terraformersmc.", "net.fabricmc.api.", "net.fabricmc.fabric.", "net.fabricmc.loader.api."};

    /** The fabric.mod.json of every mod found, in class path order. */
    public static final List<JsonObject> MODS = new ArrayList<>();

    private static Knot instance;
    private static IMixinTransformer transformer;

    private Knot(ClassLoader parent) {
        super(parent);
    }

    /** Boots Mixin with every mod's mixin configs, once, and returns the game's class loader. */
    public static synchronized ClassLoader boot() {
        if (instance != null) return instance;
        instance = new Knot(Knot.class.getClassLoader());
        MixinBootstrap.init();
        try {
            for (URL url : Collections.list(instance.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    MODS.add(mod);
                    if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(m -> Mixins.addConfiguration(m.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Without the DEFAULT phase Mixin applies nothing; without the side it skips "client" lists.
        KnotMixinService.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        transformer = KnotMixinService.transformerFactory.createTransformer();
        return instance;
    }

    static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = instance.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean game = false;
        for (String prefix : GAME_PACKAGES) game |= name.startsWith(prefix);
        if (!game) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
