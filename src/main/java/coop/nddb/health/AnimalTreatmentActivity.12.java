package coop.nddb.health;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.health.VO.VisitInfomationDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class AnimalTreatmentActivity extends Activity {

	private LinearLayout llTreatmentDate;
	private TextView tvTreatmentDate;
	private Cursor curMedicalCheckupData, curVisitInformationData,
			curSymptomsObservedData, curDiagnosisData,
			curMedicinesPrescribedData, curSamplesData, curPaymentData;

	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<String> listMedicine = null;
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	private String personnelID;
	private String tagID = "";
	private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
	private boolean isModifyDelete;
	private DatabaseHelper dbUtilObj;
	private AnimalDetailsVO animalDetailsVO = null;
	private String caseID = "";
	private String VBookingid = "";

	private EditText etTagNumber;
	private ImageView ivBarcodeScanner, ivSeachTagNumber;
	private IntentIntegrator qrScan;
	private ProgressDialog mProgressDialog;

	/**
	 * Looks up the tag in the field and loads its case for editing. Returns true only when the tag
	 * has dam/sire info and sample type names exist for the animal's status. On false, sbError
	 * holds the message to show, except for a known tag that passes its status check. Also sets
	 * isModifyDelete.
	 */
	private boolean fetchDetails(StringBuilder sbError) {
		StringBuilder sbErrorCode = new StringBuilder();
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(),
				sbErrorCode)) {
			sbError.append(ErrorHandler.getErrorMessage(1002));
			return false;
		}
		Cursor curCNCDamOrSireInfo = dbUtilObj.getCNCDamOrSireInfo(etTagNumber
				.getText().toString().trim(), personnelID);
		if (DatabaseHelper.checkCursor(curCNCDamOrSireInfo)) {
			Cursor[] cursorTreatmentDetails = dbUtilObj
					.getAnimalCaseInformation_modify_NEW(
							etTagNumber.getText().toString().trim(),
							personnelID, caseID);
			if (!populateAnimalTreatmentDetails(cursorTreatmentDetails)) {
				return false;
			}
			// This must run before getCNCSampleTypeName, because that call reads
			// animalDetailsVO.getStatus() and animalDetailsVO starts out null.
			populateAnimalDetails(curCNCDamOrSireInfo, sbError);
			Cursor curCNCSampleTypeName = dbUtilObj
					.getCNCSampleTypeName(animalDetailsVO.getStatus());
			if (DatabaseHelper.checkCursor(curCNCSampleTypeName)) {
				populateAnimalSampleDetails(curCNCSampleTypeName);
			} else {
				sbError.append(ErrorHandler.getErrorMessage(1123));
				return false;
			}

			// Editing is allowed by default and withdrawn below once follow-ups or samples exist
			// for the case.
			isModifyDelete = true;
			// This query uses the tagID field, not the trimmed text in etTagNumber.
			Cursor follow = dbUtilObj.getFollowupCountForTreatment_IsModify(
					tagID, personnelID, caseID);
			if (DatabaseHelper.checkCursor(follow)) {
				int count = CommonFunctions.getInt(follow.getString(0));
				// One follow-up record still allows modify/delete; two or more lock the case.
				if (count > 1) {
					isModifyDelete = false;
				}
			}
			Cursor follow_Sample = dbUtilObj
					.getFollowupCountForTreatment_IsModify(caseID);
			if (DatabaseHelper.checkCursor(follow_Sample)) {
				// The "SampleID" column is read as a count, so any value above zero locks the
				// case.
				int count = CommonFunctions.getInt(follow_Sample
						.getString(follow_Sample.getColumnIndex("SampleID")));
				if (count > 0) {
					isModifyDelete = false;
				}
			}

			return true;
		} else {
			Cursor curTagNumStatus = dbUtilObj
					.checkForTagNumberStatusTagID(etTagNumber.getText()
							.toString().trim());
			if (DatabaseHelper.checkCursor(curTagNumStatus)) {
				// A known tag only gets a message when its status check fails
				StringBuilder innerBuilder = new StringBuilder();
				if (!Validations.checkTagStatus(curTagNumStatus, innerBuilder)) {
					sbError.append(ErrorHandler.getErrorMessage(1043));
				}
				return false;
			}

			// A tag with no status row at all always gets the 1043 message.
			sbError.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}
	}

	/**
	 * The array must hold at least seven cursors in this fixed order: medical checkup, visit,
	 * symptoms, diagnosis, medicines, samples, payment. An empty or failed cursor just skips its
	 * section. As written, the method always returns true.
	 */
	private boolean populateAnimalTreatmentDetails(Cursor[] cursorArray) {
		curMedicalCheckupData = cursorArray[0];
		curVisitInformationData = cursorArray[1];
		curSymptomsObservedData = cursorArray[2];
		curDiagnosisData = cursorArray[3];
		curMedicinesPrescribedData = cursorArray[4];
		curSamplesData = cursorArray[5];
		curPaymentData = cursorArray[6];

		if (DatabaseHelper.checkCursor(curMedicalCheckupData)) {

			populateAnimalTreatmentDetails_MedicalCheckupData(curMedicalCheckupData);
		}
		// The visit VO is replaced before the check, so a case without visit rows does not keep
		// the previous search's visit values.
		visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
		if (DatabaseHelper.checkCursor(curVisitInformationData)) {
			populateAnimalTreatmentDetails_Visit_Information_Data(curVisitInformationData);

		}

		if (DatabaseHelper.checkCursor(curSymptomsObservedData)) {
			populateAnimalTreatmentDetails_Symptoms_Observed_Data(curSymptomsObservedData);
		}
		if (DatabaseHelper.checkCursor(curDiagnosisData)) {
			populateAnimalTreatmentDetails_Diagnosis_Data(curDiagnosisData);
		}

		if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)) {
			populateAnimalTreatmentDetails_MedicinesPrescribed_Data(curMedicinesPrescribedData);
		}
		if (DatabaseHelper.checkCursor(curSamplesData)) {
			populateAnimalTreatmentDetails_Samples_Data(curSamplesData);
		}
		if (DatabaseHelper.checkCursor(curPaymentData)) {
			populateAnimalTreatmentDetails_Payment_Data(curPaymentData);
		}

		return true;
	}

	/**
	 * Lists listSymptomsInsert in the dialog. A null list shows zero rows, and getItem returns the
	 * position, not the VO.
	 */
	private class SymptomsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		SymptomsAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listSymptomsInsert != null) {
				return listSymptomsInsert.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
								null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;

		}

		class ViewHolder {

			View lvRow;
			TextView tvSymptomsClassNameDialogContent;
			TextView tvSymptomDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSymptomsClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomsClassNameDialogContent);
				tvSymptomDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomDialogContent);
			}

			private void setData(int pos) {
				SymptomsDetailsVO symptomsDetailsVO = listSymptomsInsert
						.get(pos);
				tvSymptomsClassNameDialogContent.setText(symptomsDetailsVO
						.getSymptomClassName());
				tvSymptomDialogContent.setText(symptomsDetailsVO
						.getSymptomsPresent());
			}
		}
	}

	/**
	 * Shares the symptoms dialog row layout. The class name cell shows the disease class, and the
	 * symptom cell shows the suspected disease.
	 */
	private class DiseaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		DiseaseAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listDiseaseInsert != null) {
				return listDiseaseInsert.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
								null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;
		}

		class ViewHolder {

			View lvRow;
			TextView tvSymptomsClassNameDialogContent;
			TextView tvSymptomDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSymptomsClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomsClassNameDialogContent);
				tvSymptomDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomDialogContent);
			}

			private void setData(int pos) {
				DiseaseDetailsVO diseaseDetailsVO = listDiseaseInsert.get(pos);
				tvSymptomsClassNameDialogContent.setText(diseaseDetailsVO
						.getDiseaseClassName());
				tvSymptomDialogContent.setText(diseaseDetailsVO
						.getSuspectedDisease());
			}
		}
	}

	/**
	 * One row per prescribed medicine, showing form, route, dosage, unit and the getBal value.
	 */
	private class MedicineAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		MedicineAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listMedicineInsert != null) {
				return listMedicineInsert.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.dialog_show_medicine_heath_treatment_camp_content,
								null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;

		}

		class ViewHolder {

			View lvRow;
			TextView tvMedicineClassNameDialogContent,
					tvMedicineDialogContent;
			TextView tvFormDialogContent, tvRouteDialogContent,
					tvDosageDialogContent, tvUnitDialogContent,
					tvBalDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvMedicineClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvMedicineClassNameDialogContent);
				tvMedicineDialogContent = (TextView) lvRow
						.findViewById(R.id.tvMedicineDialogContent);
				tvFormDialogContent = (TextView) lvRow
						.findViewById(R.id.tvFormDialogContent);
				tvRouteDialogContent = (TextView) lvRow
						.findViewById(R.id.tvRouteDialogContent);
				tvDosageDialogContent = (TextView) lvRow
						.findViewById(R.id.tvDosageDialogContent);
				tvUnitDialogContent = (TextView) lvRow
						.findViewById(R.id.tvUnitDialogContent);
				tvBalDialogContent = (TextView) lvRow
						.findViewById(R.id.tvBalDialogContent);
			}

			private void setData(int pos) {
				MedicineDetailsVO diseaseDetailsVO = listMedicineInsert
						.get(pos);
				tvMedicineClassNameDialogContent
						.setText(diseaseDetailsVO.getMedicineClassName());
				tvMedicineDialogContent.setText(diseaseDetailsVO
						.getMedicineName());
				tvFormDialogContent.setText(diseaseDetailsVO.getFrom());
				tvRouteDialogContent.setText(diseaseDetailsVO.getRoute());
				tvDosageDialogContent.setText(diseaseDetailsVO.getDosages());
				tvUnitDialogContent.setText(diseaseDetailsVO.getUnit());
				tvBalDialogContent.setText(diseaseDetailsVO.getBal());
			}
		}
	}

	/**
	 * One row per sample, showing the sample type, examination, sub type and lab testing charges.
	 */
	private class SampleAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		SampleAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listSampleInsert != null) {
				return listSampleInsert.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_animal_treatement_show_sample_dialog_content,
								null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;
		}

		class ViewHolder {

			View lvRow;
			TextView tvSampleTypeDialogContent,
					tvTypeOfExaminationDialogContent;
			TextView tvExamSubTypeDialogContent,
					tvLabTestingChargesDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSampleTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSampleTypeDialogContent);
				tvTypeOfExaminationDialogContent = (TextView) lvRow
						.findViewById(R.id.tvTypeOfExaminationDialogContent);
				tvExamSubTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvExamSubTypeDialogContent);
				tvLabTestingChargesDialogContent = (TextView) lvRow
						.findViewById(R.id.tvLabTestingChargesDialogContent);
			}

			private void setData(int pos) {
				SampleDetailsVO sampleDetailsVO = listSampleInsert.get(pos);
				tvSampleTypeDialogContent.setText(sampleDetailsVO
						.getSampleType());
				tvTypeOfExaminationDialogContent.setText(sampleDetailsVO
						.getTypeOfExamination());
				tvExamSubTypeDialogContent.setText(sampleDetailsVO
						.getExamSubType());
				tvLabTestingChargesDialogContent.setText(sampleDetailsVO
						.getLabTestingCharges());
			}
		}
	}

	/**
	 * Plain holder pairing a location name with its ID.
	 */
	public class VillageNameVacc {
		private String LocationName, LocationID;

		public String getLocationName() {
			return LocationName;
		}

		public void setLocationName(String LocationName) {
			this.LocationName = LocationName;
		}

		public String getLocationID() {
			return LocationID;
		}

		public void setLocationID(String LocationID) {
			this.LocationID = LocationID;
		}
	}

	/**
	 * Loads medicine names off the UI thread. listMedicine is assigned from the background thread
	 * and stays null until the task finishes. The dialog is shown and hidden on the UI thread.
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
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
		// A second call while a dialog is already showing does not stack another one.
		if (mProgressDialog == null
				|| (mProgressDialog != null && !mProgressDialog.isShowing())) {
			// The dialog is indeterminate and cannot be cancelled, so it stays up until
			// hideProgressDialog runs.
			mProgressDialog = ProgressDialog.show(
					AnimalTreatmentActivity.this, "", "Getting data...", true,
					false);
		}
	}

	private void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Returns an empty list, never null, when the query has no rows. Column 1 holds the name.
	 */
	private ArrayList<String> getMedicineNames(String personnelID) {
		ArrayList<String> medicineList = new ArrayList<String>();
		Cursor data = dbUtilObj.getAllMedicineName_new(personnelID);
		if (DatabaseHelper.checkCursor(data)) {
			// Each row is read before the cursor moves, so the cursor must already be on its first
			// row when checkCursor returns true.
			for (int i = 0; i < data.getCount(); i++) {
				String name = data.getString(1);
				medicineList.add(name);
				data.moveToNext();
			}
		}
		return medicineList;
	}

	/**
	 * Prefills the form when the screen is opened for a visit booking. This only happens when both
	 * the tag and the booking ID are non-empty.
	 */
	private void setValue() {
		Intent in = getIntent();
		String tagNo = in.getStringExtra("AnimalTagID");
		VBookingid = in.getStringExtra("VBookingid");

		if (!StringUtility.isNullString(tagNo)
				&& !StringUtility.isNullString(VBookingid)) {
			// The text has to be set first, because the search reads the tag from etTagNumber.
			etTagNumber.setText(tagNo);
			onClickSearch();
			// After the booked animal is loaded, the tag, scanner, search and treatment date are
			// locked so the record cannot be switched to another animal.
			setDisableDetails();
		}
	}

	private void setDisableDetails() {
		etTagNumber.setEnabled(false);
		ivSeachTagNumber.setEnabled(false);
		ivBarcodeScanner.setEnabled(false);
		llTreatmentDate.setEnabled(false);
		tvTreatmentDate.setEnabled(false);
	}

	/**
	 * Uses the booking ID taken from the intent in setValue. It is null when the screen was not
	 * opened from a booking.
	 */
	private void UpdateVisitBookingStatus(String SevrerCaseID, String appdate,
			String comment) {
		dbUtilObj.UpdateVisit_Booking(SevrerCaseID, appdate, VBookingid,
				comment);
	}

	/**
	 * Takes the booking ID and personnel ID explicitly, for callers that have their own values.
	 */
	private void UpdateVisitBookingStatus(String vBookingId, String SevrerCaseID,
			String appdate, String personnelID, String comment) {
		dbUtilObj.UpdateVisit_Booking(vBookingId, SevrerCaseID, appdate,
				personnelID, comment);
	}

	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(this);
		try {
			// If the scan cannot start, the tag field is cleared, so a stale tag is not searched.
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
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
					resultCode, intent);
			// parseActivityResult returns null for results that are not from the scanner, and the
			// tag field is then left alone.
			if (result != null) {
				// Null contents mean the scan was cancelled, so the field is cleared rather than
				// keeping an old tag.
				if (result.getContents() == null) {
					etTagNumber.setText("");
				} else {
					etTagNumber.setText(result.getContents().toString());
				}
			}
		} catch (Exception e) {
			etTagNumber.setText("");
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Database data is cleared through dbUtilObj before the superclass teardown.
		CommonUIUtility uiUtilObj = new CommonUIUtility(
				AnimalTreatmentActivity.this);
		uiUtilObj.clearData(dbUtilObj);
		super.onDestroy();

	}

}
