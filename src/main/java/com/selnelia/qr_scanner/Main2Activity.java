/*
 * Shows the result screen for a scanned barcode. On creation it reads the value format held in the
 * static Const.carryBarcodeThatWillShowInResultFragment and commits the matching result fragment
 * into frameMain2, then wires the bottom bar and the side drawer. Both navigation listeners map
 * the same menu ids to the same actions. Gallery, scan, history, run-time scan and about each
 * start another activity and finish this one. Rate-us and share keep this screen open and log an
 * analytics event.
 */
package com.selnelia.qr_scanner;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.selnelia.qr_scanner.Fragments_UI.CalendarScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.EmailScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.GeoLocationScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.IsbnScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.OtherScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.PhoneScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.ProductScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.SmsScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.TextScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.VcardScanFragment;
import com.selnelia.qr_scanner.Fragments_UI.WifiScanFragment;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Acts as the drawer's listener itself, while the bottom bar gets the separate anonymous listener
 * below.
 */
public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only inside checkAndMoveToFragmentForParsing, so it is null until that method runs
     * during onCreate.
     */
    FragmentManager fragmentManager;
    SharedPreferences sharedPreferences;
    /**
     * Set by setBottomNav, which onCreate calls after setContentView so that findViewById can find
     * the view.
     */
    BottomNavigationView navigation;

    /**
     * Assigned at the start of onCreate, before any listener is attached, so a rate-us or share
     * click always finds it set.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //getting the sharedpreferences
        sharedPreferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);

        // The format comes from a static field rather than from the intent, so that field must
        // already hold the scanned barcode when this activity is created. This call runs before
        // the navigation listeners are attached.
        checkAndMoveToFragmentForParsing(Const.carryBarcodeThatWillShowInResultFragment.valueFormat);

        //set bottom navigation bar
        setBottomNav();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    /**
     * Super is never called, so Back is always consumed. Only when the launching intent carries
     * COMING_FROM_ON_RESULT as true does it return to MainActivity and finish. Otherwise the press
     * does nothing and the "RESULT_FRAGMENT" back-stack entry is never popped.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(Const.COMING_FROM_ON_RESULT, false)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result_fragment, menu);
        // Returning true lets the inflated result-fragment menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The no-ads item is handled here and consumed, so the fragment does not open it again.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(this);
            return true;
        }
        // Any other item goes to the superclass, which gives the attached fragment a chance to
        // handle its own menu entries.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles bottom-bar clicks with the same id-to-action mapping as the drawer handler below. It
     * runs inside an anonymous class, so it uses the application context instead of this.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Handle navigation view item clicks here.
            int id = item.getItemId();

            // Gallery and scan both restart MainActivity. The only difference is the
            // IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN extra set to true here.
            if (id == R.id.nav_gallery) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
                startActivity(intent);
                // Finishing after each start means this result screen does not remain underneath
                // the screen that replaces it.
                finish();

            } else if (id == R.id.nav_scan) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();

            } else if (id == R.id.nav_history) {
                startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
                finish();

            } else if (id == R.id.nav_runtimeScan) {
                startActivity(new Intent(getApplicationContext(), RunTimeScanActivity.class));
                finish();
            } else if (id == R.id.nav_rate_us) {
                //rate us and firebase logging
                UtilsNoAds.rateUs(getApplicationContext());
                // The event name and its full_text parameter are the same string, which ends in
                // Main2_Activity to tag the screen the click came from.
                Bundle params1 = new Bundle();
                params1.putString("full_text", "rateUs_Main2_Activity");
                mFirebaseAnalytics.logEvent("rateUs_Main2_Activity", params1);

            } else if (id == R.id.nav_share) {
                //share the app and firebase logging
                UtilsCommunicationNavDrawer.shareSms(getApplicationContext());
                Bundle params1 = new Bundle();
                params1.putString("full_text", "share_app_Main2_Activity");
                mFirebaseAnalytics.logEvent("share_app_Main2_Activity", params1);

            } else if (id == R.id.nav_about_us) {
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                finish();
            }
            // Returning true for every id marks the tapped item as selected. This includes rate-us
            // and share, which leave this activity open.
            return true;
        }
    };

    /**
     * Drawer clicks reach this method because onCreate registers the activity on nav_view. Its
     * branches mirror the bottom-bar listener but pass the activity itself as context.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.


        int id = item.getItemId();

        if (id == R.id.nav_gallery) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_scan) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_history) {
            startActivity(new Intent(this, HistoryActivity.class));
            finish();

        } else if (id == R.id.nav_runtimeScan) {
            startActivity(new Intent(this, RunTimeScanActivity.class));
            finish();
        } else if (id == R.id.nav_rate_us) {
            //rate us and firebase logging
            UtilsNoAds.rateUs(this);
            Bundle params1 = new Bundle();
            params1.putString("full_text", "rateUs_Main2_Activity");
            mFirebaseAnalytics.logEvent("rateUs_Main2_Activity", params1);

        } else if (id == R.id.nav_share) {
            //share the app and firebase logging
            UtilsCommunicationNavDrawer.shareSms(this);
            Bundle params1 = new Bundle();
            params1.putString("full_text", "share_app_Main2_Activity");
            mFirebaseAnalytics.logEvent("share_app_Main2_Activity", params1);

        } else if (id == R.id.nav_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
            finish();
        }
        return true;
    }

    //decide which fragment to come, by the value format code of the scanned barcode
    void checkAndMoveToFragmentForParsing(int valueFormatId) {
        // Uses the framework fragment manager from android.app, matching the imported
        // FragmentTransaction, so every result fragment committed below must be a framework
        // fragment.
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The back-stack entry is added to the same transaction that the switch commits, so the
        // replace and the entry take effect together.
        fragmentTransaction.addToBackStack("RESULT_FRAGMENT");

        // Text and driver licence both open TextScanFragment, and any format not listed, including
        // negative values, falls to OtherScanFragment, so one fragment is always committed.
        switch (valueFormatId) {
            case Barcode.TEXT:
                // commit only schedules the transaction, so the fragment is attached after this
                // method, and onCreate, have returned.
                fragmentTransaction.replace(R.id.frameMain2, new TextScanFragment()).commit();
                break;
            case Barcode.URL:
                fragmentTransaction.replace(R.id.frameMain2, new UrlScanFragment()).commit();
                break;
            case Barcode.ISBN:
                fragmentTransaction.replace(R.id.frameMain2, new IsbnScanFragment()).commit();
                break;
            case Barcode.PRODUCT:
                fragmentTransaction.replace(R.id.frameMain2, new ProductScanFragment()).commit();
                break;
            case Barcode.WIFI:
                fragmentTransaction.replace(R.id.frameMain2, new WifiScanFragment()).commit();
                break;
            case Barcode.EMAIL:
                fragmentTransaction.replace(R.id.frameMain2, new EmailScanFragment()).commit();
                break;
            case Barcode.CONTACT_INFO:
                fragmentTransaction.replace(R.id.frameMain2, new VcardScanFragment()).commit();
                break;
            case Barcode.PHONE:
                fragmentTransaction.replace(R.id.frameMain2, new PhoneScanFragment()).commit();
                break;
            case Barcode.SMS:
                fragmentTransaction.replace(R.id.frameMain2, new SmsScanFragment()).commit();
                break;
            case Barcode.CALENDAR_EVENT:
                fragmentTransaction.replace(R.id.frameMain2, new CalendarScanFragment()).commit();
                break;
            case Barcode.GEO:
                fragmentTransaction.replace(R.id.frameMain2, new GeoLocationScanFragment()).commit();
                break;
            case Barcode.DRIVER_LICENSE:
                fragmentTransaction.replace(R.id.frameMain2, new TextScanFragment()).commit();
                break;
            default:
                // For example, a format of 0 matches no case and shows OtherScanFragment.
                fragmentTransaction.replace(R.id.frameMain2, new OtherScanFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing is released here beyond the superclass's own teardown.
        super.onDestroy();
    }

    //bottom navigation bar
    void setBottomNav() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Listener clicks on this bar are handled by mOnNavigationItemSelectedListener, which is
        // already built when this runs because field initializers run before onCreate.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
}
