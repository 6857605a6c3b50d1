/*
 * Builds the report of animals due for ration balancing for the current personnel and hands it to
 * Report_Display_Activity. During creation, init sets up the action bar, creates the database
 * helper, resolves the user name and personnel ID through that helper, and wires the Generate
 * button; this order matters because getBasicDetails needs the helper. A button tap runs the query
 * on a background thread. Back on the UI thread, the header details are filled in and the cursor
 * rows are copied into a string table whose first row holds the column titles. The table is
 * serialized and passed on, and this activity then finishes.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.Calendar;

public class Report_Animal_Due_For_RBP extends Activity {

	/**
	 * The cursor column names to read; their order sets the column order in each data row and must
	 * match the titles at the header row, and their count sets the row width.
	 */
	private static final String[] COLUMNS = { "Village", "Owner_Name", "Animal_TagId", "days_since_last_RB" };
	private DatabaseHelper dbUtilObj;
	private ActionBar mActionBar;
	private Button btmGenerate;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	
	private ReportDetailsVO mReportDetails;
	/**
	 * Both values are set once, in getBasicDetails, and used for the query and the generated-by
	 * text.
	 */
	private String personnelID, mUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_animal_due_for_rb);
		init();
	}

	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		Cursor cur = null;
		// With no saved user name, the helper's default basic details are read; otherwise the
		// details for the saved name are read. The two branches read the ID under differently
		// cased column names.
		String strPersonnelIDCookie = CommonFunctions.getSavedStringData(this, "currentUserName");
		if (StringUtility.isNullString(strPersonnelIDCookie)) {
			cur = dbUtilObj.getBasicDetails();
			// The cursor is read at its current position without being moved, so getBasicDetails
			// must return it already on a row.
			mUsername =cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
		} else {
			cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername =cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
		}
		// Closed only after both values have been copied out.
		cur.close();
	}

	/**
	 * SET ACTION BAR
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void bindView() {
		btmGenerate=(Button)findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		OnClickListner();
	}

	private void OnClickListner() {
		btmGenerate.setOnClickListener(click);
	}

	/**
	 * One listener is shared and dispatches on the view ID, so other buttons could be added as
	 * extra cases.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btmGenerate:
				onClickBtnGenerate();
				break;
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		// Other items return false so the framework can handle them.
		return false;
	}

	private void onClickBtnGenerate() {
		// Each tap starts a new task.
		new AsyncGenerateReport().execute();
	}

	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		/**
		 * Created in doInBackground, then read and closed in onPostExecute, so it lives across the
		 * thread hand-off.
		 */
		Cursor curBreeding = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			curBreeding = dbUtilObj.Rpt_Animals_Due_For_RB(personnelID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			mReportDetails = new ReportDetailsVO();
			mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
			mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
			// The count is turned into text by concatenation; for example, 5 rows give "5".
			mReportDetails.setTotalCountOfAnimalsDueForRB(curBreeding.getCount() + "");

			displayReport(curBreeding);
			// Safe to close here because displayReport copies every row synchronously before
			// returning.
			curBreeding.close();
		}

	}

	private void displayReport(Cursor cursor) {
		String REPORT_TITLE = getResources().getString(R.string.lbl_Animals_due_for_RB);

		// When the check rejects the cursor, an error dialog is shown and no report is started;
		// the activity stays open.
		if (!DatabaseHelper.checkCursor(cursor)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}
		// One extra row holds the header; for example, 3 cursor rows give 4 rows, with data[0] as
		// the titles and data[1] to data[3] as the animals.
		String[][] data = new String[cursor.getCount() + 1][];

		data[0] = new String[] { "Village", "Owner Name", "Animal TagID", "Days Since Last RB" };
		// Index of the next data row to fill; it starts after the header.
		int count = 1;

		int VILLAGE = cursor.getColumnIndex(COLUMNS[0]);
		int OWNER_NAME = cursor.getColumnIndex(COLUMNS[1]);
		int ANIMALTAG_ID = cursor.getColumnIndex(COLUMNS[2]);
		int DAYS_SINCE_LAST_RB = cursor.getColumnIndex(COLUMNS[3]);

		// The loop reads from the cursor's current position, so the cursor must already be on its
		// first row when this method is called.
		while (!cursor.isAfterLast()) {
			data[count] = new String[COLUMNS.length];
			data[count][0] = cursor.getString(VILLAGE);
			data[count][1] = cursor.getString(OWNER_NAME);
			data[count][2] = cursor.getString(ANIMALTAG_ID);
			data[count][3] = cursor.getString(DAYS_SINCE_LAST_RB);

			cursor.moveToNext();
			count++;
		}

		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", REPORT_TITLE);
			bundle.putSerializable("report_data_info", mReportDetails);
			// The string table travels as a serialized string; if serialization throws
			// IOException, the catch below runs.
			bundle.putString("report_data", ObjectSerializer.serialize(data));
			intent.putExtras(bundle);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			// Finishing means that going back from the display screen skips this one.
			finish();
		} catch (IOException e) {
			// On failure only the overlay is hidden, no message is shown and the activity stays
			// open.
			pdBg.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		// Hands the database helper to the utility for cleanup before the activity is torn down.
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}
}
