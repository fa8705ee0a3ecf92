/*
 * Runs the app's scanning screen. On launch it does one of three things: it starts the camera
 * scanner, it asks for camera permission first, or, when it is launched with the gallery extra, it
 * sets a preference flag so that onResume opens the image picker. A picked image is decoded on
 * worker threads with a Play Services BarcodeDetector. Each code found is saved to SQLite history,
 * added to the static Const.barcodesArraryResult list and shown in a RecyclerView, and a tap opens
 * a result fragment chosen by the code's value format. A camera result is placed in
 * Const.carryBarcodeThatWillShowInResultFragment and Main2Activity is opened. SharedPreferences
 * flags are reset in onCreate, then read and cleared in onResume, and static counters in Const
 * decide which scanner results are ignored.
 */
package com.selnelia.qr_scanner;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.selnelia.qr_scanner.Fragments_UI.CalendarScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.EmailScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.GeoLocationScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.IsbnScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.PhoneScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.ProductScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.SmsScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.TextScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.VcardScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.WifiScanFragment;
import com.selnelia.qr_scanner.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner.Utils.BarcodeAdapter;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.DividerItemDecoration;
import com.selnelia.qr_scanner.Utils.RecyclerTouchListener;
import com.selnelia.qr_scanner.Utils.Utils;
import com.selnelia.qr_scanner.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Last barcode delivered to the camera scanner's listener; it is set and null-checked only
     * inside startScan.
     */
    private Barcode barcodeResult;

    /**
     * Stays null until the first list tap runs checkAndMoveToFragmentForParsing, which is why
     * every back-stack pop below is wrapped in a null check.
     */
    FragmentManager fragmentManager;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    int REQUEST_CAMERA_CODE = 111;
    /**
     * Lists the codes found in a gallery image; it is hidden while a result fragment is open and
     * made visible again whenever that fragment is popped.
     */
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch for each decoded image rather than appended to.
     */
    private BarcodeAdapter mAdapter;
    /**
     * Replaced by a new scanner on every startScan call.
     */
    MaterialBarcodeScanner materialBarcodeScanner;
    /**
     * Request code for the image picker; a result with any other request code, or a cancelled
     * pick, falls through to restarting the camera scanner.
     */
    public static final int PICK_IMAGE_REQUEST = 444;
    /**
     * Created once in onCreate and reused: it is shown before decoding starts and dismissed on the
     * UI thread once the list or the no-code dialog is ready.
     */
    ProgressDialog progressDialog;


    /**
     * Bottom navigation: item 0 is unchecked on every resume and item 1 is checked after a
     * successful gallery decode.
     */
    BottomNavigationView navigation;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Private preferences named after the package; they hold the navigation flags, the first-scan
     * permission key and the rate-us counter.
     */
    SharedPreferences sharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Re-arms the single-result guard: the scanner listener handles a result only while this
        // is false and sets it to true on the first one.
        Const.IS_ON_RESULT_CALLED = false;

        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Runs before the gallery extra is read, so stale flags from an earlier run are dropped
        // while the IsShowGallery flag set just below survives until onResume.
        resetSharedPrefToAvoidAnyIssue();

        // A gallery launch only sets a flag; a returning user, recognised by the permission key
        // being present, goes straight to the scanner; a first launch falls through to the
        // permission check below.
        if (!getIntent().getBooleanExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN,false)) {
            if (sharedPreferences.contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION)) {
                startScan(1);
            }
        }else {
            // showGalleryDecideABM in onResume reads this, clears it and opens the picker once.
            sharedPreferences.edit().putBoolean(Const.IsShowGallery,true).commit();

        }


        // In this class the key is written only once camera permission is found or granted, so its
        // absence marks a launch that has not yet passed the permission check.
        if (!sharedPreferences.contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION)) {
            runtimeCameraPermission();
        }

        setContentView(R.layout.activity_main);


        // The dialog is built here so onActivityResult can call show() on it later; it is
        // dismissed at once because nothing is loading yet.
        progressDialog = ProgressDialog.show(this,"",
                getResources().getString(R.string.please_wait),true,false);

        // Keeps the screen on while the dialog is visible during image decoding.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressDialog.dismiss();

        // Must run after setContentView because it looks up the list view.
        recyclerVuListenerAndOther();

        // Sets navigation before onResume, which dereferences it without a check.
        setBottomNav();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    /**
     * With a result fragment on the back stack, back pops it and reveals the list again; otherwise
     * back restarts the camera scanner instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {

        if (fragmentManager != null){
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
                recyclerView.setVisibility(View.VISIBLE);

            } else {

                startScan(2);
            } }else {

            startScan(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result_fragment, menu);
        return true;
    }

    /**
     * The no-ads entry is the only item handled here; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_NoAds) {
            UtilsNoAds.noAds(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer handler. Gallery, history, live scan and about leave this screen, scan pops any
     * result fragment before scanning, and rate and share stay here and log an analytics event;
     * every item returns true.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

            Const.IS_FRAGMENT_SHOWING = false;

        int id = item.getItemId();

        if (id == R.id.nav_gallery) {

            // Uses the same flag as the start-up path so that showGalleryDecideABM can clear it
            // and open the picker.
            sharedPreferences.edit().putBoolean(Const.IsShowGallery,true).commit();


            showGalleryDecideABM();

        } else if (id == R.id.nav_scan) {

            if (fragmentManager != null){
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    recyclerView.setVisibility(View.VISIBLE);

                }}
            startScan(3);

        } else if (id == R.id.nav_history) {

            startActivity(new Intent(this,HistoryActivity.class));
            // History, live scan and about each finish this activity after starting the new one.
            finish();

        }else if (id == R.id.nav_runtimeScan) {

            startActivity(new Intent(this,RunTimeScanActivity.class));
            finish();

        }
        else if (id == R.id.nav_rate_us) {
            UtilsNoAds.rateUs(this);
            Bundle params = new Bundle();
            params.putString("full_text", "rateUs_Main_Activity");
            mFirebaseAnalytics.logEvent("rateUs_Main_Activity", params);
        }
        else if (id == R.id.nav_share) {

            UtilsCommunicationNavDrawer.shareSms(this);
            Bundle params = new Bundle();
            params.putString("full_text", "share_app_Main_Activity");
            mFirebaseAnalytics.logEvent("share_app_Main_Activity", params);

        }
        else if (id == R.id.nav_about_us) {

            startActivity(new Intent(this,AboutUsActivity.class));
            finish();

        }

        return true;
    }


    /**
     * Each of the five flags gets its own synchronous commit, so all of them are false on disk
     * before onCreate goes on.
     */
    void resetSharedPrefToAvoidAnyIssue(){


        sharedPreferences.edit().putBoolean(Const.IsShowGallery,false).commit();
        sharedPreferences.edit().putBoolean(Const.ExitNow,false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowRunTimeScan,false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowHistory,false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowAboutUs,false).commit();


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs before the other flag checks. The history, live scan and about checks each start
        // another activity and finish this one when their flag is set.
        shouldExitOrNotABM();

        showGalleryDecideABM();
        showRuntimeScanDecideABM();
        showHistoryShowDecideABM();
        showAboutUsDecideABM();


            // Unchecks the first bottom item on every resume.
            navigation.getMenu().getItem(0).setChecked(false);


    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * When ExitNow is set, it clears the flag, sends the user to the home screen and finishes. It
     * then raises both counters by one and sets isBackPressed, and these are what the scanner's
     * listener uses to decide which later results to drop.
     */
    void shouldExitOrNotABM(){
        Boolean exitNow = sharedPreferences.getBoolean(Const.ExitNow,false);
        if (exitNow){
            sharedPreferences.edit().putBoolean(Const.ExitNow,false).commit();

            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();


            Const.backPressCount ++;
            Const.backClickedCount ++;


            Const.isBackPressed = true;


        }
    }


    /**
     * Clears the flag before opening the picker, so a single set opens it once. The gallery
     * counters in Const are raised on every open.
     */
    void showGalleryDecideABM(){
        Boolean showGallery = sharedPreferences.getBoolean(Const.IsShowGallery,false);
        if (showGallery){
            sharedPreferences.edit().putBoolean(Const.IsShowGallery,false).commit();


            Const.galleryClickedCount ++;
            Const.galleryCount ++;
            Const.isGalleryClicked = true;


            chooseImage();


        }
    }

    /**
     * Consumes the live-scan flag, then replaces this activity with RunTimeScanActivity.
     */
    void showRuntimeScanDecideABM(){
        Boolean IsShowRunTimeScan = sharedPreferences.getBoolean(Const.IsShowRunTimeScan,false);
        if (IsShowRunTimeScan){
            sharedPreferences.edit().putBoolean(Const.IsShowRunTimeScan,false).commit();

           startActivity(new Intent(this,RunTimeScanActivity.class));
           finish();

        }
    }

    /**
     * Consumes the history flag, then replaces this activity with HistoryActivity.
     */
    void showHistoryShowDecideABM(){
        Boolean IsShowHistory = sharedPreferences.getBoolean(Const.IsShowHistory,false);
        if (IsShowHistory){
            sharedPreferences.edit().putBoolean(Const.IsShowHistory,false).commit();
            startActivity(new Intent(this,HistoryActivity.class));
            finish();

        }
    }

    /**
     * Consumes the about flag, then replaces this activity with AboutUsActivity.
     */
    void showAboutUsDecideABM(){
        Boolean IsShowAboutUs = sharedPreferences.getBoolean(Const.IsShowAboutUs,false);
        if (IsShowAboutUs){
            sharedPreferences.edit().putBoolean(Const.IsShowAboutUs,false).commit();
            startActivity(new Intent(this,AboutUsActivity.class));
            finish();

        }
    }


    /**
     * Closes any open result fragment and empties the list so old results disappear. It then asks
     * for any image type, and the chosen image comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    public void chooseImage() {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }


        recyclerView.setAdapter(null);


  Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);


    }

    /**
     * Only a successful pick is decoded; the bitmap is loaded on the UI thread and detection runs
     * on a new thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // A missing intent only shows a toast, and in that case the scanner is not restarted.
            if (data == null){
                Utils.toastAndLog(getApplicationContext(),getResources().getString(R.string.gallery_open_failed));
            }
            if (data != null) {
                try {


                    Uri contentURI = data.getData();
                    try {

                        // If the URI can't be read this throws IOException, which the catch below
                        // turns into a toast; the progress dialog is shown only after the load
                        // succeeds.
                        final Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);


                        progressDialog.show();

                        // Detection runs off the UI thread, and readQrCodeFromImg posts every view
                        // change back to the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    readQrCodeFromImg(bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }


                            }
                        }).start();


                    }catch (IOException e) {
                        e.printStackTrace();
                        Utils.toastAndLog(getApplicationContext(),getResources().getString(R.string.failed));
                    }


                }
                catch (final Exception e){
                    e.printStackTrace();


                }


            }


        } else {


            // A cancelled pick, or a result for another request code, reopens the camera scanner.
            startScan(4);


        }


    }

    /**
     * Runs on a worker thread and builds an all-formats detector for each image. When codes are
     * found it updates the rate-us counter, checks bottom item 1 and fills the list on yet another
     * thread. When none are found it shows a dialog whose OK button restarts the scanner.
     */
    void readQrCodeFromImg(Bitmap myQRCodeBitmap) throws IOException {


        final BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        Frame myFrame = new Frame.Builder().setBitmap(myQRCodeBitmap).build();


        // Resets the shared list before detection so that it ends up holding only this image's
        // codes.
        initializeConstforBarcodeResult();

        final SparseArray<Barcode> barcodes = barcodeDetector.detect(myFrame);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });


        // Any non-zero count takes the results path; an image with no decodable code goes to the
        // dialog below.
        if(barcodes.size()!=0) {

            manageRateUsDialog();

            // Posted to the main looper because this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    navigation.getMenu().getItem(1).setChecked(true);
                }
            });


            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The message starts with the count; for example, three codes give "3"
                    // followed by the codes_detected string.
                    Utils.toastAndLog(getApplicationContext(), barcodes.size() + getResources().getString(R.string.codes_detected));


                    final ArrayList<BarcodeHistoryObj> barcodeArrayList = new ArrayList<>();


                    // valueAt walks indexes 0 to size-1 whatever the SparseArray keys are. Because
                    // row i of the adapter and entry i of Const.barcodesArraryResult are filled in
                    // the same pass, they refer to the same code, and the click handler depends on
                    // that.
                    for(int i=0;i<barcodes.size();i++){
                        barcodeArrayList.add(new BarcodeHistoryObj(MainActivity.this,barcodes.valueAt(i)));


                        Const.barcodesArraryResult.add(barcodes.valueAt(i));

                   // Each decoded code is written to history in Const.mydb as it is listed.
                   SqliteBarcodeHistory.insertvalues(MainActivity.this,barcodes.valueAt(i),Const.mydb);


                        Bundle params = new Bundle();
                        params.putString("full_text", "Gallery_scan_result");
                        // One event is logged per code, so an image with three codes logs three
                        // events.
                        mFirebaseAnalytics.logEvent("Gallery_scan_result", params);


                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Built on the UI thread from the finished list, then the dialog is
                            // dismissed.
                            mAdapter = new BarcodeAdapter(barcodeArrayList);
                            recyclerView.setAdapter(mAdapter);


                            progressDialog.dismiss();

                            mAdapter.notifyDataSetChanged();


                        }
                    });


                }
            }).start();

        }
        else {
            // No code was found: the progress dialog is dismissed and a dialog is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Barcode not found.


                    // Open the dialog box to rescan.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.no_code_found))
                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                // setCancelable(false) leaves OK as the only way out of the
                                // dialog; OK restarts the camera scanner and logs the empty
                                // result.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startScan(5);


                                    Bundle params = new Bundle();
                                    params.putString("full_text", "Gallery_result_nothing_found");
                                    mFirebaseAnalytics.logEvent("Gallery_result_nothing_found", params);


                                }


                            }).setCancelable(false).show();


                }
            });


        }}


    /**
     * Assigns a new empty list instead of clearing the old one, so any earlier reference keeps its
     * old contents.
     */
    private void initializeConstforBarcodeResult() {


        Const.barcodesArraryResult = new ArrayList<>();
    }


    /**
     * Builds a new scanner each time, with autofocus, beep, the back camera and a centre tracker;
     * results arrive in the listener below.
     */
    private void startScan(int num) {

        materialBarcodeScanner = new MaterialBarcodeScannerBuilder()

                .withActivity(this)

                .withEnableAutoFocus(true)

                .withBleepEnabled(true)


                .withBackfacingCamera()
                .withCenterTracker()


                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {

                        // Skip results that arrive after leaving through the exit flow.
                        if (Const.isBackPressed){
                            // Trace from all-zero counters after one exit: both counters are 1.
                            // The first result has equal counts, so backClickedCount drops to 0
                            // and the result is handled. The next result sees 0 against 1, drops
                            // backClickedCount to -1, resets all three values and is ignored.
                            if (Const.backClickedCount != Const.backPressCount){

                                Const.backClickedCount -- ;
                                if (Const.backClickedCount <0){
                                    Const.isBackPressed = false;
                                    Const.backPressCount = 0;
                                    Const.backClickedCount = 0;

                                }

                                return;

                            }else {

                                Const.backClickedCount -- ;

                            } }

                        // Only the first result after onCreate is handled, and later callbacks
                        // fall through doing nothing until a new onCreate resets the guard.
                        if (!Const.IS_ON_RESULT_CALLED){


                            Const.IS_ON_RESULT_CALLED = true;

                            // Decrements the rate-us counter and writes the scan to history before
                            // leaving this screen.
                            manageRateUsDialog();
                            SqliteBarcodeHistory.insertvalues(MainActivity.this, barcode, Const.mydb);


                            Bundle params = new Bundle();
                            params.putString("full_text", "Scanned_code");
                            mFirebaseAnalytics.logEvent("Scanned_code", params);


                            barcodeResult = barcode;

                            if (barcodeResult != null) {


                                Const.carryBarcodeThatWillShowInResultFragment = null;
                                Const.carryBarcodeThatWillShowInResultFragment = barcode;

                                // The barcode itself goes through the static field; the intent
                                // carries only the COMING_FROM_ON_RESULT flag.
                                Intent goMain2Intent = new Intent(MainActivity.this,Main2Activity.class);


                                goMain2Intent.putExtra(Const.COMING_FROM_ON_RESULT,true);

                                startActivity(goMain2Intent);


                                // Finishes this activity, so the guard set above stays true until
                                // a new onCreate.
                                finish(); }}
                    }
                }).build();


        // Opens the scanner; its result comes back asynchronously through the listener above.
        materialBarcodeScanner.startScan();

    }


    /**
     * Sets up a vertical list with dividers. A tap maps the row position directly into
     * Const.barcodesArraryResult, which was filled in the same order as the adapter.
     */
    void recyclerVuListenerAndOther(){


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {


                Bundle params = new Bundle();
                params.putString("full_text", "gallery_scan_list_clicked");
                mFirebaseAnalytics.logEvent("gallery_scan_list_clicked", params);


                if (Const.barcodesArraryResult.get(position).displayValue == "WIFI"){

                    // This branch replaces frameMain directly, without a back-stack entry and
                    // without hiding the list.
                    getFragmentManager().beginTransaction().replace(R.id.frameMain,new WifiScanFragment()).commit();

                }else {

                    // Other rows hide the list, put the tapped code in the shared static field and
                    // choose a fragment from its valueFormat.
                    recyclerView.setVisibility(View.GONE);
                    Const.carryBarcodeThatWillShowInResultFragment = null;
                    Const.carryBarcodeThatWillShowInResultFragment = Const.barcodesArraryResult.get(position);
                    checkAndMoveToFragmentForParsing(Const.carryBarcodeThatWillShowInResultFragment.valueFormat);

                }


            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }


    /**
     * Opens the result fragment for a Barcode value format. A driver licence reuses the text
     * fragment.
     */
    void checkAndMoveToFragmentForParsing(int valueFormatId){

        // Assigning the manager here is what makes the later back-press and nav-scan pops
        // possible.
        fragmentManager = getFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The back-stack entry lets back, scan or gallery pop the fragment and show the list
        // again; for example, a URL code opens UrlScanFragment.
        fragmentTransaction.addToBackStack("RESULT_FRAGMENT");

        Fragment frag = null;

        // valueFormatId is the Barcode value format of the scanned code
        switch (valueFormatId)
        {
            case Barcode.CONTACT_INFO:

                frag = new VcardScanFragment();

                break;

            case Barcode.EMAIL:

                frag = new EmailScanFragment();

                break;

            case Barcode.ISBN:

                frag = new IsbnScanFragment();

                break;

            case Barcode.PHONE:

                frag = new PhoneScanFragment();

                break;

            case Barcode.PRODUCT:

                frag = new ProductScanFragment();

                break;


            case Barcode.SMS:

                frag = new SmsScanFragment();

                break;

            case Barcode.TEXT:

                frag = new TextScanFragment();

                break;

            case Barcode.URL:

                frag = new UrlScanFragment();

                break;

            case Barcode.WIFI:

                frag = new WifiScanFragment();

                break;

            case Barcode.GEO:

                frag = new GeoLocationScanFragment();

                break;

            case Barcode.CALENDAR_EVENT:

                frag = new CalendarScanFragment();

                break;

            case Barcode.DRIVER_LICENSE:

                frag = new TextScanFragment();

                break;

            default:

                frag = null;

                break;


        }

        // Replaces whatever is in frameMain with the chosen fragment.
        fragmentTransaction.replace(R.id.frameMain,frag).commit();


    }

    /**
     * If permission is already granted, it starts scanning and records the first-scan key;
     * otherwise it asks, and the answer arrives in onRequestPermissionsResult.
     */
    void runtimeCameraPermission(){


        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_CAMERA_CODE);


        } else {

            startScan(8);
            // The stored value is false, but only the key's presence is ever checked, through
            // contains().
            sharedPreferences.edit().putBoolean(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION,false).apply();

        }


    }


    /**
     * A grant starts the scanner and records the key. A denial, or an empty result from a
     * cancelled request, shows a non-cancelable dialog: OK asks again through
     * runtimeCameraPermission and Cancel finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == REQUEST_CAMERA_CODE) {


            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // Camera permission granted: start scanning.

                startScan(6);
                sharedPreferences.edit().putBoolean(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION,false).commit();


            } else {


                // Camera permission denied: offer to ask again or close.


                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.alert))
                        .setMessage(getResources().getString(R.string.camera_permission_denied))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // If permission was granted in the meantime,
                                // runtimeCameraPermission starts the scanner directly instead of
                                // asking.
                                runtimeCameraPermission();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();

                    }
                }).setCancelable(false)
                        .show();

            }
            return;
        }


    }

    /**
     * Only the counter changes here: it is seeded to 5 on the first call and lowered by one per
     * call while it is above zero. apply() updates the in-memory value at once, so the read that
     * follows sees the seed: the first scan stores 4, and after five scans the counter stays at 0.
     */
    void manageRateUsDialog(){
        int RATE_US_DIALOG_AFTER_HOW_MANY_SCAN = 5;


        if (!sharedPreferences.contains(Const.RATE_US_SHOW_COUNT)) {
            sharedPreferences.edit().putInt(Const.RATE_US_SHOW_COUNT,
                    RATE_US_DIALOG_AFTER_HOW_MANY_SCAN).apply();

        }


        int SHOW_COUNT = sharedPreferences.getInt(Const.RATE_US_SHOW_COUNT, 999);
        if (SHOW_COUNT>0) {

            int OLD_SHOW_COUNT = sharedPreferences.getInt(Const.RATE_US_SHOW_COUNT, 999);
            // 999 is only the fallback for a missing key and is never written back.
            if (OLD_SHOW_COUNT!=999){
                sharedPreferences.edit().putInt(Const.RATE_US_SHOW_COUNT, OLD_SHOW_COUNT - 1).apply();
            }
        }


    }
    /**
     * The listener field is initialised when the object is constructed, so it is already set when
     * onCreate calls this.
     */
    void setBottomNav(){
        navigation = (BottomNavigationView) findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
    /**
     * Does what the drawer handler does for the same ids, but passes the application context to
     * the intents and to the rate and share helpers.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener

            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            Const.IS_FRAGMENT_SHOWING = false;

            switch (item.getItemId()) {
                case R.id.nav_gallery:


                    sharedPreferences.edit().putBoolean(Const.IsShowGallery,true).commit();


                    showGalleryDecideABM();
                    return true;


                case R.id.nav_scan:

                    if (fragmentManager != null){
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            fragmentManager.popBackStackImmediate();
                            recyclerView.setVisibility(View.VISIBLE);

                        }}
                    startScan(3);

                    return true;


                case R.id.nav_history:
                    startActivity(new Intent(getApplicationContext(),HistoryActivity.class));
                    finish();

                    return true;


                case R.id.nav_runtimeScan:

                    startActivity(new Intent(getApplicationContext(),RunTimeScanActivity.class));
                    finish();

                    return true;


                case R.id.nav_rate_us:
                    UtilsNoAds.rateUs(getApplicationContext());
                    Bundle rateParams = new Bundle();
                    rateParams.putString("full_text", "rateUs_Main_Activity");
                    mFirebaseAnalytics.logEvent("rateUs_Main_Activity", rateParams);

                    return true;


                case R.id.nav_share:
                    UtilsCommunicationNavDrawer.shareSms(getApplicationContext());
                    Bundle shareParams = new Bundle();
                    shareParams.putString("full_text", "share_app_Main_Activity");
                    mFirebaseAnalytics.logEvent("share_app_Main_Activity", shareParams);

                    return true;


                case R.id.nav_about_us:
                    startActivity(new Intent(getApplicationContext(),AboutUsActivity.class));
                    finish();

                    return true;


            }


            // Ids with no case still return true.
            return true;
        }
    };


}
