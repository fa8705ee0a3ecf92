/*
 * Keeps scan history in the SQLite table barcodehistory, one row per scan holding a
 * BarcodeHistoryObj serialized to JSON by Gson, with an autoincrementing _id giving insertion
 * order. Each operation runs its statement on a new thread: createTable, insertvalues and
 * deleteAllHistory start theirs and return at once, while selectvalues, countValues and
 * deleteFirstNRow join theirs, so the caller blocks until they finish. selectvalues rebuilds
 * Const.barcodeHistoryObjArrayListHistory newest first, and deleteOldRecords trims the oldest rows
 * once the count passes Const.AT_MAX_HISTORY_RECORDS.
 */
package com.selnelia.qr_scanner.Model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selnelia.qr_scanner.Utils.Const;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SqliteBarcodeHistory {
    /* create table. */
    public static void createTable(Context context, final SQLiteDatabase mydb) {
        // Returns before the table exists; nothing here orders this thread against a later insert
        // or select on the same handle.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mydb.execSQL("CREATE TABLE IF NOT EXISTS barcodehistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,barcode VARCHAR)");

            }
        }).start();
    }


    /* insertvalues. */
    public static void insertvalues(final Context context, final Barcode barcode, final SQLiteDatabase mydb) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The timestamp is taken when this thread runs, not when insertvalues was called.
                BarcodeHistoryObj barcodeHistoryObj = new BarcodeHistoryObj(context, barcode);
                Gson gson = new Gson();
                String json = gson.toJson(barcodeHistoryObj);
                mydb.execSQL("INSERT INTO barcodehistory (barcode) VALUES (?)", new Object[]{json});

            }
        }).start();
    }


    /*select values*/
    public static void selectvalues(Context context, final SQLiteDatabase mydb) {
        // One-element array so the Runnable can assign the cursor from inside its body.
        final Cursor cu[] = new Cursor[1];

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int storage[] = new int[]{0};

                // The shared list is replaced rather than cleared, so code holding the old list
                // keeps its former contents.
                Const.barcodeHistoryObjArrayListHistory = null;
                Const.barcodeHistoryObjArrayListHistory = new ArrayList<BarcodeHistoryObj>();
                Gson gson = new Gson();

                cu[0] = mydb.rawQuery("SELECT * FROM barcodehistory ORDER BY _id DESC", null);
                if (cu[0].moveToFirst()) {
                    do {
                        // Column 1 is barcode, after _id at column 0; each JSON string is turned
                        // back into a BarcodeHistoryObj.
                        BarcodeHistoryObj myComplexObject = gson.fromJson(cu[0].getString(1), BarcodeHistoryObj.class);
                        Const.barcodeHistoryObjArrayListHistory.add(myComplexObject);
                    } while (cu[0].moveToNext());
                }
                cu[0].close();
            }
        });

        thread.start();
        try {
            // Joining makes the call synchronous, so the list is complete when this returns unless
            // the wait is interrupted.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the nDel oldest rows only when the table holds more than AT_MAX_HISTORY_RECORDS;
     * nDel of zero or less does nothing. Waits for the delete to finish.
     */
    public static void deleteOldRecords(Context context, final SQLiteDatabase mydb, final long nDel) {

        // countValues and deleteFirstNRow each run on a thread of their own and wait for it.
        if (nDel > 0) {
            long rowCountTable = countValues(mydb);
            // Example: with 501 rows and nDel 15 the count exceeds 500 and the 15 lowest _id rows
            // go, leaving 486; with exactly 500 rows nothing is deleted.
            if (rowCountTable > Const.AT_MAX_HISTORY_RECORDS)
                deleteFirstNRow(mydb, nDel);
        }
    }

    /* count values. */
    public static Long countValues(final SQLiteDatabase mydb) {

        // Starts at -1, which is returned if the query does not complete on the worker thread.
        final long count[] = new long[]{-1};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteStatement s = mydb.compileStatement("Select count(*) from barcodehistory ;");
                count[0] = s.simpleQueryForLong();
                s.close();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return count[0];
    }

    private static void deleteFirstNRow(final SQLiteDatabase mydb, final long nDel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The lowest _id values are the earliest inserted rows, since _id is
                // AUTOINCREMENT.
                mydb.execSQL("DELETE FROM barcodehistory WHERE _id IN (SELECT _id FROM barcodehistory ORDER BY _id ASC LIMIT'" + nDel + "')");
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public static void deleteAllHistory(final SQLiteDatabase mydb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes every row but keeps the table; the thread is not joined, so the caller
                // does not wait for it.
                mydb.execSQL("delete from barcodehistory");
            }
        }).start();
    }


}
