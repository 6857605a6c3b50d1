/*
 * Shows an animal's status report for an ear tag: a header of registration, breed, location and
 * owner details above a list of dated status rows. The tag comes from typing with the keyboard
 * search action, the search icon, a barcode scan or the launching intent. A tag picked through the
 * search flow is validated, checked for a changed tag and read from the local database: the header
 * is filled at once and the status rows load in an AsyncTask. When the intent asks for it, the
 * report is instead fetched from the web service as JSON. Both paths share setReportDescription
 * and rebuild the list adapter.
 */
package coop.nddb.animalstatusreport;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.base.Activity;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalStatusNewReportDTO;
import coop.nddb.database.dto.AnimalStatusReportDTO;
import coop.nddb.inaph.R;
import coop.nddb.sync.WebService;
import coop.nddb.utils.AnimalStatusReportActivityAdapter;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

/**
 * <p>
 *	An <code>Activity</code> that display the Animal Report using database and as well as from the server.
 *
 */
public class AnimalStatusReportNewActivity extends Activity {
	private ListView lvReport;
	private ActionBar mActionBar;
	private String mUsername, personnelID;
	private CheckBox chkOnLine;

	private DatabaseHelper dbUtilObj;

	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	private ImageView ivSeachTagNumber;
	private EditText etTagNumber;
	private LinearLayout llTagNumber;

	/**
	 * Header view inflated once in bindView; the description TextViews below all live inside it,
	 * not in the activity layout.
	 */
	private View lvHeader;
	private TextView tvAnimalTagID, tvAnimalRegistrationDt, tvAnimalBirthDt, tvWeighBirth,
			tvOrganization, tvBreed, tvVillage, tvStatus, tvSpecies, tvAnimalGender,
			tvState, tvDistrict, tvFarmer, tvFarmerContactNo, tvFarmerGender, tvTehsil, tvDamID, tvSireID;


	/**
	 * Rebuilt on each successful local search and handed to setReportDescription.
	 */
	private AnimalStatusNewReportDTO animalStatusNewReportDTO;
	/**
	 * Replaced in onPostExecute on every offline run with the rows that run built, so a new
	 * search never appends to the previous rows.
	 */
	private ArrayList<AnimalStatusReportDTO> arlstAnimalStatusReport;

	/**
	 * Replaced with a new instance by each offline or online run rather than refreshed.
	 */
	private AnimalStatusReportActivityAdapter adapter;
	private IntentIntegrator qrScan;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_status_report_new);
		// init's order matters: dbUtilObj must exist before getBasicDetails queries it, and
		// bindView must run last because getIntentData may start the online task, which writes to
		// the views.
		init();
	}

	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
	}
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// Reads the user row for the saved "currentUserName", or the default row when no name is
		// saved; the cursor is closed once both values are copied out.
		Cursor mCursor = null;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			mCursor = dbUtilObj.getBasicDetails();
			mUsername = mCursor.getString(mCursor
					.getColumnIndex("UserName"));

			personnelID = mCursor.getString(mCursor
					.getColumnIndex("personnelID"));

		} else {
			mCursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					this, "currentUserName"));
			mUsername = mCursor.getString(mCursor
					.getColumnIndex("UserName"));

			personnelID = mCursor
					.getString(mCursor
							.getColumnIndex("PersonnelID"));
		}
		mCursor.close();
	}

	/** method used to initialize the action bar components*/
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Hides the keyboard before any menu action, so it does not stay open over the previous
		// screen when going back.
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			invalidateOptionsMenu();
			return true;
		}
		return false;
	}

	private void bindView() {
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		llTagNumber = (LinearLayout) findViewById(R.id.llTagNumber);
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);

		chkOnLine = (CheckBox) findViewById(R.id.chkOnline);

		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);


		// Inflated with a null parent so it can be added as a list header instead of going into
		// the layout.
		lvHeader = LayoutInflater.from(this).inflate(R.layout.component_animal_status_report_slider_layout, null);

		tvAnimalTagID = (TextView) lvHeader.findViewById(R.id.tvAnimalTagID);
		tvAnimalRegistrationDt = (TextView) lvHeader.findViewById(R.id.tvAnimalRegistrationDt);
		tvAnimalBirthDt = (TextView) lvHeader.findViewById(R.id.tvAnimalBirthDt);
		tvWeighBirth = (TextView) lvHeader.findViewById(R.id.tvWeighBirth);
		tvOrganization = (TextView) lvHeader.findViewById(R.id.tvOrganization);
		tvBreed = (TextView) lvHeader.findViewById(R.id.tvBreed);
		tvVillage = (TextView) lvHeader.findViewById(R.id.tvVillage);
		tvStatus = (TextView) lvHeader.findViewById(R.id.tvStatus);
		tvSpecies = (TextView) lvHeader.findViewById(R.id.tvSpecies);
		tvAnimalGender = (TextView) lvHeader.findViewById(R.id.tvAnimalGender);
		tvState = (TextView) lvHeader.findViewById(R.id.tvState);
		tvDistrict = (TextView) lvHeader.findViewById(R.id.tvDistrict);
		tvFarmer = (TextView) lvHeader.findViewById(R.id.tvFarmer);
		tvFarmerGender = (TextView) lvHeader.findViewById(R.id.tvFarmerGender);
		tvFarmerContactNo = (TextView) lvHeader.findViewById(R.id.tvFarmerContactNo);
		tvTehsil = (TextView) lvHeader.findViewById(R.id.tvTehsil);

		tvDamID = (TextView) lvHeader.findViewById(R.id.tvDamID);
		tvSireID = (TextView) lvHeader.findViewById(R.id.tvSireID);

		lvReport = (ListView) findViewById(R.id.lvReport);
		CommonUIUtility.setFont(this, (ViewGroup) lvHeader);
		// Added as a non-selectable header with no data, so taps on the description do nothing and
		// the status rows come after it in list positions.
		lvReport.addHeaderView(lvHeader, null, false);

		registerForEditorAction();
		onClicklisner();
		getIntentData();
	}

	/**
	 * Starts a report only when the extras carry "AnimalDetails" and "OnLine" is true (a missing
	 * flag counts as false): the tag row is then hidden and the online task runs. Otherwise the
	 * tag is only pre-filled and nothing is searched until the user acts.
	 */
	private void getIntentData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			boolean mOnline = false;
			if(mBundle.containsKey("AnimalDetails")){
				AnimalDetails mAnimalDetails  = (AnimalDetails) mBundle.getSerializable("AnimalDetails");

				if(mBundle.containsKey("OnLine"))
					mOnline = mBundle.getBoolean("OnLine");

				etTagNumber.setText(mAnimalDetails.TagID);
				chkOnLine.setChecked(mOnline);
				if(mOnline){
					llTagNumber.setVisibility(View.GONE);
					generateOnlineReport(mAnimalDetails);
				}
			}
		}
	}


	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView tv, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a search; returning true consumes it,
				// and any other action returns false so the default handling applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onClickSearch();
					return true;
				}
				return false;
			}
		});
	}

	private void onClicklisner() {

		ivSeachTagNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onClickSearch();
			}
		});
	}

	private void onClickSearch() {
		CommonFunctions.hideKeyboard(AnimalStatusReportNewActivity.this);
		// Hands the typed text to the shared tag search across all animal types; the report is
		// generated only when a tag is chosen through onSelect.
		CommonUIUtility.searchTagNumber(etTagNumber, AnimalStatusReportNewActivity.this,
				Query.AnimalType.All, onSelect);
	}

	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String animalTagId) {
			// Puts the chosen tag into the field first, because generateReport reads the tag back
			// from etTagNumber rather than taking a parameter.
			etTagNumber.setText(animalTagId);
			search();
		}
	};

	/** Method to initiate the search */
	private void search() {
		// Always runs the local-database report; the online path is reached only from the
		// launching intent.
		generateReport();
	}

	/**
	 * Uses only TagID from the details; the task sends it to the web service.
	 */
	private void generateOnlineReport(AnimalDetails AnimalDetails){
		CommonFunctions.hideKeyboard(this);
		/*Creating an AsyncTaks to get data from the server & display the data
		 * retrieved.
		 */
		new AnimalStatusReport_Online_BackgroundTask().execute(AnimalDetails.TagID);
	}
	/** Method to generate Animal Status Data Report */
	private void generateReport() {
		/*StringBuilder to hold the error message coming if the format of AnimalTagId is wrong*/
		StringBuilder sbErrorMessage = new StringBuilder();

		/*Basic Validation.
		 * Checking if the tag number is blank. If yes then showing error message.
		 */
		if (StringUtility.isNullString(etTagNumber.getText().toString())) {
			// Each failed check shows a dialog and returns, so no cursor is opened and the header
			// and list keep what they showed before.
			ErrorHandler.showErrorDialog(this,
					"Please Enter animal tag id.");
			return;
		}
		/*Checking the format of the entered tag Number.
		 * if the tag Number is invalid then showing the error message.
		 */
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(), sbErrorMessage)) {
			ErrorHandler.showErrorDialog(this, sbErrorMessage.toString());
			return;
		}

		/*
		   Checking whether the ear tag has been changed; if yes then a message with the new tag is shown.
    	 */
		Cursor mCursorAnimalTagChangedReport = dbUtilObj.RPT_Animal_Report_EarTagchanged(etTagNumber.getText().toString());
		// A row here means the tag was replaced; the dialog shows the row's AnimalTagID and the
		// report is not built for the old tag.
		if (mCursorAnimalTagChangedReport != null && mCursorAnimalTagChangedReport.getCount() > 0) {
			mCursorAnimalTagChangedReport.moveToFirst();
			ErrorHandler.showErrorDialog(this, "The searched Ear Tag has been changed. New Tag is : "+ mCursorAnimalTagChangedReport.getString(mCursorAnimalTagChangedReport.getColumnIndex("AnimalTagID")));
			mCursorAnimalTagChangedReport.close();
			return;
		}
		if (mCursorAnimalTagChangedReport != null)
			mCursorAnimalTagChangedReport.close();
		
		/*
		 * Getting the Cursor which holds the description related to Animal Status report
		 */
		Cursor curRptAnimalReportDescription = dbUtilObj.RPT_Animal_Report_Description(etTagNumber.getText().toString());	

		/*
		 * Checking if the cursor is not null, then getting the data
		 * from the cursor in Object of animalStatusReportDTO
		 */
		if (DatabaseHelper.checkCursor(curRptAnimalReportDescription)) {
			// A fresh DTO per search, so fields left unset here, such as blank dates, show as
			// empty and not as the previous animal's values.
			animalStatusNewReportDTO = new AnimalStatusNewReportDTO();
			animalStatusNewReportDTO.setAnimalTagID(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("AnimalTagID")));
			/*if registration date is not blank then converting it in the desired format */
			if(!StringUtility.isNullString(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("RegistrationDt"))))
				animalStatusNewReportDTO.setRegistrationDt(
						DateUtility.getFormatedDate(
								curRptAnimalReportDescription.getString(
										curRptAnimalReportDescription.getColumnIndex("RegistrationDt")),
								"dd-MM-yyyy"));
			/*if Birth date is not blank then converting it in the desired format	 */
			if(!StringUtility.isNullString(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("BirthDt"))))
				animalStatusNewReportDTO.setBirthDt(DateUtility.getFormatedDate(curRptAnimalReportDescription.getString(
						curRptAnimalReportDescription.getColumnIndex("BirthDt")),
						"dd-MM-yyyy"));
			// Breed is not read straight from the row: BreedCD and SpeciesCd go to getBreed,
			// because one breed code needs its species to resolve a name.
			animalStatusNewReportDTO.setOrganizationName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("OrganizationName")));

			/*Getting the breed name from the breed code and species code*/
			String breedCd = curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("BreedCD"));
			String speciesCd = curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("SpeciesCd"));
			animalStatusNewReportDTO.setBreedName(dbUtilObj.getBreed(breedCd, speciesCd));

			animalStatusNewReportDTO.setSpeciesName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("SpeciesName")));
			animalStatusNewReportDTO.setLocationName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("LocationName")));
			animalStatusNewReportDTO.setStatusDesc(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("StatusDesc")));

			animalStatusNewReportDTO.setDamID(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("DamID")));
			animalStatusNewReportDTO.setSireID(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("SireID")));

			/*Getting gender from the data base*/
			animalStatusNewReportDTO.setGender(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("Gender")));

			/*Getting the state name , tehsil name and district name*/
			animalStatusNewReportDTO.setStateName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("StateName")));
			animalStatusNewReportDTO.setTehsilName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("TehsilName")));
			animalStatusNewReportDTO.setDistrictName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("DistrictName")));

			/* Getting the farmer name and gender*/
			animalStatusNewReportDTO.setOwnerName(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("OwnerName")));
			animalStatusNewReportDTO.setOwnerGender(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("OwnerGender")));
			animalStatusNewReportDTO.setOwnerContactNo(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("OwnerContactNo")));

			animalStatusNewReportDTO.setBirthWeigh(curRptAnimalReportDescription.getString(
					curRptAnimalReportDescription.getColumnIndex("BirthWeigh")));

			// The description cursor is closed before the header is filled and before the row task
			// starts, so only the task's own cursor is open during the background load.
			curRptAnimalReportDescription.close();
			setReportDescription(animalStatusNewReportDTO);

			/* Creating an AsyncTaks to get data from the database & display the data
			 * retrieved.
			 */
			new AnimalStatusReportBackgroundTask(etTagNumber.getText().toString()).execute();
		} else {
			// The description cursor may be non-null yet fail checkCursor, so it is still closed
			// on this branch.
			ErrorHandler.showErrorDialog(this, "Animal is NOT Registered .");
			if (curRptAnimalReportDescription != null)
				curRptAnimalReportDescription.close();

		} 
	}


	/**
	 * Shared by the offline path and the online path (with the JSON rptDesc), so both show the
	 * same header fields.
	 */
	private void setReportDescription(AnimalStatusNewReportDTO dto){
		tvAnimalTagID.setText(dto.getAnimalTagID());
		tvAnimalRegistrationDt.setText(dto.getRegistrationDt());
		tvAnimalBirthDt.setText(dto.getBirthDt());
		tvWeighBirth.setText(dto.getBirthWeigh());
		tvOrganization.setText(dto.getOrganizationName());
		tvBreed.setText(dto.getBreedName());
		tvVillage.setText(dto.getLocationName());
		tvStatus.setText(dto.getStatusDesc());
		tvSpecies.setText(dto.getSpeciesName());
		tvAnimalGender.setText(dto.getGender());
		tvState.setText(dto.getStateName());
		tvDistrict.setText(dto.getDistrictName());
		tvFarmer.setText(dto.getOwnerName());
		tvFarmerContactNo.setText(dto.getOwnerContactNo());
		tvFarmerGender.setText(dto.getOwnerGender());
		tvTehsil.setText(dto.getTehsilName());
		tvSireID.setText(dto.getSireID());
		tvDamID.setText(dto.getDamID());
	}

	/** Class to get Data in the Background from the data base */
	private class AnimalStatusReportBackgroundTask extends
	AsyncTask<Void, Void, Void> {
		/**
		 * Opened and closed inside doInBackground; it is held in a field, but only that method
		 * uses it.
		 */
		Cursor curRPTAnimalStatusReport = null;
		String mTagNo= "";
		/**
		 * Built on the worker thread and handed to arlstAnimalStatusReport only in onPostExecute
		 * on the UI thread, so the adapter never sees a half-filled list.
		 */
		ArrayList<AnimalStatusReportDTO> mRows;
		AnimalStatusReportBackgroundTask(String tagNo){
			mTagNo= tagNo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the in-layout progress overlay, not the dialog the online task uses;
			// onPostExecute hides it again.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {

			mRows = new ArrayList<AnimalStatusReportDTO>();

			curRPTAnimalStatusReport = dbUtilObj.RPT_Animal_Status_Report_New(mTagNo);

			String strDate = "";
			String strAnimalStatus = "";
			String strRemark = "";
			AnimalStatusReportDTO animalStatusReportDTO;
			/*Getting the data from the cursor*/
			if (DatabaseHelper.checkCursor(curRPTAnimalStatusReport)) {
				while (!curRPTAnimalStatusReport.isAfterLast()) {

					// The blank check reads column 1 by position but the date is read by name
					// "rpt_Date", so both must be the same column. A blank date becomes "" and a
					// set one is shown as dd-MM-yyyy.
					if (StringUtility.isNullString(curRPTAnimalStatusReport.getString(1))) {
						strDate = "";
					} else {
						strDate = DateUtility.getFormatedDate(
								curRPTAnimalStatusReport.getString(curRPTAnimalStatusReport
										.getColumnIndex("rpt_Date")),
										"dd-MM-yyyy");
					}

					// Status and remark are read by position, columns 2 and 3, so the query's
					// column order must stay as it is.
					strAnimalStatus = curRPTAnimalStatusReport.getString(2);
					strRemark = curRPTAnimalStatusReport.getString(3);
					animalStatusReportDTO = new AnimalStatusReportDTO(strDate,
							strAnimalStatus, strRemark);
					mRows.add(animalStatusReportDTO);
					// Moves forward one row per pass until isAfterLast; each row adds one DTO, so
					// an empty result leaves mRows empty and the list shows only the header.
					curRPTAnimalStatusReport.moveToNext();
				}
			}
			if (curRPTAnimalStatusReport != null)
				curRPTAnimalStatusReport.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			arlstAnimalStatusReport = mRows;

			adapter = new AnimalStatusReportActivityAdapter(
					AnimalStatusReportNewActivity.this, arlstAnimalStatusReport);
			lvReport.setAdapter(adapter);
		}

	}

	/**
	 * 	<p>An <code>AsyncTask</code> that retrieve, display Animal Status Report online
	 */
	private class AnimalStatusReport_Online_BackgroundTask extends AsyncTask<String, Void, Boolean>{

		private String errorMessage;
		private AnimalStatusReportOnlineVO animalStatusReport;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(AnimalStatusReportNewActivity.this);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Index 1 holds an error message and index 0 the JSON body; any non-blank error makes
			// the task return false without parsing.
			String[] responseArray = WebService.GetAnimalStatusReport(params[0]);
			if(!StringUtility.isNullString(responseArray[1])){
				errorMessage = responseArray[1];
				return false;
			}
			Gson gson = new Gson();
			// Maps the JSON into AnimalStatusReportOnlineVO; the result is read only in
			// onPostExecute, on the UI thread.
			animalStatusReport = gson.fromJson(responseArray[0], AnimalStatusReportOnlineVO.class);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(!result){
				ErrorHandler.showErrorDialog(AnimalStatusReportNewActivity.this, errorMessage);
			}else{
				setReportDescription(animalStatusReport.rptDesc);
				adapter = new AnimalStatusReportActivityAdapter(AnimalStatusReportNewActivity.this, animalStatusReport.rptDetails);
				lvReport.setAdapter(adapter);
				// Hides the keyboard 100 ms after the list is set instead of at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CommonFunctions.hideKeyboard(AnimalStatusReportNewActivity.this);
					}
				}, 100);
			}
			// Runs on both the success and the error branch, so the progress dialog shown in
			// onPreExecute is always dismissed.
			CommonUIUtility.hideProgressDialog();
		}
	}

	/**
	 * Public with a View parameter, the signature of a layout onClick handler.
	 */
	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(this);
		// If launching the scanner throws, the tag field is cleared so no stale tag stays in
		// place.
		try {
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();

			etTagNumber.setText("");

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Returns null for results that are not from the scanner, so the tag field is then
			// left alone.
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, intent);
			if (scanningResult != null) {
				// No contents means no code was read, for example when the scan is cancelled; the
				// field is cleared. A scanned tag is only filled in and is not searched
				// automatically.
				if (scanningResult.getContents() == null) {

					etTagNumber.setText("");
				} else {
					etTagNumber.setText(scanningResult.getContents()
							.toString());
				}
			}
		} catch (Exception e) {
			etTagNumber.setText("");
			e.printStackTrace();

		}
	}
	// Override the method of onDestroy() of the activity class
	@Override
	protected void onDestroy() {
		// Clears shared data through dbUtilObj before super.onDestroy, while the helper is still
		// usable.
		new CommonUIUtility(AnimalStatusReportNewActivity.this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
