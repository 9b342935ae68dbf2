package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

/** Stand-in for the game's FriendlyByteBuf: VarInts, capped UTF-8 strings, booleans and block positions over a netty buffer. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * Only the character count is checked; the game also rejects text whose UTF-8 bytes exceed
     * three per allowed character.
     */
    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    /**
     * Bad lengths throw IllegalArgumentException here, where the game throws netty's
     * DecoderException.
     */
    public String readUtf(int maxLength) {
        int bytes = readVarInt();
        if (bytes < 0 || bytes > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is not allowed: " + bytes);
        }
        String text = source.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBlockPos(BlockPos pos) {
        source.writeLong(pos.asLong());
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(source.readLong());
    }
}
