// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Passes when the rolled loot table is {@code id}. */
public class LootTableIdCondition implements LootItemCondition {
    public static final ResourceLocation TYPE = ResourceLocation.fromNamespaceAndPath("neoforge", "loot_table_id");
    public static final MapCodec<LootTableIdCondition> CODEC = MapCodec.of(
            (condition, out) -> out.addProperty("loot_table_id", condition.id.toString()),
            input -> new LootTableIdCondition(ResourceLocation.parse(input.get("loot_table_id").getAsString())));

    private final ResourceLocation id;

    public LootTableIdCondition(ResourceLocation id) { this.id = id; }

    @Override
    public boolean test(LootContext context) { return id.equals(context.getQueriedLootTableId()); }

    public static class Builder {
        private final ResourceLocation id;

        public Builder(ResourceLocation id) { this.id = id; }
        public LootItemCondition build() { return new LootTableIdCondition(id); }
    }
}
