// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/** Reads {@code data/<ns>/<directory>/**.json}, keyed {@code ns:path} without .json, then applies it. */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        scanDirectory(resourceManager, directory, gson, files);
        // Scanning and applying run at once on the caller's thread here; Minecraft prepares
        // off-thread and applies in a later stage.
        apply(files, resourceManager, ProfilerFiller.EMPTY);
    }

    /** A file that is not JSON is logged and left out. */
    public static void scanDirectory(ResourceManager resourceManager, String directory, Gson gson,
                                     Map<ResourceLocation, JsonElement> output) {
        resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, path) -> {
            String name = file.getPath().substring(directory.length() + 1, file.getPath().length() - ".json".length());
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), name);
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    throw new JsonParseException("empty file");
                }
                output.put(id, json);
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                                  ProfilerFiller profiler);
}
