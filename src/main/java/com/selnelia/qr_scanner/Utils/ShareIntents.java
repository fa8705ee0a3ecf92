/*
 * Static helpers that turn decoded barcode content into Android actions: sharing text, web search,
 * SMS, email, opening a URL, dialing, adding contacts, joining Wi-Fi, showing a map point and
 * inserting a calendar event. Most build an implicit Intent, check with resolveActivity that an
 * installed app handles it, and only then start it through ContextCompat.startActivity. The text,
 * search, SMS and URL helpers show the no_supported_app_found toast when no app matches, while the
 * others return silently. The Wi-Fi helper instead calls WifiManager on a background thread, and
 * image sharing is handed to UtilsBitmap. No state is kept between calls.
 */
package com.selnelia.qr_scanner.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selnelia.qr_scanner.R;
import com.google.android.gms.vision.barcode.Barcode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareIntents {

    /**
     * Whichever app handles ACTION_SEND for text/plain receives data as EXTRA_TEXT.
     */
    public static void intentText(Context context, String data){

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, data);
        // resolveActivity returns null when no installed app matches, and starting the intent then
        // would throw ActivityNotFoundException, so the toast is shown instead.
        if(sharingIntent.resolveActivity(context.getPackageManager()) != null){

            ContextCompat.startActivity(context, sharingIntent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }


    }

    public static void intentWebSearch(Context context, String searchQuery){
        // Uri.encode keeps the query as one parameter value, e.g. "a&b c" becomes a%26b%20c.
        Uri webpage = Uri.parse("https://www.google.com/search?q=" + Uri.encode(searchQuery));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static void intentSms(Context context, Barcode.Sms sms){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This type, with the address and sms_body extras, asks a messaging app to open a compose
        // screen prefilled with the scanned number and text.
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address", sms.phoneNumber);
        intent.putExtra("sms_body", sms.message);

        // Without SEND_SMS nothing is launched on this call: on API 23 and up, the permission is
        // requested and the result returns to the Activity with Const.REQUEST_SMS_CODE. For that
        // request, context must be an Activity, or the cast throws ClassCastException.
        if (ContextCompat.checkSelfPermission( context, Manifest.permission.SEND_SMS ) != PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT >= 23){
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.SEND_SMS},
                        Const.REQUEST_SMS_CODE);
            }
        }else{
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ContextCompat.startActivity(context, intent,null);
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uri.fromParts builds a mailto URI with the address as its scheme-specific part, so
     * ACTION_SENDTO matches apps that handle mailto. Subject and body go in as extras, and if
     * nothing resolves the method does nothing.
     */
    public static void intentEmail(Context context, Barcode.Email email){
        // Launch Email Composer
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",email.address, null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, email.subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, email.body);
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, emailIntent,null);
        }

    }

    /**
     * Opens the contact insert screen with only the email field filled; the user completes and
     * saves the contact there.
     */
    public static void intentInsertContactForEmail(Context context, String emailAddress){
        // Creates a new Intent to insert a contact
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
// Sets the MIME type to match the Contacts Provider
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emailAddress);
        if(intent.resolveActivity(context.getPackageManager()) != null){
            ContextCompat.startActivity(context, intent, null);
        }
}

    public static void intentWebPageOpen(Context context, String urlData){
        // This fallback stays in place if the parsing below throws, so an intent is still started
        // after the invalid URL toast.
        Uri webpage = Uri.parse("https://www.google.com");
        try {
            if (!urlData.startsWith("http://") && !urlData.startsWith("https://"))
                urlData = "http://" + urlData;
            webpage = Uri.parse(urlData);
        }catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid) + " URL", Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
           ContextCompat.startActivity(context, intent,null);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static void intentCall(Context context, String number){
        // ACTION_DIAL only pre-fills the dialer and needs no CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  number));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    /**
     * Same insert screen as intentInsertContactForEmail, prefilled with only the phone number.
     */
    public static void intentInsertContactForPhoneOnly(Context context, String number){


        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
// Sets the MIME type to match the Contacts Provider
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);


        if(intent.resolveActivity(context.getPackageManager()) != null){
            ContextCompat.startActivity(context, intent, null);
        }


    }

    /**
     * The toast shows at once on the calling thread, while the WifiManager calls run on a new
     * thread. The method therefore returns before the network is added, and the result of the
     * attempt is not passed back to the caller.
     */
    public static void connectWifi(final Context context, final String netWorkName, final String password, final String encryptionType){
        Toast.makeText(context, context.getResources().getString(R.string.requesting_wifi_connect),Toast.LENGTH_LONG).show();
        // WifiConfiguration takes the SSID and text keys wrapped in double quotes, so MyNet is
        // stored with the quote characters around it.
        final String netWorkNameModified = "\"" + netWorkName + "\"";
        final String passwordModified = "\"" + password + "\"";
        final String encryptionTypeModified = encryptionType;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WifiConfiguration wc = new WifiConfiguration();
                wc.SSID = netWorkNameModified;
                // The exact, case-sensitive type string selects the key setup. WEP puts the key in
                // slot 0 with no key management and the WEP40 group cipher, WPA uses a pre-shared
                // key with WPA_PSK, and OPEN only sets no key management. Any other value stores
                // the pre-shared key without setting a key management type, and a null type throws
                // inside the thread.
                if(encryptionTypeModified.equals("WEP")){
                    wc.wepKeys[0] = passwordModified;
                    wc.wepTxKeyIndex = 0;
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                }else if(encryptionTypeModified.equals("WPA")){
                    wc.preSharedKey = passwordModified;
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                }else if(encryptionType.equals("OPEN")){
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                }else{
                    wc.preSharedKey = passwordModified;
                }

                // Wi-Fi is switched on before the network is added, because the new entry is
                // enabled right after. Passing true to enableNetwork disables the other networks,
                // so the device tries this one.
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                int netId = wifiManager.addNetwork(wc);
                wifiManager.enableNetwork(netId, true);
            }
        });
        thread.start();
    }

    public static void intentGoogleMap(Context context, double latitude, double longitude, String labelName){
        // Builds a geo URI that centers on the point and drops a labeled pin at zoom 16. For
        // example, 48.85, 2.35 labeled Home gives geo:48.85,2.35?q=48.85%2C2.35(Home)&z=16, since
        // only the q part is encoded.
        String geo = "geo:" + latitude + "," + longitude;
        String q = latitude + "," + longitude + "(" + labelName + ")";
        String encodeQ = Uri.encode(q);
        geo = geo + "?q=" + encodeQ + "&z=16";
        Uri gmmIntentUri = Uri.parse(geo);
        Intent  mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // setPackage limits the intent to the Google Maps app, so when it is not installed
        // resolveActivity returns null and nothing opens.
        mapIntent.setPackage("com.google.android.apps.maps");
        if(mapIntent.resolveActivity(context.getPackageManager()) != null){
            ContextCompat.startActivity(context, mapIntent,null);
        }
    }

    public static void intentCalendarEvent(Context context,  String titleEvent , String descriptionOfEvent, String eventAddress, Barcode.CalendarDateTime startDate, Barcode.CalendarDateTime endDate, Boolean allDayEvent){

        Date date = null;
        long startTime = 0;
        long endTime = 0;

        // Fields are joined without zero padding, for example 2020/3/7 9:5:00. SimpleDateFormat
        // parses this leniently, and the device default time zone applies. An hour or minute of
        // -1 (a date without time) counts as 0, so the event starts at midnight of its date.
        String sStart = startDate.year+"/"+startDate.month+"/"+startDate.day+" "+Math.max(0, startDate.hours)+":"+Math.max(0, startDate.minutes)+":00";
        String eStart = endDate.year+"/"+endDate.month+"/"+endDate.day+" "+Math.max(0, endDate.hours)+":"+Math.max(0, endDate.minutes)+":00";
        // When parsing, numeric fields also accept single digits, which is why the unpadded
        // strings above parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            date = sdf.parse(sStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getTime gives milliseconds since the epoch, the unit the calendar begin and end time
        // extras take.
        startTime = date.getTime();
        try {
            date = sdf.parse(eStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTime = date.getTime();

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE,  titleEvent)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, eventAddress)
                .putExtra(CalendarContract.Events.DESCRIPTION, descriptionOfEvent)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                // Only a true flag adds the all-day extra; a null Boolean throws here on unboxing.
                if(allDayEvent){
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    /**
     * Opens the contact insert screen prefilled with name, email, organization, job title, a home
     * postal address and up to three of the five phone numbers. Each phone argument must be
     * non-null, or trim throws.
     */
    public static void intentInsertContact(Context context, String fullName, String email, String contactMobileNumber, String contactWorkPhone, String contactHomePhone, String contactOtherPhone, String contactFax, String contactOrgName, String contactJobTitle, String contactAddress){
        String aMobile = contactMobileNumber.trim();
        String aWorkPhone = contactWorkPhone.trim();
        String aHomePhone = contactHomePhone.trim();
        String aOtherPhone = contactOtherPhone.trim();
        String aFax = contactFax.trim();
        // counter holds how many of the five phone inputs are non-blank after trimming.
        int counter = 0;
        if(!contactMobileNumber.trim().equals(""))
            counter++;
        if(!contactWorkPhone.trim().equals(""))
            counter++;
        if(!contactHomePhone.trim().equals(""))
            counter++;
        if(!contactOtherPhone.trim().equals(""))
            counter++;
        if(!contactFax.trim().equals(""))
            counter++;

        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            // Sets the MIME type to match the Contacts Provider
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

            intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        // The insert screen has three phone slots, each paired with a type key at the same index,
        // so slot i uses phoneArr[i] with phoneTypeArr[i].
        String [] phoneArr = new String[] {ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE };
        String [] phoneTypeArr = new String[] {ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE };
            // the insert intent holds at most three phone numbers
            if(counter > 3){
                counter = 3;
            }
        // Each pass fills the next slot with the first unused number in the fixed order home,
        // work, fax, mobile, other, then clears its trimmed copy so it is not picked again.
        // Example: with mobile, home and other set, counter is 3 and the slots get home, mobile,
        // other. With all five set, counter is capped at 3, so only home, work and fax are kept.
        for(int i =0; i< counter ;  i++){
            String currentPhone = phoneArr[i].trim();
            String currentPhoneType = phoneTypeArr[i].trim();
            // check which phone should we add
                if(!aHomePhone.equals("")){
                    // The untrimmed argument goes into the intent; only the blank test uses the
                    // trimmed copy.
                    intent.putExtra(currentPhone, contactHomePhone);
                    intent.putExtra(currentPhoneType, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    aHomePhone = "";
                }else if(!aWorkPhone.equals("")){
                    intent.putExtra(currentPhone, contactWorkPhone);
                    intent.putExtra(currentPhoneType, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    aWorkPhone = "";
                }else if(!aFax.equals("")){
                    intent.putExtra(currentPhone, contactFax);
                    intent.putExtra(currentPhoneType, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                    aFax = "";
                }else if(!aMobile.equals("")){
                    intent.putExtra(currentPhone, contactMobileNumber);
                    intent.putExtra(currentPhoneType, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    aMobile = "";
                }else if(!aOtherPhone.equals("")){
                    intent.putExtra(currentPhone, contactOtherPhone);
                    intent.putExtra(currentPhoneType, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                    aOtherPhone = "";
                }
        }


        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactOrgName);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactJobTitle);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contactAddress);
        // The address is always stored with the home postal type.
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);

        if(intent.resolveActivity(context.getPackageManager()) != null){
            ContextCompat.startActivity(context, intent, null);
        }

    }

    /**
     * Passes the scroll view to UtilsBitmap.takeScreenShot, which decides what is captured and how
     * it is shared.
     */
    public static void intentShareImage(Context context, ScrollView scrollView){
        UtilsBitmap.takeScreenShot(context, scrollView);
    }
}
