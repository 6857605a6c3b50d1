/*
 * Collects the options for a female-calves vaccination-due report and opens a three-table result
 * screen. The options are a village set, a disease set and From/To values from 0 to 18. Every
 * picker shares one slide-menu ListView, and each click swaps that list's adapter. Generate
 * validates the choices, fills a ReportDetailsVO and runs one background query three times with
 * mode arguments 3, 2 and 1. It turns each cursor into a string table, serializes all three into
 * the Intent, starts Report_Display_Three_Tables_Activity and finishes. The user name and
 * personnel id loaded in init feed the village query, the report header and every report query.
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
 * 
 * Options screen for report: Female Calves due for Vaccination
 * 
 */
public class Report_Female_Calves_due_for_Vaccination_Activity extends Activity {

	/**
	 * These labels are added to listReportType in bindFromAndToValue, in the order summary,
	 * village-wise, detailed.
	 */
	private static String DETAILED_REPORT = "Detailed Report";
	private static String VACCINATION_DUE_SUMMARY = "Vaccination Due Summary";
	private static String VILLAGE_WISE_VACCINATION_DUE_SUMMARY = "Village-wise Vaccination Due Summary";

	private DatabaseHelper dbUtilObj;

	private LinearLayout llVillage, llAllDisease, llTo, llFrom;
	private TextView tvVillage, tvAllDisease, tvTo, tvFrom, tvProgressMessage;
	private Button btmGenerate;
	private RelativeLayout pdBg;

	private String personnelID;
	private String mUsername;
	private ActionBar mActionBar;
	private View vwDivider;

	// Slide menu related Layout
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;

	private ArrayList<String> listFromToValue;
	private ArrayList<String> listReportType;

	private ReportDetailsVO mReportDetails;

	/**
	 * Each COLUMNS array names cursor columns, and the DISPLAY_COLUMNS array of the same report
	 * gives their headers by position. Both arrays must keep the same length and order.
	 */
	private static final String[] COLUMNS_VACCINATION_DUE_SUMMARY = { "Disease",
			"No_of_Districts", "No_of_Tehsils", "No_of_Villages",
			"No_of_Female_Calves" };
	private static final String[] DISPLAY_COLUMNS_VACCINATION_DUE_SUMMARY = { "Disease",
			"No of Districts", "No of Tehsils", "No of Villages",
			"No of female calves due for vaccination" };

	private static final String[] COLUMNS_VILLAGE_WISE_VACCINATION_DUE_SUMMARY = { "Disease",
			"District", "Tehsil", "Village", "No_of_Female_Calves" };

	private static final String[] DISPLAY_COLUMNS_VILLAGE_WISE_VACCINATION_DUE_SUMMARY = { "Disease",
			"District", "Tehsil", "Village",
			"No of Female Calves due for vaccination" };

	private static final String[] COLUMNS_DETAILED_REPORT = { "Animal_ID",
			"Species", "Owner_Name", "Last_Vaccination_Date", "Due_Date",
			"Days_Overdue" };
	
	private static final String[] DISPLAY_COLUMNS_DETAILED_REPORT = { "Animal ID",
		"Species", "Owner Name", "Last Vaccination Date", "Due Date",
		"Days Overdue" };

	/**
	 * One listener serves all five option views and picks the handler by view id; other ids do
	 * nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llVillage:
				onClickVillages();
				break;
			case R.id.llAllDisease:
				onClickDisease();
				break;
			case R.id.llTo:
				onClickTo();
				break;
			case R.id.llFrom:
				onClickForm();
				break;
			case R.id.btmGenerate:
				onCliclGenerateButton();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before init, because bindView and bindSlideMenu look views up by
		// id in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_report_female_calves_due_for_vaccination);
		init();
	}

	/*
	 * View initialization
	 */
	private void init() {
		// The helper must exist before getBasicDetails queries it, and getBasicDetails sets
		// personnelID, which the village list and the report queries use.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/*
	 * Initialize Actionbar
	 */
	private void initActionbar() {
		// ActionBar
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/*
	 * Initialize object of DatabaseHelper class
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/*
	 * Get username and personnel id of current user
	 */
	private void getBasicDetails() {
		// When no current user name is saved, the parameterless lookup is used; otherwise the
		// saved name picks the row. Both branches take UserName and the personnel id from the
		// cursor, then close it.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor curUserCursor = dbUtilObj.getBasicDetails();
			mUsername = curUserCursor.getString(curUserCursor
					.getColumnIndex("UserName"));
			personnelID = curUserCursor.getString(curUserCursor
					.getColumnIndex("personnelID"));
			curUserCursor.close();
		} else {
			Cursor curUserCursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this,
							"currentUserName"));
			mUsername = curUserCursor.getString(curUserCursor
					.getColumnIndex("UserName"));
			personnelID = curUserCursor.getString(curUserCursor
					.getColumnIndex("PersonnelID"));
			curUserCursor.close();
		}
	}

	/**
	 * Initialize Slide Menu
	 */
	private void bindSlideMenu() {
		// The search box and its divider are hidden, so the slide menu shows only a plain list of
		// options.
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/**
	 * hides slide menu
	 */
	public void hideMenu() {
		// Each view is made GONE and then runs an exit animation; the outside view fades and the
		// menu slides out to the right.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/**
	 * shows slide menu
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// While the menu is open, tapping the dimmed outside area calls toggleMenu, which closes
		// the menu.
		outsideView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	/**
	 * check is slide menu visible
	 */
	public boolean isShown() {
		// View.isShown is true only when the menu and all its ancestors are visible, so this tells
		// toggleMenu which way to switch.
		return sideNavigationMenu.isShown();
	}

	/**
	 * toggle slide menu visibility
	 */
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * Bind UI components
	 */
	private void bindView() {

		// Later handlers use these fields directly, so bindView must run before any click can
		// arrive.
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llAllDisease = (LinearLayout) findViewById(R.id.llAllDisease);
		llTo = (LinearLayout) findViewById(R.id.llTo);
		llFrom = (LinearLayout) findViewById(R.id.llFrom);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvAllDisease = (TextView) findViewById(R.id.tvAllDisease);
		tvTo = (TextView) findViewById(R.id.tvTo);
		tvFrom = (TextView) findViewById(R.id.tvFrom);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// Listeners are attached only after the lists they rely on are built.
		bindFromAndToValue();
		OnClickListner();
	}

	/**
	 * bind data from 0 to 18
	 */
	private void bindFromAndToValue() {
		// The loop adds 0 through 18 inclusive, 19 entries, and both the From and the To picker
		// use this list. Choosing From 3 and To 6 later sets the age range "3 - 6".
		listFromToValue = new ArrayList<String>();
		for (int i = 0; i <= 18; i++) {
			listFromToValue.add(String.valueOf(i));
		}
		
		listReportType = new ArrayList<String>();
		listReportType.add(VACCINATION_DUE_SUMMARY);
		listReportType.add(VILLAGE_WISE_VACCINATION_DUE_SUMMARY);
		listReportType.add(DETAILED_REPORT);
	}

	/**
	 * Bind onClick Listner
	 */
	private void OnClickListner() {
		llVillage.setOnClickListener(click);
		llAllDisease.setOnClickListener(click);
		llFrom.setOnClickListener(click);
		llTo.setOnClickListener(click);
		btmGenerate.setOnClickListener(click);
	}

	/**
	 * display Villages
	 */
	private void onClickVillages() {
		// Each opening builds a new adapter with an empty selection list and tvVillage; generate
		// later reads the village IDs from tvVillage's tag.
		ArrayList<Integer> selectedVillage = new ArrayList<Integer>();
		Report_VillageAdapter mVillAdapter = new Report_VillageAdapter(this,
				R.layout.component_side_view, getListOfViilage(),
				selectedVillage, tvVillage);
		lvSlideMenuList.setAdapter(mVillAdapter);
		// toggleMenu is used here, so clicking the village row while the menu is already open
		// closes it instead.
		toggleMenu();
	}

	/**
	 * get List of villages
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> listVillage = new ArrayList<Report_Village>();
		// Only villages returned for this personnel id are listed. Column 0 and column 2 build
		// each Report_Village, and column 1 is skipped. A cursor that fails checkCursor gives an
		// empty list, and any non-null cursor is closed.
		Cursor cursor = dbUtilObj.rpt_user_villages(personnelID);

		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				listVillage
						.add(new Report_Village(cursor.getString(0), cursor
								.getString(2)));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return listVillage;
	}

	/**
	 * display month for from condition
	 */
	private void onClickForm() {
		// The shared list gets a new ArrayAdapter and a new item listener each time. With this
		// ArrayAdapter constructor each row layout must be a TextView, which is why the clicked
		// view is cast to read its text.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_sidemenu, listFromToValue);
		lvSlideMenuList.setAdapter(adapter);
		lvSlideMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String selectedValue = ((TextView) view).getText()
								.toString();
						tvFrom.setText(selectedValue);
						toggleMenu();
					}
				});
		// showMenu is called rather than toggleMenu, so this picker always opens the menu.
		showMenu();
	}

	/**
	 * dispaly month for To condition
	 */
	private void onClickTo() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_sidemenu, listFromToValue);
		// This works like the From picker but writes the chosen value into tvTo.
		lvSlideMenuList.setAdapter(adapter);
		lvSlideMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String selectedValue = ((TextView) view).getText()
								.toString();

						tvTo.setText(selectedValue);
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * display disease
	 */
	private void onClickDisease() {
		// The disease picker works like the village picker; generate later reads the disease IDs
		// from tvAllDisease's tag.
		ArrayList<Integer> selectedDisease = new ArrayList<Integer>();
		Report_DiseaseAdapter mDisAdapter = new Report_DiseaseAdapter(this,
				R.layout.component_side_view, getListOfDisease(),
				selectedDisease, tvAllDisease);
		lvSlideMenuList.setAdapter(mDisAdapter);
		toggleMenu();
	}

	/**
	 * get list of. disease
	 */
	private ArrayList<Report_Disease> getListOfDisease() {
		ArrayList<Report_Disease> listOfDisease = new ArrayList<Report_Disease>();

		// Columns 0 and 1 build each Report_Disease. A failing cursor gives an empty list, and any
		// non-null cursor is closed.
		Cursor cursor = dbUtilObj.getDiseaseName_App_RPT();
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				listOfDisease.add(new Report_Disease(cursor.getString(0),
						cursor.getString(1)));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return listOfDisease;

	}

	/**
	 * when generate button click this method generate Report
	 */
	private void onCliclGenerateButton() {
		// Checks run in order From, To, village, disease. The first failing check shows a dialog
		// and returns, so nothing is built or queried.
		if (StringUtility.isNullString(tvFrom.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select from month.");
			return;
		}
		if (StringUtility.isNullString(tvTo.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select to month.");
			return;
		}
		// Semicolons in the tag become commas, so a tag "12;15" gives "12,15" for the query.
		String villageID = tvVillage.getTag().toString().trim()
				.replace(";", ",");
		// Validation fails only when both the label text and the ID string are empty.
		if (StringUtility.isNullString(tvVillage.getText().toString().trim())
				&& StringUtility.isNullString(villageID)) {
			ErrorHandler.showErrorDialog(this,
					"Please select at least one village");
			return;
		}

		String diseaseID = tvAllDisease.getTag().toString().trim()
				.replace(";", ",");
		if (StringUtility.isNullString(tvAllDisease.getText().toString().trim())
				&& StringUtility.isNullString(diseaseID)) {
			ErrorHandler.showErrorDialog(this,
					"Please select at least one disease");
			return;
		}
		
		mReportDetails = new ReportDetailsVO();
		// The header date is today in dd-MM-yyyy. The author line is the user name with the role
		// in brackets, such as "name(role)", and the age line joins From and To with " - ".
		mReportDetails.setReportDate(DateUtility.getFormatedDate(
				Calendar.getInstance(), "dd-MM-yyyy"));
		mReportDetails.setReportGeneratedBy(mUsername + "("
				+ dbUtilObj.getRoleDesc(personnelID) + ")");
		mReportDetails.setAgeInMonth(tvFrom.getText().toString() + " - "
				+ tvTo.getText().toString());
		mReportDetails.setReportFrom("ReportFromFemaleCalvesDuringVaccination");
		// Only the IDs are passed in. The From and To values are read again from the TextViews
		// when the background work runs.
		new AsyncGenerateReport(villageID, diseaseID).execute();
	}

	/**
	 * AsyncTask class for background process to populate report tables with
	 * data extracted from database
	 * 
	 */
	private class AsyncGenerateReport extends
			AsyncTask<Void, Void, Void> {
		private String VillageID;
		private String DiseaseID;
		/**
		 * Holds the three query results from doInBackground until onPostExecute reads them on the
		 * UI thread.
		 */
		private Cursor[] curReports;

		public AsyncGenerateReport(String villageID, String diseaseID) {
			this.VillageID = villageID;
			this.DiseaseID = diseaseID;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay appears on the UI thread before the queries start, and it is hidden
			// again only in displayCombineReportActivity.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The same query runs three times and only the last argument changes. Mode 3 feeds the
			// summary columns, mode 2 the village-wise columns and mode 1 the detailed columns,
			// matching the index each cursor is stored at.
			curReports = new Cursor[3];
			curReports[0] = dbUtilObj.RPT_CalvesBetweenMonthsAndDueForVaccination(
					VillageID, personnelID, DiseaseID, tvFrom.getText()
							.toString(), tvTo.getText().toString(), 3);
			
			curReports[1] = dbUtilObj.RPT_CalvesBetweenMonthsAndDueForVaccination(
					VillageID, personnelID, DiseaseID, tvFrom.getText()
							.toString(), tvTo.getText().toString(), 2);
			curReports[2] = dbUtilObj.RPT_CalvesBetweenMonthsAndDueForVaccination(VillageID,
					personnelID, DiseaseID, tvFrom.getText().toString(), tvTo
							.getText().toString(), 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Cursor index 0, 1 and 2 become tables 1, 2 and 3 of the result screen, so the order
			// of the query modes and of these calls must match.
			String reportTitle = getResources().getString(R.string.lbl_Female_Calves_due_for_Vaccination);
			String[][] report_data_Vacination_details = displayReportData(
					COLUMNS_VACCINATION_DUE_SUMMARY, DISPLAY_COLUMNS_VACCINATION_DUE_SUMMARY,
					curReports[0]);
			String[][] report_data_Remain_calves = displayReportData(
					COLUMNS_VILLAGE_WISE_VACCINATION_DUE_SUMMARY, DISPLAY_COLUMNS_VILLAGE_WISE_VACCINATION_DUE_SUMMARY,
					curReports[1]);
			
			String[][] report_data_detailed = displayReportData(
					COLUMNS_DETAILED_REPORT, DISPLAY_COLUMNS_DETAILED_REPORT,
					curReports[2]);

			displayCombineReportActivity(reportTitle,
					report_data_Vacination_details, report_data_Remain_calves,
					report_data_detailed);
		}
	}

	/**
	 * display report data. This method display data in Table format
	 * 
	 * @param columns
	 * @param displayColumns
	 * @param cur
	 */
	private String[][] displayReportData(String[] columns,
			String[] displayColumns, Cursor cur) {
		// Conversion from cursor to string table is left wholly to
		// CommonFunctions.displayReportData with the given column and header arrays.
		return CommonFunctions
				.displayReportData(columns, displayColumns, cur);
	}

	/**
	 * display data into 3 different tables
	 * 
	 * @param reportTitle
	 * @param report_data_Vacination_details
	 * @param report_data_Remain_calves
	 * @param report_data_Total_details
	 */
	private void displayCombineReportActivity(String reportTitle,
			String[][] report_data_Vacination_details,
			String[][] report_data_Remain_calves,
			String[][] report_data_Total_details) {
		try {
			Intent openCombineReport = new Intent(this,
					Report_Display_Three_Tables_Activity.class);
			// Each table is serialized to a String under report_data_table_1 to 3, and the header
			// object goes in as a Serializable. The result screen must read the same keys.
			Bundle bundle = new Bundle();
			bundle.putString("report_title", reportTitle);
			bundle.putSerializable("report_data_info", mReportDetails);
			bundle.putString("report_data_table_1",
					ObjectSerializer.serialize(report_data_Vacination_details));
			bundle.putString("report_data_table_2",
					ObjectSerializer.serialize(report_data_Remain_calves));
			bundle.putString("report_data_table_3",
					ObjectSerializer.serialize(report_data_Total_details));
			openCombineReport.putExtras(bundle);
			startActivity(openCombineReport);
			// On success the overlay is hidden and this screen finishes, so going back from the
			// report skips these options.
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			// If serialization throws IOException, the overlay is hidden and the options screen
			// stays open with no message.
			pdBg.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden for any menu item. Home acts like Back, and other items return
		// false so they can be handled elsewhere.
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// The database helper is passed to CommonUIUtility.clearData before the activity's own
		// teardown runs.
		CommonUIUtility cuUtility = new CommonUIUtility(this);
		cuUtility.clearData(dbUtilObj);
		super.onDestroy();
	}
}
