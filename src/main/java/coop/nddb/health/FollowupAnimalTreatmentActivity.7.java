package coop.nddb.health;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class FollowupAnimalTreatmentActivity extends Activity {
	private LinearLayout llMedicineName, llMedicineFromName, llRoute;
	private EditText etDosage;
	private TextView tvMedicineName, tvMedicineClass, tvFrom, tvRoute, tvUnit, tvBal;
	private Button btnAddMedicineDialog, btnCancelMedicineDialog,btnAdd,btnCancel;
	private ListView lvSlideMenuList;
	private Dialog dialogCommen = null;
	private String personnelID;
	private ArrayList<String> listMedicine = null;
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();

	private DatabaseHelper dbUtilObj;
	private ArrayList<String> list_ExamSubType,list_TypeOfExamination,list_SampleType;
	private TextView tvSampleType,tvTypeOfExamination,tvExamSubType,tvCaseStatus;
	private EditText etLabTestingCharge;
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	private ArrayList<String> listMedicineFromName, list_MedicineRoute;

	private void onClickAddSample() {
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);
		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// The no-title feature must be requested before setContentView, or Android throws.
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_sample_heath);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		LayoutParams layoutParams = new LayoutParams();
		// Copying the current attributes keeps the animation set above. Only width and height are
		// changed, to make the dialog span the screen width.
		layoutParams.copyFrom(dialogCommen.getWindow().getAttributes());
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(layoutParams);
		dialogCommen.show();

		// The fields below are reassigned each time the dialog is built, so pickers and listeners
		// always act on the views of the latest dialog.
		LinearLayout llSampleType = (LinearLayout) dialogCommen.findViewById(R.id.llSampleType);
		LinearLayout llTypeOfExamination = (LinearLayout) dialogCommen.findViewById(R.id.llTypeOfExamination);
		LinearLayout llExamSubType = (LinearLayout) dialogCommen.findViewById(R.id.llExamSubType);
		btnAdd = (Button) dialogCommen.findViewById(R.id.btnAdd);
		btnCancel = (Button) dialogCommen.findViewById(R.id.btnCancel);

		tvSampleType = (TextView) dialogCommen.findViewById(R.id.tvSampleType);
		etLabTestingCharge = (EditText) dialogCommen.findViewById(R.id.etLabTestingCharge);
		tvTypeOfExamination = (TextView) dialogCommen.findViewById(R.id.tvTypeOfExamination);
		tvExamSubType = (TextView) dialogCommen.findViewById(R.id.tvExamSubType);

		llSampleType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GetSampleType();
			}
		});

		llTypeOfExamination.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GetTypeOfExamination();
			}
		});

		llExamSubType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sub-types are looked up by examination type, so this picker does not open until
				// an examination type has been chosen.
				if (!StringUtility.isNullString(tvTypeOfExamination
						.getText().toString()))
					GetExamSubType(tvTypeOfExamination.getText()
							.toString());
			}
		});
			btnAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogCommen.dismiss();
					CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
					SampleDetailsVO sampleDataObj = new SampleDetailsVO();
					if (!StringUtility.isNullString(tvSampleType.getText().toString())
							&& !StringUtility.isNullString(tvTypeOfExamination.getText().toString())
							&& !StringUtility.isNullString(tvExamSubType.getText().toString())) {
						StringUtility.isNullString(etLabTestingCharge.getText().toString());
					}
					if(!CheckSampleDetails()) {
						ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Duplicate Sample Type and Type of Examination are Entered");
						return;
					}

					if(!CheckTestingCharges()){
						return;
					}
					// The sample is stored only after both checks pass. The fields are then
					// cleared for the next entry.
					sampleDataObj.setSampleType(tvSampleType.getText().toString());
					sampleDataObj.setTypeOfExamination(tvTypeOfExamination.getText().toString());
					sampleDataObj.setExamSubType(tvExamSubType.getText().toString());
					sampleDataObj.setLabTestingCharges(etLabTestingCharge.getText().toString().trim());
					listSampleInsert.add(sampleDataObj);
					etLabTestingCharge.setText("");
					tvSampleType.setText("");

					tvTypeOfExamination.setText("");

					tvExamSubType.setText("");

					etLabTestingCharge.setText("");
				}
			});


		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCommen.dismiss();
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);

			}
		});

	}
	/**
	 * Reuses the shared slide menu: the adapter and item listener are replaced on each call, so
	 * the last picker opened decides which field a tap fills.
	 */
	private void GetSampleType() {
		list_SampleType = new ArrayList<String>();
		// Sample types offered depend on the case status, reduced to "Alive" or "Died" by
		// GetCaseStatusSampleType.
		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(tvCaseStatus.getText().toString()));
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_SampleType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvSampleType.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		// hide() rather than dismiss() keeps the dialog and its entered values, so the item
		// listener above can show it again after a pick. The slide menu then opens in its place.
		dialogCommen.hide();
		toggleMenu();
	}
	private void GetTypeOfExamination() {
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_TypeOfExamination);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvTypeOfExamination.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}
	/**
	 * Only "Died" (any case) maps to "Died". "Cured", "Under Treatment", an empty status and any
	 * other text all map to "Alive".
	 */
	private String GetCaseStatusSampleType(String CurrenetStatus){
		String SampleType;
		if(CurrenetStatus.equalsIgnoreCase("Cured")) {
			SampleType = "Alive";
		} else if(CurrenetStatus.equalsIgnoreCase("Under Treatment")) {
			SampleType = "Alive";
		} else if(CurrenetStatus.equalsIgnoreCase("Died")) {
			SampleType = "Died";
		} else {
			SampleType ="Alive";
		}
		return SampleType;
	}
	private void GetExamSubType(String TypeOfExamination) {
		list_ExamSubType = new ArrayList<String>();
		list_ExamSubType = dbUtilObj.getExamSubTypes(TypeOfExamination);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_ExamSubType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvExamSubType.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}
	private boolean CheckSampleDetails() {
		int n = listSampleInsert.size();
		for(int i = 0; i < n; i++) {
			for(int j = i + 1; j < n; j++) {
				// Returns false when any two entries already in listSampleInsert share sample type
				// and examination sub-type ID, ignoring case. Each pair is compared once (j starts
				// after i), so an empty or one-item list passes.
				if(listSampleInsert.get(i).getSampleType().equalsIgnoreCase(listSampleInsert.get(j).getSampleType()) && listSampleInsert.get(i).getExaminationSubTypeID().equalsIgnoreCase(listSampleInsert.get(j).getExaminationSubTypeID()))
					return false;
			}
		}
		return true;
	}
	/**
	 * Entries with empty charges are skipped. The first entry that fails either check shows its
	 * own error and stops the loop.
	 */
	private boolean CheckTestingCharges() {
		final StringBuilder errorMsg = new StringBuilder();
		int n = listSampleInsert.size();
		for (int i=0;i<n;i++){
			if(!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()))
				if (!Validations.floatLengthCheck(listSampleInsert.get(i).getLabTestingCharges(), errorMsg, 11)) {
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, errorMsg.toString());
					return false;
				}
			if(!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()))
				if(Float.parseFloat(listSampleInsert.get(i).getLabTestingCharges())<0){
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Testing charges cannot be negative");
					return false;
				}
		}
		return true;
	}
	/**
	 * Builds a fresh dialog each call and rebinds the medicine fields to its views before the
	 * listeners are attached.
	 */
	private void onClickShowAddMedicineDialog() {
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);
		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_medicine_heath_treatment_camp);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);

		LayoutParams layoutParams = new LayoutParams();
		layoutParams.copyFrom(dialogCommen.getWindow().getAttributes());
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(layoutParams);
		dialogCommen.show();


			llMedicineName = (LinearLayout) dialogCommen.findViewById(R.id.llMedicineName);
			llMedicineFromName = (LinearLayout) dialogCommen.findViewById(R.id.llMedicineFromName);
			llRoute = (LinearLayout) dialogCommen.findViewById(R.id.llRoute);
			tvMedicineName = (TextView) dialogCommen.findViewById(R.id.tvMedicineName);
			tvMedicineClass = (TextView) dialogCommen.findViewById(R.id.tvMedicineClass);
			tvFrom = (TextView) dialogCommen.findViewById(R.id.tvFrom);
			tvRoute = (TextView) dialogCommen.findViewById(R.id.tvRoute);
			tvUnit = (TextView) dialogCommen.findViewById(R.id.tvUnit);
			tvBal = (TextView) dialogCommen.findViewById(R.id.tvBal);
			etDosage = (EditText) dialogCommen.findViewById(R.id.etDosage);
			btnAddMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnAdd);
			btnCancelMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnCancel);
		MedicineDialogCommenClick();
	}

	private void MedicineDialogCommenClick() {
		// All five views share one listener, which tells them apart by the clicked view.
		llMedicineName.setOnClickListener(dialogMedicineCommenClick);
		llMedicineFromName.setOnClickListener(dialogMedicineCommenClick);
		llRoute.setOnClickListener(dialogMedicineCommenClick);
		btnAddMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
		btnCancelMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
	}


	private void onClickBindMedicineNameAdater() {
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_sidemenu,
				listMedicine);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// Reads the label from the clicked row view, so the root of
				// R.layout.component_sidemenu must be a TextView or this cast throws.
				String medicineName = ((TextView) v).getText().toString();
				tvMedicineName.setText(medicineName);
				setMedicineDetails(medicineName);
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void setMedicineDetails(String medicineName) {
		ArrayList<MedicineDetailsVO> listMedicineDetails = new ArrayList<MedicineDetailsVO>();
		Cursor cr = dbUtilObj.getMedicineUnit_Ver3(medicineName,personnelID);
		// If the cursor check fails, class, form, route, dosage, unit and balance keep their
		// previous values.
		if (DatabaseHelper.checkCursor(cr)) {
			cr.moveToFirst();
			for (int i = 0; i < cr.getCount(); i++) {
				MedicineDetailsVO vo = new MedicineDetailsVO();
				// Columns are read by position: 0 is class, 1 is unit, 2 is balance. The query's
				// column order must match.
				vo.setMedicineClassName(cr.getString(0));// MedicineClass
				vo.setUnit(cr.getString(1));// Unit
				vo.setBal(cr.getString(2));// Balance
				listMedicineDetails.add(vo);
				cr.moveToNext();
			}
			// Only the first row is shown, even when the cursor returns several.
			tvMedicineClass.setText(listMedicineDetails.get(0)
					.getMedicineClassName());
			// Picking a medicine resets form to "Injection", route to "Intra-muscular" and dosage
			// to "0", overwriting earlier choices in the dialog.
			tvFrom.setText("Injection");
			tvRoute.setText("Intra-muscular");
			etDosage.setText("0");
			tvUnit.setText(listMedicineDetails.get(0).getUnit());
			tvBal.setText(listMedicineDetails.get(0).getBal());
		}
	}
	private boolean CheckMedicineDetails() {
		int n = listMedicineInsert.size();
		for(int i = 0; i < n; i++) {
			for(int j = i + 1; j < n; j++) {
				// A medicine counts as a duplicate only when class, name, form and route all
				// match, ignoring case; a different dosage does not make it distinct.
				if(listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineClassName()) && listMedicineInsert.get(i).getMedicineName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineName()) && listMedicineInsert.get(i).getFrom().equalsIgnoreCase(listMedicineInsert.get(j).getFrom()) && listMedicineInsert.get(i).getRoute().equalsIgnoreCase(listMedicineInsert.get(j).getRoute()))
					return  false;
			}
		}
		return true;
	}
	private void onClickAddMedicine() {
		// Checks run in dialog order and stop at the first failure, so the user sees one message
		// at a time.
		if (StringUtility.isNullString(tvMedicineName.getText()
				.toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select medicine name.");
		} else if (StringUtility.isNullString(tvFrom.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select form name.");
		} else if (StringUtility.isNullString(tvRoute.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select route name.");
		} else if (StringUtility.isNullString(etDosage.getText()
				.toString().trim())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please enter number of dosage.");
		} else if(etDosage.getText().toString().toString().trim().equalsIgnoreCase("0")){
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Dosage should not be 0");
		}
		else {
			if(!CheckMedicineDetails()){
				ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same Combination of Class,Medicine,Form and Route Already Exists");
				return;
			}
			CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,
					etDosage);
			dialogCommen.dismiss();

			AddMedicineDetails();
		}
	}
	/**
	 * Copies the dialog fields as shown, including the balance read from the database, into a new
	 * entry.
	 */
	private void AddMedicineDetails() {
		MedicineDetailsVO medicineVo = new MedicineDetailsVO();
		medicineVo.setMedicineName(tvMedicineName.getText().toString());
		medicineVo.setMedicineClassName(tvMedicineClass.getText()
				.toString());
		medicineVo.setFrom(tvFrom.getText().toString());
		medicineVo.setRoute(tvRoute.getText().toString());
		medicineVo.setUnit(tvUnit.getText().toString());
		medicineVo.setBal(tvBal.getText().toString());
		medicineVo.setDosages(etDosage.getText().toString().trim());
		listMedicineInsert.add(medicineVo);
	}
	private void onClickFrom() {
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				listMedicineFromName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
									long arg3) {
				tvFrom.setText(lvSlideMenuListAdpt.getItem(position));
					toggleMenu();
					dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	/**
	 * Routes are looked up by the chosen form name, so the list is loaded fresh each time.
	 */
	private void onClickRoute(String CNCFormName) {
		list_MedicineRoute = new ArrayList<String>();
		list_MedicineRoute = dbUtilObj.getCNCRouteName(CNCFormName);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_MedicineRoute);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvRoute.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	/**
	 * Restarts this screen with the same intent minus "AnimalTagID" and "VBookingid", so the new
	 * instance opens without them.
	 */
	private void onClickResetButton() {
		Intent intent = getIntent();
		intent.removeExtra("AnimalTagID");
		intent.removeExtra("VBookingid");
		finish();
		startActivity(intent);
		// Zero animations make the restart look like an in-place reload.
		overridePendingTransition(0, 0);
	}
}
