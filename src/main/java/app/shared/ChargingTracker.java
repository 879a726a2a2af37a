/*
 * Charging state tracker whose constructor just hands its arguments to ConstraintTracker.
 */
package app.shared;

import android.content.Context;

import tasks.TaskExecutor;

/** Tracks the charging state. */
public final class ChargingTracker extends ConstraintTracker {
    public ChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
