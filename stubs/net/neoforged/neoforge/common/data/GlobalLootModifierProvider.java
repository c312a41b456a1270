// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Writes one {@code data/<modid>/loot_modifiers/<name>.json} per added modifier, encoded by its
 * codec, and {@code data/neoforge/loot_modifiers/global_loot_modifiers.json} listing them.
 */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                      String modid) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void start();

    /** Load conditions are kept out of the stand-in's files. */
    public <T extends IGlobalLootModifier> void add(String modifier, T instance, ICondition... conditions) {
        toSerialize.put(modifier, instance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run() {
        start();
        Path data = output.getOutputFolder().resolve("data");
        JsonArray entries = new JsonArray();
        toSerialize.forEach((name, modifier) -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", String.valueOf(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(modifier.codec())));
            ((MapCodec<IGlobalLootModifier>) modifier.codec()).encode(modifier, json);
            // Each modifier file is written before run returns here; the game's provider collects
            // the writes and returns one future for all.
            DataProvider.saveStable(json, data.resolve(modid + "/loot_modifiers/" + name + ".json")).join();
            entries.add(modid + ":" + name);
        });
        JsonObject global = new JsonObject();
        global.addProperty("replace", false);
        global.add("entries", entries);
        return DataProvider.saveStable(global, data.resolve("neoforge/loot_modifiers/global_loot_modifiers.json"));
    }

    @Override
    public String getName() { return "Global Loot Modifiers : " + modid; }
}
