package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * Subscriber base for i events.
 */
public abstract class j extends f<i> {
    @Override
    public Class<i> a() {
        return i.class;
    }
}
