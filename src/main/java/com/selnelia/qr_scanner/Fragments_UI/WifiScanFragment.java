/*
 * Shows the Wi-Fi fields of the barcode held in Const.carryBarcodeThatWillShowInResultFragment and
 * offers connect, share-text and share-image actions for them. onCreateView inflates the layout,
 * adds a banner ad and binds the text views. Only when a barcode is present does it call
 * qrParseWifi, which fills wiFi, encryptionType and isHidden and writes them to the views. The
 * click listeners attached afterwards read those same fields when tapped, so they see whatever
 * qrParseWifi stored. An options-menu item opens the no-ads flow.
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

public class WifiScanFragment extends Fragment {

    TextView textViewName, textViewEncryption, textViewPassword, textViewIsHidden;

    /**
     * Filled by qrParseWifi and read later by the click listeners; stays null when no barcode was
     * carried in.
     */
    Barcode.WiFi wiFi;
    /**
     * Readable label from wifiEncryptionTypeDetect, e.g. "WPA"; this label, not the numeric
     * constant, goes to connectWifi and into the shared text.
     */
    String encryptionType = "";
    Boolean isHidden = false;

    public WifiScanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* for options menu at right top corner. */
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_wifi_scan, container, false);
        /* Add Facebook Banner ad. */
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        /* avoid crash when the shown data is null */
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewBarcodeType;
        textViewBarcodeType = (TextView) view.findViewById(R.id.txtVu_UrlqrType);
        textViewName = (TextView) view.findViewById(R.id.textVuWifiNetworkName);
        textViewEncryption = (TextView) view.findViewById(R.id.textVuWifiEncryption);
        textViewPassword = (TextView) view.findViewById(R.id.textVuWifiPassword);
        textViewIsHidden = (TextView) view.findViewById(R.id.textVuWifisHidden);

        // Without a carried barcode nothing is parsed and the views keep their layout text.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {

            qrParseWifi(Const.carryBarcodeThatWillShowInResultFragment);
            // The symbology constant becomes a name such as "QR_CODE" through barCodeFormatChkABM.
            String valueFormat = BarCodeUtils.barCodeFormatChkABM (Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewBarcodeType.setText(valueFormat);
        }

        shareIntentActionsListenersWifi(view);
        return view;
    }

    void qrParseWifi(Barcode barcode) {

        // The ssid, password and encryption type are copied into the fragment's own WiFi object,
        // which the listeners use after this method returns.
        wiFi = new Barcode.WiFi(barcode.wifi.ssid, barcode.wifi.password, barcode.wifi.encryptionType);
        encryptionType = wifiEncryptionTypeDetect(wiFi.encryptionType);
        // The hidden field "H:true" of the raw text marks the network hidden.
        if (barcode.rawValue.contains("H:true")) {
            isHidden = true;
        }

        textViewName.setText(wiFi.ssid);
        textViewPassword.setText(wiFi.password);
        textViewEncryption.setText(encryptionType);

        if (isHidden) {
            textViewIsHidden.setText("Yes");
        } else
            textViewIsHidden.setText("No");
    }

    /**
     * Maps the Barcode.WiFi encryption constant to OPEN, WPA or WEP, and any other value to
     * "Unknown".
     */
    String wifiEncryptionTypeDetect(int encryp) {

        String encryptionType;

        switch (encryp) {

            case Barcode.WiFi.OPEN:
                encryptionType = "OPEN";
                break;

            case Barcode.WiFi.WPA:
                encryptionType = "WPA";
                break;

            case Barcode.WiFi.WEP:
                encryptionType = "WEP";
                break;

            default:
                encryptionType = "Unknown";
        }

        return encryptionType;
    }

    void shareIntentActionsListenersWifi(View view) {
        ////////////////////////////////// connect wifi.
        view.findViewById(R.id.scan_action_wifi_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.connectWifi(getActivity(), wiFi.ssid, wiFi.password, encryptionType);
            }
        });

        ///////////////////////////////// Share.
        view.findViewById(R.id.scan_action_wifi_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lines are added only for non-empty values, and the hidden state always ends the
                // text; e.g. ssid "Home", empty password and "WPA" give "Network:
                // Home\nEncryption: WPA\nNot Hidden".
                String wifiStringShare = "";
                if (!wiFi.ssid.equals(""))
                    wifiStringShare += "Network: " + wiFi.ssid + "\n";
                if (!wiFi.password.equals(""))
                    wifiStringShare += "Password: " + wiFi.password + "\n";
                if (!encryptionType.equals(""))
                    wifiStringShare += "Encryption: " + encryptionType + "\n";
                if (isHidden)
                    wifiStringShare += "Hidden";
                else
                    wifiStringShare += "Not Hidden";

                ShareIntents.intentText(getActivity(), wifiStringShare);
            }
        });

        ///////////////////////////////////////// SHARE image
        view.findViewById(R.id.scan_action_wifi_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up through the activity, not this fragment's view,
                // which finds it once the fragment's view is in the activity's hierarchy, as it is
                // when its button is tapped.
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.wifiScrollView));
            }
        });
    }

    /*
           for options menu at right top corner.
         */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The result still comes from the superclass, so this method does not report the item as
        // consumed.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
