// Stand-in for com.google.android.gms.vision.barcode.Barcode of play-services-vision, whose
// detector works only inside Google Play services on a phone; BarcodeDetector hands detection to
// ZXing (com.google.zxing:core 3.5.4) and fills these fields. Plain fields only, so Gson can store
// and restore a Barcode. Strings a code lacks are "" and arrays empty, never null.
package com.google.android.gms.vision.barcode;

/** One detected code; the nested object of its value format is set, the others may be null. */
public class Barcode {

    public static final int ALL_FORMATS = 0, CODE_128 = 1, CODE_39 = 2, CODE_93 = 4, CODABAR = 8,
            DATA_MATRIX = 16, EAN_13 = 32, EAN_8 = 64, ITF = 128, QR_CODE = 256, UPC_A = 512,
            UPC_E = 1024, PDF417 = 2048, AZTEC = 4096;

    public static final int CONTACT_INFO = 1, EMAIL = 2, ISBN = 3, PHONE = 4, PRODUCT = 5, SMS = 6,
            TEXT = 7, URL = 8, WIFI = 9, GEO = 10, CALENDAR_EVENT = 11, DRIVER_LICENSE = 12;

    /**
     * Unlike the play-services Barcode, this class is not Parcelable and has no cornerPoints field
     * or getBoundingBox(), so no position in the frame is kept.
     */
    public int format;
    public int valueFormat;
    public String rawValue = "";
    public String displayValue = "";
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;

    public static class Email {
        public static final int UNKNOWN = 0, WORK = 1, HOME = 2;
        public int type;
        public String address, subject, body;

        public Email(int type, String address, String subject, String body) {
            this.type = type;
            this.address = address;
            this.subject = subject;
            this.body = body;
        }
    }

    public static class Phone {
        public static final int UNKNOWN = 0, WORK = 1, HOME = 2, FAX = 3, MOBILE = 4;
        public int type;
        public String number;

        public Phone(int type, String number) {
            this.type = type;
            this.number = number;
        }
    }

    public static class Sms {
        public String message, phoneNumber;

        public Sms(String message, String phoneNumber) {
            this.message = message;
            this.phoneNumber = phoneNumber;
        }
    }

    public static class UrlBookmark {
        public String title, url;

        public UrlBookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static class WiFi {
        public static final int OPEN = 1, WPA = 2, WEP = 3;
        public String ssid, password;
        public int encryptionType;

        public WiFi(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }
    }

    public static class GeoPoint {
        public double lat, lng;

        public GeoPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** Month is 1 to 12; hours, minutes and seconds are -1 for a date without time. */
    public static class CalendarDateTime {
        public int year, month, day, hours, minutes, seconds;
        public boolean isUtc;
        public String rawValue;

        public CalendarDateTime(int year, int month, int day, int hours, int minutes, int seconds,
                                boolean isUtc, String rawValue) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
            this.isUtc = isUtc;
            this.rawValue = rawValue;
        }
    }

    public static class CalendarEvent {
        public String summary, description, location, organizer, status;
        public CalendarDateTime start, end;

        public CalendarEvent(String summary, String description, String location, String organizer,
                             String status, CalendarDateTime start, CalendarDateTime end) {
            this.summary = summary;
            this.description = description;
            this.location = location;
            this.organizer = organizer;
            this.status = status;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * The library's PersonName also carries prefix, suffix and pronunciation; this one has none of
     * them.
     */
    public static class PersonName {
        public String formattedName, first, middle, last;

        public PersonName(String formattedName, String first, String middle, String last) {
            this.formattedName = formattedName;
            this.first = first;
            this.middle = middle;
            this.last = last;
        }
    }

    public static class Address {
        public static final int UNKNOWN = 0, WORK = 1, HOME = 2;
        public int type;
        public String[] addressLines;

        public Address(int type, String[] addressLines) {
            this.type = type;
            this.addressLines = addressLines;
        }
    }

    public static class ContactInfo {
        public PersonName name;
        public String organization, title;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;

        public ContactInfo(PersonName name, String organization, String title, Phone[] phones,
                           Email[] emails, String[] urls, Address[] addresses) {
            this.name = name;
            this.organization = organization;
            this.title = title;
            this.phones = phones;
            this.emails = emails;
            this.urls = urls;
            this.addresses = addresses;
        }
    }

    /** An AAMVA licence; dates are as the code holds them (MMDDCCYY in the US). */
    public static class DriverLicense {
        public String documentType, firstName, middleName, lastName, gender, addressStreet,
                addressCity, addressState, addressZip, licenseNumber, issueDate, expiryDate,
                birthDate, issuingCountry;

        public DriverLicense(String documentType, String firstName, String middleName,
                             String lastName, String gender, String addressStreet,
                             String addressCity, String addressState, String addressZip,
                             String licenseNumber, String issueDate, String expiryDate,
                             String birthDate, String issuingCountry) {
            this.documentType = documentType;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.gender = gender;
            this.addressStreet = addressStreet;
            this.addressCity = addressCity;
            this.addressState = addressState;
            this.addressZip = addressZip;
            this.licenseNumber = licenseNumber;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            this.birthDate = birthDate;
            this.issuingCountry = issuingCountry;
        }
    }
}
