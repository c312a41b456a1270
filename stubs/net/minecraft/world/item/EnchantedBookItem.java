// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class EnchantedBookItem {
    private EnchantedBookItem() {}

    public static ItemStack createForEnchantment(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.storedEnchantments.put(instance.enchantment(), instance.level());
        return book;
    }
}
