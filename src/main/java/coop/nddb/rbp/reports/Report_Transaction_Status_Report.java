/*
 * Collects a district, village, date range and animal tag through a slide-in side menu and date
 * pickers, then builds a table of ration-balancing rows for that animal's transactions and opens
 * Report_Display_Activity with it serialized. onCreate sets the layout and runs init, which loads
 * the user's name and personnel ID, binds views and sets both dates to today. Choices live on
 * TextViews: the visible text is what the generate step checks, and the tags carry the district
 * ID, the village selection and the Calendar dates that later queries read. The order is district,
 * then village, then tag number, because each list query needs the previous choice's tag.
 * Generating walks the transactions for the tag and period, asks GetTransactionWiseRBPData for one
 * row each, and puts a header row first.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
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
 * The selection TextViews double as shared state, so every handler below reads earlier choices
 * from their text or tag rather than from fields of its own.
 */
public class Report_Transaction_Status_Report extends Activity {

	/**
	 * Column names read by displayReportVillageWiseFeedSampleAnalysisDone; their order matches the
	 * four headers built there, and the array length (4) sets the width of each data row.
	 */
	private static final String[] COLUMNS_RPT_TRANSACTION_STATUS_REPORT = new String[] { "Sample_Collection_Date",
			"Feed_Item_Name", "Analysis_Requested", "Sender_Name" };

	// Instance Objects
	private ActionBar mActionBar;
	/**
	 * Dimmed background behind the side menu; while the menu is shown, a click on it calls
	 * toggleMenu to close the menu.
	 */
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	/**
	 * One list serves the district, village and tag pickers in turn; each picker installs its own
	 * adapter and click listener, and hideSlideMenu clears both.
	 */
	private ListView lvSlideMenuList;

	/**
	 * Created in initDatabaseHelper before any query runs and handed to CommonUIUtility.clearData
	 * in onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * Each of these layouts is a tap target routed through the shared click listener.
	 */
	private LinearLayout llDistrict, llVillage, llFromDate, llToDate, llTagNumber;
	/**
	 * tvDistrict's tag holds the selected district ID, tvVillage is handed to
	 * Report_VillageAdapter and its tag is later read as ';'-separated text, and
	 * tvFromDate/tvToDate tags hold Calendar objects.
	 */
	private TextView tvDistrict, tvVillage, tvFromDate, tvToDate, tvProgressMessage, tvTagNumber;
	private Button btmGenerate;
	/**
	 * Filled by getBasicDetails; personnelID scopes the district, village and animal queries and
	 * the role lookup shown as "Generated by".
	 */
	private String mUsername, personnelID;
	/**
	 * Progress overlay shown by AsyncGenerateReport and hidden once its report is displayed or
	 * fails.
	 */
	private RelativeLayout pdBg;

	// Report generation information which is required to display on the header
	// part of a report.
	private ReportDetailsVO mReportDetails = null;

	/**
	 * setContentView must run before init, because bindView and bindSlideMenu look views up in
	 * this layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_transaction_status_report);

		// Initialize the report....
		init();
	}

	/**
	 * Order matters: the database helper must exist before getBasicDetails queries it, and the
	 * views must be bound before initValues writes the default dates.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}

	/**
	 * Enables the home arrow, which onOptionsItemSelected turns into a back press.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * With no saved "currentUserName" the parameterless query is used; otherwise the saved name
	 * selects the user. Both branches read the cursor at its returned position and close it, and
	 * they read the ID from columns named "personnelID" and "PersonnelID" respectively.
	 */
	private void getBasicDetails() {

		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
			cur.close();
		} else {
			Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
			cur.close();
		}
	}

	/**
	 * Listeners are attached at the end, only after every clickable view has been found.
	 */
	private void bindView() {

		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		llDistrict = (LinearLayout) findViewById(R.id.llDistrict);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llTagNumber = (LinearLayout) findViewById(R.id.llTagNumber);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvTagNumber = (TextView) findViewById(R.id.tvTagNumber);
		OnClickListner();
	}

	/**
	 * All six views share the single click field; it is initialized when the activity object is
	 * built, so it is already set when this runs.
	 */
	private void OnClickListner() {
		btmGenerate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
		llDistrict.setOnClickListener(click);
		llTagNumber.setOnClickListener(click);
	}

	/**
	 * This is the button click handler. All the clickable views of this
	 * activity are listened inside this listener.
	 */
	private OnClickListener click = new OnClickListener() {
		/**
		 * It identifies which button was clicked and act accordingly.
		 */
		@Override
		public void onClick(View view) {
			// Dispatches on the clicked view's ID; any other ID falls through to default and does
			// nothing.
			switch (view.getId()) {
			case R.id.btmGenerate:
				onClickGenerateButton();
				break;
			case R.id.llVillage:
				onClickListOfViilage();
				break;
			case R.id.llFromDate:
				onClickFromDate();
				break;
			case R.id.llToDate:
				onClickToDate();
				break;
			case R.id.llDistrict:
				onClickListOfDistrict();
				break;
			case R.id.llTagNumber:
				onClickAnimalTagNumber();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The keyboard is hidden for every item; only home is consumed (returns true), anything else
	 * returns false so normal menu handling continues.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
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
	 * Both date views get the same Calendar object as their tag, so From and To start on the same
	 * day and pass the date check; a pick changes them through DateUtility.showDatePickerDialog.
	 */
	private void initValues() {
		Calendar calendar = Calendar.getInstance();
		tvFromDate.setTag(calendar);
		tvFromDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));

		tvToDate.setTag(calendar);
		tvToDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}

	/**
	 * This method shows the side menu if it is hidden and hides it otherwise.
	 */
	public void toggleMenu() {
		// Uses isSlideMenuShown, so calling it from any picker opens a closed menu and closes an
		// open one.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Only the list is used here, so the search box and its divider are hidden.
	 */
	private void bindSlideMenu() {
		// Slide side menu
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/**
	 * This method shows the slide side menu.
	 */
	public void showSlideMenu() {

		// Show the background view
		outsideView.setVisibility(View.VISIBLE);
		// A fresh click listener is set on the background each time the menu is shown.
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));

		// Handling click on the background view.
		outsideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleMenu();
			}
		});

		// Slide in the side menu.
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	/**
	 * This method call returns True if the slide menu is already shown.
	 * 
	 * @return True if the slide menu is already shown.
	 */
	public boolean isSlideMenuShown() {
		// View.isShown is true only when the view and all its ancestors are visible and attached
		// to a window.
		return sideNavigationMenu.isShown();
	}

	/**
	 * This method hides the slide menu.
	 */
	public void hideSlideMenu() {
		// Unset the list adapter and the item click listener of the list view.
		lvSlideMenuList.setAdapter(null);
		// Clearing adapter and listener first stops a later tap from reaching the previous
		// picker's handler.
		lvSlideMenuList.setOnItemClickListener(null);

		// Slide out the side menu.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
	}

	/**
	 * This method show the date picker to select the From date.
	 */
	private void onClickFromDate() {
		// The generate and tag-number steps read this view's Calendar tag afterward, not its text.
		DateUtility.showDatePickerDialog(this, tvFromDate);
	}

	/**
	 * This method show the date picker to select the To date.
	 */
	private void onClickToDate() {
		// Same as the From date; onClickGenerateButton compares the two tags' days.
		DateUtility.showDatePickerDialog(this, tvToDate);
	}

	/**
	 * This method shows the list of district from which you want to select a
	 * district to generate a report.
	 */
	private void onClickListOfDistrict() {
		// Declared final because the item-click listener below uses it to map a clicked name back
		// to its ID.
		final ArrayList<Report_District> districtArraylist = new ArrayList<Report_District>();

		Cursor cursor = dbUtilObj.Rpt_User_Districts(personnelID);
		// Rows are read only when checkCursor accepts the cursor; columns 0 and 1 go into each
		// Report_District.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!(cursor.isAfterLast())) {
				districtArraylist.add(new Report_District(cursor.getString(0), cursor.getString(1)));
				cursor.moveToNext();
			}
		}
		// Closed whether or not it was read, but only if the query returned one.
		if (cursor != null)
			cursor.close();

		// The list shows the names produced by Populate.getAllDistrict; the IDs stay in
		// districtArraylist.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, Populate
				.getAllDistrict(districtArraylist)));

		// At the click of an item set the selected district.
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
				// The ID is found by name through Populate.getDistrictID, so the name shown and
				// the tag always come from the same row text.
				String districtName = ((TextView) rowView).getText().toString();
				tvDistrict.setText(districtName);
				// This tag is the guard that lets the village picker open and the key its query
				// uses.
				tvDistrict.setTag(Populate.getDistrictID(districtArraylist, districtName));
				hideSlideMenu();
			}
		});
		// Opens the menu when it is hidden, now that the list and listener are in place.
		toggleMenu();
	}

	/**
	 * Village choice is handled by Report_VillageAdapter, which receives tvVillage and an empty
	 * selection list; no item-click listener is set here.
	 */
	private void onClickListOfViilage() {

		// Without a district ID there is nothing to filter villages by, so the picker refuses to
		// open.
		if (tvDistrict.getTag() == null) {
			ErrorHandler.showErrorDialog(this, "Please select District");
			return;
		}
		final ArrayList<Integer> selectedList = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(this, R.layout.component_side_view,
				getListOfViilage(), selectedList, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();

	}

	/**
	 * Create a array list of the villages of the selected district along with
	 * their village ID.
	 * 
	 * @return Return a array list of villages.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		// Villages are filtered by personnelID and the district tag; columns 0 and 2 of each row
		// build a Report_Village.
		ArrayList<Report_Village> villageList = new ArrayList<Report_Village>();
		Cursor cursor = dbUtilObj
				.Rpt_UserAndDistrictWise_Villages(personnelID, tvDistrict.getTag().toString());
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!(cursor.isAfterLast())) {
				villageList.add(new Report_Village(cursor.getString(0), cursor.getString(2)));
				cursor.moveToNext();
			}
		}
		// The cursor is closed even when checkCursor rejected it; an empty list is returned then.
		if (cursor != null)
			cursor.close();
		return villageList;
	}

	/**
	 * Lists tag numbers of animals in the selected villages within the chosen period; needs a
	 * village tag first.
	 */
	private void onClickAnimalTagNumber() {
		final ArrayList<String> tagNumberArraylist = new ArrayList<String>();
		if (tvVillage.getTag() == null) {
			ErrorHandler.showErrorDialog(this, "Please select Village.");
			return;
		}
		// Village IDs arrive ';'-separated and are passed comma-separated, e.g. "12;15" becomes
		// "12,15".
		String selectedVillage = tvVillage.getTag().toString().trim().replace(";", ",");
		// From is pinned to the start of its day and To to the end of its day, so choosing the
		// same day for both covers that whole day.
		String StartDt = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
		String EndDt = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");

		Cursor cursor = dbUtilObj.RPT_Get_Animal_UserAndVillageWiseForDateTime(personnelID, selectedVillage,
				StartDt, EndDt);

		// Column 0 of each row is the tag number shown in the list.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!(cursor.isAfterLast())) {
				tagNumberArraylist.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		// Plain string adapter; a tapped row's text is itself the tag number, so no ID map is
		// kept.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, tagNumberArraylist));

		// At the click of an item set the selected animal tag number.
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
				// Only the text is set; onClickGenerateButton reads tvTagNumber's text, not a tag.
				String tagNumber = ((TextView) rowView).getText().toString();
				tvTagNumber.setText(tagNumber);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Checks the district, village and tag texts in that order; the first blank one shows its
	 * message and stops.
	 */
	private void onClickGenerateButton() {
		if (StringUtility.isNullString(tvDistrict.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select District");
			return;
		}

		if (StringUtility.isNullString(tvVillage.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select Village.");
			return;
		}
		if (StringUtility.isNullString(tvTagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select Animal Tag ID.");
			return;
		}

		Calendar startCalendar = (Calendar) tvFromDate.getTag();
		Calendar endCalendar = (Calendar) tvToDate.getTag();
		// Compares the days of the two Calendar tags, ignoring time; a positive difference is
		// rejected, while zero (same day) proceeds.
		long diff = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(startCalendar, endCalendar);

		if (diff > 0) {
			ErrorHandler.showErrorDialog(this, "From Date Must be Less Than To Date");
		} else {
			// Order is tag number, period start, period end, matching the positional arguments of
			// RPT_RBP_Get_RBP_Date.
			ArrayList<String> paramArraylist = new ArrayList<String>();
			paramArraylist.add(tvTagNumber.getText().toString());
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(),
					"yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvToDate.getTag(),
					"yyyy-MM-dd 23:59:59.999"));

			Cursor cursor = dbUtilObj.RPT_RBP_Get_RBP_Date(paramArraylist.get(0).toString(), paramArraylist.get(1)
					.toString(), paramArraylist.get(2).toString());

			// With no transactions the method returns before mReportDetails is rebuilt.
			if (!(DatabaseHelper.checkCursor(cursor))) {
				ErrorHandler.showErrorDialog(this, "No Data Found");
				return;
			}

			// Header details shown above the report table by the display screen.
			mReportDetails = new ReportDetailsVO();

			mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
			mReportDetails.setPeriod(tvFromDate.getText().toString() + " To " + tvToDate.getText().toString());
			// Reads as the user name with the role description in brackets, e.g. "name(role)".
			mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
			mReportDetails.setVillageName(tvVillage.getText().toString());

			// Row 0 holds the headers, one row follows per transaction.
			ArrayList<String[]> reportValues = new ArrayList<String[]>();
			// 39 headers; their order must match the 39 values GetTransactionWiseRBPData appends
			// per row, group by group (animal details, required, existing, surplus/deficit,
			// recommended, dry matter, costs).
			reportValues.add(new String[] { "Date of Transaction", "Sex", "Species", "Breed", "Age", "Pregnancy Months", "Body Weight",
					"No. of Calving", "Months after Calving", "Date of Calving", "Dry-off Date", "Milk Yield", "Milk Fat", "Milk Purchase Price",
					"Required TDN", "Required CP", "Required Calcium", "Required P", "Permissible DM Intake", "Existing TDN", "Existing CP",
					"Existing Calcium", "Existing P", "Surplus/Deficit TDN", "Surplus/Deficit CP", "Surplus/Deficit Calcium",
					"Surplus/Deficit P", "Recommended TDN", "Recommended CP", "Recommended Calcium", "Recommended P", "Total DM",
					"DM % of Body Weight", "DM from Concentrates (Kg)", "DM from Concentrates (%)", "Ration Implemented", "User",
					"Cost of Current Ration", "Cost of Least Cost Ration" });

			// Steps through getCount() rows, advancing once per pass from the cursor's position as
			// returned.
			for (int i = 0; i < cursor.getCount(); i++) {
				String AnimalID = cursor.getString(cursor.getColumnIndex("AnimalID"));
				String RecommendedDt = cursor.getString(cursor.getColumnIndex("RecommendedDt"));
				String AnimalTagID = cursor.getString(cursor.getColumnIndex("AnimalTagID"));

				// A null row means one of the detail queries found nothing; that query has already
				// shown its own "No Data Found" dialog, and the transaction is left out.
				String[] row = GetTransactionWiseRBPData(AnimalTagID, RecommendedDt);
				if (row != null)
					reportValues.add(row);

				cursor.moveToNext();
			}

			cursor.close();

			// Size 1 is the header alone, so the display screen opens only when at least one
			// transaction produced a row.
			if (reportValues.size() > 1) {
				try {
					Intent intent = new Intent(this, Report_Display_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("report_title", getResources().getString(R.string.lbl_Transaction_Status_Report));
					bundle.putSerializable("report_data_info", mReportDetails);
					// The rows become a String[][] serialized into text under "report_data", with
					// the title and header details beside it.
					bundle.putString("report_data", ObjectSerializer.serialize(reportValues.toArray(new String[reportValues.size()][])));
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (IOException e) {
					// On a serialization failure the error is logged and no screen opens.
					Log.e("Error", "Error", e);
				}
			}
		}
	}

	/**
	 * Runs the RBP report queries for one animal on the given recommendation
	 * date; returns the transaction's report row, or null when a query finds nothing.
	 */
	private String[] GetTransactionWiseRBPData(String AnimalTagID, String RecommendedDt) {

		// Base animal record for the tag and date; its columns feed every query below and most of
		// the row.
		Cursor cursor = dbUtilObj.RPT_GetAnimalIndividualRBPDetails(AnimalTagID, RecommendedDt);
		if (!(DatabaseHelper.checkCursor(cursor))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		ArrayList<String> parameters = new ArrayList<String>();
		// Ten values in order: weight, late-pregnancy flag, IsAdult, Gender, Species, fat, Age,
		// milk, DamID, date; RPT_Nutrientrequirement takes them by position.
		parameters.add(cursor.getString(cursor.getColumnIndex("WeightInKgs")));

		// "Y" only when PregnantFlg is Y (any case) and PregMonths exceeds 6: 7 gives "Y", 6 gives
		// "N". PregMonths must then be integer text or parseInt throws.
		if (cursor.getString(cursor.getColumnIndex("PregnantFlg")).equalsIgnoreCase("Y")) {

			if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("PregMonths"))) > 6) {
				parameters.add("Y");
			} else {
				parameters.add("N");
			}

		} else {
			parameters.add("N");
		}

		parameters.add(cursor.getString(cursor.getColumnIndex("IsAdult")));
		parameters.add(cursor.getString(cursor.getColumnIndex("Gender")));
		parameters.add(cursor.getString(cursor.getColumnIndex("Species")));

		// A blank fat value is sent as "0.00".
		if (!StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("fat")))) {
			parameters.add(cursor.getString(cursor.getColumnIndex("fat")));
		} else {
			parameters.add("0.00");
		}

		parameters.add(cursor.getString(cursor.getColumnIndex("Age")));

		// Held in a local so the same value, with "0.00" for blank, is reused in
		// parametersRations.
		String milkprod;
		if (StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("milkprod")))) {
			milkprod = "0.00";
		} else {
			milkprod = cursor.getString(cursor.getColumnIndex("milkprod"));
		}
		parameters.add(milkprod);

		parameters.add(cursor.getString(cursor.getColumnIndex("DamID")));
		parameters.add(RecommendedDt);

		Cursor cursorNutrientRequirement = dbUtilObj.RPT_Nutrientrequirement(parameters.get(0).toString(),
				parameters.get(1).toString(), parameters.get(2).toString(), parameters.get(3).toString(), parameters
						.get(4).toString(), parameters.get(5).toString(), parameters.get(6).toString(), parameters
						.get(7).toString(), parameters.get(8).toString(), parameters.get(9).toString());

		if (!(DatabaseHelper.checkCursor(cursorNutrientRequirement))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		// DamID and the recommendation date key the existing-ration, recommended-ration, bound and
		// dry-matter queries.
		ArrayList<String> parametersData = new ArrayList<String>();
		parametersData.add(cursor.getString(cursor.getColumnIndex("DamID")));
		parametersData.add(RecommendedDt);

		Cursor cursorExistingRation = dbUtilObj.RPT_ExistingRationNutrient(parametersData.get(0).toString(),
				parametersData.get(1).toString());

		if (!(DatabaseHelper.checkCursor(cursorExistingRation))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		// Same values as parameters, rebuilt with DamID and date leading: DamID, date, weight,
		// late-pregnancy flag, IsAdult, Gender, Species, fat, Age, milk.
		ArrayList<String> parametersRations = new ArrayList<String>();
		parametersRations.add(cursor.getString(cursor.getColumnIndex("DamID")));
		parametersRations.add(RecommendedDt);
		parametersRations.add(cursor.getString(cursor.getColumnIndex("WeightInKgs")));

		if (cursor.getString(cursor.getColumnIndex("PregnantFlg")).equalsIgnoreCase("Y")) {

			if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("PregMonths"))) > 6) {
				parametersRations.add("Y");
			} else {
				parametersRations.add("N");
			}

		} else {
			parametersRations.add("N");
		}

		parametersRations.add(cursor.getString(cursor.getColumnIndex("IsAdult")));
		parametersRations.add(cursor.getString(cursor.getColumnIndex("Gender")));
		parametersRations.add(cursor.getString(cursor.getColumnIndex("Species")));

		if (!StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("fat")))) {
			parametersRations.add(cursor.getString(cursor.getColumnIndex("fat")));
		} else {
			parametersRations.add("0.00");
		}

		parametersRations.add(cursor.getString(cursor.getColumnIndex("Age")));
		parametersRations.add(milkprod);

		// Ten positional arguments; their order must match RPT_NutrientSurplusdeficit's signature.
		Cursor cursorSurplusDeficit = dbUtilObj.RPT_NutrientSurplusdeficit(parametersRations.get(0).toString(),
				parametersRations.get(1).toString(), parametersRations.get(2).toString(), parametersRations.get(3)
						.toString(), parametersRations.get(4).toString(), parametersRations.get(5).toString(),
				parametersRations.get(6).toString(), parametersRations.get(7).toString(), parametersRations.get(8)
						.toString(), parametersRations.get(9).toString());

		if (!(DatabaseHelper.checkCursor(cursorSurplusDeficit))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		// Returns two cursors: index 0 the recommended ration lines, index 1 its totals.
		Cursor cursorRationRecommanded[] = dbUtilObj.RPT_RBPRecommandedRation(parametersData.get(0).toString(),
				parametersData.get(1).toString());

		Cursor cursorRationRecommandedRation = cursorRationRecommanded[0];
		Cursor cursorRationRecommandedTotals = cursorRationRecommanded[1];

		if (!(DatabaseHelper.checkCursor(cursorRationRecommandedRation))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		if (!(DatabaseHelper.checkCursor(cursorRationRecommandedTotals))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		Cursor cursorBoundSpecified = dbUtilObj.RPT_RBPBoundSpecified(parametersData.get(0).toString(),
				parametersData.get(1).toString());

		if (!(DatabaseHelper.checkCursor(cursorBoundSpecified))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		// 1 for "Cattle" (any case), 2 for any other species text.
		int SpCode = 0;

		if (cursor.getString(cursor.getColumnIndex("Species")).equalsIgnoreCase("Cattle")) {
			SpCode = 1;
		} else {
			SpCode = 2;
		}

		// IsAdult, species code and milk (blank as "0.00") select the concentrate share.
		ArrayList<String> parametersMatters = new ArrayList<String>();
		parametersMatters.add(cursor.getString(cursor.getColumnIndex("IsAdult")));
		parametersMatters.add(String.valueOf(SpCode));

		if (StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("milkprod")))) {
			parametersMatters.add("0.00");
		} else {
			parametersMatters.add(cursor.getString(cursor.getColumnIndex("milkprod")));
		}

		// Returns two cursors; only index 0 is checked, and index 1 supplies
		// ConcentratePercentage.
		Cursor cursorMatterCursor[] = dbUtilObj.RPT_DryMatterfromconcentratesinRation_Persent(
				parametersMatters.get(0).toString(), parametersMatters.get(1).toString(), parametersMatters.get(2)
						.toString());

		if (!(DatabaseHelper.checkCursor(cursorMatterCursor[0]))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		Cursor cursorMatter = cursorMatterCursor[0];
		Cursor cursorConcentrate = cursorMatterCursor[1];

		// Species, milk status and months since calving select the body-weight range.
		ArrayList<String> parametersboundSpecified = new ArrayList<String>();
		parametersboundSpecified.add(cursor.getString(cursor.getColumnIndex("Species")));
		parametersboundSpecified.add(cursor.getString(cursor.getColumnIndex("Milkstatus")));
		parametersboundSpecified.add(cursor.getString(cursor.getColumnIndex("CalvingMonths")));

		Cursor cursorBodyWtRange = dbUtilObj.RPT_GetBodywt_Range(parametersboundSpecified.get(0).toString(),
				parametersboundSpecified.get(1).toString(), parametersboundSpecified.get(2).toString());

		if (!(DatabaseHelper.checkCursor(cursorBodyWtRange))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		ArrayList<String> parametersboundSpecified1 = new ArrayList<String>();
		parametersboundSpecified1.add(cursor.getString(cursor.getColumnIndex("DamID")));
		parametersboundSpecified1.add(RecommendedDt);

		Cursor cursorDryMatterDetails = dbUtilObj.RPT_GetAnimalIndividualRBPDryMatterDetails(
				parametersboundSpecified1.get(0).toString(), parametersboundSpecified1.get(1).toString());

		if (!(DatabaseHelper.checkCursor(cursorDryMatterDetails))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			return null;
		}

		if (DatabaseHelper.checkCursor(cursorDryMatterDetails)) {

			String TotalDMQtyValue = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("TotalDMQtyValue"));
			String TotalDMQtyRange = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("TotalDMQtyRange"));
			String TotalBodyWtValue = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("TotalBodyWtValue"));
			String TotalBodyWtRange = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("TotalBodyWtRange"));
			String DMRationQtyValue = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("DMRationQtyValue"));
			String DMRationPerValue = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("DMRationPerValue"));
			String DMRationPerRange = cursorDryMatterDetails.getString(cursorDryMatterDetails
					.getColumnIndex("DMRationPerRange"));

		}

		// TotalDM is parsed as a double, so the totals cursor may hold decimal text such as "12.5".
		String TotalDM = cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
				.getColumnIndex("TotalDM"));
		// Non-numeric or missing TotalDM text throws NumberFormatException here and ends the whole
		// report.
		double TotDM = Double.parseDouble(TotalDM);

		int MilkDMRatio = 0;

		if (!StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("milkprod")))) {

			if (Double.parseDouble(cursor.getString(cursor.getColumnIndex("milkprod"))) != 0) {
				// The whole part of TotDM over the milk, as stored ("8.5" or "10"): TotDM 25 with
				// milkprod 10 gives 2. No milk ("0", "0.00") leaves 0.
				MilkDMRatio = (int) (TotDM / Double.parseDouble(cursor.getString(cursor.getColumnIndex("milkprod"))));
			}
		}

		// DMCostval is TotalDM / TotalAmount when TotalDM is non-zero (12 / 240 gives 0.05);
		// DMQtyval is TotalAmount / TotalQuantity when TotalQuantity is non-zero (240 / 20 gives
		// 12).
		double DMCostval = 0.00, DMQtyval = 0.00;

		if ((Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
				.getColumnIndex("TotalDM"))) != 0)) {
			DMCostval = Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
					.getColumnIndex("TotalDM")))
					/ Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
							.getColumnIndex("TotalAmount")));
		}

		if ((Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
				.getColumnIndex("TotalQuantity"))) != 0)) {
			DMQtyval = Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
					.getColumnIndex("TotalAmount")))
					/ Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
							.getColumnIndex("TotalQuantity")));
		}

		// Keeps the totals' TotalQuantity1 text only when it parses to a non-zero number;
		// otherwise stays "".
		String CurrentRBPRemark = "";

		if ((Double.parseDouble(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
				.getColumnIndex("TotalQuantity1"))) != 0)) {
			CurrentRBPRemark = cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals
					.getColumnIndex("TotalQuantity1"));
		}
		String TotalSPQty = "";
		// The existing-ration TotalQuantity1 is parsed as a double, so it may hold decimal text.
		if (Double.parseDouble(cursorExistingRation.getString(cursorExistingRation.getColumnIndex("TotalQuantity1"))) != 0) {
			TotalSPQty = cursorExistingRation.getString(cursorExistingRation.getColumnIndex("TotalQuantity1"));
		}

		// WeightInKgs must be numeric text or parseDouble throws.
		double WeightInKgs = Double.parseDouble(cursor.getString(cursor.getColumnIndex("WeightInKgs")));

		// Taken from the ration-lines cursor (index 0) at its current row, left at 0 when that
		// TotalDM is blank.
		double SurplusDmRatio = 0;

		if (!StringUtility.isNullString(cursorRationRecommanded[0].getString(cursorRationRecommanded[0]
				.getColumnIndex("TotalDM")))) {

			SurplusDmRatio = Double.parseDouble(cursorRationRecommanded[0].getString(cursorRationRecommanded[0]
					.getColumnIndex("TotalDM")));
		}

		double ConcentratePercentage = Double.parseDouble(cursorConcentrate.getString(cursorConcentrate
				.getColumnIndex("ConcentratePercentage")));

		// Gender text split on a literal dot: "F" gives one part so the zero check is false;
		// "1.05" gives prefix "1" and a second part starting with "0".
		String[] RationCode = cursor.getString(cursor.getColumnIndex("Gender")).split("\\.");
		String RationCodePrefix = RationCode[0].toString();
		boolean RationCodeStartsWithZero = RationCode.length > 1 && RationCode[1].toString().trim().startsWith("0");

		// flag is true for "F" in any case; flag1 is true when PregnantFlg is "N" in any case.
		boolean flag = cursor.getString(cursor.getColumnIndex("Gender")).equalsIgnoreCase("F");

		boolean flag1 = cursor.getString(cursor.getColumnIndex("PregnantFlg")).equalsIgnoreCase("N");

		// The requirement, existing and recommended ration cursors end with their Total row.
		cursorNutrientRequirement.moveToLast();
		cursorExistingRation.moveToLast();
		cursorRationRecommandedTotals.moveToLast();
		// Same nutrient order as each nutrient group in the header row.
		String[] nutrients = { "TDN", "CP", "Calcium", "P" };
		ArrayList<String> row = new ArrayList<String>();
		// RecommendedDt reformatted for the "Date of Transaction" column.
		row.add(DateUtility.getFormatedDate(RecommendedDt, "dd-MM-yyyy"));
		for (String column : new String[] { "Gender", "Species" })
			row.add(cursor.getString(cursor.getColumnIndex(column)));
		// Breed name looked up from the tag and SpeciesCd for the "Breed" column.
		row.add(dbUtilObj.GetBreedName(AnimalTagID, cursor.getString(cursor.getColumnIndex("SpeciesCd"))));
		// These ten fill "Age" through "Milk Purchase Price" in header order.
		for (String column : new String[] { "Age", "PregMonths", "WeightInKgs", "Lactationno", "CalvingMonths", "calvingdate", "DryOffDt",
				"milkprod", "fat", "MILKPRICE" })
			row.add(cursor.getString(cursor.getColumnIndex(column)));
		for (String nutrient : nutrients)
			row.add(cursorNutrientRequirement.getString(cursorNutrientRequirement.getColumnIndex(nutrient)));
		// Filled under "Permissible DM Intake".
		row.add(cursorDryMatterDetails.getString(cursorDryMatterDetails.getColumnIndex("TotalDMQtyRange")));
		for (String nutrient : nutrients)
			row.add(cursorExistingRation.getString(cursorExistingRation.getColumnIndex(nutrient)));
		// Unlike the three cursors moved to their last row, the surplus/deficit cursor is read at
		// its current position.
		for (String nutrient : nutrients)
			row.add(cursorSurplusDeficit.getString(cursorSurplusDeficit.getColumnIndex(nutrient)));
		for (String nutrient : nutrients)
			row.add(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals.getColumnIndex(nutrient)));
		// The raw TotalDM text, under "Total DM".
		row.add(TotalDM);
		// Filled under "DM % of Body Weight", "DM from Concentrates (Kg)" and "DM from
		// Concentrates (%)".
		for (String column : new String[] { "TotalBodyWtValue", "DMRationQtyValue", "DMRationPerValue" })
			row.add(cursorDryMatterDetails.getString(cursorDryMatterDetails.getColumnIndex(column)));
		row.add(cursor.getString(cursor.getColumnIndex("ImplementedFlg")));
		row.add(cursor.getString(cursor.getColumnIndex("UserName")));
		// Existing-ration TotalAmount is "Cost of Current Ration"; the recommended totals'
		// TotalAmount is "Cost of Least Cost Ration".
		row.add(cursorExistingRation.getString(cursorExistingRation.getColumnIndex("TotalAmount")));
		row.add(cursorRationRecommandedTotals.getString(cursorRationRecommandedTotals.getColumnIndex("TotalAmount")));
		// Closes the base cursor and the ten query cursors together once the row is complete.
		closeCursors(cursor, cursorNutrientRequirement, cursorExistingRation, cursorSurplusDeficit,
				cursorRationRecommandedRation, cursorRationRecommandedTotals, cursorBoundSpecified, cursorMatter,
				cursorConcentrate, cursorBodyWtRange, cursorDryMatterDetails);
		return row.toArray(new String[row.size()]);
	}

	/**
	 * Skips nulls and already-closed cursors, so passing any cursor twice or a null one is
	 * harmless.
	 */
	private static void closeCursors(Cursor... cursors) {
		for (Cursor c : cursors) {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Loads the village wise feed sample analysis report from the database in
	 * the background.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		/**
		 * Four query arguments, used by position in doInBackground.
		 */
		private ArrayList<String> paramArraylist;
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground finishes.
		 */
		private Cursor curReport = null;

		public AsyncGenerateReport(ArrayList<String> paramArraylist) {
			this.paramArraylist = paramArraylist;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The query runs off the main thread; the cursor is kept for onPostExecute rather than
			// returned.
			curReport = dbUtilObj.RPT_Villagewise_Feed_Sample_Analysis_done(paramArraylist.get(0).toString(),
					paramArraylist.get(1).toString(), paramArraylist.get(2).toString(), paramArraylist.get(3)
							.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Back on the UI thread, so the display method can touch views and start an activity.
			super.onPostExecute(result);
			displayReportVillageWiseFeedSampleAnalysisDone(curReport);
		}
	}

	/**
	 * This method displays the village wise feed sample analysis report.
	 * 
	 * @param cursor
	 *            - This is a cursor object which needs to be display in the
	 *            form of table.
	 */
	private void displayReportVillageWiseFeedSampleAnalysisDone(Cursor cursor) {
		String reportTitle = getResources().getString(R.string.lbl_Transaction_Status_Report);

		/*
		 * If no data found than display an error message and hide the progress
		 * view.
		 */
		if (!(DatabaseHelper.checkCursor(cursor))) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		// One extra slot for the header row at index 0; data rows fill 1 to getCount().
		String[][] reportValues = new String[cursor.getCount() + 1][];

		String[] reportHeaders = new String[] { "Sample Collection Date", "Feed Item Name", "Analysis Requested",
				"Sender Name" };

		reportValues[0] = reportHeaders;

		// Column indexes are looked up once, outside the row loop.
		int col_index_Sample_Collection_Date = cursor.getColumnIndex(COLUMNS_RPT_TRANSACTION_STATUS_REPORT[0]);
		int col_index_Feed_Item_Name = cursor.getColumnIndex(COLUMNS_RPT_TRANSACTION_STATUS_REPORT[1]);
		int col_index_Analysis_Requested = cursor.getColumnIndex(COLUMNS_RPT_TRANSACTION_STATUS_REPORT[2]);
		int col_index_Sender_Name = cursor.getColumnIndex(COLUMNS_RPT_TRANSACTION_STATUS_REPORT[3]);

		int index = 1;
		// Reads from the cursor's position as returned; index tracks the array slot one ahead of
		// the row number.
		while (!(cursor.isAfterLast())) {
			reportValues[index] = new String[COLUMNS_RPT_TRANSACTION_STATUS_REPORT.length];
			// Collection date reformatted to day-month-year; the other three columns are copied as
			// they are.
			reportValues[index][0] = DateUtility.getFormatedDate(cursor.getString(col_index_Sample_Collection_Date),
					"dd-MM-yyyy");
			reportValues[index][1] = cursor.getString(col_index_Feed_Item_Name);
			reportValues[index][2] = cursor.getString(col_index_Analysis_Requested);
			reportValues[index][3] = cursor.getString(col_index_Sender_Name);
			cursor.moveToNext();
			index++;
		}

		// On success the display opens and this activity finishes, so back does not return here;
		// mReportDetails is whatever the generate path last set, null if it never ran.
		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", reportTitle);
			bundle.putSerializable("report_data_info", mReportDetails);
			bundle.putString("report_data", ObjectSerializer.serialize(reportValues));
			intent.putExtras(bundle);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			// A serialization failure only hides the overlay; nothing is shown and the activity
			// stays open.
			pdBg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The database helper is passed to clearData before the superclass tears the activity
		// down.
		CommonUIUtility commonUIUtilityObj = new CommonUIUtility(this);
		commonUIUtilityObj.clearData(dbUtilObj);
		super.onDestroy();

	}

	private String STRINGJSON = "";

	private void jsonSttring1() {
	}

}
