/*
 * Builds the ration balancing coverage report screen, where the user picks a district, villages, a
 * species and a date range, then chooses a summary or detailed report. Each picker reuses one
 * slide-in list view, and each stores its choice in a TextView's text and tag. The Generate button
 * checks those fields and packs five query parameters, in a fixed order, into a background task.
 * The task runs the summary or detailed database query, turns the cursors into string tables whose
 * first row holds headers, and serializes them. It then opens a display activity with those tables
 * and closes this screen.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Activity holding the report filters; the DatabaseHelper, the user identity from getBasicDetails
 * and the picked values are shared by the pickers, the Generate handler and the background task.
 */
public class Report_Village_Wise_User_Wise_Ration_Balancing_Coverage extends Activity {

	// Accessible from all the inner classes
	private DatabaseHelper dbUtilObj;
	private Button btmGenerate, btnUserWiseRationBalancing,
			btnVillageWiseRationBalancing;
	private LinearLayout llDistrict, llVillage, llFromDate, llToDate,
			llSpices;
	private RelativeLayout pdBg;
	private TextView tvDistrict, tvVillage, tvFromDate, tvToDate, tvSpices, tvProgressMessage;

	private RadioGroup radioReportSelection;
	private RadioButton radioUserWiseSummary, radioUserWiseDetail,
			radioLocationWiseSummary, radioLocationWiseDetail,
			radioGroupDriedButton;

	private String mUsername, personnelID;
	private ActionBar mActionBar;
	private ReportsCommon reportsCommon;
	private ReportDetailsVO mReportDetails;

	private LinearLayout sideNavigationMenu;
	private View outsideView, vwDivider;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;

	/**
	 * Cursor column names for the first summary table; each position pairs with the same position
	 * in DISPLAY_COLUMNS_USER_WISE_SUMMARY, so both arrays must keep the same length (11) and
	 * order.
	 */
	private static final String COLUMNS_USER_WISE_SUMMARY[] = {
			"No_Of_Users", "No_Of_Districts",
			"No_Of_Villages",
			"No_Of_Owners", "No_Of_Male_Owners",
			"No_Of_Female_Owners",
			"Categary",
			"Total_No_Of_Animal",
			"Total_No_Of_RBTransaction",
			"Total_No_Of_Cattles",
			"Total_No_Of_Baffaloes" };

	/**
	 * Header row placed at index 0 of the first summary table, matched position by position to
	 * COLUMNS_USER_WISE_SUMMARY.
	 */
	private static final String DISPLAY_COLUMNS_USER_WISE_SUMMARY[] = {
			"User Name", "No Of Districts", "No Of Villages", "No Of Owners",
			"No Of Male Owners", "No Of Female Owners", "Categary",
			"Total No Of Animal", "Total No Of RBTransaction",
			"Total No Of Cattles", "Total No Of Baffaloes" };

	/**
	 * Cursor column names for the second summary table, paired by position with the four headers
	 * below.
	 */
	private static final String COLUMNS_LOCATION_WISE_SUMMARY[] = {
			"Category", "MaleCount",
			"FemaleCount", "Total" };

	private static final String DISPLAY_COLUMNS_LOCATION_WISE_SUMMARY[] = {
			"Owners Category", "No Of Male Owners", "No Of Female Owners",
			"Total" };

	/**
	 * Cursor column names for the detailed report, read by fixed index 0 to 10 in
	 * displayReportUserWiseDetail_LocationWiseDetail, so reordering this array changes which value
	 * lands in which column.
	 */
	private static final String COLUMNS_RPT_RBP_COVERAGE_DETAILED[] = {
			"User_Name", "District",
			"Village", "Owner_name",
			"Owner_Gender", "Owner_Type",
			"AnimalTagId", "RB_Date",
			"Animal_Gender", "Species",
			"Implemented", };

	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Routes taps on the filter rows and the Generate button; any view whose id is not
			// listed here does nothing when clicked.
			switch (v.getId()) {
			case R.id.llDistrict:
				onClickListOfDistrict();
				break;

			case R.id.llVillage:
				onClickListOfViilage();
				break;

			case R.id.llFromDate:
				onClickFromDate();
				break;

			case R.id.llToDate:
				onClickToDate();
				break;

			case R.id.llSpices:
				onClickSpices();
				break;

			case R.id.btmGenerate:
				onClickGenerateButton();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_village_wise_user_wise_ration_balancing_coverage);
		init();
	}

	/**
	 * Order matters: the database helper must exist before getBasicDetails queries it, and
	 * bindView must run before initValues writes to the date labels.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Sets mUsername and personnelID, which the district, village and report queries all filter
	 * by.
	 */
	private void getBasicDetails() {

		// With no saved current user name, the default user's details are read; otherwise the
		// details of the saved user are looked up by that name.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				this, "currentUserName"))) {
			Cursor curUserInfo = dbUtilObj.getBasicDetails();

			mUsername = curUserInfo.getString(curUserInfo
					.getColumnIndex("UserName"));
			personnelID = curUserInfo.getString(curUserInfo
					.getColumnIndex("personnelID"));
			curUserInfo.close();

		} else {

			Cursor curSelectedUser = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(this,
							"currentUserName"));

			mUsername = curSelectedUser.getString(curSelectedUser
					.getColumnIndex("UserName"));
			personnelID = curSelectedUser.getString(curSelectedUser
					.getColumnIndex("PersonnelID"));
			curSelectedUser.close();

		}
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Looks up every widget from the layout and then attaches the shared click listener; the
	 * picker and Generate methods assume these fields are set.
	 */
	private void bindView() {

		reportsCommon = new ReportsCommon(this);

		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		btnUserWiseRationBalancing = (Button) findViewById(R.id.btnUserWiseRationBalancing);
		btnVillageWiseRationBalancing = (Button) findViewById(R.id.btnVillageWiseRationBalancing);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		radioReportSelection = (RadioGroup) findViewById(R.id.radioReportSelection);
		radioUserWiseSummary = (RadioButton) findViewById(R.id.radioUserWiseSummary);
		radioUserWiseDetail = (RadioButton) findViewById(R.id.radioUserWiseDetail);
		radioLocationWiseSummary = (RadioButton) findViewById(R.id.radioLocationWiseSummary);
		radioLocationWiseDetail = (RadioButton) findViewById(R.id.radioLocationWiseDetail);

		llDistrict = (LinearLayout) findViewById(R.id.llDistrict);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llSpices = (LinearLayout) findViewById(R.id.llSpices);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvSpices = (TextView) findViewById(R.id.tvSpices);

		OnClickListner();

	}

	/**
	 * All filter rows and buttons share the single click listener, which dispatches by view id.
	 */
	private void OnClickListner() {
		btmGenerate.setOnClickListener(click);
		llDistrict.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
		llSpices.setOnClickListener(click);

		btnUserWiseRationBalancing.setOnClickListener(click);
		btnVillageWiseRationBalancing.setOnClickListener(click);

		radioReportSelection
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

					}
				});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Hide Keyboard
		CommonFunctions.hideKeyboard(this);

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * Both date labels start on today's date, held as a Calendar in the tag for later date math
	 * and shown as dd-MM-yyyy text.
	 */
	private void initValues() {
		Calendar cal = Calendar.getInstance();

		tvFromDate.setTag(cal);
		tvFromDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));

		tvToDate.setTag(cal);
		tvToDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));

	}

	/** ************** Side navigation bar related methods ********* */
	public void toggleMenu() {

		// The same method both opens and closes the menu, depending on whether the menu view is
		// currently visible.
		if (isSlideMenuShown())
			hideSlideMenu();
		else
			showSlideMenu();
	}

	/**
	 * The side menu's search box and divider are hidden, because this screen only uses the plain
	 * list for its pickers.
	 */
	private void bindSlideMenu() {

		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);

	}

	/** ************** Side navigation bar related methods ends ********* */

	/** ************** Side navigation drop down related methods ********* */

	public void showSlideMenu() {
		// The dimmed outside area becomes tappable, so a tap outside the menu closes it through
		// toggleMenu.
		outsideView.setVisibility(View.VISIBLE);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in);
		outsideView.startAnimation(fadeInAnimation);
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		Animation inFromRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(inFromRightAnimation);
	}

	/**
	 * View.isShown is true only when the menu and all of its parents are visible.
	 */
	public boolean isSlideMenuShown() {
		if (sideNavigationMenu.isShown())
			return true;
		else
			return false;
	}

	public void hideSlideMenu() {

		// Clearing the adapter and item listener stops a later picker from showing or reacting to
		// the previous picker's rows.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out);
		outsideView.startAnimation(fadeOutAnimation);
		sideNavigationMenu.setVisibility(View.GONE);
		Animation outToRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right);
		sideNavigationMenu.startAnimation(outToRightAnimation);
	}

	/** ************** Side navigation drop down related methods ends ********* */

	private void onClickSpices() {

		// Get the list of all species
		final ArrayList<String> listOfSpices = ReportsCommon
				.FillSpeciesComboBox();

		// Bind with the listview
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, listOfSpices));

		// Picking a row writes the species name into tvSpices; Generate later turns that name into
		// a species code.
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String selectState = ((TextView) view).getText().toString();
				tvSpices.setText(selectState);
				hideSlideMenu();
			}
		});

		// The list is filled before toggleMenu, so the menu opens with the species already shown.
		toggleMenu();

	}

	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(this, tvFromDate);
	}

	private void onClickToDate() {
		DateUtility.showDatePickerDialog(this, tvToDate);
	}

	/**
	 * Loads the user's districts, shows their names in the side list, and on a pick stores the
	 * district name as text and its id as the tag.
	 */
	private void onClickListOfDistrict() {
		final ArrayList<Report_District> districtList = new ArrayList<Report_District>();

		// Fill the data in districtList from database
		Cursor curdistrictList = dbUtilObj.Rpt_User_Districts(personnelID);
		// Rows are read only when checkCursor accepts the cursor; otherwise the list stays empty
		// and the menu opens with no entries.
		if (DatabaseHelper.checkCursor(curdistrictList)) {
			curdistrictList.moveToFirst();
			while (!curdistrictList.isAfterLast()) {
				districtList.add(new Report_District(curdistrictList
						.getString(0), curdistrictList.getString(1)));

				curdistrictList.moveToNext();
			}
		}
		if (curdistrictList != null) {
			curdistrictList.close();
		}

		// Only names are shown; the same districtList is captured by the click listener so the
		// picked name can be mapped back to its id.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, Populate.getAllDistrict(districtList)));

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String selectDistrict = ((TextView) view).getText().toString();
				tvDistrict.setText(selectDistrict);
				// The village picker checks this tag, not the text, to decide whether a district
				// has been chosen.
				tvDistrict.setTag(Populate.getDistrictID(districtList,
						selectDistrict));
				hideSlideMenu();
			}
		});

		toggleMenu();
	}

	private void onClickListOfViilage() {
		// Villages are looked up by district id, so the picker refuses to open until a district
		// tag exists.
		if (tvDistrict.getTag() == null) {
			ErrorHandler.showErrorDialog(this, "Please select District");
			return;
		}
		// Village rows are handled by Report_VillageAdapter, which receives tvVillage and this
		// position list for tracking the user's choices.
		final ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
		Report_VillageAdapter rptViilageAdapter = new Report_VillageAdapter(this,
				R.layout.component_side_view,
				getListOfViilage(), selectedPosition, tvVillage);
		lvSlideMenuList.setAdapter(rptViilageAdapter);
		toggleMenu();

	}

	/**
	 * Returns the villages for the current user and the chosen district id, or an empty list when
	 * the cursor fails checkCursor.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> viilageList = new ArrayList<Report_Village>();

		// Fill the data in viilageList from database
		Cursor curVillageList = dbUtilObj.Rpt_UserAndDistrictWise_Villages(
				personnelID, tvDistrict.getTag().toString());
		if (DatabaseHelper.checkCursor(curVillageList)) {
			curVillageList.moveToFirst();
			while (!curVillageList.isAfterLast()) {
				// Each village is built from result columns 0 and 2; column 1 is not read.
				viilageList.add(new Report_Village(curVillageList.getString(0),
						curVillageList.getString(2)));
				curVillageList.moveToNext();
			}
		}
		if (curVillageList != null) {
			curVillageList.close();
		}
		return viilageList;
	}

	/**
	 * Checks, in order, district, village and species text, then the date difference, then the
	 * report type, showing the first failing message and stopping there.
	 */
	private void onClickGenerateButton() {

		if (StringUtility.isNullString(tvDistrict.getText().toString())) {

			ErrorHandler.showErrorDialog(this, "Please select District");

		} else if (StringUtility.isNullString(tvVillage.getText().toString())) {

			ErrorHandler.showErrorDialog(this,
					"Please select at least one village");

		} else if (StringUtility.isNullString(tvSpices.getText().toString())) {

			ErrorHandler.showErrorDialog(this, "Please select species.");

		} else {

			// Both Calendars come from the date label tags set by initValues or the date picker.
			Calendar fromDate = (Calendar) tvFromDate.getTag();
			Calendar toDate = (Calendar) tvToDate.getTag();

			long timeDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(fromDate,
							toDate);

			// The report only goes ahead when the returned day difference is zero or negative; any
			// positive value shows the date error instead.
			if (timeDifference <= 0) {

				timeDifference = DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(fromDate,
								toDate);

				/* get all the parameters */
				ArrayList<String> paramArraylist = new ArrayList<String>();
				// Parameter order is fixed: index 0 personnel id, 1 villages, 2 species code, 3
				// from date, 4 to date; doInBackground reads them by these indexes.
				paramArraylist.add(personnelID); // PersonnelId
				// The village tag holds semicolon-separated values, which are turned into a comma
				// list, for example "12;15" becomes "12,15".
				paramArraylist.add(tvVillage.getTag().toString().trim()
						.replace(";", ",")); // Village
				// Species text maps to a code: Cattle gives "1", Buffalo gives "2", and any other
				// choice gives "1,2".
				if (tvSpices.getText().toString().equalsIgnoreCase("Cattle")) {
					paramArraylist.add("1");
				} else if (tvSpices.getText().toString()
						.equalsIgnoreCase("Buffalo")) {
					paramArraylist.add("2");
				} else {
					paramArraylist.add("1,2");
				}

				// The range runs from the very start of the from-day to the last millisecond of
				// the to-day, so records on both end days fall inside it.
				paramArraylist.add(DateUtility.getFormatedDate(
						(Calendar) tvFromDate.getTag(),
						"yyyy-MM-dd 00:00:00.000")); // FromDate
				paramArraylist.add(DateUtility.getFormatedDate(
						(Calendar) tvToDate.getTag(),
						"yyyy-MM-dd 23:59:59.999")); // Todate



				int selectedID = radioReportSelection
						.getCheckedRadioButtonId();
				radioGroupDriedButton = (RadioButton) findViewById(selectedID);

				// getCheckedRadioButtonId returns -1 when nothing in the group is checked, so the
				// task starts only when some report type is selected.
				if (radioUserWiseSummary.isChecked()
						|| radioUserWiseDetail.isChecked()
						|| radioLocationWiseSummary.isChecked()
						|| radioLocationWiseDetail.isChecked()
						|| selectedID != -1) {

					// This header info, with today's date, the date range text and the species,
					// travels to the display screen with the table data.
					mReportDetails = new ReportDetailsVO();
					mReportDetails.setReportDate(DateUtility.getFormatedDate(
							Calendar.getInstance(), "dd-MM-yyyy"));
					mReportDetails.setDateRange(tvFromDate.getText().toString()
							+ " To " + tvToDate.getText().toString());
					mReportDetails.setSpecies(tvSpices.getText().toString());

					new AsyncGenerateReport(paramArraylist).execute();

				} else {
					ErrorHandler.showErrorDialog(this,
							"Please select report type to be view.");
				}
			} else {
				ErrorHandler.showErrorDialog(this,
						"From Date Must be Less Than To Date");
			}
		}

	}

	/**
	 * Converts a cursor into a string table: row 0 is displayFields, and each later row holds one
	 * cursor record in columnFields order. Three records give an array of four rows. Reading
	 * starts at the cursor's current position, since moveToFirst is not called here. When
	 * checkCursor rejects the cursor, the result is null.
	 */
	private String[][] displayReportData(String[] columnFields,
			String[] displayFields, Cursor crForm) {

		if (DatabaseHelper.checkCursor(crForm)) {
			int count = 1;
			// One extra row is reserved for the header.
			String[][] formFields = new String[crForm.getCount() + 1][];
			formFields[0] = displayFields;

			int length = columnFields.length;
			int[] columnIndex = new int[columnFields.length];
			for (int i = 0; i < length; i++) {
				columnIndex[i] = crForm.getColumnIndex(columnFields[i]);
			}

			// Column indexes are looked up once above, so each record only copies values by index.
			while (!crForm.isAfterLast()) {
				formFields[count] = new String[columnFields.length];
				for (int j = 0; j < length; j++) {
					formFields[count][j] = crForm.getString(columnIndex[j]);
				}

				crForm.moveToNext();
				count++;
			}

			return formFields;
		}

		return null;
	}

	/**
	 * Sends both summary tables, serialized to strings by ObjectSerializer, plus the title and
	 * header info to the combined display screen.
	 */
	private void displayCombineReportActivity(String mReportName,
			String[][] paramReportData1, String[][] paramReportData2) {

		try {

			Intent combineDisplayScreen = new Intent(this,
					Report_Village_Wise_User_Wise_Ration_Balancing_Coverage_Combind_Display.class);
			Bundle params = new Bundle();
			params.putString("report_title", mReportName);
			params.putSerializable("report_data", mReportDetails);
			// The second table is stored under its own key, so the display screen can read the two
			// tables apart.
			params.putString("report_data_table_1",
					ObjectSerializer.serialize(paramReportData1));
			params.putString("report_data_table_2",
					ObjectSerializer.serialize(paramReportData2));

			combineDisplayScreen.putExtras(params);
			startActivity(combineDisplayScreen);
			pdBg.setVisibility(View.GONE);
			// This screen finishes after starting the display, so going back skips the filter
			// screen; if serialization throws IOException, only the progress overlay is hidden and
			// the user stays here.
			finish();

		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the detailed report table with 11 columns and opens Report_Display_Activity with it,
	 * or shows "No Data Found" when checkCursor rejects the cursor.
	 */
	private void displayReportUserWiseDetail_LocationWiseDetail(Cursor report) {

		String mReportName = this.getResources()
				.getString(
						R.string.lbl_Village_wise_User_wise_Ration_Balancing_Coverage);
		int count = 1;

		if (DatabaseHelper.checkCursor(report)) {
			// Row 0 holds the readable headers, and rows 1 onward hold one record each, so the
			// array has one row more than the cursor count.
			String[][] formFields = new String[report.getCount() + 1][];
			formFields[0] = new String[] { "User Name", "District", "Village",
					"Owner name", "Owner Gender", "Owner Type",
					"AnimalTagId", "RB Date", "Animal Gender", "Species",
					"Implemented" };

			int uName = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[0]);
			int district = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[1]);
			int village = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[2]);
			int oName = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[3]);
			int oGender = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[4]);
			int oType = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[5]);
			int animalTagID = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[6]);
			int rBDate = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[7]);
			int animalGender = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[8]);
			int species = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[9]);
			int implemented = report
					.getColumnIndex(COLUMNS_RPT_RBP_COVERAGE_DETAILED[10]);

			while (!report.isAfterLast()) {

				formFields[count] = new String[COLUMNS_RPT_RBP_COVERAGE_DETAILED.length];
				formFields[count][0] = report.getString(uName);
				formFields[count][1] = report.getString(district);
				formFields[count][2] = report.getString(village);
				formFields[count][3] = report.getString(oName);
				formFields[count][4] = report.getString(oGender);
				formFields[count][5] = report.getString(oType);
				formFields[count][6] = report.getString(animalTagID);
				// The RB date is reformatted to dd-MM-yyyy; every other column is copied as
				// stored.
				formFields[count][7] = DateUtility.getFormatedDate(
						report.getString(rBDate), "dd-MM-yyyy");
				formFields[count][8] = report.getString(animalGender);
				formFields[count][9] = report.getString(species);
				formFields[count][10] = report.getString(implemented);

				report.moveToNext();
				count++;
			}

			// This screen uses the keys "report_data_info" for the header info and "report_data"
			// for the table, unlike the keys used for the combined summary screen.
			try {
				Intent reportDisplayIntent = new Intent(this,
						Report_Display_Activity.class);

				// Store the data to be pass in a Bundle object
				Bundle params = new Bundle();
				params.putString("report_title", mReportName);
				params.putSerializable("report_data_info", mReportDetails);
				params.putString("report_data",
						ObjectSerializer.serialize(formFields));

				reportDisplayIntent.putExtras(params);
				startActivity(reportDisplayIntent);
				pdBg.setVisibility(View.GONE);
				finish();

			} catch (IOException e) {
				pdBg.setVisibility(View.GONE);
			}

		} else {
			// The progress overlay is hidden here too, since it was shown in onPreExecute and
			// would otherwise stay up.
			ErrorHandler.showErrorDialog(
					Report_Village_Wise_User_Wise_Ration_Balancing_Coverage.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs the report query off the UI thread, then builds tables and opens the display screen on
	 * the UI thread; the checked radio button decides both steps.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the five query parameters in the order built by onClickGenerateButton.
		 */
		ArrayList<String> paramArraylist;
		Cursor curBreeding = null;
		/**
		 * curReports is set for the summary reports and curBreeding for the detailed ones; only
		 * the field for the checked report type is filled.
		 */
		Cursor[] curReports;

		public AsyncGenerateReport(ArrayList<String> paramArraylist) {
			this.paramArraylist = paramArraylist;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			if (radioUserWiseSummary.isChecked()
					|| radioLocationWiseSummary.isChecked()) {

				/* each Cursor Object contains one Report data, */
				curReports = new Cursor[2];
				// The summary query returns two cursors: index 0 feeds the user-wise table and
				// index 1 the location-wise category table.
				Cursor[] summaryReports = dbUtilObj.Rpt_Rbp_Coverage_Summary(paramArraylist
						.get(0).toString(), paramArraylist.get(1).toString(),
						paramArraylist.get(2).toString(), paramArraylist.get(3)
								.toString(), paramArraylist.get(4).toString());
				curReports[0] = summaryReports[0];
				curReports[1] = summaryReports[1];

			} else if (radioUserWiseDetail.isChecked()
					|| radioLocationWiseDetail.isChecked()) {
				curBreeding = dbUtilObj.Rpt_Rbp_Coverage_Detailed(paramArraylist
						.get(0).toString(), paramArraylist.get(1).toString(),
						paramArraylist.get(2).toString(), paramArraylist.get(3)
								.toString(), paramArraylist.get(4).toString());
			}
			return null;
		}

		/**
		 * The same radio test as doInBackground picks which cursor field to read, so the two
		 * branches stay consistent while no other type is checked.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (radioUserWiseSummary.isChecked()
					|| radioLocationWiseSummary.isChecked()) {

				String mReportName = getResources()
						.getString(
								R.string.lbl_Village_wise_User_wise_Ration_Balancing_Coverage);

				String reportData1[][] = displayReportData(
						COLUMNS_USER_WISE_SUMMARY,
						DISPLAY_COLUMNS_USER_WISE_SUMMARY, curReports[0]);

				String reportData2[][] = displayReportData(
						COLUMNS_LOCATION_WISE_SUMMARY,
						DISPLAY_COLUMNS_LOCATION_WISE_SUMMARY, curReports[1]);

				// Cursors are closed only after displayReportData has copied their values into
				// arrays.
				for (Cursor cur : curReports) {
					if (cur != null) {
						cur.close();
					}
				}

				displayCombineReportActivity(mReportName, reportData1,
						reportData2);

			} else if (radioUserWiseDetail.isChecked()
					|| radioLocationWiseDetail.isChecked()) {
				displayReportUserWiseDetail_LocationWiseDetail(curBreeding);
				if (curBreeding != null) {
					curBreeding.close();
				}
			}
		}
	}

	/**
	 * Hands the database helper to CommonUIUtility.clearData before the framework's own teardown.
	 */
	@Override
	protected void onDestroy() {
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
