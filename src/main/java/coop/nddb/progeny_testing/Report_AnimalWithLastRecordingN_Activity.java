/*
 * Collects three report criteria, which are animal type, a minimum number of days and one or more
 * villages, then queries the local database on a background task and opens a display screen with
 * the rows. onCreate calls init, which loads the user name and personnel ID; these scope the
 * village list, the query and the "generated by" label. Both pickers share one sliding ListView:
 * each installs its own adapter and then toggles the menu, and hiding the menu clears that
 * adapter. On generate, the inputs are validated and a ReportDetailsVO is built;
 * AsyncGenerateReport runs the query, and displayReport turns the cursor into a header-plus-rows
 * string table that it serializes into the Intent before finishing this activity.
 */
package coop.nddb.progeny_testing;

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
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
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

public class Report_AnimalWithLastRecordingN_Activity extends Activity {
	private ArrayList<String> list_AnimalType;
	private ReportsCommon reportsCommon;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage, tvAnimalType, tvVillage;
	private EditText etNoofDays;
	private Button btmGenerate;
	private DatabaseHelper dbUtilObj;
	private String personnelID, mUsername;
	/**
	 * Cursor column names, in the same order as the display headers in displayReport; the array
	 * length also sets the width of each data row.
	 */
	private static final String[] COLUMNS = new String[] { "Animal_Id",
			"Animal_Type", "Species", "Calving_Date", "Total_records",
			"Owner_name", "Is_Daughter" };
	private LinearLayout sideNavigationMenu, llAnimalType,
			llVillage;
	private View outsideView;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	private ListView lvSlideMenuList;
	/**
	 * Rebuilt on every generate click before the task starts and passed on as the report header
	 * info; it is null until the first click.
	 */
	private ReportDetailsVO mReportDetails = null;
	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_with_last_recording_n);
		init();
	}

	/**
	 * Order matters: getBasicDetails queries dbUtilObj, so the helper is created first, and
	 * bindSlideMenu attaches listeners to views that bindView looks up.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// With no saved current user name, the parameterless lookup is used; otherwise the saved
		// name selects the row. Both branches set mUsername and personnelID.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				Report_AnimalWithLastRecordingN_Activity.this,
				"currentUserName"))) {
			Cursor cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur
					.getColumnIndex("UserName"));
			personnelID = cur.getString(cur
					.getColumnIndex("personnelID"));
			cur.close();
		} else {
			Cursor settingsCursor = dbUtilObj
					.getBasicDetails(CommonFunctions
							.getSavedStringData(
									Report_AnimalWithLastRecordingN_Activity.this,
									"currentUserName"));
			mUsername = settingsCursor.getString(settingsCursor
					.getColumnIndex("UserName"));
			personnelID = settingsCursor.getString(settingsCursor
					.getColumnIndex("PersonnelID"));
			settingsCursor.close();
		}
	}

	private void bindView() {
		llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		etNoofDays = (EditText) findViewById(R.id.etNoofDays);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		list_AnimalType = new ArrayList<String>();
		reportsCommon = new ReportsCommon(this);
		// The choices for the animal-type picker come from ReportsCommon; later code compares the
		// chosen text against "Elite Dam", "Dam", "Daughter" and "All".
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}

	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// This screen's slide menu has no search, so the search box and its divider are hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		setonClickLisner();
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	public void toggleMenu() {
		// isShown is true only when the menu and all its ancestors are visible.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside calls toggleMenu, which hides the menu because it is
		// currently shown.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	public void hideSlideMenu() {
		// The village picker sets only an adapter and no item listener, so clearing both here
		// stops a leftover animal-type listener from firing on village rows.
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
				CommonFunctions
						.hideKeyboard(Report_AnimalWithLastRecordingN_Activity.this);
				onClickAnimalType();

			}
		});
		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions
						.hideKeyboard(Report_AnimalWithLastRecordingN_Activity.this);
				onClickListOfViilage();

			}
		});
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions
						.hideKeyboard(Report_AnimalWithLastRecordingN_Activity.this);
				// Checks run in this order: animal type, days, village. The first empty field
				// shows a dialog and returns, so no task starts. The days text is only checked for
				// being non-empty.
				if (StringUtility.isNullString(tvAnimalType.getText()
						.toString().trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_AnimalWithLastRecordingN_Activity.this,
									"Please select animal type.");
					return;
				}
				if (StringUtility.isNullString(etNoofDays.getText().toString()
						.trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_AnimalWithLastRecordingN_Activity.this,
									"Please enter no of days.");
					return;
				}
				if (StringUtility.isNullString(tvVillage.getText().toString()
						.trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_AnimalWithLastRecordingN_Activity.this,
									"Please select at least one village.");
					return;
				}
				mReportDetails = new ReportDetailsVO();
				// The report date is today's date, formatted as dd-MM-yyyy.
				mReportDetails.setReportDate(DateUtility.getFormatedDate(
						Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				// The label has the form UserName(RoleDesc), with the role looked up by personnel
				// ID.
				mReportDetails.setReportGeneratedBy(mUsername
						+ "("
						+ dbUtilObj
								.getRoleDesc(personnelID)
						+ ")");
				// For example, entering 30 gives "Animals With Last Recording >= 30 Days & Not
				// Dried Off".
				mReportDetails.setServices("Animals With Last Recording >= "
						+ etNoofDays.getText().toString().trim()
						+ " Days & Not Dried Off");
				new AsyncGenerateReport().execute();
			}

		});
	}

	/**
	 * Shows the progress overlay, runs the query off the UI thread and stores the cursor in
	 * curBreeding. onPostExecute then hands the cursor to displayReport, which closes it.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		ArrayList<String> paramArraylist;
		Cursor curBreeding = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The village tag holds a semicolon-separated list, and the replace turns "12;15;20"
			// into "12','15','20".
			String strVillageList = tvVillage.getTag().toString().trim()
					.replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(strVillageList);
			paramArraylist.add(etNoofDays.getText().toString().trim());
			// Map the selected animal type to its report code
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
			// Arguments are positional: personnel ID, village list, day count, then the type code.
			// For example, "Dam" adds "1", so the fourth argument is "1".
			curBreeding = dbUtilObj.RPT_Animals_with_last_recording(
					paramArraylist.get(0), paramArraylist.get(1),
					paramArraylist.get(2), paramArraylist.get(3));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// The overlay is hidden before display. displayReport also hides it on every exit
			// path.
			displayReport(curBreeding);
		}
	}

	private void displayReport(Cursor curResult) {
		String strReportName = getResources()
				.getString(
						R.string.title_Animals_with_Last_Recording_N_days_and_not_Dried_Off);
		// When checkCursor rejects the result, the user sees "No Data Found", the cursor is closed
		// if it exists, and no screen is opened.
		if (!DatabaseHelper.checkCursor(curResult)) {
			ErrorHandler
					.showErrorDialog(
							Report_AnimalWithLastRecordingN_Activity.this,
							"No Data Found");
			pdBg.setVisibility(View.GONE);
			if (curResult != null)
				curResult.close();
			return;
		}
		// Row 0 holds the headers, so the table has one more row than the cursor. For example, 5
		// results give 6 rows, with data in rows 1 to 5.
		String[][] arrReportData = new String[curResult.getCount() + 1][];
		arrReportData[0] = new String[] { "Animal ID", "Animal Type",
				"Species", "Calving Date", "Total Records", "Owner Name",
				"Is Daughter(Y/N)" };
		int farmerInfo_animalid = curResult
				.getColumnIndex(COLUMNS[0]);
		int farmerInfo_animalType = curResult
				.getColumnIndex(COLUMNS[1]);
		int farmerInfo_species = curResult
				.getColumnIndex(COLUMNS[2]);
		int farmerInfo_calvingDate = curResult
				.getColumnIndex(COLUMNS[3]);
		int farmerInfo_TotalRecords = curResult
				.getColumnIndex(COLUMNS[4]);
		int farmerInfo_OwnerName = curResult
				.getColumnIndex(COLUMNS[5]);
		int farmerInfo_isDaughter = curResult
				.getColumnIndex(COLUMNS[6]);
		int i = 1;
		while (!curResult.isAfterLast()) {
			arrReportData[i] = new String[COLUMNS.length];
			arrReportData[i][0] = curResult.getString(farmerInfo_animalid);
			arrReportData[i][1] = curResult.getString(farmerInfo_animalType);
			arrReportData[i][2] = curResult.getString(farmerInfo_species);
			// Only the calving date is reformatted, to dd-MM-yyyy; the other columns are copied as
			// strings.
			arrReportData[i][3] = DateUtility.getFormatedDate(
					curResult.getString(farmerInfo_calvingDate),
					"dd-MM-yyyy");
			arrReportData[i][4] = curResult.getString(farmerInfo_TotalRecords);
			arrReportData[i][5] = curResult.getString(farmerInfo_OwnerName);
			arrReportData[i][6] = curResult.getString(farmerInfo_isDaughter);
			curResult.moveToNext();
			i++;
		}
		curResult.close();
		// The table travels as a serialized string. If serialize throws IOException, the error is
		// logged and this screen stays open with the overlay hidden.
		try {
			Intent i1 = new Intent(
					Report_AnimalWithLastRecordingN_Activity.this,
					Report_Display_Activity.class);
			Bundle extras = new Bundle();
			extras.putString("report_title", strReportName);
			extras.putSerializable("report_data_info", mReportDetails);
			extras.putString("report_data",
					ObjectSerializer.serialize(arrReportData));
			i1.putExtras(extras);
			startActivity(i1);
			pdBg.setVisibility(View.GONE);
			// Finishing here means Back from the display screen skips this form.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions
				.hideKeyboard(Report_AnimalWithLastRecordingN_Activity.this);
		// The action-bar home button acts as Back. Any other item returns false so that the
		// default handling applies.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return false;
		}
		return true;
	}

	private void onClickListOfViilage() {
		// The list starts empty on each open, so the village adapter gets no previously checked
		// positions. tvVillage is passed to the adapter, and the generate handler later reads its
		// text and tag.
		ArrayList<Integer> mPreviouslyCheckedItem = new ArrayList<Integer>();
		Report_VillageAdapter listArrayAdapter = new Report_VillageAdapter(
				Report_AnimalWithLastRecordingN_Activity.this,
				R.layout.component_side_view, getListOfViilage(),
				mPreviouslyCheckedItem, tvVillage);
		lvSlideMenuList.setAdapter(listArrayAdapter);
		toggleMenu();
	}

	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> villageList = new ArrayList<Report_Village>();
		Cursor cur = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(cur)) {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				// Each Report_Village is built from column 0 and column 2 of the rpt_user_villages
				// row.
				Report_Village reportVillage = new Report_Village(
						cur.getString(0), cur.getString(2));
				villageList.add(reportVillage);
				cur.moveToNext();
			}
		}
		if (cur != null)
			cur.close();
		return villageList;
	}

	private void onClickAnimalType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's text goes into tvAnimalType, which both the validation and the
				// type-code mapping read.
				String strAnimal = ((TextView) view).getText().toString();
				tvAnimalType.setText(strAnimal);
				hideSlideMenu();
			}
		});
		toggleMenu();

	}

	@Override
	protected void onDestroy() {
		// dbUtilObj is handed to clearData before the base class teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
