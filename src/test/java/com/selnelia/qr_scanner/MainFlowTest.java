/*
 * Robolectric tests of MainActivity's main flows, with PickedImages making MediaStore decode the
 * picked image. The flows are: first launch asks for the camera and handles a denial; later
 * launches scan at once; a picked image lists every code in it; a cancelled pick or an image with
 * no code returns to the camera; flags in SharedPreferences steer onResume to other screens; and
 * the about and upgrade paths open the pro app's store page. setUp calls the TestCodes helpers,
 * and launchWithPermission marks the permission step as done before building MainActivity.
 */
package com.selnelia.qr_scanner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.edwardvanraak.materialbarcodescanner.Const;
import com.selnelia.qr_scanner.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner.Utils.UtilsAlertDialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.selnelia.qr_scanner.TestCodes.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainFlowTest.PickedImages.class)
public class MainFlowTest {

    /** MediaStore decodes the picked image's own pixels (Robolectric's default gives a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Reads the stream that pickImage registered for the content URI.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        TestCodes.newProcess();
        TestCodes.camera();
        TestCodes.otherApps();
        // Mode 0 is Context.MODE_PRIVATE; the file is named after the package.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("com.selnelia.qr_scanner", 0);
    }

    private MainActivity launchWithPermission() throws Exception {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        preferences.edit().putBoolean(com.selnelia.qr_scanner.Utils.Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION, false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestCodes.settle();
        return main;
    }

    @Test
    public void firstLaunchAsksForTheCameraThenScansOrOffersToClose() throws Exception {
        TestCodes.camera(TestCodes.qr("hello"));
        long launched = System.nanoTime();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the activity is expected to return within five seconds.
        assertTrue(System.nanoTime() - launched < 5_000_000_000L);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        TestCodes.settle();
        // The request shows up as one started activity with the REQUEST_PERMISSIONS action,
        // followed by nothing, so no scanner has started before the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());

        // A denial passed with request code 111 is expected to show the dialog that offers to ask
        // again.
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera permission is needed to scan codes. Press OK to ask again.", shadowOf(denied).getMessage().toString());

        // Granting is expected to store the first-time flag and start the scanner, whose "hello"
        // code leads to Main2Activity.
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestCodes.settle();
        assertTrue(preferences.contains(com.selnelia.qr_scanner.Utils.Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION));
        TestCodes.started(Main2Activity.class);

        // The negative button of the earlier denial dialog is expected to close MainActivity.
        // Idling the looper runs the work the click posts.
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterLaunchStartsTheScannerAtOnce() throws Exception {
        TestCodes.camera(TestCodes.qr("WIFI:S:Cafe;T:WPA;P:secret;;"));
        MainActivity main = launchWithPermission();
        // With the first-time flag false, no permission request is made and the Wi-Fi code read at
        // once leads to Main2Activity.
        assertNull(shadowOf(main).getLastRequestedPermission());
        TestCodes.started(Main2Activity.class);
        assertEquals(4, preferences.getInt(com.selnelia.qr_scanner.Utils.Const.RATE_US_SHOW_COUNT, 0));
    }

    @Test
    public void galleryListsEveryCodeInThePickedImage() throws Exception {
        MainActivity main = launchWithPermission();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_gallery);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked image holds two QR codes, a URL and a tel link. The toast gives their count,
        // both are saved to history and both become rows.
        pickImage(main, Activity.RESULT_OK, TestCodes.qr("https://example.org", "tel:+15551234"));
        TestCodes.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2 codes detected", ShadowToast.getTextOfLatestToast());
        assertEquals(2, TestCodes.history(2));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The date column is expected to read as a three-letter month, day and four-digit year,
        // followed by more text.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.year)).getText().toString().matches("[A-Z][a-z]{2} \\d+, \\d{4} .*"));

        // The order of the two rows is not fixed, so the URL row is found by its title before it
        // is tapped.
        int urlRow = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString().equals("URL") ? 0 : 1;
        tap(list, urlRow);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameMain) instanceof UrlScanFragment);
        main.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void cancelledPickOrImageWithoutCodeRestartsTheScanner() throws Exception {
        MainActivity main = launchWithPermission();
        TestCodes.camera(TestCodes.qr("first"));
        main.chooseImage();
        // A cancelled pick passes no data, and the scanner is expected to start again and read
        // "first".
        pickImage(main, Activity.RESULT_CANCELED, null);
        TestCodes.started(Main2Activity.class);

        TestCodes.camera();
        main = launchWithPermission();
        TestCodes.camera(TestCodes.qr("second"));
        main.chooseImage();
        // This image is expected to hold no readable code: a "No code found" dialog appears, its
        // neutral button restarts the camera, and "second" is read, so history holds both codes.
        pickImage(main, Activity.RESULT_OK, TestCodes.png(com.google.zxing.BarcodeFormat.QR_CODE));
        TestCodes.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog noCode = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No code found", shadowOf(noCode).getTitle().toString());
        noCode.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestCodes.started(Main2Activity.class);
        assertEquals(2, TestCodes.history(2));
    }

    @Test
    public void resumeFollowsAndClearsTheRequestFlags() throws Exception {
        // flags and targets pair by index. Each flag is stored as true before a pause and resume,
        // and is then expected to start its target and be reset to false.
        String[] flags = {com.selnelia.qr_scanner.Utils.Const.IsShowHistory, com.selnelia.qr_scanner.Utils.Const.IsShowAboutUs,
                com.selnelia.qr_scanner.Utils.Const.IsShowRunTimeScan, com.selnelia.qr_scanner.Utils.Const.IsShowGallery,
                com.selnelia.qr_scanner.Utils.Const.ExitNow};
        String[] targets = {HistoryActivity.class.getName(), AboutUsActivity.class.getName(),
                RunTimeScanActivity.class.getName(), Intent.ACTION_GET_CONTENT, Intent.ACTION_MAIN};
        preferences.edit().putBoolean(com.selnelia.qr_scanner.Utils.Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION, false).commit();
        for (int i = 0; i < flags.length; i++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            preferences.edit().putBoolean(flags[i], true).commit();
            main.pause().resume();
            Intent sent = next();
            // Screen targets are matched by component class, the gallery and exit targets by
            // intent action.
            assertEquals(targets[i], sent.getComponent() != null ? sent.getComponent().getClassName() : sent.getAction());
            assertFalse(preferences.getBoolean(flags[i], true));
        }
    }

    @Test
    public void aboutAndUpgradeLeadToTheProAppsStorePage() throws Exception {
        // The "click here" link and, after it, the upgrade dialog's positive button are both
        // expected to open the pro app's store page; back from about goes to MainActivity.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.about_us_clickHere).performClick();
        assertEquals(Uri.parse(Const.MARKET_URL + Const.SELNELIA_QR_PRO), next().getData());
        about.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        UtilsAlertDialogs.upgradeToProForUnlock(about);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse(Const.MARKET_URL + Const.SELNELIA_QR_PRO), next().getData());
    }

    /** The picker hands back the image as a content URI, or nothing when the pick is cancelled. */
    private static void pickImage(MainActivity main, int result, java.io.File image) throws Exception {
        // Discards the GET_CONTENT intent that the pick started, so later next() calls see what
        // follows the result.
        next();
        Intent data = null;
        if (image != null) {
            // Hashing the file name gives each image its own content URI, and its stream is
            // registered there for PickedImages to decode.
            Uri picked = Uri.parse("content://media/external/images/media/" + image.getName().hashCode());
            shadowOf(main.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(image));
            data = new Intent().setData(picked);
        }
        // The result is delivered for an intent equal to the one the activity started, which lets
        // the shadow match it to the pending request.
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), result, data);
        TestCodes.settle();
    }

    /**
     * Sends a down and an up 10 ms apart, 5 px inside the row's top-left corner, short enough to
     * count as a tap rather than a long press. Idling the main looper then runs the work the tap
     * posts.
     */
    static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
