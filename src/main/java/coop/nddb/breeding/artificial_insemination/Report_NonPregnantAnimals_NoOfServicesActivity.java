/*
 * Collects filters for a report of non-pregnant animals, runs one of two database queries off the
 * main thread, and hands the result as a string table to a report display screen. onCreate calls
 * init, which loads the current user's name and personnel ID, binds views, and wires listeners.
 * Village and animal-type choices open in a shared slide-out menu. The Generate button validates
 * the inputs, builds mReportDetails and starts AsyncGenerateReport. That task picks the query,
 * then displayReport or displayReportSecond, from the radio state, so the radio buttons,
 * personnelID and mReportDetails are state read across all these steps.
 */
package coop.nddb.breeding.artificial_insemination;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

public class Report_NonPregnantAnimals_NoOfServicesActivity extends Activity {
	private ActionBar mActionBar;
	private LinearLayout llTop,llAnimalType,llVillage,llServices,llNoOfDaysAfterLastAI;
	private TextView tvAnimalType,tvVillage,tvProgressMessage;
	private EditText etServices,etNoOfDaysAfterLastAI;
	private RadioButton radioServices,radioNoOfDaysAfterLastAI;
	private Button btmGenerate;
	private RelativeLayout pdBg;
	private String mUsername,personnelID;
	private ArrayList<String> list_AnimalType;
	/**
	 * Cursor column names read by displayReport, in the order their values land in each row; the
	 * header labels in displayReport must stay aligned with these positions.
	 */
	private static final String[] COLUMNS = {"Animal_ID", "Species", "Services","Days_After_Last_AI","Village","Owner_Name","Is_daughter" };
	/**
	 * Column names for displayReportSecond; positions 2 and 3 hold dates, which are reformatted
	 * before display.
	 */
	private static final String[] COLUMNS_SECOND = {"Animal_ID", "Species", "Last_Insemination_Date","PD_Date","Services","Village","Owner_Name","Is_daughter" };
	private ReportsCommon reportsCommon;
	
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private View vwDivider;
	
	/**
	 * Stays null until Generate passes validation; it is then filled with header details and sent
	 * along as a serializable extra.
	 */
	private ReportDetailsVO mReportDetails = null;
	private DatabaseHelper dbUtilObj;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_artificial_non_pregenent_animals_noofservices_activity);
		init();
	}

	/**
	 * The order matters: dbUtilObj must exist before getBasicDetails queries it, and bindView must
	 * run before bindSlideMenu, whose listener wiring and initial radio check use the views bound
	 * there.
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
	
	/**
	 * With no saved "currentUserName" preference, the default user's row is read; otherwise the
	 * saved value is passed as the personnel ID to look up. Either way, mUsername and personnelID
	 * are filled from the returned cursor, which is then closed.
	 */
	private void getBasicDetails() {
		Cursor curObj;
		String strPersonnelID;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				this, "currentUserName"))) {
			curObj = dbUtilObj.getBasicDetails();
			mUsername = curObj.getString(curObj.getColumnIndex("UserName"));
			personnelID = curObj.getString(curObj.getColumnIndex("personnelID"));

		} else {

			strPersonnelID = CommonFunctions.getSavedStringData(this,
					"currentUserName");
			curObj = dbUtilObj.getBasicDetails(strPersonnelID);
			mUsername = curObj.getString(curObj.getColumnIndex("UserName"));
			personnelID = curObj.getString(curObj.getColumnIndex("PersonnelID"));
		}
		curObj.close();
	}
	private void bindView()
	{
		llTop=(LinearLayout)findViewById(R.id.llTop);
		llAnimalType=(LinearLayout)findViewById(R.id.llAnimalType);
		llVillage=(LinearLayout)findViewById(R.id.llVillage);
		llServices=(LinearLayout)findViewById(R.id.llServices);
		llNoOfDaysAfterLastAI=(LinearLayout)findViewById(R.id.llNoOfDaysAfterLastAI);
		
		tvAnimalType=(TextView)findViewById(R.id.tvAnimalType);
		tvVillage=(TextView)findViewById(R.id.tvVillage);
		
		etServices=(EditText)findViewById(R.id.etServices);
		etNoOfDaysAfterLastAI=(EditText)findViewById(R.id.etNoOfDaysAfterLastAI);
		
		btmGenerate=(Button)findViewById(R.id.btmGenerate);
		
		pdBg=(RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		radioServices=(RadioButton)findViewById(R.id.radioServices);
		radioNoOfDaysAfterLastAI=(RadioButton)findViewById(R.id.radioNoOfDaysAfterLastAI);
		
		list_AnimalType = new ArrayList<String>();
		reportsCommon = new ReportsCommon(this);
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}

	/**
	 * Hides the menu's search field and divider, so lists shown in the slide menu can only be
	 * scrolled and tapped.
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch=(EditText)findViewById(R.id.editText);
		vwDivider=findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		
		setonClickLisner();
		// This is set after the listeners are attached, so the Services listener fires and clears
		// and disables the days field, making Services mode the starting state.
		radioServices.setChecked(true);
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Decides direction from the menu's current visibility, so the same call opens or closes it.
	 */
	public void toggleMenu() {
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		Animation fade_in = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in);
		outsideView.startAnimation(fade_in);
		// Tapping the dimmed area outside the menu closes it through toggleMenu.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		Animation in_from_right = AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(in_from_right);
	}

	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Clears the adapter and item-click listener so that the next list opened, village or animal
	 * type, installs its own handler instead of reusing the previous one.
	 */
	public void hideSlideMenu() {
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
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimals_NoOfServicesActivity.this);
				onClickAnimalType();
				
			}
		});
		llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimals_NoOfServicesActivity.this);
				onClickListOfViilage();
				
			}
		});
		btmGenerate.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_NonPregnantAnimals_NoOfServicesActivity.this);
				// The checks run in order and the first failure shows a dialog and aborts. The
				// village check reads the label text, while the query later reads the label's tag.
				if(StringUtility.isNullString(tvVillage.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(Report_NonPregnantAnimals_NoOfServicesActivity.this,"Please select at least one village.");
					return;
				}
				
				if (!radioServices.isChecked() && !radioNoOfDaysAfterLastAI.isChecked()) {
					ErrorHandler.showErrorDialog(Report_NonPregnantAnimals_NoOfServicesActivity.this,"Please select report type to be view.");
					return;
				}	
				
				// Selecting either radio clears and disables the other field, so in practice this
				// checks that the field for the selected mode is filled.
				if((StringUtility.isNullString(etServices.getText().toString().trim())) && (StringUtility.isNullString(etNoOfDaysAfterLastAI.getText().toString().trim()))) {					
					ErrorHandler.showErrorDialog(Report_NonPregnantAnimals_NoOfServicesActivity.this,"Please enter atleast one service day.");					
					return;
				}	
				if(StringUtility.isNullString(tvAnimalType.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(Report_NonPregnantAnimals_NoOfServicesActivity.this,"Please select atleast one animal type.");
					return;
				}
				if(StringUtility.isNullString(personnelID))
				{
					ErrorHandler.showErrorDialog(Report_NonPregnantAnimals_NoOfServicesActivity.this,"Please select at least one User.");
					return;

				}
				// Header details for the display screen: today's date as dd-MM-yyyy, the animal
				// type, "name(role)" as the generator, and a criteria line. For example, Services
				// mode with 3 entered gives "Services >= 3 NOS".
				mReportDetails = new ReportDetailsVO();
				
				mReportDetails.setReportDate(DateUtility.getFormatedDate(
						Calendar.getInstance(), "dd-MM-yyyy"));					
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				
				mReportDetails.setReportGeneratedBy(mUsername
						+ "("
						+ dbUtilObj.getRoleDesc(personnelID)
						+ ")");
				
				if(radioServices.isChecked())
				{
					mReportDetails.setServices("Services >= " +
							etServices.getText().toString().trim()+" NOS");
				}
				else
				{
					mReportDetails.setServices("No of days after last AI >= " +
							etNoOfDaysAfterLastAI.getText().toString().trim()+" days");
				}
				new AsyncGenerateReport().execute();
			}
		});
		// Each listener acts only when its own button becomes checked. It enables its field,
		// clears and disables the other field, and unchecks the other button. That uncheck fires
		// the other listener with an unchecked button, which it ignores, so the two never loop.
		radioServices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView.isChecked()) {
					CommonFunctions.hideKeyboard(Report_NonPregnantAnimals_NoOfServicesActivity.this);
					llServices.setEnabled(true);
					radioServices.setChecked(true);
					etServices.setEnabled(true);

					llNoOfDaysAfterLastAI.setEnabled(false);
					etNoOfDaysAfterLastAI.setText("");
					etNoOfDaysAfterLastAI.setEnabled(false);
					radioNoOfDaysAfterLastAI.setChecked(false);
				}
			}
		});
		radioNoOfDaysAfterLastAI
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (buttonView.isChecked()) {
							CommonFunctions.hideKeyboard(Report_NonPregnantAnimals_NoOfServicesActivity.this);
							llNoOfDaysAfterLastAI.setEnabled(true);
							radioNoOfDaysAfterLastAI.setChecked(true);
							etNoOfDaysAfterLastAI.setEnabled(true);

							llServices.setEnabled(false);
							etServices.setText("");
							etServices.setEnabled(false);
							radioServices.setChecked(false);
							
						}
					}
				});

	}
	/**
	 * The action-bar home arrow behaves like the back key; other items are left unhandled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}
	/**
	 * Runs the report query off the UI thread. curSPName carries the cursor from doInBackground to
	 * onPostExecute, where it is consumed and closed.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		ArrayList<String> paramDamID;
		Cursor curSPName = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Parameters are positional: 0 is the personnel ID, 1 the village list, 2 the
			// threshold of the selected mode, and 3 the animal-type code.
			paramDamID = new ArrayList<String>();
			String strVillageCode=tvVillage.getTag().toString().trim();
			// The tag holds semicolon-separated village codes, which are rejoined with
			// quote-comma-quote; for example "V1;V2" becomes "V1','V2".
			String strCsv = strVillageCode.replace(";", "','");
			paramDamID.add(personnelID);
			paramDamID.add(strCsv);
			if(radioServices.isChecked())
			{
				paramDamID.add(etServices.getText().toString().trim());
			}
			else
			{
				paramDamID.add(etNoOfDaysAfterLastAI.getText().toString().trim());
			}
			// Maps the label to a code: Elite Dam 2, Dam 1, Daughter 3, All 4. A code is appended
			// only when the label matches one of these, and the queries below read index 3, so the
			// label must be one of the four.
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Elite Dam")) {
				paramDamID.add("2");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Dam")) {
				paramDamID.add("1");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("Daughter")) {
				paramDamID.add("3");
			}
			if (tvAnimalType.getText().toString().trim()
					.equalsIgnoreCase("All")) {
				paramDamID.add("4");
			}
			// Services mode and days-after-last-AI mode call different queries with the same four
			// parameters.
			if(radioServices.isChecked())
			{
				curSPName = null;
				curSPName = dbUtilObj.RPT_Non_Preganant_Animals_servicesN_Services(paramDamID.get(0),
						paramDamID.get(1), paramDamID.get(2),paramDamID.get(3));
			}
			else
			{
				curSPName = null;
				curSPName = dbUtilObj.RPT_Non_Preganant_Animals_servicesN(paramDamID.get(0),
						paramDamID.get(1), paramDamID.get(2),paramDamID.get(3));
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			if(radioServices.isChecked())
			{
				displayReport(curSPName);
			}
			else
			{
				displayReportSecond(curSPName);
			}
			if (curSPName != null) {
				curSPName.close();
			}
		}
	}

	/**
	 * Builds a table whose row 0 holds the header labels and whose later rows each copy one cursor
	 * row. An invalid cursor shows "No Data Found" and leaves the user on this screen.
	 */
	private void displayReport(Cursor cursor) {
		String strReportTitle = getResources()
				.getString(
						R.string.title_non_pregnant_animals_no_of_services_n_last_ai_n_days);

		// check if cursor is valid
		if (!DatabaseHelper.checkCursor(cursor)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");

			pdBg.setVisibility(View.GONE);
			return;
		}

		// One extra slot for the header; for example, 5 result rows give an array of 6.
		String[][] strReportData = new String[cursor.getCount() + 1][];

		int iterator = 0;

		// add header data
		strReportData[iterator] = new String[] { "Animal ID", "Species",
				"Services", "DaysAfter Last AI", "Village",
				"Owner Name", "Is Daughter(Y/N)" };

		// get all column indices
		int iColumnIndex0 = cursor.getColumnIndex(COLUMNS[0]);
		int iColumnIndex1 = cursor.getColumnIndex(COLUMNS[1]);
		int iColumnIndex2 = cursor.getColumnIndex(COLUMNS[2]);
		int iColumnIndex3 = cursor.getColumnIndex(COLUMNS[3]);
		int iColumnIndex4 = cursor.getColumnIndex(COLUMNS[4]);
		int iColumnIndex5 = cursor.getColumnIndex(COLUMNS[5]);
		int iColumnIndex6 = cursor.getColumnIndex(COLUMNS[6]);
		iterator++;

		while (!cursor.isAfterLast()) {
			// Each data row has COLUMNS.length (7) cells, matching the header's seven labels.
			strReportData[iterator] = new String[COLUMNS.length];

			strReportData[iterator][0] = cursor.getString(iColumnIndex0);
			strReportData[iterator][1] = cursor.getString(iColumnIndex1);
			strReportData[iterator][2] = cursor.getString(iColumnIndex2);
			strReportData[iterator][3] = cursor.getString(iColumnIndex3);
			strReportData[iterator][4] = cursor.getString(iColumnIndex4);
			strReportData[iterator][5] = cursor.getString(iColumnIndex5);
			strReportData[iterator][6] = cursor.getString(iColumnIndex6);

			iterator++;
			cursor.moveToNext();
		}

		// The table is serialized to a string extra. finish() removes this screen after the
		// display screen starts, so pressing back from the report skips it. On IOException, the
		// progress overlay is hidden, the error is logged, and the user stays here.
		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);

			Bundle bundle = new Bundle();

			bundle.putString("report_title",
					strReportTitle);
			bundle.putSerializable("report_data_info",
					mReportDetails);
			bundle.putString("report_data",
					ObjectSerializer.serialize(strReportData));

			intent.putExtras(bundle);

			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}
	/**
	 * Same flow as displayReport, but builds the eight-column layout of the days-after-last-AI
	 * report, with two date columns.
	 */
	private void displayReportSecond(Cursor cursor) {
		String strReportTitle = getResources()
				.getString(
						R.string.title_non_pregnant_animals_no_of_services_n_last_ai_n_days);

		// check if cursor is valid
		if (!DatabaseHelper.checkCursor(cursor)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");

			pdBg.setVisibility(View.GONE);
			return;
		}

		String[][] strReportData = new String[cursor.getCount() + 1][];

		int iterator = 0;

		// add header data
		strReportData[iterator] = new String[] { "Animal ID", "Species",
				"Last Insemination Date","PD Date",
				"Services", "Village",  "Owner Name", "Is Daughter(Y/N)" };

		// get all column indices
		int iColumnIndex0 = cursor.getColumnIndex(COLUMNS_SECOND[0]);
		int iColumnIndex1 = cursor.getColumnIndex(COLUMNS_SECOND[1]);
		int iColumnIndex2 = cursor.getColumnIndex(COLUMNS_SECOND[2]);
		int iColumnIndex3 = cursor.getColumnIndex(COLUMNS_SECOND[3]);
		int iColumnIndex4 = cursor.getColumnIndex(COLUMNS_SECOND[4]);
		int iColumnIndex5 = cursor.getColumnIndex(COLUMNS_SECOND[5]);
		int iColumnIndex6 = cursor.getColumnIndex(COLUMNS_SECOND[6]);
		int iColumnIndex7 = cursor.getColumnIndex(COLUMNS_SECOND[7]);
		iterator++;

		while (!cursor.isAfterLast()) {
			strReportData[iterator] = new String[COLUMNS_SECOND.length];

			strReportData[iterator][0] = cursor.getString(iColumnIndex0);
			strReportData[iterator][1] = cursor.getString(iColumnIndex1);
			// Both the insemination and PD dates are converted to dd-MM-yyyy before being stored
			// in the table.
			strReportData[iterator][2] = DateUtility.getFormatedDate(cursor.getString(iColumnIndex2),"dd-MM-yyyy");
			
			strReportData[iterator][3] = DateUtility.getFormatedDate(cursor.getString(iColumnIndex3),"dd-MM-yyyy");
			strReportData[iterator][4] = cursor.getString(iColumnIndex4);
			strReportData[iterator][5] = cursor.getString(iColumnIndex5);
			
			strReportData[iterator][6] = cursor.getString(iColumnIndex6);
			strReportData[iterator][7] = cursor.getString(iColumnIndex7);

			iterator++;
			cursor.moveToNext();
		}

		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);

			Bundle bundle = new Bundle();

			bundle.putString("report_title",
					strReportTitle);
			bundle.putSerializable("report_data_info",
					mReportDetails);
			bundle.putString("report_data",
					ObjectSerializer.serialize(strReportData));

			intent.putExtras(bundle);

			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}

	/**
	 * Each opening builds a new adapter with an empty selection list and the village label, which
	 * the query later reads through its tag. The menu is then toggled open.
	 */
	private void onClickListOfViilage() {
		ArrayList<Integer> selectedVillages=new ArrayList<Integer>();
		Report_VillageAdapter villageAdapter=new Report_VillageAdapter(Report_NonPregnantAnimals_NoOfServicesActivity.this,R.layout.component_side_view, getListOfViilage(),selectedVillages,tvVillage);
		lvSlideMenuList.setAdapter(villageAdapter);
		toggleMenu();
		
	}
	/**
	 * Builds the villages for the current personnel ID from cursor columns 0 and 2. It returns an
	 * empty list when the cursor fails checkCursor, and closes any non-null cursor in both cases.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> list_Villages;
		Cursor curObj;
		list_Villages=new ArrayList<Report_Village>();
		curObj=dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(curObj)) {
			curObj.moveToFirst();
			while (!curObj.isAfterLast()) {
				Report_Village obj=new Report_Village(curObj.getString(0), curObj.getString(2));
				list_Villages.add(obj);
				curObj.moveToNext();
			}
		}
		if (curObj != null) {
			curObj.close();
		}
		return list_Villages;
		
	}
	/**
	 * Shows the animal types in the slide menu. Tapping a row copies its text into tvAnimalType,
	 * which doInBackground later maps to a numeric code, and closes the menu.
	 */
	private void onClickAnimalType()
	{
	ArrayAdapter<String> adapterAnimal = new ArrayAdapter<String>(this,
				R.layout.component_side_view, list_AnimalType);
		lvSlideMenuList.setAdapter(adapterAnimal);
		
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{	String selectedFromList =(((TextView) view).getText().toString());
			tvAnimalType.setText(selectedFromList);
			hideSlideMenu();
		}
	});
		toggleMenu();
	}
	/**
	 * Passes the database helper to clearData before the normal teardown runs.
	 */
	protected void onDestroy() {
		CommonUIUtility objUtility = new CommonUIUtility(this);
		objUtility.clearData(dbUtilObj);
		super.onDestroy();
	}
}
