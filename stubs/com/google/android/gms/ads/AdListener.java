package com.google.android.gms.ads;

/** Stand-in for the ads SDK's listener of an ad's life; every callback does nothing by default. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
