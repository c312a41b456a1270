package com.example.treecapitator;

import com.example.treecapitator.data.ModGlobalLootModifiers;
import com.example.treecapitator.data.ModLanguageProvider;
import com.example.treecapitator.datapack.TreeDefinitionLoader;
import com.example.treecapitator.events.TreeBreakHandler;
import com.example.treecapitator.loot.ModLoot;
import com.example.treecapitator.villager.VillagerTradeHandler;
import com.mojang.logging.LogUtils;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

/**
 * Mod entry point. Registers the config, the loot registrations, the
 * gameplay event handlers and the datapack tree-definition reload listener.
 */
@Mod(TreeCapitatorMod.MODID)
public final class TreeCapitatorMod {

    /**
     * The mod id; every registry object in the mod is namespaced under this
     * value.
     */
    public static final String MODID = "treecapitator";

    /** Shared SLF4J logger; the single logger for the whole mod. */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Mod constructor: registers the config, the mod-bus loot registrations,
     * the game-bus handlers and the reload listener.
     *
     * @param modEventBus   the mod event bus, passed to the loot registrations.
     * @param modContainer  the mod's container, used to register the config
     *                      spec.
     */
    public TreeCapitatorMod(IEventBus modEventBus, ModContainer modContainer) {
        // Server-side gameplay tunables. Readable from each subsystem.
        modContainer.registerConfig(ModConfig.Type.COMMON, com.example.treecapitator.config.ModConfig.SPEC);

        // Loot registrations go on the mod bus, not the game bus, because they are registry-time
        // setup rather than gameplay events.
        ModLoot.register(modEventBus);
        // Datagen providers are added only when the data run posts GatherDataEvent on the mod bus.
        modEventBus.addListener(this::onGatherData);

        // Each handler is a fresh instance registered on the game bus; registering the same class
        // twice would make its events fire twice.
        NeoForge.EVENT_BUS.register(new TreeBreakHandler());
        NeoForge.EVENT_BUS.register(new VillagerTradeHandler());
        // Datapack "tree definitions": declare arbitrary log/leaf blocks and per-log
        // validation overrides.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);

        LOGGER.info("Tree Capitator initialised (modid={}).", MODID);
    }

    /**
     * Runs on every datapack (re)load, so the shared loader is re-added each time and its maps are
     * rebuilt from the current packs.
     */
    private void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(TreeDefinitionLoader.INSTANCE);
    }

    /**
     * Adds the loot-modifier provider to the server data and the language provider to the client
     * assets.
     */
    private void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        generator.addProvider(event.includeServer(), new ModGlobalLootModifiers(output, event.getLookupProvider()));
        generator.addProvider(event.includeClient(), new ModLanguageProvider(output));
    }

}
