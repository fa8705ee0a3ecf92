/*
 * build() just hands over this builder, whose activity and listener fields the scanner reads; the
 * library's withText() is absent.
 */
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

/**
 * Stand-in for the camera library's builder (see MaterialBarcodeScanner). The camera options are
 * stored and not used.
 */
public class MaterialBarcodeScannerBuilder {
    Activity activity;
    boolean autoFocus;
    boolean bleep;
    boolean backfacingCamera;
    boolean centerTracker;
    MaterialBarcodeScanner.OnResultListener listener;

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        autoFocus = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        bleep = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        backfacingCamera = true;
        return this;
    }

    public MaterialBarcodeScannerBuilder withCenterTracker() {
        centerTracker = true;
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(this);
    }
}
