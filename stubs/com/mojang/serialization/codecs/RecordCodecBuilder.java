// Host stand-in: not Minecraft's or NeoForge's code.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Fields of a record O that decode to an F; once the fields are joined, F is O itself. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static final class Mu<O> {}

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return MapCodec.of(record.encoder, record.decoder);
    }

    private static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance<O>> {
        /**
         * Only a one-field group here; the library overloads group up to sixteen fields.
         */
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(t1); }

        @Override
        public <A, B, R> App<Mu<O>, R> ap2(BiFunction<A, B, R> function, App<Mu<O>, A> a, App<Mu<O>, B> b) {
            RecordCodecBuilder<O, A> first = unbox(a);
            RecordCodecBuilder<O, B> second = unbox(b);
            // Field errors throw here, where the library returns a DataResult error.
            return new RecordCodecBuilder<>(first.encoder.andThen(second.encoder),
                    input -> function.apply(first.decoder.apply(input), second.decoder.apply(input)));
        }
    }
}
