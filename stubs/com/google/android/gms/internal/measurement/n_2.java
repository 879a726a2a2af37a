package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement library's script value. */
public class n_2 {
    /** The undefined value. */
    public static final n_2 n8 = new n_2();
}
