package com.facebook.ads.internal.o;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * The event bus: an event published with a(d) reaches, on the calling thread, the subscribers
 * of its class.
 */
public class e {
    private final List<f<?>> subscribers = new CopyOnWriteArrayList<>();

    public void a(f<?>... added) {
        subscribers.addAll(Arrays.asList(added));
    }

    public void b(f<?>... removed) {
        subscribers.removeAll(Arrays.asList(removed));
    }

    @SuppressWarnings("unchecked")
    public void a(d event) {
        for (f subscriber : subscribers) {
            if (subscriber.a().isInstance(event)) {
                subscriber.a(event);
            }
        }
    }
}
