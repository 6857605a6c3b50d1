package coop.nddb.health;

import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.ModifyFollowup;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class FollowupAnimalTreatmentActivity extends Activity { 
	private boolean isBtnSaveEnabled=false;
	private boolean isBtnModifyEnabled=false;
	private boolean isBtnDeleteEnabled=false;

	private DatabaseHelper dbUtilObj;
	private StringBuilder refErrorMessage;

	private String tagID="";
	private String sex="";
	private String villageName="";
	private String locationID="";
	private String speciesCD="";
	private String animalStatus="";
	private String ownerName=""; 
	private String speciesname="";
	private String taluka="";
	private String district="";
	private String pregnancyStatus="";
	private String milkingStatus="";

	// Previous Case History Details
	private ArrayList<String>  prevSymptoms=new ArrayList<String>();
	private ArrayList<String>  prevDisease;
	private ArrayList<MedicineDetailsVO> objMedicine;
	
	// Previous Follow Up Visit Details

	private String personnelID;
	private ArrayList<ModifyFollowup> dgModifyFollowup = new ArrayList<ModifyFollowup>(); 
	private String CaseID="";
	private String dateOfLastVisitstr="";

	private String dateOfFirstVisitstr="";
	private int noofVisits=0;

	private String PrevTemperature="";
	private String PrevPulse="";
	private String PrevRespiration="";
	private String PrevMotility="";

	private LinearLayout llOpenCaseID, llFollowupPreviousTreatementFragment,llFollowupAnimalTreatmentCaseHisotyDetails;
	private EditText edtPreviousSymptoms,edtPreviousDisease;
	private TextView tvLastVisitDate,tvFirstVisitDate,tvNoOfVisits,tvOpenCaseID;
	private Button btnViewCaseDetails;
	
	

	/*
	 * Returns the open follow-up cases of the animal with the current tag ID,
	 * each as "caseID - visit date - remarks", or null with an error message.
	 */

	private ArrayList<String>  getCaseIDsByTagID(StringBuilder errorMessage)
	{
		try 
		{
			if(!CommonFunctions.validateTagNumber(tagID,errorMessage))
			{
				ErrorHandler.showErrorDialog(this,errorMessage.toString());
				return null;
			}

			Cursor cur = dbUtilObj.getCNCDamOrSireInfo(tagID, personnelID);
			if (!DatabaseHelper.checkCursor(cur)) 			
			{
				// tag number with "3" appended is checked for its status
				Cursor TagStatusCursor = dbUtilObj.checkForTagNumberStatus(tagID
						+ "3");
				if (!DatabaseHelper.checkCursor(TagStatusCursor)) 
				{
					errorMessage.append(ErrorHandler.getErrorMessage(1043));
					return null;
				} 
				else 
				{
					// Returns null whether or not the status check passes. Message 1043 is added
					// only when it fails.
					if (!Validations.checkTagStatus(TagStatusCursor, errorMessage)) 
					{
						errorMessage.append(ErrorHandler
								.getErrorMessage(1043));

					}

					return null;
				}
			}
			else
			{

				// Column 0 of this cursor is read as the status, and columns 1 to 14 are read by
				// position in populateNEWAnimalDetails.
				boolean isAnimalStatusCull = validateStatus(cur);
				if (isAnimalStatusCull) 
				{
					errorMessage.append(ErrorHandler.getErrorMessage(1190));
					return null;
				}
				else 
				{
					// The boolean result is not checked, so the list is still built for Died or
					// Sold animals while message 1013 sits in errorMessage.
					populateNEWAnimalDetails(cur, errorMessage);
					//---------get All case ids , date And Remarks in array-------
					ArrayList<String> openCaseIDs = new ArrayList<String>();
					ArrayList<String> ListCaseID = new ArrayList();
					ArrayList<String> ListRemarks = new ArrayList();
					ArrayList<String> ListVisitsDate = new ArrayList();
					// Index 0 holds case ID and remarks per row, and index 1 holds the visit date
					// for the same rows.
					Cursor curCases[] = dbUtilObj
							.getFollowupCaseForAnimalTagID(tagID);

					Cursor casesCursor = curCases[0];
					Cursor visitsDatesCursor = curCases[1];

					if (DatabaseHelper.checkCursor(casesCursor)) {

						casesCursor.moveToFirst();
						for (int i = 0; i < casesCursor.getCount(); i++) {
							ListCaseID.add(casesCursor.getString(0));
							String strRemarks = casesCursor.getString(1);

							// Drops the last character of each remark. An empty remark throws, and
							// the outer catch turns that into an error message and a null result.
							ListRemarks.add(strRemarks.substring(0,
									strRemarks.length() - 1));
							casesCursor.moveToNext();
						}

						visitsDatesCursor.moveToFirst();
						for (int i = 0; i < visitsDatesCursor.getCount(); i++) {
							String insdate = visitsDatesCursor.getString(0);
							ListVisitsDate.add(DateUtility
									.getFormatedDate(insdate, "dd-MM-yyyy"));
							visitsDatesCursor.moveToNext();
						}
						try {
							// Case IDs, dates and remarks are paired by index, so both cursors
							// must list rows in the same order. If there are fewer dates than
							// cases, the result is null with no message added.
							for (int i = 0; i < ListCaseID.size(); i++) {
								openCaseIDs
										.add(((String) ListCaseID
												.get(i)).toString() + " - "
												+ ((String) ListVisitsDate
														.get(i)).toString()
														+ " - "
														+ ((String) ListRemarks
																.get(i)).toString());
							}

						} catch (IndexOutOfBoundsException exception) {
							return null;
						}

						return openCaseIDs;
					} else {
						errorMessage.append(ErrorHandler.getErrorMessage(2019));
						return null;
					}


				}
			} 

		} catch (Exception e) 
		{
			errorMessage.append(e.getMessage());
			return null;

		}
	}
	/*
	 * Returns true when the status in the first column is "Cull".
	 */

	private boolean validateStatus(Cursor cur) {
		boolean isAnimalCull = false;
		String animalStatus = cur.getString(0);

		// The match ignores case, so "CULL" and "cull" both count.
		if (animalStatus.equalsIgnoreCase("Cull")) 
		{
			isAnimalCull = true;
			return isAnimalCull;
		}
		return isAnimalCull;
	}

	private boolean populateNEWAnimalDetails(Cursor cur,StringBuilder errorMessage) {

		// Any value other than "F", in either case, is taken as Male.
		if (cur.getString(1).equalsIgnoreCase("F")) 
		{
			this.sex = "Female";
		}

		else 
		{
			this.sex = "Male";
		}

		this.villageName = cur.getString(4);
		// A null-like value keeps the previous field value instead of clearing it.
		if (!StringUtility.isNullString(cur.getString(5))) 
		{
			this.locationID = cur.getString(5);
		}

		if (!StringUtility.isNullString(cur.getString(6))) 
		{
			this.speciesCD = cur.getString(6);
		}

		this.animalStatus = cur.getString(7);
		
		this.ownerName = cur.getString(8);
		
		this.speciesname = cur.getString(14);
		
		// These columns are looked up by name, unlike the positional reads above.
		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("TehsilName")))) 
		{
			this.taluka = cur.getString(cur.getColumnIndex("TehsilName"));
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("DistrictName")))) 
		{
			this.district = cur.getString(cur.getColumnIndex("DistrictName"));
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("PregnantFlag")))) 
		{
			if (cur.getString(cur.getColumnIndex("PregnantFlag")).equalsIgnoreCase("Y")) 
			{
				this.pregnancyStatus = "Pregnant";
			} 
			else 
			{
				this.pregnancyStatus = "Non Pregnant";
			}
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("InMilkFlag")))) 
		{
			if (cur.getString(cur.getColumnIndex("InMilkFlag")).equalsIgnoreCase(
					"Y")) 
			{
				this.milkingStatus = "inMilk";
			} 
			else 
			{
				this.milkingStatus = "Dry";
			}
		}

		// This tests the field set from column 7 just above, not a parameter.
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) 
		{
			errorMessage.append(ErrorHandler.getErrorMessage(1013));
			return false;
		} 
		return true;

	}

	/*
	 * Loads the selected case and shows its history and previous visits.
	 */
	private void onClickViewCaseDetails()
	{
		refErrorMessage = new StringBuilder();
		if(StringUtility.isNullString(tvOpenCaseID.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this,"Enter the Case ID First");
			return;
		}

		// Emptied before fetchDetails runs, so symptoms of a previously viewed case do not carry
		// over.
		prevSymptoms.clear();
		prevSymptoms= new ArrayList<String>();

		// caseID
		CaseID = tvOpenCaseID.getText().toString().split(" ")[0];

		// CaseID is the text before the first space of the selected "caseID - date - remarks"
		// entry.
		if (fetchDetails(refErrorMessage)) 
		{

			setVisibleDetails();
			// Only Died and Cull reset the screen here. Sold is not included.
			if (animalStatus.equalsIgnoreCase("Died")|| animalStatus.equalsIgnoreCase("Cull")) //Check for the status to be Cull or Died
			{
				ErrorHandler.showErrorDialog(this,"Animal has been DIED or CULLed");
				onClickResetButton();
				return;
			} 
			else
			{
				if(!DateUtility.isDefaultDate(dateOfLastVisitstr)) //Check if date of the last visit is old date or New date
				{
					tvLastVisitDate.setText(DateUtility.getFormatedDate(dateOfLastVisitstr, "dd-MM-yyyy"));
				}

				if(!DateUtility.isDefaultDate(dateOfFirstVisitstr)) //Check if date of the first visit is old date or New date
				{
					tvFirstVisitDate.setText(DateUtility.getFormatedDate(dateOfFirstVisitstr, "dd-MM-yyyy"));
				}
				// The visit count is shown only when the first visit date is not the default date.
				if(!DateUtility.isDefaultDate(dateOfFirstVisitstr)) //Check the number of visits to that case
				{
					tvNoOfVisits.setText(String.valueOf(noofVisits));
				}

				StringBuilder strSymptoms=new StringBuilder();//add previous symptoms
				for(int i=0;i<prevSymptoms.size();i++)
				{
					strSymptoms.append(prevSymptoms.get(i).toString()+"\n");
				}
				edtPreviousSymptoms.setText(strSymptoms.toString());

				StringBuilder strDesease=new StringBuilder();
				// prevDisease has no initial value, so this relies on fetchDetails having set it.
				for(int i=0;i<prevDisease.size();i++)
				{
					strDesease.append(prevDisease.get(i).toString()+"\n");
				}
				edtPreviousDisease.setText(strDesease.toString());
				populateDiagnosisResults();
				
				//For Previous Case History
				ArrayList<MedicineDetailsVO> medcineVOArrList = new ArrayList<MedicineDetailsVO>();
				MedicineDetailsVO temp = null;
				if (objMedicine != null && objMedicine.size() > 0) 
				{
					int size = objMedicine.size();
					for (int i = 0; i < size; i++) 
					{
						// Each medicine row is copied into a new object for display, leaving
						// objMedicine's entries untouched.
						temp = new MedicineDetailsVO();
						temp.dtTreatmentDatestr = objMedicine.get(i).getDtTreatmentDatestr();
						temp.MedicineClassName = objMedicine.get(i).getMedicineClassName();
						temp.MedicineName = objMedicine.get(i).getMedicineName();
						temp.From = objMedicine.get(i).getFrom();
						temp.Route = objMedicine.get(i).getRoute();
						temp.Dosages = objMedicine.get(i).getDosages();

						medcineVOArrList.add(temp);
					}
					displayPreviuosFollowUpAnimalTreatment(medcineVOArrList);
				}

				fillFollowUpAnimalTreatmentCaseHistory(false, PrevTemperature,PrevPulse, PrevRespiration,PrevMotility);
				// After a case is loaded only Save is offered. The menu is rebuilt so the flags
				// take effect.
				isBtnSaveEnabled= true;
				isBtnModifyEnabled=false;
				isBtnDeleteEnabled=false;
				invalidateOptionsMenu();
				// 0 is View.VISIBLE.
				llFollowupPreviousTreatementFragment.setVisibility(0);
				// Case selection stays locked until the screen is reset.
				llOpenCaseID.setEnabled(false);
				btnViewCaseDetails.setEnabled(false);
				//------------Get the data for last Visit Date-----------
				Cursor modifyFollowupCursor = dbUtilObj.getFollowupVisits(CaseID);
				if(DatabaseHelper.checkCursor(modifyFollowupCursor)){
					modifyFollowupCursor.moveToFirst();
					// The list is replaced on each load, so visits from an earlier case are
					// dropped.
					dgModifyFollowup = new ArrayList<ModifyFollowup>();
					for (int i = 0; i < modifyFollowupCursor.getCount(); i++) {
						ModifyFollowup mfu = new ModifyFollowup();
						String visiyDate = modifyFollowupCursor.getString(modifyFollowupCursor.getColumnIndex("VisitDt"));
						mfu.VisitDateString = visiyDate;
						mfu.VisitDate = DateUtility.getCalendar(visiyDate);
						// The hidden visit date starts equal to the shown one, keeping the stored
						// value if the shown date is edited.
						mfu.hiddenVisitDateString = visiyDate;
						mfu.hiddenVisitDate = DateUtility.getCalendar(visiyDate);
						modifyFollowupCursor.moveToNext();
						dgModifyFollowup.add(mfu);
					}
					displayLastModifyVisitDt(dgModifyFollowup);
				}
				fillFollowUpAnimalTreatmentDetails(speciesname, ownerName, villageName,
						taluka, district, sex, pregnancyStatus, milkingStatus);
				llFollowupAnimalTreatmentCaseHisotyDetails.setVisibility(0);

			}

		} 
		else 
		{
			ErrorHandler.showErrorDialog(this,refErrorMessage.toString());

		}

	}

	
}
