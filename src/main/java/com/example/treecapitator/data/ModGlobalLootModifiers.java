package com.example.treecapitator.data;

import com.example.treecapitator.TreeCapitatorMod;
import com.example.treecapitator.loot.LootInjectionHandler;
import com.example.treecapitator.loot.TreeCapitatorBookModifier;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Datagen provider for the global loot modifiers this mod injects. Each
 * entry of {@link LootInjectionHandler#TARGETS} becomes a
 * {@link TreeCapitatorBookModifier} gated on its loot-table id, carrying
 * the target's configured chance.
 */
public final class ModGlobalLootModifiers extends GlobalLootModifierProvider {
    /**
     * The modid namespaces every generated modifier file under this mod's data folder.
     */
    public ModGlobalLootModifiers(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, TreeCapitatorMod.MODID);
    }

    @Override
    protected void start() {
        // One modifier file is produced per target, named by injection.name(); two targets with
        // the same name would collide.
        for (LootInjectionHandler.BookInjection injection : LootInjectionHandler.TARGETS) {
            // The loot-table id condition restricts the modifier to that single table; the empty
            // ICondition array means the modifier always loads.
            add(injection.name(), new TreeCapitatorBookModifier(
                            new LootItemCondition[]{new LootTableIdCondition.Builder(injection.lootTable()).build()},
                            injection.chance()),
                    new ICondition[]{});
        }
    }
}
