/*
 * Displays a scanned URL barcode and offers actions on it. onCreateView reads the barcode from the
 * shared static Const.carryBarcodeThatWillShowInResultFragment, so that field must be set before
 * the fragment is created. qrParseUrl fills the text views and keeps the barcode and a bookmark in
 * fields. The click listeners wired afterwards read those fields when tapped: one opens a browser,
 * one shares the text and one shares an image of the scroll view. If the shared barcode is null,
 * nothing is parsed and the type label stays blank.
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

public class UrlScanFragment extends Fragment {

    LinearLayout linearLayoutUrlTitle;
    /**
     * Set by qrParseUrl and read later by the click listeners, so they act on the same barcode
     * that was shown.
     */
    Barcode scannedBarcode;
    Barcode.UrlBookmark urlBookmark;

    TextView textViewUrlData;
    TextView textViewUrlTitle;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // Views are looked up on this inflated layout, not through the activity, because the
        // fragment is not attached to its layout yet.
        View view = inflater.inflate(R.layout.fragment_url_scan, container, false);


        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        // Loads a banner ad into the layout's container using the banner id string resource.
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(),
                adContainer, getResources().getString(R.string.fb_banner_all_id));


        //**************for avoid app crash when app in low memory and data lost you can not return  .. if data not found
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        //**************

        String type = "";

        TextView textViewQrType = (TextView) view.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutUrlTitle = (LinearLayout) view.findViewById(R.id.LinearLayoutUrlTitle);
        textViewUrlData = (TextView) view.findViewById(R.id.textVuUrlData);
        textViewUrlTitle = (TextView) view.findViewById(R.id.textVuUrlTitle);


        // When the barcode is null, the URL views keep their layout text and only the empty type
        // string is set below.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {

            // Must run after the view lookups above, because it writes into textViewUrlData,
            // textViewUrlTitle and linearLayoutUrlTitle.
            qrParseUrl(Const.carryBarcodeThatWillShowInResultFragment);

            // getting barcode format for showing it's type
            type = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(type);

        }

        textViewQrType.setText(type);


        //********** share intent click listener after scan ************//
        shareIntentActionsListenersUrl(view);
        //**************************************************************//


        return view;
    }

    void qrParseUrl(Barcode barcodeUrl) {

        scannedBarcode = barcodeUrl;

        // Pairs the title and URL so the display and both listeners read one object.
        urlBookmark = new Barcode.UrlBookmark(barcodeUrl.url.title, barcodeUrl.url.url);

        // With no title, the whole raw scan text is shown and the title row is hidden. Otherwise
        // the URL and its title are shown separately.
        if (barcodeUrl.url.title == null || barcodeUrl.url.title.equalsIgnoreCase("")) {
            textViewUrlData.setText(barcodeUrl.rawValue);
            linearLayoutUrlTitle.setVisibility(View.GONE);
        } else {

            textViewUrlData.setText(urlBookmark.url);
            textViewUrlTitle.setText(urlBookmark.title);
        }


    }


    void shareIntentActionsListenersUrl(View view) {

        //********* Open browser **********//
        view.findViewById(R.id.scan_action_url_open_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String browserUrl = "";
                // Repeats the title test from qrParseUrl so the browser gets the same text that
                // was displayed.
                if (scannedBarcode.url.title == null || scannedBarcode.url.title.equalsIgnoreCase("")) {
                    browserUrl = scannedBarcode.rawValue;
                } else {
                    browserUrl = urlBookmark.url;
                }


                ShareIntents.intentWebPageOpen(getActivity(), browserUrl);


            }
        });
        //********* Open browser end  **********//


        //**************Share Intent********************//
        view.findViewById(R.id.scan_action_url_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String urlShareData = "";
                // With no title, the share text is just "URL: " plus the raw value. Otherwise it
                // is the localized title label with the title, then a URL line. For example, title
                // "Docs" and url U give "<title>: Docs\nURL: U".
                if (scannedBarcode.url.title == null || scannedBarcode.url.title.equalsIgnoreCase("")) {
                    urlShareData += "URL: " + scannedBarcode.rawValue;
                } else {
                    // Each part is added only when non-empty, so an empty url leaves just the
                    // title line.
                    if (!urlBookmark.title.equals("")) {
                        urlShareData += getActivity().getResources().getString(R.string.title) + ": " + urlBookmark.title + "\n";
                    }
                    if (!urlBookmark.url.equals("")) {
                        urlShareData += "URL: " + urlBookmark.url;
                    }

                }
                ShareIntents.intentText(getActivity(), urlShareData); // share in string format
            }
        });
        //**************Share Intent end****************//

        //**************Share Image only********************//
        view.findViewById(R.id.scan_action_url_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //**********for get layout view from id*******//
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.urlScrollView)); //&****Use specific view for share image
            }
        });
        //**************Share Image end****************//
    }


    //*************menu (Remove ads option) *************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the no-ads item is handled here. Every item is still passed to the superclass,
        // whose result is returned.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
