package coop.nddb.health;

import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.SampleTestResult;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for a follow-up visit on an existing case: loads the animal and its case history by
 * CaseID, and collects new symptoms through a dialog.
 */
public class FollowupAnimalTreatmentActivity extends Activity {

	private DatabaseHelper dbUtilObj;
	private String tagID = "";
	private String locationID = "";
	private String speciesCD = "";
	private String animalStatus = "";
	private Calendar dateOfLastVisit,dateOfFirstVisit;
	private boolean isSerchByTagNumber;
	private ListView lvSlideMenuList;
	private Button btnAdd,btnCancel ;
	private TextView  tvSymptomClassName, tvSymptomsPresent ;
	private EditText etAllSymptom ;
	private Dialog dialogCommen = null;

	private String CaseID = "";
	/**
	 * Symptoms added through the dialog in this session, in the order they were added.
	 */
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<String> list_SymptomClassName = new ArrayList<String>();

	private String  personnelID;
	private String damID = "";
	 
	private ArrayList<String> sampleTypes = new ArrayList<String>();
	private String dateOfLastVisitstr = "", dateOfFirstVisitstr = "";
	/**
	 * Stays 0 unless the first-visit row supplies a count.
	 */
	private int noofVisits = 0;
	private ArrayList<String> prevSymptoms = new ArrayList<String>();
	
	
	/**
	 * Null until diagnosis rows are found for the case.
	 */
	private ArrayList<SampleTestResult> objSample;
	
	private String caseStatus="";


	private void onClickAddSymptoms() {
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);

		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// The title feature has to be requested before setContentView, or Android throws.
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogCommen.setContentView(R.layout.dialog_add_symptoms_heath);
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		 
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialogCommen.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();
		
		final LinearLayout llSymptomClassName = (LinearLayout) dialogCommen.findViewById(R.id.llSymptomClassName);
		tvSymptomClassName = (TextView) dialogCommen.findViewById(R.id.tvSymptomClassName);
		final CheckBox chkAllSymptom = (CheckBox) dialogCommen.findViewById(R.id.chkAll_Symptom);
		
		etAllSymptom = (EditText) dialogCommen.findViewById(R.id.etAllSymptom);
		tvSymptomsPresent = (TextView) dialogCommen.findViewById(R.id.tvSymptomsPresent);
		
		
		chkAllSymptom.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked =((CheckBox) v).isChecked();
				// Checking the box switches to free-text entry, disables the class picker and
				// clears any chosen class. Unchecking switches back.
				if (isChecked) {
					etAllSymptom.setEnabled(true);
					llSymptomClassName.setEnabled(false);
					tvSymptomClassName.setEnabled(false);
					tvSymptomClassName.setText("");
				} else {
					etAllSymptom.setEnabled(false);
					llSymptomClassName.setEnabled(true);
					tvSymptomClassName.setEnabled(true);
				}
			}
		});
		
		llSymptomClassName.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {

				// The chosen symptom is cleared before the class list loads, so a newly picked
				// class never keeps a symptom from another class.
				tvSymptomsPresent.setText("");
				if(chkAllSymptom.isChecked())
					list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());
				else
					list_SymptomClassName = dbUtilObj.getSymptomClassNames_Admin();
				final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>
				(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SymptomClassName);


				lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

				lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Picking an item closes the side menu and brings the hidden dialog back.
						tvSymptomClassName.setText(lvSlideMenuListAdpt.getItem(arg2));
						toggleMenu();
						dialogCommen.show();

					}
				});

				// hide() rather than dismiss(), so the same dialog and its entered values can be
				// shown again once an item is picked from the side menu.
				dialogCommen.hide();
				toggleMenu();
			}

		});
		LinearLayout llSymptomPresentName = (LinearLayout)dialogCommen.findViewById(R.id.llSymptomPresentName);
		llSymptomPresentName.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {

				ArrayList<String> list_SymptomDescription = new ArrayList<String>();
				if(chkAllSymptom.isChecked())
				{
					list_SymptomDescription = dbUtilObj.getNDDB_SP_getAllSymptomNames();
					
					list_SymptomClassName = new ArrayList<String>(); 
					// In all-symptoms mode the class is filled from the first class returned for
					// the symptom currently shown; an empty result leaves the class field
					// unchanged.
					list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());
					if(list_SymptomClassName.size() > 0)
						tvSymptomClassName.setText(list_SymptomClassName.get(0).toString());
					
				}
				else
					list_SymptomDescription = dbUtilObj.getNDDB_SP_getSymptomNames(tvSymptomClassName.getText().toString());
				final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>
				(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SymptomDescription);
				
				lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

				lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						tvSymptomsPresent.setText(lvSlideMenuListAdpt.getItem(arg2));
						toggleMenu();
						dialogCommen.show();

					}
				});

				dialogCommen.hide();
				toggleMenu();
			}

		});
		((Button) dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is closed before validation, so error dialogs appear on the activity
				// itself.
				dialogCommen.dismiss();
				
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,etAllSymptom);
				SymptomsDetailsVO objSymptoms = new SymptomsDetailsVO();
				// Class and symptom may both be empty only when the class is "Other"; otherwise
				// the error is shown and nothing is added.
				if(StringUtility.isNullString(tvSymptomClassName.getText().toString()) && StringUtility.isNullString(tvSymptomsPresent.getText().toString())
						&& !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected.");
					return;
				}
				else if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
					if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !StringUtility.isNullString(tvSymptomsPresent.getText().toString())){
						objSymptoms.setSymptomClassName(tvSymptomClassName.getText().toString());
						objSymptoms.setSymptomsPresent(tvSymptomsPresent.getText().toString());
						tvSymptomClassName.setText("");
						// In all-symptoms mode the symptom text is kept after adding, so it does
						// not have to be picked again.
						if(!chkAllSymptom.isChecked())
							tvSymptomsPresent.setText("");
					}
				}
				else{
					// The "Other" class and an empty class both take the symptom from the
					// free-text field, which must hold non-blank text.
					if(!StringUtility.isNullString(etAllSymptom.getText().toString().trim())){
						if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
							int symptomLength = listSymptomsInsert.size();
							for(int i = 0; i < symptomLength; i++){
								// Only one "Other" entry is allowed per list, compared ignoring
								// case.
								if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other")){
									ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same symptoms class name already exists.");
									return;
								}
							}
							if(StringUtility.isNullString(etAllSymptom.getText().toString())){
								ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Please enter symptom name.");
								return;
							}
							objSymptoms.setSymptomClassName(tvSymptomClassName.getText().toString());
							objSymptoms.setSymptomsPresent(etAllSymptom.getText().toString());
							if(!chkAllSymptom.isChecked())
								tvSymptomsPresent.setText("");
						}
						etAllSymptom.setText("");
					}
					else{
						ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected");
						return;
					}	
				}
				listSymptomsInsert.add(objSymptoms);
			}
		});

		((Button) dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,etAllSymptom);
				dialogCommen.dismiss();
			}
		});
	}

	/** Loads the animal and case history details; appends an error message and returns false on failure. */

	private boolean fetchDetails(StringBuilder errorMsgDetails) {
		// When not searching by tag number, the tag is looked up from the case ID.
		if(!isSerchByTagNumber){
			Cursor curTemp = dbUtilObj.getTagNumber_CaseID(CaseID);
			if(!DatabaseHelper.checkCursor(curTemp)){
				errorMsgDetails.append(ErrorHandler.getErrorMessage(1118));
				return false;
			}
			else if(!StringUtility.isNullString(curTemp.getString(0)))
				tagID = curTemp.getString(0);
		}
		
		Cursor curAnimalDetails = dbUtilObj.getCNCDamOrSireInfo(tagID,personnelID);
		if(!DatabaseHelper.checkCursor(curAnimalDetails)){
			Cursor c=dbUtilObj.checkForTagNumberStatus(tagID+"3");

			if(!DatabaseHelper.checkCursor(c))
			{
				errorMsgDetails.append(ErrorHandler.getErrorMessage(1043));
				return false;
			}
			else
			{
				// Both outcomes return false. Message 1043 is added here only when checkTagStatus
				// fails; when it passes, any text in errorMsgDetails comes from checkTagStatus
				// itself.
				if(!Validations.checkTagStatus(c,errorMsgDetails))
				{
					errorMsgDetails.append(ErrorHandler.getErrorMessage(1043));
					return false;
				}
				else
					return false;
			}
		}
		// populateAnimalDetails must run before the sample lookup below, because it sets
		// animalStatus, which getCNCSampleTypeName takes as its key.
		populateAnimalDetails(curAnimalDetails);

		// Loading carries on after this call, whatever it writes to errorMsgDetails.
		populateNEWAnimalDetails(curAnimalDetails,errorMsgDetails);

		
		
		Cursor curSampleDetails = dbUtilObj.getCNCSampleTypeName(animalStatus);
		if(!DatabaseHelper.checkCursor(curSampleDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1112));
			return false;
		} else 
			populateAnimalSampleDetails(curSampleDetails);

		
		
		Cursor curLastCaseDetails = dbUtilObj.getFCLastVisitInfo(CaseID);
		if(!DatabaseHelper.checkCursor(curLastCaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateLastCaseDetails(curLastCaseDetails);

		
		
		Cursor curFirstCaseDetails = dbUtilObj.getFCFIRSTVisitInfo(CaseID);
		if(!DatabaseHelper.checkCursor(curFirstCaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateFirstCaseDetails(curFirstCaseDetails);

	
		
		
		//Symptom history
		Cursor curPrevSymptomDetails = dbUtilObj.getSymptomHistory(CaseID);
		if(!DatabaseHelper.checkCursor(curPrevSymptomDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateSymptomDetails(curPrevSymptomDetails);

		//getVSTRSampleInfo_IDT
		
		Cursor curLastDiagnosisDetails= dbUtilObj.getVSTRSampleInfo_IDT(CaseID);
				// Diagnosis rows are optional: without them the load still succeeds and objSample
				// keeps its previous value, null if never set.
				if(DatabaseHelper.checkCursor(curLastDiagnosisDetails))
				     populateLastDiagnosisDeatils(curLastDiagnosisDetails);
								

		Cursor curLastTreatmentDetails = dbUtilObj.getFCLastTreatmentInfo(CaseID);
		if(DatabaseHelper.checkCursor(curLastTreatmentDetails)){
			populateLastTreatmentDetails(curLastTreatmentDetails);
			// caseStatus is read only when last-treatment rows exist. A case marked Died or Cured
			// (case ignored) stops the load with its own message, so no follow-up can be recorded
			// for it.
			if(caseStatus.equalsIgnoreCase("Died"))
			{
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1129));
			return false;
			}
			else if(caseStatus.equalsIgnoreCase("Cured") )
			{
				errorMsgDetails.append(ErrorHandler.getErrorMessage(2018));
				return false;
			} 
		}

		
		//Disease History
		Cursor curPrevDiseaseDetails = dbUtilObj.getDiseaseHistory(CaseID);
		if(!DatabaseHelper.checkCursor(curPrevDiseaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else
			populateDiseaseDetails(curPrevDiseaseDetails);

		Cursor curPrevTempPulseResp = dbUtilObj.getVisitInfoTempPulse(CaseID);
		if(!DatabaseHelper.checkCursor(curPrevTempPulseResp)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else
			populatePrevTempPulseDetails(curPrevTempPulseResp);

		return true;
	}
	
	private void populateAnimalDetails(Cursor curAnimalDetails) {
		// Columns 0, 5 and 6 overwrite the fields only when non-empty. Column 7 is always copied,
		// even when empty.
		if(!StringUtility.isNullString(curAnimalDetails.getString(0)))
			damID = curAnimalDetails.getString(0);
		if(!StringUtility.isNullString(curAnimalDetails.getString(5)))
			locationID = curAnimalDetails.getString(5);
		if(!StringUtility.isNullString(curAnimalDetails.getString(6)))
			speciesCD = curAnimalDetails.getString(6);
		animalStatus = curAnimalDetails.getString(7);
	}

	private void populateAnimalSampleDetails(Cursor curSampleDetails) {
		// One sample type name per row is taken from column 1, in cursor order.
		sampleTypes.clear();
		sampleTypes = new ArrayList<String>();
		curSampleDetails.moveToFirst();
		for (int i = 0; i < curSampleDetails.getCount(); i++) {
			sampleTypes.add(curSampleDetails.getString(1));
			curSampleDetails.moveToNext();
		}
	}
	
	private void populateLastCaseDetails(Cursor curLastCaseDetails) {
		// Both the text and Calendar forms of the date are kept. An empty value leaves both as
		// they were.
		if(!StringUtility.isNullString(curLastCaseDetails.getString(0))){
			dateOfLastVisitstr = curLastCaseDetails.getString(0);
			dateOfLastVisit = DateUtility.getCalendar(curLastCaseDetails.getString(0));
		}
	}
	
	private void populateFirstCaseDetails(Cursor curFirstCaseDetails) {
		if(!StringUtility.isNullString(curFirstCaseDetails.getString(0))){
			dateOfFirstVisitstr = curFirstCaseDetails.getString(0);
			dateOfFirstVisit = DateUtility.getCalendar(curFirstCaseDetails.getString(0));
		}
		if(!StringUtility.isNullString(curFirstCaseDetails.getString(1)))
			noofVisits = Integer.parseInt(curFirstCaseDetails.getString(1));
	}

	
	private void populateSymptomDetails(Cursor curPrevSymptomDetails) {
		// A new list replaces the old one on every call, so symptoms from an earlier load are not
		// kept.
		prevSymptoms = new ArrayList<String>();
		curPrevSymptomDetails.moveToFirst();
		for (int i = 0; i < curPrevSymptomDetails.getCount(); i++) {
			prevSymptoms.add(curPrevSymptomDetails.getString(0));
			curPrevSymptomDetails.moveToNext();
		}
	}
	
	private void populateLastDiagnosisDeatils(Cursor curLastDiagnosisDetails) {		
		objSample = new ArrayList<SampleTestResult>();
		curLastDiagnosisDetails.moveToFirst();
		
		for (int i = 0; i < curLastDiagnosisDetails.getCount(); i++) {
			SampleTestResult objpop = new SampleTestResult();
			// Columns are looked up by name, so the query's column order does not matter here.
			objpop.setSampleType(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleTypeDesc")));
			objpop.setTypeOfExamination(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestDesc")));
			objpop.setContentName(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleContentDesc")));
			// An empty ContentValue is stored as the literal text "NULL", while the result is then
			// left unset.
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue"))))
				objpop.setContentValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue")));
			else 
				objpop.setContentValue("NULL");
			objpop.setMeasurementUnit(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MeasurementUnit")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestingCharges"))))
				objpop.setTestCharge(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestingCharges")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt")))){
				objpop.setDtDateofCollectionstr(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt")));
				objpop.setDtDateofCollection(DateUtility.getCalendar(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt"))));
			}
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleID"))))
				objpop.setSampleID(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleID")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MinRange"))))
				objpop.setMinValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MinRange")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MaxRange"))))
				objpop.setMaxValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MaxRange")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue"))))
				objpop.setResult(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SubTypeName"))))
				objpop.setSubTypeOfExamination(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SubTypeName")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt")))){
				objpop.setDtSampleCollectionstr(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt")));
				objpop.setDtSampleCollection(DateUtility.getCalendar(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt"))));
			}
			objSample.add(objpop);			
			curLastDiagnosisDetails.moveToNext();
		}
	}
	

}
