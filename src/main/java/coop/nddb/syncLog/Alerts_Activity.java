/*
 * Shows the current user's alerts, either all of them or one category picked by the "ALL" intent
 * extra. onCreate resolves the user name and personnel ID, then starts InsertDataTask, which runs
 * the matching query off the main thread behind a non-cancelable progress dialog. The task stores
 * its result in the shared cursor field and passes it to displayListView, which binds the rows to
 * the list and switches between the list and the empty view. onDestroy closes that same field, so
 * it must keep pointing at the cursor the adapter uses.
 */
package coop.nddb.syncLog;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

public class Alerts_Activity extends Activity {

	private ActionBar mActionBar;
	private DatabaseHelper dbUtilObj;
	/**
	 * Result of the background query: written by InsertDataTask, backing dataAdapter, and closed
	 * in onDestroy.
	 */
	private Cursor cursor;

	private String mUsername;
	private String personnelID;

	private ListView lstAlerts;
	private SimpleCursorAdapter dataAdapter;
	private TextView tvEmptyView;
	private LinearLayout llTotalAlerts;
	private TextView tvTotalAlertsCount;

	/**
	 * Category code from the "ALL" extra, matched case-insensitively in doInBackground, so "pd"
	 * and "PD" both select the "due for PD" query.
	 */
	private String parameter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerts);

		lstAlerts = (ListView) findViewById(R.id.list_alerts);
		tvEmptyView = (TextView) findViewById(R.id.tvEmptyView);
		llTotalAlerts = (LinearLayout) findViewById(R.id.llTotalAlerts);
		tvTotalAlertsCount = (TextView) findViewById(R.id.tvTotalAlertsCount);

		dbUtilObj = new DatabaseHelper(this);
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);

		// Must run before the task starts, because every alert query is built from personnelID.
		getBasicDetails();

		Intent i = getIntent();

		parameter = i.getStringExtra("ALL");

		new InsertDataTask().execute();

	}

	private void getBasicDetails() {
		// Prefers the saved preference values, and reads UserName and personnelID from the current
		// row of the database's basic-details cursor only when StringUtility reports the saved
		// user name as null-like. That cursor is closed after reading.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor c = dbUtilObj.getBasicDetails();
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("personnelID"));
			c.close();
		} else {
			mUsername = CommonFunctions.getSavedStringData(this,
					"currentUserName");
			personnelID = CommonFunctions.getSavedStringData(this, "personnelID");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Runs the unfiltered combined alert query for personnelID and moves to the first row only
	 * when checkCursor accepts the cursor. The caller is responsible for closing it.
	 */
	public Cursor getAlertsCursor() {

		Cursor cursorAlerts = dbUtilObj
				.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID));
		if (DatabaseHelper.checkCursor(cursorAlerts)) {
			cursorAlerts.moveToFirst();
		}
		return cursorAlerts;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Adds a prefix only to the due-date cell, so a Dates value v bound to tvDueOn shows as "Due
	 * On : v". Every other column is shown unchanged.
	 */
	private String convText(TextView v, String text) {
		switch (v.getId()) {
		case R.id.tvDueOn:
			return "Due On : " + text;
		
			default:
				return text;
		}
	}

	private void displayListView(Cursor cursor) {


		// Columns and view IDs pair by position, so Tehsil fills tvVillage and Dates fills
		// tvDueOn. Both arrays must keep the same order and length.
		String[] columns = { "Tehsil",
				"OwnerName", "CellNo",
				"SpeciesName", "AnimalTagID",
				"DueFor", "Dates" };
		int[] to = { R.id.tvVillage, R.id.tvOwner, R.id.tvOwnerCellNo, R.id.tvSpecies,
				R.id.tvTagId, R.id.tvDueTo, R.id.tvDueOn, };

		dataAdapter = new SimpleCursorAdapter(this,
				R.layout.content_show_alert_listing, cursor, columns, to, 0) {
			// Passes each bound text through convText before the standard binding sets it on the
			// view.
			public void setViewText(TextView v, String text) {
				super.setViewText(v, convText(v, text));
			};
		};

		// A null cursor counts as zero rows, so an unmatched category ends on the empty view. With
		// five rows, the list shows and the total reads "5".
		int count = dataAdapter.getCount();
		if (count == 0) {
			lstAlerts.setVisibility(View.GONE);
			tvEmptyView.setVisibility(View.VISIBLE);
			llTotalAlerts.setVisibility(View.GONE);
		} else {
			lstAlerts.setVisibility(View.VISIBLE);
			tvEmptyView.setVisibility(View.GONE);
			llTotalAlerts.setVisibility(View.VISIBLE);
			tvTotalAlertsCount.setText(count + "");
		}

		lstAlerts.setAdapter(dataAdapter);

	}

	@Override
	protected void onDestroy() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// The database helper is handed to CommonUIUtility.clearData only after the cursor above
		// has been closed.
		CommonUIUtility utility = new CommonUIUtility(this);
		utility.clearData(dbUtilObj);
		super.onDestroy();

	}

	class InsertDataTask extends AsyncTask<Cursor, Cursor, Cursor> {
		private final ProgressDialog dialog = new ProgressDialog(
				Alerts_Activity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Fetching Alerts ...");
			dialog.show();
			// Set after show, so the user cannot dismiss the dialog while the query runs.
			dialog.setCancelable(false);
		}

		@Override
		protected Cursor doInBackground(Cursor... arg0) {

			// Each branch runs the combined query, either unfiltered or with one category label,
			// and moves to the first row when checkCursor passes. If no code matches, the field
			// keeps its previous value, null on the first run, and that value is returned.
			if (parameter.equalsIgnoreCase("all")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			} else if (parameter.equalsIgnoreCase("pd")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"due for PD"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}

			} else if (parameter.equalsIgnoreCase("cal")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"expected to calve"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			} else if (parameter.equalsIgnoreCase("vacc")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"Individual Vaccination"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			} else if (parameter.equalsIgnoreCase("mr")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"due for milk recording"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			} else if (parameter.equalsIgnoreCase("md")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"MassDeworming"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			}

			else if (parameter.equalsIgnoreCase("mv")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"Mass Vaccination"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			}

			else if (parameter.equalsIgnoreCase("id")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"Individual Deworming"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			}

			else if (parameter.equalsIgnoreCase("ob")) {
				cursor = dbUtilObj
						.ExecuteRawSql(Query.SMS_ALERT_COMBINED_QUERY_NEW(personnelID,
								"Outbreak"));
				if (DatabaseHelper.checkCursor(cursor)) {
					cursor.moveToFirst();
				}
			}
			return cursor;
		}

		@Override
		protected void onPostExecute(Cursor result) {
			// The list is built only while the dialog is still showing; if the dialog is already
			// gone, the result is never displayed.
			if (dialog.isShowing()) {
				dialog.dismiss();
				displayListView(result);
			}
		}
	}
}
