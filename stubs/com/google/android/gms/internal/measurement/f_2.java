package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement library's value that ends a sequence early, such as a return. */
public class f_2 extends n_2 {
}
