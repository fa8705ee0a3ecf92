/*
 * Helpers shared by the tests. bitmap() draws ZXing-encoded codes side by side, and png() and
 * read() turn that image into a file or a detected Barcode. camera() writes file paths into a
 * system property that MaterialBarcodeScanner reads. The await() loop sleeps and idles the main
 * looper; settle(), started() and history() all build on it. newProcess() and otherApps() reset
 * static fields and register handler activities for outgoing intents. next() hands those intents
 * to the tests in start order.
 */
package com.selnelia.qr_scanner;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selnelia.qr_scanner.Utils.Const;

import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test images of codes, the stand-in camera's setting, and the history table. */
public final class TestCodes {

    /** A PNG file holding the given codes side by side. */
    static File png(BarcodeFormat format, String... texts) throws Exception {
        // The bitmap is written as a temporary PNG that is removed when the JVM exits.
        Bitmap bitmap = bitmap(format, texts);
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File qr(String... texts) throws Exception {
        return png(BarcodeFormat.QR_CODE, texts);
    }

    static Bitmap bitmap(BarcodeFormat format, String... texts) throws Exception {
        // Every format other than QR and PDF_417 is drawn as a linear code. Those get a 400x150
        // request and no margin hint; the two matrix formats get 300x300 with a margin of 4.
        boolean oneD = format != BarcodeFormat.QR_CODE && format != BarcodeFormat.PDF_417;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (!oneD) {
            hints.put(EncodeHintType.MARGIN, 4);
        }
        // Codes sit in one row: the width is the sum of the matrix widths and the height is the
        // tallest matrix.
        BitMatrix[] matrices = new BitMatrix[texts.length];
        int width = 0, height = 0;
        for (int i = 0; i < texts.length; i++) {
            matrices[i] = new MultiFormatWriter().encode(texts[i], format, oneD ? 400 : 300, oneD ? 150 : 300, hints);
            width += matrices[i].getWidth();
            height = Math.max(height, matrices[i].getHeight());
        }
        // Each side is at least 200 pixels. For one linear matrix 400 wide and 150 high, the
        // bitmap is 400x200, and the extra rows stay white.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 200), Math.max(height, 200), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int left = 0;
        for (BitMatrix m : matrices) {
            // Only set modules are painted black over the white fill, shifted right by the widths
            // of the codes drawn before.
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        bitmap.setPixel(left + x, y, Color.BLACK);
                    }
                }
            }
            left += m.getWidth();
        }
        return bitmap;
    }

    /** The code as the detector reads it from an image. */
    static Barcode read(BarcodeFormat format, String text) throws Exception {
        // A new detector is built for each call and reads a single-code image; the first detected
        // barcode is returned.
        return new BarcodeDetector.Builder(RuntimeEnvironment.getApplication()).build()
                .detect(new Frame.Builder().setBitmap(bitmap(format, text)).build()).valueAt(0);
    }

    /** The files that the stand-in camera sees, one for each startScan(). */
    static void camera(File... files) {
        // Paths are joined with commas in the order given.
        StringBuilder value = new StringBuilder();
        for (File file : files) {
            value.append(value.length() == 0 ? "" : ",").append(file.getPath());
        }
        System.setProperty(MaterialBarcodeScanner.CAMERA_IMAGES, value.toString());
    }

    /** Runs what the main thread has to do while worker threads finish theirs. */
    static void settle() throws InterruptedException {
        // The condition never holds, so this always runs all 8 rounds of a 25 ms sleep and a
        // main-looper idle, about 200 ms.
        await(() -> false, 8);
    }

    /** Idles the main thread until the condition holds, for five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms give the five-second limit.
        await(condition, 200);
    }

    private static void await(BooleanSupplier condition, int rounds) throws InterruptedException {
        // The condition is tested before every round, so an already-true condition returns at once
        // without idling the looper. A false one after the last round returns silently, and
        // callers assert afterwards.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The next screen started, once a scan or a worker thread has started one: it must be this one. */
    static Intent started(Class<?> screen) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = next();
        // Fails the test when the started screen is another class.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the history table holds the given number of rows, and returns its count. */
    static long history(long rows) throws InterruptedException {
        await(() -> count() == rows);
        // Counts again after waiting, so on a timeout the caller gets the real count to compare.
        return count();
    }

    static long count() {
        try {
            // Any runtime failure, including a null database field or a table not yet created,
            // yields -1, so polling continues instead of failing.
            return Const.mydb.compileStatement("SELECT count(*) FROM barcodehistory").simpleQueryForLong();
        } catch (RuntimeException tableNotThereYet) {
            return -1;
        }
    }

    /** The app's static state as a new process has it. */
    public static void newProcess() {
        // These are the values the tests treat as a new process's state; the carried barcode is
        // cleared too.
        Const.AT_MAX_HISTORY_RECORDS = 500;
        Const.countOldRecordDel = 15;
        Const.istestAd = false;
        Const.isBackPressed = false;
        Const.backPressCount = 0;
        Const.backClickedCount = 0;
        Const.carryBarcodeThatWillShowInResultFragment = null;
        Const.IS_FRAGMENT_SHOWING = false;
    }

    /** Another app on the phone that takes every intent the screens send. */
    public static void otherApps() throws Exception {
        // The other-app handler takes view, dial, send-to and insert intents for the listed
        // schemes. A second filter covers send, view and insert for the listed MIME types. The
        // maps handler takes only geo views.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName other = new ComponentName("com.other", "com.other.Handler");
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.maps.Map");
        pm.addActivityIfNotPresent(other);
        pm.addActivityIfNotPresent(maps);
        pm.addIntentFilterForActivity(other, filter(new String[]{Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_INSERT},
                new String[]{"http", "https", "tel", "mailto", "content"}, new String[0]));
        pm.addIntentFilterForActivity(other, filter(new String[]{Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_INSERT},
                new String[0], new String[]{"text/plain", "image/png", "vnd.android-dir/mms-sms", ContactsContract.Contacts.CONTENT_TYPE}));
        pm.addIntentFilterForActivity(maps, filter(new String[]{Intent.ACTION_VIEW}, new String[]{"geo"}, new String[0]));
    }

    private static IntentFilter filter(String[] actions, String[] schemes, String[] types) throws Exception {
        IntentFilter filter = new IntentFilter();
        // Implicit intents passed to startActivity match only filters that include the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String action : actions) {
            filter.addAction(action);
        }
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        for (String type : types) {
            filter.addDataType(type);
        }
        return filter;
    }

    /** The next intent that left for another screen or app. */
    public static Intent next() {
        // The main looper is idled first, so starts posted by earlier clicks are recorded. Each
        // call removes one intent from the queue and returns null when none is left.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

}
