package com.example.treecapitator.datapack;

import com.example.treecapitator.TreeCapitatorMod;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Resource-reload listener for the {@code data/<ns>/tree_definitions/}
 * datapack directory.
 *
 * <p>Lets a datapack declare arbitrary log/leaf blocks without touching mod
 * code, and optionally override the validation limits per definition.</p>
 */
public final class TreeDefinitionLoader extends SimpleJsonResourceReloadListener {

    /** Reused, stateless Gson instance for parsing the datapack's JSON. */
    private static final Gson GSON = new Gson();
    /** The {@code data/<ns>/<DIRECTORY>/} folder this loader reads tree definitions from. */
    private static final String DIRECTORY = "tree_definitions";

    /** The single shared reload-listener instance. */
    public static final TreeDefinitionLoader INSTANCE = new TreeDefinitionLoader();

    /** Log id -> its owning definition; a log declared twice keeps the last one read. */
    private Map<ResourceLocation, TreeDefinition> byLog = Map.of();
    /** Every leaf id declared by any definition. */
    private Set<ResourceLocation> declaredLeaves = Set.of();

    /** Private: use {@link #INSTANCE}. */
    private TreeDefinitionLoader() {
        // The directory is resolved per namespace, so files from every mod and datapack under
        // tree_definitions are read.
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // Built into local collections and only swapped in at the end, so readers never see a
        // half-loaded state.
        Map<ResourceLocation, TreeDefinition> logs = new HashMap<>();
        Set<ResourceLocation> leaves = new HashSet<>();

        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            try {
                JsonObject root = GsonHelper.convertToJsonObject(entry.getValue(), "tree_definition");
                Set<ResourceLocation> defLogs = readIdArray(root, "logs");
                Set<ResourceLocation> defLeaves = readIdArray(root, "leaves");
                boolean skip = GsonHelper.getAsBoolean(root, "skip_validation", false);
                // Each override starts at -1 so an absent overrides object or field means use the
                // config default.
                double ratio = -1.0D;
                int maxLogs = -1;
                int maxHeight = -1;
                int maxSpread = -1;
                if (root.has("overrides") && root.get("overrides").isJsonObject()) {
                    JsonObject ov = root.getAsJsonObject("overrides");
                    // Read as float and widened to double, so the stored ratio carries float
                    // precision.
                    ratio = GsonHelper.getAsFloat(ov, "minimum_leaf_ratio", -1.0F);
                    maxLogs = GsonHelper.getAsInt(ov, "max_logs_per_tree", -1);
                    maxHeight = GsonHelper.getAsInt(ov, "max_tree_height", -1);
                    maxSpread = GsonHelper.getAsInt(ov, "max_horizontal_spread", -1);
                }
                TreeDefinition def = new TreeDefinition(defLogs, defLeaves, skip, ratio,
                        maxLogs, maxHeight, maxSpread);

                // A log declared by several files maps to whichever file is iterated last; that
                // order is not defined by the map.
                for (ResourceLocation logId : defLogs) {
                    logs.put(logId, def);
                }
                // Leaves from all definitions are merged into one set, not kept per tree.
                leaves.addAll(defLeaves);
            } catch (RuntimeException ex) {
                // One malformed definition must not break the whole reload.
                TreeCapitatorMod.LOGGER.error("Skipping invalid tree definition {}: {}",
                        entry.getKey(), ex.getMessage());
            }
        }

        // Immutable copies replace the old maps in one assignment each, so a reload fully discards
        // definitions removed from packs.
        this.byLog = Map.copyOf(logs);
        this.declaredLeaves = Set.copyOf(leaves);
        TreeCapitatorMod.LOGGER.info("Loaded {} datapack tree-definition log type(s).", byLog.size());
    }

    /**
     * Reads an optional {@code key: [ "ns:id", ... ]} array field as a set
     * of parsed {@link ResourceLocation}s (returns an empty set rather than
     * null when the field is absent).
     *
     * @param root  the definition file's root object.
     * @param key   the field name to read from (e.g. {@code "logs"}).
     * @return the parsed set of block ids, or an empty set if {@code key}
     *         is missing.
     */
    private static Set<ResourceLocation> readIdArray(JsonObject root, String key) {
        // Ids are deduplicated; an empty array yields an empty set.
        Set<ResourceLocation> out = new HashSet<>();
        if (!root.has(key)) {
            return out;
        }
        // A present but non-array field throws, which the caller catches and skips the whole file.
        JsonArray arr = GsonHelper.convertToJsonArray(root.get(key), key);
        for (JsonElement el : arr) {
            // parse throws on a malformed id or a non-string element, which likewise discards the
            // whole definition file.
            out.add(ResourceLocation.parse(el.getAsString()));
        }
        return out;
    }

    /**
     * Looks up the datapack definition (if any) declaring {@code logId} as
     * a tree log.
     *
     * @param logId  the log block's registry id.
     * @return the owning {@link TreeDefinition}, or {@code null} if not
     *         declared by any datapack file.
     */
    public TreeDefinition definitionForLog(ResourceLocation logId) {
        // Returns null for undeclared logs; callers must handle that.
        return byLog.get(logId);
    }

    /**
     * Whether {@code id} is declared as a log by <b>any</b> datapack tree
     * definition.
     *
     * @param id  the block id to test.
     * @return {@code true} if {@code id} is declared by a loaded tree definition.
     */
    public boolean isDeclaredLog(ResourceLocation id) {
        return byLog.containsKey(id);
    }

    /**
     * Whether {@code id} is declared in any definition's
     * {@code leaves} list.
     *
     * @param id  the block id to test.
     * @return {@code true} if {@code id} is declared by a loaded tree definition.
     */
    public boolean isDeclaredLeaf(ResourceLocation id) {
        return declaredLeaves.contains(id);
    }
}
