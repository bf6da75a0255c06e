package com.google.android.gms.ads;

/** Stand-in for the ads SDK's video options, a value that ads.b.d carries. */
public final class i {
}
