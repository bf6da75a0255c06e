package com.google.android.gms.ads.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.i;

import org.junit.Test;

public class dTest {

    @Test
    public void defaultsComeBackFromTheGetters() {
        d options = new d.a().a();
        assertFalse(options.a());
        assertEquals(-1, options.b());
        assertFalse(options.c());
        assertEquals(1, options.d());
        assertNull(options.e());
    }

    @Test
    public void eachBuilderValueComesBackFromItsGetter() {
        i video = new i();
        d options = new d.a().a(true).a(2).b(true).b(3).a(video).a();
        assertTrue(options.a());
        assertEquals(2, options.b());
        assertTrue(options.c());
        assertEquals(3, options.d());
        assertSame(video, options.e());
    }
}
