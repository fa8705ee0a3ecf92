/*
 * Scans codes one after another on a single screen. onCreate wires both navigation views to this
 * activity, binds barcodeList to a BarcodeAdapter and opens the scanner. Each result is written to
 * the history table in Const.mydb, inserted at the top of barcodeList and redrawn, and then
 * startScan is called again from inside the listener. Rate and share stay on this screen and log
 * an analytics event. Every other navigation item, and back, starts another screen and finishes
 * this one.
 */
package com.selnelia.qr_scanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.selnelia.qr_scanner.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner.Utils.BarcodeAdapter;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.DividerItemDecoration;
import com.selnelia.qr_scanner.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Continuous scan: every code read is saved to history, put at the top of the list, and the
 * scanner starts again. One handler serves the bottom bar and the drawer.
 */
public class RunTimeScanActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The list the adapter draws from. It is filled only by onResult and never reloaded from the
     * database, so it holds just the scans made during this visit.
     */
    private ArrayList<BarcodeHistoryObj> barcodeList = new ArrayList<>();
    private BarcodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_time_scan);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(this);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_runtime);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Built on barcodeList itself, which is why onResult can add to that list and then call
        // notifyDataSetChanged to redraw.
        mAdapter = new BarcodeAdapter(barcodeList);
        recyclerView.setAdapter(mAdapter);

        // Scanning begins as soon as the screen is built, with no button press needed.
        startScan();
    }

    private void startScan() {
        // Each call builds a new scanner with autofocus, a beep and the back camera. Its listener
        // calls startScan again, so one scanner session follows another until the activity is
        // finishing.
        new MaterialBarcodeScannerBuilder()
                .withActivity(this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {
                        // A result that arrives after leaving this screen is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // The record is saved before the list is touched, so it is stored in
                        // history whether or not this list is ever shown again.
                        SqliteBarcodeHistory.insertvalues(RunTimeScanActivity.this, barcode, Const.mydb);
                        // Index 0 puts the newest code above earlier ones: after reading "first",
                        // "second" and "third", the rows read third, second, first.
                        barcodeList.add(0, new BarcodeHistoryObj(RunTimeScanActivity.this, barcode));
                        mAdapter.notifyDataSetChanged();
                        // Restarting from within the callback keeps the scan loop going; without
                        // it the screen would stop after a single code.
                        startScan();
                    }
                }).build().startScan();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Branches that open another screen also call finish, so this activity does not stay on
        // the back stack. Rate and share keep the screen and log an event whose full_text
        // parameter repeats the event name.
        int id = item.getItemId();
        if (id == R.id.nav_gallery) {
            Intent intentMainActitIntent = new Intent(this, MainActivity.class);
            // The gallery item sends MainActivity this extra set to true; the scan item starts
            // MainActivity without it.
            intentMainActitIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
            startActivity(intentMainActitIntent);
            finish();
        } else if (id == R.id.nav_scan) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(this, HistoryActivity.class));
            finish();
        } else if (id == R.id.nav_rate_us) {
            UtilsNoAds.rateUs(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "rateUs_RunTimeScan_Activity");
            mFirebaseAnalytics.logEvent("rateUs_RunTimeScan_Activity", bundle);
        } else if (id == R.id.nav_share) {
            UtilsCommunicationNavDrawer.shareSms(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "share_app_RunTimeScan_Activity");
            mFirebaseAnalytics.logEvent("share_app_RunTimeScan_Activity", bundle);
        } else if (id == R.id.nav_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
            finish();
        }
        // nav_runtimeScan: this screen is already showing.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the stack: it always starts MainActivity and finishes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
