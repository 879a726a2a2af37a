/*
 * Holds the handler that Repository posts events to.
 */
package repo;

import android.os.Handler;

/** Where events run: the handler they are posted to. */
public final class EventTarget {
    public final Handler handler;

    public EventTarget(Handler handler) {
        this.handler = handler;
    }
}
