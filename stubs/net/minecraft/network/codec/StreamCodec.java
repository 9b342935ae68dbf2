package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in for the game's StreamCodec: writes a value into a buffer and reads it back. */
public interface StreamCodec<B, V> {

    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }
}
