/*
 * Records, modifies and deletes campaign vaccinations for one tagged animal. A tag search
 * validates the animal and checks it is in the user's area. The tag can be typed, picked from a
 * list or scanned. The search then loads the user's campaign plan into the form, locks its vaccine
 * fields, and shows earlier vaccinations in a fragment; a chosen row comes back through
 * modifyDetails. Save and Modify each run a chain of checks and confirmation dialogs, then collect
 * SQL into one list run by a single ExecuteSql call, followed by ticket updates and outgoing
 * messages. Fields hold the searched animal and the form values copied at save time, and
 * checkForLocation must run before a save or edit because the insert reads its coordinates.
 */
package coop.nddb.health.campaign;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.health.VO.LastVaccineDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Age;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.DeviceSpecifications;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.GetLocation;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class VaccinationCampaign_Activity extends Activity {
	private LinearLayout llLastVaccinationDetails;
	private LinearLayout llVaccinationFillDetails;
	private LinearLayout llVaccinationDate;
	private TextView tvVaccinationDate;
	private LinearLayout llVaccinationFor;
	private TextView tvVaccinationFor;

	private LinearLayout llVaccineType;

	private LinearLayout llVaccineSubType;
	private TextView tvVaccineSubType;

	private TextView tvVaccineType;
	private LinearLayout llForm;
	private TextView tvForm;
	private LinearLayout llRoute;
	private TextView tvRoute;
	private EditText etManufracturer;
	private EditText etDosage;
	private EditText etVaccinationCharge;
	private EditText etBatchNumber;
	private EditText etReceiptNumber;

	private EditText etPaymentID;

	private LinearLayout llEligibleForVaccine;
	private CheckedTextView chkEligibleForVaccine;
	private LinearLayout llVaccineDetails;
	private LinearLayout llRemarks;
	private EditText etRemarks;
	private LinearLayout llCampNo;
	private LinearLayout llCamp_No;
	private TextView tvCampNo;
	private LinearLayout ll_ReasonForNotVaccinated;
	private LinearLayout llReasonForNotVaccinated;
	private TextView tvReasonForNotVaccinated;

	
	/**
	 * Plan window copied by loadCampaignDetails from the chosen campaign row; the date picker
	 * rejects any vaccination date outside it. resetAllVariables does not clear these, so they
	 * keep the last plan loaded.
	 */
	String planFromDate,planToDate;

	private LinearLayout llReasonForRepeatVaccination;
	private TextView tvReasonForRepeatVaccination;
	private LinearLayout llVaccinationOption;
	private TextView tvVaccinationType;
	// Global
	private ScrollView svFillVaccination;
	private ActionBar mActionBar;
	private EditText etTagNumber;
	EditText etTicketNumber;
	// Slide Menu
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private View outsideView;
	private View vwDivider;

	GetLocation location;

	/**
	 * Set to "" at the start of both booster checks and to "bypass" when a booster falls 1 to 20
	 * days after the primo dose; onClickSave then asks for confirmation before saving. checkAge
	 * also stores its database answer here.
	 */
	String boosters = "";
	/**
	 * Result of checkAge as a string; only the Yes button of its age dialog sets it to "true".
	 */
	String returnValue = "false";
	
	private String ticketID = "";
	public boolean bypass = false;
	public boolean booster = true;
	/**
	 * Static, so shared by every instance of this activity; holds the most recent primo or booster
	 * date, formatted for the next message or day count, and is cleared by resetAllVariables.
	 */
	public static String lastBoostrDate = "";

	private IntentIntegrator qrScan;
	private View ivSeachTagNumber;
	private View ivBarcodeScanner;
	private String mUsername;
	private String personnelID;
	private String deviceID;
	private String locationID;
	private String SpeciesName = "";

	/**
	 * Read only by onPrepareOptionsMenu to enable the Save, Modify and Delete items, so every
	 * change needs invalidateOptionsMenu before the menu shows it. A search enables Save,
	 * modifyDetails swaps to Modify and Delete, and any reset turns all three off.
	 */
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	/**
	 * Tag text captured by search and again by Save and Modify; passed as the animal key to the
	 * database lookups and inserts.
	 */
	private String TagID;
	private String animalID;
	private String animalStatus;
	private String modAnimalID;
	private String registereddateString;
	private String dateOfBirthString;
	private String gender;
	private String lastVaccinationDateString;
	private String diseaseVaccinated;
	/**
	 * Raw visit date of the history row chosen in modifyDetails; onClickEdit and UpdateDetails use
	 * it to find and delete the record being replaced.
	 */
	private String VaccinationDate_ModifyString;
	private Calendar registereddate;
	private Calendar dateOfBirth;
	private Calendar lastVaccinationDate;
	private Calendar VaccinationDate_Modify;

	private Calendar VaccinationDate;
	private String FormName;
	private String Route;
	private String VaccinationSubType;
	private String VaccinationType;
	private String Disease;
	private String RecieptNo;
	private String Amount;
	private String BatchNumber;
	private String Manufacturer;
	private String Dosage;
	private String AnimalID;
	/**
	 * Reset to 0 and written as 0 into the payment row on every save and update.
	 */
	private int HamletID = 0;
	private int VillageID = 0;
	private String lastVaccinationDate_DiseaseString;
	private Calendar LastVaccinationDate_Disease;
	private boolean isFreq;

	/**
	 * History row chosen through modifyDetails; deleteVaccination and onClickEdit read its codes
	 * and payment ID, and Delete and Modify are enabled only once modifyDetails has set it.
	 */
	private LastVaccineDetailsVO lastVaccinDetails;

	/**
	 * Cursor from the most recent FetchDetails call; each call replaces it, so a result must be
	 * read before the next FetchDetails.
	 */
	private Cursor curVaccination;
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private String UpdateDateString;
	private Calendar UpdateDate;
	/**
	 * Payment ID of the record being modified, taken from the payment field; UpdateDetails deletes
	 * by it before inserting the replacement.
	 */
	private String OldPaymentID;
	/**
	 * Visit date of the chosen history row as dd-MM-yyyy, used by onClickEdit to look up the
	 * vaccination before it.
	 */
	private String lastVisitDate;

	private String Vaccine_Type;

	private String Disease_Type;

	private String paymentID;

	/**
	 * Views must exist before the ticket extra is applied, so init runs first; resetAll inside
	 * init does not clear the ticket field, so a ticket passed in by the calling screen stays
	 * filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_health_vaccination);
		init();

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b != null) {
			if (intent.hasExtra("ticket")) {
				String ticket = b.getString("ticket");
				etTicketNumber.setText(ticket);
			}
		}
	}

	/**
	 * Order matters: views are bound before resetAll touches them, resetAll clears the date text
	 * before setCurrentDate refills it, and the database helpers exist before getBasicDetails
	 * queries them.
	 */
	private void init() {
		initActionbar();
		bindView();
		bindSlideMenu();
		resetAll();
		setCurrentDate();
		initDatabaseHelper();
		getBasicDetails();
	}

	/**
	 * Also called by onClickReset, so a reset gets fresh helper objects.
	 */
	private void initDatabaseHelper() {

		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
	}

	/**
	 * Reads the user name and personnel ID from the basic-details cursor's current row; the lookup
	 * depends on whether a current user name was saved. The two queries spell the ID column
	 * differently, "personnelID" and "PersonnelID". personnelID scopes the later lookups and
	 * inserts. The device ID falls back to the MAC address when the IMEI is empty.
	 */
	private void getBasicDetails() {

		Cursor c = null;

		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(this, "currentUserName"))) {
			c = dbUtilObj.getBasicDetails();
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("personnelID"));
		} else {
			c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					this, "currentUserName"));
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("PersonnelID"));
		}

		DeviceSpecifications ds = new DeviceSpecifications(this);
		deviceID = ds.imeiNo();
		if (StringUtility.isNullString(deviceID)) {
			deviceID = ds.getMAC();
		}

	}

	/**
	 * The Calendar stored as the tag, not the displayed text, is what the date checks and inserts
	 * read; the picker callback edits that same object in place.
	 */
	private void setCurrentDate() {

		Calendar cal = Calendar.getInstance();

		tvVaccinationDate
				.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
		tvVaccinationDate.setTag(cal);
	}

	/**
	 * The home button acts as Up; onOptionsItemSelected maps it to onBackPressed.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Views are looked up first and listeners attached last, because registerClick and
	 * registerForEditorAction need the bound views. The option starts as "Primo/Regular", and the
	 * camp number row is hidden since the plan fills it.
	 */
	private void bindView() {

		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);

		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);
		ivBarcodeScanner.setVisibility(View.VISIBLE);
		svFillVaccination = (ScrollView) findViewById(R.id.svFillVaccination);

		llLastVaccinationDetails = (LinearLayout) findViewById(R.id.llLastVaccinationDetails);
		llVaccinationFillDetails = (LinearLayout) findViewById(R.id.llVaccinationFillDetails);

		llVaccinationDate = (LinearLayout) findViewById(R.id.llVaccinationDate);
		tvVaccinationDate = (TextView) findViewById(R.id.tvVaccinationDate);

		llVaccinationFor = (LinearLayout) findViewById(R.id.llVaccinationFor);
		tvVaccinationFor = (TextView) findViewById(R.id.tvVaccinationFor);

		llVaccineType = (LinearLayout) findViewById(R.id.llVaccineType);
		tvVaccineType = (TextView) findViewById(R.id.tvVaccineType);

		llVaccineSubType = (LinearLayout) findViewById(R.id.llVaccineSubType);
		tvVaccineSubType = (TextView) findViewById(R.id.tvVaccineSubType);

		llForm = (LinearLayout) findViewById(R.id.llForm);
		tvForm = (TextView) findViewById(R.id.tvForm);

		llRoute = (LinearLayout) findViewById(R.id.llRoute);
		tvRoute = (TextView) findViewById(R.id.tvRoute);

		etManufracturer = (EditText) findViewById(R.id.etManufracturer);
		etDosage = (EditText) findViewById(R.id.etDosage);
		etVaccinationCharge = (EditText) findViewById(R.id.etVaccinationCharge);
		etBatchNumber = (EditText) findViewById(R.id.etBatchNumber);
		etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
		etPaymentID = (EditText) findViewById(R.id.etPaymentID);

		llEligibleForVaccine = (LinearLayout) findViewById(R.id.llEligibleForVaccine);
		chkEligibleForVaccine = (CheckedTextView) findViewById(R.id.chkEligibleForVaccine);
		llEligibleForVaccine.setVisibility(View.VISIBLE);

		llVaccineDetails = (LinearLayout) findViewById(R.id.llVaccineDetails);

		llRemarks = (LinearLayout) findViewById(R.id.llRemarks);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		llRemarks.setVisibility(View.VISIBLE);

		llCamp_No = (LinearLayout) findViewById(R.id.llCamp_No);
		llCampNo = (LinearLayout) findViewById(R.id.llCampNo);
		tvCampNo = (TextView) findViewById(R.id.tvCampNo);
		llCamp_No.setVisibility(View.GONE);

		ll_ReasonForNotVaccinated = (LinearLayout) findViewById(R.id.ll_ReasonForNotVaccinated);
		llReasonForNotVaccinated = (LinearLayout) findViewById(R.id.llReasonForNotVaccinated);
		tvReasonForNotVaccinated = (TextView) findViewById(R.id.tvReasonForNotVaccinated);
		ll_ReasonForNotVaccinated.setVisibility(View.VISIBLE);

		llReasonForRepeatVaccination = (LinearLayout) findViewById(R.id.llReasonForRepeatVaccination);
		tvReasonForRepeatVaccination = (TextView) findViewById(R.id.tvReasonForRepeatVaccination);

		llVaccinationOption = (LinearLayout) findViewById(R.id.llVaccinationOption);
		tvVaccinationType = (TextView) findViewById(R.id.tvVaccinationType);

		tvVaccinationType.setText("Primo/Regular");

		registerClick();
		registerForEditorAction();
	}

	/**
	 * The keyboard's Search action runs the same tag search as the search icon and consumes the
	 * event; other actions fall through.
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(VaccinationCampaign_Activity.this);
					onClickSearchTagNumber();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Every clickable row shares the single click listener below.
	 */
	private void registerClick() {

		ivSeachTagNumber.setOnClickListener(click);
		llVaccinationDate.setOnClickListener(click);
		llVaccinationFor.setOnClickListener(click);
		llVaccineType.setOnClickListener(click);
		llVaccineSubType.setOnClickListener(click);
		llForm.setOnClickListener(click);
		llRoute.setOnClickListener(click);
		llEligibleForVaccine.setOnClickListener(click);
		llCampNo.setOnClickListener(click);
		llReasonForNotVaccinated.setOnClickListener(click);
		llReasonForRepeatVaccination.setOnClickListener(click);
		llVaccinationOption.setOnClickListener(click);
	}

	/**
	 * Hides the keyboard before dispatching by view ID; unknown IDs do nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			CommonFunctions.hideKeyboard(VaccinationCampaign_Activity.this);
			switch (view.getId()) {
			case R.id.ivSeachTagNumber:
				onClickSearchTagNumber();
				break;
			case R.id.llVaccinationDate:
				onClickVaccinationDate();
				break;
			case R.id.llVaccinationFor:
				onClickVaccinationFor();
				break;
			case R.id.llVaccineType:
				onClickVaccineType();
				break;
			case R.id.llVaccineSubType:
				onClickVaccineSubType();
				break;
			case R.id.llForm:
				onClickForm();
				break;
			case R.id.llRoute:
				onClickRoute();
				break;
			case R.id.llEligibleForVaccine:
				onClickEligibleForVaccine();
				break;
			case R.id.llCampNo:
				onClickCampNo();
				break;

			case R.id.llReasonForNotVaccinated:
				onClickReasonForNotVaccinated();
				break;
			case R.id.llReasonForRepeatVaccination:
				onClickReasonForRepeatVaccinated();
				break;
			case R.id.llVaccinationOption:
				onClickVaccinationOption();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Lists the campaign plans for this user and the animal's location, and opens the plan chooser
	 * only when at least one exists. locationID is null until a search has filled in the animal.
	 */
	private void onClickCampNo() {
		Cursor c = dbUtilObj1.getCampaignDetails(personnelID,locationID);
		if (DatabaseHelper.checkCursor(c)) {
			showSelectPlanDialog(c);
		}
	}

	/**
	 * Every picker follows this pattern: fill the shared side list, attach a listener that copies
	 * the tapped row's text into the field and closes the list, then toggle the menu open.
	 */
	private void onClickReasonForNotVaccinated() {

		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				dbUtilObj1.GetReasonForNotVaccinated()));
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectReasonForNotVaccinated(((TextView) view).getText()
						.toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Only the "repeat vaccination" option offers a reason list; for a booster or any other option
	 * the tap does nothing.
	 */
	private void onClickReasonForRepeatVaccinated() {

		if (tvVaccinationType.getText().toString().trim()
				.equalsIgnoreCase("booster")) {
			// no reason list for a booster dose
		} else if (tvVaccinationType.getText().toString().trim()
				.equalsIgnoreCase("repeat vaccination")) {
			lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
					R.layout.component_side_view,
					dbUtilObj1.GetReasonForRepeatVaccination()));
			lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectReasonForRepeatVaccinated(((TextView) view).getText()
							.toString());
					hideSlideMenu();
				}
			});

			toggleMenu();
		}
	}

	private void selectReasonForNotVaccinated(String strReasonForNotVaccinated) {
		if (!StringUtility.isNullString(strReasonForNotVaccinated)) {
			tvReasonForNotVaccinated.setText(strReasonForNotVaccinated);
		}
	}

	private void selectReasonForRepeatVaccinated(
			String strReasonForRepeatVaccinated) {
		if (!StringUtility.isNullString(strReasonForRepeatVaccinated)) {
			tvReasonForRepeatVaccination.setText(strReasonForRepeatVaccinated);
		}
	}

	/**
	 * Needs a disease first; the options come from the species found by the search and the chosen
	 * disease, so SpeciesName is still empty if no animal was searched.
	 */
	private void onClickVaccinationOption() {

		if (!StringUtility.isNullString(tvVaccinationFor.getText().toString()
				.trim())) {

			lvSlideMenuList
					.setAdapter(new ArrayAdapter<String>(
							this,
							R.layout.component_side_view,
							dbUtilObj1.GetVaccinationTypesName(dbUtilObj1.GetVaccinationTypes(SpeciesName,tvVaccinationFor.getText().toString().trim()))));
			lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectVaccinatedOption(((TextView) view).getText()
							.toString());
					hideSlideMenu();
				}
			});

			toggleMenu();

		}
	}

	/**
	 * Primo/Regular and ring vaccination are applied directly and disable the repeat reason.
	 * Booster and Repeat vaccination go through setNewOptionLast, which checks the animal's
	 * history and may keep or replace the label. Any other text is ignored.
	 */
	private void selectVaccinatedOption(String strselectedOption) {
		if (!StringUtility.isNullString(tvVaccinationFor.getText().toString()
				.trim())
				&& !StringUtility
						.isNullString(strselectedOption)) {

			
			
				if (strselectedOption.equalsIgnoreCase("Primo/Regular")) {
					tvVaccinationType.setText(strselectedOption);
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
				} else if (strselectedOption.equalsIgnoreCase("Booster")) {
					setNewOptionLast(TagID, tvVaccinationFor.getText()
							.toString().trim(), "1", strselectedOption);
				} else if (strselectedOption
						.equalsIgnoreCase("Repeat vaccination")) {
					setNewOptionLast(TagID, tvVaccinationFor.getText()
							.toString().trim(), "1", strselectedOption);
				} else if (strselectedOption
						.equalsIgnoreCase("Ring-vaccination on outbreak")) {
					tvVaccinationType.setText(strselectedOption);
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
				}
			}
	}

	/**
	 * Flips eligibility; setEligibleForVaccine swaps the vaccine fields for the remarks and
	 * not-vaccinated reason rows.
	 */
	private void onClickEligibleForVaccine() {
		setEligibleForVaccine(!chkEligibleForVaccine.isChecked());
	}

	/**
	 * The callback writes the picked day into the Calendar already held in the tag, then measures
	 * it against the plan window. fromDate counts days after planFromDate and toDate days before
	 * planToDate. With a plan from day 1 to day 30 of a month, picking day 35 gives a toDate of
	 * -5, so an error is shown and the date returns to today.
	 */
	private void onClickVaccinationDate() {
		DateUtility.OnDateSelection onDateSelection = new DateUtility.OnDateSelection() {
			@Override
			public void selectedDate(int year, int month, int day) {
				Calendar calSelectedDate = ((Calendar) tvVaccinationDate
						.getTag());
				calSelectedDate.set(Calendar.YEAR, year);
				calSelectedDate.set(Calendar.MONTH, month);
				calSelectedDate.set(Calendar.DAY_OF_MONTH, day);

				String strSelectedDate = DateUtility.getFormatedDate(calSelectedDate,
						"yyyy-MM-dd 00:00:00.000");
				long fromDate = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(strSelectedDate, planFromDate);
				long toDate = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(planToDate, strSelectedDate);

				// The message formats the tag, which still holds the rejected date, before
				// setCurrentDate replaces it.
				if (fromDate < 0 || toDate < 0) {
					ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this, "Plan is not active on "+ DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(),"dd-MM-yyyy"));
					setCurrentDate();
				}
			}

		};

		DateUtility.showDatePickerDialog(this, tvVaccinationDate, onDateSelection);
	}

	/**
	 * Disease choices come from CommonFunctions.GetDiseaseList for the "Vaccination" service and
	 * the typed tag.
	 */
	private void onClickVaccinationFor() {
		lvSlideMenuList
				.setAdapter(new ArrayAdapter<String>(
						this,
						R.layout.component_side_view,
						CommonFunctions
								.GetDiseaseList(
										dbUtilObj,
										"Vaccination",
										etTagNumber
												.getText()
												.toString()
												.trim())));

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectVaccinationFor(((TextView) view).getText().toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * FMD and its combinations go to setNewOption, which enables the repeat-reason row only when
	 * the animal has a prior entry. Any other disease disables both the repeat-reason and disease
	 * rows and clears the option label. Type and sub-type are cleared because their lists depend
	 * on the disease, so loadCampaignDetails must set the disease before them.
	 */
	private void selectVaccinationFor(String strVaccinationFor) {
		if (!StringUtility.isNullString(strVaccinationFor)) {
			tvVaccinationFor.setText(strVaccinationFor);

			if (strVaccinationFor.toLowerCase().equalsIgnoreCase("fmd")) {
				setNewOption(TagID, strVaccinationFor, "0");
			} else if (strVaccinationFor.toLowerCase().equalsIgnoreCase("FMD+HS")
					|| strVaccinationFor.toLowerCase().equalsIgnoreCase("HS+BQ")
					|| strVaccinationFor.toLowerCase().equalsIgnoreCase("FMD+HS+BQ")) {

				setNewOption(TagID, strVaccinationFor, "0");
			} else {
				llReasonForRepeatVaccination.setEnabled(false);
				llVaccinationFor.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				tvVaccinationType.setText("");
			}
			tvVaccineType.setText("");
			tvVaccineSubType.setText("");
		}
	}

	/**
	 * Vaccine names are listed for the disease currently shown.
	 */
	private void onClickVaccineType() {

		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				dbUtilObj.getVaccineDesc_App(tvVaccinationFor.getText()
						.toString())));

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectVaccineType(((TextView) view).getText().toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Clearing the sub-type keeps it from holding a value from another vaccine type's list.
	 */
	private void selectVaccineType(String strVaccineType) {
		if (!StringUtility.isNullString(strVaccineType)) {
			tvVaccineType.setText(strVaccineType);
			tvVaccineSubType.setText("");
		}
	}

	/**
	 * Sub-types depend on both the vaccine type and the disease shown, so both must be chosen
	 * first.
	 */
	private void onClickVaccineSubType() {

		lvSlideMenuList
				.setAdapter(new ArrayAdapter<String>(
						this,
						R.layout.component_side_view,
						dbUtilObj
								.getDiseaseVaccinations_VaccineTypeDesc_ForHealth(
										tvVaccineType.getText().toString(),
										tvVaccinationFor.getText().toString())));

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectVaccineSubType(((TextView) view).getText().toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	private void selectVaccineSubType(String strVaccineSubType) {
		if (!StringUtility.isNullString(strVaccineSubType)) {
			tvVaccineSubType.setText(strVaccineSubType);
		}
	}

	private void onClickForm() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				dbUtilObj.getCNCMedicineFormName()));
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectForm(((TextView) view).getText().toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Routes are listed per form, so a new form clears the route.
	 */
	private void selectForm(String strForm) {
		if (!StringUtility.isNullString(strForm)) {
			tvForm.setText(strForm);
			tvRoute.setText("");
		}
	}

	private void onClickRoute() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				dbUtilObj.getCNCFormRouteName(tvForm.getText().toString())));
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectRoute(((TextView) view).getText().toString());
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	private void selectRoute(String strRoute) {
		if (!StringUtility.isNullString(strRoute)) {
			tvRoute.setText(strRoute);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * Privileges decide whether each item is shown at all, and the flags decide whether a shown
	 * item is enabled. After a search only Save is enabled; after a history row is picked only
	 * Modify and Delete are.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getVaccinationCampaign()
						.isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getVaccinationCampaign()
						.isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getVaccinationCampaign()
						.isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * Save and Modify first refresh the GPS fix through checkForLocation, because the insert
	 * stores its latitude and longitude; Delete and Reset skip it. Each handled action invalidates
	 * the menu so the flags take effect.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		CommonFunctions.hideKeyboard(VaccinationCampaign_Activity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_save:
			if (!checkForLocation()) {
				return false;
			}
			onClickSave();
			invalidateOptionsMenu();
			return true;
		case R.id.action_reset:
			onClickReset();
			invalidateOptionsMenu();
			return true;
		case R.id.action_edit:
			if (!checkForLocation()) {
				return false;
			}
			onClickEdit();
			invalidateOptionsMenu();
			return true;
		case R.id.action_delete:
			onClickDelete();
			invalidateOptionsMenu();
			return true;
		default:
			return false;
		}
	}

	/**
	 * The side list is shared by every picker; its search box and divider stay hidden.
	 */
	private void bindSlideMenu() {

		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	private void toggleMenu() {
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Tapping the dimmed area outside the menu closes it through toggleMenu.
	 */
	private void showSlideMenu() {

		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				VaccinationCampaign_Activity.this,
				R.anim.side_navigation_fade_in));
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				VaccinationCampaign_Activity.this,
				R.anim.side_navigation_in_from_right));
	}

	private boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Clearing the adapter and item listener lets the next picker start empty and stops a stale
	 * listener from writing into the previous field.
	 */
	private void hideSlideMenu() {

		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				VaccinationCampaign_Activity.this,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				VaccinationCampaign_Activity.this,
				R.anim.side_navigation_out_to_right));

	}

	/**
	 * Callback from the tag search list: puts the picked tag in the field, runs the full search
	 * and marks the animal eligible.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search();

			setEligibleForVaccine(true);
		}
	};

	/**
	 * Entry point for the search icon and the keyboard action. It refuses to start without a GPS
	 * fix, clears the previous animal's state and menu, then hands the typed tag to
	 * CommonUIUtility.searchTagNumber. The user's pick arrives in onSelect.
	 */
	private void onClickSearchTagNumber() {
		if (!checkForLocation()) {
			return;
		}

		resetBeforeSearch();
		invalidateOptionsMenu();
		CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.All,
				onSelect);
	}

	/**
	 * Validates the tag and checks the animal is in the user's area, then loads and validates the
	 * animal and loads the campaign plan. It then shows the history and finally sets the
	 * repeat-reason row for the disease. Each failure shows a message and returns early.
	 */
	private void search() {

		resetBeforeSearch();

		StringBuilder sbReturnMessage = new StringBuilder();
		String tagNo = etTagNumber.getText().toString();
		if (StringUtility.isNullString(tagNo)) {
			ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
			etTagNumber.requestFocus();
			return;
		}

		if (!Validations.ChecktagNo(tagNo, sbReturnMessage)) {
			ErrorHandler.showErrorDialog(this, sbReturnMessage.toString());
			etTagNumber.requestFocus();
			return;
		}

		TagID = etTagNumber.getText().toString();

		String animalLocation = dbUtilObj.checkAnimalLocation(etTagNumber
				.getText().toString(), personnelID);

		// The area check answers "false" or "0" for an animal outside the user's area of
		// operation.
		if (animalLocation.equalsIgnoreCase("false")
				|| animalLocation.equalsIgnoreCase("0")) {
			ErrorHandler
					.showErrorDialog(this,
							"Searched animal is not available in your area of operation.");
			etTagNumber.requestFocus();
			return;
		}

		// A null procedure name takes FetchDetails' default branch. It loads the animal, checks
		// the tag status, and fills animalID, gender, the dates and locationID. On failure the
		// whole form is reset.
		if (!FetchDetails(null, null, sbReturnMessage)) {
			ErrorHandler.showErrorDialog(this, sbReturnMessage.toString());
			etTagNumber.requestFocus();
			onClickReset();
		} else {

			if (DateUtility.isDefaultDate(lastVaccinationDate)
					&& StringUtility.isNullString(diseaseVaccinated)) {
				llVaccinationFillDetails.setVisibility(View.VISIBLE);

				setCurrentDate();

				isBtnSaveEnabled = true;
			}

			// From here the form is shown and Save enabled for every animal that passed the checks
			// above.
			llVaccinationFillDetails.setVisibility(View.VISIBLE);
			setCurrentDate();
			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;

			//get Campaign Details
			if (!getVaccinationCampaignDetails()) {
				// Without a campaign plan the form stays hidden and Save stays off, so nothing can
				// be saved.
				invalidateOptionsMenu();
				return;
			}

			// grid bind with last vaccination details

			if (FetchDetails("NDDB_SP_getAnimalDetails_GridBind", null,
					sbReturnMessage)) {
				// An empty or missing history cursor counts as zero rows, which switches to the
				// basic animal details branch.
				int vaccCounts = DatabaseHelper.checkCursor(curVaccination) ? curVaccination
						.getCount() : 0;
				Cursor curInfo = null;
				if (vaccCounts == 0) {
					// With no vaccination history the fragment still gets one row per animal
					// detail record, marked vaccinated and not editable, with the camp number from
					// the loaded plan.
					if (FetchDetails("NDDB_SP_getAnimalDetailsNew", null,
							sbReturnMessage)) {
						curInfo = curVaccination;

						if (!DatabaseHelper.checkCursor(curInfo)) {
							return;
						}
						int count = curInfo.getCount();

						ArrayList<LastVaccineDetailsVO> LastVaccineDetails = new ArrayList<LastVaccineDetailsVO>();

						curInfo.moveToFirst();

						for (int i = 0; i < count; i++) {
							LastVaccineDetailsVO lvdObj = new LastVaccineDetailsVO();

							lvdObj.AnimalID = curInfo.getString(curInfo
									.getColumnIndex("AnimalID"));

							lvdObj.Sex = curInfo.getString(curInfo
									.getColumnIndex("Sex"));

							String strSpecies = curInfo.getString(curInfo
									.getColumnIndex("Specie"));
							Cursor curSpecies = dbUtilObj
									.ExecuteRawSql(Query.getSpeciesQury(strSpecies));

							// The cursor holds a species code, and this query turns it into the
							// name. SpeciesName keeps the last row's name for the frequency and
							// option lookups.
							lvdObj.Specie = curSpecies.getString(0);
							curSpecies.close();
							SpeciesName = lvdObj.Specie;
							String strAge = curInfo.getString(curInfo
									.getColumnIndex("BirthDate"));

							Age age = DateUtility.calculateAge(strAge);
							// Age is shown as years, a dot, then months, not as a decimal: 2 years
							// 10 months becomes "2.10".
							lvdObj.Age = age.getYears() + "." + age.getMonths();

							lvdObj.owner = curInfo.getString(curInfo
									.getColumnIndex("owner"));

							lvdObj.Village = curInfo.getString(curInfo
									.getColumnIndex("Village"));

							lvdObj.Hamlet = curInfo.getString(curInfo
									.getColumnIndex("Hamlet"));

							lvdObj.IsVaccinated = true;
							lvdObj.CampNo = tvCampNo.getText().toString();
							lvdObj.NotVaccinatedReasonDescription = "";
							lvdObj.visibility_Edit = false;
							lvdObj.VaccinationOption = "";

							lvdObj.ticketID = "";
							LastVaccineDetails.add(lvdObj);

							curInfo.moveToNext();
						}

						displayLastVaccinationDetails(LastVaccineDetails);
					}
				} else {

					// Each history row keeps its codes, payment ID and ticket ID, so modifyDetails
					// and deleteVaccination can act on it, and is marked editable.
					curInfo = curVaccination;

					ArrayList<LastVaccineDetailsVO> LastVaccineDetails = new ArrayList<LastVaccineDetailsVO>();

					curInfo.moveToFirst();

					for (int i = 0; i < vaccCounts; i++) {
						LastVaccineDetailsVO lvdObj = new LastVaccineDetailsVO();

						lvdObj.AnimalID = curInfo.getString(curInfo
								.getColumnIndex("AnimalID"));
						lvdObj.VaccineCd = curInfo.getString(curInfo
								.getColumnIndex("VaccineCD"));
						lvdObj.PaymentID = curInfo.getString(curInfo
								.getColumnIndex("PaymentID"));
						lvdObj.Sex = curInfo.getString(curInfo
								.getColumnIndex("Sex"));

						lvdObj.Specie = curInfo.getString(curInfo
								.getColumnIndex("Specie"));
						Cursor curSpecies = dbUtilObj
								.ExecuteRawSql(Query.getSpeciesQury(lvdObj.Specie));
						lvdObj.Specie = curSpecies.getString(0);
						curSpecies.close();
						SpeciesName = lvdObj.Specie;
						String strAge = curInfo.getString(curInfo
								.getColumnIndex("BirthDate"));
						Age age = DateUtility.calculateAge(strAge);
						lvdObj.Age = age.getYears() + "." + age.getMonths();
						lvdObj.owner = curInfo.getString(curInfo
								.getColumnIndex("owner"));
						lvdObj.Village = curInfo.getString(curInfo
								.getColumnIndex("Village"));
						lvdObj.Hamlet = curInfo.getString(curInfo
								.getColumnIndex("Hamlet"));
						lvdObj.LastVaccinationDate = DateUtility
								.getFormatedDate(curInfo.getString(curInfo
										.getColumnIndex("LastVaccinationDt")),
										"dd-MM-yyyy");

						lastVaccinationDateString = curInfo.getString(curInfo
								.getColumnIndex("LastVaccinationDt"));

						lastVaccinationDate = DateUtility
								.getCalendar(lastVaccinationDateString);

						lvdObj.VisitDt = curInfo.getString(curInfo
								.getColumnIndex("LastVaccinationDt"));
						lvdObj.VaccinationFor = curInfo.getString(curInfo
								.getColumnIndex("DiseaseVaccinatedFor"));

						lvdObj.VaccineTypeCD = curInfo.getString(curInfo
								.getColumnIndex("VaccineTypeCD"));
						lvdObj.DiseaseCd = curInfo.getString(curInfo
								.getColumnIndex("DiseaseCD"));
						lvdObj.VaccinationOption = curInfo.getString(curInfo
								.getColumnIndex("Booster_Dose"));
						lvdObj.ticketID = curInfo.getString(curInfo
								.getColumnIndex("ticketID"));
						lvdObj.visibility_Edit = true;
						LastVaccineDetails.add(lvdObj);

						curInfo.moveToNext();
					}
					// After the loop lastVaccinationDate is replaced by the latest date the
					// database reports for the tag, not the last row read; onClickSave compares
					// the new date against it.
					if (LastVaccineDetails.size() > 0) {
						lastVaccinationDateString = dbUtilObj
								.getMaxDateForVaccination_Last(TagID, "1");
						lastVaccinationDate = DateUtility
								.getCalendar(lastVaccinationDateString);
					}

					displayLastVaccinationDetails(LastVaccineDetails);

				}

			}
			// With several plans the chooser dialog is still open at this point, since showing a
			// dialog does not wait. The disease may therefore be empty, and setNewOption then
			// disables the repeat-reason row.
			setNewOption(TagID, tvVaccinationFor.getText().toString().trim(),
					"1");
			invalidateOptionsMenu();
		}

	}

	/**
	 * One plan is loaded at once and its cursor closed. Several open the chooser, which keeps the
	 * cursor for its adapter. None hides both panels, warns and returns false, so the search
	 * stops.
	 */
	private boolean getVaccinationCampaignDetails() {
		Cursor c = dbUtilObj1.getCampaignDetails(personnelID,locationID);
		if (DatabaseHelper.checkCursor(c)) {
			if (c.getCount()==1) {
				c.moveToFirst();
				loadCampaignDetails(c);
				c.close();
			} else {
				showSelectPlanDialog(c);
			}
			return true;
		}
		resetBeforeSearch();
		llLastVaccinationDetails.setVisibility(View.GONE);
		llVaccinationFillDetails.setVisibility(View.GONE);
		ErrorHandler.showAlertWithOkButton(VaccinationCampaign_Activity.this, "No Campaign details found.");
		return  false;
	}

	private void showSelectPlanDialog(final Cursor c) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_select_vaccination_campaign);
		ListView lvPlanList = (ListView) dialog.findViewById(R.id.lvPlanList);
		// from and to pair column names with row views by position, so both arrays must keep the
		// same length and order.
		String[] from = {"FromDate","ToDate","VaccinationFor","VaccineType","VaccineSubType","Form","Route","Manufacturer","Dosage","Batchno","CampNo"};
		int[] to = {R.id.tv_FromDate,R.id.tv_ToDate,R.id.tv_VaccinationFor, R.id.tv_VaccineType,R.id.tv_VaccineSubType,R.id.tv_Form,R.id.tv_Route,R.id.tv_Manufacturer,R.id.tv_Dosage,R.id.tv_BatchNumber,R.id.tv_CampNo};
		SimpleCursorAdapter adap = new SimpleCursorAdapter(this,R.layout.dialog_select_vaccination_campaign_item,c,from,to,0);

		adap.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				// plan from/to dates are shown as dd-MM-yyyy
				if (columnIndex == 1 || columnIndex == 2) {
					// columnIndex is a position in the cursor, so this relies on the plan query
					// returning FromDate and ToDate at positions 1 and 2; other columns return
					// false and bind as plain text.
					String date = cursor.getString(columnIndex);
					TextView textView = (TextView) view;
					textView.setText(DateUtility.getFormatedDate(date, "dd-MM-yyyy"));
					return true;
				}
				return false;

			}
		});

		// Moving the cursor to the tapped position before loading makes loadCampaignDetails read
		// that plan's row.
		lvPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				c.moveToPosition(position);
				loadCampaignDetails(c);
				dialog.dismiss();
			}
		});
		lvPlanList.setAdapter(adap);
		// The dialog cannot be dismissed without choosing a plan.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Copies the plan row into the form through the select methods, in the order disease, type,
	 * sub-type, then form and route, since each select clears the fields that depend on it. The
	 * plan's fields are then locked, while charge, receipt, remarks and date stay editable. Always
	 * returns true.
	 */
	private boolean loadCampaignDetails(Cursor c){
			planFromDate = c.getString(c.getColumnIndex("FromDate"));
			planToDate = c.getString(c.getColumnIndex("ToDate"));
			selectVaccinationFor(c.getString(c.getColumnIndex("VaccinationFor")));
			selectVaccineType(c.getString(c.getColumnIndex("VaccineType")));
			selectVaccineSubType(c.getString(c.getColumnIndex("VaccineSubType")));
			selectForm(c.getString(c.getColumnIndex("Form")));
			selectRoute(c.getString(c.getColumnIndex("Route")));
			etManufracturer.setText(c.getString(c.getColumnIndex("Manufacturer")));
			etDosage.setText(c.getString(c.getColumnIndex("Dosage")));
			etBatchNumber.setText(c.getString(c.getColumnIndex("Batchno")));
			tvCampNo.setText(c.getString(c.getColumnIndex("CampNo")));

			llVaccinationFor.setEnabled(false);
			llVaccineType.setEnabled(false);
			llVaccineSubType.setEnabled(false);
			llForm.setEnabled(false);
			llRoute.setEnabled(false);
			etManufracturer.setEnabled(false);
			etBatchNumber.setEnabled(false);
			etDosage.setEnabled(false);
			return true;
	}
	/**
	 * Decides only whether the repeat-reason row can be used. For FMD and its combinations, an
	 * animal without a prior entry gets the row disabled and cleared. With a prior entry the row
	 * is enabled whatever the booster lookup answers. Empty or other diseases disable it.
	 * Exceptions are printed and leave the row as it was.
	 */
	private void setNewOption(String TagID, String DiseaseDescr,
			String AnimalAge) {
		try {
			if (StringUtility.isNullString(DiseaseDescr)) {
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
			} else {
				if (DiseaseDescr.toLowerCase().equals("fmd")) {

					if (dbUtilObj.check_vaccination_entry(TagID, "0")
							.toLowerCase().trim().equals("false")) {
						llReasonForRepeatVaccination.setEnabled(false);
						tvReasonForRepeatVaccination.setText("");
						llReasonForRepeatVaccination.setClickable(false);

					} else {
						if (dbUtilObj.checkForBooster(TagID, DiseaseDescr, "0")
								.toLowerCase().trim().equals("true")) {
							llReasonForRepeatVaccination.setEnabled(true);
							llReasonForRepeatVaccination.setClickable(true);
						} else {
							llReasonForRepeatVaccination.setEnabled(true);
							llReasonForRepeatVaccination.setClickable(true);
						}
					}
				} else {
					if (DiseaseDescr.toLowerCase().equalsIgnoreCase("fmd+hs")
							|| DiseaseDescr.toLowerCase().equalsIgnoreCase("HS+BQ")
							|| DiseaseDescr.toLowerCase().equalsIgnoreCase(
									"FMD+HS+BQ")) {
						if (dbUtilObj.check_vaccination_entry(TagID, "0")
								.toLowerCase().trim().equals("false")) {
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");
							llReasonForRepeatVaccination.setClickable(false);
						} else {
							if (dbUtilObj.checkForBooster(TagID, DiseaseDescr,
									"0").toLowerCase().trim().equals("true")) {
								llReasonForRepeatVaccination.setEnabled(true);
								llReasonForRepeatVaccination.setClickable(true);
							} else {
								llReasonForRepeatVaccination.setEnabled(true);
								llReasonForRepeatVaccination.setClickable(true);
							}
						}

					} else {
						llReasonForRepeatVaccination.setEnabled(false);
						tvReasonForRepeatVaccination.setText("");
						llReasonForRepeatVaccination.setClickable(false);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the animal and form but keeps the typed tag and the option label, unlike resetAll.
	 */
	private void resetBeforeSearch() {
		resetAllVariables();
		resetAllViewsSearch();
	}

	/**
	 * A null or empty list changes nothing, so the history panel stays hidden after a reset.
	 * Otherwise the list goes to a new fragment as a serializable argument, replacing whatever is
	 * in contentFrame.
	 */
	private void displayLastVaccinationDetails(ArrayList<LastVaccineDetailsVO> lastVaccineDetails) {

		if (lastVaccineDetails != null) {
			if (lastVaccineDetails.size() > 0) {
				llLastVaccinationDetails.setVisibility(View.VISIBLE);
				Bundle bundle = new Bundle();
				bundle.putSerializable("lastVaccineDetails", lastVaccineDetails);
				Fragment fragment = new LastVaccinationCampaignDetails_Fragment();
				fragment.setArguments(bundle);

				FragmentManager fragmentManager = getSupportFragmentManager();

				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.contentFrame, fragment);
				fragmentTransaction.commit();
			}
		}
	}

	/**
	 * Picks a query by procedure name, ignoring case, and stores its cursor in curVaccination.
	 * Each branch first validates TagID, and only the default branch, used for a null name, can
	 * also fail on the animal itself. The named branches return true once the query runs, so
	 * callers test the cursor themselves.
	 */
	private boolean FetchDetails(String ProcedureName, String[] Parameters,
			StringBuilder sbReturnMessage) {

		if (!StringUtility.isNullString(ProcedureName)
				&& ProcedureName
						.equalsIgnoreCase("NDDB_SP_CheckLastVaccinationDate")) {
			if (!CommonFunctions.validateTagNumber(TagID, sbReturnMessage)) {
				return false;
			}

			curVaccination = dbUtilObj.CheckLastVaccinationDate(Parameters[0],
					Parameters[1], Parameters[2], Parameters[3]);
			DatabaseHelper.checkCursor(curVaccination);
			return true;

		} else if (!StringUtility.isNullString(ProcedureName)
				&& ProcedureName.equalsIgnoreCase("NDDB_SP_getAnimalDetailsNew")) {
			if (!CommonFunctions.validateTagNumber(TagID, sbReturnMessage)) {
				return false;
			}

			curVaccination = dbUtilObj.getAnimalDetailsNew(TagID, personnelID);
			DatabaseHelper.checkCursor(curVaccination);
			return true;
		} else if (!StringUtility.isNullString(ProcedureName)
				&& ProcedureName.equalsIgnoreCase("NDDB_SP_getAnimalDetails_GridBind")) {
			if (!CommonFunctions.validateTagNumber(TagID, sbReturnMessage)) {
				return false;
			}

			curVaccination = dbUtilObj1.getAnimalDetails_GridBind(TagID,
					personnelID, "1");
			DatabaseHelper.checkCursor(curVaccination);
			return true;
		} else if (!StringUtility.isNullString(ProcedureName)
				&& ProcedureName.equalsIgnoreCase("NDDB_SP_EditIndVaccination")) {
			if (!CommonFunctions.validateTagNumber(TagID, sbReturnMessage)) {
				return false;
			}

			curVaccination = dbUtilObj.EditIndVaccination(Parameters[0],
					Parameters[1], Parameters[2], Parameters[3], Parameters[4],
					Parameters[5]);

			return true;
		} else {

			if (!CommonFunctions.validateTagNumber(TagID, sbReturnMessage)) {
				return false;
			}

			curVaccination = dbUtilObj.getAnimalDetails_FirstAid(TagID,
					personnelID);
			DatabaseHelper.checkCursor(curVaccination);
			// A tag with no status row fails with message 1043. checkTagStatus returning true
			// means the status blocks the animal; its message is then in sbReturnMessage.
			Cursor cur = dbUtilObj.checkForTagNumberStatusTagID(TagID);
			if (!DatabaseHelper.checkCursor(cur)) {
				sbReturnMessage.append(ErrorHandler.getErrorMessage(1043));
				return false;
			}
			if (Validations.checkTagStatus(cur, sbReturnMessage)) {
				return false;
			}

			PopulateAnimalInfo(curVaccination, sbReturnMessage);

			return true;
		}
	}

	/**
	 * Reads columns by position: 0 animal ID, 1 status, 3 birth date, 4 gender, 5 location, 7
	 * registration date. A date is parsed only when valid; otherwise the field keeps its earlier
	 * value, null after a reset. Validate runs before the registration date is read.
	 */
	private Boolean PopulateAnimalInfo(Cursor cur, StringBuilder sbReturnMessage) {
		if (DatabaseHelper.checkCursor(cur)) {

			animalID = cur.getString(0);
			modAnimalID = cur.getString(0);
			animalStatus = cur.getString(1);
			dateOfBirthString = cur.getString(3);
			if (StringUtility.isNullString(dateOfBirthString) == false) {
				if (DateUtility.isDate(dateOfBirthString)) {
					dateOfBirth = DateUtility.getCalendar(dateOfBirthString);
				}
			}
			gender = cur.getString(4);
			locationID = cur.getString(5);
			if (!Validate(sbReturnMessage)) {
				return false;
			}
			registereddateString = cur.getString(7);
			if (StringUtility.isNullString(registereddateString) == false) {
				if (DateUtility.isDate(registereddateString)) {
					registereddate = DateUtility
							.getCalendar(registereddateString);
				}
			}
			return true;
		}
		return false;
	}

	private Boolean Validate(StringBuilder sbReturnMessage) {

		// Died, culled or sold animals cannot be vaccinated, message 1013.
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) {
			sbReturnMessage
					.append(ErrorHandler.getErrorMessage(1013));
			return false;
		}
		// Needs at least 22 days from lastVaccinationDate to today: 21 days fails with message
		// 1055, 22 passes.
		long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				Calendar.getInstance(), lastVaccinationDate);
		if (days < 22) {
			sbReturnMessage
					.append(ErrorHandler
							.getErrorMessage(1055));
			return false;
		}
		return true;
	}

	/**
	 * Column 0 is the last vaccination date, parsed only when present, and column 1 the disease;
	 * returns true even for an empty cursor.
	 */
	private boolean PopulateVaccinationDetails(Cursor curInfo) {
		if ((curInfo != null) && (curInfo.getCount() > 0)) {
			lastVaccinationDateString = curInfo.getString(0);
			if (StringUtility.isNullString(lastVaccinationDateString) == false) {
				lastVaccinationDate = DateUtility
						.getCalendar(lastVaccinationDateString);
			}
			diseaseVaccinated = curInfo.getString(1);
		}
		return true;
	}

	/**
	 * A full reset also recreates the database helpers and reloads the user and device IDs.
	 */
	private void onClickReset() {

		resetAll();
		setCurrentDate();
		initDatabaseHelper();
		getBasicDetails();
		invalidateOptionsMenu();
	}

	private void resetAll() {
		resetAllVariables();
		resetAllViews();
	}

	/**
	 * Plan dates, the selected history row and the ticket are not cleared here.
	 */
	private void resetAllVariables() {
		SpeciesName = "";
		TagID = null;
		curVaccination = null;
		locationID = null;
		gender = null;
		animalStatus = null;
		modAnimalID = null;
		animalID = null;
		registereddateString = null;
		dateOfBirthString = null;
		registereddate = null;
		dateOfBirth = null;
		lastVaccinationDate = null;
		lastVaccinationDateString = null;
		diseaseVaccinated = null;
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;

		VaccinationDate = null;
		FormName = null;
		Route = null;
		VaccinationSubType = null;
		VaccinationType = null;
		Disease = null;
		RecieptNo = null;
		Amount = null;
		BatchNumber = null;
		Manufacturer = null;
		Dosage = null;
		AnimalID = null;
		HamletID = 0;
		VillageID = 0;
		lastVaccinationDate_DiseaseString = null;
		LastVaccinationDate_Disease = null;
		isFreq = false;
		boosters = "";
		lastBoostrDate = "";
	}

	/**
	 * Unlike resetAllViewsSearch, this also clears the tag, restores the "Primo/Regular" label and
	 * re-enables the option and disease rows.
	 */
	private void resetAllViews() {

		etTagNumber.setText("");
		tvVaccinationDate.setText("");
		tvVaccinationFor.setText("");
		tvVaccineType.setText("");
		tvVaccineSubType.setText("");
		tvForm.setText("");
		tvRoute.setText("");
		etManufracturer.setText("");
		etDosage.setText("");
		etVaccinationCharge.setText("");
		etBatchNumber.setText("");
		etReceiptNumber.setText("");
		llLastVaccinationDetails.setVisibility(View.GONE);
		llVaccinationFillDetails.setVisibility(View.GONE);

		tvReasonForRepeatVaccination.setText("");
		llVaccinationOption.setEnabled(true);
		llVaccinationOption.setClickable(true);
		tvVaccinationType.setText("Primo/Regular");
		llVaccinationFor.setEnabled(true);
		llVaccinationFor.setClickable(true);

	}

	/**
	 * Only a repeat vaccination needs a reason; every other option passes.
	 */
	private boolean checkReason() {

		if (tvVaccinationType.getText().toString().trim()
				.equalsIgnoreCase("repeat vaccination")) {

			return tvReasonForRepeatVaccination.getText().toString().trim()
					.length() > 0;
		}
		return true;
	}

	private void resetAllViewsSearch() {

		tvVaccinationDate.setText("");
		tvVaccinationFor.setText("");
		tvVaccineType.setText("");
		tvVaccineSubType.setText("");
		tvForm.setText("");
		tvRoute.setText("");
		etManufracturer.setText("");
		etDosage.setText("");
		etVaccinationCharge.setText("");
		etBatchNumber.setText("");
		etReceiptNumber.setText("");
		llLastVaccinationDetails.setVisibility(View.GONE);
		llVaccinationFillDetails.setVisibility(View.GONE);

	}

	/**
	 * Checks run in a fixed order, and the first failure shows its message and stops. The order is
	 * mandatory fields, eligibility reason, dates, campaign round, charge format and sign, booster
	 * timing, repeat reason, then the frequency rules. Only then does saving start with
	 * saveProcess1, after an extra prompt when the booster is early.
	 */
	private void onClickSave() {
		StringBuilder sbReturnMessage = new StringBuilder();

		if (StringUtility.isNullString(etTagNumber.getText().toString())
				|| StringUtility.isNullString(tvVaccinationFor.getText()
						.toString())
				|| StringUtility.isNullString(tvVaccineType.getText()
						.toString())
				|| StringUtility.isNullString(tvVaccineSubType.getText()
						.toString())
				|| StringUtility.isNullString(tvForm.getText().toString())
				|| StringUtility.isNullString(tvRoute.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory.");
			return;
		}

		if (!isValidNotValidForVaccinated()) {
			return;
		}

		// Together with the next check, the new date must fall strictly after lastVaccinationDate:
		// a difference of 0 or -1 days is refused, 1 passes.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				(Calendar) tvVaccinationDate.getTag(), lastVaccinationDate) == 0) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Date of vaccination should be greater than last vaccination date.");
			return;
		}

		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				(Calendar) tvVaccinationDate.getTag(), lastVaccinationDate) < 0) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Date of vaccination should be greater than last vaccination date.");
			return;
		}
		// A difference below zero means the chosen date is after today.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				Calendar.getInstance(), (Calendar) tvVaccinationDate.getTag()) < 0) {
			ErrorHandler
					.showErrorDialog(
							VaccinationCampaign_Activity.this,
							"Date of vaccination should be less than or equal to current date.");
			return;
		}
		// checkForRoundDate returns true to block the save and has already shown its reason.
		if (checkForRoundDate(etTagNumber.getText().toString(), tvVaccinationFor
				.getText().toString(), (Calendar) tvVaccinationDate.getTag(),
				tvVaccinationType.getText().toString())) {
			return;
		}

		if (!StringUtility.isNullString(etVaccinationCharge.getText()
				.toString())) {

			if (!Validations.decimalLengthCheck(etVaccinationCharge.getText()
					.toString(), sbReturnMessage, 7, 2)) {
				ErrorHandler.showErrorDialog(this, sbReturnMessage.toString());
				return;
			}

		}

		if (!AmountValidation()) {
			return;
		}

		if (!StringUtility.isNullString(etVaccinationCharge.getText()
				.toString())) {
			if (!Validations.floatLengthCheck(etVaccinationCharge.getText()
					.toString(), sbReturnMessage, 11)) {
				ErrorHandler.showErrorDialog(this,
						sbReturnMessage.toString());
				return;
			}
		}

		// The disease is lower-cased here because checkForBoosterDose compares it with "fmd" using
		// equals.
		if (!checkForBoosterDose(tvVaccinationFor.getText().toString()
				.toLowerCase(), etTagNumber.getText().toString(), (Calendar) tvVaccinationDate
				.getTag())) {
			return;
		}

		if (!checkReason()) {
			ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this,
					"please select valid reason");
			return;
		}
		// Form values are copied into fields only after every check above has passed;
		// checkVaccinationDetails and saveDetails read these fields, not the views.
		TagID = etTagNumber.getText().toString();
		VaccinationDate = (Calendar) tvVaccinationDate.getTag();
		Disease = tvVaccinationFor.getText().toString();
		VaccinationType = tvVaccineType.getText().toString();
		VaccinationSubType = tvVaccineSubType.getText().toString();
		Route = tvRoute.getText().toString();
		FormName = tvForm.getText().toString();
		if (!StringUtility.isNullString(etDosage.getText().toString())) {
			Dosage = etDosage.getText().toString();
		} else {
			Dosage = "";
		}
		if (!StringUtility.isNullString(etManufracturer.getText().toString())) {
			Manufacturer = etManufracturer.getText().toString();
		} else {
			Manufacturer = "";
		}
		if (!StringUtility.isNullString(etBatchNumber.getText().toString())) {
			BatchNumber = etBatchNumber.getText().toString();
		} else {
			BatchNumber = "";
		}
		if (!StringUtility
				.isNullString(etVaccinationCharge.getText().toString())) {
			Amount = etVaccinationCharge.getText().toString();
		} else {
			// A blank charge is stored as "0.00".
			Amount = "0.00";
		}

		// The tag doubles as the animal ID for the frequency lookups.
		AnimalID = TagID;
		VillageID = 0;
		HamletID = 0;
		if (!StringUtility.isNullString(etReceiptNumber.getText().toString())) {
			RecieptNo = etReceiptNumber.getText().toString();
		} else {
			RecieptNo = "";
		}

		// isFreq only picks how the refusal is shown: a frequency rule gets an OK dialog, anything
		// else the error dialog. Neither saves.
		if (!checkVaccinationDetails(sbReturnMessage)) {
			if (isFreq == false) {
				ErrorHandler.showErrorDialog(this,
						sbReturnMessage.toString());
				return;

			} else {
				ShowFreqDialogForSave1(sbReturnMessage.toString());
				return;
			}
		} else {
			// An early booster, 1 to 20 days after primo, needs the user's Yes before
			// saveProcess1; NO stops without saving.
			if (boosters.equals("bypass")) {

				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Booster dose vaccination prior to 21 days of primo vaccination date not recommended. Press Yes to Continue");
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									saveProcess1();
								}
							});
					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});
					builder.setCancelable(false);
					builder.show();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				saveProcess1();
			}

		}
	}

	/**
	 * Returns true to block. The answers "animal not found" and "regular/primo found" block with a
	 * message, the latter naming the primo date. "round not found", "do entry" and any other
	 * answer let the save go on.
	 */
	private boolean checkForRoundDate(String TagID,
			String DiseaseDescr,
			Calendar AnimalAge, String vaccinatioOption) {
		String res = dbUtilObj.checkForVaccinationEntryRoundDate(TagID,
				DiseaseDescr, DateUtility.getFormatedDate(AnimalAge,
						"yyyy-MM-dd"), vaccinatioOption);
		if (res.equalsIgnoreCase("animal not found")) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Animal Not Found");
			return true;
		} else {
			if (res.equalsIgnoreCase("round not found")) {
				return false;
			} else if (res.equalsIgnoreCase("regular/primo found")) {
				String date = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber.getText().toString(), 
						DateUtility.getFormatedDate(AnimalAge,"yyyy-MM-dd"));
				lastBoostrDate = DateUtility.getFormatedDate(date,"dd-MM-yyyy");
				ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this, "Regular/Primo Vaccination recorded on date : "+lastBoostrDate);
				return true;
			} else if (res.equalsIgnoreCase("do entry")) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Only informs; OK closes it and nothing is saved.
	 */
	private void ShowFreqDialogForSave1(String MessageString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(MessageString);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * An animal marked not eligible must have a reason chosen.
	 */
	private boolean isValidNotValidForVaccinated() {
		if (!chkEligibleForVaccine.isChecked()
				&& StringUtility.isNullString(tvReasonForNotVaccinated
						.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory.");
			return false;

		}
		return true;
	}

	/**
	 * Looks for a vaccination already recorded for this tag and user on the same day, from
	 * 00:00:00.000 to 23:59:59.999. None leads to the plain confirmation and some to the "already
	 * done" prompt; Yes on either goes on to saveProcess. If the tag check inside FetchDetails
	 * fails, nothing is shown.
	 */
	private void saveProcess1() {

		StringBuilder sbReturnMessage3 = new StringBuilder();

		String FromValue = DateUtility.getFormatedDate(
				(Calendar) tvVaccinationDate.getTag(),
				"yyyy/MM/dd 00:00:00.000");
		String ToValue = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy/MM/dd 23:59:59.999");
		if (FetchDetails("NDDB_SP_CheckLastVaccinationDate", new String[] {
				TagID, personnelID, FromValue, ToValue }, sbReturnMessage3)) {
			int vaccCounts = DatabaseHelper.checkCursor(curVaccination) ? curVaccination
					.getCount() : 0;
			if (vaccCounts == 0) {
				showSaveConfirmDialog();
			} else {
				ShowVaccinationAlreadyDoneDialogForSave();
			}
		}

	}

	/**
	 * Yes restarts the save chain at saveProcess1; No closes the dialog.
	 */
	private void ShowFreqDialogForSave(String MessageString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(MessageString);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveProcess1();
					}

				});
		builder.setNegativeButton("No", null);
		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Applies the frequency rules for the disease, using a fixed default date when the lookup row
	 * has no last date. Brucellosis needs an age of 120 to 240 days. Other diseases use a species
	 * row, or else a disease-only row. Column 0 gives the minimum age in days and column 1 the
	 * minimum gap since the last dose. Blank values become 0.
	 */
	private boolean checkVaccinationDetails(StringBuilder sbReturnMessage) {
		Cursor curInfo = dbUtilObj.getFrequencyForIndVacc_Disease(AnimalID,
				Disease);
		if (DatabaseHelper.checkCursor(curInfo)) {
			lastVaccinationDate_DiseaseString = curInfo.getString(0);
			if (StringUtility.isNullString(lastVaccinationDate_DiseaseString) == false) {
				LastVaccinationDate_Disease = DateUtility
						.getCalendar(lastVaccinationDate_DiseaseString);
			} else {
				LastVaccinationDate_Disease = DateUtility
						.getCalendar("1900-01-01 00:00:00");
			}
		}

		if (Disease.equalsIgnoreCase("Brucellosis")) {
			Cursor curInfo1 = dbUtilObj.getFrequencyForIndVacc(Disease,
					SpeciesName);
			if (DatabaseHelper.checkCursor(curInfo1)) {

				// Age in days at vaccination: 119 fails, 120 to 240 pass, 241 fails, each with
				// message 1058.
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						VaccinationDate, dateOfBirth) < 120) {
					isFreq = true;
					sbReturnMessage
							.append(ErrorHandler.getErrorMessage(1058));
					return false;
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								VaccinationDate, dateOfBirth) > 240) {
					isFreq = true;
					sbReturnMessage
							.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}

			}

		} else {
			Cursor curInfo1 = dbUtilObj.getFrequencyForIndVacc(Disease,
					SpeciesName);
			Cursor curInfo2 = dbUtilObj.getFrequencyForIndVacc(Disease);
			if (DatabaseHelper.checkCursor(curInfo1)) {

				String temp = curInfo1.getString(0);
				int daysAllowedSinceLast = StringUtility.isNullString(temp) == false ? Integer
						.parseInt(temp) : 0;
				temp = curInfo1.getString(1);
				int daysAllowedSinceLast_Disease = StringUtility.isNullString(temp) == false ? Integer
						.parseInt(temp) : 0;

				// Too young blocks every option except repeat vaccination.
				if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								VaccinationDate, dateOfBirth) < daysAllowedSinceLast) {
					if (!tvVaccinationType.getText().toString()
							.equalsIgnoreCase("repeat vaccination")) {
						isFreq = true;
						sbReturnMessage
								.append(ErrorHandler
										.getErrorMessage(1163));
						return false;

					}
				}

				// Too soon after the last dose of this disease blocks only Primo/Regular. With a
				// 180-day gap and a dose 120 days earlier, 120 < 180 fails with 1163, while
				// booster and repeat pass.
				if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {
					if (DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									VaccinationDate,
									LastVaccinationDate_Disease) < daysAllowedSinceLast_Disease) {
						if (tvVaccinationType.getText().toString()
								.equalsIgnoreCase("Primo/Regular")) {
							isFreq = true;
							sbReturnMessage
									.append(ErrorHandler
											.getErrorMessage(1163));
							return false;
						}
					}
				}

				// temp now holds the gap from column 1, so the FMD combination check applies that
				// gap to the last related FMD dose.
				if (checkFMDCombinationDays(Disease, SpeciesName,
						AnimalID, VaccinationDate, temp) == true) {
					if (tvVaccinationType.getText().toString()
							.equalsIgnoreCase("Primo/Regular")) {
						isFreq = true;
						sbReturnMessage
								.append(ErrorHandler
										.getErrorMessage(1163));
						return false;
					}
				}
			} else {

				// Used only when no species row exists; same age and gap rules, without the
				// combination check.
				if (DatabaseHelper.checkCursor(curInfo2)) {

					String temp = curInfo2.getString(0);
					int daysAllowedSinceLast = StringUtility.isNullString(temp) == false ? Integer
							.parseInt(temp) : 0;
					temp = curInfo2.getString(1);
					int daysAllowedSinceLast_Disease = StringUtility.isNullString(temp) == false ? Integer
							.parseInt(temp) : 0;

					if (DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									VaccinationDate, dateOfBirth) < daysAllowedSinceLast) {
						if (!tvVaccinationType.getText().toString()
								.equalsIgnoreCase("repeat vaccination")) {
							isFreq = true;
							sbReturnMessage
									.append(ErrorHandler
											.getErrorMessage(1163));
							return false;
						}
					}

					if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {
						if (DateUtility
								.getDateDifferenceInDaysWithoutRespectOfTime(
										VaccinationDate,
										LastVaccinationDate_Disease) < daysAllowedSinceLast_Disease) {
							if (tvVaccinationType.getText().toString()
									.equalsIgnoreCase("Primo/Regular")) {
								isFreq = true;
								sbReturnMessage
										.append(ErrorHandler
												.getErrorMessage(1163));
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Same rules as checkVaccinationDetails, but the last date comes from the caller: the record
	 * before the one being modified. In the species branch the gap and combination checks run only
	 * when that date is present. A combination conflict reports message 6003 instead of 1163.
	 */
	private boolean checkVaccinationDetailsEdit(StringBuilder sbReturnMessage,
			String strLastDate) {
		LastVaccinationDate_Disease = DateUtility.getCalendar(strLastDate);

		if (Disease.equalsIgnoreCase("Brucellosis")) {
			Cursor curInfo1 = dbUtilObj.getFrequencyForIndVacc(Disease,
					SpeciesName);
			if (DatabaseHelper.checkCursor(curInfo1)) {

				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						VaccinationDate, dateOfBirth) < 120) {
					isFreq = true;
					sbReturnMessage
							.append(ErrorHandler.getErrorMessage(1058));
					return false;
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								VaccinationDate, dateOfBirth) > 240) {
					isFreq = true;
					sbReturnMessage
							.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}

			}

		} else {
			Cursor curInfo1 = dbUtilObj.getFrequencyForIndVacc(Disease,
					SpeciesName);
			Cursor curInfo2 = dbUtilObj.getFrequencyForIndVacc(Disease);
			if (DatabaseHelper.checkCursor(curInfo1)) {

				String temp = curInfo1.getString(0);
				int daysAllowedSinceLast = StringUtility.isNullString(temp) == false ? Integer
						.parseInt(temp) : 0;
				temp = curInfo1.getString(1);
				int daysAllowedSinceLast_Disease = StringUtility.isNullString(temp) == false ? Integer
						.parseInt(temp) : 0;

				if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								VaccinationDate, dateOfBirth) < daysAllowedSinceLast) {
					if (!tvVaccinationType.getText().toString()
							.equalsIgnoreCase("repeat vaccination")) {
						isFreq = true;
						sbReturnMessage
								.append(ErrorHandler
										.getErrorMessage(1163));
						return false;

					}
				}

				if (!StringUtility.isNullString(strLastDate)) {
					if (!DateUtility
							.isDefaultDate(LastVaccinationDate_Disease)) {
						if (DateUtility
								.getDateDifferenceInDaysWithoutRespectOfTime(
										VaccinationDate,
										LastVaccinationDate_Disease) < daysAllowedSinceLast_Disease) {
							if (tvVaccinationType.getText().toString()
									.equalsIgnoreCase("Primo/Regular")) {
								isFreq = true;
								sbReturnMessage
										.append(ErrorHandler
												.getErrorMessage(1163));
								return false;
							}
						}
					}
				}

				if (!StringUtility.isNullString(strLastDate)) {
					if (checkFMDCombinationDays_Edit(Disease,
							SpeciesName, AnimalID, VaccinationDate,
							temp, strLastDate) == true) {
						if (tvVaccinationType.getText().toString()
								.equalsIgnoreCase("Primo/Regular")) {
							isFreq = true;
							sbReturnMessage
									.append(ErrorHandler
											.getErrorMessage(6003));
							return false;
						}
					}
				}
			} else {

				if (DatabaseHelper.checkCursor(curInfo2)) {

					String temp = curInfo2.getString(0);
					int daysAllowedSinceLast = StringUtility.isNullString(temp) == false ? Integer
							.parseInt(temp) : 0;
					temp = curInfo2.getString(1);
					int daysAllowedSinceLast_Disease = StringUtility.isNullString(temp) == false ? Integer
							.parseInt(temp) : 0;

					if (DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									VaccinationDate, dateOfBirth) < daysAllowedSinceLast) {
						if (!tvVaccinationType.getText().toString()
								.equalsIgnoreCase("repeat vaccination")) {
							isFreq = true;
							sbReturnMessage
									.append(ErrorHandler
											.getErrorMessage(1163));
							return false;
						}
					}

					if (!DateUtility
							.isDefaultDate(LastVaccinationDate_Disease)) {
						if (DateUtility
								.getDateDifferenceInDaysWithoutRespectOfTime(
										VaccinationDate,
										LastVaccinationDate_Disease) < daysAllowedSinceLast_Disease) {
							if (tvVaccinationType.getText().toString()
									.equalsIgnoreCase("Primo/Regular")) {
								isFreq = true;
								sbReturnMessage
										.append(ErrorHandler
												.getErrorMessage(1163));
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Blank passes; a value below zero, such as "-5", is refused, while "0" passes.
	 */
	private boolean AmountValidation() {
		if (!StringUtility.isNullString(etVaccinationCharge.getText()
				.toString())) {
			if (CommonFunctions.getFloat(etVaccinationCharge.getText()
					.toString()) < 0) {
				ErrorHandler.showErrorDialog(this,
						"Amount cannot be a Negative Value");
				return false;
			}
		}
		return true;

	}

	/**
	 * Yes saves despite the same-day entry; NO does nothing.
	 */
	private void ShowVaccinationAlreadyDoneDialogForSave() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Vaccination already done. Do you want to continue?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveProcess();
					}
				});

		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}

	private void showSaveConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveProcess();
					}
				});

		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * On success the message from saveDetails is shown and the whole form reset; on failure the
	 * form stays so the user can correct it.
	 */
	private void saveProcess() {

		StringBuilder sbReturnMessage2 = new StringBuilder();
		if (saveDetails(sbReturnMessage2)) {
			ErrorHandler.showErrorDialog(this,
					sbReturnMessage2.toString());
			resetAll();
			invalidateOptionsMenu();
		} else {
			ErrorHandler.showErrorDialog(this,
					sbReturnMessage2.toString());
		}

	}

	/**
	 * Applies only when the option is Booster; otherwise returns true. FMD, FMD+HS, HS+BQ,
	 * FMD+HS+BQ and HS need a primo entry and no earlier booster. Then the days since the last
	 * primo decide: below 0 or above 35 is refused, 0 to 35 accepted, and 1 to 20 also sets
	 * boosters to "bypass". So 14 days gives bypass, 28 is accepted plainly and 40 refused. Other
	 * diseases pass.
	 */
	private boolean checkForBoosterDose(String DiseaseDescr,
			String tagNumber,
			Calendar calBoosterDate) {
		StringBuilder sbReturnMessage21 = new StringBuilder();
		// Cleared first so a "bypass" from an earlier attempt cannot trigger the early-booster
		// prompt.
		boosters = "";

		try {
			if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("booster")) {
				if (DiseaseDescr.equals("fmd")) {
					if (dbUtilObj
							._checkPrimoEntry(TagID, DiseaseDescr, "0",
									sbReturnMessage21).toLowerCase().trim()
							.equalsIgnoreCase("true")) {

						// The primo lookup writes a number into sbReturnMessage21, and 2 is
						// treated as no primo available; a non-numeric message throws and ends in
						// the catch.
						if (Integer.parseInt(sbReturnMessage21.toString()) == 2) {
							ErrorHandler
									.showErrorDialog(
											VaccinationCampaign_Activity.this,
											"Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;
						} else {
							if (dbUtilObj
									._checkBoosterEntry(TagID, DiseaseDescr,
											"0").toLowerCase().trim()
									.equalsIgnoreCase("true")) {
								booster = false;
								String date = dbUtilObj.getMaxDateForBooster(etTagNumber.getText().toString().trim(), 
										DiseaseDescr);
								lastBoostrDate =DateUtility.getFormatedDate(date, "dd-MM-yyyy");
								CommonUIUtility
										.showAlertWithOkButtonStatic(
												"Booster dose already recorded on "+ lastBoostrDate +". Another dose not acceptable",
												VaccinationCampaign_Activity.this);
							} else {

								// The primo date is formatted yyyy-MM-dd here only to count days;
								// it is reformatted for display when the booster is refused.
								String date = dbUtilObj.getMaxDateForPrimo(etTagNumber.getText().toString().trim(),DiseaseDescr);
								lastBoostrDate = DateUtility.getFormatedDate(date,"yyyy-MM-dd");
								long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
										DateUtility.getFormatedDate(calBoosterDate, "yyyy-MM-dd"),
										lastBoostrDate);
								if (days < 0) {
									ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this, "Vaccination date is must be greater then last vaccination date.");
									booster = false;
								} else if (days > 35) {
									date = dbUtilObj.getMaxDateForBooster(
											tagNumber, DiseaseDescr);
									lastBoostrDate = DateUtility
											.getFormatedDate(date, "dd-MM-yyyy");
									ErrorHandler
											.showErrorDialog(
													VaccinationCampaign_Activity.this,
													"Booster dose vaccination being attempted after 35 days of primo vaccination "
															+ lastBoostrDate
															+ ". Not acceptable");
									booster = false;
								} else if (days >= 21 && days <= 35) {
									booster = true;
								} else if (days >= 1 && days <= 21) {
									// 21 days is caught by the previous branch, so bypass covers 1
									// to 20 days.
									booster = true;
									boosters = "bypass";

								} else {
									booster = true;
								}
							}
						}
					} else {
						ErrorHandler
								.showErrorDialog(
										VaccinationCampaign_Activity.this,
										"Primo Vaccination not available against the disease. Booster dose not possible.");
						booster = false;

					}

				} else {
					if (DiseaseDescr.equalsIgnoreCase("FMD+HS")
							|| DiseaseDescr.equalsIgnoreCase("HS+BQ")
							|| DiseaseDescr.equalsIgnoreCase("FMD+HS+BQ")
							|| DiseaseDescr.equalsIgnoreCase("HS")) {
						if (dbUtilObj
								._checkPrimoEntry(TagID, DiseaseDescr, "0",
										sbReturnMessage21).toLowerCase().trim()
								.equalsIgnoreCase("true")) {

							if (Integer.parseInt(sbReturnMessage21.toString()) == 2) {
								ErrorHandler
										.showErrorDialog(
												VaccinationCampaign_Activity.this,
												"Primo Vaccination not available against the disease. Booster dose not possible.");
								booster = false;
							} else {
								if (dbUtilObj
										._checkBoosterEntry(TagID,
												DiseaseDescr, "0").toLowerCase()
										.trim().equalsIgnoreCase("true")) {
									booster = false;
									String date = dbUtilObj
											.getMaxDateForBooster(etTagNumber
													.getText().toString()
													.trim(), DiseaseDescr);
									lastBoostrDate = DateUtility
											.getFormatedDate(date, "dd-MM-yyyy");
									CommonUIUtility
											.showAlertWithOkButtonStatic(
													"Booster dose already recorded on "
															+ lastBoostrDate
															+ ". Another dose not acceptable",
													VaccinationCampaign_Activity.this);
								} else {
									String date = dbUtilObj
											.getMaxDateForPrimo(etTagNumber
													.getText().toString()
													.trim(), DiseaseDescr);
									lastBoostrDate = DateUtility
											.getFormatedDate(date, "yyyy-MM-dd");
									long days = DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													DateUtility.getFormatedDate(
															(Calendar) tvVaccinationDate
																	.getTag(),
															"yyyy-MM-dd"),
													lastBoostrDate);
									if (days < 0) {
										ErrorHandler
												.showErrorDialog(
														VaccinationCampaign_Activity.this,
														"Vaccination date is must be greater then last vaccination date.");
										booster = false;
									} else if (days > 35) {
										date = dbUtilObj.getMaxDateForBooster(
												tagNumber, DiseaseDescr);
										lastBoostrDate = DateUtility
												.getFormatedDate(date,
														"dd-MM-yyyy");
										ErrorHandler
												.showErrorDialog(
														VaccinationCampaign_Activity.this,
														"Booster dose vaccination being attempted after 35 days of primo vaccination "
																+ lastBoostrDate
																+ ". Not acceptable");
										booster = false;
									} else if (days >= 21 && days <= 35) {
										booster = true;
									} else if (days >= 1 && days <= 21) {
										booster = true;
										boosters = "bypass";
									} else {
										booster = true;
									}
								}
							}

						} else {
							ErrorHandler
									.showErrorDialog(
											VaccinationCampaign_Activity.this,
											"Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;

						}
					} else {
						booster = true;
					}
				}

			} else {
				booster = true;
			}

		} catch (Exception e) {
			// An exception is printed and the booster field is returned as last set; it is not
			// reset on entry, so it may hold an earlier call's value.
			e.printStackTrace();
		}
		return booster;
	}

	/**
	 * Edit variant of checkForBoosterDose with no existing-booster check. For combination diseases
	 * it measures from the latest vaccination date rather than the latest primo. A refusal for
	 * more than 35 days names strSecondLastDate instead of a database date.
	 */
	private boolean checkForBoosterDoseEdit(String DiseaseDescr,
			String tagNumber,
			Calendar calBoosterDate, String strLastDate,
			String strSecondLastDate) {
		StringBuilder sbReturnMessage21 = new StringBuilder();
		boosters = "";

		try {
			if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("booster")) {
				if (DiseaseDescr.equals("fmd")) {
					if (dbUtilObj
							._checkPrimoEntry(TagID, DiseaseDescr, "0",
									sbReturnMessage21).toLowerCase().trim()
							.equalsIgnoreCase("true")) {

						if (Integer.parseInt(sbReturnMessage21.toString()) == 2) {
							ErrorHandler
									.showErrorDialog(
											VaccinationCampaign_Activity.this,
											"Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;
						} else {

							String date = dbUtilObj.getMaxDateForPrimo(etTagNumber.getText().toString().trim(),DiseaseDescr);
							lastBoostrDate = DateUtility.getFormatedDate(date,"yyyy-MM-dd");
							long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
									DateUtility.getFormatedDate(calBoosterDate, "yyyy-MM-dd"),lastBoostrDate);
							if (days < 0) {
								ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this,
												"Vaccination date is must be greater then last vaccination date.");
								booster = false;
							} else if (days > 35) {
								date = DateUtility.getFormatedDate(
										strSecondLastDate, "dd-MM-yyyy");
								lastBoostrDate = date;
								ErrorHandler
										.showErrorDialog(
												VaccinationCampaign_Activity.this,
												"Booster dose vaccination being attempted after 35 days of primo vaccination "
														+ lastBoostrDate
														+ ". Not acceptable");
								booster = false;
							} else if (days >= 21 && days <= 35) {
								booster = true;
							} else if (days >= 1 && days <= 21) {
								booster = true;
								boosters = "bypass";

							} else {
								booster = true;
							}
						}
					} else {
						ErrorHandler
								.showErrorDialog(
										VaccinationCampaign_Activity.this,
										"Primo Vaccination not available against the disease. Booster dose not possible.");
						booster = false;

					}

				} else {
					if (DiseaseDescr.equalsIgnoreCase("FMD+HS")
							|| DiseaseDescr.equalsIgnoreCase("HS+BQ")
							|| DiseaseDescr.equalsIgnoreCase("FMD+HS+BQ")
							|| DiseaseDescr.equalsIgnoreCase("HS")) {
						if (dbUtilObj
								._checkPrimoEntry(TagID, DiseaseDescr, "0",
										sbReturnMessage21).toLowerCase().trim()
								.equalsIgnoreCase("true")) {

							if (Integer.parseInt(sbReturnMessage21.toString()) == 2) {
								ErrorHandler
										.showErrorDialog(
												VaccinationCampaign_Activity.this,
												"Primo Vaccination not available against the disease. Booster dose not possible.");
								booster = false;
							} else {

								String date = dbUtilObj
										.getMaxDateForVaccination(etTagNumber
												.getText().toString().trim(),
												DiseaseDescr);
								lastBoostrDate = DateUtility.getFormatedDate(
										date, "yyyy-MM-dd");
								long days = DateUtility
										.getDateDifferenceInDaysWithoutRespectOfTime(
												DateUtility.getFormatedDate(
														(Calendar) tvVaccinationDate
																.getTag(),
														"yyyy-MM-dd"),
												lastBoostrDate);
								if (days < 0) {
									ErrorHandler
											.showErrorDialog(
													VaccinationCampaign_Activity.this,
													"Vaccination date is must be greater then last vaccination date.");
									booster = false;
								} else if (days > 35) {
									date = DateUtility.getFormatedDate(
											strSecondLastDate, "dd-MM-yyyy");
									lastBoostrDate = date;
									ErrorHandler
											.showErrorDialog(
													VaccinationCampaign_Activity.this,
													"Booster dose vaccination being attempted after 35 days of primo vaccination "
															+ lastBoostrDate
															+ ". Not acceptable");
									booster = false;
								} else if (days >= 21 && days <= 35) {
									booster = true;
								} else if (days >= 1 && days <= 21) {
									booster = true;
									boosters = "bypass";
								} else {
									booster = true;
								}
							}
						} else {
							ErrorHandler
									.showErrorDialog(
											VaccinationCampaign_Activity.this,
											"Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;

						}
					} else {
						booster = true;
					}
				}
			} else {
				booster = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return booster;
	}

	/**
	 * Runs the final checks, then queues four statements in query_List: the payment insert, the
	 * vaccination insert, the animal update and the transaction-date update. One ExecuteSql call
	 * runs them together, and an empty error string counts as success. Ticket updates and outgoing
	 * messages follow only after success, and any exception becomes a generic failure message.
	 */
	private boolean saveDetails(StringBuilder sbReturnMessage2) {

		try {

			// A vaccination dated before the animal's registration fails with message 2012.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					VaccinationDate, registereddate) < 0) {
				sbReturnMessage2.append(ErrorHandler
						.getErrorMessage(2012));
				return false;
			}

			// Brucellosis refuses males (1057) and needs a vaccination-status row (1108). It
			// refuses a second dose when the species has the lifetime flag "Y" (1109) and applies
			// the 120 to 240 day age window.
			if (Disease.equalsIgnoreCase("Brucellosis")) {

				if (Disease.equalsIgnoreCase("Brucellosis")
						&& gender.equalsIgnoreCase("M")) {
					sbReturnMessage2
							.append(ErrorHandler.getErrorMessage(1057));
					return false;
				}

				Cursor c = dbUtilObj.CheckVaccinationDoneForBrucellosis(
						animalID, Disease);
				if (!DatabaseHelper.checkCursor(c)) {
					sbReturnMessage2
							.append(ErrorHandler.getErrorMessage(1108));
					return false;
				} else {
					// PopulateBrucella returns false when the status row's first column is not 0,
					// and only then is the lifetime flag looked up.
					boolean flag = PopulateBrucella(c);
					if (flag == false) {

						Cursor cur3 = dbUtilObj
								.CheckVaccinationLifeTimeFlag_speciesWise(
										Disease, SpeciesName);
						if (DatabaseHelper.checkCursor(cur3)) {
							String LifeTimeVaccination = cur3.getString(0);
							if (StringUtility.isNullString(LifeTimeVaccination) == false) {
								if (LifeTimeVaccination.equalsIgnoreCase("Y")) {
									sbReturnMessage2
											.append(ErrorHandler
													.getErrorMessage(1109));
									return false;
								}
							}
						}
					}

					// Brucella Age section
					if (DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									VaccinationDate, dateOfBirth) < 120) {
						sbReturnMessage2
								.append(ErrorHandler
										.getErrorMessage(1058));
						return false;
					} else if (DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									VaccinationDate, dateOfBirth) > 240) {
						sbReturnMessage2
								.append(ErrorHandler
										.getErrorMessage(1058));
						return false;
					}
				}
			} else {

				// Other diseases run the same status and lifetime checks, with a message built
				// from the disease name.
				Cursor c = dbUtilObj.CheckVaccinationDoneForBrucellosis(
						AnimalID, Disease);
				if (!DatabaseHelper.checkCursor(c)) {
					sbReturnMessage2
							.append(ErrorHandler.getErrorMessage(1108));
					return false;
				} else {
					boolean flag = PopulateBrucella(c);
					if (flag == false) {

						Cursor cur3 = dbUtilObj
								.CheckVaccinationLifeTimeFlag_speciesWise(
										Disease, SpeciesName);
						if (DatabaseHelper.checkCursor(cur3)) {
							String LifeTimeVaccination = cur3.getString(0);
							if (StringUtility.isNullString(LifeTimeVaccination) == false) {
								if (LifeTimeVaccination.equalsIgnoreCase("Y")) {
									sbReturnMessage2.append(Disease
											+ " can be given once in a lifetime.");
									return false;
								}
							}
						}
					}

					Age a = DateUtility.calculateAge(dateOfBirth);
					if (a.getYears() < 4 && a.getYears() > 12) {
						sbReturnMessage2
								.append(ErrorHandler.getErrorMessage(1058));
						return false;
					}

				}

			}
			// the transaction table records an 8-character animal ID with the suffix 3
			String animalIdForTransaction = animalID;
			// For example "12345678" becomes "123456783", while "12345673" is kept; other lengths
			// are used unchanged.
			if (animalID.length() == 8) {
				if (!animalID.substring(7).equalsIgnoreCase("3")) {
					animalIdForTransaction += "3";
				}
			}

			// Both flags come from the option label and go into the insert; Primo/Regular and ring
			// vaccination leave both false.
			Boolean isBooster = false;
			Boolean isRepeat = false;
			if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("Booster")) {
				isBooster = true;

			} else if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("repeat vaccination")) {
				isRepeat = true;
			} else {
				isBooster = false;
				isRepeat = false;
			}
			// The new payment ID, made from the tag, the number 4 and the current time, ties the
			// payment row to the vaccination row inserted next.
			String paymentID = generatePaymentID(TagID, 4);

			ArrayList<String> query_List = new ArrayList<String>();

			dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo,
					String.valueOf(VillageID), String.valueOf(HamletID),
					personnelID, personnelID, personnelID, personnelID,
					query_List);
			// Besides the form values, the row gets the GPS coordinates from checkForLocation, the
			// device ID, the current time, eligibility, camp number and remarks. It also gets the
			// IDs of both reasons, looked up by their text, the booster and repeat flags, and the
			// ticket number.
			dbUtilObj1.insertVaccinationDetails_Campaign(TagID,
					DateUtility.getFormatedDate(VaccinationDate, "yyyy-MM-dd HH:mm:ss")+".000", Dosage,
					BatchNumber, paymentID, Route, VaccinationSubType,
					VaccinationType, Disease, Manufacturer, personnelID,
					FormName, personnelID, personnelID, personnelID,
					personnelID, "1",String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()),deviceID,DateUtility.getFormatedDate(Calendar.getInstance(), "HH:mm:ss"),chkEligibleForVaccine.isChecked(),
					tvCampNo.getText().toString(),etRemarks.getText().toString().trim(),dbUtilObj1.getIDFromDescriptionReasonForNotVaccinated(tvReasonForNotVaccinated.getText().toString()),isBooster,isRepeat,dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination.getText().toString().trim()), query_List, etTicketNumber.getText().toString().trim());
			dbUtilObj.updateAnimalInformation_IndVacc(DateUtility
					.getFormatedDate(VaccinationDate, "yyyy-MM-dd HH:mm:ss.SSS"),
					TagID, personnelID, personnelID, query_List);

			// Update Animal Transaction Table
			dbUtilObj.updateTransactionDate(
					DateUtility.getFormatedDate(VaccinationDate,
							"yyyy-MM-dd HH:mm:ss.SSS"), animalIdForTransaction,
					personnelID, personnelID, query_List);

			// ExecuteSql receives the whole list with a label naming the operation.
			String error = dbUtilObj.ExecuteSql(query_List,
					"Execute Vaccination-Save");
			if (StringUtility.isNullString(error)) {

				// Ticket statements run separately, after the main batch succeeds. A given ticket
				// is closed with status '3' and its update and sync flags set, while every other
				// ticket's flags are cleared. Without a ticket, all tickets' flags are cleared.
				// Single quotes in the ticket are doubled for the SQL text.
				if (etTicketNumber.getText().toString().trim().length()>0){
					
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
							+  DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
				}
				else
				{
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
				}

				// ------------------------------------------
				// Automatically generate and send message
				// ------------------------------------------

				new GenerateMessage("INST_IndividualVaccination_6", etTagNumber
						.getText().toString(), null,
						null, false, VaccinationCampaign_Activity.this).execute();

				// The ticket is cleared only on success, so a failed save keeps it for a retry.
				clearTicket();
				sbReturnMessage2
						.append(ErrorHandler.getErrorMessage(3002));

			} else {
				sbReturnMessage2
						.append("Please Contact to admin.\n" + error);
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			sbReturnMessage2
					.append("Please Contact to admin.\nVaccinationIndividual - Save Details Error");
			return false;
		}
	}

	/**
	 * Returns true when the first column is 0, false otherwise; callers look up the lifetime flag
	 * only on false.
	 */
	private Boolean PopulateBrucella(Cursor c) {
		int animalID_Bru = c.getInt(0);
		if (animalID_Bru == 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Tag, then the given number, then the current time as ddMMyyyyHHmmss (14 digits). HH is the
	 * 24-hour clock, so morning and afternoon times format apart.
	 */
	private String generatePaymentID(String tagnumber, int pendingDues) {
		return tagnumber + pendingDues
				+ DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");

	}

	private void onClickDelete() {
		showDeleteConfirmDialog();
	}

	/**
	 * Yes deletes the selected history record; NO does nothing.
	 */
	private void showDeleteConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteVaccination();
					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Yes sets the public flags bypass and booster to true, NO sets both false; the dialog itself
	 * saves nothing.
	 */
	public void showbypassDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Booster dose vaccination prior to 21 dyas of primo vaccination date not recommended. Press Yes to Continue");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						bypass = true;
						booster = true;
					}
				});
		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						booster = false;
						bypass = false;
					}
				});

		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Deletes the history record chosen in modifyDetails, which must have run first. Its animal ID
	 * and payment ID identify the record, together with the visit date set there. The delete
	 * helper fills query_List and returns data for the first outgoing message. On success the last
	 * transaction date is updated, two messages are queued and the form is reset.
	 */
	private void deleteVaccination() {

		Vaccine_Type = lastVaccinDetails.VaccineCd;
		Disease_Type = lastVaccinDetails.DiseaseCd;
		paymentID = etPaymentID.getText().toString();

		ArrayList<String> query_List = new ArrayList<String>();

		// string[0] and string[1] carry the deleted record's data into the first deletion message.
		String[][] string = dbUtilObj1.deleteVaccination_Campaign(lastVaccinDetails.AnimalID, personnelID,
				lastVaccinDetails.PaymentID, UpdateDateString,  query_List);

		String error = dbUtilObj.ExecuteSql(query_List, "Execute Vaccination-Delete");

		if (StringUtility.isNullString(error)) {
			dbUtilObj.updateLastTransactionDate(etTagNumber.getText()
					.toString().trim());

			// ------------------------------------------
			// Automatically generate and send message
			// ------------------------------------------
			new GenerateMessage("DEL_IndividualVaccinations", etTagNumber
					.getText().toString().trim(), string[0],
					string[1], true, VaccinationCampaign_Activity.this).execute();
			new GenerateMessage("DEL_IndividualVaccinations", etTagNumber
					.getText().toString().trim(), null,
					null, false, VaccinationCampaign_Activity.this).execute();

			ErrorHandler.showErrorDialog(this,
					"Record deleted successfully.");

			resetAll();
			invalidateOptionsMenu();

		} else {
			ErrorHandler.showErrorDialog(this,
					"Please Contact to admin.\n" + error);
		}
	}

	/**
	 * Shown when the chosen record has no camp number, or one of 0 or below.
	 */
	public void setPopup() {
		CommonUIUtility
				.showAlertWithOkButtonStatic(
						"You can not edit vaccination individual entry",
						VaccinationCampaign_Activity.this);

	}

	/**
	 * Loads a chosen history row into the form for Modify or Delete. After the database confirms
	 * the row may still be changed, the menu switches to Modify and Delete. The visit date becomes
	 * both the form date and the update key. The full record is then fetched and copied into the
	 * form, and rows without a positive camp number only show the "can not edit" popup.
	 */
	public void modifyDetails(LastVaccineDetailsVO lstDeailsData) {

		if (!isValidForModification(animalID, lstDeailsData.VisitDt)) {
			ErrorHandler
					.showErrorDialog(this,
							"Selected transaction is not valid to Modify/Delete.");
			return;
		}

		StringBuilder sb = new StringBuilder();
		lastVaccinDetails = lstDeailsData;
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;

		Calendar calDate = DateUtility.getCalendar(lstDeailsData.VisitDt);
		tvVaccinationDate.setText(DateUtility.getFormatedDate(calDate,
				"dd-MM-yyyy"));
		tvVaccinationDate.setTag(calDate);

		lastVisitDate = DateUtility.getFormatedDate(calDate, "dd-MM-yyyy");

		// UpdateDateString is the exact timestamp passed to the delete helper for this record.
		UpdateDateString = DateUtility.getFormatedDate(calDate,
				"yyyy-MM-dd HH:mm:ss.SSS");
		UpdateDate = calDate;

		VaccinationDate_Modify = calDate;
		VaccinationDate_ModifyString = lstDeailsData.VisitDt;
		// The edit query takes the row's animal, disease, vaccine and vaccine-type codes, the user
		// and that timestamp.
		if (FetchDetails("NDDB_SP_EditIndVaccination",
				new String[] { lstDeailsData.AnimalID, lstDeailsData.DiseaseCd,
						lstDeailsData.VaccineCd, lstDeailsData.VaccineTypeCD,
						personnelID, UpdateDateString }, sb)) {
			if (!DatabaseHelper.checkCursor(curVaccination)) {
				return;
			}

			Cursor curInfo = curVaccination;

			String strLandMarkCampNo = curInfo.getString(curInfo
					.getColumnIndex("CampNo"));
			if (StringUtility.isNullString(strLandMarkCampNo)) {
				setPopup();
				return;
			} else if (!StringUtility.isNullString(strLandMarkCampNo)) {
				if (Long.parseLong(strLandMarkCampNo) <= 0) {
					setPopup();
					return;
				}
			}

			String maxVisitDate = curInfo.getString(curInfo
					.getColumnIndex("VisitDt"));

			// The tag is replaced by the record's own VisitDt from the edit query.
			Calendar cal = DateUtility.getCalendar(maxVisitDate);
			tvVaccinationDate.setTag(cal);
			tvVaccinationDate.setText(DateUtility.getFormatedDate(maxVisitDate,"dd-MM-yyyy"));
			tvVaccinationFor.setText(curInfo.getString(curInfo
					.getColumnIndex("DetailedDesc")));
			etDosage.setText(curInfo.getString(curInfo
					.getColumnIndex("DosageQty")));
			tvVaccineType.setText(curInfo.getString(curInfo
					.getColumnIndex("VaccineDesc")));
			tvVaccineSubType.setText(curInfo.getString(curInfo
					.getColumnIndex("VaccineTypeDesc")));
			etManufracturer.setText(curInfo.getString(curInfo
					.getColumnIndex("Manufacturer")));
			etBatchNumber.setText(curInfo.getString(curInfo
					.getColumnIndex("BatchNo")));
			etVaccinationCharge.setText(curInfo.getString(curInfo
					.getColumnIndex("ChargeAmt")));
			etReceiptNumber.setText(curInfo.getString(curInfo
					.getColumnIndex("ReceiptNo")));
			etPaymentID.setText(curInfo.getString(curInfo
					.getColumnIndex("PaymentID")));
			tvForm.setText(curInfo.getString(curInfo.getColumnIndex("FormName")));
			tvRoute.setText(curInfo.getString(curInfo
					.getColumnIndex("RouteName")));
			
			
			String isVaccinated = curInfo.getString(curInfo.getColumnIndex("IsVaccinated"));
			String check_Booster_Dose = curInfo.getString(curInfo.getColumnIndex("Booster_Dose"));
			String check_Repeat_vaccination = curInfo.getString(curInfo.getColumnIndex("Repeat_vaccination"));
			String Repeat_Vacc_Reason_id = curInfo.getString(curInfo.getColumnIndex("Repeat_Vacc_Reason_id"));
			etTicketNumber.setText(curInfo.getString(curInfo.getColumnIndex("ticketID")));
			
			
			
			// The repeat reason is set before setEligibleForVaccine, which clears it again when
			// the record is marked not eligible.
			if(!StringUtility.isNullString(Repeat_Vacc_Reason_id))
			{
				tvReasonForRepeatVaccination.setText(dbUtilObj.getVaccinationReason_Name(Repeat_Vacc_Reason_id));
				
			}
			else
			{
				tvReasonForRepeatVaccination.setText("");
			}

			// An empty IsVaccinated value, "1" or "true" counts as eligible.
			if (StringUtility.isNullString(isVaccinated) || isVaccinated.equalsIgnoreCase("1") || isVaccinated.equalsIgnoreCase("true")) {
				setEligibleForVaccine(true);
			} else {
				setEligibleForVaccine(false);
			}

			// The label changes only when at least one flag has a value. A repeat flag of "1" or
			// "true" gives Repeat vaccination. Otherwise a booster flag with some other non-empty
			// value gives Primo/Regular, and anything else gives Booster. So repeat "0" with
			// booster "1" gives Booster, and repeat "0" with booster "0" gives Primo/Regular.
			if (!StringUtility.isNullString(check_Repeat_vaccination) || !StringUtility.isNullString(check_Booster_Dose)) {
				if (StringUtility.isNullString(check_Repeat_vaccination)
						|| (!check_Repeat_vaccination.equalsIgnoreCase("1")
						&& !check_Repeat_vaccination.equalsIgnoreCase("true"))) {
					if (!StringUtility.isNullString(check_Booster_Dose)
							&& !check_Booster_Dose.equalsIgnoreCase("1")
							&& !check_Booster_Dose.equalsIgnoreCase("true")) {
						tvVaccinationType.setText("Primo/Regular");
					} else {
						tvVaccinationType.setText("Booster");
					}
				} else {
					tvVaccinationType.setText("Repeat vaccination");
				}

			}
			llReasonForRepeatVaccination.setClickable(true);
			llVaccinationOption.setClickable(true);
			llVaccinationFor.setClickable(true);

			
			
			
			if (StringUtility.isNullString(curInfo.getString(curInfo
					.getColumnIndex("CampNo"))) == false) {
				tvCampNo.setText(curInfo.getString(curInfo
						.getColumnIndex("CampNo")));
			}
			etRemarks.setText(curInfo.getString(curInfo
					.getColumnIndex("Remarks")));

			// The not-vaccinated reason is written after setEligibleForVaccine, so that call's
			// clearing does not erase it.
			tvReasonForNotVaccinated.setText(curInfo.getString(curInfo
					.getColumnIndex("description")));
		}
		invalidateOptionsMenu();

	}

	private boolean isValidForModification(String tagNumber, String eventDate) {
		return dbUtilObj1.isCampVaccinationTranValidToModify(tagNumber, eventDate);
	}

	/**
	 * Maps the database answers the same way as checkForRoundDate, using the edit query that also
	 * takes the previous same-disease date.
	 */
	private boolean checkForRoundDate1(String TagID,
			String DiseaseDescr, Calendar AnimalAge, String strVaccReason, String strSecondLastDate) {
		String res = dbUtilObj.checkForVaccinationEntryRoundDate_Edit(TagID,
				DiseaseDescr, DateUtility.getFormatedDate(AnimalAge,
						"yyyy-MM-dd"), strVaccReason,strSecondLastDate);
		if (res.equalsIgnoreCase("animal not found")) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Animal Not Found");
			return true;
		} else {
			if (res.equalsIgnoreCase("round not found")) {
				return false;
			} else if (res.equalsIgnoreCase("regular/primo found")) {
				String date = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber.getText().toString(), 
						DateUtility.getFormatedDate(AnimalAge,"yyyy-MM-dd"));
				lastBoostrDate = DateUtility.getFormatedDate(date,"dd-MM-yyyy");
				ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this, "Regular/Primo Vaccination recorded on date : "+lastBoostrDate);
				return true;
			} else if (res.equalsIgnoreCase("do entry")) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Mirrors onClickSave, but compares dates with the vaccinations around the edited record
	 * instead of the latest one, and gives the primo check the edited record's date. Passing every
	 * check copies the form into fields and opens the modify confirmation, after which
	 * UpdateDetails replaces the record.
	 */
	private void onClickEdit() {
		StringBuilder sb = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		// second last vaccination date before the one being modified
		String StrSecondLastDate = dbUtilObj.getSecondLast(etTagNumber.getText().toString(), lastVisitDate);
		// A second copy that stays empty when no earlier date exists; the frequency check uses it,
		// so an empty value turns off its gap checks.
		String StrSecondLastDate1 = dbUtilObj.getSecondLast(etTagNumber.getText()
				.toString(), lastVisitDate);

		// Without an earlier vaccination the previous date falls back to the form date, so the
		// date checks below compare it with itself and pass.
		if (StringUtility.isNullString(StrSecondLastDate)) {
			StrSecondLastDate = (DateUtility
					.getFormatedDate((Calendar) tvVaccinationDate.getTag(),
							"yyyy-MM-dd"));
		}

		String lastDate = "";
		// Previous vaccination of the same disease before the edited record; when empty the round
		// check is skipped.
		lastDate = dbUtilObj.getSecondLast1(etTagNumber.getText().toString(),VaccinationDate_ModifyString,
				tvVaccinationFor.getText().toString());
		
		// The "days" column from this lookup is parsed below, and a negative value is refused with
		// the last-date message.
		Cursor curInfo3 = dbUtilObj.checkAIDate(DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(),"yyyy-MM-dd"), DateUtility.getFormatedDate(StrSecondLastDate,"yyyy-MM-dd"));
		String daysSinceLast = curInfo3.getString(curInfo3.getColumnIndex("days"));
		// Modify's checks run only when the mandatory fields are filled; otherwise the final else
		// shows the mandatory message.
		if(!StringUtility.isNullString(etTagNumber.getText().toString())
				&& !StringUtility.isNullString(tvVaccinationFor.getText().toString())
				&& !StringUtility.isNullString(tvVaccineType.getText().toString())
				&& !StringUtility.isNullString(tvVaccineSubType.getText().toString())
				&& !StringUtility.isNullString(tvForm.getText().toString())
				&& !StringUtility.isNullString(tvRoute.getText().toString()))
		{
		if (dbUtilObj.checkVaccEntries(etTagNumber.getText().toString(),
				
				DateUtility.getFormatedDate(lastVaccinationDate,
						"yyyy-MM-dd"), DateUtility.getFormatedDate(
						(Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd")) == "found") {
			ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this,
					"Date of vaccination all ready exist.");
			return;
		}
		
		
		if (Integer.parseInt(daysSinceLast) < 0) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Date of vaccination should be greater than last vaccination date.");
			return;
		}
		if (!isValidNotValidForVaccinated()) {
			return;
		}

		else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				(Calendar) tvVaccinationDate.getTag(), StrSecondLastDate) < 0) {
			ErrorHandler
					.showErrorDialog(VaccinationCampaign_Activity.this,
							"Date of vaccination should be greater than last vaccination date.");
			return;
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				Calendar.getInstance(), (Calendar) tvVaccinationDate.getTag()) < 0) {
			ErrorHandler
					.showErrorDialog(
							VaccinationCampaign_Activity.this,
							"Date of vaccination should be less than or equal to current date.");
			return;
		}
		if (StringUtility.isNullString(lastDate)) {
		} else {
			if (checkForRoundDate1(etTagNumber.getText().toString(),
					tvVaccinationFor.getText().toString(),
					(Calendar) tvVaccinationDate.getTag(), tvVaccinationType
							.getText().toString(), lastDate) == true) {
				return;
			}
		}
		
		if (!StringUtility.isNullString(etVaccinationCharge.getText()
				.toString())) {

			if (!Validations.decimalLengthCheck(etVaccinationCharge.getText()
					.toString(), sb2, 7, 2)) {
				ErrorHandler
						.showErrorDialog(
								VaccinationCampaign_Activity.this,
								sb2.toString());
				return;
			}

		}

		if (!AmountValidation()) {
			return;
		}

		if (!StringUtility.isNullString(etVaccinationCharge.getText()
				.toString())) {
			if (!Validations.floatLengthCheck(etVaccinationCharge.getText()
					.toString(), sb2, 11)) {
				ErrorHandler.showErrorDialog(
						VaccinationCampaign_Activity.this, sb2.toString());
				return;
			}
		}

		// The edited record's raw date and the previous same-disease date let the booster check
		// ignore the record being replaced.
		if (!checkForBoosterDoseEdit(tvVaccinationFor.getText().toString()
				.toLowerCase(), etTagNumber.getText().toString(), (Calendar) tvVaccinationDate
				.getTag(), VaccinationDate_ModifyString, lastDate)) {
			return;
		}

		if (!checkReason()) {
			ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this,
					"please select valid reason");
			return;
		}
		
		

		// Booster and repeat both need a primo entry; the edit lookup is given the record's own
		// date.
		if (tvVaccinationType.getText().toString()
				.equalsIgnoreCase("repeat vaccination")
				|| tvVaccinationType.getText().toString()
						.equalsIgnoreCase("booster")) {
			if (dbUtilObj
					._checkPrimoEntryEdit(TagID,
							tvVaccinationFor.getText().toString(), "0", sb,
							VaccinationDate_ModifyString).toLowerCase().trim()
					.equalsIgnoreCase("false")) {
				ErrorHandler.showErrorDialog(
						VaccinationCampaign_Activity.this,
						"Primo Vaccination not available against the disease. "
								+ tvVaccinationType.getText().toString()
								+ " dose not possible.");
				return;
			}
		}

		TagID = etTagNumber.getText().toString();
		VaccinationDate = (Calendar) tvVaccinationDate.getTag();
		Disease = tvVaccinationFor.getText().toString();
		VaccinationType = tvVaccineType.getText().toString();
		VaccinationSubType = tvVaccineSubType.getText().toString();
		Route = tvRoute.getText().toString();
		FormName = tvForm.getText().toString();
		if (!StringUtility.isNullString(etDosage.getText().toString())) {
			Dosage = etDosage.getText().toString();
		} else {
			Dosage = "";
		}
		if (!StringUtility.isNullString(etManufracturer.getText().toString())) {
			Manufacturer = etManufracturer.getText().toString();
		} else {
			Manufacturer = "";
		}
		if (!StringUtility.isNullString(etBatchNumber.getText().toString())) {
			BatchNumber = etBatchNumber.getText().toString();
		} else {
			BatchNumber = "";
		}
		if (!StringUtility
				.isNullString(etVaccinationCharge.getText().toString())) {
			Amount = etVaccinationCharge.getText().toString();
		} else {
			Amount = "0.00";
		}

		AnimalID = TagID;
		VillageID = 0;
		HamletID = 0;
		if (!StringUtility.isNullString(etReceiptNumber.getText().toString())) {
			RecieptNo = etReceiptNumber.getText().toString();
		} else {
			RecieptNo = "";
		}

		// The unpadded previous date is passed, so without an earlier vaccination the gap rules
		// are not applied.
		if (!checkVaccinationDetailsEdit(sb2, StrSecondLastDate1)) {
			if (isFreq == false) {
				ErrorHandler.showErrorDialog(
						VaccinationCampaign_Activity.this, sb2.toString());
				return;

			} else {
				ShowFreqDialogForSave1(sb2.toString());
				return;
			}
		}

		// OldPaymentID keeps the record's current payment ID for the delete inside UpdateDetails.
		Vaccine_Type = lastVaccinDetails.VaccineCd;
		Disease_Type = lastVaccinDetails.DiseaseCd;
		paymentID = etPaymentID.getText().toString();
		OldPaymentID = etPaymentID.getText().toString();

		String month = DateUtility.getFormatedDate(
				(Calendar) tvVaccinationDate.getTag(),
				"yyyy/MM/dd 00:00:00.000");
		String date1 = DateUtility.getFormatedDate(
				(Calendar) tvVaccinationDate.getTag(),
				"yyyy/MM/dd 23:59:59.999");
		// The same-day lookup runs, but both outcomes open the same confirmation.
		if (FetchDetails("NDDB_SP_CheckLastVaccinationDate", new String[] {
				TagID, personnelID, month, date1 }, sb2)) {
			int vaccCounts = DatabaseHelper.checkCursor(curVaccination) ? curVaccination
					.getCount() : 0;
			if (vaccCounts == 0) {
				showModifyConfirmDialog();
			} else {
				showModifyConfirmDialog();
			}
		}
		
		}
		else
		{
			ErrorHandler.showErrorDialog(VaccinationCampaign_Activity.this,"All Fields marked with (*) are Mandatory.");	
		}

	}

	private void showModifyConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ModifyProcess();
					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Success shows the message and resets the form; failure keeps it for correction.
	 */
	private void ModifyProcess() {

		StringBuilder sbReturnMsg = new StringBuilder();

		if (UpdateDetails(sbReturnMsg)) {
			ErrorHandler.showErrorDialog(this,
					sbReturnMsg.toString());
			resetAll();
			invalidateOptionsMenu();
		} else {
			ErrorHandler.showErrorDialog(this,
					sbReturnMsg.toString());
		}
	}

	/**
	 * Replaces the record instead of updating it. The old vaccination is deleted by its payment ID
	 * and date. A new payment and vaccination are then inserted with a fresh payment ID, all in
	 * one query_List run by one ExecuteSql call. Only the animal information update is queued;
	 * saveDetails' transaction-date update is not. Ticket updates and messages follow success as
	 * in saveDetails.
	 */
	private boolean UpdateDetails(StringBuilder sb2) {

		try {
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					VaccinationDate, registereddate) < 0) {
				sb2.append(ErrorHandler.getErrorMessage(2012));
				return false;
			}

			Boolean isBooster = false;
			Boolean isRepeat = false;
			if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("Booster")) {
				isBooster = true;

			} else if (tvVaccinationType.getText().toString().trim()
					.equalsIgnoreCase("repeat vaccination")) {
				isRepeat = true;
			} else {
				isBooster = false;
				isRepeat = false;
			}
			String paymentID = generatePaymentID(TagID, 4);

			ArrayList<String> query_List = new ArrayList<String>();

			String[][] string = dbUtilObj1.deleteVaccination_Campaign(TagID, personnelID,OldPaymentID,VaccinationDate_ModifyString, query_List);

			dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo,
					String.valueOf(VillageID), String.valueOf(HamletID),
					personnelID, personnelID, personnelID, personnelID,
					query_List);
			dbUtilObj1.insertVaccinationDetails_Campaign(TagID,
					DateUtility.getFormatedDate(VaccinationDate, "yyyy-MM-dd HH:mm:ss")+".000",
					Dosage, BatchNumber, paymentID, Route,
					VaccinationSubType, VaccinationType, Disease,
					Manufacturer, personnelID, FormName, personnelID,
					personnelID, personnelID, personnelID, "1",
					String.valueOf(location.getLatitude()),
					String.valueOf(location.getLongitude()), deviceID,
					DateUtility.getFormatedDate(Calendar.getInstance(), "HH:mm:ss"),
					chkEligibleForVaccine.isChecked(),
					tvCampNo.getText().toString(), etRemarks.getText()
							.toString().trim(), dbUtilObj1
							.getIDFromDescriptionReasonForNotVaccinated(tvReasonForNotVaccinated
									.getText().toString()), isBooster,
					isRepeat, dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination.getText().toString().trim()), query_List, etTicketNumber.getText().toString().trim());
			dbUtilObj.updateAnimalInformation_IndVacc(DateUtility
					.getFormatedDate(VaccinationDate, "yyyy-MM-dd HH:mm:ss.SSS"),
					TagID, personnelID, personnelID, query_List);

			String error = dbUtilObj.ExecuteSql(query_List, "Execute Vaccination-Edit");
			if (StringUtility.isNullString(error)) {

				// The deletion message carries the removed record's data, and the update message
				// follows it.
				new GenerateMessage("DEL_IndividualVaccinations", etTagNumber
						.getText().toString().trim(), string[0],
						string[1], true, VaccinationCampaign_Activity.this).execute();

				if (etTicketNumber.getText().toString().trim().length()>0){
					
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
							+  DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
				}
				else
				{
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
				}
				
				new GenerateMessage("UPD_IndividualVaccination_6", etTagNumber
						.getText().toString(), null, null, false,
						VaccinationCampaign_Activity.this).execute();
				
				clearTicket();
				sb2.append(ErrorHandler
						.getErrorMessage(3002));

				return true;
			} else {
				sb2.append("Please Contact to admin.\n" + error);
				return false;
			}

		} catch (Exception e) {
			Log.e("Error", "Error", e);
			sb2.append("Please Contact to admin.\nVaccinationIndividual - Modify Details Error");
			return false;
		}

	}

	/**
	 * Starts the barcode scan, whose result arrives in onActivityResult; if starting fails the tag
	 * field is cleared.
	 */
	public void onClickBarcodeScanner(View v) {
		CommonFunctions.hideKeyboard(VaccinationCampaign_Activity.this);
		try {
			qrScan.initiateScan();

		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}

	/**
	 * IntentIntegrator.parseActivityResult returns null for results that are not from its scan,
	 * leaving the tag alone. A cancelled scan has no contents and clears the tag. A scanned tag
	 * only fills the field; the user still has to start the search.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, data);
			if (scanningResult != null) {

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

	/**
	 * Eligible shows the vaccine details, hides and clears the remarks and not-vaccinated reason,
	 * and keeps the repeat reason. Not eligible hides the vaccine details, disables and clears the
	 * repeat reason, and shows empty remarks and reason rows.
	 */
	private void setEligibleForVaccine(boolean isEligible) {
		if (isEligible) {
			chkEligibleForVaccine.setChecked(true);

			llVaccineDetails.setVisibility(View.VISIBLE);

			llRemarks.setVisibility(View.GONE);
			etRemarks.setText("");

			ll_ReasonForNotVaccinated.setVisibility(View.GONE);
			tvReasonForNotVaccinated.setText("");

			llReasonForRepeatVaccination.setEnabled(true);
			
		} else {
			llReasonForRepeatVaccination.setEnabled(false);
			tvReasonForRepeatVaccination.setText("");
			chkEligibleForVaccine.setChecked(false);
			llVaccineDetails.setVisibility(View.GONE);

			llRemarks.setVisibility(View.VISIBLE);
			etRemarks.setText("");

			ll_ReasonForNotVaccinated.setVisibility(View.VISIBLE);
			tvReasonForNotVaccinated.setText("");
		}

	}

	/**
	 * Only for FMD with isAge true does the database age answer matter; every other case sets
	 * Primo/Regular and returns "false". The answer is kept in boosters. "Animal Not Found" sets
	 * Primo/Regular. "150" asks the user and sets the requested option only on Yes. Any other
	 * answer sets the requested option directly.
	 */
	private String checkAge(boolean isAge, String booster_Option) {
		try {
			String diseaseDesc = tvVaccinationFor.getText().toString().toLowerCase();
			if (diseaseDesc.equals("fmd")) {
				if (isAge) {
					boosters = dbUtilObj.checkAgeForBoosterDose(etTagNumber.getText().toString(), 
							tvVaccinationFor.getText().toString().toLowerCase(), (Calendar) tvVaccinationDate.getTag(), "0");

					if (boosters.equals("Animal Not Found")) {
						returnValue = "false";
						tvVaccinationType.setText("Primo/Regular");
					} else if (boosters.equals("FMD ENTRY NOT FOUND")) {
						returnValue = "false";
						tvVaccinationType.setText(booster_Option);
					} else if (boosters.equals("0")) {
						returnValue = "false";
						tvVaccinationType.setText(booster_Option);
					} else if (boosters.equals("150")) {
						String date = dbUtilObj.getMaxDateForPrimoFMD(etTagNumber.getText().toString(), "0");
						lastBoostrDate = DateUtility.getFormatedDate(date,"dd-MM-yyyy");
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("Animal is greater than 5 months of age on primo vaccination date "
										+ lastBoostrDate
										+ ". Do you want to record booster dose vaccination ? Press \u2018Yes\u2019 to continue\u2026");
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										tvVaccinationType.setText(booster_Option);
										returnValue = "true";
									}
								});
						builder.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										returnValue = "false";
										tvVaccinationType.setText("Primo/Regular");
									}
								});

						builder.setCancelable(false);
						builder.show();
					} else {
						returnValue = "false";
						tvVaccinationType.setText(booster_Option);
					}
				} else {
					returnValue = "false";
					tvVaccinationType.setText("Primo/Regular");
				}
			} else {
				returnValue = "false";
				tvVaccinationType.setText("Primo/Regular");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Creates a fresh GetLocation each call and keeps it for the insert. GPS off, or a latitude or
	 * longitude of exactly 0.00, counts as no fix and stops the action with a message.
	 */
	private boolean checkForLocation() {
		location = new GetLocation(this);
		if (!location.isGPSOn()) {
			ErrorHandler.showErrorDialog(this,
					"Please turn on GPS.");
			return false;
		}
		if (location.getLatitude() == 0.00) {
			ErrorHandler
					.showErrorDialog(
							this,
							"Unable to fetch Location Details. Please turn on GPS and try again.");
			return false;
		}

		if (location.getLongitude() == 0.00) {
			ErrorHandler
					.showErrorDialog(
							this,
							"Unable to fetch Location Details. Please turn on GPS and try again.");
			return false;
		}
		return true;
	}

	/**
	 * Checks a Booster or Repeat vaccination choice against the animal's history and sets the
	 * option label to what is accepted. It falls back to Primo/Regular when no disease is set or
	 * there is no prior entry. For FMD a booster needs a primo dose, no earlier booster and
	 * checkAge's consent; a repeat needs a primo dose and enables the reason row. Combination
	 * diseases skip checkAge, other diseases fall back to Primo/Regular, and exceptions are
	 * printed and swallowed.
	 */
	private void setNewOptionLast(String TagID, String DiseaseDescr,
			String AnimalAge, String Option) {
		StringBuilder sb_ReturnMessage = new StringBuilder();
		try {
			if (StringUtility.isNullString(DiseaseDescr)) {
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				tvVaccinationType.setText("Primo/Regular");

			} else {
				if (dbUtilObj.check_vaccination_entry(TagID, "0").toLowerCase()
						.trim().equals("false")) {
					tvVaccinationType.setText("Primo/Regular");
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");

				} else {
					if (DiseaseDescr.equalsIgnoreCase("fmd")) {
						if (dbUtilObj.check_vaccination_entry(TagID, "0")
								.toLowerCase().trim().equals("false")) {
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");

						} else {

							if (Option.equalsIgnoreCase("Primo/Regular")) {
								tvVaccinationType.setText(Option);
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");

							} else if (Option.equalsIgnoreCase("booster")) {
								if (dbUtilObj
										._checkPrimoEntry(TagID, DiseaseDescr,
												"0", sb_ReturnMessage)
										.toLowerCase().trim()
										.equalsIgnoreCase("true")) {

									if (Integer.parseInt(sb_ReturnMessage
											.toString()) == 2) {
										CommonUIUtility
												.showAlertWithOkButtonStatic(
														"Primo Vaccination not available against the disease. Booster dose not possible.",
														VaccinationCampaign_Activity.this);
										tvVaccinationType
												.setText("Primo/Regular");
										llReasonForRepeatVaccination
												.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");

									} else {
										// When a booster already exists, the label is left
										// unchanged and only the reason row is cleared.
										if (dbUtilObj
												._checkBoosterEntry(TagID,
														DiseaseDescr, "0")
												.toLowerCase().trim()
												.equalsIgnoreCase("true")) {
											llReasonForRepeatVaccination
													.setEnabled(false);
											tvReasonForRepeatVaccination
													.setText("");
											String date = dbUtilObj
											.getMaxDateForBooster(etTagNumber
													.getText().toString()
													.trim(), DiseaseDescr);
											lastBoostrDate = DateUtility
													.getFormatedDate(date,
															"dd-MM-yyyy");
											CommonUIUtility
													.showAlertWithOkButtonStatic(
															"Booster dose already recorded on "
																	+ lastBoostrDate
																	+ ". Another dose not acceptable",
															VaccinationCampaign_Activity.this);
										} else {
											
											// checkAge sets the label itself; a Yes in its dialog
											// arrives later through that dialog's own handler.
											if (checkAge(true, Option) == "true") {
												tvVaccinationType.setText(Option);
												if (Option
														.equalsIgnoreCase("booster")) {
													llReasonForRepeatVaccination
															.setEnabled(false);
													tvReasonForRepeatVaccination
															.setText("");

												} else {
													llReasonForRepeatVaccination
														.setEnabled(true);
												}
											} else {
												llReasonForRepeatVaccination
														.setEnabled(false);
												tvReasonForRepeatVaccination
														.setText("");

											}

										}
									}

								} else {
									CommonUIUtility
											.showAlertWithOkButtonStatic(
													"Primo Vaccination not available against the disease. Booster dose not possible.",
													VaccinationCampaign_Activity.this);
									tvVaccinationType.setText("Primo/Regular");
									llReasonForRepeatVaccination
											.setEnabled(false);
									tvReasonForRepeatVaccination.setText("");

								}
							} else if (Option
									.equalsIgnoreCase("repeat vaccination")) {

								if (dbUtilObj
										._checkPrimoEntry(TagID, DiseaseDescr,
												"0", sb_ReturnMessage)
										.toLowerCase().trim()
										.equalsIgnoreCase("true")) {
									tvVaccinationType.setText(Option);
									llReasonForRepeatVaccination
											.setEnabled(true);
									tvReasonForRepeatVaccination.setText("");

								} else {
									CommonUIUtility
											.showAlertWithOkButtonStatic(
													"Primo Vaccination not available against the disease. Repeat not possible.",
													VaccinationCampaign_Activity.this);
									tvVaccinationType.setText("Primo/Regular");
									llReasonForRepeatVaccination
											.setEnabled(false);
									tvReasonForRepeatVaccination.setText("");
								}
							}

							else if (Option
									.equalsIgnoreCase("Ring-vaccination on outbreak")) {
								tvVaccinationType.setText(Option);
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");

							}

							else {
								tvVaccinationType.setText("Primo/Regular");
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");

							}

						}
					} else {
						if (DiseaseDescr.equalsIgnoreCase("FMD+HS")
								|| DiseaseDescr.equalsIgnoreCase("HS+BQ")
								|| DiseaseDescr
										.equalsIgnoreCase("FMD+HS+BQ")) {

							if (dbUtilObj.check_vaccination_entry(TagID, "0")
									.toLowerCase().trim().equals("false")) {
								tvVaccinationType.setText("Primo/Regular");
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");

							} else {
								if (Option.equalsIgnoreCase("Primo/Regular")) {
									tvVaccinationType.setText(Option);
									llReasonForRepeatVaccination
											.setEnabled(false);
									tvReasonForRepeatVaccination.setText("");
								} else if (Option.equalsIgnoreCase("booster")) {
									if (dbUtilObj
											._checkPrimoEntry(TagID,
													DiseaseDescr, "0",
													sb_ReturnMessage)
											.toLowerCase().trim()
											.equalsIgnoreCase("true")) {

										if (Integer
												.parseInt(sb_ReturnMessage
														.toString()) == 2) {
											CommonUIUtility
													.showAlertWithOkButtonStatic(
															"Primo Vaccination not available against the disease. Booster dose not possible.",
															VaccinationCampaign_Activity.this);
											tvVaccinationType
													.setText("Primo/Regular");
											llReasonForRepeatVaccination
													.setEnabled(false);
											tvReasonForRepeatVaccination
													.setText("");

										} else {
											if (dbUtilObj
													._checkBoosterEntry(TagID,
															DiseaseDescr, "0")
													.toLowerCase().trim()
													.equalsIgnoreCase("true")) {
												llReasonForRepeatVaccination
														.setEnabled(false);
												tvReasonForRepeatVaccination
														.setText("");
												String date = dbUtilObj
												.getMaxDateForBooster(etTagNumber
														.getText().toString()
														.trim(), DiseaseDescr);
												lastBoostrDate = DateUtility
														.getFormatedDate(date,
																"dd-MM-yyyy");
												CommonUIUtility
														.showAlertWithOkButtonStatic(
																"Booster dose already recorded on "
																		+ lastBoostrDate
																		+ ". Another dose not acceptable",
																VaccinationCampaign_Activity.this);
											} else {
												tvVaccinationType
														.setText(Option);
												llReasonForRepeatVaccination
														.setEnabled(false);
												tvReasonForRepeatVaccination
														.setText("");

											}
										}

									} else {
										CommonUIUtility
												.showAlertWithOkButtonStatic(
														"Primo Vaccination not available against the disease. Booster dose not possible.",
														VaccinationCampaign_Activity.this);
										tvVaccinationType
												.setText("Primo/Regular");
										llReasonForRepeatVaccination
												.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");

									}
								} else if (Option
										.equalsIgnoreCase("repeat vaccination")) {

									if (dbUtilObj
											._checkPrimoEntry(TagID,
													DiseaseDescr, "0",
													sb_ReturnMessage)
											.toLowerCase().trim()
											.equalsIgnoreCase("true")) {
										tvVaccinationType.setText(Option);
										llReasonForRepeatVaccination
												.setEnabled(true);
										tvReasonForRepeatVaccination.setText("");

									} else {
										CommonUIUtility
												.showAlertWithOkButtonStatic(
														"Primo Vaccination not available against the disease. Repeat not possible.",
														VaccinationCampaign_Activity.this);
										tvVaccinationType
												.setText("Primo/Regular");
										llReasonForRepeatVaccination
												.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");

									}
								}

								else if (Option
										.equalsIgnoreCase("Ring-vaccination on outbreak")) {
									tvVaccinationType.setText(Option);
									llReasonForRepeatVaccination
											.setEnabled(false);
									tvReasonForRepeatVaccination.setText("");

								}

								else {
									tvVaccinationType.setText("Primo/Regular");
									llReasonForRepeatVaccination
											.setEnabled(false);
									tvReasonForRepeatVaccination.setText("");

								}

							}
						} else {
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");

						}

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An empty ticket number passes; otherwise the ticket must exist for this user. Quotes are
	 * doubled before the ticket goes into the SQL text.
	 */
	private boolean validateTicket(String ticketNumber) {
		
		if(ticketNumber.equalsIgnoreCase(""))
		{
			return true;
		}
		
		Cursor cur = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
				+ personnelID + "' AND ticketID = '" + ticketNumber.replace("'", "''") + "' ORDER BY ServiceName");
		if (DatabaseHelper.checkCursor(cur)) {
			cur.close();
			return true;
		}
		return false;
	}

	/**
	 * Like the one-argument check, but the first matching row's serviceCode must also equal
	 * serviceCode, ignoring case.
	 */
	private boolean validateTicket(String ticketNumber, String serviceCode) {
		
		
		if(ticketNumber.equalsIgnoreCase(""))
		{
			return true;
		}
		
		Cursor cur = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
				+ personnelID + "' AND ticketID = '" + ticketNumber.replace("'", "''") + "' ");
		if (DatabaseHelper.checkCursor(cur)) {
			if (serviceCode.equalsIgnoreCase(cur.getString(0))) {
				cur.close();
				return true;
			}
			cur.close();
		}
		return false;
	}
	
	/**
	 * ticketID is cleared along with the field.
	 */
	private void clearTicket(){
		etTicketNumber.setText("");
		ticketID = "";
	}


	/**
	 * The helper's data is cleared before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		CommonUIUtility commonUtil = new CommonUIUtility(
				VaccinationCampaign_Activity.this);
		commonUtil.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * Returns true when a cattle or buffalo animal had a related FMD dose fewer than
	 * daysAllowedSinceLast days ago. The interval row holds the date in column 0 and the disease
	 * in column 1. FMD conflicts with FMD, FMD+HS and FMD+HS+BQ; FMD+HS with FMD and FMD+HS;
	 * FMD+HS+BQ with FMD and FMD+HS+BQ. With 180 allowed days and FMD+HS given 100 days earlier, a
	 * new FMD dose returns true. Other species, diseases without a rule such as HS+BQ, and a blank
	 * limit that cannot be parsed all return false.
	 */
	private boolean checkFMDCombinationDays(String vaccinationFor,
			String speciesName, String AnimalID, Calendar veccinationDate,
			String daysAllowedSinceLast) {

		try {
			if (speciesName.equalsIgnoreCase("cattle") || speciesName.equalsIgnoreCase("Buffalo")) {
				// The interval row is looked up with "FMD+HS" whichever disease is tested below.
				Cursor c = dbUtilObj.check_FMD_Interval(AnimalID, "FMD+HS");
				if (vaccinationFor.equalsIgnoreCase("fmd")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS")

								|| c.getString(1).equalsIgnoreCase(
										"FMD+HS+BQ")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}

				} else if (vaccinationFor.equalsIgnoreCase("FMD+HS")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}
				}

				else if (vaccinationFor.equalsIgnoreCase("FMD+HS+BQ")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS+BQ")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same rules as checkFMDCombinationDays, but the interval row comes from a lookup keyed by the
	 * date before the edited record.
	 */
	private boolean checkFMDCombinationDays_Edit(String vaccinationFor,
			String speciesName, String AnimalID, Calendar veccinationDate,
			String daysAllowedSinceLast, String strLastDate) {

		try {
			if (speciesName.equalsIgnoreCase("cattle") || speciesName.equalsIgnoreCase("Buffalo")) {
				Cursor c = dbUtilObj.check_FMD_IntervalEdit(AnimalID,
						strLastDate);
				if (vaccinationFor.equalsIgnoreCase("fmd")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS")

								|| c.getString(1).equalsIgnoreCase(
										"FMD+HS+BQ")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}

				} else if (vaccinationFor.equalsIgnoreCase("FMD+HS")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}
				}

				else if (vaccinationFor.equalsIgnoreCase("FMD+HS+BQ")) {
					if (c != null && c.getCount() != 0) {
						if (c.getString(1).equalsIgnoreCase("fmd")
								|| c.getString(1).equalsIgnoreCase("FMD+HS+BQ")) {
							if (StringUtility.isNullString(c.getString(0)) == false) {
								if (DateUtility.isDate(c.getString(0))) {
									if (DateUtility
											.getDateDifferenceInDaysWithoutRespectOfTime(
													veccinationDate,
													DateUtility.getCalendar(c
															.getString(0))) < Integer
											.parseInt(daysAllowedSinceLast)) {
										return true;
									}

								}

							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
