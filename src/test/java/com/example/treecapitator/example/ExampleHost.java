// Plays the host's part (the game with NeoForge) through the stand-in in stubs/; not the game itself.
package com.example.treecapitator.example;

import com.example.treecapitator.TreeCapitatorMod;
import com.example.treecapitator.registry.ModEnchantments;

import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

/**
 * Starts the mod as NeoForge does, loads its data with a datapack, and
 * drives each of its jobs once, printing what came back.
 */
public final class ExampleHost {

    /** The mod bus; the mod is constructed once per JVM, as in the game. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /**
     * The container the mod registers its config on; tests read the COMMON config back from it.
     */
    public static final ModContainer CONTAINER = new ModContainer(TreeCapitatorMod.MODID);
    /** The mod's own resources, loaded as the first pack. */
    public static final Path MOD_RESOURCES = resource("/META-INF/neoforge.mods.toml").getParent().getParent();

    static {
        // Runs on first use of ExampleHost, so the mod's listeners and registrations exist before
        // any reload posts events to them.
        new TreeCapitatorMod(MOD_BUS, CONTAINER);
    }

    /** What a datapack (re)load leaves the server with. */
    public record Server(RegistryAccess registries, LootModifierManager lootModifiers) {}

    private ExampleHost() {}

    /**
     * Takes an optional datapack folder as the first argument and falls back to the example
     * datapack.
     */
    public static void main(String[] args) throws Exception {
        Path datapack = args.length > 0 ? Path.of(args[0]) : resource("/example-datapack");
        Server server = reload(datapack);
        System.out.println("Loaded the mod's data and the datapack " + datapack);

        ServerLevel level = new ServerLevel(server.registries());
        // The two trees stand 10 blocks apart, and their canopies reach only 2 blocks out from
        // each trunk, so they do not touch.
        plantTree(level, new BlockPos(0, 64, 0), Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        plantTree(level, new BlockPos(10, 64, 0), Blocks.MUSHROOM_STEM, Blocks.RED_MUSHROOM_BLOCK, 5);
        for (BlockPos base : List.of(new BlockPos(0, 64, 0), new BlockPos(10, 64, 0))) {
            // A fresh lumberjack for each tree, so the axe damage printed belongs to that tree
            // alone.
            ServerPlayer player = lumberjack(level);
            // The block is read before the break, since the base becomes air afterwards.
            Block log = level.getBlockState(base).getBlock();
            // Drops are cleared so each line counts only this tree's drops.
            level.getDrops().clear();
            // Unlike the tests' breakBlock, this also performs the game's own break, so the origin
            // log goes too.
            playerBreaks(player, base);
            // Counts the logs still standing in the 16 blocks of the column, starting at the base.
            long logsLeft = Stream.iterate(base, pos -> pos.offset(0, 1, 0)).limit(16)
                .filter(pos -> level.getBlockState(pos).is(log)).count();
            System.out.printf("Felled %s at %s: logs left %d, drops %d x %s, axe damage %d%n", log.asItem(), base,
                logsLeft, level.getDrops().size(), log.asItem(), player.getMainHandItem().getDamageValue());
        }

        VillagerTradesEvent trades = NeoForge.EVENT_BUS.post(new VillagerTradesEvent(VillagerProfession.LIBRARIAN));
        // Three seeds with 30 villagers each; the one random is shared by all 30 calls, so each
        // seed's line can be repeated exactly.
        for (long seed = 1; seed <= 3; seed++) {
            RandomSource random = RandomSource.create(seed);
            List<String> offers = new ArrayList<>();
            for (int villager = 0; villager < 30; villager++) {
                MerchantOffer offer = trades.getTrades().get(1).get(0).getOffer(new Entity(level), random);
                // A null offer means the trade chance was missed for that villager.
                offers.add(offer == null ? "-" : offer.getResult() + " for " + offer.getCostA());
            }
            System.out.printf("30 librarians, seed %d (- is no offer): %s%n", seed, offers);
        }

        ResourceLocation library = ResourceLocation.withDefaultNamespace("chests/stronghold_library");
        RandomSource random = RandomSource.create(7);
        // All 20 rolls draw from the one random seeded with 7.
        List<String> rolls = Stream.generate(() -> roll(server, level, random, library).isEmpty() ? "-" : "book")
            .limit(20).toList();
        System.out.println("20 stronghold library chests, seed 7 (- is no book added): " + rolls);

        Path out = Files.createTempDirectory("treecapitator-datagen");
        DataGenerator generator = new DataGenerator(out);
        MOD_BUS.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(server.registries()), true, true));
        generator.run();
        try (Stream<Path> files = Files.walk(out)) {
            // Sorted so that the files print in the same order on every run.
            for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                System.out.println("Datagen " + out.relativize(file) + ": " + JsonParser.parseString(Files.readString(file)));
            }
        }
    }

    /**
     * Posts {@link AddReloadListenerEvent} and reloads what the mod added, and the loot modifiers,
     * from the mod's own resources and the given datapacks.
     */
    public static Server reload(Path... datapacks) {
        // The mod's own resources come first, followed by the datapacks in the order given.
        List<Path> packs = new ArrayList<>(List.of(MOD_RESOURCES));
        packs.addAll(List.of(datapacks));
        ResourceManager resources = new ResourceManager(packs);
        LootModifierManager lootModifiers = new LootModifierManager();
        // Listeners are collected anew on every reload by posting the event, so the mod takes part
        // in each reload.
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(resources);
        }
        // A fresh manager per reload, so the Server returned holds only the modifiers loaded from
        // these packs.
        lootModifiers.reload(resources);
        return new Server(RegistryAccess.load(resources), lootModifiers);
    }

    /** A roll of the loot table {@code table}: it yields nothing itself; the loot modifiers add to it. */
    public static ObjectArrayList<ItemStack> roll(Server server, ServerLevel level, RandomSource random,
                                                  ResourceLocation table) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        LootContext context = new LootContext(level, random, table);
        // Each modifier receives the list the previous one returned, so their additions build up
        // in order.
        for (IGlobalLootModifier modifier : server.lootModifiers().getAllLootMods()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    /** A trunk of {@code height} logs with leaves around its top two logs and one on top. */
    public static void plantTree(Level level, BlockPos base, Block log, Block leaves, int height) {
        // For a height of 6 the logs run from 0 to 5, so the top log is at 5.
        int top = height - 1;
        // Two 5 by 5 layers at the top two log heights, 50 blocks in all; the two trunk positions
        // among them are overwritten by the logs placed below, leaving 48 leaves.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = top - 1; dy <= top; dy++) {
                    level.setBlock(base.offset(dx, dy, dz), leaves.defaultBlockState(), 3);
                }
            }
        }
        // One leaf directly above the top log; for a height of 6 it sits at 6, which gives 49
        // leaves in all.
        level.setBlock(base.offset(0, height, 0), leaves.defaultBlockState(), 3);
        // Logs are placed after the leaves so the trunk replaces the leaves in the canopy layers;
        // in the other order the top two trunk blocks would be leaves.
        for (int dy = 0; dy < height; dy++) {
            level.setBlock(base.offset(0, dy, 0), log.defaultBlockState(), 3);
        }
    }

    /** A sneaking server player holding a diamond axe with Tree Capitator I. */
    public static ServerPlayer lumberjack(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        ItemStack axe = new ItemStack(Items.DIAMOND_AXE);
        // Level 1 is the enchantment's only level.
        axe.enchant(ModEnchantments.holder(level.registryAccess()), 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, axe);
        // Sneaking, since felling requires it by default.
        player.setShiftKeyDown(true);
        return player;
    }

    /** The game's break: posts the event, then breaks the block itself unless cancelled. */
    private static void playerBreaks(ServerPlayer player, BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        BlockState state = level.getBlockState(pos);
        // A cancelled event stops the game's break completely, with no drops and no damage.
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return;
        }
        ItemStack tool = player.getMainHandItem();
        // Drops for the origin block are made with the player's tool, as in the game.
        Block.dropResources(state, level, pos, null, player, tool);
        level.removeBlock(pos, false);
        // The origin costs one point of durability; if the axe breaks, the player is told its
        // main-hand item broke.
        tool.hurtAndBreak(1, level, player, item -> player.onEquippedItemBroken(item, EquipmentSlot.MAINHAND));
    }

    /** A folder on the class path, such as the mod's resources or the example datapack. */
    public static Path resource(String name) {
        try {
            // Turns the class-path URL into a Path, so the folder can be walked like any other.
            return Path.of(ExampleHost.class.getResource(name).toURI());
        } catch (URISyntaxException e) {
            // toURI can only fail on a malformed URL, so the checked exception is wrapped.
            throw new IllegalStateException(e);
        }
    }
}
