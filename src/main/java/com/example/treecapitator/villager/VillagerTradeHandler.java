package com.example.treecapitator.villager;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.registry.ModEnchantments;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

/**
 * Adds the rare Tree Capitator book trade to librarians.
 */
public final class VillagerTradeHandler {

    /** Villager level (novice) whose trade pool gets the listing, like vanilla enchanted books. */
    private static final int TRADE_LEVEL = 1;
    /** Uses before the offer locks, as for vanilla enchanted-book trades. */
    private static final int MAX_USES = 12;
    /** Villager experience per trade at novice level. */
    private static final int VILLAGER_XP = 1;
    /** Demand-based price multiplier of vanilla enchanted-book trades. */
    private static final float PRICE_MULTIPLIER = 0.2F;

    /**
     * An instance method, so an instance of this class must be registered on the bus for it to
     * run.
     */
    @SubscribeEvent
    public void onVillagerTrades(VillagerTradesEvent event) {
        // Other professions keep their trade pools unchanged.
        if (event.getType() != VillagerProfession.LIBRARIAN) return;

        // Config is read when a villager's offers are generated, so changes apply to new
        // librarians without a restart.
        event.getTrades().get(TRADE_LEVEL).add((trader, random) -> {
            // A draw at or above the chance gives no offer for this villager. With the default
            // 0.05, a draw of 0.04 offers the book and 0.05 does not.
            if (random.nextFloat() >= ModConfig.VILLAGER_TRADE_CHANCE.get()) {
                return null;
            }
            // Min and max may be configured the wrong way round; the range is taken either way.
            int min = Math.min(ModConfig.LIBRARIAN_MIN_EMERALDS.get(), ModConfig.LIBRARIAN_MAX_EMERALDS.get());
            int max = Math.max(ModConfig.LIBRARIAN_MIN_EMERALDS.get(), ModConfig.LIBRARIAN_MAX_EMERALDS.get());
            // nextInt's bound is exclusive, so the +1 includes max. 24..48 gives nextInt(25), or
            // 24 to 48. Equal ends give nextInt(1), always min.
            int price = min + random.nextInt(max - min + 1);
            // Price, uses, villager XP and multiplier in MerchantOffer's argument order.
            return new MerchantOffer(new ItemCost(Items.EMERALD, price),
                EnchantedBookItem.createForEnchantment(
                    new EnchantmentInstance(ModEnchantments.holder(trader.level().registryAccess()), 1)),
                MAX_USES, VILLAGER_XP, PRICE_MULTIPLIER);
        });
    }
}
