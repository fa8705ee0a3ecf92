/*
 * Shows a scanned SMS barcode, read from the static Const.carryBarcodeThatWillShowInResultFragment
 * that must be set before this fragment's view is created. onCreateView adds a banner ad, and
 * qrParseSms copies the recipient and message into the sms field and the two text views, after
 * which the format label is set and the buttons are wired. The send, share and share-image buttons
 * read sms when tapped, so qrParseSms must have run before any of them is used. A permission
 * callback for Const.REQUEST_SMS_CODE also opens the messaging app, or shows an error dialog when
 * permission is denied.
 */
package com.selnelia.qr_scanner.Fragments_UI;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelia.qr_scanner.R;
import com.selnelia.qr_scanner.Utils.BarCodeUtils;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.FacebookAdUtils;
import com.selnelia.qr_scanner.Utils.ShareIntents;
import com.selnelia.qr_scanner.Utils.Utils;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;

public class SmsScanFragment extends Fragment {


    /**
     * Set only by qrParseSms; the send and share listeners dereference it, so they rely on a
     * barcode having been carried.
     */
    Barcode.Sms sms;
    TextView textViewNumber;
    TextView textViewBody;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment receive the options menu callbacks below.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_sms_scan,container,false);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), ll,getResources().getString(R.string.fb_banner_all_id));

        // Called before the carried barcode is read below.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewQrType = (TextView)v.findViewById(R.id.txtVu_UrlqrType);
        textViewNumber= (TextView)v.findViewById(R.id.textVuSmsNumber);
        textViewBody= (TextView)v.findViewById(R.id.textVuSmsBody);



        // The parsing, the format label and, through it, the sms field all depend on a carried
        // barcode being present.
        if (Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseSms(Const.carryBarcodeThatWillShowInResultFragment);

            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);

        }
        shareIntentActionsListeners(v);

        return v;
    }

    void qrParseSms(final Barcode barcodeSms){

        // Builds a fresh Barcode.Sms from the scanned message and number, so later reads go
        // through this field rather than through the shared static barcode.
        sms = new Barcode.Sms(barcodeSms.sms.message,barcodeSms.sms.phoneNumber);
        textViewNumber.setText(sms.phoneNumber);
        textViewBody.setText(sms.message);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here apart from the call to super.
        if (requestCode == Const.REQUEST_SMS_CODE) {

            // An empty grantResults array counts as a denial, together with an explicit refusal of
            // the first permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // Builds the same kind of messaging intent as intentSms, but with the literal
                // address and body given here.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");

                sendIntent.putExtra("address", "12125551212");              //phone number without "-"
                sendIntent.putExtra("sms_body", "Body of Message");

                // Checking resolveActivity first avoids starting an intent that no installed app
                // can handle; a toast is shown instead.
                if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(sendIntent);
                } else {

                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
                }

            } else {
                // The null listener only dismisses the dialog when Ok is pressed.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Permission Error")
                        .setMessage("Permission for send sms failed")
                        .setNeutralButton("Ok", null)
                        .show();

            }
        }

    }

    //Opens the messaging app with the number and body of the scanned sms prefilled
    public void intentSms(){

        // Requires sms to be set; the recipient and body come from the scanned barcode.
        Intent sendIntent=new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("address", sms.phoneNumber);         //phone number without "-"
        sendIntent.putExtra("sms_body", sms.message);
        // When no app handles this intent type, a toast is shown instead of starting an activity.
        if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null){
            startActivity(sendIntent);
        }else{

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }

    }

    //Listener to all buttons in row
    void shareIntentActionsListeners(View view){



        //Listener for sendSms Button
        view.findViewById(R.id.scan_action_sms_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSms();
            }
        });

        //Listener for share Button
        view.findViewById(R.id.scan_action_sms_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each part is added only when it is non-empty; e.g. number 5550100 with an empty
                // message gives "<recipient label>: 5550100\n", and if both parts are empty an
                // empty string is shared.
                String shareData="";
                if (!sms.phoneNumber.equals("")){
                    shareData+=getActivity().getResources().getString(R.string.recipient)+": "+sms.phoneNumber+"\n";
                }
                if (!sms.message.equals("")){
                    shareData+=getActivity().getResources().getString(R.string.message)+": "+sms.message;
                }

                ShareIntents.intentText(getActivity(),shareData);

            }
        });

        //Listener for share as image Button
        view.findViewById(R.id.scan_action_sms_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The view is found through the activity, so the fragment must be attached; the
                // whole scroll view becomes the shared image.
                ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.smsScrollView);
                ShareIntents.intentShareImage(getActivity(),scrollView);


            }
        });
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added elsewhere before inflating the result menu.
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
        // Control falls through to super even after NoAds is handled.
        return super.onOptionsItemSelected(item);
    }
}
