/*
 * Tests each job the mod joins up, end to end through ExampleHost: config, loot-modifier codec and
 * reload-listener registration, felling, detection, the enchantment's data and English text,
 * chest-loot injection, librarian trades, datagen output and the config spec. Each test that needs
 * a world builds a fresh ServerLevel from the shared SERVER registries, so trees planted in one
 * test never reach another. Config set inside a test is put back to its defaults by HostTest after
 * the test, so the assertions here may assume default values on entry.
 */
package com.example.treecapitator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.datapack.TreeDefinitionLoader;
import com.example.treecapitator.enchantment.TreeCapitatorEnchantment;
import com.example.treecapitator.example.ExampleHost;
import com.example.treecapitator.loot.LootInjectionHandler;
import com.example.treecapitator.loot.TreeCapitatorBookModifier;
import com.example.treecapitator.registry.ModEnchantments;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig.Type;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test per job, through the mod as TreeCapitatorMod joins it. */
class ModJobsTest extends HostTest {

    @Test
    void startRegistersConfigCodecAndReloadListener() {
        // The spec must be registered on the mod's container as the COMMON config, not as client
        // or server config.
        assertSame(ModConfig.SPEC, ExampleHost.CONTAINER.getConfig(Type.COMMON));
        // The codec must sit under the id that the loot-modifier JSON names; with any other id,
        // the shipped modifiers could not be decoded on reload.
        assertSame(TreeCapitatorBookModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(
            ResourceLocation.parse("treecapitator:tree_capitator_book")));
        // Posting the event collects whatever listeners the mod adds; the list must hold exactly
        // the one loader singleton, so a second listener would fail this.
        assertEquals(List.of(TreeDefinitionLoader.INSTANCE),
            NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
    }

    @Test
    void sneakingWithTheEnchantedAxeFellsTheRestOfTheTree() {
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        ServerPlayer player = ExampleHost.lumberjack(level);
        // breakBlock only posts the BreakEvent and does not perform the game's own break, so what
        // changes here is the mod's work alone.
        breakBlock(player, BASE);
        // The origin is left to the game's own break.
        assertTrue(level.getBlockState(BASE).is(Blocks.OAK_LOG));
        // Logs at heights 1 to 5 are felled; together with the origin this is the whole 6-log
        // trunk.
        for (int y = 1; y < 6; y++) {
            assertTrue(level.getBlockState(BASE.offset(0, y, 0)).is(Blocks.AIR));
        }
        // Five drops, one per felled log; the origin drops nothing because the game's break never
        // ran.
        assertEquals(5, level.getDrops().size());
        // The mined statistic counts the five felled logs, just as the game would for five
        // separate breaks.
        assertEquals(5, player.getStat(Stats.BLOCK_MINED.get(Blocks.OAK_LOG)));
        // 0.025 is 5 logs times the 0.005 food exhaustion the game charges per broken block.
        assertEquals(0.025F, player.getExhaustion(), 1e-6F);
        // At the default durability multiplier of 1.0 each felled log costs one point: 5 logs, 5
        // damage.
        assertEquals(5, player.getMainHandItem().getDamageValue());
    }

    @Test
    void detectionAcceptsATreeAndRejectsALeaflessPillar() {
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // The six-log count includes the origin.
        assertEquals(6, detect(level, BASE).logs().size());
        // Planting with AIR as the leaves gives a bare pillar; 20 blocks away it is out of reach
        // of the first tree's canopy, which spans only 2 blocks either side.
        ExampleHost.plantTree(level, BASE.offset(20, 0, 0), Blocks.OAK_LOG, Blocks.AIR, 6);
        assertEquals("no nearby leaves", detect(level, BASE.offset(20, 0, 0)).rejectReason());
    }

    @Test
    void exampleDatapackMakesMushroomStemsTreeParts() {
        ServerLevel level = level();
        // Mushroom stems and red mushroom blocks are in neither vanilla tag, so the five stems are
        // only found because the example datapack that SERVER loaded declares them.
        ExampleHost.plantTree(level, BASE, Blocks.MUSHROOM_STEM, Blocks.RED_MUSHROOM_BLOCK, 5);
        assertEquals(5, detect(level, BASE).logs().size());
    }

    @Test
    void enchantmentLoadsFromTheModsDataWithEnglishText() throws IOException {
        // The enchantment is read from the mod's data into the registries, and its maximum level
        // is 1.
        assertEquals(1, ModEnchantments.holder(SERVER.registries()).value().getMaxLevel());
        ServerPlayer player = ExampleHost.lumberjack(level());
        // The lumberjack's axe carries level 1; a stack without the enchantment, or the empty
        // stack, reads as level 0.
        assertEquals(1, ModEnchantments.getLevel(SERVER.registries(), player.getMainHandItem()));
        assertTrue(TreeCapitatorEnchantment.isPresentOn(SERVER.registries(), player.getMainHandItem()));
        assertEquals(0, ModEnchantments.getLevel(SERVER.registries(), new ItemStack(Items.DIAMOND_AXE)));
        assertEquals(0, ModEnchantments.getLevel(SERVER.registries(), ItemStack.EMPTY));

        JsonObject lang = json(ExampleHost.MOD_RESOURCES.resolve("assets/treecapitator/lang/en_us.json"));
        // The translation key is taken from the enchantment JSON itself, so renaming the key there
        // without updating the lang file fails the next assertions.
        String name = json(ExampleHost.MOD_RESOURCES.resolve("data/treecapitator/enchantment/tree_capitator.json"))
            .getAsJsonObject("description").get("translate").getAsString();
        assertEquals("Tree Capitator", lang.get(name).getAsString());
        // A description entry must also exist under the same key with .desc appended.
        assertTrue(lang.has(name + ".desc"));
    }

    @Test
    void eachTargetChestGetsTheBookWithItsChance() {
        ServerLevel level = level();
        for (LootInjectionHandler.BookInjection target : LootInjectionHandler.TARGETS) {
            // Math.nextDown gives the largest float below the chance, e.g. just under 0.1 for a
            // chance of 0.1, so the strict nextFloat() < chance test passes and the book is added.
            List<ItemStack> loot = ExampleHost.roll(SERVER, level, fixed(Math.nextDown(target.chance()), false),
                target.lootTable());
            // The roll yields nothing itself, so the single stack can only be the book the
            // modifier added.
            assertEquals(1, loot.size(), target.name());
            // The book stores Tree Capitator at level 1.
            assertEquals(1, loot.get(0).getStoredEnchantments().get(ModEnchantments.holder(SERVER.registries())));
            // A draw exactly equal to the chance fails the strict less-than, so no book is added.
            assertTrue(ExampleHost.roll(SERVER, level, fixed(target.chance(), false), target.lootTable()).isEmpty());
        }
        // A table outside the targets gets nothing even with a draw of 0, which would pass any
        // positive chance, so the loot-table conditions alone keep it out.
        assertTrue(ExampleHost.roll(SERVER, level, fixed(0, false),
            ResourceLocation.parse("chests/simple_dungeon")).isEmpty());
    }

    @Test
    void librariansOfferTheBookForEmeralds() {
        // Posting the event lets the trade handler add its listing to the novice pool.
        VillagerTradesEvent event = NeoForge.EVENT_BUS.post(new VillagerTradesEvent(VillagerProfession.LIBRARIAN));
        // The pool starts empty here, so index 0 is the mod's listing.
        VillagerTrades.ItemListing listing = event.getTrades().get(1).get(0);
        Entity librarian = new Entity(level());
        // 0.04 is below the default trade chance of 0.05, so an offer is made; the highest int
        // draw is bound - 1, giving 24 + (48 - 24) = 48 emeralds.
        MerchantOffer offer = listing.getOffer(librarian, fixed(0.04F, true));
        assertSame(Items.ENCHANTED_BOOK, offer.getResult().getItem());
        assertEquals(48, offer.getCostA().getCount());
        assertSame(Items.EMERALD, offer.getCostA().getItem());
        // The lowest draw, 0, gives the minimum price of 24.
        assertEquals(24, listing.getOffer(librarian, fixed(0, false)).getCostA().getCount());
        // A draw of 0.05 equals the chance, and a draw at or above the chance yields no offer.
        assertNull(listing.getOffer(librarian, fixed(0.05F, false)));
        // A minimum above the maximum is taken as the range between them.
        ModConfig.LIBRARIAN_MIN_EMERALDS.set(50);
        ModConfig.LIBRARIAN_MAX_EMERALDS.set(30);
        // With 50 and 30 the range becomes 30 to 50: the lowest draw gives 30, and the highest
        // gives 30 + (50 - 30) = 50.
        assertEquals(30, listing.getOffer(librarian, fixed(0, false)).getCostA().getCount());
        assertEquals(50, listing.getOffer(librarian, fixed(0, true)).getCostA().getCount());
        VillagerTradesEvent farmer = NeoForge.EVENT_BUS.post(new VillagerTradesEvent(VillagerProfession.FARMER));
        // Other professions get no listing at all.
        assertTrue(farmer.getTrades().get(1).isEmpty());
    }

    @Test
    void datagenYieldsTheShippedJson(@TempDir Path out) throws IOException {
        // The generator writes into the temporary directory JUnit provides, so nothing from an
        // earlier run can be counted.
        DataGenerator generator = new DataGenerator(out);
        // The registries are handed over as an already-completed future, so the providers can run
        // at once.
        ExampleHost.MOD_BUS.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(SERVER.registries()),
            true, true));
        generator.run();
        try (Stream<Path> files = Files.walk(out)) {
            List<Path> generated = files.filter(Files::isRegularFile).toList();
            // One file is generated per loot target, plus two more; a new provider output changes
            // this count.
            assertEquals(LootInjectionHandler.TARGETS.size() + 2, generated.size());
            for (Path file : generated) {
                // Each generated file's path, relative to the output folder, must also name a
                // shipped file under the mod's resources.
                Path shipped = ExampleHost.MOD_RESOURCES.resolve(out.relativize(file).toString());
                // Files are compared as parsed JSON, so whitespace differences do not matter but
                // any difference in content does.
                assertEquals(json(shipped), json(file), file.toString());
            }
        }
    }

    @Test
    void everyConfigValueKeepsItsSectionDefaultAndRange() {
        // Each row holds the value, its dotted section.key path, its default, and its minimum and
        // maximum; booleans and lists have no range, so both bounds are null.
        Object[][] expected = {
            {ModConfig.ENABLE_TREE_CAPITATOR, "general.enableTreeCapitator", true, null, null},
            {ModConfig.REQUIRE_SNEAK_TO_ACTIVATE, "general.requireSneakToActivate", true, null, null},
            {ModConfig.MAX_LOGS_PER_TREE, "limits.maxLogsPerTree", 128, 1, 4096},
            {ModConfig.MAX_SCAN_RADIUS, "limits.maxScanRadius", 12, 1, 64},
            {ModConfig.MAX_TREE_HEIGHT, "limits.maxTreeHeight", 40, 1, 256},
            {ModConfig.MAX_HORIZONTAL_SPREAD, "limits.maxHorizontalSpread", 16, 1, 64},
            {ModConfig.LEAF_SEARCH_RADIUS, "limits.leafSearchRadius", 2, 1, 8},
            {ModConfig.MINIMUM_LEAF_RATIO, "validation.minimumLeafRatio", 0.30D, 0.0D, 1.0D},
            {ModConfig.DURABILITY_MULTIPLIER, "durability.durabilityMultiplier", 1.0D, 0.0D, 100.0D},
            {ModConfig.VILLAGER_TRADE_CHANCE, "villager.villagerTradeChance", 0.05D, 0.0D, 1.0D},
            {ModConfig.LIBRARIAN_MIN_EMERALDS, "villager.librarianMinEmeralds", 24, 1, 64},
            {ModConfig.LIBRARIAN_MAX_EMERALDS, "villager.librarianMaxEmeralds", 48, 1, 64},
            {ModConfig.ENCHANTING_WEIGHT, "enchanting.enchantingWeight", 1, 1, 100},
            {ModConfig.CREATE_PROTECTION_ENABLED, "compatibility.createProtectionEnabled", true, null, null},
            {ModConfig.BLOCKED_LOGS, "filters.blockedLogs", List.of(), null, null},
            {ModConfig.BLOCKED_LEAVES, "filters.blockedLeaves", List.of(), null, null},
        };
        // The count must equal the number of rows, so a config value added without a row here
        // fails the test.
        assertEquals(expected.length, ModConfig.SPEC.getValues().size());
        for (Object[] row : expected) {
            ModConfigSpec.ConfigValue<?> value = (ModConfigSpec.ConfigValue<?>) row[0];
            assertEquals(row[1], String.join(".", value.getPath()));
            assertEquals(row[2], value.getDefault());
            // For an integer range both ends must be accepted and the value one past each end
            // rejected; maxLogsPerTree, for example, accepts 1 and 4096 and rejects 0 and 4097.
            if (row[3] instanceof Integer min) {
                assertTrue(value.test(min) && value.test(row[4]), value.getPath().toString());
                assertFalse(value.test(min - 1) || value.test((Integer) row[4] + 1), value.getPath().toString());
            } else if (row[3] instanceof Double min) {
                assertTrue(value.test(min) && value.test(row[4]), value.getPath().toString());
                assertFalse(value.test(min - 0.01) || value.test((Double) row[4] + 0.01), value.getPath().toString());
            }
        }
        // The blocklist validator rejects a string that does not parse as a resource id, such as
        // one with spaces and capitals.
        assertFalse(ModConfig.BLOCKED_LOGS.test(List.of("Not An Id")));
        assertTrue(ModConfig.BLOCKED_LEAVES.test(List.of("minecraft:oak_leaves")));
    }

    /**
     * The whole file must be one JSON object; getAsJsonObject throws for any other top-level
     * value.
     */
    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
