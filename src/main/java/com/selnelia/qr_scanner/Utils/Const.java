/*
 * Process-wide mutable state shared through public static fields: the barcode handed to result
 * screens, the loaded history list, history limits, the database handle, navigation flags and
 * preference key names. Nothing here synchronizes access, and SqliteBarcodeHistory writes the
 * history list from a worker thread.
 */
package com.selnelia.qr_scanner.Utils;

import android.database.sqlite.SQLiteDatabase;

import com.selnelia.qr_scanner.Model.BarcodeHistoryObj;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;

public class Const {

    /**
     * When true, FacebookAdUtils shows and logs its toasts and loads ads only if the device
     * reports test mode.
     */
    public static boolean istestAd = false;


    public static ArrayList<Barcode> barcodesArraryResult = new ArrayList<>();
    /**
     * Null until SqliteBarcodeHistory.selectvalues first runs, then replaced by a new list on each
     * call.
     */
    public static ArrayList<BarcodeHistoryObj> barcodeHistoryObjArrayListHistory;
    /**
     * WifiScanFragment leaves its fields empty while this is null.
     */
    public static Barcode carryBarcodeThatWillShowInResultFragment = null;

    public static final String IS_GALLERY_VISITED_SP = "IS_GALLERY_VISITED_SP";

    public static int galleryCount = 0, galleryClickedCount = 0;
    public static boolean isGalleryClicked = false;

    public static int backPressCount = 0, backClickedCount = 0;
    public static boolean isBackPressed = false;

    public static int  REQUEST_SMS_CODE = 2222;
    /* count for old record no of rows for delete from db. */
    public static int countOldRecordDel                  = 15;
    public static int AT_MAX_HISTORY_RECORDS             = 500;    // Max 500 records keep in db.

    public static SQLiteDatabase mydb;

    public static String IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN = "IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN";
    public static String IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION = "IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION";


    /*
    For showing fragments and back pressed handling.
     */
    public static String IsShowGallery = "IsShowGallery";
    public static String ExitNow = "ExitNow";
    public static String IsShowRunTimeScan = "IsShowRunTimeScan";
    public static String IsShowHistory = "IsShowHistory";
    public static String COMING_FROM_ON_RESULT = "COMING_FROM_ON_RESULT";
    public static String IsShowAboutUs = "IsShowAboutUs";
    public static Boolean IS_ON_RESULT_CALLED = false;
    public static Boolean IS_FRAGMENT_SHOWING = false;

    /* For rate us show count */
    public static String RATE_US_SHOW_COUNT = "RATE_US_SHOW_COUNT";

}
