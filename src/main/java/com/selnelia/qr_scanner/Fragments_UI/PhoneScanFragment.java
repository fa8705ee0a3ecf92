/*
 * Shows a scanned phone number barcode, read from the static
 * Const.carryBarcodeThatWillShowInResultFragment that must be set before this fragment's view is
 * created. onCreateView adds a banner ad, then qrParsePhone shows the number and stores it in
 * phoneNumber, and the format label is set from the barcode's format code. Four buttons (call, add
 * contact, share text and share image) all read phoneNumber when tapped, so they use the number
 * that was parsed.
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
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;

public class PhoneScanFragment extends Fragment {
    /**
     * Starts empty, so if no barcode was carried the call, contact and share actions receive an
     * empty number, e.g. share sends "Phone No.: ".
     */
    String phoneNumber="";
    TextView textViewPhoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment receive options item callbacks such as NoAds.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_phone_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        TextView textViewQrType = (TextView)v.findViewById(R.id.txtVu_UrlqrType);
        textViewPhoneNumber = (TextView)v.findViewById(R.id.textVuPhoneNumber);


        // The parsing and the format label both depend on a carried barcode; without one, the
        // views keep the text set by the layout.
        if (Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParsePhone(Const.carryBarcodeThatWillShowInResultFragment);

            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);

        }
        shareIntentActionsListenersPhone(v);

        return v;
    }

    void qrParsePhone(Barcode barcodePhone){


        Barcode.Phone formatedPhone = new Barcode.Phone(barcodePhone.phone.type, barcodePhone.phone.number);

        // The switch has only a default branch, so every phone type value, whether work, home,
        // mobile or any other, is shown and stored the same way.
        switch (barcodePhone.phone.type){
            default:
                textViewPhoneNumber.setText(barcodePhone.phone.number);
                // This stored copy is what the button listeners use.
                phoneNumber=barcodePhone.phone.number;
                break;

        }




    }

    void shareIntentActionsListenersPhone(View view){

        //Listener for Call Button
        view.findViewById(R.id.scan_action_phone_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw scanned number to the dial helper.
                ShareIntents.intentCall(getActivity(),phoneNumber);
            }
        });

        //Listener for Add contact Button
        view.findViewById(R.id.scan_action_phone_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new-contact insert with just the phone number prefilled.
                ShareIntents.intentInsertContactForPhoneOnly(getActivity(),phoneNumber);

            }
        });

        //Listener for share Button
        view.findViewById(R.id.scan_action_phone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(),"Phone No.: "+ phoneNumber);
            }
        });

        //Listener for shareImage Button
        view.findViewById(R.id.scan_action_phone_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is found through the activity, so the fragment must be attached at the
                // time of the tap; the whole scroll view is shared as an image.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.phoneScrollView);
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
        // Falls through to super after handling NoAds, so the default result is returned.
        return super.onOptionsItemSelected(item);
    }
}
