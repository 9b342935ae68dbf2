/*
 * Runs /jes commands through the shared game and compares the chat they print. status answers a
 * player without op, while the highlight and pull switches need op and write their state to
 * config/jes-server.properties under gameDir.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jes.server.JesServerConfig;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** Job 6: the /jes commands. */
class CommandsTest extends GameTest {

    @Test
    void statusAnswersAnyoneAndOnlyGamemastersSwitch() {
        // deop runs first, so the status lines come from a player without permissions.
        assertEquals("[chat] Highlights are seen through walls\n[chat] Pulling items from a distance is on\n",
                run("deop", "/jes status"));
        // Without op the switch is not found, the dispatcher's syntax error is shown, and the
        // stored setting stays on.
        assertTrue(run("/jes highlight off").contains("Unknown or incomplete command"));
        assertTrue(JesServerConfig.highlightThroughWalls());
    }

    @Test
    void switchesAreSavedAndAnsweredWithTheStoredState() throws IOException {
        assertEquals("[chat] Highlights are hidden by walls\n", run("op", "/jes highlight off"));
        assertEquals("[chat] Pulling items from a distance is off\n", run("/jes pull off"));
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(gameDir.resolve("config/jes-server.properties"))) {
            saved.load(in);
        }
        assertEquals("false", saved.getProperty("highlightThroughWalls"));
        assertEquals("false", saved.getProperty("allowRemotePull"));
        // Both switches are turned back on and op removed, because every test in the class shares
        // one game and one config.
        run("/jes highlight on", "/jes pull on", "deop");
    }
}
