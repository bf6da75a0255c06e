package com.google.android.gms.internal;

/** Stand-in for the ads SDK's built request. No ad is requested here, so it holds nothing. */
public final class arf {
    public arf(arg builder) {
    }
}
