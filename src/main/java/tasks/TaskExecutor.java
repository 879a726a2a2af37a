package tasks;

/** Runs the trackers' background work; handed in. */
public interface TaskExecutor {
}
