/*
 * Keeps two server-wide flags in static volatile fields, both true by default. They are read
 * lazily from a properties file in the config directory the first time any getter or setter runs.
 * Every setter saves both flags at once.
 */
package dev.jes.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Ustawienia serwera: czy podswietlenie przebija sciany i czy wolno zdalnie wyciagac przedmioty.
 * Zapisywane w pliku properties w katalogu konfiguracji.
 */
public final class JesServerConfig {

    private static final String FILE_NAME = "jes-server.properties";
    private static final String KEY_THROUGH_WALLS = "highlightThroughWalls";
    private static final String KEY_REMOTE_PULL = "allowRemotePull";

    /**
     * These defaults stay in effect when the file is missing or lacks a key.
     */
    private static volatile boolean highlightThroughWalls = true;
    private static volatile boolean allowRemotePull = true;
    private static volatile boolean loaded = false;

    private JesServerConfig() {
    }

    public static boolean highlightThroughWalls() {
        ensureLoaded();
        return highlightThroughWalls;
    }

    public static void setHighlightThroughWalls(boolean value) {
        ensureLoaded();
        highlightThroughWalls = value;
        save();
    }

    public static boolean allowRemotePull() {
        ensureLoaded();
        return allowRemotePull;
    }

    public static void setAllowRemotePull(boolean value) {
        ensureLoaded();
        allowRemotePull = value;
        save();
    }

    /**
     * Setters call this before assigning. Without it, a first setter call would let save write the
     * other flag's default over the value already stored in the file.
     */
    private static void ensureLoaded() {
        if (!loaded) load();
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /**
     * loaded is set first, so a missing or unreadable file still counts as loaded and the current
     * values stay. A missing file is not created until a setter saves.
     */
    public static synchronized void load() {
        loaded = true;
        Path path = file();
        if (!Files.isRegularFile(path)) return;
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
            // parseBoolean turns anything other than a case-insensitive "true" into false. For
            // example, "yes" disables the feature.
            highlightThroughWalls = Boolean.parseBoolean(props.getProperty(KEY_THROUGH_WALLS, "true"));
            allowRemotePull = Boolean.parseBoolean(props.getProperty(KEY_REMOTE_PULL, "true"));
        } catch (IOException e) {
            // props.load fails before either assignment runs, so both flags keep their previous
            // values.
            System.err.println("[JES] Nie udalo sie wczytac " + FILE_NAME + ": " + e.getMessage());
        }
    }

    /**
     * Both keys are written every time, replacing the whole file.
     */
    private static synchronized void save() {
        Properties props = new Properties();
        props.setProperty(KEY_THROUGH_WALLS, Boolean.toString(highlightThroughWalls));
        props.setProperty(KEY_REMOTE_PULL, Boolean.toString(allowRemotePull));
        try {
            Path path = file();
            // This creates the config directory if it is absent, so the first save can succeed.
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path)) {
                props.store(out, "Just Enough Storage - ustawienia serwera");
            }
        } catch (IOException e) {
            System.err.println("[JES] Nie udalo sie zapisac " + FILE_NAME + ": " + e.getMessage());
        }
    }
}
