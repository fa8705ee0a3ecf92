/*
 * Builds com.facebook.ads banner and interstitial ads. Each call creates a fresh ad object in a
 * static field, then loads it only if Const.istestAd is false or isTestAd finds test mode; the ||
 * skips isTestAd entirely when istestAd is false. An interstitial shows itself as soon as it
 * loads. toastCreate reports each ad event, but only while Const.istestAd is true.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.selnelia.qr_scanner.R;

public class FacebookAdUtils {
    /**
     * Replaced on every interstitialAd call, so it refers to the most recent ad even while an
     * earlier one is still loading.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Holds only the latest banner; each bannerAd call overwrites it.
     */
    private static AdView adView;

    public static void interstitialAd(final Context context, String fbInterstitialId) {

        interstitialAd = new InterstitialAd(context, fbInterstitialId);
        if(!Const.istestAd || isTestAd(context)) {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    toastCreate("Interstitial ad displayed.", context);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    toastCreate("Interstitial ad dismissed.", context);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    toastCreate("Interstitial ad failed to load: ", context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    toastCreate("Interstitial ad is loaded and ready to be displayed!", context);
                    // Show the ad that has loaded, which a later call may have replaced in the field
                    ((InterstitialAd) ad).show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    toastCreate("Interstitial ad clicked!", context);

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    toastCreate("Interstitial ad impression logged!", context);

                }
            });

            interstitialAd.loadAd();
        }
    }

    public static void bannerAd(final Context context, LinearLayout adContainer, String adBannerFacebook) {

        // Instantiate an AdView view
        adView = new AdView(context, adBannerFacebook, AdSize.BANNER_HEIGHT_50);

        if(!Const.istestAd || isTestAd(context)) {
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
        }

    }

    static boolean isTestAd(Context context){

        boolean isTestAd = false;

        // The test device id is registered before asking for test mode, on every call.
        AdSettings.addTestDevice(context.getResources().getString(R.string.fb_test_id));

        if (AdSettings.isTestMode(context)) {
            toastCreate("test Mode Ads", context);
            isTestAd = true;
        } else {
            toastCreate("No test Mode", context);
            isTestAd = false;
        }

        return isTestAd;
    }

    /**
     * Does nothing unless Const.istestAd is true, so in normal runs the listener callbacks above
     * have no visible effect.
     */
    static void toastCreate(String data, Context context) {
        if (Const.istestAd) {
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
            Log.i("Taggg", data);
        }
    }

}
