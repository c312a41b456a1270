// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** One datagen step, writing its files under the generator's output folder. */
public interface DataProvider {
    CompletableFuture<?> run();

    String getName();

    static CompletableFuture<?> saveStable(JsonElement json, Path path) {
        try {
            Files.createDirectories(path.getParent());
            // Keeps key order, where the game's saveStable sorts keys.
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
