/*
 * Network state tracker whose constructor just hands its arguments to ConstraintTracker.
 */
package app.shared;

import android.content.Context;

import tasks.TaskExecutor;

/** Tracks the network state. */
public final class NetworkTracker extends ConstraintTracker {
    public NetworkTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
