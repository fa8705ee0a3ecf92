package com.selnelia.qr_scanner.Utils;

import com.google.android.gms.ads.AdListener;

// empty ad listener class
final class EmptyAdListener extends AdListener {
    @Override
    public void onAdLoaded() {
    }
}
