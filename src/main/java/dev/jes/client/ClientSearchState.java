package dev.jes.client;

import dev.jes.net.StorageHit;

import java.util.List;

/** Client-side cache of the most recent server scan results plus mode flags. */
public final class ClientSearchState {
    /** Client keep-alive window: stop re-requesting ~8 s after the screen closes. */
    public static final long HIGHLIGHT_TTL_MS = 8000L;

    private static volatile List<StorageHit> hits = List.of();
    private static volatile String query = "";
    private static volatile boolean throughWalls = true;
    private static volatile boolean pullAllowed = true;
    private static volatile long expiresAtMs = 0L;

    private ClientSearchState() {}

    public static void accept(String q, boolean allowThroughWalls, boolean allowPull,
                              List<StorageHit> newHits) {
        // The flags are applied even when no hits come back, so a mode change from the server
        // always reaches the client.
        throughWalls = allowThroughWalls;
        pullAllowed = allowPull;
        // An empty answer drops the query and the expiry as well, which stops needsRefresh from
        // re-sending a search that matches nothing.
        if (newHits.isEmpty()) {
            clear();
        } else {
            query = q;
            hits = List.copyOf(newHits);
        }
    }

    public static List<StorageHit> hits() {
        // Expired results read as empty but are kept until the next answer or clear.
        return expired() ? List.of() : hits;
    }

    public static boolean throughWalls() {
        return throughWalls;
    }

    public static boolean pullAllowed() {
        return pullAllowed;
    }

    public static String query() {
        return query;
    }

    /**
     * Re-requests only while a non-empty query is still inside its keep-alive window.
     */
    public static boolean needsRefresh() {
        return !query.isEmpty() && !expired();
    }

    private static boolean expired() {
        return System.currentTimeMillis() > expiresAtMs;
    }

    public static void clear() {
        hits = List.of();
        query = "";
        expiresAtMs = 0L;
    }

    /** Call every tick the search screen is open so the results stay alive. */
    public static void keepAlive() {
        expiresAtMs = System.currentTimeMillis() + HIGHLIGHT_TTL_MS;
    }
}
