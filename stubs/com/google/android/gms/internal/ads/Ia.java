package com.google.android.gms.internal.ads;

/** Stand-in for the ads library's string helpers. */
public final class Ia {
    public static String u(String a, String b) {
        return a + b;
    }

    public static StringBuilder v(String s) {
        return new StringBuilder(s);
    }
}
