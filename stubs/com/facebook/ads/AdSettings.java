package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK that serves no ad (the served audience-network-sdk
 * cannot be used beside the app's own com.facebook.ads.internal classes).
 */
public class AdSettings {
    static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static boolean isTestMode(Context context) {
        return false;
    }
}
