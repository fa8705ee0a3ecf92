/*
 * Renders a ScrollView's content into a bitmap, writes it as a PNG in the app cache and offers it
 * to other apps through a send intent. The same file name is used each time, so each call
 * overwrites the previous screenshot. If the write fails, the method returns without sharing
 * anything.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selnelia.qr_scanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsBitmap {

    /**
     * Draws the scroll view's whole content, saves it as cache/images/screenshot.png (declared in
     * xml/file_paths) and shares it through the FileProvider.
     */
    public static void takeScreenShot(Context context, ScrollView scrollView) {
        View content = scrollView.getChildAt(0);
        // The bitmap is sized to the child rather than the ScrollView, so parts scrolled out of
        // view are included. A child with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        // The content is drawn over the scroll view's own opaque background, as the screen shows it.
        bitmap.eraseColor(((ColorDrawable) scrollView.getBackground()).getColor());
        content.draw(new Canvas(bitmap));

        File dir = new File(context.getCacheDir(), "images");
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        File file = new File(dir, "screenshot.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority is the package name followed by ".fileprovider"; getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null result means no installed app accepts an image/png send, and startActivity would
        // then throw.
        if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, sharingIntent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }
}
