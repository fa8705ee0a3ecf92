/*
 * Tests HistoryActivity against the history table in Const.mydb. setUp calls the TestCodes helpers
 * with no camera codes and a history count of zero. Rows are saved through
 * SqliteBarcodeHistory.insertvalues before the activity is opened, and the tests wait for its list
 * to load. They check newest-first order and opening a row's result fragment, the delete
 * confirmation that empties both table and list, and the removal of the oldest rows once the count
 * passes Const.AT_MAX_HISTORY_RECORDS.
 */
package com.selnelia.qr_scanner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner.Fragments_UI.TextScanFragment;
import com.selnelia.qr_scanner.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        TestCodes.newProcess();
        TestCodes.camera();
        TestCodes.history(0);
    }

    private static void save(String... texts) throws Exception {
        for (String text : texts) {
            // The count is read before each insert and checked as one higher after it, so each
            // text is saved before the next and "older" is older than "newer".
            long before = TestCodes.count();
            SqliteBarcodeHistory.insertvalues(RuntimeEnvironment.getApplication(), TestCodes.read(BarcodeFormat.QR_CODE, text), Const.mydb);
            TestCodes.history(before + 1);
        }
    }

    private static RecyclerView open(HistoryActivity history, int rows) throws Exception {
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        // The list is waited for rather than read at once, because its adapter and items may not
        // be ready when setup returns.
        TestCodes.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Measure and layout make the RecyclerView create its row views, so getChildAt works.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void savedScansShowNewestFirstAndOpenTheirResultScreen() throws Exception {
        save("older", "newer");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = open(history, 2);
        assertEquals("newer", ((TextView) list.getChildAt(0).findViewById(R.id.genre)).getText().toString());
        assertEquals("older", ((TextView) list.getChildAt(1).findViewById(R.id.genre)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.textVuNoHistory).getVisibility());

        // Row 1 holds "older". Tapping it is expected to hide the list and show a TextScanFragment
        // in frameHistory with that text. The first back brings the list back; the second leaves
        // for MainActivity.
        MainFlowTest.tap(list, 1);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(history.getFragmentManager().findFragmentById(R.id.frameHistory) instanceof TextScanFragment);
        assertEquals("older", ((TextView) history.findViewById(R.id.textVuTextData)).getText().toString());
        history.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        history.onBackPressed();
        TestCodes.started(MainActivity.class);
    }

    @Test
    public void deleteAsksFirstThenEmptiesTableAndList() throws Exception {
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        open(empty, 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textVuNoHistory).getVisibility());
        // A second history screen is created and destroyed while Const.mydb is inside a
        // transaction. The steps that follow expect saving and reading to work normally once the
        // transaction has ended.
        Const.mydb.beginTransaction();
        Robolectric.buildActivity(HistoryActivity.class).setup().destroy();
        Const.mydb.endTransaction();
        TestCodes.settle();

        save("one", "two");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = open(history, 2);
        shadowOf(history).clickMenuItem(R.id.del_history);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Opening the dialog deletes nothing; both rows stay until the positive button is clicked.
        assertEquals(2, TestCodes.history(2));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, TestCodes.history(0));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.textVuNoHistory).getVisibility());
    }

    @Test
    public void oldestRecordsGoPastTheMaximum() throws Exception {
        // Max 3 with 2 to delete: three saved rows are at the limit and opening history keeps all
        // three. A fourth save makes four, and the next opening is expected to leave two, d then
        // c, so a and b, the oldest, are removed.
        Const.AT_MAX_HISTORY_RECORDS = 3;
        Const.countOldRecordDel = 2;
        save("a", "b", "c");
        Robolectric.buildActivity(HistoryActivity.class).setup();
        TestCodes.settle();
        assertEquals(3, TestCodes.history(3));

        save("d");
        RecyclerView list = open(Robolectric.buildActivity(HistoryActivity.class).setup().get(), 2);
        assertEquals(2, TestCodes.history(2));
        assertEquals(2, list.getAdapter().getItemCount());
        // Const.barcodeHistoryObjArrayListHistory is expected to hold the loaded rows, newest
        // first.
        assertEquals("d", Const.barcodeHistoryObjArrayListHistory.get(0).getBarcode().rawValue);
        assertEquals("c", Const.barcodeHistoryObjArrayListHistory.get(1).getBarcode().rawValue);
    }
}
