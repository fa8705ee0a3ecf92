/*
 * Shows the result screen for a product barcode, read from the static
 * Const.carryBarcodeThatWillShowInResultFragment that must be filled before this fragment's view
 * is created. onCreateView inflates the layout, adds a banner ad, shows the barcode's display
 * value and format label, and wires three buttons. The web search and share buttons read the value
 * field when tapped, so they act on the text the screen shows. The result menu replaces any
 * existing menu items, and its NoAds item is handled here.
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

public class ProductScanFragment extends Fragment {

    /**
     * Set only by qrParseProduct; it stays null when no barcode was carried, so concatenation in
     * the listeners then produces text such as "product null".
     */
    String value;
    TextView textViewProductId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for Android to call the two menu callbacks below.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_product_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        TextView textViewQrType = (TextView) v.findViewById(R.id.txtVu_UrlqrType);
        textViewProductId = (TextView) v.findViewById(R.id.textVuProductId);

        // Both the product id and the format label need a carried barcode; otherwise the views
        // keep their layout text.
        if (Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseProduct(Const.carryBarcodeThatWillShowInResultFragment);

            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);

        }
        // Listeners are attached in both cases and read value lazily.
        shareIntentActionsListenersProduct(v);

        return v;
    }

    void qrParseProduct(Barcode barcodeProduct){

        // displayValue is used, so the screen and the actions work with the formatted value rather
        // than rawValue.
        value = barcodeProduct.displayValue;
        textViewProductId.setText(value);

    }

    void shareIntentActionsListenersProduct(View view){

        //Listener for web search Button
        view.findViewById(R.id.scan_action_product_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "product " prefix narrows the search, e.g. a value of 4006381333931 searches
                // for "product 4006381333931".
                ShareIntents.intentWebSearch(getActivity(),"product "+value);

            }
        });

        //Listener for share Button
        view.findViewById(R.id.scan_action_product_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared text carries a "Product: " label in front of the value.
                ShareIntents.intentText(getActivity(),"Product: "+value);
            }
        });


        //Listener for shareImage Button
        view.findViewById(R.id.scan_action_product_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is looked up through the activity, so the fragment must be attached;
                // the whole scroll view is turned into the shared image.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.productScrollView);
                ShareIntents.intentShareImage(getActivity(),scrollView);

            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items put in by the activity or by other fragments first.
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
        // Returns the default result from super even when NoAds was handled.
        return super.onOptionsItemSelected(item);
    }
}
