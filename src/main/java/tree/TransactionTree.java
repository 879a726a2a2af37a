/*
 * Maps each path segment to a child node and keeps the states of the transactions queued at that
 * node.
 */
package tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repo.DataPath;

/** A node per path segment: its children and its queued transactions' states. */
public final class TransactionTree {
    public enum State { READY, SENT, COMPLETED }

    public final Map<String, TransactionTree> children = new HashMap<>();
    public final List<State> transactions = new ArrayList<>();

    public TransactionTree subTree(DataPath path) {
        TransactionTree node = this;
        for (String segment : path.segments) {
            // Missing segments get empty nodes, so a lookup also builds the tree; an empty path
            // returns this node.
            node = node.children.computeIfAbsent(segment, s -> new TransactionTree());
        }
        return node;
    }
}
