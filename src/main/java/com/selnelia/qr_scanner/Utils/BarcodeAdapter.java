/*
 * Feeds the history list to a RecyclerView, one row per BarcodeHistoryObj, in the list's order.
 * Each row shows a content-type title from BarCodeUtils.barcodeTypeDataChk, the barcode's display
 * value, the stored date-time with its leading month number swapped for a month name, and an icon
 * picked by value format. The list passed to the constructor is kept as is, so getItemCount and
 * binding follow whatever that list holds.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelia.qr_scanner.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner.R;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;

public class BarcodeAdapter extends RecyclerView.Adapter<BarcodeAdapter.MyViewHolder> {

    private ArrayList<BarcodeHistoryObj> barcodeList;
    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * it, so onBindViewHolder sees it set.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * year holds the formatted date-time and displayValue the scanned text, as set in
         * onBindViewHolder.
         */
        public TextView title, displayValue, year;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            title        = (TextView) view.findViewById(R.id.title);
            displayValue = (TextView) view.findViewById(R.id.genre);
            year         = (TextView) view.findViewById(R.id.year);
            imageView    = (ImageView) view.findViewById(R.id.imageView);

        }
    }

    public BarcodeAdapter(ArrayList<BarcodeHistoryObj> barcodeList) {

        this.barcodeList = barcodeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.barcode_list_row, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Barcode barcode = barcodeList.get(position).getBarcode();
        String dateTime = barcodeList.get(position).getDateTime().trim();

        try {

            // Assumes the text starts with a two-character month number; e.g. text starting "07"
            // becomes the name monthNumberToName gives for 7 followed by the rest. If those
            // characters don't parse, or the text is shorter than two, the exception is caught and
            // the text is shown unchanged.
            String monthNumber = dateTime.substring(0, 2).trim();
            int monthNoInt = Integer.parseInt(monthNumber);
            String monthName = UtilsTimeDate.monthNumberToName(context, monthNoInt);
            dateTime = monthName + dateTime.substring(2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.title.setText(BarCodeUtils.barcodeTypeDataChk(context,barcode.valueFormat));
        holder.displayValue.setText(barcode.displayValue);
        holder.year.setText(dateTime);
        // The private overload below picks a drawable, unlike the BarCodeUtils method of the same
        // name used for the title.
        holder.imageView.setImageResource(barcodeTypeDataChk(barcode.valueFormat));

    }

    @Override
    public int getItemCount() {
        return barcodeList.size();
    }

    /*
   it will give barcode type(ValueFormat) for showing correct image in Resource.
    */
    private int barcodeTypeDataChk(int valueFormatId) {

        // Default icon for any value format not listed below.
        int drawableType = R.drawable.ic_qrcode;

        switch (valueFormatId) {
            case Barcode.CONTACT_INFO:
                drawableType = R.drawable.history_contact;
                break;
            case Barcode.PRODUCT:
                drawableType = R.drawable.history_product;
                break;
            case Barcode.URL:
                drawableType = R.drawable.history_weblink;
                break;
            case Barcode.CALENDAR_EVENT:
                drawableType = R.drawable.history_calendar;
                break;
            case Barcode.DRIVER_LICENSE:
                drawableType = R.drawable.history_driving_license;
                break;
            case Barcode.EMAIL:
                drawableType = R.drawable.history_email;
                break;
            case Barcode.PHONE:
                drawableType = R.drawable.history_phone;
                break;
            case Barcode.SMS:
                drawableType = R.drawable.history_sms;
                break;
            case Barcode.TEXT:
                drawableType = R.drawable.history_text;
                break;
            case Barcode.WIFI:
                drawableType = R.drawable.history_wifi;
                break;
            case Barcode.GEO:
                drawableType = R.drawable.history_geo_location;
                break;
            case Barcode.ISBN:
                drawableType = R.drawable.history_isbn;
                break;
            default:
                break;
        }
        return drawableType;
    }
}
