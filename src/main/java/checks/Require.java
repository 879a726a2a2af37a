/*
 * Argument check that returns the string unchanged, so it can wrap an assignment.
 */
package checks;

/** Argument checks. */
public final class Require {
    public static String notEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
