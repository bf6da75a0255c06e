package com.google.android.gms.ads.b;

import com.google.android.gms.internal.bfb;

/**
 * Options built through d.a. Every field is final and set once from the builder.
 */
@bfb
public final class d {
   private final boolean a_3;
   private final int b;
   private final boolean c;
   private final int d_3;
   private final com.google.android.gms.ads.i e;

   private d(d.a builder) {
      this.a_3 = builder.a;
      this.b = builder.b;
      this.c = builder.c;
      // The names cross over: d() returns the builder's e, set by b(int), and e() returns the
      // builder's d, set by a(i).
      this.d_3 = builder.e;
      this.e = builder.d;
   }

   public final int d() {
      return this.d_3;
   }

   public final int b() {
      return this.b;
   }

   public final boolean a() {
      return this.a_3;
   }

   public final boolean c() {
      return this.c;
   }

   public final com.google.android.gms.ads.i e() {
      return this.e;
   }

   /**
    * Defaults: both flags false, the a(int) value -1, the b(int) value 1, and the i value null
    * until set.
    */
   public static final class a {
      private boolean a = false;
      private int b = -1;
      private boolean c = false;
      private int e = 1;
      private com.google.android.gms.ads.i d;

      public final d.a a(com.google.android.gms.ads.i value) {
         this.d = value;
         return this;
      }

      public final d a() {
         return new d(this);
      }

      public final d.a b(int value) {
         this.e = value;
         return this;
      }

      public final d.a a(int value) {
         this.b = value;
         return this;
      }

      public final d.a b(boolean value) {
         this.c = value;
         return this;
      }

      public final d.a a(boolean value) {
         this.a = value;
         return this;
      }
   }
}
