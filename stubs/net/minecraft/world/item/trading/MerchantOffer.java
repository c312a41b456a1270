// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final ItemStack result;

    /**
     * Ignores maxUses, xp, priceMultiplier; the game stores them.
     */
    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    public ItemStack getCostA() { return baseCostA.itemStack(); }
    public ItemStack getResult() { return result; }
}
