package com.facebook.ads.internal.view.i.b;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * A player event; on it, o's progress bar snaps to zero.
 */
public class c extends com.facebook.ads.internal.o.d {
}
