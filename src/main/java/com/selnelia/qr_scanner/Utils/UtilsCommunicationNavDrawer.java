/*
 * Builds a text/plain send intent whose text joins the app name with the scanner library's store
 * address and this app's package id. It starts the intent, or shows a toast when no app can take
 * it.
 */
package com.selnelia.qr_scanner.Utils;

import static com.edwardvanraak.materialbarcodescanner.Const.MARKET_URL;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selnelia.qr_scanner.R;

public class UtilsCommunicationNavDrawer {

    /**
     * Shares a text that recommends the app with its store link. NEW_TASK lets the application
     * context start it too.
     */
    public static void shareSms(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // For the package com.selnelia.qr_scanner, the link in the text ends in
        // details?id=com.selnelia.qr_scanner.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Scan QR codes and barcodes with "
                + context.getResources().getString(R.string.app_name) + ": "
                + MARKET_URL + context.getPackageName());
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first because startActivity with no matching app throws
        // ActivityNotFoundException.
        if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, sharingIntent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }
}
