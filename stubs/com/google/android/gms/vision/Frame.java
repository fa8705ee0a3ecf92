// Stand-in for com.google.android.gms.vision.Frame of play-services-vision, whose detector works
// only inside Google Play services on a phone; BarcodeDetector hands detection to ZXing
// (com.google.zxing:core 3.5.4).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** An image to run a detector on. */
public class Frame {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
