package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

/** Stand-in for the auth library's request that gives its JSON body. */
public interface m4 {
    String j() throws JSONException;
}
