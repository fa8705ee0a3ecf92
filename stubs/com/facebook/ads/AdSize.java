package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK that serves no ad (the served audience-network-sdk
 * cannot be used beside the app's own com.facebook.ads.internal classes).
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
