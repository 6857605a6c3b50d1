/*
 * Shows a list of ration-balancing coverage rows filtered by personnel, village, species and a
 * date range, all taken from the extras of the intent that started the activity. onCreate creates
 * the database helper before init, because the background task queries through it. The task shows
 * a progress overlay, loads the rows on a worker thread into a shared list, then hides the overlay
 * and binds the list to an adapter on the UI thread. Back navigation is ignored while the overlay
 * is visible.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.RBPCoverageDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.RBPCoverageDetailReportAdapter;

import java.util.ArrayList;

public class RBPCoverageDetailReport extends Activity {

	
	private DatabaseHelper dbUtilObj;
	private ActionBar actionBar;
	/**
	 * Each value comes from an intent extra, and a missing extra stays null and is passed to the
	 * query as null.
	 */
	private String personnelID,villageID,strFromDate,strToDate,speciesCD;
	private ListView lvRBPCoverageDetail;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute, which AsyncTask
	 * runs on the UI thread only after the background step has finished.
	 */
	ArrayList<RBPCoverageDTO> arlstRBPCoverageDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_coverage_detail);
		dbUtilObj=new DatabaseHelper(this);
		init();
	}

	private void init() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		Intent intnt = getIntent();
		personnelID=intnt.getStringExtra("PERSONNEL_ID");
		villageID=intnt.getStringExtra("VILLAGE_ID");
		strFromDate=intnt.getStringExtra("FROM_DATE");
		strToDate=intnt.getStringExtra("TO_DATE");
		speciesCD=intnt.getStringExtra("SPECIES_CD");
		
		lvRBPCoverageDetail=(ListView)findViewById(R.id.lvRBPCoverageDetail);
		pdBg=(RelativeLayout)findViewById(R.id.pdBg);
		tvProgressMessage=(TextView)findViewById(R.id.tvProgressMessage);
		
		RBPCoverageReportSummaryBackgroundTask rbpCoverageSummaryTask=new RBPCoverageReportSummaryBackgroundTask();
		// The query is started from onCreate, so every new creation of the activity runs it again.
		rbpCoverageSummaryTask.execute();
	}
	
	
	private class RBPCoverageReportSummaryBackgroundTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading_rbp_coverage_details));
		}

		@Override
		protected String doInBackground(String... params) {
			String toDate = DateUtility.getddMMyyyy(strToDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
			String fromDate = DateUtility.getddMMyyyy(strFromDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
			
			// The argument order is toDate before fromDate, and it must match the parameter order
			// of getRBPCoverageDetails.
			arlstRBPCoverageDetails = dbUtilObj.getRBPCoverageDetails(personnelID,villageID,speciesCD,toDate,fromDate);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// The adapter receives whatever list the query returned, with no empty-list handling
			// here.
			RBPCoverageDetailReportAdapter rbpCoverageDetailReportAdapter=new RBPCoverageDetailReportAdapter(arlstRBPCoverageDetails, RBPCoverageDetailReport .this, 0);
			lvRBPCoverageDetail.setAdapter(rbpCoverageDetailReportAdapter);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		// Any other item is also reported as consumed.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// The overlay is visible from onPreExecute until onPostExecute, so back and the home
		// button, which calls this method, do nothing while loading.
		if (pdBg.getVisibility() == View.GONE) {
			finish();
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
