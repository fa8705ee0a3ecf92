package com.facebook.ads.internal.view.i;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.ads.internal.o.e;

/**
 * Stand-in for the ad SDK's internals, which serves no ad: only what the app's own
 * com.facebook.ads.internal.view.i.c.o compiles against (the served audience-network-sdk has no
 * class a_2 and carries its own o).
 * A plain video player: a VideoView and the event bus of its plugins.
 */
public class a_2 extends RelativeLayout {
    private final VideoView videoView;
    private final e eventBus = new e();

    public a_2(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, -1));
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPositionInMillis() {
        return videoView.getCurrentPosition();
    }

    public e getEventBus() {
        return eventBus;
    }
}
