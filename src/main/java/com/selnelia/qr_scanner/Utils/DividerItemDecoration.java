package com.selnelia.qr_scanner.Utils;

import android.content.Context;

/**
 * Dividers between list rows, drawn by the support library's decoration.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
