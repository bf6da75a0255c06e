package com.google.android.gms.internal;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.Date;

/**
 * Stand-in for the ads SDK's request builder behind AdRequest.Builder. No ad is requested here, so
 * the values that AdRequest hands on are dropped.
 */
public final class arg {
    public void a(String keyword) {
    }

    public void b(String testDevice) {
    }

    public void c(String testDevice) {
    }

    public void d(String contentUrl) {
    }

    public void a(Class<? extends MediationAdapter> adapterClass, Bundle extras) {
    }

    public void a(Date birthday) {
    }

    public void a(int gender) {
    }

    public void a(Location location) {
    }

    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }
}
