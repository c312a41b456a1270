// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus when datagen runs; the generator runs the providers added to it. */
public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final boolean server;
    private final boolean client;

    public GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           boolean server, boolean client) {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
        this.server = server;
        this.client = client;
    }

    public DataGenerator getGenerator() { return generator; }
    public CompletableFuture<HolderLookup.Provider> getLookupProvider() { return lookupProvider; }
    public boolean includeServer() { return server; }
    public boolean includeClient() { return client; }
}
