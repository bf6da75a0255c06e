package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.b;
import com.google.android.gms.internal.arf;
import com.google.android.gms.internal.arg;

import java.util.Date;

/**
 * Wraps the arf built from a builder. The constructor is private, so only c_2.a can create one.
 */
public final class c_2 {
   private final arf a_3;

   private c_2(c_2.a builder) {
      this.a_3 = new arf(builder.a);
   }

   public final arf a() {
      return this.a_3;
   }

   public static final class a {
      private final arg a = new arg();

      public a() {
         // Every builder starts with this fixed string already passed to b.
         this.a.b("B3EEABB8EE11C2BE770B684D95219ECB");
      }

      public final c_2.a c(String text) {
         this.a.d(text);
         return this;
      }

      public final c_2.a a(Class<? extends b> adapterClass, Bundle bundle) {
         this.a.a(adapterClass, bundle);
         // Only for AdMobAdapter with "_emulatorLiveAds" true is the same fixed string also passed
         // to c; a missing key reads as false. For AdMobAdapter a null bundle throws
         // NullPointerException here, after the bundle was already handed to a.
         if(adapterClass.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            this.a.c("B3EEABB8EE11C2BE770B684D95219ECB");
         }

         return this;
      }

      public final c_2.a b(String text) {
         this.a.b(text);
         return this;
      }

      /**
       * Each call builds a new c_2 from the builder's current state. Setters return this so calls
       * can chain.
       */
      public final c_2 a() {
         return new c_2(this);
      }

      public final c_2.a a(Date date) {
         this.a.a(date);
         return this;
      }

      public final c_2.a a(int value) {
         this.a.a(value);
         return this;
      }

      public final c_2.a a(Location location) {
         this.a.a(location);
         return this;
      }

      public final c_2.a b(boolean flag) {
         this.a.b(flag);
         return this;
      }

      public final c_2.a a(String text) {
         this.a.a(text);
         return this;
      }

      public final c_2.a a(boolean flag) {
         this.a.a(flag);
         return this;
      }
   }
}
