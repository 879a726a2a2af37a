/*
 * Storage state tracker whose constructor just hands its arguments to ConstraintTracker.
 */
package app.shared;

import android.content.Context;

import tasks.TaskExecutor;

/** Tracks the storage state. */
public final class StorageTracker extends ConstraintTracker {
    public StorageTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
