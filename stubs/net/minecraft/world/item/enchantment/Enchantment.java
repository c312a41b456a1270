// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

/** An enchantment as its datapack JSON defines it. */
public final class Enchantment {
    private final JsonObject definition;

    public Enchantment(JsonObject definition) { this.definition = definition; }
    public int getMaxLevel() { return definition.get("max_level").getAsInt(); }
}
