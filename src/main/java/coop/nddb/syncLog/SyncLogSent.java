package coop.nddb.syncLog;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Query;

/**
 * Sent sms and data details.
 */
public class SyncLogSent extends Activity {

    Context mContext;
    private static String LOG = "SyncLogSent =";
    private DatabaseHelper dbUtilObj;
    private SimpleCursorAdapter dataAdapter;
    ListView lstLog;
    private ActionBar mActionBar;

    /**
     * Initialize the screen.
     *
     * @param savedInstanceState Bundle object
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and findViewById only works after the
        // layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_log);
        mContext = this;
        lstLog = (ListView) findViewById(R.id.list_sync_log);
        dbUtilObj = new DatabaseHelper(SyncLogSent.this);
        mActionBar = getActionBar();
        // getActionBar() returns null without an action bar in the theme, so this screen depends
        // on one.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The screen opens with all sent rows; an empty status means no status filter.
        displayListView(getSentBoxCursor(""));
    }

    /**
     * Creates the option-menu for filtering the sent log by status.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_synch_log, menu);
        return true;
    }

    /**
     * @see coop.nddb.base.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes this screen instead of navigating to a parent.
            finish();
            return true;
        } else if (id == R.id.action_all) {
            displayListView(getSentBoxCursor(""));
            return true;
        } else if (id == R.id.action_success) {
            // Same status codes as the inbox screen, passed unchanged to the sent query, so they
            // must match the values it filters on.
            displayListView(getSentBoxCursor("S"));
            return true;
        } else if (id == R.id.action_not_transfer) {
            displayListView(getSentBoxCursor("F"));
            return true;
        } else if (id == R.id.action_error) {
            displayListView(getSentBoxCursor("E"));
            return true;
        } else if (id == R.id.action_transfer) {
            displayListView(getSentBoxCursor("T"));
            return true;
        }
        // Unhandled ids are left to the base Activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Store the sent rows with the given status from the Table in Cursor.
     * @param status status filter, empty for all rows
     * @return cursor
     */
    private Cursor getSentBoxCursor(String status) {
     
        // The result must hold SentDate, ErrorLog, SentID, Message, SentStatus and an _id column.
        // They fill the same row views the inbox screen uses, so both screens share one row
        // layout.
        Cursor cursor = dbUtilObj.ExecuteRawSql(Query.getSentBoxQuery(status, ""));
        // The cursor is returned even when this check fails; moveToFirst only runs when it passes.
        if (DatabaseHelper.checkCursor(cursor)) {

            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Indicates rows of the Table inside a listView.
     *
     * @param cursor contains all the rows of the table.
     */
    private void displayListView(Cursor cursor) {
        // The desired columns to be bound
        String[] columns = new String[]{
                "SentDate",
                "ErrorLog",
                "SentID",
                "Message",
                "SentStatus",
        };

        // the XML defined views which the data will be bound to
        int[] to = new int[]{
                R.id.tv_process_date,
                R.id.tv_process_error_log, R.id.tv_process_Id, R.id.tv_process_message, R.id.tv_complete_status,

        };

        Cursor oldCursor = dataAdapter != null ? dataAdapter.getCursor() : null;

        // create adapter which binds the column of table to the TextViews in
        // the ListView
        dataAdapter = new SimpleCursorAdapter(this, R.layout.component_sync_log, cursor, columns, to, 0);
        dataAdapter.getCount();

        // Assign Adapter to ListView
        lstLog.setAdapter(dataAdapter);
        if (oldCursor != null && oldCursor != cursor) {
            oldCursor.close();
        }

    }

    /**
     * Lets CommonUIUtility clear data held through the database helper.
     */
    @Override
    protected void onDestroy() {
        if (dataAdapter != null && dataAdapter.getCursor() != null) {
            dataAdapter.getCursor().close();
        }
        // The helper is handed over before super.onDestroy, while the activity is still intact.
        new CommonUIUtility(SyncLogSent.this).clearData(dbUtilObj);
        super.onDestroy();
    }

}
