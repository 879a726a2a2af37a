/*
 * One-method listener, so a lambda can serve as one.
 */
package signal;

/** Told to clear a view whose animation has ended. */
public interface CancelListener {
    void clearView();
}
