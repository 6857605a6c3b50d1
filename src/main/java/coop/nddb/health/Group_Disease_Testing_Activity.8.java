package coop.nddb.health;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Group_Disease_Testing_Activity extends Activity{
	//region Variable declaration

	// Databases objects
	private DatabaseHelper dbUtilObj;
	
	private ArrayList<String> arrGetAnimalID;  
	
	private TextView tvDateofDiseaseTesting, tvVillage;
    private String locationID = "";
	
	private String varVaccinationdate = "";
	
	private ArrayList<SampleDetailsVO> addSampleDetails = new ArrayList<SampleDetailsVO>();
	private ArrayList<SampleDetailsVO> OBJSampleDetails;

	private String TestDateString = "";
		
	//Modify samples details
	private String caseID = ""; 
	private boolean isCaseIDAsign;
	private Cursor curSamplesmodify = null;
	private ArrayList<String> arrSampleType, arrSampleIDmod;
	//endregion

	private void GetAnimalIDPopupbeforeSelect() {
		arrGetAnimalID = new ArrayList<String>();
		// While the date is still the default, no lookup is made and the list stays empty.
		if(!DateUtility.isDefaultDate(varVaccinationdate)) {
			Cursor  curgetAnimalIDlist = dbUtilObj.getVSTRAnimalIDlist(varVaccinationdate);
			if(DatabaseHelper.checkCursor(curgetAnimalIDlist)) {
				final int recCount = curgetAnimalIDlist.getCount();
				for (int index = 0; index < recCount; index++) {
					arrGetAnimalID.add(curgetAnimalIDlist.getString(0));
					curgetAnimalIDlist.moveToNext();
				}
			}
		}
	}	
	
	//region Get CaseID and sampleID added in modify case
	private void GetCaseSampleID(String animalID) {
		arrSampleType = new ArrayList<String>();
		arrSampleIDmod = new ArrayList<String>();
		if(DatabaseHelper.checkCursor(curSamplesmodify)) {
			final int recCount = curSamplesmodify.getCount();
			for (int index = 0; index < recCount; index++) {
				// Columns: CaseID, SampleID, SampleType, SampleGivenAnimalID
				if(!StringUtility.isNullString(curSamplesmodify.getString(3))) {
					if(curSamplesmodify.getString(3).equalsIgnoreCase(animalID)) {
						caseID = curSamplesmodify.getString(0);
						for (int recind = 0; recind < recCount; recind++) {
							if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
								arrSampleType.add(curSamplesmodify.getString(2));
								arrSampleIDmod.add(curSamplesmodify.getString(1));
							}
						}
						return;
					}
				} else {
					// No animal ID: reuse this case once, otherwise generate a new caseID
					if(!isCaseIDAsign) {
						caseID = curSamplesmodify.getString(0);
						for (int recind = 0; recind < recCount; recind++) {
							if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
								arrSampleType.add(curSamplesmodify.getString(2));
								arrSampleIDmod.add(curSamplesmodify.getString(1));
							}
						}
						isCaseIDAsign = true;
						return;
					} else {
						caseID = GenerateCaseID();
						return;
					}
				}
			}
			// Reached only when the cursor has no rows, because every branch inside the loop
			// returns.
			caseID = GenerateCaseID();
		}
	}		
	//endregion

	//region Compute SampleID Modify
	private void ComputeSampleIDModify(final int intIndex) {
		final int recCount = arrSampleType.size();
		boolean isMatchFound = false;
		for (int i = 0; i < recCount; i++) {
			if(OBJSampleDetails.get(intIndex).getSampleType().equalsIgnoreCase(arrSampleType.get(i).toString())) {
				OBJSampleDetails.get(intIndex).setSampleID(arrSampleIDmod.get(i).toString());
				isMatchFound = true;
				break;
			}
		}
		if(isMatchFound) {
			AddSamplDetails(intIndex);
		} else {
			// No stored sample of this type, so a fresh sample ID is needed.
			OBJSampleDetails.get(intIndex).setSampleID(GenerateSampleID(2));
			AddSamplDetails(intIndex);
		}
	}	
	//endregion

	//region Get CaseID and sampleID with animalID without tag
	private void GetCaseSampleID_RecordAddWithoutAnimalTagID() {
		arrSampleType = new ArrayList<String>();
		arrSampleIDmod = new ArrayList<String>();
		if(DatabaseHelper.checkCursor(curSamplesmodify)) {
			final int recCount = curSamplesmodify.getCount();			
			if(recCount > 0) {
				caseID = curSamplesmodify.getString(0);
				for (int recind = 0; recind < recCount; recind++) {
					if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
						arrSampleType.add(curSamplesmodify.getString(2));
						arrSampleIDmod.add(curSamplesmodify.getString(1));
					}
				}
			} else {
				// An empty cursor means no existing case, so a new case ID is generated.
				caseID = GenerateCaseID();
			}
		}
	}		
	//endregion

	//region Delete record
	private void onClickDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete this tranction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteProcess1();
			}
		});

		builder.setNegativeButton("No", null);
		// Not cancelable, so only Yes or No closes the prompt.
		builder.setCancelable(false);
		builder.show();		
	}
	
	private void deleteProcess1() {
		StringBuilder errorMessage = new StringBuilder();
		// Success and failure use the same dialog, with different text.
		if (deleteProcess2(errorMessage))
			showDialogGenerateMessageSuccessfully("Record delete sucessfully");
		else
			showDialogGenerateMessageSuccessfully(errorMessage.toString());		
	}		

	private boolean deleteProcess2(StringBuilder errorMessage){
		locationID = tvVillage.getTag().toString();
		
		// The delete is keyed by the test date. If no stored string exists, it is taken from the
		// Calendar in the date view's tag, using the millisecond pattern.
		if(StringUtility.isNullString(TestDateString)) {
			TestDateString = DateUtility.getFormatedDate((Calendar)tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
		}

		ArrayList<String> sqlStatements = new ArrayList<String>();
		try {
			// Fills sqlStatements and returns the parameter rows. Rows 0 and 1 go into the
			// outgoing message.
			String[][] dbParamList = dbUtilObj.DeleteGroupDiseaseTestingDetails(TestDateString, sqlStatements);
			final String batchReplaceError = dbUtilObj.ExecuteSql(sqlStatements, "GroupDiseaseTesting-Delete");
			// An empty error string from ExecuteSql means the batch succeeded. The delete message
			// is queued only after that.
			if (StringUtility.isNullString(batchReplaceError)) {
				(new GenerateMessage("DEL_GRPDiseaseTesting", locationID, dbParamList[0], dbParamList[1], true, this, false)).execute();
				return true;
			} else {
				errorMessage.append("Please Contact to admin.\n");
				return false;
			}
		} catch (Exception ex) {
			// Any exception reports error 1077 and returns false.
			errorMessage.append(ErrorHandler.getErrorMessage(1077));
		}
		return false;
	}	
	//endregion
    
    private class SelectedSampleAdpt extends BaseAdapter {
    	// Private variable
    	private LayoutInflater mInflater;
    	private Context mContext;
    	
    	SelectedSampleAdpt(Context context){
    		mInflater = LayoutInflater.from(context);
    	}
    	@Override
		public int getCount() {
			// A null list counts as zero rows.
			if(addSampleDetails!=null)
				return addSampleDetails.size();
			else
				return 0;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the SampleDetailsVO.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cv = convertView;
			ViewHolder views;
			// Inflates only when no recycled row is given. Recycled rows reuse the holder stored
			// in their tag.
			if (cv == null) {
				cv = mInflater.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);
				views = new ViewHolder(cv);
				cv.setTag(views);
			} else
				views = (ViewHolder) cv.getTag();
			views.setData(position);
			return cv;
		}

		class ViewHolder {
	    	View lvRow;  
	    	TextView tvSampleTypeDialogContent, tvTypeOfExaminationDialogContent, tvExamSubTypeDialogContent, tvLabTestingChargesDialogContent;
	    	
			ViewHolder(View row){
	    		lvRow = row;
	    		tvSampleTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvSampleTypeDialogContent);
		    	tvTypeOfExaminationDialogContent = (TextView) lvRow.findViewById(R.id.tvTypeOfExaminationDialogContent);
		    	tvExamSubTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvExamSubTypeDialogContent);
		    	tvLabTestingChargesDialogContent = (TextView) lvRow.findViewById(R.id.tvLabTestingChargesDialogContent);
	    	}
	    	
	    	private void setData(int intIndex) {
	    		//Get object
	    		final SampleDetailsVO OBJSampleDetailsVO =  addSampleDetails.get(intIndex);
	    		
	    		tvSampleTypeDialogContent.setText(OBJSampleDetailsVO.getSampleType());
	    		tvTypeOfExaminationDialogContent.setText(OBJSampleDetailsVO.getTypeOfExamination()); 
	    		tvExamSubTypeDialogContent.setText(OBJSampleDetailsVO.getExamSubType());
	    		tvLabTestingChargesDialogContent.setText(OBJSampleDetailsVO.getTestingCharges());
	    	}		
		}
	}    

	@Override
	protected void onDestroy() {
		// Clears the helper's data before the base class tears the activity down.
		CommonUIUtility commonForm = new CommonUIUtility(this);
		commonForm.clearData(dbUtilObj);
		super.onDestroy();
	}
}
