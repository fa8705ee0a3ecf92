package com.facebook.ads.internal.o;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * Base class of the events published on an e.
 */
public abstract class d {
}
