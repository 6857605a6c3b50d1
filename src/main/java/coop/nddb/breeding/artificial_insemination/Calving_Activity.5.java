package coop.nddb.breeding.artificial_insemination;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class Calving_Activity extends Activity {

	String serviceProviderName;
	private String sireTagNumber;

	private Calendar lastPregnancyDate;
	String moEasyofCalving;

	private String calvingType;
	private String damId;

	private Calendar lastAIDate;
	private Calendar registrationDate;
	private static final String DATE_FORMAT = "dd-MM-yyyy";
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private Calendar dateOfBirth;
	private TextView tvDateOfCalving;
	private String damSpecies;
	/**
	 * Warning text and action flag shared by the gestation checks and the save dialogs.
	 */
	StringBuilder strmsg1;
	StringBuilder action1;

	private TextView tvCalvingType, tvEaseOfCalving;

	private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male,
			rdoCalf2Female;

	private EditText etTagNumber, etCalfTagNumber1, etCalfTagNumber2;
	private String personnelID;
	private EditText etServiceProviderName;

	private boolean isAssumed;

	/**
	 * Starts true and is cleared only when the last dry-off record is "Y".
	 */
	private boolean isDryOff = true;
	String ticketID = "";

	private Switch swhNaturalService;
	private Switch swhOtherServiceProvider;
	boolean isNaturalService;
	boolean isOtherServiceProvder;

	// Details of the calving record being modified
	String moAnimalTagID;
	String moDamID;
	String moInsiminatDateString;
	String moCalvingDateString;
	Calendar moInsiminatDate;
	Calendar moCalvingDate;
	String moCalvingType;
	String moCalvingRemarks;
	String newAnimalId;
	private Switch swhRetentionPlacenta;

	String prevInMilk;

	// In-milk and next-lactation flags for a modified abortion
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;

	/**
	 * Days between the calving date held in the date view's tag and the last insemination date.
	 */
	private long getGestationPeriod() {

		Calendar lCalvingDate = (Calendar) tvDateOfCalving.getTag();
		Calendar lLastAiDate = lastAIDate;
		long lDiff = DateUtility.getDateDifferenceInDays(lCalvingDate,
				lLastAiDate);
		return lDiff;
	}

	/**
	 * This method is used to check the date difference between lastAIDate
	 * and dateOfCalving of an abortion for the species of the dam.
	 * 
	 * @return true if condition passed otherwise false
	 */
	private boolean checkForGestationPeriod_Species_Abortion(
			String lSpeicesName, String lCalvingType,
			StringBuilder lWarningMessage, StringBuilder lActionFlag) {

		boolean lRet = true;
		long lDiffDays;

		Calendar lDateOfCalving = (Calendar) tvDateOfCalving.getTag();

		lDiffDays = DateUtility.getDateDifferenceInDays(lDateOfCalving,
				lastAIDate);

		// Results are appended, never reset, to the caller's builders. The caller reads the flag
		// text to decide whether to block, warn or go on.
		if (lSpeicesName.toLowerCase().equalsIgnoreCase("cattle")) {

			// A cattle abortion fails only above 260 days. There is no lower bound here.
			if (lDiffDays > 260) {

				lActionFlag.append("false");
				lWarningMessage
						.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 260 days");

				lRet = false;

			} else {

				lActionFlag.append("no_warning");
				lWarningMessage.append("no_warning");
				lRet = true;
			}

		} else if (lSpeicesName.toLowerCase().equalsIgnoreCase("buffalo")) {

			if (lDiffDays > 290) {

				lActionFlag.append("false");
				lWarningMessage
						.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 290 days");
				lRet = false;

			} else {

				lActionFlag.append("no_warning");
				lWarningMessage.append("no_warning");
				lRet = true;
			}

		} else {

			// Species other than cattle and buffalo are checked in whole 30-day months, rounded
			// down. For example, 245 days gives 8 and passes, while 330 days gives 11 and fails
			// because the upper bound is exclusive.
			long lDiffMonth = lDiffDays / 30;

			if (lDiffMonth >= 8 && lDiffMonth < 11) {

				lActionFlag.append("no_worning");
				lWarningMessage.append("no_warning");
				lRet = true;
			} else {

				lActionFlag.append("default");
				lWarningMessage
						.append("Gestation period should be between 8-11 months. Do you want to continue?");
				lRet = false;
			}

		}

		return lRet;
	}

	/**
	 * This method is used to get the value of IsAssumed flag of the last
	 * transaction from the database.
	 * 
	 * @param animalUniqueId
	 *            is the ID of the animal
	 * @return true if the last transaction is assumed or the lookup failed,
	 *         otherwise false
	 */

	private boolean fetchLastTransactionTypeCheck(String animalUniqueId) {

		Cursor mComCheckCursor;

		try {

			mComCheckCursor = dbUtilObj1.getLastTypeCD(animalUniqueId);

			if (DatabaseHelper.checkCursor(mComCheckCursor)) {

				// Column 1 of the getLastTypeCD row holds the assumed flag, as "1" or "True".
				// isAssumed is only ever set here, never cleared.
				String lIsAssumed = mComCheckCursor.getString(1);

				if (lIsAssumed.equalsIgnoreCase("1")
						|| lIsAssumed.equalsIgnoreCase("True")) {

					isAssumed = true;
					return true;

				}
			}

			return false;
		}

		catch (Exception e) {

			// Any lookup failure is reported as an assumed transaction. This makes the caller
			// treat the animal as assumed rather than continue unchecked.
			return true;
		}
	}

	private boolean fetchDetailsModify(String animalTagId, StringBuilder lErrBuff) {

		Cursor mCursor;

		try {

			mCursor = dbUtilObj1.getCALVING_MODIFY_NEW(animalTagId,
					personnelID);

			if (!DatabaseHelper.checkCursor(mCursor)) {

				return false;
			} else {

				if (!populateCalvingDetailsM(mCursor, lErrBuff)) {

					return false;
				} else {

					Cursor mLastDryoff;
					mLastDryoff = dbUtilObj.getLastDryOffDt(damId);
					if (DatabaseHelper.checkCursor(mLastDryoff)) {
						
						String lDryoffYN = mLastDryoff.getString(1);
						// A last dry-off of "Y" adds error 1141 and clears isDryOff, but the
						// record still loads and true is returned.
						if (lDryoffYN.equalsIgnoreCase("Y")) {
							lErrBuff.append(ErrorHandler.getErrorMessage(1141));
							isDryOff = false;
						}
					}

					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// Fills the fields of the record being modified from the cursor
	private boolean populateCalvingDetailsM(Cursor mCursor,
			StringBuilder lErrBuff) {

		ticketID = mCursor.getString(mCursor
				.getColumnIndex("ticketID"));

		moDamID = mCursor.getString(mCursor
				.getColumnIndex("DamID"));

		moAnimalTagID = mCursor.getString(mCursor
				.getColumnIndex("AnimalTagID"));

		// Remarks are copied only when present, so an earlier value stays in place when the column
		// is empty.
		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("remarks")))) {

			moCalvingRemarks = mCursor.getString(mCursor
					.getColumnIndex("remarks"));

		}

		moInsiminatDateString = mCursor.getString(mCursor
				.getColumnIndex("LastInseminationDate"));

		moInsiminatDate = DateUtility.getCalendar(moInsiminatDateString);

		moCalvingDateString = mCursor.getString(mCursor
				.getColumnIndex("LastCalvingDate"));

		moCalvingDate = DateUtility.getCalendar(moCalvingDateString);

		moCalvingType = mCursor.getString(mCursor
				.getColumnIndex("CalvingType"));

		moEasyofCalving = mCursor.getString(mCursor
				.getColumnIndex("CalvingEase"));

		newAnimalId = mCursor.getString(mCursor
				.getColumnIndex("NewAnimalTagId"));

		// The natural-service column uses "Yes", while rop below uses "Y". Any other value, or
		// null, counts as off.
		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("NaturalServiceFlg")))
				&& (mCursor.getString(mCursor
						.getColumnIndex("NaturalServiceFlg"))
						.equalsIgnoreCase("Yes"))) {
			isNaturalService = true;
		} else {
			isNaturalService = false;
		}

		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("rop")))
				&& (mCursor.getString(mCursor
						.getColumnIndex("rop"))
						.equalsIgnoreCase("Y"))) {
			swhRetentionPlacenta.setChecked(true);
		} else {
			swhRetentionPlacenta.setChecked(false);
		}

		// Other service provider counts as on whenever a provider name is stored.
		if (StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("OtherServiceProvider")))) {
			isOtherServiceProvder = false;
		} else {
			isOtherServiceProvder = true;
		}

		serviceProviderName = mCursor.getString(mCursor
				.getColumnIndex("OtherServiceProvider"));

		sireTagNumber = mCursor.getString(mCursor
				.getColumnIndex("BullID"));

		String lIsAssumed = mCursor.getString(mCursor
				.getColumnIndex("Is_Assumed"));

		if (!StringUtility.isNullString(lIsAssumed)) {

			// An assumed record only adds error 3004 to the buffer. It does not stop the load.
			if (lIsAssumed.equalsIgnoreCase("True")
					|| lIsAssumed.equalsIgnoreCase("1")) {

				lErrBuff.append(ErrorHandler.getErrorMessage(3004));
			}
		}

		// In-milk check for abortion
		prevInMilk = mCursor.getString(mCursor
				.getColumnIndex("prevInMilk"));

		String lLstActivity = mCursor.getString(mCursor
				.getColumnIndex("LastEntry"));

		// If the last entry was this calving and it was an abortion, both abortion flags are set.
		// Otherwise only the stored in-milk value, "1" or "Y", sets the in-milk flag, and next
		// lactation is always cleared.
		if (!StringUtility.isNullString(lLstActivity)
				&& lLstActivity.equalsIgnoreCase("Calving")) {

			if (moCalvingType.equalsIgnoreCase("Abortion")) {

				moFlagInMilkAbortion = true;
				moFlagNxtLactAbortion = true;

			}
		} else {

			String InMilk = mCursor.getString(mCursor
					.getColumnIndex("inMilk"));

			if (!StringUtility.isNullString(InMilk)
					&& (InMilk.equalsIgnoreCase("1") || InMilk
							.equalsIgnoreCase("Y"))) {

				moFlagInMilkAbortion = true;
			}

			moFlagNxtLactAbortion = false;

		}

		// The return value depends only on the cursor still being valid, not on any field read
		// above.
		if (DatabaseHelper.checkCursor(mCursor)) {
			return true;
		} else {
			return false;

		}
	}

	private void saveProcess1() {

		if (!StringUtility.isNullString(etTagNumber.getText().toString())
				&& !StringUtility.isNullString(tvCalvingType.getText()
						.toString())
				&& !StringUtility.isNullString(tvEaseOfCalving.getText()
						.toString())) {

			long lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(), dateOfBirth);
			// 480 days is 16 months counted at 30 days each. A dam younger than that at calving is
			// rejected.
			if (lcheckDateDifference < 480) {

				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Age of Animal should be more than 16 months before calving!");
				return;
			}
			// The date checks run in a fixed order, and the first one that fails shows its message
			// and stops the save.
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);
			if (lcheckDateDifference < 0) {
				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Calving date should be greater than the last insemination date.");
				return;
			}
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(),
							registrationDate);

			if (lcheckDateDifference < 0) {

				ErrorHandler
						.showErrorDialog(
								Calving_Activity.this,
								"The date of calving cannot be less than the date of registration of animal "
										+ DateUtility.getFormatedDate(
												registrationDate,
												Calving_Activity.DATE_FORMAT));
				return;
			}

			// A negative difference means the calving date lies after today.
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							Calendar.getInstance(),
							(Calendar) tvDateOfCalving.getTag());

			if (lcheckDateDifference < 0) {

				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Calving date should not be greater than the current date.");
				return;
			}

			if (lastPregnancyDate != null
					&& (Calendar) tvDateOfCalving.getTag() != null) {

				// The dates are compared as formatted day strings, so two times on the same day
				// count as equal.
				if (DateUtility.getFormatedDate(
						(Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
						.equalsIgnoreCase(
								DateUtility.getFormatedDate(lastPregnancyDate,
										"dd/MM/yyyy"))) {

					ErrorHandler
							.showErrorDialog(Calving_Activity.this,
									"The date of calving cannot be same as the pregnancy diagnosis!");
					return;
				}

			}

			if (lastPregnancyDate != null) {

				lcheckDateDifference = DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								(Calendar) tvDateOfCalving.getTag(),
								lastPregnancyDate);
				if (lcheckDateDifference < 0) {

					ErrorHandler
							.showErrorDialog(Calving_Activity.this,
									"Calving date should be greater than the pregnancy diagnosis date.");
					return;
				}
			}

			// Tags are compared only when both fields are enabled. The comparison ignores case, so
			// "ab1" and "AB1" count as the same tag.
			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& etCalfTagNumber1.isEnabled()
					&& etCalfTagNumber2.isEnabled()
					&& etCalfTagNumber1
							.getText()
							.toString()
							.equalsIgnoreCase(
									etCalfTagNumber2.getText().toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Unique tag Id's must be given to both calves.");
				return;
			}

			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& (!rdoCalf1Male.isChecked() && !rdoCalf1Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf 1 gender.");
				return;

			}
			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& (!rdoCalf2Male.isChecked() && !rdoCalf2Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf 2 gender.");
				return;

			}
			// A still birth needs the first calf's gender. Twins need both genders.
			if (tvCalvingType.getText().toString()
					.equalsIgnoreCase("Still Birth")
					&& (!rdoCalf1Male.isChecked() && !rdoCalf1Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf gender.");
				return;

			}

			boolean flagOfNaturalService = false;
			boolean flagOfOtherService = false;
			boolean flagOfgestationPeriod = false;

			if (swhNaturalService.isChecked()) {
				flagOfNaturalService = true;

			}
			if (swhOtherServiceProvider.isChecked()) {
				flagOfOtherService = true;

				// The provider name is trimmed first, so a name made only of spaces is rejected.
				if (StringUtility.isNullString(etServiceProviderName.getText()
						.toString().trim())) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"Please Enter the Service Provider Name");
					return;
				}

			}

			if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion")) {

				// A "false" result blocks the save only when neither service switch is on. With
				// natural or other service selected, the out-of-range gestation is left to the
				// confirmation dialogs.
				if (!checkForGestationPeriod_Species_Abortion(damSpecies,
						calvingType, strmsg1, action1)) {

					if (action1.toString().equalsIgnoreCase("false")) {

						if (!swhNaturalService.isChecked()
								&& !swhOtherServiceProvider.isChecked()) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									strmsg1.toString());
							return;
						}
					} else if (action1.toString().equalsIgnoreCase("true")) {

						// Both "true" and "default" lead to the gestation confirmation dialog
						// instead of blocking the save.
						flagOfgestationPeriod = true;

					} else if (!action1.toString().equalsIgnoreCase(
							"no_warning")) {

						if (action1.toString().equalsIgnoreCase("default")) {

							flagOfgestationPeriod = true;
						}

					}
				}

			}

			else if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion") == false) {

				if (!checkForGestationPeriod_Species_vaccType(damSpecies,
						calvingType, strmsg1, action1)) {

					if (action1.toString().equalsIgnoreCase("false")) {

						if (!swhNaturalService.isChecked()
								&& !swhOtherServiceProvider.isChecked()) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									strmsg1.toString());
							return;
						}

					}

					else if (action1.toString().equalsIgnoreCase("true")) {

						flagOfgestationPeriod = true;
					} else if (!action1.toString().equalsIgnoreCase(
							"no_warning")) {
						if (action1.toString().equalsIgnoreCase("default")) {
							flagOfgestationPeriod = true;

						}
					}
				}

			}

			else if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion")) {

				if (!checkForGestationPeriod()) {

					action1.append("default");
					strmsg1
							.append("Gestation period should be between 8-11 months. Do you want to continue?");

					flagOfgestationPeriod = true;
				}

			}

			// The record is validated by saveCalvingData before any confirmation dialog opens. The
			// dialogs then run in a fixed order: natural service, other service, gestation period,
			// and only then saveProcess2.
			if (saveCalvingData()) {

				if (flagOfNaturalService) {
					showDialogNaturalServiceForSave(flagOfOtherService,
							flagOfgestationPeriod);
				} else if (flagOfOtherService) {
					showDialogOtherServiceForSave(flagOfgestationPeriod);
				}

				else if (flagOfgestationPeriod) {
					showDialogGestationPeriodForSave();
				} else {
					saveProcess2();
				}

			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					"All Fields marked with (*) are Mandatory");
		}

	}

	private void showDialogNaturalServiceForSave(final boolean OtherService,
			final boolean gestationPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for natural service."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// When other service is also selected, the gestation limits are checked in that
				// dialog instead of here. This way each path checks them once before saving.
				if (OtherService) {
					showDialogOtherServiceForSave(gestationPeriod);
				} else if (gestationPeriod) {
					showDialogGestationPeriodForSave();
				} else {

					// This check runs only when no other-service dialog follows. A normal calving
					// needs at least 250 days for buffalo and 220 for cattle. Other species skip
					// this check.
					if (!tvCalvingType
							.getText()
							.toString()
							.toLowerCase()
							.equalsIgnoreCase("abortion")) {

						long lDiffDays = DateUtility.getDateDifferenceInDays(
								(Calendar) tvDateOfCalving.getTag(),
								lastAIDate);

						if (damSpecies.equalsIgnoreCase("Buffalo")) {

							if (lDiffDays < 250) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 250 days");
								return;
							}

						}

						else if (damSpecies.equalsIgnoreCase("Cattle")) {

							if (lDiffDays < 220) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 220 days");
								return;
							}

						}

					}

					// An abortion is held to the same upper limits as
					// checkForGestationPeriod_Species_Abortion, 290 days for buffalo and 260 for
					// cattle.
					if (tvCalvingType
							.getText()
							.toString()
							.toLowerCase()
							.equalsIgnoreCase("abortion")) {

						long lDiffDays = DateUtility.getDateDifferenceInDays(
								(Calendar) tvDateOfCalving.getTag(),
								lastAIDate);

						if (damSpecies.equalsIgnoreCase("Buffalo")) {

							if (lDiffDays > 290) {

								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 290 days");
								return;
							}

						}

						else if (damSpecies.equalsIgnoreCase("Cattle")) {

							if (lDiffDays > 260) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 260 days");
								return;
							}

						}

					}

					saveProcess2();
				}
			}

		});

		// Choosing "No" closes the dialog without saving. The dialog cannot be cancelled, so the
		// user has to pick one button.
		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	private void showDialogOtherServiceForSave(final boolean gestationPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for other service provider."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (!tvCalvingType
						.getText()
						.toString()
						.toLowerCase()
						.equalsIgnoreCase("abortion")) {

					long lDiffDays = DateUtility.getDateDifferenceInDays(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);

					if (damSpecies.equalsIgnoreCase("Buffalo")) {

						if (lDiffDays < 250) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 250 days");
							return;
						}

					}

					else if (damSpecies.equalsIgnoreCase("Cattle")) {

						if (lDiffDays < 220) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 220 days");
							return;
						}

					}

				}

				if (tvCalvingType
						.getText()
						.toString()
						.toLowerCase()
						.equalsIgnoreCase("abortion")) {

					long lDiffDays = DateUtility.getDateDifferenceInDays(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);

					if (damSpecies.equalsIgnoreCase("Buffalo")) {

						if (lDiffDays > 290) {

							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 290 days");
							return;
						}

					}

					else if (damSpecies.equalsIgnoreCase("Cattle")) {

						if (lDiffDays > 260) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 260 days");
							return;
						}

					}

				}

				if (gestationPeriod) {
					showDialogGestationPeriodForSave();
				} else
					saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	private void showDialogRetentionPlacentaForSave(
			final boolean retentionPlacentaPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for Retention of placenta."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A true flag sends the user to the gestation confirmation dialog before anything
				// is saved.
				if (retentionPlacentaPeriod) {
					showDialogGestationPeriodForSave();
				} else
					saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	private void showDialogGestationPeriodForSave() {
		String message = strmsg1.toString();
		// Falls back to the generic range message when no check has written a warning.
		if (StringUtility.isNullString(message)) {
			message = "Gestation period should be between 8-11 months. Do you want to continue?";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// saveCalvingData runs again before saving, so a change made while the dialog was
				// open is still validated.
				if (!saveCalvingData()) {
					return;
				}
				saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * All paths that finish saving go through here.
	 */
	private void saveProcess2() {

		saveProcess3();

	}

}
