/*
 * join gives a builder holding a then b; finish appends a then b and returns the whole text.
 */
package common;

/** Builders started from, or finished with, two strings. */
public final class StringBuilders {
    public static StringBuilder join(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String finish(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
