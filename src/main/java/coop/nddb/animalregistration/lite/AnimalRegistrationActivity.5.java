package coop.nddb.animalregistration.lite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animal_health_card.CaptureImage_Activity;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.animalregistration.PreviousOwnerActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

/**
 * Registration screen for a single animal. It runs in read mode after a search and switches to
 * write mode through the edit menu item. The menu reflects both the user's privileges and the
 * per-animal button flags.
 */
public class AnimalRegistrationActivity extends Activity {
	/**
	 * Array of Images.
	 */
	private String[] mAnimalImage;

	private boolean isLite = true;
	private Context mContext;
	private DatabaseHelper_I dbUtilObj1;
	private String TAG = "AnimalRegistrationActivity";
	private DatabaseHelper dbUtilObj;
	private EditText etRegistrationCharges, etReceiptNumber;
	private RelativeLayout pdBg;

	private String strBreedCD = "", strDOB = "", strOrgCode = "";
	String strSpeciesCD = "2";
	private String animalGender = "Dam";
	private String strInMilkFlg = "N", strPregnantFlg = "N",
			strIsImmediateMilkRecordingFlg = "0",
			strLastCalvingDate = null, strLastInseminatioDate = null,
			strLastModifiedTime = null;

	private String isOwnerExists;
	private DateUtility dateUtility;
	int strCreatedBy;
	private String strRegistrationDate;
	private String strBloodLevelPercentage;
	private TextView tv_breed_value, tv_date_of_birth_value,
			tv_forAutovalue, tv_registering_orgnaization_value,
			tv_pregnancy_month_value, tv_last_calving_date_value,
			tv_registration_date_value;
	private String animalIDDelete, paymentIDDelete,
			animalTagID = "";
	private EditText et_month, et_year, et_no_of_calving, et_tagno,
			et_sire_id, et_dam_id, et_sires_sire_id, et_dams_sire_id;

	/**
	 * MODE starts at 0, which equals FLAG_W. Until makeViewable sets FLAG_R, back press asks for
	 * exit confirmation instead of going straight to the dashboard.
	 */
	private int MODE, FLAG_W = 0, FLAG_R = 1;

	private AnimalRegestrationDTO searchedDamAnimalDTO;
	private boolean isEditActivated = false;
	private boolean isCurrentAnimalSire = false, isPrevAnimalSire = false;

	private View view_seprator4_Pregnancy_Detail;
	private Switch sw_gender, sw_species, sw_Milking_status,
			sw_pregnancy_status, sw_immediate_milk_recording;
	private LinearLayout ll_fourthdRow_of_Animal_Details, ll_Species_Lite,
			ll_SecondtRow_of_Pregnancy_Details, ll_SecondRow_Other_Detail,
			ll_FirstRow_of_Registration_Details,
			ll_fourthdRow_Pregnancy_Detail;
	String searchedAnimalTagId;

	boolean IS_RBP_DONE = false;
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false, isBtnPreOwnerEnabled = false;

	private TextView tv_Species_Lite;

	Resources mResource;

	public String s;

	/**
	 * Method to make the user interface viewable
	 */
	public void makeViewable() {
		et_tagno.setEnabled(false);
		sw_gender.setEnabled(false);
		sw_species.setEnabled(false);

		ll_Species_Lite.setEnabled(false);

		ll_fourthdRow_of_Animal_Details.setEnabled(false);

		ll_FirstRow_of_Registration_Details.setEnabled(false);
		et_year.setEnabled(false);
		et_month.setEnabled(false);
		tv_date_of_birth_value.setEnabled(false);
		tv_forAutovalue.setEnabled(false);

		etRegistrationCharges.setEnabled(false);
		etReceiptNumber.setEnabled(false);

		et_sire_id.setEnabled(false);
		et_sires_sire_id.setEnabled(false);

		et_dam_id.setEnabled(false);
		et_dams_sire_id.setEnabled(false);
		et_no_of_calving.setEnabled(false);

		ll_SecondtRow_of_Pregnancy_Details.setEnabled(false);
		sw_pregnancy_status.setEnabled(false);
		sw_Milking_status.setEnabled(false);
		sw_immediate_milk_recording.setEnabled(false);
		ll_SecondRow_Other_Detail.setEnabled(false);

		isBtnSaveEnabled = false;
		isBtnDeleteEnabled = true;
		isBtnModifyEnabled = true;

		// The key passed is the searched tag with "3" appended. When this check is true, delete is
		// turned off and IS_RBP_DONE is kept for later checks.
		if (dbUtilObj.isRBPDoneOnAnimal("RBAnimalProfile",
				searchedAnimalTagId + "3")) {
			IS_RBP_DONE = true;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
		} else {
			IS_RBP_DONE = false;
		}

		// These static flags on OwnerRegistrationActivity are shared across screens. Setting them
		// here marks an owner as already present for the loaded animal.
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
		changeButtonColor();
		OwnerRegistrationActivity.OWNER_SELECTED = true;
		MODE = FLAG_R;
		isOwnerExists = "true";

		// Gender is inferred from the data, not from the switch. A row in DamInformation means
		// Dam, and anything else is treated as Sire. setValues reads isCurrentAnimalSire, so this
		// must run before it.
		if (dbUtilObj.damOrSireHasElements("DamInformation", searchedAnimalTagId)) {
			isCurrentAnimalSire = false;
			isPrevAnimalSire = false;
			animalGender = "Dam";
			Log.v(TAG, "Current Gender : " + animalGender);
		} else {
			animalGender = "Sire";
			isCurrentAnimalSire = true;
			isPrevAnimalSire = true;
			Log.v("GENDER: ", "Sire");
		}

		if(!CheckForModidyDelete(searchedAnimalTagId))
		{
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}

		isBtnPreOwnerEnabled = true;

		// Order matters here. Each later check overwrites the flags from the earlier ones. When
		// the RR check fails, it runs last and leaves delete enabled whatever the earlier checks
		// set.
		if(!CheckTagForAnimalMovement(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}

		if(!CheckTagForAnimalRR(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =true;
			isBtnModifyEnabled=false;
		}


		invalidateOptionsMenu();

	}

	/**
	 * Method to disable the buttons when the animal may not be changed
	 */
	private void checkButtons() {
		// Unlike makeViewable, every failed check here disables save, modify and delete alike.
		if(!CheckForModidyDelete(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		if(!CheckTagForAnimalMovement(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		if(!CheckTagForAnimalRR(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		invalidateOptionsMenu();
	}

	/**
	 * Method to set values to text fields.
	 */
	public void setValues() {
		strCreatedBy = searchedDamAnimalDTO.getPersonnelID();
		strLastModifiedTime = searchedDamAnimalDTO.getLastModifiedDate();

		et_tagno.setText(searchedDamAnimalDTO.getAnimalTagId());

		// A species code of "2" leaves the switch unchecked, and any other code checks it. The
		// code must be non-null because equalsIgnoreCase is called on it.
		if ((strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD())
				.equalsIgnoreCase("2")) {
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(dbUtilObj1
				.getSpeciesName(searchedDamAnimalDTO.getSpeciesCD()));
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();

		strBreedCD = searchedDamAnimalDTO.getBreedCD();
		tv_breed_value.setText(showBreedNameFromID());
		tv_forAutovalue.setText(getExoticBloodLevel());
		strBloodLevelPercentage = searchedDamAnimalDTO
				.getBloodLevelPercentage();

		// strDOB and strRegistrationDate keep the raw stored values. Only the local copies are
		// reformatted below.
		String strAnimalBirthDate = strDOB = searchedDamAnimalDTO
				.getAnimalBirthDate();
		String strRegistrationDt = strRegistrationDate = searchedDamAnimalDTO
				.getRegistrationDate();

		// Both dates are normalised to one pattern so the display conversion and the difference
		// calculation read the same format.
		strAnimalBirthDate = DateUtility.getFormatedDate(
				strAnimalBirthDate, "yyyy-MM-dd HH:mm:ss.SSS");
		strRegistrationDt = DateUtility.getFormatedDate(
				strRegistrationDt, "yyyy-MM-dd HH:mm:ss.SSS");

		tv_date_of_birth_value.setText(DateUtility.getFormatedDate(
				strAnimalBirthDate, "dd-MM-yyyy"));
		tv_registration_date_value.setText(DateUtility
				.getFormatedDate(strRegistrationDt, "dd-MM-yyyy"));

		// Registration date goes first and birth date second. Element 0 fills months and element 1
		// fills years.
		String value[] = dateUtility.getMonthAndYearDifference(
				strRegistrationDt, strAnimalBirthDate);

		et_month.setText(value[0]);
		et_year.setText(value[1]);

		animalIDDelete = searchedDamAnimalDTO.getDamId();
		paymentIDDelete = searchedDamAnimalDTO.getPaymentID();
		etRegistrationCharges.setText(searchedDamAnimalDTO
				.getRegistrationCharges());
		etReceiptNumber.setText(searchedDamAnimalDTO
				.getReceiptNumber());

		Log.d(TAG, "Month : " + et_month.getText().toString());

		// The organisation is looked up only when no code is set yet. The code must be numeric, or
		// parseInt throws NumberFormatException.
		if (StringUtility.isNullString(strOrgCode)) {
			Cursor organizationCursor = getOrganizationDetails();
			String strOrgName = organizationCursor
					.getString(organizationCursor
							.getColumnIndex("OrganizationName"));
			strOrgCode = this.dbUtilObj.getOrgCodeFromOrgName(strOrgName);
		}

		tv_registering_orgnaization_value
				.setText(this.dbUtilObj.getOrgNameFromOrgCode(Integer
						.parseInt(strOrgCode)));

		Cursor getBreedingValue = dbUtilObj.animalDetails_BreedingValue(
				dbUtilObj.getAnimalIdFromTagId(et_tagno.getText()
						.toString()));

		// Column 1 holds the dam ID and column 2 the sire ID. Empty values leave the fields
		// unchanged.
		if (DatabaseHelper.checkCursor(getBreedingValue)) {
			if (!StringUtility.isNullString(getBreedingValue.getString(1))) {
				et_dam_id.setText(getBreedingValue.getString(1));
			}
			if (!StringUtility.isNullString(getBreedingValue.getString(2))) {
				et_sire_id.setText(getBreedingValue.getString(2));
			}
		}

		// The dam's sire is fetched only when a dam ID is present, and its field is enabled only
		// when a value is found.
		if (!StringUtility.isNullString(et_dam_id.getText()
				.toString())) {
			Cursor getDamDamID = dbUtilObj
					.fetchAnimalHistoryDamTrans(et_dam_id.getText()
							.toString());

			if (DatabaseHelper.checkCursor(getDamDamID)) {
				if (!StringUtility.isNullString(getDamDamID.getString(0))) {
					et_dams_sire_id.setText(getDamDamID.getString(0));
					et_dams_sire_id.setEnabled(true);
				}
			}
		}
		if (!StringUtility.isNullString(et_sire_id.getText()
				.toString())) {

			Cursor getSireSireID = dbUtilObj.FetchAnimalHistorySireTrans(et_sire_id.getText()
					.toString());

			if (DatabaseHelper.checkCursor(getSireSireID)) {
				if (!StringUtility.isNullString(getSireSireID.getString(0))) {
					et_sires_sire_id.setText(getSireSireID.getString(0));
					et_sires_sire_id.setEnabled(true);
				}
			}
		}

		// Gender defaults to Sire and is overridden to Dam only when isCurrentAnimalSire is false.
		animalGender = "Sire";
		if (!isCurrentAnimalSire) {
			sw_gender.setChecked(false);
			animalGender = "Dam";
			if (searchedDamAnimalDTO.getCurrentLactationNumber() != null) {
				et_no_of_calving.setText(searchedDamAnimalDTO
						.getCurrentLactationNumber());
			} else {
				et_no_of_calving.setText("");
			}

			if (searchedDamAnimalDTO.getLastCalvingDate() != null
					&& (!searchedDamAnimalDTO.getLastCalvingDate()
					.equals("-") || !DateUtility
					.isDate(searchedDamAnimalDTO
							.getLastCalvingDate()))) {
				strLastCalvingDate = searchedDamAnimalDTO
						.getLastCalvingDate();
				tv_last_calving_date_value
						.setText(DateUtility.getFormatedDate(
								searchedDamAnimalDTO
										.getLastCalvingDate(),
								"dd-MM-yyyy"));
			}

			// The pregnant flag must be non-null. Pregnancy details are shown only for "Y".
			if (searchedDamAnimalDTO.getPregnantFlag()
					.equalsIgnoreCase("Y")) {
				sw_pregnancy_status.setChecked(true);
				strPregnantFlg = "Y";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
				// Only the month part of the gap between registration and last insemination is
				// shown. The raw registration date string is used here.
				if (searchedDamAnimalDTO.getLastInseminationDate() != null
						&& !searchedDamAnimalDTO
						.getLastInseminationDate().equals("-")) {
					strLastInseminatioDate = searchedDamAnimalDTO
							.getLastInseminationDate();
					String str_Last_Insemination_Date = strLastInseminatioDate;
					String date_Registration = strRegistrationDate;
					String[] date = dateUtility
							.getMonthAndYearDifference(
									date_Registration,
									str_Last_Insemination_Date);

					tv_pregnancy_month_value.setText(date[0]);
				}

			} else {
				sw_pregnancy_status.setChecked(false);
				strPregnantFlg = "N";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}

			// The in-milk flag must be non-null, and it is stored back as "Y" or "N".
			if (searchedDamAnimalDTO.getInMilkFlag().equalsIgnoreCase(
					"Y")) {
				sw_Milking_status.setChecked(true);
				strInMilkFlg = "Y";
			} else {
				sw_Milking_status.setChecked(false);
				strInMilkFlg = "N";
			}

			// Both "1" and "True", in any case, count as on. The flag is always stored back as "1"
			// or "0".
			if (searchedDamAnimalDTO.getIsImmediateMilkRecording() != null
					&& (searchedDamAnimalDTO
					.getIsImmediateMilkRecording()
					.equalsIgnoreCase("1") || searchedDamAnimalDTO
					.getIsImmediateMilkRecording()
					.equalsIgnoreCase("True"))) {
				sw_immediate_milk_recording.setChecked(true);
				strIsImmediateMilkRecordingFlg = "1";
			} else {
				sw_immediate_milk_recording.setChecked(false);
				strIsImmediateMilkRecordingFlg = "0";
			}
		} else {
			sw_gender.setChecked(true);
			isCurrentAnimalSire = true;
			animalGender = "Sire";
			isPrevAnimalSire = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_animal_registration, menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility comes from the privilege set for the lite or full module. Enabled state comes
		// separately from the per-animal flags.
		if (isLite) {
			menu.findItem(R.id.save).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isAdd());
			menu.findItem(R.id.edit).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isModify());
			menu.findItem(R.id.delete).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isDelete());

		} else {
			menu.findItem(R.id.save).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isAdd());
			menu.findItem(R.id.edit).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isModify());
			menu.findItem(R.id.delete).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isDelete());
		}

		// The previous-owner item is always hidden, even though its enabled flag is still set
		// below.
		menu.findItem(R.id.prevOwner).setVisible(false);

		menu.findItem(R.id.save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.delete).setEnabled(isBtnDeleteEnabled);
		menu.findItem(R.id.prevOwner).setEnabled(isBtnPreOwnerEnabled);
		menu.findItem(R.id.captureImage).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);

		switch (item.getItemId()) {
			case R.id.save:
				validateForm();
				break;
			case R.id.edit:
				// The flag is set and the menu invalidated before onEdit changes the button flags.
				// onEdit then invalidates the menu again.
				isEditActivated = true;
				invalidateOptionsMenu();
				onEdit();
				break;
			case R.id.reset:
				// When the screen was opened from tag search, reset closes it instead of clearing
				// it for a new entry.
				clearTicket();
				if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH)
					finish();
				else
					onReset();
				break;
			case R.id.delete:
				onDelete();
				break;
			case R.id.prevOwner:
				startActivity(new Intent(mContext, PreviousOwnerActivity.class));
				break;
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.captureImage:

				Intent intentCaptureImage = new Intent(mContext, CaptureImage_Activity.class);

				if (searchedDamAnimalDTO != null
						&& !StringUtility.isNullString(searchedDamAnimalDTO.getAnimalID())) {
					intentCaptureImage.putExtra("AnimalID", searchedDamAnimalDTO.getAnimalID());
				}

				if (mAnimalImage != null && mAnimalImage.length > 0) {
					intentCaptureImage.putExtra("ANIMAL_IMAGES", mAnimalImage);
				}
				// The result comes back to onActivityResult under request code 4040.
				startActivityForResult(intentCaptureImage, 4040);

				break;
		}
		return true;
	}

	/**
	 * Method to delete data about an animal
	 */
	private void onDelete() {
		// The tag is captured before the dialog opens, so the delete acts on the tag shown when
		// delete was chosen.
		animalTagID = et_tagno.getText().toString();
		showDeleteConfirmationDialog();
	}

	/**
	 * Method to show confirmation dialog for deletion
	 */
	private void showDeleteConfirmationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mResource.getString(R.string.Do_you_really_want_to_delete_animal));
		builder.setPositiveButton(mResource.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// The delete runs on a background task only after the user confirms.
						// Cancel does nothing.
						new AnimalDeleteBackgroundTask().execute();
					}
				});
		builder.setNegativeButton(mResource.getString(R.string.Cancle),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();

	}

	/**
	 * Method to enable the fields for editing.
	 */
	private void onEdit() {
		// Write mode makes back press ask for confirmation before leaving.
		MODE = FLAG_W;
		// When the screen comes from tag search, the tag number stays locked, and the sire's sire
		// and dam's sire fields also stay locked below.
		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			et_tagno.setEnabled(false);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);

			ll_Species_Lite.setEnabled(true);
		} else {
			et_tagno.setEnabled(true);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);

			ll_Species_Lite.setEnabled(true);
		}

		ll_fourthdRow_of_Animal_Details.setEnabled(true);

		ll_FirstRow_of_Registration_Details.setEnabled(true);
		et_year.setEnabled(true);
		et_month.setEnabled(true);
		tv_date_of_birth_value.setEnabled(true);
		tv_forAutovalue.setEnabled(true);

		et_sire_id.setEnabled(true);
		et_dam_id.setEnabled(true);

		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			et_sires_sire_id.setEnabled(false);
			et_dams_sire_id.setEnabled(false);

		} else {
			et_sires_sire_id.setEnabled(true);
			et_dams_sire_id.setEnabled(true);
		}

		etRegistrationCharges.setEnabled(true);
		etReceiptNumber.setEnabled(true);

		et_no_of_calving.setEnabled(true);

		ll_SecondtRow_of_Pregnancy_Details.setEnabled(true);
		sw_pregnancy_status.setEnabled(true);
		sw_Milking_status.setEnabled(true);
		sw_immediate_milk_recording.setEnabled(true);
		ll_SecondRow_Other_Detail.setEnabled(true);

		// In edit mode, modify is turned off and save is turned on. Delete keeps its earlier
		// state.
		isBtnModifyEnabled = false;
		isBtnSaveEnabled = true;

		invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {

		// Back press is ignored entirely while pdBg is visible.
		if (pdBg.getVisibility() == View.GONE) {
			// An open side menu is closed first, before any navigation happens.
			if (isShown())
				toggleMenu();
			else if (MODE == FLAG_R) {
				// In read mode, back goes straight to the dashboard and clears the activities
				// above it, with no confirmation.
				Intent intent = new Intent();
				intent.setClass(mContext,
						NewDashboard.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(
						R.string.want_to_exit));
				builder.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								reDirectSuccessfullyDialog();
							}
						});
				builder.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}

	}
}
