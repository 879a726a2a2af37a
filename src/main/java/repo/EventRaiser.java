/*
 * Holds the target that events are posted to and nothing else.
 */
package repo;

/** Raises events on its target. */
public final class EventRaiser {
    public final EventTarget target;

    public EventRaiser(EventTarget target) {
        this.target = target;
    }
}
