/*
 * Records, modifies or deletes a pregnancy diagnosis for a dam picked by tag number, with a lite
 * mode that hides the less-used fields. Search, typing or a barcode scan puts a tag in the box;
 * getData then loads and checks the animal (fetchDetails, populateAnimalDetails, validate,
 * checkForInsemination) into plain fields and builds bundles for the AI and PD status fragments.
 * It also sets the isBtn flags, which onPrepareOptionsMenu turns into enabled menu items. Save,
 * modify and delete copy the form into a fresh PregnancyDiagnosisInfo and run date checks, then a
 * chain of confirmation dialogs. On Yes they write the database, close the entered ticket, queue a
 * GenerateMessage and reset the screen.
 */
package coop.nddb.breeding.artificial_insemination.lite;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_PD_Fragment;
import coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo;
import coop.nddb.breeding.artificial_insemination.PregnancyDiagnosis_Status_PD_Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.Calendar;

/**
 * Loaded animal data lives in plain fields that resetVariables clears, so every save, modify or
 * delete depends on a successful getData having run for the tag currently shown.
 */
public class PregnancyDiagnosis_Activity extends Activity{

	
	/**
	 * Filled by getBasicDetails from the saved current user or the default user row.
	 */
	private String mUsername;
	/**
	 * Created in initDatabaseHelper, which must run before getBasicDetails; onDestroy hands it to
	 * CommonUIUtility.clearData.
	 */
	private DatabaseHelper dbUtilObj;

	private EditText etTagNumber,etServiceProviderName;
    private EditText etTicketNumber;
	private TextView tvDateOfPD;
	private LinearLayout llDateOfPD, llNaturalService, llOtherServiceProvider,ll_MoreFields,llOtherServiceProviderName,llPDResult;
	/**
	 * The visibility of llAIStatus and llPDStatus is also used as state: onPrepareOptionsMenu
	 * locks the tag input while llAIStatus is visible, and getData commits the PD fragment only
	 * when llPDStatus is visible.
	 */
	private View llAIStatus, llPDStatus,llPDFill;

	private ImageView ivSeachTagNumber;
	private ImageView ivToggleMoreDetails;
	private TextView tvToggleMoreDetails;
	private Switch swhPDResult, swhNaturalService, swhOtherServiceProvider;

	/**
	 * Kept so the date picker can push a new day count into the AI panel and so onClickEditLite
	 * can ask whether the shown PD record is editable.
	 */
	private ArtificialInsemination_Status_PD_Fragment fragmentAIDetails;
	private PregnancyDiagnosis_Status_PD_Fragment fragmentPDDetails;
	
	/**
	 * Both are rebuilt on each load and set to null by resetAllValues; the isEditable flag in
	 * bundlePDDetails can be overwritten several times in getData before the fragment is created.
	 */
	private Bundle bundleAIDetails;
	private Bundle bundlePDDetails;
	
	private ActionBar mActionBar;
    private Button btnEditLite;
    private IntentIntegrator qrScan;

	private String damSpecies;
	private String animalStatus;
	private String damId;
	private String bullNumber, copybullNumber;
	private String paymentID;
	private String ownerName;
	private String village;
	private String totalAICount;
	private String testDoseFlagFromDB;
	private String currentLactationNumber;
	/**
	 * Each date is kept as the raw database string and as a Calendar; DateUtility.isDefaultDate on
	 * the string decides whether the event exists at all.
	 */
	private String movementDateString, lastCalvingDateString,registrationDateString, heatCycleDateString,PDDateString,lastAIDateString;
	private String iPregancystatusCD;
	/**
	 * Null after resetVariables until populateAnimalDetails fills them, so the save and modify
	 * date checks need a loaded animal.
	 */
	private Calendar movementDate,lastCalvingDate,registrationDate, heatCycleDate,PDDate,lastAIDate;
	/**
	 * Days from today back to the last insemination, computed in populateAnimalDetails and passed
	 * to the AI status fragment.
	 */
	private long numberOfDaysAfterAI;
	/**
	 * isAssumed comes from the Is_Assumed column and blocks save and modify; the AI and PD
	 * variants only affect what the AI panel shows.
	 */
	private boolean isAssumedAI,isAssumedPD,isAssumed ;
	/**
	 * Both set together from the PregnancyStatus column; validate reads the lowercase one.
	 */
	private boolean pregnancyStatus,PregnancyStatus;
	private String personnelID;
	/**
	 * Rebuilt on every save, modify or delete click; the dialog callbacks and saveDetails,
	 * updateDetails and deleteDetails read it later, so it holds the values the form had at click
	 * time.
	 */
	PregnancyDiagnosisInfo objPDInfo;
    /**
     * Raw values from the last PD row, read in getAnimalPDDetails and used by modifyDetails to
     * prefill the form.
     */
    private String PDStatusFlg;
    private String naturalServiceFlg;
    private String otherServiceProvider;
	
	/**
	 * Save, modify and delete flags feed setEnabled on the three menu items the next time
	 * invalidateOptionsMenu triggers onPrepareOptionsMenu.
	 */
	private boolean isBtnSaveEnabled=false,isBtnModifyVisible=false,isBtnModifyEnabled=false,isBtnDeleteEnabled=false;
	
	/**
	 * Shared by the natural service and other service provider switches; it also fires when code
	 * calls setChecked, such as in modifyDetails or a row tap.
	 */
	private CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);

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
	 * Row taps only flip the matching switch, so the real reaction runs through checkChange.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);

			switch (v.getId()) {
			case R.id.ivSeachTagNumber:
				onClickSearchTagNumber();
				break;
				
			case R.id.llDateOfPD:
				onClickDateOfPD();
				break;
			case R.id.llNaturalService:
				onClickNaturalService();
				break;
			
			case R.id.llOtherServiceProvider:
				onClickOtherServiceProvider();
				break;
				
			case R.id.llPDResult:
				onClickPDResult();
				break;
				

			}
		}
	};

	/**
	 * Search callback: puts the picked tag in the box and loads it; in lite mode both status
	 * panels are hidden again, leaving only the entry form.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String tagNo) {
			etTagNumber.setText(tagNo);
			getData();
			if (isLite) {
				llAIStatus.setVisibility(View.GONE);
				llPDStatus.setVisibility(View.GONE);
			}
		}
	};



    /**
     * Defaults to true but onCreate overwrites it from Constants before init builds the views.
     */
    private boolean isLite =true;
    /**
     * Set by fetchDetails, populateAnimalDetails, validate and checkForInsemination; getData
     * clears it first and compares it with specific ErrorHandler messages to choose which dialog
     * to show and whether save stays enabled.
     */
    private String errorMessage = "";
    /**
     * Handles only the More Fields / Less Fields row.
     */
    private View.OnClickListener liteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_MoreFields:
                    onClickMoreDetails();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True means the full field set is shown in lite mode. onCreate sets it to true, then
     * bindViewLite calls onClickMoreDetails, which flips it to false, so a lite screen starts
     * collapsed with the More Fields label.
     */
    private boolean isForceLiteViewVisible;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_pregnancy_diagnosis);
		// Must be set before init, because bindView applies the lite layout from it.
		isLite = Constants.isLiteModeActivated;
		isForceLiteViewVisible = true;
		init();
        // A ticket extra fills the ticket box; with no extras or no ticket extra, both the box and
        // ticketID are cleared. Saving reads the box, not ticketID.
        Bundle extration = getIntent().getExtras();
        if (extration != null) {
            if(getIntent().hasExtra("ticket")) {
                etTicketNumber.setText(getIntent().getStringExtra("ticket"));
            }
            else
            {
                ticketID = "";
                etTicketNumber.setText("");
            }
        }
        else
        {
            ticketID = "";
            etTicketNumber.setText("");
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated once; visibility and enabled state are applied in onPrepareOptionsMenu after
        // each invalidateOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility follows the user's add, modify and delete rights for the lite or full module,
        // while enabled state below follows the loaded record, so an item needs both to be usable.
        if(isLite) {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite().isModify());
            menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite().isDelete());
        }
        else
        {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination().isModify());
            menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getArtificialInsemination().isDelete());
        }
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        // The entry form is shown only when at least one action is enabled, which in practice
        // means after a tag has loaded without a blocking error.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llPDFill.setVisibility(View.VISIBLE);
        } else {
            llPDFill.setVisibility(View.GONE);
        }
        // While the AI panel shows a loaded animal, the tag box, search and edit button are locked
        // so the form cannot be saved against a different tag; resetAllValues hides the panel and
        // unlocks them.
        if (llAIStatus.getVisibility() == View.VISIBLE) {
            etTagNumber.setEnabled(false);
            ivSeachTagNumber.setEnabled(false);
            btnEditLite.setEnabled(false);
        } else {
            etTagNumber.setEnabled(true);
            ivSeachTagNumber.setEnabled(true);
            btnEditLite.setEnabled(true);
        }
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);

		// Handle item selection
		switch (item.getItemId()) {
		
		case android.R.id.home:
			onBackPressed();
			return true;

        case R.id.action_delete:
            onClickDeletePD();
            return true;
		case R.id.action_edit:
            onClickModifyPD();
			break;
		case R.id.action_reset:
			onClickReset();
            return true;
		case R.id.action_save:
			onClickSavePD();
            return true;
            
		}

		return false;
	}

	/**
	 * Clears the form, fragments and loaded state, and ticketID; the ticket box keeps its text,
	 * which saveDetails and updateDetails clear through clearTicket before calling here.
	 */
	private void onClickReset() {
		resetAllValues();
        ticketID ="";

    }

	/**
	 * Checks run in a fixed order and the first failure shows one error and stops: tag format,
	 * same day as AI, future date, before last AI, before registration, within 30 days of AI,
	 * missing provider name. Only then are the confirmation dialogs chosen.
	 */
	private void onClickSavePD() {


        String tag = etTagNumber.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        if(!CommonFunctions.validateTagNumber(tag, sb)){
            ErrorHandler.showErrorDialog(this,sb.toString());
            return;
        }

        objPDInfo=new PregnancyDiagnosisInfo();

        // The PD date comes from the Calendar stored in the view's tag by resetPDDate or the date
        // picker; the text is only for display.
        objPDInfo.setPDDate((Calendar)tvDateOfPD.getTag());
        objPDInfo.setPositive(swhPDResult.isChecked());
        objPDInfo.setNaturalService(swhNaturalService.isChecked());
		if(etTicketNumber.getText().toString().trim().length() > 0)
		{
			objPDInfo.setTicketID(etTicketNumber.getText().toString().trim());
		}
		else
		{
			objPDInfo.setTicketID("");
		}
        if (swhOtherServiceProvider.isChecked()) {
            objPDInfo.setOtherServiceProvder(true);
            objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
        } else {
            objPDInfo.setOtherServiceProvder(false);
            objPDInfo.setServiceProviderName("");

        }
    

        // Compares formatted day strings so the time of day is ignored; this and the later checks
        // need lastAIDate and registrationDate from a loaded animal.
        if (DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(objPDInfo.getPDDate(), "dd-MM-yyyy"))) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be same as the insemination date!");
            return;
        }
        // The helper's result is read as first date minus second in whole days, so a PD date
        // tomorrow gives -1 and is rejected.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), objPDInfo.getPDDate()) < 0) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be greater than the present date.");
            return;
        }
        // Calendar.before compares full instants, including the time of day carried by the PD
        // date's Calendar.
        if (objPDInfo.getPDDate().before(lastAIDate)) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be less than the last insemination date.");
            return;
        }

        if (objPDInfo.getPDDate().before(registrationDate)) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be less than the date of registration of animal.");
            return;
        }
        // A PD 30 days after the last AI gives 30 and is refused; 31 days passes.
        if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objPDInfo.getPDDate(),lastAIDate)<=30){
            ErrorHandler.showErrorDialog(this, "PD not allowed up to 30 days after AI on "+DateUtility.getFormatedDate(lastAIDate,"dd-MM-yyyy"));
            return;
        }

        // These three flags decide which confirmation dialogs are chained before the final save
        // prompt.
        boolean isNaturalService=false,isPromptForOtherService=false,isPromptForNumberofDaysAfterAI=false;

        isNaturalService = swhNaturalService.isChecked() ? true : false;
        if (swhOtherServiceProvider.isChecked()) {
            isPromptForOtherService=true;
            // With the other provider switch on, a blank or null name stops the save.
            if(StringUtility.isNullString(etServiceProviderName.getText().toString().trim())){
                ErrorHandler.showErrorDialog(this, "Please Enter the Service Provider Name");
                return;
            }
        }


        objPDInfo.setLastAIDate(lastAIDate);
        objPDInfo.setLastAIDateString(lastAIDateString);


        // When CheckNumberOfDaysAfterAI returns false it is expected to leave its warning text in
        // sb, which becomes the message of the days-after-AI dialog.
        isPromptForNumberofDaysAfterAI=!objPDInfo.CheckNumberOfDaysAfterAI(sb);


        objPDInfo.setDamId(damId);
        objPDInfo.setPersonnelID(personnelID);
        objPDInfo.setCreatedBy(personnelID);
        objPDInfo.setModifiedBy(personnelID);
        objPDInfo.setbOFCreatedBy(personnelID);
        objPDInfo.setbOFModifiedBy(personnelID);
        // Records made from this screen are always stored as not assumed.
        objPDInfo.setAssumed(false);

        // Dialog chain: natural service, then other provider, then days after AI, then the final
        // confirm; each step appears only if its flag is set, and No at any step drops the save.
        if(isNaturalService){
            showDialogNaturalServiceForSave(isPromptForOtherService,isPromptForNumberofDaysAfterAI,sb.toString());
            return;
		}

        if(isPromptForOtherService){
            showDialogOtherServiceForSave(isPromptForNumberofDaysAfterAI,sb.toString());
            return;
        }
      
        if(isPromptForNumberofDaysAfterAI){
            showDialogNumberOfDaysAfterAIForSave(sb.toString());
            return;
        }

        showSaveConfirmDialogDialog();
    
        
	}

    /**
     * Last step of the save chain; only Yes calls saveDetails, and the dialog cannot be dismissed
     * by tapping outside or pressing back.
     */
    private void showSaveConfirmDialogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveDetails();
            }
        });

        builder.setNegativeButton("NO", null);   
        builder.setCancelable(false);
        builder.show(); 
    }



    /**
     * Carries the remaining prompt flags and the days message forward so the chain continues after
     * Yes.
     */
    private void showDialogNaturalServiceForSave(final boolean doPromptForOtherService,final boolean doPromptForNumberOfDaysAfterAI, final String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for natural service.Do you want to continue?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(doPromptForOtherService){
                    showDialogOtherServiceForSave(doPromptForNumberOfDaysAfterAI,errorMessage);
                    return;
                }
                else
                if(doPromptForNumberOfDaysAfterAI){
                    showDialogNumberOfDaysAfterAIForSave(errorMessage);
                }
                else
                {
                    showSaveConfirmDialogDialog();
                }
            }
        });
        builder.setNegativeButton("No", null);   
        builder.setCancelable(false);
        builder.show(); 
    }
    /**
     * Middle step of the save chain; it shows the days-after-AI prompt next if needed, otherwise
     * the final confirm.
     */
    private void showDialogOtherServiceForSave(final boolean doPromptForNumberOfDaysAfterAI, final String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for other service provider.Do you want to continue?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(doPromptForNumberOfDaysAfterAI){
                    showDialogNumberOfDaysAfterAIForSave(errorMessage);
                }
                else
                {
                    showSaveConfirmDialogDialog();
                }
            }
        });
        builder.setNegativeButton("No", null);   
        builder.setCancelable(false);
        builder.show(); 
    }
    /**
     * Shows the text produced by CheckNumberOfDaysAfterAI; Yes moves on to the final confirm.
     */
    private void showDialogNumberOfDaysAfterAIForSave( final String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage);
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSaveConfirmDialogDialog();
            }
        });
        builder.setNegativeButton("No", null);   
        builder.setCancelable(false);
        builder.show(); 
    }

    /**
     * Builds the record from the current form with no tag or date checks; deleteDetails only
     * checks that a last AI date exists.
     */
    private void onClickDeletePD() {
        objPDInfo=new PregnancyDiagnosisInfo();

        objPDInfo.setPDDate((Calendar)tvDateOfPD.getTag());
        objPDInfo.setPositive(swhPDResult.isChecked());
        objPDInfo.setNaturalService(swhNaturalService.isChecked());
        if (swhOtherServiceProvider.isChecked()) {
            objPDInfo.setOtherServiceProvder(true);
            objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
        } else {
            objPDInfo.setOtherServiceProvder(false);
            objPDInfo.setServiceProviderName("");

        }
        objPDInfo.setLastAIDate(lastAIDate);
        objPDInfo.setLastAIDateString(lastAIDateString);
        objPDInfo.setDamId(damId);
        objPDInfo.setPersonnelID(personnelID);
        objPDInfo.setCreatedBy(personnelID);
        objPDInfo.setModifiedBy(personnelID);
        objPDInfo.setbOFCreatedBy(personnelID);
        objPDInfo.setbOFModifiedBy(personnelID);
        objPDInfo.setAssumed(false);

        showDeleteConfirmDialogDialog();
    }

    private void showDeleteConfirmDialogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete the Animal Pregnancy?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDetails();
            }
        });

        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs the same checks as onClickSavePD, but there is no days-after-AI prompt, and the ticket
     * is copied into the record after the checks.
     */
    private void onClickModifyPD() {
        String tag = etTagNumber.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        if(!CommonFunctions.validateTagNumber(tag, sb)){
            ErrorHandler.showErrorDialog(this,sb.toString());
            return;
        }

        objPDInfo=new PregnancyDiagnosisInfo();

        objPDInfo.setPDDate((Calendar)tvDateOfPD.getTag());
        objPDInfo.setPositive(swhPDResult.isChecked());
        objPDInfo.setNaturalService(swhNaturalService.isChecked());
        if (swhOtherServiceProvider.isChecked()) {
            objPDInfo.setOtherServiceProvder(true);
            objPDInfo.setServiceProviderName(etServiceProviderName.getText().toString());
        } else {
            objPDInfo.setOtherServiceProvder(false);
            objPDInfo.setServiceProviderName("");

        }
        if (DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(objPDInfo.getPDDate(), "dd-MM-yyyy"))) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be same as the insemination date!");
            return;
        }
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), objPDInfo.getPDDate()) < 0) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be greater than the present date.");
            return;
        }
        if (objPDInfo.getPDDate().before(lastAIDate)) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be less than the last insemination date.");
            return;
        }

        if (objPDInfo.getPDDate().before(registrationDate)) {
            ErrorHandler.showErrorDialog(this, "The date of pregnancy diagnosis cannot be less than the date of registration of animal.");
            return;
        }
        
        if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objPDInfo.getPDDate(),lastAIDate)<=30){
            ErrorHandler.showErrorDialog(this, "PD not allowed up to 30 days after AI on "+DateUtility.getFormatedDate(lastAIDate,"dd-MM-yyyy"));
            return;
        }

        boolean isNaturalService=false,isPromptForOtherService=false;

        isNaturalService = swhNaturalService.isChecked() ? true : false;
        if (swhOtherServiceProvider.isChecked()) {
            isPromptForOtherService=true;
            if(StringUtility.isNullString(etServiceProviderName.getText().toString().trim())){
                ErrorHandler.showErrorDialog(this, "Please Enter the Service Provider Name");
                return;
            }
        }
        objPDInfo.setLastAIDate(lastAIDate);
        objPDInfo.setLastAIDateString(lastAIDateString);
        objPDInfo.setDamId(damId);
        objPDInfo.setPersonnelID(personnelID);
        objPDInfo.setCreatedBy(personnelID);
        objPDInfo.setModifiedBy(personnelID);
        objPDInfo.setbOFCreatedBy(personnelID);
        objPDInfo.setbOFModifiedBy(personnelID);
        objPDInfo.setAssumed(false);

        if(etTicketNumber.getText().toString().trim().length() > 0)
        {
            objPDInfo.setTicketID(etTicketNumber.getText().toString().trim());
        }
        else
        {
            objPDInfo.setTicketID("");
        }

        // Update chain: natural service prompt, then the other provider prompt if set, then the
        // final update confirm.
        if(isNaturalService){
            showDialogNaturalServiceForUpdate(isPromptForOtherService);
            return;
        }

        if(isPromptForOtherService){
            showDialogOtherServiceForUpdate();
            return;
        }

        showUpdateConfirmDialogDialog();

    }

    /**
     * Last step of the update chain; only Yes calls updateDetails.
     */
    private void showUpdateConfirmDialogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to update the transaction?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDetails();
            }
        });

        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }



    /**
     * When the other provider flag is also set, Yes leads to that prompt before the final confirm.
     */
    private void showDialogNaturalServiceForUpdate(final boolean doPromptForOtherService) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for natural service.Do you want to continue?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(doPromptForOtherService){
                    showDialogOtherServiceForUpdate();
                    return;
                }
                else
                {
                    showUpdateConfirmDialogDialog();
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }
    private void showDialogOtherServiceForUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for other service provider.Do you want to continue?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                showUpdateConfirmDialogDialog();
                
            }
        });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }
    

	


	/**
	 * Views must be bound before resetAllValues touches them, and the helper must exist before
	 * getBasicDetails queries it. The second reset runs after the user is loaded; it leaves
	 * personnelID in place because resetVariables does not clear it.
	 */
	private void init() {
		initActionbar();
		bindView();
		resetAllValues();
		initDatabaseHelper();
		getBasicDetails();
		resetAllValues();
	}

	/**
	 * Shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle(R.string.title_Pregnancy_Diagnosis);
	}

	/**
	 * bindViewLite must run before setLiteViewVisibility, because that reads btnEditLite and
	 * ll_MoreFields. Listeners are registered last, after every view field is set.
	 */
	private void bindView() {
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		tvDateOfPD = (TextView) findViewById(R.id.tvDateOfPD);
		llAIStatus = findViewById(R.id.llAIStatus);
		llPDStatus = findViewById(R.id.llPDStatus);
		llPDFill = findViewById(R.id.llPDFill);

		llDateOfPD = (LinearLayout) findViewById(R.id.llDateOfPD);
		llPDResult  = (LinearLayout) findViewById(R.id.llPDResult);
		llNaturalService = (LinearLayout) findViewById(R.id.llNaturalService);
		llOtherServiceProvider = (LinearLayout) findViewById(R.id.llOtherServiceProvider);
	
		swhPDResult = (Switch) findViewById(R.id.swhPDResult);
		swhNaturalService = (Switch) findViewById(R.id.swhNaturalService);
		swhOtherServiceProvider = (Switch) findViewById(R.id.swhOtherServiceProvider);
		etServiceProviderName = (EditText) findViewById(R.id.etServiceProviderName);
		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);

        bindViewLite();
        setLiteViewVisibility();
		registerForEditorAction();
		registerCheckChangedEvent();
		registerClick();
	}

	

	/**
	 * Removes the AI and PD fragments by the tags getData gives them, drops both bundles, hides
	 * the panels and form, clears loaded state, and refreshes the menu so all actions turn
	 * disabled.
	 */
	private void resetAllValues() {
		etTagNumber.setText("");
		etTagNumber.setEnabled(true);
		ivSeachTagNumber.setEnabled(true);
        btnEditLite.setEnabled(true);
        resetPDDate();
       
		swhPDResult.setChecked(false);
		swhNaturalService.setChecked(false);
		swhOtherServiceProvider.setChecked(false);
		etServiceProviderName.setText("");

		FragmentManager fragmentMagane = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentMagane.beginTransaction();
		Fragment aiFragment = fragmentMagane.findFragmentByTag("fragmentAIDetails");
		Fragment pdFragment = fragmentMagane.findFragmentByTag("fragmentPDDetails");
		if (aiFragment != null) {
			fragmentTransaction.remove(aiFragment);
		}
		if (pdFragment != null) {
			fragmentTransaction.remove(pdFragment);
		}
		fragmentTransaction.commit();
		bundleAIDetails = null;
		bundlePDDetails = null;
		
		llAIStatus.setVisibility(View.GONE);
		llPDStatus.setVisibility(View.GONE);
		llPDFill.setVisibility(View.GONE);
		
		resetVariables();
		invalidateOptionsMenu();

	}

    /**
     * Sets today with the current time of day as both the stored Calendar and the shown text.
     */
    private void resetPDDate() {
        Calendar calDate = Calendar.getInstance();

        tvDateOfPD.setTag(calDate);
        tvDateOfPD.setText(DateUtility.getFormatedDate(calDate, "dd-MM-yyyy"));
    }

    private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Without a saved current user name it reads the default user row; otherwise it reads the row
	 * for that name. Either way it keeps the user name and the personnel ID used for queries and
	 * audit fields.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor balanceDetails_Cursor = dbUtilObj.getBasicDetails();
			mUsername = balanceDetails_Cursor.getString(balanceDetails_Cursor.getColumnIndex("UserName"));
			personnelID = balanceDetails_Cursor.getString(balanceDetails_Cursor.getColumnIndex("personnelID"));
			balanceDetails_Cursor.close();
		} else {
			Cursor cursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
			cursor.close();
		}
	}

    /**
     * Called from onClickEditLite after a reload: it turns the menu into modify and delete mode,
     * restores the ticket, and copies the last PD row into the form. With no PD date it returns
     * before prefilling and before refreshing the menu.
     */
    public void modifyDetails() {
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = true;
        etTicketNumber.setText(ticketID);
        String tag = etTagNumber.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        if(!CommonFunctions.validateTagNumber(tag, sb)){
            ErrorHandler.showErrorDialog(this,sb.toString());
            return;
        }
        if (!DateUtility.isDefaultDate(PDDateString)) {
            tvDateOfPD.setText(DateUtility.getFormatedDate(PDDate, "dd-MM-yyyy"));
            tvDateOfPD.setTag(PDDate);
        }
        else
        {
            return;
        }

        if (!StringUtility.isNullString(PDStatusFlg)) {
            // The PD switch turns on when the stored status equals Pregnant, ignoring case, and
            // the natural service switch when the stored value is Yes.
            swhPDResult.setChecked((PDStatusFlg.equalsIgnoreCase("Pregnant")));
            if (!StringUtility.isNullString(naturalServiceFlg)) {
                swhNaturalService.setChecked(naturalServiceFlg.equalsIgnoreCase("Yes") ? true : false);
            }
            // The provider name is set after the switch, because checking the switch fires
            // onCheckChangedOtherServiceProvider, which empties the name box.
            swhOtherServiceProvider.setChecked(!StringUtility.isNullString(otherServiceProvider) ? true : false);
            etServiceProviderName.setText(otherServiceProvider);
        }
        invalidateOptionsMenu();
	}



	/**
	 * Each row is clickable as a whole, so tapping the label toggles its switch.
	 */
	private void registerClick() {
		ivSeachTagNumber.setOnClickListener(click);
		llDateOfPD.setOnClickListener(click);
		llNaturalService.setOnClickListener(click);
		llOtherServiceProvider.setOnClickListener(click);
		llPDResult.setOnClickListener(click);
	}

	/**
	 * Only these two switches react to changes; the PD result switch has no listener.
	 */
	private void registerCheckChangedEvent() {
		swhNaturalService.setOnCheckedChangeListener(checkChange);
		swhOtherServiceProvider.setOnCheckedChangeListener(checkChange);
	}

	/**
	 * The keyboard's search action on the tag box starts the same tag search as the search icon.
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(PregnancyDiagnosis_Activity.this);
					onClickSearchTagNumber();

					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Natural service and other service provider exclude each other: turning natural service on
	 * unchecks and disables the provider switch and its row.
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
	 * Any change empties the provider name, and the box is editable only while the switch is on.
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
	 * The three row handlers each flip their switch, so tapping a row and tapping the switch
	 * itself act the same.
	 */
	private void onClickPDResult() {
		swhPDResult.setChecked(!swhPDResult.isChecked());
	}

	private void onClickOtherServiceProvider() {
		swhOtherServiceProvider.setChecked(!swhOtherServiceProvider.isChecked());
	}

	private void onClickNaturalService() {
		swhNaturalService.setChecked(!swhNaturalService.isChecked());
	}

	private void onClickDateOfPD() {
		showPregnancyDiagnosisDatePickerDialog(this, tvDateOfPD);
	}

	/**
	 * Starts the picker at the date in the text, or at today when it is empty. The month is
	 * lowered by one because DatePickerDialog months count from zero, so 05-03 opens on day 5,
	 * month index 2.
	 */
	private void showPregnancyDiagnosisDatePickerDialog(Context ctx, final TextView tvPregnancyDiagnosisDate) {
		String selectedDate = tvPregnancyDiagnosisDate.getText().toString();
		int nDay, nMonth, nYear;
		if (!StringUtility.isNullString(selectedDate)) {
			String[] dateFragments = selectedDate.split(String.valueOf(DateUtility.DATE_SEPRATOR));
			nDay = Integer.parseInt(dateFragments[0]);
			nMonth = Integer.parseInt(dateFragments[1]) - 1;
			nYear = Integer.parseInt(dateFragments[2]);
		} else {
			Calendar calendar = Calendar.getInstance();
			nYear = calendar.get(Calendar.YEAR);
			nMonth = calendar.get(Calendar.MONTH);
			nDay = calendar.get(Calendar.DAY_OF_MONTH);

		}
		DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				// Writes two-digit day and month with the same separator the parser above splits
				// on, keeping text and picker in step.
				tvPregnancyDiagnosisDate.setText(String.format("%02d", dayOfMonth) + DateUtility.DATE_SEPRATOR + String.format("%02d", (month + 1)) + DateUtility.DATE_SEPRATOR + year);
				// A fresh Calendar keeps the current time of day; only day, month and year are
				// replaced, and it becomes the tag that save and modify read.
				Calendar myCalendar = Calendar.getInstance();
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.YEAR, year);
				tvPregnancyDiagnosisDate.setTag(myCalendar);

                // Refreshes the AI panel's day count for the new PD date; any failure is only
                // logged.
                if ( fragmentAIDetails != null) {
                    try {
                        fragmentAIDetails.setNumberOfDaysAfterLastInsemination(String.valueOf(getGestationPeriod()));
                    } catch (Exception e) {
                        Log.e("Error", "Error", e);
                    }
                }

			}
		};
		DatePickerDialog datePickerDialog = new DatePickerDialog(ctx, onDateSet, nYear, nMonth, nDay);
		datePickerDialog.show();
	}
	
	 /**
	  * Day difference between the chosen PD date and the last insemination date.
	  */
	 private long getGestationPeriod() {
	        return DateUtility.getDateDifferenceInDays((Calendar) tvDateOfPD.getTag(), lastAIDate);
	    }

	/**
	 * Clears loaded state and flags before searching so values from the previous animal cannot mix
	 * with the next one; the form itself is not reset.
	 */
	private void onClickSearchTagNumber() {
		resetVariables();
		CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
	}

	/**
	 * Loads the tag and decides the screen state. On fetch failure it shows the error and leaves
	 * save disabled. For an assumed record it only shows messages. Otherwise it enables save,
	 * builds the AI and PD panels, and works out which actions are allowed.
	 */
	private void getData() {

        /** Clear error message **/
        errorMessage="";

        StringBuilder sb = new StringBuilder();
        String tagNumber = etTagNumber.getText().toString().trim();
        if (!CommonFunctions.validateTagNumber(tagNumber, sb)) {
            ErrorHandler.showErrorDialog(this, sb.toString());
            return;
        }
		// Read before the fetch; its result is applied last and can lock the PD panel.
		boolean bPregnancyTerminationNotNeeded = checkforPregnancyTermination(tagNumber);

        /** Fetch the record **/
        if (!fetchDetails(tagNumber) ) {
            /** Display error message **/
            if(!StringUtility.isNullString(errorMessage) &&errorMessage.equalsIgnoreCase(ErrorHandler.getErrorMessage(1013)))
            {
                // For the message validate sets on a Died, Cull or Sold status, the status date is
                // appended when one was read.
                if(!DateUtility.isDefaultDate(movementDateString))
                {
                    ErrorHandler.showErrorDialog(this, errorMessage+" on -"+DateUtility.getFormatedDate(movementDate, "dd-MM-yyyy"));
                }
                else
                {
                   ErrorHandler.showErrorDialog(this, errorMessage);
                }

            }
            else
            {
                ErrorHandler.showErrorDialog(this, errorMessage);
            }
            // Clears whatever was partly loaded so no action acts on a half-read animal.
            resetVariables();
            isBtnSaveEnabled = false;
		}
        else if(isAssumed) {
            // An assumed record shows the pregnancy message if one was set, then keeps the assumed
            // message; no fragments are built in this branch.
            if(errorMessage.equalsIgnoreCase(ErrorHandler.getErrorMessage(1023)))
            {
                ErrorHandler.showErrorDialog(this, errorMessage);
            }
            this.errorMessage = ErrorHandler.getErrorMessage(3004);
		} else {
            // Save starts enabled but is turned off when the pregnancy-related message is present,
            // and that message is shown.
            isBtnSaveEnabled = true;
            if(!StringUtility.isNullString(errorMessage) && errorMessage.equalsIgnoreCase(ErrorHandler.getErrorMessage(1023))) {
                ErrorHandler.showErrorDialog(this, errorMessage);
                isBtnSaveEnabled = false;
            }

			// Only an animal with a recorded insemination gets the AI and PD panels; otherwise
			// only save is allowed.
			if (!DateUtility.isDefaultDate(lastAIDateString)) {
                String SexSortedSemen = "";
                String UniqueSeqNumber = "";
                Cursor AILastPregnancy = dbUtilObj.getAILastPregnancyDetailsForPD(tagNumber,lastAIDateString);
                if (AILastPregnancy.getCount() > 0 && AILastPregnancy != null)
                {
                    SexSortedSemen = AILastPregnancy.getString(AILastPregnancy.getColumnIndex("SexSortedSemen"));
                    UniqueSeqNumber = AILastPregnancy.getString(AILastPregnancy.getColumnIndex("UniqueSeqNumber"));
                }
                AILastPregnancy.close();
				String numberOfDaysAfterLastInsemination = String.valueOf(numberOfDaysAfterAI);
				
				// The panel shows the next lactation number, one more than stored: a stored 2
				// shows 3.
				String currentLactaionNumber = String.valueOf(Integer.parseInt(currentLactationNumber) + 1);
				String sLastInseminationDateNew = "";
				
				// An assumed insemination is shown without a date.
				if (isAssumedAI)
					sLastInseminationDateNew = "";
				else
					sLastInseminationDateNew = DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy");

				/** Create bundle to fragmentAIDetails **/
				bundleAIDetails = new Bundle();
				bundleAIDetails.putString("BullID", bullNumber);
				bundleAIDetails.putString("Village", village);
				bundleAIDetails.putString("Owner", ownerName);
				bundleAIDetails.putString("Species", damSpecies);
				bundleAIDetails.putString("LastInseminationDate", sLastInseminationDateNew);
				bundleAIDetails.putString("NumberOfDaysAfterLastInsemination", numberOfDaysAfterLastInsemination);
				bundleAIDetails.putString("CurrentLactaionNumber", currentLactaionNumber);
				bundleAIDetails.putString("NoOfActualAIs", totalAICount);
				bundleAIDetails.putString("AIType", testDoseFlagFromDB);
                bundleAIDetails.putString("ticketID",ticketID);
                bundleAIDetails.putString("SexSortedSemen",SexSortedSemen);
                bundleAIDetails.putString("UniqueSeqNumber",UniqueSeqNumber);


				// Added under a fixed tag so resetAllValues can find and remove it later.
				fragmentAIDetails = new ArtificialInsemination_Status_PD_Fragment();
				fragmentAIDetails.setArguments(bundleAIDetails);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.contentFrameAI, fragmentAIDetails, "fragmentAIDetails");
				transaction.commit();
				llAIStatus.setVisibility(View.VISIBLE);

				// Fills bundlePDDetails, PDDate, PDDateString, the prefill fields and ticketID
				// from the last PD row for this insemination, and shows the PD panel when one
				// exists.
				getAnimalPDDetails(tagNumber, lastAIDateString);
				// With differences read as first minus second, modify becomes visible when the
				// last AI falls before the last calving and the PD is on or after it, or when no
				// calving date exists.
				if (lastCalvingDate != null)
				{
					if ((DateUtility.getDateDifferenceInDays(lastAIDate, lastCalvingDate) < 0) && (DateUtility.getDateDifferenceInDays(PDDate, lastCalvingDate) >= 0))
					{
						isBtnModifyVisible = true;
					}
				}
				else
				{ 
					isBtnModifyVisible = true;
				}

                // Overrides the delete flag getAnimalPDDetails may have set, so delete and modify
                // stay disabled here and only modifyDetails enables them.
                isBtnDeleteEnabled = false;
                isBtnModifyEnabled = false;
				// A record flagged as assumed disables save, modify and delete.
				if (isAssumed) {
					ErrorHandler.showErrorDialog(this, errorMessage);
					isBtnModifyVisible = false;
                    isBtnSaveEnabled=false;
                    isBtnDeleteEnabled = false;
				}
				// A status code of 1 or 2 from the PD row locks the PD panel.
				if (!StringUtility.isNullString(iPregancystatusCD))
				{
                    if(iPregancystatusCD.equalsIgnoreCase("1") || iPregancystatusCD.equalsIgnoreCase("2"))
                    {
                        if (bundlePDDetails != null)
                        {
                            bundlePDDetails.putBoolean("isEditable", false);
                        }
                    }
				}
				// Runs after the status-code lock, so a PD date that passes checkLastTransation
				// makes the panel editable again.
				if (!DateUtility.isDefaultDate(PDDateString))
				{  
					if(checkLastTransation(tagNumber, PDDateString))
					{	
						if (bundlePDDetails != null) 
						{
							bundlePDDetails.putBoolean("isEditable", true);
							isBtnModifyVisible = true;
						}
					}
					else
					{
						if(bundlePDDetails != null)
						{		
							bundlePDDetails.putBoolean("isEditable", false);
							isBtnModifyVisible = false;
						}
					}
				}
			} else {
				isBtnModifyVisible = false;
                isBtnSaveEnabled = true;
            }
		
			
			// Applied last: when checkforPregnancyTermination returns false, the panel is locked
			// whatever the earlier steps decided.
			if (bPregnancyTerminationNotNeeded == false) {
                if(bundlePDDetails != null) {
                    bundlePDDetails.putBoolean("isEditable", false);
                    isBtnModifyVisible = false;
                }
			}
			
			// The PD panel is created only when getAnimalPDDetails found a row, which both builds
			// the bundle and makes the panel visible.
			if (bundlePDDetails != null && llPDStatus.getVisibility()==View.VISIBLE) {
                fragmentPDDetails = new PregnancyDiagnosis_Status_PD_Fragment();
                fragmentPDDetails.setArguments(bundlePDDetails);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.contentFramePD, fragmentPDDetails, "fragmentPDDetails");
                transaction.commit();
            }
        }
        // Pushes the new flag values into the menu and the form visibility.
        invalidateOptionsMenu();

	}

	/**
	 * Returns false only when the database helper answers Do not Delete, ignoring case; any other
	 * answer allows editing.
	 */
	private boolean checkLastTransation(String tagNumber, String PDDate)
	{
		String Status = dbUtilObj.checkLatestTransaction(tagNumber, PDDate);
		if (Status.equalsIgnoreCase("Do not Delete"))
		{
			return false;
		}
		return true;
	}

	/**
	 * Reads the last PD row by position: column 0 date, 1 status, 2 natural service, 3 other
	 * provider, plus the ticket and status code by name. It stores them both as fields for
	 * modifyDetails and in the bundle for the PD panel.
	 */
	private void getAnimalPDDetails(String tagNumber, String strLastAiDate) {

        String sPDDate = "";
        String sPDStatus = "";
        String sNaturalService = "";
        String sOtherServiceProvider = "";
        String Ticket = "";

        Cursor AnimalPD = dbUtilObj.getLastPregnancyDetailsForPD(tagNumber, strLastAiDate);

        if(DatabaseHelper.checkCursor(AnimalPD)) {
            btnEditLite.setVisibility(View.VISIBLE);
            PDDateString = AnimalPD.getString(0);
            Ticket = AnimalPD.getString(AnimalPD.getColumnIndex("ticketID"));
            // The stored ticket is kept so modifyDetails can put it back into the ticket box.
            ticketID = Ticket;
            PDDate = DateUtility.getCalendarFromString(PDDateString);

            String SexSortedSemen = "";
            String UniqueSeqNumber = "";
            Cursor AILastPregnancy = dbUtilObj.getAILastPregnancyDetailsForPD(tagNumber,strLastAiDate);
            if (AILastPregnancy.getCount() > 0 && AILastPregnancy != null)
            {
                SexSortedSemen = AILastPregnancy.getString(AILastPregnancy.getColumnIndex("SexSortedSemen"));
                UniqueSeqNumber = AILastPregnancy.getString(AILastPregnancy.getColumnIndex("UniqueSeqNumber"));
            }
            AILastPregnancy.close();


            if (!DateUtility.isDefaultDate(PDDateString)) {
                sPDDate = DateUtility.getFormatedDate(PDDate, "dd-MM-yyyy");

            } else {
                sPDDate = "";
            }

            sPDStatus = AnimalPD.getString(1);
            PDStatusFlg = AnimalPD.getString(1);

            sNaturalService = AnimalPD.getString(2);
            naturalServiceFlg = AnimalPD.getString(2);
            sOtherServiceProvider = AnimalPD.getString(3);
            otherServiceProvider = AnimalPD.getString(3);


            bundlePDDetails = new Bundle();
            // Starts editable; getData may change this before the fragment is created.
            bundlePDDetails.putBoolean("isEditable", true);
            bundlePDDetails.putString("PD_Date", sPDDate);
            bundlePDDetails.putString("PD_Status", sPDStatus);
            bundlePDDetails.putString("NaturalService", sNaturalService);
            bundlePDDetails.putString("OtherServiceProvider", sOtherServiceProvider);
            bundlePDDetails.putString("ticketID", Ticket);
            bundlePDDetails.putString("SexSortedSemen",SexSortedSemen);
            bundlePDDetails.putString("UniqueSeqNumber",UniqueSeqNumber);
            llPDStatus.setVisibility(View.VISIBLE);

            // Set here, but getData clears it again after this call.
            isBtnDeleteEnabled = true;

            String Deceased = AnimalPD.getString(AnimalPD.getColumnIndex("PregnancyStatusCd"));
            if(!StringUtility.isNullString(Deceased))
            {
                // Only a non-empty code replaces the empty value from resetVariables.
                iPregancystatusCD = Deceased;
            }


        }
		else
        {
            // With no PD row the edit button is hidden and modify and delete stay off.
            isBtnDeleteEnabled = false;
            isBtnModifyEnabled = false;
            btnEditLite.setVisibility(View.GONE);
		}
		if (AnimalPD != null) {
			AnimalPD.close();
		}
	}

	/**
	 * Clears the action flags and every loaded animal value. The ticket, personnel ID, PD prefill
	 * values and bundles are left as they are.
	 */
	private void resetVariables() {
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
		isAssumed = false;
		pregnancyStatus = false;
		PregnancyStatus = false;

		damSpecies = "";
		animalStatus = "";
		damId = "";
		bullNumber = copybullNumber = "";
		paymentID = "";
		ownerName = "";
		village = "";
		iPregancystatusCD = "";
		totalAICount = "";
		testDoseFlagFromDB = "";
		currentLactationNumber = "";
		numberOfDaysAfterAI = 0;
		movementDateString = lastCalvingDateString = registrationDateString = heatCycleDateString = PDDateString = lastAIDateString = "";
		movementDate = lastCalvingDate = registrationDate = heatCycleDate = PDDate = lastAIDate = null;

	}

	/**
	 * Returns true only when the animal row loads and passes populateAnimalDetails. With no row it
	 * looks up the tag with 3 appended: no status row, a failed checkTagStatus (status M or other)
	 * and a passed check each set a different message and return false.
	 */
	private boolean fetchDetails(String tag) {

		Cursor fetchAnimalDetails = dbUtilObj.getAnimalDetails_new_pd(tag,personnelID);
		if (!DatabaseHelper.checkCursor(fetchAnimalDetails)) {
			if (fetchAnimalDetails != null) {
				fetchAnimalDetails.close();
			}
			Cursor movedDamCursor = dbUtilObj.checkForTagNumberStatus(tag + "3");
			if (!DatabaseHelper.checkCursor(movedDamCursor)) {
				if (movedDamCursor != null) {
					movedDamCursor.close();
				}
				errorMessage = ErrorHandler.getErrorMessage(1043);
				return false;
			}
			StringBuilder sb = new StringBuilder();
			if (!Validations.checkTagStatus(movedDamCursor, sb)) {
				movedDamCursor.moveToFirst();
				// Column 4 of the status row is the status letter compared with M.
				String status = movedDamCursor.getString(4);
				movedDamCursor.close();
				if (status.equalsIgnoreCase("M")) {
					errorMessage = ErrorHandler.getErrorMessage(1709);
				} else {
					errorMessage = ErrorHandler.getErrorMessage(1708);
				}
				return false;
			} else {
				movedDamCursor.close();
				errorMessage = sb.toString();
				return false;
			}
		} else {

			// The cursor is closed right after populating, whatever the result.
			boolean isPopulated = populateAnimalDetails(fetchAnimalDetails);
			fetchAnimalDetails.close();
			if (!isPopulated) {
				return false;
			} else {
				// The AI count is read only when a heat cycle date exists; the first array element
				// is the count shown.
				if (!DateUtility.isDefaultDate(heatCycleDateString)) {
					int[] arrAICount = dbUtilObj.getAICount(damId, currentLactationNumber);
					totalAICount = String.valueOf(arrAICount[0]);
				}
				return true;
			}
		}

	}

	/**
	 * Copies the animal row into the fields, then applies the status and insemination checks. Both
	 * can return true while leaving a warning in errorMessage.
	 */
	private boolean populateAnimalDetails(Cursor fetchAnimalDetails) {
		fetchAnimalDetails.moveToFirst();
		isAssumed = false;

		village = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("LocationName"));
		ownerName = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("OwnerName"));
		paymentID = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("PaymentID"));
		bullNumber = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("BullID"));
		copybullNumber = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("CopyBullID"));
		damId = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("DamID"));
		if (fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("PregnancyStatus")).equalsIgnoreCase("Y")) {
			pregnancyStatus = true;
			PregnancyStatus = true;
		} else {
			pregnancyStatus = false;
			PregnancyStatus = false;
		}
		animalStatus = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("Status"));

		damSpecies = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("Species"));

		lastAIDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("LastInseminationDate"));
		lastAIDate = DateUtility.getCalendar(lastAIDateString);
		currentLactationNumber = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("CurrentLactationNo"));
		PDDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("LastPregnancyDate"));
		if (!StringUtility.isNullString(PDDateString)) {
			// PDDate is parsed only for a non-empty string, so it stays null for an animal with no
			// PD.
			PDDate = DateUtility.getCalendar(PDDateString);
		}

		heatCycleDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("HeatCycleDate"));
		heatCycleDate = DateUtility.getCalendar(heatCycleDateString);

		if (!DateUtility.isDefaultDate(lastAIDateString)) {
			// An insemination 45 days before today gives 45.
			numberOfDaysAfterAI = DateUtility.getDateDifferenceInDays(Calendar.getInstance(), lastAIDate);
		} else {
			numberOfDaysAfterAI = 0;
		}
		registrationDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("RegistrationDt"));
		registrationDate = DateUtility.getCalendar(registrationDateString);

		// Checked for Test Dose Flag
		testDoseFlagFromDB = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("TestDoseFlg"));
		if (!StringUtility.isNullString(testDoseFlagFromDB)) {
			// A test dose flag of Z is shown as G.
			if (testDoseFlagFromDB.equalsIgnoreCase("Z")) {
				testDoseFlagFromDB = "G";
			}
		}

		lastCalvingDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("LastCalvingDate"));
		lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);

		isAssumedAI = false;
		isAssumedPD = false;

		String strAssumedAI = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("Is_Assumed_AI"));
		String strAssumedPD = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("Is_Assumed_PD"));
		if (!StringUtility.isNullString(strAssumedAI)) {
			// The assumed flags accept 1 or True, ignoring case.
			if (strAssumedAI.equalsIgnoreCase("1") || strAssumedAI.equalsIgnoreCase("True")) {
				isAssumedAI = true;
			}
		}
		if (!StringUtility.isNullString(strAssumedPD)) {
			if (strAssumedPD.equalsIgnoreCase("1") || strAssumedPD.equalsIgnoreCase("True")) {
				isAssumedPD = true;
			}
		}

		String strCheckAssumed = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("Is_Assumed"));
		if (!StringUtility.isNullString(strCheckAssumed)) {
			if (strCheckAssumed.equalsIgnoreCase("True") || strCheckAssumed.equalsIgnoreCase("1")) {
				// The assumed message is set but the method can still return true; getData then
				// takes its assumed branch.
				this.errorMessage = ErrorHandler.getErrorMessage(3004);
				isAssumed = true;
			}
		}

		// The status date is read only for a failed validation, where getData may add it to the
		// message.
		if (!validate()) {
			movementDateString = fetchAnimalDetails.getString(fetchAnimalDetails.getColumnIndex("StatusDt"));
			movementDate = DateUtility.getCalendar(movementDateString);
			return false;
		}
		if (!checkForInsemination()) {
			return false;
		}
		// Read as AI minus calving, a negative value means the insemination came before the last
		// calving; the resulting message makes getData disable save.
		if (DateUtility.getDateDifferenceInDays(lastAIDate,lastCalvingDate) < 0)
		{
			errorMessage  = ErrorHandler.getErrorMessage(1023);
		}
		return true;
	}

	/**
	 * Only a Died, Cull or Sold status fails; a pregnant animal passes with a warning message.
	 */
	private boolean validate() {
		// Status Validation

		if (animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") || animalStatus.equalsIgnoreCase("Sold")) {
			errorMessage = ErrorHandler.getErrorMessage(1013);
			return false;
		}

		if (!pregnancyStatus) {
			return true;
		} else {
			errorMessage = ErrorHandler.getErrorMessage(1023);
			return true;
		}

	}

	/**
	 * Fails only when no insemination is recorded; a PD after the last AI passes with a warning
	 * message.
	 */
	private boolean checkForInsemination() {
		if (DateUtility.isDefaultDate(lastAIDateString)) {
			errorMessage = ErrorHandler.getErrorMessage(1021);
			return false;
		}

		if (!DateUtility.isDefaultDate(PDDateString)) {
			if (DateUtility.getDateDifferenceInDays(PDDate, lastAIDate) > 0) {
				errorMessage = ErrorHandler.getErrorMessage(1023);				
								
			}
		}
		return true;
	}

	
	 /**
	  * True only when a row exists and its code is empty, 3 or 4; no row or any other code gives
	  * false.
	  */
	 public boolean checkforPregnancyTermination(String tagnumber)
	 {
	     String sPregnancyStatusCd = "";
	     Cursor qdelete = dbUtilObj.checkForPregnancyTermination(tagnumber);
	     if (DatabaseHelper.checkCursor(qdelete))
	     {
	    	 sPregnancyStatusCd = qdelete.getString(qdelete.getColumnIndex("PregnancyStatusCd"));
	    	 qdelete.close();
	    	 if(StringUtility.isNullString(sPregnancyStatusCd)||sPregnancyStatusCd.equalsIgnoreCase("3")||sPregnancyStatusCd.equalsIgnoreCase("4"))
	    	 {
	    		 return true;
	    	 }
	     }
	     else if (qdelete != null)
	     {
	    	 qdelete.close();
	     }
	     return false;
	 }

	/**
	 * Write order: move the dam's transaction date forward if needed, insert the PD, update the
	 * dam, update the bull ID for natural or other service, set the last transaction date, close
	 * the ticket, then queue the insert message.
	 */
	private void saveDetails() {
		
		Calendar lastInseminationDate = objPDInfo.getLastAIDate();
		if(DateUtility.isDefaultDate(lastInseminationDate))
		{	
			ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1021));
			return;
		}
		else
		{
			// The dam's last transaction date, parsed so prepareLastTransationReqMessage can
			// compare it with the PD date.
			Calendar LastTransaction = DateUtility.getCalendar(dbUtilObj.getLastTransactionDate(damId));
			prepareLastTransationReqMessage(LastTransaction, objPDInfo.getPDDate(), damId);
		}
		dbUtilObj.insertPregnancyDetails(objPDInfo);
		dbUtilObj.updateDamInformation_PD(objPDInfo);
        if(objPDInfo.isOtherServiceProvder() ||objPDInfo.isNaturalService() ){
            dbUtilObj.updateBullIDForOtherServiceProvider(objPDInfo);
        }
        // Then records the PD date, with time to milliseconds, as the dam's last transaction date.
        dbUtilObj.updateLastTransactionDate(
                DateUtility.getFormatedDate(objPDInfo.getPDDate(), "yyyy-MM-dd HH:mm:ss.SSS"), damId);
        
        // With a ticket entered, that ticket is closed as status 3 and marked for update and sync,
        // and the marks are cleared on all other tickets; without a ticket the marks are cleared
        // on every ticket. Single quotes are doubled for the SQL literal.
        if(etTicketNumber.getText().toString().trim().length() > 0)
        {
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"+ DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") +"' where ticketID = '"+etTicketNumber.getText().toString().trim().replace("'", "''") +"' ");
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"+etTicketNumber.getText().toString().trim().replace("'", "''") +"' ");
        }
        else
        {
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
        }

        new GenerateMessage("INST_PregnancyDiagnosis_1", etTagNumber.getText()
                .toString(), null, null, false, PregnancyDiagnosis_Activity.this).execute();
        // The ticket is cleared before onClickReset, since reset leaves the ticket box alone.
        clearTicket();
		ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(3002));
		onClickReset();

	}

	/**
	 * Moves the dam's transaction date to the PD date when the PD is on or after the last
	 * transaction or no last transaction exists: a PD 2 days after the last transaction gives 2
	 * and updates, a PD 1 day before gives -1 and does not.
	 */
	private void prepareLastTransationReqMessage(Calendar LastTransaction, Calendar PDDate, String dam_ID) {
		if (!DateUtility.isDefaultDate(LastTransaction)) {
			if (DateUtility.getDateDifferenceInDays(PDDate, LastTransaction) >= 0) {
				dbUtilObj.updateTransactionDate(DateUtility.getFormatedDate(PDDate, "yyyy-MM-dd HH:mm:ss.SSS"), dam_ID, personnelID, personnelID);
			}
		} else {
			dbUtilObj.updateTransactionDate(DateUtility.getFormatedDate(PDDate, "yyyy-MM-dd HH:mm:ss.SSS"), dam_ID, personnelID, personnelID);
		}
	}

	/**
	 * Same steps as saveDetails, but it updates the last PD row and queues the update message.
	 */
	private void updateDetails() {


        Calendar lastInseminationDate = objPDInfo.getLastAIDate();
        if (DateUtility.isDefaultDate(lastInseminationDate)) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1021));
            return;
        }
        Calendar LastTransaction = DateUtility.getCalendar(dbUtilObj.getLastTransactionDate(damId));
        prepareLastTransationReqMessage(LastTransaction, objPDInfo.getPDDate(), damId);
       
        dbUtilObj.updateLastPregnancyDetailsFor_PD(objPDInfo);
        dbUtilObj.updateDamInformation_PD(objPDInfo);
        if (objPDInfo.isOtherServiceProvder() || objPDInfo.isNaturalService()) {
            dbUtilObj.updateBullIDForOtherServiceProvider(objPDInfo);
        }
        dbUtilObj.updateLastTransactionDate(
                DateUtility.getFormatedDate(objPDInfo.getPDDate(), "yyyy-MM-dd HH:mm:ss.SSS"), damId);

        if(etTicketNumber.getText().toString().trim().length() > 0)
        {
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"+ DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") +"' where ticketID = '"+etTicketNumber.getText().toString().trim().replace("'", "''") +"' ");
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"+etTicketNumber.getText().toString().trim().replace("'", "''") +"' ");
        }
        else
        {
        	dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
        }
        
        new GenerateMessage("UPD_PregnancyDiagnosis_1", etTagNumber
                .getText().toString(), null, null, false, this).execute();
        clearTicket();
		ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(3002));
		onClickReset();
	}

	/**
	 * Resets the dam's last transaction date by tag, deletes the last PD row, and queues two
	 * messages, the first carrying the parameter arrays the delete returned. Then it resets the
	 * screen.
	 */
	private void deleteDetails()
	{
        Calendar lastInseminationDate = objPDInfo.getLastAIDate();
        if (DateUtility.isDefaultDate(lastInseminationDate)) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1021));
            return;
        }
          
        dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());    
        String param[][] = dbUtilObj.deleteLastPregnancyDetailsFor_PD(objPDInfo);

        new GenerateMessage(
                "DEL_AI_PD_Delete", etTagNumber.getText()
                .toString().trim(), param[0], param[1], true,
                PregnancyDiagnosis_Activity.this).execute();

        new GenerateMessage("DEL_AI_PD", etTagNumber.getText()
                .toString(), null, null, false, PregnancyDiagnosis_Activity.this).execute();

        ErrorHandler.showErrorDialog(this,"Record delete sucessfully.");

        onClickReset();

    }


  /**
   * Takes a View so it fits the layout onClick signature; a failure to start the scanner clears
   * the tag box.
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
  
	/**
	 * A scan result fills the tag box and a cancelled scan clears it; nothing is loaded until the
	 * user searches. Results that are not scanner results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  super.onActivityResult(requestCode, resultCode, intent);

	  try {
	      IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
	      if (result != null) {
	      	
	      	if(result.getContents() == null)
	          {
	      		etTagNumber.setText("");
	          }
	          else
	          {
	          	etTagNumber.setText(result.getContents().toString());
	          }
	      }
	  } catch (Exception e) {
          etTagNumber.setText("");
          e.printStackTrace();
      }
	}

    /**
     * The onClickMoreDetails call sets the starting collapsed state.
     */
    private void bindViewLite() {
		btnEditLite = (Button)findViewById(R.id.btnEditLite);
        ll_MoreFields = (LinearLayout)findViewById(R.id.ll_MoreFields);
        ivToggleMoreDetails=(ImageView)findViewById(R.id.ivToggleMoreDetails);
		tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
        llOtherServiceProviderName=(LinearLayout)findViewById(R.id.llOtherServiceProviderName);
        onClickMoreDetails();
        registerLiteViewClickEvent();
    }

    private void registerLiteViewClickEvent() {
        ll_MoreFields.setOnClickListener(liteClick);
    }

    /**
     * Flips the force flag, applies it, and sets the toggle icon and label to the opposite action.
     */
    private void onClickMoreDetails() {
        toggleForceLiteViewVisible();
        setLiteViewVisibility();
        if(isForceLiteViewVisible){
            ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
            tvToggleMoreDetails.setText("Less Fields");
        }
        else
        {
            ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
            tvToggleMoreDetails.setText("More Fields");
        }
    }


    /**
     * Reopens the tag search, then after 75 ms switches to modify mode if the PD fragment from the
     * last getData is editable; lite mode hides the status panels so only the prefilled form
     * shows.
     */
    public void onClickEditLite(View view) {
        onClickSearchTagNumber();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fragmentPDDetails != null && fragmentPDDetails.isEditable()){
                    modifyDetails();
                    if(isLite) {
                        llAIStatus.setVisibility(View.GONE);
                        llPDStatus.setVisibility(View.GONE);
                    }
                }
            }
        }, 75);
    }

    private void setForceLiteViewVisible(boolean force){
        this.isForceLiteViewVisible=force;
    }
    private void toggleForceLiteViewVisible(){
        isForceLiteViewVisible=!isForceLiteViewVisible;
    }
    /**
     * Lite mode shows the toggle row and hides the optional rows unless expanded; full mode hides
     * the toggle row and edit button and always shows the rows.
     */
    private void setLiteViewVisibility() {
        boolean isHideOrShow = isLite && !isForceLiteViewVisible;
        if(isLite){
            ll_MoreFields.setVisibility(View.VISIBLE);
        }
        else{
            btnEditLite.setVisibility(View.GONE);
            ll_MoreFields.setVisibility(View.GONE);
        }
        if(!isHideOrShow){
            updateLiteViewVisibility(View.VISIBLE);
        }
        else {
            updateLiteViewVisibility(View.GONE);
        }

    }

    /**
     * The rows that lite mode collapses: natural service, other provider and provider name.
     */
    private void updateLiteViewVisibility(int visibility) {
        llNaturalService.setVisibility(visibility);
        llOtherServiceProvider.setVisibility(visibility);
        llOtherServiceProviderName.setVisibility(visibility);
    }


    /**
     * An empty ticket is accepted; otherwise it is true only when this user has a row with that
     * ticket ID.
     */
    private boolean validateTicket(String strTicket) {
        if(strTicket.equalsIgnoreCase("")) {
                return true;
        }
        Cursor ticketCountCursor = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"+personnelID+"' AND ticketID = '"+strTicket.replace("'", "''")+"' ORDER BY ServiceName");
        if (DatabaseHelper.checkCursor(ticketCountCursor)) {
                ticketCountCursor.close();
            return true;
        }
        return false;
    }

    /**
     * Also requires the ticket's service code to equal the given code, ignoring case.
     */
    private boolean validateTicket(String strTicket,String servicecode) {
        if(strTicket.equalsIgnoreCase("")) {
            return true;
        }
        Cursor ticketCountCursor = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"+personnelID+"' AND ticketID = '"+strTicket.replace("'", "''")+"' ");
        if (DatabaseHelper.checkCursor(ticketCountCursor)) {
           if(servicecode.equalsIgnoreCase(ticketCountCursor.getString(0))) {
               ticketCountCursor.close();
               return true;
           }
           else{
              ticketCountCursor.close();
           }
        }
        return false;
    }

    private void clearTicket() {
        etTicketNumber.setText("");
        ticketID = "";
    }

    /**
     * Filled from the last PD row, passed into the AI bundle, and put back into the ticket box by
     * modifyDetails.
     */
    private String ticketID = "";
		

    /**
     * Clears shared screen data through CommonUIUtility, using the database helper, before the
     * activity is torn down.
     */
    @Override
	protected void onDestroy() {
		/* calling clear method of Common UI Utility **/
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
  	
}
