package coop.nddb.health;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.health.VO.GroupActivityDetails;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Group_Disease_Testing_Activity extends Activity {

	private String retparam = "";
	private String locationID = "";

	private ArrayList<GroupActivityDetails> OBJDewormingDetails;
	private ArrayList<SampleDetailsVO> OBJSampleDetails;
	private ArrayList<SampleDetailsVO> addSampleDetails = new ArrayList<>();
	private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<>();
	private ArrayList<SampleDetailsVO> sampleInfoList;
	private boolean IsSampleCollected, isFreq, IsOnspot;
	private String Disease = "", TestDateString = "", RecieptNo = "", D_testType = "", Result = "", LabName = "";
	private float TestCharge = 0, ImmediatedCharges = 0, Amount = 0;
	private String Species = "";
	private TextView tvVillage;
	private Calendar TestDate;
	private Calendar lastTestDate;
	private TextView tvDiseaseSuspected;
	private TextView tvDateofDiseaseTesting;
	private EditText etTestType;
	private TextView tvResult;
	private EditText etReceiptNumber;
	private TextView tvLabName;
	private EditText etLabTestingCharge;

	private TextView tvSpecies;
	private EditText etTotalAnimals;
	private RadioButton radioConduct_Test;
	private EditText etImmediateTestingCharge;
	private Switch swhSampleCollected;


	private LinearLayout llImmediate_Testing_Charge;


	/**
	 * The result is payid, then the district number, then a 14-digit ddMMyyyyhhmmss timestamp. For
	 * example, payid "P" and district 12 give "P12" followed by 14 digits.
	 */
	private String GeneratePaymentID(String payid, int districtID) {
		String DistID = payid + districtID;
		String TransId = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyhhmmss");
		TransId = DistID + TransId;

		return TransId;
	}

	private String GenerateCaseID() {
		try {

			Calendar cal = Calendar.getInstance();
			// "hh" is the 12-hour hour and the pattern has no AM/PM marker, so a time and the same
			// time twelve hours later give the same ID. Calls within one millisecond also give the
			// same ID.
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyhhmmssSSS", Locale.US);

			String caseID = sdf.format(cal.getTime());
			return caseID;

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, e.toString() + ": GenerateCaseID");
			return null;

		}
	}

	/**
	 * Row 0 always gets a new ID. A later row reuses the ID of the first earlier row whose sample
	 * type matches, ignoring case. Only rows given a new ID are added to sampleInfoList, so that
	 * list holds one entry per distinct sample type. Rows up to i must exist and have a non-null
	 * sample type, and sampleInfoList must already be created.
	 */
	private void ComputeSampleID(int i) {
		if (i == 0) {
			int SampleTypeID = 2;
			String Id = this.GenerateSampleID(SampleTypeID);
			OBJSampleDetails.get(i).setSampleID(Id);
			AddSamplDetails(i);
		} else {
			for (int cnt = 0; cnt < i; cnt++) {
				String prevSampleType = OBJSampleDetails.get(cnt).getSampleType();
				String CurrSampleType = OBJSampleDetails.get(i).getSampleType();
				if (prevSampleType.equalsIgnoreCase(CurrSampleType)) {
					String sampleID = OBJSampleDetails.get(cnt).getSampleID();
					OBJSampleDetails.get(i).setSampleID(sampleID);
					return;
				}
			}
			int SampleTypeID = 2;
			String Id = this.GenerateSampleID(SampleTypeID);
			OBJSampleDetails.get(i).setSampleID(Id);
			AddSamplDetails(i);

		}
	}

	private void AddSamplDetails(int i) {
		SampleDetailsVO SampleDtls = new SampleDetailsVO();
		SampleDtls.setSampleID(OBJSampleDetails.get(i).getSampleID());
		SampleDtls.setSampleType(OBJSampleDetails.get(i).getSampleType());
		SampleDtls.setTypeOfExamination(OBJSampleDetails.get(i).getTypeOfExamination());
		SampleDtls.setExamSubType(OBJSampleDetails.get(i).getExamSubType());
		SampleDtls.setTestingCharges(OBJSampleDetails.get(i).getTestingCharges());
		sampleInfoList.add(SampleDtls);

	}

	/**
	 * The ID is the type number followed by the case ID, e.g. type 2 gives "2" plus 17 timestamp
	 * digits.
	 */
	private String GenerateSampleID(int SampleTypeID) {
		String Id = SampleTypeID + GenerateCaseID();
		return Id;
	}

	/**
	 * The dialog cannot be cancelled, so the user must press Ok. That clears the form and
	 * refreshes the menu.
	 */
	private void showDialogGenerateMessageSuccessfully(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
		builder.setMessage(message);
		builder.setCancelable(false);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				onClickReset();
				invalidateOptionsMenu();

			}
		});
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * Restarting with the same intent reloads the screen with the same extras and empty inputs.
	 */
	private void onClickReset() {
		Intent intent = getIntent();

		finish();

		startActivity(intent);
	}


	/*
	 * Validates the entered disease testing details and, once they are valid,
	 * asks the user to confirm saving the transaction.
	 */

	private void onClickEdit() {

		if (StringUtility.isNullString(tvVillage.getText().toString())) {

			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Please select Village.");
			return;
		}
		// Every check below applies only when a test is conducted. The other branch goes straight
		// to the save confirmation.
		if (radioConduct_Test.isChecked()) {
			Disease = tvDiseaseSuspected.getText().toString();

			// The testing date is read from the view's tag, which must hold a Calendar. It may be
			// neither after today nor before lastTestDate.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateofDiseaseTesting.getTag(), Calendar.getInstance()) > 0) {

				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"The Date of Disease Testing cannot be greater than the present Date");
				return;

			} else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateofDiseaseTesting.getTag(),
					lastTestDate) < 0) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"The Date of Disease Testing cannot be less than the last Disease Testing Date");
				return;

			}
			if (StringUtility.isNullString(tvSpecies.getText().toString())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Please select species details");

				return;

			}
			if (StringUtility.isNullString(etTotalAnimals.getText().toString().trim())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Enter number of total animal .");
				return;
			}

			if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
				StringBuilder validationMessage = new StringBuilder();
				if (!Validations.decimalLengthCheck(etImmediateTestingCharge.getText().toString().trim(), validationMessage, 7, 2)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, validationMessage.toString());
					return;
				}
			}

			if (!AmountValidation()) {
				return;
			}

			if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
				StringBuilder validationMessage = new StringBuilder();
				if (!Validations.floatLengthCheck(etImmediateTestingCharge.getText().toString().trim(), validationMessage, 11)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, validationMessage.toString());
					return;
				}
			}
			TestDateString = DateUtility
					.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
			TestDate = (Calendar) tvDateofDiseaseTesting.getTag();

			// A blank receipt number is stored as "0".
			if (!StringUtility.isNullString(etReceiptNumber.getText().toString().trim())) {
				RecieptNo = etReceiptNumber.getText().toString().trim();
			} else {
				RecieptNo = "0";
			}

			// When samples were collected, the lab name and at least one unique, complete sample
			// row are required. Otherwise an on-the-spot result is required.
			if (swhSampleCollected.isChecked()) {
				IsOnspot = false;
				if (StringUtility.isNullString(tvLabName.getText().toString())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"All Fields marked with (*) are Mandatory.");
					return;
				}

				if (addSampleDetails.size() == 0) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Enter Atleast One Sample Type Details");
					return;
				}
				StringBuilder validationMessage = new StringBuilder();
				if (!CheckDataGridEmpty(validationMessage)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							validationMessage.toString());
					return;
				}
				// Second Check for Duplicate Rows in Data Grid
				if (!CheckDuplicateRows()) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this,
									"Same Combination of Sample Type , Type of Examination and Examination Sub Type Already Exists");
					return;
				}

				if (!CheckTestingCharges(etLabTestingCharge.getText().toString().trim())) {
					return;
				}
				if (StringUtility.isNullString(etLabTestingCharge.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Calculate the total Lab Testing Charges before Saving");
					return;
				}
				IsSampleCollected = true;
				// This is rebuilt from the grid on every attempt, so earlier attempts leave
				// nothing behind. A blank charge is stored as "0".
				OBJSampleDetails = new ArrayList<>();

				for (int q = 0, n = addSampleDetails.size(); q < n; q++) {

					SampleDetailsVO SampleInfoData = new SampleDetailsVO();
					SampleInfoData.setSampleType(addSampleDetails.get(q).getSampleType());
					SampleInfoData.setTypeOfExamination(addSampleDetails.get(q).getTypeOfExamination());
					SampleInfoData.setExamSubType(addSampleDetails.get(q).getExamSubType());
					if (!StringUtility.isNullString(addSampleDetails.get(q).getTestingCharges())) {
						SampleInfoData.setTestingCharges(addSampleDetails.get(q).getTestingCharges());
						TestCharge = Float.parseFloat(addSampleDetails.get(q).getTestingCharges());
					} else {
						SampleInfoData.setTestingCharges("0");
						TestCharge = 0;
					}
					OBJSampleDetails.add(SampleInfoData);

				}
				LabName = tvLabName.getText().toString();

			} else {
				IsOnspot = true;
				IsSampleCollected = false;
				if (!StringUtility.isNullString(etTestType.getText().toString().trim())) {
					D_testType = etTestType.getText().toString().trim();
				}

				if (StringUtility.isNullString(tvResult.getText().toString())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Please Select The Result");
					return;
				} else {
					Result = tvResult.getText().toString();
				}

			}
			// The immediate charge counts only while its section is visible. A hidden section
			// forces the charge to 0 even if the field holds text.
			Amount = 0;
			if ((llImmediate_Testing_Charge.getVisibility() == LinearLayout.VISIBLE)) {

				if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
					ImmediatedCharges = Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
					Amount = Amount + Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
				} else {
					ImmediatedCharges = 0;
				}

			} else {
				ImmediatedCharges = 0;
			}

			StringBuilder validationMessage = new StringBuilder();
			// When isFreq is set, the message is only a warning and Ok continues the save.
			// Otherwise the save stops here.
			if (!CheckDiseaseTestingDetails(validationMessage)) {
				if (isFreq) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Group_Disease_Testing_Activity.this);
					builder.setMessage(validationMessage.toString());
					builder.setCancelable(false);

					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							modifyProcess1();

						}
					});
					builder.setCancelable(false);

					builder.show();
				} else {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							validationMessage.toString());
					return;
				}
			} else
				modifyProcess1();
		} else {
			Result = tvResult.getText().toString();
			showModifyConfirmDialog();

		}

	}


	private void showModifyConfirmDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				modifyProcess2();
			}
		});
		// "No" only closes the dialog. Nothing is saved and the entered values stay on screen.
		builder.setNegativeButton("No", null);
		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * One detail record is made per selected species row. Every record carries the same date,
	 * species text and animal count. That count must parse as an integer, or parsing throws.
	 */
	private void modifyProcess1() {
		int len = dgSelect.size();
		OBJDewormingDetails = new ArrayList<>();
		if (len > 0) {
			OBJDewormingDetails = new ArrayList<>();
		}
		len = this.dgSelect.size();
		if (len > 0) {
			OBJDewormingDetails = new ArrayList<>();
			for (int i = 0; i < len; i++) {
				GroupActivityDetails RDD = new GroupActivityDetails();

				RDD.setDewarmed_date(DateUtility.getFormatedDate((Calendar) this.tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));

				RDD.setSpecies(tvSpecies.getText().toString());
				RDD.setNoOfAnimal(etTotalAnimals.getText().toString().trim());

				Integer.parseInt(this.etTotalAnimals.getText().toString().trim());
				this.OBJDewormingDetails.add(RDD);
			}
			if (len == 1)
				this.Species = ((SpiceDetailsVO) this.dgSelect.get(0)).getSpeciesName();
			else {
				this.Species = "";
			}
		}
		// The species always ends up as the text shown on screen, whatever the branch above set.
		this.Species = tvSpecies.getText().toString();
		this.retparam = this.tvVillage.getText().toString();
		// The village view's tag must be set before saving. It supplies the location ID.
		this.locationID = this.tvVillage.getTag().toString();

		// This also covers the warning path, which reaches this method from the dialog's Ok
		// button.
		if (!swhSampleCollected.isChecked()) {
			if (StringUtility.isNullString(this.tvResult.getText().toString())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"Please Select The Result");
				return;
			}
			this.Result = tvResult.getText().toString();
		}

		showModifyConfirmDialog();
	}

	/**
	 * The dialog is shown whether or not saving succeeded. Its Ok button restarts the screen in
	 * both cases.
	 */
	private void modifyProcess2() {
		StringBuilder message1 = new StringBuilder();
		if (modifyProcess3(message1)) {
			showDialogGenerateMessageSuccessfully(message1.toString());
		} else {

			showDialogGenerateMessageSuccessfully(message1.toString());
		}
	}
}
