package com.eltavia.fancyviewmodel.config;

import com.eltavia.fancyviewmodel.FancyViewModelClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Settings of Fancy View Model: on/off and the position, rotation and scale of each hand.
 * Kept as JSON in fancyviewmodel.json in the loader's config directory.
 */
public class ViewModelConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("fancyviewmodel.json");

    private static ViewModelConfig instance = new ViewModelConfig();

    public boolean enabled = true;

    // Right hand: the main hand, or the offhand when the main arm is the left one
    public float rightHandX = 0.0f;
    public float rightHandY = 0.0f;
    public float rightHandZ = 0.0f;
    public float rightHandRotX = 0.0f;
    public float rightHandRotY = 0.0f;
    public float rightHandRotZ = 0.0f;
    public float rightHandScale = 1.0f;
    public float rightHandScaleX = 1.0f;
    public float rightHandScaleY = 1.0f;
    public float rightHandScaleZ = 1.0f;

    // Left hand: the offhand, or the main hand when the main arm is the left one
    public float leftHandX = 0.0f;
    public float leftHandY = 0.0f;
    public float leftHandZ = 0.0f;
    public float leftHandRotX = 0.0f;
    public float leftHandRotY = 0.0f;
    public float leftHandRotZ = 0.0f;
    public float leftHandScale = 1.0f;
    public float leftHandScaleX = 1.0f;
    public float leftHandScaleY = 1.0f;
    public float leftHandScaleZ = 1.0f;

    public static ViewModelConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the instance with what the file holds. A missing file gives the defaults, and so
     * does a malformed one, which is logged.
     */
    public static void load() {
        instance = new ViewModelConfig();
        if (!Files.exists(FILE)) return;
        try (Reader reader = Files.newBufferedReader(FILE)) {
            ViewModelConfig loaded = GSON.fromJson(reader, ViewModelConfig.class);
            if (loaded != null) instance = loaded;
        } catch (IOException | RuntimeException e) {
            FancyViewModelClient.LOGGER.error("Could not read {}, using the defaults", FILE, e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(instance));
        } catch (IOException e) {
            FancyViewModelClient.LOGGER.error("Could not save {}", FILE, e);
        }
    }
}
