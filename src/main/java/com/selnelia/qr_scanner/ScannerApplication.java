package com.selnelia.qr_scanner;

import android.app.Application;

import com.selnelia.qr_scanner.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner.Utils.Const;

/**
 * Opens the scan history database into Const.mydb and creates its table when the app starts.
 */
public class ScannerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Const.mydb = openOrCreateDatabase("BarcodeHistory", MODE_PRIVATE, null);
        SqliteBarcodeHistory.createTable(this, Const.mydb);
    }
}
