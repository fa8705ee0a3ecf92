/*
 * Checks that each of the five main screens has a five-item bottom bar and a seven-item drawer,
 * and that three of their entries start the expected intents. Setup resets the static state,
 * registers apps that take the outgoing intents, stores a preference flag and carries a decoded
 * code. Each screen is then built and settled in turn. Its drawer's rate and share entries are
 * triggered, then a bottom-bar item for a different screen, after which the screen must be
 * finishing.
 */
package com.selnelia.qr_scanner;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.edwardvanraak.materialbarcodescanner.Const;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void everyScreensBarAndDrawerGoWhereTheirHandlersSay() throws Exception {
        TestCodes.newProcess();
        TestCodes.camera();
        TestCodes.otherApps();
        // Written once before the loop, so every screen is created with this first-time flag
        // already false.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.selnelia.qr_scanner", 0).edit()
                .putBoolean(com.selnelia.qr_scanner.Utils.Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION, false).commit();
        // A QR code read from a generated image is carried before any screen is built, so a screen
        // that reads the carried code finds one.
        com.selnelia.qr_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment = TestCodes.read(BarcodeFormat.QR_CODE, "text");
        Class<?>[] screens = {MainActivity.class, Main2Activity.class, HistoryActivity.class, AboutUsActivity.class, RunTimeScanActivity.class};
        for (Class<?> screen : screens) {
            // setup() drives the activity through create, start and resume before its views are
            // queried.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            TestCodes.settle();
            Menu bar = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            assertEquals(5, bar.size());
            assertEquals(7, drawer.size());

            // Each drawer action must start exactly one intent, because the next() call after it
            // takes the oldest started intent.
            drawer.performIdentifierAction(R.id.nav_rate_us, 0);
            assertEquals(Const.MARKET_URL + "com.selnelia.qr_scanner", TestCodes.next().getDataString());
            drawer.performIdentifierAction(R.id.nav_share, 0);
            Intent share = TestCodes.next();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Const.MARKET_URL + "com.selnelia.qr_scanner"));

            // The about-us screen is sent to history and every other screen to about-us, so the
            // selected item never names the screen already shown.
            int target = screen == AboutUsActivity.class ? R.id.nav_history : R.id.nav_about_us;
            ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(target);
            TestCodes.started(screen == AboutUsActivity.class ? HistoryActivity.class : AboutUsActivity.class);
            assertTrue(activity.isFinishing());
        }
    }
}
