/*
 * Two dialogs built from string resources and shown at once, each leading to a store listing
 * through UtilsNoAds. One follows a driver license detection and the other offers the upgrade.
 * Only the positive button acts, and the negative button just closes the dialog.
 */
package com.selnelia.qr_scanner.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selnelia.qr_scanner.R;

public class UtilsAlertDialogs {

    /**
     * setCancelable(false) stops the back key and outside taps from closing the dialog, so the
     * user must pick a button. The cancel label is a literal string, not a resource.
     */
    public static void driverLicenseDetectDialog(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.alert))
                .setMessage(context.getResources().getString(R.string.driver_license_detected))
                .setPositiveButton(context.getResources().getString(R.string.ok)
                    ,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UtilsNoAds.redirectToDriverLicenseScanner(context);
                    }
                }).setNegativeButton("cancel",null)
                .setCancelable(false).show();
    }

    /**
     * Unlike the license dialog, this one can be closed with the back key or a tap outside it.
     */
    public static void upgradeToProForUnlock(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.upgrade))
                .setMessage(context.getResources().getString(R.string.unlock_all_feature))
                .setPositiveButton(context.getResources().getString(R.string.lets_go),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       UtilsNoAds.noAds(context);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.later), null).show();
    }

}
