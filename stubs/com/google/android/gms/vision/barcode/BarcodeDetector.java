// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector of play-services-vision,
// whose detector works only inside Google Play services on a phone. This one hands detection to
// ZXing (com.google.zxing:core 3.5.4): it finds every code in the frame's bitmap and fills the
// Barcode fields from ZXing's parsed results.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the play-services class, this is no Detector subclass: there is no isOperational(),
 * setProcessor() or release(), and detection runs only through detect().
 */
public class BarcodeDetector {

    /** ZXing's format for each Barcode format bit: index i stands for 1 << i. */
    private static final List<BarcodeFormat> FORMATS = Arrays.asList(BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC);

    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** Every code in the frame's bitmap, keyed 0 to n-1; empty when there is none. */
    public SparseArray<Barcode> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < FORMATS.size(); i++) {
            if (formats == Barcode.ALL_FORMATS || (formats & (1 << i)) != 0) {
                wanted.add(FORMATS.get(i));
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);

        // Keyed by format and text, so a code found by both readers counts once.
        Map<String, Result> found = new LinkedHashMap<>();
        find(new GenericMultipleBarcodeReader(new MultiFormatReader()), image, hints, wanted, found);
        if (wanted.contains(BarcodeFormat.QR_CODE)) {
            find(new QRCodeMultiReader(), image, hints, wanted, found);
        }
        SparseArray<Barcode> barcodes = new SparseArray<>();
        for (Result result : found.values()) {
            barcodes.put(barcodes.size(), toBarcode(result));
        }
        return barcodes;
    }

    private static void find(MultipleBarcodeReader reader, BinaryBitmap image, Map<DecodeHintType, Object> hints,
                             List<BarcodeFormat> wanted, Map<String, Result> found) {
        try {
            for (Result result : reader.decodeMultiple(image, hints)) {
                if (wanted.contains(result.getBarcodeFormat())) {
                    found.put(result.getBarcodeFormat() + "\n" + result.getText(), result);
                }
            }
        } catch (NotFoundException e) {
            // no code for this reader
        }
    }

    private static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        String raw = result.getText();
        barcode.format = 1 << FORMATS.indexOf(result.getBarcodeFormat());
        barcode.rawValue = raw;
        if (raw.startsWith("@") && raw.contains("ANSI ")) {
            Matcher type = Pattern.compile("ANSI \\d{10,12}(DL|ID)").matcher(raw);
            barcode.valueFormat = Barcode.DRIVER_LICENSE;
            barcode.displayValue = raw;
            barcode.driverLicense = new Barcode.DriverLicense(type.find() ? type.group(1) : "",
                    element(raw, "DAC"), element(raw, "DAD"), element(raw, "DCS"), element(raw, "DBC"),
                    element(raw, "DAG"), element(raw, "DAI"), element(raw, "DAJ"), element(raw, "DAK"),
                    element(raw, "DAQ"), element(raw, "DBD"), element(raw, "DBA"), element(raw, "DBB"),
                    element(raw, "DCG"));
            return barcode;
        }
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.displayValue = text(parsed.getDisplayResult());
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                barcode.valueFormat = Barcode.CONTACT_INFO;
                barcode.contactInfo = contactInfo((AddressBookParsedResult) parsed, raw);
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                barcode.valueFormat = Barcode.EMAIL;
                barcode.email = new Barcode.Email(Barcode.Email.UNKNOWN, join(email.getTos(), ","),
                        text(email.getSubject()), text(email.getBody()));
                break;
            case ISBN:
                barcode.valueFormat = Barcode.ISBN;
                break;
            case TEL:
                barcode.valueFormat = Barcode.PHONE;
                barcode.phone = new Barcode.Phone(Barcode.Phone.UNKNOWN, text(((TelParsedResult) parsed).getNumber()));
                break;
            case PRODUCT:
                barcode.valueFormat = Barcode.PRODUCT;
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                barcode.valueFormat = Barcode.SMS;
                barcode.sms = new Barcode.Sms(text(sms.getBody()), join(sms.getNumbers(), ","));
                break;
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                barcode.valueFormat = Barcode.URL;
                barcode.url = new Barcode.UrlBookmark(text(uri.getTitle()), text(uri.getURI()));
                break;
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                String encryption = text(wifi.getNetworkEncryption()).toUpperCase(Locale.ROOT);
                barcode.valueFormat = Barcode.WIFI;
                barcode.wifi = new Barcode.WiFi(text(wifi.getSsid()), text(wifi.getPassword()),
                        encryption.equals("WEP") ? Barcode.WiFi.WEP
                                : encryption.isEmpty() || encryption.equals("NOPASS") ? Barcode.WiFi.OPEN : Barcode.WiFi.WPA);
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                barcode.valueFormat = Barcode.GEO;
                barcode.geoPoint = new Barcode.GeoPoint(geo.getLatitude(), geo.getLongitude());
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                String startRaw = field(raw, "DTSTART"), endRaw = field(raw, "DTEND");
                Barcode.CalendarDateTime start = dateTime(event.getStartTimestamp(), event.isStartAllDay(), startRaw);
                barcode.valueFormat = Barcode.CALENDAR_EVENT;
                barcode.calendarEvent = new Barcode.CalendarEvent(text(event.getSummary()),
                        text(event.getDescription()), text(event.getLocation()), text(event.getOrganizer()),
                        field(raw, "STATUS"), start, event.getEndTimestamp() < 0 ? start
                        : dateTime(event.getEndTimestamp(), event.isEndAllDay(), endRaw.isEmpty() ? startRaw : endRaw));
                break;
            default:
                barcode.valueFormat = Barcode.TEXT;
                break;
        }
        return barcode;
    }

    private static Barcode.ContactInfo contactInfo(AddressBookParsedResult card, String raw) {
        String name = card.getNames() != null && card.getNames().length > 0 ? text(card.getNames()[0]) : "";
        // vCard N is Last;First;Middle;Prefix;Suffix; otherwise the words of the formatted name.
        String[] parts = field(raw, "N").split(";", -1);
        String[] words = name.trim().split("\\s+");
        Barcode.PersonName personName = parts.length > 1
                ? new Barcode.PersonName(name, parts[1], parts.length > 2 ? parts[2] : "", parts[0])
                : new Barcode.PersonName(name, words[0], join(Arrays.copyOfRange(words, 1, Math.max(1, words.length - 1)), " "),
                words.length > 1 ? words[words.length - 1] : "");

        String[] numbers = array(card.getPhoneNumbers());
        Barcode.Phone[] phones = new Barcode.Phone[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            String type = type(card.getPhoneTypes(), i);
            phones[i] = new Barcode.Phone(type.contains("FAX") ? Barcode.Phone.FAX
                    : type.contains("CELL") || type.contains("MOBILE") ? Barcode.Phone.MOBILE
                    : type.contains("HOME") ? Barcode.Phone.HOME : type.contains("WORK") ? Barcode.Phone.WORK
                    : Barcode.Phone.UNKNOWN, text(numbers[i]));
        }
        String[] addresses = array(card.getEmails());
        Barcode.Email[] emails = new Barcode.Email[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            emails[i] = new Barcode.Email(homeOrWork(type(card.getEmailTypes(), i)), text(addresses[i]), "", "");
        }
        String[] postal = array(card.getAddresses());
        Barcode.Address[] places = new Barcode.Address[postal.length];
        for (int i = 0; i < postal.length; i++) {
            List<String> lines = new ArrayList<>();
            for (String line : text(postal[i]).split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            places[i] = new Barcode.Address(homeOrWork(type(card.getAddressTypes(), i)), lines.toArray(new String[0]));
        }
        String[] urls = array(card.getURLs());
        for (int i = 0; i < urls.length; i++) {
            urls[i] = text(urls[i]);
        }
        return new Barcode.ContactInfo(personName, text(card.getOrg()), text(card.getTitle()), phones, emails, urls, places);
    }

    private static String type(String[] types, int i) {
        return types != null && i < types.length ? text(types[i]).toUpperCase(Locale.ROOT) : "";
    }

    private static int homeOrWork(String type) {
        return type.contains("HOME") ? Barcode.Address.HOME : type.contains("WORK") ? Barcode.Address.WORK : Barcode.Address.UNKNOWN;
    }

    /** Fields are read in UTC for a UTC time or a date alone, else in the default time zone. */
    private static Barcode.CalendarDateTime dateTime(long time, boolean allDay, String rawValue) {
        boolean utc = rawValue.endsWith("Z");
        Calendar calendar = Calendar.getInstance(utc || allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        return new Barcode.CalendarDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), allDay ? -1 : calendar.get(Calendar.HOUR_OF_DAY),
                allDay ? -1 : calendar.get(Calendar.MINUTE), allDay ? -1 : calendar.get(Calendar.SECOND), utc, rawValue);
    }

    /** The value of the first "NAME:value" or "NAME;params:value" line, or "". */
    private static String field(String raw, String name) {
        for (String line : raw.split("[\r\n]+")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).split(";")[0].trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }

    /** An AAMVA element: the rest of the line after its id, which may follow the DL or ID designator. */
    private static String element(String raw, String id) {
        Matcher matcher = Pattern.compile("(?m)(?:^|DL|ID)" + id + "(.*)$").matcher(raw);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String[] array(String[] values) {
        return values == null ? new String[0] : values.clone();
    }

    private static String join(String[] values, String separator) {
        StringBuilder joined = new StringBuilder();
        for (String value : array(values)) {
            joined.append(joined.length() > 0 ? separator : "").append(text(value));
        }
        return joined.toString();
    }

    public static class Builder {

        private int formats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored here, whereas the library's Builder keeps it for the detector it
         * builds.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
