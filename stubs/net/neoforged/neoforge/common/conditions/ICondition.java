// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.common.conditions;

/** A load condition on a data file; the stand-in has none. */
public interface ICondition {}
