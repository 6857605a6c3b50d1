/*
 * Collects report filters (an animal type, one or more villages and a from/to date range) and
 * builds a table of calves born in that period for the current user. init loads the user's name
 * and personnel id from the database, binds the views, sets up a slide-out side menu that serves
 * as the picker for animal type and village, and defaults both dates to today. Pressing generate
 * checks the picks, fills the ReportDetailsVO header and starts AsyncGenerateReport. That task
 * turns the picks into query parameters, runs the query and hands the cursor to displayReport.
 * displayReport builds a string grid with a header row, serializes it into the intent for
 * Report_Display_Activity, and finishes this screen.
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

public class Report_CalfBornDuringGivenPeriod_Activity extends Activity {
	
	private ReportsCommon reportsCommon;
	private TextView tvProgressMessage;
	private ArrayList<String> list_AnimalType;
	private TextView tvAnimalType ,tvVillage, tvFromDate, tvToDate;
	private LinearLayout llAnimalType, llFromDate, llToDate, llVillage;
	private RelativeLayout pdBg;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private View outsideView, vwDivider;
	private ListView lvSlideMenuList;
	private ActionBar mActionBar;
	private Button btmGenerate;
	private ReportDetailsVO mReportDetails = null;	
	// Common: Initialize Database Utility
	private DatabaseHelper dbUtilObj;
	private String personnelID;
	private String mUsername;
	/**
	 * Cursor column names read by displayReport, in output order; the array's length of eight also
	 * fixes the width of every data row in the grid.
	 */
	private static final String COLUMNS[] = new String[] {
		"Calf_ID", "Species",
		"Sex", "Birth_Date",
		"Sire_ID", "Dam_ID", 
		"Village", "Is_daughter" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_calf_bron_during_given_period);
		init();
	}

	/**
	 * Order matters: the database helper must exist before getBasicDetails queries it, bindView
	 * must run before bindSlideMenu attaches listeners to its views, and initValues needs the date
	 * views that bindView finds.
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
		this.dbUtilObj = new DatabaseHelper(Report_CalfBornDuringGivenPeriod_Activity.this);
	}

	/**
	 * With no saved "currentUserName" the unfiltered basic-details query is used; otherwise the
	 * row for that saved name is read. Either way, mUsername and personnelID come from the
	 * returned row and the cursor is closed.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(this, "currentUserName"))) {
			Cursor _crBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = _crBasicDetails.getString(
					_crBasicDetails.getColumnIndex("UserName"));
			this.personnelID = _crBasicDetails.getString(_crBasicDetails
					.getColumnIndex("personnelID"));
			_crBasicDetails.close();
		} else {
			Cursor _crBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = _crBasicDetails.getString(
					_crBasicDetails.getColumnIndex("UserName"));
			this.personnelID = _crBasicDetails.getString(_crBasicDetails.getColumnIndex("PersonnelID"));
			_crBasicDetails.close();
		}
	}

	private void bindView() {
		this.llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
		this.llVillage = (LinearLayout) findViewById(R.id.llVillage);
		this.llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		this.llToDate = (LinearLayout) findViewById(R.id.llToDate);
		this.tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
		this.tvVillage = (TextView) findViewById(R.id.tvVillage);
		this.tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		this.tvToDate = (TextView) findViewById(R.id.tvToDate);
		this.btmGenerate = (Button) findViewById(R.id.btmGenerate);
		this.pdBg=(RelativeLayout)findViewById(R.id.pdBg);
		this.tvProgressMessage=(TextView)findViewById(R.id.tvProgressMessage);
		this.list_AnimalType=new  ArrayList<String>();
		this.reportsCommon=new ReportsCommon(this);
		// The animal-type choices come from ReportsCommon and back the adapter built in
		// onClickAnimalType.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();		
	}

	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// Hiding the search box and divider leaves only the list in the side menu, which this
		// screen uses as a pick list.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		setonClickLisner();
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Both dates default to today. The tag holds the Calendar that AsyncGenerateReport casts back
	 * to build query bounds; the text shows it as dd-MM-yyyy.
	 */
	private void initValues(){
		Calendar calendar = Calendar.getInstance();
		tvFromDate.setTag(calendar);
		tvFromDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvToDate.setTag(calendar);
		tvToDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}

	/**
	 * Shared by both pickers and by the dimmed outside area, so one call opens a closed menu or
	 * closes an open one.
	 */
	public void toggleMenu() {

		if (isSlideMenuShown()) {

			hideSlideMenu();

		} else {

			showSlideMenu();
		}
	}
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(Report_CalfBornDuringGivenPeriod_Activity.this, 	tvFromDate);					
	}
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_CalfBornDuringGivenPeriod_Activity.this, 	tvToDate);			
	}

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

	public boolean isSlideMenuShown() {

		// isShown is true only when the menu and all its ancestors are visible.
		return sideNavigationMenu.isShown();
	}

	public void hideSlideMenu() {
		// Clearing the adapter and the item listener stops a stale list or handler from carrying
		// over. The village picker sets only an adapter, so without this the animal-type click
		// handler would still be attached to the village list.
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
				CommonFunctions.hideKeyboard(Report_CalfBornDuringGivenPeriod_Activity.this);
				onClickAnimalType();

			}
		});
		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_CalfBornDuringGivenPeriod_Activity.this);
				onClickListOfViilage();
			}
		});
		
		llFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_CalfBornDuringGivenPeriod_Activity.this);
				onClickFromDate();
			}
		});
		llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_CalfBornDuringGivenPeriod_Activity.this);
				onClickToDate();
			}
		});
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_CalfBornDuringGivenPeriod_Activity.this);
				// Animal type and village must both be non-empty before the report is built; the
				// dates always have a value from initValues.
				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_CalfBornDuringGivenPeriod_Activity.this, "Please select animal type.");
					return;
				}
				if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_CalfBornDuringGivenPeriod_Activity.this, "Please select at least one village.");
					return;
				}
				// The header is built here, before the task starts, because displayReport later
				// sends mReportDetails with the grid. The date range uses the displayed dd-MM-yyyy
				// text, and the generator reads as "name(role)".
				mReportDetails = new ReportDetailsVO(); 
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar
						.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString() + " To " + tvToDate.getText().toString());
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				mReportDetails.setReportGeneratedBy(mUsername + "("
						+ dbUtilObj.getRoleDesc(personnelID) + ")");
				// A new task is created on each tap because an AsyncTask instance can run only
				// once.
				new AsyncGenerateReport().execute();
			}
		});
	}

	private void displayReport(Cursor cursor) {
		String reportTitle = getResources().getString(R.string.lbl_Calfborn_during_the_given_period);
		
		// If checkCursor rejects the cursor, the user sees "No Data Found", the progress overlay
		// is hidden, any cursor is closed and the screen stays open.
		if (!DatabaseHelper.checkCursor(cursor)) {
			ErrorHandler.showErrorDialog(Report_CalfBornDuringGivenPeriod_Activity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		int i = 0;
		// One more row than the result count, for the header: 3 result rows give a 4-row grid with
		// the labels in row 0.
		String rptData[][] = new String[cursor.getCount() + 1][];
		rptData[i] = new String[] { "Calf ID", "Species", "Sex", "Birth Date",
				"SireID", "DamID", "Village", "Is Daughter(Y/N)" };
		i++;
		int Animal_Id_CI = cursor.getColumnIndex(COLUMNS[0]);
		int Animal_Type_Code_CI = cursor.getColumnIndex(COLUMNS[1]);
		int Sex_Code_CI = cursor.getColumnIndex(COLUMNS[2]);
		int Birth_date_CI = cursor.getColumnIndex(COLUMNS[3]);
		int DIM_Mother_Id_CI = cursor.getColumnIndex(COLUMNS[4]);
		int DIM_Father_Id_CI = cursor
				.getColumnIndex(COLUMNS[5]);
		int Village_name_CI = cursor.getColumnIndex(COLUMNS[6]);
		int Exotic_Inheritence_CI = cursor.getColumnIndex(COLUMNS[7]);
		// Reads from the cursor's current position until it passes the last row, copying columns
		// in COLUMNS order. Only the birth date is reformatted, to dd-MM-yyyy.
		while (!cursor.isAfterLast()) {
			rptData[i] = new String[COLUMNS.length];
			rptData[i][0] = cursor.getString(Animal_Id_CI);
			rptData[i][1] = cursor.getString(Animal_Type_Code_CI);
			rptData[i][2] = cursor.getString(Sex_Code_CI);
			rptData[i][3] = DateUtility.getFormatedDate(cursor.getString(Birth_date_CI), "dd-MM-yyyy") ;
			rptData[i][4] = cursor.getString(DIM_Mother_Id_CI);
			rptData[i][5] = cursor.getString(DIM_Father_Id_CI);
			rptData[i][6] = cursor.getString(Village_name_CI);
			rptData[i][7] = cursor.getString(Exotic_Inheritence_CI);
			cursor.moveToNext();
			i++;
		}
		cursor.close();

		try {
			Intent _intent = new Intent(Report_CalfBornDuringGivenPeriod_Activity.this,
					Report_Display_Activity.class);
			Bundle _bundle = new Bundle();
			_bundle.putString("report_title", reportTitle);
			_bundle.putSerializable("report_data_info", mReportDetails);
			// The grid travels as one serialized string. If serialize throws IOException, the
			// overlay is hidden, the error is logged, and this screen stays open without starting
			// the report.
			_bundle.putString("report_data", ObjectSerializer.serialize(rptData));
			_intent.putExtras(_bundle);
			startActivity(_intent);
			pdBg.setVisibility(View.GONE);
			// Finishing removes this form, so going back from the report skips it.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		// The action-bar home button behaves like back. Other items return false and fall through
		// to default handling.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * The village adapter receives tvVillage and an empty list of selected positions. The generate
	 * step later reads tvVillage's text for validation and its tag for the query.
	 */
	private void onClickListOfViilage() {
		Report_VillageAdapter select_one_Adapter = new Report_VillageAdapter(this,
				R.layout.component_side_view, getListOfViilage(),
				new ArrayList<Integer>(), tvVillage);
		lvSlideMenuList.setAdapter(select_one_Adapter);		
		toggleMenu();
	}
	/**
	 * Builds one Report_Village per row from columns 0 and 2 of the user's village query. The list
	 * is empty when checkCursor rejects the cursor, and the cursor is closed in both cases.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> info = new ArrayList<Report_Village>();
		Cursor localCursor = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(localCursor)) {
			localCursor.moveToFirst();
			while (!(localCursor.isAfterLast())) {
				info.add(new Report_Village(localCursor.getString(0),
						localCursor.getString(2)));
				localCursor.moveToNext();
			}
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return info;
	}
	private void onClickAnimalType() {
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				R.layout.component_side_view, list_AnimalType);
		lvSlideMenuList.setAdapter(arrayAdapter);
		// Tapping an item copies its text into tvAnimalType and closes the menu. The cast works
		// because an ArrayAdapter built from a layout alone requires that layout to be a TextView.
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String Text = ((TextView) view).getText().toString();
				tvAnimalType.setText(Text);
				hideSlideMenu();

			}

		});
		toggleMenu();
	}
	@Override
	protected void onDestroy() {
		// Releases the database helper through CommonUIUtility before the activity is torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	/**
	 * onPreExecute shows the progress overlay on the UI thread, doInBackground runs the query, and
	 * onPostExecute hides the overlay and passes the cursor to displayReport, which closes it.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		ArrayList<String> paramArraylist;
		Cursor curBreeding=null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(
					getResources().getString(R.string.loading));			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A tag such as "a;b" becomes "a','b", so wrapping the whole value in single quotes
			// gives 'a','b'.
			String ReportVillage =tvVillage.getTag().toString().trim().replace(";","','");
			paramArraylist= new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(ReportVillage);
			// The from-date is set to the start of its day and the to-date to 23:59:59.999, so
			// births anywhere on the last day are included.
			paramArraylist.add(DateUtility.getFormatedDate((Calendar)tvFromDate.getTag(),"yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar)tvToDate.getTag(),"yyyy-MM-dd 23:59:59.999"));
			// Maps the selected label to the type code that becomes the fifth query argument:
			// Elite Dam is 2, Dam is 1, Daughter is 3 and All is 4.
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam")){
				paramArraylist.add("2");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam")){
				paramArraylist.add("1");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter")){
				paramArraylist.add("3");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("All")){
				paramArraylist.add("4");
			}
			curBreeding = dbUtilObj.Rpt_Calfborn_Duringgivenperiod(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3),paramArraylist.get(4));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// displayReport runs here on the UI thread and takes ownership of the cursor, closing
			// it on every path.
			displayReport(curBreeding);
		}

	}
}
