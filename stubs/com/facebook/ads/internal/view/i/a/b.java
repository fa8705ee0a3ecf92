package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * A player plugin: attached with a, detached with b.
 */
public interface b {
    void a(a_2 player);

    void b(a_2 player);
}
