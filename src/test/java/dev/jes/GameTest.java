package dev.jes;

import dev.jes.example.JesExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** The mod loaded as the game loads it, one game a test class (each class runs in a JVM of its own). */
abstract class GameTest {
    @TempDir
    static Path gameDir;
    static JesExample game;

    @BeforeAll
    static void start() {
        game = new JesExample(gameDir);
    }

    /** Acts out the lines as the example does and returns what they printed. */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) game.act(line);
        });
    }

    static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }
}
