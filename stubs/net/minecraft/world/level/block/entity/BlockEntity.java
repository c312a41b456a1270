// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
