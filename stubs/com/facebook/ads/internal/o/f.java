package com.facebook.ads.internal.o;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * A subscriber to the events of one class on an e.
 */
public abstract class f<E extends d> {
    /**
     * The event class this subscriber takes.
     */
    public abstract Class<E> a();

    public abstract void a(E event);
}
