// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND
}
