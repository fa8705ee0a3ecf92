/*
 * Shows the saved scan history in a list that is loaded on a worker thread into the static list
 * Const.barcodeHistoryObjArrayListHistory and then handed to an adapter on the main thread.
 * Tapping an entry stores its barcode in Const.carryBarcodeThatWillShowInResultFragment and opens
 * a result fragment in frameHistory chosen by its value format. The static flag
 * Const.IS_FRAGMENT_SHOWING records whether a fragment covers the list, and onResume and
 * onBackPressed use it and the back stack to show or hide the list. An options menu deletes all
 * history after confirmation, and the bottom bar and drawer lead to the other screens.
 */
package com.selnelia.qr_scanner;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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
import com.selnelia.qr_scanner.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner.Utils.BarcodeAdapter;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.DividerItemDecoration;
import com.selnelia.qr_scanner.Utils.RecyclerTouchListener;
import com.selnelia.qr_scanner.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;

public class HistoryActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView navigation;
    private BarcodeAdapter mAdapter;
    private RecyclerView recyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;

    SharedPreferences sharedPreferences;
    TextView textViewNoHistory;
    /**
     * Assigned only in checkAndMoveToFragmentForParsing, so onBackPressed treats null as "no
     * result fragment was opened through it".
     */
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initUI();
    }



    void initUI(){
        new Handler().postDelayed(new Runnable(){
            public void run(){
            }
        }, 1);


        // Fetched before any listener is attached, since menu, list and navigation handlers all
        // log through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharedPreferences = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Sets the shared list to null before the load starts; onDestroy checks for null in case
        // the screen closes before loading ends.
        initializeVariableForHistory();
        textViewNoHistory = (TextView) findViewById(R.id.textVuNoHistory);
        setBottomNav();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Assigns recyclerView before the worker thread starts, because the main-thread step below
        // sets the adapter on it.
        recyclerVuListenerAndOther();

        new Thread(new Runnable() {
            public void run() {

                // The database read runs off the main thread. Only the view updates are posted
                // back to the main looper.
                // Old records are trimmed first, so the list shows only what is kept.
                SqliteBarcodeHistory.deleteOldRecords(getApplicationContext(), Const.mydb, Const.countOldRecordDel);
                // The main-thread step reads Const.barcodeHistoryObjArrayListHistory, which was
                // just set to null, so it depends on this call having filled that list.
                SqliteBarcodeHistory.selectvalues(getApplicationContext(), Const.mydb);
                long countTotalLong = SqliteBarcodeHistory.countValues(Const.mydb);
                // Views may only be changed on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list shows the no-history label and clears the fragment flag;
                        // the adapter is still attached either way.
                        if(Const.barcodeHistoryObjArrayListHistory.size()<=0)
                        {
                            textViewNoHistory.setVisibility(View.VISIBLE);
                            Const.IS_FRAGMENT_SHOWING = false;
                        }
                        mAdapter = new BarcodeAdapter(Const.barcodeHistoryObjArrayListHistory);
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });



            }
        }).start();
    }

    // menu for clearHistory
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the delete-history item.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.del_history) {
            // Only opens the confirmation dialog; the rows are deleted in its yes handler.
            confirmDelHistoryDialog();


            // Logged on the menu tap, before the user confirms or cancels.
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "HIstory_delete_clicked");
            mFirebaseAnalytics.logEvent("History_deleted_clicked", bundle);
            // Returning true marks the item as handled, so the superclass is not asked.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // menu code end for clearHistory


    // code for BottomNavBar
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.nav_gallery) {
                Intent intentMainActitIntent = new Intent(getApplicationContext(),MainActivity.class);
                intentMainActitIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
                startActivity(intentMainActitIntent);
                finish();
            }
            else if (id == R.id.nav_scan) {
                Intent intentMainActitIntent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intentMainActitIntent);
                finish();
            }


            else if (id == R.id.nav_history) {
                // already showing the history
            }

            else if (id == R.id.nav_runtimeScan) {
                Intent intentHisIntent = new Intent(getApplicationContext(),RunTimeScanActivity.class);
                startActivity(intentHisIntent);
                finish();
            }
            else if (id == R.id.nav_rate_us) {
                // Rate and share keep this screen open and log events named for it.
                UtilsNoAds.rateUs(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "rateUs_History_Activity");
                mFirebaseAnalytics.logEvent("rateUs_History_Activity", bundle);

            } else if (id == R.id.nav_share) {
                UtilsCommunicationNavDrawer.shareSms(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "share_app_History_Activity");
                mFirebaseAnalytics.logEvent("share_app_History_Activity", bundle);

            } else if (id == R.id.nav_about_us) {
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                finish();

            }
            // Returns true for every id, so the tapped item is shown as selected.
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
            // already showing the history
         }
        else if (id == R.id.nav_runtimeScan) {
            Intent intentHisIntent = new Intent(this,RunTimeScanActivity.class);
            startActivity(intentHisIntent);
            finish();
        }
        else if (id == R.id.nav_rate_us) {
            UtilsNoAds.rateUs(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "rateUs_History_Activity");
            mFirebaseAnalytics.logEvent("rateUs_History_Activity", bundle);
        } else if (id == R.id.nav_share) {
            UtilsCommunicationNavDrawer.shareSms(this);
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "share_app_History_Activity");
            mFirebaseAnalytics.logEvent("share_app_History_Activity", bundle);

        } else if (id == R.id.nav_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
            finish();

        }


        return true;
    }

    //===================Additional methods

    // setup and listen for recyclerVu etc.
    void recyclerVuListenerAndOther(){

        // recyclerView setup
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        // A vertical linear list, with a divider between rows added below.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // recyclerView setup complete

        // if any item is clicked in history recycler this part is executed
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "History_list_clicked");
                mFirebaseAnalytics.logEvent("History_item_clicked", bundle);
                if (Const.barcodeHistoryObjArrayListHistory.get(position).getBarcode().displayValue == "WIFI") {
                    getFragmentManager().beginTransaction().replace(R.id.frameHistory,
                            new WifiScanFragment()).commit();
                    Const.IS_FRAGMENT_SHOWING = true;

                } else {
                    // Hides the list completely, then stores the tapped entry's barcode in the
                    // static field for the result fragment to read, and picks the fragment by its
                    // value format.
                    recyclerView.setVisibility(View.GONE);
                    Const.carryBarcodeThatWillShowInResultFragment = null;
                    Const.carryBarcodeThatWillShowInResultFragment =
                            Const.barcodeHistoryObjArrayListHistory.get(position).getBarcode();

                    // moving to REsultFgt when list item is clicked
                    checkAndMoveToFragmentForParsing
                            ( Const.carryBarcodeThatWillShowInResultFragment.valueFormat);

                    // Set after the transaction so that onResume keeps the list hidden when the
                    // screen returns.
                    Const.IS_FRAGMENT_SHOWING = true;
                }
            }



            @Override
            public void onLongClick(View view, int position) {

            }

        }));
    }

    // shows the result fragment matching the barcode's value format
    void checkAndMoveToFragmentForParsing( int valueFormat ) {
        // Stored in the field so onBackPressed can pop this transaction.
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adding the transaction to the back stack is what lets onBackPressed pop the fragment and
        // show the list again.
        fragmentTransaction.addToBackStack("RESULT_FRAGMENT");
        Fragment fragmentMoving =null;
        // Each known value format maps to its own fragment; DRIVER_LICENSE reuses the text
        // fragment.
        switch (valueFormat){

            // Contact_Info=1
            case Barcode.CONTACT_INFO:
                fragmentMoving = new VcardScanFragment();
                break;
            // Email=2
            case Barcode.EMAIL:
                fragmentMoving = new EmailScanFragment();
                break;
            // Product_isbn=3
            case Barcode.ISBN:
                fragmentMoving = new IsbnScanFragment();
                break;
            // Phone=4
            case Barcode.PHONE:
                fragmentMoving = new PhoneScanFragment();
                break;
            // Product_Code=5
            case Barcode.PRODUCT:
                fragmentMoving = new ProductScanFragment();
                break;
            // Sms=6
            case Barcode.SMS:
                fragmentMoving = new SmsScanFragment();
                break;
            // Text=7
            case Barcode.TEXT:
                fragmentMoving = new TextScanFragment();
                break;
            // Url=8
            case Barcode.URL:
                fragmentMoving = new UrlScanFragment();
                break;
            // Wifi=9
            case Barcode.WIFI:
                fragmentMoving = new WifiScanFragment();
                break;
            // GeoLoc=10
            case Barcode.GEO:
                fragmentMoving = new GeoLocationScanFragment();
                break;
            // Calendar=11
            case Barcode.CALENDAR_EVENT:
                fragmentMoving = new CalendarScanFragment();
                break;
            // Driver_License=12 is shown with the text fragment
            case Barcode.DRIVER_LICENSE:
                fragmentMoving =  new TextScanFragment();
                break;

        }
        fragmentTransaction.replace(R.id.frameHistory, fragmentMoving).commit();
    }

    // resets the history list before it is loaded from the database
    void initializeVariableForHistory(){
        // Empties the list by setting it to null, not by clearing it.
        Const.barcodeHistoryObjArrayListHistory = null;

    }
    @Override
    public void onBackPressed() {

        // With a result fragment on the back stack, back pops it and shows the list again;
        // otherwise it opens MainActivity and closes this screen.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            // Pops synchronously, so the fragment is gone before the list is made visible.
            fragmentManager.popBackStackImmediate();
            // seting visibility too
            recyclerView.setVisibility(View.VISIBLE);
            Const.IS_FRAGMENT_SHOWING = false;



        }
        else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
              Const.IS_FRAGMENT_SHOWING = false;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the bottom bar item at index 2 as checked.
        navigation.getMenu().getItem(2).setChecked(true);
        // While a fragment is showing, the list is made invisible. Otherwise only an invisible
        // list is restored, so a list set to GONE by a tap stays hidden.
        if (Const.IS_FRAGMENT_SHOWING == true) {
            recyclerView.setVisibility(View.INVISIBLE);
        } else if (recyclerView.getVisibility() == View.INVISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // reset history array value
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static list so the next screen starts with no leftover entries. It is
        // still null when the screen closes before the history has loaded.
        if (Const.barcodeHistoryObjArrayListHistory != null)
            Const.barcodeHistoryObjArrayListHistory.clear();
        // The flag is static and outlives this activity, so it is reset here for the next screen
        // that reads it.
        Const.IS_FRAGMENT_SHOWING = false;
    }
    void confirmDelHistoryDialog(){
        // The yes button deletes every stored row and empties the shared list and its view; cancel
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(getResources().getString(R.string.sure_del_all_history))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SqliteBarcodeHistory.deleteAllHistory(Const.mydb);
                        // change the recycler view contents too by deleting all the items
                        Const.barcodeHistoryObjArrayListHistory.clear();
                        // The adapter is notified after the list is cleared, so the rows disappear
                        // from the screen.
                        mAdapter.notifyDataSetChanged();
                        // The emptied list shows the no-history label, as an empty load does.
                        textViewNoHistory.setVisibility(View.VISIBLE);
                        Const.IS_FRAGMENT_SHOWING = false;

                        Bundle bundle = new Bundle();
                        bundle.putString("full_text", "HIstory_deleted");
                        // This event is logged only after the user confirms.
                        mFirebaseAnalytics.logEvent("History_deleted", bundle);

                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }
    void setBottomNav(){

        // Attaches the bottom-bar listener; onResume relies on navigation being set here.
        navigation = (BottomNavigationView)findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

}
