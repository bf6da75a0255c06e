package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base under its short name; the platform Activity
 * gives Detail its action bar and options menu.
 */
public class c extends Activity {
}
