/*
 * Rule checks on helpers behind the result screens and history list. They cover format and
 * value-type labels from BarCodeUtils; month names, 12-hour times and date strings from
 * UtilsTimeDate; key lookup and field parsing in DrivingLicenseScanFragment; and how
 * ShareIntents.intentInsertContact fills the three phone slots of a contact insert intent. The
 * inputs and expected outputs in each test state the rules.
 */
package com.selnelia.qr_scanner.Fragments_UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.Intents.Insert;

import com.google.android.gms.vision.barcode.Barcode;
import com.selnelia.qr_scanner.TestCodes;
import com.selnelia.qr_scanner.Utils.BarCodeUtils;
import com.selnelia.qr_scanner.Utils.ShareIntents;
import com.selnelia.qr_scanner.Utils.UtilsTimeDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the result screens and the history list rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void labelsOfFormatsAndValueFormats() {
        assertEquals("QR_CODE", BarCodeUtils.barCodeFormatChkABM(Barcode.QR_CODE));
        assertEquals("EAN_13", BarCodeUtils.barCodeFormatChkABM(Barcode.EAN_13));
        // An unknown format number is expected to give "UnKnown", and value type 0 the empty
        // string.
        assertEquals("UnKnown", BarCodeUtils.barCodeFormatChkABM(12345));
        assertEquals("WIFI", BarCodeUtils.barcodeTypeDataChk(context, Barcode.WIFI));
        assertEquals("Driver license", BarCodeUtils.barcodeTypeDataChk(context, Barcode.DRIVER_LICENSE));
        assertEquals("", BarCodeUtils.barcodeTypeDataChk(context, 0));
    }

    @Test
    public void datesAndTimes() {
        assertEquals("Jan", UtilsTimeDate.monthNumberToName(context, 1));
        assertEquals("Dec", UtilsTimeDate.monthNumberToName(context, 12));
        assertEquals("", UtilsTimeDate.monthNumberToName(context, 13));
        // Arguments are minutes then hours. (5, 0) is 00:05, written 12:05 AM; hour 12 is expected
        // as 12 PM; hour 13 becomes 1 PM.
        assertEquals("12:05 AM", UtilsTimeDate.intToTime12FormatABM(5, 0));
        assertEquals("12:00 PM", UtilsTimeDate.intToTime12FormatABM(0, 12));
        assertEquals("1:30 PM", UtilsTimeDate.intToTime12FormatABM(30, 13));
        // "03072024" is read as month, day, year: 03 becomes Mar, giving "Mar 07, 2024". When the
        // first two characters are not a month, the three parts are expected joined with slashes.
        assertEquals("Mar 07, 2024", UtilsTimeDate.numberToDate(context, "03072024"));
        assertEquals("ab/07/2024", UtilsTimeDate.numberToDate(context, "ab072024"));
        // Unlike numberToDate, the current date is expected to start with a two-digit month
        // number.
        assertTrue(UtilsTimeDate.getDateABM(context).matches("(0[1-9]|1[0-2]) \\d{1,2}, \\d{4}"));
        assertTrue(UtilsTimeDate.getTime12FormatABM().matches("(1[0-2]|[1-9]):[0-5]\\d (AM|PM)"));
    }

    @Test
    public void drivingLicenceKeys() {
        DrivingLicenseScanFragment licence = new DrivingLicenseScanFragment();
        // The three letters after DAY are looked up: BRO gives Brown, an unknown code comes back
        // unchanged, and DAY with nothing after it gives null.
        assertEquals("Brown", licence.getValueFromKeyDrivingLicense("DAYBRO"));
        assertEquals("XYZ", licence.getValueFromKeyDrivingLicense("DAYXYZ"));
        // For DDL and DDK the digit after the key picks the label. DAW keeps its number and adds
        // "pounds", and DDE with T gives Truncated. An unrecognised key gives null.
        assertEquals("Veteran", licence.getValueFromKeyDrivingLicense("DDL1"));
        assertEquals("Not veteran", licence.getValueFromKeyDrivingLicense("DDL0"));
        assertEquals("Donor", licence.getValueFromKeyDrivingLicense("DDK1"));
        assertEquals("180 pounds", licence.getValueFromKeyDrivingLicense("DAW180"));
        assertEquals("Truncated", licence.getValueFromKeyDrivingLicense("DDET"));
        assertNull(licence.getValueFromKeyDrivingLicense("DAY"));
        assertNull(licence.getValueFromKeyDrivingLicense("ZZZ1"));

        licence = new DrivingLicenseScanFragment();
        // Despite the DAYBLU line, eyeColor is expected to stay empty. The repeated DCF key keeps
        // its last value, "two"; the empty line is passed over; and DAU keeps the rest of its
        // line, including the space.
        licence.drivingLicenseFurtherParse("DAYBLU\nDCFone\nDCFtwo\n\nDAU070 IN");
        assertEquals("", licence.eyeColor);
        assertEquals("two", licence.documentDiscriminator);
        assertEquals("070 IN", licence.height);
    }

    @Test
    public void contactTakesThreePhonesInItsOrder() throws Exception {
        TestCodes.otherApps();
        Context context = Robolectric.setupActivity(Activity.class);
        // The five values after name and email are phones. The expected intent uses the third as
        // main phone, the second as secondary and the fifth as tertiary, leaving out "111" and
        // "444" when all five are filled.
        ShareIntents.intentInsertContact(context, "Ann Lee", "ann@example.org", "111", "222", "333", "444", "555", "Org", "Boss", "1 Main St");
        Intent all = TestCodes.next();
        assertEquals("333", all.getStringExtra(Insert.PHONE));
        assertEquals("222", all.getStringExtra(Insert.SECONDARY_PHONE));
        assertEquals("555", all.getStringExtra(Insert.TERTIARY_PHONE));
        assertEquals("Ann Lee", all.getStringExtra(Insert.NAME));

        // Here only "111" and "444" are non-blank (the single space counts as blank). They are
        // expected to fill the first two slots in order, with no tertiary extra.
        ShareIntents.intentInsertContact(context, "Ann Lee", "", "111", " ", "", "444", "", "", "", "");
        Intent two = TestCodes.next();
        assertEquals("111", two.getStringExtra(Insert.PHONE));
        assertEquals("444", two.getStringExtra(Insert.SECONDARY_PHONE));
        assertNull(two.getStringExtra(Insert.TERTIARY_PHONE));
    }
}
