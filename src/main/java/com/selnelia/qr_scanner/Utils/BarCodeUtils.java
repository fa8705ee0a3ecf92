/*
 * Turns numeric Barcode constants into display text. barCodeFormatChkABM names the symbology,
 * meaning how the code is drawn, and barcodeTypeDataChk names the kind of content it carries. Some
 * content labels come from string resources and follow the app's localization, others are fixed
 * text. WifiScanFragment shows the symbology name, and BarcodeAdapter uses the content label as
 * each history row's title.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;

import com.selnelia.qr_scanner.R;
import com.google.android.gms.vision.barcode.Barcode;

public class BarCodeUtils {

    /*
       For BarcodeFormat Check.
     */
    public static String barCodeFormatChkABM(int typeId) {
        // Example: Barcode.QR_CODE gives "QR_CODE"; any value without a case gives "UnKnown".
        String codeType;

        switch (typeId) {
            case Barcode.UPC_A:
                codeType = "UPC_A";
                break;
            case Barcode.UPC_E:
                codeType = "UPC_E";
                break;
            case Barcode.CODE_128:
                codeType = "CODE_128";
                break;
            case Barcode.CODE_39:
                codeType = "CODE_39";
                break;
            case Barcode.CODE_93:
                codeType = "CODE_93";
                break;
            case Barcode.CODABAR:
                codeType = "CODABAR";
                break;
            case Barcode.EAN_13:
                codeType = "EAN_13";
                break;
            case Barcode.ITF:
                codeType = "ITF";
                break;
            case Barcode.DATA_MATRIX:
                codeType = "DATA_MATRIX";
                break;
            case Barcode.EAN_8:
                codeType = "EAN_8";
                break;
            case Barcode.QR_CODE:
                codeType = "QR_CODE";
                break;
            case Barcode.PDF417:
                codeType = "PDF417";
                break;
            case Barcode.AZTEC:
                codeType = "AZTEC";
                break;
            default:
                codeType = "UnKnown";
                break;
        }
        return codeType;
    }


    /*
   it will give barcode type(ValueFormat) for showing correct data fragment.
    */
    public static String barcodeTypeDataChk(Context context, int valueFormatId) {
        // Starts empty and stays empty for any value format without a case, so the caller shows a
        // blank label.
        String valueType = "";

        switch (valueFormatId) {
            case Barcode.CONTACT_INFO:
                // Resource lookups need the context; the URL, E-mail, SMS, WIFI and ISBN labels
                // are literals and read the same in every locale.
                valueType = context.getResources().getString(R.string.contact);
                break;
            case Barcode.PRODUCT:
                valueType = context.getResources().getString(R.string.product);
                break;
            case Barcode.URL:
                valueType = "URL";
                break;
            case Barcode.CALENDAR_EVENT:
                valueType = context.getResources().getString(R.string.calendar);
                break;
            case Barcode.DRIVER_LICENSE:
                valueType = context.getResources().getString(R.string.driver_license);
                break;
            case Barcode.EMAIL:
                valueType = "E-mail";
                break;
            case Barcode.PHONE:
                valueType = context.getResources().getString(R.string.phone);
                break;
            case Barcode.SMS:
                valueType = "SMS";
                break;
            case Barcode.TEXT:
                valueType = context.getResources().getString(R.string.text);
                break;
            case Barcode.WIFI:
                valueType = "WIFI";
                break;
            case Barcode.GEO:
                valueType = context.getResources().getString(R.string.geo_location);
                break;
            case Barcode.ISBN:
                valueType = "ISBN";
                break;
            default:
                break;
        }
        return valueType;
    }


}
