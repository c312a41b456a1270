// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    public static final Item AIR = new Item("minecraft:air", 0);
    public static final Item DIAMOND_AXE = new Item("minecraft:diamond_axe", 1561);
    public static final Item EMERALD = new Item("minecraft:emerald", 0);
    public static final Item ENCHANTED_BOOK = new Item("minecraft:enchanted_book", 0);
}
