/*
 * Shows the result screen for an ISBN barcode that another part of the app hands over through the
 * static Const.carryBarcodeThatWillShowInResultFragment, which must be set before this fragment's
 * view is created. onCreateView inflates the layout, adds a banner ad, writes the barcode's
 * display value and format label into the view, and then wires the action buttons. The display
 * value is kept in the value field so that the web search and share buttons, which read it when
 * tapped, use the same text the screen shows. The options menu is replaced by the result menu, and
 * its NoAds item is handled here.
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
import com.selnelia.qr_scanner.Utils.BarCodeUtils;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.FacebookAdUtils;
import com.selnelia.qr_scanner.Utils.ShareIntents;
import com.selnelia.qr_scanner.Utils.Utils;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;

public class IsbnScanFragment extends Fragment {
    /**
     * Display value of the carried barcode, set only by qrParseIsbn; when no barcode was carried
     * it stays null, and the click handlers' string concatenation then gives text such as "isbn
     * null".
     */
    String value;
    TextView textViewIsbnNumber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call Android never invokes onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_isbn_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        // The banner is loaded into banner_container using the application context rather than the
        // activity.
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        TextView textViewQrType = (TextView) v.findViewById(R.id.txtVu_UrlqrType);
        textViewIsbnNumber = (TextView) v.findViewById(R.id.textVuIsbnNumber);

        // The number and the format label are filled in only when a barcode was carried; otherwise
        // both views keep whatever the layout sets.
        if (Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseIsbn(Const.carryBarcodeThatWillShowInResultFragment);

            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);

        }
        // Listeners are attached in both cases, so the buttons act on whatever value holds at the
        // time of the tap.
        shareIntentActionsListenersProduct(v);

        return v;
    }

    void qrParseIsbn(Barcode barcodeProduct){

        value = barcodeProduct.displayValue;
        textViewIsbnNumber.setText(value);



    }

    void shareIntentActionsListenersProduct(View view){

        //Listener for web search Button
        view.findViewById(R.id.scan_action_isbn_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "isbn " prefix narrows the search, e.g. a value of 9780306406157 searches
                // for "isbn 9780306406157".
                ShareIntents.intentWebSearch(getActivity(),"isbn "+value);

            }
        });

        //Listener for share Button
        view.findViewById(R.id.scan_action_isbn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(),"ISBN: "+value);
            }
        });


        //Listener for shareImage Button
        view.findViewById(R.id.scan_action_isbn_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is looked up through the activity, so the fragment must still be
                // attached when the button is tapped; the whole scroll view becomes the shared
                // image.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.isbnScrollView);
                ShareIntents.intentShareImage(getActivity(),scrollView);

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or by other fragments, so only the result menu is
        // shown.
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
        // After NoAds is handled, control still falls through to super, so the method returns the
        // default result instead of true.
        return super.onOptionsItemSelected(item);
    }

}
