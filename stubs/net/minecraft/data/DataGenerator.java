// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Runs the providers added to it with {@code run} true. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path output) { this.packOutput = new PackOutput(output); }
    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            // A provider with the same name replaces the earlier one; the game's generator throws.
            providers.put(provider.getName(), provider);
        }
        return provider;
    }

    public void run() { providers.values().forEach(provider -> provider.run().join()); }
}
