/*
 * Checks that each NativeAdOptions getter returns the builder value it is paired with, both for
 * the defaults and for values set through every setter.
 */
package com.google.android.gms.ads.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.VideoOptions;

import org.junit.Test;

public class NativeAdOptionsTest {

    @Test
    public void defaultsComeBackFromTheGetters() {
        NativeAdOptions options = new NativeAdOptions.Builder().build();
        assertFalse(options.a());
        assertEquals(-1, options.b());
        assertFalse(options.c());
        assertEquals(1, options.d());
        assertNull(options.e());
    }

    @Test
    public void eachBuilderValueComesBackFromItsGetter() {
        VideoOptions video = new VideoOptions();
        // 2 and 3 differ, so returning either int from the wrong getter fails. assertSame checks
        // that the VideoOptions is the same object, not merely an equal one.
        NativeAdOptions options = new NativeAdOptions.Builder().a(true).a(2).b(true).b(3).a(video).build();
        assertTrue(options.a());
        assertEquals(2, options.b());
        assertTrue(options.c());
        assertEquals(3, options.d());
        assertSame(video, options.e());
    }
}
