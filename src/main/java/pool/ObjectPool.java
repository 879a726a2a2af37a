/*
 * Holds a fixed-size array whose slots all start null, along with a kind.
 */
package pool;

/** A pool of spare lists: up to maxSize empty slots, and its kind. */
public final class ObjectPool {
    public final Object[] slots;
    public final int kind;

    public ObjectPool(int maxSize, int kind) {
        this.slots = new Object[maxSize];
        this.kind = kind;
    }
}
