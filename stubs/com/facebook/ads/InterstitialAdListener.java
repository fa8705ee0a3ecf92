package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK that serves no ad (the served audience-network-sdk
 * cannot be used beside the app's own com.facebook.ads.internal classes).
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
