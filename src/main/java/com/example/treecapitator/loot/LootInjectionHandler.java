/*
 * Lists the vanilla structure chest loot tables that may hold the Tree Capitator book, each with a
 * name, a table id and a pull chance. The list is only data.
 */
package com.example.treecapitator.loot;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Describes which vanilla structure chests may contain the Tree Capitator
 * enchanted book, and the pull chance for each.
 */
public final class LootInjectionHandler {

    private LootInjectionHandler() {}

    /**
     * The chance is a fraction of one, so 0.10f is a 10 percent pull.
     */
    public record BookInjection(String name, ResourceLocation lootTable, float chance) {}

    /**
     * List.of makes the list immutable and rejects null entries.
     */
    public static final List<BookInjection> TARGETS = List.of(
        new BookInjection("stronghold_corridor_book",
            vanilla("chests/stronghold_corridor"), 0.06f),

        new BookInjection("stronghold_crossing_book",
            vanilla("chests/stronghold_crossing"), 0.06f),

        new BookInjection("stronghold_library_book",
            vanilla("chests/stronghold_library"), 0.10f),

        new BookInjection("mineshaft_book",
            vanilla("chests/abandoned_mineshaft"), 0.05f),

        new BookInjection("ancient_city_book",
            vanilla("chests/ancient_city"), 0.10f),

        new BookInjection("woodland_mansion_book",
            vanilla("chests/woodland_mansion"), 0.10f),

        new BookInjection("trial_chambers_book",
            vanilla("chests/trial_chambers/reward"), 0.08f)
    );

    /**
     * Puts a path in the minecraft namespace: chests/ancient_city becomes
     * minecraft:chests/ancient_city.
     */
    private static ResourceLocation vanilla(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
