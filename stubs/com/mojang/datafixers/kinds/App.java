// Host stand-in: not Minecraft's or NeoForge's code.
package com.mojang.datafixers.kinds;

/** A value of kind F holding an A. */
public interface App<F, A> {}
