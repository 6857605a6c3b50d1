/*
 * Runs an impact report screen. The user picks district, villages, species, lactation stage and
 * report type, each through one shared slide-in list, plus a date range, and then taps Generate.
 * onClickGenerateButton checks each selection, turns the choices into five positional query
 * arguments and a ReportDetailsVO, and starts AsyncGenerateReport, which queries DatabaseHelper
 * off the main thread. On completion the cursor is copied into a String grid whose first row holds
 * headings, serialized, and handed to Report_Display_Activity, after which this screen finishes.
 * The chosen report-type text is read again at query and display time, so it selects both the
 * query and the grid layout.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animalmovement.Populate;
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
import coop.nddb.utils.ReportsCommon;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Report_RBPImapctReport extends Activity {

	/**
	 * Cursor column names for the summary query, in display order. Index k here fills cell k of
	 * each data row in displaySummaryReport, and the array's length (21) sets each row's width, so
	 * the heading array there must keep the same order and count.
	 */
	private static final String[] COLUMNS_RPT_SUMMARY_REPORT = {
			"District", "Village","No_of_Owners","No_of_Animals" ,"Species", "Lactation_Stage_E","Lactation_Stage_M","Lactation_Stage_L",
			"AvgMilkInterChange",
			"AvgFatBefore",
			"AvgFatAfter",
			"AvgFatChange",
			"AvgCostChangeday_persent",
			"AvgCostBefore",
			"AvgCostAfter",
			"AvgCostChange",
			"AvgCostChange_persent" ,
			"AvgCostbeforeday",
			"AvgCostbeafterday",
			"AvgCostChangeday",
			"NetdailyIncome",
	};
	
	/**
	 * Cursor column names for the detailed query, used the same way by displayDetailedReport: 19
	 * names whose positions match that method's heading row and data cells.
	 */
	private static final String[] COLUMNS_RPT_DETAILED_REPORT = {
		"District",
		"Village",
		"Owners",
		"Animals",
		"Species",
		"Lactation_Stage",
		"AvgMilkBefore",
		"AvgMilkAfter",
		"AvgMilkInterChange",
		"AvgFatBefore", 			
		"AvgFatAfter",
		"AvgFatChange",
		"AvgCostBefore",
		"AvgCostAfter",
		"AvgCostChange",
		"AvgCostbeforeday",
		"AvgCostbeafterday",
		"AvgCostChangeday" ,
		"NetdailyIncome"
		
	};

	
	/**
	 * Progress overlay. It is made visible in onPreExecute and hidden again after loading, after
	 * redirecting, or when serialization fails or no data is found.
	 */
	private RelativeLayout pdBg;
	private Button btmGenerate;
	private TextView tvProgressMessage;

	/**
	 * Each ll* layout is the tappable row that opens a picker, and the matching tv* view shows the
	 * choice. Validation and the query arguments read these views' text.
	 */
	private LinearLayout llDistrict;
	private TextView tvDistrict;

	private LinearLayout llVillage;
	private TextView tvVillage;

	/**
	 * The date views also keep the picked Calendar as their tag. onClickGenerateButton reads the
	 * tags, not the text, for the range check and the query dates.
	 */
	private LinearLayout llFromDate;
	private TextView tvFromDate;

	private LinearLayout llToDate;
	private TextView tvToDate;

	private LinearLayout llReportType;
	private TextView tvReportFor;

	private LinearLayout llSpices;
	private TextView tvSpices;

	private LinearLayout llLactationStage;
	private TextView tvLactationStage;
	
	
	
	/**
	 * These labels are both the items shown in the report-type picker and the keys
	 * AsyncGenerateReport compares tvReportFor against. Editing a wording changes it in both
	 * places at once; any other text matches neither key, so no query is made.
	 */
	private static String SUMMARY_REPORT = "Summary Report (Owner-wise)";
	private static String DETAILED_REPORT = "Detailed Report(Animal-wise)";

	// Declare the database helper.
	private DatabaseHelper dbUtilObj;
	// Declare the action bar object for later use.
	private ActionBar mActionBar;
	
	/**
	 * Filled by getBasicDetails. mUsername appears in the report header, and personnelID scopes
	 * the district and village lists and the role lookup.
	 */
	private String mUsername;
	// It will store personnel Id of current personnel.
	private String personnelID;
	
	/**
	 * Slide menu views. The single list lvSlideMenuList is reused by every picker, each swapping
	 * in its own adapter and, except the village picker, its own click listener.
	 */
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	
	/**
	 * Built just before the query starts and read by reDirectReportPage, which passes it on to the
	 * display screen.
	 */
	private ReportDetailsVO mReportDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_rbp_imapct);
		init();
	}

	private void init() {
		// Order matters: the database helper must exist before getBasicDetails queries it, and
		// views must be bound before initValues writes the default dates.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}

	private void initDatabaseHelper() {
		dbUtilObj=new DatabaseHelper(this);
	}
	
	/***
	 * Get the personnel Id and username for the current user.
	 */
	private void getBasicDetails(){
		// With no saved user name, the helper's parameterless lookup is used; otherwise details
		// are fetched for the saved name. Both paths read the cursor at its current position and
		// close it after copying the two values.
		if(StringUtility.isNullString(CommonFunctions
				.getSavedStringData(this, "currentUserName"))){
			Cursor c = dbUtilObj.getBasicDetails();
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("personnelID"));
			c.close();
		}else{
			Cursor c = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("PersonnelID"));
			c.close();
		}
	}
	
	// Function to initialise the action bar.
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void bindView() {
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		llDistrict = (LinearLayout) findViewById(R.id.llDistrict);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llReportType = (LinearLayout) findViewById(R.id.llReportType);
		llSpices = (LinearLayout)findViewById(R.id.llSpices);
		llLactationStage = (LinearLayout)findViewById(R.id.llLactationStage);
		
		
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvReportFor = (TextView) findViewById(R.id.tvReportFor);
		tvSpices = (TextView) findViewById(R.id.tvSpices);
		tvLactationStage = (TextView) findViewById(R.id.tvLactationStage);

		
		
		// Listeners are attached only after every view above is bound, since the shared handler
		// dispatches on these view ids.
		OnClickListner();
	}

	private void OnClickListner() {
		btmGenerate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
		llDistrict.setOnClickListener(click);
		llReportType.setOnClickListener(click);
		llSpices.setOnClickListener(click);
		llLactationStage.setOnClickListener(click);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden before any menu action. Only the home/up item is handled, acting
		// like the back button; anything else returns false so default handling applies.
		CommonFunctions.hideKeyboard(Report_RBPImapctReport.this);
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return false;
	}

	private void initValues() {
		// Get the current date and set it to the From Date and To Date
		// Text view.
		Calendar current = Calendar.getInstance();
		// Both date tags start as the same Calendar object holding the current date, and both
		// texts show it as dd-MM-yyyy.
		tvFromDate.setTag(current);
		tvFromDate.setText(DateUtility.getFormatedDate(current, "dd-MM-yyyy"));

		tvToDate.setTag(current);
		tvToDate.setText(DateUtility.getFormatedDate(current, "dd-MM-yyyy"));
	}

	public void toggleMenu() {
		// Pickers call this right after setting their adapter, so it opens the menu when it is
		// closed. If the menu were already open, the call would close it instead.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The search box and its divider are hidden, so the list shows every item the picker
		// supplies, without filtering.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu toggles it, which closes it while it is shown.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.side_navigation_in_from_right));

	}

	public boolean isSlideMenuShown() {
		// isShown is true only if the menu and all its ancestors are visible and attached to a
		// window.
		return (sideNavigationMenu.isShown());
	}

	public void hideSlideMenu() {
		// Clearing the adapter and listener before hiding means the next picker starts from an
		// empty list. The village picker, which sets no item-click listener, therefore does not
		// inherit one left by an earlier picker.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.side_navigation_out_to_right));

	}

	// Click listener for handling click event.
	private View.OnClickListener click = new View.OnClickListener() {
		// One handler serves the Generate button and every picker row, dispatching on the view id;
		// ids not listed are ignored.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llFromDate:
				onClickFromDate();
				break;
			case R.id.llToDate:
				onClickToDate();
				break;
			case R.id.llVillage:
				onClickListOfVillage();
				break;
			case R.id.llDistrict:
				onClickListOfDistrict();
				break;
			case R.id.llReportType:
				onClickReportFor();
				break;
			case R.id.btmGenerate:
				onClickGenerateButton();
				break;
			case R.id.llSpices:
				onClickSpices();
				break;
			case R.id.llLactationStage:
				onClickLactationStage();
				break;
			default:
				break;
			}
		}
	};

	private void onClickFromDate() {
		// The helper receives tvFromDate itself; the Calendar tag that view holds is what the
		// generate step later reads.
		DateUtility.showDatePickerDialog(Report_RBPImapctReport.this, tvFromDate);
	}

	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_RBPImapctReport.this, tvToDate);
	}

	private void onClickListOfDistrict() {
		// Declared final so the click listener below can look up the id for the tapped name.
		final ArrayList<Report_District> lstDistrict = new ArrayList<Report_District>();
		Cursor cursor = dbUtilObj.Rpt_User_Districts(personnelID);
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				// Columns 0 and 1 of each row become the two constructor arguments, read from the
				// first row to the last.
				lstDistrict.add(new Report_District(cursor.getString(0),cursor.getString(1)));

				cursor.moveToNext();
			}
		}
		// The cursor is closed whenever one was returned, even when checkCursor rejected it.
		if (cursor != null) {
			cursor.close();
		}
		// The list shows the names produced by Populate.getAllDistrict; an empty district list
		// gives an empty menu.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, Populate.getAllDistrict(lstDistrict)));
		
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strDistrictName = ((TextView) view).getText().toString();
				tvDistrict.setText(strDistrictName);
				// The tag is set to the id Populate.getDistrictID returns for the tapped name, so
				// the id is found by name rather than by list position.
				tvDistrict.setTag(Populate.getDistrictID(lstDistrict,strDistrictName));
				hideSlideMenu();
			}
		});
		toggleMenu();

	}

	private void onClickListOfVillage() {
		// No item-click listener is set here. The adapter is handed this selection list and
		// tvVillage, so village choices are handled by Report_VillageAdapter rather than by this
		// class.
		final ArrayList<Integer> seletedVillage = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(this,
				R.layout.component_side_view, getListOfViilage(),
				seletedVillage, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}

	/*
	 * This function is used to get the village list .
	 */

	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> villageList = new ArrayList<Report_Village>();

		Cursor villageListCursor = dbUtilObj.RPT_USER_VILLAGES_WITH_ALL(personnelID);
		if (DatabaseHelper.checkCursor(villageListCursor)) {

			villageListCursor.moveToFirst();

			while (!villageListCursor.isAfterLast()) {
				// Columns 0 and 2 of the village cursor are used; column 1 is skipped.
				villageList.add(new Report_Village(villageListCursor.getString(0),
						villageListCursor.getString(2)));
				villageListCursor.moveToNext();
			}
		}
		// The same close rule as the district list applies; a cursor that checkCursor rejects
		// yields an empty list.
		if (villageListCursor != null) {
			villageListCursor.close();
		}
		return villageList;
	}

	/*
	 * This function is used to get Report type list.
	 */

	private void onClickReportFor() {
		final ArrayList<String> strReportType = new ArrayList<String>();
		// Only the two label constants are offered, so once a type is picked, tvReportFor holds a
		// value AsyncGenerateReport recognises.
		strReportType.add(SUMMARY_REPORT);
		strReportType.add(DETAILED_REPORT);
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, strReportType));
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strReportTypeName = ((TextView) view).getText()
						.toString();
				tvReportFor.setText(strReportTypeName);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	/*
	 * This function is used to get Animal Spices.
	 */

	private void onClickSpices() {
		// Species names come from ReportsCommon. The chosen text is mapped to a code in
		// onClickGenerateButton, where any name other than Cattle or Buffalo falls into the third
		// code.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, ReportsCommon.FillSpeciesComboBox()));
		
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strSpices = ((TextView) view).getText()
						.toString();
				tvSpices.setText(strSpices);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	/*
	 * This function is used to get Lactation Stage.
	 */
	
	private void onClickLactationStage() {
		// The chosen stage text is mapped to quoted codes in onClickGenerateButton; any text other
		// than Early, Mid or Late selects all three stages.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, ReportsCommon.FillLactationStageComboBox()));
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strLactationStage = ((TextView) view).getText()
						.toString();
				tvLactationStage.setText(strLactationStage);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	
	/*
	 * This function is used for Common 'Generate Button' Click handling.
	 */
	private void onClickGenerateButton() {
		// Checks run in a fixed order (district, villages, species, lactation stage, report type)
		// and stop at the first empty field with a single error dialog. The date range is checked
		// only after all of them pass.
		if (StringUtility
				.isNullString(tvDistrict.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"Please select District");
			return;
		}
		if (StringUtility.isNullString(tvVillage
				.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"Please select at least one village");
			return;
		}
		if (StringUtility.isNullString(tvSpices
				.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"Please select species.");
			return;
		}
		if (StringUtility.isNullString(tvLactationStage
				.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"Please select Lactation Stage.");
			return;
		}
		if (StringUtility.isNullString(tvReportFor.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"Please select report type");
			return;
		}

		// The difference is computed from the Calendar tags rather than the displayed text, so it
		// reflects whatever the date pickers stored.
		long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				(Calendar) tvFromDate.getTag(),
				(Calendar) tvToDate.getTag());

		// Only a difference of zero or less runs the report; any positive value shows the
		// date-order error and nothing is queried.
		if (days <= 0) {
			// Arguments are positional (village ids, species code, from date, to date, lactation
			// codes), in the order both query methods take them. The village tag's semicolons
			// become commas, so a tag of "12;15" is sent as "12,15". The from date gets
			// 00:00:00.000 and the to date 23:59:59.999, so the whole last day falls inside the
			// range.
			ArrayList<String> arraylistParam = new ArrayList<String>();
			// Arg 1: village id in comma separated.
			arraylistParam.add(tvVillage
					.getTag().toString().trim().replace(";", ","));

			// Arg 2: Species code.
			if (tvSpices.getText().toString().equalsIgnoreCase("Cattle")) {
				// Species text is compared case-insensitively: Cattle gives "1", Buffalo gives
				// "2", and any other text gives "3".
				arraylistParam.add("1");
			}else if (tvSpices.getText().toString().equalsIgnoreCase("Buffalo")) {
				arraylistParam.add("2");
			}else{
				arraylistParam.add("3");
			}
			// Arg 3: From Date
			arraylistParam.add(DateUtility.getFormatedDate(
					(Calendar) tvFromDate.getTag(),
					"yyyy-MM-dd 00:00:00.000"));
			// Arg 4: To Date
			arraylistParam.add(DateUtility.getFormatedDate(
					(Calendar) tvToDate.getTag(),
					"yyyy-MM-dd 23:59:59.999"));
			// Arg 5: Lactation Stage in comma separated.
			if (tvLactationStage.getText().toString().equalsIgnoreCase("Early")) {
				// Each stage becomes a single-quoted code: Early gives 'E', Mid gives 'M', Late
				// gives 'L'. Anything else gives all three joined by commas, as 'E','M','L'.
				arraylistParam.add("'E'");
			}else if (tvLactationStage.getText().toString().equalsIgnoreCase("Mid")) {
				arraylistParam.add("'M'");
			}else if (tvLactationStage.getText().toString().equalsIgnoreCase("Late")) {
				arraylistParam.add("'L'");
			}else{
				arraylistParam.add("'E','M','L'");
				}
			
			/*
			 * Report details passed along to the report display screen.
			 */
			mReportDetails = new ReportDetailsVO();
			// The report date is always the current date as dd-MM-yyyy. The generated-by text is
			// the user name followed by the role in brackets, as name(role), and the date range
			// joins the two displayed dates with " To ".
			mReportDetails.setReportDate(DateUtility.getFormatedDate(
					Calendar.getInstance(), "dd-MM-yyyy"));
			mReportDetails.setReportGeneratedBy(mUsername
					+ "("+dbUtilObj.getRoleDesc(personnelID) + ")");
			mReportDetails.setDateRange(tvFromDate.getText()
					.toString()
					+ " To "
					+ tvToDate.getText().toString());
			mReportDetails.setSpecies(tvSpices.getText().toString());
			mReportDetails.setLactationStage(tvLactationStage.getText().toString());
			
			// Each tap creates a new task, since an AsyncTask instance can be executed only once.
			new AsyncGenerateReport(arraylistParam).execute();
		} else {
			ErrorHandler.showErrorDialog(this,
					"From Date Must be Less Than To Date");
		}
	}
	
	/**
	 * This Async Task loads the summary or detailed report data
	 * according to the selected report type.
	 */

	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		/**
		 * Set in doInBackground, then consumed and closed in onPostExecute. It stays null if the
		 * report type matches neither label.
		 */
		Cursor curReport = null;
		ArrayList<String> paramArraylist;

		public AsyncGenerateReport(ArrayList<String> paramArraylist) {
			this.paramArraylist = paramArraylist;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay is shown on the main thread before the query starts.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The two label checks are separate ifs, but the labels differ, so at most one query
			// runs. Summary uses RPT_RBP_Impact and detailed uses RPT_RBP_Impact_Test, both with
			// the five arguments in list order.
			if (tvReportFor.getText().toString()
					.equalsIgnoreCase(SUMMARY_REPORT)) {
				curReport = dbUtilObj.RPT_RBP_Impact(
						paramArraylist.get(0)
								.toString(), paramArraylist
								.get(1).toString(),
						paramArraylist.get(2)
								.toString(), paramArraylist
								.get(3).toString(), paramArraylist
								.get(4).toString());
			}

			if (tvReportFor.getText().toString()
					.equalsIgnoreCase(DETAILED_REPORT)) {
				curReport = dbUtilObj.RPT_RBP_Impact_Test(
						paramArraylist.get(0)
								.toString(), paramArraylist
								.get(1).toString(),
						paramArraylist.get(2)
								.toString(), paramArraylist
								.get(3).toString(), paramArraylist
								.get(4).toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Repeats the label comparison, so the grid builder chosen matches the query that ran.
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);

			if (tvReportFor.getText().toString()
					.equalsIgnoreCase(SUMMARY_REPORT)) {
				displaySummaryReport(curReport);
			}
			if (tvReportFor.getText().toString()
					.equalsIgnoreCase(DETAILED_REPORT)) {
				displayDetailedReport(curReport);
			}
			// The cursor is closed here, after the grid has been copied out; the display methods
			// do not close it.
			if (curReport != null) {
				curReport.close();
			}
			
		}
	}

	/*
	 * This function is used for display Summary Report.
	 */


	private void displaySummaryReport(Cursor cursor) {
		// Both report kinds use this same title resource.
		String reportTitle = getResources().getString(
				R.string.lbl_Transaction_Status_Report);
		// A cursor that checkCursor rejects shows No Data Found and keeps the user on this screen.
		if (DatabaseHelper.checkCursor(cursor)) {
			int rowCount = cursor.getCount();
			// The grid has one extra row for headings. With 3 result rows it has 4 rows: row 0
			// holds labels and rows 1 to 3 hold data.
			String[][] reportData = new String[rowCount + 1][];
			// The heading text differs from the column names, using spaces instead of underscores,
			// but must keep the same order and count as COLUMNS_RPT_SUMMARY_REPORT.
			reportData[0] = new String[] { "District", "Village","No of Owners","No of Animals" ,"Species", "Lactation Stage E","Lactation Stage M","Lactation Stage L",
					"AvgMilkInterChange",
					"AvgFatBefore",
					"AvgFatAfter",
					"AvgFatChange",
					"AvgCostChangeday Persent",
					"AvgCostBefore",
					"AvgCostAfter",
					"AvgCostChange",
					"AvgCostChange Persent" ,
					"AvgCostbeforeday",
					"AvgCostbeafterday",
					"AvgCostChangeday",
					"NetdailyIncome"};
			// Column positions are resolved by name once, before the loop, so the query may return
			// columns in any order as long as these names exist.
			int intDistrict = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[0]);
			int intVillage = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[1]);
			int No_of_Owners = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[2]);
			int No_of_Animals = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[3]);
			int Species = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[4]);			
			int Lactation_Stage_E = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[5]);
			int Lactation_Stage_M = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[6]);
			int Lactation_Stage_L = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[7]);
			int AvgMilkInterChange = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[8]);
			int AvgFatBefore = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[9]);
			int AvgFatAfter = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[10]);
			int AvgFatChange = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[11]);
			int AvgCostChangeday_persent = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[12]);
			int AvgCostBefore = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[13]);
			int AvgCostAfter = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[14]);
			int AvgCostChange = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[15]);
			int AvgCostChange_persent = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[16]);
			int AvgCostbeforeday = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[17]);
			int AvgCostbeafterday = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[18]);
			int AvgCostChangeday = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[19]);
			int NetdailyIncome = cursor
					.getColumnIndex(COLUMNS_RPT_SUMMARY_REPORT[20]);
		
			int i = 1;
		
			// Iteration starts from the cursor's current position and ends after the last row; i
			// tracks the grid row, one ahead of the cursor's row index.
			while (!cursor.isAfterLast()) {
				// Each row is as wide as the column-name array, 21 cells, filled index for index.
				reportData[i] = new String[COLUMNS_RPT_SUMMARY_REPORT.length];
				reportData[i][0] = cursor
						.getString(intDistrict);
				reportData[i][1] = cursor
						.getString(intVillage);
				reportData[i][2] = cursor
						.getString(No_of_Owners);
				reportData[i][3] = cursor
						.getString(No_of_Animals);
				reportData[i][4] = cursor
						.getString(Species);
				reportData[i][5] = cursor
						.getString(Lactation_Stage_E);
				reportData[i][6] = cursor
						.getString(Lactation_Stage_M);
				reportData[i][7] = cursor
						.getString(Lactation_Stage_L);				
				reportData[i][8] = cursor
						.getString(AvgMilkInterChange);	
				reportData[i][9] = cursor
						.getString(AvgFatBefore);
				reportData[i][10] = cursor
						.getString(AvgFatAfter);
				reportData[i][11] = cursor
						.getString(AvgFatChange);
				reportData[i][12] = cursor
						.getString(AvgCostChangeday_persent);
				reportData[i][13] = cursor
						.getString(AvgCostBefore);
				reportData[i][14] = cursor
						.getString(AvgCostAfter);
				reportData[i][15] = cursor
						.getString(AvgCostChange);
				reportData[i][16] = cursor
						.getString(AvgCostChange_persent);
				reportData[i][17] = cursor
						.getString(AvgCostbeforeday);
				reportData[i][18] = cursor
						.getString(AvgCostbeafterday);
				reportData[i][19] = cursor
						.getString(AvgCostChangeday);
				reportData[i][20] = cursor
						.getString(NetdailyIncome);
				cursor.moveToNext();
				i++;
			}

			// Navigation to the display screen happens only in this branch, when data exists.
			reDirectReportPage(reportTitle, reportData);
		} else {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
		}
	}

	/*
	 * This function is used for display Detailed Report.
	 */


	private void displayDetailedReport(Cursor cursor) {
		// Follows the same flow as displaySummaryReport, but with the 19 detailed columns; row 0
		// again holds headings in COLUMNS_RPT_DETAILED_REPORT order.
		String reportTitle = getResources().getString(
				R.string.lbl_Transaction_Status_Report);
		if (DatabaseHelper.checkCursor(cursor)) {
			int rowCount = cursor.getCount();
			String[][] reportData = new String[rowCount + 1][];
			reportData[0] = new String[] { 
					"District", 
					"Village", 
					"Owners",
					"Animals",
					"Species",
					"Lactation_Stage",
					"AvgMilkBefore",
					"AvgMilkAfter",
					"AvgMilkInterChange",
					"AvgFatBefore", 			
					"AvgFatAfter",
					"AvgFatChange",
					"AvgCostBefore",
					"AvgCostAfter",
					"AvgCostChange",
					"AvgCostbeforeday",
					"AvgCostbeafterday",
					"AvgCostChangeday" ,
					"NetdailyIncome"};
			int intDistrict = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[0]);
			int intVillage = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[1]);
			int Owners = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[2]);
			int Animals = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[3]);
			int Species = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[4]);			
			int Lactation_Stage = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[5]);
			int AvgMilkBefore = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[6]);
			int AvgMilkAfter = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[7]);
			int AvgMilkInterChange = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[8]);
			int AvgFatBefore = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[9]);
			int AvgFatAfter = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[10]);
			int AvgFatChange = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[11]);
			int AvgCostBefore = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[12]);
			int AvgCostAfter = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[13]);
			int AvgCostChange = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[14]);
			int AvgCostbeforeday = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[15]);
			int AvgCostbeafterday = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[16]);
			int AvgCostChangeday = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[17]);
			int NetdailyIncome = cursor
					.getColumnIndex(COLUMNS_RPT_DETAILED_REPORT[18]);
		
			int i = 1;
		
			while (!cursor.isAfterLast()) {
				// Rows here are 19 cells wide, matching COLUMNS_RPT_DETAILED_REPORT.
				reportData[i] = new String[COLUMNS_RPT_DETAILED_REPORT.length];
				reportData[i][0] = cursor
						.getString(intDistrict);
				reportData[i][1] = cursor
						.getString(intVillage);
				reportData[i][2] = cursor
						.getString(Owners);
				reportData[i][3] = cursor
						.getString(Animals);
				reportData[i][4] = cursor
						.getString(Species);
				reportData[i][5] = cursor
						.getString(Lactation_Stage);
				reportData[i][6] = cursor
						.getString(AvgMilkBefore);
				reportData[i][7] = cursor
						.getString(AvgMilkAfter);				
				reportData[i][8] = cursor
						.getString(AvgMilkInterChange);	
				reportData[i][9] = cursor
						.getString(AvgFatBefore);
				reportData[i][10] = cursor
						.getString(AvgFatAfter);
				reportData[i][11] = cursor
						.getString(AvgFatChange);
				reportData[i][12] = cursor
						.getString(AvgCostBefore);
				reportData[i][13] = cursor
						.getString(AvgCostAfter);
				reportData[i][14] = cursor
						.getString(AvgCostChange);
				reportData[i][15] = cursor
						.getString(AvgCostbeforeday);
				reportData[i][16] = cursor
						.getString(AvgCostbeafterday);
				reportData[i][17] = cursor
						.getString(AvgCostChangeday);
				reportData[i][18] = cursor
						.getString(NetdailyIncome);
				
				cursor.moveToNext();
				i++;
			}

			reDirectReportPage(reportTitle, reportData);
		} else {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The grid is serialized to a String with ObjectSerializer and sent in one Bundle with the
	 * title and mReportDetails. mReportDetails must already be set, which onClickGenerateButton
	 * does before starting the task.
	 */
	private void reDirectReportPage(String title, String[][] reportData) {
		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", title);
			bundle.putSerializable("report_data_info", mReportDetails);
			bundle.putString("report_data",
					ObjectSerializer.serialize(reportData));
			intent.putExtras(bundle);
			// This screen finishes right after launching the display, so going back from the
			// report does not return here.
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			// If serialization throws, only the overlay is hidden; no message is shown and the
			// user stays on this screen.
			pdBg.setVisibility(View.GONE);
		}

	}
	
	@Override
	protected void onDestroy() {
		// The database helper is passed to CommonUIUtility.clearData before the superclass
		// teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}


}
