package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.b;

/** Stand-in for the ads SDK's own mediation adapter; c_2 only compares classes with it. */
public final class AdMobAdapter implements b {
}
