/*
 * Shows the driver-license data decoded from a scanned barcode as a labelled form, and lets the
 * user share it as text or as an image of the scroll view. onCreateView reads the barcode from the
 * shared static Const.carryBarcodeThatWillShowInResultFragment, parses it on a worker thread that
 * it joins at once, then binds the TextViews and fills them. Parsing writes only into this
 * fragment's string fields. qrParseDriverLicense takes the structured fields from the Mobile
 * Vision Barcode.DriverLicense, and drivingLicenseFurtherParse walks the raw text line by line for
 * extra three-letter keyed fields that getValueFromKeyDrivingLicense turns into readable text. An
 * empty string in a field means no value, and both setValueToTextView and
 * buildStringForShareAsText skip such fields.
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

public class DrivingLicenseScanFragment extends Fragment {
    /**
     * View references stay null until findAllTextView runs against the inflated layout, so nothing
     * may call setText on them before that.
     */
    TextView fnameTextView,midNameTextView,lastNameTextView,genderTextView,birthdayTextView;
    TextView streetTextView,cityTextView,stateTextView,zipTextView,licenseNoTextView,issueDateTextView,expiryDateTextView;
    TextView issuingCountryTextView,restrictionCodeTextView,endorsementTextView,documentDiscriminatorTextView,eyeColorTextView;
    TextView heightTextView,weightTextView,fNameTruncationTextView,midNameTruncationTextView,lastNameTruncationTextView,
    auditInfoTextView,cardRevisionTextView,organDonorTextView, veteranIndicatorTextView;

    /**
     * Parsed values, one per TextView above. They start as "" because every reader tests them with
     * equals(""); a null here would throw in setValueToTextView and buildStringForShareAsText
     * instead of being skipped.
     */
    String fname="",midName="",lastName="",gender="",birthday="",
    street="",city="",state="",zip="",licenseNo="",issueDate="",
    expiryDate="",issuingCountry="",restrictionCode="",endorsement="",
    documentDiscriminator="",eyeColor="",height="",weight="",
    fNameTruncation="",midNameTruncation="",lastNameTruncation="",auditInfo="",
    cardRevision="",organDonor="",veteranIndicator="";

    public DrivingLicenseScanFragment() {

    }

    /**
     * setHasOptionsMenu(true) must be called for onCreateOptionsMenu below to be invoked for this
     * fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        final View v = inflater.inflate(R.layout.fragment_driving_license_scan, container , false);
        // The banner is loaded into the banner_container LinearLayout of this fragment's own
        // layout, so it has to run after inflation.
        LinearLayout adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
        FacebookAdUtils.bannerAd(getActivity().getApplicationContext(),adContainer, getResources().getString(R.string.fb_banner_all_id));
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The parse reads the shared static barcode. If that barcode is null, nothing is parsed
        // and every field stays "", so the form keeps the layout's default text.
        Thread thread = new Thread (new Runnable() {
            public void run() {
                if(Const.carryBarcodeThatWillShowInResultFragment != null) {
                    qrParseDriverLicense(Const.carryBarcodeThatWillShowInResultFragment);
                }
            }
        });
        // start followed at once by join makes the parse finish before onCreateView goes on.
        // setValueToTextView, which runs on the UI thread, therefore sees the fields fully
        // written. Removing the join would let the views be filled with the initial empty strings.
        thread.start();
        try{
            thread.join();
        }catch(InterruptedException e){
            // If the join is interrupted, the error is only printed and the view is still built,
            // possibly from fields the worker has not finished writing.
            e.printStackTrace();
        }

        //----------------------------show tx in text view
        findAllTextView(v);
        // findAllTextView must run before this, or the TextView fields would still be null when
        // setValueToTextView uses them. The views are filled here, on the UI thread.
        setValueToTextView();

        //---------------------------show Qr type
        String valueFormat="";
        TextView txtVu_UrlqrType = (TextView) v.findViewById(R.id.txtVu_UrlqrType);
        try {
            // When the shared barcode is null, reading .format throws a NullPointerException. The
            // catch swallows it and the type label is set to "".
            valueFormat = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
        }catch (Exception e){
            e.printStackTrace();
        }
        txtVu_UrlqrType.setText(valueFormat);

        //----------------------------Share value-------------------------------
        shareIntentActionsListenersText(v);

        return v;
    }


    /**
     * Runs on the worker thread started in onCreateView. It fills the personal, address and date
     * fields from the structured license object, then hands the raw text to
     * drivingLicenseFurtherParse for the remaining keyed fields. The barcode must carry a non-null
     * driverLicense.
     */
    void qrParseDriverLicense(Barcode barcode){

        // Builds a new DriverLicense from the scanned one's fourteen fields. The constructor takes
        // them in the order documentType, names, gender, address, license number, issue, expiry
        // and birth dates, then country, so reordering the arguments would swap values between
        // fields.
        Barcode.DriverLicense driverLicense = new Barcode.DriverLicense(
                barcode.driverLicense.documentType, barcode.driverLicense.firstName,
                barcode.driverLicense.middleName, barcode.driverLicense.lastName,
                barcode.driverLicense.gender, barcode.driverLicense.addressStreet, barcode.driverLicense.addressCity,
                barcode.driverLicense.addressState, barcode.driverLicense.addressZip,
                barcode.driverLicense.licenseNumber, barcode.driverLicense.issueDate, barcode.driverLicense.expiryDate,
                barcode.driverLicense.birthDate, barcode.driverLicense.issuingCountry);

        // s collects a labelled text dump of the same values; the fields assigned below are what
        // the views and the share text use.
        String s = "";
        //----------------personal info
        s += "DoucmentType: " + ( driverLicense.documentType ) + "\n";
        s += "FName: " + ( driverLicense.firstName ) + "\n";
        s += "MName: " + ( driverLicense.middleName ) + "\n";
        s += "lName: " + ( driverLicense.lastName ) + "\n";
        fname = driverLicense.firstName;
        midName = driverLicense.middleName;
        lastName = driverLicense.lastName;

        // gender must be non-null here because trim is called on it. After trimming, only "1" maps
        // to Male; every other value, including an empty string, is stored as Female.
        String gender1 = driverLicense.gender.trim();
        if(gender1.equals("1")){
            s += "Gender: Male" + "\n";
            gender = "Male";
        }
        else{
            s += "Gender: Female" + "\n";
            gender = "Female";
        }

        //-------------- birthday and address info
        s += "Street: " + ( driverLicense.addressStreet ) + "\n";
        s += "City: " + ( driverLicense.addressCity ) + "\n";
        s += "State: " + ( driverLicense.addressState ) + "\n";
        s += "Zip: " + ( driverLicense.addressZip ) + "\n";
        s += "LicenseNumber: " + ( driverLicense.licenseNumber ) + "\n";

        // The license dates come as number strings and pass through UtilsTimeDate.numberToDate,
        // which needs the activity, so the fragment must still be attached while the worker thread
        // runs.
        String issueDate1 = UtilsTimeDate.numberToDate(getActivity(),driverLicense.issueDate);
        s += "IssueDate: " + ( issueDate1 ) + "\n";
        String expiryDate1 = UtilsTimeDate.numberToDate(getActivity(), driverLicense.expiryDate);
        s += "ExpiryDate: " + ( expiryDate1) + "\n";
        String brirthDate1 = UtilsTimeDate.numberToDate(getActivity(),driverLicense.birthDate);
        s += "BirthDate: " + (brirthDate1 ) + "\n";
        s += "IssuingCountry: " + ( driverLicense.issuingCountry ) + "\n";

        street = driverLicense.addressStreet;
        city = driverLicense.addressCity;
        state = driverLicense.addressState;
        zip = driverLicense.addressZip;
        licenseNo = driverLicense.licenseNumber;
        // The same conversions run again here to store the display values, so issueDate,
        // expiryDate and birthday hold the converted dates and not the raw numbers.
        issueDate = UtilsTimeDate.numberToDate(getActivity(),driverLicense.issueDate);
        expiryDate = UtilsTimeDate.numberToDate(getActivity(), driverLicense.expiryDate);
        birthday = UtilsTimeDate.numberToDate(getActivity(),driverLicense.birthDate);
        issuingCountry = driverLicense.issuingCountry;

        String rawValue = (barcode.rawValue.toString());
        // The structured object carries only the basic fields, so the rest (restrictions,
        // endorsements, eye color, height, weight, truncation flags and so on) are read from the
        // raw barcode text.
        drivingLicenseFurtherParse(rawValue);

    }


    /**
     * Splits the raw text on newlines and feeds each remaining line to
     * getValueFromKeyDrivingLicense, which stores any recognised value in a field as a side
     * effect. If a key appears on more than one line, the last line wins.
     */
    void drivingLicenseFurtherParse(String rawValue){
        String[] splitNLine = rawValue.split("\n");
        // The loop starts at index 2, so the first two lines are never parsed. With fewer than
        // three lines, nothing is parsed.
        for(int i=2; i<splitNLine.length; i++) {
            // Each line is trimmed before the blank check, so lines holding only whitespace are
            // skipped as well.
            splitNLine[i] = splitNLine[i].trim();
            if (!splitNLine[i].equals(""))
                getValueFromKeyDrivingLicense(splitNLine[i]);
        }
    }


    /**
     * Reads one "KEYvalue" line, where the first three characters are the key and the trimmed rest
     * is the value. It maps a known key's code to display text and stores it in the matching
     * field. It returns that text, or null when the key is not recognised. For example, "DAYBRO"
     * gives key "DAY" and value "BRO", so eyeColor becomes "Brown" and "Brown" is returned.
     */
    String getValueFromKeyDrivingLicense(String dataString){
        String key = "";
        String value = "";
        dataString = dataString.trim();

        // A line of three characters or fewer keeps key "" and matches no branch, so it changes no
        // field and the method returns null. "DCF" with no value is such a case.
        if(dataString.length() > 3) {
            key = dataString.substring(0, 3).trim();
            value = dataString.substring(3).trim();
        }

        String valueParsed = null;

        // In each mapped branch, a code that is not listed falls to default and is stored
        // unchanged. A DCB value of "BC" therefore stays "BC", because only single-letter codes
        // are listed.
        if(key.equals("DCB")){
            switch (value){
                case "B":
                    valueParsed = "Corrective Lenses";
                    break;
                case "C":
                    valueParsed = "Mechanical Device";
                    break;
                case "D":
                    valueParsed = "Prosthetic Aid";
                    break;
                case "E":
                    valueParsed = "Automatic Transmission";
                    break;
                case "F":
                    valueParsed = "Outside Mirror";
                    break;
                case "G":
                    valueParsed = "Limit to daylight only";
                    break;
                case "H":
                    valueParsed = "Limit to employment";
                    break;
                case "I":
                    valueParsed = "Limited other";
                    break;
                case "J":
                    valueParsed = "Other";
                    break;
                case "K":
                    valueParsed = "CDL intrastate only";
                    break;
                case "L":
                    valueParsed = "Vehicles without air brakes";
                    break;
                case "M":
                    valueParsed = "Except class A bus";
                    break;
                case "N":
                    valueParsed = "Except class A and class B";
                    break;
                case "O":
                    valueParsed = "Except tractor and trailer";
                    break;
                case "V":
                    valueParsed = "Medical variance documentation required";
                    break;
                case "W":
                    valueParsed = "Farm waiver";
                    break;
                default:
                    valueParsed=value;
            }
            // This assignment replaces any earlier restrictionCode, so a later DCB line overrides
            // an earlier one.
            restrictionCode = valueParsed;
        }

        else if(key.equals("DCD")){
            switch (value){
                case "H":
                    valueParsed = "Hazardous Material";
                    break;
                case "L":
                    valueParsed = "Motorcycles";
                    break;
                case "O":
                    valueParsed = "Other jurisdiction specific endrosement";
                    break;
                case "P":
                    valueParsed = "Passenger";
                    break;
                case "S":
                    valueParsed = "School bus";
                    break;
                case "T":
                    valueParsed = "Doubles/Triples";
                    break;
                case "X":
                    valueParsed = "Combined tank and hazardous material";
                    break;
                // The whole value must equal "NONE" exactly, case included; "none" falls to
                // default and is shown as is.
                case "NONE":
                    valueParsed = "None";
                    break;
                default:
                    valueParsed = value;
                    break;
            }
            endorsement = valueParsed;
        }
        else if(key.equals("DAY")){
            // Eye color codes are three-letter uppercase abbreviations mapped to names; any other
            // text, such as a lowercase "bro", is shown raw.
            switch (value){
                case "BLK":
                    valueParsed = "Black";
                    break;
                case "BLU":
                    valueParsed = "Blue";
                    break;
                case "BRO":
                    valueParsed = "Brown";
                    break;
                case "GRY":
                    valueParsed = "Gray";
                    break;
                case "GRN":
                    valueParsed = "Green";
                    break;
                case "HAZ":
                    valueParsed = "Hazel";
                    break;
                case "MAR":
                    valueParsed = "Maroon";
                    break;
                case "PNK":
                    valueParsed = "Pink";
                    break;
                case "DIC":
                    valueParsed = "Dichromatic";
                    break;
                case "UNK":
                    valueParsed = "Unknown";
                    break;
                default:
                    valueParsed = value;
                    break;
            }
            eyeColor = valueParsed;
        }
        else if(key.equals("DAU")){
            // Height is stored exactly as read, for example "DAU070 in" gives height "070 in". The
            // split result is not used.
            String[] splitWS = value.split(" ");
            valueParsed = value;
            height = valueParsed;
        }
        else if(key.equals("DCF")){
            valueParsed = value;
            documentDiscriminator = valueParsed;
        }
        else if(key.equals("DDE")){
            // DDE, DDF and DDG share the same N/T/U mapping but write different fields: DDE writes
            // lastNameTruncation, DDF writes fNameTruncation and DDG writes midNameTruncation.
            switch (value){
                case "N":
                    valueParsed = "Not Truncated";
                    break;
                case "T":
                    valueParsed = "Truncated";
                    break;
                case "U":
                    valueParsed = "Unknow";
                    break;
                default:
                    valueParsed = value;
                    break;
            }
            lastNameTruncation = valueParsed;
        }
        else if(key.equals("DDF")){
            switch (value){
                case "N":
                    valueParsed = "Not Truncated";
                    break;
                case "T":
                    valueParsed = "Truncated";
                    break;
                case "U":
                    valueParsed = "Unknow";
                    break;
                default:
                    valueParsed = value;
                    break;
            }
            fNameTruncation = valueParsed;
        }
        else if(key.equals("DDG")){
            switch (value){
                case "N":
                    valueParsed = "Not Truncated";
                    break;
                case "T":
                    valueParsed = "Truncated";
                    break;
                case "U":
                    valueParsed = "Unknow";
                    break;
                default:
                    valueParsed = value;
                    break;
            }
            midNameTruncation = valueParsed;
        }
        else if(key.equals("DCJ")){
            valueParsed = value;
            auditInfo = valueParsed;
        }
        else if(key.equals("DDB")){
            // The card revision date goes through the same numberToDate conversion as the other
            // license dates, so it also needs the attached activity.
            valueParsed = UtilsTimeDate.numberToDate(getActivity(),value);
            cardRevision = valueParsed;
        }
        else if(key.equals("DAW")){
            // Weight gets the unit appended, so "DAW180" gives "180 pounds". A non-numeric value
            // is not rejected and is labelled the same way.
            valueParsed = value + " pounds";
            weight = valueParsed;
        }
        else if(key.equals("DDK")){
            // Only a value of exactly "1" counts as Donor; every other value, such as "0" or "Y",
            // is stored as "Not donor". The veteran flag below follows the same rule.
            if(value.equals("1"))valueParsed = "Donor";
            else valueParsed = "Not donor";
            organDonor = valueParsed;
        }
        else if(key.equals("DDL")){
            if(value.equals("1"))valueParsed = "Veteran";
            else valueParsed = "Not veteran";
            veteranIndicator = valueParsed;
        }
        // The return value is null for any unrecognised key. Callers can rely only on the field
        // side effects; drivingLicenseFurtherParse ignores the returned value.
        return valueParsed;
    }



    //-------------------------------no Ads---------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already put in the menu by the activity or earlier
        // fragments, so only menu_result_fragment's items are shown while this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The no-ads item is handled here, but the method still returns super's result rather than
        // true, so other handlers may also see the selection.
        if(item.getItemId() == R.id.menu_NoAds){
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds every TextView field to its id in the inflated layout. It must run before
     * setValueToTextView, which dereferences these fields without a null check.
     */
    void findAllTextView(View v){
        fnameTextView = (TextView) v.findViewById(R.id.textVuDriverFirstName);
        midNameTextView = (TextView) v.findViewById(R.id.textVuDriverMiddleName);
        lastNameTextView = (TextView) v.findViewById(R.id.textVuDriverLastName);
        genderTextView = (TextView) v.findViewById(R.id.textVuDriverGender);
        birthdayTextView = (TextView) v.findViewById(R.id.textVuDriverBirthday);
        streetTextView = (TextView) v.findViewById(R.id.textVuDriverStreet);
        cityTextView = (TextView) v.findViewById(R.id.textVuDriverCity);
        stateTextView = (TextView) v.findViewById(R.id.textVuDriverState);
        zipTextView = (TextView) v.findViewById(R.id.textVuDriverZip);
        licenseNoTextView = (TextView) v.findViewById(R.id.textVuDriverLicenseNumber);
        issueDateTextView = (TextView) v.findViewById(R.id.textVuDriverIssueDate);
        expiryDateTextView = (TextView) v.findViewById(R.id.textVuDriverExpiryDate);
        issuingCountryTextView = (TextView) v.findViewById(R.id.textVuDriverIssuingCountry);
        restrictionCodeTextView = (TextView) v.findViewById(R.id.textVuDriverRestrictionCode);
        endorsementTextView = (TextView) v.findViewById(R.id.textVuDriverEndorsement);
        documentDiscriminatorTextView = (TextView) v.findViewById(R.id.textVuDriverDocumentDiscriminator);
        eyeColorTextView = (TextView) v.findViewById(R.id.textVuDriverEyeColor);
        heightTextView = (TextView) v.findViewById(R.id.textVuDriverHeight);
        weightTextView = (TextView) v.findViewById(R.id.textVuDriverWeight);
        fNameTruncationTextView = (TextView) v.findViewById(R.id.textVuDriverFirstNameTruncation);
        midNameTruncationTextView = (TextView) v.findViewById(R.id.textVuDriverMiddleNameTruncation);
        lastNameTruncationTextView = (TextView) v.findViewById(R.id.textVuDriverLastNameTruncation);
        auditInfoTextView = (TextView) v.findViewById(R.id.textVuDriverAuditInfo);
        cardRevisionTextView = (TextView) v.findViewById(R.id.textVuDriverCardRevisionDate);
        organDonorTextView = (TextView) v.findViewById(R.id.textVuDriverOrganDonor);
        veteranIndicatorTextView = (TextView) v.findViewById(R.id.textVuDriverVeteranIndicator);

    }

    /**
     * A view is written only when its field is non-empty. Fields that parsing never filled keep
     * whatever text the layout defines, so no empty strings overwrite the defaults.
     */
    void setValueToTextView(){
        if(! fname.equals("")) fnameTextView.setText(fname);
        if(! midName.equals("")) midNameTextView.setText(midName);
        if(! lastName.equals("")) lastNameTextView.setText(lastName);
        if(! gender.equals("")) genderTextView.setText(gender);
        if(! birthday.equals("")) birthdayTextView.setText(birthday);
        if(! street.equals("")) streetTextView.setText(street);
        if(! city.equals("")) cityTextView.setText(city);
        if(! state.equals("")) stateTextView.setText(state);
        if(! zip.equals("")) zipTextView.setText(zip);
        if(! licenseNo.equals("")) licenseNoTextView.setText(licenseNo);
        if(! issueDate.equals("")) issueDateTextView.setText(issueDate);
        if(! expiryDate.equals("")) expiryDateTextView.setText(expiryDate);
        if(! issuingCountry.equals("")) issuingCountryTextView.setText(issuingCountry);
        if(! restrictionCode.equals("")) restrictionCodeTextView.setText(restrictionCode);
        if(! endorsement.equals("")) endorsementTextView.setText(endorsement);
        if(! documentDiscriminator.equals("")) documentDiscriminatorTextView.setText(documentDiscriminator);
        if(! eyeColor.equals("")) eyeColorTextView.setText(eyeColor);
        if(! height.equals("")) heightTextView.setText(height);
        if(! weight.equals("")) weightTextView.setText(weight);
        if(! fNameTruncation.equals("")) fNameTruncationTextView.setText(fNameTruncation);
        if(! midNameTruncation.equals("")) midNameTruncationTextView.setText(midNameTruncation);
        if(! lastNameTruncation.equals("")) lastNameTruncationTextView.setText(lastNameTruncation);
        if(! auditInfo.equals("")) auditInfoTextView.setText(auditInfo);
        if(! cardRevision.equals("")) cardRevisionTextView.setText(cardRevision);
        if(! organDonor.equals("")) organDonorTextView.setText(organDonor);
        if(! veteranIndicator.equals("")) veteranIndicatorTextView.setText(veteranIndicator);

    }

    /**
     * Wires the two share buttons. Text sharing builds its string at click time, so it reflects
     * the current field values. Image sharing captures the ScrollView found through the activity,
     * which requires the fragment to be attached when the button is tapped.
     */
    void shareIntentActionsListenersText(View v){
        v.findViewById(R.id.scan_action_driving_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareIntents.intentText(getActivity(), buildStringForShareAsText());
            }
        });

        v.findViewById(R.id.scan_action_driving_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ScrollView is looked up through getActivity() rather than the fragment view
                // v, so drivingLicenseScrollView must exist in the activity's current view
                // hierarchy.
                ShareIntents.intentShareImage(getActivity(), (ScrollView)getActivity().findViewById(R.id.drivingLicenseScrollView));
            }
        });
    }


    /**
     * Builds a plain-text report in six sections: personal info, address, license info, physical
     * description, truncation and other info. Each section heading comes from a string resource
     * and is always written, even when every field under it is empty. Each filled field then adds
     * a line "label value". For example, fname "JOHN" with an empty midName adds one line, the
     * firstName label followed by " JOHN", and no middle-name line.
     */
    String buildStringForShareAsText(){
        String drvingShareText = "";
        //personal info
        drvingShareText += getResources().getString(R.string.personal_info) + "\n";
        if(! fname.equals("")) drvingShareText += getResources().getString(R.string.firstName) + " " + fname + "\n";
        if(! midName.equals("")) drvingShareText += getResources().getString(R.string.middleName) + " " + midName + "\n";
        if(! lastName.equals("")) drvingShareText += getResources().getString(R.string.lastName) + " " + lastName + "\n";
        if(! gender.equals("")) drvingShareText += getResources().getString(R.string.gender) + " " + gender + "\n";
        if(! birthday.equals("")) drvingShareText += getResources().getString(R.string.birthday) + " " + birthday + "\n";
        //address
        drvingShareText += "\n" + getResources().getString(R.string.address) + "\n";
        // Sections after the first are preceded by "\n", which leaves a blank line between
        // sections in the shared text.
        if(! street.equals("")) drvingShareText += getResources().getString(R.string.street) + " " + street + "\n";
        if(! city.equals("")) drvingShareText += getResources().getString(R.string.city) + " " + city + "\n";
        if(! state.equals("")) drvingShareText += getResources().getString(R.string.state) + " " + state + "\n";
        if(! zip.equals("")) drvingShareText += getResources().getString(R.string.zip) + " " + zip + "\n";
        //License info
        drvingShareText += "\n" + getResources().getString(R.string.license_info) + "\n";
        // The license section also takes cardRevision, the revision date parsed from the DDB line.
        if(! licenseNo.equals("")) drvingShareText += getResources().getString(R.string.license_number) + " " + licenseNo + "\n";
        if(! issueDate.equals("")) drvingShareText += getResources().getString(R.string.issue_date) + " " + issueDate + "\n";
        if(! expiryDate.equals("")) drvingShareText += getResources().getString(R.string.expiry_date) + " " + expiryDate + "\n";
        if(! issuingCountry.equals("")) drvingShareText += getResources().getString(R.string.issuing_country) + " " + issuingCountry + "\n";
        if(! cardRevision.equals("")) drvingShareText += getResources().getString(R.string.revision_date) + " " + cardRevision + "\n";
        //physical description
        drvingShareText += "\n" + getResources().getString(R.string.physical_description) + "\n";
        if(! eyeColor.equals("")) drvingShareText += getResources().getString(R.string.eye_color) + " " + eyeColor + "\n";
        if(! height.equals("")) drvingShareText += getResources().getString(R.string.height) + " " + height + "\n";
        if(! weight.equals("")) drvingShareText += getResources().getString(R.string.weight) + " " + weight + "\n";
        //truncation
        drvingShareText += "\n" + getResources().getString(R.string.truncation) + "\n";
        // The truncation lines reuse the firstName, middleName and lastName labels, so they are
        // told apart from the personal-info lines only by their section heading.
        if(! fNameTruncation.equals("")) drvingShareText += getResources().getString(R.string.firstName) + " " + fNameTruncation + "\n";
        if(! midNameTruncation.equals("")) drvingShareText += getResources().getString(R.string.middleName) + " " + midNameTruncation + "\n";
        if(! lastNameTruncation.equals("")) drvingShareText += getResources().getString(R.string.lastName) + " " + lastNameTruncation + "\n";
        //other info
        drvingShareText += "\n" + getResources().getString(R.string.other_info) + "\n";
        if(! restrictionCode.equals("")) drvingShareText += getResources().getString(R.string.restriction_code) + " " + restrictionCode + "\n";
        if(! endorsement.equals("")) drvingShareText += getResources().getString(R.string.endorsement) + " " + endorsement + "\n";
        if(! documentDiscriminator.equals("")) drvingShareText += getResources().getString(R.string.document_discriminator) + " " + documentDiscriminator + "\n";
        if(! auditInfo.equals("")) drvingShareText += getResources().getString(R.string.audit_info) + " " + auditInfo + "\n";
        if(! organDonor.equals("")) drvingShareText += getResources().getString(R.string.organ_donor) + " " + organDonor + "\n";
        if(! veteranIndicator.equals("")) drvingShareText += getResources().getString(R.string.veteran_indicator) + " " + veteranIndicator + "\n";
        // Labels come from resources, so their language follows the device locale. Values appear
        // as parsed, so code-mapped fields such as endorsement are always in English.
        return drvingShareText;
    }

    //----------------------Hide tx -----------------------
    void hideUnusedFields(View v){
        if(! fname.equals("")) v.findViewById(R.id.linearLayoutDriver_FirstName).setVisibility(View.GONE);
        if(! midName.equals("")) v.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
        if(! lastName.equals("")) v.findViewById(R.id.linearLayoutDriver_LastName).setVisibility(View.GONE);
        if(! gender.equals("")) v.findViewById(R.id.linearLayoutDriver_Gender).setVisibility(View.GONE);
        if(! birthday.equals("")) v.findViewById(R.id.linearLayoutDriver_Birthday).setVisibility(View.GONE);
        if(! street.equals("")) v.findViewById(R.id.linearLayoutDriver_Street).setVisibility(View.GONE);
        if(! city.equals("")) v.findViewById(R.id.linearLayoutDriver_City).setVisibility(View.GONE);
        if(! state.equals("")) v.findViewById(R.id.linearLayoutDriver_State).setVisibility(View.GONE);
        if(! zip.equals("")) v.findViewById(R.id.linearLayoutDriver_Zip).setVisibility(View.GONE);
        if(! licenseNo.equals("")) v.findViewById(R.id.linearLayoutDriver_LicenseNumber).setVisibility(View.GONE);
        if(! issueDate.equals("")) v.findViewById(R.id.linearLayoutDriver_IssueDate).setVisibility(View.GONE);
        if(! expiryDate.equals("")) v.findViewById(R.id.linearLayoutDriver_ExpiryDate).setVisibility(View.GONE);
        if(! issuingCountry.equals("")) v.findViewById(R.id.linearLayoutDriver_IssuingCountry).setVisibility(View.GONE);
        if(! cardRevision.equals("")) v.findViewById(R.id.linearLayoutDriver_CardRevisionDate).setVisibility(View.GONE);
        if(! eyeColor.equals("")) v.findViewById(R.id.linearLayoutDriver_EyeColor).setVisibility(View.GONE);
        if(! height.equals("")) v.findViewById(R.id.linearLayoutDriver_Height).setVisibility(View.GONE);
        if(! weight.equals("")) v.findViewById(R.id.linearLayoutDriver_Weight).setVisibility(View.GONE);
        if(! fNameTruncation.equals("")) v.findViewById(R.id.linearLayoutDriver_FirstNameTruncation).setVisibility(View.GONE);
        if(! midNameTruncation.equals("")) v.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
        if(! lastNameTruncation.equals("")) v.findViewById(R.id.linearLayoutDriver_LastNameTruncation).setVisibility(View.GONE);
        if(! restrictionCode.equals("")) v.findViewById(R.id.linearLayoutDriver_RestrictionCode).setVisibility(View.GONE);
        if(! endorsement.equals("")) v.findViewById(R.id.linearLayoutDriver_Endorsement).setVisibility(View.GONE);
        if(! documentDiscriminator.equals("")) v.findViewById(R.id.linearLayoutDriver_DocumentDiscriminator).setVisibility(View.GONE);
        if(! auditInfo.equals("")) v.findViewById(R.id.linearLayoutDriver_AuditInfo).setVisibility(View.GONE);
        if(! organDonor.equals("")) v.findViewById(R.id.linearLayoutDriver_OrganDonor).setVisibility(View.GONE);
        if(! veteranIndicator.equals("")) v.findViewById(R.id.linearLayoutDriver_VeteranIndicator).setVisibility(View.GONE);

    }
}
