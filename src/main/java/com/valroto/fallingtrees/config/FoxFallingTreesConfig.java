/*
 * Keeps four tuning values in one shared instance: load rebuilds it from the JSON file in the
 * loader's config directory and writes the defaults there when there is no file, and get returns
 * whichever instance is current.
 */
package com.valroto.fallingtrees.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.valroto.fallingtrees.FoxFallingTrees;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings from config/fox-falling-trees.json, read at start.
 */
public class FoxFallingTreesConfig {

    private static FoxFallingTreesConfig instance = new FoxFallingTreesConfig();

    public double breakSpeedMultiplier = 1.0;
    public double maxBreakTimeSeconds = 30.0;
    public boolean enablePhysics = true;
    public double physicsImpulseStrength = 2.0;

    /**
     * Writes the defaults when the file is missing; a file that cannot be read keeps them.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FoxFallingTrees.MOD_ID + ".json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Reset first, so a file that fails to read after an earlier good load falls back to the
        // defaults rather than to the earlier values.
        instance = new FoxFallingTreesConfig();
        try {
            // Gson builds the object through the no-argument constructor, so keys the file leaves
            // out keep their defaults.
            if (Files.exists(file)) {
                // An empty file reads as null
                instance = Objects.requireNonNullElse(gson.fromJson(Files.readString(file), FoxFallingTreesConfig.class), instance);
            } else {
                // Creates the config directory on a first run.
                Files.createDirectories(file.getParent());
                Files.writeString(file, gson.toJson(instance));
            }
        } catch (IOException | JsonParseException e) {
            FoxFallingTrees.LOGGER.warn("Could not read {}, using the defaults: {}", file, e.getMessage());
        }
    }

    public static FoxFallingTreesConfig get() {
        return instance;
    }
}
