/*
 * Evaluates one n_2 statement in a ComponentHolder scope and returns an n_2.
 */
package script;

import app.shared.ComponentHolder;

import com.google.android.gms.internal.measurement.n_2;

/** The caller's script evaluator; handed in. */
public interface Evaluator {
    n_2 evaluate(ComponentHolder scope, n_2 statement);
}
