package com.edwardvanraak.materialbarcodescanner;

/**
 * The app's store address and the package ids of the maker's other apps.
 */
public class Const {

    /* A package id completes it into a store page; the https form both opens and shares. */
    public static final String MARKET_URL = "https://play.google.com/store/apps/details?id=";
    public static final String SELNELIA_QR_PRO = "com.selnelia.qr_scanner_pro";
    public static final String SELNELIA_DMV_SCANNER = "com.selnelia.dmv_scanner";
}
