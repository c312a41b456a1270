// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A loot modifier that runs {@link #doApply} only when all its conditions pass. */
public abstract class LootModifier implements IGlobalLootModifier {
    /** The stand-in knows one condition type, {@code neoforge:loot_table_id}. */
    private static final Codec<LootItemCondition[]> CONDITIONS_CODEC = Codec.of(conditions -> {
        JsonArray array = new JsonArray();
        for (LootItemCondition condition : conditions) {
            JsonObject json = new JsonObject();
            json.addProperty("condition", LootTableIdCondition.TYPE.toString());
            LootTableIdCondition.CODEC.encode((LootTableIdCondition) condition, json);
            array.add(json);
        }
        return array;
    }, input -> {
        JsonArray array = input.getAsJsonArray();
        LootItemCondition[] conditions = new LootItemCondition[array.size()];
        for (int i = 0; i < conditions.length; i++) {
            JsonObject json = array.get(i).getAsJsonObject();
            JsonElement type = json.get("condition");
            if (type == null || !LootTableIdCondition.TYPE.toString().equals(type.getAsString())) {
                throw new IllegalArgumentException("Unknown loot condition " + type);
            }
            conditions[i] = LootTableIdCondition.CODEC.decode(json);
        }
        return conditions;
    });

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditionsIn) { this.conditions = conditionsIn; }

    public static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(CONDITIONS_CODEC.fieldOf("conditions").forGetter(modifier -> modifier.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
