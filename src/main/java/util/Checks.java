/*
 * failCast throws with the object's class name, and a null argument throws NullPointerException
 * instead.
 */
package util;

/** Small helpers for failed casts and string joins. */
public final class Checks {
    public static void failCast(Object o) {
        throw new ClassCastException(o.getClass().getName());
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
