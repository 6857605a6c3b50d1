/*
 * Shows a read-only report for one record that the launching screen packs into Intent extras.
 * onCreate inflates the layout, and init then runs four steps in order: read the extras, set the
 * action bar title, look up the views, and fill them. A Serializable IndividualRBPVO fills a fixed
 * set of text labels. Up to seven String[][] tables, each rebuilt from a serialized string extra,
 * feed TableFixHeaders grids, and any table left null has its container hidden. The DatabaseHelper
 * made in onCreate is used only in onDestroy, where it is handed to CommonUIUtility.clearData.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.utils.StringUtility;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

public class Report_Individual_RBP_Details_Combine_Display extends Activity {
	
	/**
	 * Extra keys the caller must use. REPORT_TITLE holds the action bar title, REPORT_DATA holds
	 * the Serializable value object, and each REPORT_DATA_TABLE_* key holds a string that
	 * ObjectSerializer.deserialize turns back into a String[][].
	 */
	public final static String REPORT_TITLE ="report_title";
	public final static String REPORT_DATA ="report_data";
	public final static String REPORT_DATA_TABLE_1 ="report_data_table_1";
	public final static String REPORT_DATA_TABLE_2 ="report_data_table_2";
	public final static String REPORT_DATA_TABLE_2_1 ="report_data_table_2_1";
	public final static String REPORT_DATA_TABLE_3 ="report_data_table_3";
	public final static String REPORT_DATA_TABLE_4 ="report_data_table_4";
	public final static String REPORT_DATA_TABLE_4_1 ="report_data_table_4_1";
	public final static String REPORT_DATA_TABLE_5 ="report_data_table_5";

	/**
	 * Created in onCreate and read only in onDestroy, where it is passed to clearData.
	 */
	private DatabaseHelper dbUtilObj;
	
	/**
	 * Each grid pairs with the container view of the same suffix. setTable shows or hides the
	 * container and gives the grid its adapter.
	 */
	TableFixHeaders table_1,table_2,table_2_1,table_3,table_4,table_4_1, table_5;
	View ll_table_1,ll_table_2,ll_table_2_1,ll_table_3,ll_table_4,ll_table_4_1, ll_table_5;
	
	private IndividualRBPVO individualRBPVODetails;

	private TextView tvFarmerName, tvFarmerGender, tvVillage, tvSpecies, tvAnimalTagID, tvAge, tvBreed, tvMilkStatus, tvBodyWeight, tvCalving_Date, tvLactationNo, tvMilkProduction,
					 tvDry_Off_Date, tvLast_Recommended_Date, tvFat, tvRBSServiceCharges, tvPregnancy_Status, tvRationImplemented, tvMonthsAfterCalving,
					 tvRBPCreatedDate, tvMilkPrice, tvSex, tvPregnancyMonth, tvChallengedMilkProduction;
	
	private ActionBar mActionBar;	
	private String mActivityTitle;
	
	/**
	 * These stay null when an extra is absent or decoding fails. setTable treats null as "hide
	 * this table", so they need no default value.
	 */
	private String[][] mReportData_table_1;
	private String[][] mReportData_table_2;
	private String[][] mReportData_table_2_1;
	private String[][] mReportData_table_3;
	private String[][] mReportData_table_4;
	private String[][] mReportData_table_4_1;
	private String[][] mReportData_table_5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rbp_report_individual_rbp_details_combine);

		dbUtilObj = new DatabaseHelper(this);
		// init must run after setContentView, because bindView's findViewById calls only find
		// views once the layout is inflated.
		init();
	}
	
	private void init(){		
		// getData must come first: initActionbar reads mActivityTitle and setTable reads the value
		// object and arrays. bindView must also come before setTable, which writes into the views
		// it looks up.
		getData();
		initActionbar();
		bindView();
		setTable();
	}

	private void bindView() {
		
		ll_table_1 =findViewById(R.id.ll_table_1);
		ll_table_2 =findViewById(R.id.ll_table_2);
		ll_table_2_1 =findViewById(R.id.ll_table_2_1);
		ll_table_3 =findViewById(R.id.ll_table_3);
		ll_table_4 =findViewById(R.id.ll_table_4);
		ll_table_4_1 =findViewById(R.id.ll_table_4_1);
		ll_table_5 =findViewById(R.id.ll_table_5);

		table_1 =(TableFixHeaders)findViewById(R.id.table_1);
		table_2 =(TableFixHeaders)findViewById(R.id.table_2);
		table_2_1 =(TableFixHeaders)findViewById(R.id.table_2_1);
		table_3 =(TableFixHeaders)findViewById(R.id.table_3);
		table_4 =(TableFixHeaders)findViewById(R.id.table_4);
		table_4_1 =(TableFixHeaders)findViewById(R.id.table_4_1);
		table_5 =(TableFixHeaders)findViewById(R.id.table_5);

		tvFarmerName =(TextView)findViewById(R.id.tvFarmerName);
		tvFarmerGender =(TextView)findViewById(R.id.tvFarmerGender);
		tvVillage =(TextView)findViewById(R.id.tvVillage);
		tvSpecies =(TextView)findViewById(R.id.tvSpecies);
		tvAnimalTagID =(TextView)findViewById(R.id.tvAnimalTagID);
		tvAge =(TextView)findViewById(R.id.tvAge);
		tvBreed =(TextView)findViewById(R.id.tvBreed);
		tvMilkStatus =(TextView)findViewById(R.id.tvMilkStatus);
		tvBodyWeight =(TextView)findViewById(R.id.tvBodyWeight);
		tvCalving_Date =(TextView)findViewById(R.id.tvCalving_Date);
		tvLactationNo =(TextView)findViewById(R.id.tvLactationNo);
		tvMilkProduction =(TextView)findViewById(R.id.tvMilkProduction);
		tvDry_Off_Date =(TextView)findViewById(R.id.tvDry_Off_Date);
		tvLast_Recommended_Date =(TextView)findViewById(R.id.tvLast_Recommended_Date);
		tvFat =(TextView)findViewById(R.id.tvFat);
		tvRBSServiceCharges =(TextView)findViewById(R.id.tvRBSServiceCharges);
		tvPregnancy_Status =(TextView)findViewById(R.id.tvPregnancy_Status);
		tvRationImplemented =(TextView)findViewById(R.id.tvRationImplemented);
		tvMonthsAfterCalving =(TextView)findViewById(R.id.tvMonthsAfterCalving);
		tvRBPCreatedDate =(TextView)findViewById(R.id.tvRBPCreatedDate);
		tvMilkPrice =(TextView)findViewById(R.id.tvMilkPrice);
		tvSex =(TextView)findViewById(R.id.tvSex);
		tvPregnancyMonth =(TextView)findViewById(R.id.tvPregnancyMonth);
		tvChallengedMilkProduction =(TextView)findViewById(R.id.tvChallengedMilkProduction);
	}

	private void initActionbar() {		
		mActionBar = getActionBar();
	    mActionBar.setDisplayHomeAsUpEnabled(true);
	    mActionBar.setHomeButtonEnabled(true);
	    // The title is null when the extra is missing or getData stopped before reading it.
	    mActionBar.setTitle(mActivityTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        // The home/up button closes this screen. Any other item returns false, so the
	        // framework's default handling still applies.
	        case android.R.id.home:
	        	finish();
	            return true;
		
		}
		return false;  
	}

	private void getData() {		
		// A single try covers every read, so the first failure leaves that field and all later
		// fields null. For example, if table 2 fails to decode, table 1 still shows and tables 2_1
		// through 5 are hidden. If the Intent has no extras, every field stays null.
		try{
			Bundle extras = this.getIntent().getExtras();
			// Bundle.getString returns null for a missing key. A null table string then goes to
			// deserialize, and what that does with null is up to ObjectSerializer.
			mActivityTitle = extras.getString(REPORT_TITLE);
			individualRBPVODetails = (IndividualRBPVO) extras.getSerializable(REPORT_DATA);
			mReportData_table_1 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_1));
			mReportData_table_2 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_2));
			mReportData_table_2_1 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_2_1));
			mReportData_table_3 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_3));
			mReportData_table_4 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_4));
			mReportData_table_4_1 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_4_1));
			mReportData_table_5 =(String[][])ObjectSerializer.deserialize(extras.getString(REPORT_DATA_TABLE_5));
		}
		catch(Exception ex){
			Log.e("Error", "Error", ex);
		}				
	}

	private void setTable() {

		// The text labels are filled before any table visibility is decided.
		setAnimalDetails();

		// Each block follows the same rule: a null array hides the whole container (GONE, so it
		// takes no space), and a non-null array shows it and binds a new adapter over the rows.
		if(mReportData_table_1 == null){
			ll_table_1.setVisibility(View.GONE);
		}else{
			ll_table_1.setVisibility(View.VISIBLE);
			table_1.setAdapter(new SampleTableAdapter(this, mReportData_table_1));
		}

		if(mReportData_table_2 == null){
			ll_table_2.setVisibility(View.GONE);
		}else{
			ll_table_2.setVisibility(View.VISIBLE);
			table_2.setAdapter(new SampleTableAdapter(this, mReportData_table_2));
		}

		if(mReportData_table_2_1 == null){
			ll_table_2_1.setVisibility(View.GONE);
		}else{
			ll_table_2_1.setVisibility(View.VISIBLE);
			// Tables 2_1 and 4_1 use the three-argument adapter constructor with false. All other
			// tables use the two-argument form.
			table_2_1.setAdapter(new SampleTableAdapter(this, mReportData_table_2_1, false));
		}

		if(mReportData_table_3 == null){
			ll_table_3.setVisibility(View.GONE);
		}else{
			ll_table_3.setVisibility(View.VISIBLE);
			table_3.setAdapter(new SampleTableAdapter(this, mReportData_table_3));
		}

		if(mReportData_table_4 == null){
			ll_table_4.setVisibility(View.GONE);
		}else{
			ll_table_4.setVisibility(View.VISIBLE);
			table_4.setAdapter(new SampleTableAdapter(this, mReportData_table_4));
		}

		if(mReportData_table_4_1 == null){
			ll_table_4_1.setVisibility(View.GONE);
		}else{
			ll_table_4_1.setVisibility(View.VISIBLE);
			table_4_1.setAdapter(new SampleTableAdapter(this, mReportData_table_4_1, false));
		}

		if(mReportData_table_5 == null){
			ll_table_5.setVisibility(View.GONE);
		}else{
			ll_table_5.setVisibility(View.VISIBLE);
			table_5.setAdapter(new SampleTableAdapter(this, mReportData_table_5));
		}	
	}

	private void setAnimalDetails() {
		
		tvFarmerName.setText(individualRBPVODetails.getFarmerName());
		tvFarmerGender.setText(individualRBPVODetails.getFarmerGender());
		tvVillage.setText(individualRBPVODetails.getVillage());
		tvSpecies.setText(individualRBPVODetails.getSpecies());
		tvAnimalTagID.setText(individualRBPVODetails.getAnimalTagID());
		tvAge.setText(individualRBPVODetails.getAge());
		tvBreed.setText(individualRBPVODetails.getBreed());
		tvMilkStatus.setText(individualRBPVODetails.getMilkStatus());
		tvBodyWeight.setText(individualRBPVODetails.getBodyWeight());
		// The calving, dry-off and last-recommended dates show blank when
		// StringUtility.isNullString reports the raw value as null. Otherwise DateUtility
		// reformats it to day-month-year, so a valid date shows as, for example, 05-03-2021.
		tvCalving_Date.setText((StringUtility.isNullString(individualRBPVODetails.getCalvingDate()))?"":DateUtility.getFormatedDate(individualRBPVODetails.getCalvingDate(), "dd-MM-yyyy"));
		tvLactationNo.setText(individualRBPVODetails.getLactationNo());
		tvMilkProduction.setText(individualRBPVODetails.getMilkProduction());
		tvDry_Off_Date.setText((StringUtility.isNullString(individualRBPVODetails.getDryOffDate()))?"":DateUtility.getFormatedDate(individualRBPVODetails.getDryOffDate(), "dd-MM-yyyy"));
		tvLast_Recommended_Date.setText((StringUtility.isNullString(individualRBPVODetails.getLastRecommendedDate()))?"":DateUtility.getFormatedDate(individualRBPVODetails.getLastRecommendedDate(), "dd-MM-yyyy"));				
		tvFat.setText(individualRBPVODetails.getFat());
		// Service charges and milk price blank out both null values and a lone "-" placeholder.
		// For example, "-" shows as an empty label and "250" shows as "250". The isNullString
		// check runs first, so equalsIgnoreCase is only called on a value that passed it.
		tvRBSServiceCharges.setText((StringUtility.isNullString(individualRBPVODetails.getRBSServiceCharges()))? "" : (individualRBPVODetails.getRBSServiceCharges().equalsIgnoreCase("-"))?"":individualRBPVODetails.getRBSServiceCharges());
		tvPregnancy_Status.setText(individualRBPVODetails.getPregnancyStatus());
		tvRationImplemented.setText(individualRBPVODetails.getRationImplemented());
		tvMonthsAfterCalving.setText(individualRBPVODetails.getMonthAfterCalving());
		tvRBPCreatedDate.setText(individualRBPVODetails.getRBPCreatedby());
		tvMilkPrice.setText((StringUtility.isNullString(individualRBPVODetails.getMilkPrice()))? "" : (individualRBPVODetails.getMilkPrice().equalsIgnoreCase("-"))?"":individualRBPVODetails.getMilkPrice());
		tvSex.setText(individualRBPVODetails.getSex());
		tvPregnancyMonth.setText(individualRBPVODetails.getPregnancyMonth());
		tvChallengedMilkProduction.setText(individualRBPVODetails.getChallengedMilkProduction());
	}
	
	/**
	 * This method is used for clear data
	 */
	@Override
	protected void onDestroy() {
		// clearData is given the same DatabaseHelper created in onCreate. It runs before
		// super.onDestroy, while the activity is still a usable context for the helper.
		CommonUIUtility uiUtilObj = new CommonUIUtility(this);
		uiUtilObj.clearData(dbUtilObj);
		super.onDestroy();
	}
}
