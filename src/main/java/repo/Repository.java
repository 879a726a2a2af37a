/*
 * Keeps the client's transaction states in a tree and moves them between READY, SENT and
 * COMPLETED. Each step walks a tree recursively, and failures are logged rather than thrown.
 */
package repo;

import android.util.Log;

import errors.DbError;

import java.util.List;
import java.util.Objects;

import tree.TransactionTree;
import tree.TransactionTree.State;

/** The client's transaction tree and event raiser. */
public final class Repository {
    public final TransactionTree transactionTree = new TransactionTree();
    public final EventRaiser eventRaiser;

    public Repository(EventRaiser eventRaiser) {
        this.eventRaiser = eventRaiser;
    }

    /**
     * A null error means success and logs nothing.
     */
    public static void warnIfFailed(Repository repository, String operation, DataPath path, DbError error) {
        if (error != null) {
            Log.w("Repository", operation + " at " + path + " failed: " + error.message);
        }
    }

    public void pruneCompleted(TransactionTree tree) {
        change(tree, State.COMPLETED, null);
    }

    public void sendReadyTransactions(TransactionTree tree) {
        change(tree, State.READY, State.SENT);
    }

    /**
     * Only the node at path and its descendants change; missing path nodes are created empty.
     */
    public void rerunTransactions(DataPath path) {
        change(transactionTree.subTree(path), State.SENT, State.READY);
    }

    public void raiseEvents(List events) {
        // Each event must be a Runnable or the cast throws; the events run later on the handler's
        // thread.
        events.forEach(event -> eventRaiser.target.handler.post((Runnable) event));
    }

    // Turns state from into to, in tree and below; a null to drops it.
    private static void change(TransactionTree tree, State from, State to) {
        // With to null, a matching state first becomes null and is then removed: pruning [READY,
        // COMPLETED] gives [READY].
        tree.transactions.replaceAll(state -> state == from ? to : state);
        tree.transactions.removeIf(Objects::isNull);
        for (TransactionTree child : tree.children.values()) {
            change(child, from, to);
        }
    }
}
