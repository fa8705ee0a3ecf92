/*
 * Displays a scanned vCard barcode as separate contact fields. qrParseContactInfo flattens the
 * barcode's contact data into one String field per shown item, each starting as "" to mean absent.
 * findAllTextView binds the views, and setValueToTextView then copies every non-empty string into
 * its view, so both must run after parsing. The click listeners read the same strings to insert a
 * device contact, to share a text summary built by buildStringForShareAsText, or to share an image
 * of the scroll view. The barcode comes from the shared static
 * Const.carryBarcodeThatWillShowInResultFragment.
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

public class VcardScanFragment extends Fragment {
    /**
     * Filled by findAllTextView; each is written only when its matching string below is non-empty.
     */
    TextView fnameTextView, midNameTextView, lastNameTextView, fullNameTextView, birthdayTextView, homePhoneTextView,
            workPhoneTextView, faxTextView, cellTextView, otherPhoneTextView, emailTextView,
            homeAddresssTextView, workAddressTextView, otherAddressTextView, orgNameTextView, jobtitleTextView, websiteTextView, noteTextView;
    ScrollView scrollVu;

    /**
     * The empty-string start is what setValueToTextView, the share builder and the contact insert
     * test for "absent". addLine also relies on it to know whether an address slot has any lines
     * yet.
     */
    String fname = "", midName = "", lastName = "", fullName = "", birthday = "", homePhone = "", workPhone = "", fax = "",
            cell = "", otherPhone = "", email = "", homeAddress = "", workAddress = "", otherAddress = "", orgName = "", jobtitle = "", website = "", note = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_vcard_scan, container, false);

        //********** Banner Ad initialize ***********
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(),
                adContainer, getResources().getString(R.string.fb_banner_all_id));
        //********** Banner Ad initialize ***********


        //**************for avoid app crash when app in low memory and data lost you can not return  .. if data not found
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        //**************


        TextView textViewQrType = (TextView) view.findViewById(R.id.txtVu_UrlqrType);

        // When the barcode is null, every string stays "" and all views keep their layout text.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {

            // Parsing only fills the String fields, so it can run before the text views are found.
            qrParseContactInfo(Const.carryBarcodeThatWillShowInResultFragment);
            String type = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(type);
        }


        // Must come before setValueToTextView, which writes into the views this binds.
        findAllTextView(view);



        setValueToTextView();



        //********** share intent click listener after scan ************//
        shareIntentActionsListenersText(view);
        //**************************************************************//

        scrollVu = (ScrollView) view.findViewById(R.id.vCardScrollView);



        return view;
    }

    void qrParseContactInfo(Barcode barcodeContactInfo) {


        // Phones, organization and title below are read from this object; the other items are read
        // from the barcode directly.
        Barcode.ContactInfo contactInfo = new
                Barcode.ContactInfo(barcodeContactInfo.contactInfo.name,
                barcodeContactInfo.contactInfo.organization,
                barcodeContactInfo.contactInfo.title,
                barcodeContactInfo.contactInfo.phones,
                barcodeContactInfo.contactInfo.emails,
                barcodeContactInfo.contactInfo.urls,
                barcodeContactInfo.contactInfo.addresses);

        // The name parts are stored as given, with no empty check of their own.
        Barcode.PersonName personName = barcodeContactInfo.contactInfo.name;
        fname = personName.first;
        midName = personName.middle;
        lastName = personName.last;
        fullName = personName.formattedName;

        // Every email type ends up in the single email field, so with several addresses only the
        // last one is kept.
        for (int index = 0; index < barcodeContactInfo.contactInfo.emails.length; index++) {
            switch (barcodeContactInfo.contactInfo.emails[index].type) {
                default:
                    email = barcodeContactInfo.contactInfo.emails[index].address;
                    break;
            }

        }

        // Each phone type has one slot, so a later number of the same type overwrites an earlier
        // one. For example, HOME "1" then HOME "2" leaves homePhone as "2".
        for (int i = 0; i < barcodeContactInfo.contactInfo.phones.length; i++) {

            switch (barcodeContactInfo.contactInfo.phones[i].type) {
                case Barcode.Phone.HOME:
                    homePhone = contactInfo.phones[i].number;
                    break;

                case Barcode.Phone.WORK:
                    workPhone = contactInfo.phones[i].number;
                    break;

                case Barcode.Phone.FAX:
                    fax = contactInfo.phones[i].number;
                    break;

                case Barcode.Phone.MOBILE:
                    cell = contactInfo.phones[i].number;
                    break;

                // UNKNOWN and any type not listed both go to the other-phone slot, so the last of
                // them wins.
                case Barcode.Phone.UNKNOWN:
                    otherPhone = contactInfo.phones[i].number;
                    break;

                default:
                    otherPhone = contactInfo.phones[i].number;
                    break;

            }
        }


        // Empty entries are skipped, and the last non-empty URL is the one kept.
        for (String url : barcodeContactInfo.contactInfo.urls) {
            if (!url.equals("")) {
                website = url;
            }
        }

        // Each address line is added to the slot for its type on a line of its own. For example,
        // lines {"1 Main St", "Springfield"} give "1 Main St\nSpringfield".
        for (int i = 0; i < barcodeContactInfo.contactInfo.addresses.length; i++) {

            //**********we can get line by line address from addresses.length(address0 address1) and addressLines.length(line0 line1)
            for (int j = 0; j < barcodeContactInfo.contactInfo.addresses[i].addressLines.length; j++) {


                // The type belongs to the whole address but is tested for every line. HOME and
                // WORK get their own slots, and all other types share otherAddress. Several
                // addresses of one type are appended into the same slot.
                switch (barcodeContactInfo.contactInfo.addresses[i].type) {

                    case Barcode.Address.HOME:
                        homeAddress = addLine(homeAddress, barcodeContactInfo.contactInfo.addresses[i].addressLines[j]);
                        break;

                    case Barcode.Address.WORK:
                        workAddress = addLine(workAddress, barcodeContactInfo.contactInfo.addresses[i].addressLines[j]);
                        break;

                    case Barcode.Address.UNKNOWN:
                        otherAddress = addLine(otherAddress, barcodeContactInfo.contactInfo.addresses[i].addressLines[j]);
                        break;

                    default:
                        otherAddress = addLine(otherAddress, barcodeContactInfo.contactInfo.addresses[i].addressLines[j]);
                        break;

                }
            }


        }


        // Taken as given, like the name parts.
        orgName = contactInfo.organization;
        jobtitle = contactInfo.title;

        //TODO: here need to set NOTE Vard data ...but there have no default way to do it  :(
        String vCardRawVarde[] = barcodeContactInfo.rawValue.split("\n");
//**********this line code check any line contains NOTE of not
        int noteLine = 0;
        // Finds the first raw line containing "NOTE" anywhere in it; later lines are not checked.
        Boolean flagFindNote = false;
        for (int i = 0; i < vCardRawVarde.length; i++) {
            if (vCardRawVarde[i].contains("NOTE")) {
                noteLine = i;
                flagFindNote = true;
                break;
            }
        }//**********this for loop check is any line constains NOTE of not


        if (flagFindNote) {
            // Keeps only the text after the last colon of that line. For example, "NOTE:Call me"
            // gives "Call me".
            String[] splitNoteLine = vCardRawVarde[noteLine].split(":");
            note = splitNoteLine[splitNoteLine.length - 1];

        }

    }


    /**
     * Adds a line to an address, on a line of its own unless the address is still empty.
     */
    static String addLine(String address, String line) {
        return (address.equals("") ? "" : address + "\n") + line;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu before inflating, so only the result menu's items remain, including any
        // the activity added.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the no-ads item is handled here, and the superclass's result is returned for every
        // item.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Must run before setValueToTextView, which dereferences each of these fields.
     */
    void findAllTextView(View view) {
        fnameTextView = (TextView) view.findViewById(R.id.textVuVcardFirstName);
        midNameTextView = (TextView) view.findViewById(R.id.textVuVcardMiddleName);
        lastNameTextView = (TextView) view.findViewById(R.id.textVuVcardLastName);
        fullNameTextView = (TextView) view.findViewById(R.id.textVuVcardFullName);
        birthdayTextView = (TextView) view.findViewById(R.id.textVuVcardBirthday);
        homePhoneTextView = (TextView) view.findViewById(R.id.textVuVcardHomePhone);
        workPhoneTextView = (TextView) view.findViewById(R.id.textVuVcardWorkPhone);
        faxTextView = (TextView) view.findViewById(R.id.textVuVcardFax);
        cellTextView = (TextView) view.findViewById(R.id.textVuVcardCell);
        otherPhoneTextView = (TextView) view.findViewById(R.id.textVuVcardOtherPhone);
        emailTextView = (TextView) view.findViewById(R.id.textVuVcardEmail);
        homeAddresssTextView = (TextView) view.findViewById(R.id.textVuVcardHomeAddress);
        workAddressTextView = (TextView) view.findViewById(R.id.textVuVcardWorkAddress);
        otherAddressTextView = (TextView) view.findViewById(R.id.textVuVcardOtherAddress);
        orgNameTextView = (TextView) view.findViewById(R.id.textVuVcardOrgName);
        jobtitleTextView = (TextView) view.findViewById(R.id.textVuVcardJobTitle);
        websiteTextView = (TextView) view.findViewById(R.id.textVuVcardWebsite);
        noteTextView = (TextView) view.findViewById(R.id.textVuVcardNote);

    }

    /**
     * An empty string leaves its view unchanged, so the layout's own text shows for missing
     * fields.
     */
    void setValueToTextView() {

        if (!fname.equals("")) {
            fnameTextView.setText(fname);
        }
        if (!midName.equals("")) {
            midNameTextView.setText(midName);
        }
        if (!lastName.equals("")) {
            lastNameTextView.setText(lastName);
        }
        if (!fullName.equals("")) {
            fullNameTextView.setText(fullName);
        }
        if (!birthday.equals("")) {
            birthdayTextView.setText(birthday);
        }
        if (!homePhone.equals("")) {
            homePhoneTextView.setText(homePhone);
        }
        if (!workPhone.equals("")) {
            workPhoneTextView.setText(workPhone);
        }
        if (!fax.equals("")) {
            faxTextView.setText(fax);
        }
        if (!cell.equals("")) {
            cellTextView.setText(cell);
        }
        if (!otherPhone.equals("")) {
            otherPhoneTextView.setText(otherPhone);
        }
        if (!email.equals("")) {
            emailTextView.setText(email);
        }
        if (!homeAddress.equals("")) {
            homeAddresssTextView.setText(homeAddress);
        }
        if (!workAddress.equals("")) {
            workAddressTextView.setText(workAddress);
        }
        if (!otherAddress.equals("")) {
            otherAddressTextView.setText(otherAddress);
        }
        if (!orgName.equals("")) {
            orgNameTextView.setText(orgName);
        }
        if (!jobtitle.equals("")) {
            jobtitleTextView.setText(jobtitle);
        }
        if (!website.equals("")) {
            websiteTextView.setText(website);
        }
        if (!note.equals("")) {
            noteTextView.setText(note);
        }

    }

    void shareIntentActionsListenersText(View view) {


//***************Insert to contact*********************
        view.findViewById(R.id.scan_action_Vcard_addContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only one address is passed on, taken in the order home, then work, then other.
                // If all three are empty, "" is passed.
                String address = "";
                if (!homeAddress.equals("")) {
                    address = homeAddress;
                } else if (!workAddress.equals("")) {
                    address = workAddress;
                } else if (!otherAddress.equals("")) {
                    address = otherAddress;
                }

                // Passes the parsed strings as they stand, including "" for missing ones.
                ShareIntents.intentInsertContact(
                        getActivity(), fullName, email, cell,
                        workPhone, homePhone, otherPhone,
                        fax, orgName, jobtitle,
                        address);
            }
        });
//***************Insert to contact end ********************


        //**************Share Intent********************//
        view.findViewById(R.id.scan_action_Vcard_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shareText = buildStringForShareAsText();

                ShareIntents.intentText(getActivity(), shareText); // share in string format
            }
        });
        //**************Share Intent end****************//

        //**************Share Image only********************//
        view.findViewById(R.id.scan_action_Vcard_shareImage).setOnClickListener(new View.OnClickListener() {
            // Looks up the scroll view through the activity when tapped and shares it as an image.
            @Override
            public void onClick(View v) {

                //**********for get layout view from id*******//
                ShareIntents.intentShareImage(getActivity(), (ScrollView) getActivity().findViewById(R.id.vCardScrollView)); //&****Use specific view for share image
            }
        });
        //**************Share Image end****************//
    }


//*******************String for vCard ShareIntent*****************//

    String buildStringForShareAsText() {

        // Always appends the four section headers, even when no field under them is set. For
        // example, with only cell "555" and headers P, C, A and O, the text is "P:\n\nC:\nMoblie:
        // 555\n\nA:\n\nO:\n".
        String shareText = "";


        // Each field line is its localized label, ": ", the value and a newline, and only
        // non-empty fields get a line.
        shareText += getActivity().getResources().getString(R.string.personal_info) + ":\n";
        if (!fname.equals("")) {
            shareText += getActivity().getResources().getString(R.string.firstName) + ": " + fname + "\n";
        }

        if (!midName.equals("")) {
            shareText += getActivity().getResources().getString(R.string.middleName) + ": " + midName + "\n";
        }

        if (!lastName.equals("")) {
            shareText += getActivity().getResources().getString(R.string.lastName) + ": " + lastName + "\n";
        }

        if (!fullName.equals("")) {
            shareText += getActivity().getResources().getString(R.string.full_name) + ": " + fullName + "\n";
        }


        if (!birthday.equals("")) {
            shareText += getActivity().getResources().getString(R.string.birthday) + ": " + birthday + "\n";
        }


        //******************PHone*********************//
        shareText += "\n" + getActivity().getResources().getString(R.string.contact_info) + ":\n";
        if (!homePhone.equals("")) {
            shareText += getActivity().getResources().getString(R.string.home) + ": " + homePhone + "\n";
        }
        if (!workPhone.equals("")) {
            shareText += getActivity().getResources().getString(R.string.work) + ": " + workPhone + "\n";
        }
        if (!fax.equals("")) {
            shareText += getActivity().getResources().getString(R.string.fax) + ": " + fax + "\n";
        }
        if (!cell.equals("")) {
            // The mobile, email and website labels are fixed text, not string resources.
            shareText += "Moblie: " + cell + "\n";
        }
        if (!otherPhone.equals("")) {
            shareText += getActivity().getResources().getString(R.string.other) + ": " + otherPhone + "\n";
        }
        //******************PHone End*********************//

        if (!email.equals("")) {
            shareText += "E-mail: " + email + "\n";
        }


        //***********Address******************//
        shareText += "\n" + getActivity().getResources().getString(R.string.address) + ":\n";
        if (!homeAddress.equals("")) {
            shareText += getActivity().getResources().getString(R.string.home) + ": " + homeAddress + "\n";
        }
        if (!workAddress.equals("")) {
            shareText += getActivity().getResources().getString(R.string.work) + ": " + workAddress + "\n";
        }
        if (!otherAddress.equals("")) {
            shareText += getActivity().getResources().getString(R.string.other) + ": " + otherAddress + "\n";
        }

        //***********Address End******************//


        //**********ORG********************//

        shareText += "\n" + getActivity().getResources().getString(R.string.organization) + ":\n";
        if (!orgName.equals("")) {
            shareText += getActivity().getResources().getString(R.string.name) + ": " + orgName + "\n";
        }
        if (!jobtitle.equals("")) {
            shareText += getActivity().getResources().getString(R.string.job_title) + ": " + jobtitle + "\n";
        }
        if (!website.equals("")) {
            shareText += "Website: " + website + "\n";
        }


        // The note has no header of its own, so it lands at the end of the organization section.
        if (!note.equals("")) {
            shareText += getActivity().getResources().getString(R.string.note) + ": " + note + "\n";
        }
        //**********ORG End********************//

        return shareText;
    }


}
