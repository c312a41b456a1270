// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Host: builds the loot modifiers that {@code neoforge:loot_modifiers/global_loot_modifiers.json}
 * lists, each decoded by the codec registered under its {@code type}.
 */
public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private List<IGlobalLootModifier> modifiers = List.of();

    public LootModifierManager() { super(new Gson(), "loot_modifiers"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        // NeoForge stacks this list across every pack, honouring replace, and logs and skips
        // entries it cannot load; this stub reads one merged file and throws instead.
        JsonElement global = files.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (global != null) {
            for (JsonElement entry : global.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject json = files.get(ResourceLocation.parse(entry.getAsString())).getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                loaded.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type).decode(json));
            }
        }
        modifiers = List.copyOf(loaded);
    }

    public List<IGlobalLootModifier> getAllLootMods() { return modifiers; }
}
