package com.edwardvanraak.materialbarcodescanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Stand-in for the MaterialBarcodeScanner camera library (a device; the library is not served).
 * The camera sees the image files named, in order and separated by commas, in the system property
 * scanner.camera.images. Each startScan() takes the next file, and the first code that the
 * BarcodeDetector finds in it goes to the result listener on the main thread. No code, an
 * unreadable file or no file left gives no callback. A new value of the property starts again
 * from its first file.
 */
public class MaterialBarcodeScanner {
    public static final String CAMERA_IMAGES = "scanner.camera.images";
    private static String images;
    private static int position;
    private final MaterialBarcodeScannerBuilder builder;

    public MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    public void startScan() {
        String value = System.getProperty(CAMERA_IMAGES, "");
        if (!value.equals(images)) {
            images = value;
            position = 0;
        }
        String[] files = value.isEmpty() ? new String[0] : value.split(",");
        if (position >= files.length) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(files[position++].trim());
        if (bitmap == null) {
            return;
        }
        SparseArray<Barcode> codes = new BarcodeDetector.Builder(builder.activity)
                .setBarcodeFormats(Barcode.ALL_FORMATS).build()
                .detect(new Frame.Builder().setBitmap(bitmap).build());
        if (codes.size() > 0) {
            final Barcode barcode = codes.valueAt(0);
            new Handler(Looper.getMainLooper()).post(() -> builder.listener.onResult(barcode));
        }
    }

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }
}
