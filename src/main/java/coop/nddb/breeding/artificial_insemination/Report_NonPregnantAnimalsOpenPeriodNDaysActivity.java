/*
 * Builds a report of non-pregnant animals whose open period is at least a user-entered number of
 * days, for villages tied to the current user's personnel ID. onCreate runs init, which sets up
 * the action bar, database helper, user details, views and listeners. The animal type and the
 * villages are picked from one side list view that both pickers share. Generate validates the
 * form, fills a ReportDetailsVO and starts AsyncGenerateReport, which runs one of three
 * DatabaseHelper report queries chosen by radio button. onPostExecute turns the cursor into a
 * header-plus-rows string table, serializes it, hands it to Report_Display_Activity and finishes
 * this screen.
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

public class Report_NonPregnantAnimalsOpenPeriodNDaysActivity extends Activity {
	/** Fields */
	private TextView tvAnimalType, tvVillage;
	/**
	 * Tapping either layout opens the side list for that field; tvVillage's tag is later read as
	 * the selected village ids separated by ';'.
	 */
	private LinearLayout llAnimalType, llVillage;
	private EditText etOpen_Period;
	private ActionBar mActionBar;
	private DatabaseHelper dbUtilObj;
	/**
	 * sVillageIds is set only in doInBackground, from tvVillage's tag.
	 */
	private String mUsername, personnelID, sVillageIds = "";
	/**
	 * Holds the labels shown in the animal-type picker; doInBackground maps only "Elite Dam",
	 * "Dam", "Daughter" and "All" to query codes.
	 */
	private ArrayList<String> list_AnimalType;
	private Button btmGenerate;
	private ArrayAdapter<String> adapterAnimalType;
	private RadioGroup radioAnimalTypeGroup;
	private RadioButton radioAnimalTypeButton;
	private RadioButton radioAnimals_not_inseminated_once_after_calving,
			radioAnimals_inseminated_but_not_pregnant, radioBoth;
	/**
	 * Built when Generate passes validation and passed to the display screen as the serializable
	 * "report_data_info" extra.
	 */
	private ReportDetailsVO mReportDetails = null;
	/**
	 * Progress overlay shown while the query runs and hidden on every exit from the report path.
	 */
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	/** Bind side slide menu variables */
	private LinearLayout sideNavigationMenu; // Main Panel
	private View outsideView; // Outside view
	private EditText etSlideMenuSearch; // Filter of List OBject
	private ListView lvSlideMenuList; // List Object
	private View vwDivider;// Divider between filter and list
	private ReportsCommon reportsCommon;

	/*
	 * Columns
	 */

	private static final String[] COLUMNS_Animals_inseminated_but_not_pregnant = {
			"Animal_ID", "Species", "Last_Calving_Date", "Open_days",
			"Number_of_Services", "Last_Insemination_Date", "Village",
			"Owner_name", "Is_daughter" };

	/**
	 * The names are looked up as cursor columns, and the array length sets each data row's width,
	 * so order and count must match the header row written in the matching display method.
	 */
	private static final String[] COLUMNS_Animals_not_inseminated_once_after_calving = {
			"Animal_ID", "Species", "Last_Calving_Date", "Open_days", "Village",
			"Owner_name", "Is_daughter" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because bindView and bindSlideMenu look up views
		// from it.
		setContentView(R.layout.activity_breeding_artificial_non_pregenent_animal_open_peeriod_n_days);
		init();
	}

	/**
	 * @func_name : init
	 * @desc : Call to Initialize component
	 * @param :
	 * @show_toast :
	 */
	private void init() {
		// Order matters: getBasicDetails needs dbUtilObj from initDatabaseHelper, and
		// bindSlideMenu registers listeners on views that bindView has just looked up.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/**
	 * @func_name : initDatabaseHelper
	 * @desc : Call to getaccess of sqliteDatabase object
	 * @param :
	 * @show_toast :
	 */
	private void initDatabaseHelper() {
		this.dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * @func_name : getBasicDetails
	 * @desc : Call to get user details from sqliteDatabase
	 * @param :
	 * @show_toast :
	 */
	private void getBasicDetails() {
		// With no saved "currentUserName" the helper's no-argument lookup is used; otherwise the
		// user row is fetched by that saved name. Both branches fill mUsername and personnelID,
		// which later feed the report header and the village and report queries.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor mUserDetailsCursor = this.dbUtilObj.getBasicDetails();
			mUsername = mUserDetailsCursor.getString(mUserDetailsCursor
					.getColumnIndex("UserName"));
			personnelID = mUserDetailsCursor.getString(mUserDetailsCursor
					.getColumnIndex("personnelID"));
			mUserDetailsCursor.close();
		} else {
			Cursor mUserDetailsCursor = this.dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(this,
							"currentUserName"));
			mUsername = mUserDetailsCursor.getString(mUserDetailsCursor
					.getColumnIndex("UserName"));
			personnelID = mUserDetailsCursor.getString(mUserDetailsCursor
					.getColumnIndex("PersonnelID"));
			mUserDetailsCursor.close();
		}

	}

	/**
	 * @func_name : bindView
	 * @desc : Call to bind major component with variable
	 * @param :
	 * @show_toast :
	 */
	private void bindView() {
		llAnimalType = (LinearLayout) this.findViewById(R.id.llAnimalType);
		llVillage = (LinearLayout) this.findViewById(R.id.llVillage);
		tvAnimalType = (TextView) this.findViewById(R.id.tvAnimalType);
		tvVillage = (TextView) this.findViewById(R.id.tvVillage);
		etOpen_Period = (EditText) this.findViewById(R.id.etOpen_Period);
		btmGenerate = (Button) this.findViewById(R.id.btmGenerate);
		radioAnimalTypeGroup = (RadioGroup) this.findViewById(R.id.radioAnimalType);
		pdBg = (RelativeLayout) this.findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) this.findViewById(R.id.tvProgressMessage);
		radioAnimals_not_inseminated_once_after_calving = (RadioButton) this
				.findViewById(R.id.radioAnimals_not_inseminated_once_after_calving);
		radioAnimals_inseminated_but_not_pregnant = (RadioButton) this
				.findViewById(R.id.radioAnimals_inseminated_but_not_pregnant);
		radioBoth = (RadioButton) this.findViewById(R.id.radioBoth);
		list_AnimalType = new ArrayList<String>();
		reportsCommon = new ReportsCommon(this);
		// Replaces the empty list created two lines above with the labels from
		// FillAnimalTypeComboBox.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();

	}

	/**
	 * @func_name : bindSlideMenu
	 * @desc : Call to bind side slide mennu variables
	 * @param :
	 * @show_toast :
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The search box and its divider are hidden because this screen does not filter the side
		// list.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		setonClickLisner();
	}

	/**
	 * @func_name : initActionbar
	 * @desc : Call to initialize actionbar
	 * @param :
	 * @show_toast :
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * @func_name : toggleMenu
	 * @desc : Call to toggle slide menu state
	 * @param :
	 * @show_toast :
	 */
	public void toggleMenu() {
		// Relies on the menu's visibility as the only record of whether it is open.
		if (isSlideMenuShown())
			hideSlideMenu();
		else
			showSlideMenu();
	}

	/**
	 * @func_name : showSlideMenu
	 * @desc : Call to Show sliding side menu
	 * @param :
	 * @show_toast :
	 */
	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu closes it through toggleMenu.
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
	 * @func_name : isSlideMenuShown
	 * @desc : Call to check current state of sliding side menu
	 * @param :
	 * @show_toast :
	 * @return : boolean (current visibility)
	 */
	public boolean isSlideMenuShown() {
		// isShown is true only when the menu and all of its ancestors are visible.
		return sideNavigationMenu.isShown();
	}

	/**
	 * @func_name : hideSlideMenu
	 * @desc : Call to hide sliding side menu
	 * @param :
	 * @show_toast :
	 */
	public void hideSlideMenu() {
		// Clearing the adapter and item listener stops a handler left by the animal-type list from
		// firing when the village list opens, since onClickListOfViilage sets no item listener of
		// its own.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}

	/**
	 * @func_name : setonClickLisner
	 * @desc : Call to bind onclick listener with component
	 * @param :
	 * @show_toast :
	 */
	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this);
				onClickAnimalType();
			}
		});

		llVillage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this);
				onClickListOfViilage();
			}
		});

		btmGenerate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this);
				// getCheckedRadioButtonId returns -1 when no button in the group is checked.
				int selectedId = radioAnimalTypeGroup.getCheckedRadioButtonId();
				radioAnimalTypeButton = (RadioButton) findViewById(selectedId);
				// Checks run in a fixed order (report type, open days, animal type, village); the
				// first failure shows its dialog and nothing else runs.
				if (!radioAnimals_not_inseminated_once_after_calving
						.isChecked()
						&& !radioAnimals_inseminated_but_not_pregnant
								.isChecked() && !radioBoth.isChecked()
						&& selectedId == -1) {
					ErrorHandler
							.showErrorDialog(
									Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
									"Please select report type to be view.");
				} else if (StringUtility.isNullString(etOpen_Period.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(
									Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
									"Please enter service days.");
				} else if (StringUtility.isNullString(tvAnimalType.getText()
						.toString().trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
									"Please select animal type.");
				} else if (StringUtility.isNullString(tvVillage.getText()
						.toString().trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
									"Please select at least one village.");
				} else {
					mReportDetails = new ReportDetailsVO();
					// The report date is today's date, for example 5 March gives "05-03-yyyy" with
					// the current year.
					mReportDetails.setReportDate(DateUtility.getFormatedDate(
							Calendar.getInstance(), "dd-MM-yyyy"));
					mReportDetails.setAnimalType(tvAnimalType.getText()
							.toString());
					// Produces text such as "name(role)", with the role description looked up by
					// personnelID.
					mReportDetails
							.setReportGeneratedBy(mUsername
									+ "("
									+ dbUtilObj.getRoleDesc(personnelID) + ")");
					// The trimmed entry is used here, so "30 " gives "Open Period >= 30".
					mReportDetails.setOpenPeriod("Open Period >= "
							+ etOpen_Period.getText().toString().trim());
					// The query runs in AsyncGenerateReport, and the result is shown from its
					// onPostExecute.
					new AsyncGenerateReport().execute();
				}

			}
		});
	}

	/**
	 * @func_name : displayReport_Animals_not_inseminated_once_after_calving
	 * @desc : Call to Generate list of objects (Format data in list)
	 * @param :
	 * @show_toast :
	 * @param curReport
	 */
	private void displayReport_Animals_not_inseminated_once_after_calving(
			Cursor curReport) {
		// Builds a seven-column table, with row 0 holding the headers and one row for each cursor
		// row, then opens the display screen.
		String[][] report_data = null;
		String report_title = getResources().getString(
				R.string.title_non_pregnant_animals_open_period_n_days);
		// With no data the user stays on the form with an error dialog and the overlay hidden.
		if (!DatabaseHelper.checkCursor(curReport)) {
			ErrorHandler.showErrorDialog(
					Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
		} else {
			int row_count = 1;
			// One extra slot for the header row, so a cursor with 3 rows gives a 4-row table.
			report_data = new String[curReport.getCount() + 1][];
			report_data[0] = new String[] { "Animal ID", "Species",
					"Last Calving Date", "Open Days", "Village", "Owner Name",
					"Is Daughter(Y/N)" };
			int iAnimal_ID = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[0]);
			int iSpecies = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[1]);
			int iLast_Calving_Date = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[2]);
			int iOpen_days = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[3]);
			int iVillage = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[4]);
			int iOwner_name = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[5]);
			int iIs_daughter = curReport
					.getColumnIndex(COLUMNS_Animals_not_inseminated_once_after_calving[6]);
			// The loop reads from the cursor's current position until it passes the last row.
			while (!curReport.isAfterLast()) {
				report_data[row_count] = new String[COLUMNS_Animals_not_inseminated_once_after_calving.length];
				report_data[row_count][0] = curReport.getString(iAnimal_ID);
				report_data[row_count][1] = curReport.getString(iSpecies);
				// The calving date is reformatted to dd-MM-yyyy before display.
				report_data[row_count][2] = DateUtility.getFormatedDate(
						curReport.getString(iLast_Calving_Date), "dd-MM-yyyy");
				report_data[row_count][3] = curReport.getString(iOpen_days);
				report_data[row_count][4] = curReport.getString(iVillage);
				report_data[row_count][5] = curReport.getString(iOwner_name);
				report_data[row_count][6] = curReport.getString(iIs_daughter);
				curReport.moveToNext();
				row_count++;
			}
			try {
				// The table is passed as one serialized string under "report_data". Calling finish
				// means Back from the report skips this form.
				Intent intent = new Intent(
						Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
						Report_Display_Activity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("report_title", report_title);
				mBundle.putSerializable("report_data_info", mReportDetails);
				mBundle.putString("report_data",
						ObjectSerializer.serialize(report_data));
				intent.putExtras(mBundle);
				startActivity(intent);
				pdBg.setVisibility(View.GONE);
				finish();
			} catch (IOException e) {
				pdBg.setVisibility(View.GONE);
				Log.e("Error", "Error", e);
			}
		}

	}

	/**
	 * @func_name : displayReport_Animals_inseminated_but_not_pregnant
	 * @desc : Call to Generate list of objects (Format data in list)
	 * @param :
	 * @show_toast :
	 * @param curReport
	 */
	private void displayReport_Animals_inseminated_but_not_pregnant(
			Cursor curReport) {
		// Same flow as the seven-column method, but with nine columns that add the number of
		// services and the last insemination date.
		String[][] report_data = null;
		String report_title = getResources().getString(
				R.string.title_non_pregnant_animals_open_period_n_days);
		if (!DatabaseHelper.checkCursor(curReport)) {
			ErrorHandler.showErrorDialog(
					Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
		} else {
			int row_count = 1;
			report_data = new String[curReport.getCount() + 1][];
			report_data[0] = new String[] { "Animal ID", "Species",
					"Last Calving Date", "Open Days", "Number of Services",
					"Last Insemination Date", "Village", "Owner name",
					"Is daughter" };
			int iAnimal_ID = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[0]);
			int iSpecies = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[1]);
			int iLast_Calving_Date = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[2]);
			int iOpen_days = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[3]);
			int iNumber_of_Services = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[4]);
			int iLast_Insemination_Date = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[5]);
			int iVillage = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[6]);
			int iOwner_name = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[7]);
			int iIs_daughter = curReport
					.getColumnIndex(COLUMNS_Animals_inseminated_but_not_pregnant[8]);
			while (!curReport.isAfterLast()) {
				report_data[row_count] = new String[COLUMNS_Animals_inseminated_but_not_pregnant.length];
				report_data[row_count][0] = curReport.getString(iAnimal_ID);
				report_data[row_count][1] = curReport.getString(iSpecies);
				report_data[row_count][2] = DateUtility.getFormatedDate(
						curReport.getString(iLast_Calving_Date), "dd-MM-yyyy");
				report_data[row_count][3] = curReport.getString(iOpen_days);
				report_data[row_count][4] = curReport
						.getString(iNumber_of_Services);
				// The last insemination date is reformatted to dd-MM-yyyy like the calving date.
				report_data[row_count][5] = DateUtility.getFormatedDate(
						curReport.getString(iLast_Insemination_Date),
						"dd-MM-yyyy");
				report_data[row_count][6] = curReport.getString(iVillage);
				report_data[row_count][7] = curReport.getString(iOwner_name);
				report_data[row_count][8] = curReport.getString(iIs_daughter);
				curReport.moveToNext();
				row_count++;
			}
			try {
				Intent intent = new Intent(
						Report_NonPregnantAnimalsOpenPeriodNDaysActivity.this,
						Report_Display_Activity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("report_title", report_title);
				mBundle.putSerializable("report_data_info", mReportDetails);
				mBundle.putString("report_data",
						ObjectSerializer.serialize(report_data));
				intent.putExtras(mBundle);
				startActivity(intent);
				pdBg.setVisibility(View.GONE);
				finish();
			} catch (IOException e) {
				pdBg.setVisibility(View.GONE);
				Log.e("Error", "Error", e);
			}
		}

	}

	/**
	 **************************************************************************
	 * @func_name : onOptionsItemSelected
	 * @desc : Call to receive actionbar
	 * @param : MenuItem item
	 * @show_toast :
	 * @return :boolean
	 **************************************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		// The action bar's home/up item acts as Back; any other item is left unhandled by
		// returning false.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}

	/**
	 **************************************************************************
	 * @func_name : onClickListOfViilage
	 * @desc : This function call when village listView is clicked
	 * @param :
	 * @show_toast :
	 **************************************************************************/
	private void onClickListOfViilage() {
		// The adapter gets an empty list and tvVillage, which it can write the chosen villages
		// into.
		ArrayList<Integer> v = new ArrayList<Integer>();
		Report_VillageAdapter adapterVillage = new Report_VillageAdapter(this,
				R.layout.component_side_view, getListOfViilage(), v, tvVillage);
		lvSlideMenuList.setAdapter(adapterVillage);
		toggleMenu();
	}

	/**
	 **************************************************************************
	 * @func_name : getListOfViilage
	 * @desc : Call to Generate list of objects (Format data in list)
	 * @param :
	 * @show_toast :
	 * @return :ArrayList<Report_Village>
	 **************************************************************************/
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> list_Village = new ArrayList<Report_Village>();
		// Loads the villages linked to this personnel ID; columns 0 and 2 of each row become a
		// Report_Village. An empty or invalid cursor gives an empty list.
		Cursor cur = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(cur)) {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				list_Village.add(new Report_Village(cur.getString(0), cur
						.getString(2)));
				cur.moveToNext();
			}
		}
		// The cursor is closed whether or not it held rows.
		if (cur != null) {
			cur.close();
		}
		return list_Village;
	}

	/**
	 **************************************************************************
	 * @func_name : onClickAnimalType @desc : This function call when animal
	 *            Type listView is clicked @param : @show_toast :
	 **************************************************************************/
	private void onClickAnimalType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				// The clicked row's text becomes the selected animal type, and the menu closes.
				String tag = ((TextView) v).getText().toString();
				tvAnimalType.setText(tag);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	@Override
	protected void onDestroy() {
		// The helper is cleared through CommonUIUtility before the activity's own teardown.
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * Runs the report query off the UI thread, then hands the cursor to the display method that
	 * matches the checked radio button.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays null if no report-type radio button is checked.
		 */
		Cursor curBreeding = null;
		ArrayList<String> paramArraylist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Turns the ';'-separated ids into a list joined by "','", so "12;15" becomes
			// "12','15".
			sVillageIds = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();
			// Parameter order is personnel ID, village ids, open days and animal-type code, and
			// each query reads them as indices 0 to 3.
			paramArraylist.add(personnelID);
			paramArraylist.add(sVillageIds);
			paramArraylist.add(etOpen_Period.getText().toString());
			// Label-to-code mapping, compared case-insensitively after trimming: Dam is 1, Elite
			// Dam is 2, Daughter is 3 and All is 4.
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Elite Dam")) {
				paramArraylist.add("2");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Dam")) {
				paramArraylist.add("1");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Daughter")) {
				paramArraylist.add("3");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("All")) {
				paramArraylist.add("4");
			}
			// Only the first checked option is acted on, and each option calls its own
			// DatabaseHelper report method.
			if (radioAnimals_not_inseminated_once_after_calving.isChecked()) {
				curBreeding = dbUtilObj.Rpt_Not_Insemenated_After_Calving(paramArraylist.get(0),
						paramArraylist.get(1), paramArraylist.get(2),paramArraylist.get(3));
			} else if (radioAnimals_inseminated_but_not_pregnant.isChecked()) {
				curBreeding = dbUtilObj.Rpt_Animal_Inse_But_Not_Preg(paramArraylist.get(0),
						paramArraylist.get(1), paramArraylist.get(2),paramArraylist.get(3));
			} else if (radioBoth.isChecked()) {
				curBreeding = dbUtilObj
						.RPT_NonPregAnimals_OpenPeriod_Both(paramArraylist.get(0),
								paramArraylist.get(1), paramArraylist.get(2),paramArraylist.get(3));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The overlay is hidden before the display method runs, and the display method may
			// hide it again.
			pdBg.setVisibility(View.GONE);
			if (radioAnimals_not_inseminated_once_after_calving.isChecked()) {
				displayReport_Animals_not_inseminated_once_after_calving(curBreeding);
			} else if (radioAnimals_inseminated_but_not_pregnant.isChecked()) {
				displayReport_Animals_inseminated_but_not_pregnant(curBreeding);
			} else if (radioBoth.isChecked()) {
				// The Both report is shown with the nine-column inseminated-but-not-pregnant
				// layout.
				displayReport_Animals_inseminated_but_not_pregnant(curBreeding);
			}
			// The cursor is closed only after the display method has copied its rows into the
			// table.
			if (curBreeding != null) {
				curBreeding.close();
			}

		}

	}
}
