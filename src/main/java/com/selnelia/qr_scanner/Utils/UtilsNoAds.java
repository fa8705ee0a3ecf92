/*
 * Opens store listings by appending a package name to MARKET_URL and viewing the resulting URI:
 * SELNELIA_QR_PRO, the running app's own package, or SELNELIA_DMV_SCANNER. Each method checks that
 * an app resolves the ACTION_VIEW intent before starting it, and otherwise shows the
 * no_supported_app_found toast.
 */
package com.selnelia.qr_scanner.Utils;

import static com.edwardvanraak.materialbarcodescanner.Const.SELNELIA_DMV_SCANNER;
import static com.edwardvanraak.materialbarcodescanner.Const.SELNELIA_QR_PRO;
import static com.edwardvanraak.materialbarcodescanner.Const.MARKET_URL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selnelia.qr_scanner.R;

public class UtilsNoAds {
    public static void noAds(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + SELNELIA_QR_PRO));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }

    }

    public static void rateUs(Context context){
        // getPackageName returns the running app's package, so the rating link always targets this
        // app's own listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static void redirectToDriverLicenseScanner(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + SELNELIA_DMV_SCANNER));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }
}
