/*
 * Holds two flags, two ints and a VideoOptions for native ads, each copied from
 * NativeAdOptions.Builder when build() runs. Each builder setter overwrites one field and returns
 * the builder, so the last call for a field wins. The getters return the copied values unchanged.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.internal.bfb;

/**
 * Options built through NativeAdOptions.Builder. Every field is final and set once from the
 * builder.
 */
@bfb
public final class NativeAdOptions {
   /**
    * a comes from the builder's a(boolean), b from a(int) and c from b(boolean).
    */
   private final boolean a;
   private final int b;
   private final boolean c;
   private final int d;
   private final VideoOptions e;

   private NativeAdOptions(NativeAdOptions.Builder builder) {
      this.a = builder.a;
      this.b = builder.b;
      this.c = builder.c;
      // The names cross over: d() returns the builder's e, set by b(int), and e() returns the
      // builder's d, set by a(VideoOptions).
      this.d = builder.e;
      this.e = builder.d;
   }

   public final int d() {
      return this.d;
   }

   public final int b() {
      return this.b;
   }

   public final boolean a() {
      return this.a;
   }

   public final boolean c() {
      return this.c;
   }

   public final VideoOptions e() {
      return this.e;
   }

   /**
    * Defaults: both flags false, the a(int) value -1, the b(int) value 1, and VideoOptions null
    * until set.
    */
   public static final class Builder {
      private boolean a = false;
      private int b = -1;
      private boolean c = false;
      private int e = 1;
      private VideoOptions d;

      public final NativeAdOptions.Builder a(VideoOptions value) {
         this.d = value;
         return this;
      }

      /**
       * Ints and flags are copied as values, so later setter calls on the same builder leave this
       * result alone. The VideoOptions reference is shared with the builder.
       */
      public final NativeAdOptions build() {
         return new NativeAdOptions(this);
      }

      public final NativeAdOptions.Builder b(int value) {
         this.e = value;
         return this;
      }

      public final NativeAdOptions.Builder a(int value) {
         this.b = value;
         return this;
      }

      public final NativeAdOptions.Builder b(boolean value) {
         this.c = value;
         return this;
      }

      public final NativeAdOptions.Builder a(boolean value) {
         this.a = value;
         return this;
      }
   }
}
