package coop.nddb.animalregistration.lite;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AnimalRegistrationActivity extends Activity {

	private String TAG = "AnimalRegistrationActivity";

	public static AnimalMovementDTO previousOwnerDTO;

	// Clases
	private CommonUIUtility uiUtility;
	private DateUtility dateUtility;
	private DatabaseHelper dbUtilObj;

	private Context mContext;
	Resources mResource;
	// UIs
	private View ivVerifyTagNoOnline;
	ActionBar mActionbar;
	private Switch sw_species, sw_gender, sw_pregnancy_status,
			sw_Milking_status, sw_immediate_milk_recording;
	// Lite View UIs
	private LinearLayout ll_fourthdRow_of_Animal_Details,
			ll_FirstRow_of_Registration_Details, ll_forPregnancy_Details,
			ll_SecondtRow_of_Pregnancy_Details,
			ll_fourthdRow_Pregnancy_Detail, ll_firstRow_Other_Detail,
			ll_SecondRow_Other_Detail;
	private Button btnOwner;
	private EditText et_tagno, et_sire_id, et_sires_sire_id, et_dam_id,
			et_dams_sire_id, et_Search, et_year, et_month, et_no_of_calving,
			etRegistrationCharges, etReceiptNumber;
	TextView tv_forAnimal_Details, tv_tagno,
			tv_gender, tv_species, tv_breed, tv_forRegistrationl_Details,
			tv_registration_date, tv_age, tv_date_of_birth, tv_biood_group,
			tv_forParentage_Details, tv_sire_id, tv_sires_sire_id, tv_dam_id,
			tv_dams_dam_id, tv_forPregnancy_Details, tv_no_of_calving,
			tv_last_calving_date, tv_pregnancy_status, tv_milking_status,
			tv_forOther_Details, tv_immediate_milk_recording,
			tv_registering_orgnization;
	private TextView tv_breed_value, tv_forAutovalue,
			tv_last_calving_date_value, tv_pregnancy_month_value,
			tv_registering_orgnaization_value, tv_registration_date_value,
			tv_date_of_birth_value;
	private View view_seprator4_Pregnancy_Detail, view_seprator1_Other_Detail,
			outsideView;
	private Activity mActivity;
	// i/p values
	private String isOwnerExists;
	private String strOrgCode = "";
	String searchedAnimalTagId;
	private ListView lvItems;
	private LinearLayout sideNavigationMenu;
	private EditText etTicketNumber;
	public String s;
	public String s1;

	private String strRegistrationDate, strCurrentDate, strSecond, strMinute,
			strHours, strMilliSeconds, strTime, strVisitTime;

	// ProgressBar

	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	private String locationID, personnelId;

	private String animalGender = "Dam";
	private int FLAG_R = 1;
	private int MODE = 0;

	// Menu FLag

	private boolean isEditActivated = false;
	private boolean isCurrentAnimalSire = false, isPrevAnimalSire = false;

	boolean IS_RBP_DONE = false;
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private String ticketID = "";
	private String VBookingid = "";

	/**
	 * Stops at the first failing rule: empty text, then the tag-number format check, then
	 * uniqueness. Every failure both marks the field and shows an alert. Animals opened from tag
	 * search skip all checks.
	 */
	private boolean tagIdValidation() {

		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			return true;
		}

		if (et_tagno.getText().toString().trim().length() == 0) {
			ErrorHandler.showAlertWithOkButton(AnimalRegistrationActivity.this,
					mResource.getString(R.string.pleaseentertagno));
			et_tagno.setError(mResource
					.getString(R.string.pleaseentertagno));
			return false;
		} else {
			if (!CommonFunctions.isTagNumberValidAnimalReg(Long
					.parseLong(et_tagno.getText().toString()))) {
				et_tagno.setError(mResource
						.getString(R.string.TagIdisnotvalid));
				ErrorHandler.showAlertWithOkButton(
						AnimalRegistrationActivity.this,
						mResource.getString(R.string.TagIdisnotvalid));
				return false;
			} else {

				// The four uniqueness lookups (dam, sire, tag details, bull) run only when not
				// editing. The first table that already holds the tag ends validation.
				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInDamInfo(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(getResources().getString(
								R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInSireInfo(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}
				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInTagDetails(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInBull(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

			}
		}
		return true;
	}

	/**
	 * Sets personnelId and then locationID, and init needs both before it searches or loads the
	 * organization. Without a saved user name, the unfiltered basic details are read from column
	 * "personnelID". Otherwise the named user's row is read from "PersonnelID".
	 */
	private void getDbData() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				mContext, "currentUserName"))) {
			Cursor curLoggedUser = dbUtilObj.getBasicDetails();
			personnelId = curLoggedUser.getString(curLoggedUser
					.getColumnIndex("personnelID"));
		} else {
			Cursor curLoggedUser = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(mContext,
							"currentUserName"));
			personnelId = curLoggedUser.getString(curLoggedUser
					.getColumnIndex("PersonnelID"));
		}

		// personnelId must hold an integer string here, or parseInt throws.
		locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer
				.parseInt(personnelId));

	}

	/**
	 * Order matters: views are bound before the intent is read, because the ticket field is
	 * written from it. getDbData runs before the tag search and the organization lookup, which
	 * both take personnelId.
	 */
	private void init() {
		// The temporary owner table is dropped and cleared on every open, so owner data from an
		// earlier registration does not reach this one.
		dbUtilObj.dropTableTemp_OwnerMaster();
		dbUtilObj.clearTempOwnerMaster();
		mActionbar = getActionBar();
		mActionbar.setDisplayHomeAsUpEnabled(true);
		mContext = this;

		mActivity = this;

		uiUtility = new CommonUIUtility(mContext);
		dateUtility = new DateUtility();

		// A static that other screens can reach; it is replaced with an empty DTO each time this
		// screen starts.
		previousOwnerDTO = new AnimalMovementDTO();

		bindViews();

		Intent i = getIntent();
		String type = i.getStringExtra("FORM_TYPE");
		searchedAnimalTagId = i.getStringExtra("animalId");
		VBookingid = i.getStringExtra("VBookingid");
		getDbData();
		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			dbUtilObj.SearchAnimal(searchedAnimalTagId, personnelId);
			// quotes are doubled so the tag id stays a plain SQL literal
			String escapedTagId = searchedAnimalTagId == null ? null
					: searchedAnimalTagId.replace("'", "''");
			String sqlText = "select ticketID from (select ticketID from SireInformation where AnimalTagID = '"
					+ escapedTagId
					+ "' " + "UNION "
					+ "select ticketID from DamInformation where AnimalTagID = '"
					+ escapedTagId + "') AS ticket";
			Cursor ticketCursor = dbUtilObj.ExecuteRawSql(sqlText);
			// A ticket stored against the animal wins. Otherwise the "ticket" extra fills the
			// field, but ticketID stays as it was in that case.
			if (ticketCursor != null && ticketCursor.getCount() > 0) {
				ticketID = ticketCursor.getString((0));
				etTicketNumber.setText(ticketID);
			} else {
				if (getIntent().getExtras() != null) {

					if (getIntent().hasExtra("ticket")) {
						etTicketNumber.setText(getIntent()
								.getStringExtra("ticket"));
					} else {
						ticketID = "";
						etTicketNumber.setText("");
					}
				} else {
					ticketID = "";
					etTicketNumber.setText("");
				}
			}

			// Opening an existing animal allows modify and delete but not save; a new registration
			// gets the reverse.
			OwnerRegistrationActivity.checkForOwnerExistance = true;
			ivVerifyTagNoOnline.setVisibility(View.GONE);
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = true;
			isBtnModifyEnabled = true;
		} else {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (intent.hasExtra("ticket")) {
					String strBundle = bundle.getString("ticket");
					if (strBundle.equalsIgnoreCase(""))
						etTicketNumber.setText("");
					else
						etTicketNumber.setText(strBundle);
				} else {
					etTicketNumber.setText("");
				}

			} else {
				etTicketNumber.setText("");

			}
			ivVerifyTagNoOnline.setVisibility(View.VISIBLE);
			isBtnSaveEnabled = true;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		// "FORM_TYPE" has to be present in the intent, since it is compared here without a null
		// check.
		if (type.equalsIgnoreCase("TYPE_R")) {
			if (dbUtilObj.isRBPDoneOnAnimal(
					"RBAnimalProfile",
					searchedAnimalTagId + "3")) {
				IS_RBP_DONE = true;
				invalidateOptionsMenu();
			} else {
				IS_RBP_DONE = false;
			}
			// In this mode the owner is taken as already chosen, so the static owner flags are set
			// before the owner button is recolored.
			OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
			changeButtonColor();
			OwnerRegistrationActivity.OWNER_SELECTED = true;
			MODE = FLAG_R;
			isOwnerExists = "true";
			// Any tag not found in DamInformation is handled as a sire. The current and previous
			// gender flags start equal so that a later change can be detected.
			if (dbUtilObj.damOrSireHasElements("DamInformation",
					searchedAnimalTagId)) {
				isCurrentAnimalSire = false;
				isPrevAnimalSire = false;
				animalGender = "Dam";
				Log.v(TAG, "Current Gender : " + animalGender);
			} else {
				animalGender = "Sire";
				isCurrentAnimalSire = true;
				isPrevAnimalSire = true;
				Log.v("GENDER: ", animalGender);
			}

			new AnimalRegistrationBackgroundTask().execute();

		}

		if (AnimalRegistrationTagSearchActivity.isOnlyShows) {
			invalidateOptionsMenu();
		} else {
			invalidateOptionsMenu();
		}
		Cursor curOrg = getOrganizationDetails();
		// The org code is resolved from the organization name read from the same cursor row that
		// fills the label.
		strOrgCode = dbUtilObj.getOrgCodeFromOrgName(curOrg.getString(curOrg
				.getColumnIndex("OrganizationName")));
		tv_registering_orgnaization_value.setText(curOrg.getString(curOrg
				.getColumnIndex("OrganizationName")));

	}

	/**
	 * Any exception from the lookup yields null instead of a cursor.
	 */
	private Cursor getOrganizationDetails() {
		try {
			Cursor curOrg = dbUtilObj.getOrganizationDetails(personnelId);
			return curOrg;
		} catch (Exception e) {
		}
		return null;
	}

	private void bindViews() {

		// Find and initilizing Views
		ivVerifyTagNoOnline = findViewById(R.id.ivVerifyTagNoOnline);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = (View) findViewById(R.id.side_navigation_outside_view);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		tv_breed_value = (TextView) findViewById(R.id.tv_breed_value);
		et_tagno = (EditText) findViewById(R.id.et_tagno);
		sw_gender = (Switch) findViewById(R.id.sw_gender);
		sw_species = (Switch) findViewById(R.id.sw_species);

		ll_fourthdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_fourthdRow_of_Animal_Details);
		ll_FirstRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_FirstRow_of_Registration_Details);
		tv_date_of_birth_value = (TextView) findViewById(R.id.tv_date_of_birth_value);
		tv_registration_date_value = (TextView) findViewById(R.id.tv_registration_date_value);
		et_year = (EditText) findViewById(R.id.et_year);
		et_month = (EditText) findViewById(R.id.et_month);
		tv_forAutovalue = (TextView) findViewById(R.id.tv_forAutovalue);
		etRegistrationCharges = (EditText) findViewById(R.id.etRegistrationCharges);
		etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
		et_sire_id = (EditText) findViewById(R.id.et_sire_id);
		et_sires_sire_id = (EditText) findViewById(R.id.et_sires_sire_id);
		et_dam_id = (EditText) findViewById(R.id.et_dam_id);
		et_dams_sire_id = (EditText) findViewById(R.id.et_dams_dam_id);
		ll_forPregnancy_Details = (LinearLayout) findViewById(R.id.ll_forPregnancy_Details);
		et_no_of_calving = (EditText) findViewById(R.id.et_no_of_calving);
		ll_SecondtRow_of_Pregnancy_Details = (LinearLayout) findViewById(R.id.ll_SecondtRow_of_Pregnancy_Details);
		tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
		ll_fourthdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_fourthdRow_Pregnancy_Detail);
		tv_pregnancy_month_value = (TextView) findViewById(R.id.tv_pregnancy_month_value);
		sw_pregnancy_status = (Switch) findViewById(R.id.sw_pregnancy_status);
		tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
		view_seprator4_Pregnancy_Detail = (View) findViewById(R.id.view_seprator4_Pregnancy_Detail);
		sw_Milking_status = (Switch) findViewById(R.id.sw_milking_status);
		ll_firstRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_firstRow_Other_Detail);
		view_seprator1_Other_Detail = (View) findViewById(R.id.view_seprator1_Other_Detail);
		ll_SecondRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_SecondRow_Other_Detail);
		tv_registering_orgnaization_value = (TextView) findViewById(R.id.tv_registering_orgnaization_value);
		sw_immediate_milk_recording = (Switch) findViewById(R.id.sw_immediate_milk_recording);
		et_Search = (EditText) findViewById(R.id.editText);
		btnOwner = (Button) findViewById(R.id.btnOwner);

		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// For Different View

		tv_forAnimal_Details = (TextView) findViewById(R.id.Animal_Details);
		tv_tagno = (TextView) findViewById(R.id.Tag_No);
		tv_gender = (TextView) findViewById(R.id.Gender);
		tv_species = (TextView) findViewById(R.id.Species);
		tv_breed = (TextView) findViewById(R.id.Breed);

		tv_forRegistrationl_Details = (TextView) findViewById(R.id.Registration_Details);
		tv_registration_date = (TextView) findViewById(R.id.Registration_Date);
		tv_age = (TextView) findViewById(R.id.Age);
		tv_date_of_birth = (TextView) findViewById(R.id.Date_Of_Birth);

		tv_biood_group = (TextView) findViewById(R.id.Blood_Group);
		tv_forParentage_Details = (TextView) findViewById(R.id.Parentage_Details);
		tv_sire_id = (TextView) findViewById(R.id.Sire_Id);
		tv_sires_sire_id = (TextView) findViewById(R.id.Sire_Sire_Id);
		tv_dam_id = (TextView) findViewById(R.id.Dam_Id);
		tv_dams_dam_id = (TextView) findViewById(R.id.Dam_Sir_Id);

		tv_forPregnancy_Details = (TextView) findViewById(R.id.Pregnancy_Details);
		tv_no_of_calving = (TextView) findViewById(R.id.No_Of_Calving);
		tv_last_calving_date = (TextView) findViewById(R.id.Last_Calving_Date);
		tv_pregnancy_status = (TextView) findViewById(R.id.Pregnancy_Status);
		tv_milking_status = (TextView) findViewById(R.id.Milking_Status);

		tv_forOther_Details = (TextView) findViewById(R.id.Other_Details);
		tv_immediate_milk_recording = (TextView) findViewById(R.id.Immediate_Milk_Recording);
		tv_registering_orgnization = (TextView) findViewById(R.id.Registering_Organization);
		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);

		// Runs only after every view is found, because the defaults write into the registration
		// date label and the year and month fields.
		setDefaultValues();
		bindViewLite();
		setLiteViewVisibility();
	}

	private void setDefaultValues() {
		// The adapter's selection is a static list, so it is replaced here to keep earlier choices
		// out of this form.
		MultiSelectionAdapter.selected = new ArrayList<>();
		setDefualtRegistrationDate();
	}

	/**
	 * The owner flags are statics that the owner screen changes while this one is paused, so
	 * buttons and color are refreshed on every return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkButtons();
		changeButtonColor();
	}

	private void changeButtonColor() {
		// Green means the temporary owner table has entries; grey means no owner yet.
		if (OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS) {
			btnOwner.setBackgroundColor(getResources().getColor(
					R.color.green_dark4));
		} else {

			btnOwner.setBackgroundColor(getResources().getColor(
					R.color.btn_grey));
		}
	}

	private void setDefualtRegistrationDate() {
		Calendar c = Calendar.getInstance();
		Log.d(TAG, "Current time => " + c.getTime());
		// The label shows dd-MM-yyyy, while the stored registration and current dates use
		// yyyy-MM-dd HH:mm:ss.SSS. All of them come from the one Calendar reading, so they agree
		// to the millisecond.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());
		tv_registration_date_value.setText(formattedDate);
		strRegistrationDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());
		strCurrentDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

		strSecond = "" + c.get(Calendar.SECOND);
		strMinute = "" + c.get(Calendar.MINUTE);
		// Calendar.HOUR is the 12-hour field and nothing is zero-padded: at 15:07:09.045 strTime
		// becomes "3:7:9.45".
		strHours = "" + c.get(Calendar.HOUR);
		strMilliSeconds = "" + c.get(Calendar.MILLISECOND);
		strTime = strHours + ":" + strMinute + ":" + strSecond + "."
				+ strMilliSeconds;
		strVisitTime = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

		// HOUR_OF_DAY covers every int through the three branches (> 12, == 12, < 12), so the full
		// timestamp set just above is always replaced by an "h:m AM/PM" string.
		if (c.get(Calendar.HOUR_OF_DAY) > 12) {
			strVisitTime = strHours + ":" + strMinute + " PM";
		}
		// At noon Calendar.HOUR is 0, so this branch writes "12" itself instead of using strHours.
		if (c.get(Calendar.HOUR_OF_DAY) == 12) {
			strVisitTime = "12:" + strMinute + " PM";
		}
		if (c.get(Calendar.HOUR_OF_DAY) < 12) {
			strVisitTime = strHours + ":" + strMinute + " AM";
		}
		
		// Age in years and months starts at zero on every new form.
		et_year.setText("0");
		et_month.setText("0");

	}

}
