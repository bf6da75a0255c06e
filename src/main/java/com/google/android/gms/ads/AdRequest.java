/*
 * Collects ad request settings into one arg owned by the Builder and turns them into an AdRequest
 * that holds a new arf made from that arg. Each Builder setter hands its argument to an arg method
 * and returns the builder. A new Builder has already passed a fixed string to the arg's b.
 * AdRequest itself only exposes the arf, through a().
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.internal.arf;
import com.google.android.gms.internal.arg;

import java.util.Date;

/**
 * Wraps the arf built from a builder. The constructor is private, so only AdRequest.Builder can
 * create one.
 */
public final class AdRequest {
   private final arf a;

   private AdRequest(AdRequest.Builder builder) {
      // Reads the builder's private arg directly, which the enclosing class may do. The arf is
      // made once here, and a() always returns that same one.
      this.a = new arf(builder.a);
   }

   public final arf a() {
      return this.a;
   }

   public static final class Builder {
      /**
       * There is one arg per builder: every setter writes into it and every build() reads it.
       */
      private final arg a = new arg();

      public Builder() {
         // Every builder starts with this fixed string already passed to b.
         this.a.b("B3EEABB8EE11C2BE770B684D95219ECB");
      }

      /**
       * c forwards to the arg's d, not its c. The arg's c is reached only through the AdMobAdapter
       * check below.
       */
      public final AdRequest.Builder c(String text) {
         this.a.d(text);
         return this;
      }

      public final AdRequest.Builder a(Class<? extends MediationAdapter> adapterClass, Bundle bundle) {
         this.a.a(adapterClass, bundle);
         // Only for AdMobAdapter with "_emulatorLiveAds" true is the same fixed string also passed
         // to c; a missing key reads as false. For AdMobAdapter a null bundle throws
         // NullPointerException here, after the bundle was already handed to a.
         if(adapterClass.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            this.a.c("B3EEABB8EE11C2BE770B684D95219ECB");
         }

         return this;
      }

      public final AdRequest.Builder b(String text) {
         this.a.b(text);
         return this;
      }

      /**
       * Each call builds a new AdRequest from the builder's current state. Setters return this so
       * calls can chain.
       */
      public final AdRequest build() {
         return new AdRequest(this);
      }

      public final AdRequest.Builder a(Date date) {
         this.a.a(date);
         return this;
      }

      public final AdRequest.Builder a(int value) {
         this.a.a(value);
         return this;
      }

      public final AdRequest.Builder a(Location location) {
         this.a.a(location);
         return this;
      }

      public final AdRequest.Builder b(boolean flag) {
         this.a.b(flag);
         return this;
      }

      public final AdRequest.Builder a(String text) {
         this.a.a(text);
         return this;
      }

      public final AdRequest.Builder a(boolean flag) {
         this.a.a(flag);
         return this;
      }
   }
}
