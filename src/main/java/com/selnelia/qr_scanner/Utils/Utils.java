package com.selnelia.qr_scanner.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.selnelia.qr_scanner.MainActivity;

public class Utils {

    /**
     * Callable from any thread: the toast is posted to the main looper.
     */
    public static void toastAndLog(final Context context, final String text) {
        Log.d("QrScanner", text);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The result fragments read Const.carryBarcodeThatWillShowInResultFragment, which is lost when
     * the process is recreated; then the activity goes back to the main screen.
     */
    public static void avoidFragmentCrashWhenDataNull(Activity activity) {
        if (Const.carryBarcodeThatWillShowInResultFragment == null) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
