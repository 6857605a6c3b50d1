/*
 * Collects an animal type, a number of days and one or more villages, runs the calving-days report
 * query with them, and opens the result in the report display screen. onCreate sets up the action
 * bar, database helper, logged-in user details, views and listeners in that order. One side menu
 * is shared by the animal-type and village pickers; each installs its own adapter before toggling
 * it open. The Generate button checks the inputs, fills a ReportDetailsVO and starts an AsyncTask,
 * whose result cursor displayReport turns into a header-plus-rows string table for the next
 * screen.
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

public class Report_AnimalsWithCalvingDaysN_Activity extends Activity {

	private ActionBar mActionBar;
	private LinearLayout llAnimalType, llVillage, sideNavigationMenu;
	private TextView tvAnimalType, tvVillage, tvProgressMessage;
	private EditText etNoofDays, etSlideMenuSearch;
	private Button btmGenerate;
	private ListView lvSlideMenuList;
	private View outsideView, vwDivider;
	private ArrayList<String> list_AnimalType;
	/**
	 * Stays null until Generate passes validation; displayReport puts it into the bundle, so it
	 * must be set before the task runs.
	 */
	private ReportDetailsVO mReportDetails = null;
	private DatabaseHelper dbUtilObj;
	private RelativeLayout pdBg;
	/**
	 * Both come from the basic-details row; personnelID is later used for the role description,
	 * the village list and the first query parameter.
	 */
	private String mUsername, personnelID;
	private ReportsCommon reportsCommon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_with_last_recording_n);
		init();
	}

	/**
	 * Method which is used to initialise layout, actionbar ,
	 * DatabaseFunctionality
	 */
	private void init() {
		// Order matters: getBasicDetails needs dbUtilObj, and bindSlideMenu attaches listeners to
		// views that bindView must already have found.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/**
	 * Method which is used to initialise database helper class
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Method which loads basic details of logged in user.
	 */
	private void getBasicDetails() {
		Cursor cursor;
		// With no saved "currentUserName", the default basic-details row is used; otherwise the
		// row for that saved name. Both branches copy the user name and personnel ID from the
		// cursor's current row.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			cursor = dbUtilObj.getBasicDetails();
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor
					.getColumnIndex("personnelID"));
		} else {
			cursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this,
							"currentUserName"));
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor
					.getColumnIndex("PersonnelID"));
		}
		// Closed once both values are copied into fields, since nothing else reads this cursor.
		cursor.close();
	}

	/**
	 * Method which is used to initialise layout
	 */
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
		// Replaces the list created above with the fixed animal-type options; these labels are
		// what doInBackground compares to choose a type code.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}

	/**
	 * Method which is used to initialise layout of slide menu
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The pickers show short fixed lists, so the search box and its divider are hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		// Listeners are attached only here, after bindView has filled the view fields they use.
		setonClickLisner();
	}

	/**
	 * Method used for initialise actionbar.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	// ==== This section contains all the function which used to show and hide
	// side menu

	/**
	 * A menu toggler used to hide and show menu.
	 */
	public void toggleMenu() {
		// isShown also requires every ancestor to be visible, so a hidden parent counts as closed.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Method used to animated slide menu and show from right side.
	 */
	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu closes it through the same toggle.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	/**
	 * Method used to check the side menu is visible or not.
	 * 
	 * @return true if side menu is visible otherwise false
	 */
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Method used to hide slid menu.
	 */
	public void hideSlideMenu() {
		// Clearing the adapter and item listener keeps the animal-type listener from staying
		// active when the village picker, which sets no item listener, reuses the list.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}

	/** This section contain onclick event of all button */
	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonFunctions
						.hideKeyboard(Report_AnimalsWithCalvingDaysN_Activity.this);
				onClickAnimalType();
			}
		});
		llVillage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonFunctions
						.hideKeyboard(Report_AnimalsWithCalvingDaysN_Activity.this);
				onClickListOfViilage();
			}
		});
		btmGenerate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonFunctions
						.hideKeyboard(Report_AnimalsWithCalvingDaysN_Activity.this);
				// Checks run in this order and the first empty field shows a dialog and stops; the
				// number of days is only checked for being non-empty.
				if (StringUtility
						.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_AnimalsWithCalvingDaysN_Activity.this,
									"Please select animal type.");
					return;
				}
				if (StringUtility
						.isNullString(etNoofDays.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(
							Report_AnimalsWithCalvingDaysN_Activity.this,
							"Please enter no of days.");
					return;
				}
				if (StringUtility.isNullString(tvVillage.getText().toString()
						.trim())) {
					ErrorHandler
							.showErrorDialog(
									Report_AnimalsWithCalvingDaysN_Activity.this,
									"Please select at least one village.");
					return;
				}
				// A new object per generation, so each report carries the inputs of this click;
				// the date is today as dd-MM-yyyy.
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(
						Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setAnimalType(tvAnimalType.getText().toString()
						.toString());
				// Shown as user name followed by the role in brackets, e.g. "name(role)".
				mReportDetails
						.setReportGeneratedBy(mUsername
								+ "("
								+ dbUtilObj
										.getRoleDesc(Report_AnimalsWithCalvingDaysN_Activity.this.personnelID)
								+ ")");
				mReportDetails
						.setServices("Animals with days after Calving >= "
								+ etNoofDays.getText().toString().trim()
								+ " & Animal Not Recorded even once");
				new AsyncGenerateReport().execute();
			}
		});
	}

	/**
	 * Async task used to generate the report of animals by days after
	 * calving
	 * 
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		/**
		 * Carry the query parameters and the result cursor from doInBackground to onPostExecute.
		 */
		ArrayList<String> paramArraylist;
		Cursor curBreeding = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay is shown on the UI thread before the query starts and hidden again in
			// onPostExecute.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The tag holds the selected village ids joined by ';'; the replace turns "12;15" into
			// "12','15".
			String strVillages = tvVillage.getTag().toString().trim()
					.replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(strVillages);
			// Next comes a type code: Elite Dam 2, Dam 1, Daughter 3, All 4, matched ignoring case
			// after trim. The type must be one of these four labels, since parameter index 3 is
			// read below.
			paramArraylist.add(etNoofDays.getText().toString().trim());
			// for elite dam
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Elite Dam"))
				paramArraylist.add("2");
			// for dam
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Dam"))
				paramArraylist.add("1");
			// for daughter
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Daughter"))
				paramArraylist.add("3");
			// for All
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("All"))
				paramArraylist.add("4");
			// Parameters are positional: personnel ID, village ids, number of days, type code.
			curBreeding = dbUtilObj.RPT_Animals_with_calving_days(
					paramArraylist.get(0), paramArraylist.get(1),
					paramArraylist.get(2), paramArraylist.get(3));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The cursor is closed only after displayReport, which reads every row synchronously
			// before returning.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
			if (curBreeding != null) {
				curBreeding.close();
			}
		}
	}

	/**
	 * Order here matches the columns of each report row, and the length of 7 sizes every row
	 * array.
	 */
	private static final String[] COLUMNS = { "Animal_Id", "Animal_Type",
			"Species", "Calving_Date", "Days_after_calving", "Owner_name",
			"Is_Daughter" };

	/**
	 * Method used for fetching the data from result set and bind to array.
	 * 
	 * @param cursor
	 *            contains the data fetched from database
	 */
	private void displayReport(Cursor cursor) {
		String strTitle = getResources()
				.getString(R.string.title_Animals_with_Calved_Days_N_days_and_not_Recorded_even_once);
		// When checkCursor rejects the cursor, "No Data Found" is shown and the report screen is
		// not opened.
		if (!DatabaseHelper.checkCursor(cursor)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}
		// Row 0 is the header, then one row per cursor row: 5 result rows give 6 arrays.
		String[][] reportData = new String[cursor.getCount() + 1][];
		reportData[0] = new String[] { "Animal ID", "Animal Type", "Species",
				"Calving Date", "Days Aafter Calving", "Owner Name",
				"Is Daughter(Y/N)" };
		// Column indices are looked up once, outside the loop; the loop then reads from the
		// cursor's current position onward.
		int animalID = cursor.getColumnIndex(COLUMNS[0]);
		int animalType = cursor.getColumnIndex(COLUMNS[1]);
		int species = cursor.getColumnIndex(COLUMNS[2]);
		int calvingDate = cursor.getColumnIndex(COLUMNS[3]);
		int days = cursor.getColumnIndex(COLUMNS[4]);
		int ownerName = cursor.getColumnIndex(COLUMNS[5]);
		int isDaughter = cursor.getColumnIndex(COLUMNS[6]);
		int i = 1;
		while (!cursor.isAfterLast()) {
			reportData[i] = new String[COLUMNS.length];
			reportData[i][0] = cursor.getString(animalID);
			reportData[i][1] = cursor.getString(animalType);
			reportData[i][2] = cursor.getString(species);
			// Only the calving date is reformatted, to dd-MM-yyyy; the other values are copied as
			// strings.
			reportData[i][3] = DateUtility.getFormatedDate(
					cursor.getString(calvingDate), "dd-MM-yyyy");
			reportData[i][4] = cursor.getString(days);
			reportData[i][5] = cursor.getString(ownerName);
			reportData[i][6] = cursor.getString(isDaughter);
			cursor.moveToNext();
			i++;
		}
		try {
			Intent reportDisplayIntent = new Intent(this,
					Report_Display_Activity.class);
			Bundle reportBundle = new Bundle();
			reportBundle.putString("report_title", strTitle);
			// Title, details object and serialized table go under the three keys the display
			// screen is started with.
			reportBundle.putSerializable(
					"report_data_info",
					mReportDetails);
			reportBundle.putString("report_data",
					ObjectSerializer.serialize(reportData));
			reportDisplayIntent.putExtras(reportBundle);
			startActivity(reportDisplayIntent);
			pdBg.setVisibility(View.GONE);
			// Closing this form means Back from the report does not return to it.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		// The action bar home button behaves like Back; other items return false so default
		// handling continues.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			break;
		}

		return false;
	}

	/**
	 * Method Used For Showing villages in the side menu list.
	 */
	private void onClickListOfViilage() {
		// A new empty id list is built on each open and passed with tvVillage to the adapter.
		ArrayList<Integer> selectedItemIdList = new ArrayList<Integer>();
		Report_VillageAdapter reportVillageAdapter = new Report_VillageAdapter(
				this, R.layout.component_side_view, getListOfViilage(),
				selectedItemIdList, tvVillage);
		lvSlideMenuList.setAdapter(reportVillageAdapter);
		toggleMenu();
	}

	/**
	 * Method Used For getting list of Villages in arraylist.
	 * 
	 * @return Arraylist of all Villages
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> list = new ArrayList<Report_Village>();
		// Villages assigned to this personnel ID; columns 0 and 2 of each row build a
		// Report_Village.
		Cursor curVillage = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(curVillage)) {
			curVillage.moveToFirst();
			while (!curVillage.isAfterLast()) {
				Report_Village objVillage = new Report_Village(
						curVillage.getString(0), curVillage.getString(2));
				list.add(objVillage);
				curVillage.moveToNext();
			}
		}
		// Closed even when checkCursor rejected it, as long as it is not null.
		if (curVillage != null) {
			curVillage.close();
		}
		return list;
	}

	/**
	 * Method used for animal type selection list
	 */
	private void onClickAnimalType() {
		ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this,
				R.layout.component_side_view, list_AnimalType);
		lvSlideMenuList.setAdapter(monthAdapter);
		// A tapped row's text becomes the animal type and the menu closes; the cast holds because
		// ArrayAdapter with only a layout id needs that layout to be a TextView.
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TextView item = (TextView) arg1;
				String text = item.getText().toString();
				tvAnimalType.setText(text);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Clears the data held through the database helper before destroying.
	 */
	@Override
	protected void onDestroy() {
		// Data held through the database helper is cleared before the activity is destroyed.
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}//onDestroy

}
