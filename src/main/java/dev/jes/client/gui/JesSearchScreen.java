/*
 * Search screen that waits for typing to pause before sending scan requests. It shows the cached
 * server results as a scrollable list of container headers and item rows, and turns clicks on item
 * rows into pull requests. Each edit resets a tick counter. tick() sends a scan once input has
 * been idle long enough, and otherwise keeps ClientSearchState alive. Each render rebuilds the
 * rows from ClientSearchState, clamps the scroll index and places only the rows that fit, and
 * click handling tests against those placed rows. Game time keeps running while the screen is
 * open.
 */
package dev.jes.client.gui;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.jes.JustEnoughStorage;
import dev.jes.client.ClientSearchState;
import dev.jes.compat.McCompat;
import dev.jes.net.JesNetwork;
import dev.jes.net.PullItemPacket;
import dev.jes.net.ScanRequestPacket;
import dev.jes.net.StorageEntry;
import dev.jes.net.StorageHit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class JesSearchScreen extends Screen {
    /** Panel geometry in absolute GUI pixels (the panel is horizontally centered). */
    private static final int PANEL_W = 280;
    /**
     * Header and item row heights in pixels; scrolling moves by whole rows, so one wheel step
     * shifts the view by one of these heights.
     */
    private static final int HEADER_H = 13;
    private static final int ITEM_H = 18;
    private static final int PAD = 5;
    /**
     * Width of the in-range status square drawn at the right of each header.
     */
    private static final int DOT_W = 6;

    /** Ticks (50 ms) of typing inactivity before a scan request is sent. */
    private static final int DEBOUNCE_TICKS = 6;

    /** Visible list height in pixels; filled from the screen height in init(). */
    private int viewportH;

    private EditBox search;
    /**
     * -1 means no edit is pending; the responder resets it to 0 and tick() counts up from there.
     */
    private int ticksSinceTyped = -1;
    /**
     * Index of the first row shown, not a pixel offset; rebuildRows() clamps it against
     * maxScroll().
     */
    private int scroll;
    private int panelX;
    private int listY;

    /** One list row: a container header (entry == null) or one item line. */
    private record Row(StorageHit hit, StorageEntry entry) {
        boolean header() {
            return entry == null;
        }

        int height() {
            return header() ? HEADER_H : ITEM_H;
        }
    }

    private record Placed(Row row, int y) {}

    /** Flat content model: headers followed directly by their item lines. */
    private List<Row> rows = List.of();
    /** Visible slice of {@link #rows}, with assigned y positions. */
    private List<Placed> placed = List.of();

    public JesSearchScreen() {
        super(McCompat.translatable("gui.jes.title"));
    }

    @Override
    protected void init() {
        // Centers the panel; a 480 px wide GUI gives panelX = 100.
        panelX = (width - PANEL_W) / 2;
        // For a 270 px tall GUI: boxY = max(10, 33) = 33, listY = 59 and viewportH = max(54, 270 -
        // 59 - 28) = 183. The 54 px floor still leaves room for three item rows on tiny screens.
        int boxY = Math.max(10, height / 8);
        listY = boxY + 26; // 18 px box + gap
        // list plus padding plus hint line must fit the screen
        viewportH = Math.max(54, height - listY - 28);

        search = new EditBox(font, panelX + 4, boxY, PANEL_W - 8, 18, McCompat.translatable("gui.jes.search"));
        search.setMaxLength(64);
        // Every edit restarts the debounce and jumps back to the top, since the old scroll
        // position belongs to the previous result list.
        search.setResponder(value -> {
            ticksSinceTyped = 0;
            scroll = 0;
        });
        addRenderableWidget(search);
        // Both the box and the screen take focus so typing goes straight into the box.
        search.setFocused(true);
        setFocused(search);
    }

    @Override
    public void tick() {
        // Idle (-1) or still inside the debounce window. After an edit the counter reads 1..5
        // here, and the sixth tick falls through, about 300 ms after the last keystroke. Each tick
        // that returns here renews the keep-alive, which keeps JesClient's periodic refresh going.
        if (ticksSinceTyped < 0 || ++ticksSinceTyped < DEBOUNCE_TICKS) {
            /* While the screen is open, keep the current search... */
            ClientSearchState.keepAlive();
            return;
        }
        // Back to idle so the same text is sent only once per burst of typing.
        ticksSinceTyped = -1;
        String query = search.getValue().trim();
        // Queries shorter than two characters are not sent. Clearing drops the old results and the
        // query, which also stops JesClient's periodic refresh.
        if (query.length() >= 2) {
            requestScan(query);
        } else {
            ClientSearchState.clear();
        }
    }

    private void requestScan(String query) {
        // ...so the highlights survive long enough for the response to arrive.
        ClientSearchState.keepAlive();
        // Uses the default radius SCAN_RADIUS (24), not SCAN_RADIUS_MAX.
        JesNetwork.sendToServer(new ScanRequestPacket(query, JustEnoughStorage.SCAN_RADIUS));
    }

    /** The query behind the currently displayed results (live-box, else last answered). */
    private String activeQuery() {
        String typed = search.getValue().trim();
        // Falls back to the last answered query when the box holds fewer than two characters, so a
        // pull still refreshes the list being shown.
        return typed.length() >= 2 ? typed : ClientSearchState.query();
    }

    /**
     * Runs on every render, so the list follows new scan results and goes empty when the cache
     * expires.
     */
    private void rebuildRows() {
        List<Row> built = new ArrayList<>();
        for (StorageHit hit : ClientSearchState.hits()) {
            built.add(new Row(hit, null));
            for (StorageEntry entry : hit.entries()) {
                built.add(new Row(hit, entry));
            }
        }
        rows = built;
        // Clamping here keeps the index valid when a refresh shrinks the list.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));

        // Window the content; only the visible rows get y positions.
        List<Placed> visible = new ArrayList<>();
        int y = listY;
        for (int i = scroll; i < rows.size(); i++) {
            Row row = rows.get(i);
            // Stops at the first row that would cross the bottom of the viewport, so partial rows
            // are never drawn.
            if (y + row.height() > listY + viewportH) break;
            visible.add(new Placed(row, y));
            y += row.height();
        }
        placed = visible;
    }

    /** Largest start index for which the remaining rows still fill at least one viewport. */
    private int maxScroll() {
        // Walks back from the last row summing heights; once the tail exceeds viewportH, the rows
        // from i + 1 on fit. With viewportH 54 and rows header, item, item, item, the sums are 18,
        // 36, 54, 67, so it returns 1 and one scroll step shows the three items.
        int h = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            h += rows.get(i).height();
            if (h > viewportH) return i + 1;
        }
        return 0;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        super.render(gfx, mouseX, mouseY, partialTick); // background blur + search box
        drawPanel(new JesGraphics(gfx), mouseX, mouseY);
    }

    private void drawPanel(JesGraphics g, int mouseX, int mouseY) {
        rebuildRows();

        // Height of the rows actually placed; an empty list still reserves one header height for
        // the empty-state text.
        int contentH = placed.isEmpty()
                ? HEADER_H
                : (placed.get(placed.size() - 1).y()
                        + placed.get(placed.size() - 1).row().height() - listY);
        int top = listY - PAD;
        int bottom = listY + contentH + PAD;

        g.fill(panelX, top, panelX + PANEL_W, bottom, 0xD8101014);
        g.fill(panelX, top, panelX + PANEL_W, top + 1, 0x40FFFFFF); // top edge highlight

        if (placed.isEmpty()) {
            g.text(font, McCompat.translatable("gui.jes.empty"), panelX + 8, listY + 4, 0xFF9AA0A6);
            // With nothing to show, no scrollbar or hint line is drawn.
            return;
        }

        for (Placed p : placed) {
            if (p.row().header()) {
                drawHeader(g, p.row().hit(), p.y());
            } else {
                drawItem(g, p.row(), p.y(), isOverRow(mouseX, mouseY, p.y(), ITEM_H));
            }
        }

        // Scroll indicator for long, scrolled lists.
        if (maxScroll() > 0) {
            int barX = panelX + PANEL_W - 3;
            int trackH = bottom - top - 2;
            // Thumb length scales with the share of rows that are visible, with a 12 px minimum.
            // thumbY then moves the thumb from the top of the track at scroll 0 to the bottom at
            // maxScroll().
            int thumbH = Math.max(12, trackH * placed.size() / Math.max(1, rows.size()));
            int thumbY = top + 1 + (trackH - thumbH) * scroll / Math.max(1, maxScroll());
            g.fill(barX, top + 1, barX + 2, bottom - 1, 0x22FFFFFF);
            g.fill(barX, thumbY, barX + 2, thumbY + thumbH, 0x66FFFFFF);
        }

        // One hint line below the panel.
        String hint = ClientSearchState.pullAllowed() ? "gui.jes.hint" : "gui.jes.hint_no_pull";
        g.text(font, McCompat.translatable(hint), panelX + PAD + 3, bottom + 4, 0xFF6B7178);
    }

    private void drawHeader(JesGraphics g, StorageHit hit, int y) {
        // The square sits PAD + 3 px in from the right edge, green when the container is in range
        // and amber otherwise.
        int dotX = panelX + PANEL_W - PAD - 3 - DOT_W;
        g.fill(dotX, y + 3, dotX + DOT_W, y + 9, hit.inRange() ? 0xFF4CD964 : 0xFFFFB833);

        String coords = "[" + hit.pos().getX() + ", " + hit.pos().getY() + ", " + hit.pos().getZ() + "]";
        // Coordinates are right-aligned against the square, and the container name gets whatever
        // width is left of them.
        int coordsX = dotX - 6 - font.width(coords);
        g.text(font, McCompat.literal(coords), coordsX, y + 2, 0xFF6B7178);

        int nameMax = coordsX - 6 - (panelX + PAD + 1);
        g.text(font, McCompat.literal(trim(hit.container(), nameMax)), panelX + PAD + 1, y + 2, 0xFFE8EAED);
    }

    private void drawItem(JesGraphics g, Row row, int y, boolean hovered) {
        StorageHit hit = row.hit();
        StorageEntry entry = row.entry();
        // The hover highlight appears only when a click would actually pull.
        if (hovered && hit.inRange() && ClientSearchState.pullAllowed()) {
            g.fill(panelX + PAD, y, panelX + PANEL_W - PAD - 3, y + ITEM_H - 3, 0x33FFFFFF);
        }
        g.item(entry.display(), panelX + PAD + 7, y);

        String count = "x" + entry.count();
        // The count is right-aligned. The name starts 22 px right of the icon and is trimmed to
        // end 6 px before the count.
        int countX = panelX + PANEL_W - PAD - 6 - font.width(count);
        g.text(font, McCompat.literal(count), countX, y + 5, 0xFF9BD4A0);

        int nameMax = countX - 6 - (panelX + PAD + 29);
        String name = trim(entry.display().getHoverName().getString(), nameMax);
        // Out-of-range entries are drawn in grey.
        g.text(font, McCompat.literal(name), panelX + PAD + 29, y + 5, hit.inRange() ? 0xFFFFFFFF : 0xFFB0B4BA);
    }

    private String trim(String text, int maxWidth) {
        // A width of zero or less yields an empty string; otherwise the text is cut to fit, "..."
        // suffix included.
        if (maxWidth <= 0) return "";
        if (font.width(text) <= maxWidth) return text;
        int ellipsis = font.width("...");
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - ellipsis)) + "...";
    }

    /**
     * The bottom 3 px of each row are excluded to match the hover fill, so the gap between rows is
     * not clickable.
     */
    private boolean isOverRow(double mouseX, double mouseY, int rowY, int rowH) {
        return mouseX >= panelX + PAD
                && mouseX <= panelX + PANEL_W - PAD
                && mouseY >= rowY
                && mouseY < rowY + rowH - 3;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button is handled here. Other buttons, and clicks outside item rows, go to
        // the default handling such as the search box.
        if (event.button() == 0 && handleClick(event.x(), event.y())) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private boolean handleClick(double mouseX, double mouseY) {
        for (Placed p : placed) {
            // Headers are not clickable; the first item row under the pointer wins.
            if (!p.row().header() && isOverRow(mouseX, mouseY, p.y(), ITEM_H)) {
                return pull(p.row());
            }
        }
        return false;
    }

    private static boolean shiftDown() {
        Window w = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(w, GLFW_KEY_LEFT_SHIFT)
                || InputConstants.isKeyDown(w, GLFW_KEY_RIGHT_SHIFT);
    }

    /**
     * Returns true in every case, so a click on an item row is never passed on, even when pulling
     * is disabled or the container is out of range.
     */
    private boolean pull(Row row) {
        if (!ClientSearchState.pullAllowed()) {
            return true; // consumed, but no-op (pulling disabled)
        }
        StorageHit hit = row.hit();
        if (!hit.inRange()) {
            return true; // out of range: consumed, but no-op
        }
        // Shift-click example: a row of 100 items with a 64-item stack size pulls 64, and 10 items
        // pull 10; a plain click pulls 1.
        StorageEntry entry = row.entry();
        // Shift-click pulls a full stack (capped to what's there), plain click one item.
        int amount = shiftDown() ? Math.min(entry.count(), entry.display().getMaxStackSize()) : 1;
        JesNetwork.sendToServer(
                new PullItemPacket(hit.pos(), entry.slot(), McCompat.itemId(entry.display()), amount));

        // Ask again for the current query so the list reflects the pull right away
        // instead of only after the next automatic refresh.
        String query = activeQuery();
        // Re-scans at once rather than waiting up to 40 ticks for JesClient's refresh; requestScan
        // also extends the keep-alive window.
        if (query.length() >= 2) {
            requestScan(query);
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (applyScroll(deltaY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    private boolean applyScroll(double delta) {
        int max = maxScroll();
        // With nothing to scroll, it returns false so the event reaches the default handler.
        if (max <= 0) return false;
        // Only the sign of the wheel delta is used, so each event moves exactly one row; scrolling
        // up (positive delta) lowers the start index.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open in single player.
        return false;
    }
}
