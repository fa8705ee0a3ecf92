/*
 * Shows a scanned barcode of no more specific type as plain raw text, taken from the static
 * Const.carryBarcodeThatWillShowInResultFragment that the app sets before this fragment's view is
 * created. onCreateView adds a banner ad, copies the raw value into data and the text view, and
 * then wires the share and share-as-image buttons. Unlike the other result screens, it shows no
 * format label.
 */
package com.selnelia.qr_scanner.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnelia.qr_scanner.R;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.FacebookAdUtils;
import com.selnelia.qr_scanner.Utils.ShareIntents;
import com.selnelia.qr_scanner.Utils.Utils;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;

public class OtherScanFragment extends Fragment {
    /**
     * Starts empty, so tapping share before any barcode is carried sends just "Result: ".
     */
    String data="";
    TextView textViewData;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_other_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        textViewData = (TextView) v.findViewById(R.id.textVuOtherData);


        if (Const.carryBarcodeThatWillShowInResultFragment !=null){

            // rawValue is the exact encoded string, not the formatted displayValue that the other
            // result screens show.
            data=Const.carryBarcodeThatWillShowInResultFragment.rawValue;
            textViewData.setText(data);
        }
        shareIntentActionsListenersProduct(v);


        return v;
    }

    void shareIntentActionsListenersProduct(View view){

        //Listener for share Button
        view.findViewById(R.id.scan_action_other_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is read at tap time, so the shared text always matches the text view.
                ShareIntents.intentText(getActivity(),"Result: "+data);
            }
        });

        //Listener for shareImage Button
        view.findViewById(R.id.scan_action_other_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is found through the activity, which requires the fragment to be
                // attached; the scroll view is rendered as the shared image.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.otherScrollView);
                ShareIntents.intentShareImage(getActivity(),scrollView);

            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added elsewhere before inflating the result menu.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_NoAds:
                UtilsNoAds.noAds(getActivity());
                break;
        }
        // The event is passed on to super even after NoAds is handled.
        return super.onOptionsItemSelected(item);
    }
}
