/*
 * A Runnable that builds a Google Mobile Ads interstitial, loads it with a request naming two test
 * devices, shows it as soon as it loads, and exposes it as AdsUtils.mInterstitialAll. The ad sits
 * in a one-element array so the anonymous listener can clear it on close or load failure.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnelia.qr_scanner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialAdLoader implements Runnable{

    final Context context;
    InterstitialAdLoader(Context context){
        this.context = context;
    }

    @Override
    public void run(){

        final InterstitialAd[] mInterstitialAd = new InterstitialAd[]{null};
        String interstitial_ad_idd = context.getResources().getString(R.string.interstitial_all);

        if (mInterstitialAd[0] == null){

            mInterstitialAd[0] = new InterstitialAd(context);
            mInterstitialAd[0].setAdUnitId(interstitial_ad_idd);

                AdsUtils.adRequest = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.S6_Test_Device_id))
                        .addTestDevice(context.getResources().getString(R.string.testDeviceEmulator))
                        .build();

            /* loading must happen on the main thread */
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd[0].loadAd(AdsUtils.adRequest);
                }
            });

            mInterstitialAd[0].setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    // Clearing the slot leaves AdsUtils.mInterstitialAll still referring to this
                    // ad.
                    mInterstitialAd[0] = null;
                    super.onAdClosed();
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd[0].show();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mInterstitialAd[0] = null;
                }
            });

            AdsUtils.mInterstitialAll = mInterstitialAd[0];
        }
    }
}
