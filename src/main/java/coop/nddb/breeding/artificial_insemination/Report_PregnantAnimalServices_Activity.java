/*
 * A report-filter screen: the user picks one of two report types ("Pregnant with No of > N" or
 * "Pregnancy Period > N") and enters N in days. The user also picks an animal type and villages
 * from a slide-in panel, then taps Generate. The Generate handler validates the inputs in order
 * and fills a ReportDetailsVO. AsyncGenerateReport then runs one of two DatabaseHelper queries
 * with the personnel ID, village IDs, N and a numeric animal-type code. displayReport copies the
 * cursor into a string table with a header row, sends it serialized to Report_Display_Activity,
 * and finishes this screen. Both pickers share the panel's single ListView, and each installs its
 * own adapter before opening it.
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
import android.widget.CompoundButton;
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

public class Report_PregnantAnimalServices_Activity extends Activity{

	
	/**
	 * Created in initDatabaseHelper before any query. Every database call on this screen goes
	 * through it, and onDestroy passes it to clearData.
	 */
	private DatabaseHelper dbUtilObj;	
	private Button btmGenerate;
	
	private LinearLayout llAnimalType,llVillage;	
	private TextView tvAnimalType,tvVillage;
	private TextView tvOpenPeriod;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	/**
	 * The checked button picks both the query in doInBackground and which ReportDetailsVO field
	 * receives the entered N.
	 */
	private RadioButton rdo_pregnant_with_no_of_gt_n,rdo_pregnancy_preiod_gt_n;
	private EditText etOpen_Period;	
	private RadioGroup radioAnimalTypeGroup;

	private ArrayList<String> list_AnimalType;	
	private ArrayAdapter<String> adapterAnimalType;
	
	private ReportsCommon reportsCommon;
	/**
	 * Cursor column names read by position in displayReport. Index k here fills column k of each
	 * data row, under header label k, so this array and the header array must keep the same
	 * 14-entry order.
	 */
	private static final String[] COLUMNS_REPORT = new String[] { 
		"Animal_ID", "Species", "Last_Insemination_Date", "Services", "Days", "Village", "Owner_Name", "Mobile_No", "Address_Owner", "Lactation_No", "Sire_ID", "Dam_ID", "Is_Daughter", "UserName_UserID",};


	/**
	 * Built again on each valid Generate tap and sent with the table, so the display screen gets
	 * the date, animal type, requester and N.
	 */
	private ReportDetailsVO mReportDetails = null;	
	private String mUsername;
	private String personnelID;
	
	// Slide Menu
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;	
	private View vwDivider;	
	private ActionBar mActionBar;
	
	/**
	 * The selected village IDs taken from tvVillage's tag, with separators rewritten in
	 * doInBackground.
	 */
	private String sVillageIds = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_artificial_pregenant_animal_services);					
			
			init();
	}

	/**
	 * Order matters: getBasicDetails needs the helper, and bindSlideMenu wires listeners onto
	 * views that bindView looks up, so running it earlier would hit null fields.
	 */
	private void init(){
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		
	}

	// Initialize database helper object
	private void initDatabaseHelper() {
		
		dbUtilObj = new DatabaseHelper(this);
	}
	
	/**
	 * Loads the user name and personnel ID, which later feed the report header, the role lookup
	 * and every query. With no saved current user name the default basic-details row is used;
	 * otherwise the row for that saved name is used.
	 */
	private void getBasicDetails(){
		Cursor cursorBasicDetail;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			cursorBasicDetail = dbUtilObj.getBasicDetails();
			mUsername = cursorBasicDetail.getString(cursorBasicDetail.getColumnIndex("UserName"));
			personnelID = cursorBasicDetail.getString(cursorBasicDetail.getColumnIndex("personnelID"));
		} else {
			cursorBasicDetail = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = cursorBasicDetail.getString(cursorBasicDetail.getColumnIndex("UserName"));
			personnelID = cursorBasicDetail.getString(cursorBasicDetail.getColumnIndex("PersonnelID"));
		}	
		cursorBasicDetail.close();
	}

	private void bindView() {
		

		llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);		
		llVillage = (LinearLayout) findViewById(R.id.llVillage);		
		
		
		tvAnimalType=(TextView) findViewById(R.id.tvAnimalType);
		tvVillage=(TextView) findViewById(R.id.tvVillage);
		tvOpenPeriod=(TextView) findViewById(R.id.tvOpenPeriod);	
		etOpen_Period=(EditText) findViewById(R.id.etOpen_Period);
		
		btmGenerate=(Button) findViewById(R.id.btmGenerate);		
		radioAnimalTypeGroup=(RadioGroup) findViewById(R.id.radioAnimalType);
		
		
		// Progress view
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		// Report type radio buttons
		rdo_pregnant_with_no_of_gt_n = (RadioButton) findViewById(R.id.rdo_pregnant_with_no_of_gt_n);
		rdo_pregnancy_preiod_gt_n = (RadioButton) findViewById(R.id.rdo_pregnancy_preiod_gt_n);
		rdo_pregnant_with_no_of_gt_n.setOnCheckedChangeListener(checkedChangeListener);
		rdo_pregnancy_preiod_gt_n.setOnCheckedChangeListener(checkedChangeListener);
		
		// The listener is attached first, so this default check also fires it and sets the N label
		// to the services wording at start.
		rdo_pregnant_with_no_of_gt_n.setChecked(true);
		
		list_AnimalType=new ArrayList<String>();

		reportsCommon=new ReportsCommon(this);
		
		// The labels shown in the animal-type picker; doInBackground maps four of them to numeric
		// codes.
		list_AnimalType=ReportsCommon.FillAnimalTypeComboBox();
		
	}

	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// Only the list part of the panel is used here, so the search box and divider are hidden.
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
	 * Toggle slide menu
	 */
	public void toggleMenu() {
		// Decided by isShown, so the panel's current visibility alone decides whether this call
		// opens or closes it.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Show slide menu
	 * 
	 */
	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));

		// Tapping the dimmed area outside the panel closes it through toggleMenu.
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
	 * Check if overlay menu is shown
	 * 
	 * @return
	 */
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Hide overlay slide menu
	 * 
	 */
	public void hideSlideMenu() {
		// The adapter and item listener are cleared so the next picker starts empty. Without this,
		// the animal-type item listener would still fire on the village list, since the village
		// picker installs none.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}

	private void setonClickLisner(){		

		llAnimalType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(Report_PregnantAnimalServices_Activity.this);
				onClickAnimalType();
			}
		});
		
		llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(Report_PregnantAnimalServices_Activity.this);
				onClickListOfViilage();
			}
		});
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_PregnantAnimalServices_Activity.this);

				// The checks stop at the first failure, so the user sees one dialog at a time, in
				// this order: report type, N, animal type, village.
				if (!rdo_pregnant_with_no_of_gt_n.isChecked() && !rdo_pregnancy_preiod_gt_n.isChecked()) {
					ErrorHandler.showErrorDialog(Report_PregnantAnimalServices_Activity.this, "Please select report type to be view.");
					return;
				}

				if (StringUtility.isNullString(etOpen_Period.getText().toString())) {
					String label;
					// The prompt names whichever report type is checked, using that button's own
					// text.
					label = (rdo_pregnant_with_no_of_gt_n.isChecked()) ? rdo_pregnant_with_no_of_gt_n.getText().toString() : rdo_pregnancy_preiod_gt_n.getText().toString();
					ErrorHandler.showErrorDialog(Report_PregnantAnimalServices_Activity.this, "Please enter " + label + " (in days)");
					return;
				}

				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_PregnantAnimalServices_Activity.this, "Please select animal type.");
					return;
				}

				if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_PregnantAnimalServices_Activity.this, "Please select at least one village.");
					return;
				}

				mReportDetails = new ReportDetailsVO();

				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				// The requester is shown as the name followed by the role description in
				// parentheses, looked up by personnel ID.
				mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");

				// The same N is stored under the field matching the checked report type; the other
				// field is left unset.
				if (rdo_pregnancy_preiod_gt_n.isChecked()) {
					mReportDetails.setPregnancyPeriod(etOpen_Period.getText().toString().trim());
				} else if(rdo_pregnant_with_no_of_gt_n.isChecked()) {
					mReportDetails.setPregnantWithNoOfAI(etOpen_Period.getText().toString().trim());
					
				}

				new AsyncGenerateReport().execute();
				
				
			}
		});

	}
	
	/** Main async task to generate pregnant animal services report */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		private ArrayList<String> paramArraylist;
		/**
		 * Filled in doInBackground and closed in onPostExecute, after displayReport has copied its
		 * rows.
		 */
		private Cursor curBreeding = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The overlay is hidden again in onPostExecute and in each branch of displayReport.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Each ';' separator becomes ',' wrapped in quotes, so a tag of 12;15 becomes 12','15.
			sVillageIds = tvVillage.getTag().toString().trim().replace(";", "','");

			// These are positional parameters, in the order both query methods take them:
			// personnel ID, village IDs, N, then the animal-type code at index 3.
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(sVillageIds);
			paramArraylist.add(etOpen_Period.getText().toString());
			
			// equalsIgnoreCase compares the whole label, so "Dam" does not match "Elite Dam". Each
			// of these four labels adds exactly one code, and any other label adds none.
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam")) {
				paramArraylist.add("2");
			}

			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam")) {
				paramArraylist.add("1");
			}
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter")) {
				paramArraylist.add("3");
			}
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("All")) {
				paramArraylist.add("4");
			}
			
			
			// Only one query runs. If neither button is checked, curBreeding stays null.
			if (rdo_pregnant_with_no_of_gt_n.isChecked()) {
				curBreeding = dbUtilObj.Pregnant_Animal_Services_with_noof_AI(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2), paramArraylist.get(3));
			} else if (rdo_pregnancy_preiod_gt_n.isChecked()) {
				curBreeding = dbUtilObj.Pregnant_Animal_Services_Pregnancy_Period(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2), paramArraylist.get(3));
			}
			
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// Both report types share displayReport; only the query differs between them.
			if (rdo_pregnant_with_no_of_gt_n.isChecked()) {
				 displayReport(curBreeding);
			} else if (rdo_pregnancy_preiod_gt_n.isChecked()) {
				 displayReport(curBreeding);
			}
			// Closed only after displayReport has already copied every value into strings.
			if (curBreeding != null) {
				curBreeding.close();
			}
			
		}
	}

	/**
	 * Display report in new activity
	 * 
	 * @param cursor
	 *           result from db
	 */
	private void displayReport(Cursor cursor) {
		String[][] reportData;
		String report_title = getResources().getString(R.string.title_Pregnant_Animal_Services);

		int i = 1;

		// Row 0 holds the header labels and data starts at row 1, so the table has count + 1 rows.
		// A 3-row cursor gives 4 entries, with i running from 1 to 3.
		if (DatabaseHelper.checkCursor(cursor)) {
			reportData = new String[cursor.getCount() + 1][];
			reportData[0] = new String[] { "Animal ID", "Species", "Last Insemination Date", "Services", "Days (Pregnancy Period)", "Village", "Owner Name", "Mobile Number",  "Address Owner", "Lactation Number", "Sire ID", "Dam ID", "Is Daughter (Y/N)","UserName(UserID)" };

			// assign columnIndex
			int Animal_ID = cursor.getColumnIndex(COLUMNS_REPORT[0]);
			int Species = cursor.getColumnIndex(COLUMNS_REPORT[1]);
			int Last_Insemination_Date = cursor.getColumnIndex(COLUMNS_REPORT[2]);
			int Services = cursor.getColumnIndex(COLUMNS_REPORT[3]);
			int Days = cursor.getColumnIndex(COLUMNS_REPORT[4]);
			int Village = cursor.getColumnIndex(COLUMNS_REPORT[5]);
			int Owner_Name = cursor.getColumnIndex(COLUMNS_REPORT[6]);
			int Mobile_No = cursor.getColumnIndex(COLUMNS_REPORT[7]);
			int Address_Owner = cursor.getColumnIndex(COLUMNS_REPORT[8]);
			int Lactation_No = cursor.getColumnIndex(COLUMNS_REPORT[9]);
			
			int Sire_ID = cursor.getColumnIndex(COLUMNS_REPORT[10]);
			int Dam_ID = cursor.getColumnIndex(COLUMNS_REPORT[11]);
			int Is_Daughter = cursor.getColumnIndex(COLUMNS_REPORT[12]);
			int UserName_UserID = cursor.getColumnIndex(COLUMNS_REPORT[13]);
			
			
			// Reads from the cursor's current position onward, one row per pass, and i tracks the
			// matching table row.
			while (!cursor.isAfterLast()) {

				reportData[i] = new String[COLUMNS_REPORT.length];
				reportData[i][0] = cursor.getString(Animal_ID);
				reportData[i][1] = cursor.getString(Species);
				
				String Insemination_Date = cursor.getString(Last_Insemination_Date);
				// The stored insemination date is reformatted to dd-MM-yyyy for display.
				reportData[i][2] = DateUtility.getFormatedDate(Insemination_Date, "dd-MM-yyyy");
				
				reportData[i][3] = cursor.getString(Services);	
				
				// This column holds a date. Math.abs keeps the day count positive whichever side
				// of today it falls, so 45 days before or after shows 45.
				String Pregnancy_Date = cursor.getString(Days);
				// Pregnancy days = days between the stored date and today
				reportData[i][4] = String.valueOf(Math.abs(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Pregnancy_Date, Calendar.getInstance())));
				
				reportData[i][5] = cursor.getString(Village);
				reportData[i][6] = cursor.getString(Owner_Name);
				reportData[i][7] = cursor.getString(Mobile_No);
				reportData[i][8] = cursor.getString(Address_Owner);
				reportData[i][9] = cursor.getString(Lactation_No);				
				reportData[i][10] = cursor.getString(Sire_ID);
				reportData[i][11] = cursor.getString(Dam_ID);
				reportData[i][12] = cursor.getString(Is_Daughter);
				reportData[i][13] = cursor.getString(UserName_UserID);
				cursor.moveToNext();
				i++;
			}

			Intent display_report_intent;

			try {
				display_report_intent = new Intent(this, Report_Display_Activity.class);

				// Pass report information through a Bundle
				Bundle information = new Bundle();
				information.putString("report_title", report_title);
				information.putSerializable("report_data_info", mReportDetails);
				// The table travels as a string made by ObjectSerializer. A serialization
				// IOException skips the launch and is only logged.
				information.putString("report_data", ObjectSerializer.serialize(reportData));

				display_report_intent.putExtras(information);
				startActivity(display_report_intent);

				// Stop the progress view
				pdBg.setVisibility(View.GONE);

				// This form is finished after the display starts, so going back from the report
				// does not return to it.
				finish();
			} catch (IOException e) {
				pdBg.setVisibility(View.GONE);
				Log.e("Error", "Error", e);
			}
		} else {
			// When checkCursor rejects the cursor, a dialog is shown and the form stays open for
			// new filters.
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
		}
	}
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking events are ignored, so only a button being checked sets the N label.
			if (!isChecked)
				return;
			switch (buttonView.getId()) {
				case R.id.rdo_pregnant_with_no_of_gt_n:
					tvOpenPeriod.setText("Pregnant with No of > N ");
				break;
	
				case R.id.rdo_pregnancy_preiod_gt_n:
					tvOpenPeriod.setText("Pregnancy Period > N ");
				break;
	
				default:
				break;
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		CommonFunctions.hideKeyboard(this);
		// Home, the up arrow enabled in initActionbar, acts as back. Other items return false,
		// which leaves them unhandled here.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
	
			default:
				break;
		}
		return false;
	}	
	
	private void onClickListOfViilage(){
		
		// A fresh empty ID list is passed on each open, together with tvVillage, whose tag
		// doInBackground later reads as the selected village IDs.
		ArrayList<Integer> alVillageId =new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(this, R.layout.component_side_view, getListOfViilage(),alVillageId,tvVillage);
		lvSlideMenuList.setAdapter(adapter);

		toggleMenu();
	}

	private ArrayList<Report_Village>getListOfViilage(){
		
		ArrayList<Report_Village> villages = new ArrayList<Report_Village>();
		
		Cursor cursorVillages = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(cursorVillages)) {
			cursorVillages.moveToFirst();
			while (!cursorVillages.isAfterLast()) {
				// Column 0 is taken as the village ID and column 2 as its name; column 1 is not
				// read.
				villages.add(new Report_Village(cursorVillages.getString(0),cursorVillages.getString(2)));
				cursorVillages.moveToNext();
			}
		}
		// Closed whenever it is non-null, even when checkCursor rejects it. With no rows, an empty
		// list is returned.
		if (cursorVillages != null) {
			cursorVillages.close();
		}
		
		return villages;	
	}

	private void onClickAnimalType() {

		// An ArrayAdapter given only a layout ID expects that layout to be a TextView, which is
		// what the click handler casts each row view to.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_PregnantAnimalServices_Activity.this,R.layout.component_side_view, list_AnimalType);
		lvSlideMenuList.setAdapter(adapter);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String animalType = ((TextView) view).getText().toString();

				// The chosen label becomes the filter. Generate rejects the form while this text
				// is blank.
				tvAnimalType.setText(animalType);

				hideSlideMenu();

			}

		});

		toggleMenu();
	}

	@Override
	protected void onDestroy() {
		// Hands the helper to clearData before super.onDestroy runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
