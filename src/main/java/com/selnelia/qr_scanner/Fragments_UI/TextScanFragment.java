/*
 * Shows a scanned text barcode, read from the static
 * Const.carryBarcodeThatWillShowInResultFragment that must be set before this fragment's view is
 * created. onCreateView adds a banner ad, shows the display value and format label, and wires the
 * web search, share and share-image buttons, which read the value field when tapped. When the
 * carried barcode's content type is a driver licence, a dialog is opened as well. No prefix is
 * added to the text, so searches and shares use the scanned value as it is.
 */
package com.selnelia.qr_scanner.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.selnelia.qr_scanner.Utils.UtilsAlertDialogs;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;

public class TextScanFragment extends Fragment {
    /**
     * Set only by qrParseText and left null when no barcode was carried.
     */
    String value;
    TextView textViewData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for Android to deliver onOptionsItemSelected to this fragment.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_text_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());


        TextView textViewQrType = (TextView)v.findViewById(R.id.txtVu_UrlqrType);
        textViewData = (TextView)v.findViewById(R.id.textVuTextData);

        // The text, the format label and the licence check all run only when a barcode was
        // carried.
        if (Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseText(Const.carryBarcodeThatWillShowInResultFragment);

            // format is the symbology code, while the licence check below tests valueFormat, the
            // content type; the two fields are independent.
            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);

            // A driver licence opens driverLicenseDetectDialog on top of the normal text result.
            if (Const.carryBarcodeThatWillShowInResultFragment.valueFormat==Barcode.DRIVER_LICENSE){
                UtilsAlertDialogs.driverLicenseDetectDialog(getActivity());
            }
        }
        shareIntentActionsListenersText(v);

        return v;
    }


    /**
     * displayValue is used, so the screen shows the formatted text rather than rawValue.
     */
    void qrParseText(Barcode barcodeText){
        value = barcodeText.displayValue;
        textViewData.setText(value);

    }


    void shareIntentActionsListenersText(View view){

        //Listener for web search Button
        view.findViewById(R.id.scan_action_text_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned text is searched as it is, with no prefix, unlike the ISBN and
                // product screens.
                ShareIntents.intentWebSearch(getActivity(),value);
            }
        });

        //Listener for share Button
        view.findViewById(R.id.scan_action_text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the bare text with no label in front of it.
                ShareIntents.intentText(getActivity(),value);
            }
        });


        //Listener for shareImage Button
        view.findViewById(R.id.scan_action_text_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view is looked up through the activity, so the fragment must be attached
                // when the button is tapped; the whole scroll view is rendered for sharing.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.textScrollView);
                ShareIntents.intentShareImage(getActivity(),scrollView);
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the NoAds item whenever it is in the menu currently shown.
        switch (item.getItemId()){
            case R.id.menu_NoAds:
                UtilsNoAds.noAds(getActivity());
                break;
        }
        // Delegates to super after NoAds as well, returning its default result.
        return super.onOptionsItemSelected(item);
    }


}
