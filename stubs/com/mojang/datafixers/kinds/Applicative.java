// Host stand-in: not Minecraft's or NeoForge's code.
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;

/** Joins two values of kind F through a function. */
public interface Applicative<F, Mu> {
    <A, B, R> App<F, R> ap2(BiFunction<A, B, R> function, App<F, A> a, App<F, B> b);
}
