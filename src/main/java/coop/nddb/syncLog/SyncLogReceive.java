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
import coop.nddb.utils.Query;

/**
 * Displays sync log details of receiving inbox.
 */
public class SyncLogReceive extends Activity {

    Context mContext;
    private static String LOG = "SyncLogReceive =";
    private DatabaseHelper dbUtilObj;
    private ListView lstLog;
    private SimpleCursorAdapter dataAdapter;
    private ActionBar mActionBar;

    /**
     * Initialize the screen.
     *
     * @param savedInstanceState Bundle object
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and the view lookups below only work once
        // the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_log);
        mContext = this;
        lstLog = (ListView) findViewById(R.id.list_sync_log);
        dbUtilObj = new DatabaseHelper(SyncLogReceive.this);
        mActionBar = getActionBar();
        // getActionBar() returns null when the theme has no action bar, so this screen needs a
        // theme that provides one.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The screen opens with every inbox row; an empty status means no status filter.
        displayListView(getInBoxCursor(""));
    }

    /**
     * Handles back button of screen and closes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Creates the option-menu for getting filtered data from the table.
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
        // The up arrow enabled in onCreate closes this screen instead of moving to a parent
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_all) {
            // Each choice runs a new query and binds a new adapter; the list does not change until
            // another menu choice is made.
            displayListView(getInBoxCursor(""));
            return true;
        } else if (id == R.id.action_success) {
            // These one-letter codes go unchanged into the query, so they must match the status
            // values it filters on.
            displayListView(getInBoxCursor("S"));
            return true;
        } else if (id == R.id.action_not_transfer) {
            displayListView(getInBoxCursor("F"));
            return true;
        } else if (id == R.id.action_error) {
            displayListView(getInBoxCursor("E"));
            return true;
        } else if (id == R.id.action_transfer) {
            displayListView(getInBoxCursor("T"));
            return true;
        }
        // Ids not handled here fall back to the base Activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Store the inbox rows with the given status from the Table in Cursor.
     * @param status status filter, empty for all rows
     * @return cursor of the Table
     */
    public Cursor getInBoxCursor(String status) {
       
        // The result must hold every column bound in displayListView, plus the _id column that
        // SimpleCursorAdapter requires.
        Cursor cursor = dbUtilObj.ExecuteRawSql(Query.getInBoxQuery(status, ""));
        // The cursor is returned whether or not this check passes; moveToFirst is only called when
        // it does.
        if (DatabaseHelper.checkCursor(cursor)) {

            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Indicates rows of the Table inside a listView.
     * @param cursor contains all the rows of the table
     */
    private void displayListView(Cursor cursor) {
        // The desired columns to be bound
        String[] columns = new String[]{
                "RecvDate",
                "ErrorLog",
                "InboxCode",
                "Message",
                "ReplyStatus",

        };
        // the XML defined views which the data will be bound to
        int[] to = new int[]{R.id.tv_process_date,
                R.id.tv_process_error_log, R.id.tv_process_Id, R.id.tv_process_message, R.id.tv_complete_status,

        };
        // create adapter which binds the column of table to the TextViews in
        // the ListView
        SimpleCursorAdapter oldAdapter = dataAdapter;
        dataAdapter = new SimpleCursorAdapter(this, R.layout.component_sync_log, cursor, columns, to, 0);
        dataAdapter.getCount();

        // Assign adapter to ListView
        lstLog.setAdapter(dataAdapter);
        if (oldAdapter != null && oldAdapter.getCursor() != null && oldAdapter.getCursor() != cursor) {
            oldAdapter.getCursor().close();
        }
    }

    @Override
    protected void onDestroy() {
        if (dataAdapter != null && dataAdapter.getCursor() != null) {
            dataAdapter.getCursor().close();
        }
        super.onDestroy();
    }

}
