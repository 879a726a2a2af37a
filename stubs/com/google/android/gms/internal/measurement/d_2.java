/*
 * Keeps script values in a list, and gives their indices in order from zero and each value by its
 * index.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

/** Stand-in for the measurement library's statement list. */
public class d_2 extends n_2 {
    private final List<n_2> statements;

    public d_2(List<n_2> statements) {
        this.statements = statements;
    }

    public Iterator<Integer> r() {
        return IntStream.range(0, statements.size()).iterator();
    }

    public n_2 p(int index) {
        return statements.get(index);
    }
}
