/*
 * Drives a game client with text commands passed to run and checks search: the key mapping and
 * status command, Ctrl+F opening the screen, the ordered result list, world highlight boxes, live
 * counts, expiry after closing and scrolling. Assertions read the [screen] and [world] lines that
 * "show" returns, and ClientSearchState directly.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL;

import dev.jes.client.ClientSearchState;
import dev.jes.client.JesKeys;
import dev.jes.client.gui.JesSearchScreen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 4 on a client: loading, the Ctrl+F screen, the search and the highlights. */
class SearchScreenTest extends GameTest {
    /**
     * Static so the count survives JUnit making a new instance for each test.
     */
    private static int area;
    private int x;

    @BeforeEach
    void freshArea() {
        if (game.mc.screen != null) run("esc");
        // The first test stands the player at x 1000.5 and the second at 2000.5, which keeps
        // chests placed by earlier tests far away.
        x = ++area * 1000;
        run("player " + x + ".5 64 0.5", "tick 6");
    }

    private void search(String query) {
        run("key ctrl+f", "type " + query, "tick 6");
    }

    @Test
    void loadRegistersKeyMappingCommandsAndPayloads() {
        assertEquals(List.of(JesKeys.OPEN_SEARCH), game.mc.keyMappings);
        assertTrue(run("/jes status").contains("Pulling items from a distance is on"));
        search("iron");
        assertTrue(run("show").contains("No storage nearby holds a matching item"));
    }

    @Test
    void ctrlFOpensTheScreenAndClicksWithoutCtrlAreDropped() {
        // F is pressed alone and Control is then held only through the next tick, and the screen
        // must still be closed afterwards.
        run("key f");
        game.mc.getWindow().held.add(GLFW_KEY_LEFT_CONTROL);
        game.tick(1);
        game.mc.getWindow().held.clear();
        assertNull(game.mc.screen);
        run("key ctrl+f");
        assertInstanceOf(JesSearchScreen.class, game.mc.screen);
    }

    @Test
    void searchListsNearestStoragesFirstAndHighlightsThem() {
        // Chests about 2.5, 14.5 and 29.5 blocks from the player hold raw iron; the farthest is
        // expected to be left out, and the diamond chest does not match.
        run("chest " + (x + 15) + " 64 0 minecraft:raw_iron 5", "chest " + (x + 3) + " 64 0 minecraft:raw_iron 20",
                "chest " + (x + 30) + " 64 0 minecraft:raw_iron 1", "chest " + (x + 2) + " 64 2 minecraft:diamond 1");
        run("key ctrl+f", "type iron", "tick 5");
        assertTrue(ClientSearchState.hits().isEmpty(), "sent only on the sixth tick after typing");
        String shown = run("tick", "show");
        String near = "#FF6B7178 [" + (x + 3) + ", 64, 0]\n[screen] text 79,58 #FFE8EAED Chest";
        // Each listed chest gets a marker fill beside it, and the next row's marker sits 31 px
        // below the first.
        assertTrue(shown.contains("fill 339,59..345,65 #FF4CD964") && shown.contains(near), shown);
        assertTrue(shown.contains("text 324,74 #FF9BD4A0 x20\n[screen] text 107,74 #FFFFFFFF Raw Iron"), shown);
        assertTrue(shown.contains("fill 339,90..345,96 #FFFFB833"), shown);
        assertTrue(shown.indexOf(near) < shown.indexOf("[" + (x + 15) + ", 64, 0]"), shown);
        assertFalse(shown.contains((x + 30) + ", 64, 0") || shown.contains("Diamond"), shown);
        // The expected box is the chest's block grown by 0.003 each way: with x 3000 the chest at
        // 3003 gives 3002.997 to 3004.003.
        String box = (x + 2) + ".997,63.997,-0.003 .. " + (x + 4) + ".003,65.003,1.003";
        assertTrue(shown.contains("[world] jes_lines_through_walls (LINES, NO_DEPTH_TEST)\n[world]   #D84CFF72 " + box), shown);
        assertTrue(shown.contains("[world] jes_quads_through_walls (QUADS, NO_DEPTH_TEST)\n[world]   #234CFF72 " + box), shown);
        assertTrue(shown.contains("#23FFB733 " + (x + 14) + ".997"), shown);
    }

    @Test
    void countsStayLiveThenHighlightsGoAboutEightSecondsAfterClosing() {
        run("chest " + (x + 3) + " 64 0 minecraft:cobblestone 10");
        search("cobble");
        ((Container) game.level.getBlockEntity(new BlockPos(x + 3, 64, 0))).setItem(1, new ItemStack(Items.COBBLESTONE, 5));
        run("tick 40");
        assertTrue(run("show").contains("x15"));
        // At 20 ticks a second, 140 ticks is 7 s and the 30 more make 8.5 s, bracketing about
        // eight seconds.
        run("esc", "tick 140");
        assertTrue(run("show").contains("[world]"), "still shown 7 s after closing");
        run("tick 30");
        assertFalse(run("show").contains("[world]"));
        assertTrue(ClientSearchState.hits().isEmpty());
    }

    @Test
    void noMatchClearsTheQueryAndShortQueriesClearResults() {
        run("chest " + (x + 3) + " 64 0 minecraft:oak_log 10");
        search("zzz");
        assertEquals("", ClientSearchState.query());
        assertFalse(ClientSearchState.needsRefresh());
        run("esc");
        search("oak");
        assertEquals(1, ClientSearchState.hits().size());
        // Two backspaces cut "oak" to "o", and that one letter must clear the hits.
        run("key backspace", "key backspace", "tick 6");
        assertTrue(ClientSearchState.hits().isEmpty());
    }

    @Test
    void scrollingStaysWithinTheRows() {
        // Eight chests at z 3, the first holding 1 iron ingot and the eighth 8, each also with one
        // raw iron, so every chest matches twice.
        for (int i = 0; i < 8; i++) {
            run("chest " + (x + 1 + i) + " 64 3 minecraft:iron_ingot " + (i + 1) + " minecraft:raw_iron 1");
        }
        search("iron");
        String top = run("show");
        for (int i = 0; i < 30; i++) run("scroll -1");
        String bottom = run("show");
        assertEquals(bottom, run("scroll -1", "show"));
        assertFalse(bottom.contains("[" + (x + 1) + ", 64, 3]"), bottom);
        // x8 is the farthest chest's ingot count, so the last rows are in view.
        assertTrue(bottom.contains("x8\n"), bottom);
        for (int i = 0; i < 30; i++) run("scroll 1");
        assertEquals(top, run("show"));
    }
}
