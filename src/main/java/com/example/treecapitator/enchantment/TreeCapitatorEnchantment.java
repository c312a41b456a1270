/*
 * Reports whether an item stack carries the Tree Capitator enchantment at level one or higher,
 * with the level lookup left to ModEnchantments.
 */
package com.example.treecapitator.enchantment;

import com.example.treecapitator.registry.ModEnchantments;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Tiny facade around enchantment presence checks.
 */
public final class TreeCapitatorEnchantment {

    private TreeCapitatorEnchantment() {}

    public static boolean isPresentOn(RegistryAccess access, ItemStack stack) {
        // An empty stack gets level 0 from getLevel, so it returns false.
        return ModEnchantments.getLevel(access, stack) >= 1;
    }
}
