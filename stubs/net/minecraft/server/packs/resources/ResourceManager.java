// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** The server data of the loaded packs: folders holding {@code data/<ns>/...}; a later pack wins. */
public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) { this.packs = List.copyOf(packs); }

    /** Files under {@code data/<ns>/<directory>/}, keyed {@code ns:<directory>/<path>}. */
    public Map<ResourceLocation, Path> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        // Only folders are read as packs here, while Minecraft also reads zip packs.
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(directory);
                    if (!Files.isDirectory(root)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            String path = directory + "/" + root.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.tryParse(namespace.getFileName() + ":" + path);
                            if (id != null && filter.test(id)) {
                                found.put(id, file);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Values are file paths here, where Minecraft gives Resource objects.
        return found;
    }
}
