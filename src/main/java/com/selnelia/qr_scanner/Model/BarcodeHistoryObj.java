/*
 * Pairs a scanned Barcode with the date and 12-hour time at creation, joined by one space; Gson
 * stores both fields as one history row.
 */
package com.selnelia.qr_scanner.Model;

import android.content.Context;

import com.selnelia.qr_scanner.Utils.UtilsTimeDate;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeHistoryObj {

     Barcode barcode;
     String dateTime;

    public BarcodeHistoryObj(Context context,Barcode barcode)
    {
        this.barcode = barcode;
        dateTime           = UtilsTimeDate.getDateABM(context) + " " + UtilsTimeDate.getTime12FormatABM();
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public String getDateTime() {
        return dateTime;
    }
}
