package coop.nddb.breeding.artificial_insemination;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Calving_Activity extends Activity {

	private EditText etCalfTagNumber1, etCalfWeight1, etCalfTagNumber2, etCalfWeight2, etTagNumber;
	private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving;
	private ImageView ivSeachTagNumber;
	private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;
	private TextView tvGeneticDefects1, tvCalfOrganization1, tvGeneticDefects2, tvCalfOrganization2;
	private Switch swhNaturalService, swhOtherServiceProvider;

	private DatabaseHelper_I dbUtilObj1;
	private DatabaseHelper dbUtilObj;

	private boolean isBtnSaveEnabled = false;
	private ArrayList<String> calfBreed;
	private boolean pregnancyStatus = false;
	private long gestationPeriod = 0;
	private boolean isDryOff = true; // on entry and after reset, set this flag to true.
	private String daughterTestDoseFlag;
	private boolean abortionMilkStatus;
	private int iParentageDoubtful = 0;

	private String strOwnerName = "", strOwnerLoc = "";
	Calendar moInsiminatDate, moCalvingDate;
	String moInsiminatDateString, moCalvingDateString, moCalvingType,
			moEasyofCalving, moCalvingRemarks, moAnimalTagID, moDamID;
	String newAnimalId;

	private String bi_orgName1, bi_orgName2, bi_weight1, bi_weight2, newAnimalId1, newAnimalId2, bi_gender1, bi_gender2;
	private String[] bi_defects1, bi_defects2;
	private String personnelID;

	private boolean flagInMilkAbortion = false, flagNxtLactAbortion = false,
			moFlagInMilkAbortion = false, moFlagNxtLactAbortion = false;
	private boolean canLastRecodrModify;

	//Calving Calf Registration
	EditText etTicketNumber;
	//End

	private boolean PDIsNaturalService, PDIsOtherServiceProvder;
	private int abortionCount;
	private String animalStatus;
	private String[] calf1GeneticDefects, calf2GeneticDefects;
	private boolean calf1Register, calf2Register;
	private Calendar calvingDate;
	private String calvingType;
	private int currentLactationNumber;
	private String damBloodLevel, damBreed;
	private int damBreedCount;
	private String damId, damOwnerID, damSpecies;
	private Calendar dateOfBirth;
	private String dateOfBirthString;
	private long hamletID;
	private boolean isInMilk;
	private Calendar lastAIDate;
	private String lastAIDateString;
	private Calendar lastCalvingDate;
	private String lastCalvingDateString;
	private Calendar lastPregnancyDate;
	private String lastPregnancyDateString;
	private boolean milkStatus;
	private Calendar movementDate;
	private String movementDateString;
	private String nominatedFlag;
	private String ownerName;
	private StringBuilder refErrorMessage;
	private Calendar registrationDate;
	private String registrationDateString;
	private String sireBloodLevel, sireBreed;
	private int sireBreedCount;
	private String sireTagNumber;
	private String userOrganization;
	private String village;
	private long villageID;

	private void showSaveConfirmDialog()
	{
		// Runs only after saveDetails succeeded. This must come before saveReset, which nulls
		// calvingDate and resets damId to "0".
		dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(this.calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), damId);

		if(etTicketNumber.getText().toString().trim().length()>0)
			 {
			// escape quotes so the ticket number cannot break the statement
			String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
			// The entered ticket is closed with status 3 and flagged for update and sync, while
			// every other ticket has those flags cleared. With no ticket entered, the flags are
			// cleared on all rows.
			dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + ticketNumber + "' ");
			 dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + ticketNumber + "' ");	
			 }
		 else
		 dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");			

		// Reads the tag text before saveReset empties etTagNumber.
		new GenerateMessage("INST_Calving_6", etTagNumber.getText().toString(), null,
				null, false, this).execute();
		clearTicket();
		ErrorHandler.showErrorDialog(Calving_Activity.this, "Details saved successfully");
		saveReset();	
		resetAll();
		resetCalvinfInfo();
	}

	private void saveCalvingDetails()
	{
		// Appropriate comment to be displayed for submit button.
		AlertDialog.Builder adb = new AlertDialog.Builder(
				coop.nddb.breeding.artificial_insemination.Calving_Activity.this);
		adb.setMessage("All the validations has been done. Do you want to save the transaction?");
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				StringBuilder errorMsg = new StringBuilder();
				boolean result = saveDetails(errorMsg);
				if (!result) {
					ErrorHandler.showErrorDialog(coop.nddb.breeding.artificial_insemination.Calving_Activity.this, errorMsg
							.toString());
				} else {
					showSaveConfirmDialog();
				}
			}
		});
		adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				/**
				 * Do nothing. Simply close the dialog.
				 */
			}
		});
		// Not cancelable, so the dialog closes only through Yes or NO, and only Yes saves.
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * calvingDate comes from the view's tag, so that tag must hold a Calendar. Calf 2 is checked
	 * only for a "Twin" calving. An unregistered calf gets an empty defect array. Defects split on
	 * ";", so "A;B" gives two entries and blank text gives one empty entry.
	 */
	private boolean saveCalvingData()
	{
		StringBuilder sb = new StringBuilder();
		calvingDate = (Calendar) tvDateOfCalving.getTag();
		calvingType = tvCalvingType.getText().toString();

		//calf1 details
		if (!calf1Register) {
			calf1GeneticDefects = new String[]{};
		} else {
			if (StringUtility.isNullString(etCalfTagNumber1.getText().toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return false;
			}
			// An invalid tag shows the same mandatory-field message as a blank one.
			if (CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), sb) == false) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return false;
			}
			calf1GeneticDefects = tvGeneticDefects1.getText().toString().trim().split(";");
		}

		//calf2 details
		if (calvingType.equalsIgnoreCase("Twin")) {
			if (!calf2Register) {
				calf2GeneticDefects = new String[]{};
			} else {
				if (StringUtility.isNullString(etCalfTagNumber2.getText().toString())) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"All Fields marked with (*) are Mandatory");
					return false;
				}
				if (CommonFunctions.validateTagNumber(etCalfTagNumber2.getText().toString(), sb) == false) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"All Fields marked with (*) are Mandatory");
					return false;
				}
				calf2GeneticDefects = tvGeneticDefects2.getText().toString().trim().split(";");
			}
		}
		return true;
	}

	/**
	 * Cleared first, so a lookup that throws or returns no row leaves the flag empty, which counts
	 * as "not T" in saveProcess3.
	 */
	private void fetchDaughterFlag()
	{
		daughterTestDoseFlag = "";
		try {
			Cursor cur = dbUtilObj.fetchDaughterTestDoseFlag(damId, personnelID);
			if (DatabaseHelper.checkCursor(cur)) {
				daughterTestDoseFlag = cur.getString(cur.getColumnIndex("TestDoseFlag"));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * An organisation is required for a calf only when that calf has a tag number entered.
	 */
	private void saveProcess3()
	{
		if (StringUtility.isNullString(etCalfTagNumber1.getText().toString())
				== false) {
			if (StringUtility.isNullString(tvCalfOrganization1.getText()
					.toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}

		if (StringUtility.isNullString(etCalfTagNumber2.getText().toString())
				== false) {
			if (StringUtility.isNullString(tvCalfOrganization2.getText()
					.toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}

		// Check for daughters for test dose.
		try {
			fetchDaughterFlag();

			if (!StringUtility.isNullString(daughterTestDoseFlag)
					&& daughterTestDoseFlag.equalsIgnoreCase("T")) {
				AlertDialog.Builder builder = null;
				// The Material alert theme exists only from API 21, so older devices use the
				// default dialog.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder =
							new AlertDialog.Builder(Calving_Activity.this,
									android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder = new AlertDialog.Builder(Calving_Activity.this);
				}
				builder.setMessage("Start Milk Recording Immediately.");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveCalvingDetails();
					}
				});
				builder.setCancelable(false);
				builder.show();
				// Saving continues only from the notice's OK button. Returning here keeps
				// saveCalvingDetails from also running below.
				return;
			}
		} catch (Exception e) {

		}

		saveCalvingDetails();
	}

	private void saveReset() {
		etTagNumber.setText("");
		etTagNumber.requestFocus();
		etTagNumber.setEnabled(true);
		ivSeachTagNumber.setEnabled(true);
		tvEaseOfCalving.setText("");
		tvCalvingType.setText("");

		//calf1 details
		calf1Register = false;
		etCalfTagNumber1.setText("");
		rdoGrpCalf1Sex.clearCheck();
		etCalfWeight1.setText("");
		tvGeneticDefects1.setText("");
		tvCalfOrganization1.setText("");

		//calf2 details
		calf2Register = false;
		etCalfTagNumber2.setText("");
		rdoGrpCalf2Sex.clearCheck();
		etCalfWeight2.setText("");
		tvGeneticDefects2.setText("");
		tvCalfOrganization2.setText("");

		isBtnSaveEnabled = false;
		setCurrentDate();

		resetVariables();

		sireBreed = "";
		sireBloodLevel = "";
		damBreed = "";
		damBloodLevel = "";
		sireBreedCount = 0;
		damBreedCount = 0;
		calfBreed = null;

		strOwnerName = "";
		strOwnerLoc = "";
		daughterTestDoseFlag = "";

		calvingDate = null;
		calvingType = "";
		calf1GeneticDefects = null;
		calf2GeneticDefects = null;

		moDamID = "0";
		moAnimalTagID = "0";
		moInsiminatDate = null;
		moCalvingDate = null;
		moInsiminatDateString = "";
		moCalvingDateString = "";
		moCalvingType = "";
		moEasyofCalving = "";
		moCalvingRemarks = "";
		newAnimalId = "";
		village = "";
		movementDate = null;
		dateOfBirth = null;
		lastPregnancyDate = null;
		movementDateString = "";
		dateOfBirthString = null;
		lastPregnancyDateString = null;
		villageID = 0;
		hamletID = 0;
		ownerName = "";
		refErrorMessage = new StringBuilder();
		canLastRecodrModify = false;

		//response class variable
		damId = "0";
		pregnancyStatus = false;
		animalStatus = "";
		damSpecies = "";
		lastCalvingDateString = "";
		lastAIDateString = "";
		lastCalvingDate = null;
		lastAIDate = null;
		currentLactationNumber = 0;
		lastPregnancyDateString = "";
		lastPregnancyDate = null;
		abortionCount = 0;
		damOwnerID = "";
		sireTagNumber = "";
		gestationPeriod = 0;
		nominatedFlag = "";
		isDryOff = true;
		registrationDateString = "";
		registrationDate = null;
		userOrganization = null;
		iParentageDoubtful = 0;
		bi_orgName1 = null;
		bi_weight1 = null;
		bi_gender1 = null;
		newAnimalId1 = null;
		bi_defects1 = new String[]{};
		bi_orgName2 = null;
		bi_weight2 = null;
		bi_gender2 = null;
		newAnimalId2 = null;
		bi_defects2 = new String[]{};

		moFlagNxtLactAbortion = false;
		moFlagInMilkAbortion = false;

		// Runs after all fields are cleared, so basic details reload into a blank form.
		getBasicDetails();

		// Asks Android to rebuild the options menu after the reset.
		invalidateOptionsMenu();
	}

	private boolean saveDetails(StringBuilder errorMsg) {
		boolean isSaved = true;

		try {
			fetchSireIdForCalf();

			//Check for Dry off
			if (calvingType.equalsIgnoreCase("Abortion") && abortionMilkStatus && milkStatus == true) {
				Cursor cur = dbUtilObj.getLastDryOffDt(damId);
				if (DatabaseHelper.checkCursor(cur)) {
					if (cur.getString(1).equalsIgnoreCase("N") && !StringUtility.isNullString(cur.getString(2))) {
						long days = DateUtility.getDateDifferenceInDays(DateUtility.getCalendar(cur.getString(2)), calvingDate);
						if (days > 0) {
							errorMsg.append(ErrorHandler.getErrorMessage(1506));
							return false;
						}
					} else if (cur.getString(1).equalsIgnoreCase("Y")) {
						if (!fetchDetailsMikkStatus()) {
							errorMsg.append(ErrorHandler.getErrorMessage(1141));
							return false;
						}
					}
				}
			} else if (!calvingType.equalsIgnoreCase("Abortion")) {
				Cursor cur = dbUtilObj.getLastDryOffDt(damId);
				if (DatabaseHelper.checkCursor(cur)) {
					if (cur.getString(1).equalsIgnoreCase("N") && !StringUtility.isNullString(cur.getString(2))) {
						long days = DateUtility.getDateDifferenceInDays(DateUtility.getCalendar(cur.getString(2)), calvingDate);
						if (days > 0) {
							errorMsg.append(ErrorHandler.getErrorMessage(1506));
							return false;
						}
					} else if (cur.getString(1).equalsIgnoreCase("Y")) {
						if (!fetchDetailsMikkStatus()) {
							errorMsg.append(ErrorHandler.getErrorMessage(1141));
							return false;
						}
					}
				}
			}

			// This local shadows the field. this.abortionCount is the dam's stored count, and this
			// local is what gets saved: stored 1 plus an abortion gives 2.
			int abortionCount = 0;
			String calf1TagNumber = etCalfTagNumber1.getText().toString().trim();
			String calf2TagNumber = "";

			if (StringUtility.isNullString(calf1TagNumber)) {
				// A blank calf tag becomes the placeholder "1" (calf 2 uses "2"). The check below
				// skips "0", "1" and "2", so placeholders reach saveCalf1Details without tag
				// validation or the duplicate check.
				calf1TagNumber = "1";
			}

			if (!StringUtility.isNullString(calf1TagNumber) && !calf1TagNumber.equalsIgnoreCase("0")
					&& !calf1TagNumber.equalsIgnoreCase("1")  && !calf1TagNumber.equalsIgnoreCase("2")) {
				StringBuilder sb = new StringBuilder();
				if (CommonFunctions.validateTagNumber(calf1TagNumber, sb) == false) {
					errorMsg.append(ErrorHandler.getErrorMessage(1002));
					return false;
				} else {
					// check for duplicate tag ID.
					if (checkForDuplicateTagID(calf1TagNumber) == false) {
						errorMsg.append(ErrorHandler.getErrorMessage(1007));
						return false;
					}
				}
			}

			calf2TagNumber = etCalfTagNumber2.getText().toString().trim();
			if (StringUtility.isNullString(calf2TagNumber))
				calf2TagNumber = "2";

			if (!StringUtility.isNullString(calf2TagNumber) && !calf2TagNumber.equalsIgnoreCase("0")
					&& !calf2TagNumber.equalsIgnoreCase("1") && !calf2TagNumber.equalsIgnoreCase("2")) {
				StringBuilder sb = new StringBuilder();
				if (CommonFunctions.validateTagNumber(calf2TagNumber, sb) == false) {
					errorMsg.append(ErrorHandler.getErrorMessage(1002));
					return false;
				} else {
					// check for duplicate tag ID.
					if (checkForDuplicateTagID(calf2TagNumber) == false) {
						errorMsg.append(ErrorHandler.getErrorMessage(1007));
						return false;
					}
				}
			}

			//Calf Info
			saveCalf1Details(calf1TagNumber);

			if (calvingType.equalsIgnoreCase("Twin")) {
				saveCalf2Details(calf2TagNumber);
			}

			//update pregnancy info
			if (PDIsNaturalService == false && PDIsOtherServiceProvder == false
					&& (swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked())) {

				PregnancyDiagnosisInfo ppdi = new PregnancyDiagnosisInfo();
				ppdi.setDamId(damId);
				// A default lastAIDate falls back to the insemination date string. The pregnancy
				// and insemination updates below use the same fallback.
				if (DateUtility.isDefaultDate(lastAIDate) == true) {
					ppdi.setLastAIDateString(moInsiminatDateString);
				} else {
					ppdi.setLastAIDateString(lastAIDateString);
				}
				ppdi.setLastAIDate(lastAIDate);
				dbUtilObj.updateBullIDForOtherServiceProvider_NEW(ppdi);
			}


			if (calvingType.equalsIgnoreCase("Abortion")) {
				abortionCount = this.abortionCount + 1;
			} else {
				abortionCount = this.abortionCount;
			}

			//Update Dam, Pregnancy and AI Info on Calving
			dbUtilObj1.updateDamInfo_Calving(damId, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(abortionCount), String.valueOf(computeLactationNumber()),
					isInMilk == true ? "Y" : "N", calvingType,
					flagInMilkAbortion, flagNxtLactAbortion);

			// Any calving type other than "Abortion" is recorded as "Calved".
			String calvingStatusName = "Calved";
			if (calvingType.equalsIgnoreCase("Abortion")) {
				calvingStatusName = "Abortion";
			}

			dbUtilObj.updatePregnancy_Calving(damId, (DateUtility.isDefaultDate(lastAIDate) == true ? moInsiminatDateString
							: lastAIDateString),
					DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, calvingStatusName);

			dbUtilObj1.updateInsemination_Calving(damId, DateUtility.isDefaultDate(lastAIDate) == true ? moInsiminatDateString
							: lastAIDateString, String.valueOf(computeLactationNumber()), calvingType,
					flagInMilkAbortion, flagNxtLactAbortion);

			errorMsg.append(ErrorHandler.getErrorMessage(3002));
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			isSaved = false;
		}
		return isSaved;
	}

	/**
	 * Also sets isInMilk as a side effect, so it must run before isInMilk is read. In the dam
	 * update call, the lactation argument comes before the in-milk flag, and Java evaluates
	 * arguments left to right, so the flag passed is the one set here. A normal calving raises the
	 * lactation number and marks the dam in milk (current 2 gives 3). An abortion with
	 * flagInMilkAbortion and flagNxtLactAbortion raises it and leaves isInMilk unchanged. An
	 * abortion with flagInMilkAbortion alone keeps the number. An abortion without
	 * flagInMilkAbortion keeps the number and sets isInMilk to false.
	 */
	private int computeLactationNumber() {
		int lactationNo = currentLactationNumber;
		if (calvingType.equalsIgnoreCase("Abortion")) {
			if (flagInMilkAbortion) {
				if (flagNxtLactAbortion) {
					lactationNo++;
				}
			} else {
				isInMilk = false;
			}

		} else {
			lactationNo++;
			isInMilk = true;
		}
		return lactationNo;
	}

	/**
	 * First reloads currentLactationNumber from the last lactation record for the tag in
	 * etTagNumber. If no row comes back, the existing field value is kept, and a null value gives
	 * 0. The abortion result then depends on milkStatus and abortionMilkStatus. If both are false,
	 * the number is unchanged and the dam is not in milk. If only milkStatus is true, the number
	 * is unchanged and she stays in milk. In the other two cases the number rises by one.
	 */
	private int computeLactationNumber_modify() {
		String currentTagID = etTagNumber.getText().toString();
		Cursor cur = dbUtilObj.LastLactationNo(currentTagID);
		if (DatabaseHelper.checkCursor(cur)) {
			if (!StringUtility.isNullString(cur.getString(0))) {
				currentLactationNumber = Integer.parseInt(cur.getString(0));
			} else {
				currentLactationNumber = 0;
			}
		}

		int lactationNo = currentLactationNumber;

		if (calvingType.equalsIgnoreCase("Abortion")) {
			if (milkStatus == false && abortionMilkStatus == true) {
				lactationNo++;
				isInMilk = true;
			} else if (milkStatus == false && abortionMilkStatus == false) {
				//no change in lactation number
				lactationNo = currentLactationNumber;
				isInMilk = false;
			} else if (milkStatus == true && abortionMilkStatus == false) {
				//no lactation change
				lactationNo = currentLactationNumber;
				isInMilk = true;
			} else {
				// The pre-increment also writes the raised number back into
				// currentLactationNumber, not only into the return value.
				lactationNo = ++currentLactationNumber;
				isInMilk = true;
			}
		} else {
			lactationNo = ++currentLactationNumber;
			isInMilk = true;
		}
		return lactationNo;
	}

}
