package com.example.treecapitator.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side gameplay tunables, so admins/modpack makers can rebalance or
 * disable the feature without a rebuild.
 *
 * <p>The data-driven enchantment content is deliberately NOT duplicated
 * here: it lives in the datapack at
 * {@code data/treecapitator/enchantment/tree_capitator.json}, editable via
 * a datapack.</p>
 *
 * <p>{@link #ENCHANTING_WEIGHT} is documentation-only: changing only the
 * toml does NOT change enchanting-table odds (edit the JSON / use a
 * datapack for that).</p>
 */
public final class ModConfig {

    /** The built config spec; populated by the static block. */
    public static final ModConfigSpec SPEC;

    // general
    /** Master on/off switch for the whole feature. */
    public static final ModConfigSpec.BooleanValue ENABLE_TREE_CAPITATOR;
    /**
     * When {@code true} (default), the tree only falls while the player is
     * sneaking, preventing accidental mass-felling.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_SNEAK_TO_ACTIVATE;

    // limits
    /** Hard cap on the number of logs felled per tree (anti-grief/perf). */
    public static final ModConfigSpec.IntValue MAX_LOGS_PER_TREE;
    /** Maximum horizontal radius (blocks) a single scan may travel from the origin log. */
    public static final ModConfigSpec.IntValue MAX_SCAN_RADIUS;
    /** Maximum vertical extent (blocks) of a valid tree. */
    public static final ModConfigSpec.IntValue MAX_TREE_HEIGHT;
    /** Maximum horizontal extent (bounding-box edge length, blocks) of a valid tree. */
    public static final ModConfigSpec.IntValue MAX_HORIZONTAL_SPREAD;
    /** Search radius (blocks) around each log searched for nearby leaves during validation. */
    public static final ModConfigSpec.IntValue LEAF_SEARCH_RADIUS;

    // validation
    /**
     * Minimum fraction (0..1) of candidate logs that must have leaves nearby for the structure to be accepted as a tree.
     */
    public static final ModConfigSpec.DoubleValue MINIMUM_LEAF_RATIO;

    // durability
    /** Durability damage applied to the tool per log felled. */
    public static final ModConfigSpec.DoubleValue DURABILITY_MULTIPLIER;

    // villager
    /**
     * Per-librarian chance (0..1) to offer the Tree Capitator book. Kept rare, similar to Mending availability.
     */
    public static final ModConfigSpec.DoubleValue VILLAGER_TRADE_CHANCE;
    /** Minimum emerald cost of the librarian's book trade. */
    public static final ModConfigSpec.IntValue LIBRARIAN_MIN_EMERALDS;
    /** Maximum emerald cost of the librarian's book trade. */
    public static final ModConfigSpec.IntValue LIBRARIAN_MAX_EMERALDS;

    // enchanting
    /**
     * Mirror of the enchantment weight. The authoritative value lives in the datapack JSON; this exists so admins see the intended
     * rarity in one place.
     */
    public static final ModConfigSpec.IntValue ENCHANTING_WEIGHT;

    // compatibility
    /** If enabled, structures adjacent to Create-mod blocks are never felled. */
    public static final ModConfigSpec.BooleanValue CREATE_PROTECTION_ENABLED;

    // filters
    /** Blocks (id strings) that must NEVER be treated as tree logs. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_LOGS;
    /** Leaf blocks (id strings) that must NEVER count as evidence of a tree. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_LEAVES;

    static {
        // Order of the push/pop pairs defines the toml section layout; each push must be matched
        // by a pop before the next section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("General toggles").push("general");
        ENABLE_TREE_CAPITATOR = b
                .comment("Master switch for the whole feature.")
                .define("enableTreeCapitator", true);
        REQUIRE_SNEAK_TO_ACTIVATE = b
                .comment("If true, the tree only falls while the player is sneaking. Prevents accidental felling.")
                .define("requireSneakToActivate", true);
        b.pop();

        // All limits are range-clamped by the spec, so consumers can assume values of at least 1
        // without their own checks.
        b.comment("Scan and size limits (performance and anti-grief)").push("limits");
        MAX_LOGS_PER_TREE = b
                .comment("Hard cap on logs felled per tree. Also an early-exit guard against huge structures.")
                .defineInRange("maxLogsPerTree", 128, 1, 4096);
        MAX_SCAN_RADIUS = b
                .comment("Maximum horizontal distance (in blocks) the scan may travel from the broken log.")
                .defineInRange("maxScanRadius", 12, 1, 64);
        MAX_TREE_HEIGHT = b
                .comment("Maximum vertical extent (in blocks) of a valid tree.")
                .defineInRange("maxTreeHeight", 40, 1, 256);
        MAX_HORIZONTAL_SPREAD = b
                .comment("Maximum horizontal bounding-box edge length of a valid tree.")
                .defineInRange("maxHorizontalSpread", 16, 1, 64);
        LEAF_SEARCH_RADIUS = b
                .comment("Radius (in blocks) around each log searched for nearby leaves.")
                .defineInRange("leafSearchRadius", 2, 1, 8);
        b.pop();

        b.comment("Validation heuristics").push("validation");
        // Example: at 0.30, a 10-log structure needs leaves near at least 3 logs; 0.0 accepts any
        // structure, 1.0 needs leaves by every log.
        MINIMUM_LEAF_RATIO = b
                .comment("Minimum fraction (0..1) of logs that must have nearby leaves for the structure to count as a tree.")
                .defineInRange("minimumLeafRatio", 0.30D, 0.0D, 1.0D);
        b.pop();

        b.comment("Durability").push("durability");
        // Example: 0.5 means about 1 damage per 2 logs; 0.0 makes felling free of durability cost.
        DURABILITY_MULTIPLIER = b
                .comment("Durability damage applied to the axe per felled log. 1.0 = 1 damage per log.")
                .defineInRange("durabilityMultiplier", 1.0D, 0.0D, 100.0D);
        b.pop();

        b.comment("Villager (librarian) trades").push("villager");
        VILLAGER_TRADE_CHANCE = b
                .comment("Per-librarian chance (0..1) to offer the Tree Capitator book. Similar rarity to Mending.")
                .defineInRange("villagerTradeChance", 0.05D, 0.0D, 1.0D);
        // Min and max are ranged independently, so nothing here stops a config where the minimum
        // exceeds the maximum; consumers must tolerate that.
        LIBRARIAN_MIN_EMERALDS = b
                .comment("Minimum emerald cost of the librarian trade.")
                .defineInRange("librarianMinEmeralds", 24, 1, 64);
        LIBRARIAN_MAX_EMERALDS = b
                .comment("Maximum emerald cost of the librarian trade.")
                .defineInRange("librarianMaxEmeralds", 48, 1, 64);
        b.pop();

        b.comment("Enchanting (documentation mirror of the data-driven weight)").push("enchanting");
        // Read by nothing that affects enchanting odds; the datapack JSON is the only source the
        // game uses.
        ENCHANTING_WEIGHT = b
                .comment("Mirror of the weight in the enchantment JSON. Editing this does NOT change the table weight;",
                        "override data/treecapitator/enchantment/tree_capitator.json via a datapack instead.")
                .defineInRange("enchantingWeight", 1, 1, 100);
        b.pop();

        b.comment("Mod compatibility").push("compatibility");
        CREATE_PROTECTION_ENABLED = b
                .comment("If true, refuse to fell any structure that has Create blocks nearby (contraption safety).")
                .define("createProtectionEnabled", true);
        b.pop();

        b.comment("Block filters (resource-location IDs, e.g. minecraft:oak_log)").push("filters");
        // The empty list is allowed; the supplier gives the default shape for a new entry, and
        // each entry must pass isResourceLocation.
        BLOCKED_LOGS = b
                .comment("Log block IDs that must NEVER be treated as part of a tree.")
                .defineListAllowEmpty("blockedLogs", List.<String>of(), () -> "minecraft:oak_log", ModConfig::isResourceLocation);
        BLOCKED_LEAVES = b
                .comment("Leaf block IDs that must NEVER count toward leaf validation.")
                .defineListAllowEmpty("blockedLeaves", List.<String>of(), () -> "minecraft:oak_leaves", ModConfig::isResourceLocation);
        b.pop();

        // build() must come last, after every value is defined; values defined afterwards would
        // not be in the spec.
        SPEC = b.build();
    }

    /**
     * Private constructor: this class is a const-only container, so instantiation is disabled.
     */
    private ModConfig() {}

    /**
     * Predicate used by {@link #BLOCKED_LOGS}/{@link #BLOCKED_LEAVES} to keep only entries
     * that actually parse as a {@link ResourceLocation}, so a malformed id fails config
     * validation instead of silently never matching any real block.
     *
     * @param o  the candidate value being validated; typed defensively against a bad
     *           hand-edit of the config file.
     * @return {@code true} if {@code o} is a {@code String} that parses as a valid
     *         resource-location id.
     */
    private static boolean isResourceLocation(Object o) {
        // tryParse returns null instead of throwing on a malformed id, so a bad entry just fails
        // validation.
        return o instanceof String s && ResourceLocation.tryParse(s) != null;
    }
}
