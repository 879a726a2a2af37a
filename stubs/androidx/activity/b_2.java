package androidx.activity;

/** Stand-in for the activity library's helper that joins a string and a number. */
public final class b_2 {
    public static String a(String s, int i) {
        return s + i;
    }
}
