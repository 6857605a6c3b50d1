package coop.nddb.progeny_testing;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity{
	private EditText etTagNumber;
	private Calendar lastMRDate;
	private String lastMRDateString;
	private String dtLastMRDateForDeleteString;
	private EditText etMilkVolume;
	private String chargAmountt, damID;
	private String recieptNo;
	private String laboratoryName;
	private String bottleNo;
	private String boxNo;
	private boolean isBtnSaveEnabled = false, isBtnDeleteEnabled = false,
			isBtnModifyEnabled = false;
	private DatabaseHelper dbUtilObj;
	private Calendar dtLastMRDateForDelete;
	private String prevTime, prevDeviceID;
	private float morningMilkYield;
	private Switch swhStatus;
	private EditText etDeviceID, etTime, etTestingCharges, etSampleBoxNumber,
			etReceiptNo, etSampleBottleNumber, etLat, etLng;
	private String qsSuckling, qsSubClinicalMastitis, qsFootProblem,
			qsDewormed, qsMineralMixture, qsCalfAlive, qsBQ, qsHS, qsFMD,
			qsAnthrax, qsBrucella, qsTheileria, qsROP, qsMD, qsCF, qsCONC;
	private TextView tvDateOfMilkRecording;
	private Fragment fragmentAIDetails;
	private float prevAfterNoonMilkYield, prev_AfterNoonMilkYield, prev_EveningMilkYield;

	private float prevPrevEveningMilkYield;
	private RadioButton rdoSucklingYes, rdoSucklingNo,rdoSubClinicalMastitisYes, rdoSubClinicalMastitisNo, 
			rdoHoofProblemYes, rdoHoofProblemNo,rdoDeWormedYes, rdoDeWormedNo,rdoFeedingMineralMixtureYes, rdoFeedingMineralMixtureNo,
			rdoCalfActiveYes, rdoCalfActiveNo,rdoBQYes, rdoBQNo,rdoHSYes, rdoHSNo,rdoFMDYes, rdoFMDNo,
			 rdoAnthraxYes, rdoAnthraxNo,rdoBrucellaYes, rdoBrucellaNo,rdoTheileriaYes, rdoTheileriaNo,
			 rdoRetention_of_placentaYes, rdoRetention_of_placentaNo,rdoMetabolic_diseaseYes, rdoMetabolic_diseaseNo,
			 rdoColostrum_Feeding_withim_2_hoursYes, rdoColostrum_Feeding_withim_2_hoursNo,rdoCutting_of_navel_chordYes, rdoCutting_of_navel_chordNo;
	private boolean isMilking;
	private TextView tvTestingLaboratry;
	private int lactationNo = 0;
	/**
	 * Called when Milk Recording is to be modified
	 */
	public void modifyDetails() {
		try {
			if (!checkComponentAnalysisRecord()) {
				// loading Date of Milk Recording control
				if (!DateUtility.isDefaultDate(lastMRDate)) {
					tvDateOfMilkRecording.setTag(lastMRDate);
					tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(lastMRDate, "dd-MM-yyyy"));
					// Captured before getPreviousMRDetails() runs, because that call may replace
					// lastMRDate and lastMRDateString with the previous record's date.
					dtLastMRDateForDelete = lastMRDate;
					dtLastMRDateForDeleteString = lastMRDateString;
				}
				etLat.setText("");
				etLng.setText("");
				if (!StringUtility.isNullString(prevTime)) {
					etTime.setText(prevTime);
				} else {
					etTime.setText("");
				}
				if (!StringUtility.isNullString(prevDeviceID)) {
					etDeviceID.setText(prevDeviceID);
				} else {
					etDeviceID.setText("");
				}
				
				// The stored yield is divided by 1.03 before display, e.g. 10.3 gives 10.00. This
				// reads morningMilkYield before getPreviousMRDetails() overwrites it further down.
				etMilkVolume.setText(getFloatRoundedTwoDecimal(morningMilkYield/1.03f));
				// The checks run in order so "-" and empty values never reach parseInt. A
				// non-numeric value throws, lands in the empty catch below and stops filling the
				// rest of the form. A value of 0 shows as an empty field.
				if (!StringUtility.isNullString(boxNo) &&(!boxNo.equalsIgnoreCase("-") &&(Integer.parseInt(boxNo)!=0)))
					{etSampleBoxNumber.setText(boxNo);
					}else{
					      	etSampleBoxNumber.setText("");
						}
				if (!StringUtility.isNullString(bottleNo) &&(!bottleNo.equalsIgnoreCase("-") &&(Integer.parseInt(bottleNo)!=0)))
					{etSampleBottleNumber.setText(bottleNo);
					}
				else{
					   etSampleBottleNumber.setText("");
					}
				if (!StringUtility.isNullString(chargAmountt) &&(!chargAmountt.equalsIgnoreCase("-") &&(Integer.parseInt(chargAmountt)!=0)))
					{etTestingCharges.setText(chargAmountt);
					}
				
				else{
					etTestingCharges.setText("");
					}
				// Unlike box, bottle and charges, the receipt number is shown as stored, including
				// "-" or "0".
				if (!StringUtility.isNullString(recieptNo)) {
					etReceiptNo.setText(recieptNo);
				} else {
					etReceiptNo.setText("");
				}
				
				tvTestingLaboratry.setText(laboratoryName);
				swhStatus.setChecked(isMilking);
				// Only "Y" or "N" set a button, ignoring case. Any other value leaves the group's
				// earlier selection in place, so a value from a previous load can remain.
				if (!StringUtility.isNullString(qsSuckling)) {
					if (qsSuckling.equalsIgnoreCase("Y")) {
						rdoSucklingYes.setChecked(true);
					} else if (qsSuckling.equalsIgnoreCase("N")) {
						rdoSucklingNo.setChecked(true);
					}
				}

				if (!StringUtility.isNullString(qsSubClinicalMastitis)) {
					if (qsSubClinicalMastitis.equalsIgnoreCase("Y")) {
						rdoSubClinicalMastitisYes.setChecked(true);
					} else if (qsSubClinicalMastitis.equalsIgnoreCase("N")) {
						rdoSubClinicalMastitisNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsFootProblem)) {
					if (qsFootProblem.equalsIgnoreCase("Y")) {
						rdoHoofProblemYes.setChecked(true);
					} else if (qsFootProblem.equalsIgnoreCase("N")) {
						rdoHoofProblemNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsDewormed)) {
					if (qsDewormed.equalsIgnoreCase("Y")) {
						rdoDeWormedYes.setChecked(true);
					} else if (qsDewormed.equalsIgnoreCase("N")) {
						rdoDeWormedNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsMineralMixture)) {
					if (qsMineralMixture.equalsIgnoreCase("Y")) {
						rdoFeedingMineralMixtureYes.setChecked(true);
					} else if (qsMineralMixture.equalsIgnoreCase("N")) {
						rdoFeedingMineralMixtureNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsCalfAlive)) {
					if (qsCalfAlive.equalsIgnoreCase("Y")) {
						rdoCalfActiveYes.setChecked(true);
					} else if (qsCalfAlive.equalsIgnoreCase("N")) {
						rdoCalfActiveNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsBQ)) {
					if (qsBQ.equalsIgnoreCase("Y")) {
						rdoBQYes.setChecked(true);
					} else if (qsBQ.equalsIgnoreCase("N")) {
						rdoBQNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsHS)) {
					if (qsHS.equalsIgnoreCase("Y")) {
						rdoHSYes.setChecked(true);
					} else if (qsHS.equalsIgnoreCase("N")) {
						rdoHSNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsFMD)) {
					if (qsFMD.equalsIgnoreCase("Y")) {
						rdoFMDYes.setChecked(true);
					} else if (qsFMD.equalsIgnoreCase("N")) {
						rdoFMDNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsAnthrax)) {
					if (qsAnthrax.equalsIgnoreCase("Y")) {
						rdoAnthraxYes.setChecked(true);
					} else if (qsAnthrax.equalsIgnoreCase("N")) {
						rdoAnthraxNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsBrucella)) {
					if (qsBrucella.equalsIgnoreCase("Y")) {
						rdoBrucellaYes.setChecked(true);
					} else if (qsBrucella.equalsIgnoreCase("N")) {
						rdoBrucellaNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsTheileria)) {
					if (qsTheileria.equalsIgnoreCase("Y")) {
						rdoTheileriaYes.setChecked(true);
					} else if (qsTheileria.equalsIgnoreCase("N")) {
						rdoTheileriaNo.setChecked(true);
					}
				}
				
				if (!StringUtility.isNullString(qsROP)) {
					if (qsROP.equalsIgnoreCase("Y")) {
						rdoRetention_of_placentaYes.setChecked(true);
					} else if (qsROP.equalsIgnoreCase("N")) {
						rdoRetention_of_placentaNo.setChecked(true);
					}
				}
				
				if (!StringUtility.isNullString(qsMD)) {
					if (qsMD.equalsIgnoreCase("Y")) {
						rdoMetabolic_diseaseYes.setChecked(true);
					} else if (qsMD.equalsIgnoreCase("N")) {
						rdoMetabolic_diseaseNo.setChecked(true);
					}
				}

				if (!StringUtility.isNullString(qsCF)) {
					if (qsCF.equalsIgnoreCase("Y")) {
						rdoColostrum_Feeding_withim_2_hoursYes.setChecked(true);
					} else if (qsCF.equalsIgnoreCase("N")) {
						rdoColostrum_Feeding_withim_2_hoursNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsCONC)) {
					if (qsCONC.equalsIgnoreCase("Y")) {
						rdoCutting_of_navel_chordYes.setChecked(true);
					} else if (qsCONC.equalsIgnoreCase("N")) {
						rdoCutting_of_navel_chordNo.setChecked(true);
					}
				}
				// This must run after the fields above are filled. It may overwrite
				// lastMRDateString, lastMRDate and morningMilkYield, and the next call then
				// queries with the previous record's date.
				getPreviousMRDetails();
				getCurrentMRDetails();

				// action buttons enable / disable
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				invalidateOptionsMenu();

				// disabling details
				if (fragmentAIDetails != null) {
					((Morning_Milk_Recording_Fragment) fragmentAIDetails)
							.disableEditable();
				}
			} else {
				// Recording with lab analysis is locked, so the screen is reset and the tag number
				// cleared.
				ErrorHandler.showErrorDialog(this,
						"Lab Analysis is done on this transaction, cannot be modified.");
				resetBeforeSearch();
				etTagNumber.setText("");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Checks if record exist in component analysis table
	 * 
	 * @return true, if successful
	 */
	private boolean checkComponentAnalysisRecord() {
		// Returns true when the first column contains "Record Exist", with a case-sensitive match.
		// It also returns true when the cursor check fails, so a missing result blocks
		// modification.
		Cursor csr = dbUtilObj.checkMilkRecordingComponentAnalysis(damID,
				lastMRDateString);
		if (DatabaseHelper.checkCursor(csr)) {
			String message = csr.getString(0);
			if (message.contains("Record Exist")) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets previous milk recording details
	 * 
	 * @return true, if successful
	 */
	private boolean getPreviousMRDetails() {
		Cursor cursor = dbUtilObj.getPreviousMRMilkRecordingDetailsForFollowup(
				damID, lastMRDateString, String.valueOf(lactationNo));
		if (DatabaseHelper.checkCursor(cursor)) {
			// Columns 1 to 4 are read. A null or empty column keeps the field's current value, and
			// a non-numeric yield makes parseFloat throw.
			if (!StringUtility.isNullString(cursor.getString(1))) {
				lastMRDateString = cursor.getString(1);
				lastMRDate = DateUtility.getCalendar(lastMRDateString);
			}
			// morningMilkYield is replaced here after it was already shown in the volume field, so
			// the field keeps the earlier value.
			if (!StringUtility.isNullString(cursor.getString(2))) {
				morningMilkYield = Float.parseFloat(cursor.getString(2));
			}
			if (!StringUtility.isNullString(cursor.getString(3))) {
				prevAfterNoonMilkYield = Float.parseFloat(cursor.getString(3));
			}
			if (!StringUtility.isNullString(cursor.getString(4))) {
				prevPrevEveningMilkYield = Float.parseFloat(cursor.getString(4));
			}
			return true;
		}
		return false;
	}

	/**
	 * Gets current milk recording details
	 * 
	 * @return true, if successful
	 */
	private boolean getCurrentMRDetails() {
		Cursor cursor = dbUtilObj
				.getMRMilkRecordingDetailsForFollowup1(damID, lastMRDateString,
						String.valueOf(lactationNo));
		if (DatabaseHelper.checkCursor(cursor)) {
			// Only columns 3 and 4 are used, and an empty column keeps the earlier value.
			if (!StringUtility.isNullString(cursor.getString(3))) {
				prev_AfterNoonMilkYield = Float.parseFloat(cursor.getString(3));
			}
			if (!StringUtility.isNullString(cursor.getString(4))) {
				prev_EveningMilkYield = Float.parseFloat(cursor.getString(4));
			}
			return true;
		}
		return false;
	}

}
