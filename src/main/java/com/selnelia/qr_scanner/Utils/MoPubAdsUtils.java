/*
 * An activity type with no members of its own; all behavior comes from AppCompatActivity.
 */
package com.selnelia.qr_scanner.Utils;

import android.support.v7.app.AppCompatActivity;

public class MoPubAdsUtils extends AppCompatActivity {

}
