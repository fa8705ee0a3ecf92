/*
 * Formats dates and times for display: the current date with a padded month number, the current
 * time in 12-hour form, a month number as a name from string resources, a packed month-day-year
 * string as readable text, and a 24-hour hour and minute as 12-hour text. Every method is static
 * and keeps no state, and those that need the present read it from Calendar.getInstance.
 */
package com.selnelia.qr_scanner.Utils;

import android.content.Context;

import com.selnelia.qr_scanner.R;

import java.util.Calendar;

public class UtilsTimeDate {


    /**
     * Returns month, day and year, e.g. 7 March 2020 gives "03 7, 2020"; the month is zero-padded,
     * the day is not.
     */
    public static String getDateABM(Context context){
        Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 0;
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH counts from zero, so adding one makes January 1.
        month = month+1;

        String monthName = monthNumberToName(context, month);
        String mMonth = month+"";
        if (month < 10){
            mMonth = "0"+month;
        }
        return mMonth+" " +day+", "+year;
    }


    public static String getTime12FormatABM(){
        String timeFormat_;
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR is already 0 to 11, and AM_PM 0 means AM. Hour 0 is shown as 12, e.g.
        // 00:05 gives 12:05 AM and 13:30 gives 1:30 PM.
        int hour = calendar.get(Calendar.HOUR);
        int AM_PM = calendar.get(Calendar.AM_PM);
        String am_pm;
        if(AM_PM == 0){
            am_pm = "AM";
        }else{
            am_pm = "PM";
        }
        String mMinute = minute+"";
        // Minutes below ten get a leading zero, e.g. 7 becomes 07.
        if(minute < 10){
            mMinute = "0"+minute;
        }
        if(minute == 0){
            mMinute = "00";
        }else{
            mMinute = mMinute+"";
        }
        if(hour == 12){
            timeFormat_ = hour+":"+mMinute+" "+am_pm;
        }else if (hour == 0){
            timeFormat_ = "12"+":"+mMinute+" "+am_pm;
        }else{
            timeFormat_ = hour+":"+mMinute+" "+am_pm;
        }

        return timeFormat_;
    }

    /**
     * Maps 1 to 12 to the month string resources; any other number returns an empty string.
     */
    public static String monthNumberToName(Context context, int monthNumber){
        String monthName = "";
        switch (monthNumber){
            case 1:
                monthName = context.getResources().getString(R.string.jan);
                break;
            case 2:
                monthName = context.getResources().getString(R.string.feb);
                break;
            case 3:
                monthName = context.getResources().getString(R.string.mar);
                break;
            case 4:
                monthName = context.getResources().getString(R.string.april);
                break;
            case 5:
                monthName = context.getResources().getString(R.string.may);
                break;
            case 6:
                monthName = context.getResources().getString(R.string.june);
                break;
            case 7:
                monthName = context.getResources().getString(R.string.july);
                break;
            case 8:
                monthName = context.getResources().getString(R.string.aug);
                break;
            case 9:
                monthName = context.getResources().getString(R.string.sep);
                break;
            case 10:
                monthName = context.getResources().getString(R.string.oct);
                break;
            case 11:
                monthName = context.getResources().getString(R.string.nov);
                break;
            case 12:
                monthName = context.getResources().getString(R.string.dec);
                break;
        }
        return monthName;
    }

    /**
     * Reads characters 0 and 1 as the month, 2 and 3 as the day and the rest as the year, so the
     * input needs at least four characters. For example, 03072020 gives the mar string followed by
     * " 07, 2020". A month outside 1 to 12 leaves the name empty, and a non-numeric month joins
     * the parts with slashes, e.g. ab072020 gives ab/07/2020.
     */
    public static String numberToDate(Context context, String numberFormated){
        String mMonthDateYear = numberFormated;
        String mMonth = mMonthDateYear.substring(0, 2).trim();
        String mDate = mMonthDateYear.substring(2, 4).trim();
        String mYear = mMonthDateYear.substring(4).trim();
        String dateFormated;
        int month;

        try {
            month = Integer.parseInt(mMonth);
        }catch (Exception ex){
            ex.printStackTrace();
            dateFormated = mMonth+"/"+mDate+"/"+mYear;
            return dateFormated;
        }
        String monthName = monthNumberToName(context, month);
        dateFormated = monthName+" "+mDate+", "+mYear;
        return dateFormated;
    }

    /**
     * The minute comes first in the parameter list. The hour is 24-hour: above 12 it loses 12 and
     * gets PM, 12 stays PM, and 0 becomes 12 AM, e.g. hour 18 and minute 5 give 6:05 PM.
     */
    public static String intToTime12FormatABM(int minute, int hour){
        String timeFormat_;

        String mMinute = minute+"";
        if(minute < 10){
            mMinute = "0"+minute;
        }
        if(minute == 0){
            mMinute = "00";
        }else{
            mMinute = mMinute+"";
        }
        if(hour > 12){
            int mHour = hour - 12;
            timeFormat_ = mHour+":"+mMinute+" PM";
        }else if (hour == 12){
            timeFormat_ = hour + ":" + mMinute + " PM";
        }else if (hour == 0){
            timeFormat_ = "12"+":"+mMinute + " AM";
        }else{
            timeFormat_ = hour+":"+mMinute + " AM";
        }

        return timeFormat_;
    }
}
