// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: equipment, abilities, counted stats and food exhaustion. */
public class Player extends Entity {
    private final Abilities abilities = new Abilities();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private float exhaustion;

    public Player(Level level) { super(level); }
    public Abilities getAbilities() { return abilities; }
    public ItemStack getMainHandItem() { return equipment.getOrDefault(EquipmentSlot.MAINHAND, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    /** Host: how often {@code stat} was awarded. */
    public int getStat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }
    /**
     * Adds even for invulnerable players and on the client, unlike the game, which skips both.
     */
    public void causeFoodExhaustion(float amount) { exhaustion += amount; }

    /** Host: the food exhaustion caused so far. */
    public float getExhaustion() { return exhaustion; }

    /** The game shows the break here; the stack itself is already empty. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {}
}
