package coop.nddb.health;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class AnimalTreatmentActivity extends Activity {
	// Search Edit Text for Tag IDs
	private EditText etTagNumber;

	// Side menu list view
	private ListView lvSlideMenuList;
	private ImageView ivSeachTagNumber;
	private ImageView ivBarcodeScanner;

	// Animal details
	private LinearLayout llAnimalTreatment;
	private ScrollView scroolView;

	private Calendar LastTransactionDateCalander;
	private Calendar PrevTransactionDateCalander;

	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;

	/**
	 * Rows built from the dialogs and kept for insertion: medicines and samples respectively.
	 */
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();


	// The tag identifier searched.
	private String tagID = "";
	private String PrevTransactionDate = "";
	private String LastTransactionDate = "";
	/**
	 * Number of earlier treatment records found for the searched animal.
	 */
	private int AnimalTreatCnt = 0;


	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String selectedTagNumber) {
			// The picked tag is written into the field first because search() reads the tag from
			// etTagNumber.
			etTagNumber.setText(selectedTagNumber);
			search();
		}

	};

	private ArrayList<MedicineDetailsVO> listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
	private ArrayList<MedicineDetailsVO> displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();

	private AnimalDetailsVO animalDetailsVO = null;
	private StringBuilder refErrorMessage;
	private TextView tvMedicineName;
	private TextView tvFrom;
	private TextView tvRoute;
	private TextView tvUnit;
	private TextView tvBal;
	private TextView tvCaseStatus;
	private TextView tvTypeOfExamination;
	private TextView tvExamSubType;
	private TextView tvSampleType;
	private TextView tvMedicineClass;
	private EditText etDosage;
	private ArrayList<String> listMedicineFromName;
	private Button btnAdd;
	private Button btnCancel;
	private Dialog dialogCommen = null;
	private ArrayList<String> list_TypeOfExamination;
	private ArrayList<String> list_SampleType;
	private ArrayList<String> list_ExamSubType;
	private ArrayList<String> list_MedicineRoute;
	private ArrayList<String> list_LabName;
	private TextView tvLaboratoryName;
	private DatabaseHelper dbUtilObj;
	private EditText etLabTestingCharge;
	private String personnelID;

	/**
	 * Returns false as soon as any two entries in listMedicineInsert share class, medicine, form
	 * and route (ignoring case), and true for an empty or one-item list.
	 */
	private boolean CheckMedicineDetails()
	{
		int sizeinsert = listMedicineInsert.size();
		for (int i = 0; i < sizeinsert; i++)
		{
			for (int j = i + 1; j < sizeinsert; j++)
			{
				// Entries are compared field by field ignoring case, and each getter's result is
				// called on directly, so every compared field must be non-null.
				if (listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineClassName())
						&& listMedicineInsert.get(i).getMedicineName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineName())
						&& listMedicineInsert.get(i).getFrom().equalsIgnoreCase(listMedicineInsert.get(j).getFrom())
						&& listMedicineInsert.get(i).getRoute().equalsIgnoreCase(listMedicineInsert.get(j).getRoute()))
				{
					return false;
				}
			}
		}
		return true;
	}

	private void AddMedicineDetails()
	{
		MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();

		medicineDetailsVO.setMedicineName(tvMedicineName.getText().toString());
		medicineDetailsVO.setMedicineClassName(tvMedicineClass.getText().toString());
		medicineDetailsVO.setFrom(tvFrom.getText().toString());
		medicineDetailsVO.setRoute(tvRoute.getText().toString());
		medicineDetailsVO.setUnit(tvUnit.getText().toString());
		medicineDetailsVO.setBal(tvBal.getText().toString());
		medicineDetailsVO.setDosages(etDosage.getText().toString().trim());
		listMedicineInsert.add(medicineDetailsVO);
	}

	private void onClickFrom()
	{
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, listMedicineFromName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvFrom.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		// The dialog is hidden rather than dismissed while the side menu is open, and the item
		// click shows it again with its fields intact.
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickRoute(String medicineFormName)
	{
		list_MedicineRoute = new ArrayList<String>();
		list_MedicineRoute = dbUtilObj.getCNCRouteName(medicineFormName);

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_MedicineRoute);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvRoute.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickAddMedicine()
	{
		if(StringUtility.isNullString(tvMedicineName.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select medicine name.");
			return;
		}

		if(StringUtility.isNullString(tvFrom.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select form name.");
			return;
		}

		if(StringUtility.isNullString(tvRoute.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select route name.");
			return;
		}

		if(StringUtility.isNullString(etDosage.getText().toString().trim()))
		{
			ErrorHandler.showErrorDialog(this, "Please enter number of dosage.");
			return;
		}
		// Only the exact text "0" is refused here; other spellings of zero are not matched by this
		// check.
		if(etDosage.getText().toString().toString().trim().equalsIgnoreCase("0"))
		{
			ErrorHandler.showErrorDialog(this, "Dosage should not be 0");
			return;
		}
		if(!CheckMedicineDetails())
		{
			ErrorHandler.showErrorDialog(this,"Same Combination of Class,Medicine,Form and Route Already Exists");
			return;
		}

		// The dialog is closed before the new row is appended to listMedicineInsert.
		dialogCommen.dismiss();
		AddMedicineDetails();
	}

	private void addSampleDialog() {

		// A new dialog is built on every call, and dialogCommen then refers to it, so the pickers
		// show and hide the latest one.
		dialogCommen = new Dialog(this);
		dialogCommen.getWindow().getAttributes().windowAnimations= R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_sample_heath);
		// Keeps the soft keyboard closed when the dialog opens, since most fields are filled from
		// pickers.
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dialogCommen.setCancelable(true);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so that only width and height change; the
		// dialog spans the screen width and wraps its height.
		lp.copyFrom(dialogCommen.getWindow().getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();

		// LinearLayout Sample Type
		LinearLayout llSampleType = (LinearLayout) dialogCommen.findViewById(R.id.llSampleType);
		// LinearLayout Type of Examination
		LinearLayout llTypeOfExamination = (LinearLayout) dialogCommen.findViewById(R.id.llTypeOfExamination);
		// LinearLayout Exam Sub Type
		LinearLayout llExamSubType = (LinearLayout) dialogCommen.findViewById(R.id.llExamSubType);
		// Button Add
		btnAdd = (Button) dialogCommen.findViewById(R.id.btnAdd);
		// Button Cancel
		btnCancel = (Button) dialogCommen.findViewById(R.id.btnCancel);
		// TextView Sample Type
		tvSampleType = (TextView) dialogCommen.findViewById(R.id.tvSampleType);
		// EditText Testing Charges
		etLabTestingCharge = (EditText) dialogCommen.findViewById(R.id.etLabTestingCharge);
		// TextView Type Of Examination
		tvTypeOfExamination = (TextView) dialogCommen.findViewById(R.id.tvTypeOfExamination);
		// TextView Exam Sub Type
		tvExamSubType = (TextView) dialogCommen.findViewById(R.id.tvExamSubType);

		llSampleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetSampleType();
			}
		});

		llTypeOfExamination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetTypeOfExamination();
			}
		});

		llExamSubType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sub types are loaded per type of examination, so nothing opens until a type has
				// been picked.
				if(!StringUtility.isNullString(tvTypeOfExamination.getText().toString()))
					GetExamSubType(tvTypeOfExamination.getText().toString());
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etLabTestingCharge);
				dialogCommen.dismiss();

				SampleDetailsVO sampleDetailsVO = new SampleDetailsVO();

				if (!StringUtility.isNullString(tvSampleType.getText().toString())
						&& !StringUtility.isNullString(tvTypeOfExamination.getText().toString())
						&& !StringUtility.isNullString(tvExamSubType.getText().toString())) {
					StringUtility.isNullString(etLabTestingCharge.getText().toString());
				}

				if(!CheckSampleDetails())
				{
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Duplicate Sample Type and Type of Examination are Entered");
					return;
				}
				if(!CheckTestingCharges())
					return;

				sampleDetailsVO.setSampleType(tvSampleType.getText().toString());
				sampleDetailsVO.setTypeOfExamination(tvTypeOfExamination.getText().toString());
				sampleDetailsVO.setExamSubType(tvExamSubType.getText().toString());
				sampleDetailsVO.setLabTestingCharges(etLabTestingCharge.getText().toString());

				// The form fields are cleared only after the row has been appended, so a rejected
				// row leaves them filled.
				listSampleInsert.add(sampleDetailsVO);
				etLabTestingCharge.setText("");
				tvSampleType.setText("");
				tvTypeOfExamination.setText("");
				tvExamSubType.setText("");
				etLabTestingCharge.setText("");
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogCommen.dismiss();
			}
		});
	}

	/**
	 * Returns false if any two entries in listSampleInsert share sample type and type of
	 * examination, ignoring case. Sub type and charges are not part of the key.
	 */
	private boolean CheckSampleDetails()
	{
		int sizeinsert = listSampleInsert.size();
		for (int i = 0; i < sizeinsert; i++)
		{
			for (int j = i + 1; j < sizeinsert; j++)
			{
				if (listSampleInsert.get(i).getSampleType().equalsIgnoreCase(listSampleInsert.get(j).getSampleType())
					&& listSampleInsert.get(i).getTypeOfExamination().equalsIgnoreCase(listSampleInsert.get(j).getTypeOfExamination()))
				{
					return false;
				}
			}
		}
		return true;
	}

	private boolean CheckTestingCharges()
	{
	    StringBuilder errorMessage = new StringBuilder();
	    int sizeinsert = listSampleInsert.size();
	    for (int i = 0; i < sizeinsert; i++) {
            // Empty charges are skipped. Otherwise the value must pass
            // Validations.floatLengthCheck with a limit of 11, whose message is shown as is.
            if (!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()) && ! Validations.floatLengthCheck(listSampleInsert.get(i).getLabTestingCharges(),errorMessage, 11)) {
                ErrorHandler.showErrorDialog(this, errorMessage.toString());
                return false;
            }
            // The sign check runs only after the length check has passed for the same entry.
            if (!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()) && Float.parseFloat(listSampleInsert.get(i).getLabTestingCharges()) < 0) {
                ErrorHandler.showErrorDialog(this, "Testing charges cannot be negative");
                return false;
            }
        }
	    return true;
	}
	private void GetTypeOfExamination()
	{
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_TypeOfExamination);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvTypeOfExamination.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	/**
	 * Only "Died" (any case) maps to "Died". Every other status, including empty text, maps to
	 * "Alive".
	 */
	private String GetCaseStatusSampleType(String caseStatus)
	{
		if (caseStatus.equalsIgnoreCase("Cured") || caseStatus.equalsIgnoreCase("Under Treatment")) {
			return "Alive";
		} else if (caseStatus.equalsIgnoreCase("Died")) {
			return "Died";
		} else {
			return "Alive";
		}
	}

	private void GetSampleType()
	{
		list_SampleType = new ArrayList<String>();
		// The sample types offered depend on the case status currently shown, so changing the
		// status changes this list.
		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(tvCaseStatus.getText().toString()));

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_SampleType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvSampleType.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void GetExamSubType(String typeOfExamName)
	{
		list_ExamSubType = new ArrayList<String>();
		list_ExamSubType = dbUtilObj.getExamSubTypes(typeOfExamName);

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_ExamSubType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvExamSubType.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickLabName()
	{
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_LabName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvLaboratoryName.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
			}
		});
		// Unlike the other pickers, this one does not hide or re-show dialogCommen.
		toggleMenu();
	}

	/**
	 * Register for an on editor action event so that when a user clicks on Search
	 * on keyboard it will hide the keyboard and initiate searching.
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Search action is consumed. Returning false for other actions leaves
				// them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions
					.hideKeyboard(AnimalTreatmentActivity.this);
					onClickSearch();
					return true;
				}
				return false;
			}
		});
	}


	/**
	 * Starts the tag number search over all animal types.
	 */
	private void onClickSearch() {
		CommonUIUtility.searchTagNumber(etTagNumber, AnimalTreatmentActivity.this,Query.AnimalType.All,onSelect);
	}
	/**
	 * Updates animal details pertaining to a TagNo.
	 *
	 */
	private void search() {

		// validate input/////
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please enter tag number first");
			return;
		}

		// The trimmed text is kept as tagID; validateTagNumber writes its reason into error when
		// it fails.
		tagID = etTagNumber.getText().toString().trim();

		// tagNumber will be as per business logic
		StringBuilder error = new StringBuilder();
		if (!CommonFunctions.validateTagNumber(tagID,error)) {
			ErrorHandler.showErrorDialog(this, error.toString());
			return;

		}

		// for Animal Location
		String animalLocationResults = dbUtilObj.checkAnimalLocation(etTagNumber.getText().toString().trim(),personnelID);

		// A null or empty location result lets the search go on; only "0" or "false" (any case)
		// stops it.
		if(!StringUtility.isNullString(animalLocationResults)){
			if((animalLocationResults.equalsIgnoreCase("0") ||((animalLocationResults.equalsIgnoreCase("false"))))){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1708));
				return;
			}
		}

		refErrorMessage = new StringBuilder();

		if (fetchDetailsSearch(refErrorMessage) == true) {

			// fetchDetailsSearch must have filled animalDetailsVO by the time it returns true,
			// because its status is read here without a null check.
			if(animalDetailsVO.getStatus().equalsIgnoreCase("Died") ||
					animalDetailsVO.getStatus().equalsIgnoreCase("Cull")||
					animalDetailsVO.getStatus().equalsIgnoreCase("Sold")){
				ErrorHandler.showErrorDialog(this, "Either Animal has been SOLD or CULLed or DIED.");
				return;
			}

			fillAnimalDetails(animalDetailsVO.getSpecies(),animalDetailsVO.getSex(),
					animalDetailsVO.getPregnantFlag(),animalDetailsVO.getMikingStatus(),
					animalDetailsVO.getOwnerName(),animalDetailsVO.getDistrictName(),
					animalDetailsVO.getTehsilName(),animalDetailsVO.getVillageName(),
					animalDetailsVO.getVillageInstitute());

			scroolView.setVisibility(ScrollView.VISIBLE);
			// Tag entry, search and scanner are disabled once an animal is loaded, so the rest of
			// the screen stays tied to this tag.
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			ivBarcodeScanner.setEnabled(false);

			if(listMedicineDetailsVO.size() > 0)
			{
				llAnimalTreatment.setVisibility(LinearLayout.VISIBLE);
				displayLastAnimalTreatment(displayLastAnimalDetails);
			}

			if(listMedicineDetailsVO.size() > 0) {
				if (listMedicineDetailsVO.size() == 1) {
					PrevTransactionDate = listMedicineDetailsVO.get(0).getReportedDt();
					// A blank reported date leaves the calendar field at whatever it held before.
					if (!StringUtility.isNullString(PrevTransactionDate)) {
						PrevTransactionDateCalander = DateUtility.getCalendar(PrevTransactionDate);
					}
				} else if (listMedicineDetailsVO.size() >= 2) {
					PrevTransactionDate = listMedicineDetailsVO.get(1).getReportedDt();
					if (!StringUtility.isNullString(PrevTransactionDate)) {
						PrevTransactionDateCalander = DateUtility.getCalendar(PrevTransactionDate);
					}
				}

				// Index 0 is treated as the last transaction and index 1 as the previous one. With
				// one record both dates come from index 0; with three records last comes from
				// index 0, previous from index 1, and AnimalTreatCnt becomes 3.
				LastTransactionDate = listMedicineDetailsVO.get(0).getReportedDt();
				if (!StringUtility.isNullString(LastTransactionDate)) {
					LastTransactionDateCalander = DateUtility.getCalendar(LastTransactionDate);
				}

				AnimalTreatCnt = listMedicineDetailsVO.size();
			}

			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;

			// The button flags are set first so the rebuilt options menu sees the new values.
			invalidateOptionsMenu();
			return;
		}
		// Reached only when fetchDetailsSearch fails; its message is taken from refErrorMessage.
		ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
	}

}
