/*
 * Tests Main2Activity's result screens. open() reads a Barcode from a generated image with the
 * vision detector and carries it in a static field. It then starts the activity as a scan result
 * would and keeps it in screen. The tests read text views from it, check row visibility and click
 * action buttons. click() pairs each click with the next started intent in order, and shared() and
 * view() assert that intent's action. setUp resets the app's static fields and registers handler
 * apps, so the screens' implicit intents resolve.
 */
package com.selnelia.qr_scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner.Fragments_UI.DrivingLicenseScanFragment;
import com.selnelia.qr_scanner.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;

import static com.edwardvanraak.materialbarcodescanner.Const.MARKET_URL;
import static com.edwardvanraak.materialbarcodescanner.Const.SELNELIA_DMV_SCANNER;
import static com.edwardvanraak.materialbarcodescanner.Const.SELNELIA_QR_PRO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * A driving-licence payload with three %s slots, at the DBC, DDK and DDL lines. The tests fill
     * them with (1,1,1), which must show Male, Donor and Veteran, or with (2,0,0), which must show
     * Female, Not donor and Not veteran.
     */
    private static final String LICENCE = "@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\n"
            + "DACMICHAEL\nDADJOHN\nDBC%s\nDBB01151985\nDBA06302028\nDBD06302020\nDAG2300 WEST BROAD STREET\n"
            + "DAIRICHMOND\nDAJVA\nDAK232690000\nDCGUSA\nDAYBRO\nDAU069 in\nDDK%s\nDDL%s\n";

    /**
     * Replaced by every open() call. text(), shown(), click() and shared() all read views from
     * whichever screen was opened last.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so values left by an earlier test, such as a carried barcode or
        // back-press counters, cannot leak in.
        TestCodes.newProcess();
        TestCodes.otherApps();
    }

    @Test
    public void everyResultScreenSharesItselfAsImageShowsTheBannerAndOffersNoAds() throws Exception {
        // Each row holds the format, the encoded text and the share-as-image button id of the
        // layout the code must land on. The two EAN_13 rows must reach different layouts, ISBN and
        // product.
        Object[][] screens = {{BarcodeFormat.QR_CODE, "https://example.org", R.id.scan_action_url_shareImage},
                {BarcodeFormat.QR_CODE, "WIFI:S:Cafe;T:WPA;P:secret;;", R.id.scan_action_wifi_shareImage},
                {BarcodeFormat.QR_CODE, "mailto:a@example.org", R.id.scan_action_email_shareImage},
                {BarcodeFormat.QR_CODE, "tel:+15551234", R.id.scan_action_phone_shareImage},
                {BarcodeFormat.QR_CODE, "SMSTO:+15551234:Hi", R.id.scan_action_sms_shareImage},
                {BarcodeFormat.QR_CODE, "BEGIN:VCARD\nFN:Jane Doe\nEND:VCARD", R.id.scan_action_Vcard_shareImage},
                {BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Talk\nDTSTART:20240314T093000\nEND:VEVENT", R.id.scan_action_calendar_shareImage},
                {BarcodeFormat.QR_CODE, "geo:1.5,2.5", R.id.scan_action_geo_location_shareImage},
                {BarcodeFormat.EAN_13, "9780306406157", R.id.scan_action_isbn_shareImage},
                {BarcodeFormat.EAN_13, "4006381333931", R.id.scan_action_product_shareImage},
                {BarcodeFormat.QR_CODE, "hello", R.id.scan_action_text_shareImage},
                {BarcodeFormat.CODE_128, "ABC-123", R.id.scan_action_other_shareImage}};
        for (Object[] row : screens) {
            Barcode code = TestCodes.read((BarcodeFormat) row[0], (String) row[1]);
            // The detector's value format on the CODE_128 code is overwritten with 0 before
            // opening, and this row expects the other-result layout's button.
            if (row[0] == BarcodeFormat.CODE_128) {
                code.valueFormat = 0;
            }
            open(code);
            Intent image = click((Integer) row[2]);
            assertEquals(Intent.ACTION_SEND, image.getAction());
            assertEquals("image/png", image.getType());
            Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
            // Only the scheme and authority are compared, so the path the provider chose for the
            // file does not matter.
            assertEquals("content://com.selnelia.qr_scanner.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
            // The screenshot lands in the cache's images folder. A white top-left pixel shows the
            // drawn screen has a white background, which needs the layout done by visible() in
            // open().
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/screenshot.png");
            assertEquals(Color.WHITE, BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0));
            assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
            // The no-ads menu item must open the market page of the pro app.
            shadowOf(screen).clickMenuItem(R.id.menu_NoAds);
            assertEquals(Uri.parse(MARKET_URL + SELNELIA_QR_PRO), TestCodes.next().getData());
            // After the image share and the menu click, no further intent may be queued. Each row
            // therefore starts exactly these two.
            assertNull(TestCodes.next());
        }
        // Runs once after the loop on the last opened screen: back must start MainActivity and
        // finish the result screen.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestCodes.next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void urlOpensInTheBrowserAndShares() throws Exception {
        // A bookmark carrying both a title and a URL fills both rows; the share text lists the
        // title line first.
        open(BarcodeFormat.QR_CODE, "MEBKM:TITLE:Menu;URL:https://example.org/menu;;");
        assertEquals("Menu", text(R.id.textVuUrlTitle));
        assertEquals("https://example.org/menu", text(R.id.textVuUrlData));
        assertEquals(Uri.parse("https://example.org/menu"), view(click(R.id.scan_action_url_open_browser)));
        assertEquals("Title: Menu\nURL: https://example.org/menu", shared(R.id.scan_action_url_share));

        open(BarcodeFormat.QR_CODE, "example.org/page");
        assertFalse(shown(R.id.LinearLayoutUrlTitle));
        assertEquals("example.org/page", text(R.id.textVuUrlData));
        assertEquals(Uri.parse("http://example.org/page"), view(click(R.id.scan_action_url_open_browser)));
        assertEquals("URL: example.org/page", shared(R.id.scan_action_url_share));
    }

    @Test
    public void wifiConnectsAndShares() throws Exception {
        // This is the Robolectric-backed WifiManager, so configured networks can be read back
        // after the connect button is clicked.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        open(BarcodeFormat.QR_CODE, "WIFI:S:Cafe;T:WPA;P:secret;;");
        // The four fields are joined with spaces so one assertion covers name, encryption,
        // password and the hidden flag, which shows "No" when no H field is present.
        assertEquals("Cafe WPA secret No", text(R.id.textVuWifiNetworkName) + " " + text(R.id.textVuWifiEncryption)
                + " " + text(R.id.textVuWifiPassword) + " " + text(R.id.textVuWifisHidden));
        assertEquals("Network: Cafe\nPassword: secret\nEncryption: WPA\nNot Hidden", shared(R.id.scan_action_wifi_share));
        click(R.id.scan_action_wifi_connect);
        // The network is not yet configured right after the click, so the test polls, idling the
        // main looper, until one appears.
        TestCodes.await(() -> !wifi.getConfiguredNetworks().isEmpty());
        WifiConfiguration network = wifi.getConfiguredNetworks().get(0);
        // SSID and pre-shared key are stored wrapped in double quotes.
        assertEquals("\"Cafe\"", network.SSID);
        assertEquals("\"secret\"", network.preSharedKey);

        // H:true turns the hidden flag to "Yes", and the WEP type is shown as given.
        open(BarcodeFormat.QR_CODE, "WIFI:S:Lab;T:WEP;P:abcde;H:true;;");
        assertEquals("WEP Yes", text(R.id.textVuWifiEncryption) + " " + text(R.id.textVuWifisHidden));
        click(R.id.scan_action_wifi_connect);
        // The second connect adds a second network, at index 1. Its WEP key goes in the first key
        // slot, quoted like the WPA key.
        TestCodes.await(() -> wifi.getConfiguredNetworks().size() == 2);
        assertEquals("\"abcde\"", wifi.getConfiguredNetworks().get(1).wepKeys[0]);
    }

    @Test
    public void emailSendsAddsTheContactAndShares() throws Exception {
        open(BarcodeFormat.QR_CODE, "MATMSG:TO:a@example.org;SUB:Lunch;BODY:At noon;;");
        assertEquals("a@example.org Lunch At noon", text(R.id.textVuEmailRecipient) + " " + text(R.id.textVuEmailSubject)
                + " " + text(R.id.textVuEmailBody));
        Intent send = click(R.id.scan_action_email_send_email);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // Scheme and scheme-specific part are compared rather than the whole Uri, so the data's
        // exact string form does not matter.
        assertEquals("mailto:a@example.org", send.getData().getScheme() + ":" + send.getData().getSchemeSpecificPart());
        assertEquals("Lunch", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("a@example.org", click(R.id.scan_action_email_add_contact).getStringExtra(Insert.EMAIL));
        // Each share line, including the last, ends in a newline.
        assertEquals("Recipient: a@example.org\nSubject: Lunch\nBody: At noon\n", shared(R.id.scan_action_email_share));

        // A plain mailto code has no subject or body, so both rows are hidden and the share text
        // has only the recipient line.
        open(BarcodeFormat.QR_CODE, "mailto:b@example.org");
        assertFalse(shown(R.id.linearLayoutEmail_subject) || shown(R.id.linearLayoutEmail_body));
        assertEquals("Recipient: b@example.org\n", shared(R.id.scan_action_email_share));

        // Subject and body are set to null on the decoded object itself, so the screen's null
        // handling is reached. The share text must still hold just the recipient.
        Barcode noSubject = TestCodes.read(BarcodeFormat.QR_CODE, "mailto:c@example.org");
        noSubject.email.subject = noSubject.email.body = null;
        open(noSubject);
        assertEquals("Recipient: c@example.org\n", shared(R.id.scan_action_email_share));
    }

    @Test
    public void phoneDialsAddsTheContactAndShares() throws Exception {
        open(BarcodeFormat.QR_CODE, "tel:+15551234");
        assertEquals("+15551234", text(R.id.textVuPhoneNumber));
        Intent dial = click(R.id.scan_action_phone_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15551234"), dial.getData());
        assertEquals("+15551234", click(R.id.scan_action_phone_add_contact).getStringExtra(Insert.PHONE));
        // The share label is "Phone No.:" and has no trailing newline, unlike the email share.
        assertEquals("Phone No.: +15551234", shared(R.id.scan_action_phone_share));

        // Removing the handler app leaves nothing to take the dial intent. With activity checking
        // on, an unresolvable start is not recorded, so the click must yield no started intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("com.other", "com.other.Handler"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.scan_action_phone_call));
    }

    @Test
    public void smsComposesAndShares() throws Exception {
        open(BarcodeFormat.QR_CODE, "SMSTO:+15551234:See you");
        assertEquals("+15551234 See you", text(R.id.textVuSmsNumber) + " " + text(R.id.textVuSmsBody));
        Intent compose = click(R.id.scan_action_sms_send_sms);
        assertEquals(Intent.ACTION_VIEW, compose.getAction());
        assertEquals("vnd.android-dir/mms-sms", compose.getType());
        // The number and body travel as the "address" and "sms_body" string extras of a view
        // intent with the mms-sms type.
        assertEquals("+15551234", compose.getStringExtra("address"));
        assertEquals("See you", compose.getStringExtra("sms_body"));
        assertEquals("Recipient: +15551234\nMessage: See you", shared(R.id.scan_action_sms_share));
    }

    @Test
    public void contactCardShowsItsFieldsWithTheNoteAndAddsTheContact() throws Exception {
        // The cell number comes before the home number in the card. The expected output places
        // each by its type, not by its order.
        open(BarcodeFormat.QR_CODE, "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane;Q\nFN:Jane Q Doe\nORG:Acme\nTITLE:Engineer\n"
                + "TEL;CELL:+15550002\nTEL;HOME:+15550001\nEMAIL:jane@example.org\n"
                + "URL:https://jane.example.org\nADR;HOME:;;1 Main St;Springfield\nNOTE:Call after six\nEND:VCARD");
        int[] ids = {R.id.textVuVcardFirstName, R.id.textVuVcardMiddleName, R.id.textVuVcardLastName, R.id.textVuVcardFullName,
                R.id.textVuVcardHomePhone, R.id.textVuVcardCell, R.id.textVuVcardEmail, R.id.textVuVcardOrgName,
                R.id.textVuVcardJobTitle, R.id.textVuVcardWebsite, R.id.textVuVcardHomeAddress, R.id.textVuVcardNote};
        // Fields are joined with '|' so one assertion covers all twelve. The address keeps its
        // street and city on separate lines.
        StringBuilder shownFields = new StringBuilder();
        for (int id : ids) {
            shownFields.append(text(id)).append('|');
        }
        assertEquals("Jane|Q|Doe|Jane Q Doe|+15550001|+15550002|jane@example.org|Acme|Engineer|https://jane.example.org|"
                + "1 Main St\nSpringfield|Call after six|", shownFields.toString());

        Intent add = click(R.id.scan_action_Vcard_addContact);
        assertEquals("Jane Q Doe", add.getStringExtra(Insert.NAME));
        // The home number becomes the primary phone and the cell number the secondary one, each
        // with its matching Phone type constant.
        assertEquals("+15550001 +15550002", add.getStringExtra(Insert.PHONE) + " " + add.getStringExtra(Insert.SECONDARY_PHONE));
        assertEquals(Phone.TYPE_HOME + " " + Phone.TYPE_MOBILE, add.getIntExtra(Insert.PHONE_TYPE, -1) + " "
                + add.getIntExtra(Insert.SECONDARY_PHONE_TYPE, -1));
        assertEquals("jane@example.org Acme Engineer 1 Main St\nSpringfield", add.getStringExtra(Insert.EMAIL) + " "
                + add.getStringExtra(Insert.COMPANY) + " " + add.getStringExtra(Insert.JOB_TITLE) + " " + add.getStringExtra(Insert.POSTAL));
        String share = shared(R.id.scan_action_Vcard_share);
        // The label is matched exactly as the screen writes it. The note must be the share text's
        // last line.
        assertTrue(share, share.contains("Moblie: +15550002\n") && share.endsWith("Note: Call after six\n"));
    }

    @Test
    public void calendarEventIsAddedTimedOrAllDay() throws Exception {
        // A timed event with start and end but no time zone marker.
        open(BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Team meeting\nDESCRIPTION:Weekly sync\nLOCATION:Room 4\n"
                + "DTSTART:20240314T093000\nDTEND:20240314T103000\nEND:VEVENT");
        assertEquals("Mar 14, 2024 9:30 AM 10:30 AM No", text(R.id.textVuCalendarStartDate) + " " + text(R.id.textVuCalendarStartTime)
                + " " + text(R.id.textVuCalendarEndTime) + " " + text(R.id.textVuCalendarIsUtc));
        assertFalse(shown(R.id.linearLayoutCalendar_AllDay));
        Intent add = click(R.id.scan_action_calendar_add_event);
        // The formatter uses the default time zone. The expected begin and end times therefore
        // treat the scanned times as local, the same way the screen must read them.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());
        assertEquals("Team meeting", add.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(local.parse("2024-03-14 09:30").getTime(), add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(local.parse("2024-03-14 10:30").getTime(), add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // A timed event must not carry the all-day extra at all, not even a false one.
        assertFalse(add.hasExtra(CalendarContract.EXTRA_EVENT_ALL_DAY));
        assertEquals("Summary: Team meeting\nDescription: Weekly sync\nLocation: Room 4\nStart date: Mar 14, 2024\n"
                + "End date: Mar 14, 2024\nStart time: 9:30 AM\nEnd time: 10:30 AM\nUTC: No\n", shared(R.id.scan_action_calendar_share));

        // A date-only start makes the event all-day. Description, location, both time rows and the
        // UTC row are hidden.
        open(BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Holiday\nDTSTART;VALUE=DATE:20241225\nEND:VEVENT");
        assertEquals("Dec 25, 2024 Yes", text(R.id.textVuCalendarStartDate) + " " + text(R.id.textVuCalendarIsAllDay));
        for (int row : new int[]{R.id.linearLayoutCalendar_description, R.id.linearLayoutCalendar_location,
                R.id.linearLayoutCalendar_start_time, R.id.linearLayoutCalendar_end_time, R.id.linearLayoutCalendar_utc}) {
            assertFalse(shown(row));
        }
        // The all-day begin time is local midnight of the scanned date. This share text ends with
        // "All day: Yes" and no newline, unlike the timed share.
        add = click(R.id.scan_action_calendar_add_event);
        assertTrue(add.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        assertEquals(local.parse("2024-12-25 00:00").getTime(), add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Summary: Holiday\nStart date: Dec 25, 2024\nEnd date: Dec 25, 2024\nAll day: Yes", shared(R.id.scan_action_calendar_share));
    }

    @Test
    public void geoPointShowsTheMapWithOrWithoutAQuery() throws Exception {
        open(BarcodeFormat.QR_CODE, "geo:48.8584,2.2945?q=Tower");
        assertEquals("48.8584 2.2945 Tower", text(R.id.textVuGeoLocationLatitude) + " " + text(R.id.textVuGeoLocationLongitude)
                + " " + text(R.id.textVuGeoLocationLocation));
        Intent map = click(R.id.scan_action_geo_location_show_map);
        // The map intent is addressed to the maps app's package. Its decoded data repeats the
        // coordinates, puts the query in parentheses and adds zoom 16.
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals("geo:48.8584,2.2945?q=48.8584,2.2945(Tower)&z=16", Uri.decode(map.getDataString()));
        assertEquals("Latitude: 48.8584\nLongitude: 2.2945\nQuery: Tower", shared(R.id.scan_action_geo_location_share));

        // Without a query the location row is hidden and the share text stops after the longitude
        // line.
        open(BarcodeFormat.QR_CODE, "geo:1.5,2.5");
        assertFalse(shown(R.id.linearLayoutGeoLocation_Location));
        assertEquals("Latitude: 1.5\nLongitude: 2.5", shared(R.id.scan_action_geo_location_share));
    }

    @Test
    public void isbnProductTextAndOtherCodesShowTheirValueSearchAndShare() throws Exception {
        open(BarcodeFormat.EAN_13, "9780306406157");
        assertEquals("9780306406157", text(R.id.textVuIsbnNumber));
        // The search query is prefixed with "isbn " and its space is encoded as %20; the product
        // screen does the same with "product ".
        assertEquals(Uri.parse("https://www.google.com/search?q=isbn%209780306406157"), view(click(R.id.scan_action_isbn_web_search)));
        assertEquals("ISBN: 9780306406157", shared(R.id.scan_action_isbn_share));

        open(BarcodeFormat.UPC_A, "036000291452");
        assertEquals("036000291452", text(R.id.textVuProductId));
        assertEquals(Uri.parse("https://www.google.com/search?q=product%20036000291452"), view(click(R.id.scan_action_product_web_search)));
        assertEquals("Product: 036000291452", shared(R.id.scan_action_product_share));

        open(BarcodeFormat.QR_CODE, "fish & chips");
        assertEquals("fish & chips", text(R.id.textVuTextData));
        // The ampersand in free text is percent-encoded as %26, so it cannot split the query.
        assertEquals(Uri.parse("https://www.google.com/search?q=fish%20%26%20chips"), view(click(R.id.scan_action_text_web_search)));
        assertEquals("fish & chips", shared(R.id.scan_action_text_share));

        // As in the image-share test, the value format is forced to 0 before opening, and the
        // other-result layout is expected.
        Barcode other = TestCodes.read(BarcodeFormat.CODE_128, "ABC-123");
        other.valueFormat = 0;
        open(other);
        assertEquals("ABC-123", text(R.id.textVuOtherData));
        assertEquals("Result: ABC-123", shared(R.id.scan_action_other_share));
    }

    @Test
    public void driverLicenceCodeShowsTheTextAndLeadsToTheDmvScanner() throws Exception {
        // A licence code opened on the result screen shows its raw text and raises a dialog. The
        // dialog's positive button opens the market page of the DMV scanner app.
        open(BarcodeFormat.PDF_417, String.format(LICENCE, 1, 1, 1));
        assertTrue(text(R.id.textVuTextData).contains("DACMICHAEL"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse(MARKET_URL + SELNELIA_DMV_SCANNER), view(TestCodes.next()));
    }

    @Test
    public void drivingLicenceScreenShowsTheParsedFieldsAndSharesThem() throws Exception {
        String[] expected = {"MICHAEL JOHN SAMPLE Male Jan 15, 1985 Brown Donor Veteran", "MICHAEL JOHN SAMPLE Female Jan 15, 1985 Brown Not donor Not veteran"};
        for (int i = 0; i < 2; i++) {
            // Pass 0 fills the slots with (1,1,1) and pass 1 with (2,0,0), matching expected[0]
            // and expected[1].
            open(BarcodeFormat.PDF_417, String.format(LICENCE, i + 1, 1 - i, 1 - i));
            // The driving-licence fragment is swapped in by hand. Executing pending transactions
            // creates its views at once, before the lookups below.
            screen.getFragmentManager().beginTransaction().replace(R.id.frameMain2, new DrivingLicenseScanFragment()).commit();
            screen.getFragmentManager().executePendingTransactions();
            int[] ids = {R.id.textVuDriverFirstName, R.id.textVuDriverMiddleName, R.id.textVuDriverLastName, R.id.textVuDriverGender,
                    R.id.textVuDriverBirthday, R.id.textVuDriverEyeColor, R.id.textVuDriverOrganDonor, R.id.textVuDriverVeteranIndicator};
            StringBuilder shownFields = new StringBuilder();
            for (int id : ids) {
                shownFields.append(shownFields.length() > 0 ? " " : "").append(text(id));
            }
            assertEquals(expected[i], shownFields.toString());
        }
        // These fields and the share text below are read after the loop, so they come from the
        // second licence. That is why the share must say Female, Not donor and Not veteran.
        assertEquals("Jun 30, 2028 Jun 30, 2020 2300 WEST BROAD STREET RICHMOND VA", text(R.id.textVuDriverExpiryDate) + " "
                + text(R.id.textVuDriverIssueDate) + " " + text(R.id.textVuDriverStreet) + " " + text(R.id.textVuDriverCity)
                + " " + text(R.id.textVuDriverState));
        String share = shared(R.id.scan_action_driving_share);
        assertTrue(share, share.startsWith("Personal info\nFirst name MICHAEL\n") && share.contains("Gender Female\nBirthday Jan 15, 1985\n")
                && share.contains("License number T64235789\n") && share.endsWith("Organ donor Not donor\nVeteran indicator Not veteran\n"));
    }

    /** Main2Activity as a scan opens it for the code; laid out so that the screen can be drawn. */
    private void open(Barcode code) {
        // Set before the activity is built, so the activity finds the code when it creates its
        // result view.
        Const.carryBarcodeThatWillShowInResultFragment = code;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra(Const.COMING_FROM_ON_RESULT, true);
        screen = Robolectric.buildActivity(Main2Activity.class, intent).setup().visible().get();
        // Runs work the activity posted to the main looper during setup, so views are filled
        // before the test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void open(BarcodeFormat format, String text) throws Exception {
        open(TestCodes.read(format, text));
    }

    private Intent click(int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started nothing, as the phone test checks when no handler
        // app is left.
        return TestCodes.next();
    }

    private String shared(int id) {
        Intent share = click(id);
        // Every text share must be a plain-text ACTION_SEND; only the EXTRA_TEXT body is returned
        // for comparison.
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Uri view(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
