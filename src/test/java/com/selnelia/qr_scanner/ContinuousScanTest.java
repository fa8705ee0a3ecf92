/*
 * Checks RunTimeScanActivity with three QR images queued for the camera. Building the activity is
 * expected to read all three, leaving three history rows and three list rows with the last code on
 * top. Back is expected to start MainActivity.
 */
package com.selnelia.qr_scanner;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContinuousScanTest {

    @Test
    public void everyCodeReadIsSavedAndListedWhileScanningGoesOn() throws Exception {
        TestCodes.newProcess();
        TestCodes.camera(TestCodes.qr("first"), TestCodes.qr("https://example.org/second"), TestCodes.qr("third"));
        RunTimeScanActivity screen = Robolectric.buildActivity(RunTimeScanActivity.class).setup().get();
        assertEquals(3, TestCodes.history(3));

        RecyclerView list = screen.findViewById(R.id.recycler_view_runtime);
        // A RecyclerView creates no row views until it is measured and laid out, so without these
        // two calls getChildAt would return null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // "third" was read last and onResult inserts at index 0, so it is row 0. Row 1 is the URL
        // code, whose title is expected to read "URL".
        assertEquals("third", ((TextView) list.getChildAt(0).findViewById(R.id.genre)).getText().toString());
        assertEquals("URL", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        screen.onBackPressed();
        TestCodes.started(MainActivity.class);
    }
}
