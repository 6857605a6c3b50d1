/*
 * Records a disease test for one tagged animal against a vaccination camp, and lets an earlier
 * test be modified, re-entered or deleted. A tag search loads the registration date, last test
 * date, location and earlier tests through the two database helpers into shared fields. The
 * Conduct Test and View Test Results radios and the sample-collected switch choose which sections
 * show. Save and edit run a chain of checks (dates, charges, sample rows, camp window, test
 * frequency) and ask for confirmation. Then the helpers append SQL strings to a list that
 * ExecuteSql runs before an outgoing message is queued, and delete removes the chosen test the
 * same way. Because so much state lives in fields, a search must come before save, and a row must
 * be chosen through modifyDetails before edit or delete; pressing Ok on the result dialog restarts
 * the activity.
 */
package coop.nddb.health.campaign;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.health.VO.DiseaseTesting_ModificationDetails;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.Samples;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.DeviceSpecifications;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.GetLocation;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/*
 *		Java Class
 * 			DiseaseTestingCampaign_Activity
 *
 * 		Description
 * 			activity for disease testing of an animal within a vaccination camp
 *
 * 		Uses
 * 			collects all details for animal disease testing
 * */

public class DiseaseTestingCampaign_Activity extends Activity
{
	/**
	 * Form inputs that the save and edit chains read back as trimmed text. etDifference is written
	 * only by modifyDetails, as final reading minus initial reading. etTotal_Lab_Testing_Charges
	 * is written by caluculateTotalLabTestingCharges or by modifyDetails.
	 */
	private EditText etTagNumber, etLast_Testing_Date, etTest_Type, etInitial_Reading, etFinal_Reading,
	etDifference, etReceipt_Number, etImmediate_Testing_Charge, etTotal_Lab_Testing_Charges, etEmployeeCode;
	private View ivSeachTagNumber, ivBarcodeScanner;
	private TextView tvDateOfTesting, tvResult, tvDiseaseSuspected, tvLaboratoryName;
	private TextView tvSampleType, tvTypeOfExamination, tvExamSubType;
	private RadioGroup radioAnimalToBeperform;
	private RadioButton radioConduct_Test, radioView_Test_Results;
	private LinearLayout llAnimalToBePerform, llDateOfTesting, llDiseaseSuspected, llResult, llLaboratoryName,
	llTotal_Lab_Testing_Charges, llLast_Testing_Date, llSample_Collected_Details, llImmediate_Testing_Charge,
	llReceipt_Number, llDisease_Suspected, llTest_Type, llInitial_Reading, llFinal_Reading, llDifference,
	llOn_Spot_Disease_Testing, llModification_Details;
	private Button btnAdd, btnCancel;

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private ScrollView svIndividialDiseaseTesting;
	private Switch swhSampleCollected;
	private CheckBox chkExcelupload;
	private LinearLayout llPaymentDetails, llFillConductDetails, llExcelUploadDetails,
	llSampleCollectedFragment;
	/**
	 * Calendars shared between steps. TestDate is taken from the date view's tag when save or edit
	 * runs, registdate comes from fetchDetails and LastTestDate from the tag search.
	 * LaseDiseasetestDt_Disease comes from checkDiseaseTestingDetails and ModifytestDate from the
	 * row passed to modifyDetails. ViewReset sets all five back to null.
	 */
	private Calendar TestDate, ModifytestDate, registdate, LaseDiseasetestDt_Disease, LastTestDate;
	/**
	 * Set true when save or edit passes the lab-sample branch and false on the on-spot branch. It
	 * decides whether the lab total is kept when the immediate charge is added, and whether sample
	 * rows are inserted.
	 */
	private boolean IsSampleCollected;
	/**
	 * Backing lists for the side-panel pickers. Each picker rebuilds its list just before showing
	 * it; for sample type, the tapped position is looked up in listSampleType to get the code and
	 * type.
	 */
	private ArrayList<String> list_LabName;
	private ArrayList<String> listResult;
	private ArrayList<Samples> listSampleType;
	private ArrayList<String> listTypeOfExamination;
	private ArrayList<String> listExamSubType;
	public static int DTA_ACTION_BARCODE_SCANNER;
	private Button btnAddSampleCollectedDetails, btnViewSampleCollectedDetails;
	/**
	 * Rows shown in the earlier-tests fragment, filled by a Conduct Test search. onClickDelete
	 * asks for confirmation only when this list holds at least one row.
	 */
	private ArrayList<DiseaseTesting_ModificationDetails> listGetDetails;
	/**
	 * Holds the single row chosen in modifyDetails. UpdateDetails deletes the stored test for each
	 * row's date, so modifyDetails must have run first.
	 */
	private ArrayList<DiseaseTesting_ModificationDetails> dgGetDetails;
	private EditText etLabTestingCharge, etBarcodeSample;
	/**
	 * mUsername and personnelID come from getBasicDetails, and personnelID is passed to most
	 * queries and inserts as the acting user. deviceID is the IMEI, or the MAC address when the
	 * IMEI is empty.
	 */
	private String mUsername, personnelID, deviceID;
	private View ivBarcodeScannerSample;
	private ActionBar mActionBar;
	/**
	 * Enable states for the Save, Edit and Delete menu items. onPrepareOptionsMenu reads them, so
	 * a change only shows after invalidateOptionsMenu is called; whether an item is visible at all
	 * depends on module privileges instead.
	 */
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	/**
	 * Set by checkForLocation, which the Save and Edit menu actions and the tag search call first.
	 * The insert steps read its latitude and longitude into the medical check-up record.
	 */
	GetLocation location;
	/**
	 * Camp and testing-period sections, both made visible in bindView. The chosen camp number and
	 * the 0-day or 30-day radio feed isValidCamp, and are written into the check-up record as the
	 * camp number and "0" or "30".
	 */
	private LinearLayout llCamp_No, llCampNo, llTesting_Period;
	private RadioGroup rgTestingPeriod;
	private RadioButton rbTestingPeriod0Day, rbTestingPeriod30Day;
	private TextView tvCampNo;
	/**
	 * One listener serves the sample switch, the Excel checkbox and both radios, dispatching on
	 * the view id. For the radios only the newly checked button has an effect, since the two
	 * visibility helpers do nothing when passed false.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1)
		{
			CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this);
			switch (arg0.getId())
			{
			case R.id.radioConduct_Test:
				if (arg1)
				{
					chkRadioConductTestVisibility(true);
				}
				else
				{
					chkRadioConductTestVisibility(false);
				}
				break;

			case R.id.radioView_Test_Results:
				if (arg1)
				{
					chkRadioViewTestResultsVisibility(true);
				}
				else
				{
					chkRadioViewTestResultsVisibility(false);
				}
				break;

			case R.id.chkExcelupload:
				if (arg1)
				{
					chkExceluploadFileVisibility(true);
				}
				else
				{
					chkExceluploadFileVisibility(false);
				}
				break;

			// Switch on means samples go to a lab: lab name, sample details and lab total show,
			// and the on-spot test fields hide. Switch off means an on-spot test: test type,
			// readings, difference and the on-spot section show, and the lab fields hide. The
			// disease row shows in both cases, and saveProcess1 and onClickEdit branch on the same
			// switch state.
			case R.id.swhSampleCollected:
				if (arg1)
				{
					llDisease_Suspected.setVisibility(View.VISIBLE);
					llOn_Spot_Disease_Testing.setVisibility(View.GONE);
					llOn_Spot_Disease_Testing.setEnabled(false);
					llTest_Type.setVisibility(View.GONE);
					llInitial_Reading.setVisibility(View.GONE);
					llFinal_Reading.setVisibility(View.GONE);
					llDifference.setVisibility(View.GONE);
					llSample_Collected_Details.setVisibility(View.VISIBLE);
					llTotal_Lab_Testing_Charges.setVisibility(View.VISIBLE);
					llLaboratoryName.setVisibility(View.VISIBLE);

				}
				else
				{
					llDisease_Suspected.setVisibility(View.VISIBLE);
					llTest_Type.setVisibility(View.VISIBLE);
					llInitial_Reading.setVisibility(View.VISIBLE);
					llFinal_Reading.setVisibility(View.VISIBLE);
					llDifference.setVisibility(View.VISIBLE);
					llOn_Spot_Disease_Testing.setVisibility(View.VISIBLE);

					llSample_Collected_Details.setVisibility(View.GONE);
					llTotal_Lab_Testing_Charges.setVisibility(View.GONE);
					llLaboratoryName.setVisibility(View.GONE);

				}

				break;

			}
		}
	};

	/**
	 * Shared click handler for the main form; it closes the keyboard and hands each view id to its
	 * own onClick method.
	 */
	private View.OnClickListener click = new View.OnClickListener()
	{

		@Override
		public void onClick(View arg0)
		{
			CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this);
			switch (arg0.getId())
			{
			case R.id.ivSeachTagNumber:
				onClickSearchTagNumber();
				break;
			case R.id.llDateOfTesting:
				onClickDateofTesting();
				break;
			case R.id.llDiseaseSuspected:
				onClickDiseaseSuspected();
				break;
			case R.id.llResult:
				onClickResult();
				break;
			case R.id.llLaboratoryName:
				onClickLabName();
				break;

			case R.id.btnAddSampleCollectedDetails:

				addSampleDialog();
				break;

			case R.id.btnViewSampleCollectedDetails:
				viewSampleDialog();
				break;
			case R.id.llCampNo:
				onClickCampNo();
				break;

			default:
				break;
			}

		}

	};
	/**
	 * Supplies the sample-type and examination-type lists for the add-sample pickers.
	 */
	private Populate populate = new Populate(this);
	/**
	 * sampleCode is set when a sample type is picked from the side panel; ViewReset clears both to
	 * "".
	 */
	private String sampleCode = "", sampleType = "";

	/**
	 * Kept in a field because the side-panel pickers hide this dialog while their list is open and
	 * show it again after a choice or an outside tap. It is null until the first Add Sample click,
	 * and each click replaces it with a new dialog.
	 */
	private Dialog dialogSampleCollectedDetails = null;
	/**
	 * Sample rows being entered. The add dialog appends, the view dialog removes by position,
	 * modifyDetails reloads the list from the database and ViewReset empties it. Save and edit
	 * copy it into OBJSampleDetails before sample IDs are assigned.
	 */
	private ArrayList<SampleDetailsVO> listSampleDetails = new ArrayList<SampleDetailsVO>();
	/**
	 * Sum of the non-empty lab charges, set by totalTestingChrgs in save or inline in onClickEdit.
	 * The immediate charge is then added, and the result is stored in Amount for the payment
	 * insert.
	 */
	private float totalAmount = 0;

	/**
	 * Strings carried from validation to the insert helpers. Amount and RecieptNo go into the
	 * payment record, Disease into diagnosis and frequency checks, and LabName into each sample
	 * row. LastTestDateString is used when only the diagnosis is updated.
	 */
	private String AnimalID = "", LastTestDateString = "", Disease = "", LabName = "", RecieptNo = "",
	Amount = "", ImmediatedCharges = "";
	/**
	 * Shared error buffer: validators append text and the caller shows it. search, onClickEdit,
	 * ModifyDetails, DeleteIndividualDT and ViewReset each replace it with a new builder.
	 */
	private StringBuilder refErrorMessage;

	private EditText etSlideMenuSearch_animal_treatment_detailed;
	private LinearLayout sideNavigationMenu_animal_treatment_detailed;
	private ListView lvSlideMenuList_animal_treatment_detailed;
	private View outsideView_animal_treatment_detailed;
	private View vwDivider;

	/**
	 * One side panel serves every picker: each picker sets its own adapter and item listener and
	 * then opens the panel. The panel's search box and divider are hidden, so it is a plain list.
	 */
	private void bindSlideMenu()
	{
		outsideView_animal_treatment_detailed = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu_animal_treatment_detailed = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch_animal_treatment_detailed = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList_animal_treatment_detailed = (ListView) findViewById(R.id.side_navigation_listview);
		etSlideMenuSearch_animal_treatment_detailed.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	private void toggleMenu()
	{
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Besides showing the panel, this installs the outside-tap handler. Tapping the dimmed area
	 * closes the panel and, when a sample dialog was only hidden by a picker, shows that dialog
	 * again.
	 */
	private void showSlideMenu()
	{
		outsideView_animal_treatment_detailed.setVisibility(View.VISIBLE);
		outsideView_animal_treatment_detailed.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		outsideView_animal_treatment_detailed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				toggleMenu();
				// Dialog.hide keeps the window attached while dismiss removes it. The attached
				// check therefore reopens a dialog hidden for a picker, but not one already
				// dismissed through Add or Cancel.
				if (dialogSampleCollectedDetails != null && !dialogSampleCollectedDetails.isShowing() && dialogSampleCollectedDetails.getWindow().getDecorView().isAttachedToWindow()) {
					dialogSampleCollectedDetails.show();
				}
			}
		});
		sideNavigationMenu_animal_treatment_detailed.setVisibility(View.VISIBLE);
		sideNavigationMenu_animal_treatment_detailed.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));

	}

	/**
	 * isShown is true only when the panel and all its ancestors are visible, so toggleMenu opens
	 * the panel whenever it is not on screen.
	 */
	private boolean isSlideMenuShown()
	{
		return sideNavigationMenu_animal_treatment_detailed.isShown();
	}

	/**
	 * Clearing the adapter and item listener drops the previous picker's handler, so a stale tap
	 * cannot write into the wrong field when the panel is reused.
	 */
	private void hideSlideMenu()
	{
		lvSlideMenuList_animal_treatment_detailed.setAdapter(null);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(null);
		outsideView_animal_treatment_detailed.setVisibility(View.GONE);
		outsideView_animal_treatment_detailed.startAnimation(AnimationUtils.loadAnimation(DiseaseTestingCampaign_Activity.this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu_animal_treatment_detailed.setVisibility(View.GONE);
		sideNavigationMenu_animal_treatment_detailed.startAnimation(AnimationUtils.loadAnimation(DiseaseTestingCampaign_Activity.this,
				R.anim.side_navigation_out_to_right));
	}

	/**
	 * Builds a new add-sample dialog on each call and rebinds the activity fields (tvSampleType,
	 * etLabTestingCharge, etBarcodeSample and others) to its views. The pickers, the barcode
	 * result and totalTestingChrgs later read those fields, so they always refer to the latest
	 * dialog.
	 */
	private void addSampleDialog()
	{
		dialogSampleCollectedDetails = new Dialog(this);
		dialogSampleCollectedDetails.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogSampleCollectedDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSampleCollectedDetails.setContentView(R.layout.dialog_add_sample_heath);
		dialogSampleCollectedDetails.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogSampleCollectedDetails.setCancelable(true);
		// The window attributes are copied and then widened, so the dialog spans the screen width
		// while its height follows the content.
		WindowManager.LayoutParams addSampleWindowManager = new WindowManager.LayoutParams();
		addSampleWindowManager.copyFrom(dialogSampleCollectedDetails.getWindow().getAttributes());
		addSampleWindowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
		addSampleWindowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogSampleCollectedDetails.getWindow().setAttributes(addSampleWindowManager);
		dialogSampleCollectedDetails.show();

		LinearLayout addSample_llBarcode = (LinearLayout) dialogSampleCollectedDetails
				.findViewById(R.id.llBarcodeID);
		LinearLayout addSample_llSampleType = (LinearLayout) dialogSampleCollectedDetails
				.findViewById(R.id.llSampleType);
		LinearLayout addSample_llTypeOfExamination = (LinearLayout) dialogSampleCollectedDetails
				.findViewById(R.id.llTypeOfExamination);
		LinearLayout addSample_llExamSubType = (LinearLayout) dialogSampleCollectedDetails
				.findViewById(R.id.llExamSubType);
		btnAdd = (Button) dialogSampleCollectedDetails.findViewById(R.id.btnAdd);
		btnCancel = (Button) dialogSampleCollectedDetails.findViewById(R.id.btnCancel);

		ivBarcodeScannerSample = dialogSampleCollectedDetails.findViewById(R.id.ivBarcodeScannerSample);
		tvSampleType = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvSampleType);
		tvTypeOfExamination = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvTypeOfExamination);
		tvExamSubType = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvExamSubType);
		etLabTestingCharge = (EditText) dialogSampleCollectedDetails.findViewById(R.id.etLabTestingCharge);
		etBarcodeSample = (EditText) dialogSampleCollectedDetails.findViewById(R.id.etBarcodeSample);
		addSample_llSampleType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClickSampleType();
			}
		});

		addSample_llTypeOfExamination.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClickTypeOfExamination();
			}
		});

		addSample_llExamSubType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Sub-types are looked up by examination type, so an examination type must be
				// chosen first. With none chosen the user gets an error and no panel opens.
				if (StringUtility.isNullString(tvTypeOfExamination.getText().toString()))
				{
					ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
							"Select Type Of Examination.");
					return;
				}
				else
				{
					onClickExamSubType(tvTypeOfExamination.getText().toString());
				}
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks run in order: the charge is present, it passes floatLengthCheck with
				// limit 11, and it is not negative. The first failure shows its message and keeps
				// the dialog open. Sample type and examination type are not checked here;
				// checkDataGridEmpty rejects empty ones at save.
				CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this, etLabTestingCharge);
				StringBuilder errMsgSBuilder = new StringBuilder();
				SampleDetailsVO sampleDetailsVO = null;
				if (StringUtility.isNullString(etLabTestingCharge.getText().toString()))
				{
					ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
							"Please enter Testing Charges");
					return;
				}

				else if (!Validations.floatLengthCheck(etLabTestingCharge.getText().toString(),
						errMsgSBuilder, 11))
				{

					ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
							errMsgSBuilder.toString());
					return;

				}
				else if (Float.parseFloat(etLabTestingCharge.getText().toString()) < 0)
				{
					ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
							"Testing Charges cannot be a Negative Value");
					return;
				}

				// The row takes the text shown in the dialog; the sample code picked along with
				// the type is not stored on it.
				sampleDetailsVO = new SampleDetailsVO();
				sampleDetailsVO.setBarcode(etBarcodeSample.getText().toString());
				sampleDetailsVO.setSampleType(tvSampleType.getText().toString());
				sampleDetailsVO.setTypeOfExamination(tvTypeOfExamination.getText().toString());
				sampleDetailsVO.setExamSubType(tvExamSubType.getText().toString());
				sampleDetailsVO.setLabTestingCharges(etLabTestingCharge.getText().toString());

				// Rejects a row whose sample type and examination type match an existing row,
				// ignoring case. "Blood"/"ELISA" is refused when "blood"/"elisa" is already
				// listed, while "Blood"/"PCR" is accepted; sub-type and charge play no part.
				if (!checkDuplicateRows(sampleDetailsVO))
				{
					ErrorHandler
					.showErrorDialog(
							DiseaseTestingCampaign_Activity.this,
							"Same Combination of Sample Type and Type of Examination Already Exists");
					return;
				}

				// The row is added before checkTestingCharges runs over the whole list. If that
				// check fails, the new row is already in the list and the dialog stays open.
				listSampleDetails.add(sampleDetailsVO);

				if (!checkTestingCharges(errMsgSBuilder))
					return;

				etLabTestingCharge.setText("");
				tvSampleType.setText("");
				tvTypeOfExamination.setText("");
				tvExamSubType.setText("");
				etLabTestingCharge.setText("");

				// Refreshes the lab total on the main form from the full list, now including the
				// new row.
				caluculateTotalLabTestingCharges();

				dialogSampleCollectedDetails.dismiss();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this, etBarcodeSample);
				dialogSampleCollectedDetails.dismiss();
			}
		});
		addSample_llBarcode.setVisibility(View.VISIBLE);
		ivBarcodeScannerSample.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Marks the sample barcode field as the scan target before the scanner starts, so
				// onActivityResult writes the result there and not into the tag field.
				DTA_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER1;
				onClickBarcodeScanner(v, DTA_ACTION_BARCODE_SCANNER);
			}
		});

	}

	/**
	 * Sums the charges of all rows, counting an empty charge as 0: rows "100", "" and "50.5" give
	 * 150.5, shown as "150.5". With an empty list the total field is left as it was, which is why
	 * the row-delete path clears it itself.
	 */
	private void caluculateTotalLabTestingCharges()
	{
		float TotalLabTestingCharges = 0;
		if (listSampleDetails != null && listSampleDetails.size() > 0)
		{
			for (int TotalLabTestingCharge = 0; TotalLabTestingCharge < listSampleDetails
					.size(); TotalLabTestingCharge++)
			{
				String TL = listSampleDetails.get(TotalLabTestingCharge).getLabTestingCharges();
				if (StringUtility.isNullString(TL))
				{
					TL = "0";
				}
				TotalLabTestingCharges += Float.parseFloat(TL);
			}
			etTotal_Lab_Testing_Charges.setText(String.valueOf(TotalLabTestingCharges));
		}
	}

	/**
	 * Shows the collected rows, and tapping a row offers to delete it. The Delete button is hidden
	 * and the dialog cannot be cancelled, so it closes through OK or through a confirmed row
	 * delete.
	 */
	private void viewSampleDialog()
	{
		if (listSampleDetails == null || listSampleDetails.size() == 0)
		{
			ErrorHandler.showErrorDialog(this, "No Sample Collected");
			return;
		}
		final Dialog dialogAddedSample = new Dialog(this,
				android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);
		final ListView lvSample = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
		// The adapter reads listSampleDetails directly in each getView, so the rows match the list
		// at the moment the dialog is drawn.
		lvSample.setAdapter(new SelectedSampleAdpt(this));
		lvSample.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3)
			{
				showSingleSampleDeleteDialog(dialogAddedSample, position);
			}
		});

		Button btnOK = (Button) dialogAddedSample.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (dialogAddedSample != null && dialogAddedSample.isShowing())
				{
					dialogAddedSample.dismiss();
				}
			}
		});

		Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
		btnDelete.setVisibility(View.GONE);
		btnDelete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (dialogAddedSample != null && dialogAddedSample.isShowing())
				{
					dialogAddedSample.dismiss();
				}
			}
		});

		dialogAddedSample.setCancelable(false);
		dialogAddedSample.show();
	}

	/**
	 * On Yes, removes the row at the tapped position, recomputes the total, and closes the list
	 * dialog so it is not left showing the old rows. The explicit clear covers removing the last
	 * row, because the total method leaves the field untouched for an empty list.
	 */
	private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample, final int position)
	{
		AlertDialog.Builder alertSingleSampleDelete = new AlertDialog.Builder(
				DiseaseTestingCampaign_Activity.this);
		alertSingleSampleDelete.setMessage(
				"Do you want to delete selected sample?" );
		alertSingleSampleDelete.setPositiveButton("Yes",
				new DialogInterface.OnClickListener()
		{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						listSampleDetails.remove(position);
						caluculateTotalLabTestingCharges();
						if (listSampleDetails.isEmpty())
							etTotal_Lab_Testing_Charges.setText("");
						dialogAddedSample.dismiss();
					}
				});

		// on pressing cancel button
		alertSingleSampleDelete.setNegativeButton("No", null);
		alertSingleSampleDelete.setCancelable(false);

		// Showing Alert Message
		alertSingleSampleDelete.show();
	}

	/**
	 * Checks each row's charge, and an empty charge passes. A non-empty charge must pass
	 * floatLengthCheck with limit 11 and must not be negative, so for rows "100" and "-5" the
	 * second fails. The first failure is shown at once and ends the check with false.
	 */
	private boolean checkTestingCharges(StringBuilder errMsgSBuilder)
	{
		int len = listSampleDetails.size();

		for (int i = 0; i < len; i++)
		{
			if (!StringUtility.isNullString(listSampleDetails.get(i).getLabTestingCharges())
					&& !Validations.floatLengthCheck(listSampleDetails.get(i).getLabTestingCharges(),
							errMsgSBuilder, 11))
			{
				ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this, errMsgSBuilder.toString());
				return false;
			}
			else if (!StringUtility.isNullString(listSampleDetails.get(i).getLabTestingCharges())
					&& Float.parseFloat(listSampleDetails.get(i).getLabTestingCharges()) < 0)
			{

				ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
						"Testing Charges cannot be a Negative Value");
				return false;
			}
		}
		return true;
	}

	/**
	 * Gate before saving lab samples: at least one row, no empty sample or examination type, and
	 * valid charges. It then sums the non-empty charges into totalAmount and writes the sum into
	 * the dialog's charge field and into Amount; rows 100, empty and 50 give 150.0. saveProcess1
	 * later adds the immediate charge to this totalAmount.
	 */
	private boolean totalTestingChrgs()
	{
		/* Check if the Sample Details Size is 0 */
		if (listSampleDetails.size() == 0)
		{
			ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this,
					"Enter Atleast One Sample Type Details");
			return false;
		}
		/* Check for Empty or Null Strings in the Sample Details Object */
		StringBuilder errMsgSBuilder = new StringBuilder("");

		if (!checkDataGridEmpty(listSampleDetails, errMsgSBuilder))
		{
			ErrorHandler.showErrorDialog(DiseaseTestingCampaign_Activity.this, errMsgSBuilder.toString());
			return false;
		}

		/* Checks for Decimal digits of Testing Charges */
		if (!checkTestingCharges(errMsgSBuilder))
			return false;
		// Reset first, so a repeated save does not add onto the previous total.
		totalAmount = 0;
		for (int i = 0, size = listSampleDetails.size(); i < size; i++)
		{
			if (StringUtility.isNullString(listSampleDetails.get(i).getLabTestingCharges()))
				continue;
			totalAmount += Float.parseFloat(listSampleDetails.get(i).getLabTestingCharges());
		}
		etLabTestingCharge.setText(String.valueOf(totalAmount));
		Amount = String.valueOf(totalAmount);
		return true;
	}

	/**
	 * zxing helper created in bindView. initiateScan starts the scanner, and the result comes back
	 * through onActivityResult.
	 */
	private IntentIntegrator qrScan;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_individual_disease_testing);
		init();
	}

	/**
	 * Order matters here. Views must be bound before setCurrentDate writes the date view and its
	 * tag, and the database helpers must exist before getBasicDetails queries them.
	 */
	private void init()
	{
		initActionbar();
		bindView();
		bindSlideMenu();
		setCurrentDate();
		resetAll();
		initDatabaseHelper();
		getBasicDetails();
	}

	private void initDatabaseHelper()
	{
		dbUtilObj = new DatabaseHelper(DiseaseTestingCampaign_Activity.this);
		dbUtilObj1 = new DatabaseHelper_I(DiseaseTestingCampaign_Activity.this);
	}

	/**
	 * Loads the user name and personnel ID. With no saved current user name, getBasicDetails is
	 * called without a name; otherwise it is called with the saved name.
	 */
	private void getBasicDetails()
	{

		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				DiseaseTestingCampaign_Activity.this, "currentUserName")))
		{

			Cursor cBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = cBasicDetails.getString(cBasicDetails.getColumnIndex("UserName"));
			personnelID = cBasicDetails.getString(cBasicDetails.getColumnIndex("personnelID"));

		} else
		{
			Cursor cBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					DiseaseTestingCampaign_Activity.this, "currentUserName"));
			mUsername = cBasicDetails.getString(cBasicDetails.getColumnIndex("UserName"));
			personnelID = cBasicDetails.getString(cBasicDetails.getColumnIndex("PersonnelID"));
		}

		DeviceSpecifications ds = new DeviceSpecifications(this);

		// The assignment inside the test stores the IMEI first; the MAC address is used only when
		// the IMEI is empty.
		if (StringUtility.isNullString(deviceID = ds.imeiNo()))
			deviceID = ds.getMAC();

	}

	/**
	 * The Calendar goes into the view's tag. Save, edit and the camp check read the date from that
	 * tag, while the text is only for display.
	 */
	private void setCurrentDate()
	{

		Calendar currentDate = Calendar.getInstance();
		tvDateOfTesting.setText(DateUtility.getFormatedDate(currentDate, "dd-MM-yyyy"));
		tvDateOfTesting.setTag(currentDate);

	}

	private void initActionbar()
	{
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Finds every view and makes the camp number and testing-period sections visible. The click,
	 * editor-action and check-change listeners are registered last, once every field they touch is
	 * bound.
	 */
	private void bindView()
	{
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);

		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);
		ivBarcodeScanner = findViewById(R.id.ivBarcodeScanner);
		radioAnimalToBeperform = (RadioGroup) findViewById(R.id.radioAnimalToBeperform);
		radioConduct_Test = (RadioButton) findViewById(R.id.radioConduct_Test);
		radioView_Test_Results = (RadioButton) findViewById(R.id.radioView_Test_Results);
		llAnimalToBePerform = (LinearLayout) findViewById(R.id.llAnimalToBePerform);
		llDateOfTesting = (LinearLayout) findViewById(R.id.llDateOfTesting);
		llDiseaseSuspected = (LinearLayout) findViewById(R.id.llDiseaseSuspected);
		llResult = (LinearLayout) findViewById(R.id.llResult);
		llTotal_Lab_Testing_Charges = (LinearLayout) findViewById(R.id.llTotal_Lab_Testing_Charges);
		llLaboratoryName = (LinearLayout) findViewById(R.id.llLaboratoryName);

		llExcelUploadDetails = (LinearLayout) findViewById(R.id.llExcelUploadDetails);
		llLast_Testing_Date = (LinearLayout) findViewById(R.id.llLast_Testing_Date);
		llFillConductDetails = (LinearLayout) findViewById(R.id.llFillConductDetails);
		llSample_Collected_Details = (LinearLayout) findViewById(R.id.llSample_Collected_Details);
		llPaymentDetails = (LinearLayout) findViewById(R.id.llPaymentDetails);
		llImmediate_Testing_Charge = (LinearLayout) findViewById(R.id.llImmediate_Testing_Charge);
		llReceipt_Number = (LinearLayout) findViewById(R.id.llReceipt_Number);
		llSampleCollectedFragment = (LinearLayout) findViewById(R.id.llSampleCollectedFragment);
		llDisease_Suspected = (LinearLayout) findViewById(R.id.llDisease_Suspected);

		llTest_Type = (LinearLayout) findViewById(R.id.llTest_Type);
		llInitial_Reading = (LinearLayout) findViewById(R.id.llInitial_Reading);
		llFinal_Reading = (LinearLayout) findViewById(R.id.llFinal_Reading);
		llDifference = (LinearLayout) findViewById(R.id.llDifference);
		llOn_Spot_Disease_Testing = (LinearLayout) findViewById(R.id.llOn_Spot_Disease_Testing);
		llModification_Details = (LinearLayout) findViewById(R.id.llModification_Details);

		etLast_Testing_Date = (EditText) findViewById(R.id.etLast_Testing_Date);
		etTest_Type = (EditText) findViewById(R.id.etTest_Type);
		etInitial_Reading = (EditText) findViewById(R.id.etInitial_Reading);
		etFinal_Reading = (EditText) findViewById(R.id.etFinal_Reading);
		etDifference = (EditText) findViewById(R.id.etDifference);
		etReceipt_Number = (EditText) findViewById(R.id.etReceipt_Number);
		etImmediate_Testing_Charge = (EditText) findViewById(R.id.etImmediate_Testing_Charge);
		etTotal_Lab_Testing_Charges = (EditText) findViewById(R.id.etTotal_Lab_Testing_Charges);
		etEmployeeCode = (EditText) findViewById(R.id.etEmployeeCode);

		tvDateOfTesting = (TextView) findViewById(R.id.tvDateOfTesting);
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvDiseaseSuspected = (TextView) findViewById(R.id.tvDiseaseSuspected);
		tvLaboratoryName = (TextView) findViewById(R.id.tvLaboratoryName);

		swhSampleCollected = (Switch) findViewById(R.id.swhSampleCollected);
		chkExcelupload = (CheckBox) findViewById(R.id.chkExcelupload);

		btnAddSampleCollectedDetails = (Button) findViewById(R.id.btnAddSampleCollectedDetails);
		btnViewSampleCollectedDetails = (Button) findViewById(R.id.btnViewSampleCollectedDetails);

		svIndividialDiseaseTesting = (ScrollView) findViewById(R.id.svIndividialDiseaseTesting);

		llCamp_No = (LinearLayout) findViewById(R.id.llCamp_No);
		llCampNo = (LinearLayout) findViewById(R.id.llCampNo);
		tvCampNo = (TextView) findViewById(R.id.tvCampNo);
		llCamp_No.setVisibility(View.VISIBLE);

		llTesting_Period = (LinearLayout) findViewById(R.id.llTesting_Period);
		rgTestingPeriod = (RadioGroup) findViewById(R.id.rgTestingPeriod);
		rbTestingPeriod0Day = (RadioButton) findViewById(R.id.rbTestingPeriod0Day);
		rbTestingPeriod30Day = (RadioButton) findViewById(R.id.rbTestingPeriod30Day);
		llTesting_Period.setVisibility(View.VISIBLE);

		registerClick();
		registerForEditorAction();
		registerCheckChangedEvent();
	}

	private void registerForEditorAction()
	{
		// The keyboard's search action does the same as the search icon and consumes the event.
		// Any other action is passed on by returning false.
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2)
			{
				if (arg1 == EditorInfo.IME_ACTION_SEARCH)
				{
					CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this);
					onClickSearchTagNumber();
					return true;
				}
				return false;
			}
		});
	}

	private void registerCheckChangedEvent()
	{
		swhSampleCollected.setOnCheckedChangeListener(checkChangeListener);
		chkExcelupload.setOnCheckedChangeListener(checkChangeListener);
		radioConduct_Test.setOnCheckedChangeListener(checkChangeListener);
		radioView_Test_Results.setOnCheckedChangeListener(checkChangeListener);
	}

	/**
	 * Entering Conduct Test mode sets IsNewTest, so saves insert a full record. It shows the
	 * conduct, payment, immediate-charge, receipt and earlier-tests sections, and hides the lab
	 * and Excel sections until the sample switch is turned on.
	 */
	private void chkRadioConductTestVisibility(boolean arg1)
	{
		if (arg1)
		{
			IsNewTest = true;
			llLast_Testing_Date.setEnabled(false);
			llFillConductDetails.setVisibility(View.VISIBLE);
			llPaymentDetails.setVisibility(View.VISIBLE);
			llImmediate_Testing_Charge.setVisibility(View.VISIBLE);
			llReceipt_Number.setVisibility(View.VISIBLE);

			llLaboratoryName.setVisibility(View.GONE);
			llTotal_Lab_Testing_Charges.setVisibility(View.GONE);
			llSample_Collected_Details.setVisibility(View.GONE);
			llExcelUploadDetails.setVisibility(View.GONE);
			llModification_Details.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Entering View Test Results mode clears the shared state with ViewReset and hides the entry
	 * and payment sections. It also disables every menu action until a search enables Save again.
	 */
	private void chkRadioViewTestResultsVisibility(boolean arg1)
	{
		if (arg1)
		{
			ViewReset();
			llFillConductDetails.setVisibility(View.GONE);
			llPaymentDetails.setVisibility(View.GONE);
			llSample_Collected_Details.setVisibility(View.GONE);
			llExcelUploadDetails.setVisibility(View.GONE);
			llModification_Details.setVisibility(View.GONE);
			isBtnSaveEnabled = false;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
		}
	}

	/**
	 * Returns each shared field to its starting value so nothing from the previous animal reaches
	 * the next save. Lists become new and empty, IDs and strings blank, dates null, locationID "0"
	 * and IsNewTest false. It also swaps in an empty earlier-tests fragment and clears the form
	 * fields, camp number and testing-period choice.
	 */
	private void ViewReset()
	{
		IsNewTest = false;
		setCurrentDate();
		list_LabName = new ArrayList<String>();
		listResult = new ArrayList<String>();
		listSampleType = new ArrayList<Samples>();
		listTypeOfExamination = new ArrayList<String>();
		listExamSubType = new ArrayList<String>();
		listSampleDetails = new ArrayList<SampleDetailsVO>();
		sampleCode = "";
		sampleType = "";
		LastTestDateString = "";
		LastTestDate = null;
		this.refErrorMessage = new StringBuilder();
		Disease = "";
		LabName = "";
		RecieptNo = "";
		Amount = "";
		ImmediatedCharges = "";
		listGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();
		displayLastModifyDetails(listGetDetails);
		etLast_Testing_Date.setText("");
		tvDiseaseSuspected.setText("");
		OBJSampleDetails = new ArrayList<SampleDetailsVO>();
		registdateString = "";
		registdate = null;
		ModifytestDateString = "";
		ModifyPaymentID = "";
		ModifytestDate = null;
		finalflag = false;
		saveenableFlag = false;
		TagID = "";
		SpotTesting = "";
		D_testType = "";
		D_initialReading = "";
		D_FinalReading = "";
		Result = "";
		TestDateString = "";
		TestDate = null;
		IsOnspot = false;
		IsSampleCollected = false;
		LaseDiseasetestDt_DiseaseString = "";
		LaseDiseasetestDt_Disease = null;
		isFreq = false;
		caseID = "";
		paymentID = "";
		locationID = "0";
		hamletID = "";
		insertQuery = new ArrayList<String>();
		sampleInfoList = new ArrayList<SampleDetailsVO>();
		isModifyDelete = false;

		etLast_Testing_Date.setText("");
		etTest_Type.setText("");
		etInitial_Reading.setText("");
		etFinal_Reading.setText("");
		etDifference.setText("");
		etReceipt_Number.setText("");
		etImmediate_Testing_Charge.setText("");
		etTotal_Lab_Testing_Charges.setText("");
		tvResult.setText("");
		tvDiseaseSuspected.setText("");
		tvLaboratoryName.setText("");
		tvCampNo.setText("");
		rgTestingPeriod.clearCheck();

	}

	/**
	 * Excel upload mode disables tag entry, search and scan, and shows only the upload section.
	 * Unchecking restores the tag controls and the entry sections.
	 */
	private void chkExceluploadFileVisibility(boolean value)
	{
		if (value)
		{
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			ivBarcodeScanner.setEnabled(false);
			llAnimalToBePerform.setVisibility(View.GONE);
			llLast_Testing_Date.setVisibility(View.GONE);
			llFillConductDetails.setVisibility(View.GONE);
			llSample_Collected_Details.setVisibility(View.GONE);
			llPaymentDetails.setVisibility(View.GONE);
			llExcelUploadDetails.setVisibility(View.VISIBLE);
		}
		else
		{
			etTagNumber.setEnabled(true);
			ivSeachTagNumber.setEnabled(true);
			ivBarcodeScanner.setEnabled(true);
			llAnimalToBePerform.setVisibility(View.VISIBLE);
			llLast_Testing_Date.setVisibility(View.VISIBLE);
			llFillConductDetails.setVisibility(View.VISIBLE);
			llSample_Collected_Details.setVisibility(View.VISIBLE);
			llPaymentDetails.setVisibility(View.VISIBLE);
			llExcelUploadDetails.setVisibility(View.GONE);
		}

	}

	/**
	 * The disease-suspected row is not wired here. Its text comes from the VaccinationFor column
	 * of the camp picked in showSelectPlanDialog, or from the stored record in modifyDetails.
	 */
	private void registerClick()
	{
		ivSeachTagNumber.setOnClickListener(click);
		llDateOfTesting.setOnClickListener(click);
		llLaboratoryName.setOnClickListener(click);
		llResult.setOnClickListener(click);
		llCampNo.setOnClickListener(click);

		btnAddSampleCollectedDetails.setOnClickListener(click);
		btnViewSampleCollectedDetails.setOnClickListener(click);
	}

	/**
	 * Lists camps for this user at locationID. locationID is set by getLocation during the tag
	 * search and otherwise stays "0"; when the cursor has no rows, nothing opens.
	 */
	private void onClickCampNo()
	{
		Cursor curCampaignDetails = dbUtilObj1.getCampaignDetails(personnelID, locationID);
		if (DatabaseHelper.checkCursor(curCampaignDetails))
		{
			showSelectPlanDialog(curCampaignDetails);
		}
	}

	/**
	 * Shows the camps in a list; choosing one fills the camp number, disease and camp dates and
	 * closes the dialog. The dialog cannot be cancelled, so a row must be chosen to close it.
	 */
	private void showSelectPlanDialog(final Cursor curCampaignDetails)
	{
		final Dialog dialogSelectPlan = new Dialog(DiseaseTestingCampaign_Activity.this);
		dialogSelectPlan.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSelectPlan.setContentView(R.layout.dialog_select_vaccination_campaign);
		ListView lvPlanList = (ListView) dialogSelectPlan.findViewById(R.id.lvPlanList);
		String[] fromColumns = {
				"FromDate", "ToDate", "VaccinationFor", "VaccineType", "VaccineSubType", "Form", "Route", "Manufacturer", "Dosage", "Batchno", "CampNo"
		};
		int[] toViews = {
				R.id.tv_FromDate, R.id.tv_ToDate, R.id.tv_VaccinationFor, R.id.tv_VaccineType, R.id.tv_VaccineSubType, R.id.tv_Form, R.id.tv_Route, R.id.tv_Manufacturer, R.id.tv_Dosage, R.id.tv_BatchNumber, R.id.tv_CampNo
		};

		SimpleCursorAdapter cAdapter = new SimpleCursorAdapter(DiseaseTestingCampaign_Activity.this,
				R.layout.dialog_select_vaccination_campaign_item, curCampaignDetails, fromColumns, toViews, 0);
		cAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
		{
			@Override
			public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex)
			{
				// The binder receives cursor column indices, not positions in fromColumns. Cursor
				// columns 1 and 2 are reformatted as dd-MM-yyyy dates, and returning false hands
				// every other column to the adapter's default text binding.
				if (aColumnIndex == 1 || aColumnIndex == 2)
				{
					TextView txtView = (TextView) aView;
					String strDate = aCursor.getString(aColumnIndex);
					String strFormattedDate = DateUtility.getFormatedDate(strDate, "dd-MM-yyyy");
					txtView.setText(strFormattedDate);
					return true;
				}
				return false;
			}
		});
		lvPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3)
			{
				// Moves the cursor to the tapped row before reading it. The camp start and end
				// dates stored here are the ones isValidCamp compares the test date against.
				curCampaignDetails.moveToPosition(position);
				tvCampNo.setText(curCampaignDetails.getString(curCampaignDetails.getColumnIndex("CampNo")));
				tvDiseaseSuspected.setText(curCampaignDetails.getString(curCampaignDetails.getColumnIndex("VaccinationFor")));
				campStartDate = curCampaignDetails.getString(curCampaignDetails.getColumnIndex("FromDate"));
				campEndDate = curCampaignDetails.getString(curCampaignDetails.getColumnIndex("ToDate"));
				dialogSelectPlan.dismiss();
			}
		});
		lvPlanList.setAdapter(cAdapter);
		dialogSelectPlan.setCancelable(false);
		dialogSelectPlan.show();

	}

	/**
	 * The picker is given the date view; the save checks read the date from that view's tag rather
	 * than its text.
	 */
	private void onClickDateofTesting()
	{
		DateUtility.showDatePickerDialog(DiseaseTestingCampaign_Activity.this, tvDateOfTesting);
	}

	/**
	 * Fills the panel with the diseases returned for the "IndividualDiseaseTesting" list, and
	 * writes the tapped text into the disease field.
	 */
	private void onClickDiseaseSuspected()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.component_side_view,
				CommonFunctions.GetDiseaseList(dbUtilObj, "IndividualDiseaseTesting"));
		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String value = ((TextView) arg1).getText().toString();
				tvDiseaseSuspected.setText(value);
				hideSlideMenu();

			}
		});

		toggleMenu();

	}

	/**
	 * Lab names come from getMRLabInfo with the "DT" filter. The tapped name becomes the lab name
	 * that save stores with each sample.
	 */
	private void onClickLabName()
	{
		list_LabName = new ArrayList<String>();
		list_LabName = dbUtilObj.getMRLabInfo("DT");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiseaseTestingCampaign_Activity.this,
				R.layout.component_side_view, list_LabName);

		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String value = ((TextView) arg1).getText().toString();
				tvLaboratoryName.setText(value);
				hideSlideMenu();

			}
		});

		toggleMenu();
	}

	/**
	 * The result list is fixed to these two values. saveProcess3 compares the chosen text with
	 * "positive" ignoring case, so "Positive" maps to P and "Negative" to N.
	 */
	private void onClickResult()
	{
		listResult = new ArrayList<String>();
		listResult.add("Positive");
		listResult.add("Negative");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiseaseTestingCampaign_Activity.this,
				R.layout.component_side_view, listResult);

		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String value = ((TextView) arg1).getText().toString();
				tvResult.setText(value);
				hideSlideMenu();

			}
		});

		toggleMenu();

	}

	/**
	 * Needs the add-sample dialog created by addSampleDialog, which is hidden while the panel is
	 * open and shown again after a choice. The tapped position is used as an index into
	 * listSampleType, the list the displayed names were built from, to get both the code kept in
	 * sampleCode and the type text.
	 */
	private void onClickSampleType()
	{
		CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this, etBarcodeSample);
		listSampleType = new ArrayList<Samples>();
		listSampleType = populate.getSampleType();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiseaseTestingCampaign_Activity.this,
				R.layout.component_side_view,
				Populate.getSampleType_Populate(listSampleType));

		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				sampleCode = listSampleType.get(arg2).getSampleCode();
				tvSampleType.setText(listSampleType.get(arg2).getSampleType());
				hideSlideMenu();
				dialogSampleCollectedDetails.show();

			}
		});

		dialogSampleCollectedDetails.hide();
		toggleMenu();

	}

	/**
	 * Same hide, pick and show cycle as the sample-type picker. The chosen examination type later
	 * keys the sub-type lookup.
	 */
	private void onClickTypeOfExamination()
	{
		CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this, etBarcodeSample);
		listTypeOfExamination = new ArrayList<String>();
		listTypeOfExamination = populate.getSampleTestTypeDetails();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiseaseTestingCampaign_Activity.this,
				R.layout.component_side_view,
				listTypeOfExamination);

		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String value = ((TextView) arg1).getText().toString();
				tvTypeOfExamination.setText(value);
				hideSlideMenu();
				dialogSampleCollectedDetails.show();

			}
		});

		dialogSampleCollectedDetails.hide();
		toggleMenu();

	}

	/**
	 * Sub-types are fetched for the examination type passed in, which the caller takes from the
	 * dialog. The chosen text goes into the sub-type field.
	 */
	private void onClickExamSubType(String TypeOfExamination)
	{
		CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this, etBarcodeSample);
		listExamSubType = new ArrayList<String>();
		listExamSubType = dbUtilObj.getExamSubTypes(TypeOfExamination);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiseaseTestingCampaign_Activity.this,
				R.layout.component_side_view,
				listExamSubType);

		lvSlideMenuList_animal_treatment_detailed.setAdapter(adapter);
		lvSlideMenuList_animal_treatment_detailed.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String value = ((TextView) arg1).getText().toString();
				tvExamSubType.setText(value);
				hideSlideMenu();
				dialogSampleCollectedDetails.show();

			}
		});

		dialogSampleCollectedDetails.hide();
		toggleMenu();

	}

	/**
	 * Inflates the Save, Edit, Delete and Reset items; onPrepareOptionsMenu then sets their
	 * visibility and enabled state.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * Visibility of Save, Edit and Delete follows the module privileges. Whether a visible item
	 * can be tapped follows the three enable flags, which are set by search, modifyDetails and the
	 * save or edit paths.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getDiseaseTestingCampaign().isAdd());

		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getDiseaseTestingCampaign().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getDiseaseTestingCampaign().isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	/**
	 * Save and Edit require a GPS fix through checkForLocation and return false without acting
	 * when it fails; Delete and Reset do not check location. Save, Edit, Delete and Reset each
	 * refresh the menu afterwards.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		CommonFunctions.hideKeyboard(DiseaseTestingCampaign_Activity.this);
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_save:
			if (!checkForLocation()) return false;
			onClickSave();
			invalidateOptionsMenu();
			return true;
		case R.id.action_edit:
			if (!checkForLocation())	return false;
			onClickEdit();
			invalidateOptionsMenu();
			return true;
		case R.id.action_delete:
			onClickDelete();
			invalidateOptionsMenu();
			return true;
		case R.id.action_reset:
			onClickReset();
			invalidateOptionsMenu();
			return true;
		}
		return false;
	}

	/**
	 * Restarting through onClickResetButton rebuilds the screen from scratch. The clearing done
	 * before it acts on the instance that is being closed.
	 */
	private void onClickReset()
	{
		resetAll();
		etTagNumber.setText("");
		invalidateOptionsMenu();
		onClickResetButton();
	}

	private void resetAll()
	{
	}

	/**
	 * Checks GPS before searching, then getLocation reads locationID and ANIMALID for the typed
	 * tag. The tag picker then calls onSelect.
	 */
	private void onClickSearchTagNumber()
	{
		if(!checkForLocation())
			return;
		getLocation();
		CommonUIUtility.searchTagNumber(etTagNumber, DiseaseTestingCampaign_Activity.this, Query.AnimalType.All, onSelect);
	}

	/**
	 * Called by the tag picker with the chosen tag. The tag is written into the field before
	 * search runs, because search reads it from there.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber()
	{
		@Override
		public void onSelect(String s)

		{
			etTagNumber.setText(s);
			search();
		}
	};

	/**
	 * Animal ID from column 0 of getAnimalDetails_FirstAid, set by getLocation and passed to the
	 * modification check. AnimalID, set by search from a different cursor, is the one the camp
	 * checks use.
	 */
	String ANIMALID = "";
	/**
	 * Camp start and end dates as stored strings, set from the camp picker or from the record in
	 * modifyDetails. isValidCamp compares the test date against them.
	 */
	String campStartDate,campEndDate;
	/**
	 * Loads the animal for the current mode. In View Test Results mode it shows the animal's lab
	 * sample rows. In Conduct Test mode it validates the tag, checks the animal's location, reads
	 * the registration date and builds the earlier-tests list; it then fills the last test date,
	 * enables only Save and locks the tag field.
	 */
	private void search()
	{
		refErrorMessage = new StringBuilder();
		// Test results first check that any sample rows exist. With none, an empty fragment
		// replaces the old one and the user is told there are no results.
		if (radioView_Test_Results.isChecked())
		{
			llSample_Collected_Details.setVisibility( View.VISIBLE);
			if(!fetchSampleDetails())
			{
				displaySampleCollectedDetails(new ArrayList<SampleDetailsVO>());
				ErrorHandler.showErrorDialog(this, "No test results available for the animal");
				return;
			}
			Cursor dtSampleTypeName_IND = dbUtilObj.getLabVSTRSampleTypeName_IND(etTagNumber.getText()
					.toString().trim());
			if (!DatabaseHelper.checkCursor(dtSampleTypeName_IND))
			{
				return;
			}
			dtSampleTypeName_IND.moveToFirst();
			ArrayList<SampleDetailsVO> arrSampleDetails = new ArrayList<SampleDetailsVO>();
			// Copies each row's lab columns into a SampleDetailsVO, moving the cursor forward at
			// the end of each pass.
			for (int i = 0; i < dtSampleTypeName_IND.getCount(); i++)
			{
				SampleDetailsVO sampleObj = new SampleDetailsVO();
				String SampleTypeName_IND = dtSampleTypeName_IND.getString(dtSampleTypeName_IND
						.getColumnIndex("SampleTypeDesc"));
				String TestName_IND = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("TestDesc"));
				String SampleContentDesc = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("SampleContentDesc"));
				String MeasurementUnit = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("MeasurementUnit"));
				String TestingCharges = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("TestingCharges"));
				String Sampleid = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("SampleID"));
				String Min_Range = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("MinRange"));
				String Max_Range = dtSampleTypeName_IND
						.getString(dtSampleTypeName_IND.getColumnIndex("MaxRange"));
				String ContentValue = dtSampleTypeName_IND.getString(dtSampleTypeName_IND
						.getColumnIndex("ContentValue"));
				String SubTypeName = dtSampleTypeName_IND.getString(dtSampleTypeName_IND
						.getColumnIndex("SubTypeName"));
				String SampleDt = dtSampleTypeName_IND.getString(dtSampleTypeName_IND
						.getColumnIndex("SampleDt"));

				sampleObj.SampleType = SampleTypeName_IND;
				sampleObj.TypeOfExamination = TestName_IND;
				sampleObj.SampleContentDesc = SampleContentDesc;
				sampleObj.ContentValue = ContentValue;
				sampleObj.MeasurementUnit = MeasurementUnit;
				sampleObj.LabTestingCharges = TestingCharges;
				sampleObj.SampleID = Sampleid;
				sampleObj.Min_Value = Min_Range;
				sampleObj.Max_Value = Max_Range;
				sampleObj.SubTypeName = SubTypeName;

				if (!StringUtility.isNullString(SampleDt))
				{
					sampleObj.SampleDt = DateUtility.getFormatedDate(SampleDt, "dd-MM-yyyy");
				}

				arrSampleDetails.add(sampleObj);
				dtSampleTypeName_IND.moveToNext();
			}
			displaySampleCollectedDetails(arrSampleDetails);
			svIndividialDiseaseTesting.setVisibility( View.VISIBLE);
		}
		else if (radioConduct_Test.isChecked())
		{
			// Order of checks: a non-empty tag, the tag format through ChecktagNo, the animal's
			// location for this user, then fetchDetails for status and registration date. Any
			// failure shows its message and stops.
			if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
			{
				ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
				return;
			}
			StringBuilder errMsgSBuilder = new StringBuilder();
            if (!Validations.ChecktagNo(etTagNumber.getText().toString().trim(), errMsgSBuilder))
			{
				ErrorHandler.showErrorDialog(this, errMsgSBuilder.toString());
				return;
			}
			String checkAnimalLocationID=dbUtilObj.checkAnimalLocation(etTagNumber.getText().toString().trim(),personnelID);
			// A non-empty location result of "0" or "false", in any case, rejects the tag; an
			// empty result lets the search go on.
			if(!StringUtility.isNullString(checkAnimalLocationID) && (checkAnimalLocationID.equalsIgnoreCase("0") || checkAnimalLocationID.equalsIgnoreCase("false")))
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1708));
				return;
			}
			// The payment section is shown before fetchDetails, so it stays visible even when the
			// fetch fails.
			llPaymentDetails.setVisibility( View.VISIBLE);

			if (!fetchDetails(errMsgSBuilder))
			{
				ErrorHandler.showErrorDialog(this, errMsgSBuilder.toString());
				return;
			}
			Cursor curFirstAid = dbUtilObj1.getAnimalDetails_FirstAid_Disease(etTagNumber.getText()
					.toString().trim(), personnelID);
			if (DatabaseHelper.checkCursor(curFirstAid))
			{

				// AnimalID comes from column 1 of the cursor's current row; isValidCamp uses it
				// for the camp vaccination lookups.
				AnimalID = curFirstAid.getString(1);
				listGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();
				curFirstAid.moveToFirst();
				// Builds one modification row per earlier test, and a row without a testing date
				// gets ISModify false and a null date. locationID is overwritten on every row, so
				// the last row's location wins: rows at locations 11, 11 and 42 leave locationID
				// "42".
				for (int i = 0; i < curFirstAid.getCount(); i++)
				{

					DiseaseTesting_ModificationDetails obj = new DiseaseTesting_ModificationDetails();
					obj.TagId = curFirstAid.getString(curFirstAid.getColumnIndex("TagId"));
					obj.OwnerName = curFirstAid.getString(curFirstAid.getColumnIndex("OwnerName"));
					obj.LocationName = curFirstAid.getString(curFirstAid.getColumnIndex("LocationName"));
					obj.SpeciesName = curFirstAid.getString(curFirstAid.getColumnIndex("SpeciesName"));
					obj.Gender = curFirstAid.getString(curFirstAid.getColumnIndex("Gender"));
					String testDate = curFirstAid.getString(curFirstAid.getColumnIndex("DiseaseTestingDate"));
					if (StringUtility.isNullString(testDate))
					{
						obj.DiseaseTestingDateString = "";
						obj.DiseaseTestingDate = null;
						obj.ISModify = false;
					}
					else
					{
						obj.DiseaseTestingDateString = DateUtility.getFormatedDate(testDate,
								"dd-MM-yyyy");
						obj.DiseaseTestingDate = DateUtility.getCalendar(testDate);
						obj.ISModify = true;
					}
					obj.DiseaseDesc = curFirstAid
							.getString(curFirstAid.getColumnIndex("DiseaseDesc"));
					obj.SampleCollectedFlg = curFirstAid.getString(curFirstAid
							.getColumnIndex("SampleCollectedFlg"));
					obj.SpotTestingChr = curFirstAid.getString(curFirstAid
							.getColumnIndex("SpotTestingChr"));
					obj.CaseID = curFirstAid.getString(curFirstAid.getColumnIndex("CaseID"));
					obj.PaymentID = curFirstAid.getString(curFirstAid.getColumnIndex("PaymentID"));
					obj.LocationID = curFirstAid.getString(curFirstAid.getColumnIndex("LocationID"));
					locationID = curFirstAid.getString(curFirstAid.getColumnIndex("LocationID"));
					curFirstAid.moveToNext();
					listGetDetails.add(obj);
				}

				displayLastModifyDetails(listGetDetails);
			}

			// Fills the last test date on screen and in LastTestDateString and LastTestDate.
			// saveProcess1 rejects a test date earlier than it, and a diagnosis-only update writes
			// that string.
			if (DatabaseHelper.checkCursor(curFirstAid))
			{
				if (!StringUtility.isNullString(curFirstAid.getString(curFirstAid.
						getColumnIndex("DiseaseTestingDate"))))
				{
					LastTestDateString = curFirstAid.getString(curFirstAid.getColumnIndex("DiseaseTestingDate"));
					LastTestDate = DateUtility.getCalendar(curFirstAid.getString(curFirstAid.
							getColumnIndex("DiseaseTestingDate")));
					etLast_Testing_Date.setText(DateUtility.getFormatedDate(LastTestDate,
							"dd-MM-yyyy"));
				}
			}

			// After a Conduct Test search only Save is enabled. The tag field, search icon and
			// scanner are locked, so the save uses the tag that was searched.
			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
			svIndividialDiseaseTesting.setVisibility( View.VISIBLE);
			ivSeachTagNumber.setClickable(false);
			ivBarcodeScanner.setClickable(false);
			etTagNumber.setFreezesText(true);
			etTagNumber.setEnabled(false);
			etTagNumber.setFocusable(false);
			etTagNumber.setFocusableInTouchMode(false);
		}
		else if (radioView_Test_Results.isChecked())
		{
			if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
			{
				ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
				return;
			}
			StringBuilder errMsgSBuilder = new StringBuilder();
            if (!Validations.ChecktagNo(etTagNumber.getText().toString().trim(), errMsgSBuilder))
			{
				ErrorHandler.showErrorDialog(this, errMsgSBuilder.toString());
				return;
			}
			llPaymentDetails.setVisibility( View.VISIBLE);
			if (!fetchDetails(errMsgSBuilder))
			{
				ErrorHandler.showErrorDialog(this, errMsgSBuilder.toString());
				isBtnSaveEnabled = false;
				invalidateOptionsMenu();
				return;
			}
			if (!StringUtility.isNullString(LastTestDateString))
			{
				etLast_Testing_Date.setText(DateUtility.getFormatedDate(LastTestDate, "dd-MM-yyyy"));
			}
			tvDiseaseSuspected.setText(Disease);
			tvLaboratoryName.setText(LabName);
			if (!StringUtility.isNullString(RecieptNo))
			{
				etReceipt_Number.setText(RecieptNo);
			}
			if (!StringUtility.isNullString(Amount))
			{
				etLabTestingCharge.setText(Amount);
			}
			if (!StringUtility.isNullString(ImmediatedCharges))
			{
				etImmediate_Testing_Charge.setText(ImmediatedCharges);
			}
			populateDataGrid();
			isBtnSaveEnabled = true;
			svIndividialDiseaseTesting.setVisibility( View.VISIBLE);
			ivSeachTagNumber.setClickable(false);
			ivBarcodeScanner.setClickable(false);
			etTagNumber.setFreezesText(true);
			etTagNumber.setEnabled(false);
			etTagNumber.setFocusable(false);
			etTagNumber.setFocusableInTouchMode(false);
			invalidateOptionsMenu();
		}
	}

	/**
	 * Reads the animal's location ID from column 5 and its animal ID from column 0. With no row,
	 * both keep their previous values.
	 */
	private void getLocation()
	{
		Cursor curAnimalLocationID = dbUtilObj.getAnimalDetails_FirstAid(etTagNumber.getText().toString(), personnelID);
		if (DatabaseHelper.checkCursor(curAnimalLocationID))
		{
			locationID = curAnimalLocationID.getString(5);
			ANIMALID = curAnimalLocationID.getString(0);
		}
	}

	/**
	 * Copies OBJSampleDetails row by row, keeping a charge only once per run of consecutive rows
	 * with the same sample type and examination type. For rows (Blood, ELISA, 100), (Blood, ELISA,
	 * 100) and (Blood, PCR, 80), the copy of the second gets an empty charge and the third keeps
	 * 80.
	 */
	private void populateDataGrid()
	{

		int len = OBJSampleDetails.size();
		ArrayList<SampleDetailsVO> OBJSampleDetailsArr = new ArrayList<SampleDetailsVO>();
		SampleDetailsVO obj = null;
		for (int i = 0; i < len; i++)
		{
			obj = new SampleDetailsVO();
			if (i == 0)
			{

				obj.Barcode = OBJSampleDetails.get(i).getBarcode();
				obj.SampleType = OBJSampleDetails.get(i).getSampleType();
				obj.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
				obj.ContentName = OBJSampleDetails.get(i).getContentName();
				obj.ContentValue = OBJSampleDetails.get(i).ContentValue;
				obj.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
				obj.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;
			}

			else
			{
				// Only the row just before is compared, so equal rows count as one run only when
				// they are adjacent.
				if (OBJSampleDetails.get(i).getSampleType()
						.equalsIgnoreCase(OBJSampleDetails.get(i - 1).getSampleType()))
				{
					if (OBJSampleDetails.get(i).getTypeOfExamination()
							.equalsIgnoreCase(OBJSampleDetails.get(i - 1).getTypeOfExamination()) == false)
					{

						obj.Barcode = OBJSampleDetails.get(i).getBarcode();
						obj.SampleType = OBJSampleDetails.get(i).getSampleType();
						obj.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
						obj.ContentName = OBJSampleDetails.get(i).getContentName();
						obj.ContentValue = OBJSampleDetails.get(i).ContentValue;
						obj.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
						obj.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;
					}

					else
					{
						obj.Barcode = OBJSampleDetails.get(i).getBarcode();
						obj.SampleType = OBJSampleDetails.get(i).getSampleType();
						obj.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
						obj.ContentName = OBJSampleDetails.get(i).getContentName();
						obj.ContentValue = OBJSampleDetails.get(i).ContentValue;
						obj.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
						obj.LabTestingCharges = "";
					}

				}

				else
				{
					obj.Barcode = OBJSampleDetails.get(i).getBarcode();
					obj.SampleType = OBJSampleDetails.get(i).getSampleType();
					obj.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
					obj.ContentName = OBJSampleDetails.get(i).getContentName();
					obj.ContentValue = OBJSampleDetails.get(i).ContentValue;
					obj.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
					obj.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;
				}
			}

		}
		if (OBJSampleDetailsArr.size() > 0)
		{
			displaySampleCollectedDetails(OBJSampleDetailsArr);
		}

	}

	/**
	 * Existence check only: it queries the lab sample rows for the tag, closes the cursor and
	 * returns whether there was any row. search queries the rows again to read them.
	 */
	private boolean fetchSampleDetails()
	{
		Cursor curSampleID;

		curSampleID = dbUtilObj.getLabVSTRSampleTypeName_IND(etTagNumber.getText().toString()
				.trim());
		boolean hasRows = DatabaseHelper.checkCursor(curSampleID);
		if (curSampleID != null)
			curSampleID.close();
		if (hasRows)
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Validates the tag format, then requires a tag record; a missing record appends the message
	 * for code 1043 and returns false. Column 3 of the tag record, when present, becomes the
	 * registration date used by the date checks.
	 */
	private boolean fetchDetails(StringBuilder errMsgSBuilder)
	{
		StringBuilder errMsgSBuilder1 = new StringBuilder();

		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), errMsgSBuilder1))
		{
			errMsgSBuilder.append(errMsgSBuilder1.toString());
			return false;
		}
		Cursor curFirstAid = dbUtilObj1.getAnimalDetails_FirstAid_Disease(etTagNumber.getText()
				.toString().trim(), personnelID);
		DatabaseHelper.checkCursor(curFirstAid);

		Cursor curTagID = dbUtilObj.checkForTagNumberStatusTagID(etTagNumber.getText().toString()
				.trim());
		if (DatabaseHelper.checkCursor(curTagID))
		{

			// A true result from checkTagStatus ends the fetch with false, and the text it appends
			// is what the caller shows.
			if (Validations.checkTagStatus(curTagID, errMsgSBuilder))
			{
				return false;
			}
		}
		else
		{
			errMsgSBuilder.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}

		// When the registration column is empty, registdate keeps whatever value it had before.
		if (!StringUtility.isNullString(curTagID.getString(3)))
		{
			registdateString = curTagID.getString(3);
			registdate = DateUtility.getCalendar(curTagID.getString(3));
		}

		return true;
	}

	/**
	 * Replaces the sample-results fragment, passing the rows as a serializable argument. A
	 * non-empty list swaps the entry section for the fragment container. An empty list still
	 * replaces the fragment, which clears rows from an earlier search.
	 */
	private void displaySampleCollectedDetails(ArrayList<SampleDetailsVO> arrSampleDetails)
	{
		if (arrSampleDetails != null && arrSampleDetails.size() > 0)
		{
			llSampleCollectedFragment.setVisibility( View.VISIBLE);
			llSample_Collected_Details.setVisibility( View.GONE);
		}

		Bundle args = new Bundle();
		args.putSerializable("DiseaseTestingSampleCollectedDetails", arrSampleDetails);
		Fragment frag = new DiseaseTestingCampaign_Sample_Collected_Details_Fragment();
		frag.setArguments(args);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentSampleCollectedFragment, frag);
		ft.commit();
	}

	/**
	 * Replaces the earlier-tests fragment with one built from the given rows; ViewReset calls it
	 * with an empty list to clear the view.
	 */
	private void displayLastModifyDetails(ArrayList<DiseaseTesting_ModificationDetails> arrModifyDetails)
	{
		if (arrModifyDetails == null && arrModifyDetails.size() == 0)
			return;

		Bundle args = new Bundle();
		args.putSerializable("DiseaseTestingDetails", arrModifyDetails);
		Fragment frag = new DiseaseTestingCampaign_Details_Fragment();
		frag.setArguments(args);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentModification_Details, frag);
		ft.commit();
	}

	/**
	 * Entry point for an earlier test chosen for change. It checks that the database allows
	 * modifying that test for ANIMALID at that date, loads the stored test and fills the form. It
	 * enables Edit and Delete unless FetchDetailsModify found follow-up samples. It also sets
	 * caseID, ModifyPaymentID, locationID and ModifytestDateString, which ModifyDetails,
	 * UpdateDetails and the delete path depend on.
	 */
	public void modifyDetails(DiseaseTesting_ModificationDetails obj)
	{
		caseID = obj.CaseID;

		ModifytestDate = obj.DiseaseTestingDate;
		// Uses the same yyyy-MM-dd HH:mm:ss.SSS pattern as TestDateString. FetchDetailsModify and
		// the delete helpers look up the stored test by this string.
		ModifytestDateString = DateUtility.getFormatedDate(ModifytestDate,
				"yyyy-MM-dd HH:mm:ss.SSS");
		if (!isValidForModification(ANIMALID, ModifytestDateString))
		{
			ErrorHandler.showErrorDialog(this, "Selected transaction is not valid to Modify/Delete.");
			return;
		}
		dgGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();
		isBtnSaveEnabled = false;
		saveenableFlag = true;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;
		listSampleDetails = new ArrayList<SampleDetailsVO>();
		ModifyPaymentID = obj.PaymentID;
		locationID = obj.LocationID;
		dgGetDetails.add(obj);
		if (FetchDetailsModify())
		{
			int len = this.curAnimalInfoTable1.getCount();
			this.curAnimalInfoTable1.moveToFirst();
			for (int i = 0; i < len; i++)
			{
				tvDateOfTesting.setTag(DateUtility.getCalendar(this.curAnimalInfoTable1
						.getString(0)));
				tvDateOfTesting.setText(DateUtility.getFormatedDate(
						this.curAnimalInfoTable1.getString(0), "dd-MM-yyyy"));
				tvDiseaseSuspected.setText(this.curAnimalInfoTable1.getString(1));

				// "Y" in column 2 turns the sample switch on, and its listener then shows the lab
				// fields. Any other value shows the on-spot fields and fills the test type and the
				// two readings from columns 3 to 5.
				if (this.curAnimalInfoTable1.getString(2).equalsIgnoreCase("Y"))
				{

					swhSampleCollected.setChecked(true);
				}
				else
				{
					swhSampleCollected.setChecked(false);
					etTest_Type.setText(this.curAnimalInfoTable1.getString(3));
					etInitial_Reading.setText(this.curAnimalInfoTable1.getString(4));
					etFinal_Reading.setText(this.curAnimalInfoTable1.getString(5));
				}
				// A stored spot result of "n", in any case, shows Negative, and any other
				// non-empty value shows Positive. An empty value leaves the result field
				// untouched.
				if (!StringUtility.isNullString(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1
						.getColumnIndex("SpotTestingChr"))))
				{
					if(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1.getColumnIndex("SpotTestingChr")).equalsIgnoreCase("n"))
					{
						tvResult.setText("Negative");
					}
					else
					{
						tvResult.setText("Positive");
					}
				}

				etReceipt_Number.setText(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1
						.getColumnIndex("ReceiptNo")));
				etImmediate_Testing_Charge.setText(this.curAnimalInfoTable1.getString(
						this.curAnimalInfoTable1.getColumnIndex("IntermediateTestingCharges")));
				if (!StringUtility.isNullString(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1
						.getColumnIndex("EmpCode"))))
				{
					etEmployeeCode.setText(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1
							.getColumnIndex("EmpCode")));
					EmpCode = etEmployeeCode.getText().toString().trim();

				}
				// The camp dates are reloaded for the stored camp number, so isValidCamp checks
				// the edit against the same camp.
				tvCampNo.setText(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1.getColumnIndex("CampNo")));
				Cursor curCampDetails= dbUtilObj1.getCampDetails(this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1.getColumnIndex("CampNo")));
				if (DatabaseHelper.checkCursor(curCampDetails))
				{
					campStartDate = curCampDetails.getString(curCampDetails.getColumnIndex("Fromdate"));
					campEndDate = curCampDetails.getString(curCampDetails.getColumnIndex("Todate"));
				}
				// Only "0" and "30" select a testing-period radio; any other value leaves the
				// radios as they were.
				String testingPeriod = this.curAnimalInfoTable1.getString(this.curAnimalInfoTable1.getColumnIndex("TestingPeriodInDays"));
				if (!StringUtility.isNullString(testingPeriod))
				{
					if (testingPeriod.trim().equalsIgnoreCase("0"))
					{
						rbTestingPeriod0Day.setChecked(true);
					}
					else if (testingPeriod.trim().equalsIgnoreCase("30"))
					{
						rbTestingPeriod30Day.setChecked(true);
					}
				}
				this.curAnimalInfoTable1.moveToNext();
			}

			// Rebuilds the sample list from the second cursor and totals its charges in a double.
			// A charge that fails to parse is skipped by the empty catch, so "100", "abc" and "50"
			// give 150.0. The lab name shown is the one from the last row.
			if (DatabaseHelper.checkCursor(this.curAnimalInfoTable2))
			{
				this.curAnimalInfoTable2.moveToFirst();
				listSampleDetails = new ArrayList<SampleDetailsVO>();
				double stotamount = 0;
				String LaboratoryNam = "";

				for (int i = 0; i < this.curAnimalInfoTable2.getCount(); i++)
				{
					SampleDetailsVO sampleDetailsVO = new SampleDetailsVO();
					sampleDetailsVO.setSampleType(this.curAnimalInfoTable2.getString(0));
					sampleDetailsVO.setTypeOfExamination(this.curAnimalInfoTable2.getString(1));
					sampleDetailsVO.setExamSubType(this.curAnimalInfoTable2.getString(2));
					sampleDetailsVO.setLabTestingCharges(this.curAnimalInfoTable2.getString(3));
					sampleDetailsVO.setSampleID(this.curAnimalInfoTable2.getString(5));
					LaboratoryNam = this.curAnimalInfoTable2.getString(4);
					try
					{
						stotamount = stotamount
								+ Double.parseDouble(this.curAnimalInfoTable2.getString(3));
					}
					catch (Exception ex)
					{

					}
					sampleDetailsVO.setBarcode(this.curAnimalInfoTable2.getString(this.curAnimalInfoTable2
							.getColumnIndex("Barcode")));

					listSampleDetails.add(sampleDetailsVO);
					this.curAnimalInfoTable2.moveToNext();
				}
				etTotal_Lab_Testing_Charges.setText(String.valueOf(stotamount));
				tvLaboratoryName.setText(LaboratoryNam);
			}

			// The difference is recomputed from the loaded readings: initial 2.5 and final 6 give
			// 3.5. It is skipped when either reading is empty.
			if (!StringUtility.isNullString(etInitial_Reading.getText().toString().trim())
					&& !StringUtility.isNullString(etFinal_Reading.getText().toString().trim()))
			{
				float difference = Float.parseFloat(etFinal_Reading.getText().toString().trim())
						- Float.parseFloat(etInitial_Reading.getText().toString().trim());
				etDifference.setText(String.valueOf(difference));
			}
			// FetchDetailsModify clears isModifyDelete when the case has follow-up samples. All
			// three menu actions are then disabled and the record stays read-only.
			if (!isModifyDelete)
			{
				ErrorHandler.showErrorDialog(this, "Animal used in transaction.Record can not be modified.");
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
				return;
			}
			else
			{
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;

				invalidateOptionsMenu();
			}
		}

		invalidateOptionsMenu();
	}

	/**
	 * Delegates to the database helper with the animal ID and the test date string built in
	 * modifyDetails.
	 */
	private boolean isValidForModification(String animalID, String modifyTestDt)
	{
		return dbUtilObj1.isCampDiseaseTestTranValidToModify(animalID, modifyTestDt);
	}

	/**
	 * Payment ID of the record being modified, copied from the chosen row.
	 */
	private String ModifyPaymentID = "";
	/**
	 * saveProcess1 runs its checks only while this is false; ViewReset sets it to false.
	 */
	private boolean finalflag = false;
	/**
	 * Set true in modifyDetails and false in ViewReset.
	 */
	private boolean saveenableFlag = false;
	/**
	 * registdateString is the raw registration date from fetchDetails. ModifytestDateString is the
	 * chosen test's date in yyyy-MM-dd HH:mm:ss.SSS, used to find the stored rows for modify and
	 * delete.
	 */
	private String registdateString = "", ModifytestDateString = "";
	/**
	 * False after ViewReset runs, and true again once Conduct Test is chosen. It decides whether
	 * save and modify insert a full new test or only update the diagnosis.
	 */
	private boolean IsNewTest = true;
	/**
	 * Values copied from the form during save and edit. D_testType and the readings become "" when
	 * empty in save, but null in edit.
	 */
	private String TagID = "";
	private String SpotTesting = "";
	private String D_testType = "";
	private String D_initialReading = "";
	private String D_FinalReading = "";
	private String Result = "";
	/**
	 * TestDateString is the test date as yyyy-MM-dd HH:mm:ss.SSS and is passed to the inserts.
	 * EmpCode is read from the employee-code field right before the inserts.
	 */
	private String TestDateString = "", EmpCode = "";
	/**
	 * SQL strings appended by the insert helpers during saveProcess3, which replaces the list at
	 * its start. saveProcess2 then runs them together with one ExecuteSql call.
	 */
	private ArrayList<String> insertQuery;
	/**
	 * IsOnspot marks an on-spot test, which adds the P or N spot result and a diagnosis update.
	 * isFreq is set by checkDiseaseTestingDetails when only the frequency rule failed, which turns
	 * the error into a yes/no question.
	 */
	private boolean IsOnspot = false, isFreq = false;
	private String LaseDiseasetestDt_DiseaseString;
	/**
	 * caseID links the payment, check-up, visit, diagnosis and sample rows of one test, and
	 * paymentID links payment and visit. locationID starts at "0" until a search or a chosen
	 * record sets it.
	 */
	private String caseID = "", paymentID = "", locationID = "0", hamletID = "";
	/**
	 * One entry per distinct sample type, filled by ComputeSampleID. Each entry gets one
	 * sample-info insert, and save lists the entries in its success message.
	 */
	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();
	/**
	 * True unless FetchDetailsModify finds follow-up samples for the case; modifyDetails enables
	 * Edit and Delete only when it is true.
	 */
	private boolean isModifyDelete = false;
	/**
	 * The stored test and its sample rows for the chosen case and date, loaded by
	 * FetchDetailsModify and read in modifyDetails.
	 */
	private Cursor curAnimalInfoTable1 = null, curAnimalInfoTable2 = null;

	/**
	 * With the Excel box checked, the upload handler runs instead of the single-animal save chain.
	 */
	private void onClickSave()
	{
		if (chkExcelupload.isChecked())
		{
			isCheckedExcelUpload();
		}
		else
		{
			saveProcess1();
		}
	}

	private void isCheckedExcelUpload()
	{
	}

	/**
	 * Save chain for one animal. In Conduct Test mode it checks mandatory fields, dates and the
	 * immediate charge, then either the lab samples or the on-spot result, then the camp window
	 * and the test frequency, and finally asks for confirmation. In View Test Results mode it
	 * needs only a tag and a valid camp.
	 */
	private void saveProcess1()
	{
		if (finalflag == false)
		{

			if (radioConduct_Test.isChecked())
			{

				if (chkExcelupload.isChecked())
				{
					if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
					{
						ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
						return;
					}
				}
				else
				{
					if (StringUtility.isNullString(etTagNumber.getText().toString().trim()) ||
							StringUtility.isNullString(tvDiseaseSuspected.getText().toString()))
					{
						ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
						return;
					}
				}

				if (chkExcelupload.isChecked() == false)
				{
					Disease = tvDiseaseSuspected.getText().toString();
				}

				// Going by the messages, a positive day difference means the first date is later.
				// A test dated tomorrow gives 1 and is refused; one dated today gives 0 and
				// passes.
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						(Calendar) tvDateOfTesting.getTag(), Calendar.getInstance()) > 0)
				{
					ErrorHandler.showErrorDialog(this,
							"The date of disease testing cannot be greater than the present Date");
					return;
				}

				// Checked only when the search found an earlier test. A test dated before it is
				// refused, and one on the same day passes.
				if (!StringUtility.isNullString(LastTestDateString) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						(Calendar) tvDateOfTesting.getTag(), LastTestDate) < 0)
				{
					ErrorHandler.showErrorDialog(this,
							"The date of disease testing cannot be less than the last disease testing Date");
					return;
				}

				// registdate is set by fetchDetails during the search, so this check relies on a
				// search having run for the same tag.
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						(Calendar) tvDateOfTesting.getTag(), registdate) < 0)
				{
					ErrorHandler.showErrorDialog(this,
							"The date of disease testing cannot be less than the registration Date");
					return;
				}
				String immediateChargeValue = etImmediate_Testing_Charge.getText().toString().trim();
				if (!StringUtility.isNullString(immediateChargeValue))
				{
					// decimalLengthCheck returns an error text, where an empty result means the
					// value is accepted. The negative-sign check follows in amountValidation.
					String errorMessage = Validations.decimalLengthCheck(
							immediateChargeValue, 7, 2);
					if (!StringUtility.isNullString(errorMessage))
					{
						ErrorHandler.showErrorDialog(this, errorMessage);
						return;
					}
				}

				if (!amountValidation())
					return;

				// The tag, date and date string are fixed here from the form after the date checks
				// have passed; the insert steps read these fields.
				TagID = etTagNumber.getText().toString().trim();
				TestDateString = DateUtility.getFormatedDate((Calendar) tvDateOfTesting.getTag(),
						"yyyy-MM-dd HH:mm:ss.SSS");
				TestDate = (Calendar) tvDateOfTesting.getTag();

				if (!StringUtility.isNullString(etReceipt_Number.getText().toString().trim()))
				{
					RecieptNo = etReceipt_Number.getText().toString().trim();
				}
				else
				{
					RecieptNo = "";
				}

				// Lab branch checks, in order: a lab name, at least one row, no empty cells, no
				// duplicate sample and examination pair, valid charges, a computed total, and a
				// non-empty total field.
				if (swhSampleCollected.isChecked())
				{
					IsOnspot = false;

					if (StringUtility.isNullString(tvLaboratoryName.getText().toString().trim()))
					{
						ErrorHandler.showErrorDialog(this,
								"All Fields marked with (*) are Mandatory");
						return;
					}

					if (listSampleDetails.size() == 0)
					{
						ErrorHandler.showErrorDialog(this, "Enter at-least one sample type details");
						return;
					}

					if (!checkDataGridEmpty(listSampleDetails, refErrorMessage))
					{
						ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
						return;
					}
					if (!checkDuplicateRows())
					{
						ErrorHandler
						.showErrorDialog(
								this,
								"Same combination of sample type and type of examination already exists");
						return;
					}

					if (!checkTestingCharges(refErrorMessage))
						return;

					// Also sets totalAmount, to which the immediate charge is added further down.
					if (!totalTestingChrgs())
						return;

					if (StringUtility.isNullString(etTotal_Lab_Testing_Charges.getText().toString()
							.trim()))
					{
						ErrorHandler.showErrorDialog(this,
								"Calculate the total lab testing charges before saving");
						return;
					}

					IsSampleCollected = true;

					// Fresh copies are made, so the sample IDs that ComputeSampleID writes land on
					// these copies and not on the rows in listSampleDetails.
					OBJSampleDetails = new ArrayList<SampleDetailsVO>();
					for (int j = 0, len = listSampleDetails.size(); j < len; j++)
					{
						SampleDetailsVO TestiinInfo = new SampleDetailsVO();
						TestiinInfo.setBarcode(listSampleDetails.get(j).getBarcode());
						TestiinInfo.setSampleType(listSampleDetails.get(j).getSampleType());
						TestiinInfo.setTypeOfExamination(listSampleDetails.get(j)
								.getTypeOfExamination());
						TestiinInfo.setExamSubType(listSampleDetails.get(j).getExamSubType());
						TestiinInfo
						.setLabTestingCharges(listSampleDetails.get(j).getLabTestingCharges());
						OBJSampleDetails.add(TestiinInfo);
					}

					LabName = tvLaboratoryName.getText().toString().trim();

				}
				else
				{
					// On-spot branch: a result is required. The test type and readings are
					// optional and are stored as "" when empty.
					if (StringUtility.isNullString(tvResult.getText().toString()))
					{
						ErrorHandler.showErrorDialog(this,	"All Fields marked with (*) are Mandatory");
						return;
					}
					IsOnspot = true;

					SpotTesting = tvResult.getText().toString();

					IsSampleCollected = false;

					if (!StringUtility.isNullString(etTest_Type.getText().toString().trim()))
					{
						D_testType = etTest_Type.getText().toString().trim();
					}
					else
					{
						D_testType = "";
					}
					if (!StringUtility.isNullString(etInitial_Reading.getText().toString().trim()))
					{
						D_initialReading = etInitial_Reading.getText().toString().trim();
					}
					else
					{
						D_initialReading = "";
					}
					if (!StringUtility.isNullString(etFinal_Reading.getText().toString().trim()))
					{
						D_FinalReading = etFinal_Reading.getText().toString().trim();
					}
					else
					{
						D_FinalReading = "";
					}

					// Result becomes "" when the result row is hidden; when the row is shown, an
					// empty choice is refused.
					if (llResult.getVisibility() == View.GONE)
					{
						Result = "";
					}
					else
					{
						if (StringUtility.isNullString(tvResult.getText().toString()))
						{
							ErrorHandler.showErrorDialog(this,
									"Please select result");
							return;
						}
						else
						{
							Result = tvResult.getText().toString();
						}
					}

				}

				// A non-empty immediate charge is added to the lab total (0 on the spot). For example,
				// lab total 150 with an immediate charge of 20 gives Amount "170.0". An empty
				// immediate charge is stored as "0".
				if (llImmediate_Testing_Charge.getVisibility() == View.VISIBLE)
				{
					if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString()
							.trim()))
					{
						ImmediatedCharges = etImmediate_Testing_Charge.getText().toString().trim();
						totalAmount = (IsSampleCollected ? totalAmount : 0) + Float.parseFloat(etImmediate_Testing_Charge.getText()
								.toString().trim());
					}
					else
					{
						ImmediatedCharges = "0";
					}
				}

				// The camp check runs after the charges are totalled; Amount is updated from
				// totalAmount only once it passes.
				if (!isValidCamp())
					return;
				Amount = String.valueOf(totalAmount);
				boolean isPostive = false;
				// A false result with isFreq set means only the frequency rule failed: the message
				// is shown as a question, and Yes continues to confirmation. A false result
				// without isFreq is a hard error and stops here.
				if (!checkDiseaseTestingDetails(refErrorMessage))
				{
					if (!isFreq)
					{
						ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
						return;
					}
					isPostive = true;
				}
				if (isPostive)
				{
					AlertDialog.Builder b_onDoctorNameSave = new AlertDialog.Builder(
							DiseaseTestingCampaign_Activity.this);
					b_onDoctorNameSave.setMessage(refErrorMessage.toString());
					b_onDoctorNameSave.setPositiveButton("Yes",
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.cancel();
							showSaveEmpCodeConfirmationDialog();
						}

					});

					// on pressing cancel button
					b_onDoctorNameSave.setNegativeButton("NO", null);
					b_onDoctorNameSave.setCancelable(false);

					// Showing Alert Message
					b_onDoctorNameSave.show();

				}
				else
				{
					showSaveEmpCodeConfirmationDialog();
				}
			}
			else
			{
				// View Test Results mode skips the entry checks. It needs a tag and a valid camp,
				// then takes the result and asks for confirmation.
				if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
					return;
				}
				if (!isValidCamp())
					return;
				Result = tvResult.getText().toString();
				showSaveEmpCodeConfirmationDialog();
				return;
			}
		}
	}

	/**
	 * Checks the test date against the chosen camp. For the 0-day period, the test may not be
	 * after the camp end nor more than 5 days before its start, and the animal must not already be
	 * vaccinated in that camp. For the 30-day period, the test must be at least 25 days after the
	 * camp start, and the animal must have a visit in the camp 25 to 35 days before the test. With
	 * no period chosen, only the camp number is checked.
	 */
	private boolean isValidCamp()
	{
		if (StringUtility.isNullString(tvCampNo.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
			return false;
		}
		String testDate = DateUtility.getFormatedDate((Calendar) tvDateOfTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

		// Opened before the checks and closed in the finally block, so the cursor is released on
		// every return.
		Cursor animaVaccinatedCampdetails = dbUtilObj1.getCampDetailsForAnimalVaccinatedInCamp(AnimalID, tvCampNo.getText().toString());
		try
		{
		// 0-day period example: with a camp from the 10th to the 20th, a test on the 21st is
		// refused as after the end. One on the 5th gives -5 and passes, while one on the 4th gives
		// -6 and is refused.
		if (rbTestingPeriod0Day.isChecked())
		{
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(testDate, campEndDate) > 0)
			{
				ErrorHandler.showErrorDialog(this, "Date of Testing is not valid. Vaccination camp is over.");
				return false;
			}
			else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(testDate, campStartDate) < -5)
			{
				ErrorHandler.showErrorDialog(this, "Date of Testing is not valid.");
				return false;
			}
			else if (dbUtilObj1.IsAnimalVaccinatedInSameCamp(AnimalID, tvCampNo.getText().toString()))
			{
				ErrorHandler.showErrorDialog(this, "Searched animal is already vaccinated in selected camp.");
				return false;
			}
		}
		else if (rbTestingPeriod30Day.isChecked())
		{
			// 30-day period: the day difference from the camp start must be at least 25. A test 24
			// days after the start is refused and one 25 days after passes; both refusals show the
			// same not-started message.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(testDate, campStartDate) < 0)
			{
				ErrorHandler.showErrorDialog(this, "Date of Testing is not valid. Vaccination camp is not start yet.");
				return false;
			}
			else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(testDate, campStartDate) < 25)
			{
				ErrorHandler.showErrorDialog(this, "Date of Testing is not valid. Vaccination camp is not start yet.");
				return false;
			}
			else if (!dbUtilObj1.IsAnimalVaccinatedInSameCamp(AnimalID, tvCampNo.getText().toString()))
			{
				ErrorHandler.showErrorDialog(this, "Searched animal is not vaccinated in selected camp.");
				return false;
			}
			else if (!DatabaseHelper.checkCursor(animaVaccinatedCampdetails))
			{
				ErrorHandler.showErrorDialog(this, "Searched animal is not vaccinated in selected camp.");
				return false;
			}
			else
			{
				// The number of days from the animal's visit in this camp to the test must be 25
				// to 35 inclusive. 24 or 36 is refused, and 30 passes.
				long days = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(testDate, animaVaccinatedCampdetails.getString(animaVaccinatedCampdetails.getColumnIndex(("VisitDt"))));
				if (days < 25 || days > 35)
				{
					ErrorHandler.showErrorDialog(this, "Searched animal is not eligible for 30\u1d57\u02b0 day testing.");
					return false;
				}
			}
		}
		return true;
		}
		finally
		{
			if (animaVaccinatedCampdetails != null)
				animaVaccinatedCampdetails.close();
		}
	}

	/**
	 * Applies the disease's test-frequency rule from the last test date for this tag and disease
	 * and the frequency settings. When the unit is "M" or empty and a real last date exists, a day
	 * gap smaller than the frequency days fails with isFreq set. A disease with no frequency row
	 * fails with isFreq cleared. For frequency days 90 and a last test 30 days before TestDate, 30
	 * < 90 fails.
	 */
	private boolean checkDiseaseTestingDetails(StringBuilder errMsgSBuilder)
	{
		Cursor curLaseDiseasetestDt_TagServiceProxy = dbUtilObj.getLastDiseaseTestDt_ByDisease(
				TagID, Disease);
		if (DatabaseHelper.checkCursor(curLaseDiseasetestDt_TagServiceProxy))
		{

			if (!StringUtility.isNullString(curLaseDiseasetestDt_TagServiceProxy.getString(0)))
			{
				LaseDiseasetestDt_DiseaseString = curLaseDiseasetestDt_TagServiceProxy.getString(0);
				LaseDiseasetestDt_Disease = DateUtility.getCalendar(curLaseDiseasetestDt_TagServiceProxy
						.getString(0));
			}
			else
			{
				// An empty stored date falls back to a fixed 1900-01-01 date, which the rule below
				// tests with isDefaultDate before comparing.
				LaseDiseasetestDt_DiseaseString = "1900-01-01 00:00:00";
				LaseDiseasetestDt_Disease = DateUtility
						.getCalendar("1900-01-01 00:00:00");
			}
		}
		Cursor curFrequency_ByDiseaseName_TagServiceProxy = dbUtilObj.getFrequencyForIDT(Disease);
		if (DatabaseHelper.checkCursor(curFrequency_ByDiseaseName_TagServiceProxy))
		{
			int FrequencyNo = 0;
			if (!StringUtility.isNullString(curFrequency_ByDiseaseName_TagServiceProxy.getString(0)))
			{

				FrequencyNo = Integer.parseInt(curFrequency_ByDiseaseName_TagServiceProxy
						.getString(0));
			}
			int FrequencyDays = 0;
			if (!StringUtility.isNullString(curFrequency_ByDiseaseName_TagServiceProxy.getString(1)))
			{

				FrequencyDays = Integer.parseInt(curFrequency_ByDiseaseName_TagServiceProxy
						.getString(1));
			}
			String FrequencyDaysMonths = "";
			if (!StringUtility.isNullString(curFrequency_ByDiseaseName_TagServiceProxy.getString(2)))
			{
				FrequencyDaysMonths = curFrequency_ByDiseaseName_TagServiceProxy.getString(2);
			}

			if ((FrequencyDaysMonths.equalsIgnoreCase("M") || StringUtility
					.isNullString(FrequencyDaysMonths))
					&& !StringUtility.isNullString(LaseDiseasetestDt_DiseaseString)
					&& !DateUtility.isDefaultDate(LaseDiseasetestDt_Disease))
			{
				// The day difference is compared directly with FrequencyDays, which is parsed from
				// the second frequency column.
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate,
						LaseDiseasetestDt_Disease) < FrequencyDays)
				{
					isFreq = true;
					errMsgSBuilder.append(ErrorHandler.getErrorMessage(1165));
					return false;
				}
			}
		}
		else
		{
			isFreq = false;
			errMsgSBuilder.append(ErrorHandler.getErrorMessage(1161));
			return false;
		}
		return true;
	}

	/**
	 * Looks at two cells per row, sample type and examination type. Any empty cell makes the whole
	 * list fail with a single message, while sub-type, barcode and charge may be empty.
	 */
	private boolean checkDataGridEmpty(ArrayList<SampleDetailsVO> listSampleDetails,
			StringBuilder errMsgSBuilder)
	{
		int rows = listSampleDetails.size();
		boolean check = false;

		for (int row = 0; row < rows; row++)
		{
			for (int column = 0; column < 2; column++)
			{
				String cell = column == 0 ? listSampleDetails.get(row).getSampleType()
						: listSampleDetails.get(row).getTypeOfExamination();
				if (StringUtility.isNullString(cell))
				{
					check = true;
					break;
				}
			}
		}
		if (check)
		{
			errMsgSBuilder.append("The cells in the Datagrid cannot be empty");
			return false;
		}
		return true;
	}

	/**
	 * Compares every pair of rows on sample type and examination type, ignoring case, and fails on
	 * the first match. For three rows it makes three comparisons.
	 */
	private boolean checkDuplicateRows()
	{

		for (int i = 0, size = listSampleDetails.size(); i < size; i++)
		{
			for (int j = i + 1; j < size; j++)
			{
				if (listSampleDetails.get(i).getSampleType()
						.equalsIgnoreCase(listSampleDetails.get(j).getSampleType())
						&& listSampleDetails.get(i).getTypeOfExamination()
						.equalsIgnoreCase(listSampleDetails.get(j).getTypeOfExamination()))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Used by the add dialog to test a candidate row against the list before the row is added.
	 */
	private boolean checkDuplicateRows(SampleDetailsVO sampleDetailsVO)
	{

		for (int i = 0, size = listSampleDetails.size(); i < size; i++)
		{

			if (listSampleDetails.get(i).getSampleType()
					.equalsIgnoreCase(sampleDetailsVO.getSampleType())
					&& listSampleDetails.get(i).getTypeOfExamination()
					.equalsIgnoreCase(sampleDetailsVO.getTypeOfExamination()))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Only a leading minus sign after trimming is refused: "-5" fails, while "5" and "" pass.
	 * Format and length are checked separately by decimalLengthCheck.
	 */
	private boolean amountValidation()
	{

		if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString().trim()))
		{
			if (etImmediate_Testing_Charge.getText().toString().trim().startsWith("-"))
			{
				ErrorHandler.showErrorDialog(this,	"Immediate Testing Charges cannot be a Negative Value");
				return false;
			}
		}
		return true;
	}

	/**
	 * Passes straight on to the save confirmation dialog.
	 */
	private void showSaveEmpCodeConfirmationDialog()
	{
		showSaveConfirmDialog();
	}

	/**
	 * Yes runs saveProcess2, which builds and runs the inserts; No closes the dialog and leaves
	 * the form as it is.
	 */
	private void showSaveConfirmDialog()
	{
		AlertDialog.Builder b_onSave = new AlertDialog.Builder(this);

		// set dialog message
		b_onSave.setMessage(
				"All the validations has been done. Do you want to save the transaction?" );

		b_onSave.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				saveProcess2();
				dialog.cancel();
			}

		});

		// on pressing cancel button
		b_onSave.setNegativeButton("NO", null);
		b_onSave.setCancelable(false);

		// Showing Alert Message
		b_onSave.show();
		return;
	}

	/**
	 * Builds the inserts with saveProcess3 and, if that succeeds, runs them with ExecuteSql. The
	 * success text lists each new sample type with its sample ID, but only when the sample switch
	 * is on and the disease is neither TB nor JD. Either outcome is shown through the dialog whose
	 * Ok restarts the screen.
	 */
	private void saveProcess2()
	{
		StringBuilder refErrorMessage = new StringBuilder();
		boolean isSaved = saveProcess3(refErrorMessage);
		if (isSaved)
		{
			String samplecode = "";
			if (!(tvDiseaseSuspected.getText().toString().toString().equalsIgnoreCase("TB")
					|| tvDiseaseSuspected.getText().toString().toString().equalsIgnoreCase("JD"))
					&& swhSampleCollected.isChecked())
			{
				for (SampleDetailsVO objSampleDetailsVO : sampleInfoList)
				{
					samplecode += "\n" + objSampleDetailsVO.getSampleType() + " : "
							+ objSampleDetailsVO.getSampleID();
				}
			}
			radioConduct_Test.isChecked();
			// The date tag is moved forward by one second after the statements are built. The
			// statements already hold TestDateString, so they keep the original time.
			Calendar calendarDate = (Calendar) tvDateOfTesting.getTag();
			calendarDate.add(Calendar.SECOND, 1);
			DateUtility.getFormatedDate(calendarDate, "yyyy-MM-dd HH:mm:ss.SSS");
			tvDateOfTesting.setTag(calendarDate);
			tvDateOfTesting.setText(DateUtility.getFormatedDate(calendarDate, "dd-MM-yyyy"));
			etTest_Type.setText("");
			etInitial_Reading.setText("");
			etFinal_Reading.setText("");

			// An empty error string from ExecuteSql means the statements ran; the insert message
			// for the tag is then queued.
			String error = dbUtilObj.ExecuteSql(insertQuery, "DiseaseTesting-Save");
			if (StringUtility.isNullString(error))
			{
				new GenerateMessage("INST_DiseaseTesting_3", etTagNumber.getText().toString(),
						null, null, false, this).execute();

				showDialogGenerateMessageSuccessfully(ErrorHandler
						.getErrorMessage(3002) + samplecode);
				return;
			}
			else
			{
				showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + error);
				return;
			}
		}
		else
		{
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
			return;
		}

	}

	/**
	 * Appends the statements for one test to insertQuery without running them. When IsNewTest is
	 * false, only the diagnosis is updated, using the last test date. Otherwise it creates
	 * payment, check-up, visit and diagnosis records, an extra diagnosis update for an on-spot
	 * test, and the sample rows, all under one new case ID. Any helper that throws shows its error
	 * and returns false.
	 */
	private boolean saveProcess3(StringBuilder refErrorMessage)
	{
		Cursor curQueryResult = null;
		insertQuery = new ArrayList<String>();
		// A fresh case ID per save, built from the current time to the millisecond, ties together
		// every record built below.
		caseID = generateCaseID();
		EmpCode = etEmployeeCode.getText().toString().trim();
		if (!IsNewTest)
		{
			try
			{
				dbUtilObj.UpdateFCDiagnosis(caseID, LastTestDateString, personnelID, Disease,
						personnelID, personnelID, insertQuery);
			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
				return false;
			}

			curQueryResult = dbUtilObj.getDiseaseCodeForMessage(Disease);
			if (DatabaseHelper.checkCursor(curQueryResult))
			{
				curQueryResult.getString(0);
			}
		}
		else
		{
			// The payment ID joins the tag, code 3 and the current time, as generatePaymentID
			// describes.
			paymentID = generatePaymentID(TagID, 3);
			// Repeats the registration-date rule at insert time; here the message goes into the
			// buffer instead of straight to the screen.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registdate) < 0)
			{
				refErrorMessage.append(ErrorHandler.getErrorMessage(2015));
				return false;
			}
			try
			{
				dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, locationID,
						hamletID, personnelID, personnelID, personnelID, personnelID, insertQuery);
			}
			catch (Exception ex3)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));
				return false;
			}
			try
			{
				// The check-up record also gets the GPS position from checkForLocation, the device
				// ID, the current time as HH:mm:ss and the camp number. The testing period is "0"
				// when the 0-day radio is checked and "30" otherwise.
				dbUtilObj1.InsertCNCMedicalCheckUp_Disease(caseID, TagID, TestDateString, "D",
						ImmediatedCharges, personnelID, personnelID, personnelID, personnelID,
						String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
						deviceID,DateUtility.getFormatedDate(Calendar.getInstance(), "HH:mm:ss"),tvCampNo.getText().toString(),rbTestingPeriod0Day.isChecked()?"0":"30", insertQuery);

			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try
			{
				// The visit record stores "Y" or "N" for sample collection, and the on-spot test
				// type and readings as typed.
				dbUtilObj.InsertCNCVisitInfo_Disease_NEW(caseID, TestDateString, personnelID,
						paymentID, swhSampleCollected.isChecked() ? "Y" : "N", etTest_Type.getText()
								.toString().trim(), etInitial_Reading.getText().toString().trim(),
								etFinal_Reading.getText().toString().trim(), personnelID, personnelID, personnelID,
								personnelID, EmpCode, insertQuery);
			}
			catch (Exception ex)
			{

				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1048));
				return false;
			}

			// An on-spot test stores P when the result text is "positive" in any case, and N
			// otherwise; a lab test stores "".
			String spotResult = "";
			if (IsOnspot)
			{
				if (tvResult.getText().toString().equalsIgnoreCase("positive"))
				{
					spotResult = "P";
				}
				else
				{
					spotResult = "N";
				}
			}
			try
			{
				dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString, personnelID, Disease,
						"S", null, spotResult, personnelID, personnelID, personnelID,
						personnelID, TagID, insertQuery);
			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
				return false;
			}

			Cursor curDiseaseCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
			if (DatabaseHelper.checkCursor(curDiseaseCode))
			{
				curDiseaseCode.getString(0);
			}
			if (IsOnspot)
			{
				try
				{
					dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease,
							personnelID, personnelID, insertQuery);
				}

				catch (Exception ex)
				{
					ErrorHandler.showErrorDialog(this,	ErrorHandler.getErrorMessage(1062));
					return false;
				}
			}
			// For lab tests, gives each row a sample ID, then inserts one sample-info row per
			// distinct sample type and one test-conducted row per sample row. Rows Blood/ELISA,
			// Blood/PCR and Milk/CMT give two sample IDs, two sample-info inserts and three
			// test-conducted inserts.
			if (IsSampleCollected)
			{
				int len = listSampleDetails.size();
				if (len > 0)
				{
					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();

					// Code to compute Sample ID
					for (int i = 0; i < len; i++)
					{
						// IDs must be assigned in index order, because each call reads the IDs
						// already given to earlier rows.
						ComputeSampleID(i);
					}
					int Horizontallen = sampleInfoList.size();
					for (int i = 0; i < Horizontallen; i++)
					{
						try
						{
							dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID, sampleInfoList.get(i)
									.getSampleID(), null, sampleInfoList.get(i).getSampleType(),
									locationID, personnelID, LabName, paymentID, TestDateString, personnelID, personnelID, personnelID,
									personnelID, sampleInfoList.get(i).getBarcode(), insertQuery);
						}
						catch (Exception ex)
						{
							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1053));
							return false;
						}
					}

					int Horizontallen1 = OBJSampleDetails.size();
					for (int j = 0; j < Horizontallen1; j++)
					{
						try
						{
							dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails.get(j)
									.getSampleID(), OBJSampleDetails.get(j).getTypeOfExamination(),
									OBJSampleDetails.get(j).getSampleType(), OBJSampleDetails.get(j)
									.getLabTestingCharges(), OBJSampleDetails.get(j).getExamSubType(), personnelID, personnelID,
									personnelID, personnelID, insertQuery);
						}
						catch (Exception ex)
						{
							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1054));
							return false;
						}

					}
				}
			}
		}
		return true;
	}

	/**
	 * Copies of the sample rows made at save or edit. ComputeSampleID writes sample IDs into them,
	 * and the test-conducted inserts read them.
	 */
	ArrayList<SampleDetailsVO> OBJSampleDetails;

	/**
	 * Index 0 gets a new ID. A later index takes the ID of the first earlier row with the same
	 * sample type, ignoring case, and adds nothing to sampleInfoList; otherwise it gets a new ID
	 * and is added. Types Blood, Milk and blood give IDs A, B and A, with two sampleInfoList
	 * entries.
	 */
	private void ComputeSampleID(int SampleDetailLength)
	{
		if (SampleDetailLength == 0)
		{
			SampleDetailsVO obj = null;

			obj = OBJSampleDetails.get(SampleDetailLength);
			obj.setSampleID(generateSampleID(2));
			OBJSampleDetails.set(SampleDetailLength, obj);
			obj = null;
			AddSamplDetails(SampleDetailLength);
		}
		else
		{
			for (int i = 0; i < SampleDetailLength; i++)
			{
				if (OBJSampleDetails.get(i).getSampleType()
						.equalsIgnoreCase(OBJSampleDetails.get(SampleDetailLength).getSampleType()))
				{
					SampleDetailsVO obj = null;

					obj = OBJSampleDetails.get(SampleDetailLength);
					obj.setSampleID(OBJSampleDetails.get(i).getSampleID());
					OBJSampleDetails.set(SampleDetailLength, obj);
					obj = null;
					return;
				}
			}
			SampleDetailsVO obj = null;
			obj = OBJSampleDetails.get(SampleDetailLength);
			obj.setSampleID(generateSampleID(2));
			OBJSampleDetails.set(SampleDetailLength, obj);
			obj = null;
			AddSamplDetails(SampleDetailLength);
		}
	}

	/**
	 * Records a new sample in sampleInfoList, keeping only its barcode, sample ID and type. With
	 * several rows of one type, the barcode kept is the first row's.
	 */
	private void AddSamplDetails(int k)
	{
		SampleDetailsVO objSampleDetails = new SampleDetailsVO();
		objSampleDetails.setBarcode(OBJSampleDetails.get(k).getBarcode());
		objSampleDetails.setSampleID(OBJSampleDetails.get(k).getSampleID());
		objSampleDetails.setSampleType(OBJSampleDetails.get(k).getSampleType());

		sampleInfoList.add(objSampleDetails);
	}

	/**
	 * Builds the payment ID as tag + test code + ddMMyyyyHHmmss. For example, tag "T1" with code 3
	 * gives "T13" followed by 14 digits. The HH field is the 24-hour clock. On any exception the
	 * result is null.
	 */
	private String generatePaymentID(String tagID, int testCode)
	{
		try
		{
			return tagID + testCode
					+ DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");
		}
		catch (Exception ex)
		{
			Log.e("Error", "AbstractInfoGeneratePaymentID", ex);
			return null;
		}
	}

	/**
	 * The case ID is the current time as ddMMyyyyHHmmssSSS, 17 digits, using the 24-hour HH field.
	 */
	private String generateCaseID()
	{

		return DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmssSSS");
	}

	/**
	 * Static, so the rule in generateSampleID that each ID is later than the one before holds
	 * across all instances of this activity in the process.
	 */
	private static long lastSampleTime;

	/**
	 * The flag is prepended to the 17-digit timestamp. Flag 2 therefore gives an 18-character ID
	 * starting with "2". A call within the millisecond of the one before it takes the next one.
	 */
	private String generateSampleID(int flag)
	{
		Calendar now = Calendar.getInstance();
		if (now.getTimeInMillis() <= lastSampleTime)
			now.setTimeInMillis(lastSampleTime + 1);
		lastSampleTime = now.getTimeInMillis();
		return flag
				+ DateUtility.getFormatedDate(now, "ddMMyyyyHHmmssSSS");
	}

	/**
	 * Shows a result message that must be acknowledged; Ok restarts the screen whether the message
	 * reports success or failure.
	 */
	private void showDialogGenerateMessageSuccessfully(String DialogMessage)
	{
		AlertDialog.Builder b_onSave = new AlertDialog.Builder(this);

		b_onSave.setMessage(DialogMessage);
		b_onSave.setCancelable(false);
		b_onSave.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				onClickResetButton();
				invalidateOptionsMenu();
			}

		});
		b_onSave.setCancelable(false);
		// Showing Alert Message
		b_onSave.show();

	}

	/**
	 * Finishing and restarting with the same intent gives a new screen with every field in its
	 * initial state; the zero transition suppresses the animation.
	 */
	private void onClickResetButton()
	{
		Intent intent = getIntent();
		finish();
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Loads the stored test and its samples for caseID and ModifytestDateString, then decides
	 * isModifyDelete. It becomes false when the follow-up count's SampleID column parses to more
	 * than 0, and the method returns true whatever the cursors hold.
	 */
	private boolean FetchDetailsModify()
	{
		curAnimalInfoTable1 = dbUtilObj
				.getVSTRAnimalDiseaseTestingInfo_IND_NEW_Table1(caseID, ModifytestDateString);
		DatabaseHelper.checkCursor(curAnimalInfoTable1);

		curAnimalInfoTable2 = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_IND_Table2(caseID,
				ModifytestDateString);
		DatabaseHelper.checkCursor(curAnimalInfoTable2);
		isModifyDelete = true;
		Cursor curTranCount = dbUtilObj.getFollowupCountForTreatment_IsModify(caseID);
		if (DatabaseHelper.checkCursor(curTranCount))
		{
			String sampleIDStr = "";
			sampleIDStr = curTranCount.getString(curTranCount.getColumnIndex("SampleID"));
			if (!StringUtility.isNullString(sampleIDStr))
			{
				if (Integer.parseInt(sampleIDStr) > 0)
				{
					isModifyDelete = false;
				}
			}
		}
		return true;
	}

	/**
	 * Edit chain, close to saveProcess1 with these differences: the future-date check runs only
	 * when a last test date was loaded, and there is no last-date or empty-cell check. The lab
	 * total is summed here, empty on-spot fields become null, loaded sample IDs are kept, and
	 * confirmation leads to ModifyDetails. In View Test Results mode it leads to UpdateDetails
	 * instead.
	 */
	private void onClickEdit()
	{
		refErrorMessage = new StringBuilder();
		if (radioConduct_Test.isChecked())
		{
			if (chkExcelupload.isChecked())
			{
				if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
					return;
				}
			}
			else
			{
				if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
					return;
				}
			}

			if (chkExcelupload.isChecked() == false)
			{
				Disease = tvDiseaseSuspected.getText().toString();
			}

			// This future-date check is skipped when no earlier test date was found.
			if (!StringUtility.isNullString(LastTestDateString) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					(Calendar) tvDateOfTesting.getTag(), Calendar.getInstance()) > 0)
			{
				ErrorHandler.showErrorDialog(this,
						"The Date of disease testing cannot be greater than the present date");
				return;
			}

			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					(Calendar) tvDateOfTesting.getTag(), registdate) < 0)
			{
				ErrorHandler.showErrorDialog(this,
						"The date of disease testing cannot be less than the registration Date");
				return;
			}
			String immediateChargeValue = etImmediate_Testing_Charge.getText().toString().trim();
			if (!StringUtility.isNullString(immediateChargeValue))
			{
				String errorMessage = Validations.decimalLengthCheck(
						immediateChargeValue, 7, 2);
				if (!StringUtility.isNullString(errorMessage))
				{
					ErrorHandler.showErrorDialog(this, errorMessage);
					return;
				}
			}

			if (!amountValidation())
				return;

			TagID = etTagNumber.getText().toString().trim();
			TestDateString = DateUtility.getFormatedDate((Calendar) tvDateOfTesting.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS");
			TestDate = (Calendar) tvDateOfTesting.getTag();

			if (!StringUtility.isNullString(etReceipt_Number.getText().toString().trim()))
			{
				RecieptNo = etReceipt_Number.getText().toString().trim();
			}
			else
			{
				RecieptNo = "";
			}
			if (swhSampleCollected.isChecked())
			{
				IsOnspot = false;
				if (StringUtility.isNullString(tvLaboratoryName.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
					return;
				}
				if (listSampleDetails.size() == 0)
				{
					ErrorHandler.showErrorDialog(this, "Enter atleast one sample type details");
					return;
				}
				if (!checkDuplicateRows())
				{
					ErrorHandler.showErrorDialog(this,
							"Same combination of sample type and type of examination already exists");
					return;
				}
				if (!checkTestingCharges(refErrorMessage))
					return;
				if (StringUtility.isNullString(etTotal_Lab_Testing_Charges.getText().toString()
						.trim()))
				{
					ErrorHandler.showErrorDialog(this,
							"Calculate the total lab testing charges before saving");
					return;
				}
				// totalAmount is rebuilt from the current rows, skipping empty charges: 100, ""
				// and 50 give 150.0.
				totalAmount = 0;
				for (int j = 0, len = listSampleDetails.size(); j < len; j++)
					if (!StringUtility.isNullString(listSampleDetails.get(j).getLabTestingCharges()))
						totalAmount += Float.parseFloat(listSampleDetails.get(j).getLabTestingCharges());
				IsSampleCollected = true;
				OBJSampleDetails = new ArrayList<SampleDetailsVO>();
				for (int j = 0, len = listSampleDetails.size(); j < len; j++)
				{
					SampleDetailsVO TestiinInfo = new SampleDetailsVO();
					TestiinInfo.setBarcode(listSampleDetails.get(j).getBarcode());
					TestiinInfo.setSampleType(listSampleDetails.get(j).getSampleType());
					TestiinInfo
					.setTypeOfExamination(listSampleDetails.get(j).getTypeOfExamination());
					TestiinInfo.setExamSubType(listSampleDetails.get(j).getExamSubType());
					TestiinInfo.setLabTestingCharges(listSampleDetails.get(j).getLabTestingCharges());
					// The loaded sample ID is kept when getTestingCharges on the new copy is
					// non-empty. Otherwise "0" is stored, which ComputeSampleID_Modify treats as
					// needing a new ID.
					if (!StringUtility.isNullString(TestiinInfo.getTestingCharges()))
					{
						TestiinInfo.setSampleID(listSampleDetails.get(j).getSampleID());
					}
					else
					{
						TestiinInfo.setSampleID("0");
					}
					OBJSampleDetails.add(TestiinInfo);
				}

				LabName = tvLaboratoryName.getText().toString().trim();

			}
			else
			{
				// A result is demanded only when the result row is visible.
				IsOnspot = true;
				SpotTesting = tvResult.getText().toString();

				TestDateString = DateUtility.getFormatedDate((Calendar) tvDateOfTesting
						.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
				TestDate = (Calendar) tvDateOfTesting.getTag();

				IsSampleCollected = false;
				if (!StringUtility.isNullString(etTest_Type.getText().toString().trim()))
				{
					D_testType = etTest_Type.getText().toString().trim();
				}
				else
				{
					D_testType = null;
				}
				if (!StringUtility.isNullString(etInitial_Reading.getText().toString().trim()))
				{
					D_initialReading = etInitial_Reading.getText().toString().trim();
				}
				else
				{
					D_initialReading = null;
				}
				if (!StringUtility.isNullString(etFinal_Reading.getText().toString().trim()))
				{
					D_FinalReading = etFinal_Reading.getText().toString().trim();
				}
				else
				{
					D_FinalReading = null;
				}

				if (llResult.getVisibility() == View.VISIBLE)
				{
					if (StringUtility.isNullString(tvResult.getText().toString()))
					{
						ErrorHandler.showErrorDialog(this, "Please select the result");
						return;
					}

					else
					{
						Result = tvResult.getText().toString();
					}
				}
			}

			if (llImmediate_Testing_Charge.getVisibility() == View.VISIBLE)
			{
				if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString()
						.trim()))
				{
					ImmediatedCharges = etImmediate_Testing_Charge.getText().toString().trim();
					totalAmount = (IsSampleCollected ? totalAmount : 0) + Float.parseFloat(etImmediate_Testing_Charge.getText().toString()
							.trim());
				}
				else
				{
					ImmediatedCharges = "0";
				}
			}

			// Amount is fixed here, before isValidCamp runs, from totalAmount after the immediate
			// charge.
			Amount = String.valueOf(totalAmount);

			if (!isValidCamp())
				return;

			boolean isPositive = false;
			// Same frequency handling as in save: a frequency-only failure asks the user, and any
			// other failure stops.
			if (!checkDiseaseTestingDetails(refErrorMessage))
			{
				if (!isFreq)
				{
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				isPositive = true;
			}
			if (isPositive)
			{
				AlertDialog.Builder b_onDoctorNameSave = new AlertDialog.Builder(
						DiseaseTestingCampaign_Activity.this);
				b_onDoctorNameSave.setMessage(refErrorMessage.toString());
				b_onDoctorNameSave.setPositiveButton("Yes",
						new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.cancel();
						showModifyEmpCodeConfirmationDialog();
					}

				});
				b_onDoctorNameSave.setNegativeButton("NO", null);
				b_onDoctorNameSave.setCancelable(false);
				b_onDoctorNameSave.show();
			}
			else
			{
				showModifyEmpCodeConfirmationDialog();
			}

			// The menu flags change as soon as the confirmation is shown, before the user answers
			// it.
			isBtnSaveEnabled = false;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			invalidateOptionsMenu();
		}
		else
		{
			// View Test Results mode: given a tag and a valid camp, confirmation leads to
			// UpdateDetails, which deletes the earlier test and inserts it again.
			if (StringUtility.isNullString(etTagNumber.getText().toString().trim()))
			{
				ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
				return;
			}
			if (!isValidCamp())
				return;
			Result = tvResult.getText().toString();
			showUpdateConfirmDialog();
		}
		invalidateOptionsMenu();
	}

	/**
	 * Yes runs ModifyDetails; No leaves everything as it is.
	 */
	private void showModifyConfirmDialog()
	{

		AlertDialog.Builder b_onSave = new AlertDialog.Builder(this);

		// set dialog message
		b_onSave.setMessage(
				"All the validations has been done. Do you want to save the transaction?" );
		b_onSave.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ModifyDetails();
				dialog.cancel();
			}

		});

		// on pressing cancel button
		b_onSave.setNegativeButton("NO", null);
		b_onSave.setCancelable(false);

		// Showing Alert Message
		b_onSave.show();
	}

	private void showModifyEmpCodeConfirmationDialog()
	{

		showModifyConfirmDialog();

	}

	/**
	 * Holds the two arrays returned by the delete helpers, which are passed as the two data parts
	 * of the delete message.
	 */
	String[][] deleteQuery_INDDiseaseTestingDetails = null;
	/**
	 * Created once per activity. ModifyDetails and UpdateDetailsProcess1 append to it and run it
	 * with ExecuteSql.
	 */
	private ArrayList<String> modifyQuery = new ArrayList<String>();

	/**
	 * Replaces the chosen test; with IsNewTest false, only the diagnosis update is queued.
	 * Otherwise it refuses when samples of the case are allocated. It then deletes the stored test
	 * at once in its own ExecuteSql run, queues the delete message, and builds new payment,
	 * check-up, visit, diagnosis and sample records under the same case ID, run together at the
	 * end.
	 */
	private boolean ModifyDetails()
	{

		refErrorMessage = new StringBuilder();
		EmpCode = etEmployeeCode.getText().toString().trim();
		if (!IsNewTest)
		{
			try
			{
				dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease,
						personnelID, personnelID, modifyQuery);
			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
				return false;
			}
		}
		else
		{

			// A row here means samples of this case are allocated, and the record is then left
			// untouched.
			Cursor curTranCount = dbUtilObj.IsSampleAllocated(caseID, ModifytestDateString);
			if (DatabaseHelper.checkCursor(curTranCount))
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1715));
				return false;
			}

			try
			{
				ArrayList<String> queries = new ArrayList<String>();

				// The delete runs here, before any insert below is built; the inserts run only in
				// the final ExecuteSql.
				deleteQuery_INDDiseaseTestingDetails = dbUtilObj1.DeleteINDDiseaseTestingDetails(
						caseID, ModifytestDateString, queries);

				String error = dbUtilObj.ExecuteSql(queries, "DEL_DiseaseTesting");
				if (StringUtility.isNullString(error))
				{
					new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText().toString()
							.trim(), deleteQuery_INDDiseaseTestingDetails[0],
							deleteQuery_INDDiseaseTestingDetails[1], true, this,
							false).execute();
				}
			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(2029));
				return false;
			}
			// A new payment ID is generated here; ModifyPaymentID from the chosen row is not
			// passed to the payment insert.
			paymentID = generatePaymentID(TagID, 3);

			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registdate) < 0)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(2015));
				return false;
			}
			try
			{
				dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, locationID,
						hamletID, personnelID, personnelID, personnelID, personnelID, modifyQuery);
			}

			catch (Exception ex2)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));
				return false;
			}

			try
			{
				dbUtilObj1.InsertCNCMedicalCheckUp_Disease(caseID, TagID, TestDateString, "D",
						ImmediatedCharges, personnelID, personnelID, personnelID, personnelID,
						String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
						deviceID,DateUtility.getFormatedDate(Calendar.getInstance(), "HH:mm:ss"),tvCampNo.getText().toString(),rbTestingPeriod0Day.isChecked()?"0":"30", modifyQuery);

			}
			catch (Exception ex)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try
			{
				dbUtilObj.InsertCNCVisitInfo_Disease_NEW(caseID, TestDateString, personnelID, paymentID, swhSampleCollected.isChecked() ? "Y"
						: "N", etTest_Type.getText().toString().trim(), etInitial_Reading
						.getText().toString().trim(), etFinal_Reading.getText().toString().trim(), personnelID, personnelID, personnelID,
						personnelID, EmpCode, modifyQuery);
			}
			catch (Exception ex1)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1048));
				return false;
			}

			String spotResult = "";
			if (IsOnspot)
			{
				if (tvResult.getText().toString().equalsIgnoreCase("positive"))
				{
					spotResult = "P";
				}
				else
				{
					spotResult = "N";
				}
			}

			try
			{
				dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString, personnelID, Disease,
						"S", null, spotResult, personnelID, personnelID, personnelID,
						personnelID, TagID, modifyQuery);
			}

			catch (Exception ex4)
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
				return false;
			}

			Cursor curDiseaseCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
			if (DatabaseHelper.checkCursor(curDiseaseCode))
			{
				curDiseaseCode.getString(0);
			}
			if (IsOnspot)
			{
				try
				{
					dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease,
							personnelID, personnelID, modifyQuery);
				}
				catch (Exception ex3)
				{
					ErrorHandler.showErrorDialog(this,	ErrorHandler.getErrorMessage(1062));
					return false;
				}
			}

			if (IsSampleCollected)
			{
				int len = listSampleDetails.size();
				if (len > 0)
				{
					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();

					// Code to compute Sample ID
					for (int i = 0; i < len; i++)
					{
						// Existing IDs are kept where present, so modified samples keep their IDs
						// and only new sample types get fresh ones.
						ComputeSampleID_Modify(i);
					}
					int Horizontallen = sampleInfoList.size();
					for (int i = 0; i < Horizontallen; i++)
					{
						try
						{
							dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID, sampleInfoList.get(i)
									.getSampleID(), null, sampleInfoList.get(i).getSampleType(),
									locationID, personnelID, LabName, paymentID, TestDateString, personnelID, personnelID, personnelID,
									personnelID, sampleInfoList.get(i).getBarcode(), modifyQuery);
						}
						catch (Exception ex)
						{
							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1053));
							return false;
						}
					}

					int Horizontallen1 = OBJSampleDetails.size();
					for (int j = 0; j < Horizontallen1; j++)
					{
						try
						{
							dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails.get(j)
									.getSampleID(), OBJSampleDetails.get(j).getTypeOfExamination(),
									OBJSampleDetails.get(j).getSampleType(), OBJSampleDetails.get(j)
									.getLabTestingCharges(), OBJSampleDetails.get(j).getExamSubType(), personnelID, personnelID,
									personnelID, personnelID, modifyQuery);
						}
						catch (Exception ex)
						{
							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1054));
							return false;
						}

					}
				}
			}
		}
		// One run for everything appended to modifyQuery. Success queues the update message, and
		// either outcome is shown in the result dialog.
		String error = dbUtilObj.ExecuteSql(modifyQuery, "DiseaseTesting-Update");
		if (StringUtility.isNullString(error))
		{
			new GenerateMessage("UPD_DiseaseTesting_3", etTagNumber.getText().toString(), null, null, false, this).execute();

			showDialogGenerateMessageSuccessfully(ErrorHandler.getErrorMessage(3002));
			return true;
		}
		else
		{
			showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + error);
			return false;
		}

	}

	/**
	 * Works like ComputeSampleID, except that a row whose ID is neither empty nor "0" keeps it.
	 * Types Blood (ID X), blood ("0") and Milk ("0") give X, X and a new ID, with Blood and Milk
	 * added to sampleInfoList.
	 */
	private void ComputeSampleID_Modify(int SampleDetailLength)
	{
		if (SampleDetailLength == 0)
		{
			SampleDetailsVO obj = null;

			obj = OBJSampleDetails.get(SampleDetailLength);
			if (!StringUtility.isNullString(OBJSampleDetails.get(SampleDetailLength).getSampleID()) && !OBJSampleDetails.get(SampleDetailLength).getSampleID().equalsIgnoreCase("0"))
			{
				obj.setSampleID(OBJSampleDetails.get(SampleDetailLength).getSampleID());
			}
			else
			{
				obj.setSampleID(generateSampleID(2));
			}
			OBJSampleDetails.set(SampleDetailLength, obj);
			obj = null;
			AddSamplDetails(SampleDetailLength);
		}
		else
		{
			// A row that shares its sample type with an earlier row takes that row's ID, even when
			// it had its own.
			for (int i = 0; i < SampleDetailLength; i++)
			{
				if (OBJSampleDetails.get(i).getSampleType()
						.equalsIgnoreCase(OBJSampleDetails.get(SampleDetailLength).getSampleType()))
				{
					SampleDetailsVO obj = null;

					obj = OBJSampleDetails.get(SampleDetailLength);
					obj.setSampleID(OBJSampleDetails.get(i).getSampleID());
					OBJSampleDetails.set(SampleDetailLength, obj);
					obj = null;
					return;
				}
			}
			SampleDetailsVO obj = null;
			obj = OBJSampleDetails.get(SampleDetailLength);
			if (!StringUtility.isNullString(OBJSampleDetails.get(SampleDetailLength).getSampleID()) && !OBJSampleDetails.get(SampleDetailLength).getSampleID().equalsIgnoreCase("0"))
			{
				OBJSampleDetails.get(SampleDetailLength).setSampleID(OBJSampleDetails.get(SampleDetailLength).getSampleID());
			}
			else
			{
				OBJSampleDetails.get(SampleDetailLength).setSampleID(generateSampleID(2));
			}
			OBJSampleDetails.set(SampleDetailLength, obj);
			obj = null;
			AddSamplDetails(SampleDetailLength);
		}
	}

	/**
	 * Yes runs UpdateDetails; No leaves everything as it is.
	 */
	private void showUpdateConfirmDialog()
	{
		AlertDialog.Builder b_onSave = new AlertDialog.Builder(this);

		// set dialog message
		b_onSave.setMessage(
				"All the validations has been done. Do you want to save the transaction?" );
		b_onSave.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				UpdateDetails();
				dialog.cancel();

			}

		});

		// on pressing cancel button
		b_onSave.setNegativeButton("NO", null);
		b_onSave.setCancelable(false);

		// Showing Alert Message
		b_onSave.show();
		return;
	}

	/**
	 * Delete and re-insert for View Test Results mode. It deletes the stored test for each date in
	 * dgGetDetails, runs the deletes together and queues the delete message when the run succeeds.
	 * UpdateDetailsProcess1 then inserts again under a new case ID; its message is shown either
	 * way, and Ok restarts the screen.
	 */
	private void UpdateDetails()
	{
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;
		invalidateOptionsMenu();
		ArrayList<String> array_listINDTransaction_Details = new ArrayList<String>();
		try
		{

			for (int i = 0; i < dgGetDetails.size(); i++)
			{
				// Each pass overwrites deleteQuery_INDDiseaseTestingDetails while the statements
				// accumulate in one list. With the single row that modifyDetails stores, there is
				// one pass.
				deleteQuery_INDDiseaseTestingDetails = dbUtilObj.DeleteGroupDiseaseTestingDetails(
						dgGetDetails.get(i).DiseaseTestingDateString, array_listINDTransaction_Details);
			}
		}
		catch (Exception ex)
		{
			ErrorHandler.showErrorDialog(this, "Please Contact to admin.\n" + ex);
			return;
		}
		// A delete that throws returns early above. A null array here skips the delete run and its
		// message, but the re-insert still follows.
		if (deleteQuery_INDDiseaseTestingDetails != null)
		{
			String error = dbUtilObj.ExecuteSql(array_listINDTransaction_Details,
					"DEL_DiseaseTesting");
			if (StringUtility.isNullString(error))
			{

				new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText().toString().trim(),
						deleteQuery_INDDiseaseTestingDetails[0],
						deleteQuery_INDDiseaseTestingDetails[1], true, this,
						false).execute();
			}
		}

		StringBuilder SuccessMSG = new StringBuilder();
		if (UpdateDetailsProcess1(SuccessMSG))
		{
			showDialogGenerateMessageSuccessfully(SuccessMSG.toString());
			return;
		}
		else
		{
			showDialogGenerateMessageSuccessfully(SuccessMSG.toString());
			return;
		}

	}

	/**
	 * Builds and runs the inserts for a re-entered test under a new case ID, appending to
	 * modifyQuery; it writes no visit record. For lab tests it assigns sample IDs with
	 * ComputeSampleID over OBJSampleDetails. Every failure appends a message to SuccessMSG and
	 * returns false, and an exception anywhere is turned into a message.
	 */
	private boolean UpdateDetailsProcess1(StringBuilder SuccessMSG)
	{
		try
		{
			caseID = generateCaseID();
			if (!IsNewTest)
			{
				try
				{
					dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease,
							personnelID, personnelID, modifyQuery);
				}
				catch (Exception ex)
				{
					SuccessMSG.append(ErrorHandler.getErrorMessage(1062));
					return false;
				}
			}
			else
			{
				paymentID = generatePaymentID(TagID, 3);
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registdate) < 0)
				{
					SuccessMSG.append(ErrorHandler.getErrorMessage(2015));
					return false;
				}
				try
				{
					dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, locationID,
							hamletID, personnelID, personnelID, personnelID, personnelID, modifyQuery);
				}
				catch (Exception ex2)
				{
					SuccessMSG.append(ErrorHandler.getErrorMessage(1018));
					return false;
				}
				try
				{
					dbUtilObj1.InsertCNCMedicalCheckUp_Disease(caseID, TagID, TestDateString, "D",
							ImmediatedCharges, personnelID, personnelID, personnelID, personnelID,
							String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
							deviceID,DateUtility.getFormatedDate(Calendar.getInstance(), "HH:mm:ss"),tvCampNo.getText().toString(),rbTestingPeriod0Day.isChecked()?"0":"30", modifyQuery);
				}
				catch (Exception ex)
				{
					SuccessMSG.append(ErrorHandler.getErrorMessage(1049));
					return false;
				}
				try
				{

					String spotResult = "";
					if (IsOnspot)
					{
						if (tvResult.getText().toString().equalsIgnoreCase("positive"))
						{
							spotResult = "P";
						}
						else
						{
							spotResult = "N";
						}
					}
					dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString, personnelID,
							Disease, "S", null, spotResult, personnelID, personnelID, personnelID,
							personnelID, TagID, modifyQuery);
				}

				catch (Exception ex)
				{
					SuccessMSG.append(ErrorHandler.getErrorMessage(1062));
					return false;
				}

				Cursor curDiseaseCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
				if (DatabaseHelper.checkCursor(curDiseaseCode))
				{
					curDiseaseCode.getString(0);
				}
				if (IsOnspot)
				{
					try
					{
						dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease,
								personnelID, personnelID, modifyQuery);
					}
					catch (Exception ex)
					{
						SuccessMSG.append(ErrorHandler.getErrorMessage(1062));
						return false;
					}
				}

				// The sample loop runs over OBJSampleDetails, the copies made in onClickEdit,
				// rather than over listSampleDetails.
				if (IsSampleCollected)
				{
					int len = OBJSampleDetails.size();
					if (len > 0)
					 {
						sampleInfoList.clear();
						sampleInfoList = new ArrayList<SampleDetailsVO>();
						for (int i = 0; i < len; i++)
						{
							ComputeSampleID(i);
						}

						int Horizontallen = sampleInfoList.size();
						for (int i = 0; i < Horizontallen; i++)
						{
							try
							{
								dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID, sampleInfoList
										.get(i).getSampleID(), null, sampleInfoList.get(i).getSampleType(),
										locationID, personnelID, LabName, paymentID, TestDateString, personnelID,
										personnelID, personnelID, personnelID, sampleInfoList
										.get(i).getBarcode(), modifyQuery);
							}
							catch (Exception ex)
							{
								SuccessMSG.append(ErrorHandler.getErrorMessage(1053));
								return false;
							}

						}

						int Horizontallen1 = OBJSampleDetails.size();
						for (int j = 0; j < Horizontallen1; j++)
						{
							try
							{
								dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails.get(j)
										.getSampleID(), OBJSampleDetails.get(j)
										.getTypeOfExamination(), OBJSampleDetails.get(j)
										.getSampleType(), OBJSampleDetails
										.get(j).getLabTestingCharges(), OBJSampleDetails.get(j).getExamSubType(), personnelID, personnelID, personnelID,
										personnelID, modifyQuery);

							}
							catch (Exception ex)
							{
								SuccessMSG.append(ErrorHandler.getErrorMessage(1054));
								return false;
							}

							Cursor testResultInfoCode = dbUtilObj.GetTestTypeCodeForMessage(OBJSampleDetails
									.get(j).getTypeOfExamination());
							if (DatabaseHelper.checkCursor(testResultInfoCode))
								testResultInfoCode.getString(0);
						}
					}
				}
			}

			String error = dbUtilObj.ExecuteSql(modifyQuery, "DiseaseTesting-Update");
			if (StringUtility.isNullString(error))
			{
				new GenerateMessage("INST_DiseaseTesting_3", etTagNumber.getText()
						.toString(), null, null, false, this).execute();

				SuccessMSG.append(ErrorHandler.getErrorMessage(3002));
				return true;
			}
			else
			{
				SuccessMSG.append("Please Contact to admin.\n" + error);
				return false;
			}

		}
		catch (Exception ex)
		{
			SuccessMSG.append("Please Contact to admin.\n" + ex.getMessage());
			return false;
		}
	}

	/**
	 * Delete needs earlier-test rows from a Conduct Test search; with none, only the menu is
	 * refreshed.
	 */
	private void onClickDelete()
	{
		if (listGetDetails.size() > 0)
		{
			showDeleteConfirmDialog();
			return;
		}
		invalidateOptionsMenu();
	}

	private void showDeleteConfirmDialog()
	{

		AlertDialog.Builder b_onSave = new AlertDialog.Builder(this);

		// set dialog message
		b_onSave.setMessage( "Do you want to delete this transaction?" );
		b_onSave.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				DeleteIndividualDT();
				dialog.cancel();
			}

		});

		// on pressing cancel button
		b_onSave.setNegativeButton("NO", null);
		b_onSave.setCancelable(false);

		// Showing Alert Message
		b_onSave.show();
		return;
	}

	/**
	 * The outcome is shown through the dialog whose Ok restarts the screen.
	 */
	private void DeleteIndividualDT()
	{
		refErrorMessage = new StringBuilder();
		if (DeleteIndividualDT_Processs1(refErrorMessage))
		{
			showDialogGenerateMessageSuccessfully("Record delete sucessfully");
			return;
		}
		else
		{
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
			return;
		}

	}

	/**
	 * Deletes the chosen test, refusing when its samples are allocated. It builds the delete
	 * statements for caseID and ModifytestDateString, both set in modifyDetails, and runs them. On
	 * success it updates the tag's last transaction date and queues a delete message and an update
	 * message. Any exception becomes the message for code 2029.
	 */
	private boolean DeleteIndividualDT_Processs1(StringBuilder SuccessMSG)
	{
		ArrayList<String> array_listINDTransaction_Details = new ArrayList<String>();
		try
		{
			Cursor curTranCount = dbUtilObj.IsSampleAllocated(caseID, ModifytestDateString);
			if (DatabaseHelper.checkCursor(curTranCount))
			{
				SuccessMSG.append(ErrorHandler.getErrorMessage(1715));
				return false;
			}
			Cursor curSampleIDFollowup = dbUtilObj.GetSampleIDForCase(caseID);
			DatabaseHelper.checkCursor(curSampleIDFollowup);
			String[][] delResult = dbUtilObj1.DeleteINDDiseaseTestingDetails(caseID,
					ModifytestDateString, array_listINDTransaction_Details);
			String error = dbUtilObj.ExecuteSql(array_listINDTransaction_Details,
					"DEL_DiseaseTesting");
			if (StringUtility.isNullString(error))
			{
				dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString()
						.trim());

				new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText()
						.toString().trim(), delResult[0], delResult[1], true, this)
				.execute();
				new GenerateMessage("UPD_DiseaseTesting_3", etTagNumber.getText()
						.toString().trim(), null, null, false, this).execute();

				SuccessMSG.append(ErrorHandler.getErrorMessage(3002));
				return true;
			}
			else
			{
				SuccessMSG.append("Please Contact to admin.\n" + error);
				return false;
			}
		}
		catch (Exception ex)
		{
			SuccessMSG.append(ErrorHandler.getErrorMessage(2029));
			return false;
		}

	}

	/**
	 * Starts the zxing scanner. The requestCode argument is not handed on; the field that receives
	 * the scan is decided by the static DTA_ACTION_BARCODE_SCANNER, which is set before this call.
	 */
	public void onClickBarcodeScanner(View vw, int requestCode)
	{
		CommonFunctions.hideKeyboard(this);
		try
		{
			qrScan.initiateScan();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// DTA_ACTION_BARCODE_SCANNER records which field the pending scan belongs to.
			// ACTION_BARCODE_SCANNER1 means the sample barcode and ACTION_BARCODE_SCANNER means
			// the tag number. It is static, so it is shared by every instance of this screen.
			if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1)
			{
				etBarcodeSample.setText("");
			}
			else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER)
			{
				etTagNumber.setText("");
			}
		}

	}

	/**
	 * Entry point for the tag scanner: marks the tag field as the target, then starts the scan.
	 */
	public void onClickBarcodeScanner(View vw)
	{
		DTA_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
		onClickBarcodeScanner(vw, DTA_ACTION_BARCODE_SCANNER);
	}

	/**
	 * parseActivityResult returns null for results that did not come from the scanner, so those
	 * are ignored. A cancelled scan has no contents and clears the target field; otherwise the
	 * scanned text goes into the field chosen by DTA_ACTION_BARCODE_SCANNER.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		try
		{
			IntentResult scanningResult = IntentIntegrator
					.parseActivityResult(requestCode, resultCode, intent);
			if (scanningResult != null)
			{
				if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER)
				{
					if (scanningResult.getContents() == null)
					{
						etTagNumber.setText("");
					}
					else
					{
						etTagNumber.setText(scanningResult.getContents().toString());
					}
				}
				else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1)
				{
					if (scanningResult.getContents() == null)
					{
						etBarcodeSample.setText("");
					}
					else
					{
						etBarcodeSample.setText(scanningResult.getContents().toString());
					}
				}
			}
		}
		catch (Exception e)
		{
			// On any error, the field that was the scan target is cleared.
			if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1)
			{
				etBarcodeSample.setText("");
			}
			else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER)
			{
				etTagNumber.setText("");
			}
			e.printStackTrace();
		}

	}

	/**
	 * Creates a new GetLocation on each call and keeps it in the location field for the inserts.
	 * It fails when GPS is off, or when latitude or longitude is exactly 0; latitude 0 with
	 * longitude 72.5 is refused.
	 */
	private boolean checkForLocation()
	{
		location = new GetLocation(this);
		if (!location.isGPSOn())
		{
			ErrorHandler.showErrorDialog(this, "Please turn on GPS.");
			return false;
		} else if ((location.getLatitude() == 0)) {
			ErrorHandler.showErrorDialog(this, "Unable to fetch Location Details. Please turn on GPS and try again.");
			return false;
		}else if ((location.getLongitude()== 0)) {
			ErrorHandler.showErrorDialog(this, "Unable to fetch Location Details. Please turn on GPS and try again.");
			return false;
		}
		return true;
	}


	/**
	 * clearData is given the database helper before the superclass teardown runs.
	 */
	@Override
	protected void onDestroy()
	{
		CommonUIUtility uiUtility = new CommonUIUtility(this);
		uiUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * List adapter over listSampleDetails for the view-samples dialog. It holds no copy, so it
	 * reflects the list whenever it is asked, and getItem returns the position itself rather than
	 * a row.
	 */
	private class SelectedSampleAdpt extends BaseAdapter
	{

		private LayoutInflater mInflater;

		SelectedSampleAdpt(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			if (listSampleDetails != null)
			{
				return listSampleDetails.size();
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Recycles row views: a new row is inflated only when none is given, and its ViewHolder is
		 * kept in the tag so that reuse skips the view lookups.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = mInflater
						.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;
		}

		class ViewHolder
		{
			View lvRow;
			TextView tvSampleTypeDialogContent, tvTypeOfExaminationDialogContent,
			tvExamSubTypeDialogContent, tvLabTestingChargesDialogContent;

			ViewHolder(View lvRow)
			{

				this.lvRow = lvRow;
				tvSampleTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSampleTypeDialogContent);
				tvTypeOfExaminationDialogContent = (TextView) lvRow
						.findViewById(R.id.tvTypeOfExaminationDialogContent);
				tvExamSubTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvExamSubTypeDialogContent);
				tvLabTestingChargesDialogContent = (TextView) lvRow
						.findViewById(R.id.tvLabTestingChargesDialogContent);
			}

			/**
			 * Writes the row's sample type, examination, sub-type and charge into the recycled
			 * views.
			 */
			private void setData(int position)
			{
				SampleDetailsVO sampleDetailsVO = listSampleDetails.get(position);
				tvSampleTypeDialogContent.setText(sampleDetailsVO.getSampleType());
				tvTypeOfExaminationDialogContent.setText(sampleDetailsVO.getTypeOfExamination());
				tvExamSubTypeDialogContent.setText(sampleDetailsVO.getExamSubType());
				tvLabTestingChargesDialogContent.setText(sampleDetailsVO.getLabTestingCharges());
			}
		}
	}

}
