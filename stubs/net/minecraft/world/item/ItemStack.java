// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

/** A stack: item, count, damage, and enchantments (stored ones, for a book). */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();
    final Map<Holder<Enchantment>, Integer> storedEnchantments = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public int getDamageValue() { return damage; }
    public Map<Holder<Enchantment>, Integer> getEnchantments() { return enchantments; }

    /** Host: the enchantments an enchanted book carries. */
    public Map<Holder<Enchantment>, Integer> getStoredEnchantments() { return storedEnchantments; }
    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }

    /** Adds damage; at the item's max damage the stack breaks: {@code onBreak} runs and it empties. */
    public void hurtAndBreak(int amount, ServerLevel level, Entity entity, Consumer<Item> onBreak) {
        if (item.getMaxDamage() <= 0 || amount <= 0) {
            return;
        }
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            Item broken = getItem();
            count = 0;
            onBreak.accept(broken);
        }
    }

    @Override
    public String toString() { return count + " " + item; }
}
