/*
 * Shows the latitude, longitude and optional query text of the geo barcode held in the shared
 * static Const.carryBarcodeThatWillShowInResultFragment. When that barcode is non-null, qrParseGeo
 * fills the views and copies the point and query into fields. The map, share and share-image
 * listeners read those fields at click time. With no barcode, the fields stay at 0.0, 0.0 and an
 * empty query.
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

public class GeoLocationScanFragment extends Fragment {

    LinearLayout linearLayoutLocation;
    TextView textViewLatitude, textViewLongitude, textViewLocation;

    /**
     * Set from the scanned point in qrParseGeo and read by the map and share listeners.
     */
    double latitude;
    double longitude;
    /**
     * Text after the last '=' of the raw value, or empty when there is none. An empty query hides
     * the location row and leaves the Query line out of the share text.
     */
    String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets this fragment supply its own options menu.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_geo_location_scan, container, false);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        // Linear Layout
        linearLayoutLocation = view.findViewById(R.id.linearLayoutGeoLocation_Location);

        // Text View
        textViewLatitude = view.findViewById(R.id.textVuGeoLocationLatitude);
        textViewLongitude = view.findViewById(R.id.textVuGeoLocationLongitude);
        textViewLocation = view.findViewById(R.id.textVuGeoLocationLocation);

        // The views above must be bound first, because parsing writes into them.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseGeo(Const.carryBarcodeThatWillShowInResultFragment);
            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);
        }

        // On Click Listener
        shareIntentActionsListenersGeoLocation(view);
        return view;
    }

    /**
     * The coordinates are shown either way, while the location row appears only for a non-empty
     * query. A raw value with no '=' leaves the query empty.
     */
    void qrParseGeo(Barcode barcode) {
        // Copy of the scanned coordinates.
        Barcode.GeoPoint geoPoint = new Barcode.GeoPoint(barcode.geoPoint.lat, barcode.geoPoint.lng);

        String geoQuery = "";

        // The query comes from the raw text, not from the parsed point.
        String geoString = barcode.rawValue;

        // the query is whatever follows the last '=' in the raw value
        if (geoString.contains("=")) {
            // Only the text after the last '=' is kept; for "geo:1.5,2.5?q=cafe" the query is
            // "cafe". A value ending in '=' yields an empty query, since the limit -1 keeps the
            // trailing empty part.
            String[] parts = geoString.split("=", -1);
            geoQuery = parts[parts.length - 1];
        }

        if (!geoQuery.equals("")) {
            // Coordinates are shown through double-to-string concatenation, so 1.5 displays as
            // "1.5".
            textViewLatitude.setText(geoPoint.lat + "");
            textViewLongitude.setText(geoPoint.lng + "");
            textViewLocation.setText(geoQuery);
        } else {
            textViewLatitude.setText(geoPoint.lat + "");
            textViewLongitude.setText(geoPoint.lng + "");
            linearLayoutLocation.setVisibility(View.GONE);
        }

        // Stored after display so the listeners use the same values that are shown.
        latitude = geoPoint.lat;
        longitude = geoPoint.lng;
        query = geoQuery;
    }

    void shareIntentActionsListenersGeoLocation(View view) {

        view.findViewById(R.id.scan_action_geo_location_show_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a map with the stored coordinates and query, where the query may be empty.
                ShareIntents.intentGoogleMap(getActivity(), (latitude), (longitude), query);
            }
        });

        view.findViewById(R.id.scan_action_geo_location_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For latitude 1.5, longitude 2.5 and query "cafe", this gives three lines:
                // "Latitude: 1.5", "Longitude: 2.5" and "Query: cafe". An empty query leaves only
                // the first two.
                String shareWifiData = "Latitude: " + latitude + "\nLongitude: " + longitude;
                if (!query.equals("")) {
                    shareWifiData += "\nQuery: " + query;
                }
                ShareIntents.intentText(getActivity(), shareWifiData);
            }
        });

        view.findViewById(R.id.scan_action_geo_location_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up on the activity when the button is clicked.
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.geoLocationScrollView));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes existing items before adding the result menu.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The no-ads item is handled, then the superclass result is returned.
        if (item.getItemId() == R.id.menu_NoAds)
            UtilsNoAds.noAds(getActivity());

        return super.onOptionsItemSelected(item);
    }

}
