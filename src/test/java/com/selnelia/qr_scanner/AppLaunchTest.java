/*
 * A single end-to-end launch test. TestCodes.camera chooses the image the camera sees, CAMERA is
 * granted through the application's shadow, and MainActivity is built before the main looper is
 * settled. The test then expects MainActivity to have started Main2Activity and to be finishing,
 * with one history row saved. It builds the result screen from that same intent and prints the
 * fragment in frameMain2 and its visible texts.
 */
package com.selnelia.qr_scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelia.qr_scanner.Fragments_UI.UrlScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the application class, then MainActivity with the camera
 * permission granted, the stand-in camera seeing the image file named by -Dimage (a QR code with a
 * URL when none is named); prints what the result screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void scannedCodeIsSavedAndOpensItsResultScreen() throws Exception {
        TestCodes.newProcess();
        // An empty or absent -Dimage selects the built-in QR image and turns on the URL checks at
        // the end.
        String named = System.getProperty("image", "");
        TestCodes.camera(named.isEmpty() ? TestCodes.qr("https://example.org/menu") : new File(named));
        // Granted before MainActivity is built, so the launch finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestCodes.settle();

        // The intent MainActivity started is kept and reused below, so the result screen gets the
        // same extras.
        Intent next = TestCodes.started(Main2Activity.class);
        assertTrue(main.get().isFinishing());
        assertEquals(1, TestCodes.history(1));

        Activity result = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        TestCodes.settle();
        System.out.println("Result screen: " + result.getFragmentManager().findFragmentById(R.id.frameMain2).getClass().getSimpleName());
        print(result.findViewById(R.id.frameMain2));
        // Only the built-in image has known content, so the fragment type and URL text are checked
        // only then.
        if (named.isEmpty()) {
            assertTrue(result.getFragmentManager().findFragmentById(R.id.frameMain2) instanceof UrlScanFragment);
            assertEquals("https://example.org/menu", ((TextView) result.findViewById(R.id.textVuUrlData)).getText().toString());
        }
    }

    /**
     * Walks the view tree depth first and prints each non-empty TextView indented by two spaces. A
     * view that is not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
