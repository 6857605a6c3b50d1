package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Milk recording screen for a dam: searches the tag, shows the last recording in a fragment and
 * enables Save, Modify or Delete depending on whether the animal is in milk.
 */
public class Morning_Milk_Recording_Activity extends Activity 
{   
	private EditText etTagNumber, etSampleBoxNumber, etSampleBottleNumber,
			etLat, etLng, etTestingCharges, etReceiptNo, etMilkVolume, etDeviceID, etTime;
	/**
	 * Set only by a search of an animal not in milk that has a real date of record; kept with its
	 * string form for a later delete.
	 */
	private Calendar dtLastMRDateForDelete;
	private String dtLastMRDateForDeleteString;
	private TextView tvTestingLaboratry, tvDateOfMilkRecording, tvRecordingPeriod, mTextString; 
	private ListView lvSlideMenuList; 
	private Calendar dateOfRecord, lastMRDate, lastCalvingDate;
	private boolean isImmediateMilk, isAssumedCalving;
	private String personnelID, owner, village, species, dateOfRecordString;
	private String tagID, sSearchedTagId;
	private int recordNo;
	private float prevPrevEveningMilkYield, morningMilkYield, prevAfterNoonMilkYield;
	private MilkRecordingTransactionDates objTransactionDates;
	private StringBuilder refErrorMessage;
	private CheckBox chkMilkVolumeKg;
	private DatabaseHelper dbUtilObj;

	private LinearLayout llDateOfMilkRecording, llRecordingPeriod, llMilkRecordingDetails, llMilkSampleDetails, llQuestions, llLastMilkRecordingDetails, 
	llTestingLaboratry, llSuckling, llSubClinicalMastitis, llHoofProblem, llDeWormed, llCalfActive, llFeedingMineralMixture,llStatus,
	llBQ, llHS, llFMD, llAnthrax, llBrucella, llTheileria, llRetention_of_placenta, llMetabolic_disease, llColostrum_Feeding_withim_2_hours, llCutting_of_navel_chord;

	private RadioGroup rdoSuckling, rdoDeWormed, rdoSubClinicalMastitis, rdoHoofProblem, rdoFeedingMineralMixture, rdoCalfActive, rdoBQ, rdoHS, rdoFMD, 
	rdoAnthrax, rdoBrucella, rdoRetention_of_placenta, rdoMetabolic_disease, rdoColostrum_Feeding_withim_2_hours, rdoCutting_of_navel_chord;

	private RadioButton rdoSucklingNo, rdoSubClinicalMastitisYes, rdoSubClinicalMastitisNo, rdoHoofProblemYes, rdoHoofProblemNo, 
	rdoDeWormedYes, rdoDeWormedNo, rdoFeedingMineralMixtureYes, rdoFeedingMineralMixtureNo, rdoCalfActiveYes, rdoCalfActiveNo, rdoBQYes, rdoBQNo, 
	rdoHSYes, rdoHSNo, rdoFMDYes, rdoFMDNo, rdoAnthraxYes, rdoAnthraxNo, rdoBrucellaYes, rdoBrucellaNo, 
	rdoRetention_of_placentaYes, rdoRetention_of_placentaNo, rdoMetabolic_diseaseYes, rdoMetabolic_diseaseNo, 
	rdoColostrum_Feeding_withim_2_hoursYes, rdoColostrum_Feeding_withim_2_hoursNo, rdoCutting_of_navel_chordYes, rdoCutting_of_navel_chordNo;

	private Switch swhStatus;
	/**
	 * Button state flags; every search clears Modify and Delete first, so a failed search never
	 * leaves them on.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;
	private int lactationNo = 0;

	private Fragment fragmentAIDetails;
	private boolean isMilking;

	/**
	 * onClickTestingLaboratry
	 */
	private void onClickTestingLaboratry() 
	{
		// Rebuilt from the database on every open, so the lab list follows the current personnel
		// ID.
		ArrayAdapter<String> objAdapter = new ArrayAdapter<String>(this, R.layout.component_side_view,
				dbUtilObj.getMRLabInfo("MR", personnelID));
		lvSlideMenuList.setAdapter(objAdapter);

		// The slide list is shared with the recording period picker, so each opener installs its
		// own click listener.
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				String selectedLabName = ((TextView) view).getText().toString();
				tvTestingLaboratry.setText(selectedLabName);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * onClickDateOfMilkRecording
	 */
	private void onClickDateOfMilkRecording() 
	{
		DateUtility.showDatePickerDialogMilkRecord(this, tvDateOfMilkRecording);
	}

	/**
	 * onClickStatus()
	 */
	private void onClickStatus() 
	{
		swhStatus.setChecked(!swhStatus.isChecked());
	}

	/**
	 * onClickRecordingPeriod
	 */
	private void onClickRecordingPeriod() 
	{
		ArrayAdapter<String> objAdapter = new ArrayAdapter<String>(this, R.layout.component_side_view,
				new String[]{"Morning", "AfterNoon", "Evening"});
		lvSlideMenuList.setAdapter(objAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{				
				String selectedRecordingPeriod = ((TextView) view).getText().toString();
				tvRecordingPeriod.setText(selectedRecordingPeriod);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * onClickSearchTagNumber
	 */
	private void onClickSearchTagNumber() 
	{
		// Clears the previous animal's form and values before the new search, so nothing stale is
		// shown or saved.
		resetBeforeSearch();
		milkRecordResetVariables();
		invalidateOptionsMenu();

		CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
	}

	/**
	 * setDefaultLab
	 */
	private void setDefaultLab()
	{
		ArrayList<String> listLabName = dbUtilObj.getMRLabInfo("MR", personnelID);
		// A lab is preselected only when exactly one is available; with none or several the field
		// is left unchanged.
		if (listLabName.size() == 1)
			tvTestingLaboratry.setText(listLabName.get(0));
	}

	/**
	 * Searches the animal by tag number and shows its last milk recording details.
	 * @param tagNo tag number to validate
	 */
	private void search(String tagNo)
	{
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		
		refErrorMessage = new StringBuilder();
		if(!CommonFunctions.validateTagNumber(tagNo, refErrorMessage)){
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return;
		}

		// Both IDs are read again from the field, trimmed, rather than taken from the validated
		// argument.
		tagID =  etTagNumber.getText().toString().trim();
		sSearchedTagId = etTagNumber.getText().toString().trim();
		refErrorMessage = new StringBuilder();

		if (fetchDetails(refErrorMessage))
		{
			// A successful fetch can still leave a message in refErrorMessage; for an animal not
			// in milk it is shown, and only the last recording stays visible.
			if (!isMilking)
			{
				ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
				
				if (!isAnimalMarkedDryOnCreation()) 
				{
					// A checked switch only notifies when its state changes, so going through true
					// makes sure the unchecked state is always delivered.
					swhStatus.setChecked(true);
					swhStatus.setChecked(false);
				}
				
				llStatus.setEnabled(false);
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				
				// A date of record counts only when it is not empty, not "-" and not the default
				// date.
				if(!StringUtility.isNullString(dateOfRecordString) && !dateOfRecordString.equalsIgnoreCase("-") && 
						!DateUtility.isDefaultDate(dateOfRecordString))
				{
					tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(dateOfRecord, "dd-MM-yyyy"));
					tvDateOfMilkRecording.setTag(dateOfRecord);
					
					dtLastMRDateForDelete = dateOfRecord;
					dtLastMRDateForDeleteString = dateOfRecordString;
				}

				// No last recording details for an animal marked dry on creation
				Bundle args = null; 
				// An animal marked dry on creation has no last recording, so args stays null and
				// the details fragment is hidden.
				if ( !isAnimalMarkedDryOnCreation() )
					args = new Bundle();

				String CalvingDate = "",LactationNo = "", LastMRDate = "", RecordNo = "",MorningMilkProduction = "", 
						AfterNoonMilkProduction = "", PrevPrevEveningMilkYield ="";

				if(!DateUtility.isDefaultDate(lastCalvingDate))
				{
					CalvingDate = DateUtility.getFormatedDate(lastCalvingDate, "dd-MM-yyyy");
				}
				LactationNo = String.valueOf(lactationNo);

				boolean isEditable = false;

				DecimalFormat df;
				df = new DecimalFormat("0.00");
				// The default date means no earlier recording exists; then the yields stay empty
				// and the fragment is read-only.
				if (!DateUtility.isDefaultDate(lastMRDate) && args != null)
				{
					isEditable = true;
					LastMRDate = DateUtility.getFormatedDate(lastMRDate, "dd-MM-yyyy");
					RecordNo = String.valueOf(recordNo);
					// Stored yields are divided by 1.03 and shown with two decimals, e.g. 10.30
					// becomes "10.00" and 5.15 becomes "5.00".
					MorningMilkProduction = df.format(morningMilkYield / 1.03);
					Double.parseDouble(MorningMilkProduction);
					AfterNoonMilkProduction = df.format(prevAfterNoonMilkYield / 1.03);
					PrevPrevEveningMilkYield  = df.format(prevPrevEveningMilkYield / 1.03);
				}

				// isMilking is false in this branch, so a last transaction that cannot be modified
				// always switches Modify and Delete off and returns before the fragment is shown.
				if (! objTransactionDates.isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_Mr))
				{
					if (isMilking) 
					{
						isEditable = false;
					}
					else
					{
						isBtnModifyEnabled = false;
						isBtnDeleteEnabled = false;
						return;
					}
				}

				if (args != null)
				{
					args.putBoolean("isEditable", isEditable); 
					args.putString("CalvingDate", CalvingDate);
					args.putString("LactationNo", LactationNo);
					args.putString("LastMRDate", LastMRDate);	
					args.putString("RecordNo", RecordNo );
					args.putString("MorningMilkProduction", MorningMilkProduction );
					args.putString("AfterNoonMilkProduction", AfterNoonMilkProduction );
					args.putString("PrevPrevEveningMilkYield", PrevPrevEveningMilkYield);
					args.putString("Village", village);
					args.putString("Owner", owner);
					args.putString("Species", species);

					fragmentAIDetails = new Morning_Milk_Recording_Fragment();
					fragmentAIDetails.setArguments(args);
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction(); 
					// replace, not add, so repeated searches leave only one details fragment under
					// this tag.
					transaction.replace(R.id.contentFrameMRDetails, fragmentAIDetails, "fragmentMRDetails");
					transaction.commit(); 
					llLastMilkRecordingDetails.setVisibility(View.VISIBLE);
				}
				else
					llLastMilkRecordingDetails.setVisibility(View.GONE);

				llDateOfMilkRecording.setEnabled(false);
				llMilkRecordingDetails.setVisibility(View.VISIBLE);
				llMilkSampleDetails.setVisibility(View.GONE);
				llQuestions.setVisibility(View.GONE);
				// Modify stays off for an animal not in milk; only Delete stays on from the
				// earlier step.
				isBtnModifyEnabled = false; 
			}
			else
			{
				// Animal in milk: the status starts as milking and can still be changed.
				swhStatus.setChecked(true);
				llStatus.setEnabled(true);

				Bundle args = new Bundle();

				String CalvingDate = "",LactationNo = "", LastMRDate = "", RecordNo = "",MorningMilkProduction = "", 
						AfterNoonMilkProduction = "", PrevPrevEveningMilkYield ="";

				if(!DateUtility.isDefaultDate(lastCalvingDate))
				{
					CalvingDate = DateUtility.getFormatedDate(lastCalvingDate, "dd-MM-yyyy");
				}
				LactationNo = String.valueOf(lactationNo);

				boolean isEditable = false;

				DecimalFormat df;
				df = new DecimalFormat("0.00");
				if (!DateUtility.isDefaultDate(lastMRDate))
				{
					isEditable = true;
					LastMRDate = DateUtility.getFormatedDate(lastMRDate, "dd-MM-yyyy");
					RecordNo = String.valueOf(recordNo);
					MorningMilkProduction = df.format(morningMilkYield / 1.03);
					Double.parseDouble(MorningMilkProduction);
					AfterNoonMilkProduction = df.format(prevAfterNoonMilkYield / 1.03);
					PrevPrevEveningMilkYield  = df.format(prevPrevEveningMilkYield / 1.03);
				}

				// Only Save is offered for an animal in milk; Modify and Delete stay off.
				isBtnSaveEnabled = true;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;

				// Here a last transaction that cannot be modified only makes the shown details
				// read-only; Save stays available.
				if (! objTransactionDates.isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_Mr))
				{
					isEditable = false;
				}

				// Assumed calving without immediate milking blocks recording for this lactation.
				// All buttons go off and the method returns before the fragment is replaced, so
				// the previous fragment view stays in place.
				if (!isImmediateMilk && isAssumedCalving)
				{
					ErrorHandler.showErrorDialog(this,
							"Cannot perform milk recording in current lactation. Animal is in assumed calving and not set to immediate milking.");
					setEnableMilkSampleDetails(false);
					setEnableQuestions(false);
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					llMilkRecordingDetails.setVisibility(View.GONE);
					llMilkSampleDetails.setVisibility(View.GONE);
					llQuestions.setVisibility(View.GONE);
					return;
				}

				args.putBoolean("isEditable", isEditable); 
				args.putString("CalvingDate", CalvingDate);
				args.putString("LactationNo", LactationNo);
				args.putString("LastMRDate", LastMRDate);	
				args.putString("RecordNo", RecordNo );
				args.putString("MorningMilkProduction", MorningMilkProduction );
				args.putString("AfterNoonMilkProduction", AfterNoonMilkProduction );
				args.putString("PrevPrevEveningMilkYield", PrevPrevEveningMilkYield);
				args.putString("Village", village);
				args.putString("Owner", owner);
				args.putString("Species", species);

				fragmentAIDetails = new Morning_Milk_Recording_Fragment();
				fragmentAIDetails.setArguments(args);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction(); 
				transaction.replace(R.id.contentFrameMRDetails, fragmentAIDetails, "fragmentMRDetails");
				transaction.commit(); 
				llLastMilkRecordingDetails.setVisibility(View.VISIBLE);
				llMilkRecordingDetails.setVisibility(View.VISIBLE);
				llMilkSampleDetails.setVisibility(View.VISIBLE);
				llQuestions.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
		}
	}

	/**
	 * setEnableMilkSampleDetails
	 * @param isEnabled
	 */
	private void setEnableMilkSampleDetails( boolean isEnabled )
	{
		// Only switches editing on or off; entered values are kept.
		etSampleBoxNumber.setEnabled( isEnabled );
		etSampleBottleNumber.setEnabled( isEnabled );
		llTestingLaboratry.setEnabled( isEnabled );
		etTestingCharges.setEnabled( isEnabled );
		etReceiptNo.setEnabled( isEnabled );
	}

	/**
	 * setEnableQuestions
	 * @param isEnabled
	 */
	private void setEnableQuestions( boolean isEnabled )
	{
		// Only enables or disables the question rows; any answers already chosen are kept.
		llSuckling.setEnabled( isEnabled );
		llSubClinicalMastitis.setEnabled( isEnabled );
		llHoofProblem.setEnabled( isEnabled );
		llDeWormed.setEnabled( isEnabled );
		llFeedingMineralMixture.setEnabled( isEnabled );
		llCalfActive.setEnabled( isEnabled );
		llBQ.setEnabled( isEnabled );
		llHS.setEnabled( isEnabled );
		llFMD.setEnabled( isEnabled );
		llAnthrax.setEnabled( isEnabled );
		llBrucella.setEnabled( isEnabled );
		llTheileria.setEnabled( isEnabled );
		llRetention_of_placenta.setEnabled( isEnabled );
		llMetabolic_disease.setEnabled( isEnabled );
		llColostrum_Feeding_withim_2_hours.setEnabled( isEnabled );
		llCutting_of_navel_chord.setEnabled( isEnabled );
	}

	/**
	 * resetAllViews
	 */
	private void resetAllViews() 
	{
		// Restores the blank form: every field empty and editable, sections hidden, the status
		// unchecked but enabled.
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
		etLat.setText("");
		etLng.setText("");
		etTime.setText("");
		etDeviceID.setText("");
		llDateOfMilkRecording.setEnabled(true);
		mTextString.setText("");

		llLastMilkRecordingDetails.setVisibility(View.GONE);
		llMilkRecordingDetails.setVisibility(View.GONE);
		llMilkSampleDetails.setVisibility(View.GONE);
		llQuestions.setVisibility(View.GONE);
		
		swhStatus.setChecked(false);
		llStatus.setEnabled(true);
		
		tvDateOfMilkRecording.setText("");
		tvDateOfMilkRecording.setTag(null);		
		llDateOfMilkRecording.setEnabled(true);

		// The recording period goes back to Morning rather than empty.
		tvRecordingPeriod.setText("Morning");
		llRecordingPeriod.setEnabled(true);
		
		etMilkVolume.setText("");
		etMilkVolume.setEnabled(true);
		chkMilkVolumeKg.setChecked(false);
		chkMilkVolumeKg.setEnabled(true);

		// The group check is cleared and each button is also unchecked, so no answer from the
		// previous animal can remain.
		rdoSuckling.clearCheck();
		rdoSucklingYes.setChecked(false);
		rdoSucklingNo.setChecked(false);
		llSuckling.setEnabled(true);
 
		rdoSubClinicalMastitis.clearCheck();
		rdoSubClinicalMastitisYes.setChecked(false);
		rdoSubClinicalMastitisNo.setChecked(false);
		llSubClinicalMastitis.setEnabled(true);
 
		rdoHoofProblem.clearCheck();
		rdoHoofProblemYes.setChecked(false);
		rdoHoofProblemNo.setChecked(false);
		llHoofProblem.setEnabled(true);
 
		rdoDeWormed.clearCheck();
		rdoDeWormedYes.setChecked(false);
		rdoDeWormedNo.setChecked(false);
		llDeWormed.setEnabled(true); 
		
		rdoFeedingMineralMixture.clearCheck();
		rdoFeedingMineralMixtureYes.setChecked(false);
		rdoFeedingMineralMixtureNo.setChecked(false);
		llFeedingMineralMixture.setEnabled(true);
 
		rdoCalfActive.clearCheck();
		rdoCalfActiveYes.setChecked(false);
		rdoCalfActiveNo.setChecked(false);
		llCalfActive.setEnabled(true);
 
		rdoBQ.clearCheck();
		rdoBQYes.setChecked(false);
		rdoBQNo.setChecked(false);
		llBQ.setEnabled(true);
 
		rdoHS.clearCheck();
		rdoHSYes.setChecked(false);
		rdoHSNo.setChecked(false);
		llHS.setEnabled(true);
 
		rdoFMD.clearCheck();
		rdoFMDYes.setChecked(false);
		rdoFMDNo.setChecked(false);
		llFMD.setEnabled(true);
 
		rdoAnthrax.clearCheck();
		rdoAnthraxYes.setChecked(false);
		rdoAnthraxNo.setChecked(false);
		llAnthrax.setEnabled(true);
 
		rdoBrucella.clearCheck();
		rdoBrucellaYes.setChecked(false);
		rdoBrucellaNo.setChecked(false);
		llBrucella.setEnabled(true);
 
		rdoTheileria.clearCheck();
		rdoTheileriaYes.setChecked(false);
		rdoTheileriaNo.setChecked(false);
		llTheileria.setEnabled(true);
 
		rdoRetention_of_placenta.clearCheck();
		rdoRetention_of_placentaYes.setChecked(false);
		rdoRetention_of_placentaNo.setChecked(false); 
		llRetention_of_placenta.setEnabled(true);
 
		rdoMetabolic_disease.clearCheck();
		rdoMetabolic_diseaseYes.setChecked(false);
		rdoMetabolic_diseaseNo.setChecked(false);
		llMetabolic_disease.setEnabled(true);
 
		rdoColostrum_Feeding_withim_2_hours.clearCheck();
		rdoColostrum_Feeding_withim_2_hoursYes.setChecked(false);
		rdoColostrum_Feeding_withim_2_hoursNo.setChecked(false);
		llColostrum_Feeding_withim_2_hours.setEnabled(true);
 
		rdoCutting_of_navel_chord.clearCheck();
		rdoCutting_of_navel_chordYes.setChecked(false);
		rdoCutting_of_navel_chordNo.setChecked(false);
		llCutting_of_navel_chord.setEnabled(true);

		CommonFunctions.hideKeyboard(this);
	}
}
