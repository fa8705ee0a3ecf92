/*
 * Robolectric tests of ad code. One test attaches the ad view o to a Player whose position and
 * duration the test sets, publishes events on the player's event bus, and reads the ProgressBar
 * that is o's first child. The other test runs the FacebookAdUtils banner and interstitial helpers
 * with Const.istestAd unset and then set. TestCodes.newProcess runs before each test method.
 */
package com.selnelia.qr_scanner;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.c.o;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.FacebookAdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestCodes.newProcess();
    }

    /** A player whose position the test moves. */
    static class Player extends a_2 {
        /**
         * Returned by getCurrentPositionInMillis; play sets it before each event.
         */
        int position;
        /**
         * Returned by getDuration; it starts at 10000 ms and the test raises it to 600000 midway.
         */
        int duration = 10000;

        Player(Context context) {
            super(context);
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getCurrentPositionInMillis() {
            return position;
        }
    }

    /** Moves the player to the position, publishes the event and lets the bar's 250 ms animation run. */
    private static void play(Player player, int position, com.facebook.ads.internal.o.d event) {
        player.position = position;
        player.getEventBus().a(event);
        // 300 ms is longer than the animation, so it has finished before the test reads the bar.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void progressBarFollowsThePlayerAndSnapsBackOnReset() {
        Player player = new Player(context);
        o bar = new o(context);
        ProgressBar progress = (ProgressBar) bar.getChildAt(0);
        bar.a(player);

        play(player, 2000, new com.facebook.ads.internal.view.i.b.o());
        // The expected value after the first event at position 2000 of 10000.
        assertEquals(2250, progress.getProgress());

        // Position 1000 is behind 2000, yet the expected progress stays at 2250, so this event is
        // expected not to move the bar back.
        play(player, 1000, new com.facebook.ads.internal.view.i.b.k());
        assertEquals(2250, progress.getProgress());

        // After event c and an idle main looper, the bar is expected back at 0.
        player.getEventBus().a(new c());
        ShadowLooper.idleMainLooper();
        assertEquals(0, progress.getProgress());

        // With a ten-minute duration, the expected values at 300000 and 400000 are 5004 and 6670.
        player.duration = 600000;
        play(player, 300000, new com.facebook.ads.internal.view.i.b.o());
        assertEquals(5004, progress.getProgress());
        play(player, 400000, new com.facebook.ads.internal.view.i.b.k());
        assertEquals(6670, progress.getProgress());

        // After bar.b(player), a further event at 500000 is expected to leave the bar at 6670.
        bar.b(player);
        play(player, 500000, new com.facebook.ads.internal.view.i.b.o());
        assertEquals(6670, progress.getProgress());
    }

    @Test
    public void adHelpersRunWithoutAnAdAndTestModeKeepsTheSlotEmpty() {
        LinearLayout slot = new LinearLayout(context);
        // With the test flag unset, the banner helper is expected to put an AdView first in the
        // slot.
        FacebookAdUtils.bannerAd(context, slot, "banner");
        assertTrue(slot.getChildAt(0) instanceof AdView);
        FacebookAdUtils.interstitialAd(context, "interstitial");
        // The interstitial's show() is expected to return false here.
        assertFalse(FacebookAdUtils.interstitialAd.show());

        // With Const.istestAd set, the banner helper is expected to add nothing to its slot and to
        // show the toast "No test Mode".
        Const.istestAd = true;
        LinearLayout testSlot = new LinearLayout(context);
        FacebookAdUtils.bannerAd(context, testSlot, "banner");
        assertEquals(0, testSlot.getChildCount());
        assertEquals("No test Mode", ShadowToast.getTextOfLatestToast());
    }
}
