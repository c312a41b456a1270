// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String name;
    private final int maxDamage;

    public Item(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    @Override
    public Item asItem() { return this; }

    @Override
    public String toString() { return name; }
}
