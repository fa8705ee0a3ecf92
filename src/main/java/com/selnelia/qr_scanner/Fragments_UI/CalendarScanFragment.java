/*
 * Shows the calendar event of the barcode held in the shared static
 * Const.carryBarcodeThatWillShowInResultFragment. onCreateView first looks up every row and text
 * view. Then, only when that barcode is non-null, qrParseCalendarEvent fills those views, hides
 * rows that have no data and builds the plain-text share summary in the same pass. The button
 * listeners wired last read the fields that the parse step stores: the event, its start and end,
 * the all-day flag and the share text. When no barcode was present, they see those fields at their
 * initial null or empty values. An options menu offers a no-ads entry.
 */
package com.selnelia.qr_scanner.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnelia.qr_scanner.R;
import com.selnelia.qr_scanner.Utils.BarCodeUtils;
import com.selnelia.qr_scanner.Utils.Const;
import com.selnelia.qr_scanner.Utils.FacebookAdUtils;
import com.selnelia.qr_scanner.Utils.ShareIntents;
import com.selnelia.qr_scanner.Utils.Utils;
import com.selnelia.qr_scanner.Utils.UtilsNoAds;
import com.selnelia.qr_scanner.Utils.UtilsTimeDate;
import com.google.android.gms.vision.barcode.Barcode;

public class CalendarScanFragment extends Fragment {

    /**
     * Each text view sits inside the matching row layout below, and a row is hidden as a whole
     * when its value is absent.
     */
    TextView textViewSummary, textViewDescription, textViewLocation,
            textViewStartDate, textViewStartTime,
            textViewEndDate, textViewEndTime,
            textViewUtc, textViewAllDay;
    LinearLayout linearLayoutSummary, linearLayoutDescription,
            linearLayoutLocation,
            linearLayoutStartDate,
            linearLayoutEndDate,
            linearLayoutStartTime,
            linearLayoutEndTime, linearLayoutUtc,
            linearLayoutAllDay;

    /**
     * Copy of the scanned event, built in qrParseCalendarEvent; it stays null when no barcode was
     * carried over.
     */
    Barcode.CalendarEvent calendarEvent;
    /**
     * Start and end of the event, kept separately so they can be passed to the add-to-calendar
     * intent.
     */
    Barcode.CalendarDateTime calendarDateTimeStart, calendarDateTimeEnd;
    /**
     * Becomes true only when the start has no time part, and is passed on to the calendar intent.
     */
    Boolean isAllDay_forIntentDate = false;

    /**
     * Grows by one "label: value" line per shown field during parsing, and is shared unchanged by
     * the share button.
     */
    String calendarShareText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_calendar_scan, container, false);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        // Loads a banner ad into the layout's banner container, using the banner id from string
        // resources.
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        // Linear Layout
        linearLayoutSummary = view.findViewById(R.id.linearLayoutCalendar_summary);
        linearLayoutDescription = view.findViewById(R.id.linearLayoutCalendar_description);
        linearLayoutLocation = view.findViewById(R.id.linearLayoutCalendar_location);
        linearLayoutStartDate = view.findViewById(R.id.linearLayoutCalendar_start_date);
        linearLayoutStartTime = view.findViewById(R.id.linearLayoutCalendar_start_time);
        linearLayoutEndDate = view.findViewById(R.id.linearLayoutCalendar_end_date);
        linearLayoutEndTime = view.findViewById(R.id.linearLayoutCalendar_end_time);
        linearLayoutUtc = view.findViewById(R.id.linearLayoutCalendar_utc);
        linearLayoutAllDay = view.findViewById(R.id.linearLayoutCalendar_AllDay);

        // Text Views
        textViewSummary = view.findViewById(R.id.textVuCalendarSummary);
        textViewDescription = view.findViewById(R.id.textVuCalendarDescription);
        textViewLocation = view.findViewById(R.id.textVuCalendarLocation);
        textViewStartDate = view.findViewById(R.id.textVuCalendarStartDate);
        textViewStartTime = view.findViewById(R.id.textVuCalendarStartTime);
        textViewEndDate = view.findViewById(R.id.textVuCalendarEndDate);
        textViewEndTime = view.findViewById(R.id.textVuCalendarEndTime);
        textViewUtc = view.findViewById(R.id.textVuCalendarIsUtc);
        textViewAllDay = view.findViewById(R.id.textVuCalendarIsAllDay);

        // The views must be bound before this point, because parsing writes into them. When no
        // barcode was carried, the rows keep their layout defaults.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseCalendarEvent(Const.carryBarcodeThatWillShowInResultFragment);
            // The barcode's numeric format is turned into a label for the type header.
            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);
        }

        // On Click Listener
        shareIntentActionsListenersCalendar(view);
        return view;
    }

    /**
     * Copies the event, then handles summary, description and location: each row is hidden if its
     * value is null or empty, otherwise filled and given a share line. Dates are always shown as
     * month name, day, comma and year; for example, month 7, day 4 shows the resource name for
     * month 7, then " 4, " and the year.
     */
    void qrParseCalendarEvent(Barcode barcode) {

        calendarDateTimeStart = barcode.calendarEvent.start;
        calendarDateTimeEnd = barcode.calendarEvent.end;

        // Builds a new CalendarEvent from the scanned fields, reusing the same start and end
        // objects stored just above.
        calendarEvent = new Barcode.CalendarEvent(barcode.calendarEvent.summary, barcode.calendarEvent.description,
                barcode.calendarEvent.location, barcode.calendarEvent.organizer,
                barcode.calendarEvent.status, calendarDateTimeStart, calendarDateTimeEnd);

        if (calendarEvent.summary == null || calendarEvent.summary.equals("")) {
            linearLayoutSummary.setVisibility(View.GONE);
        } else {
            textViewSummary.setText(calendarEvent.summary);
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.summary) + ": " + calendarEvent.summary + "\n";
        }

        if (calendarEvent.description == null || calendarEvent.description.equals("")) {
            linearLayoutDescription.setVisibility(View.GONE);
        } else {
            textViewDescription.setText(calendarEvent.description);
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.description) + ": " + calendarEvent.description + "\n";
        }

        if (calendarEvent.location == null || calendarEvent.location.equals("")) {
            linearLayoutLocation.setVisibility(View.GONE);
        } else {
            textViewLocation.setText(calendarEvent.location);
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.location) + ": " + calendarEvent.location + "\n";
        }

        // Start and end dates have no empty check, so they are always displayed and always added
        // to the share text. The monthName variable is reused for the end date.
        String monthName = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.start.month);
        textViewStartDate.setText(monthName + " " + calendarEvent.start.day + ", " + calendarEvent.start.year);
        monthName = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.end.month);
        textViewEndDate.setText(monthName + " " + calendarEvent.end.day + ", " + calendarEvent.end.year);
        calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.start_date) + ": " + textViewStartDate.getText() + "\n";
        calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.end_date) + ": " + textViewEndDate.getText() + "\n";

        // hours == -1 means the event has no time part (all-day event)
        if (calendarEvent.start.hours == -1) {
            linearLayoutStartTime.setVisibility(View.GONE);
            linearLayoutEndTime.setVisibility(View.GONE);
            textViewAllDay.setText(getActivity().getResources().getString(R.string.yes));
            // Unlike the other share lines, this one has no trailing newline, and it is the last
            // line appended in this branch.
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.all_day) + ": " + getActivity().getResources().getString(R.string.yes);
            isAllDay_forIntentDate = true;
            linearLayoutUtc.setVisibility(View.GONE);
        } else {
            // Each end point's hours and minutes are formatted by UtilsTimeDate and shown in the
            // matching time row.
            textViewStartTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.start.minutes, calendarEvent.start.hours));
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.start_time) + ": " + textViewStartTime.getText() + "\n";

            textViewEndTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.end.minutes, calendarEvent.end.hours));
            calendarShareText = calendarShareText + getActivity().getResources().getString(R.string.end_time) + ": " + textViewEndTime.getText() + "\n";

            // Timed events hide the all-day row, while all-day events hide the UTC row, so exactly
            // one of the two stays visible.
            linearLayoutAllDay.setVisibility(View.GONE);

            // The UTC flag that is shown and shared comes from the start time only.
            if (calendarEvent.start.isUtc) {
                textViewUtc.setText(getActivity().getResources().getString(R.string.yes));
                calendarShareText = calendarShareText + "UTC: " + getActivity().getResources().getString(R.string.yes) + "\n";
            } else {
                textViewUtc.setText(getActivity().getResources().getString(R.string.no));
                calendarShareText = calendarShareText + "UTC: " + getActivity().getResources().getString(R.string.no) + "\n";
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before the result menu is inflated, so only that
        // menu's items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The no-ads item is handled here, but the method still returns the superclass result.
        if (item.getItemId() == R.id.menu_NoAds)
            UtilsNoAds.noAds(getActivity());

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires three buttons: one adds the stored event and all-day flag to a calendar, one shares
     * the built text, and one shares an image of the scroll view.
     */
    void shareIntentActionsListenersCalendar(View view) {
        view.findViewById(R.id.scan_action_calendar_add_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentCalendarEvent(getActivity(), calendarEvent.summary, calendarEvent.description, calendarEvent.location,
                        calendarDateTimeStart, calendarDateTimeEnd, isAllDay_forIntentDate);
            }
        });
        view.findViewById(R.id.scan_action_calendar_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(), calendarShareText);
            }
        });
        view.findViewById(R.id.scan_action_calendar_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up on the activity, not on this fragment's view, when
                // the button is clicked.
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.calendarScrollView));
            }
        });
    }

}
