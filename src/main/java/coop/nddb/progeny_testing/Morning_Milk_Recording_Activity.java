package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.zxing.integration.android.IntentIntegrator;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.progeny_testing.Bluetooth.BluetoothDeviceListActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {

	String strMornOrFollowup;
	/**
	 * Only afternoonMilkYield starts at an explicit 0.
	 */
	private float morningMilkYield, afternoonMilkYield = 0, evevningMilkYield;
	private LinearLayout sideNavigationMenu;
	private EditText etTagNumber, etTime, etSampleBoxNumber,
			etSampleBottleNumber, etTestingCharges, etMilkVolume, etDeviceID,
			etReceiptNo,etLat,etLng;
	private ProgressBar progressBar;
	private RelativeLayout pdBg;
	private Calendar dtLastMRDateForDelete, dateOfRecord,
			lastMRDate, lastRecordDate, prevMRDate, registrationDt,
			dryOffDate, actualDryOffDate, lastDryOffDate, calvingDate,
			lastCalvingDate, animalRegistrationDate, milkRecordingDate;
	Calendar newMRDate;
	private TextView mTextString, tvDateOfMilkRecording, tvRecordingPeriod,
			tvTestingLaboratry, tvLabelDateOfMilkRecording,tvProgressMessage;
	private String village, owner, hamletid, species, boxNo, sampleBoxNo,
			sampleBottleNo, villageid, labName, recordingPeriod, bottleNo,
			personnelID, chargAmountt,  paymentID, reason, tagID,
			damID, recieptNo, animalStatus, qsSuckling, qsHS, qsTheileria,
			qsBQ, qsCalfAlive, qsFootProblem, qsAnthrax, qsMD, qsMineralMixture,
			qsSubClinicalMastitis, qsDewormed, qsROP, qsFMD, qsCF, qsCONC,
			qsBrucella, mUsername, laboratoryName, lastUsedBoxNumber,
			milkRecordingDateString, dateOfRecordString,
			dtLastMRDateForDeleteString, prevDeviceID,
			prevLat, prevLng, prevTime, animalRegistrationDateString,
			registrationDtString, dryOffDateString, actualDryOffDateString,
			lastDryOffDateString, calvingDateString, lastCalvingDateString,
			lastMRDateString, prevMRDateString;
	String newMRDateString;
	private MilkRecordingTransactionDates objTransactionDates;
	private boolean isUpdateRecording, kgFlag, isProjected,
			isBeingModified, inMilk, isdelete, isAssumedCalving,
			isImmediateMilk, isMilking, isModify;
	boolean isDeleteBoxNo;
	private long noOfDays;
	private Fragment fragmentAIDetails;
	private CheckBox chkMilkVolumeKg;
	private View vwDivider;
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private ListView lvSlideMenuList;
	private LinearLayout llSuckling, llRetention_of_placenta, llCalfActive,
			llColostrum_Feeding_withim_2_hours, llHS, llTheileria, llBQ,
			llAnthrax, llFMD, llMetabolic_disease, llFeedingMineralMixture,
			llSubClinicalMastitis, llCutting_of_navel_chord, llDeWormed,
			llHoofProblem, llBrucella, llTestingLaboratry, llDateOfMilkRecording,
			llMilkRecordingDetails, llLastMilkRecordingDetails, llMilkSampleDetails,
			llQuestions, llStatus, llRecordingPeriod;
	ArrayList<String> deleteTables, deleteWhereClause;
	private static final String TAG_LAST_MR_DETAILS = "fragmentMRDetails";
	private static int MMR_ACTION_BARCODE_SCANNER = 0;
	private EditText etSlideMenuSearch;
	private ImageView ivConnectBluetooth, ivSeachTagNumber;
	private RadioGroup rdoSuckling, rdoCalfActive, rdoRetention_of_placenta,
	rdoColostrum_Feeding_withim_2_hours, rdoHS, rdoTheileria,
	rdoBQ, rdoAnthrax, rdoSubClinicalMastitis, rdoDeWormed,
	rdoBrucella, rdoFeedingMineralMixture, rdoCutting_of_navel_chord,
	rdoHoofProblem, rdoMetabolic_disease, rdoFMD;
	private RadioButton rdoSucklingYes, rdoSucklingNo, rdoCalfActiveYes,
	rdoCalfActiveNo, rdoRetention_of_placentaYes,
	rdoRetention_of_placentaNo, rdoColostrum_Feeding_withim_2_hoursYes,
	rdoColostrum_Feeding_withim_2_hoursNo, rdoHSYes, rdoHSNo,
	rdoTheileriaYes, rdoTheileriaNo, rdoBQYes, rdoBQNo, rdoAnthraxYes,
	rdoAnthraxNo, rdoSubClinicalMastitisYes, rdoSubClinicalMastitisNo,
	rdoDeWormedYes, rdoDeWormedNo, rdoBrucellaYes, rdoBrucellaNo,
	rdoFeedingMineralMixtureYes, rdoFeedingMineralMixtureNo,
	rdoCutting_of_navel_chordYes, rdoCutting_of_navel_chordNo,
	rdoHoofProblemYes, rdoHoofProblemNo, rdoMetabolic_diseaseYes,
	rdoMetabolic_diseaseNo, rdoFMDYes, rdoFMDNo;

	private ActionBar mActionBar;
	private View outsideView;
	private float prev_EveningMilkYield,
			prev_AfterNoonMilkYield, lastMilkProduction,
			prevAfterNoonMilkYield, prevPrevEveningMilkYield;
	float totYield;
	private int currentLactationNo, milkLactationNo, recordNo, lactationNo = 0;
	private StringBuilder refErrorMessage;
	private Switch swhStatus;
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;
	private boolean isFirstTimeVariation = true;
	private int iErrorCode = 0;
	private float milkVolume, sccContent = 0, fatPercentage, snfPercentage,
	lactosePercentage,proteinPercentage, testCharge, fatContent, snfContent,
	lactoseContent, proteinContent, mun = 0;
	private static final int VARIATION = 50;
	ProgressDialog progressDialog;
	private BluetoothSocket mmSocket;
	private BluetoothDevice device;
	private InputStream mmInputStream;
	private OutputStream mmOutputStream;
	private String sSearchedTagId;
	private IntentIntegrator qrScan;
	/**
	 * Parses 24-hour times with seconds, for example 07:30:00.
	 */
	private SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm:ss");

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivSeachTagNumber:
					onClickSearchTagNumber();
					break;

				case R.id.llDateOfMilkRecording:
					onClickDateOfMilkRecording();
					break;

				case R.id.llTestingLaboratry:
					onClickTestingLaboratry();
					break;

				case R.id.llRecordingPeriod:
					onClickRecordingPeriod();
					break;

				case R.id.llStatus:
					onClickStatus();
					break;

				case R.id.ivConnectBluetooth:
					// Any typed milk volume is cleared and manual entry is disabled before a
					// Bluetooth device is chosen.
					etMilkVolume.setText("");
					etMilkVolume.setEnabled(false);
					navigateToAddBluetoothDevice();
					break;
			}
		}
	};

	// The selected tag number is set in the EditText and searched.
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String sSearchedTagID) {
			// The tag is searched first so the animal is loaded before the last used sample box is
			// fetched. The menu is then refreshed with the new enable flags.
			etTagNumber.setText(sSearchedTagID);
			search(etTagNumber.getText().toString());
			fetchLastUsedSampleBoxNumber();
			invalidateOptionsMenu();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because bindView looks up views in it.
		setContentView(R.layout.activity_pt_morning_milk_recording);
		init();
	}

	private void checkForLab() {
		ArrayList<String> lstLabData = dbUtilObj.getMRLabInfo("MR", personnelID);
		// A null or empty lab list for this personnel ID means the local master data is
		// incomplete, so a full master sync is offered.
		if (lstLabData == null || lstLabData.size() == 0) {
			CommonFunctions.forceMasterSynch(Morning_Milk_Recording_Activity.this,
					dbUtilObj, pdBg, tvProgressMessage, mUsername, "Some data missing in this copy of Local database. To use App, please do Master Snch again. Do you want to continue for Master Synch?");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the user's milk-record privileges, while enablement follows the flags
		// below. A hidden item stays hidden whatever its flag says.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isDelete());

		// These flags are read only when the menu is prepared, so invalidateOptionsMenu must be
		// called after they change.
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	/**
	 * Reset, home and Bluetooth actions run at once. Delete, modify and save are deferred below.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		/** Hide Keyboard **/
		CommonFunctions.hideKeyboard(this);

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.action_add_bluetooth_device:
				navigateToAddBluetoothDevice();
				return true;
			case R.id.action_reset:
				resetMilkSampleDetails();
				// Sample fields are cleared at once, while the full reset and keyboard waits 100
				// ms, after the menu action has been handled.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onClickReset();
						CommonFunctions.showKeyboard(
								Morning_Milk_Recording_Activity.this,
								etTagNumber);
					}
				}, 100);

				return true;
		}

		// Calling focus view to show errors in case of failure
		etTagNumber.requestFocus();

		// Delete, modify and save run 100 ms later, after focus has moved to the tag field, so
		// field errors can show first. If an error dialog is already showing, the action is
		// dropped and must be chosen again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (ErrorHandler.isErrorDialogOnScreen())
					return;

				switch (item.getItemId()) {

					case R.id.action_delete:
						onClickDelete();
						break;

					case R.id.action_edit:
						onClickModify();
						break;

					case R.id.action_save:
						onClickSave();
						break;

				}

			}
		}, 100);
		// False is returned for deferred actions because they have not run yet when this method
		// returns.
		return false;
	}

	private void navigateToAddBluetoothDevice() {

		Intent intent = null;
		try {
			intent = new Intent(Morning_Milk_Recording_Activity.this,
					BluetoothDeviceListActivity.class);
			// The chosen device is returned to onActivityResult under request code 5050, so the
			// handler must check the same code.
			startActivityForResult(intent, 5050);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onClickReset() {
		etTagNumber.setText("");
		llLastMilkRecordingDetails.setVisibility(View.GONE);
		llMilkRecordingDetails.setVisibility(View.GONE);
		llMilkSampleDetails.setVisibility(View.GONE);
		llQuestions.setVisibility(View.GONE);
		resetBeforeSearch();
		invalidateOptionsMenu();
	}

	private void onClickSave() {
		saveMilkRecording();
		// Refreshes the menu so the enabled state reflects the result of the save.
		invalidateOptionsMenu();
	}

	private void onClickDelete() {
		deleteMilkRecording();
		invalidateOptionsMenu();
	}

	private void onClickModify() {
		modifyMilkRecording();
		invalidateOptionsMenu();
	}

	/**
	 * Methods to initialize the UI, variables, etc
	 */
	private void init() {
		// Order matters: views are bound before initValues writes the date label, and the database
		// helpers must exist before getBasicDetails queries them.
		initActionbar();
		bindView();
		initDatabaseHelper();
		getBasicDetails();
		initValues();
	}

    private void initValues() {
        // Time of day is zeroed so the recording date compares by day only. The label's tag holds
        // this Calendar, and the text shows the same date as dd-MM-yyyy.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        tvDateOfMilkRecording.setTag(calendar);
        tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(calendar,
                "dd-MM-yyyy"));
    }


    private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(Morning_Milk_Recording_Activity.this);
		dbUtilObj1 = new DatabaseHelper_I(Morning_Milk_Recording_Activity.this);
	}

	private void getBasicDetails() {
		Cursor cursor;
		// With no saved current user name, the helper's default basic-details row is used.
		// Otherwise the row for that name is read.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				Morning_Milk_Recording_Activity.this,
				"currentUserName"))) {
			cursor = dbUtilObj.getBasicDetails();
			// The cursor is read straight away without moving it, so getBasicDetails is expected
			// to return it already on a row.
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
		} else {
			cursor = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(
							Morning_Milk_Recording_Activity.this,
							"currentUserName"));
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
		}
	}



}
