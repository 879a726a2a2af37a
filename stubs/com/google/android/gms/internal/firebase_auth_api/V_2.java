package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for the auth library's second-factor sign-in request type. */
public interface V_2 {
}
