/*
 * Builds a breeding report for a chosen date range, animal type and set of villages, in one of two
 * variants picked by radio button: animals expected to calve, or animals required to be dried off.
 * The user fills the fields through a slide-in side menu and date pickers. The Generate button
 * validates the inputs, records report metadata in a ReportDetailsVO and starts
 * AsyncGenerateReport. That task runs one of two DatabaseHelper queries off the UI thread, and the
 * matching display method turns the cursor into a header-plus-rows string table, serializes it,
 * hands it to Report_Display_Activity and finishes this screen. The logged-in user's name and
 * personnel ID, read at startup, feed the village list, the report queries and the "generated by"
 * text.
 */
package coop.nddb.breeding.artificial_insemination;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.rbp.reports.Report_Display_Activity;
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

public class Report_AnimalToBeDriedOffDuringGivenPeriod_Activity extends
		Activity {

	private LinearLayout llAnimalType, llVillage, llFromDate, llToDate;
	private TextView tvAnimalType, tvVillage, tvFromDate, tvToDate;
	private Button btmGenerate;
	private ReportsCommon reportsCommon;
	/**
	 * Entries shown in the side menu when the animal-type row is tapped; the text chosen there is
	 * later mapped to a numeric code in doInBackground.
	 */
	private ArrayList<String> list_AnimalType;
	private RadioGroup radioGroupDriedOff;
	private RadioButton radioGroupDriedButton, radioRequiredtoDryOff,
			radioExpectedtocalve;
	
	/**
	 * Cursor column names for the required-to-dry-off variant. Entry i is read into column i of
	 * each report row, and the array length sets the row width, so the order must match the header
	 * array in the display method.
	 */
	private static final String[] COLUMNS_Animals_Reqired_To_Be_Dry_Off = new String[] {
		"Animal_ID", "Species", "Expected_To_Dry_Off_Date", "Last_MR_Date", "Days_In_Milk", "Pregnancy_Period", "Village", "Owner_Name", "Is_daughter"};

	/**
	 * Same role for the expected-to-calve variant, with seven columns whose order matches that
	 * variant's header row.
	 */
	private static final String[] COLUMNS_Expected_To_Calve = new String[] {
			"Animal_ID", "Species", "Expected_Calving_Date", "Gestation_Period",
			"Village", "Owner_Name", "Is_daughter" };

	private ActionBar actionBar;
	private LinearLayout sideNavigationMenu;
	private View outsideView, vwDivider;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	/**
	 * Progress overlay, shown while the report runs and hidden again on every exit path of the
	 * display methods.
	 */
	private RelativeLayout pdBg;
	/**
	 * Rebuilt on each Generate click that passes validation, and sent as "report_data_info". It is
	 * kept as a field because the display methods run later, from onPostExecute.
	 */
	private ReportDetailsVO mReportDetails = null;
	private TextView tvProgressMessage;

	private DatabaseHelper dbUtilObj;
	private String mUsername;
	/**
	 * Filled by getBasicDetails, then used for the role lookup, the village query and the first
	 * report query parameter.
	 */
	private String personnelID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_animal_dried_off_during_given_period);
		init();
	}

	/**
	 * Order matters: the database helper must exist before getBasicDetails queries it, and
	 * bindView must fill the view fields before bindSlideMenu attaches listeners to them and
	 * initValues writes the default dates.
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
	 * If no user name is saved under "currentUserName", the default basic-details row is read;
	 * otherwise the row for that name. The two branches read the personnel ID from columns spelled
	 * "personnelID" and "PersonnelID".
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor beanCursor = dbUtilObj.getBasicDetails();
			mUsername = beanCursor.getString(beanCursor.getColumnIndex("UserName"));
			personnelID = beanCursor
					.getString(beanCursor.getColumnIndex("personnelID"));
			beanCursor.close();
		} else {
			Cursor beanCursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = beanCursor.getString(beanCursor.getColumnIndex("UserName"));
			personnelID = beanCursor.getString(beanCursor
					.getColumnIndex("PersonnelID"));
			beanCursor.close();
		}
	}

	private void bindView() {
		llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		radioGroupDriedOff = (RadioGroup) findViewById(R.id.radioGroupDriedOff);
		radioRequiredtoDryOff = (RadioButton) findViewById(R.id.radioRequiredtoDryOff);
		radioExpectedtocalve = (RadioButton) findViewById(R.id.radioExpectedtocalve);
		list_AnimalType = new ArrayList<String>();
		reportsCommon=new ReportsCommon(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
		// Replaces the empty list created above with the entries supplied by ReportsCommon.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}

	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// This screen hides the side menu's search box and divider, leaving only the list.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		setonClickLisner();
	}

	private void initActionbar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	private void initValues() {

		// Both date fields start at today, and both tags hold the same Calendar object. Generate
		// and the query read these tags, not the displayed text.
		Calendar calendar = Calendar.getInstance();
		tvFromDate.setTag(calendar);
		tvFromDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvToDate.setTag(calendar);
		tvToDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}

	public void toggleMenu() {
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * On click from date.
	 */
	private void onClickFromDate() {
		// The picker receives the TextView whose date it changes.
		DateUtility.showDatePickerDialog(this, tvFromDate);
	}

	/**
	 * Onclick to date.
	 */
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(this, tvToDate);
	}

	public void showSlideMenu() {

		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu closes it again through toggleMenu.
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

	public boolean isSlideMenuShown() {
		// isShown is true only when the view and all its ancestors are visible, so this tracks the
		// visibility set in showSlideMenu and hideSlideMenu.
		return sideNavigationMenu.isShown();
	}

	public void hideSlideMenu() {
		
		// Clearing the adapter and the item listener means each opener (animal type or village)
		// starts from an empty list and installs its own handlers.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}

	private void setonClickLisner() {

		llAnimalType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
				onClickAnimalType();
			}
		});
		
		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
				onClickListOfViilage();
			}
		});
		llFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
				onClickFromDate();
			}
		});
		llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
				onClickToDate();
			}
		});
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
				
				// Checks run in this order: animal type, village, report type, date order. The
				// first failure shows a dialog and stops generation.
				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,"Please select animal type.");
					return;
				}
				if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,"Please select at least one village.");
					return;
					
				}
				
				
				// getCheckedRadioButtonId returns -1 when no button in the group is checked.
				int selectedId = radioGroupDriedOff.getCheckedRadioButtonId();
				radioGroupDriedButton = (RadioButton) findViewById(selectedId);
				
				// The error shows only when neither radio is checked and the group reports no
				// selection.
				if (!radioExpectedtocalve.isChecked() && !radioRequiredtoDryOff.isChecked() && selectedId == -1)
				{
					ErrorHandler.showErrorDialog(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,"Please select report type to be view.");
					return;					
				}
					
				// Full timestamps are built from the tags only to compute the day difference
				// below.
				String startDate=DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS");
				String endDate=DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
				
				 long days = DateUtility.getDateDifferenceInDays(startDate, endDate);
				 // A positive difference is treated as the from date lying after the to date.
				 // Equal dates give zero and pass.
				 if(days>0)
				 {
					 ErrorHandler.showErrorDialog(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,"From date can not be greater than to date.");
					return;					
				 }
					
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(),"dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString()+ " To " + tvToDate.getText().toString());
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				// Produces the user name followed by the role description in parentheses, for
				// example name(role).
				mReportDetails.setReportGeneratedBy(mUsername + "("+dbUtilObj.getRoleDesc(personnelID) + ")");
				// A new task is created on each click because an AsyncTask instance can be
				// executed only once.
				new AsyncGenerateReport().execute();
			}
		});
	}
	
	/**
	 * Keeps the result cursor in a field between doInBackground and onPostExecute. The parameters
	 * are passed by position in this order: personnel ID, village codes, from bound, to bound,
	 * animal-type code.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		Cursor curBreeding = null;
		ArrayList<String> paramArraylist;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... voids) {
			String villageCodes = tvVillage.getTag().toString().trim();
			// The village tag holds codes separated by semicolons. The replace turns "A;B;C" into
			// "A','B','C", and the query receives that as one string.
			villageCodes = villageCodes.replace(";", "','");
			
			paramArraylist=new ArrayList<>();
			paramArraylist.add(personnelID);
			paramArraylist.add(villageCodes);
			// The bounds are widened to whole days, from 00:00:00.000 on the from date to
			// 23:59:59.999 on the to date, so records on both end days fall inside the range.
			paramArraylist.add(DateUtility.getFormatedDate(
					(Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate(
					(Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999"));
			// Maps the chosen type to a code, comparing trimmed text without regard to case: Elite
			// Dam gives 2, Dam 1, Daughter 3, All 4.
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam"))
			{
			paramArraylist.add("2");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam"))
			{
			paramArraylist.add("1");
			}
			
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter"))
			{
			paramArraylist.add("3");
			}
			
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("All"))
			{
			paramArraylist.add("4");
			}
			
			// A checked expected-to-calve radio selects the first query; anything else selects the
			// required-to-dry-off query. onPostExecute repeats the same check, so the display
			// method always matches the cursor's columns.
			if(radioExpectedtocalve.isChecked()){
				curBreeding = dbUtilObj.RPT_Animals_to_be_dry_off_during_given_period(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2), paramArraylist.get(3), paramArraylist.get(4));
			}
			else
			{
				curBreeding = dbUtilObj.Rpt_AnimalsToBeDryOff_RequiredToDryOff(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2), paramArraylist.get(3), paramArraylist.get(4));
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The overlay is hidden before display; the display methods hide it again on their own
			// paths.
			pdBg.setVisibility(View.GONE);
			if(radioExpectedtocalve.isChecked()){
				displayReport_Expected_To_Calve(curBreeding);
			}
			else
			{
				displayReport_RPT_Animals_To_Be_Dry_Off_During_Given_Period(curBreeding);
			}
			// Closing happens after the display method has copied every value into strings.
			if (curBreeding != null) {
				curBreeding.close();
			}
		}
	}

	/**
	 * Builds a string table whose row 0 is the header and rows 1..n hold the records; for example,
	 * 3 records give 4 rows, with data at indexes 1 to 3. Both variants use the same title
	 * resource.
	 */
	private void displayReport_Expected_To_Calve(Cursor curBreeding) {
		String reportTitle = getResources().getString(
				R.string.lbl_Animals_to_be_dry_off_during_given_period);

		// When checkCursor fails, a "No Data Found" dialog shows and the user stays on this form
		// to change the filters.
		if (!DatabaseHelper.checkCursor(curBreeding)) {
			ErrorHandler.showErrorDialog(
					Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		// One extra slot holds the header row.
		String reportData[][] = new String[curBreeding.getCount() + 1][];
		reportData[0] = new String[] { "Animal ID", "Species",
				"Expected Calving Date", "Gestation Period", "Village",
				"Owner_Name", "Is Daughter(Y/N)" };

		int columnIndexAnimalCode = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[0]);
		int columnIndexSpecies = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[1]);
		int columnIndexTransferToHerdDate = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[2]);
		int columnIndexMobileToManualMasterProgenyId = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[3]);
		int columnIndexLacNo = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[4]);
		int columnIndexFarmerName = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[5]);
		int columnIndexMotherHusbandName = curBreeding
				.getColumnIndex(COLUMNS_Expected_To_Calve[6]);

		int rowCount = 1;

		while (!curBreeding.isAfterLast()) {
			reportData[rowCount] = new String[COLUMNS_Expected_To_Calve.length];
			reportData[rowCount][0] = curBreeding
					.getString(columnIndexAnimalCode);
			reportData[rowCount][1] = curBreeding.getString(columnIndexSpecies);
			// Only the calving date is reformatted to dd-MM-yyyy; the other columns are copied as
			// the cursor returns them.
			reportData[rowCount][2] = DateUtility.getFormatedDate(
					curBreeding.getString(columnIndexTransferToHerdDate),
					"dd-MM-yyyy");
			reportData[rowCount][3] = curBreeding
					.getString(columnIndexMobileToManualMasterProgenyId);
			reportData[rowCount][4] = curBreeding.getString(columnIndexLacNo);
			reportData[rowCount][5] = curBreeding
					.getString(columnIndexFarmerName);
			reportData[rowCount][6] = curBreeding
					.getString(columnIndexMotherHusbandName);
			curBreeding.moveToNext();
			rowCount++;
		}

		// Only the IOException from serialize is caught; in that case the screen stays open with
		// the overlay hidden and the error logged.
		try {
			Intent i = new Intent(
					Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,
					Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title",
					reportTitle);
			bundle.putSerializable("report_data_info",mReportDetails);
			bundle.putString("report_data",
					ObjectSerializer.serialize(reportData));
			i.putExtras(bundle);
			startActivity(i);
			pdBg.setVisibility(View.GONE);
			// Finishing this form means going back from the report display skips past it.
			finish();

		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}

	/**
	 * Same flow as the expected-to-calve display, but with nine columns and two reformatted dates.
	 */
	private void displayReport_RPT_Animals_To_Be_Dry_Off_During_Given_Period(Cursor curBreeding) {
		String reportTitle = getResources().getString(
				R.string.lbl_Animals_to_be_dry_off_during_given_period);

		if (!DatabaseHelper.checkCursor(curBreeding)) {
			ErrorHandler.showErrorDialog(
					Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		String reportData[][] = new String[curBreeding.getCount() + 1][];
		// Header positions line up with the indexes in COLUMNS_Animals_Reqired_To_Be_Dry_Off.
		reportData[0] = new String[] { "Animal ID","Species", "Expected Dry Off Date","Last MR Date","Days In Milk","Pregnancy Period","Village","Owner Name","Is Daughter(Y/N)"};

		int AnimalCode = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[0]);
		int species = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[1]);
		int ExpectedDryOffDate = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[2]);
		int LastMRDate = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[3]);
		int DaysInmilk = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[4]);
		int PregnancyPeriod = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[5]);
		int village = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[6]);
		int ownerName = curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[7]);
		int isDaughter= curBreeding.getColumnIndex(COLUMNS_Animals_Reqired_To_Be_Dry_Off[8]);

		int rowCount = 1;

		while (!curBreeding.isAfterLast()) {
			reportData[rowCount] = new String[COLUMNS_Animals_Reqired_To_Be_Dry_Off.length];
			reportData[rowCount][0] = curBreeding.getString(AnimalCode);
			reportData[rowCount][1] = curBreeding.getString(species);
			reportData[rowCount][2] = DateUtility.getFormatedDate(curBreeding.getString(ExpectedDryOffDate), "dd-MM-yyyy");
			// Both the expected dry-off date and the last MR date are shown as dd-MM-yyyy.
			reportData[rowCount][3] = DateUtility.getFormatedDate(curBreeding.getString(LastMRDate), "dd-MM-yyyy");
			reportData[rowCount][4] = curBreeding.getString(DaysInmilk);
			reportData[rowCount][5] = curBreeding.getString(PregnancyPeriod);
			reportData[rowCount][6] = curBreeding.getString(village);
			reportData[rowCount][7] = curBreeding.getString(ownerName);
			reportData[rowCount][8] = curBreeding.getString(isDaughter);
			curBreeding.moveToNext();
			rowCount++;
		}

		try {
			Intent i = new Intent(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title",reportTitle);
			bundle.putSerializable("report_data_info",mReportDetails);
			bundle.putString("report_data",ObjectSerializer.serialize(reportData));
			i.putExtras(bundle);
			startActivity(i);
			pdBg.setVisibility(View.GONE);
			finish();

		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this);
		// The action bar's home arrow, enabled in initActionbar, behaves like the back button;
		// other items are reported as unhandled.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			break;
		}
		return false;
	}

	private void onClickListOfViilage() {
		// The adapter gets an empty list of filter codes and the tvVillage view. No item click
		// listener is set here, unlike the animal-type menu.
		ArrayList<Integer> list_filltervillagecode = new ArrayList<Integer>();
		Report_VillageAdapter lvSlideMenuVillageList = new Report_VillageAdapter(
				Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,
				R.layout.component_side_view, getListOfViilage(),
				list_filltervillagecode, tvVillage);

		lvSlideMenuList.setAdapter(lvSlideMenuVillageList);
		toggleMenu();
	}

	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> list = new ArrayList<Report_Village>();

		// Each village is built from columns 0 and 2 of the result. The list is empty when
		// checkCursor fails, and the cursor is closed whenever it is non-null.
		Cursor cursor = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report_Village villageVo = new Report_Village(cursor.getString(0), cursor.getString(2));
				list.add(villageVo);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}


	private void onClickAnimalType() {

		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
				Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.this,
				R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The cast relies on component_side_view rows being TextViews, which an
				// ArrayAdapter built with only a layout resource already requires.
				String animal_Type = ((TextView) view).getText().toString();
				tvAnimalType.setText(animal_Type);
				hideSlideMenu();
			}
		});

		// toggleMenu opens the menu when it is hidden, and closes it if it is already shown.
		toggleMenu();
	}

	@Override
	protected void onDestroy() {

		// The database helper is passed to CommonUIUtility.clearData before the superclass
		// teardown runs.
		CommonUIUtility uiUtility=new CommonUIUtility(this);
		uiUtility.clearData(dbUtilObj);
		super.onDestroy();
	}
}
