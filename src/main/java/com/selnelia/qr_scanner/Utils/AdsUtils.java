/*
 * Static holders for a shared ad request and interstitial; InterstitialAdLoader assigns adRequest
 * and mInterstitialAll, while both methods here have empty bodies and do nothing when called.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {

    public static AdRequest adRequest = null;
    public static AdRequest adRequestBanners = null;
    public static InterstitialAd mInterstitialAll = null;

    public static void interstitialAdCreate(final Context context) {
    }

    public static void bannerAddMobCreate(final Context context, String bannerType, AdView mAdView) {
    }

}
