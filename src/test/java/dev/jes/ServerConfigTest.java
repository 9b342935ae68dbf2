/*
 * Points the game paths at a fresh temporary folder and checks that both settings read as on
 * before any file exists. It then writes a file that sets only allowRemotePull to false and
 * reloads, after which that option is off while highlightThroughWalls keeps its default.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jes.server.JesServerConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server settings file. */
class ServerConfigTest {

    @Test
    void readsTheFileWithDefaultsForWhatIsMissing(@TempDir Path dir) throws IOException {
        FMLPaths.loadAbsolutePaths(dir);
        assertTrue(JesServerConfig.highlightThroughWalls() && JesServerConfig.allowRemotePull());
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/jes-server.properties"), "allowRemotePull=false\n");
        JesServerConfig.load();
        assertFalse(JesServerConfig.allowRemotePull());
        assertTrue(JesServerConfig.highlightThroughWalls());
    }
}
