/*
 * A display screen that renders up to two fixed-header tables, each from a serialized String[][]
 * passed in the launching Intent's extras, under a header taken from a ReportDetailsVO. getData
 * must run first, because initActionbar uses the title it reads and setTable uses the deserialized
 * tables. bindView must run before setTable. A table whose data is null has its whole section
 * hidden instead of being given an adapter.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

public class Report_Village_Wise_User_Wise_Ration_Balancing_Coverage_Combind_Display extends Activity {

	private ActionBar 									mActionBar;
	private String 										mActivityTitle;

	private ReportDetailsVO 							mReportDetails;
	
	private TextView 									tvReportDate;
	private TextView 									tvSpecies;
	private TextView 									tvDateRange;
	
	/**
	 * Both tables are null unless the matching extra deserializes; row 0 of each is whatever the
	 * caller put there, since SampleTableAdapter receives the array unchanged.
	 */
	private String[][] 									mReportData_table_1;
	private String[][] 									mReportData_table_2;
	
	View 												ll_table_1;
	View 												ll_table_2;
	
	TableFixHeaders 									table_1;
	TableFixHeaders 									table_2;
	
	private DatabaseHelper 								dbUtilObj;
	
	/**
	 * Extra keys a launching screen must use. REPORT_DATA carries the ReportDetailsVO as a
	 * Serializable, not table data.
	 */
	public static final String REPORT_DATA = "report_data";
	public static final String REPORT_TITLE = "report_title";
	public static final String REPORT_DATA_TABLE_1 ="report_data_table_1";
	public static final String REPORT_DATA_TABLE_2="report_data_table_2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_village_wise_user_wise_ration_balancing_coverage_combind);
		dbUtilObj = new DatabaseHelper(
				Report_Village_Wise_User_Wise_Ration_Balancing_Coverage_Combind_Display.this);
		init();
	}

	private void init() {
		getData();
		initActionbar();
		bindView();
		setTable();
	}
	
	private void bindView() {
		ll_table_1 = findViewById(R.id.ll_table_1);
		ll_table_2 = findViewById(R.id.ll_table_2);

		table_1 = (TableFixHeaders) findViewById(R.id.table_1);
		table_2 = (TableFixHeaders) findViewById(R.id.table_2);

		tvReportDate = (TextView) findViewById(R.id.tvReportDate);
		tvSpecies = (TextView) findViewById(R.id.tvSpecies);
		tvDateRange = (TextView) findViewById(R.id.tvDateRange);
	}
	
	private void initActionbar() {
		
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle(mActivityTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == android.R.id.home) {
			finish();
			return true;
		} else {
			return false;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void getData() {
		try {
			Bundle bundle = getIntent().getExtras();
			mActivityTitle = bundle.getString(REPORT_TITLE);
			mReportDetails = (ReportDetailsVO) bundle.getSerializable(REPORT_DATA);
			mReportData_table_1 = (String[][]) ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_1));
			mReportData_table_2 = (String[][]) ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_2));
			
			
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}
	
	/**
	 * The header text is filled before either table, and each table section is shown or hidden on
	 * its own.
	 */
	private void setTable() {
		setAnimalDetails();
		if (mReportData_table_1 == null) {
			ll_table_1.setVisibility(View.GONE);
		} else {
			ll_table_1.setVisibility(View.VISIBLE);
			SampleTableAdapter graphReportTableAdapter = new SampleTableAdapter(this, mReportData_table_1);
			table_1.setAdapter(graphReportTableAdapter);
		}
		
		if (mReportData_table_2 == null) {
			ll_table_2.setVisibility(View.GONE);
		} else {
			ll_table_2.setVisibility(View.VISIBLE);
			SampleTableAdapter graphReportTableAdapter = new SampleTableAdapter(this, mReportData_table_2);
			table_2.setAdapter(graphReportTableAdapter);
		}
		

	}
	
	/**
	 * Report date, species and date range come straight from the ReportDetailsVO getters.
	 */
	private void setAnimalDetails() {
		tvReportDate.setText(mReportDetails.getReportDate());
		tvSpecies.setText(mReportDetails.getSpecies());
		tvDateRange.setText(mReportDetails.getDateRange());
	}
	
	// Close database
	@Override
	protected void onDestroy(){
		new CommonUIUtility(Report_Village_Wise_User_Wise_Ration_Balancing_Coverage_Combind_Display.this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
