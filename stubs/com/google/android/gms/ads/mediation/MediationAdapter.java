package com.google.android.gms.ads.mediation;

/** Stand-in for the ads SDK's mediation adapter type. */
public interface MediationAdapter {
}
