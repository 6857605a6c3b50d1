/*
 * Records a pregnancy diagnosis (PD) against the last insemination of a dam and lets the user
 * save, modify or delete it. A tag number comes from typing with the search key, the search picker
 * or a barcode scan. getData then loads the animal through fetchDetails and populateAnimalDetails,
 * validate and checkForInsemination, and shows the insemination and earlier-PD panels as fragments
 * built from bundles. Menu actions validate the form, copy it into objPDInfo and walk a chain of
 * confirmation dialogs. The chain ends in saveDetails, updateDetails or deleteDetails, which write
 * to the database, update call-centre ticket rows, queue a sync message and reset the screen.
 * Animal data, menu flags and the error message live in shared fields that resetVariables clears
 * before each new lookup.
 */
package coop.nddb.breeding.artificial_insemination;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.Calendar;

/**
 * Keeps the looked-up animal and the form state in fields so the lookup, the menu callbacks and
 * the dialog callbacks, which run at different times, can share them.
 */
public class PregnancyDiagnosis_Activity extends Activity {

	
	
	private ActionBar mActionBar;
	private String mUsername;
	/**
	 * Created in initDatabaseHelper and used by every query and write; onDestroy hands it to
	 * clearData.
	 */
	private DatabaseHelper dbUtilObj ;
    /**
     * Built in bindView; initiateScan starts a scan whose result comes back through
     * onActivityResult.
     */
    private IntentIntegrator qrScan;
	
	private ImageView ivSeachTagNumber;
	
	private EditText  etTagNumber;
	private LinearLayout llDateOfPD;
	private TextView tvDateOfPD;
	private LinearLayout llPDResult;
	private LinearLayout llOtherServiceProvider;
	private Switch swhOtherServiceProvider;
	private EditText  etServiceProviderName;
	private Switch swhPDResult;
	
	private EditText  etTicketNumber;
	/**
	 * Rebuilt from the form on each save, modify or delete click, and read later by the write
	 * methods once the dialogs are confirmed, so what gets written is the form as it was at click
	 * time.
	 */
	PregnancyDiagnosisInfo objPDInfo;
	/**
	 * Filled from the last PD row, passed to both fragments, copied into the ticket field by
	 * modifyDetails and cleared by clearTicket.
	 */
	private String ticketID = "";
	

	private LinearLayout llNaturalService;
	private Switch swhNaturalService;
	/**
	 * PDStatusFlg, naturalServiceFlg and otherServiceProvider hold columns 1 to 3 of the last PD
	 * row so modifyDetails can put them back into the switches.
	 */
	private String PDStatusFlg;
	private String naturalServiceFlg;
	private String otherServiceProvider;
	
	
	
	private String totalAICount;
	private String testDoseFlagFromDB;
	private String currentLactationNumber;
	/**
	 * Days from the last insemination to now, set in populateAnimalDetails; it is 0 when no
	 * insemination date is stored.
	 */
	private long numberOfDaysAfterAI;
	
	private Calendar lastCalvingDate;
	private String lastCalvingDateString;

	/**
	 * The insemination fragment last added by getData; the date picker pushes the recalculated day
	 * count into it.
	 */
	private ArtificialInsemination_Status_PD_Fragment fragmentAIDetails;
	private Bundle bundleAIDetails;
	private View llAIStatus;
	private View llPDStatus;


	private String movementDateString;
	private String registrationDateString;
	private String heatCycleDateString;

	/**
	 * Arguments for the PD fragment; getAnimalPDDetails creates it, and getData later adjusts its
	 * isEditable flag before the fragment is added.
	 */
	private Bundle bundlePDDetails;
	private String damId;
	private String personnelID;
	/**
	 * True when the animal row's Is_Assumed flag is "1" or "True"; getData then shows no panels.
	 */
	private boolean isAssumed;
	private boolean isAssumedPD;
	private boolean isAssumedAI;
	private String damSpecies;
	private String animalStatus;
	/**
	 * Both pregnancy fields are set together from the PregnancyStatus column; validate reads the
	 * lower-case one.
	 */
	private boolean pregnancyStatus;
	private boolean PregnancyStatus;
	
	private String copybullNumber;
	private String bullNumber;
	private String village;
	private String ownerName;
	private String paymentID;
	private Calendar lastAIDate;
	private String lastAIDateString;
	private Calendar PDDate;
	private String PDDateString;
	/**
	 * Status code of the last PD row; "1" or "2" makes the PD panel read-only.
	 */
	private String iPregancystatusCD;
	private SearchTagNumber onSelect;
	/**
	 * The four menu flags are read only in onPrepareOptionsMenu, so each change takes effect after
	 * invalidateOptionsMenu.
	 */
	private boolean isBtnSaveEnabled;
	private boolean isBtnModifyVisible;
	private boolean isBtnModifyEnabled;
	private boolean isBtnDeleteEnabled;
	private Calendar heatCycleDate;
	private Calendar registrationDate;

	private Calendar movementDate;
	
	/**
	 * Carries a message from the fetchDetails chain back to getData; the local StringBuilders with
	 * the same name in other methods are separate.
	 */
	private String errorMessage;

	private View llPDFill;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_breeding_pregnancy_diagnosis);
	 	
		// All action flags start false, so the first menu built shows nothing enabled until an
		// animal is loaded.
		this.errorMessage = "";
		this.isBtnSaveEnabled = false;
		this.isBtnModifyVisible = false;
		this.isBtnModifyEnabled = false;
		this.isBtnDeleteEnabled = false;
		// Callback for the tag search picker: it puts the chosen tag into the field and loads that
		// animal straight away.
		this.onSelect=new SearchTagNumber() {
			
			@Override
			public void onSelect(String tagNumber) {
				
				
				etTagNumber.setText(tagNumber);
						
				getData();
				
			}
		};
		
		// init runs before the ticket extra is read; resetAllValues does not touch the ticket
		// field, so the prefilled ticket survives.
		init();
		
		
		
		Intent  mIntent = getIntent();
		
		Bundle mBundle = mIntent.getExtras();
		
		// A caller that passes a "ticket" extra gets the ticket number field prefilled, and later
		// saves close that ticket.
		if (mBundle != null) {
			
			if (mIntent.hasExtra("ticket")) {
				
				String strTicketID = mBundle.getString("ticket");
				
				etTicketNumber.setText(strTicketID);
				
				
			}
			
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset,
				menu);

		return true;
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Visibility comes from the module privileges; the edit item also needs
		// isBtnModifyVisible, which getData sets from the calving and latest-transaction checks.
		menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getPregnancyDiagnosis().isAdd());
		menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getPregnancyDiagnosis().isModify() && this.isBtnModifyVisible);
		menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getPregnancyDiagnosis().isDelete());
		
		
		// Enabled state is separate from visibility, so an item the user may use still stays
		// greyed out until the flags allow it.
		menu.findItem(R.id.action_save).setEnabled(this.isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(this.isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(this.isBtnDeleteEnabled);
		
		// The entry section is shown only when at least one of save, modify or delete is enabled.
		if (!(this.isBtnSaveEnabled || this.isBtnModifyEnabled || this.isBtnDeleteEnabled)) {
			
			llPDFill.setVisibility(View.GONE);
		}else{
			
			llPDFill.setVisibility(View.VISIBLE);
		}
		
		
		
		// The tag field and search icon stay locked while an animal's insemination panel is shown,
		// so the user must reset before switching animals.
		if (llAIStatus.getVisibility() == View.VISIBLE) {
			
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			
		}else{
			
			etTagNumber.setEnabled(true);
			ivSeachTagNumber.setEnabled(true);
			
			
		}
		
		
		
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Hides the keyboard first so the dialogs opened by the actions are not covered.
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {

		case R.id.action_reset:

			onClickReset();
			return true;

		case R.id.action_save:

			onClickSavePD();

			return true;

		case R.id.action_delete:

			onClickDeletePD();

			return true;

		case R.id.action_edit:

			onClickModifyPD();

			break;

		case android.R.id.home:

			onBackPressed();

			return true;

		default:
			break;
		}

		return false;

	}

	
	private void onClickReset(){
		
		resetAllValues();
		
	}
	
	/**
	 * Runs the checks in order; the first one that fails shows its message and returns before any
	 * object or dialog is left pending.
	 */
	private void onClickSavePD(){
		
		
		String tagNumber = etTagNumber.getText().toString().trim();
		StringBuilder errorMessage = new StringBuilder();
		
		if (!CommonFunctions.validateTagNumber(tagNumber, errorMessage)) {

			ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, errorMessage.toString());

			return;
		}
	
		
		// A fresh object each time, so values from an earlier cancelled attempt never leak into
		// this save.
		objPDInfo = new PregnancyDiagnosisInfo();
		
		
		// The tag holds the Calendar set by resetPDDate or by the date picker, not the text shown.
		objPDInfo.setPDDate((Calendar) tvDateOfPD.getTag());
		objPDInfo.setPositive(swhPDResult .isChecked());
		objPDInfo.setNaturalService(swhNaturalService.isChecked());
		
		// A blank ticket is stored as an empty string rather than left unset.
		if (etTicketNumber.getText().toString().trim().length() > 0) {

			objPDInfo.setTicketID(etTicketNumber.getText().toString().trim());
		}else{
			
			objPDInfo.setTicketID("");
		}
		
		
		
		
		
		
		boolean doPromptForOtherService = false;
		boolean doPromptForNumberOfDaysAfterAI = false;
		
		if (swhOtherServiceProvider .isChecked()) {
			
			objPDInfo.setOtherServiceProvder(true);
			objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
			
		}else{
			
			objPDInfo.setOtherServiceProvder(false);
			objPDInfo.setServiceProviderName("");
			
			
		}
		
		
		
		
		
		// Compares the dd-MM-yyyy strings so the time of day is ignored: an insemination in the
		// morning and a PD in the evening of the same day are still rejected.
		if (DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(objPDInfo.getPDDate(), "dd-MM-yyyy"))) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be same as the insemination date!");

			return;
			
		}
		
		
		// A negative difference between today and the PD date is taken to mean the PD date lies in
		// the future.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
				.getInstance(), objPDInfo.getPDDate()) < 0) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be greater than the present date.");

			return;
		}
		
		
		// before compares full Calendar values, time included, while the checks above compare
		// whole days.
		if (objPDInfo.getPDDate().before(lastAIDate)) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be less than the last insemination date.");

			return;
			
		}

		
		if (objPDInfo.getPDDate().before(registrationDate)) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be less than the date of registration of animal.");

			return;
			
		}
		
		
		
		
		
		
	

		// The gap must be over 30 days: with the helper returning 24 the save stops with this
		// message, and with 35 it goes on.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objPDInfo
				.getPDDate(), lastAIDate) <= 30) {
			
			

			ErrorHandler.showErrorDialog(
					PregnancyDiagnosis_Activity.this,"PD not allowed up to 30 days after AI on "
							+ DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy"));

			return;

		}

			
		boolean NaturalService = swhNaturalService.isChecked();
		// An other-service-provider entry needs a name, and a valid one adds the other-provider
		// prompt to the dialog chain.
		if (swhOtherServiceProvider .isChecked()) {
			
			if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
				
				ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this,"Please Enter the Service Provider Name");

				return;
				
			} else {
				
				doPromptForOtherService = true;
				
			}
			
		}
		
			
		
	
		objPDInfo.setLastAIDate(lastAIDate);
		objPDInfo.setLastAIDateString(this.lastAIDateString);
		
		// CheckNumberOfDaysAfterAI writes its warning into the builder; a false result adds a
		// prompt showing that text.
		doPromptForNumberOfDaysAfterAI = !objPDInfo.CheckNumberOfDaysAfterAI(errorMessage);
		objPDInfo.setDamId(damId);
		objPDInfo.setPersonnelID(personnelID);
		objPDInfo.setCreatedBy(personnelID);
		objPDInfo.setModifiedBy(personnelID);
		objPDInfo.setbOFCreatedBy(personnelID);
		objPDInfo.setbOFModifiedBy(personnelID);
		objPDInfo.setAssumed(false);
		
		
		// Dialogs run natural service, then other provider, then days-after-insemination, then the
		// final confirm, skipping any that are not flagged; a No at any step ends the chain with
		// nothing saved.
		if ( NaturalService ) {
			
			this.showDialogNaturalServiceForSave(doPromptForOtherService,doPromptForNumberOfDaysAfterAI,errorMessage.toString());
			
		} else if (doPromptForOtherService) {
		
			this.showDialogOtherServiceForSave(doPromptForNumberOfDaysAfterAI,errorMessage.toString());
			
		} else if (doPromptForNumberOfDaysAfterAI) {
			
			this.showDialogNumberOfDaysAfterAIForSave(errorMessage.toString());
			
		} else {
			
			this.showSaveConfirmDialogDialog();
		}
	}
	
	/**
	 * Final step of the save chain; only Yes calls saveDetails, and the dialog cannot be dismissed
	 * by tapping outside it.
	 */
	private void showSaveConfirmDialogDialog() {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						saveDetails();

					}
				});
		builder.setNegativeButton("NO", null);

		builder.setCancelable(false);
		builder.show();
		
	}
	
	/**
	 * The flags are final so the Yes callback, which runs later, can decide which dialog in the
	 * chain comes next.
	 */
	private void showDialogNaturalServiceForSave(final boolean doPromptForOtherService,final boolean doPromptForNumberOfDaysAfterAI,final String errorMessage) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("You have selected for natural service.Do you want to continue?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						if (doPromptForOtherService) {

							showDialogOtherServiceForSave(doPromptForNumberOfDaysAfterAI,errorMessage);
							
							
							
						}else if (doPromptForNumberOfDaysAfterAI) {
					
							
							showDialogNumberOfDaysAfterAIForSave(errorMessage);
							
						} else {
							
							showSaveConfirmDialogDialog();
						}

						

					}
				});
		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();

	}
	
	private void showDialogOtherServiceForSave(final boolean doPromptForNumberOfDaysAfterAI,final String errorMessage) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("You have selected for other service provider.Do you want to continue?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						if (doPromptForNumberOfDaysAfterAI) {
					
							
							showDialogNumberOfDaysAfterAIForSave(errorMessage);
							
						} else {
							
							showSaveConfirmDialogDialog();
						}

						

					}
				});
		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();

	}
	
	/**
	 * Shows the warning text from CheckNumberOfDaysAfterAI; Yes carries on to the final confirm.
	 */
	private void showDialogNumberOfDaysAfterAIForSave(final String errorMessage) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage(errorMessage);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showSaveConfirmDialogDialog();

					}
				});
		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();

	}
	
	
	/**
	 * Takes the same form snapshot as save but runs no date checks; deleteDetails only checks that
	 * a last insemination date exists.
	 */
	private void onClickDeletePD() {

		
		objPDInfo = new PregnancyDiagnosisInfo();
		objPDInfo.setPDDate((Calendar) tvDateOfPD.getTag());
		objPDInfo.setPositive(swhPDResult .isChecked());
		objPDInfo.setNaturalService(swhNaturalService.isChecked());

		if (swhOtherServiceProvider .isChecked()) {
			
			objPDInfo.setOtherServiceProvder(true);
			objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
			
		}else{
			
			objPDInfo.setOtherServiceProvder(false);
			objPDInfo.setServiceProviderName("");

		}
		
		objPDInfo.setLastAIDate(lastAIDate);
		objPDInfo.setLastAIDateString(this.lastAIDateString);
		objPDInfo.setDamId(damId);
		objPDInfo.setPersonnelID(personnelID);
		objPDInfo.setCreatedBy(personnelID);
		objPDInfo.setModifiedBy(personnelID);
		objPDInfo.setbOFCreatedBy(personnelID);
		objPDInfo.setbOFModifiedBy(personnelID);
		objPDInfo.setAssumed(false);
		
		this.showDeleteConfirmDialogDialog();

	
		
		
	}
	
	private void showDeleteConfirmDialogDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("Are you sure to delete the Animal Pregnancy?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						deleteDetails();

					}
				});
		builder.setNegativeButton("NO", null);

		builder.setCancelable(false);
		builder.show();

	}
	
	/**
	 * Runs the same checks as a save but skips the days-after-insemination warning, and sets the
	 * ticket after the shared fields.
	 */
	private void onClickModifyPD(){
		
		
		
		String tagNumber = etTagNumber.getText().toString().trim();
		StringBuilder errorMessage = new StringBuilder();
		
		if (!CommonFunctions.validateTagNumber(tagNumber, errorMessage)) {

			ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, errorMessage.toString());

			return;
		}
	
		
		objPDInfo = new PregnancyDiagnosisInfo();
		
		
		objPDInfo.setPDDate((Calendar) tvDateOfPD.getTag());
		objPDInfo.setPositive(swhPDResult .isChecked());
		objPDInfo.setNaturalService(swhNaturalService.isChecked());
		
		boolean doPromptForOtherService = false;
		
		if (swhOtherServiceProvider .isChecked()) {
			
			objPDInfo.setOtherServiceProvder(true);
			objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
			
		}else{
			
			objPDInfo.setOtherServiceProvder(false);
			objPDInfo.setServiceProviderName("");
			
			
		}
		
		
		if (DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(objPDInfo.getPDDate(), "dd-MM-yyyy"))) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be same as the insemination date!");

			return;
			
		}
		
		
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
				.getInstance(), objPDInfo.getPDDate()) < 0) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be greater than the present date.");

			return;
		}
		
		
		if (objPDInfo.getPDDate().before(lastAIDate)) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be less than the last insemination date.");

			return;
			
		}

		
		if (objPDInfo.getPDDate().before(registrationDate)) {
			
			ErrorHandler.showErrorDialog(this,"The date of pregnancy diagnosis cannot be less than the date of registration of animal.");

			return;
			
		}
		
		
		
		
		
		
	

		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objPDInfo
				.getPDDate(), lastAIDate) <= 30) {
			
			

			ErrorHandler.showErrorDialog(
					PregnancyDiagnosis_Activity.this,"PD not allowed up to 30 days after AI on "
							+ DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy"));

			return;

		}
		
				
				
		
		boolean NaturalService = swhNaturalService.isChecked();
		
		
		if (swhOtherServiceProvider .isChecked()) {
			
			if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
				
				ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this,"Please Enter the Service Provider Name");

				return;
				
			} else {
				
				doPromptForOtherService = true;
			}
			
		}
		
			
		
	
		objPDInfo.setLastAIDate(lastAIDate);
		objPDInfo.setLastAIDateString(this.lastAIDateString);
		objPDInfo.setDamId(damId);
		objPDInfo.setPersonnelID(personnelID);
		objPDInfo.setCreatedBy(personnelID);
		objPDInfo.setModifiedBy(personnelID);
		objPDInfo.setbOFCreatedBy(personnelID);
		objPDInfo.setbOFModifiedBy(personnelID);
		objPDInfo.setAssumed(false);
		
		if (etTicketNumber.getText().toString().trim().length() > 0) {

			objPDInfo.setTicketID(etTicketNumber.getText().toString().trim());
		}else{
			
			objPDInfo.setTicketID("");
		}
		
		
		// Update chain order is natural service, then other provider, then the final update
		// confirm.
		if ( NaturalService ) {
			
			this.showDialogNaturalServiceForUpdate(doPromptForOtherService);
			
		}else if (doPromptForOtherService) {
		
			this.showDialogOtherServiceForUpdate();
			
		}  else {
			
			this.showUpdateConfirmDialogDialog();
		}
	
		
	
	}
	
	/**
	 * Only Yes reaches updateDetails.
	 */
	private void showUpdateConfirmDialogDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("All the validations has been done. Do you want to update the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						updateDetails();

					}
				});
		builder.setNegativeButton("NO", null);

		builder.setCancelable(false);
		builder.show();
		
	}
	
	
	/**
	 * The passed flag decides whether the other-provider prompt comes before the final confirm.
	 */
	private void showDialogNaturalServiceForUpdate(final boolean doPromptForOtherService) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("You have selected for natural service.Do you want to continue?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						if (doPromptForOtherService) {

							showDialogOtherServiceForUpdate();

						} else {
							
							showUpdateConfirmDialogDialog();
						}

						

					}
				});
		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();

	}

	
	private void showDialogOtherServiceForUpdate() {

		AlertDialog.Builder builder = new AlertDialog.Builder(PregnancyDiagnosis_Activity.this);
		builder.setMessage("You have selected for other service provider.Do you want to continue?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showUpdateConfirmDialogDialog();
						
						

						

					}
				});
		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();

	}
	
	/**
	 * Views are bound before resetAllValues because it writes to them, and the database helper
	 * must exist before getBasicDetails queries it; the second reset runs once the user details
	 * are loaded.
	 */
	private void init(){


		initActionbar();
		bindView();
		resetAllValues();
		initDatabaseHelper();
		getBasicDetails();
		resetAllValues();

	}

	private void initActionbar() {

		// getActionBar may return null when the theme has no action bar, and then these calls
		// would throw.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle(R.string.title_Pregnancy_Diagnosis);

	}


	private void bindView() {

		// Scanner orientation is unlocked so the scan screen can rotate with the device.
		this.qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);

		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		
		tvDateOfPD = (TextView) findViewById(R.id.tvDateOfPD);
		
		llAIStatus = findViewById(R.id.llAIStatus);
		llPDStatus= findViewById(R.id.llPDStatus);
		llPDFill= findViewById(R.id.llPDFill);
		
		
		llDateOfPD = (LinearLayout) findViewById(R.id.llDateOfPD);
		llPDResult = (LinearLayout) findViewById(R.id.llPDResult);
		llNaturalService = (LinearLayout) findViewById(R.id.llNaturalService);
		llOtherServiceProvider = (LinearLayout) findViewById(R.id.llOtherServiceProvider);


		
		swhPDResult= (Switch) findViewById(R.id.swhPDResult);
		
		swhNaturalService= (Switch) findViewById(R.id.swhNaturalService);
		
		
		swhOtherServiceProvider= (Switch) findViewById(R.id.swhOtherServiceProvider);
		
		
		
		etServiceProviderName= (EditText) findViewById(R.id.etServiceProviderName);
	
		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
		
		
		
		
		
		
		
		
		
		
		// Listeners are registered last, after every view they use has been looked up.
		registerForEditorAction();
		registerCheckChangedEvent();
		registerClick();
		

	}
	
	/**
	 * Clears the form and removes both fragments by the tags getData uses; the ticket field is
	 * left as it is.
	 */
	private void resetAllValues() {

		etTagNumber.setText("");
		etTagNumber.setEnabled(true);
		ivSeachTagNumber.setEnabled(true);
		
		resetPDDate();
		
		swhPDResult.setChecked(false);
		swhNaturalService.setChecked(false);
		swhOtherServiceProvider.setChecked(false);
		
		
		etServiceProviderName.setText("");
		
		
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = (Fragment) fm.findFragmentByTag("fragmentAIDetails");
		Fragment prev2 = (Fragment) fm.findFragmentByTag("fragmentPDDetails");
		if (prev != null) {
		    ft.remove(prev);
		}
		if (prev2 != null) {
		    ft.remove(prev2);
		}
		// Committed even when neither fragment exists, which is an empty transaction.
		ft.commit();
		bundleAIDetails = null;
		bundlePDDetails = null;
		llAIStatus.setVisibility(View.GONE);
		llPDStatus.setVisibility(View.GONE);
		llPDFill.setVisibility(View.GONE);
		
		
		resetVariables();
		// Rebuilds the menu so the cleared flags hide or disable the actions.
		invalidateOptionsMenu();
		

	}
	
	
	/**
	 * The PD date defaults to now, and the Calendar stored in the tag keeps the current time of
	 * day.
	 */
	private void resetPDDate(){
		
		Calendar calendar = Calendar.getInstance();
		tvDateOfPD.setTag(calendar);
		tvDateOfPD.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}

	private void initDatabaseHelper() {

		dbUtilObj = new DatabaseHelper(PregnancyDiagnosis_Activity.this);

	}
	/**
	 * With no saved "currentUserName" the default user row is read; otherwise that user's row is
	 * read. The personnel ID column is named with different casing in the two queries.
	 */
	private void getBasicDetails() {

		
		Cursor cursor = null;
		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(PregnancyDiagnosis_Activity.this, "currentUserName"))) {
			cursor = dbUtilObj.getBasicDetails();

			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
		} else {
			cursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(PregnancyDiagnosis_Activity.this,
							"currentUserName"));

			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
		}
		// The personnel ID read here is later used as the creator, modifier and personnel on every
		// write.
		cursor.close();
		
	}
	
	
	
	
	
	
	/**
	 * Public entry that turns the screen into edit mode for the loaded PD: modify and delete on,
	 * save off, and the form refilled from the last PD row's fields.
	 */
	public void modifyDetails() {
		
		
		this.isBtnModifyEnabled = true;
		this.isBtnSaveEnabled = false;
		this.isBtnDeleteEnabled = true;
		
		// Puts the stored ticket into the field so an update closes the same ticket.
		etTicketNumber.setText(ticketID);
		
		String tagNumber = etTagNumber.getText().toString().trim();
		StringBuilder errorMessage = new StringBuilder();
		
		if (!CommonFunctions.validateTagNumber(tagNumber, errorMessage)) {

			ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, errorMessage.toString());

			return;
		}
		
	
		
		
		
		// With no stored PD date it returns before refilling and before invalidateOptionsMenu, so
		// the flags set above apply only after the next menu refresh.
		if (DateUtility.isDefaultDate(this.PDDateString)) {
			
			return;
			
		}
		
		tvDateOfPD.setText(DateUtility.getFormatedDate(this.PDDate, "dd-MM-yyyy"));
		
		tvDateOfPD.setTag(this.PDDate);
		
		
		
		if (!StringUtility.isNullString(PDStatusFlg)) {

			// Only the exact word "Pregnant", in any case, turns the result switch on.
			boolean checked = PDStatusFlg.equalsIgnoreCase("Pregnant");

			swhPDResult .setChecked(checked);
			
			if (!StringUtility.isNullString(naturalServiceFlg)) {
			
				// Only "Yes" counts as natural service; checking it also fires the listener that
				// turns the other-provider switch off.
				boolean checkedNatural = naturalServiceFlg.equalsIgnoreCase("Yes");
				swhNaturalService .setChecked(checkedNatural);
				
			}
			
			
			// Checking the other-provider switch fires a listener that clears the name field, so
			// the name has to be written afterwards.
			swhOtherServiceProvider.setChecked(!StringUtility
					.isNullString(otherServiceProvider));

			etServiceProviderName.setText(otherServiceProvider);
			
			
			
		}
		
		
		
		
		
		invalidateOptionsMenu();

	}
	



	
	
			
	
	/**
	 * Taps on the whole row toggle the matching switch, so the user need not hit the switch
	 * itself.
	 */
	private void registerClick() {

		
		
		ivSeachTagNumber.setOnClickListener(click);
		llDateOfPD.setOnClickListener(click);
		llNaturalService.setOnClickListener(click);
		llOtherServiceProvider.setOnClickListener(click);
		llPDResult.setOnClickListener(click);


	}
	
	/**
	 * Only these two switches have listeners; the PD result switch has no side effects.
	 */
	private void registerCheckChangedEvent() {

		swhNaturalService.setOnCheckedChangeListener(checkChange);

		swhOtherServiceProvider.setOnCheckedChangeListener(checkChange);

		

	}
	
	private void registerForEditorAction() {

		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a lookup; any other action is left to
				// the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);
					onClickSearchTagNumber();
					return true;
				}
				return false;
			}
		});


	}
	

	
	private CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);
			
			
			
			

			

			// Both switches share one listener and are told apart by view ID.
			switch (buttonView.getId()) {

			case R.id.swhNaturalService:

				onCheckChangedNaturalService();

				break;
				
			case R.id.swhOtherServiceProvider:

				onCheckChangedOtherServiceProvider();
				

				break;


			}

		}

	};
	
	
	
	/**
	 * Natural service and other service provider cannot both be on: turning natural service on
	 * switches the other off and locks it.
	 */
	private void onCheckChangedNaturalService() {

		if (swhNaturalService.isChecked()) {

			swhOtherServiceProvider.setChecked(false);
			swhOtherServiceProvider.setEnabled(false);
			llOtherServiceProvider.setEnabled(false);

		} else {

			swhOtherServiceProvider.setEnabled(true);
			llOtherServiceProvider.setEnabled(true);

		}

	}
	
	/**
	 * The name field is editable only while the switch is on and is emptied on every change, so a
	 * stale name is not saved.
	 */
	private void onCheckChangedOtherServiceProvider() {

		if (swhOtherServiceProvider.isChecked()) {

			etServiceProviderName.setEnabled(true);
			etServiceProviderName.setText("");
			

		} else {
			
			etServiceProviderName.setEnabled(false);
			etServiceProviderName.setText("");

		}

	}
	
	

	/**
	 * One click listener for all tappable rows, told apart by view ID.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);
			switch (v.getId()) {
			
			
			case R.id.llPDResult:
				onClickPDResult();
				break;
			case R.id.llOtherServiceProvider:
				
				onClickOtherServiceProvider();

				break;
			
			case R.id.llNaturalService:
				
				onClickNaturalService();

				break;
			case R.id.ivSeachTagNumber:

				onClickSearchTagNumber();

				break;
			case R.id.llDateOfPD:

				onClickDateOfPD();

				break;
			}
		}
	}; 
	
	private void onClickPDResult(){
		
		swhPDResult.setChecked(!swhPDResult.isChecked());
		
	}
	private void onClickOtherServiceProvider(){
		
		swhOtherServiceProvider.setChecked(!swhOtherServiceProvider.isChecked());
		
	}
	private void onClickNaturalService(){
		
		swhNaturalService.setChecked(!swhNaturalService.isChecked());
		
	}

	private void onClickDateOfPD() {
		
		showPregnancyDiagnosisDatePickerDialog(PregnancyDiagnosis_Activity.this,
				tvDateOfPD);
	}
	
	private void showPregnancyDiagnosisDatePickerDialog(Context context,
			final TextView textView) {
		Calendar calendar;
		int month;
		int year;
		int day;
		// Parses the shown dd-MM-yyyy text, so the picker opens on the current PD date.
		String dateString = textView.getText().toString();

		if (!StringUtility.isNullString(dateString)) {

			String[] dateArray = dateString.split(String
					.valueOf(DateUtility.DATE_SEPRATOR));
			day = Integer.parseInt(dateArray[0]);
			// The picker's months are 0-based: text of 07-03-YYYY opens on day 7 and month index
			// 2.
			month = Integer.parseInt(dateArray[1]) - 1;
			year = Integer.parseInt(dateArray[2]);

		} else {

			calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
		}

		
		
		
		
		// Writes both the zero-padded text and a Calendar tag, because the save checks read the
		// tag.
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dateOfMonth) {

				

				textView.setText(String.format("%02d", dateOfMonth)
						+ DateUtility.DATE_SEPRATOR
						+ String.format("%02d", monthOfYear + 1)
						+ DateUtility.DATE_SEPRATOR + year);

				// Only day, month and year are set, so the tag keeps the current time of day.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, dateOfMonth);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.YEAR, year);
				textView.setTag(cal);
				
				
				
				// Updates the insemination panel's day count to match the newly picked PD date;
				// any failure is only logged.
				if (fragmentAIDetails != null) {
					
					try {
						
						
						fragmentAIDetails.setNumberOfDaysAfterLastInsemination(String.valueOf(getGestationPeriod()));
						
						
					} catch (Exception e) {

						Log.e("Error", "Error", e);

					}
					
					
				}
				
				
				
				
				
				

				

			}
		};

		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				listener, year, month, day);
		datePickerDialog.show();
	}
	
	/**
	 * Days between the picked PD date and the last insemination, as computed by
	 * getDateDifferenceInDays.
	 */
	private long getGestationPeriod() {

		java.util.Calendar currentDate = (java.util.Calendar) tvDateOfPD.getTag();


		return DateUtility.getDateDifferenceInDays(currentDate, lastAIDate);

	}
	
	
	
	/**
	 * Clears the previous animal's fields before opening the search, which is limited to dams, so
	 * nothing from the earlier lookup carries over.
	 */
	private void onClickSearchTagNumber() {

		resetVariables();
		CommonUIUtility.searchTagNumber(etTagNumber,PregnancyDiagnosis_Activity.this, Query.AnimalType.Dam, onSelect);

	}


	
	private  void getData(){
		
		// The field is cleared so a message left by an earlier lookup cannot match the checks
		// below.
		this.errorMessage = "";
			
		StringBuilder errorMessage = new StringBuilder();
		String tagNumber = etTagNumber.getText().toString().trim();
		
		if (!CommonFunctions.validateTagNumber(tagNumber, errorMessage)) {

			ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, errorMessage.toString());
			return;
		}
		
		// The termination check runs before the fetch; its result is applied at the end to lock
		// the PD panel.
		boolean pregnancyStatus = checkforPregnancyTermination(tagNumber);
		
		if (!fetchDetails(tagNumber)) {
			
			
			// For the 1013 message, a real movement date is appended to the text, giving a message
			// ending in " on -" plus that date.
			if (!StringUtility.isNullString(this.errorMessage)
					&& this.errorMessage
							.equalsIgnoreCase(ErrorHandler
									.getErrorMessage(1013))) {

				if (!DateUtility.isDefaultDate(this.movementDateString)) {
					
					
				

					ErrorHandler
							.showErrorDialog(
									PregnancyDiagnosis_Activity.this,
									this.errorMessage
											+ " on -"
											+ DateUtility.getFormatedDate(
													this.movementDate,
													"dd-MM-yyyy"));

				} else {
					
					
				

					ErrorHandler.showErrorDialog(
							PregnancyDiagnosis_Activity.this, this.errorMessage);
				}

			} else {
				
				
			

				ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this,
						this.errorMessage);
			}
			
			// On a failed lookup the animal fields are wiped and save stays off, so no action can
			// act on a half-loaded animal.
			this.resetVariables();
			this.isBtnSaveEnabled = false;		
			
		} else if (this.isAssumed) {
			
			
			
			// For an assumed animal only the 1023 message is shown, and the field is then set to
			// the 3004 message; this branch never enables save or shows the panels.
			if (this.errorMessage.equalsIgnoreCase(ErrorHandler.getErrorMessage(1023))) {
			
				ErrorHandler.showErrorDialog(this, this.errorMessage);
			
				
				
			}
			
			this.errorMessage = ErrorHandler.getErrorMessage(3004);
			
		} else {
			
			this.isBtnSaveEnabled = true;
			
			
			// A 1023 message, set by validate, checkForInsemination or the calving check, blocks
			// saving after being shown.
			if (!StringUtility.isNullString(this.errorMessage)
					&& this.errorMessage.equalsIgnoreCase(ErrorHandler
							.getErrorMessage(1023))) {

				ErrorHandler.showErrorDialog(this, this.errorMessage);
				this.isBtnSaveEnabled = false;
			}
			
			if (!DateUtility.isDefaultDate(this.lastAIDateString)) {
				
				String sexSortedSemen="";
				String uniqueSeqNumber="";
					
					// Reads the sexed-semen flag and sequence number of the insemination on the
					// last insemination date; they stay empty when no row is found.
					Cursor AIcursor = dbUtilObj.getAILastPregnancyDetailsForPD(tagNumber,
							this.lastAIDateString);
					
					if(AIcursor.getCount()>0 && AIcursor!=null){
						sexSortedSemen = AIcursor.getString(AIcursor.getColumnIndex("SexSortedSemen"));
						uniqueSeqNumber = AIcursor.getString(AIcursor.getColumnIndex("UniqueSeqNumber"));
					}
					AIcursor.close();
				
				String aiDate = "";

				aiDate = DateUtility.getFormatedDate(this.lastAIDate,
						"dd-MM-yyyy");

				
				String gestationPeriod = String.valueOf(this.numberOfDaysAfterAI);
						

				// The panel shows the stored lactation number plus one: a stored 2 is shown as 3.
				int cLact = Integer.parseInt(this.currentLactationNumber);
				cLact++;
				
				String currentLactationNumber = String.valueOf(cLact);

				
				
				// An assumed insemination shows no date in the panel.
				if(this.isAssumedAI){
					aiDate="";
				}
				
				
					
					bundleAIDetails = new Bundle();
					
					bundleAIDetails.putString("BullID", this.bullNumber);
					bundleAIDetails.putString("Village", this.village);
					bundleAIDetails.putString("Owner", this.ownerName);
					bundleAIDetails.putString("Species", this.damSpecies);

					bundleAIDetails.putString("LastInseminationDate", aiDate);
					
					bundleAIDetails.putString("NumberOfDaysAfterLastInsemination", gestationPeriod);
					bundleAIDetails.putString("CurrentLactaionNumber", currentLactationNumber);
					bundleAIDetails.putString("NoOfActualAIs", this.totalAICount);
					bundleAIDetails.putString("AIType", this.testDoseFlagFromDB);
					bundleAIDetails.putString("ticketID", ticketID);
					bundleAIDetails.putString("SexSortedSemen", sexSortedSemen);
					bundleAIDetails.putString("UniqueSeqNumber",uniqueSeqNumber);
					
					
					
			        fragmentAIDetails = new ArtificialInsemination_Status_PD_Fragment();
			        fragmentAIDetails.setArguments(bundleAIDetails);
			        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			        // Replaces whatever is in the insemination frame, and uses the tag that
			        // resetAllValues looks up to remove it.
			        ft.replace(R.id.contentFrameAI, fragmentAIDetails, "fragmentAIDetails");
			        ft.commit();
				
							
				llAIStatus.setVisibility(View.VISIBLE);
				
				// Fills bundlePDDetails and shows the PD section only when a PD row exists for
				// this insemination.
				getAnimalPDDetails(tagNumber, this.lastAIDateString);
				
				// With a calving date, modify becomes visible only when the
				// insemination-to-calving difference is negative and the PD-to-calving difference
				// is zero or more; with no calving date it is always visible.
				if (this.lastCalvingDate != null) {

					long differenceAIandCalvingDate = DateUtility.getDateDifferenceInDays(this.lastAIDate, this.lastCalvingDate);

					if (differenceAIandCalvingDate < 0) {

						long differencePDandCalvingDate = DateUtility.getDateDifferenceInDays(this.PDDate, this.lastCalvingDate);

						if (differencePDandCalvingDate >= 0) {

							this.isBtnModifyVisible = true;

						}
					}
				} else {

					this.isBtnModifyVisible = true;
				}
				
				
				// Delete and modify stay off even when a PD row was found; in this file only
				// modifyDetails turns them on.
				this.isBtnDeleteEnabled = false;
				
				this.isBtnModifyEnabled = false;
				
				if (this.isAssumed) {

					ErrorHandler.showErrorDialog(this, this.errorMessage);
					this.isBtnModifyVisible = false;
					this.isBtnSaveEnabled = false;
					this.isBtnDeleteEnabled = false;
				}

				// Status code "1" or "2" makes the PD panel read-only.
				if (!StringUtility.isNullString(this.iPregancystatusCD)
						&& (this.iPregancystatusCD.equalsIgnoreCase("1") || this.iPregancystatusCD
								.equalsIgnoreCase("2"))) {

					if (bundlePDDetails != null) {
						bundlePDDetails.putBoolean("isEditable", false);	

					}

				}
				
				// The latest-transaction check overrides the line above: if the PD is the animal's
				// latest transaction it can be edited and modified, otherwise not.
				if (!DateUtility.isDefaultDate(this.PDDateString)) {

					boolean isAgainstLastTransation=checkLastTransation(tagNumber,this.PDDateString);
					if (isAgainstLastTransation) {
						
						if (bundlePDDetails != null) {
							
							bundlePDDetails.putBoolean("isEditable", true);
							this.isBtnModifyVisible = true;
						}
						
						
					} else {
						
						if (bundlePDDetails != null) {
							
							bundlePDDetails.putBoolean("isEditable", false);
							this.isBtnModifyVisible = false;
							
						}
						
						
						
						
					}
					
					
					
				}
				

			} else {
				
				this.isBtnModifyVisible = false;
				this.isBtnSaveEnabled = true;
				
				
				
			}
			
			
			// When checkforPregnancyTermination returned false, the PD panel is locked and modify
			// hidden, whatever was decided above.
			if (!pregnancyStatus) {
				
				if (bundlePDDetails != null) {
					this.isBtnModifyVisible = false;
					bundlePDDetails.putBoolean("isEditable", false);	

				}
				
			}
			
			
			// The PD fragment is added only after every editable flag is final, and only when
			// getAnimalPDDetails made the section visible.
			if (bundlePDDetails != null) {
				
				if (llPDStatus.getVisibility() == View.VISIBLE) {

			        
			        Fragment fragmentPDDetails = new PregnancyDiagnosis_Status_PD_Fragment();
			        fragmentPDDetails.setArguments(bundlePDDetails);
			        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
			        ft2.replace(R.id.contentFramePD, fragmentPDDetails, "fragmentPDDetails");
			        ft2.commit();


				}	
				
			}
			
			
		}
		// Runs on every path, so the menu always matches the flags this lookup left behind.
		invalidateOptionsMenu();
		
	}
	
	
	
	/**
	 * Returns false only when the helper returns "Do not Delete" (in any case); any other string
	 * counts as the PD being the latest transaction.
	 */
	private boolean checkLastTransation(String tagNumber,String PDDateString) {
				
				String strtaglastTransactionDate = dbUtilObj.checkLatestTransaction(tagNumber,PDDateString);
				
				if (strtaglastTransactionDate.equalsIgnoreCase("Do not Delete")) {

					return false;
				}
				
				
				return true;
				
			
		
		
	}
	
	/**
	 * Reads the PD row for this insemination by position: 0 is the PD date, 1 the status, 2
	 * natural service, 3 the other provider; the ticket and status code are read by name.
	 */
	private void getAnimalPDDetails(String tagNumber, String lastAIDate){
		
		Cursor pdCursor = dbUtilObj.getLastPregnancyDetailsForPD(tagNumber, lastAIDate);
		
		
		if (DatabaseHelper.checkCursor(pdCursor)) {
		
		this.PDDateString = pdCursor.getString(0);
		ticketID = pdCursor.getString(pdCursor.getColumnIndex("ticketID"));
		
		this.PDDate = DateUtility.getCalendarFromString(this.PDDateString);
		
		String SexSortedSemen="";
		String UniqueSeqNumber="";
		
		Cursor AIcursor = dbUtilObj.getAILastPregnancyDetailsForPD(tagNumber,
				lastAIDate);
		
		if(AIcursor.getCount()>0 && AIcursor!=null){
			SexSortedSemen = AIcursor.getString(AIcursor.getColumnIndex("SexSortedSemen"));
			UniqueSeqNumber = AIcursor.getString(AIcursor.getColumnIndex("UniqueSeqNumber"));
		}
		AIcursor.close();

		
		
		
		
		String pdDate = "";

		if (!DateUtility.isDefaultDate(this.PDDateString)) {

			pdDate = DateUtility.getFormatedDate(this.PDDate, "dd-MM-yyyy");

		}
		
		
		// Each chained assignment keeps the value in a field for modifyDetails and in a local for
		// the bundle.
		String pdStatus = this.PDStatusFlg = pdCursor.getString(1); 
		String naturalService = this.naturalServiceFlg = pdCursor.getString(2); 
		String otherServiceProvider = this.otherServiceProvider = pdCursor.getString(3); 
		
		
		bundlePDDetails = new Bundle();

		// The panel starts editable, and getData may later switch that off.
		bundlePDDetails.putBoolean("isEditable", true);
		bundlePDDetails.putString("PD_Date", pdDate);
		bundlePDDetails.putString("PD_Status", pdStatus);
		bundlePDDetails.putString("NaturalService", naturalService);
		bundlePDDetails.putString("OtherServiceProvider", otherServiceProvider);
		bundlePDDetails.putString("ticketID", ticketID);
		bundlePDDetails.putString("SexSortedSemen", SexSortedSemen);
		bundlePDDetails.putString("UniqueSeqNumber", UniqueSeqNumber);
		llPDStatus.setVisibility(View.VISIBLE);
		
		this.isBtnDeleteEnabled = true;
		
		String iCandidate = pdCursor.getString(pdCursor
				.getColumnIndex("PregnancyStatusCd"));
		pdCursor.close();
		// Only a non-empty code replaces the field, which otherwise keeps the empty string from
		// resetVariables.
		if (!StringUtility.isNullString(iCandidate)) {

			this.iPregancystatusCD = iCandidate;

		}
		}else{
			
			// With no PD row, delete and modify are switched off and the PD section stays hidden.
			if (pdCursor != null) pdCursor.close();
			this.isBtnDeleteEnabled = false;
			this.isBtnModifyEnabled = false;

				
			}
		

	}
	
	
	/**
	 * Clears only the animal data and action flags, not the views or the fragment bundles; strings
	 * become empty and dates null, so the isNullString and isDefaultDate checks see no data.
	 */
	private void resetVariables(){
		
		
		
		this.isBtnSaveEnabled = false;
		this.isBtnModifyEnabled = false;
		this.isBtnDeleteEnabled = false;
		this.isAssumed = false;
		

		this.pregnancyStatus = false;
		this.PregnancyStatus = false;
		this.damSpecies = "";
		this.animalStatus = "";
		this.damId = "";
		this.copybullNumber = "";
		this.bullNumber = "";
		this.paymentID = "";
		this.ownerName = "";
		this.village = "";
		this.iPregancystatusCD = "";
		this.totalAICount = "";
		this.testDoseFlagFromDB = "";
		
		this.currentLactationNumber = "";
		this.numberOfDaysAfterAI = 0;
		

		this.movementDateString = "";
		this.lastCalvingDateString = "";
		this.registrationDateString = "";
		this.heatCycleDateString = "";
		
		this.PDDateString = "";
		this.lastAIDateString = "";
		
		this.movementDate=null;
		this.lastCalvingDate = null;
		this.registrationDate = null;
		this.heatCycleDate = null;
		this.PDDate = null;
		this.lastAIDate = null;
		
	}
	
	/**
	 * Returns true only when an animal row exists and populateAnimalDetails accepts it; each
	 * failure leaves the reason in the errorMessage field.
	 */
	private boolean fetchDetails(String tagNumber) {


			Cursor cursor = dbUtilObj.getAnimalDetails_new_pd(tagNumber, personnelID);

			// With no animal row, the tag-status lookup decides which message explains why.
			if (!DatabaseHelper.checkCursor(cursor)) {
				if (cursor != null) cursor.close();
				
				Cursor tagStausCursor=dbUtilObj.checkForTagNumberStatus(tagNumber+"3");
				
				if (DatabaseHelper.checkCursor(tagStausCursor)) {
					
					
					StringBuilder errorMessage = new StringBuilder();
					
					// For an invalid tag, column 4 of the status row chooses the message: "M"
					// gives 1709 and anything else gives 1708.
					boolean validTag = Validations.checkTagStatus(tagStausCursor, errorMessage);
					
					if (!validTag) {
						
						tagStausCursor.moveToFirst();
						
						String MerFlag = tagStausCursor.getString(4);
						tagStausCursor.close();
						
						if (MerFlag.equalsIgnoreCase("M")) {

							this.errorMessage = ErrorHandler.getErrorMessage(1709);

						} else {
							
							this.errorMessage = ErrorHandler.getErrorMessage(1708);

						}
						
						return false;
					}else{
						
						// For a valid tag the message written by checkTagStatus is kept, but the
						// lookup still fails because there was no animal row.
						this.errorMessage=errorMessage.toString();
						tagStausCursor.close();
						
						
					}
					
					return false;
					
				}else{
					
					// No status row at all gives the 1043 message.
					this.errorMessage = ErrorHandler.getErrorMessage(1043);
					if (tagStausCursor != null) tagStausCursor.close();

					return false;
				}

			}else{
				
				 
				 boolean populated = populateAnimalDetails(cursor);
				 cursor.close();
				 if (!populated) {
					 
					 return false;
					
				}
			}

		
		// The insemination count is loaded only when a heat cycle date exists, and only element 0
		// of the returned array is used; otherwise the count stays empty.
		if (!DateUtility.isDefaultDate(this.heatCycleDateString)) {
		
			int[] aiInfo= dbUtilObj.getAICount(this.damId, currentLactationNumber);
			totalAICount =String.valueOf(aiInfo[0]);
		}
		

		return true;
	}
	
	
	
/**
 * Copies the animal row into fields, then runs validate and checkForInsemination. The error
 * message ends up as the last one set, so the 3004 message for an assumed animal can be replaced
 * by a later 1023 message.
 */
private boolean populateAnimalDetails(Cursor cursor ){

		
		cursor.moveToFirst();

		this.isAssumed = false;
		
		
		this.village = cursor.getString(cursor
				.getColumnIndex("LocationName"));
		this.ownerName = cursor.getString(cursor
				.getColumnIndex("OwnerName"));
		this.paymentID = cursor.getString(cursor
				.getColumnIndex("PaymentID"));
		this.bullNumber = cursor.getString(cursor
				.getColumnIndex("BullID"));
		this.copybullNumber = cursor.getString(cursor
				.getColumnIndex("CopyBullID"));
		this.damId = cursor.getString(cursor
				.getColumnIndex("DamID"));
		String arteficialInsemination = cursor.getString(cursor
				.getColumnIndex("PregnancyStatus"));

		// Only "Y", in any case, marks the animal pregnant.
		if (arteficialInsemination.equalsIgnoreCase("Y")) {
			
			this.pregnancyStatus = true;
			this.PregnancyStatus = true;
		} else {
			
			this.pregnancyStatus = false;
			this.PregnancyStatus = false;
		}
		
		
		this.animalStatus = cursor.getString(cursor
				.getColumnIndex("Status"));
		this.damSpecies = cursor.getString(cursor
				.getColumnIndex("Species"));
		
		
		String  alAIDate = cursor.getString(cursor
				.getColumnIndex("LastInseminationDate"));
		
		this.lastAIDateString = alAIDate;
		
		this.lastAIDate = DateUtility.getCalendar(this.lastAIDateString);
		
		
		
		this.currentLactationNumber = cursor.getString(cursor
				.getColumnIndex("CurrentLactationNo"));
		
		this.PDDateString = cursor.getString(cursor
				.getColumnIndex("LastPregnancyDate"));
		
		// The PD date is parsed only when a string is present, so PDDate stays null for an animal
		// with no PD.
		if (!StringUtility.isNullString(this.PDDateString)) {
		
			this.PDDate = DateUtility.getCalendar(this.PDDateString);
		}
		
		
		this.heatCycleDateString = cursor.getString(cursor
				.getColumnIndex("HeatCycleDate"));
		
		this.heatCycleDate = DateUtility.getCalendar(this.heatCycleDateString);
		
		
		if (!DateUtility.isDefaultDate(this.lastAIDateString)) {
			
			// The count is taken against now, not against the PD date the user picks later.
			this.numberOfDaysAfterAI = DateUtility.getDateDifferenceInDays(Calendar.getInstance(), this.lastAIDate);

			
			
		} else {
			
			
			this.numberOfDaysAfterAI = 0L;
			
			
		}
		
		this.registrationDateString = cursor.getString(cursor
				.getColumnIndex("RegistrationDt"));
		
		this.registrationDate = DateUtility.getCalendar(this.registrationDateString);
		

		this.testDoseFlagFromDB = cursor.getString(cursor
				.getColumnIndex("TestDoseFlg"));
		
		
		if (!StringUtility.isNullString(this.testDoseFlagFromDB)) {
		
			// A "Z" flag is shown as "G" in the insemination panel.
			if (this.testDoseFlagFromDB.equalsIgnoreCase("Z")) {
				
				this.testDoseFlagFromDB="G";
		
			}
			
		}
		
		String lastCalvingDateString = cursor.getString(cursor
				.getColumnIndex("LastCalvingDate"));
		
		this.lastCalvingDateString  = lastCalvingDateString;
		this.lastCalvingDate = DateUtility.getCalendar(this.lastCalvingDateString);

		this.isAssumedAI = false;
		this.isAssumedPD = false;
		

		String assumedAIFlag = cursor.getString(cursor
				.getColumnIndex("Is_Assumed_AI"));

		String assumedPDFlag = cursor.getString(cursor
				.getColumnIndex("Is_Assumed_PD"));
		
		// The assumed flags accept "1" or "True" in any case; null or anything else leaves them
		// false.
		if (!StringUtility.isNullString(assumedAIFlag)
				&& (assumedAIFlag.equalsIgnoreCase("1") || assumedAIFlag
						.equalsIgnoreCase("True"))) {
			this.isAssumedAI = true;

		}
		
		if (!StringUtility.isNullString(assumedPDFlag)
				&& (assumedPDFlag.equalsIgnoreCase("1") || assumedPDFlag
						.equalsIgnoreCase("True"))) {
			this.isAssumedPD = true;

		}
		

		String assumedFlag = cursor.getString(cursor
				.getColumnIndex("Is_Assumed"));

		if (!StringUtility.isNullString(assumedFlag)
				&& (assumedFlag.equalsIgnoreCase("True") || assumedFlag
						.equalsIgnoreCase("1"))) {

			this.errorMessage = ErrorHandler.getErrorMessage(3004);
			this.isAssumed = true;

		}

		
		
		

		
		
		

		
		// When validate fails, the status date is kept as the movement date so getData can add it
		// to the 1013 message.
		if (!validate()) {
			
			this.movementDateString = cursor.getString(cursor
					.getColumnIndex("StatusDt"));
			
			this.movementDate = DateUtility.getCalendar(this.movementDateString);

			return false;

		}
		
		if (!checkForInsemination()) {

			return false;

		}
		
		// A negative insemination-to-calving difference sets the 1023 message but does not fail
		// the lookup.
		long differenceAIandCalvingDate = DateUtility.getDateDifferenceInDays(this.lastAIDate, this.lastCalvingDate);
		
		if (differenceAIandCalvingDate < 0) {

			this.errorMessage = ErrorHandler.getErrorMessage(1023);
		}
		
		
		
		return true;
		
		
		

		
	}

/**
 * Fails only when there is no insemination date; a PD dated after the insemination only sets the
 * 1023 message.
 */
private boolean checkForInsemination() {

	// 1021 - ai not done 0r not happened

	if (DateUtility.isDefaultDate(this.lastAIDateString)
			) {

		this.errorMessage = ErrorHandler.getErrorMessage(1021);
		return false;
	}
	
	
	if (!DateUtility.isDefaultDate(this.PDDateString)) {

		// A positive difference means the stored PD date comes after the last insemination, so a
		// PD already exists for it.
		long differenceAIAndPD = DateUtility.getDateDifferenceInDays(this.PDDate, this.lastAIDate);
		
		if (differenceAIAndPD > 0) {
			
			this.errorMessage = ErrorHandler.getErrorMessage(1023);
			
		}
		
	}


	return true;



}



/**
 * Animals whose status is Died, Cull or Sold (any case) fail with the 1013 message; other animals
 * pass, and a pregnant one also gets the 1023 message.
 */
private boolean validate(){

	if (!(this.animalStatus.equalsIgnoreCase("Died")
			|| this.animalStatus.equalsIgnoreCase("Cull") || this.animalStatus
				.equalsIgnoreCase("Sold"))) {

		if (this.pregnancyStatus) {

			this.errorMessage = ErrorHandler.getErrorMessage(1023);
		}

		return true;
	}

	this.errorMessage = ErrorHandler.getErrorMessage(1013);

	return false;
}

/**
 * True when a termination row exists and its status code is empty, "3" or "4"; false when there is
 * no row or any other code. The cursor is closed before the result is chosen.
 */
public boolean checkforPregnancyTermination(String tagNumber)
{
	
	Cursor  cursor = dbUtilObj.checkForPregnancyTermination(tagNumber);
	boolean hasRow = DatabaseHelper.checkCursor(cursor);
	String PregnancyStatusCd = hasRow ? cursor.getString(cursor
			.getColumnIndex("PregnancyStatusCd")) : null;
	if (cursor != null) cursor.close();
	
	if (hasRow) {
		
		
		if ( StringUtility.isNullString(PregnancyStatusCd) ) {
			
			return true;
				}else if (PregnancyStatusCd.equalsIgnoreCase("3") || PregnancyStatusCd.equalsIgnoreCase("4")) {
					
					return true;
					
				}
		
		
	}
	
	
	return false;
	
}


	
/**
 * Order matters: the transaction date update is checked against the stored date before the PD row
 * is inserted and the dam's last transaction date is overwritten with the PD date.
 */
private void saveDetails() {
	
	if (DateUtility.isDefaultDate(this.objPDInfo.getLastAIDate())) {
		
		ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, ErrorHandler.getErrorMessage(1021));
		return;
		
		
	}
	
	Calendar tagLastTransactionDate = DateUtility.getCalendar(this.dbUtilObj.getLastTransactionDate(this.damId));
	
	
	this.prepareLastTransationReqMessage(tagLastTransactionDate,this.objPDInfo.getPDDate(),this.damId);
	this.dbUtilObj.insertPregnancyDetails(this.objPDInfo);
	this.dbUtilObj.updateDamInformation_PD(this.objPDInfo);
	
	// The bull ID is updated only for natural service or another provider.
	if (this.objPDInfo.isOtherServiceProvder() || this.objPDInfo.isNaturalService()) {
		
		this.dbUtilObj.updateBullIDForOtherServiceProvider(this.objPDInfo);
		
		
	}
	
	// The dam's last transaction date becomes the PD date, written to the millisecond.
	this.dbUtilObj.updateLastTransactionDate(
			DateUtility.getFormatedDate(
					objPDInfo.getPDDate(),
					"yyyy-MM-dd HH:mm:ss.SSS"),this.damId);
	
	
	String closedDate=DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS");
   
    if(etTicketNumber.getText().toString().trim().length()>0){
    	
    	// quotes are doubled so the ticket number stays a single SQL literal
    	String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
    	
    	String updateQuery = "UPDATE callCenter_ticketBucket set" +
				" ticketStatusID ='3'," +
						"Is_Update = 1, " +
						"IS_SYNC = 1," +
						"ClosedDate='"+closedDate+"' " +
						"where ticketID = '"+ticketNumber+"' ";
		
		dbUtilObj.ExecuteSql(updateQuery);
    	
    	
    	// Every other ticket row has its update and sync flags cleared, so after a save only the
    	// closed ticket is marked for update.
    	updateQuery = "UPDATE callCenter_ticketBucket set " +
    			"Is_Update = NULL, " +
    			"IS_SYNC = NULL " +
    			"where ticketID <> '"+ticketNumber+"' ";
		
		dbUtilObj.ExecuteSql(updateQuery);
    	
    }else{
    	
    	// With no ticket, the flags are cleared on every ticket row.
    	String updateQuery = "UPDATE callCenter_ticketBucket set " +
    			"Is_Update = NULL, " +
    			"IS_SYNC = NULL ";
		
		dbUtilObj.ExecuteSql(updateQuery);
		
    }
    
    
	
	
	// Queues an insert message keyed by the tag number.
	GenerateMessage mGenerateMessage = new GenerateMessage("INST_PregnancyDiagnosis_1", etTagNumber
			.getText().toString(), null, null, false,
			PregnancyDiagnosis_Activity.this);
	mGenerateMessage.execute();
	
	// The ticket is cleared here because resetAllValues leaves the ticket field alone.
	this.clearTicket();
	
	ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, ErrorHandler.getErrorMessage(3002));
	this.onClickReset();
	
}

/**
 * With no stored date the transaction date is always updated; otherwise only when
 * getDateDifferenceInDays(PD date, stored date) is zero or more, so a result of 2 updates it and a
 * result of -2 leaves it alone.
 */
private void prepareLastTransationReqMessage(Calendar tagLastTransactionDate, Calendar mAIConfirmation,String entityidentifier){
	
	
	
	if (!DateUtility.isDefaultDate(tagLastTransactionDate)) {
		
		
			
			long mdifference = DateUtility.getDateDifferenceInDays(mAIConfirmation,tagLastTransactionDate);
				
				if (mdifference >= 0) {

					dbUtilObj.updateTransactionDate(DateUtility
							.getFormatedDate(mAIConfirmation,
									"yyyy-MM-dd HH:mm:ss.SSS"),entityidentifier,this.personnelID,this.personnelID);

				}
			
			
		
		
		
		
		
	} else {
		
			dbUtilObj.updateTransactionDate(DateUtility
							.getFormatedDate(mAIConfirmation,
									"yyyy-MM-dd HH:mm:ss.SSS"),entityidentifier,this.personnelID,this.personnelID);
	}
	
	
}


/**
 * Same steps as saveDetails, but it updates the last PD row instead of inserting one and queues an
 * update message.
 */
private void updateDetails() {

	if (DateUtility.isDefaultDate(this.objPDInfo.getLastAIDate())) {
		
		
		ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, ErrorHandler.getErrorMessage(1021));
		return;
		
	}
	
	
	
	Calendar tagLastTransactionDate = DateUtility.getCalendar(this.dbUtilObj.getLastTransactionDate(this.damId));
	this.prepareLastTransationReqMessage(tagLastTransactionDate,this.objPDInfo.getPDDate(),this.damId);
	this.dbUtilObj.updateLastPregnancyDetailsFor_PD(this.objPDInfo);
	
	this.dbUtilObj.updateDamInformation_PD(this.objPDInfo);
	
	if (this.objPDInfo.isOtherServiceProvder() || this.objPDInfo.isNaturalService()) {
		
		this.dbUtilObj.updateBullIDForOtherServiceProvider(this.objPDInfo);
		
		
	}
	
	this.dbUtilObj.updateLastTransactionDate(
			DateUtility.getFormatedDate(
					objPDInfo.getPDDate(),
					"yyyy-MM-dd HH:mm:ss.SSS"),this.damId);
	
	String closedDate=DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS");
	
	if(etTicketNumber.getText().toString().trim().length()>0){
    	
    	// quotes are doubled so the ticket number stays a single SQL literal
    	String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
    	
    	String updateQuery = "UPDATE callCenter_ticketBucket set" +
				" ticketStatusID ='3'," +
						"Is_Update = 1, " +
						"IS_SYNC = 1," +
						"ClosedDate='"+closedDate+"' " +
						"where ticketID = '"+ticketNumber+"' ";
		
		dbUtilObj.ExecuteSql(updateQuery);
		
		
		updateQuery = "UPDATE callCenter_ticketBucket set " +
    			"Is_Update = NULL, " +
    			"IS_SYNC = NULL " +
    			"where ticketID <> '"+ticketNumber+"' ";
		
		dbUtilObj.ExecuteSql(updateQuery);
    	
    }else{
    	
    	String updateQuery = "UPDATE callCenter_ticketBucket set " +
    			"Is_Update = NULL, " +
    			"IS_SYNC = NULL ";
		
		dbUtilObj.ExecuteSql(updateQuery);
		
    }
	
	
	GenerateMessage mGenerateMessage = new GenerateMessage("UPD_PregnancyDiagnosis_1", etTagNumber
			.getText().toString(), null, null, false,
			PregnancyDiagnosis_Activity.this);
	mGenerateMessage.execute();
	
	this.clearTicket();
	
	ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, ErrorHandler.getErrorMessage(3002));
	this.onClickReset();
	
	
}


/**
 * Resets the last transaction date by tag number before deleting the last PD row; the delete
 * returns two number arrays that go into the first message.
 */
private void deleteDetails() {

	if (DateUtility.isDefaultDate(this.objPDInfo.getLastAIDate())) {
		
		
		ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, ErrorHandler.getErrorMessage(1021));
		return;
		
	}
	
	this.dbUtilObj.updateLastTransactionDate(etTagNumber
			.getText().toString().trim());
	String arrNumbers[][] = this.dbUtilObj
			.deleteLastPregnancyDetailsFor_PD(this.objPDInfo);
	
	
	// Two messages are queued: a detailed delete with the returned numbers, then a plain delete
	// keyed by the tag.
	GenerateMessage objGenerateMessage = new GenerateMessage("DEL_AI_PD_Delete", etTagNumber
			.getText().toString().trim(), arrNumbers[0], arrNumbers[1], true,
			PregnancyDiagnosis_Activity.this);
	objGenerateMessage.execute();
	
	objGenerateMessage = new GenerateMessage("DEL_AI_PD", etTagNumber
			.getText().toString(), null, null, false,
			PregnancyDiagnosis_Activity.this);
	objGenerateMessage.execute();
	
	ErrorHandler.showErrorDialog(PregnancyDiagnosis_Activity.this, "Record delete sucessfully.");
	this.onClickReset();
	
}


/**
 * A scan that cannot start clears the tag field.
 */
public void onClickBarcodeScanner(View v) {

	
	
	CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);
	try {

		qrScan.initiateScan();

	} catch (Exception e) {

		
		e.printStackTrace();
		etTagNumber.setText("");
	}

}

@Override
protected void onActivityResult(int requestCode, int resultCode,
		Intent intent) {

	super.onActivityResult(requestCode, resultCode, intent);
	
	

	try {

		// parseActivityResult returns null for results that did not come from the scanner, and
		// those are ignored.
		IntentResult scanningResult = IntentIntegrator.parseActivityResult(
				requestCode, resultCode, intent);

		if (scanningResult != null) {

			// A cancelled scan has no contents and clears the field; a scanned tag only fills the
			// field, and loading still needs the search action.
			if (scanningResult.getContents() == null) {
				
				etTagNumber.setText("");
				
					} else {
				
				etTagNumber.setText(scanningResult.getContents().toString());
			}
		}

	} catch (Exception e) {

		etTagNumber.setText("");
		e.printStackTrace();

	}
	

}





private boolean validateTicket(String strTicketID) {
	
	
	if (strTicketID.equalsIgnoreCase("")) {

		return true;
	}else{
		
		Cursor cursor = this.dbUtilObj
				.ExecuteRawSql("SELECT ticketID FROM "
						+ "callCenter_ticketBucket WHERE PersonnelID='"
						+ this.personnelID + "' AND ticketID = '"
								+ strTicketID.replace("'", "''")    +"'   ORDER BY ServiceName");

		if (DatabaseHelper.checkCursor(cursor)) {
			
			
			cursor.close();
			return true;
			
			
		}else{
			
			return false;
		}
		
		
	}
	
	
	
}

private boolean validateTicket(String strTicketID, String serviceCode) {
	
	
	if (strTicketID.equalsIgnoreCase("")) {

		return true;
	}else{
		
		Cursor cursor = this.dbUtilObj
				.ExecuteRawSql("SELECT serviceCode FROM "
						+ "callCenter_ticketBucket WHERE PersonnelID='"
						+ this.personnelID + "' AND ticketID = '"
								+ strTicketID.replace("'", "''")    +"' ");

		if (DatabaseHelper.checkCursor(cursor)) {
			
			if (serviceCode.equalsIgnoreCase(cursor.getString(0))) {

				cursor.close();
				return true;


		}else{
			
			cursor.close();
			
		}
		
		
	}
		
		return false;

	
}
}

/**
 * Clears both the visible ticket field and the stored ticket.
 */
private void clearTicket(){
	
	etTicketNumber.setText("");
	this.ticketID = "";
	
	
}
	

@Override
protected void onDestroy() {
	
	// Hands the database helper to clearData before the activity is torn down.
	new CommonUIUtility(this).clearData(dbUtilObj);
	super.onDestroy();
}
}
