package com.example.treecapitator.loot;

import com.example.treecapitator.registry.ModEnchantments;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Global loot modifier that adds a Tree Capitator enchanted book to a
 * chest's loot with a fixed chance. Which chests it applies to is decided
 * by its loot-table-id conditions (see {@link LootInjectionHandler#TARGETS}).
 */
public final class TreeCapitatorBookModifier extends LootModifier {

    /** The JSON form: the loot conditions plus a float {@code chance}. */
    public static final MapCodec<TreeCapitatorBookModifier> CODEC = RecordCodecBuilder.mapCodec(inst ->
        codecStart(inst).and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
            .apply(inst, TreeCapitatorBookModifier::new));

    /** Probability (0..1) that a roll of a matching chest gets the book. */
    private final float chance;

    /**
     * A chance at or below 0 never adds the book and one of 1 or more always does, because the
     * draw lies in [0, 1). The value is not clamped here.
     */
    public TreeCapitatorBookModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // One draw per roll; the book is level 1, the enchantment's only level.
        if (context.getRandom().nextFloat() < chance) {
            // The book is appended after whatever the table rolled, so the chest's own loot is
            // kept.
            generatedLoot.add(EnchantedBookItem.createForEnchantment(
                new EnchantmentInstance(ModEnchantments.holder(context.getLevel().registryAccess()), 1)));
        }
        // The same list is returned after being changed in place.
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // The serializer registered under treecapitator:tree_capitator_book, which the tests check
        // is CODEC.
        return ModLoot.TREE_CAPITATOR_BOOK.get();
    }
}
