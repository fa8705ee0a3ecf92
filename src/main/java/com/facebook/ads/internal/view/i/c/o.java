/*
 * Shows a player's playback progress as a thin horizontal bar on a 0..10000 scale. Calling a(a_2)
 * stores the player and subscribes four listeners to its event bus, and b(a_2) unsubscribes them
 * and drops the player. On o and k events the bar animates from the current position toward the
 * position 250 ms ahead. An i event stops the running animation, and a c event snaps the bar back
 * to zero. The shared lastPosition lets a forward animation start only when playback has moved
 * past the last animated position, and at most one animator targets the bar at a time.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {
    /**
     * Bar height used by the one-argument constructor: six times x.b, truncated to an int once
     * when the class loads.
     */
    private static final int DEFAULT_HEIGHT = ((int) (6.0f * x.b));
    /**
     * Only animator driving the bar; each listener cancels it through cancelAnimation before
     * creating a new one.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Null until a(a_2) and again after b(a_2) or a(); each listener checks it, so events that
     * arrive with no player do nothing.
     */
    @Nullable
    private a_2 player;
    /**
     * On an o event, animates the bar from the current position toward 250 ms ahead, so progress
     * moves smoothly between position updates.
     */
    private com.facebook.ads.internal.o.f advanceListener = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            if (o.this.player != null) {
                int duration = o.this.player.getDuration();
                int currentPositionInMillis = o.this.player.getCurrentPositionInMillis();
                // Cancels before the guard, so a stale animation stops even when no new one
                // starts.
                o.this.cancelAnimation();
                // lastPosition starts at -1, so the current position here is at least 0 and the
                // duration is at least 1, which rules out dividing by zero below. An event at a
                // position already animated, or at the end of the video, starts nothing.
                if (o.this.lastPosition.get() < currentPositionInMillis && duration > currentPositionInMillis) {
                    // Progress is on a 0..10000 scale. For example, 3000 ms of 12000 ms gives
                    // 2500. The product is taken as a long so that long videos don't overflow it.
                    int startProgress = (int) ((currentPositionInMillis * 10000L) / duration);
                    int endPosition = currentPositionInMillis + 250;
                    // Clamps near the end: with duration 10000 and position 9900, endPosition
                    // becomes 10000, progress runs from 9900 to 10000, and the animation lasts
                    // min(250, 100) = 100 ms.
                    if (endPosition > duration) {
                        endPosition = duration;
                    }
                    int endProgress = (int) ((endPosition * 10000L) / duration);
                    o.this.progressAnimator = ObjectAnimator.ofInt(o.this.progressBar, "progress", new int[]{startProgress, endProgress});
                    // Animation time equals the playback time it covers, so the bar moves at
                    // playback speed.
                    o.this.progressAnimator.setDuration(Math.min(250, duration - currentPositionInMillis));
                    o.this.progressAnimator.setInterpolator(new LinearInterpolator());
                    o.this.progressAnimator.start();
                    // Recorded after starting, so a repeated event at this same position fails the
                    // guard above.
                    o.this.lastPosition.set(currentPositionInMillis);
                }
            }
        }
    };
    /**
     * Stops the bar where the animation left it; lastPosition is left unchanged.
     */
    private com.facebook.ads.internal.o.f stopListener = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.cancelAnimation();
        }
    };
    /**
     * Same forward animation as advanceListener, run for k events.
     */
    private com.facebook.ads.internal.o.f secondAdvanceListener = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            if (o.this.player != null) {
                int duration = o.this.player.getDuration();
                int currentPositionInMillis = o.this.player.getCurrentPositionInMillis();
                o.this.cancelAnimation();
                // lastPosition is shared with advanceListener, so an o or k event at a position
                // either one has already animated is skipped.
                if (o.this.lastPosition.get() < currentPositionInMillis && duration > currentPositionInMillis) {
                    int startProgress = (int) ((currentPositionInMillis * 10000L) / duration);
                    int endPosition = currentPositionInMillis + 250;
                    if (endPosition > duration) {
                        endPosition = duration;
                    }
                    int endProgress = (int) ((endPosition * 10000L) / duration);
                    o.this.progressAnimator = ObjectAnimator.ofInt(o.this.progressBar, "progress", new int[]{startProgress, endProgress});
                    o.this.progressAnimator.setDuration(Math.min(250, duration - currentPositionInMillis));
                    o.this.progressAnimator.setInterpolator(new LinearInterpolator());
                    o.this.progressAnimator.start();
                    o.this.lastPosition.set(currentPositionInMillis);
                }
            }
        }
    };
    /**
     * A zero-length 0-to-0 animation moves the bar straight to the start. lastPosition becomes 0
     * rather than -1, so the next forward animation needs a position above 0.
     */
    private com.facebook.ads.internal.o.f resetListener = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            if (o.this.player != null) {
                o.this.cancelAnimation();
                o.this.progressAnimator = ObjectAnimator.ofInt(o.this.progressBar, "progress", new int[]{0, 0});
                o.this.progressAnimator.setDuration(0);
                o.this.progressAnimator.setInterpolator(new LinearInterpolator());
                o.this.progressAnimator.start();
                o.this.lastPosition.set(0);
            }
        }
    };
    /**
     * Starts at -1 so that a first event at position 0 can still animate.
     */
    private AtomicInteger lastPosition = new AtomicInteger(-1);
    private ProgressBar progressBar;

    public o(Context context) {
        // Default height and a fixed default color given as an ARGB int.
        this(context, DEFAULT_HEIGHT, -12549889);
    }

    public o(Context context, int height, int progressColor) {
        super(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar fills the layout's width and has the given height.
        this.progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setProgressBarColor(progressColor);
        // Must match the 10000 scale the listeners use to compute progress.
        this.progressBar.setMax(10000);
        addView(this.progressBar);
    }

    /**
     * Does nothing when no animator exists. Clearing the target detaches the animator from the bar
     * before the field is dropped.
     */
    private void cancelAnimation() {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator.setTarget(null);
            this.progressAnimator = null;
            this.progressBar.clearAnimation();
        }
    }

    /**
     * After this call, progressBar is null, and setProgressBarColor or a later listener event would
     * fail on it.
     */
    public void a() {
        // Must run before progressBar is nulled, because cancelAnimation calls clearAnimation on
        // it.
        cancelAnimation();
        this.progressBar = null;
        this.player = null;
    }

    @Override
    public void a(a_2 player) {
        // The player is stored before subscribing, since the listeners read it as soon as events
        // arrive.
        this.player = player;
        player.getEventBus().a(this.stopListener, this.secondAdvanceListener, this.advanceListener, this.resetListener);
    }

    @Override
    public void b(a_2 player) {
        // Unsubscribes first, so no listener runs after player is set to null.
        player.getEventBus().b(this.advanceListener, this.secondAdvanceListener, this.stopListener, this.resetListener);
        this.player = null;
    }

    public void setProgressBarColor(int color) {
        // Background and secondary-progress layers are transparent (ColorDrawable(0)). The
        // progress layer is scaled horizontally from the start edge by the bar's level; its
        // negative height scale leaves the height unscaled.
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(0), new ColorDrawable(0), new ScaleDrawable(new ColorDrawable(color), GravityCompat.START, 1.0f, -1.0f)});
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);
        this.progressBar.setProgressDrawable(progressDrawable);
    }
}
