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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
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
 * Activity for Health Report Villages Due For Group Services.
 */
public class Report_Villages_Due_For_Group_Services_Activity extends Activity {

	/** The ll all disease. */
	private LinearLayout llAllDisease;

	/** The ll report type. */
	private LinearLayout llReportType;

	/** The lv slide menu list. */
	private ListView lvSlideMenuList;

	/** The tv all disease. */
	private TextView tvAllDisease;

	/** The tv progress message. */
	private TextView tvProgressMessage;

	/** The tv report type. */
	private TextView tvReportType;

	/** The btn generate. */
	private Button btnGenerate;

	/** The et slide menu search. */
	private EditText etSlideMenuSearch;

	/** The pd bg. */
	private RelativeLayout pdBg;

	/** The side navigation menu. */
	private LinearLayout sideNavigationMenu;

	/** The outside view. */
	private View outsideView;

	/** The vw divider. */
	private View vwDivider;

	/** The click. */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llReportType:
				onClickReportType();
				break;
			case R.id.llAllDisease:
				onClickDisease();
				break;
			case R.id.btnGenerate:
				onClickGenerateButton();
				break;

			default:
				break;
			}

		}
	};
	/** The list report type. */
	private ArrayList<String> listReportType;

	/** The user name. */
	private String mUsername;

	/** The personnel id. */
	private String personnelID;

	/** The db util obj. */
	private DatabaseHelper dbUtilObj;

	/** The m action bar. */
	private ActionBar mActionBar;

	/** The m report details. */
	private ReportDetailsVO mReportDetails = null;

	/** The Constant MASS_VACCINATION. */
	private static String MASS_VACCINATION = "Mass Vaccination";

	/** The Constant MASS_DE_WORMING. */
	private static String MASS_DE_WORMING = "Mass De-worming";

	/** The Constant MASS_DISEASE_TESTING. */
	private static String MASS_DISEASE_TESTING = "Mass Disease Testing";

	/** ReportVaccinationSummary columns. */
	private static final String[] COLUMNS_VACCINATION_SUMMARY = { "Disease",
			"No_of_Districts", "No_of_Tehsils", "No_of_Villages" };

	/** ReportVaccinationSummary column names will be displayed in this order. */
	private static final String[] DISPLAY_COLUMNS_VACCINATION_SUMMARY = {
			"Disease", "No of Districts", "No of Tehsils", "No of Villages" };

	/** ReportMassVaccination columns. */
	private static final String[] COLUMNS_MASS_VACCINATION_DETAILS = {
			"District", "Tehsil", "Village", "Last_Vaccination_date",
			"Due_date", "Days_Overdue" };

	/**
	 * ReportMassVaccination column names will be displayed in this order.
	 */
	private static final String[] DISPLAY_COLUMNS_MASS_VACCINATION_DETAILS = {
			"District", "Tehsil", "Village", "Last Vaccination Date",
			"Next Due Date", "Days Overdue" };

	/** ReportMassDeWormingSummary columns. */
	private static final String[] COLUMNS_DE_WORMING_SUMMARY = {
			"No_of_Districts", "No_of_Tehsils", "No_of_Villages" };

	/**
	 * ReportMassDeWormingSummary column names will be displayed in this order.
	 */
	private static final String[] DISPLAY_COLUMNS_DE_WORMING_SUMMARY = {
			"District", "Tehsil", "Village" };

	/** ReportMassDeWorming columns. */
	private static final String[] COLUMNS_MASS_DE_WORMING_DETAILS = {
			"District", "Tehsil", "Village", "Last_Deworming_date", "Due_date",
			"Days_Overdue" };

	/** ReportMassDeWorming column names will be displayed in this order. */
	private static final String[] DISPLAY_COLUMNS_MASS_DE_WORMING_DETAILS = {
			"District", "Tehsil", "Village", "Last Deworming Date",
			"Next Due Date", "Days Overdue" };

	/** ReportDiseaseTestingSummary columns. */
	private static final String[] COLUMNS_DISEASE_TESTING_SUMMARY = {
			"Disease", "No_of_Districts", "No_of_Tehsils", "No_of_Villages" };

	/**
	 * ReportDiseaseTestingSummary column names will be displayed in this order.
	 */
	private static final String[] DISPLAY_COLUMNS_DISEASE_TESTING_SUMMARY = {
			"Disease", "No of Districts", "No of Tehsils", "No of Villages" };

	/** ReportMassDiseaseTesting columns. */
	private static final String[] COLUMNS_MASS_DISEASE_TESTING_DETAILS = {
			"District", "Tehsil", "Village", "Last_Disease_Test_date",
			"Due_date", "Days_Overdue" };

	/**
	 * ReportMassDiseaseTesting column names will be displayed in this order.
	 */
	private static final String[] DISPLAY_COLUMNS_MASS_DISEASE_TESTING_DETAILS = {
			"District", "Tehsil", "Village", "Last Disease Test Date",
			"Due Date", "Days Overdue" };

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_report_villages_due_for_group_services);
		init();
	}

	/**
	 * Inits the.
	 */
	private void init() {
		// The database helper must exist before getBasicDetails runs, and the views must be bound
		// before the slide menu and listeners use them.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/**
	 * Inits the actionbar.
	 */
	private void initActionbar() {

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

	}

	/**
	 * Inits the database helper.
	 */
	private void initDatabaseHelper() {

		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Gets the basic details of current user.
	 */
	private void getBasicDetails() {

		Cursor cur;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			// The cursor is read without moveToFirst here, so it must already be on a row when the
			// helper returns it.
			cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));

		} else {
			cur = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(
							this, "currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
		}
		cur.close();
	}

	/**
	 * Binds the slide menu.
	 */
	private void bindSlideMenu() {

		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);

		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// The slide menu here is used without its search box and divider.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);

	}

	/**
	 * Hide menu.
	 */
	public void hideMenu() {
		/* hides the outside view and the menu with animations */
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				this.getBaseContext(), R.anim.side_navigation_out_to_right));

	}

	/**
	 * Show menu.
	 */
	public void showMenu() {
		/* clicking outside of the menu toggles it */
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// The listener is set again on every show. A tap outside the menu hides it, because the
		// menu is shown at that point.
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

	/**
	 * Checks if is shown.
	 * 
	 * @return true, if is shown
	 */
	public boolean isShown() {

		// View.isShown is also false when any ancestor is not visible.
		return sideNavigationMenu.isShown();
	}

	/**
	 * Toggle menu.
	 */
	public void toggleMenu() {

		if (isShown())
			hideMenu();
		else
			showMenu();
	}

	/**
	 * Binds the view.
	 */
	private void bindView() {

		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		llReportType = (LinearLayout) findViewById(R.id.llReportType);
		llAllDisease = (LinearLayout) findViewById(R.id.llAllDisease);

		tvReportType = (TextView) findViewById(R.id.tvReportType);

		tvAllDisease = (TextView) findViewById(R.id.tvAllDisease);

		btnGenerate = (Button) findViewById(R.id.btnGenerate);

		OnClickListner();
		bindFromAndToValue();
	}

	/**
	 * Bind from and to value.
	 */
	private void bindFromAndToValue() {

		listReportType = new ArrayList<String>();

		listReportType.add(MASS_VACCINATION);
		listReportType.add(MASS_DE_WORMING);
		listReportType.add(MASS_DISEASE_TESTING);
	}

	/**
	 * On click listner.
	 */
	private void OnClickListner() {

		llReportType.setOnClickListener(click);
		llAllDisease.setOnClickListener(click);
		btnGenerate.setOnClickListener(click);
	}

	/**
	 * On click report type.
	 */
	private void onClickReportType() {
		// Clears any earlier disease choice, because each report type fills the disease list from
		// a different query and an old selection would not fit the new type.
		tvAllDisease.setText("");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_sidemenu, listReportType);
		lvSlideMenuList.setAdapter(adapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String selectedValue = ((TextView) view).getText().toString();
				tvReportType.setText(selectedValue);
				setEnableDisable();
				// The menu is open while a row is being picked, so this toggle closes it.
				toggleMenu();
			}
		});

		showMenu();
	}

	/**
	 * Shows or hides the disease selection according to the selected report
	 * type.
	 */
	private void setEnableDisable() {

		// Only these three exact names (case ignored) change visibility; any other text leaves the
		// disease row as it was.
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_VACCINATION)) {
			llAllDisease.setVisibility(View.VISIBLE);
		}
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DE_WORMING)) {
			llAllDisease.setVisibility(View.GONE);
		}
		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
			llAllDisease.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Displays the diseases for the selected report type in the side menu.
	 */
	private void onClickDisease() {

		if (StringUtility.isNullString(tvReportType.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please select report type");
			return;
		}
		// A new empty position list is given on every open, so the adapter starts with no rows
		// marked.
		ArrayList<Integer> pos = new ArrayList<Integer>();
		Report_DiseaseAdapter adapter = new Report_DiseaseAdapter(this,
				R.layout.component_side_view, getListOfDisease(), pos,
				tvAllDisease);
		lvSlideMenuList.setAdapter(adapter);
		// This toggles rather than shows, so a tap while the menu is already open closes it.
		toggleMenu();
	}

	/**
	 * Gets the list of disease.
	 * 
	 * @return the list of disease
	 */
	private ArrayList<Report_Disease> getListOfDisease() {
		ArrayList<Report_Disease> listOfDisease = new ArrayList<Report_Disease>();

		// For de-worming, neither query runs and myCur stays null. The list is only filled when
		// checkCursor accepts the cursor.
		Cursor myCur = null;
		if (tvReportType.getText().toString().equalsIgnoreCase(MASS_VACCINATION)) {
			myCur = dbUtilObj.getDiseaseName_App_RPT();

		}

		if (tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DISEASE_TESTING)) {
			myCur = dbUtilObj.RPT_getDiseaseList_GDT();

		}

		if (DatabaseHelper.checkCursor(myCur)) {
			myCur.moveToFirst();
			while (!myCur.isAfterLast()) {
				// Column 0 and column 1 are passed to Report_Disease in that order, so the queries
				// must return them in the same order.
				listOfDisease.add(new Report_Disease(myCur.getString(0), myCur
						.getString(1)));
				myCur.moveToNext();
			}

		}
		if (myCur != null) {
			myCur.close();
		}

		return listOfDisease;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The keyboard is hidden for every menu item, not only Home.
		CommonFunctions.hideKeyboard(this);

		switch (item.getItemId()) {

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();

			return true;
		}

		// Returning false leaves other items to the default handling.
		return false;
	}

	/**
	 * On Click of Generate Button.
	 */
	private void onClickGenerateButton() {

		if (StringUtility.isNullString(tvReportType.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please select report type");
			return;
		}
		// De-worming takes no disease, so only the other two report types need a disease
		// selection.
		if (!tvReportType.getText().toString()
				.equalsIgnoreCase(MASS_DE_WORMING)) {
			if (StringUtility.isNullString(tvAllDisease.getText().toString()
					.trim())) {
				ErrorHandler.showErrorDialog(this,
						"Please select at least one Disease");
				return;
			}
		}

		// This must be built before the task starts, because doInBackground sets the report source
		// on it.
		mReportDetails = new ReportDetailsVO();
		// Day-month-year, with a two-digit day and month and a four-digit year.
		mReportDetails.setReportDate(DateUtility.getFormatedDate(
				Calendar.getInstance(), "dd-MM-yyyy"));
		// Gives "name(role)", so user "u1" with role "R" becomes "u1(R)".
		mReportDetails.setReportGeneratedBy(mUsername + "("
				+ dbUtilObj.getRoleDesc(personnelID) + ")");

		new AsyncGenerateReport().execute();

	}

	/**
	 * Converts the report cursor to a table of display data.
	 * 
	 * @param reportColumns
	 *            the report columns
	 * @param displayReportColumns
	 *            the display report columns
	 * @param curReports
	 *            the cur reports
	 * @return the string[][]
	 */
	private String[][] displayReportData(final String[] reportColumns,
			final String[] displayReportColumns, final Cursor curReports) {
		return CommonFunctions.displayReportData(reportColumns,
				displayReportColumns, curReports);
	}

	/**
	 * Serializes the two report tables, passes them as Bundle to the Activity
	 * that displays them in table form. After that finish this Activity.
	 * 
	 * @param reportName
	 *            the report name
	 * @param Cursor1
	 *            the first report table
	 * @param Cursor2
	 *            the second report table
	 */
	private void displayCombineReportActivity(final String reportName,
			final String[][] Cursor1, final String[][] Cursor2) {
		try {
			Intent nextActivity = new Intent(Report_Villages_Due_For_Group_Services_Activity.this,
					Report_Display_Two_Tables_Activity.class);
			// Any rename of these keys has to be mirrored wherever the display activity reads
			// them.
			Bundle bundle = new Bundle();
			bundle.putString("report_title", reportName);
			bundle.putSerializable("report_data_info", mReportDetails);
			// The tables travel as serialized strings, not as arrays.
			bundle.putString("report_data_table_1", ObjectSerializer
					.serialize(Cursor1));
			bundle.putString("report_data_table_2", ObjectSerializer
					.serialize(Cursor2));
			nextActivity.putExtras(bundle);
			startActivity(nextActivity);
			pdBg.setVisibility(View.GONE);
			// Finishing means Back from the report does not return to this form.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		// The helper data is cleared before the base class tears the activity down.
		CommonUIUtility mCommonUIUtility = new CommonUIUtility(this);
		mCommonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * The Class AsyncGenerateReport.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		/** The cur reports. */
		private Cursor[] curReports;

		public AsyncGenerateReport() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay stays visible until displayCombineReportActivity hides it.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Slot 0 always holds the summary cursor and slot 1 the detail cursor; onPostExecute
			// relies on that order.
			curReports = new Cursor[2];
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_VACCINATION)) {

				// The tag holds the selected disease IDs separated by semicolons; the query takes
				// them comma separated, so "3;7" becomes "3,7". De-worming never reads the tag.
				String diseaseID = tvAllDisease.getTag().toString().trim();
				diseaseID = diseaseID.replace(";", ",");
				mReportDetails.setReportFrom("ReportMassVaccination");
				Cursor[] curs = dbUtilObj
						.HEALTH__VillagesDueForMassVaccination_RPT(diseaseID,
								personnelID);
				curReports[0] = curs[0];
				curReports[1] = curs[1];
			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DE_WORMING)) {
				mReportDetails.setReportFrom("ReportMassDeWorming");
				Cursor[] curs = dbUtilObj
						.HEALTH__VillagesDueForMassDeWorming_RPT(personnelID);
				curReports[0] = curs[0];
				curReports[1] = curs[1];
			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DISEASE_TESTING)) {

				mReportDetails.setReportFrom("ReportDiseaseTesting");
				String disease = tvAllDisease.getTag().toString().trim();
				disease = disease.replace(";", ",");
				Cursor[] curs = dbUtilObj.RPT_GROUP_GETDISEASETESTING(
						personnelID, disease);
				curReports[0] = curs[0];
				curReports[1] = curs[1];
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			String title = getResources().getString(
					R.string.lbl_Villages_Due_For_Group_Services);
			String[][] displayData1 = null;
			String[][] displayData2 = null;
			// Each column array is paired with a display array of the same length and order. If
			// the report type matches none of the three, both tables stay null and are still
			// passed on.
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_VACCINATION)) {

				displayData1 = displayReportData(
						COLUMNS_VACCINATION_SUMMARY,
						DISPLAY_COLUMNS_VACCINATION_SUMMARY, curReports[0]);

				displayData2 = displayReportData(
						COLUMNS_MASS_VACCINATION_DETAILS,
						DISPLAY_COLUMNS_MASS_VACCINATION_DETAILS, curReports[1]);
			}
			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DE_WORMING)) {

				// De-worming shows the count columns under shorter headers: No_of_Districts
				// appears as "District".
				displayData1 = displayReportData(
						COLUMNS_DE_WORMING_SUMMARY,
						DISPLAY_COLUMNS_DE_WORMING_SUMMARY, curReports[0]);

				displayData2 = displayReportData(
						COLUMNS_MASS_DE_WORMING_DETAILS,
						DISPLAY_COLUMNS_MASS_DE_WORMING_DETAILS, curReports[1]);
			}

			if (tvReportType.getText().toString()
					.equalsIgnoreCase(MASS_DISEASE_TESTING)) {

				displayData1 = displayReportData(
						COLUMNS_DISEASE_TESTING_SUMMARY,
						DISPLAY_COLUMNS_DISEASE_TESTING_SUMMARY, curReports[0]);

				displayData2 = displayReportData(
						COLUMNS_MASS_DISEASE_TESTING_DETAILS,
						DISPLAY_COLUMNS_MASS_DISEASE_TESTING_DETAILS,
						curReports[1]);
			}
			displayCombineReportActivity(title, displayData1, displayData2);

		}
	}
}
