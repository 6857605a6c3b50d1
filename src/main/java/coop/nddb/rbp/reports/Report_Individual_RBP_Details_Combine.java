/*
 * Lets a user pick a district, village, animal tag and ration balancing date from slide-out lists
 * built by DatabaseHelper queries, then builds an individual ration report and passes it to a
 * display activity. All clicks go through one listener to per-field handlers. Each handler fills
 * the shared side list and opens it, and each selection is written to a TextView's text or tag,
 * where later handlers and the generate step read it. Generating reads one animal detail row into
 * an IndividualRBPVO, packs eleven strings into a parameter list and starts AsyncGenerateReport.
 * Its background step opens five report cursors, and its UI-thread step turns them into string
 * tables and cost summaries. The mutable column lists are instance state that is trimmed and
 * extended on every run.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Selections live in the views rather than in fields. The district id and the village string go in
 * the TextView tags, the tag number and ration date go in the TextView text, and the from/to
 * Calendars go in the date views' tags.
 */
public class Report_Individual_RBP_Details_Combine extends Activity {
	private ActionBar mActionBar;
	private String mUsername, personnelID;
	private DatabaseHelper dbUtilObj;
	private Button btmGenerate;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage, tvDistrict, tvVillage, tvFromDate,
			tvToDate, tvTagNumber, tvRBDate;
	private LinearLayout llDistrict, llVillage, llFromDate, llToDate,
			llTagNumber, llRBDate;
	private IndividualRBPVO individualRBPDetails;
	/**
	 * Cursor column names for the nutrient requirement table. They are index-aligned with
	 * DISPLAY_COLUMNS_RPT_NUTRIENT_REQUIREMENT, so the value read from the i-th column appears
	 * under the i-th header. Both lists grow with extra nutrient columns in onPostExecute.
	 */
	private final ArrayList<String> COLUMNS_RPT_NUTRIENT_REQUIREMENT = new ArrayList<String>() {
		{
			add("Perticulars");
			add("TDN");
			add("CP");
			add("Calcium");
			add("P");
		}
	};
	/**
	 * Headers matching COLUMNS_RPT_NUTRIENT_REQUIREMENT position by position.
	 */
	private final ArrayList<String> DISPLAY_COLUMNS_RPT_NUTRIENT_REQUIREMENT = new ArrayList<String>() {
		{
			add("Perticulars");
			add("TDN(g)");
			add("CP(g)");
			add("Calcium(g)");
			add("P(g)");
		}
	};
	/**
	 * Cursor columns for the existing ration table. Besides being copied into the table, the
	 * "Amount" column of the last row feeds the cost-per-kg-milk figure.
	 */
	private final ArrayList<String> COLUMNS_RPT_EXISTING_RATION_NUTRIENTS = new ArrayList<String>() {
		{
			add("Perticulars");
			add("Quantity");
			add("DM");
			add("Rate");
			add("Amount");
			add("TDN");
			add("CP");
			add("Calcium");
			add("P");
		}
	};
	/**
	 * Headers for the existing ration table, kept the same length and order as
	 * COLUMNS_RPT_EXISTING_RATION_NUTRIENTS.
	 */
	private final ArrayList<String> DISPLAY_COLUMNS_RPT_EXISTING_RATION_NUTRIENTS = new ArrayList<String>() {
		{
			add("Perticulars");
			add("Quantity");
			add("DM(kg)");
			add("Rate(Rs/kg)");
			add("Amount(Rs)");
			add("TDN(g)");
			add("CP(g)");
			add("Calcium(g)");
			add("P(g)");
		}
	};

	/**
	 * Cursor columns for the surplus/deficit table, paired by index with the display list below.
	 */
	private final ArrayList<String> COLUMNS_NUTRIENT_SURPLUS_DEFICIENT = new ArrayList<String>() {
		{
			add("Perticulars");
			add("TDN");
			add("CP");
			add("Calcium");
			add("P");
		}
	};
	private final ArrayList<String> DISPLAY_COLUMNS_NUTRIENT_SURPLUS_DEFICIENT = new ArrayList<String>() {
		{
			add("Perticulars(g)");
			add("TDN(g)");
			add("CP(g)");
			add("Calcium(g)");
			add("P(g)");
		}
	};

	/**
	 * The cursor column at index 1 is named "Quantity1", while its header reads "Quantity". Only
	 * the position links a column to its header.
	 */
	private final ArrayList<String> COLUMNS_RECOMMENDED_RATION = new ArrayList<String>() {
		{
			add("Perticulars");
			add("Quantity1");
			add("DM");
			add("Rate");
			add("Amount");
			add("TDN");
			add("CP");
			add("Calcium");
			add("P");
		}
	};
	private final ArrayList<String> DISPLAY_COLUMNS_RECOMMENDED_RATION = new ArrayList<String>() {
		{
			add("Perticulars");
			add("Quantity");
			add("DM");
			add("Rate(Rs/kg)");
			add("Amount");
			add("TDN(g)");
			add("CP(g)");
			add("Calcium(g)");
			add("P(g)");
		}
	};
	
	/**
	 * Field initializers run in textual order, so the lists above are already filled when their
	 * sizes are taken: 5, 9, 5 and 9. removeExtraColumns trims each list back to these sizes.
	 */
	private final int BASE_NUTRIENT_REQUIREMENT_COLUMNS = COLUMNS_RPT_NUTRIENT_REQUIREMENT.size();
	private final int BASE_EXISTING_RATION_COLUMNS = COLUMNS_RPT_EXISTING_RATION_NUTRIENTS.size();
	private final int BASE_SURPLUS_DEFICIENT_COLUMNS = COLUMNS_NUTRIENT_SURPLUS_DEFICIENT.size();
	private final int BASE_RECOMMENDED_RATION_COLUMNS = COLUMNS_RECOMMENDED_RATION.size();

	/**
	 * Fixed columns for the bound table. Unlike the lists above, they are never extended with
	 * extra nutrients.
	 */
	private static final String[] COLUMNS_RPT_BOUND_SPECIFICATION = new String[] {
		"Perticulars", "Min_perticulars", "Max_perticulars"
	};
	private static final String[] DISPLAY_COLUMNS_RPT_BOUND_SPECIFICATION = new String[] {
		"Perticulars", "Min", "Max"
	};
	
	/** LinearLayout - Search View */
	private LinearLayout sideNavigationMenu;
	/** ListView - Search View */
	private ListView lvSlideMenuList;
	/** View - Search View */
	private View outsideView;
	/** EditText - Search View */
	private EditText etSlideMenuSearch;
	/** View - Search View */
	private View vwDivider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_individual_rbp_details);
		init();
	}

	/**
	 * The order matters. The helper must exist before getBasicDetails queries it, and views must
	 * be bound before initValues writes the default dates and before any click handler uses the
	 * slide menu.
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
	 * Sets mUsername and personnelID. personnelID scopes the district, village and animal lookups.
	 * With no saved user name, the no-argument query is used; otherwise the row for the saved name
	 * is read.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(Report_Individual_RBP_Details_Combine.this, "currentUserName"))) {
			Cursor cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur
					.getColumnIndex("UserName"));
			personnelID = cur.getString(cur
					.getColumnIndex("personnelID"));
			cur.close();
		} else {
			Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(Report_Individual_RBP_Details_Combine.this,
							"currentUserName"));
			mUsername = cur.getString(cur
					.getColumnIndex("UserName"));
			personnelID = cur.getString(cur
					.getColumnIndex("PersonnelID"));
			cur.close();
		}
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void bindView() {
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		llDistrict = (LinearLayout) findViewById(R.id.llDistrict);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llTagNumber = (LinearLayout) findViewById(R.id.llTagNumber);
		llRBDate = (LinearLayout) findViewById(R.id.llRBDate);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvTagNumber = (TextView) findViewById(R.id.tvTagNumber);
		tvRBDate = (TextView) findViewById(R.id.tvRBDate);
		OnClickListner();
	}

	/**
	 * Every tappable field and the generate button share the one click listener below.
	 */
	private void OnClickListner() {
		btmGenerate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
		llDistrict.setOnClickListener(click);
		llTagNumber.setOnClickListener(click);
		llRBDate.setOnClickListener(click);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_Individual_RBP_Details_Combine.this);
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return false;
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches by view id. Ids not listed do nothing.
			switch (v.getId()) {
			case R.id.llDistrict:
				onClickListOfDistrict();
				break;
			case R.id.llVillage:
				onClickListOfViilage();
				break;
			case R.id.llTagNumber:
				onClickAnimalTagNumber();
				break;
			case R.id.llFromDate:
				onClickFromDate();
				break;
			case R.id.llToDate:
				onClickToDate();
				break;
			case R.id.llRBDate:
				onClickRBPDate();
				break;
			case R.id.btmGenerate:
				onClickGenerateButton();
				break;
			}
		}
	};

	/**
	 * Both dates default to today. The Calendar is stored as the tag because the animal lookup and
	 * the generate step cast these tags back to Calendar.
	 */
	private void initValues() {
		Calendar cal = Calendar.getInstance();

		tvFromDate.setTag(cal);
		tvFromDate.setText(DateUtility.getFormatedDate(cal,
				"dd-MM-yyyy"));

		tvToDate.setTag(cal);
		tvToDate.setText(DateUtility.getFormatedDate(cal,
				"dd-MM-yyyy"));
	}

	/**
	 * Switches the side panel open or closed, based on whether it is currently shown.
	 */
	public void toggleMenu() {
		if (isSlideMenuShown()) {
			// hide with animation
			hideSlideMenu();
		} else {
			// show with animation
			showSlideMenu();
		}
	}

	/**
	 * The search box and its divider start hidden; only the animal tag list makes the search box
	 * visible.
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

		etSlideMenuSearch = (EditText) findViewById(R.id.editText);// For searching for list of data
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/**
	 * Tapping the dimmed area outside the panel calls toggleMenu, which closes the panel because
	 * it is shown.
	 */
	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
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
	 * View.isShown is true only when the panel and all its ancestors are visible.
	 */
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * The adapter and item listener are detached so the next list opens empty and an earlier
	 * list's selection handler cannot fire. The search box is hidden again for lists that do not
	 * use it.
	 */
	public void hideSlideMenu() {
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		etSlideMenuSearch.setVisibility(View.GONE);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}

	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(Report_Individual_RBP_Details_Combine.this, tvFromDate);
	}

	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_Individual_RBP_Details_Combine.this, tvToDate);
	}

	/**
	 * Each row becomes a Report_District built from columns 0 and 1. The list shows names from
	 * Populate.getAllDistrict. On a tap, the chosen name is mapped back to its id through
	 * getDistrictID, and that id is stored as tvDistrict's tag.
	 */
	private void onClickListOfDistrict() {
		final ArrayList<Report_District> districts = new ArrayList<Report_District>();
		Cursor cursor = dbUtilObj.Rpt_User_Districts(personnelID);
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report_District district = new Report_District(cursor.getString(0), cursor.getString(1));
				districts.add(district);
				cursor.moveToNext();
			}
		}
		// The cursor is closed even when checkCursor rejected it, as long as it is not null.
		if (cursor != null) cursor.close();

		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(Report_Individual_RBP_Details_Combine.this, R.layout.component_side_view, Populate.getAllDistrict(districts)));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long l) {
				String districtName = ((TextView) view).getText().toString();
				tvDistrict.setText(districtName);
				tvDistrict.setTag(Populate.getDistrictID(districts, districtName));
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * No item listener is set here, unlike the other lists. The adapter is given tvVillage and an
	 * empty id list, so selection is handled through the adapter.
	 */
	private void onClickListOfViilage() {
		ArrayList<Integer> villageId = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(
				Report_Individual_RBP_Details_Combine.this,
				R.layout.component_side_view, getListOfViilage(), villageId,
				tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}

	/**
	 * Each village is built from columns 0 and 2 of the user's villages for personnelID.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		final ArrayList<Report_Village> villages = new ArrayList<Report_Village>();
		Cursor cursor = dbUtilObj.RPT_USER_VILLAGES_WITH_ALL(personnelID);
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report_Village village = new Report_Village(cursor.getString(0),
						cursor.getString(2));
				villages.add(village);
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		return villages;
	}

	private void onClickAnimalTagNumber() {
		final ArrayList<String> animals = new ArrayList<String>();
		// A village must be picked first, because the query reads tvVillage's tag.
		// Semicolon separators in the tag become commas for the query. The from and to days are
		// widened to 00:00:00.000 and 23:59:59.999 so that both end days are covered in full.
		if (tvVillage.getTag() == null) {
			ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
					"Please select Village.");
			return;
		}
		Cursor cursor = dbUtilObj
				.RPT_Get_Animal_UserAndVillageWiseForDateTime_IndividualRBP(
						personnelID, tvVillage.getTag().toString().trim().replace(";", ","),
						DateUtility.getFormatedDate(
								(Calendar) tvFromDate.getTag(),
								"yyyy-MM-dd 00:00:00.000"),
						DateUtility.getFormatedDate(
								(Calendar) tvToDate.getTag(),
								"yyyy-MM-dd 23:59:59.999"));
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				animals.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		// The search box is shown only for this list, with a numeric keyboard. Each keystroke
		// filters the adapter through its Filter, so the list shrinks to matching tag numbers.
		etSlideMenuSearch.setVisibility(View.VISIBLE);
		etSlideMenuSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
		final ArrayAdapter<String> adp = new ArrayAdapter<String>(
				Report_Individual_RBP_Details_Combine.this,
				R.layout.component_side_view, animals);
		lvSlideMenuList.setAdapter(adp);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's own text is the tag number, so it is written straight to tvTagNumber.
				// The keyboard opened by the search box is closed before the panel hides.
				String line = ((TextView) view).getText().toString();
				tvTagNumber.setText(line);
				CommonFunctions.hideKeyboard(Report_Individual_RBP_Details_Combine.this);
				hideSlideMenu();
			}
		});
		etSlideMenuSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (adp != null)
					adp.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		toggleMenu();
	}

	/**
	 * Lists the ration balancing dates for whatever text tvTagNumber holds at the moment. With no
	 * animal chosen, the query receives an empty string.
	 */
	private void onClickRBPDate() {
		final ArrayList<String> dates = new ArrayList<String>();
		Cursor cursor = dbUtilObj.RPT_Get_All_RBPDate(tvTagNumber.getText()
				.toString());
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				dates.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
				Report_Individual_RBP_Details_Combine.this,
				R.layout.component_side_view, dates));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String line = ((TextView) view).getText().toString();
				tvRBDate.setText(line);
				hideSlideMenu();

			}
		});
		toggleMenu();
	}

	/**
	 * The checks run in order: district, village, tag and date. The first empty one shows its
	 * message and nothing is generated.
	 */
	private void onClickGenerateButton() {
		if (StringUtility.isNullString(tvDistrict.getText().toString())) {
			ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
					"Please select District.");
		} else if (StringUtility.isNullString(tvVillage.getText().toString())) {
			ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
					"Please select Village.");
		} else if (StringUtility.isNullString(tvTagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
					"Please select Animal Tag ID.");
		} else if (StringUtility.isNullString(tvRBDate.getText().toString())) {
			ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
					"Please select Atleast on RBP date.");
		} else {

			Calendar fromDate = (Calendar) tvFromDate.getTag(), toDate = (Calendar) tvToDate
					.getTag();
			// A report is built only when the day difference is zero or less; any other result
			// shows the date-order message.
			long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					fromDate, toDate);
			if (days <= 0) {
				Cursor additionalData;
				// Any exception from the detail query ends the attempt with a generic error. A
				// cursor that fails checkCursor is closed and reported as "No Data Found".
				try {
					additionalData = dbUtilObj
							.RPT_GetAnimalIndividualRBPDetails(tvTagNumber
									.getText().toString(), tvRBDate.getText()
									.toString());
					if (!DatabaseHelper.checkCursor(additionalData)) {
						if (additionalData != null) additionalData.close();
						ErrorHandler.showErrorDialog(this, "No Data Found");
						return;
					}
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(
							Report_Individual_RBP_Details_Combine.this,
							"Error to generate the report. Please check the log file.");
					return;
				}
				// The value object is filled from the current detail row. The tag number comes
				// from the TextView, and the breed comes from a separate lookup keyed by tag and
				// SpeciesCd.
				individualRBPDetails = new IndividualRBPVO();
				individualRBPDetails.setFarmerName(additionalData
						.getString(additionalData
								.getColumnIndex("farmer")));
				individualRBPDetails.setFarmerGender(additionalData
						.getString(additionalData
								.getColumnIndex("FarmerGender")));
				individualRBPDetails.setVillage(additionalData
						.getString(additionalData
								.getColumnIndex("Village")));
				individualRBPDetails.setSpecies(additionalData
						.getString(additionalData
								.getColumnIndex("Species")));
				individualRBPDetails.setAnimalTagID(tvTagNumber.getText()
						.toString());
				individualRBPDetails.setAge(additionalData
						.getString(additionalData
								.getColumnIndex("Age")));
				individualRBPDetails
						.setBreed(dbUtilObj.GetBreedName(tvTagNumber
								.getText().toString(), additionalData
								.getString(additionalData
										.getColumnIndex("SpeciesCd"))));
				individualRBPDetails
						.setMilkStatus(additionalData
								.getString(additionalData
										.getColumnIndex("Milkstatus")));
				individualRBPDetails
						.setBodyWeight(additionalData
								.getString(additionalData
										.getColumnIndex("WeightInKgs")));
				individualRBPDetails
						.setCalvingDate(additionalData
								.getString(additionalData
										.getColumnIndex("calvingdate")));
				individualRBPDetails
						.setLactationNo(additionalData
								.getString(additionalData
										.getColumnIndex("Lactationno")));
				individualRBPDetails
						.setMilkProduction(additionalData
								.getString(additionalData
										.getColumnIndex("milkprod")));
				individualRBPDetails
						.setDryOffDate(additionalData
								.getString(additionalData
										.getColumnIndex("DryOffDt")));
				individualRBPDetails
						.setLastRecommendedDate(additionalData
								.getString(additionalData
										.getColumnIndex("RecommendedDt")));
				individualRBPDetails
						.setPregnancyStatus(additionalData
								.getString(additionalData
										.getColumnIndex("PregnantFlg")));
				individualRBPDetails
						.setRationImplemented(additionalData
								.getString(additionalData
										.getColumnIndex("ImplementedFlg")));
				individualRBPDetails
						.setMonthAfterCalving(additionalData
								.getString(additionalData
										.getColumnIndex("CalvingMonths")));
				individualRBPDetails
						.setRBPCreatedby(additionalData.getString(additionalData
								.getColumnIndex("UserName")));
				individualRBPDetails
						.setMilkPrice(additionalData
								.getString(additionalData
										.getColumnIndex("MILKPRICE")));
				individualRBPDetails
						.setSex(additionalData
								.getString(additionalData
										.getColumnIndex("Gender")));
				individualRBPDetails
						.setPregnancyMonth(additionalData
								.getString(additionalData
										.getColumnIndex("PregMonths")));
				individualRBPDetails.setFat(additionalData
						.getString(additionalData
								.getColumnIndex("fat")));
				individualRBPDetails
						.setRBSServiceCharges(additionalData
								.getString(additionalData
										.getColumnIndex("RBSServiceCharges")));
				individualRBPDetails
						.setChallengedMilkProduction(additionalData
								.getString(additionalData
										.getColumnIndex("ChallengedMilkProduction")));

				// Collect the data for Async
				ArrayList<String> param = new ArrayList<String>();
				param.add(additionalData.getString(additionalData
						.getColumnIndex("WeightInKgs")));
				// The flag is "Y" only for a pregnant animal past seven months. PregnantFlg "Y"
				// with PregMonths "8" gives "Y"; "Y" with "7" gives "N"; any other PregnantFlg
				// gives "N".
				if (additionalData.getString(
						additionalData
						.getColumnIndex
						("PregnantFlg")).equalsIgnoreCase("Y")) {
					if (Integer.parseInt(
						additionalData.getString
						(additionalData.getColumnIndex
						("PregMonths"))) > 7) {
						param.add("Y");
					} else {
						param.add("N");
					}
				} else {
					param.add("N");
				}
				param.add(additionalData.getString(additionalData
						.getColumnIndex("IsAdult")));
				param.add(additionalData.getString(additionalData
						.getColumnIndex("Gender")));
				param.add(additionalData.getString(additionalData
						.getColumnIndex("Species")));
				// An empty fat value is sent as "0.00" so the requirement query always gets a
				// number.
				if (!StringUtility.isNullString(additionalData.getString
						(additionalData.getColumnIndex
						("fat"))))
					param.add(additionalData.getString(additionalData
							.getColumnIndex("fat")));
				else
					param.add("0.00");
				param.add(additionalData.getString(additionalData
						.getColumnIndex("Age")));
				
				// For example, milkprod "10" with challenged production "12" sends "12.0" at index
				// 7 and 10 rounded at index 10. An empty milkprod sends "0.0", and milkProduction
				// stays 0.
				double doubleMilkProduction = 0;
				double milkProduction = 0;
				
				if (StringUtility.isNullString(additionalData.getString(
						additionalData
						.getColumnIndex
						("milkprod"))))
				{
					param.add(String.valueOf(doubleMilkProduction));
				} else {
					// if challenged milk production value is available, it is used instead
					milkProduction = Double.parseDouble(additionalData.getString(additionalData
							.getColumnIndex("milkprod")));
					doubleMilkProduction = milkProduction;
					// A challenged value of 0 keeps the recorded milkprod; any non-zero value
					// replaces it for the requirement queries.
					double challengedMilkproduction = CommonFunctions.getDouble(individualRBPDetails.getChallengedMilkProduction());
					if(challengedMilkproduction != 0.0) {
						doubleMilkProduction = challengedMilkproduction;
					}
					param.add(String.valueOf(doubleMilkProduction));
				}
				param.add(additionalData.getString(additionalData
						.getColumnIndex("DamID")));
				param.add(tvRBDate.getText().toString());
				// Index 10 always carries the recorded yield, not the challenged one. The
				// recommended-ration cost per kg milk divides by it.
				param.add(CommonFunctions.getFloatRoundedTwoDecimal(milkProduction));
				// The detail cursor is closed only after every column has been read. The async
				// task gets plain strings, not the cursor.
				additionalData.close();
				new AsyncGenerateReport(param).execute();

			} else {
				ErrorHandler.showErrorDialog(
						Report_Individual_RBP_Details_Combine.this,
						"From Date Must be Less Than To Date");
			}
		}
	}

	/**
	 * Used for the fixed bound table. Row 0 holds the display headers, and rows 1 to count hold
	 * the cursor values in COLUM order. Column indexes are looked up once before the loop. Reading
	 * starts from the cursor's current position; there is no moveToFirst here. Returns null when
	 * checkCursor fails.
	 */
	private String[][] displayReportData(String[] COLUM, String[] DISPLAY_COLUM,
			Cursor cur) {
		int i = 1;
		if (!DatabaseHelper.checkCursor(cur)) {
			return null;
		}
		String[][] arrData = new String[cur.getCount() + 1][];
		arrData[0] = DISPLAY_COLUM;
		int j = COLUM.length;
		int[] k = new int[COLUM.length];
		for (int l = 0; l < j; l++) {
			k[l] = cur.getColumnIndex(COLUM[l]);
		}
		while (!cur.isAfterLast()) {
			arrData[i] = new String[COLUM.length];
			for (int l = 0; l < j; l++) {
				arrData[i][l] = cur.getString(k[l]);
			}
			cur.moveToNext();
			i++;
		}
		return arrData;
	}

	/**
	 * Same layout as the array version, for the four mutable column lists. The header row is
	 * copied into a new array at call time, so later changes to the list do not alter a table
	 * already built.
	 */
	private String[][] displayReportData(ArrayList<String> COLUM, ArrayList<String> DISPLAY_COLUM,
			Cursor cur) {
		int i = 1;
		if (!DatabaseHelper.checkCursor(cur)) {
			return null;
		}
		String[][] arrData = new String[cur.getCount() + 1][];
		arrData[0] = DISPLAY_COLUM.toArray(new String[DISPLAY_COLUM.size()]);
		int j = COLUM.size();
		int[] k = new int[COLUM.size()];
		for (int l = 0; l < j; l++) {
			k[l] = cur.getColumnIndex(COLUM.get(l));
		}
		while (!cur.isAfterLast()) {
			arrData[i] = new String[COLUM.size()];
			for (int l = 0; l < j; l++) {
				arrData[i][l] = cur.getString(k[l]);
			}
			cur.moveToNext();
			i++;
		}
		return arrData;
	}

	/**
	 * Drops every entry past baseSize from both lists, so columns added on an earlier run do not
	 * pile up. For example, size 7 with base 5 removes indexes 5 and 6; at size 5 nothing changes.
	 */
	private void removeExtraColumns(ArrayList<String> columns, ArrayList<String> display, int baseSize) {
		columns.subList(baseSize, columns.size()).clear();
		display.subList(baseSize, display.size()).clear();
	}

	/**
	 * Multiplies by 0.001, so "1500" becomes "1.5". A null or empty input returns an empty string
	 * instead of being parsed.
	 */
	private String convertGramsToKg(String gms) {
		if (StringUtility.isNullString(gms))
			return "";
		double x = Double.parseDouble(gms) * 0.001;
		return String.valueOf(x);
	}

	/**
	 * Each table, including null ones, is turned into a string with ObjectSerializer and put under
	 * its own key; the value object goes in as a Serializable. On success this screen finishes
	 * after starting the display. An IOException only hides the progress overlay, with no message.
	 */
	private void displayCombineReportActivity(String reportTitle,
			String[][] table1, String[][] table2, String[][] table2_1,
			String[][] table3, String[][] table4, String[][] table4_1,
			String[][] table5) {
		try {
			Intent intent = new Intent(this,
					Report_Individual_RBP_Details_Combine_Display.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", reportTitle);
			bundle.putSerializable("report_data", individualRBPDetails);
			bundle.putString("report_data_table_1",
					ObjectSerializer.serialize(table1));
			bundle.putString("report_data_table_2",
					ObjectSerializer.serialize(table2));
			bundle.putString("report_data_table_2_1",
					ObjectSerializer.serialize(table2_1));
			bundle.putString("report_data_table_3",
					ObjectSerializer.serialize(table3));
			bundle.putString("report_data_table_4",
					ObjectSerializer.serialize(table4));
			bundle.putString("report_data_table_4_1",
					ObjectSerializer.serialize(table4_1));
			bundle.putString("report_data_table_5",
					ObjectSerializer.serialize(table5));
			intent.putExtras(bundle);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the five report queries off the UI thread. curReports carries the cursors from
	 * doInBackground to onPostExecute, which reads and closes them.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		Cursor[] curReports;
		ArrayList<String> paramArraylist;

		public AsyncGenerateReport(ArrayList<String> paramArraylist) {
			this.paramArraylist = paramArraylist;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Covers the form with the progress overlay until onPostExecute hides it.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Slot order matters: 0 requirement, 1 existing ration, 2 surplus/deficit, 3
			// recommended ration, 4 bounds. onPostExecute builds tables by these slots.
			curReports = new Cursor[5];
			// Receives parameters 0 to 9 in list order; slot 10 is not used here.
			curReports[0] = dbUtilObj.RPT_Nutrientrequirement(paramArraylist
					.get(0).toString(), paramArraylist.get(1).toString(),
					paramArraylist.get(2).toString(), paramArraylist.get(3)
							.toString(), paramArraylist.get(4).toString(),
					paramArraylist.get(5).toString(),
					paramArraylist.get(6).toString(),
					paramArraylist.get(7).toString(),
					paramArraylist.get(8).toString(),
					paramArraylist.get(9).toString());
			// The ration-based queries are keyed only by DamID and ration date (indexes 8 and 9).
			curReports[1] = dbUtilObj.RPT_ExistingRationNutrient(paramArraylist
					.get(8).toString(), paramArraylist.get(9).toString());
			// Gets the same ten values as the requirement query, but with DamID and date moved to
			// the front.
			curReports[2] = dbUtilObj.RPT_NutrientSurplusdeficit_New(
					paramArraylist.get(8).toString(),
					paramArraylist.get(9).toString(),
					paramArraylist.get(0).toString(),
					paramArraylist.get(1).toString(),
					paramArraylist.get(2).toString(),
					paramArraylist.get(3).toString(),
					paramArraylist.get(4).toString(),
					paramArraylist.get(5).toString(),
					paramArraylist.get(6).toString(),
					paramArraylist.get(7).toString());
			curReports[3] = dbUtilObj.RPT_RBPRecommandedRation_New(
					paramArraylist.get(8).toString(), paramArraylist.get(9)
							.toString());
			curReports[4] = dbUtilObj.RPT_RBPBoundSpecified(
					paramArraylist.get(8).toString(), paramArraylist.get(9).toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Add the extra nutrients of the animal profile as additional report columns
			removeExtraColumns(COLUMNS_RPT_NUTRIENT_REQUIREMENT, DISPLAY_COLUMNS_RPT_NUTRIENT_REQUIREMENT, BASE_NUTRIENT_REQUIREMENT_COLUMNS);
			removeExtraColumns(COLUMNS_RPT_EXISTING_RATION_NUTRIENTS, DISPLAY_COLUMNS_RPT_EXISTING_RATION_NUTRIENTS, BASE_EXISTING_RATION_COLUMNS);
			removeExtraColumns(COLUMNS_NUTRIENT_SURPLUS_DEFICIENT, DISPLAY_COLUMNS_NUTRIENT_SURPLUS_DEFICIENT, BASE_SURPLUS_DEFICIENT_COLUMNS);
			removeExtraColumns(COLUMNS_RECOMMENDED_RATION, DISPLAY_COLUMNS_RECOMMENDED_RATION, BASE_RECOMMENDED_RATION_COLUMNS);
			String nutrients = "";
			// Runs on the UI thread. It reads ExtraNutrients from the animal profile row for DamID
			// and date; an empty value or "-" means no extra columns.
			Cursor cur = dbUtilObj.ExecuteRawSql(Query.getPregMonthsFromRBAnimalprofile(paramArraylist.get(8).toString(), paramArraylist.get(9).toString()));
			if(DatabaseHelper.checkCursor(cur))
			{
				nutrients = cur.getString(cur.getColumnIndex("ExtraNutrients"));			
			}
			
			if (cur != null) cur.close();
			if(!StringUtility.isNullString(nutrients) && !nutrients.equalsIgnoreCase("-"))
			{
				// Each ';'-separated code is mapped to a nutrient name, and codes with no name are
				// skipped. The name is added as a cursor column to all four lists, with the header
				// "name(unit)", so a name N with unit mg shows as "N(mg)".
				for (String nutrient : nutrients.split(";")) 
				{
					String nutrientName = dbUtilObj.getNutrientName(nutrient);
					if(!StringUtility.isNullString(nutrientName))
					{
						String nutrientMeasure = dbUtilObj.getNutrientMeasurementUnit(nutrientName);
						COLUMNS_RPT_NUTRIENT_REQUIREMENT.add(nutrientName);
						DISPLAY_COLUMNS_RPT_NUTRIENT_REQUIREMENT.add(nutrientName +"("+nutrientMeasure+")");
						
						COLUMNS_RPT_EXISTING_RATION_NUTRIENTS.add(nutrientName);
						DISPLAY_COLUMNS_RPT_EXISTING_RATION_NUTRIENTS.add(nutrientName +"("+nutrientMeasure+")");
						
						COLUMNS_NUTRIENT_SURPLUS_DEFICIENT.add(nutrientName);
						DISPLAY_COLUMNS_NUTRIENT_SURPLUS_DEFICIENT.add(nutrientName +"("+nutrientMeasure+")");
						
						COLUMNS_RECOMMENDED_RATION.add(nutrientName);
						DISPLAY_COLUMNS_RECOMMENDED_RATION.add(nutrientName +"("+nutrientMeasure+")");
					}					
				}
			}
			
			String reportTitle = getResources().getString(
					R.string.lbl_Individual_RBP_Details);
			// Tables are built after the columns are extended, so extra nutrients appear in the
			// first four tables but never in the bound table.
			String[][] reportData1 = displayReportData(
					COLUMNS_RPT_NUTRIENT_REQUIREMENT,
					DISPLAY_COLUMNS_RPT_NUTRIENT_REQUIREMENT, curReports[0]);
			String[][] reportData2 = displayReportData(
					COLUMNS_RPT_EXISTING_RATION_NUTRIENTS,
					DISPLAY_COLUMNS_RPT_EXISTING_RATION_NUTRIENTS,
					curReports[1]);
			String[][] reportData3 = displayReportData(
					COLUMNS_NUTRIENT_SURPLUS_DEFICIENT,
					DISPLAY_COLUMNS_NUTRIENT_SURPLUS_DEFICIENT, curReports[2]);
			String[][] reportData4 = displayReportData(
					COLUMNS_RECOMMENDED_RATION,
					DISPLAY_COLUMNS_RECOMMENDED_RATION, curReports[3]);
			
			String[][] reportData5 = displayReportData(
					COLUMNS_RPT_BOUND_SPECIFICATION,
					DISPLAY_COLUMNS_RPT_BOUND_SPECIFICATION, curReports[4]);
			
			// Cost per kg milk for the existing ration uses the last row's Amount. Amount 120 with
			// milk 10 gives 12.00; milk 0 gives the Amount itself; a null or empty cursor gives 0.
			double milk = Double.parseDouble(paramArraylist.get(7));
			double cost = 0;

			if (curReports[1] == null || !curReports[1].moveToLast()) {
				cost = 0;
			} else if (milk == 0) {
				cost = CommonFunctions.getDouble(curReports[1]
						.getString(curReports[1]
								.getColumnIndex("Amount")));
			} else {
				cost = CommonFunctions.getDouble(curReports[1]
						.getString(curReports[1]
								.getColumnIndex("Amount")));
				cost = cost / milk;
			}
			String[][] reportData2_1 = new String[1][2];
			reportData2_1[0][0] = "Cost of Ration Per Kg Milk Production:";
			reportData2_1[0][1] = CommonFunctions.getFloatRoundedTwoDecimal(cost);
			// The recommended-ration figures use the recorded yield at index 10. Each divisor that
			// is zero yields 0. Total 150, milk 10, DM 12.5 and Quantity 25 give 15.00, 12.00 and
			// 6.00.
			milk = Double.parseDouble(paramArraylist.get(10));
			cost = 0;
			double amount = 0, dm = 0, tot = 0;
			if (curReports[3] != null && curReports[3].moveToLast()) {
				amount = CommonFunctions.getDouble(curReports[3]
						.getString(curReports[3]
								.getColumnIndex("Quantity")));
				dm = CommonFunctions
						.getDouble(curReports[3].getString(curReports[3]
								.getColumnIndex("DM")));
				tot = CommonFunctions
						.getDouble(curReports[3].getString(curReports[3]
								.getColumnIndex("Amount")));
			}
			double costPerKgMilk = tot;
			double costPerKgDm = tot;
			double costPerKgAsSuch = tot;
			if (milk != 0)
				costPerKgMilk = costPerKgMilk / milk;
			else
				costPerKgMilk = 0;
			if (dm != 0)
				costPerKgDm = costPerKgDm / dm;
			else
				costPerKgDm = 0;
			if (amount != 0) {
				costPerKgAsSuch = costPerKgAsSuch / amount;
			} else {
				costPerKgAsSuch = 0;
			}
			String[][] reportData4_1 = new String[3][2];
			reportData4_1[0][0] = "Cost of Recommended Ration per KG milk Prod: Rs:";
			reportData4_1[0][1] = CommonFunctions.getFloatRoundedTwoDecimal(costPerKgMilk);
			reportData4_1[1][0] = "Cost/KG(DM basis): Rs:";
			reportData4_1[1][1] = CommonFunctions.getFloatRoundedTwoDecimal(costPerKgDm);
			reportData4_1[2][0] = "Cost/KG(as such basis) :  Rs:";
			reportData4_1[2][1] = CommonFunctions.getFloatRoundedTwoDecimal(costPerKgAsSuch);
			// Cursors are closed only after both the table building and the last-row cost reads
			// are finished.
			for (Cursor c : curReports) {
				if (c != null)
					c.close();
			}
			// The no-data dialog appears only when all five tables are null. Otherwise the tables
			// go to the display screen, null ones included.
			if (reportData1 == null && reportData2 == null
					&& reportData3 == null
					&& reportData4 == null && reportData5 == null) {
				ErrorHandler.showErrorDialog(Report_Individual_RBP_Details_Combine.this,
						"No Data Found");
				pdBg.setVisibility(View.GONE);
			} else {
				pdBg.setVisibility(View.GONE);
				displayCombineReportActivity(reportTitle, reportData1,
						reportData2, reportData2_1, reportData3, reportData4,
						reportData4_1,reportData5);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Hands dbUtilObj to CommonUIUtility.clearData before the activity is torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
