/*
 * Base of the four trackers: it stores the context and task executor it is given, unchanged, in
 * public final fields that subclasses and callers read.
 */
package app.shared;

import android.content.Context;

import tasks.TaskExecutor;

/** A tracker of one constraint, on the context and executor it is given. */
public abstract class ConstraintTracker {
    public final Context context;
    public final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
