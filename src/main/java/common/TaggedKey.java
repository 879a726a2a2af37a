/*
 * Immutable pair of an int tag and a key of any type.
 */
package common;

/** A key with its tag. */
public final class TaggedKey {
    public final int tag;
    public final Object key;

    public TaggedKey(int tag, Object key) {
        this.tag = tag;
        this.key = key;
    }
}
