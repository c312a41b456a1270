package com.example.treecapitator.registry;

import com.example.treecapitator.TreeCapitatorMod;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Holds resource-key definitions for every datapack-defined enchantment the
 * mod ships. Enchantments are JSON-only, so this class does NOT register
 * anything — it only holds the {@link ResourceKey} for type-safe lookups.
 */
public final class ModEnchantments {

    private ModEnchantments() {}

    /** data/treecapitator/enchantment/tree_capitator.json */
    public static final ResourceKey<Enchantment> TREE_CAPITATOR =
        ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath(
                TreeCapitatorMod.MODID, "tree_capitator"));

    /**
     * Returns the registry holder of the Tree Capitator enchantment; throws
     * if it is not present in the given {@link RegistryAccess}.
     */
    public static Holder<Enchantment> holder(RegistryAccess access) {
        // This throws if the datapack enchantment is missing, for example when the JSON failed to
        // load, so every level check fails loudly instead of reading 0.
        return access.lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(TREE_CAPITATOR);
    }

    /** Level of the Tree Capitator enchantment on the stack, or 0 if absent or empty. */
    public static int getLevel(RegistryAccess access, ItemStack stack) {
        // An empty stack returns 0 without a registry lookup.
        if (stack.isEmpty()) return 0;
        return EnchantmentHelper.getItemEnchantmentLevel(holder(access), stack);
    }
}
