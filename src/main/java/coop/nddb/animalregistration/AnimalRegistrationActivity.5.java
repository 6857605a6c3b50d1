package coop.nddb.animalregistration;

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
 * Screen for registering an animal and for viewing, editing or deleting one found by tag. MODE and
 * the isBtn*Enabled flags drive which options-menu actions can be used.
 */
public class AnimalRegistrationActivity extends Activity {
	private String TAG = "AnimalRegistrationActivity";

	private LinearLayout ll_Species_Lite, ll_FirstRow_of_Registration_Details, ll_SecondRow_Other_Detail,
			ll_fourthdRow_of_Animal_Details, ll_SecondtRow_of_Pregnancy_Details, ll_fourthdRow_Pregnancy_Detail;
	private TextView tv_breed_value,tv_forAutovalue, tv_date_of_birth_value, tv_registration_date_value,
			tv_registering_orgnaization_value, tv_Species_Lite, tv_pregnancy_month_value, tv_last_calving_date_value;
	private EditText et_tagno, et_year, et_month,  etRegistrationCharges,
			etReceiptNumber, et_sire_id, et_sires_sire_id, et_dam_id, et_dams_sire_id,
			et_no_of_calving;
	private View view_seprator4_Pregnancy_Detail;
	private Switch sw_gender, sw_species, sw_pregnancy_status, sw_Milking_status, sw_immediate_milk_recording;

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;

	private AnimalRegestrationDTO searchedDamAnimalDTO;

	int strCreatedBy;

	private DateUtility dateUtility;
	private String[] mAnimalImage;
	private RelativeLayout pdBg;
	Resources mResource;
	private String strBreedCD = "";
	private String strDOB = "";
	private String strRegistrationDate;
	private String strBloodLevelPercentage;
	private String strOrgCode = "";
	/**
	 * Species code "2" leaves sw_species unchecked in setValues; any other code checks it.
	 */
	private String strSpeciesCD = "2";
	private String animalGender = "Dam";
	private String strInMilkFlg = "N"; 
	private String strPregnantFlg = "N";
	/**
	 * Kept as "1"/"0", while the flags above use "Y"/"N".
	 */
	private String strIsImmediateMilkRecordingFlg = "0";

	private String strLastCalvingDate = null;
	private String strLastInseminatioDate = null;
	private String strLastModifiedTime = null;

	public String s;

	String searchedAnimalTagId;
	private String animalTagID = "";

	/**
	 * MODE starts at 0, which equals FLAG_W, so a fresh screen is in write mode and a back press
	 * asks for confirmation before leaving.
	 */
	private int FLAG_W = 0, FLAG_R = 1, MODE = 0;

	private boolean isEditActivated = false;

	private Context mContext;

	private boolean isCurrentAnimalSire = false;
	private boolean isPrevAnimalSire = false;
	private String paymentIDDelete;
	private String animalIDDelete;
	boolean IS_RBP_DONE = false;
	private String isOwnerExists;

	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private boolean isBtnPreOwnerEnabled = false;
	
	// make animal registration views viewble
	public void makeViewable(){
		ll_Species_Lite.setEnabled(false);
		et_tagno.setEnabled(false);
		sw_gender.setEnabled(false);
		sw_species.setEnabled(false);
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
		
		// The tag id gets "3" appended before this lookup. When it reports true, delete stays
		// disabled.
		boolean isRBPDoneOnAnimal = dbUtilObj.isRBPDoneOnAnimal(
				"RBAnimalProfile", (searchedAnimalTagId + "3"));
		if(isRBPDoneOnAnimal){
			IS_RBP_DONE = true;
			isBtnDeleteEnabled = false; 
			invalidateOptionsMenu();
		} else {
			IS_RBP_DONE = false;
		}
		
		// These are static flags on OwnerRegistrationActivity, so setting them here changes state
		// beyond this screen.
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
		changeButtonColor();

		OwnerRegistrationActivity.OWNER_SELECTED = true;
		// Read mode lets onBackPressed go straight to the dashboard without the exit prompt.
		MODE = FLAG_R;
		isOwnerExists = "true";

		// Gender depends only on whether DamInformation has rows for this tag. Anything else is
		// treated as a sire. setValues reads isCurrentAnimalSire, so this must run first for dam
		// fields to be filled.
		boolean isRbPdoneOnTag = dbUtilObj.damOrSireHasElements("DamInformation", searchedAnimalTagId);
		if(isRbPdoneOnTag){
			isCurrentAnimalSire = false;
			isPrevAnimalSire = false;
			animalGender = "Dam";
			Log.v(TAG, "Current Gender : "+animalGender);
		}else{
			animalGender = "Sire";
			isCurrentAnimalSire = true;
			isPrevAnimalSire = true;
			Log.v("GENDER: ", "Sire");
		}
		//disable for animal movement and  Modify delete
		if(!CheckForModidyDelete(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		
		// Previous-owner stays enabled even when the checks fail.
		isBtnPreOwnerEnabled = true; 
		
		//disable for animal movement
		if(!CheckTagForAnimalMovement(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}

		//if RR is pending then disable all
		if(!CheckTagForAnimalRR(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		// Needed so onPrepareOptionsMenu picks up the flags set after the earlier refresh.
		invalidateOptionsMenu();
	}
	
	//check for the movement option buttons
	private void checkButtons(){
		//disable for animal movement and  Modify delete
		if(!CheckForModidyDelete(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		
		//disable for animal movement
		if(!CheckTagForAnimalMovement(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}

		//if RR is pending then disable all
		if(!CheckTagForAnimalRR(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		invalidateOptionsMenu();
	}
	/**
	 * Copies searchedDamAnimalDTO into the form. It must be non-null, and its species, pregnant
	 * and in-milk values must be non-null, because they are dereferenced directly.
	 */
	public void setValues(){
		strCreatedBy = searchedDamAnimalDTO.getPersonnelID();
		strLastModifiedTime = searchedDamAnimalDTO.getLastModifiedDate();
		et_tagno.setText(searchedDamAnimalDTO.getAnimalTagId());
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();
		if (strSpeciesCD.equalsIgnoreCase("2")){
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(dbUtilObj1.getSpeciesName(searchedDamAnimalDTO.getSpeciesCD()));
		
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();

		strBreedCD = searchedDamAnimalDTO.getBreedCD();

		
		tv_breed_value.setText(showBreedNameFromID());
		tv_forAutovalue.setText(getExoticBloodLevel());
		strBloodLevelPercentage = searchedDamAnimalDTO.getBloodLevelPercentage();
		
		

		strDOB = searchedDamAnimalDTO.getAnimalBirthDate();
		// Dates are first normalised to "yyyy-MM-dd HH:mm:ss.SSS", then formatted as "dd-MM-yyyy"
		// for display. The age calculation uses the normalised form, not the displayed text.
		String formattedDOB = DateUtility.getFormatedDate(strDOB, "yyyy-MM-dd HH:mm:ss.SSS");
		tv_date_of_birth_value.setText(DateUtility.getFormatedDate(formattedDOB, "dd-MM-yyyy"));

		strRegistrationDate = searchedDamAnimalDTO.getRegistrationDate();
		String formattedRegistrationDate = DateUtility.getFormatedDate(strRegistrationDate, "yyyy-MM-dd HH:mm:ss.SSS");
		tv_registration_date_value.setText(DateUtility.getFormatedDate(formattedRegistrationDate, "dd-MM-yyyy"));

		// Element 0 fills the month box and element 1 the year box.
		String[] monthAndYear = dateUtility.getMonthAndYearDifference(formattedRegistrationDate,formattedDOB);
		et_month.setText(monthAndYear[0]);
		et_year.setText(monthAndYear[1]);
		
		animalIDDelete = searchedDamAnimalDTO.getDamId();
		paymentIDDelete = searchedDamAnimalDTO.getPaymentID();

		etRegistrationCharges.setText(searchedDamAnimalDTO.getRegistrationCharges());
		etReceiptNumber.setText(searchedDamAnimalDTO.getReceiptNumber());


		Log.d(TAG, "Month : "+et_month.getText().toString());

		// The org code is looked up from the organisation cursor only when none is set yet.
		if(StringUtility.isNullString(strOrgCode)){
			Cursor organizationCursor = getOrganizationDetails();
			strOrgCode = dbUtilObj.getOrgCodeFromOrgName(organizationCursor.getString(organizationCursor.getColumnIndex("OrganizationName")));
		}
		// strOrgCode must hold an integer here, or parseInt throws NumberFormatException.
		tv_registering_orgnaization_value.setText(dbUtilObj.getOrgNameFromOrgCode(Integer.parseInt(strOrgCode)));

		// Column 1 holds the dam id and column 2 the sire id. Empty values leave the fields
		// unchanged.
		Cursor animalDetailsBreedingValue_Cursor = dbUtilObj.animalDetails_BreedingValue(dbUtilObj.getAnimalIdFromTagId(et_tagno.getText().toString()));
		if (DatabaseHelper.checkCursor(animalDetailsBreedingValue_Cursor)) {
			if (!StringUtility.isNullString(animalDetailsBreedingValue_Cursor.getString(1)))
				et_dam_id.setText(animalDetailsBreedingValue_Cursor.getString(1));
			if (!StringUtility.isNullString(animalDetailsBreedingValue_Cursor.getString(2)))
				et_sire_id.setText(animalDetailsBreedingValue_Cursor.getString(2));
		}

		// Runs after the breeding-value lookup because it reads the dam id that lookup may have
		// filled in.
		if (!StringUtility.isNullString(et_dam_id.getText().toString())) {
			Cursor damHistoryCursor = dbUtilObj.fetchAnimalHistoryDamTrans(et_dam_id.getText().toString());
			if (DatabaseHelper.checkCursor(damHistoryCursor)) {
				if (!StringUtility.isNullString(damHistoryCursor.getString(0))) {
					et_dams_sire_id.setText(damHistoryCursor.getString(0));
					et_dams_sire_id.setEnabled(true);
				}
			}
		}

		if (!StringUtility.isNullString(et_sire_id.getText().toString())) {
			Cursor sireTransCursor = dbUtilObj.FetchAnimalHistorySireTrans(et_sire_id.getText().toString());
			if (DatabaseHelper.checkCursor(sireTransCursor)) {
				if (!StringUtility.isNullString(sireTransCursor.getString(0))) {
					et_sires_sire_id.setText(sireTransCursor.getString(0));
					et_sires_sire_id.setEnabled(true);
				}
			}
		}
	
		
		// Defaults to Sire and is overwritten with Dam only in the branch below.
		animalGender = "Sire";
		if(!isCurrentAnimalSire)
		{
			sw_gender.setChecked(false); 
			animalGender = "Dam";
			if(searchedDamAnimalDTO.getCurrentLactationNumber()!=null){
				et_no_of_calving.setText(searchedDamAnimalDTO.getCurrentLactationNumber());
			}else{
				et_no_of_calving.setText("");
			}
			// get the calving date
			if(searchedDamAnimalDTO.getLastCalvingDate()!= null && (!searchedDamAnimalDTO.getLastCalvingDate().equals("-")
					|| !DateUtility.isDate(searchedDamAnimalDTO.getLastCalvingDate()))){
				strLastCalvingDate = searchedDamAnimalDTO.getLastCalvingDate();
				tv_last_calving_date_value.setText(DateUtility.getFormatedDate(searchedDamAnimalDTO.getLastCalvingDate(), "dd-MM-yyyy"));
			}

			// Pregnancy details are shown only for "Y" (any case) and hidden otherwise.
			if (searchedDamAnimalDTO.getPregnantFlag().equalsIgnoreCase("Y")){
				sw_pregnancy_status.setChecked(true);
				strPregnantFlg = "Y";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
				
				if(searchedDamAnimalDTO.getLastInseminationDate() != null && !searchedDamAnimalDTO.getLastInseminationDate().equals("-")){
					strLastInseminatioDate = searchedDamAnimalDTO.getLastInseminationDate();
					String regDate = strRegistrationDate;
					String breedingDate = strLastInseminatioDate;
					// Pregnancy months come from registration date versus last insemination date.
					// Only element 0 is shown.
					String[] monthAndYear2 = dateUtility.getMonthAndYearDifference(regDate,breedingDate);
					tv_pregnancy_month_value.setText(monthAndYear2[0]);
				}
			} else {
				sw_pregnancy_status.setChecked(false);
				strPregnantFlg = "N";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}

			if (searchedDamAnimalDTO.getInMilkFlag().equalsIgnoreCase("Y")){
				sw_Milking_status.setChecked(true);
				strInMilkFlg = "Y";
			} else {
				sw_Milking_status.setChecked(false);
				strInMilkFlg = "N";
			}

			// Accepts "1" or "True" in any case and stores the value normalised to "1"/"0".
			if (searchedDamAnimalDTO.getIsImmediateMilkRecording() != null &&
					(searchedDamAnimalDTO.getIsImmediateMilkRecording().equalsIgnoreCase("1") ||
							searchedDamAnimalDTO.getIsImmediateMilkRecording().equalsIgnoreCase("True"))){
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
		// Visibility follows module privileges and enabled state follows the isBtn flags. An item
		// hidden by privileges stays hidden even when its flag is true.
		menu.findItem(R.id.save)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isAdd());
		
		menu.findItem(R.id.edit)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isModify());
		
		menu.findItem(R.id.delete)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isDelete());
		// prevOwner is always hidden, so isBtnPreOwnerEnabled has no visible effect here.
		menu.findItem(R.id.prevOwner).setVisible(false);
		
		// for save
				if(isBtnSaveEnabled){
					menu.findItem(R.id.save).setEnabled(true);
				}
				else{
					menu.findItem(R.id.save).setEnabled(false);
				}
				
				// for edit
				if(isBtnModifyEnabled){
					menu.findItem(R.id.edit).setEnabled(true);
				} else {
					menu.findItem(R.id.edit).setEnabled(false);
				}
				
				// for delete
				if(isBtnDeleteEnabled){
					menu.findItem(R.id.delete).setEnabled(true);
				} else {
					menu.findItem(R.id.delete).setEnabled(false);
				}
				
				// for previous
				if(isBtnPreOwnerEnabled){
					menu.findItem(R.id.prevOwner).setEnabled(true);
				} else {
					menu.findItem(R.id.prevOwner).setEnabled(false);
				}
		
		menu.findItem(R.id.captureImage).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.save:
			validateForm();
			return true;
		case R.id.reset:
			// When the screen was opened from tag search, reset closes it rather than clearing it
			// for a new entry.
			clearTicket();
			if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
				finish();
			}
			else{
				onReset();
			}
			return true;
		case R.id.edit:
			// Set before the menu refresh so the rebuilt menu sees edit mode.
			isEditActivated = true;
			this.invalidateOptionsMenu();
			onEdit();
			return true;
		case R.id.delete:
			onDelete();
			return true;
		case R.id.prevOwner:
			Intent prevOwnerIntent = new Intent(mContext,
					PreviousOwnerActivity.class);
			startActivity(prevOwnerIntent);
			return true;
		case R.id.captureImage:
			Intent in = new Intent(mContext, CaptureImage_Activity.class);
			// The AnimalID extra is sent only when the searched animal has a non-empty id. Images
			// are sent only when there is at least one.
			if (searchedDamAnimalDTO != null) {
				if (!StringUtility.isNullString(searchedDamAnimalDTO
						.getAnimalID())) {
					in.putExtra("AnimalID",
							searchedDamAnimalDTO.getAnimalID());
				}
			}
			if (mAnimalImage != null && mAnimalImage.length > 0)
				in.putExtra("ANIMAL_IMAGES", mAnimalImage);
			// Results come back to onActivityResult under request code 4040.
			startActivityForResult(in, 4040);
			return true;
		default:
			return true;
		}
	}

	private void onDelete(){
		// The tag is captured when delete is chosen, so later edits to the field do not change
		// which tag was read.
		animalTagID = et_tagno.getText().toString();
		showDeleteConfirmationDialog();
	}

	private void showDeleteConfirmationDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
					AnimalRegistrationActivity.this);

			builder.setMessage(mResource
					.getString(R.string.Do_you_really_want_to_delete_animal));
			builder.setPositiveButton(mResource.getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// The delete runs in the background task only after OK. Cancel
								// does nothing beyond closing the dialog.
								new AnimalDeleteBackgroundTask().execute();
						}
					});

			builder.setNegativeButton(mResource.getString(R.string.Cancle),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					});

			builder.show();
			
	}

	private void onEdit(){
		// Write mode makes onBackPressed ask for confirmation before leaving.
		MODE = FLAG_W;
		// From tag search the tag number stays locked, and so do the sire's sire and dam's sire
		// fields further down.
		if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
			et_tagno.setEnabled(false);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);
			ll_Species_Lite.setEnabled(true);
		}
		else{
			ll_Species_Lite.setEnabled(true);
			et_tagno.setEnabled(true);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);
		}
		ll_fourthdRow_of_Animal_Details.setEnabled(true);
		ll_FirstRow_of_Registration_Details.setEnabled(true);
		et_year.setEnabled(true);
		et_month.setEnabled(true);
		tv_date_of_birth_value.setEnabled(true);
		tv_forAutovalue.setEnabled(true);

		et_sire_id.setEnabled(true);
		et_dam_id.setEnabled(true);
		if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
			et_sires_sire_id.setEnabled(false);
			et_dams_sire_id.setEnabled(false);
		}
		else{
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
		
		
		// Save and modify switch roles so the same edit cannot be started twice.
		isBtnModifyEnabled = false;
		isBtnSaveEnabled = true;

		this.invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored while pdBg is visible.
		if(pdBg.getVisibility() == View.GONE ){
			// An open menu is closed first, so leaving the screen takes a second back press.
			if (isShown())
				toggleMenu();
			else {
				if (MODE == FLAG_R) {
					Intent intent = new Intent();
					intent.setClass(mContext, NewDashboard.class);
					// CLEAR_TOP returns to an existing dashboard instead of stacking another one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					AlertDialog.Builder alb = new AlertDialog.Builder(AnimalRegistrationActivity.this);
					alb.setMessage(getResources().getString(R.string.want_to_exit));
					alb.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AnimalRegistrationActivity.this.reDirectSuccessfullyDialog();
						}
					});
					alb.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							d.dismiss();
						}
					});
					alb.show();
				}
			}
		}
		
	}

	
}
