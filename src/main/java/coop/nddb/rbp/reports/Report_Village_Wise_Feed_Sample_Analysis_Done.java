/*
 * An Android screen that builds a village-wise feed sample report from the local database for one
 * user, a chosen set of villages and a date range. init sets up the action bar, the database
 * helper, the user's details, the views, the slide menu and today's dates, in that order. On
 * Generate, a synchronous summary query runs first as a gate. Only if it returns rows does
 * AsyncGenerateReport run the detailed query off the UI thread. The rows become a header-plus-data
 * String[][] that is serialized and passed to Report_Display_Activity, after which this screen
 * finishes.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The shared state is personnelID, the database helper, and the view tags holding the chosen
 * villages and dates, which onClickGenerateButton reads back.
 */
public class Report_Village_Wise_Feed_Sample_Analysis_Done extends Activity {
	private ActionBar   								mActionBar;

	private Button 										btmGenerate;
	private EditText 									etSlideMenuSearch;
	
	/**
	 * Progress overlay, shown while the report query runs and hidden on every exit path of the
	 * display step.
	 */
	private RelativeLayout 								pdBg;
	
	private TextView 									tvProgressMessage;
	/**
	 * Its text must be non-empty before a report can be generated; its tag holds the selected
	 * village list, with ";" separators that are turned into "," for the query.
	 */
	private TextView 									tvVillage;
	/**
	 * The view tag of this field and of tvToDate holds a Calendar, which the generate step casts
	 * back; the text is only the dd-MM-yyyy display form.
	 */
	private TextView 									tvFromDate;
	private TextView 									tvToDate;

	
	private ListView 									lvSlideMenuList;
	
	private LinearLayout 								sideNavigationMenu;	
	private LinearLayout llFromDate,llToDate,llVillage;

	private View 										outsideView;
	private View 										vwDivider;

	
	private  String mUsername;
	/**
	 * Filled by getBasicDetails and used both as the first query parameter and to load the user's
	 * village list.
	 */
	private String personnelID;

	
	private DatabaseHelper 								dbUtilObj;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_village_wise_feed_sample_analysis_done);
		init();
	}

	
	/**
	 * Order matters: getBasicDetails needs dbUtilObj from initDatabaseHelper, and initValues needs
	 * the date TextViews found by bindView.
	 */
	private void init(){
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}
	
	private void initDatabaseHelper(){
		dbUtilObj =  new DatabaseHelper(Report_Village_Wise_Feed_Sample_Analysis_Done.this);
	}
	
	/**
	 * With no saved current user name it uses the helper's default details row; otherwise it looks
	 * the row up by that name. The two branches read the ID from columns spelled "personnelID" and
	 * "PersonnelID".
	 */
	private void getBasicDetails(){
		Cursor curBasicDetails = null;
		String strLoginUsername = CommonFunctions.getSavedStringData(this, "currentUserName");
		if(StringUtility.isNullString(strLoginUsername)){
			curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("personnelID"));
		} else {
			curBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("PersonnelID"));
		}
		curBasicDetails.close();
	}
	
	
	
	private void initActionbar(){
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void bindView(){
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);

		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);

		OnClickListner();
	}

	private void OnClickListner(){
		btmGenerate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_Village_Wise_Feed_Sample_Analysis_Done.this);
		int i = item.getItemId();
		if (i == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return false;
		}
	}

	
	
	/**
	 * Both date fields start at today and share the single Calendar instance as their tag.
	 */
	private void initValues(){
		Calendar c= Calendar.getInstance();
		tvFromDate.setTag(c);
		tvFromDate.setText(DateUtility.getFormatedDate(c, "dd-MM-yyyy"));
		tvToDate.setTag(c);
		tvToDate.setText(DateUtility.getFormatedDate(c, "dd-MM-yyyy"));
	}
	
	
	/**
	 * One listener is shared by the village row, the two date rows and the Generate button,
	 * dispatching on the clicked view's id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.llVillage:
				onClickListOfViilage();
				break;
										
			case R.id.llFromDate:
				onClickFromDate();
				break;
				
			case R.id.llToDate:
				onClickToDate();
				break;
			
			case R.id.btmGenerate:
				onClickGenerateButton();
				break;
				
			default:
				break;
			}
		}
	};

	
	/**
	 * Expects the four parameters in the order built by onClickGenerateButton: personnel ID,
	 * comma-separated villages, start timestamp and end timestamp.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		ArrayList<String> paramArraylist;
		
		public AsyncGenerateReport(ArrayList<String> param) {
			this.paramArraylist = param;
		}

		/**
		 * Set in doInBackground and read in onPostExecute, so the cursor is only touched after the
		 * query has finished.
		 */
		Cursor curReport = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			curReport = dbUtilObj.RPT_Villagewise_Feed_Sample_Analysis_done(paramArraylist.get(0).toString(), paramArraylist.get(1).toString(),
					paramArraylist.get(2).toString(),paramArraylist.get(3).toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// The cursor is closed only after displayReportVillageWiseFeedSampleAnalysisDone has
			// copied every row into the string table.
			displayReportVillageWiseFeedSampleAnalysisDone(curReport);
			if (curReport != null) {
				curReport.close();
			}
		}

	}
	
	
	/**
	 * Whether the menu is open is judged by the menu layout's current visibility, so the call
	 * opens a closed menu and closes an open one.
	 */
	public void toggleMenu() {
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	
	
	private void bindSlideMenu(){
		
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		
		// The search box and divider in the shared slide-menu layout are not used on this screen,
		// so they stay hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		
	}
	

	public void showSlideMenu() { 
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(Report_Village_Wise_Feed_Sample_Analysis_Done.this, R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu toggles it closed again.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(Report_Village_Wise_Feed_Sample_Analysis_Done.this, R.anim.side_navigation_in_from_right));

	}

	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Hides the slide menu.
	 */
	public void hideSlideMenu() {
		// Clearing the adapter on hide means every opening must set a fresh adapter, as
		// onClickListOfViilage does before toggling.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(Report_Village_Wise_Feed_Sample_Analysis_Done.this, R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(Report_Village_Wise_Feed_Sample_Analysis_Done.this, R.anim.side_navigation_out_to_right));

	}
	
	
	
	private void onClickFromDate(){
		DateUtility.showDatePickerDialog(Report_Village_Wise_Feed_Sample_Analysis_Done.this, tvFromDate);
	}
	
	private void onClickToDate(){
		DateUtility.showDatePickerDialog(Report_Village_Wise_Feed_Sample_Analysis_Done.this, tvToDate);
	}

	/**
	 * The village list is reloaded from the database each time the row is tapped. tvVillage is
	 * handed to the adapter, together with an empty integer list.
	 */
	private void onClickListOfViilage(){
		ArrayList<Integer> arrPoGroups = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(Report_Village_Wise_Feed_Sample_Analysis_Done.this,
				R.layout.component_side_view, getListOfViilage(), arrPoGroups, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}
	
	/**
	 * Each village is built from cursor columns 0 and 2; column 1 is skipped. When the cursor
	 * fails checkCursor, an empty list is returned and the cursor is still closed if non-null.
	 */
	private ArrayList<Report_Village> getListOfViilage(){
		ArrayList<Report_Village> arrList = new ArrayList<Report_Village>();
		Cursor cur = dbUtilObj.RPT_USER_VILLAGES_WITH_ALL(personnelID);
		if(DatabaseHelper.checkCursor(cur)){
			cur.moveToFirst();
			while(!cur.isAfterLast()){
				Report_Village villageVO = new Report_Village(cur.getString(0),cur.getString(2));
				arrList.add(villageVO);
				cur.moveToNext();
			}
		}
		if (cur != null) {
			cur.close();
		}
		
		return arrList;
	}
	
	
	 
	/**
	 * Validation happens in order: a village must be chosen, then the day difference between the
	 * From and To Calendars must be zero or less; a positive difference shows the date-order
	 * error.
	 */
	private void onClickGenerateButton() {
		if (StringUtility.isNullString(tvVillage.getText().toString())) {
			ErrorHandler.showErrorDialog(
					Report_Village_Wise_Feed_Sample_Analysis_Done.this,
					"Please select at least one village");
			return;
		}
		
		long valueFrmTodate = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvFromDate.getTag(), (Calendar)tvToDate.getTag());
		
		if(valueFrmTodate<=0){
			
			ArrayList<String> arrParam = new ArrayList<String>();
			arrParam.add(personnelID);
			// The village tag is trimmed and its ";" separators become ",", so a tag "12;15" is
			// passed as "12,15".
			arrParam.add(tvVillage.getTag().toString().trim().replace(";", ","));

			// The start is pinned to 00:00:00.000 and the end to 23:59:59.999, so picking the same
			// day for both ends covers that entire day.
			arrParam.add(DateUtility.getFormatedDate((Calendar)tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000"));
			arrParam.add(DateUtility.getFormatedDate((Calendar)tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999"));
			
				// This summary query runs on the UI thread only to decide whether data exists; its
				// cursor is closed right after, and the detailed query is left to the async task.
				Cursor cur = dbUtilObj.RPT_Villagewise_Feed_Sample_Analysis_done_Summary(arrParam.get(0).toString(),
					arrParam.get(1).toString(),arrParam.get(2).toString(),arrParam.get(3).toString());
			if(DatabaseHelper.checkCursor(cur)){
				new AsyncGenerateReport(arrParam).execute();
			} else {
				ErrorHandler.showErrorDialog(this, "No Data Found");
			}
			if (cur != null) {
				cur.close();
			}
			
		}else{		
			ErrorHandler.showErrorDialog(this, "From Date Must be Less Than To Date");	
		}
	}

	
	/**
	 * Row 0 of the table is the header and rows 1..count hold the data, so a cursor with 3 rows
	 * yields a 4-row array. When checkCursor fails, an error is shown, the overlay is hidden and
	 * nothing is launched.
	 */
	private void displayReportVillageWiseFeedSampleAnalysisDone(Cursor cur) {
		String[][] arrReportData = null;

		String reportTitle = getResources().getString(
				R.string.lbl_Village_wise_Feed_Sample_Analysis_done);
		if (DatabaseHelper.checkCursor(cur)) {
			arrReportData = new String[cur.getCount() + 1][];
			arrReportData[0] = new String[] { "Sample Collection Date", "Feed Item Name", "Analysis Requested",
					"Sender Name" };
			
			// Columns are looked up by name, in the same order as the header labels.
			int columnIndex0 = cur.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[0]);
			int columnIndex1 = cur.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[1]);	
			int columnIndex2 = cur.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[2]);
			int columnIndex3 = cur.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[3]);

			int i = 1;
			while (!cur.isAfterLast()) {
				arrReportData[i] = new String[COLUMNS_RPT_RBP_COVERAGE_DETAILED.length];
				// The stored collection date is reformatted to dd-MM-yyyy for display; the other
				// three columns are copied as they are.
				arrReportData[i][0] = DateUtility.getFormatedDate(cur.getString(columnIndex0), "dd-MM-yyyy");
				arrReportData[i][1] = cur.getString(columnIndex1);
				arrReportData[i][2] = cur.getString(columnIndex2);
				arrReportData[i][3] = cur.getString(columnIndex3);
				
				cur.moveToNext();
				i++;
			}
		} else {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		Intent intent;
		try {
			intent = new Intent(this, Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title",
					reportTitle);
			// The table travels as a serialized string, along with a fresh ReportDetailsVO. This
			// activity finishes once the display activity is started, so Back does not return
			// here.
			String reportData = ObjectSerializer.serialize(arrReportData);
			bundle.putString("report_data", reportData);
			bundle.putSerializable("report_data_info", new ReportDetailsVO());
			intent.putExtras(bundle);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The column order here must match the four header labels and the array indexes used in
	 * displayReportVillageWiseFeedSampleAnalysisDone.
	 */
	private static final String[] COLUMNS_RPT_RBP_COVERAGE_DETAILED = new String[]{
		   "Sample_Collection_Date",
		   "Feed_Item_Name",
		   "Analysis_Requested",
		   "Sender_Name"
	};
	
	// Close database
	@Override
	protected void onDestroy(){
		new CommonUIUtility(Report_Village_Wise_Feed_Sample_Analysis_Done.this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
}
