/*
 * Battery level tracker that only hands its context and executor to ConstraintTracker.
 */
package app.shared;

import android.content.Context;

import tasks.TaskExecutor;

/** Tracks the battery level. */
public final class BatteryLevelTracker extends ConstraintTracker {
    public BatteryLevelTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
