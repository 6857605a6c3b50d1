/*
 * Shows one report as two tables with fixed headers, titled by the kind of report, together with
 * the report date and author. onCreate runs init, which first reads the intent extras: the title,
 * a ReportDetailsVO and two string grids sent as serialized strings. It then sets up the action
 * bar, binds the views and fills both tables through SampleTableAdapter. The home button closes
 * the screen, and onDestroy passes the database helper to CommonUIUtility.clearData.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

public class Report_Display_Two_Tables_Activity extends Activity {

	/* Class Constants */
	public static final String REPORT_DATA_TABLE_1 = "report_data_table_1";
	/**
	 * Extra keys the caller fills: the title string, the ReportDetailsVO, and each table as a
	 * string that ObjectSerializer turns back into a String[][].
	 */
	public static final String REPORT_DATA_TABLE_2 = "report_data_table_2";
	public static final String REPORT_TITLE = "report_title";
	public static final String REPORT_DATA_INFO = "report_data_info";

	/**
	 * Values compared with ReportDetailsVO.getReportFrom() to choose the two table titles.
	 */
	public static final String REPORT_MASS_VACCINATION = "ReportMassVaccination";
	public static final String REPORT_MASS_DEWORMING = "ReportMassDeWorming";
	public static final String REPORT_MASS_DISEASE_TESTING = "ReportDiseaseTesting";

	/* Table Control Variable */
	private ReportDetailsVO reportDetailsVO;

	TableFixHeaders table_1;
	TableFixHeaders table_2;

	/* Report Data Array Field */
	private String[][] mReportData_table_1;
	/**
	 * Grids rebuilt from the extras; each is handed whole to one table's adapter.
	 */
	private String[][] mReportData_table_2;

	/* Header & Other Field */
	private String mActivityTitle;
	private TextView tvTable_1_Title, tvTable_2_Title, tvReportDate,
	tvReportCreatedBy;
	private LinearLayout llReportedDate, llReportCreatedBy;
	private View vwReportDate;

	private DatabaseHelper dbUtilObj;

	/* ActionBar Object */
	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_two_tables);
		init();
	}

	/* initiate class level component object & variables */
	private void init() {
		// getData must run before initActionbar, which reads the title, and before setTable;
		// bindView must also come before setTable, which writes into the bound views.
		dbUtilObj = new DatabaseHelper(this);
		getData();
		initActionbar();
		bindView();
		setTable();
	}

	/* bind xml file components */
	private void bindView() {
		tvReportDate = (TextView) findViewById(R.id.tvReportDate);
		tvReportCreatedBy = (TextView) findViewById(R.id.tvReportCreatedBy);

		tvTable_2_Title = (TextView) findViewById(R.id.tvTable_2_Title);
		tvTable_1_Title = (TextView) findViewById(R.id.tvTable_1_Title);

		table_1 = (TableFixHeaders) findViewById(R.id.table_1);
		table_2 = (TableFixHeaders) findViewById(R.id.table_2);

		llReportedDate = (LinearLayout) findViewById(R.id.llReportedDate);
		llReportCreatedBy = (LinearLayout) findViewById(R.id.llReportCreatedBy);
		vwReportDate = findViewById(R.id.vwReportDate);
	}

	/* initiate action bar */
	private void initActionbar() {
		// Show the up button in the action bar
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle(mActivityTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_export_to_excel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_export_to_excel) {
			return true;
		}

		// The up button finishes this activity, returning to whichever screen started it.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	/* get data from calling activity */
	private void getData() {
		// Any failure while reading the extras is logged and swallowed, so fields not yet assigned
		// when it happens stay null.
		try {
			Bundle bndl = getIntent().getExtras();
			mActivityTitle = bndl.getString(REPORT_TITLE);
			reportDetailsVO = (ReportDetailsVO) bndl.getSerializable(REPORT_DATA_INFO);

			// Each table travels as a string; deserialize restores the object and the cast expects
			// a String[][].
			mReportData_table_1 = (String[][]) ObjectSerializer
					.deserialize(bndl.getString(REPORT_DATA_TABLE_1));
			mReportData_table_2 = (String[][]) ObjectSerializer
					.deserialize(bndl.getString(REPORT_DATA_TABLE_2));
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}

	/* display report to table */
	private void setTable() {
		// Matching ignores case; a reportFrom equal to none of the three constants leaves both
		// titles as the layout sets them, and since the constants differ at most one branch
		// applies.
		if (reportDetailsVO.getReportFrom().equalsIgnoreCase(
				REPORT_MASS_VACCINATION)) {
			tvTable_1_Title.setText("Vaccination Summary");
			tvTable_2_Title.setText("Mass Vaccination Details");
		}

		if (reportDetailsVO.getReportFrom().equalsIgnoreCase(
				REPORT_MASS_DEWORMING)) {
			tvTable_1_Title.setText("De-Worming Summary");
			tvTable_2_Title.setText("Mass De-Worming Details");
		}

		if (reportDetailsVO.getReportFrom().equalsIgnoreCase(
				REPORT_MASS_DISEASE_TESTING)) {
			tvTable_1_Title.setText("Disease Testing Summary");
			tvTable_2_Title.setText("Mass Disease Testing Details");
		}

		tvReportDate.setText(reportDetailsVO.getReportDate());
		tvReportCreatedBy.setText(reportDetailsVO.getReportGeneratedBy());

		// Each grid gets its own adapter, so each table shows only its own data.
		SampleTableAdapter mSampleTableAdapter_table_1 = new SampleTableAdapter(
				this, mReportData_table_1);
		table_1.setAdapter(mSampleTableAdapter_table_1);

		SampleTableAdapter mSampleTableAdapter_table_2 = new SampleTableAdapter(
				this, mReportData_table_2);
		table_2.setAdapter(mSampleTableAdapter_table_2);
	}

	@Override
	protected void onDestroy() {
		// The helper created in init is passed to clearData before super.onDestroy runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
