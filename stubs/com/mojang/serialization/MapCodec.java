// Host stand-in: not Minecraft's or NeoForge's code.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Turns a value into fields of a JSON object and back. */
public interface MapCodec<A> {
    void encode(A value, JsonObject out);

    A decode(JsonObject input);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) { encoder.accept(value, out); }

            @Override
            public A decode(JsonObject input) { return decoder.apply(input); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>((owner, out) -> encode(getter.apply(owner), out), this::decode);
    }
}
