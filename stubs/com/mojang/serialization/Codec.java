// Host stand-in: not Minecraft's or NeoForge's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

/** Turns a value into JSON and back; datagen and the host's datapack loading go through it. */
public interface Codec<A> {
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);

    JsonElement encodeStart(A value);

    A parse(JsonElement input);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encodeStart(A value) { return encoder.apply(value); }

            @Override
            public A parse(JsonElement input) { return decoder.apply(input); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, out) -> out.add(name, encodeStart(value)), (JsonObject input) -> {
            // Throws here, where DataFixerUpper's codec returns an error DataResult.
            if (!input.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + input);
            }
            return parse(input.get(name));
        });
    }
}
