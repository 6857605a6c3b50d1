package coop.nddb.health;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class FollowupAnimalTreatmentActivity extends Activity {

	private IntentIntegrator qrScan;
	private ImageView ivBarcodeScanner, ivSeachTagNumber;
	private DatabaseHelper dbUtilObj;
	private EditText etTagNumber, etTotalLabTestingCharges;

	private TextView tvVillage, tvFollowupTreatmentDate, tvSymptomClassName;
	private LinearLayout llSelectVillage,llFollowupTreatmentDate;
	
	private String tagID = "",personnelID,CaseID="";
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert= new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert= new ArrayList<DiseaseDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert= new ArrayList<SampleDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert= new ArrayList<MedicineDetailsVO>();
	private ArrayList<String> listMedicine=null;

	private ProgressDialog mProgressDialog;
	private ArrayList<SampleDetailsVO> ObjSampleFollowUp=new ArrayList<SampleDetailsVO>();
	private String paymentID = "";
	private float totalAmount=0, Amount=0;
	private StringBuilder refErrorMessage;
	private String ReportedDateString = "";
	private String VBookingid = "";

	// ######################## Follow up of a sample #############
	private void ComputeSampleID_Modify(int i)
	{
		// Index 0 has no earlier sample to share with. It keeps its own ID if it has one,
		// otherwise a new ID is generated. Either way its details are added.
		if (i == 0) {
			/**
			 * If no parent of sample then it is the first sample.
			 * Need to generate new Sample ID.
			 */
			if (!StringUtility.isNullString(ObjSampleFollowUp.get(i).getSampleID())) {
				ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(i).getSampleID());
			}else{
				ObjSampleFollowUp.get(i).setSampleID(GenerateSampleID(2));
			}
			
			AddSamplDetails(i);
		} else {
			boolean newSampleFlag = true;
			/**
			 * If parent is available then check for parent Sample ID
			 * For all samples of same animal.
			 */
			for (int j = 0; j < i; j++) {
				// A sample whose type matches an earlier sample (index j < i) takes that sample's
				// ID, and the first match wins. Because every earlier type is read, entries before
				// i must have a non-null sample type, and IDs should be worked out in ascending
				// index order.
				if (ObjSampleFollowUp.get(j).getSampleType().equalsIgnoreCase(ObjSampleFollowUp.get(i).getSampleType())) {
					/** If new sample is similar to parent sample then it 
					 * does not need new Sample ID.
					 * Set the sample ID of parent Sample to new sample.
					 */
					ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(j).getSampleID());
					// A sample that reuses an earlier ID never reaches AddSamplDetails, so details
					// are added once per distinct sample ID.
					newSampleFlag = false;
					break;
				}// if
			}// for 
			// No earlier sample has this type, so this sample is treated like the first one: it
			// keeps or generates its own ID and adds its details.
			if (newSampleFlag) {
				/** If no sample is similar to this sample.
				 * Create new Sample ID.
				 */
				if (!StringUtility.isNullString(ObjSampleFollowUp.get(i).getSampleID())) {
					ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(i).getSampleID());
					
				}else{
				
					ObjSampleFollowUp.get(i).setSampleID(GenerateSampleID(2));
				}


				AddSamplDetails(i);
			}

		}// else

	}// ComputeSampleID_Modify
	

	private void onClickDeleteButton() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete followup?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						// The confirmation closes before the delete starts, so its result dialog
						// is not stacked on top of it.
						dialog.cancel();
						DeleteDetails();
					}
				});
		alertDialogBuilder.setNegativeButton("NO", null);
		// The dialog cannot be cancelled, so the user must choose Yes or No explicitly.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}

	private void DeleteDetails() {

			refErrorMessage = new StringBuilder();
			boolean deleteSuccess = DeleteFollowup(refErrorMessage);

			// Success and failure both use the same dialog, whose OK resets the form.
			if (deleteSuccess) {
				showDialogGenerateMessageSuccessfully("Followup deleted successfully.");
			} else {
				showDialogGenerateMessageSuccessfully("Unable to delete followup.");
			}

	}

	private String[][] deleteDeleteFollowupQuery;
		/**
		 * The steps run in this order: delete the rows, reset the visit booking status to "0",
		 * stamp the last transaction date, then queue messages. Any exception along the way
		 * returns false with error 2029 appended. Steps that already ran are not rolled back.
		 */
		private boolean DeleteFollowup(StringBuilder refErrorMessage) {
			try{
			deleteDeleteFollowupQuery = dbUtilObj.DeleteFollowup(CaseID,
					etTagNumber.getText().toString().trim(),ReportedDateString,personnelID,paymentID);
			
			UpdateVisitBookingStatus("0", null,null,CaseID,ReportedDateString);
			
			dbUtilObj.updateLastTransactionDate(tagID);
			// Messages are queued only when the delete produced entries. Rows [0] and [1] are
			// passed as a pair to the first message. The method returns true whether or not
			// anything was queued.
			if (deleteDeleteFollowupQuery[0].length > 0) {
				new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID,
						deleteDeleteFollowupQuery[0], deleteDeleteFollowupQuery[1],
						true,FollowupAnimalTreatmentActivity.this).execute();
				new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID, null, null,
						false,FollowupAnimalTreatmentActivity.this).execute();
			}
				return true;
			}
			catch(Exception e)
			{
				refErrorMessage.append(ErrorHandler.getErrorMessage(2029));
				return false;
			}
		}

	private void showDialogGenerateMessageSuccessfully(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Pressing OK always resets the form and rebuilds the options menu,
						// whatever the message said.
						onClickResetButton();
						invalidateOptionsMenu();
						

					}
				});
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();

	}


	private void viewSymptomsDialog()
	{
		// A null or empty list shows an error instead of an empty dialog.
		if (listSymptomsInsert!=null && listSymptomsInsert.size()!=0) 
		{
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
			ListView lvSymptoms= (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
			lvSymptoms.setAdapter(new SymptomsAdapter(this));
			lvSymptoms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						// Tapping a row asks whether to delete that row.
						showSingleSymptomsDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			// The delete button is hidden, so rows can only be deleted by tapping them.
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			
		});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} 
		else 
		{
			ErrorHandler.showErrorDialog(this, "No Symptoms Collected");
		}
	}

	private void showSingleSymptomsDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected symptom?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// The row is removed by its position. The dialog then closes instead of
						// refreshing, so it never shows the list as it was before the removal.
						// Reopening it builds a new adapter.
						listSymptomsInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}

	private void viewDiseaseDialog()
	{
		if (listDiseaseInsert!=null && listDiseaseInsert.size()!=0) 
		{
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
			TextView tvSelectedSymptomName= (TextView) dialogAddedSample.findViewById(R.id.tvSelectedSymptoms);
			TextView tvSymptomClassName= (TextView) dialogAddedSample.findViewById(R.id.tvSymptomClassName);
			TextView tvSymptomName= (TextView) dialogAddedSample.findViewById(R.id.tvSymptom);
			// The symptom layout is reused, with its headings relabelled for diseases.
			tvSelectedSymptomName.setText("Selected Disease");
			tvSymptomClassName.setText("Disease Class");
			tvSymptomName.setText("Disease");
			
			ListView lvDisease= (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
			lvDisease.setAdapter(new DiseaseAdapter(this));
			lvDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleDiseaseDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			
		});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} 
		else 
		{
			ErrorHandler.showErrorDialog(this, "No Disease Collected");
		}
	}

	private void showSingleDiseaseDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected disease?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// The row is removed by its position, and the dialog closes so no stale
						// rows stay on screen.
						listDiseaseInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}

	private void viewSampleDialog() {
		if (listSampleInsert!=null && listSampleInsert.size()!=0) {
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample
			.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);
			ListView lvAddedSample = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
			lvAddedSample.setAdapter(new SampleAdapter(this));
			lvAddedSample.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleSampleDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Sample Collected");
		}
	}
	
	private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected sample?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// The row is removed by its position, and the dialog closes so no stale
						// rows stay on screen.
						listSampleInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}
	
	// **************on Click Button View of medicine*******************
	private void onClickShowViewMedicineDialog() {
		if (listMedicineInsert!=null && listMedicineInsert.size()!=0) {
			final Dialog dialogAddedMedicine = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedMedicine
					.setContentView(R.layout.dialog_show_medicine_heath_treatment_camp);
			// The medicine list fills the screen width, and its height follows the content.
			dialogAddedMedicine.getWindow().setLayout(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			ListView lvMedicine = (ListView) dialogAddedMedicine.findViewById(R.id.lvMedicine);
			
			lvMedicine.setAdapter(new MedicineAdapter(this));
			lvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleMedicineDeleteDialog(dialogAddedMedicine,position);
						
					
				}

				});
			((Button) dialogAddedMedicine.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedMedicine != null
							&& dialogAddedMedicine.isShowing())
						dialogAddedMedicine.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedMedicine.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedMedicine != null
							&& dialogAddedMedicine.isShowing())
						dialogAddedMedicine.dismiss();
				}
			});
			dialogAddedMedicine.setCancelable(false);
			dialogAddedMedicine.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Medicine Collected");
		}
	}
	
	
	private void showSingleMedicineDeleteDialog(final Dialog dialogAddedMedicine, final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected medicine?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// The row is removed by its position, and the dialog closes so no stale
						// rows stay on screen.
						listMedicineInsert.remove(index);
						dialogAddedMedicine.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}
	
	// Sums the lab testing charges of all samples
			private void btnTotalAmountClick() {

			// The checks run in order, and the first one that fails stops the total. An empty
			// sample list is rejected before the grid and charge checks run.
			StringBuilder refErrorMessage = new StringBuilder();

				if (listSampleInsert.size() <= 0) {
					ErrorHandler.showErrorDialog(this, "Enter Atleast One Sample Data");
					return;
				}
				if (!checkDataGridEmpty(listSampleInsert, refErrorMessage)) {
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				
				if (!CheckTestingCharges()) {
					return;
				}
			
				
				
				
				totalAmount=0;
				String fltAmt="0";
				for (int i = 0; i < listSampleInsert.size(); i++) {
				
					listSampleInsert.get(i).getLabTestingCharges();

					// A blank charge counts as zero. For example, charges "150", "" and "50.5"
					// give a total of 200.5. A non-numeric value makes parseFloat throw.
					fltAmt = StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges())?"0":listSampleInsert.get(i).getLabTestingCharges();
					totalAmount=totalAmount+Float.parseFloat(fltAmt);
				}
						
			
				etTotalLabTestingCharges.setText(String.valueOf(totalAmount));
				
				// Amount is kept equal to the total shown in the field, and it is only refreshed
				// when this total is recalculated.
				Amount=totalAmount;
			}
	
		
			private boolean checkDataGridEmpty(final ArrayList<SampleDetailsVO> finalResult,
					final StringBuilder refErrorMessage) {
				boolean isEmpty = false;

				for (int i = 0; i < listSampleInsert.size(); i++) {
					for (int j = 1; j < listSampleInsert.size() - 1; j++) {
						if (StringUtility.isNullString(listSampleInsert.get(i).getSampleType())) {
							isEmpty = true;
							break;
						}
					}
				}// for

				if (isEmpty) {
					refErrorMessage
					.append("The cells in the Datagrid cannot be empty");
					return false;
				}

				return true;
			}

		// ######################## Received Visit Booking ###############

		private void setValue() {
			Intent i = getIntent();

			String TagID=i.getStringExtra("AnimalTagID");
			VBookingid=i.getStringExtra("VBookingid");
			
			// Only when both the tag and the booking ID arrive in the intent is the animal
			// searched and the form locked. Otherwise the screen stays open for manual entry.
			if (!StringUtility.isNullString(TagID) && !StringUtility.isNullString(VBookingid)) {
					
					etTagNumber.setText(TagID);
				
					onClickSearch();
					// Locking comes after the search, so the booked animal, village and date
					// cannot be changed for this visit.
					setDisableDetails();

				} 

		}
		private void setDisableDetails() {
			
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			ivBarcodeScanner.setEnabled(false);
			llSelectVillage.setEnabled(false);
			tvVillage.setEnabled(false);
			llFollowupTreatmentDate.setEnabled(false);
			tvFollowupTreatmentDate.setEnabled(false);
		}
		// ################################ Visit Booking QUERY update
				// ############################3
				
				private void UpdateVisitBookingStatus(String MoveQueue ,String MoveQueueType,String AnimalID)
				{
					// This overload always uses the activity's VBookingid. The five-argument form
					// takes the booking ID from the caller.
					dbUtilObj.UpdateVisit_Booking(MoveQueue, MoveQueueType,
							VBookingid, AnimalID);
				}
				
				
				private void UpdateVisitBookingStatus(String MoveQueue ,String MoveQueueType,String TreatedMedicine,String BookingID,String AnimalID)
				{
					dbUtilObj.UpdateVisit_Booking(MoveQueue, MoveQueueType,
							TreatedMedicine, BookingID, AnimalID);
				}
			 
				
				public void onClickBarcodeScanner(View view) {
					CommonFunctions.hideKeyboard(this);
					try {
						// If the scan cannot start, the tag field is cleared.
						qrScan.initiateScan();
					} catch (Exception e) {
						e.printStackTrace();
						etTagNumber.setText("");
					}

				}
			 
				@Override
				protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
					super.onActivityResult(requestCode, resultCode, intent);
			 
					try {
						// parseActivityResult returns null for results that did not come from the
						// scanner, so other activity results leave the tag field untouched.
						IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode,	resultCode, intent);
			 
						// check we have a valid result
						if (scanningResult != null) {
							// get content from Intent Result
							if (scanningResult.getContents() == null) {
								// A cancelled scan returns no contents, and the tag field is
								// cleared rather than keeping old text.
								etTagNumber.setText("");
							} else {
			 
								// put the scanned content into the tag number
								etTagNumber.setText(scanningResult.getContents()
										.toString());
			 
							}
			 
						}
					} catch (Exception e) {
						etTagNumber.setText("");
						e.printStackTrace();
					}
				}
			 
			
    @Override
    protected void onDestroy() {
		// Activity data is cleared through the database helper before the framework tears the
		// activity down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * This is empty, so calling it has no effect.
	 */
	private void displayDiagnosisResult(int count, String strDiagnosisResult,
			String strVisitDate, String predicitionVal,
			String resultTreatment,String strTreatmentResult,String tagNumber,String InitialFollowUpDateTime,String InitialFollowUpDetails,String FollowUpDateTime,String extraValue) {
	}

	/**
	 * This is empty, so calling it has no effect.
	 */
	private void populateDiagnosisResults() {
	}

	/**
	 * A progress dialog covers the query while medicine names for personnelID load into
	 * listMedicine.
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This runs off the UI thread. The list is assigned in one step when the query
			// finishes.
			listMedicine = getMedicineNames(personnelID);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgressDialog();
		}
	}

	private void showProgressDialog() {
		// A new progress dialog is created only when none is showing, so nested calls do not stack
		// dialogs. It is indeterminate and cannot be cancelled.
		if (mProgressDialog == null || !mProgressDialog.isShowing())
			mProgressDialog = ProgressDialog.show(this, "", "Getting data...",
					true, false);
	}

	private void hideProgressDialog() {
		// This is safe to call when no dialog was ever shown.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	private ArrayList<String> getMedicineNames(String registrationID) {
		ArrayList<String> listNames = new ArrayList<String>();
		Cursor cursorSymptom = dbUtilObj
				.getAllMedicineName_new(registrationID);
		// Rows are read only when checkCursor accepts the cursor, and the name is taken from
		// column 1. An empty or rejected cursor yields an empty list, never null.
		if (DatabaseHelper.checkCursor(cursorSymptom)) {
			int responseCount = cursorSymptom.getCount();
			for (int count = 0; count < responseCount; count++) {
				listNames.add(cursorSymptom.getString(1));
				cursorSymptom.moveToNext();
			}
		}
		return listNames;
	}

}
