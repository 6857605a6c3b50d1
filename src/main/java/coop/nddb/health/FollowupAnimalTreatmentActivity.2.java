package coop.nddb.health;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording a follow-up visit on an animal's treatment case. Pickers for case status,
 * laboratory, diagnosed disease and open case ID all share one slide-in list.
 */
public class FollowupAnimalTreatmentActivity extends Activity {
	////////////////////////// Variable Declaration //////////////////////
	private Button btnViewCaseDetails, btnAddSymptoms, btnViewSymptoms,
			btnAddDisease, btnViewDisease, btnAddSample, btnViewSample,
			btnAddMedicine, btnViewMedicine, btnTotalAmount;

	/**
	 * The three action flags start false, so save, modify and delete begin disabled even when the
	 * user's privileges make them visible.
	 */
	private boolean isBtnSaveEnabled = false;

	private boolean isBtnModifyEnabled = false;

	private boolean isBtnDeleteEnabled = false;
	private ListView lvSlideMenuList;
	
	private ImageView ivBarcodeScanner, ivSeachTagNumber;
	
	///////////////////////////////// Variables Declarations /////////////////////////////////////
	private TextView tvFollowupTreatmentDate, tvSampleCollectionDate, tvVillage,
		tvOpenCaseID, tvCaseStatus, tvDiagnosedDisease, tvLaboratoryName, 
		tvNoOfVisits, tvFirstVisitDate, tvLastVisitDate;

	private EditText etEmployeeCode, edtPreviousSymptoms, edtPreviousDisease, etTagNumber, etTemperature, etPulseMin, etRumenMotilityMin,
		etRespirationMin,etRemarks, etTotalLabTestingCharges, etTreatmentCharges, etReceiptNo, etSlideMenuSearch;			
	
	private LinearLayout llFollowupAnimalTreatmentDetails, llFollowupAnimalTreatmentCaseHisotyDetails,
		llFollowupDiagnosisResultsFragment, llFollowupPreviousTreatementFragment, llCaseDetails, llSelectVillage, llOpenCaseID,
		llSelectDiagnosedDisease, llFollowupTreatmentDate, llLaboratoryName, llCaseStatus, llSampleDetailsEnable,llSampleCollectedDate,
		llNoOfVisit, llFirstVisitDate, llLastVisitDate, llEmpCode,llRemarks, llModifyVisitDtFrgment, llModifyVisitDt, llLastVisitDetails,
		llTemperature,llPulseMin, llRumenMotilityMin,llRespirationMin, llSymptoms, llDisease, llSampleDetails, llMedicine,llReceiptNo,
		llTreatmentCharges,llTotalLabTestingCharges;
	
	private TextView lbl_SymptomsDetails, lbl_DiseaseDetails, lbl_Medicine, lblPaymentDetails;
	
	private View vwLabName, vwReceiptNo, vwLine, vwTotalAmount;

	private ArrayList<String> arryCaseStatus;
	private ArrayList<String> arryLabName;
	private ArrayList<String> arryTypeOfExam;
	private ArrayList<String> arrycaseIDs;
		
	private Switch swSampleCollected;
	private ScrollView scrollview;
	
	private LinearLayout sideNavigationMenu;
	private View outsideView, vwDivider;

	private IntentIntegrator qrScan;	
	private DatabaseHelper dbUtilObj;

	////////////////////////////// Control Declaration Ends //////////////////////
	
	private void bindView() {
		// The scanner is tied to this activity and left free to rotate with the device.
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		etTemperature = (EditText) findViewById(R.id.etTemperature);
		etPulseMin = (EditText) findViewById(R.id.etPulseMin);
		etRumenMotilityMin = (EditText) findViewById(R.id.etRumenMotilityMin);
		etRespirationMin = (EditText) findViewById(R.id.etRespirationMin);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		etTreatmentCharges = (EditText) findViewById(R.id.etTreatmentCharges);
		etReceiptNo = (EditText) findViewById(R.id.etReceiptNo);
		etTotalLabTestingCharges = (EditText) findViewById(R.id.etTotalLabTestingCharges);
		etEmployeeCode = (EditText) findViewById(R.id.etEmployeeCode);
		edtPreviousSymptoms = (EditText) findViewById(R.id.edtPreviousSymptoms);
		edtPreviousDisease = (EditText) findViewById(R.id.edtPreviousDisease);
		
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);
		
		llSelectVillage = (LinearLayout) findViewById(R.id.llSelectVillage);
		llOpenCaseID = (LinearLayout) findViewById(R.id.llOpenCaseID);
		// This field and llModifyVisitDt are bound to the same view id, so they refer to the same
		// layout.
		llModifyVisitDtFrgment = (LinearLayout) findViewById(R.id.llModifyVisitDt);
		llFollowupAnimalTreatmentDetails = (LinearLayout) findViewById(R.id.llFollowupAnimalTreatmentDetails);
		llFollowupAnimalTreatmentCaseHisotyDetails = (LinearLayout) findViewById(R.id.llFollowupAnimalTreatmentCaseHisotyDetails);
		llFollowupDiagnosisResultsFragment = (LinearLayout) findViewById(R.id.llFollowupDiagnosisResultsFragment);
		llFollowupPreviousTreatementFragment = (LinearLayout) findViewById(R.id.llFollowupPreviousTreatementFragment);
		llCaseStatus = (LinearLayout) findViewById(R.id.llCaseStatus);
		llFollowupTreatmentDate = (LinearLayout) findViewById(R.id.llFollowupTreatmentDate);
		llSampleCollectedDate = (LinearLayout) findViewById(R.id.llSampleCollectedDate);
		llSelectDiagnosedDisease = (LinearLayout) findViewById(R.id.llSelectDiagnosedDisease);
		llLaboratoryName = (LinearLayout) findViewById(R.id.llLaboratoryName);
		scrollview = (ScrollView) findViewById(R.id.ScroolView);
		
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvOpenCaseID = (TextView) findViewById(R.id.tvOpenCaseID);
		tvCaseStatus = (TextView) findViewById(R.id.tvCaseStatus);
		tvFollowupTreatmentDate = (TextView) findViewById(R.id.tvFollowupTreatmentDate);
		tvSampleCollectionDate = (TextView) findViewById(R.id.tvSampleCollectionDate);
		tvDiagnosedDisease = (TextView) findViewById(R.id.tvDiagnosedDisease);
		tvLaboratoryName = (TextView) findViewById(R.id.tvLaboratoryName);
		
		btnViewCaseDetails = (Button) findViewById(R.id.btnViewCaseDetails);
		btnAddSymptoms = (Button) findViewById(R.id.btnAddSymptoms);
		btnViewSymptoms = (Button) findViewById(R.id.btnViewSymptoms);
		btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
		btnViewDisease = (Button) findViewById(R.id.btnViewDisease);
		btnAddSample = (Button) findViewById(R.id.btnAddSample);
		btnViewSample = (Button) findViewById(R.id.btnViewSample);
		btnAddMedicine = (Button) findViewById(R.id.btnAddMedicine);
		btnViewMedicine = (Button) findViewById(R.id.btnViewMedicine);
		
		swSampleCollected = (Switch) findViewById(R.id.sw_SampleCollected);
		
		llNoOfVisit = (LinearLayout) findViewById(R.id.llNoOfVisit);
		llFirstVisitDate = (LinearLayout) findViewById(R.id.llFirstVisitDate);
		llLastVisitDate = (LinearLayout) findViewById(R.id.llLastVisitDate);
		llModifyVisitDt = (LinearLayout) findViewById(R.id.llModifyVisitDt);
		llLastVisitDetails = (LinearLayout) findViewById(R.id.llLastVisitDetails);
		llCaseDetails = (LinearLayout) findViewById(R.id.llCaseDetails);
		llTemperature = (LinearLayout) findViewById(R.id.llTemperature);
		llPulseMin = (LinearLayout) findViewById(R.id.llPulseMin);
		llRumenMotilityMin = (LinearLayout) findViewById(R.id.llRumenMotilityMin);
		llRespirationMin = (LinearLayout) findViewById(R.id.llRespirationMin);
		llRemarks = (LinearLayout) findViewById(R.id.llRemarks);
		llSymptoms = (LinearLayout) findViewById(R.id.llSymptoms);
		llDisease = (LinearLayout) findViewById(R.id.llDisease);
		llSampleDetails = (LinearLayout) findViewById(R.id.llSampleDetails);
		llMedicine = (LinearLayout) findViewById(R.id.llMedicine);
		llReceiptNo = (LinearLayout) findViewById(R.id.llReceiptNo);
		llTreatmentCharges = (LinearLayout) findViewById(R.id.llTreatmentCharges);
		llTotalLabTestingCharges = (LinearLayout) findViewById(R.id.llTotalLabTestingCharges);
		llSampleDetailsEnable = (LinearLayout) findViewById(R.id.llSampleDetailsEnable);
		llEmpCode = (LinearLayout) findViewById(R.id.llEmpCode);
		
		lbl_SymptomsDetails = (TextView) findViewById(R.id.lbl_SymptomsDetails);
		lbl_DiseaseDetails = (TextView) findViewById(R.id.lbl_DiseaseDetails);
		lbl_Medicine = (TextView) findViewById(R.id.lbl_Medicine);
		lblPaymentDetails = (TextView) findViewById(R.id.lblPaymentDetails);
		
		tvNoOfVisits = (TextView) findViewById(R.id.tvNoOfVisits);
		tvFirstVisitDate = (TextView) findViewById(R.id.tvFirstVisitDate);
		tvLastVisitDate = (TextView) findViewById(R.id.tvLastVisitDate);

		btnTotalAmount = (Button) findViewById(R.id.btnTotalAmount);
		
		vwLabName = (View) findViewById(R.id.vwLabName);
		vwReceiptNo = (View) findViewById(R.id.vwReceiptNo);
		vwLine = (View) findViewById(R.id.vwLine);
		vwTotalAmount = (View) findViewById(R.id.vwTotalAmount);
		
		// Order matters: fillCombValue reads through dbUtilObj, so dbUtilObj must already be
		// assigned before bindView runs or this throws a NullPointerException.
		onClickListner();
		onnFocusChangeListener();
		fillCombValue();
		
		// The medicine list loads on a worker thread. listMedicine keeps its earlier value until
		// doInBackground has assigned it, so readers should not rely on it before onPostExecute.
		BindMedicineName medicineTask = new BindMedicineName();
		medicineTask.execute();
		
	}

	/**
	 * Makes every detail section, label, divider and the total-amount button visible. This method
	 * hides nothing.
	 */
	private void setVisibleDetails() {
		
		llNoOfVisit.setVisibility(View.VISIBLE);
		llFirstVisitDate.setVisibility(View.VISIBLE);
		llLastVisitDate.setVisibility(View.VISIBLE);
		llLastVisitDetails.setVisibility(View.VISIBLE);
		llCaseDetails.setVisibility(View.VISIBLE);
		llTemperature.setVisibility(View.VISIBLE);
		llPulseMin.setVisibility(View.VISIBLE);
		llRumenMotilityMin.setVisibility(View.VISIBLE);
		llRespirationMin.setVisibility(View.VISIBLE);
		llRemarks.setVisibility(View.VISIBLE);
		llSymptoms.setVisibility(View.VISIBLE);
		llDisease.setVisibility(View.VISIBLE);
		llSampleDetails.setVisibility(View.VISIBLE);
		llMedicine.setVisibility(View.VISIBLE);
		llReceiptNo.setVisibility(View.VISIBLE);
		llTreatmentCharges.setVisibility(View.VISIBLE);
		llTotalLabTestingCharges.setVisibility(View.VISIBLE);
		llSelectDiagnosedDisease.setVisibility(View.VISIBLE);
		llLaboratoryName.setVisibility(View.VISIBLE);
		llFollowupTreatmentDate.setVisibility(View.VISIBLE);
		
		lbl_SymptomsDetails.setVisibility(View.VISIBLE);
		lbl_DiseaseDetails.setVisibility(View.VISIBLE);
		lbl_Medicine.setVisibility(View.VISIBLE);
		lblPaymentDetails.setVisibility(View.VISIBLE);
		lbl_SymptomsDetails.setVisibility(View.VISIBLE);
		lbl_DiseaseDetails.setVisibility(View.VISIBLE);
		lbl_Medicine.setVisibility(View.VISIBLE);
		lblPaymentDetails.setVisibility(View.VISIBLE);
		
		btnTotalAmount.setVisibility(View.VISIBLE);
		vwLabName.setVisibility(View.VISIBLE);
		vwReceiptNo.setVisibility(View.VISIBLE);
		vwLine.setVisibility(View.VISIBLE);
		vwTotalAmount.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each new ArrayList is replaced at once by the helper's result. The combo lists therefore
	 * hold exactly what DatabaseHelper returns.
	 */
	private void fillCombValue() {
		arryCaseStatus = new ArrayList<String>();
		arryCaseStatus = dbUtilObj.getFCCaseResult();
		
		arryLabName = new ArrayList<String>();
		// The lab list is fetched with the "DT" argument as given.
		arryLabName = dbUtilObj.getMRLabInfo("DT");
		
		arryTypeOfExam = new ArrayList<String>();
		arryTypeOfExam = dbUtilObj.getSampleTestTypeDetails();
	}

	/**
	 * Appends one entry per cursor row to arrycaseIDs. That list must be non-null, and it is not
	 * cleared here, so calling this twice for the same village lists each case twice. Only the
	 * first cursor of the returned array is read.
	 */
	private void fillCaseIDByVillage(String personnelID, String rvgyVillageID) {

		Cursor cursor = dbUtilObj.getFollowupCaseForLocation(personnelID,
				rvgyVillageID)[0];

		// If checkCursor rejects the cursor, no rows are added and the list keeps its previous
		// contents.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String caseID = cursor.getString(0);
				// The date column may be null or empty. For example, case "17" in village "V1"
				// with date 2021-03-05 becomes "17 - 05-03-2021 - V1", and with no date it becomes
				// "17 -  - V1".
				String caseNumber = "";
				if (!StringUtility.isNullString(cursor.getString(2)))
					caseNumber = DateUtility.getFormatedDate(
							cursor.getString(2), "dd-MM-yyyy");
				String villageName = cursor.getString(1);

				arrycaseIDs.add(caseID + " - " + caseNumber + " - "
						+ villageName);
				cursor.moveToNext();
			}
		}
	}

	/**
	 * 
	 * Class to Bind Medicine Name in an asynchronous task
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread before the background load starts. The progress dialog stays up
		 * until onPostExecute hides it.
		 */
		@Override
		protected void onPreExecute() {
			  super.onPreExecute();
			  showProgressDialog();
		 }

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread, so it must not touch views. It loads the medicine names for
			// personnelID.
			listMedicine = getMedicineNames(personnelID);
			  return null;
		 }
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgressDialog();
		 }
		
	}
	
	/**
	 * Every picker replaces both the adapter and the item-click listener of the shared list. The
	 * click handler in effect is always the one from the picker opened last.
	 */
	private void getCaseStatus() {
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arryCaseStatus);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				String caseStatus = arryCaseStatus.get(positin);
				// The comparison ignores case, so "died" also triggers the caution. The status is
				// still applied after the dialog is shown.
				if (!StringUtility.isNullString(caseStatus) && caseStatus.equalsIgnoreCase("Died"))
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"CAUTION !! Transaction details of this animal will be removed from the 'Main App'");
				
				tvCaseStatus.setText(caseStatus);
				toggleMenu();
			}
		});
		showMenu();
	}
	
	private void onClickDiseases() {
		ArrayList<String> selectedDiseases = new ArrayList<String>();
		// A fresh, empty selection list is passed each time the disease picker opens. Selections
		// held in an earlier list are not carried into the new adapter.
		PrevDiseasesAdapter diseaseCategoryAdapter = new PrevDiseasesAdapter(this, R.layout.component_side_view, dbUtilObj.getCNCDiseaseList(), selectedDiseases, tvDiagnosedDisease);
		lvSlideMenuList.setAdapter(diseaseCategoryAdapter);
		// This toggles rather than forces the menu open. If the menu is already showing when this
		// is called, it closes instead.
		toggleMenu();
	}

	private void getLabNames() {
		
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arryLabName);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				tvLaboratoryName.setText(arryLabName.get(positin));
				toggleMenu();
			}
		});
		showMenu();
	}
	
	private void getCaseIDsByVillage() {
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arrycaseIDs);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				tvOpenCaseID.setText(arrycaseIDs.get(positin));
				toggleMenu();
			}
		});
		showMenu();
	}
	
	/** Bind slide menu control. */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = (View) findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The search box and its divider stay hidden for every picker on this screen.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/** Method will be used to hide slide menu. */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/** Method will be used to show slide menu. */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		// The listener is attached again on every show. Tapping the dimmed area outside the menu
		// toggles it, which closes it while it is visible.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	/** Method will be used to check side menu is showing or not. */
	public boolean isShown() {
		// View.isShown is true only when the menu and all its ancestors are visible, so toggleMenu
		// opens the menu if any parent is hidden.
		return sideNavigationMenu.isShown();
	}

	/** Method will be used to toggle slide menu. */
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}
	
	private void initValues() {
		Calendar calendar = Calendar.getInstance();
		// Both date labels share the same Calendar object as their tag. Changing the fields of one
		// tag in place also changes the other until a new Calendar is set.
		tvFollowupTreatmentDate.setTag(calendar);
		tvFollowupTreatmentDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvSampleCollectionDate.setTag(calendar);
		tvSampleCollectionDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The keyboard is hidden before any menu action runs, including back navigation.
		CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
		switch (id) {
		case R.id.action_save:
			onClickSaveButton();
			return true;

		case R.id.action_reset:
			onClickResetButton();
			return true;

		case R.id.action_edit:
			onClickModifyButton();
			return true;

		case R.id.action_delete:
			onClickDeleteButton();
			return true;

		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			break;
		}

		// Returning false for unhandled items lets the framework continue processing them.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * An action can be used only when both hold: the follow-up treatment privilege makes it
	 * visible, and its flag enables it. Changed flags take effect only after the menu is prepared
	 * again.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}
}
