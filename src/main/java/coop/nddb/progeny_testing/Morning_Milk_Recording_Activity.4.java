package coop.nddb.progeny_testing;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * Morning milk recording screen. The loaded animal's state lives in fields that resetAllVariables
 * and milkRecordResetVariables return to empty between searches.
 */
public class Morning_Milk_Recording_Activity extends Activity {

	private EditText etTagNumber;
	private String tagID, sSearchedTagId;
	private EditText etMilkVolume;
	private TextView tvTestingLaboratry;
	private EditText etReceiptNo;
	private EditText etSampleBoxNumber;
	private EditText etSampleBottleNumber;
	private EditText etTestingCharges;
	private CheckBox chkMilkVolumeKg;
	private DatabaseHelper dbUtilObj;

	private String personnelID;
	private LinearLayout llStatus;

	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private LinearLayout llRecordingPeriod;
	private int lactationNo = 0;
	private StringBuilder refErrorMessage;

	private String reason;
	private String prevDeviceID;
	private String prevLng;
	private String prevLat;
	private String prevTime;
	private boolean isMilking;
	private String damID;
	private String milkRecordingDateString;
	private String prevMRDateString;
	private String lastMRDateString;
	private Calendar milkRecordingDate;
	private Calendar prevMRDate;
	private Calendar lastMRDate;
	private String paymentID;
	private float morningMilkYield;
	private int currentLactationNo;
	private String calvingDateString;
	private String lastCalvingDateString;
	private Calendar calvingDate;
	private Calendar lastCalvingDate;
	private boolean inMilk;
	private int milkLactationNo;
	private int recordNo;
	private String animalStatus;
	private float lastMilkProduction;

	private String village;
	private String owner;
	private String species;
	private String villageid;
	private String hamletid;
	private String boxNo;
	private String bottleNo;
	private String chargAmountt;
	private String recieptNo;
	private String laboratoryName;
	private String qsSuckling;
	private String qsSubClinicalMastitis;
	private String qsFootProblem;
	private String qsDewormed;
	private String qsMineralMixture;
	private String qsCalfAlive;
	private String qsBQ;
	private String qsHS;
	private String qsFMD;
	private String qsAnthrax;
	private String qsBrucella;
	private String qsTheileria;
	private String qsROP;
	private String qsMD;
	private String qsCF;
	private String qsCONC;
	private String lastDryOffDateString;
	private Calendar lastDryOffDate;
	private String dateOfRecordString;
	private Calendar dateOfRecord;

	private float prev_EveningMilkYield;
	private float prev_AfterNoonMilkYield;
	private float prevPrevEveningMilkYield;
	private float prevAfterNoonMilkYield;
	private String lastUsedBoxNumber;

	private Calendar registrationDt;
	private String registrationDtString;
	private Calendar dtLastMRDateForDelete;
	private String dtLastMRDateForDeleteString;
	private MilkRecordingTransactionDates objTransactionDates;
	private Calendar animalRegistrationDate;

	private String animalRegistrationDateString;

	private boolean isAssumedCalving;
	private boolean isImmediateMilk;

	/**
	 * Clears and re-enables every sample field, including the laboratory label.
	 */
	private void resetMilkSampleDetails() {
		etSampleBoxNumber.setText("");
		etSampleBoxNumber.setEnabled(true);
		etSampleBottleNumber.setText("");
		etSampleBottleNumber.setEnabled(true);

		tvTestingLaboratry.setText("");
		tvTestingLaboratry.setEnabled(true);

		etTestingCharges.setText("");
		etTestingCharges.setEnabled(true);

		etReceiptNo.setText("");
		etReceiptNo.setEnabled(true);

	}

	/**
	 * Order matters. Tables are dropped and state cleared before initValues runs. The
	 * transaction-date holder is recreated after initValues. invalidateOptionsMenu comes last so
	 * the menu is rebuilt from the button flags that resetAllVariables set to false.
	 */
	private void resetBeforeSearch() {
		dbUtilObj.dropMRTables();
		this.resetAllViews();
		this.resetAllVariables();
		sSearchedTagId = "";
		dtLastMRDateForDelete = null;
		dtLastMRDateForDeleteString = "";
		llStatus.setEnabled(true);
		initValues();
		objTransactionDates = new MilkRecordingTransactionDates();
		invalidateOptionsMenu();
	}

	/**
	 * Clears all per-animal state: strings to "", dates to null, numbers to 0 and all button flags
	 * to false.
	 */
	private void resetAllVariables() {
		reason = null;
		lastUsedBoxNumber = "";
		objTransactionDates = new MilkRecordingTransactionDates();
		isMilking = false;

		dateOfRecord = null;
		dateOfRecordString = "";

		dtLastMRDateForDelete = null;
		dtLastMRDateForDeleteString = "";

		prev_EveningMilkYield = 0;
		prev_AfterNoonMilkYield = 0;
		prevPrevEveningMilkYield = 0;
		prevAfterNoonMilkYield = 0;

		damID = "";
		milkRecordingDateString = "";
		prevMRDateString = "";
		lastMRDateString = "";
		milkRecordingDate = null;
		prevMRDate = null;
		lastMRDate = null;
		morningMilkYield = 0;
		currentLactationNo = 0;
		lactationNo = 0;
		calvingDateString = "";
		lastCalvingDateString = "";
		calvingDate = null;
		lastCalvingDate = null;
		inMilk = false;
		milkLactationNo = 0;
		recordNo = 0;
		animalStatus = "";
		hamletid = "";
		villageid = "";
		species = "";
		owner = "";
		village = "";
		laboratoryName = "";
		recieptNo = "";
		chargAmountt = "";
		bottleNo = "";
		boxNo = "";

		qsCalfAlive = "";
		qsMineralMixture = "";
		qsDewormed = "";
		qsFootProblem = "";
		qsSubClinicalMastitis = "";
		qsSuckling = "";
		qsTheileria = "";
		qsBrucella = "";
		qsAnthrax = "";
		qsFMD = "";
		qsHS = "";
		qsBQ = "";
		qsCONC = "";
		qsCF = "";
		qsMD = "";
		qsROP = "";

		paymentID = "";
		lastDryOffDateString = "";
		lastDryOffDate = null;

		lastMilkProduction = 0.0f;

		animalRegistrationDateString = "";
		animalRegistrationDate = null;
		isAssumedCalving = false;
		isImmediateMilk = false;
		registrationDtString = "";

		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;

		isBtnDeleteEnabled = false;

	}

	/**
	 * The last box number is prefilled only when a non-empty one is found. Any exception clears
	 * the field instead.
	 */
	private void fetchLastUsedSampleBoxNumber() {
		try {
			if (fetchBoxNumber()) {
				if (!StringUtility.isNullString(lastUsedBoxNumber)) {
					etSampleBoxNumber.setText(lastUsedBoxNumber);
				}
			}
		} catch (Exception e) {
			etSampleBoxNumber.setText("");
		}
	}

	/**
	 * Returns true only when a row exists and its SampleBoxNo is non-empty. lastUsedBoxNumber
	 * changes only in that case or on an exception, which sets it to "".
	 */
	private Boolean fetchBoxNumber() {
		try {
			Cursor crLastSampleBoxNumber = dbUtilObj
					.fetchBoxNumber(personnelID);
			if (DatabaseHelper.checkCursor(crLastSampleBoxNumber)) {
				String lastBoxNo = crLastSampleBoxNumber
						.getString(crLastSampleBoxNumber
								.getColumnIndex("SampleBoxNo"));
				if (!StringUtility.isNullString(lastBoxNo)) {
					lastUsedBoxNumber = lastBoxNo;
					return true;
				}
				return false;
			}
			return false;
		}
		catch (Exception e) {
			lastUsedBoxNumber = "";
			return false;
		}
	}

	/**
	 * Clears only the values loaded for one animal. villageid, hamletid, recieptNo, location and
	 * calving fields are not touched. paymentID ends as null here, not "" as in resetAllVariables.
	 */
	private void milkRecordResetVariables() {
		damID = "";
		lastMRDate = null;
		lastMRDateString = "";
		morningMilkYield = 0;
		lactationNo = 0;
		lastCalvingDate = null;
		lastCalvingDateString = "";
		isMilking = false;
		recordNo = 0;
		milkLactationNo = 0;
		animalStatus = "";
		lastMilkProduction = 0.0f;
		prev_EveningMilkYield = 0.0f;
		prev_AfterNoonMilkYield = 0.0f;
		prevPrevEveningMilkYield = 0;
		prevAfterNoonMilkYield = 0;
		village = "";
		owner = "";
		species = "";
		boxNo = "";
		bottleNo = "";
		chargAmountt = "";
		laboratoryName = "";
		qsSuckling = "";
		qsSubClinicalMastitis = "";
		qsFootProblem = "";
		qsDewormed = "";
		qsMineralMixture = "";
		qsCalfAlive = "";
		qsBQ = "";
		qsHS = "";
		qsFMD = "";
		qsAnthrax = "";
		qsBrucella = "";
		qsTheileria = "";
		qsROP = "";
		qsMD = "";
		qsCF = "";
		qsCONC = "";
		paymentID = null;
		lastDryOffDate = null;
		lastDryOffDateString = "";

	}

	// Validates the tag and area, then loads the animal's milk recording details
	private boolean fetchDetails(StringBuilder refErrorMessage) {
		// A fresh holder for each fetch, so dates loaded for an earlier animal cannot carry over
		// when this lookup fails partway.
		this.objTransactionDates = new MilkRecordingTransactionDates();
		if (!CommonFunctions.validateTagNumber(tagID, refErrorMessage)) {
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return false;
		}
		Cursor crMilkAnimalStatus = dbUtilObj
				.checkForTagNumberStatus(etTagNumber.getText().toString()
						+ "3");
		if (DatabaseHelper.checkCursor(crMilkAnimalStatus)) {
			boolean isValid = Validations.checkTagStatus(crMilkAnimalStatus,
					refErrorMessage);
			// A true result means the animal is blocked, so the fetch stops.
			if (isValid) {
				return false;
			}
		}
		String availabilityOfAnimal = validateArea();
		if (availabilityOfAnimal.equalsIgnoreCase("not found")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1043));
			return false;
		} 
		if (availabilityOfAnimal.equalsIgnoreCase("tagchange")) {
			refErrorMessage.append("The animal tag has been changed with new tag.");
			return false;
		} 
		if (availabilityOfAnimal.equalsIgnoreCase("false")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1708));
			return false;
		}

		Cursor crMilkAnimalStatus1 = dbUtilObj
				.checkForTagNumberStatusTagID(tagID);
		if (DatabaseHelper.checkCursor(crMilkAnimalStatus1)) {
			boolean isValid1 = checkTagStatus(crMilkAnimalStatus1,
					refErrorMessage);
			// Same rule as above: true from checkTagStatus means blocked. That check also fills
			// registrationDt and registrationDtString as a side effect.
			if (isValid1) {
				return false;
			}
		}

		Cursor crInfo = dbUtilObj.getMRMilkRecDamInfoDetails(this.tagID,
				this.personnelID);
		// No details row for this tag and personnel gives the same message as an animal that is
		// not found.
		if (!DatabaseHelper.checkCursor(crInfo)) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1043));
			return false;
		}
		if (!populateAnimalInfo(crInfo)) {
			return false;
		}
		return true;

	}

	// Get values from the result set and populate the global variable for
	// further use
	private boolean populateAnimalInfo(Cursor crInfo) {
		prevAfterNoonMilkYield = 0.0f;
		prevPrevEveningMilkYield = 0.0f;

		damID = crInfo.getString(0);
		// Column 1 seeds the last, previous and current recording dates alike, and column 6 below
		// seeds both calving dates.
		lastMRDateString =crInfo.getString(1);
		prevMRDateString =crInfo.getString(1);
		milkRecordingDateString = crInfo.getString(1);
		lastMRDate = DateUtility.getCalendar(lastMRDateString);
		prevMRDate = DateUtility.getCalendar(prevMRDateString);
		milkRecordingDate = DateUtility.getCalendar(milkRecordingDateString);
		// An empty yield or count column becomes 0 rather than failing to parse. A non-numeric
		// value still throws NumberFormatException.
		if (!StringUtility.isNullString(crInfo.getString(2))) {
			morningMilkYield = Float.parseFloat(crInfo.getString(2));
		} else {
			morningMilkYield = 0.0f;
		}

		if (!StringUtility.isNullString(crInfo.getString(3))) {
			prevAfterNoonMilkYield = Float.parseFloat(crInfo.getString(3));
		} else {
			prevAfterNoonMilkYield = 0.0f;
		}
		if (!StringUtility.isNullString(crInfo.getString(4))) {
			prevPrevEveningMilkYield = Float.parseFloat(crInfo.getString(4));
		} else {
			prevPrevEveningMilkYield = 0.0f;
		}

		if (!StringUtility.isNullString(crInfo.getString(5))) {
			lactationNo = Integer.parseInt(crInfo.getString(5));
			currentLactationNo = lactationNo;
		} else {
			lactationNo = 0;
			currentLactationNo = 0;
		}
		lastCalvingDateString = crInfo.getString(6);
		calvingDateString = crInfo.getString(6);
		lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);
		calvingDate = DateUtility.getCalendar(calvingDateString);
		if (crInfo.getString(7).equalsIgnoreCase("Y")) {
			isMilking = true;
			inMilk = true;
		} else {
			isMilking = false;
			inMilk = false;
		}

		if (!StringUtility.isNullString(crInfo.getString(8))) {
			recordNo = Integer.parseInt(crInfo.getString(8));
		} else {
			recordNo = 0;
		}
		if (!StringUtility.isNullString(crInfo.getString(9))) {
			milkLactationNo = Integer.parseInt(crInfo.getString(9));
			// animalStatus is read only when column 9 has a value; otherwise it keeps whatever it
			// held before this call.
			animalStatus = crInfo.getString(10);
		} else {
			milkLactationNo = 0;
		}

		village = crInfo.getString(11);
		owner = crInfo.getString(12);
		species = crInfo.getString(13);
		villageid = crInfo.getString(14);
		hamletid = crInfo.getString(15);
		boxNo = crInfo.getString(16);
		bottleNo = crInfo.getString(17);
		chargAmountt = crInfo.getString(18);
		recieptNo = crInfo.getString(19);
		laboratoryName = crInfo.getString(20);
		qsSuckling = crInfo.getString(21);
		qsSubClinicalMastitis = crInfo.getString(22);
		qsFootProblem = crInfo.getString(23);
		qsDewormed = crInfo.getString(24);
		qsMineralMixture = crInfo.getString(25);
		qsCalfAlive = crInfo.getString(26);
		qsBQ = crInfo.getString(27);
		qsHS = crInfo.getString(28);
		qsFMD = crInfo.getString(29);
		qsAnthrax = crInfo.getString(30);
		qsBrucella = crInfo.getString(31);
		qsTheileria = crInfo.getString(32);
		qsROP = crInfo.getString(crInfo.getColumnIndex("ROP"));
		qsMD = crInfo.getString(crInfo.getColumnIndex("MD"));
		qsCF = crInfo.getString(crInfo.getColumnIndex("CF"));
		qsCONC = crInfo.getString(crInfo.getColumnIndex("CONC"));
		paymentID = crInfo.getString(33);
		lastDryOffDateString = crInfo.getString(34);
		lastDryOffDate = DateUtility.getCalendar(lastDryOffDateString);
		prevLat = crInfo.getString(crInfo.getColumnIndex("Lat"));
		prevLng = crInfo.getString(crInfo.getColumnIndex("Lng"));
		prevDeviceID = crInfo
				.getString(crInfo.getColumnIndex("DeviceId"));
		prevTime = crInfo
				.getString(crInfo
						.getColumnIndex("HHMM"));
		dateOfRecord = DateUtility.getCalendar(lastDryOffDateString);
		dateOfRecordString = lastDryOffDateString;

		// Daily total of the three sessions. For example, a morning of 4.5, an afternoon of 2.0
		// and an evening of 3.5 give 10.0.
		lastMilkProduction = morningMilkYield
				+ prevAfterNoonMilkYield + prevPrevEveningMilkYield;

		animalRegistrationDateString = crInfo.getString(crInfo.getColumnIndex("RegDt"));
		animalRegistrationDate = DateUtility
				.getCalendar(animalRegistrationDateString);
		
		String sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("MilkRecordingDate"));
		// A date is recorded only when it is neither empty nor "-". Otherwise that transaction
		// date stays unset.
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastMilkRecording(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("LastDryOffDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastDryOff(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("LastDryOffDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastGrowthMonitoring(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("ParentageDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastParentage(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("TypingDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastTyping(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("InseminationDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastInsemination(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("PDDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastPD(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("CalvingDt"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastCalving(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("StatusDt"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastMovement(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("TagDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastEarTagChange(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("EliteDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastEarTagChange(sMilkRecordingDate);
			}
		}
		
		// "1" or "true" (any case) sets the flag and any other non-empty value clears it. An empty
		// value leaves the flag as it was; resetAllVariables sets it to false.
		String sIsImmediateMilk=crInfo.getString(crInfo.getColumnIndex("ImmediateMilk"));
		if (!StringUtility.isNullString(sIsImmediateMilk)) {
			if (sIsImmediateMilk.equalsIgnoreCase("1")
					|| sIsImmediateMilk.equalsIgnoreCase("true")) {
				isImmediateMilk = true;
			} else {
				isImmediateMilk = false;
			}
		}

		String sIsAssumedCalving=crInfo.getString(crInfo.getColumnIndex("IsAssumed"));
		if (!StringUtility.isNullString(sIsAssumedCalving)) {
			if (sIsAssumedCalving.equalsIgnoreCase("1")
					|| sIsAssumedCalving.equalsIgnoreCase("true")) {
				isAssumedCalving = true;
			} else {
				isAssumedCalving = false;
			}
		}
		
		// The outcome of the whole load depends on Validate. A not-in-milk animal still loads,
		// with a message added.
		if (!Validate()) {
			return false;
		}
		return true;
	}

	// This method validates the Milk Animal states and adds messages for domain
	// validations.
	private Boolean Validate() {
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1013));
			return false;
		} else {
			if (!isMilking) {
				refErrorMessage
						.append(ErrorHandler
								.getErrorMessage(1031));
			}
		}
		return true;
	}

	/**
	 * Maps the location lookup to one of four strings: "not found", "tagchange", "true" or
	 * "false". An empty result, "false" and "0" all map to "false".
	 */
	private String validateArea() {
		String returnResult = dbUtilObj.checkAnimalLocation_MR(tagID,
				personnelID);
		if (!StringUtility.isNullString(returnResult)) {
			if (returnResult.equalsIgnoreCase("not found")) {
				return "not found";
			}
			else if (returnResult.equalsIgnoreCase("tagchange")) {
				return "tagchange";
			}
			else if (!returnResult.equalsIgnoreCase("false")
					&& !returnResult.equalsIgnoreCase("0")) {
				// any other non-empty result counts as inside the area
				return "true";
			}
		}
		return "false";
	}

	// This method checks if the animal is marked dead or sold in the
	// system.
	private boolean checkTagStatus(Cursor crMilkAnimalStatus,
			StringBuilder refErrorMessage) {
		String AnimalStatus = "";
		String sProfileStatusDate = "";
		// With several rows, a TagChange on any row blocks the animal, not only on the current
		// row.
		if (crMilkAnimalStatus.getCount() > 1) {
			crMilkAnimalStatus.moveToFirst();
			while (crMilkAnimalStatus.isAfterLast() == false) {
				if (crMilkAnimalStatus.getString(1).equalsIgnoreCase(
						"TagChange")) {
					refErrorMessage
							.append("The animal tag has been changed with new tag.");
					return true;
				}
				crMilkAnimalStatus.moveToNext();
			}

		}
		AnimalStatus = crMilkAnimalStatus.getString(1);
		sProfileStatusDate = crMilkAnimalStatus.getString(2);
		Calendar cProfileStatusDate = DateUtility
				.getCalendar(sProfileStatusDate);
		registrationDtString = crMilkAnimalStatus.getString(3);
		registrationDt = DateUtility.getCalendar(registrationDtString);
		String sSex = crMilkAnimalStatus.getString(4);
		if (AnimalStatus.equalsIgnoreCase("TagChange")) {
			refErrorMessage
					.append("The animal tag has been changed with new tag.");
			return true;
		}
		// A male is blocked whatever its status.
		if (sSex.equalsIgnoreCase("M")) {
			refErrorMessage
					.append(ErrorHandler.getErrorMessage(1709));
			return true;
		} else {
			if (AnimalStatus.equalsIgnoreCase("Died")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Sold")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Cull")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Moved")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * True only when the lactation number is 0 and the last recording date string contains "0001".
	 * It then locks the sample, question and yield inputs and clears the modify and delete flags.
	 * The save flag is left unchanged.
	 */
	private boolean isAnimalMarkedDryOnCreation() {
		boolean flag = false;
		if (lactationNo == 0
				&& !StringUtility.isNullString(this.lastMRDateString)
				&& this.lastMRDateString.contains("0001")) {
			setEnableMilkSampleDetails(false);
			setEnableQuestions(false);
			this.isBtnModifyEnabled = false;
			this.isBtnDeleteEnabled = false;

			etMilkVolume.setEnabled(false);
			chkMilkVolumeKg.setEnabled(false);
			llRecordingPeriod.setEnabled(false);
			flag = true;
			return flag;
		}
		return flag;
	}

}
