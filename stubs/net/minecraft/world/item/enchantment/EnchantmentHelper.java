// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** The level on the item itself; a book's stored enchantments do not count. */
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.isEmpty() ? 0 : stack.getEnchantments().getOrDefault(enchantment, 0);
    }
}
