package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for NeoForge's Transaction: closing it undoes every change it holds unless it was committed. */
public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Runnable> undo = new ArrayList<>();
    private boolean committed;

    private Transaction() {
    }

    public static Transaction openRoot() {
        return new Transaction();
    }

    @Override
    public void onRollback(Runnable action) {
        undo.add(action);
    }

    public void commit() {
        committed = true;
    }

    @Override
    public void close() {
        if (committed) return;
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
    }
}
