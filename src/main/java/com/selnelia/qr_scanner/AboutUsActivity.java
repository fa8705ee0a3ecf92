/*
 * Shows the about screen, with a bottom navigation bar and a side drawer that both map the same
 * item ids to the same actions. Navigation items start another screen and finish this one, while
 * rate and share stay here and log a Firebase Analytics event. Back always opens MainActivity, and
 * a tap on the click-here view calls UtilsNoAds.noAds.
 */
package com.selnelia.qr_scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutUsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    BottomNavigationView navigation;
    private FirebaseAnalytics mFirebaseAnalytics;
/**
 * Holds the activity so the anonymous click listener in clickHereTextVuListener can pass it on.
 */
Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Fetched before the listeners are attached, because both navigation handlers log through
        // it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

// Attaches mOnNavigationItemSelectedListener to the bottom bar; the drawer uses
// onNavigationItemSelected on this activity.
setBottomNav();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        clickHereTextVuListener();

    }

    // code for BottomNavBar
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.nav_gallery) {
                // This handler uses the application context to start screens; the drawer handler
                // uses the activity.
                Intent intentMainActitIntent = new Intent(getApplicationContext(),MainActivity.class);
                // The extra set to true is the only difference from nav_scan, which starts
                // MainActivity without it.
                intentMainActitIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
                startActivity(intentMainActitIntent);
                // Finishing keeps these screens from piling up, which is why onBackPressed goes to
                // MainActivity directly.
                finish();
            }
            else if (id == R.id.nav_scan) {
                Intent intentMainActitIntent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intentMainActitIntent);
                finish();
            }
            else if (id == R.id.nav_history) {
                Intent intentHisIntent = new Intent(getApplicationContext(),HistoryActivity.class);
                startActivity(intentHisIntent);
                finish();
            }
            else if (id == R.id.nav_runtimeScan) {
                Intent intentHisIntent = new Intent(getApplicationContext(),RunTimeScanActivity.class);
                startActivity(intentHisIntent);
                finish();
            }


            else if (id == R.id.nav_rate_us) {
                // Rate and share leave this screen open and only log a named event.
                UtilsNoAds.rateUs(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "rateUs_About_Activity");
                mFirebaseAnalytics.logEvent("rateUs_About_Activity", bundle);

            } else if (id == R.id.nav_share) {
                UtilsCommunicationNavDrawer.shareSms(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "share_app_About_Activity");
                mFirebaseAnalytics.logEvent("share_app_About_Activity", bundle);


            } else if (id == R.id.nav_about_us) {
                // Starts a fresh copy of this same screen and closes the current one.
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                finish();

            }
            // Returns true for every id, including ids that match no branch, so the tapped item is
            // shown as selected.
            return true;
        }
    };




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_gallery) {
            Intent intentMainActitIntent = new Intent(this,MainActivity.class);
            intentMainActitIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
            startActivity(intentMainActitIntent);
            finish();
        }
        else if (id == R.id.nav_scan) {
            Intent intentMainActitIntent = new Intent(this,MainActivity.class);
            startActivity(intentMainActitIntent);
            finish();
        }
        else if (id == R.id.nav_history) {
            Intent intentHisIntent = new Intent(this,HistoryActivity.class);
            startActivity(intentHisIntent);
            finish();
        }

        else if (id == R.id.nav_runtimeScan) {
            Intent intentHisIntent = new Intent(this,RunTimeScanActivity.class);
            startActivity(intentHisIntent);
            finish();
        }
        else if (id == R.id.nav_rate_us) {
            UtilsNoAds.rateUs(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "rateUs_About_Activity");
            mFirebaseAnalytics.logEvent("rateUs_About_Activity", bundle);
        } else if (id == R.id.nav_share) {
            UtilsCommunicationNavDrawer.shareSms(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "share_app_About_Activity");
            mFirebaseAnalytics.logEvent("share_app_About_Activity", bundle);

        }

        else if (id == R.id.nav_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
            finish();
        }


        return true;
    }




    @Override
    public void onBackPressed() {
        // Every other screen finishes itself when navigating, so back opens MainActivity rather
        // than returning to the previous screen.
        startActivity(new Intent(this, MainActivity.class));

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

void clickHereTextVuListener(){
    findViewById(R.id.about_us_clickHere).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Passes the stored activity, not the application context.
            UtilsNoAds.noAds(context);
        }
    });
}


void setBottomNav(){

    navigation = (BottomNavigationView)findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
}


}
