package dev.jes.compat;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Cienka warstwa adaptera nad wersjozalezna powierzchnia Minecrafta: wszystkie
 * uzywane przez mod symbole MC zebrane w jednym miejscu.
 */
public final class McCompat {

    /**
     * This class holds static helpers only and is never instantiated.
     */
    private McCompat() {
    }

    /** Doslowny tekst, bez lokalizacji. */
    public static Component literal(String text) {
        return Component.literal(text);
    }

    /** Tekst z kluczem lokalizacji (argi jak {@code Component.translatable}). */
    public static Component translatable(String key, Object... args) {
        return Component.translatable(key, args);
    }

    /** Identyfikator zasobu z przestrzeni nazw i sciezki. */
    public static Identifier rl(String namespace, String path) {
        return Identifier.fromNamespaceAndPath(namespace, path);
    }

    /**
     * Rejestrowe ID namespace:path przedmiotu (np. {@code minecraft:raw_iron}).
     */
    public static String itemId(Item item) {
        // String.valueOf turns a null key into the text "null" instead of throwing.
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item));
    }

    /** Rejestrowe ID przedmiotu stosu. */
    public static String itemId(ItemStack stack) {
        return itemId(stack.getItem());
    }

    /** Poziom gracza jako {@link Level}. */
    public static Level levelOf(Player player) {
        return player.level();
    }

    /** Poziom gracza po stronie serwera jako {@link ServerLevel}. */
    public static ServerLevel serverLevelOf(ServerPlayer player) {
        // On a ServerPlayer, level() already returns ServerLevel, so no cast is needed here.
        return player.level();
    }

    // ---------------------------------------------------------------------
    //  Przesylanie {@code ItemStack} przez bufor sieciowy (podglad serwer → klient).
    //  Kodek wymaga {@code RegistryFriendlyByteBuf}, stad rzutowanie.
    // ---------------------------------------------------------------------

    /** Stos → bufor. */
    public static void writeStack(FriendlyByteBuf buf, ItemStack stack) {
        // The buffer must really be a RegistryFriendlyByteBuf, or the cast throws
        // ClassCastException. The optional codec also carries empty stacks.
        ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) buf, stack);
    }

    /** Odwrotnosc {@link #writeStack}. */
    public static ItemStack readStack(FriendlyByteBuf buf) {
        // This has the same cast precondition as writeStack, and it must consume exactly what
        // writeStack wrote.
        return ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) buf);
    }

    /** Pozycja bloku odczytana z bufora. */
    public static BlockPos posFromBuf(FriendlyByteBuf buf) {
        return buf.readBlockPos();
    }

    /**
     * Czy dwa stosy sa tym samym przedmiotem (typ + komponenty).
     */
    public static boolean canStack(ItemStack a, ItemStack b) {
        // Stack counts are ignored, so two stacks of the same item with equal components match
        // whatever their sizes.
        return ItemStack.isSameItemSameComponents(a, b);
    }

    /** Informacja zwrotna komendy trafiajaca do czatu zadajacego. */
    public static void feedback(CommandSourceStack source, Component message) {
        // The true flag lets the message also be logged and relayed to other operators.
        source.sendSuccess(() -> message, true);
    }
}
