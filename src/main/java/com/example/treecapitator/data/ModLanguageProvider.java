/*
 * Generates the en_us language entries for the enchantment's name and description; the mod entry
 * point adds this provider only when the data run includes client assets.
 */
package com.example.treecapitator.data;

import com.example.treecapitator.TreeCapitatorMod;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * English ({@code en_us}) translation provider for datagen: the
 * enchantment's name and description.
 */
public final class ModLanguageProvider extends LanguageProvider {
    public ModLanguageProvider(PackOutput output) {
        super(output, TreeCapitatorMod.MODID, "en_us");
    }

    @Override
    protected void addTranslations() {
        // The key must match the enchantment's translation key under the mod id namespace, or the
        // game shows the raw key instead of this name.
        add("enchantment.treecapitator.tree_capitator", "Tree Capitator");
        add("enchantment.treecapitator.tree_capitator.desc",
                "Fells an entire tree when you break one of its logs.");
    }
}
