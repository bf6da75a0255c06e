package com.google.android.gms.ads;

/** Stand-in for the ads SDK's video options, a value that NativeAdOptions carries. */
public final class VideoOptions {
}
