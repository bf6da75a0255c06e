package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: the interstitial under the short names that Detail calls. */
public class g extends InterstitialAd {
    public g(Context context) {
        super(context);
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(c_2 request) {
        loadAd(request);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b() {
        show();
    }
}
