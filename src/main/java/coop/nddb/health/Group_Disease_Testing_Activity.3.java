package coop.nddb.health;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.GroupDiseaseTestingVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.Samples;
import coop.nddb.health.VO.SelectSpicesDetailsAdapter;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Group_Disease_Testing_Activity extends Activity {
	private TextView tvDateofDiseaseTesting, tvDiseaseSuspected, tvResult, tvSpecies,
			tvSelect, tvLabName, tvSampleType, tvTypeOfExamination, tvExamSubType;
	private Switch swhSampleCollected;
	private EditText etTotalAnimals, etTestType, etReceiptNumber,
			etImmediateTestingCharge, etLabTestingCharge;
	private boolean isBtnSaveEnabled = true;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private Populate populate = new Populate(this);
	private boolean isModifyDelete = true;
	private boolean IsmodifyMassDeworm = false, IsmodifyonPopup = false;
	private String GetRowDate = "", varVaccinationdate = "";
	private String AnimalIDpopup = "0";
	private DatabaseHelper dbUtilObj;
	private Dialog dialogSampleCollectedDetails = null;
	private ArrayList<SampleDetailsVO> addSampleDetails = new ArrayList<SampleDetailsVO>();
	private ArrayList<Samples> samapletype;
	private ArrayList<String> arrCattle = new ArrayList<String>();
	private ArrayList<String> arrBuffalo = new ArrayList<String>();
	private ArrayList<String> arrBoth = new ArrayList<String>();
    private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<SpiceDetailsVO>();
	private ListView lvSlideMenuList;
	private String TestDateString = "";

	/**
	 * Loads a saved group disease testing record, keyed by its date, into the form and switches
	 * the menu to modify/delete. Save stays disabled even when vstr is null.
	 */
	public void modifyDetails(GroupDiseaseTestingVO vstr) {
		GroupDiseaseTestingVO getVstr = vstr;
		isBtnSaveEnabled = false;
		if (vstr != null) {
			Cursor temp;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			dgSelect = new ArrayList<SpiceDetailsVO>();
			addSampleDetails = new ArrayList<SampleDetailsVO>();
			GetRowDate = getVstr.DiseaseTestingDate;
			varVaccinationdate = getVstr.DiseaseTestingDate;
			temp = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_NEW(getVstr.DiseaseTestingDate);
			if (DatabaseHelper.checkCursor(temp)) {
				int cou = temp.getCount();
				StringBuilder Deworming_AnimalList = new StringBuilder();
				// Each pass rewrites the same form fields, so only the last row's values stay;
				// only the tag list grows across passes.
				for (int i = 0; i < cou; i++) {
					tvDateofDiseaseTesting.setText(DateUtility
							.getFormatedDate((temp.getString(0)),
									"dd-MM-yyyy"));
					tvDateofDiseaseTesting.setTag(DateUtility
							.getCalendar(temp.getString(0)));
					// TestDateString is taken from the Calendar in the tag, not from the displayed
					// text, so it keeps the time part in "yyyy-MM-dd HH:mm:ss.SSS" form.
					TestDateString = DateUtility.getFormatedDate(
							((Calendar) tvDateofDiseaseTesting.getTag()),
							"yyyy-MM-dd HH:mm:ss.SSS");
					tvDiseaseSuspected
							.setText(temp.getString(1));
					if (temp.getString(2)
							.equalsIgnoreCase("Y"))
						swhSampleCollected.setChecked(true);
					else
						swhSampleCollected.setChecked(false);
					tvSpecies.setText(getVstr.Spices);
					etTotalAnimals
							.setText(getVstr.SpicesCount);
					etTestType.setText(temp.getString(3));
					// An empty column 7 falls back to "0".
					if (!StringUtility.isNullString(temp.getString(7))) {
						AnimalIDpopup = temp.getString(7);
					} else {
						AnimalIDpopup = "0";
					}
					String tagNo = dbUtilObj.getAnimalTagID(temp
							.getString(7));
					// Only non-empty tag IDs are kept, each followed by ";". For example "A1;B2;"
					// later becomes "A1;B2".
					if (!StringUtility.isNullString(tagNo)) {
						Deworming_AnimalList.append(tagNo + ";");
					}
					etReceiptNumber.setText(StringUtility
							.isNullString(temp.getString(4)) ? "" : temp
							.getString(4));
					etImmediateTestingCharge
							.setText(StringUtility.isNullString(temp.getString(5)) ? ""
									: temp.getString(5));
					// The result is shown only when the record has a disease. Only the codes P and
					// N are mapped; any other code leaves the previous text.
					if (!StringUtility.isNullString(vstr.Disease)) {
						if (!StringUtility.isNullString(temp.getString(6))) {
							if (temp.getString(
									6).equalsIgnoreCase("P")) {
								tvResult.setText("Positive");
							} else if (temp.getString(
									6).equalsIgnoreCase("N")) {
								tvResult.setText("Negative");
							}
						} else {
							tvResult.setText("");
						}
					}
				}

				tvSpecies.setText(getVstr.Spices);

				dgSelect = new ArrayList<SpiceDetailsVO>();
				if (Deworming_AnimalList.length() > 0) {
					// drop the trailing ";" separator
					String AnimalIDs = Deworming_AnimalList.substring(0,
							(Deworming_AnimalList.length() - 1));
					tvSelect.setText(AnimalIDs);

					ArrayList<Integer> selectedPosition = new ArrayList<Integer>();

					// etTotalAnimals holds SpicesCount here, so SpicesCount must be an integer
					// string or Integer.parseInt throws NumberFormatException.
					dgSelect = (new SelectSpicesDetailsAdapter(
							Group_Disease_Testing_Activity.this,
							R.layout.activity_health_mass_de_worming_show_dialog_content,
							getListOfSelectedDetails(),
							selectedPosition,
							tvSelect,
							Integer.parseInt(etTotalAnimals.getText()
									.toString().trim())).getSelectedAllDetails());
				}

				// Rebuilt on every load. Only the list whose name matches tvSpecies
				// (case-insensitive) gets the tag IDs; the other two stay empty.
				arrBuffalo = new ArrayList<String>();
				arrCattle = new ArrayList<String>();
				arrBoth = new ArrayList<String>();
				if (dgSelect.size() > 0) {
					for (int i = 0; i < dgSelect.size(); i++) {
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Buffalo")) {
							arrBuffalo.add(dgSelect.get(i)
									.getAnimalTagID());
						}
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Cattle")) {
							arrCattle.add(dgSelect.get(i)
									.getAnimalTagID());
						}
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Both")) {
							arrBoth.add(dgSelect.get(i)
									.getAnimalTagID());
						}
					}
				}
				
			}
			addSampleDetails = new ArrayList<SampleDetailsVO>();
			Cursor[] temp1;
			// Index 0 holds the sample subtype rows. Index 1 only gates the lab name lookup; its
			// rows are not read.
			temp1 = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_Group(getVstr.DiseaseTestingDate);
			Cursor tempSubType = temp1[0];
			Cursor tempLabName = temp1[1];
			if (DatabaseHelper.checkCursor(tempSubType)) {
				int cou = tempSubType.getCount();
				for (int i = 0; i < cou; i++) {
					SampleDetailsVO tempSample = new SampleDetailsVO();
					tempSample.setSampleType(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("SampleTypeDesc")));			
					tempSample.setTypeOfExamination(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("TestDesc")));
					tempSample.setExamSubType(
							tempSubType.getString(
									tempSubType
									.getColumnIndex("SubTypeName")));
					tempSample.setTestingCharges(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("TestingCharges")));
					addSampleDetails.add(tempSample);
				}
				tvSpecies.setText(getVstr.Spices);
				etTotalAnimals.setText(getVstr.SpicesCount);
			StringBuilder errMsg = new StringBuilder();
			// errMsg is not read afterwards; only the total in etLabTestingCharge is used.
			TestingCharges(errMsg);
			if (DatabaseHelper.checkCursor(tempLabName)) {

				Cursor temprslt=dbUtilObj.GELabName(getVstr.DiseaseTestingDate);
				   if (DatabaseHelper.checkCursor(temprslt)) {
					    cou = temprslt.getCount();
					    // Every row overwrites tvLabName, so the last row wins.
					    for (int i = 0; i < cou; i++) {
					   				tvLabName.setText(temprslt.getString(0));	    
					   				}
			   }
			   }
			}

			// records whose samples are already in use cannot be modified
			Cursor temp3 = dbUtilObj.GET_SAMPLEIDCOUNT_MASS_MODIFY(getVstr.DiseaseTestingDate);
			if (DatabaseHelper.checkCursor(temp3)) {
				// The SampleID column is read as a count; any value above zero locks the record.
				int CountSample = Integer.parseInt(temp3.getString(temp3
						.getColumnIndex("SampleID")));
				if (CountSample > 0) {
					isModifyDelete = false;
				}
			}
			// When locked, all three buttons are disabled and the method returns early, so
			// IsmodifyMassDeworm and IsmodifyonPopup keep their previous values.
			if (isModifyDelete == false) {
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
				ErrorHandler
						.showErrorDialog(
								Group_Disease_Testing_Activity.this,
								"Animal used in transaction.Record can not be modified.");
				return;
			}
		}
		IsmodifyMassDeworm = true;
		IsmodifyonPopup = false;

		invalidateOptionsMenu();
	}

/**
 * Sums the non-empty stored charges into etLabTestingCharge. If any charge fails the 11-length
 * check, its message goes into errMsg and the method returns without touching the field. For
 * example, "150" and "75.5" give "225.5".
 */
private void TestingCharges(StringBuilder errMsg) {
		int count=addSampleDetails.size();
		float totalLabCharges=0;
		for (int j = 0; j <count; j++) {
			if(!StringUtility.isNullString(addSampleDetails.get(j).getTestingCharges())){
			StringBuilder incomeBuilder = new StringBuilder();
			if (!Validations
					.floatLengthCheck(addSampleDetails.get(j).getTestingCharges(), incomeBuilder, 11)) {
				errMsg.append(incomeBuilder.toString());
				return;
			}
			totalLabCharges = totalLabCharges
					+ Float.parseFloat(addSampleDetails.get(j)
							.getTestingCharges());
			
		}	
		}
		etLabTestingCharge.setText(String.valueOf(totalLabCharges));

	}

	
	private void onClickAddSample() {
		dialogSampleCollectedDetails = new Dialog(
				Group_Disease_Testing_Activity.this);
		dialogSampleCollectedDetails.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// Android requires requestWindowFeature to be called before setContentView; calling it
		// later throws.
		dialogSampleCollectedDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSampleCollectedDetails.setContentView(R.layout.dialog_add_sample_heath);
		dialogSampleCollectedDetails.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogSampleCollectedDetails.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    lp.copyFrom(dialogSampleCollectedDetails.getWindow().getAttributes());  
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	    dialogSampleCollectedDetails.getWindow().setAttributes(lp);
		dialogSampleCollectedDetails.show();

		 LinearLayout llSampleType = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llSampleType);
		 LinearLayout llTypeOfExamination = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llTypeOfExamination);
		 LinearLayout llExamSubType = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llExamSubType);
		 Button btnAdd = (Button) dialogSampleCollectedDetails
					.findViewById(R.id.btnAdd);
		 Button btnCancelDialog = (Button) dialogSampleCollectedDetails
					.findViewById(R.id.btnCancel);
		 // These fields are replaced by the new dialog's views, so the picker callbacks always
		 // write into the latest dialog.
		 tvSampleType = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvSampleType);
		 tvTypeOfExamination = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvTypeOfExamination);
		 tvExamSubType = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvExamSubType);
		 final EditText etTestingCharge =(EditText) dialogSampleCollectedDetails
					.findViewById(R.id.etLabTestingCharge);		 		
		// Defaults to "0", so an untouched charge still passes the non-empty checks.
		etTestingCharge.setText("0");

		llSampleType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				onClickSampleType();
			}
		});	
		llTypeOfExamination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				onClickTypeOfExamination();
			}
		});	
		llExamSubType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				// Subtypes are looked up by examination type, so a type must be chosen first.
				if(StringUtility.isNullString(tvTypeOfExamination.getText().toString())){
					ErrorHandler
					.showErrorDialog(
							Group_Disease_Testing_Activity.this,
							"Select Type Of Examination.");
					return;
					}
				onClickExamType();
			}
		});	
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				if (StringUtility.isNullString(tvSampleType.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Sample Type has not been selected");
					return;
				}

				if (StringUtility.isNullString(tvTypeOfExamination.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Type of Examination has not been selected");
					return;
				}

				
				if (StringUtility.isNullString(tvExamSubType.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Exam Subtype has not been selected");
					return;
				}
				if (!CheckTestingCharges(etTestingCharge.getText().toString().trim()))
					return;
			
				dialogSampleCollectedDetails.dismiss();
				SampleDetailsVO tempSample = new SampleDetailsVO();
				tempSample.setSampleType(tvSampleType.getText().toString());				
				tempSample.setTypeOfExamination(tvTypeOfExamination.getText().toString());
				tempSample.setExamSubType(tvExamSubType.getText().toString());
				tempSample.setTestingCharges(etTestingCharge.getText().toString().trim());
				addSampleDetails.add(tempSample);
				// Cleared and then recalculated; after an add the list is never empty, so the
				// total is always rewritten.
				etLabTestingCharge.setText("");
				// Resets the pickers so the next dialog starts empty.
				tvSampleType.setText("");
				tvTypeOfExamination.setText("");
				tvExamSubType.setText("");
				etLabTestingCharge.setText("");
				calculateLabTestingCharges();	
			}
		});

		btnCancelDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				dialogSampleCollectedDetails.dismiss();
				
			}
		});
	}

	private void onClickSampleType() {
		samapletype=new ArrayList<Samples>();
		samapletype = populate.getSampleType(); 
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, Populate.getSampleType_Populate(samapletype)));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tvSampleType.setText(samapletype.get(position).getSampleType());
				// The tag holds the sample code, while the text shows the description.
				tvSampleType.setTag(samapletype.get(position).getSampleCode());
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		// hide rather than dismiss keeps the dialog and its entered values, so the list callback
		// can show it again after a selection.
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}
	private void onClickTypeOfExamination() {
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, populate.getSampleTestTypeDetails()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row layout must be a TextView for this cast; the picked text is taken from
				// the row itself.
				TextView temp = (TextView) view;
				String examTypeText = temp.getText().toString();
				tvTypeOfExamination.setText(examTypeText);
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}
	private void onClickExamType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, dbUtilObj.getExamSubTypes(tvTypeOfExamination.getText().toString())));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView temp = (TextView) view;
				String examTypeText = temp.getText().toString();
				tvExamSubType.setText(examTypeText);
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}

	/**
	 * Checks the new amount and every stored charge: each must pass the 11-length float check and
	 * must not be negative. The first failure shows its message and returns false. errMsg is
	 * shared, so the messages accumulate.
	 */
	private boolean CheckTestingCharges(String labTestingAmt) {
		int counter;
		StringBuilder errMsg = new StringBuilder();
		 int count= addSampleDetails.size();
		 for (counter = 0; counter < count; counter++) {
				if (!(StringUtility.isNullString(labTestingAmt))) {
					if (!Validations.floatLengthCheck(labTestingAmt, errMsg, 11)) {
						ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, errMsg.toString());
						return false;
					}
				}
				if (!(StringUtility.isNullString(addSampleDetails.get(counter).getTestingCharges()))) {
					if (!Validations.floatLengthCheck(addSampleDetails.get(counter).getTestingCharges(), errMsg, 11)) {
						ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, errMsg.toString());
						return false;
					}
				}
				if (!(StringUtility.isNullString(labTestingAmt))) {
					if(Float.parseFloat(labTestingAmt) < 0){
							ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
									"Testing Charges cannot be a Negative Value");
							return false;
						}
				}
				if (!(StringUtility.isNullString(addSampleDetails.get(counter).getTestingCharges()))) {
					if(Float.parseFloat(addSampleDetails.get(counter).getTestingCharges()) < 0){
							ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
									"Testing Charges cannot be a Negative Value");
							return false;
						}
				}
			}
		return true;
	}

	/**
	 * Empty charges count as 0. For example, "100", "" and "50" give "150.0", because
	 * String.valueOf(float) always prints a decimal. With an empty list the field is left
	 * unchanged.
	 */
	private void calculateLabTestingCharges() {
		float labTestingCharges = 0;
		if (addSampleDetails != null && addSampleDetails.size() > 0) {
			for (int i = 0; i < addSampleDetails.size(); i++) {
				String labchr = addSampleDetails.get(i).getTestingCharges();
				if (StringUtility.isNullString(labchr)) {
					labchr = "0";
				}
				float lab = Float.parseFloat(labchr);
				labTestingCharges = labTestingCharges + lab;
			}

			etLabTestingCharge.setText(String.valueOf(labTestingCharges));
		}
	}
	/**
	 * Lists the collected samples; tapping a row opens the single-sample delete dialog. With no
	 * samples, an error is shown instead.
	 */
	private void onClickViewSample() {
		if (addSampleDetails != null && addSampleDetails.size() != 0) {
			final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);
			ListView lvBredDetails = (ListView) dialogAddedSample
					.findViewById(R.id.lvSample);
			lvBredDetails.setAdapter(new SelectedSampleAdpt(this));
			lvBredDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					showSingleSampleDeleteDialog(dialogAddedSample, position);
				}
			});
			Button bDialog = (Button) dialogAddedSample.findViewById(R.id.btnOK);
			bDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
						dialogAddedSample.dismiss();
					}
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			// The delete button is hidden; removal goes through the row tap only.
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
						dialogAddedSample.dismiss();
					}
				}
			});
			// Not cancelable, so only OK closes the list.
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} else {
			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "No Sample Collected");
		}
	}

}
