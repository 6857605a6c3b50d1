package coop.nddb.progeny_testing;

import android.widget.EditText;
import android.widget.RadioButton;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {

	// save MR Milk Yield Info

	private boolean saveMRdetails(StringBuilder strBuilder) {

		try {

			// Cleared first so a payment ID from an earlier save is never attached to this record;
			// an empty ID is later passed on as "".
			paymentID = null;

			// TAG Number char check
			CommonFunctions.validateTagNumber(this.tagID, strBuilder);

			// Long.parseLong throws on a tag that is not all digits; the outer catch then logs and
			// returns false without adding a message to strBuilder.
			boolean flag = CommonFunctions.isTagNumberValid(Long.parseLong(this.tagID));
			if (flag == false) {
				strBuilder.append(ErrorHandler.getErrorMessage(1002));
				return false;
			}

			// The limit, calving and payment checks below run only for a milking animal; the
			// dry-off path skips them.
			if (isMilking == true) {
				// more than 10 limit

				if (recordNo > 10) {

					strBuilder.append(ErrorHandler.getErrorMessage(1032));
					return false;
				}

				// check date of calving > date of record

				long day_diff = DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);

				// A negative gap means the record date falls before the last calving. The same day
				// gives zero and is allowed.
				if (day_diff < 0) {
					strBuilder.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}

				// increase record NO

				recordNo += 1;

				// check if testcharge is zero

				if ((testCharge != 0) && (!StringUtility.isNullString(recieptNo))) {
					// generate and save payment information

					this.paymentID = this.generatePaymentID(this.tagID, 3);

					try {
						boolean flag0 = this.dbUtilObj.insertPaymentInformation(paymentID,
								this.getFloatRoundedTwoDecimal(testCharge), recieptNo, villageid, hamletid, personnelID,
								personnelID, personnelID, personnelID);

						// show an error if the payment was not saved

						if (flag0 == false) {

							// A payment failure returns before any milk-yield row is written.
							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));

							return false;
						}

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));

						return false;
					}
				}

			}

			//
			// insert MR Detail Information
			//

			if (isMilking == true) {

				try {

					// Inside this block the dry flag is always "N". Each Yes/No radio pair maps to
					// "Y", "N", or "" when neither is checked.
					this.dbUtilObj.insertMRMilkYieldInfo(damID, String.valueOf(recordNo),
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), mUsername,
							(isMilking == true ? "N" : "Y"), reason, sampleBoxNo, sampleBottleNo,
							getFloatRoundedTwoDecimal(milkVolume), getFloatRoundedTwoDecimal(prev_AfterNoonMilkYield),
							getFloatRoundedTwoDecimal(prev_EveningMilkYield), String.valueOf(lactationNo), labName,
							(rdoSucklingYes.isChecked() ? "Y" : (rdoSucklingNo.isChecked() ? "N" : "")),
							(rdoSubClinicalMastitisYes.isChecked() ? "Y"
									: (rdoSubClinicalMastitisNo.isChecked() ? "N" : "")),
							(rdoDeWormedYes.isChecked() ? "Y" : (rdoDeWormedNo.isChecked() ? "N" : "")),
							(rdoHoofProblemYes.isChecked() ? "Y" : (rdoHoofProblemNo.isChecked() ? "N" : "")),
							(rdoFeedingMineralMixtureYes.isChecked() ? "Y"
									: (rdoFeedingMineralMixtureNo.isChecked() ? "N" : "")),
							(StringUtility.isNullString(paymentID) == false ? paymentID : ""),
							(rdoCalfActiveYes.isChecked() ? "Y" : (rdoCalfActiveNo.isChecked() ? "N" : "")),
							(rdoBQYes.isChecked() ? "Y" : (rdoBQNo.isChecked() ? "N" : "")),
							(rdoHSYes.isChecked() ? "Y" : (rdoHSNo.isChecked() ? "N" : "")),
							(rdoFMDYes.isChecked() ? "Y" : (rdoFMDNo.isChecked() ? "N" : "")),
							(rdoAnthraxYes.isChecked() ? "Y" : (rdoAnthraxNo.isChecked() ? "N" : "")),
							(rdoBrucellaYes.isChecked() ? "Y" : (rdoBrucellaNo.isChecked() ? "N" : "")),
							(rdoTheileriaYes.isChecked() ? "Y" : (rdoTheileriaNo.isChecked() ? "N" : "")), personnelID,
							villageid, hamletid, personnelID, personnelID, personnelID, personnelID,
							(rdoRetention_of_placentaYes.isChecked() ? "Y"
									: (rdoRetention_of_placentaNo.isChecked() ? "N" : "")),
							(rdoMetabolic_diseaseYes.isChecked() ? "Y"
									: (rdoMetabolic_diseaseNo.isChecked() ? "N" : "")),

							(rdoColostrum_Feeding_withim_2_hoursYes.isChecked() ? "Y"
									: (rdoColostrum_Feeding_withim_2_hoursNo.isChecked() ? "N" : "")),

							(rdoCutting_of_navel_chordYes.isChecked() ? "Y"
									: (rdoCutting_of_navel_chordNo.isChecked() ? "N" : "")),

							etLat.getText().toString().trim(), etLng.getText().toString().trim(),
							etDeviceID.getText().toString().trim(), etTime.getText().toString().trim());
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}

				// map the sample box and bottle to the lab when lab name and
				// sample numbers are all filled

				if ((StringUtility.isNullString(labName) == false)
						&& (StringUtility.isNullString(sampleBottleNo) == false)
						&& (StringUtility.isNullString(sampleBoxNo) == false)) {

					// The box-to-lab mapping is written only when lab name, bottle number and box
					// number are all filled in.
					try {

						this.dbUtilObj.insertBoxLabTechMapping(damID,
								DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), sampleBoxNo,
								sampleBottleNo, villageid, hamletid, personnelID, personnelID, personnelID,
								personnelID);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1035));
						return false;

					}
				}

				// calculate total yield in kgs and insert it in average recording yield

				try {

					// Later records spread the mean of the previous and current yields over the
					// days since the last record. For example, (8 + 10) / 2 * 15 days = 135. The
					// first record uses the current yield times the days since calving, so 10 * 20
					// days = 200.
					if (recordNo > 1) {
						totYield = ((lastMilkProduction + milkVolume) / 2)
								* DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate);
					} else {
						totYield = milkVolume * DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);
					}

					this.dbUtilObj.insertMRAverageRecordingYield(damID,
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
							String.valueOf(DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate)),
							getFloatRoundedTwoDecimal(totYield), String.valueOf(lactationNo), villageid, hamletid,
							personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1038));
					return false;
				}
				// The lactation-yield row is created once, on the first record, with zero totals
				// and flag "N".
				if (recordNo == 1) {
					try {
						this.dbUtilObj.insertMRAverageLactationYield(damID, String.valueOf(lactationNo),
								"0", "0", "0", "N", villageid, hamletid, personnelID, personnelID, personnelID,
								personnelID);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1039));

						return false;
					}
				}
				// update mr dam information

				try {
					this.dbUtilObj.updateMRDamInfo(damID,
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
							isMilking == true ? "Y" : "N", personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1011));

					return false;
				}

				// save MR Follow up information
				String[] following = populateMRFollowupList();
				// The follow-up values are positional; their order is set in
				// populateMRFollowupList.
				boolean flag4 = this.saveDetails(null, following, "", personnelID, strBuilder);

				if (flag4 == false)
					return false;

				// This call is outside an inner try, so an exception here reaches the outer catch,
				// which only logs and returns false.
				this.dbUtilObj.update_AverageRecordingYield_TotalYieldKGs(damID,
						DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
						String.valueOf(lactationNo));
			}

			//
			// dry off the animal, or update the actual yield flag
			//

			if (isMilking == false) {
				// A non-milking record dries the animal off on the record date, setting both the
				// planned and the actual dry-off fields.
				this.actualDryOffDate = this.dryOffDate = dateOfRecord;
				this.actualDryOffDateString = this.dryOffDateString = dateOfRecordString;
				boolean f = this.saveDetailsDryOff(null, null, "", personnelID, strBuilder);
				return f;
			} else {
				// The actual-yield flag is updated only from the second record of a lactation
				// onward.
				if (recordNo != 1) {
					try {
						boolean rv = dbUtilObj.MR_UpdateActualYieldFlag(damID, String.valueOf(lactationNo),
								DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"));
						if (rv == false) {
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
									ErrorHandler.getErrorMessage(1011));

							return false;
						}
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1011));
						return false;
					}
				}
			}

			// The success message is appended only on the milking path; the dry-off path returns
			// its own result.
			strBuilder.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception e) {
			Log.e("Error", "MilkRecordInfoSaveDetails", e);
			return false;
		}
	}

	// generate Payment ID
	private String generatePaymentID(String tagID, int paymentType) {
		try {
			// "hh" is the 12-hour field with no AM/PM marker. The ID is the tag, then the payment
			// type digit, then the 14-character timestamp.
			String timeStamp = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyhhmmss");
			return tagID + paymentType + timeStamp;
		} catch (Exception e) {
			Log.e("Error", "AbstractInfoGeneratePaymentID", e);
		}
		// Reached only when formatting throws.
		return null;
	}

	// populate follow up list

	private String[] populateMRFollowupList() {

		// Fixed order: dam, last record date, calving date, period, volume, personnel, record
		// date, lactation number, record number.
		ArrayList<String> list = new ArrayList<String>();

		list.add(damID);

		// An empty string stands for no previous milk record.
		if ((lastMRDate == null) || (StringUtility.isNullString(lastMRDateString))) {

			list.add("");

		} else {
			list.add(DateUtility.getFormatedDate(lastMRDate, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		list.add(DateUtility.getFormatedDate(this.lastCalvingDate, "yyyy-MM-dd HH:mm:ss.SSS"));
		list.add(recordingPeriod);
		list.add(getFloatRoundedTwoDecimal(milkVolume));
		list.add(personnelID);
		list.add(DateUtility.getFormatedDate(this.dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"));
		list.add(String.valueOf(lactationNo));
		list.add(String.valueOf(recordNo));

		return list.toArray(new String[list.size()]);
	}

	private DatabaseHelper dbUtilObj;

	private boolean isMilking;
	private String damID;
	private int recordNo;
	private float lastMilkProduction;
	private int lactationNo = 0;
	private String villageid;
	private String hamletid;
	private String personnelID;
	private String mUsername;
	private String paymentID;
	private float testCharge;
	private String recieptNo;
	private float milkVolume;
	private float prev_AfterNoonMilkYield;
	private float prev_EveningMilkYield;
	private String reason;

	private String sampleBoxNo;

	private String sampleBottleNo;
	private Calendar lastCalvingDate;
	private Calendar actualDryOffDate;
	private String actualDryOffDateString;
	private String lastMRDateString;
	private Calendar lastMRDate;
	private Calendar dateOfRecord;
	private String dateOfRecordString;
	private Calendar dryOffDate;
	private String dryOffDateString;

	private String labName;

	private String tagID;
	private String recordingPeriod;
	private EditText etLat;
	private EditText etLng;
	private EditText etDeviceID;
	private EditText etTime;

	// Calving Health Card

	private RadioButton rdoRetention_of_placentaYes;
	private RadioButton rdoRetention_of_placentaNo;
	private RadioButton rdoMetabolic_diseaseYes;
	private RadioButton rdoMetabolic_diseaseNo;
	private RadioButton rdoColostrum_Feeding_withim_2_hoursYes;
	private RadioButton rdoColostrum_Feeding_withim_2_hoursNo;
	private RadioButton rdoCutting_of_navel_chordYes;
	private RadioButton rdoCutting_of_navel_chordNo;

	// Sub clinical Mastitis

	private RadioButton rdoSubClinicalMastitisYes;
	private RadioButton rdoSubClinicalMastitisNo;

	// suckling

	private RadioButton rdoSucklingYes;
	private RadioButton rdoSucklingNo;

	// De-Wormed/Uterus

	private RadioButton rdoDeWormedYes;
	private RadioButton rdoDeWormedNo;

	// hoof/Foot problem

	private RadioButton rdoHoofProblemYes;
	private RadioButton rdoHoofProblemNo;

	// Fed Mineral

	private RadioButton rdoFeedingMineralMixtureYes;
	private RadioButton rdoFeedingMineralMixtureNo;

	// calf Active

	private RadioButton rdoCalfActiveYes;
	private RadioButton rdoCalfActiveNo;

	// BQ

	private RadioButton rdoBQYes;
	private RadioButton rdoBQNo;

	// HS

	private RadioButton rdoHSYes;
	private RadioButton rdoHSNo;

	// FMD

	private RadioButton rdoFMDYes;
	private RadioButton rdoFMDNo;

	// Anthrax

	private RadioButton rdoAnthraxYes;
	private RadioButton rdoAnthraxNo;

	// Brucella

	private RadioButton rdoBrucellaYes;
	private RadioButton rdoBrucellaNo;

	// Theileria
	private RadioButton rdoTheileriaYes;
	private RadioButton rdoTheileriaNo;

	/**
	 * Holds the yield most recently computed by saveMRdetails.
	 */
	float totYield;

}
