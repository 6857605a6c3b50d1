package coop.nddb.progeny_testing;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {
	private boolean isModify, isUpdateRecording, isMilking;

	private String personnelID;

	private int recordNo;

	private long noOfDays;

	private float milkVolume;

	private float afternoonMilkYield = 0.00f;

	private String paymentID;

	private String damID;

	private String dateOfRecordString;

	private String tagID;

	private String sampleBoxNo;

	private String lastMRDateString;

	private String dryOffDateString;

	private String actualDryOffDateString;

	private Calendar lastCalvingDate;

	private Calendar dateOfRecord;

	private Calendar lastMRDate;

	private Calendar dryOffDate;

	private Calendar actualDryOffDate;

	private Calendar lastRecordDate;

	private int currentLactationNo;

	String strMornOrFollowup;

	private DatabaseHelper dbUtilObj;

	private String recordingPeriod;

	private int lactationNo = 0;

	private String lastDryOffDateString;

	ArrayList<String> deleteTables;
	ArrayList<String> deleteWhereClause;

	/**
	 * Runs the modify-time delete. A milking record rolls back its payment, sample box, yield and
	 * dam info and then recomputes averages. A non-milking record removes the dry-off entry
	 * instead. Error text is appended to sb.
	 */
	private boolean deleteMilkRecordingModify(String strError,
			String[] strFields, StringBuilder sb) {
		try {
			long noOfDays;
			if (CommonFunctions.validateTagNumber(tagID, sb) == false) {
				return false;
			} else {
				// The record date must not precede the last milk-recording date or the last
				// calving date; a negative difference rejects the delete.
				if (isMilking) {
					noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord,
							lastMRDate);
					if (noOfDays < 0) {
						sb.append(ErrorHandler.getErrorMessage(1036));
						return false;
					}
					noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord,
							lastCalvingDate);
					if (noOfDays < 0) {
						sb.append(ErrorHandler.getErrorMessage(1033));
						return false;
					}

				}
			}
			if (isMilking) {
				if (!StringUtility.isNullString(paymentID)) {
					if (recordNo != 1) {
						try {
							String[][] strWhereClause = dbUtilObj
									.deletePaymentInformation(paymentID, damID,
											dateOfRecordString, personnelID,
											personnelID);
							// Index 0 holds table names and index 1 the matching where clauses, so
							// both lists grow together and stay index-aligned.
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1171));
							return false;
						}
					} else {
						try {
							String[][] strWhereClause = dbUtilObj
									.deletePaymentInformation(paymentID, damID,
											dateOfRecordString, personnelID,
											personnelID);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1171));
							return false;
						}
					}

				}
				// An unparsable or empty box number leaves sampleNo at 0, so the box mapping
				// delete is skipped rather than failing.
				long sampleNo = 0;
				try {
					sampleNo = Long.parseLong(sampleBoxNo);
				} catch (Exception e) {
					Log.e("Error", "Error in SampleBoxNumber");
					Log.e("Error", "Error", e);
				}
				if (sampleNo != 0) {
					if (recordNo != 1) {
						try {
							String[][] strWhereClause = dbUtilObj
									.deleteBoxLabTechMapping(damID,
											dateOfRecordString);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1035));
							return false;
						}
					} else {
						try {
							String[][] strWhereClause = dbUtilObj
									.deleteBoxLabTechMapping(damID,
											dateOfRecordString);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1035));
							return false;
						}
					}
				}
				if (recordNo != 1) {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteCreateMRMilkYield(
										damID,
										dateOfRecordString,
										!StringUtility.isNullString(paymentID) ? paymentID
												: "", personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						sb.append(ErrorHandler.getErrorMessage(1172));
						return false;
					}
				} else {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteCreateMRMilkYield(
										damID,
										dateOfRecordString,
										!StringUtility.isNullString(paymentID) ? paymentID
												: "", personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						sb.append(ErrorHandler.getErrorMessage(1172));
						return false;
					}
				}
				try {
					// For record 1 the dam's last milk-recording date is cleared with "";
					// otherwise it is set back to lastMRDateString.
					if (recordNo != 1) {
						if (!dbUtilObj.updateMRDamInfo(damID, lastMRDateString,
								isMilking ? "Y" : "N", personnelID,
								personnelID)) {
							sb.append(ErrorHandler.getErrorMessage(1011));
							return false;
						}
					} else {
						if (!dbUtilObj.updateMRDamInfo(damID, "", isMilking ? "Y"
								: "N", personnelID, personnelID)) {
							sb.append(ErrorHandler.getErrorMessage(1011));
							return false;
						}
					}
				} catch (Exception exception) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
				// Record 1 stops here and returns success without recomputing lactation averages.
				if (recordNo == 1) {
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				// These flags are set before the recompute that follows.
				isModify = true;
				isUpdateRecording = true;
				if (!deleteMorningMilkRecord(null, sb)) {
					return false;
				}

			}
			if (!isMilking) {
				// deleteDetails reads dryOffDate for the actual-yield flag update, so it must take
				// the record date first.
				dryOffDate = dateOfRecord;
				dryOffDateString = dateOfRecordString;
				actualDryOffDate = dryOffDate;
				actualDryOffDateString = dryOffDateString;
				boolean isSuccess = deleteDetails(null, null, sb);
				if (isSuccess) {
					sb.append(ErrorHandler.getErrorMessage(3002));
					isSuccess = true;
				} else {
					isSuccess = false;
				}
				return isSuccess;

			}
			// Only milking records with recordNo other than 1 reach this point; the non-milking
			// path has already returned.
			try {
				if (!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo),
						personnelID, personnelID)) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception exception) {
				sb.append(ErrorHandler.getErrorMessage(1011));
				return false;
			}
			try {
				if (!dbUtilObj
						.MR_UpdateActualYieldFlag(damID, String
								.valueOf(lactationNo), DateUtility
								.getFormatedDate(dateOfRecord,
										"yyyy-MM-dd HH:mm:ss.SSS"))) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception exception) {
				sb.append(ErrorHandler.getErrorMessage(1011));
				return false;
			}
			sb.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception ex) {
			Log.e("Error", "MilkRecordInfoDeleteMilkRecordingModify", ex);
			return true;
		}
	}

	/**
	 * Recomputes average and lactation yields after a milk record is removed. Returns false when
	 * any calculation reports -1 or an update fails.
	 */
	private boolean deleteMorningMilkRecord(String strError,
			StringBuilder sb) {
		long wetDays = 0;
		boolean result = true;
		float LactationYield;
		try {
			// Evening and afternoon sessions count as follow-up ("F"); every other period counts
			// as morning ("M"). A null recordingPeriod throws and ends in the catch with false.
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				strMornOrFollowup = "F";
			} else {
				strMornOrFollowup = "M";
			}
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				if (!CommonFunctions.validateTagNumber(tagID, sb)) {
					sb
							.append(ErrorHandler
									.getErrorMessage(1002));
					result = false;
				} else {
					// A follow-up dated the same day as the last milk recording is rejected.
					if (DateUtility.getDateDifferenceInDays(
							dateOfRecord, lastMRDate) == 0) {
						sb
								.append(ErrorHandler
										.getErrorMessage(1037));
						result = false;
					}
				}
			}
			if (result) {
				MilkServicesCalculation milkRecordCalcObj = new MilkServicesCalculation(
						this, personnelID);
				// The session total is the afternoon yield plus the morning volume, for example
				// 3.5 + 4.0 = 7.5.
				float milkYield = afternoonMilkYield + 0.00f
						+ milkVolume;

				float avgMilkYield = 0.00f;
				milkRecordCalcObj
						.setTotalMilkRecordingYield(milkYield);
				milkRecordCalcObj.setRecordNo(recordNo);
				milkRecordCalcObj.setLastDate(lastCalvingDate);
				milkRecordCalcObj.setDateOfRecord(dateOfRecord, dateOfRecordString);
				milkRecordCalcObj.setModify(true);
				milkRecordCalcObj.setLactationNo(lactationNo);
				avgMilkYield = milkRecordCalcObj.computeAvgRecordingYield(damID,
						strMornOrFollowup, sb);
				if (avgMilkYield == -1.00f) {
					result = false;
				} else {
					// Assigns the field noOfDays, not a local, so the day count stays on the
					// object.
					noOfDays = DateUtility.getDateDifferenceInDays(
							dateOfRecord, lastCalvingDate);
					// wetDays stays 0 unless the record is past day 90 and is not record 1. At 0,
					// every "wetDays < N" test below passes.
					if (noOfDays > 90 && recordNo != 1) {
						wetDays = DateUtility.getDateDifferenceInDays(
								lastRecordDate, lastCalvingDate);
					}
					try {
						if (!dbUtilObj
								.updateMRAverageLactationYield_DEL(
										damID,
										String
												.valueOf(lactationNo),
										wetDays)) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}
					} catch (Exception exception) {
						sb
								.append(ErrorHandler
										.getErrorMessage(1039));
						return false;
					}

					// Branch order matters: 305 is tried before 150. The 150 < noOfDays < 305
					// branch is reached only when wetDays >= 150, for example noOfDays 200 with
					// wetDays 160.
					if (noOfDays >= 305 && wetDays < 305) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 305,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						PopulateLactationList(0.00f, 0.00f, LactationYield,
								'Y');

					} else if (noOfDays >= 150 && wetDays < 150) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 150,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						float ylD = milkRecordCalcObj
								.computeProjectedYield(noOfDays);
						ArrayList<String> arList = PopulateLactationList(
								0.00f, LactationYield, ylD, 'N');
						arList.set(3, "0");
					} else if (noOfDays > 150 && noOfDays < 305) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 305,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						milkRecordCalcObj
								.computeProjectedYield(noOfDays);
						ArrayList<String> arList = PopulateLactationList(
								0.00f, 0.00f, LactationYield, 'N');

						try {
							if (!dbUtilObj
									.updateMRAverageLactationYield_Yield_305Days_Del(
											arList.get(0), arList.get(1),
											arList.get(2), arList.get(3),
											arList.get(4), arList.get(5),
											arList.get(6), arList.get(7))) {
								sb
										.append(ErrorHandler
												.getErrorMessage(1039));
								return false;
							}
						} catch (Exception exception) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}

					} else if (noOfDays >= 90 && wetDays < 90) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 90, lactationNo,
										sb);
						if (LactationYield == -1) {
							return false;
						}
						ArrayList<String> arList = PopulateLactationList(
								LactationYield, 0.00f, 0.00f, 'N');
						arList.set(2, "0");
						try {
							if (!dbUtilObj
									.updateMRAverageLactationYield(
											arList.get(0), arList.get(1),
											arList.get(2), arList.get(3),
											arList.get(4), arList.get(5),
											arList.get(6), arList.get(7))) {
								sb
										.append(ErrorHandler
												.getErrorMessage(1039));
								return false;
							}
						} catch (Exception exception) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}
					}
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}

			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("Error", "FollowUpMilkRecord  SaveDetails", ex);
			result = false;
		}
		return result;
	}

	/**
	 * Deletes the dry-off entry for the current lactation. Errors here appear as a dialog, not
	 * through sb.
	 */
	private boolean deleteDetails(String strError, String[] strFields,
			StringBuilder sb) {
		try {
			if (CommonFunctions.validateTagNumber(tagID, sb)) {
				// With recordNo below 1 only the dry-off delete is queued and the actual-yield
				// flag is left untouched.
				if (recordNo < 1) {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteMRDryoffRecord(damID, lastDryOffDateString,
										String.valueOf(currentLactationNo),
										personnelID, personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1099));
						return false;
					}
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				try {
					String[][] strWhereClause = dbUtilObj.deleteMRDryoffRecord(
							damID, lastDryOffDateString, String
									.valueOf(currentLactationNo), personnelID,
							personnelID);
					deleteTables.addAll(Arrays.asList(strWhereClause[0]));
					deleteWhereClause.addAll(Arrays.asList(strWhereClause[1]));
				} catch (Exception exception) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1099));
					return false;
				}
				// The flag update uses dryOffDate, formatted with milliseconds as yyyy-MM-dd
				// HH:mm:ss.SSS.
				if (recordNo != 1) {
					try {
						if (!dbUtilObj.MR_UpdateActualYieldFlag(damID, String
								.valueOf(currentLactationNo), DateUtility
								.getFormatedDate(dryOffDate,
										"yyyy-MM-dd HH:mm:ss.SSS"))) {
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1099));
							return false;
						}
					} catch (Exception exception) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1099));
						return false;
					}
				}
				sb.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {

				return false;
			}
		} catch (Exception ex) {
			Log.e("Error", "DryOffInfo  SaveDetails", ex);
			return false;
		}
	}

}
