package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network SDK that serves no ad (the served audience-network-sdk
 * cannot be used beside the app's own com.facebook.ads.internal classes).
 */
public class AdView extends LinearLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Serves nothing: the view stays empty.
     */
    public void loadAd() {
    }
}
