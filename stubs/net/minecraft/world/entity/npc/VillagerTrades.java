// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.entity.npc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    private VillagerTrades() {}

    /** One possible trade; a null offer means the villager does not offer it. */
    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
