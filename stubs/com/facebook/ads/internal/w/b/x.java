package com.facebook.ads.internal.w.b;

import android.content.res.Resources;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * b is the screen density.
 */
public class x {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
