/*
 * Builds an on-screen report of animals due for vaccination, de-worming or disease testing in the
 * user's villages. The user first picks a report type, villages and, except for de-worming,
 * diseases from one shared side-menu list. The generate step checks those choices and copies the
 * selected ids out of the views' tags. A background task then fetches three cursors for the chosen
 * type. On the UI thread each cursor becomes a string table, and the three tables and their titles
 * are serialized into a Bundle that opens the three-table display screen before this form closes.
 * The report type's text in tvReportType selects the branch in the disease row, the disease query,
 * the background query and the column sets.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import coop.nddb.progeny_testing.Report_Display_Three_Tables_Activity;
import coop.nddb.rbp.reports.ReportDetailsVO;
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
 * Report form activity; the only state carried from the pickers to the report is the text and tag
 * of tvReportType, tvVillage and tvAllDisease, plus the user details loaded at start.
 */
public class Report_Animal_Due_For_Individual_Services_Activity extends
		Activity {

	/**
	 * Database helper created in initDatabaseHelper; it must exist before getBasicDetails and
	 * every later query, and it is handed to CommonUIUtility in onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	private String mUsername;
	private ActionBar mActionBar;
	private TextView tvProgressMessage;
	private LinearLayout llReportType;
	private LinearLayout llAllDisease;
	private LinearLayout llVillage;
	private TextView tvReportType;
	private TextView tvAllDisease;
	private TextView tvVillage;
	private Button btnGenerate;
	private RelativeLayout pdBg;
	private View vwDivider;
	private View vwLine;

	/*** Side menu Variable */
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private View outsideView;

	/**
	 * Entries shown when the report-type picker opens; the chosen entry's text is later compared
	 * case-insensitively against the three constants below.
	 */
	private ArrayList<String> listReportType;
	/**
	 * These three strings are both the visible report-type choices and the keys every branch
	 * compares with, so renaming one changes what users see and which branch runs.
	 */
	private static String MASS_VACCINATION = "Vaccination";
	private static String MASS_DE_WORMING = "De-worming";
	private static String MASS_DISEASE_TESTING = "Disease Testing";

	/*** Report Details */
	private String table_title_1, table_title_2, table_title_3;
	/**
	 * Built in onClickGenerateButton and passed as a Serializable extra; personnelID below filters
	 * the village list, the role lookup and two report queries.
	 */
	private ReportDetailsVO mReportDetails;
	private String personnelID;

	/*** Table column name For individual Vaccination */
	private static final String[] COLUMNS_VACCINATION_SUMMARY = { "Disease",
			"No_of_Districts", "No_of_Tehsils", "No_of_Villages",
			"No_of_Animals" };
	/**
	 * Each column array is paired by position with its display array, and the two lengths match
	 * (5, 4 or 7 entries); a new column must be added to both at the same index.
	 */
	private static final String[] DISPLAY_COLUMNS_VACCINATION_SUMMARY = {
			"Disease", "No of Districts", "No of Tehsils", "No of Villages",
			"No of Animals" };
	private static final String[] COLUMNS_VILLAGE_WISE_VACCINATION_SUMMARY = {
			"Disease", "District", "Tehsil", "Village", "No_of_Animals" };
	private static final String[] DISPLAY_COLUMNS_VILLAGE_WISE_VACCINATION_SUMMARY = {
			"Disease", "District", "Tehsil", "Village", "No of Animals" };
	private static final String[] COLUMNS_INDIVIDUAL_VACCINATION_DETAILS = {
			"Animal_ID", "Species", "Gender", "Owner_Name",
			"Last_Vaccination_Date", "Due_Date", "Days_Overdue" };
	private static final String[] DISPLAY_COLUMNS_INDIVIDUAL_VACCINATION_DETAILS = {
			"Animal ID", "Species", "Gender", "Owner Name",
			"Last Vaccination Date", "Due Date", "Days Overdue" };

	/*** Table column name For De-worming */
	private static final String[] COLUMNS_DE_WORMING_SUMMARY = {
			"No_of_Districts", "No_of_Tehsils", "No_of_Villages",
			"No_of_Animals" };
	/**
	 * De-worming tables have no disease column, matching the hidden disease picker and the
	 * de-worming query that takes only village ids.
	 */
	private static final String[] DISPLAY_COLUMNS_DE_WORMING_SUMMARY = {
			"No of Districts", "No of Tehsils", "No of Villages",
			"No of Animals" };
	private static final String[] COLUMNS_VILLAGE_WISE_DE_WORMING_SUMMARY = {
			"District", "Tehsil", "Village", "No_of_Animals" };
	private static final String[] DISPLAY_COLUMNS_VILLAGE_WISE_DE_WORMING_SUMMARY = {
			"District", "Tehsil", "Village", "No of Animals" };
	private static final String[] COLUMNS_INDIVIDUAL_DE_WORMING_DETAILS = {
			"Animal_ID", "Species", "Gender", "Owner_Name",
			"Last_Deworming_Date", "Due_Date", "Days_Overdue" };
	private static final String[] DISPLAY_COLUMNS_INDIVIDUAL_DE_WORMING_DETAILS = {
			"Animal ID", "Species", "Gender", "Owner Name",
			"Last Deworming_Date", "Due Date", "Days Overdue" };

	/*** Table column name For Disease Testing */
	private static final String[] COLUMNS_DISEASE_TESTING_SUMMARY = {
			"disease", "No_of_Districts", "No_of_Tehsils", "No_of_Villages",
			"No_of_Animals" };
	/**
	 * Unlike the vaccination arrays, the disease-testing column keys here and below use lower-case
	 * names such as "disease" and "district", so they must match the cursor's column names exactly
	 * as written.
	 */
	private static final String[] DISPLAY_COLUMNS_DISEASE_TESTING_SUMMARY = {
			"Disease", "No of Districts", "No of Tehsils", "No of Villages",
			"No of Animals" };
	private static final String[] COLUMNS_VILLAGE_WISE_DISEASE_TESTING_SUMMARY = {
			"disease", "district", "Tehsil", "village", "No_of_Animals" };
	private static final String[] DISPLAY_COLUMNS_VILLAGE_WISE_DISEASE_TESTING_SUMMARY = {
			"Disease", "Districts", "Tehsils", "Villages", "Animals" };
	private static final String[] COLUMNS_INDIVIDUAL_DISEASE_TESTING_DETAILS = {
			"Animal_ID", "Species", "Gender", "Owner_Name",
			"Last_Disease_Test_Date", "Due_Date", "Days_Overdue" };
	private static final String[] DISPLAY_COLUMNS_INDIVIDUAL_DISEASE_TESTING_DETAILS = {
			"Animal ID", "Species", "Gender", "Owner Name",
			"Last Disease Test Date", "Due Date", "Days Overdue" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_report_animal_due_for_individual_services);
		init();
	}

	/***
	 * All Local variable
	 */
	private void init() {
		// Order matters: the helper must exist before getBasicDetails queries it, and
		// getBasicDetails must fill personnelID before any picker runs its village or disease
		// query.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/***
	 * To initialized Actionbar
	 */
	private void initActionbar() {
		mActionBar = this.getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/***
	 * To initialized DatabaseHelper
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/***
	 * Loads user name and personnel ID of the current user
	 * 
	 */
	private void getBasicDetails() {

		// With no saved current user name the helper's no-argument lookup is used; otherwise the
		// details are looked up by that saved name.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {

			// The cursor is read straight away without moving it first, and it is closed once both
			// values are copied into fields.
			Cursor crBasic = dbUtilObj.getBasicDetails();
			mUsername = crBasic.getString(crBasic.getColumnIndex("UserName"));
			personnelID = crBasic
					.getString(crBasic.getColumnIndex("personnelID"));
			crBasic.close();

		} else {
			Cursor crBasic = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = crBasic.getString(crBasic.getColumnIndex("UserName"));
			personnelID = crBasic.getString(crBasic
					.getColumnIndex("PersonnelID"));
			crBasic.close();
		}
	}

	/*
	 * Side Navigation Code
	 */

	private void bindSlideMenu() {
		// The side menu reuses one list view for all three pickers; the search box and divider are
		// hidden because none of these pickers filter.
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);

	}

	/*
	 * Side Menu Hide Actions
	 */
	public void hideMenu() {
		// The views are hidden before their exit animations start, and the animations then play on
		// the now-gone views.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/*
	 * Side Menu Show Actions
	 */
	public void showMenu() {

		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping outside the panel toggles it; since the panel is visible at that point, the
		// toggle hides it.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));

	}

	/*
	 * If Side Bar Is Visible
	 */
	public boolean isShown() {
		// View.isShown also returns false when an ancestor is hidden, not only when the menu
		// itself is GONE.
		return sideNavigationMenu.isShown();
	}

	/*
	 * If Side Bar Is Show/hide
	 */
	public void toggleMenu() {
		// Example: if the menu is visible, hideMenu runs; otherwise showMenu runs and rebinds the
		// outside-tap listener.
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/***
	 * For Bind view with Id and register interface
	 */
	private void bindView() {
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		llReportType = (LinearLayout) findViewById(R.id.llReportType);
		llAllDisease = (LinearLayout) findViewById(R.id.llAllDisease);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);

		tvReportType = (TextView) findViewById(R.id.tvReportType);
		tvAllDisease = (TextView) findViewById(R.id.tvAllDisease);
		tvVillage = (TextView) findViewById(R.id.tvVillage);

		btnGenerate = (Button) findViewById(R.id.btnGenerate);

		vwLine = findViewById(R.id.vwLine);

		// Listeners are attached before the report-type list is filled; the list is only read
		// later, when llReportType is tapped.
		OnClickListner();

		bindFromAndToValue();
	}

	/****
	 * For Bind the list of report types
	 */

	private void bindFromAndToValue() {

		// Rebuilt on each bindView call, in this order: Vaccination, De-worming, Disease Testing.
		listReportType = new ArrayList<String>();
		listReportType.add(MASS_VACCINATION);
		listReportType.add(MASS_DE_WORMING);
		listReportType.add(MASS_DISEASE_TESTING);

	}

	/***
	 * Set Onclick Listener event
	 */

	private void OnClickListner() {
		// All four rows share one listener, which tells them apart by view id.
		llReportType.setOnClickListener(click);
		llAllDisease.setOnClickListener(click);
		btnGenerate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
	}

	/***
	 * Click Function implementation
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ids other than these four fall to the default case and do nothing.
			int id = v.getId();
			switch (id) {
			case R.id.llReportType:
				onClickReportType();
				break;

			case R.id.llAllDisease:
				onClickDisease();
				break;
			case R.id.llVillage:
				onClickVillages();
				break;

			case R.id.btnGenerate:
				onClickGenerateButton();
				break;

			default:
				break;
			}
		}
	};

	/***
	 * OnClickListener reportType
	 */
	private void onClickReportType() {
		// Clearing the disease text forces a new disease choice, because the disease list depends
		// on the report type.
		tvAllDisease.setText("");

		// The list view's adapter is replaced each time a picker opens, so the report types
		// replace any village or disease list shown before.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_sidemenu, listReportType);
		lvSlideMenuList.setAdapter(adapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long row) {
				// The row view is cast to TextView, so the component_sidemenu layout is expected
				// to have a TextView as its root.
				String selectList = ((TextView) view).getText().toString();
				tvReportType.setText(selectList);
				// The visibility update must follow setText, because setEnableDisable reads the
				// new text back from tvReportType.
				setEnableDisable();
				toggleMenu();
			}
		});
		showMenu();
	}

	/***
	 * Show or hide the disease selection for the chosen report type
	 */
	private void setEnableDisable() {
		// Vaccination and Disease Testing show the disease row and its line, while De-worming
		// hides both; any other text leaves them as they are.
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_VACCINATION)) {
			llAllDisease.setVisibility(View.VISIBLE);
			vwLine.setVisibility(View.VISIBLE);
		}
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DE_WORMING)) {
			llAllDisease.setVisibility(View.GONE);
			vwLine.setVisibility(View.GONE);
		}
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
			llAllDisease.setVisibility(View.VISIBLE);
			vwLine.setVisibility(View.VISIBLE);
		}

	}

	/***
	 * Dropdown for Village List
	 */
	private void onClickVillages() {
		// A new, empty checked list is made each time, and the adapter is given tvVillage, whose
		// text and tag the generate step later reads.
		ArrayList<Integer> checkedVillage = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(this,
				R.layout.component_side_view, getListOfViilage(),
				checkedVillage, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		// toggleMenu rather than showMenu is used here, so if the side menu is already visible
		// this call hides it.
		toggleMenu();
	}

	/***
	 * Villages of the current user
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		Cursor cursor = null;
		ArrayList<Report_Village> listType = new ArrayList<Report_Village>();

		// The cursor's first and third columns (indexes 0 and 2) build each Report_Village, and
		// the second column is not read.
		cursor = dbUtilObj.rpt_user_villages(personnelID);

		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report_Village villageObj = new Report_Village(
						cursor.getString(0), cursor.getString(2));
				listType.add(villageObj);
				cursor.moveToNext();
			}
		}
		// The cursor is closed whether or not it held rows, and the null check covers a query that
		// returned no cursor.
		if (cursor != null) {
			cursor.close();
		}
		return listType;
	}

	/***
	 * Dropdown for Disease List
	 */
	private void onClickDisease() {
		// The report type must be chosen first, because getListOfDisease picks its query from it.
		if (StringUtility.isNullString(tvReportType.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please select report type");
			return;
		}
		ArrayList<Integer> checkedDisease = new ArrayList<Integer>();
		Report_DiseaseAdapter adapter = new Report_DiseaseAdapter(this,
				R.layout.component_side_view, getListOfDisease(),
				checkedDisease, tvAllDisease);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}

	/***
	 * Get List of Disease for the selected report type
	 */
	private ArrayList<Report_Disease> getListOfDisease() {
		Cursor cursor = null;
		ArrayList<Report_Disease> listType = new ArrayList<Report_Disease>();

		// Only Vaccination and Disease Testing have a disease query; for De-worming the cursor
		// stays null and the null check before close skips it.
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_VACCINATION)) {
			cursor = dbUtilObj.getDiseaseName_App_RPT();
		}
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
			cursor = dbUtilObj.RPT_getDiseaseList_GDT();
		}

		// Each row uses column 0 and column 1 to build a Report_Disease, in cursor order.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report_Disease diseaseObj = new Report_Disease(
						cursor.getString(0), cursor.getString(1));
				listType.add(diseaseObj);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return listType;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden for every menu item, but only the home (up) button is handled, by
		// acting as Back.
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}

	/***
	 * On Click Generate Button
	 */
	private void onClickGenerateButton() {

		// Checks run in this order and stop at the first failure, each with its own dialog; e.g.
		// Vaccination with villages but no disease shows "Please select at least one Disease".
		if (StringUtility.isNullString(tvReportType.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please select report type");
			return;
		}
		if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
			ErrorHandler
					.showErrorDialog(this, "Please select at least one village");
			return;
		}

		// De-worming skips the disease check, since its query takes only village ids.
		if (!tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DE_WORMING)) {
			if (StringUtility.isNullString(tvAllDisease.getText().toString()
					.trim())) {
				ErrorHandler.showErrorDialog(this,
						"Please select at least one Disease");
				return;
			}
		}

		// Report date uses dd-MM-yyyy, and generated-by is the user name followed by the role in
		// brackets, e.g. "<user>(<role>)".
		mReportDetails = new ReportDetailsVO();
		mReportDetails.setReportDate(DateUtility.getFormatedDate(
				Calendar.getInstance(), "dd-MM-yyyy"));
		mReportDetails.setReportGeneratedBy(mUsername + "("
				+ dbUtilObj.getRoleDesc(personnelID) + ")");

		// The same report-from value is set for all three report types.
		mReportDetails
				.setReportFrom("ReportAnimalDueForIndividualServicesDiseaseTesting");

		// The village picker's selection is read from the view's tag, not its text; semicolons
		// become commas, so a tag "12;15;20" is passed as "12,15,20".
		String tagStrings = tvVillage.getTag().toString().trim();
		tagStrings = tagStrings.replace(";", ",");

		new AsyncGenerateReport(tagStrings).execute();
	}

	/**
	 * Runs the type-specific query off the UI thread and builds the tables on it; the titles set
	 * in doInBackground are read later by displayCombineReportActivity.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		private String VillageID;
		/**
		 * Holds the three cursors in a fixed order: summary, village-wise summary, individual
		 * details.
		 */
		private Cursor[] curReports;

		public AsyncGenerateReport(String villageID) {
			this.VillageID = villageID;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading overlay stays up until displayCombineReportActivity hides it, on success
			// or on a serialization error.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// If the type text matches none of the three constants, all three slots stay null and
			// no titles are set.
			curReports = new Cursor[3];

			// Disease ids come from tvAllDisease's tag, and semicolons become commas in the same
			// way as the village ids.
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_VACCINATION)) {
				String tagStrings = tvAllDisease.getTag().toString().trim();
				tagStrings = tagStrings.replace(";", ",");

				Cursor[] curs = dbUtilObj.HEALTH__AnimalsDueForVaccination_Report(
						VillageID, tagStrings, personnelID);

				// These titles go with tables 1, 2 and 3, in the same order as the cursor slots.
				table_title_1 = "Vaccination Summary";
				table_title_2 = "Village-wise Vaccination Summary";
				table_title_3 = "Individual Vaccination Summary";
				curReports[0] = curs[0];
				curReports[1] = curs[1];
				curReports[2] = curs[2];

			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DE_WORMING)) {
				Cursor[] curs = dbUtilObj.HEALTH__AnimalsDueForDeworming_Report(
						VillageID);

				table_title_1 = "De-worming Summary";
				table_title_2 = "Village-wise De-worming Summary";
				table_title_3 = "Individual De-worming Summary";
				curReports[0] = curs[0];
				curReports[1] = curs[1];
				curReports[2] = curs[2];
			}
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
				String tagStrings = tvAllDisease.getTag().toString().trim();
				tagStrings = tagStrings.replace(";", ",");

				Cursor[] curs = dbUtilObj
						.HEALTH__AnimalsDueForDiseaseTesting_Report(VillageID,
								tagStrings, personnelID);

				table_title_1 = "Disease Testing Summary";
				table_title_2 = "Village-wise Disease Testing Summary";
				table_title_3 = "Individual Disease Testing Summary";
				curReports[0] = curs[0];
				curReports[1] = curs[1];
				curReports[2] = curs[2];

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			String[][] tableReportData_1 = null;
			String[][] tableReportData_2 = null;
			String[][] tableReportData_3 = null;

			// The same type check picks the column set for each slot, so cursor i is always read
			// with column set i of the same report type.
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_VACCINATION)) {
				tableReportData_1 = displayReportData(
						COLUMNS_VACCINATION_SUMMARY,
						DISPLAY_COLUMNS_VACCINATION_SUMMARY, curReports[0]);
				tableReportData_2 = displayReportData(
						COLUMNS_VILLAGE_WISE_VACCINATION_SUMMARY,
						DISPLAY_COLUMNS_VILLAGE_WISE_VACCINATION_SUMMARY,
						curReports[1]);
				tableReportData_3 = displayReportData(
						COLUMNS_INDIVIDUAL_VACCINATION_DETAILS,
						DISPLAY_COLUMNS_INDIVIDUAL_VACCINATION_DETAILS,
						curReports[2]);
			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DE_WORMING)) {
				tableReportData_1 = displayReportData(
						COLUMNS_DE_WORMING_SUMMARY,
						DISPLAY_COLUMNS_DE_WORMING_SUMMARY, curReports[0]);
				tableReportData_2 = displayReportData(
						COLUMNS_VILLAGE_WISE_DE_WORMING_SUMMARY,
						DISPLAY_COLUMNS_VILLAGE_WISE_DE_WORMING_SUMMARY,
						curReports[1]);
				tableReportData_3 = displayReportData(
						COLUMNS_INDIVIDUAL_DE_WORMING_DETAILS,
						DISPLAY_COLUMNS_INDIVIDUAL_DE_WORMING_DETAILS,
						curReports[2]);
			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
				tableReportData_1 = displayReportData(
						COLUMNS_DISEASE_TESTING_SUMMARY,
						DISPLAY_COLUMNS_DISEASE_TESTING_SUMMARY, curReports[0]);
				tableReportData_2 = displayReportData(
						COLUMNS_VILLAGE_WISE_DISEASE_TESTING_SUMMARY,
						DISPLAY_COLUMNS_VILLAGE_WISE_DISEASE_TESTING_SUMMARY,
						curReports[1]);
				tableReportData_3 = displayReportData(
						COLUMNS_INDIVIDUAL_DISEASE_TESTING_DETAILS,
						DISPLAY_COLUMNS_INDIVIDUAL_DISEASE_TESTING_DETAILS,
						curReports[2]);
			}

			// The overall heading is the same for every report type; only the three table titles
			// differ.
			String title = getResources().getString(
					R.string.lbl_Animals_Due_For_Individual_Services);

			displayCombineReportActivity(title, tableReportData_1,
					tableReportData_2, tableReportData_3);
		}
	}

	private String[][] displayReportData(String[] columns,
			String[] displayColumns, Cursor curs) {
		// Passes the database column keys, the headers and the cursor to CommonFunctions, which
		// returns the table as a String[][].
		return CommonFunctions.displayReportData(columns, displayColumns, curs);
	}

	/**
	 * Will Invoke Combine Report activity
	 */
	private void displayCombineReportActivity(String reportTitle,
											  String[][] tableReportData_1, String[][] tableReportData_2,
											  String[][] tableReportData_3) {

		// Each table is serialized to a String before it goes in the Bundle; a null table (no
		// matching type) is still passed to the serializer.
		try {
			Intent report = new Intent(this,
					Report_Display_Three_Tables_Activity.class);
			Bundle extras = new Bundle();
			extras.putString("report_title", reportTitle);
			extras.putSerializable("report_data_info", mReportDetails);

			/*** Set Table Title Table Data */
			extras.putString("report_title_table_1", table_title_1);
			extras.putString("report_title_table_2", table_title_2);
			extras.putString("report_title_table_3", table_title_3);

			// The keys report_title_table_N and report_data_table_N are the names the display
			// activity reads from its extras.
			extras.putString("report_data_table_1",
					ObjectSerializer.serialize(tableReportData_1));
			extras.putString("report_data_table_2",
					ObjectSerializer.serialize(tableReportData_2));
			extras.putString("report_data_table_3",
					ObjectSerializer.serialize(tableReportData_3));
			report.putExtras(extras);
			startActivity(report);
			pdBg.setVisibility(View.GONE);
			// finish() removes this form from the back stack, so Back from the report returns to
			// the screen before it.
			finish();
		} catch (IOException e) {
			// If serialization fails, only the overlay is hidden: no report opens and the form
			// stays with its choices.
			pdBg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The helper is handed to CommonUIUtility.clearData before the framework's onDestroy runs.
		CommonUIUtility commonObj = new CommonUIUtility(this);
		commonObj.clearData(dbUtilObj);
		super.onDestroy();
	}

}
