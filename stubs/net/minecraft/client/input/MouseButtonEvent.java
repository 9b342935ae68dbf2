package net.minecraft.client.input;

/** Stand-in for the game's MouseButtonEvent. */
public record MouseButtonEvent(double x, double y, int button) {
}
