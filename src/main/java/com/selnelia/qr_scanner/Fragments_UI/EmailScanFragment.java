/*
 * Shows the email address, subject and body of the barcode held in the shared static
 * Const.carryBarcodeThatWillShowInResultFragment. onCreateView binds the views, parses the barcode
 * only when it is non-null, then wires four buttons. The parse step stores the Email field that
 * every listener reads at click time. Subject and body rows are hidden when empty, and the share
 * text is rebuilt on each click using the same null-or-empty checks.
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
import com.google.android.gms.vision.barcode.Barcode;

public class EmailScanFragment extends Fragment {

    LinearLayout linearLayoutSubject, linearLayoutBody;
    TextView textViewRecipient, textViewSubject, textViewBody;
    /**
     * Copy of the scanned email, set in qrParseEmail; it remains null when no barcode was carried
     * over.
     */
    Barcode.Email email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment contribute its own options menu.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_email_scan, container, false);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        // Linear Layout
        linearLayoutSubject = view.findViewById(R.id.linearLayoutEmail_subject);
        linearLayoutBody = view.findViewById(R.id.linearLayoutEmail_body);

        // Text View
        textViewRecipient = view.findViewById(R.id.textVuEmailRecipient);
        textViewSubject = view.findViewById(R.id.textVuEmailSubject);
        textViewBody = view.findViewById(R.id.textVuEmailBody);

        // Parsing needs the rows and text views found above.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseEmail(Const.carryBarcodeThatWillShowInResultFragment);
            String valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(valueFormat);
        }

        // On Click Listener
        shareIntentActionsListenersText(view);
        return view;
    }

    /**
     * Copies the scanned email, always shows the address, and hides the subject or body row whose
     * value is null or empty.
     */
    void qrParseEmail(Barcode barcode) {

        email = new Barcode.Email(barcode.email.type, barcode.email.address, barcode.email.subject, barcode.email.body);

        // The switch has only a default branch, so every email type is displayed the same way.
        switch (email.type) {
            default:
                // The address is set without an empty check, unlike the subject and body.
                textViewRecipient.setText(email.address);

                if (email.subject == null || email.subject.equals("")) {
                    linearLayoutSubject.setVisibility(View.GONE);
                } else {
                    textViewSubject.setText(email.subject);
                }
                if (email.body == null || email.body.equals("")) {
                    linearLayoutBody.setVisibility(View.GONE);
                } else {
                    textViewBody.setText(email.body);
                }
                break;
        }
    }

    /**
     * Each listener reads the email field when clicked, so it uses the values stored by parsing.
     */
    void shareIntentActionsListenersText(View view) {

        view.findViewById(R.id.scan_action_email_send_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentEmail(getActivity(), email);
            }
        });

        view.findViewById(R.id.scan_action_email_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only an address set, the text is the recipient label, ": ", the address and
                // a newline. If all three fields are null or empty, the shared text is the empty
                // string.
                String shareEmailText = "";
                // Each field that is neither null nor empty adds one "label: value" line.
                if (email.address != null && !email.address.equals("")) {
                    shareEmailText = shareEmailText + getActivity().getResources().getString(R.string.recipient) + ": " + email.address + "\n";
                }
                if (email.subject != null && !email.subject.equals("")) {
                    shareEmailText = shareEmailText + getActivity().getResources().getString(R.string.subject) + ": " + email.subject + "\n";
                }
                if (email.body != null && !email.body.equals("")) {
                    shareEmailText = shareEmailText + getActivity().getResources().getString(R.string.body) + ": " + email.body + "\n";
                }
                ShareIntents.intentText(getActivity(), shareEmailText);
            }
        });

        view.findViewById(R.id.scan_action_email_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the address is handed to the contact insert intent.
                ShareIntents.intentInsertContactForEmail(getActivity(), email.address);
            }
        });
        view.findViewById(R.id.scan_action_email_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is found on the activity at click time.
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.emailScrollView));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Existing menu items are removed before the result menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the no-ads item and still returns the superclass result.
        if (item.getItemId() == R.id.menu_NoAds)
            UtilsNoAds.noAds(getActivity());

        return super.onOptionsItemSelected(item);
    }

}
