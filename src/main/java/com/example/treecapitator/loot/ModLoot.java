/*
 * Registers the TreeCapitatorBookModifier codec in NeoForge's global loot modifier serializer
 * registry, under the mod's namespace. The entry is added to the deferred register when the class
 * loads. register must attach it to the mod event bus before the registries are built.
 */
package com.example.treecapitator.loot;

import com.example.treecapitator.TreeCapitatorMod;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Global-Loot-Modifier registry holder for the single codec,
 * {@link TreeCapitatorBookModifier#CODEC}.
 */
public final class ModLoot {

    private ModLoot() {}

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLM =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
            TreeCapitatorMod.MODID);

    /**
     * The id is tree_capitator_book, and the supplier resolves only after registration has run.
     */
    public static final Supplier<MapCodec<TreeCapitatorBookModifier>> TREE_CAPITATOR_BOOK =
        GLM.register("tree_capitator_book", () -> TreeCapitatorBookModifier.CODEC);

    public static void register(IEventBus modEventBus) {
        GLM.register(modEventBus);
    }
}
