/*
 * Records a dam's milk yield for a chosen session, or her dry-off, on an Android screen backed by
 * a local database. A tag search runs search, fetchDetails and populateAnimalInfo, which load the
 * animal into many shared fields and choose between milking mode and dry-off mode through the
 * status switch. Save runs saveMilkRecording, its date and interval checks and its confirmation
 * dialogs, then saveDetails and saveMRdetails, which write yield, payment, sample and lactation
 * rows or hand a dry-off to saveDetailsDryOff. Modify first loads the last record through
 * modifyDetails(), then deletes it and saves the edited values. Delete queues table and
 * where-clause pairs in deleteTables and deleteWhereClause for outgoing messages, and a background
 * task fills the form from a paired Bluetooth scale.
 */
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
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import coop.nddb.base.Validations;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.utils.Query;
import java.text.DecimalFormat;
import android.content.DialogInterface;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.messagequeue.GenerateMessage;
import java.util.Arrays;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentResult;
import coop.nddb.utils.NetworkUtility;
import java.text.ParseException;
import java.util.Date;
import android.os.AsyncTask;
import com.google.gson.Gson;
import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.breeding.artificial_insemination.Bluetooth.BluetoothScaleReading;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Milk recording screen for a dam: searches the tag, shows the last recording in a fragment and
 * enables Save, Modify or Delete depending on whether the animal is in milk.
 *
 * Morning milk recording screen. The loaded animal's state lives in fields that resetAllVariables
 * and milkRecordResetVariables return to empty between searches.
 *
 * Screen for entering a morning milk recording or a dry off for a searched animal. The entry is
 * checked against registration, calving and earlier recording dates before it is saved.
 *
 * Saves a dam's dry-off: it replaces any earlier dry-off, closes the lactation's averages, and
 * files a lactation yield record at the 90, 150 or 305 day mark when the dry-off date reaches one.
 */
public class Morning_Milk_Recording_Activity extends Activity {

	/**
	 * Set to "M" for a morning recording and to "F" for an evening or afternoon one by saveDetails
	 * and deleteMorningMilkRecord, then passed on to computeAvgRecordingYield.
	 */
	String strMornOrFollowup;
	/** The source the last-transaction check runs for; the noon/evening screen sets its own. */
	String sourceForm = MilkRecordingTransactionDates.SOURCE_FORM_Mr;
	/**
	 * morningMilkYield holds the loaded record's morning yield as stored. The screen shows it
	 * divided by 1.03, and checkVariation compares it with the entered volume after multiplying an
	 * entry without the kg box by 1.03. afternoonMilkYield is never assigned in this class, so
	 * each total built as afternoonMilkYield plus milkVolume equals milkVolume.
	 */
	private float morningMilkYield, afternoonMilkYield = 0, evevningMilkYield;
	private LinearLayout sideNavigationMenu;
	/**
	 * The user cannot type into etLat, etLng, etTime or etDeviceID through any path in this class.
	 * setValuesBluetoothScale fills them from a scale reading, and modifyDetails refills the time
	 * and device from the loaded record. The yield and follow-up writes then send their trimmed
	 * text.
	 */
	private EditText etTagNumber, etTime, etSampleBoxNumber,
			etSampleBottleNumber, etTestingCharges, etMilkVolume, etDeviceID,
			etReceiptNo,etLat,etLng;
	private ProgressBar progressBar;
	private RelativeLayout pdBg;
	/**
	 * Each date is a Calendar parsed from a database string, with a matching String field kept for
	 * queries that need the stored text. lastMRDate, prevMRDate and milkRecordingDate start as the
	 * same loaded date. When modifying, getPreviousMRDetails moves lastMRDate back to the
	 * recording before it, while the other two keep the loaded date. dtLastMRDateForDelete
	 * remembers the date of the record being modified or deleted and is null when none is loaded.
	 */
	private Calendar dtLastMRDateForDelete, dateOfRecord,
			lastMRDate, lastRecordDate, prevMRDate, registrationDt,
			dryOffDate, actualDryOffDate, lastDryOffDate, calvingDate,
			lastCalvingDate, animalRegistrationDate, milkRecordingDate;
	/**
	 * Holds the date picked while modifying. modifyDetails points dateOfRecord at the old record
	 * so it can delete it, then restores dateOfRecord from this field before saving again.
	 */
	Calendar newMRDate;
	private TextView mTextString, tvDateOfMilkRecording, tvRecordingPeriod,
			tvTestingLaboratry, tvLabelDateOfMilkRecording,tvProgressMessage;
	/**
	 * The qs fields hold the "Y" or "N" answers loaded from the last record; modifyDetails uses
	 * them to preset the radio buttons. boxNo, bottleNo and chargAmountt are the loaded sample
	 * values that the modify checks compare with the form.
	 */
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
	/**
	 * Holds the animal's last date for each kind of transaction, copied from the loaded row. Its
	 * isLastTransactionModifiable(sourceForm) decides whether the last recording may still be
	 * edited. A fresh instance is made on each reset and each fetch, so dates from a previous
	 * animal never carry over.
	 */
	private MilkRecordingTransactionDates objTransactionDates;
	/**
	 * The delete paths set isUpdateRecording and isModify to true before deleteMorningMilkRecord
	 * recomputes averages. isBeingModified goes to MilkServicesCalculation.setModify:
	 * modifyMilkRecording sets it to true, and modifyDetails sets it back to false before it
	 * deletes and saves. inMilk keeps the loaded state, while the save, modify and delete flows
	 * overwrite isMilking with the switch's choice.
	 */
	private boolean isUpdateRecording, kgFlag, isProjected,
			isBeingModified, inMilk, isdelete, isAssumedCalving,
			isImmediateMilk, isMilking, isModify;
	boolean isDeleteBoxNo;
	/**
	 * Reused as scratch across steps. It first holds the day count returned by
	 * MilkServicesCalculation, then is recomputed as the days from calving to the record date
	 * before the lactation milestone checks.
	 */
	private long noOfDays;
	/**
	 * Shows the last recording. It is replaced on each search, and modifyDetails tells it to stop
	 * editing once the record is loaded into the form.
	 */
	private Fragment fragmentAIDetails;
	private CheckBox chkMilkVolumeKg;
	private View vwDivider;
	/**
	 * dbUtilObj does almost all reads and writes; dbUtilObj1 is used only for the composition
	 * averages in updateMCA.
	 */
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
	/**
	 * Parallel lists. Every delete helper returns a pair of arrays, tables at index 0 and where
	 * clauses at index 1, and both halves are appended so position n in one list matches position
	 * n in the other. The lists are recreated before each modify or delete and again after it
	 * ends, and their contents go out with a GenerateMessage.
	 */
	ArrayList<String> deleteTables, deleteWhereClause;
	private static final String TAG_LAST_MR_DETAILS = "fragmentMRDetails";
	/**
	 * Starts at 0, so onActivityResult passes nothing to the barcode parser until
	 * onClickBarcodeScanner has started a scan.
	 */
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
	/**
	 * prev_AfterNoonMilkYield and prev_EveningMilkYield are the follow-up yields of the record
	 * being edited; getCurrentMRDetails and modifyMilkRecording read them, and the new morning row
	 * carries them over. prevAfterNoonMilkYield and prevPrevEveningMilkYield come from the loaded
	 * row for the details fragment. lastMilkProduction is the loaded morning yield plus those two.
	 */
	private float prev_EveningMilkYield,
			prev_AfterNoonMilkYield, lastMilkProduction,
			prevAfterNoonMilkYield, prevPrevEveningMilkYield;
	/**
	 * The estimated yield between this record and the previous one. saveMRdetails computes it and
	 * rounds it before insertMRAverageRecordingYield.
	 */
	float totYield;
	/**
	 * recordNo counts the recordings in the current lactation, with 0 meaning none yet;
	 * saveMRdetails adds one before inserting, so the new row carries the next number. lactationNo
	 * and currentLactationNo are read from the same column. Most lactation writes use lactationNo,
	 * while the dry-off and composition writes use currentLactationNo.
	 */
	private int currentLactationNo, milkLactationNo, recordNo, lactationNo = 0;
	/**
	 * Shared message buffer. Each top-level action starts a new one, the checks append their
	 * messages to it, and the dialogs show its text.
	 */
	private StringBuilder refErrorMessage;
	private Switch swhStatus;
	/**
	 * Only onPrepareOptionsMenu reads these, so invalidateOptionsMenu must be called after
	 * changing them before the menu shows the new state.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;
	/**
	 * The first failed variation check only clears the volume for re-entry and sets this to false.
	 * After that, a failed check offers to save anyway. Nothing in this class sets it back to
	 * true, so the lenient behaviour lasts for the rest of the screen's life.
	 */
	private boolean isFirstTimeVariation = true;
	/**
	 * isNewDateValid sets this to the message code of the rule that refused the date, and
	 * modifyDetails appends the number itself to the error text.
	 */
	private int iErrorCode = 0;
	/**
	 * milkVolume is parsed from the form on each save, modify or delete, and checkVariation may
	 * scale it by 1.03 in place.
	 */
	private float milkVolume, sccContent = 0, fatPercentage, snfPercentage,
	lactosePercentage,proteinPercentage, testCharge, fatContent, snfContent,
	lactoseContent, proteinContent, mun = 0;
	/**
	 * The allowed difference, in percent, between a new morning volume and the loaded morning
	 * yield before checkVariation asks for confirmation.
	 */
	private static final int VARIATION = 50;
	/**
	 * The Bluetooth task shows this while it waits for a reading. The first non-zero reading
	 * dismisses it, and so does the end of the task.
	 */
	ProgressDialog progressDialog;
	/**
	 * The receive task opens the connection and resetConnection closes it. These are fields so
	 * that onStop and the dry-off switch can close the connection while the task is still reading.
	 */
	private BluetoothSocket mmSocket;
	private BluetoothDevice device;
	private InputStream mmInputStream;
	private OutputStream mmOutputStream;
	/**
	 * The tag as it was searched. Save, modify and delete compare it with the tag field's current
	 * text through checkValidTagNumberForOperation.
	 */
	private String sSearchedTagId;
	private IntentIntegrator qrScan;
	private SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Routes clicks from the search icon, the pickers, the status row and the Bluetooth icon. The
	 * question rows registered in registerClick have no case here, so clicking one of them does
	 * nothing.
	 */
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
					// The volume is cleared and locked before a scale is picked, so that only a
					// reading from the device fills it. setValuesBluetoothScale writes the reading
					// and keeps the field locked.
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
			// A tag chosen in the search list is put in the field first, because search and the
			// later checks read the field's text. After the search, the sample box is prefilled
			// with this user's last used box, and the menu is redrawn with the button states that
			// search chose.
			etTagNumber.setText(sSearchedTagID);
			search(etTagNumber.getText().toString());
			fetchLastUsedSampleBoxNumber();
			invalidateOptionsMenu();

		}
	};

	/**
	 * The layout is inflated before init because init binds views with findViewById, which finds
	 * nothing without it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_morning_milk_recording);
		init();
	}

	private void checkForLab() {
		ArrayList<String> lstLabData = dbUtilObj.getMRLabInfo("MR", personnelID);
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
		// An action is shown only if the user's milk-recording privileges allow it. Of the shown
		// actions, only those the current search state has enabled can be tapped.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	/**
	 * Home, add-device and reset act at once. Save, modify and delete first move focus to the tag
	 * field so that any focus-lost validator on the volume or box field runs. The action itself is
	 * posted 100 ms later and dropped if that validator has put an error dialog on screen.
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
				// The sample fields are cleared at once and the form reset is posted 100 ms later.
				// The keyboard then opens on the tag field for the next entry.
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
		// Returning false leaves the save, modify and delete items unconsumed by this method;
		// their work happens in the posted runnable.
		return false;
	}

	/**
	 * Opens the device list for a result. onActivityResult receives the chosen device under
	 * request code ACTION_ADD_BLUETOOTH_DEVICE and starts reading from it.
	 */
	private void navigateToAddBluetoothDevice() {

		Intent intent = null;
		try {
			intent = new Intent(Morning_Milk_Recording_Activity.this,
					BluetoothDeviceListActivity.class);
			startActivityForResult(intent, Constants.ACTION_ADD_BLUETOOTH_DEVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the tag and hides every detail section before resetBeforeSearch, then redraws the
	 * menu so save, modify and delete are disabled again.
	 */
	private void onClickReset() {
		etTagNumber.setText("");
		llLastMilkRecordingDetails.setVisibility(View.GONE);
		llMilkRecordingDetails.setVisibility(View.GONE);
		llMilkSampleDetails.setVisibility(View.GONE);
		llQuestions.setVisibility(View.GONE);
		resetBeforeSearch();
		invalidateOptionsMenu();
	}

	/**
	 * The menu is redrawn after the action returns, so flag changes the action made directly
	 * become visible. Flows that finish inside a dialog redraw it through resetBeforeSearch.
	 */
	private void onClickSave() {
		saveMilkRecording();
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
		// Order matters. Views are bound before the database helpers are made, the helpers exist
		// before the user lookup that needs dbUtilObj, and the default date comes last, once
		// tvDateOfMilkRecording exists.
		initActionbar();
		bindView();
		initDatabaseHelper();
		getBasicDetails();
		initValues();
	}

    /**
     * Sets the recording date to today with the time at midnight. The Calendar goes into the
     * view's tag, which the save, modify and delete checks read. Zeroing the time keeps day
     * comparisons with stored dates from being shifted by the current hour.
     */
    private void initValues() {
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

	/**
	 * Reads the user name and personnel ID, which are passed to the lab, box, animal lookups and
	 * the writes. With no saved current user name, the helper's default row is used; otherwise the
	 * row for that name is used. The cursor is closed once both values are copied.
	 */
	private void getBasicDetails() {
		Cursor cursor;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				Morning_Milk_Recording_Activity.this,
				"currentUserName"))) {
			cursor = dbUtilObj.getBasicDetails();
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
		cursor.close();
	}


    private void bindView() {
        // Scan
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);
        
        // Layouts
        llLastMilkRecordingDetails = (LinearLayout) findViewById(R.id.llLastMilkRecordingDetails);
        llMilkRecordingDetails = (LinearLayout) findViewById(R.id.llMilkRecordingDetails);
        llMilkSampleDetails = (LinearLayout) findViewById(R.id.llMilkSampleDetails);
        llQuestions = (LinearLayout) findViewById(R.id.llQuestions);

        // EditText
        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        etMilkVolume = (EditText) findViewById(R.id.etMilkVolume);
        etSampleBoxNumber = (EditText) findViewById(R.id.etSampleBoxNumber);
        etSampleBottleNumber = (EditText) findViewById(R.id.etSampleBottleNumber);
        etTestingCharges = (EditText) findViewById(R.id.etTestingCharges);
        etReceiptNo = (EditText) findViewById(R.id.etReceiptNo);
        etLat = (EditText) findViewById(R.id.etLat);
        etLng = (EditText) findViewById(R.id.etLng);
        etTime = (EditText) findViewById(R.id.etTime);
        etDeviceID = (EditText) findViewById(R.id.etDeviceID);

        //ImageView
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        ivConnectBluetooth = (ImageView) findViewById(R.id.ivConnectBluetooth);

        //Switch
        swhStatus = (Switch) findViewById(R.id.swhStatus);

        //LinearLayout
        llStatus = (LinearLayout) findViewById(R.id.llStatus);
        llDateOfMilkRecording = (LinearLayout) findViewById(R.id.llDateOfMilkRecording);
        llRecordingPeriod = (LinearLayout) findViewById(R.id.llRecordingPeriod);
        llTestingLaboratry = (LinearLayout) findViewById(R.id.llTestingLaboratry);

        // TextView
        tvLabelDateOfMilkRecording = (TextView) findViewById(R.id.tvLabelDateOfMilkRecording);
        tvDateOfMilkRecording = (TextView) findViewById(R.id.tvDateOfMilkRecording);
        tvRecordingPeriod = (TextView) findViewById(R.id.tvRecordingPeriod);
        tvTestingLaboratry = (TextView) findViewById(R.id.tvTestingLaboratry);

        //CheckBox
        chkMilkVolumeKg = (CheckBox) findViewById(R.id.chkMilkVolumeKg);

        // RadioGroup
        rdoSuckling = (RadioGroup) findViewById(R.id.rdoSuckling);
        rdoSubClinicalMastitis = (RadioGroup) findViewById(R.id.rdoSubClinicalMastitis);
        rdoHoofProblem = (RadioGroup) findViewById(R.id.rdoHoofProblem);
        rdoDeWormed = (RadioGroup) findViewById(R.id.rdoDeWormed);
        rdoFeedingMineralMixture = (RadioGroup) findViewById(R.id.rdoFeedingMineralMixture);
        rdoCalfActive = (RadioGroup) findViewById(R.id.rdoCalfActive);

        // RadioButton
        rdoSucklingYes = (RadioButton) findViewById(R.id.rdoSucklingYes);
        rdoSubClinicalMastitisYes = (RadioButton) findViewById(R.id.rdoSubClinicalMastitisYes);
        rdoHoofProblemYes = (RadioButton) findViewById(R.id.rdoHoofProblemYes);
        rdoDeWormedYes = (RadioButton) findViewById(R.id.rdoDeWormedYes);
        rdoFeedingMineralMixtureYes = (RadioButton) findViewById(R.id.rdoFeedingMineralMixtureYes);
        rdoCalfActiveYes = (RadioButton) findViewById(R.id.rdoCalfActiveYes);

        rdoSucklingNo = (RadioButton) findViewById(R.id.rdoSucklingNo);
        rdoSubClinicalMastitisNo = (RadioButton) findViewById(R.id.rdoSubClinicalMastitisNo);
        rdoHoofProblemNo = (RadioButton) findViewById(R.id.rdoHoofProblemNo);
        rdoDeWormedNo = (RadioButton) findViewById(R.id.rdoDeWormedNo);
        rdoFeedingMineralMixtureNo = (RadioButton) findViewById(R.id.rdoFeedingMineralMixtureNo);
        rdoCalfActiveNo = (RadioButton) findViewById(R.id.rdoCalfActiveNo);

        // RadioGroup
        rdoRetention_of_placenta = (RadioGroup) findViewById(R.id.rdoRetention_of_placenta);
        rdoMetabolic_disease = (RadioGroup) findViewById(R.id.rdoMetabolic_disease);
        rdoColostrum_Feeding_withim_2_hours = (RadioGroup) findViewById(R.id.rdoColostrum_Feeding_withim_2_hours);
        rdoCutting_of_navel_chord = (RadioGroup) findViewById(R.id.rdoCutting_of_navel_chord);

        rdoRetention_of_placentaYes = (RadioButton) findViewById(R.id.rdoRetention_of_placentaYes);
        rdoMetabolic_diseaseYes = (RadioButton) findViewById(R.id.rdoMetabolic_diseaseYes);
        rdoColostrum_Feeding_withim_2_hoursYes = (RadioButton) findViewById(R.id.rdoColostrum_Feeding_withim_2_hoursYes);
        rdoCutting_of_navel_chordYes = (RadioButton) findViewById(R.id.rdoCutting_of_navel_chordYes);

        rdoRetention_of_placentaNo = (RadioButton) findViewById(R.id.rdoRetention_of_placentaNo);
        rdoMetabolic_diseaseNo = (RadioButton) findViewById(R.id.rdoMetabolic_diseaseNo);
        rdoColostrum_Feeding_withim_2_hoursNo = (RadioButton) findViewById(R.id.rdoColostrum_Feeding_withim_2_hoursNo);
        rdoCutting_of_navel_chordNo = (RadioButton) findViewById(R.id.rdoCutting_of_navel_chordNo);

        // LinearLayout
        llSuckling = (LinearLayout) findViewById(R.id.llSuckling);
        llSubClinicalMastitis = (LinearLayout) findViewById(R.id.llSubClinicalMastitis);
        llHoofProblem = (LinearLayout) findViewById(R.id.llHoofProblem);
        llDeWormed = (LinearLayout) findViewById(R.id.llDeWormed);
        llFeedingMineralMixture = (LinearLayout) findViewById(R.id.llFeedingMineralMixture);
        llCalfActive = (LinearLayout) findViewById(R.id.llCalfActive);
        llRetention_of_placenta = (LinearLayout) findViewById(R.id.llRetention_of_placenta);
        llMetabolic_disease = (LinearLayout) findViewById(R.id.llMetabolic_disease);
        llColostrum_Feeding_withim_2_hours = (LinearLayout) findViewById(R.id.llColostrum_Feeding_withim_2_hours);
        llCutting_of_navel_chord = (LinearLayout) findViewById(R.id.llCutting_of_navel_chord);

        // RadioGroup
        rdoBQ = (RadioGroup) findViewById(R.id.rdoBQ);
        rdoHS = (RadioGroup) findViewById(R.id.rdoHS);
        rdoFMD = (RadioGroup) findViewById(R.id.rdoFMD);
        rdoAnthrax = (RadioGroup) findViewById(R.id.rdoAnthrax);
        rdoBrucella = (RadioGroup) findViewById(R.id.rdoBrucella);
        rdoTheileria = (RadioGroup) findViewById(R.id.rdoTheileria);

        // RadioButton
        rdoBQYes = (RadioButton) findViewById(R.id.rdoBQYes);
        rdoHSYes = (RadioButton) findViewById(R.id.rdoHSYes);
        rdoFMDYes = (RadioButton) findViewById(R.id.rdoFMDYes);
        rdoAnthraxYes = (RadioButton) findViewById(R.id.rdoAnthraxYes);
        rdoBrucellaYes = (RadioButton) findViewById(R.id.rdoBrucellaYes);
        rdoTheileriaYes = (RadioButton) findViewById(R.id.rdoTheileriaYes);

        rdoBQNo = (RadioButton) findViewById(R.id.rdoBQNo);
        rdoHSNo = (RadioButton) findViewById(R.id.rdoHSNo);
        rdoFMDNo = (RadioButton) findViewById(R.id.rdoFMDNo);
        rdoAnthraxNo = (RadioButton) findViewById(R.id.rdoAnthraxNo);
        rdoBrucellaNo = (RadioButton) findViewById(R.id.rdoBrucellaNo);
        rdoTheileriaNo = (RadioButton) findViewById(R.id.rdoTheileriaNo);


        // LinearLayout
        llBQ = (LinearLayout) findViewById(R.id.llBQ);
        llHS = (LinearLayout) findViewById(R.id.llHS);
        llFMD = (LinearLayout) findViewById(R.id.llFMD);
        llAnthrax = (LinearLayout) findViewById(R.id.llAnthrax);
        llBrucella = (LinearLayout) findViewById(R.id.llBrucella);
        llTheileria = (LinearLayout) findViewById(R.id.llTheileria);

        //TextView
        mTextString = (TextView) findViewById(R.id.tv_string);

        // Listeners are attached only after all the views above are bound, because the listeners
        // reference those fields.
        bindSlideMenu();
        bindProgressView();
        registerForEditorAction();
        registerCheckChangeListener();
        registerClick();
    }

    /**
     * The side list is shared by the lab picker and the recording-period picker. Its search box
     * and divider are hidden because each picker fills the list with a short fixed set.
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    /**
     * Both a picker row and the dimmed area outside call this, so the same action opens and closes
     * the menu.
     */
    private void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Shows the dimmed outside area first and makes a tap on it close the menu, then slides the
     * list in from the right.
     */
    private void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        Animation outsideFadeIn = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_fade_in);
        outsideView.startAnimation(outsideFadeIn);
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation menuAnimation = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(menuAnimation);
    }

    /**
     * isShown is true only while the menu and all its ancestors are visible, so a hidden menu
     * reads as closed.
     */
    private boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Hides both views immediately and runs their exit animations.
     */
    private void hideSlideMenu() {

        outsideView.setVisibility(View.GONE);
        Animation outsideFadeOut = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outsideFadeOut);
        sideNavigationMenu.setVisibility(View.GONE);
        Animation menuAnimation = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_out_to_right);
        sideNavigationMenu.startAnimation(menuAnimation);
    }
    // --- Slide Menu ----------------------------------------------------------------------------

    private void registerForEditorAction() {
        // The keyboard's search action on the tag field runs the same search as the search icon.
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(Morning_Milk_Recording_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }

                return false;
            }
        });

        // When the volume field loses focus its text is checked. A failing value shows an error
        // and pulls the focus back.
        etMilkVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String strMilkVolume = etMilkVolume.getText().toString();
                    if (!StringUtility.isNullString(strMilkVolume)) {
                        // The accepted range is above 0 and up to 30: "0" and "30.5" are refused,
                        // while "30" is accepted.
                        if (( Double.parseDouble(strMilkVolume)) > 30 ||  (Double.parseDouble(strMilkVolume) <= 0)) {
                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk volume cannot be greater than 30 or less than or equal to 0.");
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etMilkVolume.requestFocus();
                                }
                            };

                            // Focus is requested 50 ms later so the focus change still in progress
                            // does not undo it.
                            handler.postDelayed(r, 50);
                            return;
                        }

                        // Returns a message when the value breaks the length or two-decimal rule,
                        // and an empty or null value when it passes.
                        String strMessage = Validations.floatLengthCheckfortwodec(strMilkVolume, 12);
                        if (!StringUtility.isNullString(strMessage)) {

                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, strMessage);
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etMilkVolume.requestFocus();
                                }
                            };

                            handler.postDelayed(r, 50);
                            return;
                        }
                    }
                }
            }
        });

        etSampleBoxNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the box field loses focus, an empty value clears the lab. A non-empty value
                // is checked and, if valid, the lab is filled in when the user has exactly one.
                if (!hasFocus) {
                    String strSampleBoxNumber = etSampleBoxNumber.getText().toString();
                    if (StringUtility.isNullString(strSampleBoxNumber)) {
                        tvTestingLaboratry.setText("");
                    }

                    else {
                        String strMessage = checkSampleBoxNo(strSampleBoxNumber);
                        if (!StringUtility.isNullString(strMessage)) {
                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, strMessage);
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etSampleBoxNumber.requestFocus();
                                }
                            };

                            handler.postDelayed(r, 50);
                            return;
                        }
                        setDefaultLab();
                    }
                }
            }
        });
    }

    /**
     * Returns null for a valid box number, or the message to show. The length check runs first, so
     * "12345" fails with the 6-digit message before the format rule is tried.
     */
    private String checkSampleBoxNo(String strSampleBoxNo) {
        if (strSampleBoxNo.length() != 6) {
            return "SampleBox Number should be of 6 digits";
        }

        if(!Validations.ValidateSampleBoxNumber(strSampleBoxNo)){
            return "Invalid SampleBox Number";
        }
        return null;
    }

    private void bindProgressView() {
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    /**
     * The switch decides the mode: checked means a milk recording and unchecked means a dry-off.
     * search relies on this listener firing to lay out the form.
     */
    private void registerCheckChangeListener() {
        swhStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    fnEnable();
                }
                else {
                    fnDisable();
                }
            }
        });

    }

    /**
     * Milking mode shows the sample and question sections, relabels the date, and unlocks the
     * volume, the kg box, the period picker and the scale icon.
     */
    private void fnEnable() {
        llMilkSampleDetails.setVisibility(View.VISIBLE);
        llQuestions.setVisibility(View.VISIBLE);
        tvLabelDateOfMilkRecording.setText("Date of Milk Recording:");

        etMilkVolume.setEnabled(true);
        chkMilkVolumeKg.setEnabled(true);
        llRecordingPeriod.setEnabled(true);
        ivConnectBluetooth.setEnabled(true);
        ivConnectBluetooth.setVisibility(View.VISIBLE);

    }

    /**
     * Dry-off mode hides sampling and questions and relabels the date as the dry-off date. It also
     * clears and locks the volume, resets the period to Morning and closes any Bluetooth
     * connection.
     */
    private void fnDisable() {
        llMilkSampleDetails.setVisibility(View.GONE);
        llQuestions.setVisibility(View.GONE);
        tvLabelDateOfMilkRecording.setText("Actual Dry Off Date:");

        etMilkVolume.setEnabled(false);
        etMilkVolume.setText("");
        chkMilkVolumeKg.setEnabled(false);
        chkMilkVolumeKg.setChecked(false);
        llRecordingPeriod.setEnabled(false);
        tvRecordingPeriod.setText("Morning");
        ivConnectBluetooth.setEnabled(false);
        ivConnectBluetooth.setVisibility(View.INVISIBLE);
        resetConnection();

    }

    /**
     * The question rows get the shared listener, which has no case for them.
     */
    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        ivConnectBluetooth.setOnClickListener(click);
        llDateOfMilkRecording.setOnClickListener(click);
        llStatus.setOnClickListener(click);
        llTestingLaboratry.setOnClickListener(click);
        llRecordingPeriod.setOnClickListener(click);

        llSuckling.setOnClickListener(click);
        llSubClinicalMastitis.setOnClickListener(click);
        llHoofProblem.setOnClickListener(click);
        llDeWormed.setOnClickListener(click);
        llFeedingMineralMixture.setOnClickListener(click);
        llCalfActive.setOnClickListener(click);
        llBQ.setOnClickListener(click);
        llHS.setOnClickListener(click);
        llFMD.setOnClickListener(click);
        llAnthrax.setOnClickListener(click);
        llBrucella.setOnClickListener(click);
        llTheileria.setOnClickListener(click);
        llRetention_of_placenta.setOnClickListener(click);
        llMetabolic_disease.setOnClickListener(click);
        llColostrum_Feeding_withim_2_hours.setOnClickListener(click);
        llCutting_of_navel_chord.setOnClickListener(click);

    }

	/**
	 * onClickTestingLaboratry
	 */
	private void onClickTestingLaboratry() 
	{
		// The lab choices come from getMRLabInfo("MR", personnelID). Tapping one writes its text
		// into the lab field and closes the menu.
		ArrayAdapter<String> objAdapter = new ArrayAdapter<String>(this, R.layout.component_side_view,
				dbUtilObj.getMRLabInfo("MR", personnelID));
		lvSlideMenuList.setAdapter(objAdapter);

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
		// The validations read the Calendar kept as this view's tag, not the view's text.
		DateUtility.showDatePickerDialogMilkRecord(this, tvDateOfMilkRecording);
	}

	/**
	 * onClickStatus()
	 */
	private void onClickStatus() 
	{
		// Flipping the switch fires its change listener, which lays the form out for milking or
		// dry-off.
		swhStatus.setChecked(!swhStatus.isChecked());
	}

	/**
	 * onClickRecordingPeriod
	 */
	private void onClickRecordingPeriod() 
	{
		// Offers three sessions. The save code compares the text without regard to case, so
		// "AfterNoon" matches its "Afternoon" checks.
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
		// State is cleared before the search dialog opens. The chosen tag arrives through
		// onSelect, which then runs search.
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
		// Fills the lab only when exactly one lab comes back; with several, the user must pick
		// one.
		ArrayList<String> listLabName = dbUtilObj.getMRLabInfo("MR", personnelID);
		if (listLabName.size() == 1)
			tvTestingLaboratry.setText(listLabName.get(0));
	}

	/**
	 * Searches the animal by tag number and shows its last milk recording details.
	 * @param tagNo tag number to validate
	 */
	private void search(String tagNo)
	{
		// Modify and delete start disabled, and the branches below enable them as far as the
		// loaded state allows.
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		
		refErrorMessage = new StringBuilder();
		// The raw text is validated before any database lookup, and nothing else is loaded on
		// failure.
		if(!CommonFunctions.validateTagNumber(tagNo, refErrorMessage)){
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return;
		}

		// Both copies come from the trimmed field. tagID drives the lookups, and sSearchedTagId is
		// later compared with the field to make sure the tag was not edited after the search.
		tagID =  etTagNumber.getText().toString().trim();
		sSearchedTagId = etTagNumber.getText().toString().trim();
		refErrorMessage = new StringBuilder();

		// fetchDetails also returns true for a dry animal, leaving the not-in-milk text from
		// Validate in refErrorMessage; only refusals return false.
		if (fetchDetails(refErrorMessage))
		{
			if (!isMilking)
			{
				// For a dry animal that message is shown as information, and the screen switches
				// to the loaded dry-off record.
				ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
				
				// Checking and then unchecking makes the switch listener run fnDisable.
				// resetAllViews already left the switch off, and setting an unchecked switch to
				// unchecked fires nothing. isAnimalMarkedDryOnCreation also locks the sample,
				// question and volume controls when it returns true.
				if (!isAnimalMarkedDryOnCreation()) 
				{
					swhStatus.setChecked(true);
					swhStatus.setChecked(false);
				}
				
				// The status cannot be flipped back. Modify and delete start enabled before the
				// checks below narrow them.
				llStatus.setEnabled(false);
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				
				// dateOfRecordString holds the loaded dry-off date. When it is a real date, it is
				// shown and remembered as the record date for delete.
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
				// args stays null for an animal marked dry on creation, which hides the
				// last-recording section further down.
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
				// With a real last recording the fragment may edit it. Yields are shown divided by
				// 1.03, so a stored 10.3 appears as "10.00".
				if (!DateUtility.isDefaultDate(lastMRDate) && args != null)
				{
					isEditable = true;
					LastMRDate = DateUtility.getFormatedDate(lastMRDate, "dd-MM-yyyy");
					RecordNo = String.valueOf(recordNo);
					MorningMilkProduction = df.format(morningMilkYield / 1.03);
					Double.parseDouble(MorningMilkProduction);
					AfterNoonMilkProduction = df.format(prevAfterNoonMilkYield / 1.03);
					PrevPrevEveningMilkYield  = df.format(prevPrevEveningMilkYield / 1.03);
				}

				// When the last transaction may not be changed, modify and delete are disabled and
				// the method stops before the fragment is shown.
				if (! objTransactionDates.isLastTransactionModifiable(sourceForm))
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
					transaction.replace(R.id.contentFrameMRDetails, fragmentAIDetails, "fragmentMRDetails");
					transaction.commit(); 
					llLastMilkRecordingDetails.setVisibility(View.VISIBLE);
				}
				else
					llLastMilkRecordingDetails.setVisibility(View.GONE);

				// For a dry animal the date is fixed to the loaded dry-off date, and the recording
				// section shows without sampling or questions. Modify ends disabled, and delete
				// stays enabled unless the animal was marked dry on creation.
				llDateOfMilkRecording.setEnabled(false);
				llMilkRecordingDetails.setVisibility(View.VISIBLE);
				llMilkSampleDetails.setVisibility(View.GONE);
				llQuestions.setVisibility(View.GONE);
				isBtnModifyEnabled = false; 
			}
			else
			{
				// For a milking animal the switch is turned on, which runs fnEnable because it was
				// off. The status stays changeable so the user can record a dry-off instead.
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

				// For a milking animal only save is enabled at this point.
				isBtnSaveEnabled = true;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;

				// A locked last transaction still shows in the fragment, but read-only.
				if (! objTransactionDates.isLastTransactionModifiable(sourceForm))
				{
					isEditable = false;
				}

				// A calving recorded as assumed blocks recording unless immediate milking is set.
				// In that case the form is hidden and every action is disabled.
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
		// Locks or unlocks the sample box, bottle, lab, charges and receipt together.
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
		// Locks or unlocks the question rows together; the radio groups inside them are not
		// touched.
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
		// Clears every input and radio answer, re-enables the controls and hides the detail
		// sections. The switch is set off, which runs fnDisable when it was on. The date is
		// emptied here, and callers such as resetBeforeSearch set today's date again.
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

		tvRecordingPeriod.setText("Morning");
		llRecordingPeriod.setEnabled(true);
		
		etMilkVolume.setText("");
		etMilkVolume.setEnabled(true);
		chkMilkVolumeKg.setChecked(false);
		chkMilkVolumeKg.setEnabled(true);

		rdoSuckling.clearCheck();
		// Each question is cleared both on its group and on each of its buttons.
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

	/**
	 * Reset uses this before its posted form reset.
	 */
	private void resetMilkSampleDetails() {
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

	}

	/**
	 * Runs before a search opens and after each successful save, modify or delete. It calls
	 * dropMRTables, clears the form and the animal fields, forgets the searched tag and record
	 * date, restores today's date, and redraws the menu with no action enabled.
	 */
	private void resetBeforeSearch() {
		dbUtilObj.dropMRTables();
		this.resetAllViews();
		this.resetAllVariables();
		sSearchedTagId = "";
		dtLastMRDateForDelete = null;
		dtLastMRDateForDeleteString = "";
		llStatus.setEnabled(true);
		initValues();
		objTransactionDates = new MilkRecordingTransactionDates();
		invalidateOptionsMenu();
	}

	/**
	 * Returns the per-animal fields to empty values and disables the actions. Session values such
	 * as sampleBoxNo, labName and milkVolume are not cleared here and keep their last values.
	 */
	private void resetAllVariables() {
		reason = null;
		lastUsedBoxNumber = "";
		objTransactionDates = new MilkRecordingTransactionDates();
		isMilking = false;

		dateOfRecord = null;
		dateOfRecordString = "";

		dtLastMRDateForDelete = null;
		dtLastMRDateForDeleteString = "";

		prev_EveningMilkYield = 0;
		prev_AfterNoonMilkYield = 0;
		prevPrevEveningMilkYield = 0;
		prevAfterNoonMilkYield = 0;

		damID = "";
		milkRecordingDateString = "";
		prevMRDateString = "";
		lastMRDateString = "";
		milkRecordingDate = null;
		prevMRDate = null;
		lastMRDate = null;
		morningMilkYield = 0;
		currentLactationNo = 0;
		lactationNo = 0;
		calvingDateString = "";
		lastCalvingDateString = "";
		calvingDate = null;
		lastCalvingDate = null;
		inMilk = false;
		milkLactationNo = 0;
		recordNo = 0;
		animalStatus = "";
		hamletid = "";
		villageid = "";
		species = "";
		owner = "";
		village = "";
		laboratoryName = "";
		recieptNo = "";
		chargAmountt = "";
		bottleNo = "";
		boxNo = "";

		qsCalfAlive = "";
		qsMineralMixture = "";
		qsDewormed = "";
		qsFootProblem = "";
		qsSubClinicalMastitis = "";
		qsSuckling = "";
		qsTheileria = "";
		qsBrucella = "";
		qsAnthrax = "";
		qsFMD = "";
		qsHS = "";
		qsBQ = "";
		qsCONC = "";
		qsCF = "";
		qsMD = "";
		qsROP = "";

		paymentID = "";
		lastDryOffDateString = "";
		lastDryOffDate = null;

		lastMilkProduction = 0.0f;

		animalRegistrationDateString = "";
		animalRegistrationDate = null;
		isAssumedCalving = false;
		isImmediateMilk = false;
		registrationDtString = "";

		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;

		isBtnDeleteEnabled = false;

	}

	/**
	 * Prefills the box field with the last box this user recorded. The field is left unchanged
	 * when none is found and emptied on an error.
	 */
	private void fetchLastUsedSampleBoxNumber() {
		try {
			if (fetchBoxNumber()) {
				if (!StringUtility.isNullString(lastUsedBoxNumber)) {
					etSampleBoxNumber.setText(lastUsedBoxNumber);
				}
			}
		} catch (Exception e) {
			etSampleBoxNumber.setText("");
		}
	}

	/**
	 * Returns true and sets lastUsedBoxNumber only when the query gives a non-empty SampleBoxNo.
	 * An exception clears that field and returns false.
	 */
	private Boolean fetchBoxNumber() {
		try {
			Cursor crLastSampleBoxNumber = dbUtilObj
					.fetchBoxNumber(personnelID);
			if (DatabaseHelper.checkCursor(crLastSampleBoxNumber)) {
				String lastBoxNo = crLastSampleBoxNumber
						.getString(crLastSampleBoxNumber
								.getColumnIndex("SampleBoxNo"));
				if (!StringUtility.isNullString(lastBoxNo)) {
					lastUsedBoxNumber = lastBoxNo;
					return true;
				}
				return false;
			}
			return false;
		}
		catch (Exception e) {
			lastUsedBoxNumber = "";
			return false;
		}
	}

	/**
	 * Clears the loaded last-recording fields. Unlike resetAllVariables, it leaves
	 * objTransactionDates, the registration date and the assumed-calving and immediate-milk flags
	 * alone.
	 */
	private void milkRecordResetVariables() {
		damID = "";
		lastMRDate = null;
		lastMRDateString = "";
		morningMilkYield = 0;
		lactationNo = 0;
		lastCalvingDate = null;
		lastCalvingDateString = "";
		isMilking = false;
		recordNo = 0;
		milkLactationNo = 0;
		animalStatus = "";
		lastMilkProduction = 0.0f;
		prev_EveningMilkYield = 0.0f;
		prev_AfterNoonMilkYield = 0.0f;
		prevPrevEveningMilkYield = 0;
		prevAfterNoonMilkYield = 0;
		village = "";
		owner = "";
		species = "";
		boxNo = "";
		bottleNo = "";
		chargAmountt = "";
		laboratoryName = "";
		qsSuckling = "";
		qsSubClinicalMastitis = "";
		qsFootProblem = "";
		qsDewormed = "";
		qsMineralMixture = "";
		qsCalfAlive = "";
		qsBQ = "";
		qsHS = "";
		qsFMD = "";
		qsAnthrax = "";
		qsBrucella = "";
		qsTheileria = "";
		qsROP = "";
		qsMD = "";
		qsCF = "";
		qsCONC = "";
		paymentID = null;
		lastDryOffDate = null;
		lastDryOffDateString = "";

	}

	// Validates the tag and area, then loads the animal's milk recording details
	private boolean fetchDetails(StringBuilder refErrorMessage) {
		// The checks run in this order, and the first refusal returns false with its message in
		// refErrorMessage: tag format, a status lookup on the tag text with "3" appended, the area
		// check, a second status lookup by tagID, then the detail query. A fresh transaction-dates
		// object is made first so a failed load leaves no dates from an earlier animal.
		this.objTransactionDates = new MilkRecordingTransactionDates();
		if (!CommonFunctions.validateTagNumber(tagID, refErrorMessage)) {
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return false;
		}
		Cursor crMilkAnimalStatus = dbUtilObj
				.checkForTagNumberStatus(etTagNumber.getText().toString()
						+ "3");
		if (DatabaseHelper.checkCursor(crMilkAnimalStatus)) {
			boolean isBlocked = Validations.checkTagStatus(crMilkAnimalStatus,
					refErrorMessage);
			if (isBlocked) {
				return false;
			}
		}
		// validateArea maps the location check to "not found", "tagchange", "true" or "false", and
		// only "true" lets the load continue.
		String availabilityOfAnimal = validateArea();
		if (availabilityOfAnimal.equalsIgnoreCase("not found")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1043));
			return false;
		} 
		if (availabilityOfAnimal.equalsIgnoreCase("tagchange")) {
			refErrorMessage.append("The animal tag has been changed with new tag.");
			return false;
		} 
		if (availabilityOfAnimal.equalsIgnoreCase("false")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1708));
			return false;
		}

		// This second check uses this class's checkTagStatus. That method also refuses males,
		// records the registration date and treats a moved animal as unavailable.
		Cursor crMilkAnimalStatus1 = dbUtilObj
				.checkForTagNumberStatusTagID(tagID);
		if (DatabaseHelper.checkCursor(crMilkAnimalStatus1)) {
			boolean isBlocked = checkTagStatus(crMilkAnimalStatus1,
					refErrorMessage);
			if (isBlocked) {
				return false;
			}
		}

		// When there is no row for this tag and user, the message is the same one used for an
		// unknown animal.
		Cursor crInfo = dbUtilObj.getMRMilkRecDamInfoDetails(this.tagID,
				this.personnelID);
		if (!DatabaseHelper.checkCursor(crInfo)) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1043));
			return false;
		}
		if (!populateAnimalInfo(crInfo)) {
			return false;
		}
		return true;

	}

	// Get values from the result set and populate the global variable for
	// further use
	private boolean populateAnimalInfo(Cursor crInfo) {
		// Columns 0 to 34 are read by position and the later ones by name, so the query's column
		// order must not change.
		prevAfterNoonMilkYield = 0.0f;
		prevPrevEveningMilkYield = 0.0f;

		damID = crInfo.getString(0);
		// One stored date fills three fields. Later, lastMRDate may be moved back by
		// getPreviousMRDetails, prevMRDate keeps the loaded record's date for finding and
		// replacing it, and milkRecordingDate is the last recording date used in the dry-off
		// checks.
		lastMRDateString =crInfo.getString(1);
		prevMRDateString =crInfo.getString(1);
		milkRecordingDateString = crInfo.getString(1);
		lastMRDate = DateUtility.getCalendar(lastMRDateString);
		prevMRDate = DateUtility.getCalendar(prevMRDateString);
		milkRecordingDate = DateUtility.getCalendar(milkRecordingDateString);
		if (!StringUtility.isNullString(crInfo.getString(2))) {
			morningMilkYield = Float.parseFloat(crInfo.getString(2));
		} else {
			morningMilkYield = 0.0f;
		}

		if (!StringUtility.isNullString(crInfo.getString(3))) {
			prevAfterNoonMilkYield = Float.parseFloat(crInfo.getString(3));
		} else {
			prevAfterNoonMilkYield = 0.0f;
		}
		if (!StringUtility.isNullString(crInfo.getString(4))) {
			prevPrevEveningMilkYield = Float.parseFloat(crInfo.getString(4));
		} else {
			prevPrevEveningMilkYield = 0.0f;
		}

		// An empty lactation number counts as 0 for both lactation fields.
		if (!StringUtility.isNullString(crInfo.getString(5))) {
			lactationNo = Integer.parseInt(crInfo.getString(5));
			currentLactationNo = lactationNo;
		} else {
			lactationNo = 0;
			currentLactationNo = 0;
		}
		lastCalvingDateString = crInfo.getString(6);
		calvingDateString = crInfo.getString(6);
		lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);
		calvingDate = DateUtility.getCalendar(calvingDateString);
		// Any value other than "Y", in any case, in column 7 counts as dry.
		if (crInfo.getString(7).equalsIgnoreCase("Y")) {
			isMilking = true;
			inMilk = true;
		} else {
			isMilking = false;
			inMilk = false;
		}

		if (!StringUtility.isNullString(crInfo.getString(8))) {
			recordNo = Integer.parseInt(crInfo.getString(8));
		} else {
			recordNo = 0;
		}
		// animalStatus is set only when the milking lactation number is present. Otherwise it
		// keeps the empty value the resets left, and Validate treats that as a usable status.
		if (!StringUtility.isNullString(crInfo.getString(9))) {
			milkLactationNo = Integer.parseInt(crInfo.getString(9));
			animalStatus = crInfo.getString(10);
		} else {
			milkLactationNo = 0;
		}

		village = crInfo.getString(11);
		owner = crInfo.getString(12);
		species = crInfo.getString(13);
		villageid = crInfo.getString(14);
		hamletid = crInfo.getString(15);
		boxNo = crInfo.getString(16);
		bottleNo = crInfo.getString(17);
		chargAmountt = crInfo.getString(18);
		recieptNo = crInfo.getString(19);
		laboratoryName = crInfo.getString(20);
		qsSuckling = crInfo.getString(21);
		qsSubClinicalMastitis = crInfo.getString(22);
		qsFootProblem = crInfo.getString(23);
		qsDewormed = crInfo.getString(24);
		qsMineralMixture = crInfo.getString(25);
		qsCalfAlive = crInfo.getString(26);
		qsBQ = crInfo.getString(27);
		qsHS = crInfo.getString(28);
		qsFMD = crInfo.getString(29);
		qsAnthrax = crInfo.getString(30);
		qsBrucella = crInfo.getString(31);
		qsTheileria = crInfo.getString(32);
		qsROP = crInfo.getString(crInfo.getColumnIndex("ROP"));
		qsMD = crInfo.getString(crInfo.getColumnIndex("MD"));
		qsCF = crInfo.getString(crInfo.getColumnIndex("CF"));
		qsCONC = crInfo.getString(crInfo.getColumnIndex("CONC"));
		paymentID = crInfo.getString(33);
		lastDryOffDateString = crInfo.getString(34);
		lastDryOffDate = DateUtility.getCalendar(lastDryOffDateString);
		prevLat = crInfo.getString(crInfo.getColumnIndex("Lat"));
		prevLng = crInfo.getString(crInfo.getColumnIndex("Lng"));
		prevDeviceID = crInfo
				.getString(crInfo.getColumnIndex("DeviceId"));
		prevTime = crInfo
				.getString(crInfo
						.getColumnIndex("HHMM"));
		// For a dry animal the record date starts as the loaded dry-off date. search shows it, and
		// deleteMilkRecording compares the picked date with it.
		dateOfRecord = DateUtility.getCalendar(lastDryOffDateString);
		dateOfRecordString = lastDryOffDateString;

		// Example: yields of 10.3, 5.15 and 4.12 give 19.57, which saveMRdetails averages with the
		// new volume.
		lastMilkProduction = morningMilkYield
				+ prevAfterNoonMilkYield + prevPrevEveningMilkYield;

		animalRegistrationDateString = crInfo.getString(crInfo.getColumnIndex("RegDt"));
		animalRegistrationDate = DateUtility
				.getCalendar(animalRegistrationDateString);
		
		// Each named date column is copied into the transaction-dates object unless it is empty or
		// "-".
		String sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("MilkRecordingDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastMilkRecording(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("LastDryOffDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastDryOff(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("LastDryOffDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastGrowthMonitoring(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("ParentageDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastParentage(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("TypingDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastTyping(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("InseminationDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastInsemination(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("PDDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastPD(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("CalvingDt"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastCalving(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("StatusDt"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastMovement(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("TagDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastEarTagChange(sMilkRecordingDate);
			}
		}
		
		sMilkRecordingDate=crInfo.getString(crInfo.getColumnIndex("EliteDate"));
		if(!StringUtility.isNullString(sMilkRecordingDate)){
			if(!sMilkRecordingDate.equalsIgnoreCase("-"))
			{
				objTransactionDates.setDtLastEarTagChange(sMilkRecordingDate);
			}
		}
		
		// "1" or "true", in any case, sets the flag. An empty value leaves it as the reset left
		// it, which is false.
		String sIsImmediateMilk=crInfo.getString(crInfo.getColumnIndex("ImmediateMilk"));
		if (!StringUtility.isNullString(sIsImmediateMilk)) {
			if (sIsImmediateMilk.equalsIgnoreCase("1")
					|| sIsImmediateMilk.equalsIgnoreCase("true")) {
				isImmediateMilk = true;
			} else {
				isImmediateMilk = false;
			}
		}

		String sIsAssumedCalving=crInfo.getString(crInfo.getColumnIndex("IsAssumed"));
		if (!StringUtility.isNullString(sIsAssumedCalving)) {
			if (sIsAssumedCalving.equalsIgnoreCase("1")
					|| sIsAssumedCalving.equalsIgnoreCase("true")) {
				isAssumedCalving = true;
			} else {
				isAssumedCalving = false;
			}
		}
		
		// Validate may append a message and still return true.
		if (!Validate()) {
			return false;
		}
		return true;
	}

	// This method validates the Milk Animal states and adds messages for domain
	// validations.
	private Boolean Validate() {
		// A Died, Cull or Sold status refuses the load with message 1013. A dry animal gets
		// message 1031 appended, but the method still returns true, so search shows the message
		// and goes on to the dry-off layout.
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) {
			refErrorMessage
					.append(ErrorHandler
							.getErrorMessage(1013));
			return false;
		} else {
			if (!isMilking) {
				refErrorMessage
						.append(ErrorHandler
								.getErrorMessage(1031));
			}
		}
		return true;
	}

	private String validateArea() {
		// Null, empty, "false" and "0" all map to "false", and the case of the result is ignored.
		String returnResult = dbUtilObj.checkAnimalLocation_MR(tagID,
				personnelID);
		if (!StringUtility.isNullString(returnResult)) {
			if (returnResult.equalsIgnoreCase("not found")) {
				return "not found";
			}
			else if (returnResult.equalsIgnoreCase("tagchange")) {
				return "tagchange";
			}
			else if (!returnResult.equalsIgnoreCase("false")
					&& !returnResult.equalsIgnoreCase("0")) {
				// any other non-empty result counts as inside the area
				return "true";
			}
		}
		return "false";
	}

	// This method checks if the animal is marked dead or sold in the
	// system.
	private boolean checkTagStatus(Cursor crMilkAnimalStatus,
			StringBuilder refErrorMessage) {
		// With more than one row, any row marked TagChange refuses the animal; otherwise the first
		// row decides. Its registration date is copied into registrationDt as a side effect. A
		// male, or a status of Died, Sold, Cull or Moved, refuses the animal with the status date
		// in the message.
		String AnimalStatus = "";
		String sProfileStatusDate = "";
		if (crMilkAnimalStatus.getCount() > 1) {
			crMilkAnimalStatus.moveToFirst();
			while (crMilkAnimalStatus.isAfterLast() == false) {
				if (crMilkAnimalStatus.getString(1).equalsIgnoreCase(
						"TagChange")) {
					refErrorMessage
							.append("The animal tag has been changed with new tag.");
					return true;
				}
				crMilkAnimalStatus.moveToNext();
			}
			crMilkAnimalStatus.moveToFirst();

		}
		AnimalStatus = crMilkAnimalStatus.getString(1);
		sProfileStatusDate = crMilkAnimalStatus.getString(crMilkAnimalStatus.getColumnIndex("StatusDt"));
		Calendar cProfileStatusDate = DateUtility
				.getCalendar(sProfileStatusDate);
		registrationDtString = crMilkAnimalStatus.getString(3);
		registrationDt = DateUtility.getCalendar(registrationDtString);
		String sSex = crMilkAnimalStatus.getString(4);
		if (AnimalStatus.equalsIgnoreCase("TagChange")) {
			refErrorMessage
					.append("The animal tag has been changed with new tag.");
			return true;
		}
		if (sSex.equalsIgnoreCase("M")) {
			refErrorMessage
					.append(ErrorHandler.getErrorMessage(1709));
			return true;
		} else {
			if (AnimalStatus.equalsIgnoreCase("Died")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Sold")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Cull")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else if (AnimalStatus.equalsIgnoreCase("Moved")) {
				refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(cProfileStatusDate,
								"dd-MM-yyyy"));
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * True when the animal has no lactation and its last recording date string contains "0001". In
	 * that case it also locks the sample, question, volume, kg and period controls and disables
	 * modify and delete. search calls it more than once, and each call repeats those changes.
	 */
	private boolean isAnimalMarkedDryOnCreation() {
		boolean flag = false;
		if (lactationNo == 0
				&& !StringUtility.isNullString(this.lastMRDateString)
				&& this.lastMRDateString.contains("0001")) {
			setEnableMilkSampleDetails(false);
			setEnableQuestions(false);
			this.isBtnModifyEnabled = false;
			this.isBtnDeleteEnabled = false;

			etMilkVolume.setEnabled(false);
			chkMilkVolumeKg.setEnabled(false);
			llRecordingPeriod.setEnabled(false);
			flag = true;
			return flag;
		}
		return flag;
	}

    /**
     * In milking mode the checks run in order and stop at the first failure: mandatory fields,
     * unchanged tag, registration date, sample group, receipt and charges, charge format, calving
     * date, last recording date, not in the future, and not on the last recording's day. The form
     * is then copied into fields, box and bottle are checked, and an unusual interval or variation
     * asks for confirmation before the save dialog. Dry-off mode checks the dates only.
     */
    private void saveMilkRecording() {

        refErrorMessage = new StringBuilder();

        if (swhStatus.isChecked()) {

            if (StringUtility.isNullString(tvRecordingPeriod.getText().toString()) || StringUtility.isNullString(etMilkVolume.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "All Fields marked with (*) are Mandatory.");
                return;
            }

            if (!Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }
            // getDateDifferenceInDays(a, b) is read here as a minus b, so a negative value means
            // the picked date is before the registration date.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), animalRegistrationDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk recording date cannot be less than animal registration date.");
                return;
            }

            if (!StringUtility.isNullString(tvTestingLaboratry.getText().toString())) {
                // With a lab chosen, the box and bottle must both be present. Stripping leading
                // zeros always keeps at least one digit, so "0012" becomes "12" and "000" becomes
                // "0".
                if (StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")) || StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box or bottle Number is not entered.");
                    return;
                }
            }
            // The sample group is all or nothing: any one of lab, box and bottle requires the
            // other two.
            if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString())) {
                if (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString())) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either bottle number or lab is not entered.");
                    return;
                }
            }
            if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString())) {
                if (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box number or lab is not entered.");
                    return;
                }

            }
            // Receipt number and testing charges go together; one without the other is refused.
            if(!StringUtility.isNullString(etReceiptNo.getText().toString()))
            {
                if(StringUtility.isNullString(etTestingCharges.getText().toString())){

                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter testing charges.");
                    return;
                }
            }
            if(StringUtility.isNullString(etReceiptNo.getText().toString()))
            {
                if(!StringUtility.isNullString(etTestingCharges.getText().toString())){

                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter receipt number.");
                    return;
                }
            }
            if (!StringUtility.isNullString(etTestingCharges.getText().toString())) {
                // Checks the charges against a length limit of 11 and appends the message on
                // failure.
                if (!Validations.floatLengthCheck(etTestingCharges.getText().toString(), refErrorMessage, 11)) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                    return;
                }
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last calving date.");
                return;
            }

            if (!DateUtility.isDefaultDate(lastMRDate)) {
                if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last milk recording date.");
                    return;
                }
            }

            // The arguments are reversed here, so a negative value means the picked date is after
            // today, ignoring the time of day.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfMilkRecording.getTag()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should not be greater than current date.");
                return;
            }

            // A new record on the same day as the last recording is refused.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastMRDate, (Calendar) tvDateOfMilkRecording.getTag()) == 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Cannot create milk record more than once on the same day.");
                return;
            }

            if (lastMilkProduction != 0 && (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastMRDate, (Calendar) tvDateOfMilkRecording.getTag()) == 0)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Cannot create milk record more than once on the same day.");
                return;
            }

            if (Double.parseDouble(etMilkVolume.getText().toString()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk volume cannot be less than or equal to 0.");
                return;
            }


            // From here the form values are copied into fields, which checkVariation,
            // saveMRdetails and the follow-up writes read after the dialogs close.
            isMilking = true;
            isBeingModified = false;

            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();
            dateOfRecordString = DateUtility.getFormatedDate(
                    dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");

            recordingPeriod = tvRecordingPeriod.getText()
                    .toString();

            milkVolume = Float.parseFloat(etMilkVolume.getText()
                    .toString());
            kgFlag = chkMilkVolumeKg.isChecked();

            if (!StringUtility.isNullString(tvTestingLaboratry
                    .getText().toString())) {
                labName = tvTestingLaboratry.getText()
                        .toString();
            } else {
                labName = "";
            }

            // Stored box and bottle numbers lose their leading zeros, so "000123" is kept as
            // "123".
            sampleBottleNo = etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "");
            sampleBoxNo = etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "");

            // Empty charges count as 0, which later skips the payment record.
            testCharge = !StringUtility.isNullString(etTestingCharges.getText()
                    .toString()) ? Float.parseFloat(etTestingCharges
                    .getText().toString()) : 0;
            recieptNo = etReceiptNo.getText().toString();

            // Box and bottle are checked against the database only after they are copied, because
            // validateBoxBottle_Add reads the fields.
            if (!validateBoxBottle_Add(refErrorMessage)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }

            // An interval outside the expected window is not a refusal; the user can answer Yes to
            // go on to the variation check.
            if (!checkForMilkRecording(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveMilkRecording_1();
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }

            saveMilkRecording_1();
        } else {
            // For a dry-off the date must follow the last calving, the registration and any last
            // recording, and must not be after today.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last calving date.");
                return;
            }
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), animalRegistrationDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Dry off date cannot be less than animal registration date.");
                return;
            }
            //date greater than last MR date
            if (!DateUtility.isDefaultDate(lastMRDate)) {
                if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last milk recording date.");
                    return;
                }
            }

            //date less than current date
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateOfMilkRecording.getTag(), Calendar.getInstance()) > 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should not be greater than current date.");
                return;
            }

            // A dry-off goes through the same confirmation and saveDetails as a recording;
            // isMilking being false sends saveMRdetails to its dry-off branch.
            isMilking = false;
            reason = "Dry Off";
            dateOfRecord = (Calendar) tvDateOfMilkRecording
                    .getTag();
            dateOfRecordString = DateUtility.getFormatedDate(
                    dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
            showSaveConfirmDialog();
        }
    }

    /**
     * The variation check runs after the interval confirmation. On the first failure, Yes only
     * clears the volume for re-entry and sets isFirstTimeVariation to false. On a later failure,
     * Yes goes on to the save confirmation, and No leaves the form as it is.
     */
    private void saveMilkRecording_1() {

        refErrorMessage = new StringBuilder();

        if (isFirstTimeVariation) {
            // checkVariation converts milkVolume in place. saveMilkRecording reparses it from the
            // field on each attempt, so one save never applies the 1.03 factor twice.
            if (!checkVariation(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                etMilkVolume.setText("");
                                isFirstTimeVariation = false;
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }
        } else {

            if (!checkVariation(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                showSaveConfirmDialog();
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }
        }
        showSaveConfirmDialog();
    }


    /**
     * A non-empty box is refused with 1185 when the lab allocation query in mode "A" returns rows.
     * It is refused with 1140 when the box and bottle pair is reported as used, shown by "1" in
     * the first column. An empty box skips both checks.
     */
    private boolean validateBoxBottle_Add(StringBuilder refErrorMessage) {


        // box already allocated to another lab check
        if (!StringUtility.isNullString(sampleBoxNo)) {

            Cursor cursor = dbUtilObj.getBoxLabAllocatedDetails_MR(
                    sampleBoxNo, labName, "A");

            if (DatabaseHelper.checkCursor(cursor)) {
                if (cursor.getCount() > 0) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1185));
                    return false;
                }
            }
        }

        long boxNo = 0, bottleNo = 0;
        try {
            bottleNo = Long.parseLong(sampleBottleNo);
        } catch (Exception e) {
        }

        try {
            boxNo = Long.parseLong(sampleBoxNo);
        } catch (Exception e) {
        }
        if (!StringUtility.isNullString(sampleBoxNo)) {
            Cursor c = dbUtilObj.getBottleUserOrNot_MR(sampleBottleNo, sampleBoxNo);
            if (DatabaseHelper.checkCursor(c)) {

                if (c.getString(0).equalsIgnoreCase("1")) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(1140));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runs the same checks in mode "M". The used-bottle check runs only when the entered box or
     * bottle differs from the loaded one. Values are compared as parsed numbers turned back into
     * text, so a loaded "12" matches an entered "12", and an entry that does not parse counts as
     * "0".
     */
    private boolean validateBoxBottle_Modify(StringBuilder refErrorMessage) {


        // box already allocated to another lab check
        if (!StringUtility.isNullString(sampleBoxNo)) {

            Cursor cursor = dbUtilObj.getBoxLabAllocatedDetails_MR(
                    sampleBoxNo, labName, "M");

            if (DatabaseHelper.checkCursor(cursor)) {

                if (cursor.getCount() > 0) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1185));
                    return false;
                }

            }

        }

        long boxNo = 0, bottleNo = 0;
        try {
            bottleNo = Long.parseLong(sampleBottleNo);
        } catch (Exception e) {
        }

        try {
            boxNo = Long.parseLong(sampleBoxNo);
        } catch (Exception e) {
        }


        if ((!StringUtility.isNullString(this.boxNo) && !this.boxNo
                .equalsIgnoreCase(String.valueOf(boxNo)))
                || (!StringUtility.isNullString(this.bottleNo) && !this.bottleNo
                .equalsIgnoreCase(String.valueOf(bottleNo)))) {

            if (!StringUtility.isNullString(sampleBoxNo)) {
                Cursor c = dbUtilObj.getBottleUserOrNot_MR(sampleBottleNo, sampleBoxNo);
                if (DatabaseHelper.checkCursor(c)) {

                    if (c.getString(0).equalsIgnoreCase("1")) {
                        refErrorMessage.append(ErrorHandler
                                .getErrorMessage(1140));
                        return false;
                    }

                }
            }


        }

        return true;


    }

    /**
     * The first recording of a lactation must fall 5 to 25 days after calving, otherwise message
     * 2003. Later recordings must fall 25 to 35 days after the last one, otherwise message 2004.
     * Example: a first record 30 days after calving is outside 5 to 25. Any exception returns
     * false with no message.
     */
    private boolean checkForMilkRecording(StringBuilder refErrorMessage) {

        long dateDifferenceCalving = 0, dateDifferenceLastReocrd = 0;
        try {

            // check calving date

            dateDifferenceCalving = DateUtility.getDateDifferenceInDays(
                    dateOfRecord, lastCalvingDate);

            if (recordNo == 0) {
                if (dateDifferenceCalving < 5 || dateDifferenceCalving > 25) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(2003));
                    return false;
                }
            } else {
                // check last record date is 25 to 35 days back
                dateDifferenceLastReocrd = DateUtility.getDateDifferenceInDays(
                        dateOfRecord, lastMRDate);

                if (dateDifferenceLastReocrd < 25
                        || dateDifferenceLastReocrd > 35) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(2004));
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            Log.e("Error", "MilkRecordInfoCheckForMilkRecording", e);
            return false;
        }

    }

    /**
     * An entry without the kg box is first multiplied by 1.03. The absolute difference from the
     * loaded morning yield is then taken as a percentage of that yield. Example: loaded 10 and
     * entered 4 with kg ticked gives a difference of 6, which is 60 percent, above VARIATION, so
     * the result is message 2002 and false. A loaded yield of 0 or less passes, after the
     * conversion.
     */
    private boolean checkVariation(StringBuilder refErrorMessage) {

        float averagemilkProd = 0;
        try {
            if (kgFlag == false) {
                double tempMilk = milkVolume;
                tempMilk = tempMilk * 1.03;
                // The scaled value is written back to milkVolume, and the saves that follow use
                // the converted value.
                milkVolume = Float.parseFloat(String.valueOf(tempMilk));
            }

            // Difference from the morning milk yield
            averagemilkProd = morningMilkYield - milkVolume;

            // Avoid divison by Zero
            if (morningMilkYield <= 0)
                return true;

            // If average milk yield is less then 0 then take its reflection and
            // make positive number
            if (averagemilkProd < 0) {
                averagemilkProd = averagemilkProd * -1;
            }

            // Avergae milk production check > VARIATION percent of milk production
            // then show alert side the variation

            if (((averagemilkProd / morningMilkYield) * 100) > VARIATION) {
                refErrorMessage
                        .append(ErrorHandler.getErrorMessage(2002));
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e("Error", "MilkRecordInfoCheckVariation", e);
            return false;
        }
    }


    /**
     * Yes runs saveDetails; NO only closes the dialog.
     */
    private void showSaveConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveDetails();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }




    /**
     * recordNo is kept because saveMRdetails increments it before writing and may fail afterwards;
     * on failure it is put back so a retry numbers the record the same way. On success, the
     * animal's last transaction date becomes the record date and the text saveMRdetails built is
     * shown. A queued message is sent for the recording or dry-off, and the form is reset with the
     * last used box prefilled.
     */
    private void saveDetails() {

        refErrorMessage = new StringBuilder();
        int recordNoBeforeSave = recordNo;

        if (saveMRdetails(refErrorMessage)) {

            //update last transaction date
            dbUtilObj.updateLastTransactionDate(
                    DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), damID);

            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());

            if (swhStatus.isChecked()) {
                GenerateMessage SendFinalBirthDataMsg = new GenerateMessage(
                        "INST_CreateMilkRecord1", etTagNumber.getText().toString(),
                        null, null, false, Morning_Milk_Recording_Activity.this);
                SendFinalBirthDataMsg.execute();
            } else {
                GenerateMessage SendFinalBirthDataMsg = new GenerateMessage(
                        "INST_MassDryOff", etTagNumber.getText().toString(),
                        null, null, false, Morning_Milk_Recording_Activity.this);
                SendFinalBirthDataMsg.execute();
            }

            resetBeforeSearch();

            //getting last used sample box number

            fetchLastUsedSampleBoxNumber();

        } else {
            recordNo = recordNoBeforeSave;
            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
        }

    }

	// save MR Milk Yield Info

	private boolean saveMRdetails(StringBuilder strBuilder) {

		// Checks the tag, then for a recording checks the record count, calving date and follow-up
		// day, numbers the record and writes an optional payment. The recording branch then
		// inserts the yield row, the sample mapping, the interval yield and the first lactation
		// row, updates the dam, and runs the follow-up and average updates. The dry-off branch
		// hands off to saveDetailsDryOff, and a success message is appended at the end.
		try {

			paymentID = null;

			// TAG Number char check
			CommonFunctions.validateTagNumber(this.tagID, strBuilder);

			// A tag that is not numeric throws here, and the outer catch returns false without a
			// message.
			boolean flag = CommonFunctions.isTagNumberValid(Long.parseLong(this.tagID));
			if (flag == false) {
				strBuilder.append(ErrorHandler.getErrorMessage(1002));
				return false;
			}

			if (isMilking == true) {
				// more than 10 limit

				if (recordNo > 10) {

					strBuilder.append(ErrorHandler.getErrorMessage(1032));
					return false;
				}

				// check date of calving > date of record

				long day_diff = DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);

				if (day_diff < 0) {
					strBuilder.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}

				// a follow-up is refused before anything is written when it is not on the record's day (on modify the
				// record's date captured in modifyDetails(), as lastMRDate then holds the recording before it)
				if (!recordingPeriod.equalsIgnoreCase("Morning") && DateUtility.getDateDifferenceInDays(dateOfRecord, dtLastMRDateForDelete == null ? lastMRDate : dtLastMRDateForDelete) != 0) {
					strBuilder.append(ErrorHandler.getErrorMessage(1037));
					return false;
				}

				// increase record NO

				recordNo += 1;

				// check if testcharge is zero

				if ((testCharge != 0) && (!StringUtility.isNullString(recieptNo))) {
					// generate and save payment information

					this.paymentID = this.generatePaymentID(this.tagID, 3);

					// The payment is written before the yield row so its ID can be stored on that
					// row. A failure shows message 1018 and stops the save.
					try {
						boolean flag0 = this.dbUtilObj.insertPaymentInformation(paymentID,
								this.getFloatRoundedTwoDecimal(testCharge), recieptNo, villageid, hamletid, personnelID,
								personnelID, personnelID, personnelID);

						// show an error if the payment was not saved

						if (flag0 == false) {

							ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));

							return false;
						}

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));

						return false;
					}
				}

			}

			//
			// insert MR Detail Information
			//

			if (isMilking == true) {

				try {

					// For a follow-up the morning column keeps the loaded morning yield; for a
					// morning entry it takes the new volume. Each question becomes "Y", "N", or ""
					// when neither button is checked. The dry flag is "N" because this branch runs
					// only while milking.
					this.dbUtilObj.insertMRMilkYieldInfo(damID, String.valueOf(recordNo),
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), mUsername,
							(isMilking == true ? "N" : "Y"), reason, sampleBoxNo, sampleBottleNo,
							getFloatRoundedTwoDecimal(recordingPeriod.equalsIgnoreCase("Morning") ? milkVolume : morningMilkYield), getFloatRoundedTwoDecimal(prev_AfterNoonMilkYield),
							getFloatRoundedTwoDecimal(prev_EveningMilkYield), String.valueOf(lactationNo), labName,
							(rdoSucklingYes.isChecked() ? "Y" : (rdoSucklingNo.isChecked() ? "N" : "")),
							(rdoSubClinicalMastitisYes.isChecked() ? "Y"
									: (rdoSubClinicalMastitisNo.isChecked() ? "N" : "")),
							(rdoDeWormedYes.isChecked() ? "Y" : (rdoDeWormedNo.isChecked() ? "N" : "")),
							(rdoHoofProblemYes.isChecked() ? "Y" : (rdoHoofProblemNo.isChecked() ? "N" : "")),
							(rdoFeedingMineralMixtureYes.isChecked() ? "Y"
									: (rdoFeedingMineralMixtureNo.isChecked() ? "N" : "")),
							(StringUtility.isNullString(paymentID) == false ? paymentID : ""),
							(rdoCalfActiveYes.isChecked() ? "Y" : (rdoCalfActiveNo.isChecked() ? "N" : "")),
							(rdoBQYes.isChecked() ? "Y" : (rdoBQNo.isChecked() ? "N" : "")),
							(rdoHSYes.isChecked() ? "Y" : (rdoHSNo.isChecked() ? "N" : "")),
							(rdoFMDYes.isChecked() ? "Y" : (rdoFMDNo.isChecked() ? "N" : "")),
							(rdoAnthraxYes.isChecked() ? "Y" : (rdoAnthraxNo.isChecked() ? "N" : "")),
							(rdoBrucellaYes.isChecked() ? "Y" : (rdoBrucellaNo.isChecked() ? "N" : "")),
							(rdoTheileriaYes.isChecked() ? "Y" : (rdoTheileriaNo.isChecked() ? "N" : "")), personnelID,
							villageid, hamletid, personnelID, personnelID, personnelID, personnelID,
							(rdoRetention_of_placentaYes.isChecked() ? "Y"
									: (rdoRetention_of_placentaNo.isChecked() ? "N" : "")),
							(rdoMetabolic_diseaseYes.isChecked() ? "Y"
									: (rdoMetabolic_diseaseNo.isChecked() ? "N" : "")),

							(rdoColostrum_Feeding_withim_2_hoursYes.isChecked() ? "Y"
									: (rdoColostrum_Feeding_withim_2_hoursNo.isChecked() ? "N" : "")),

							(rdoCutting_of_navel_chordYes.isChecked() ? "Y"
									: (rdoCutting_of_navel_chordNo.isChecked() ? "N" : "")),

							etLat.getText().toString().trim(), etLng.getText().toString().trim(),
							etDeviceID.getText().toString().trim(), etTime.getText().toString().trim());
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}

				// map the sample box and bottle to the lab when lab name and
				// sample numbers are all filled

				if ((StringUtility.isNullString(labName) == false)
						&& (StringUtility.isNullString(sampleBottleNo) == false)
						&& (StringUtility.isNullString(sampleBoxNo) == false)) {

					try {

						this.dbUtilObj.insertBoxLabTechMapping(damID,
								DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), sampleBoxNo,
								sampleBottleNo, villageid, hamletid, personnelID, personnelID, personnelID,
								personnelID);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1035));
						return false;

					}
				}

				// calculate total yield in kgs and insert it in average recording yield

				try {

					// Example for a later record: a last total of 20, a new volume of 16 and 30
					// days since the last recording give (20 + 16) / 2 × 30 = 540. For the first
					// record, the volume is multiplied by the days since calving, so 12 × 10 =
					// 120.
					if (recordNo > 1) {
						totYield = ((lastMilkProduction + milkVolume) / 2)
								* DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate);
					} else {
						totYield = milkVolume * DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);
					}

					this.dbUtilObj.insertMRAverageRecordingYield(damID,
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
							String.valueOf(DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate)),
							getFloatRoundedTwoDecimal(totYield), String.valueOf(lactationNo), villageid, hamletid,
							personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1038));
					return false;
				}
				// The first recording of a lactation also creates a lactation yield row with zero
				// values.
				if (recordNo == 1) {
					try {
						this.dbUtilObj.insertMRAverageLactationYield(damID, String.valueOf(lactationNo),
								"0", "0", "0", "N", villageid, hamletid, personnelID, personnelID, personnelID,
								personnelID);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1039));

						return false;
					}
				}
				// update mr dam information

				try {
					// The dam's last recording date moves to this record, and the milking flag is
					// set to "Y".
					this.dbUtilObj.updateMRDamInfo(damID,
							DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
							isMilking == true ? "Y" : "N", personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
							ErrorHandler.getErrorMessage(1011));

					return false;
				}

				// save MR Follow up information
				String[] following = populateMRFollowupList();
				// This is the five-argument follow-up and average overload of saveDetails, not the
				// dialog handler; a false result from it stops the save.
				boolean flag4 = this.saveDetails(null, following, "", personnelID, strBuilder);

				if (flag4 == false)
					return false;

				// Recomputes the interval's total yield in kg once the follow-up volumes are in
				// place.
				this.dbUtilObj.update_AverageRecordingYield_TotalYieldKGs(damID,
						DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"),
						String.valueOf(lactationNo));
			}

			//
			// dry off the animal, or update the actual yield flag
			//

			if (isMilking == false) {
				// Both the dry-off date and the actual dry-off date take the picked date before
				// saveDetailsDryOff runs, because that method reads them.
				this.actualDryOffDate = this.dryOffDate = dateOfRecord;
				this.actualDryOffDateString = this.dryOffDateString = dateOfRecordString;
				return this.saveDetailsDryOff(null, null, "", personnelID, strBuilder);
			} else {
				// After the first recording, the actual yield flag is updated for the lactation up
				// to this record date.
				if (recordNo != 1) {
					try {
						boolean rv = dbUtilObj.MR_UpdateActualYieldFlag(damID, String.valueOf(lactationNo),
								DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"));
						if (rv == false) {
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
									ErrorHandler.getErrorMessage(1011));

							return false;
						}
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this,
								ErrorHandler.getErrorMessage(1011));
						return false;
					}
				}
			}

			// Code 3002 is the success text that saveDetails shows.
			strBuilder.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception e) {
			Log.e("Error", "MilkRecordInfoSaveDetails", e);
			return false;
		}
	}

	// generate Payment ID
	private String generatePaymentID(String tagID, int paymentType) {
		try {
			// "HH" is the 24-hour field. The ID is the tag, then the payment
			// type digit, then the 14-character timestamp.
			String timeStamp = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");
			return tagID + paymentType + timeStamp;
		} catch (Exception e) {
			Log.e("Error", "AbstractInfoGeneratePaymentID", e);
		}
		// Reached only when formatting fails, and the caller then passes null on to the payment
		// write.
		return null;
	}

	// populate follow up list

	private String[] populateMRFollowupList() {

		// Builds the follow-up values in this order: dam ID, last recording date (or "" when there
		// is none), last calving date, period, rounded volume, personnel ID, record date,
		// lactation number and record number.
		ArrayList<String> list = new ArrayList<String>();

		list.add(damID);

		if ((lastMRDate == null) || (StringUtility.isNullString(lastMRDateString))) {

			list.add("");

		} else {
			list.add(DateUtility.getFormatedDate(lastMRDate, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		list.add(DateUtility.getFormatedDate(this.lastCalvingDate, "yyyy-MM-dd HH:mm:ss.SSS"));
		list.add(recordingPeriod);
		list.add(getFloatRoundedTwoDecimal(milkVolume));
		list.add(personnelID);
		list.add(DateUtility.getFormatedDate(this.dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"));
		list.add(String.valueOf(lactationNo));
		list.add(String.valueOf(recordNo));

		return list.toArray(new String[list.size()]);
	}
	
	
	/**
	 * Handles the follow-up update and the average and lactation yields for a recording. A
	 * follow-up first updates the loaded record's evening or afternoon yield.
	 * MilkServicesCalculation then gives the average recording yield, or -1 on failure. The days
	 * from calving to this record and to the previous record select at most one lactation
	 * milestone write.
	 */
	private boolean saveDetails(String pObjType, String[] valuesToSave,
			String pFilePath, String activityName, StringBuilder errorMsg) {
		try {
			ArrayList<String> objValues = new ArrayList<String>();
			ArrayList<String> objKeys = new ArrayList<String>();

			long prevNoOfDays = 0;
			// The match ignores case, so the picker's "AfterNoon" counts as a follow-up.
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon"))
				strMornOrFollowup = "F";
			else
				strMornOrFollowup = "M";

			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {

				if (!CommonFunctions.validateTagNumber(tagID, errorMsg)) {
					return false;
				}

				// A follow-up must fall on the same day as the last morning record (on modify, the record's
				// date captured in modifyDetails()).
				Calendar recordDate = dtLastMRDateForDelete == null ? lastMRDate : dtLastMRDateForDelete;
				if (DateUtility.getDateDifferenceInDays(dateOfRecord,
						recordDate) != 0) {

					errorMsg.append(ErrorHandler.getErrorMessage(1037));
					return false;
				}
				// The follow-up volume is written onto the loaded record's row, found by its date,
				// instead of onto a new row.
				try {
					if (!this.dbUtilObj
							.updateMRMilkYield(
									damID,
									(recordDate == null ? "" : DateUtility
											.getFormatedDate(recordDate,
													"yyyy-MM-dd HH:mm:ss.SSS")),
									recordingPeriod,
									getFloatRoundedTwoDecimal(milkVolume),
									personnelID, personnelID, personnelID,
									etLat.getText().toString().trim(), etLng
											.getText().toString().trim(),
									etDeviceID.getText().toString().trim(),
									etTime.getText().toString().trim(),
									objValues, objKeys)) {

						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1035));
						return false;
					}
				} catch (Exception exe) {

					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}

			}

			// The total is this record's volume, because afternoonMilkYield is 0.
			MilkServicesCalculation milkServices = new MilkServicesCalculation(
					this, personnelID);
			milkServices.setTotalMilkRecordingYield(
					afternoonMilkYield + milkVolume);
			milkServices.setRecordNo(recordNo);
			milkServices.setLastDate(lastCalvingDate);
			 
			milkServices.setModify(isBeingModified);
			milkServices.setLactationNo(lactationNo);
			milkServices.setDateOfRecord(dateOfRecord, dateOfRecordString);

			
			float avgMilkYield = milkServices.computeAvgRecordingYield(damID,
					strMornOrFollowup, errorMsg);
			// -1 is the calculation's failure value, and its message is already in errorMsg.
			if (avgMilkYield == -1)
				return false;

			// The calculation's last record date feeds the previous day count below.
			lastRecordDate = milkServices.getLastRecordDate();
			noOfDays = milkServices.getNoOfDays();
			
			try {
				this.dbUtilObj
						.updateMRAverageRecordingYield(
								damID,
								DateUtility.getFormatedDate(dateOfRecord,
										"yyyy-MM-dd HH:mm:ss.SSS"),
								String.valueOf(milkServices.getNoOfDays()),
								getFloatRoundedTwoDecimal(avgMilkYield),
								String.valueOf(lactationNo), personnelID,
								personnelID);
			} catch (Exception exe) {
				errorMsg.append(ErrorHandler.getErrorMessage(1038));
				return false;
			}
			
			
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					dateOfRecord, lastCalvingDate);
			// The previous record's day count is worked out only past 90 days and after the first
			// recording. Otherwise it stays 0, so any milestone the current day count has reached
			// counts as newly crossed.
			if (noOfDays > 90 && recordNo != 1) {
				prevNoOfDays = DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								lastRecordDate, lastCalvingDate);
			}	 
			ArrayList<String> objValuesLact = new ArrayList<String>();

			
			// Milestones are tested from the top and only one branch runs. Example: a previous
			// record at day 140 and this one at day 170 give 170 ≥ 150 and 140 < 150, so the
			// 150-day yield is saved with a projection. A next record at day 200 crosses nothing
			// new and takes the projection branch between 150 and 305.
			if (noOfDays >= 305 && prevNoOfDays < 305) {
				
				float AvLact305Days = milkServices.computeLactationYield(damID,
						305, lactationNo, errorMsg);
				if (AvLact305Days == -1)
					return false;
				objValuesLact =PopulateLactationList(0, 0, AvLact305Days, 'Y'); 
				
			}
			else if (noOfDays >= 150 && prevNoOfDays < 150) {
				
				float AvLact150Days = milkServices.computeLactationYield(damID,
						150, lactationNo, errorMsg);
				if (AvLact150Days == -1)
					return false;
				
				// The 150-day row also carries a projected yield for the current day count,
				// flagged 'N'.
				objValuesLact =PopulateLactationList(0, AvLact150Days, milkServices.computeProjectedYield(noOfDays), 'N'); 
				
			}
			else if (noOfDays > 150 && noOfDays < 305) {
				
				float AvLact305Days = milkServices.computeLactationYield(damID,
						305, lactationNo, errorMsg);
				if (AvLact305Days == -1)
					return false;  
				
			
				// Between 150 and 305 days, only the projected yield goes into the row.
				objValuesLact =PopulateLactationList(0, 0, milkServices.computeProjectedYield(noOfDays), 'N'); 
			}
			
			else if (noOfDays >= 90 && prevNoOfDays < 90 ) {
				
				// At the 90-day crossing, the average lactation row is updated with the 90-day
				// figure before the detail row is inserted.
				float AvLact90DaysMR = milkServices.computeLactationYield(damID,
						90, lactationNo, errorMsg);
				
				if (AvLact90DaysMR == -1)
					return false;
				
				objValuesLact =PopulateLactationList(AvLact90DaysMR, 0, 0, 'N');

				try {

					this.dbUtilObj.updateMRAverageLactationYield(
							objValuesLact.get(0), objValuesLact.get(1),
							objValuesLact.get(2), objValuesLact.get(3),
							objValuesLact.get(4), objValuesLact.get(5),
							objValuesLact.get(6), objValuesLact.get(7)

					);
				} catch (Exception exe) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}

			}

			else if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				try {
					this.dbUtilObj.updateMRAvgLactaionYield_PeakYield(
							damID, String.valueOf(lactationNo), "0",
							personnelID, personnelID);
				} catch (Exception exe) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}
				return true;
			}
			else {
				return true;
			}

			
			// PopulateLactationList gives 8 values. Two personnel IDs, the village and the hamlet
			// complete the 12 that the detail insert takes.
			objValuesLact.add(personnelID);
			objValuesLact.add(personnelID);
			objValuesLact.add(villageid);
			objValuesLact.add(hamletid);
			try {
				if (!this.dbUtilObj.insertMRAverageLactationYieldDetails(
						objValuesLact.get(0), objValuesLact.get(1),
						objValuesLact.get(2), objValuesLact.get(3),
						objValuesLact.get(4), objValuesLact.get(5),
						objValuesLact.get(6), objValuesLact.get(7),
						objValuesLact.get(8), objValuesLact.get(9),
						objValuesLact.get(10), objValuesLact.get(11)

				)) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}
			} catch (Exception exe) {
				errorMsg.append(ErrorHandler.getErrorMessage(1039));
				return false;
			}
			
			// update() then refreshes the lactation's yields through ARY_ALY.
			if (!update()) {
				return false;
			}

			return true;

		} catch (Exception exe) {
			Log.e("Error", "FollowUpMilkRecordSaveDetails", exe);
			return false;
		}
	}

	/**
	 * Writes a dry-off. With no recordings in the lactation, it only stores the dry-off dates on
	 * the dam, adds a zero lactation row when no morning yield was loaded, and calls
	 * updateDryOffDate. Otherwise the final average recording yield is computed as if the dry-off
	 * were one more record, then stored with the composition contents. The lactation's 305, 150 or
	 * 90-day yield is saved when the days from calving to dry-off first reach that mark.
	 */
	@SuppressWarnings("unused")
	private boolean saveDetailsDryOff(String pObjType, String[] valuesToSave,
			String pFilePath, String activityName, StringBuilder errorMsg) {

		// Validate : Tag number
		if (!CommonFunctions.validateTagNumber(tagID, errorMsg))
			return false;

		// The dry-off must come after both the calving and the last recording.
		if (!isValidDryDate(errorMsg))
			return false;

		if (recordNo < 1) {
			try {
				/* Update into MR_Dam_Info */
				if (!this.dbUtilObj.updateMRDamInfo_Dryoff(damID,
						DateUtility.getFormatedDate(dryOffDate,
								"yyyy-MM-dd HH:mm:ss.SSS"),
						DateUtility.getFormatedDate(actualDryOffDate,
								"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
						personnelID)) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}
			} catch (Exception exe) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1035));
				return false;
			}
			if (morningMilkYield == 0) {
				try {
					/* Insert a zero average lactation yield */
					if (!this.dbUtilObj
							.insertMRAverageLactationYield(damID,
									String.valueOf(currentLactationNo), "0",
									"0", "0", "N", villageid, hamletid,
									personnelID, personnelID, personnelID,
									personnelID)) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				} catch (Exception exe) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}

			}
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		MilkServicesCalculation milkServices = new MilkServicesCalculation(
				this, personnelID);

		// The calculation treats the dry-off as record number recordNo + 1, dated at the dry-off
		// and measured from the last recording.
		milkServices.setDateOfRecord(dryOffDate, dryOffDateString);
		milkServices.setLastDate(milkRecordingDate);
		milkServices.setRecordNo(recordNo + 1);
		milkServices.setDryOff(true);
		milkServices.setModify(isBeingModified);
		milkServices.setLactationNo(lactationNo);

		float mr_avgMilkYield = milkServices.computeAvgRecordingYield(tagID,
				"F", errorMsg);
		if (mr_avgMilkYield == -1)
			return false;

		Calendar lastRecordDate = milkServices.getLastRecordDate();
		noOfDays = milkServices.getNoOfDays();

		CalculateMilkCompDetails(mr_avgMilkYield);

		// average recording yield of the current lactation
		Cursor cv_AvgRecordingYield = dbUtilObj.getMRAvgRecYield_DryOff(damID,
				String.valueOf(currentLactationNo));
		if (!DatabaseHelper.checkCursor(cv_AvgRecordingYield)) {
			errorMsg.append(ErrorHandler.getErrorMessage(1065));
			return false;
		}

		float avgLactYeilTillPrevMonth = 0;
		if (!StringUtility.isNullString(cv_AvgRecordingYield.getString(0)))
			avgLactYeilTillPrevMonth = Float.parseFloat(cv_AvgRecordingYield
					.getString(0));

		try {
			/* Update into MR_Dam_Info */

			if (!this.dbUtilObj.updateMRDamInfo_Dryoff(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					DateUtility.getFormatedDate(actualDryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
					personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1099));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1099));
			return false;
		}

		try {
			/* Update into MR_AvgRecordingYield */
			if (!this.dbUtilObj.insertMRDryoffAverageRecordingYield(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(noOfDays),
					String.valueOf(mr_avgMilkYield),
					String.valueOf(currentLactationNo), villageid, hamletid,
					personnelID, personnelID, personnelID, personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1038));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1038));
			return false;
		}
		
		try {
			/* Update milk composition details */
			if (!this.dbUtilObj.updateMCALAvgRecYeild(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(currentLactationNo),
					getFloatRoundedTwoDecimal(fatContent),
					getFloatRoundedTwoDecimal(proteinContent),
					getFloatRoundedTwoDecimal(lactoseContent),
					getFloatRoundedTwoDecimal(sccContent),
					getFloatRoundedTwoDecimal(mun),
					getFloatRoundedTwoDecimal(snfContent), personnelID,
					personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1098));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1098));
			return false;
		}

		// get date diff from dry off to calving
		noOfDays = DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate);

		// condition if lact length before dry is less than 90 days
		if (noOfDays < 90) {
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		/* Lactation calculation */

		long prevNoOfDays = DateUtility.getDateDifferenceInDays(lastRecordDate,
				calvingDate);

		ArrayList<String> objValuesLact = new ArrayList<String>();

		// Condition 1 : lact length reaches 305 days with this dry off
		if (noOfDays >= 305 && prevNoOfDays < 305) {
			isProjected = false;
			float AvLact305Days = milkServices.computeLactationYield(damID,
					305, currentLactationNo, errorMsg);
			if (AvLact305Days == -1)
				return false;
			// The 90-day and 150-day averages are derived by proportion, so a 305-day yield of
			// 3050 gives 900 and 1500.
			float AvMilkYieldMR = (AvLact305Days * 90) / 305;
			float AvMilkYieldDR = (AvLact305Days * 150) / 305;

			objValuesLact =PopulateLactationList(AvMilkYieldMR, AvMilkYieldDR, AvLact305Days, 'Y'); 
			
			CalculateMilkCompDetails(AvLact305Days);

		}
		// Condition 2 : lact length reaches 150 days with this dry off
		else if (noOfDays >= 150 && prevNoOfDays < 150) {
			float AvLact150Days = milkServices.computeLactationYield(damID,
					150, currentLactationNo, errorMsg);
			if (AvLact150Days == -1)
				return false;
			// Example: a 150-day yield of 1500 gives a 90-day figure of 900. The projected figure
			// for the day count is flagged 'N'.
			float AvMilkYieldMR = (AvLact150Days * 90) / 150;
			float AvLactYieldProjected = 0;
			AvLactYieldProjected = milkServices.computeProjectedYield(noOfDays);

			isProjected = true;
			objValuesLact =PopulateLactationList(AvMilkYieldMR, AvLact150Days, AvLactYieldProjected, 'N'); 
			
			CalculateMilkCompDetails(AvLact150Days);
		}
		// Condition 3 : lact length reaches 90 days with this dry off
		else if (noOfDays >= 90 && prevNoOfDays < 90) {
			isProjected = false;
			float AvLact90Days = milkServices.computeLactationYield(damID, 90,
					currentLactationNo, errorMsg);
			if (AvLact90Days == -1)
				return false;

			objValuesLact =PopulateLactationList(AvLact90Days, 0, 0, 'N'); 
			
			CalculateMilkCompDetails(AvLact90Days);

			// At the 90-day mark the average lactation row is updated, in addition to the detail
			// row inserted below.
			try {
				if (!this.dbUtilObj.updateMRAverageLactationYield(
						objValuesLact.get(0), objValuesLact.get(1),
						objValuesLact.get(2), objValuesLact.get(3),
						objValuesLact.get(4), objValuesLact.get(5),
						objValuesLact.get(6), objValuesLact.get(7)

				)) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
			} catch (Exception exe) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));
				return false;
			}

		}
		// Condition 4 : no new lactation threshold reached
		else {
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		objValuesLact.add(personnelID);
		objValuesLact.add(personnelID);
		objValuesLact.add(villageid);
		objValuesLact.add(hamletid);

		try {
			if (!this.dbUtilObj.insertMRAverageLactationYieldDetails(
					objValuesLact.get(0), objValuesLact.get(1),
					objValuesLact.get(2), objValuesLact.get(3),
					objValuesLact.get(4), objValuesLact.get(5),
					objValuesLact.get(6), objValuesLact.get(7),
					objValuesLact.get(8), objValuesLact.get(9),
					objValuesLact.get(10), objValuesLact.get(11)

			)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1039));
			return false;
		}

		// After the detail row, updateDryOffDate runs, then the peak yield and the actual yield
		// flag are set. Any failure stops with its own message.
		updateDryOffDate();
		try {
			/* Update peak yield */
			if (!this.dbUtilObj.updateMRAvgLactaionYield_PeakYield(
					damID,
					String.valueOf(currentLactationNo),
					getFloatRoundedTwoDecimal(avgLactYeilTillPrevMonth),
					personnelID, personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1100));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1100));
			return false;
		}

		try {
			/* update actual yield flag */
			if (!this.dbUtilObj.MR_UpdateActualYieldFlag(damID,
					String.valueOf(currentLactationNo),
					dryOffDateString)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1099));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1099));
			return false;
		}


		errorMsg.append(ErrorHandler.getErrorMessage(3002));
		return true;

	}

	/**
	 * Returns the 8 leading values of a lactation detail row: dam ID, lactationNo, the 90-day and
	 * 150-day averages, the projected or 305-day yield, the projected flag, and two copies of the
	 * personnel ID. The numbers are rounded by getFloatRoundedTwoDecimal. Callers that insert add
	 * four more values.
	 */
	private ArrayList<String> PopulateLactationList(float AvgMilkYield90DaysMR,
			float AvgMilkYield150DaysDR, float LactYeilProjected, char projected) {
		ArrayList<String> objValuesLact = new ArrayList<String>();

		/*Damid*/
		objValuesLact.add(damID);
		
		/*Lactation No*/
		objValuesLact.add(String.valueOf(lactationNo));
		
		/*AvgYield90 for MR*/
		objValuesLact.add(getFloatRoundedTwoDecimal(AvgMilkYield90DaysMR));
		
		/*Avg Milk yeild 150*/				
		objValuesLact.add(getFloatRoundedTwoDecimal(AvgMilkYield150DaysDR));
		
		/*Avg Milk lact projected*/
		objValuesLact.add(getFloatRoundedTwoDecimal(LactYeilProjected));
		
		/*projected*/
		objValuesLact.add(String.valueOf(projected));
		
		/* Personnel Id */
		objValuesLact.add(personnelID);		
		
		/* Personnel Id */
		objValuesLact.add(personnelID);

		return objValuesLact;
	}

	/**
	 * Rounds to at most two decimals and drops trailing zeros, using DecimalFormat's default
	 * half-even rounding and the default locale's symbols. For example, 2.0 gives "2", 1.236 gives
	 * "1.24" and 7.5 gives "7.5".
	 */
	private String getFloatRoundedTwoDecimal(float value) {
		DecimalFormat format = new DecimalFormat("##.##");
		return format.format(value);
	}

	/**
	 * Parses the text with CommonFunctions.getFloat, then rounds it the same way.
	 */
	private String getFloatRoundedTwoDecimal(String value) {
		return getFloatRoundedTwoDecimal(CommonFunctions.getFloat(value));
	}
	/**
	 * Called when Milk Recording is to be modified
	 */
	public void modifyDetails() {
		// Loads the last recording, or for a dry animal the dry-off, into the form for editing,
		// unless lab analysis already exists for it. The loaded date is remembered as the record
		// to replace, and stored values fill the fields and questions. The previous and current
		// recording details are read again, and only modify and delete stay enabled. Any exception
		// resets the screen.
		try {
			if (!checkComponentAnalysisRecord()) {
				// loading Date of Milk Recording control: the last recording, or the dry off date
				// that the search set for an animal not in milk
				Calendar recordDate = isMilking ? lastMRDate : dateOfRecord;
				if (!DateUtility.isDefaultDate(recordDate)) {
					tvDateOfMilkRecording.setTag(recordDate);
					tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(recordDate, "dd-MM-yyyy"));
					dtLastMRDateForDelete = recordDate;
					dtLastMRDateForDeleteString = isMilking ? lastMRDateString : dateOfRecordString;
				}
				etLat.setText("");
				etLng.setText("");
				if (!StringUtility.isNullString(prevTime)) {
					etTime.setText(prevTime);
				} else {
					etTime.setText("");
				}
				if (!StringUtility.isNullString(prevDeviceID)) {
					etDeviceID.setText(prevDeviceID);
				} else {
					etDeviceID.setText("");
				}
				
				// The stored yield is shown divided by 1.03, so 10.3 appears as "10".
				etMilkVolume.setText(getFloatRoundedTwoDecimal(morningMilkYield/1.03f));
				// The checks run in order so "-" and empty values never reach parseInt. A
				// non-numeric value throws and lands in the catch below, which reports it and
				// resets the screen. A value of 0 shows as an empty field.
				if (!StringUtility.isNullString(boxNo) &&(!boxNo.equalsIgnoreCase("-") &&(Integer.parseInt(boxNo)!=0)))
					{etSampleBoxNumber.setText(boxNo);
					}else{
					      	etSampleBoxNumber.setText("");
						}
				if (!StringUtility.isNullString(bottleNo) &&(!bottleNo.equalsIgnoreCase("-") &&(Integer.parseInt(bottleNo)!=0)))
					{etSampleBottleNumber.setText(bottleNo);
					}
				else{
					   etSampleBottleNumber.setText("");
					}
				if (!StringUtility.isNullString(chargAmountt) &&(!chargAmountt.equalsIgnoreCase("-") &&(Integer.parseInt(chargAmountt)!=0)))
					{etTestingCharges.setText(chargAmountt);
					}
				
				else{
					etTestingCharges.setText("");
					}
				if (!StringUtility.isNullString(recieptNo)) {
					etReceiptNo.setText(recieptNo);
				} else {
					etReceiptNo.setText("");
				}
				
				// Setting the switch runs its listener, so the form takes the milking or dry-off
				// layout of the loaded record.
				tvTestingLaboratry.setText(laboratoryName);
				swhStatus.setChecked(isMilking);
				// Each answer presets Yes for "Y" and No for "N"; any other value leaves both
				// buttons unchecked.
				if (!StringUtility.isNullString(qsSuckling)) {
					if (qsSuckling.equalsIgnoreCase("Y")) {
						rdoSucklingYes.setChecked(true);
					} else if (qsSuckling.equalsIgnoreCase("N")) {
						rdoSucklingNo.setChecked(true);
					}
				}

				if (!StringUtility.isNullString(qsSubClinicalMastitis)) {
					if (qsSubClinicalMastitis.equalsIgnoreCase("Y")) {
						rdoSubClinicalMastitisYes.setChecked(true);
					} else if (qsSubClinicalMastitis.equalsIgnoreCase("N")) {
						rdoSubClinicalMastitisNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsFootProblem)) {
					if (qsFootProblem.equalsIgnoreCase("Y")) {
						rdoHoofProblemYes.setChecked(true);
					} else if (qsFootProblem.equalsIgnoreCase("N")) {
						rdoHoofProblemNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsDewormed)) {
					if (qsDewormed.equalsIgnoreCase("Y")) {
						rdoDeWormedYes.setChecked(true);
					} else if (qsDewormed.equalsIgnoreCase("N")) {
						rdoDeWormedNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsMineralMixture)) {
					if (qsMineralMixture.equalsIgnoreCase("Y")) {
						rdoFeedingMineralMixtureYes.setChecked(true);
					} else if (qsMineralMixture.equalsIgnoreCase("N")) {
						rdoFeedingMineralMixtureNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsCalfAlive)) {
					if (qsCalfAlive.equalsIgnoreCase("Y")) {
						rdoCalfActiveYes.setChecked(true);
					} else if (qsCalfAlive.equalsIgnoreCase("N")) {
						rdoCalfActiveNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsBQ)) {
					if (qsBQ.equalsIgnoreCase("Y")) {
						rdoBQYes.setChecked(true);
					} else if (qsBQ.equalsIgnoreCase("N")) {
						rdoBQNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsHS)) {
					if (qsHS.equalsIgnoreCase("Y")) {
						rdoHSYes.setChecked(true);
					} else if (qsHS.equalsIgnoreCase("N")) {
						rdoHSNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsFMD)) {
					if (qsFMD.equalsIgnoreCase("Y")) {
						rdoFMDYes.setChecked(true);
					} else if (qsFMD.equalsIgnoreCase("N")) {
						rdoFMDNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsAnthrax)) {
					if (qsAnthrax.equalsIgnoreCase("Y")) {
						rdoAnthraxYes.setChecked(true);
					} else if (qsAnthrax.equalsIgnoreCase("N")) {
						rdoAnthraxNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsBrucella)) {
					if (qsBrucella.equalsIgnoreCase("Y")) {
						rdoBrucellaYes.setChecked(true);
					} else if (qsBrucella.equalsIgnoreCase("N")) {
						rdoBrucellaNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsTheileria)) {
					if (qsTheileria.equalsIgnoreCase("Y")) {
						rdoTheileriaYes.setChecked(true);
					} else if (qsTheileria.equalsIgnoreCase("N")) {
						rdoTheileriaNo.setChecked(true);
					}
				}
				
				if (!StringUtility.isNullString(qsROP)) {
					if (qsROP.equalsIgnoreCase("Y")) {
						rdoRetention_of_placentaYes.setChecked(true);
					} else if (qsROP.equalsIgnoreCase("N")) {
						rdoRetention_of_placentaNo.setChecked(true);
					}
				}
				
				if (!StringUtility.isNullString(qsMD)) {
					if (qsMD.equalsIgnoreCase("Y")) {
						rdoMetabolic_diseaseYes.setChecked(true);
					} else if (qsMD.equalsIgnoreCase("N")) {
						rdoMetabolic_diseaseNo.setChecked(true);
					}
				}

				if (!StringUtility.isNullString(qsCF)) {
					if (qsCF.equalsIgnoreCase("Y")) {
						rdoColostrum_Feeding_withim_2_hoursYes.setChecked(true);
					} else if (qsCF.equalsIgnoreCase("N")) {
						rdoColostrum_Feeding_withim_2_hoursNo.setChecked(true);
					}
				}
				if (!StringUtility.isNullString(qsCONC)) {
					if (qsCONC.equalsIgnoreCase("Y")) {
						rdoCutting_of_navel_chordYes.setChecked(true);
					} else if (qsCONC.equalsIgnoreCase("N")) {
						rdoCutting_of_navel_chordNo.setChecked(true);
					}
				}
				// getPreviousMRDetails moves lastMRDate and the yields to the recording before the
				// loaded one. getCurrentMRDetails then reads follow-up yields using that updated
				// date string.
				getPreviousMRDetails();
				getCurrentMRDetails();

				// action buttons enable / disable
				isBtnSaveEnabled = false;
				// Save is turned off, so the loaded record can only be modified or deleted.
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				invalidateOptionsMenu();

				// disabling details
				if (fragmentAIDetails != null) {
					((Morning_Milk_Recording_Fragment) fragmentAIDetails)
							.disableEditable();
				}
			} else {
				ErrorHandler.showErrorDialog(this,
						"Lab Analysis is done on this transaction, cannot be modified.");
				resetBeforeSearch();
				etTagNumber.setText("");
			}
		} catch (Exception e) {
			Log.e("Error", "ModifyDetails", e);
			ErrorHandler.showErrorDialog(this, "Unable to load this transaction for modification.");
			resetBeforeSearch();
		}
	}

	/**
	 * Checks if record exist in component analysis table
	 * 
	 * @return true, if successful
	 */
	private boolean checkComponentAnalysisRecord() {
		// Returns true, which blocks modification, when the row's text contains "Record Exist",
		// and also when no row comes back. Only a row with other text allows modification.
		Cursor csr = dbUtilObj.checkMilkRecordingComponentAnalysis(damID,
				lastMRDateString);
		if (DatabaseHelper.checkCursor(csr)) {
			String message = csr.getString(0);
			if (message.contains("Record Exist")) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets previous milk recording details
	 * 
	 * @return true, if successful
	 */
	private boolean getPreviousMRDetails() {
		// Moves the last recording fields to the recording before lastMRDateString. Only non-empty
		// columns overwrite the current values, and false means no row was found.
		Cursor cursor = dbUtilObj.getPreviousMRMilkRecordingDetailsForFollowup(
				damID, lastMRDateString, String.valueOf(lactationNo));
		if (DatabaseHelper.checkCursor(cursor)) {
			if (!StringUtility.isNullString(cursor.getString(1))) {
				lastMRDateString = cursor.getString(1);
				lastMRDate = DateUtility.getCalendar(lastMRDateString);
			}
			if (!StringUtility.isNullString(cursor.getString(2))) {
				morningMilkYield = Float.parseFloat(cursor.getString(2));
			}
			if (!StringUtility.isNullString(cursor.getString(3))) {
				prevAfterNoonMilkYield = Float.parseFloat(cursor.getString(3));
			}
			if (!StringUtility.isNullString(cursor.getString(4))) {
				prevPrevEveningMilkYield = Float.parseFloat(cursor.getString(4));
			}
			return true;
		}
		return false;
	}

	/**
	 * Gets current milk recording details
	 * 
	 * @return true, if successful
	 */
	private boolean getCurrentMRDetails() {
		// Reads the follow-up yields from columns 3 and 4 into prev_AfterNoonMilkYield and
		// prev_EveningMilkYield, which the new morning row carries over.
		Cursor cursor = dbUtilObj
				.getMRMilkRecordingDetailsForFollowup1(damID, lastMRDateString,
						String.valueOf(lactationNo));
		if (DatabaseHelper.checkCursor(cursor)) {
			if (!StringUtility.isNullString(cursor.getString(3))) {
				prev_AfterNoonMilkYield = Float.parseFloat(cursor.getString(3));
			}
			if (!StringUtility.isNullString(cursor.getString(4))) {
				prev_EveningMilkYield = Float.parseFloat(cursor.getString(4));
			}
			return true;
		}
		return false;
	}
	/**
	 * Runs the save checks without the last-recording date and same-day rules, because the edited
	 * record replaces the loaded one. It reads the loaded record's yields from getMilkYieldDetails
	 * and copies the form into fields. It then checks box and bottle in modify mode and reaches
	 * showModifyConfirmDialog through the same interval and variation prompts as a save. Dry-off
	 * mode checks the dates only.
	 */
	private void modifyMilkRecording() {
		refErrorMessage = new StringBuilder();
		if(swhStatus.isChecked()){
			if(StringUtility.isNullString(tvRecordingPeriod.getText().toString()) || StringUtility.isNullString(etMilkVolume.getText().toString())){
				ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
				return;
			}else{
				if(!Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage)) {
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), animalRegistrationDate)<0){
					ErrorHandler.showErrorDialog(this, "Milk recording date cannot be less than animal registration date.");
					return;
				}
				if(!StringUtility.isNullString(tvTestingLaboratry.getText().toString())){
					if(StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", ""))
							|| StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))){
							ErrorHandler.showErrorDialog(this, "Either box or bottle Number is not entered.");
							return;
						}
				}
				
				if(!StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
					if(StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString())){
							ErrorHandler.showErrorDialog(this, "Either bottle number or lab is not entered.");
							return;
						}
				}
				
				if(!StringUtility.isNullString(etSampleBottleNumber.getText().toString())){
					if(StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
							ErrorHandler.showErrorDialog(this, "Either box number or lab is not entered.");
							return;
						}
				}
				
				if(!StringUtility.isNullString(etReceiptNo.getText().toString())){
					if(StringUtility.isNullString(etTestingCharges.getText().toString())){
					ErrorHandler.showErrorDialog(this, "Enter testing charges.");
					return;
					}
				}
				if(StringUtility.isNullString(etReceiptNo.getText().toString())){
					if(!StringUtility.isNullString(etTestingCharges.getText().toString())){
					ErrorHandler.showErrorDialog(this, "Enter receipt number.");
					return;
					}
				}
				if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastCalvingDate)<0){
					ErrorHandler.showErrorDialog(this, "Date of milk recording should be greater than last calving date.");
					return;
				}
				if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),(Calendar)tvDateOfMilkRecording.getTag())<0){
					ErrorHandler.showErrorDialog(this, "Date of milk recording should not be greater than current date.");
					return;
				}
				isMilking = true;
				isBeingModified = true;
				// The loaded record is found by prevMRDateString, which still holds its date after
				// getPreviousMRDetails moved lastMRDate back. Columns 0, 1 and 2 are its morning,
				// afternoon and evening yields.
				Cursor rec_no = dbUtilObj.getMilkYieldDetails(damID, prevMRDateString);
				if(!StringUtility.isNullString(rec_no.getString(1)))
					prev_AfterNoonMilkYield = Float.parseFloat(rec_no.getString(1));
				if(!StringUtility.isNullString(rec_no.getString(2)))
					prev_EveningMilkYield = Float.parseFloat(rec_no.getString(2));
				// a follow-up keeps the record's own morning yield (getPreviousMRDetails() left the earlier recording's)
				if(!tvRecordingPeriod.getText().toString().equalsIgnoreCase("Morning") && !StringUtility.isNullString(rec_no.getString(0)))
					morningMilkYield = Float.parseFloat(rec_no.getString(0));
				dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
				dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
				// The picked date is kept apart because modifyDetails points dateOfRecord at the
				// old record while deleting it.
				newMRDate = (Calendar)tvDateOfMilkRecording.getTag();
				newMRDateString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
				recordingPeriod = tvRecordingPeriod.getText().toString();
				milkVolume = Float.parseFloat(etMilkVolume.getText().toString());
				kgFlag = chkMilkVolumeKg.isChecked();
				if(!StringUtility.isNullString(tvTestingLaboratry.getText().toString()))
					labName = tvTestingLaboratry.getText().toString();
				else
					labName = "";
				if(!StringUtility.isNullString(bottleNo) && !bottleNo.equalsIgnoreCase("-")){
					if(Integer.parseInt(bottleNo)!=0){ 
						if(StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "")))
							if(StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")))
								isDeleteBoxNo = true;
					}
				}
				sampleBottleNo = etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "");
				sampleBoxNo = etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "");
				testCharge = StringUtility.isNullString(etTestingCharges.getText().toString()) ? 0f : Float.parseFloat(etTestingCharges.getText().toString());
				recieptNo = etReceiptNo.getText().toString();
				// In modify mode the bottle is rechecked only when the box or bottle changed from
				// the loaded values.
				if(!validateBoxBottle_Modify(refErrorMessage)){
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				if(!checkForMilkRecording(refErrorMessage)){
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
					alertBuilder.setMessage(refErrorMessage.toString());
					alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	modifyMilkRecording_1();
				        }
				    });
					alertBuilder.setNegativeButton("No", null);
					alertBuilder.setCancelable(false);
				    alertBuilder.show();
					return;
				}
				modifyMilkRecording_1();
			}
		}
		else{
			// A dry-off edit follows the same date rules as a new dry-off.
			if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastCalvingDate)<0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should be greater than last calving date.");
				return;
			}
			if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), animalRegistrationDate)<0){
				ErrorHandler.showErrorDialog(this, "Dry off date cannot be less than animal registration date.");
				return;
			}
			if(!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastMRDate)<0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should be greater than last milk recording date.");
				return;
			}
			if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateOfMilkRecording.getTag(),Calendar.getInstance())>0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should not be greater than current date.");
				return;
			}
			dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
			dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
			isMilking = false;
    		newMRDate = (Calendar)tvDateOfMilkRecording.getTag();
			newMRDateString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
    		reason = "Dry Off";
			dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
			dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
			showModifyConfirmDialog();
		}
	}
	
	/**
	 * Checks for variation and shows confirm dialog for saving the data.
	 */
	private void modifyMilkRecording_1() {
		// Runs the same variation prompts as saveMilkRecording_1, ending in the modify
		// confirmation.
		refErrorMessage = new StringBuilder();
		if(isFirstTimeVariation){
			if(!checkVariation(refErrorMessage)){
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(refErrorMessage.toString());
				alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
				    	etMilkVolume.setText("");
			    		isFirstTimeVariation=false;
			    	}
			    });
				alertBuilder.setNegativeButton("No", null);
				alertBuilder.setCancelable(false);
			    alertBuilder.show();
				return;
			}
		}
		else{
			if(!checkVariation(refErrorMessage)){
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(refErrorMessage.toString());
				alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	showModifyConfirmDialog();
			        }
			    });
				alertBuilder.setNegativeButton("No", null);
				alertBuilder.setCancelable(false);
			    alertBuilder.show();
				return;
			}
		}
		showModifyConfirmDialog();
	}
	
	/**
	 * Shows the dialog prompt to save changes while modify milk record.
	 */
	private void showModifyConfirmDialog() {
		// Yes runs saveModifiedDetails; NO only closes the dialog.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage("All the validations has been done. Do you want to save the transaction?");
	    alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	saveModifiedDetails();
	        }
	    });
	    alertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    alertBuilder.setCancelable(false);
	    alertBuilder.show();
	}
	
	/**
	 * Saves modified details of milk recording data
	 */
	private void saveModifiedDetails(){
		// A successful edit of a recording queues three messages: a delete carrying the collected
		// tables and where clauses, a plain delete, and a fresh insert. An edited dry-off queues
		// one dry-off message. Either way, the delete lists are emptied afterwards.
		refErrorMessage = new StringBuilder();
		deleteTables = new ArrayList<String>();
		deleteWhereClause = new ArrayList<String>();
		if(modifyDetails(refErrorMessage)){
			dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), damID);
			if(swhStatus.isChecked()){
				String[] arrayTable = new String[deleteTables.size()];
				String[] deleteTablesStr = deleteTables.toArray(arrayTable);
				String[] arrayWhereClause = new String[deleteWhereClause.size()];
				String[] deleteWhereClauseStr = deleteWhereClause.toArray(arrayWhereClause);
				new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString().trim(), deleteTablesStr, deleteWhereClauseStr, true, Morning_Milk_Recording_Activity.this).execute();
				new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
				new GenerateMessage("INST_CreateMilkRecord1", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
			}

			else
				new GenerateMessage("INST_MassDryOff", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
			
			ErrorHandler.showErrorDialog(this, "Details saved successfully");
			resetBeforeSearch();
			fetchLastUsedSampleBoxNumber();
			deleteTables = new ArrayList<String>();
			deleteWhereClause = new ArrayList<String>();
		}
		else{
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			deleteTables = new ArrayList<String>();
			deleteWhereClause = new ArrayList<String>();
		}
	}

	/**
	 * Modifies the previous data of milk recording 
	 * @param refErrorMessage
	 * @return true if valid else false 
	 */
	private boolean modifyDetails(StringBuilder refErrorMessage) {
		
		// Checks the new date with isNewDateValid, using "I" when it moves to another day and "U"
		// when it stays, and appends the error code number on refusal. It then points dateOfRecord
		// at the old record, deletes it with deleteMilkRecordingModify, restores the new date and
		// saves through saveMRdetails. For a recording recordNo is lowered first because
		// saveMRdetails raises it again: a loaded record 4 is deleted, becomes 3, and is saved as
		// 4.
		iErrorCode = 0;
		try {
				// A nonzero difference means the date was moved to another day.
				if(DateUtility.getDateDifferenceInDays(prevMRDate, dateOfRecord)!=0){
					if(!isNewDateValid(dateOfRecord, "I", true)){
						refErrorMessage.append(iErrorCode);
						return false;
					}
				}
				else{
					if(!isNewDateValid(dateOfRecord, "U", true)){
						refErrorMessage.append(iErrorCode);
						return false;
					}
				}
				
				// Set back to false here, so the saveDetails run inside the re-save passes false
				// to setModify.
				isBeingModified = false;

				// a follow-up goes on the day of the record loaded, checked before that record is deleted
				if(isMilking && !recordingPeriod.equalsIgnoreCase("Morning") && DateUtility.getDateDifferenceInDays(dateOfRecord, dtLastMRDateForDelete)!=0){
					refErrorMessage.append(ErrorHandler.getErrorMessage(1037));
					return false;
				}
				
				// validateAddDel refuses a recording dated before the last calving.
				if(validateAddDel()){
					if(!DateUtility.isDefaultDate(prevMRDate)){
						// The old record is addressed by its loaded date, which prevMRDate holds.
						dateOfRecord = prevMRDate;
						dateOfRecordString = prevMRDateString;	
					}
					if(!StringUtility.isNullString(prevMRDateString))
						if(prevMRDateString.contains("0001")){
							dateOfRecord = prevMRDate;
							dateOfRecordString = prevMRDateString;
					}
					// On success the picked date is restored before the record is saved again.
					if(deleteMilkRecordingModify(null, null, refErrorMessage)){
						dateOfRecord = newMRDate;
						dateOfRecordString = newMRDateString;
						if(isMilking)
							this.recordNo--;
						if(saveMRdetails(refErrorMessage))
							return true;
						else
							return false;
					}
					else
						return false;
				}
				else
					return false;
			}
		catch(Exception ex)
		{
			Log.e("Error","Error",ex);
			return false;
		}
	}
	

	private boolean updateDetails(String espID, String villageID, String hamletID, String[] values, StringBuilder errMsg)
	{
		try
		{
			if(CommonFunctions.validateTagNumber(tagID, errMsg))
			{
				return false;
			}
			
			
			if(isValidDryDate(errMsg))
			{
				if(recordNo < 1)
				{
					if(!DateUtility.isDefaultDate(lastDryOffDate))
					{
						try {
							String[][] deleteQueries = dbUtilObj.deleteMRDryoffRecord(damID, lastDryOffDateString,String.valueOf(currentLactationNo), personnelID, personnelID);
							
							deleteTables.addAll(Arrays.asList(deleteQueries[0]));
							deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
						}catch(Exception e) {
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
					}
					
					try
					{
						if(!dbUtilObj.updateMRDamInfo_Dryoff(damID,
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID))
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
						return false;
					}
					
					if(morningMilkYield == 0)
					{
						try
						{
							if(!dbUtilObj.insertMRAverageLactationYield(damID, String.valueOf(currentLactationNo), "0", "0", "0", "N", villageid, hamletid, personnelID, personnelID, personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					
					updateDryOffDate();
					errMsg.append(ErrorHandler.getErrorMessage(3002));
					
					return true;
				}
				else
				{
					MilkServicesCalculation milObj = new MilkServicesCalculation(Morning_Milk_Recording_Activity.this, personnelID);
					milObj.setDateOfRecord(dryOffDate, dryOffDateString);
					milObj.setLastDate(milkRecordingDate);
					milObj.setRecordNo(recordNo + 1);
					milObj.setDryOff(true);
					milObj.setModify(isBeingModified);
					milObj.setLactationNo(lactationNo);
					
					float avgRecYieldInLactation = milObj.computeAvgRecordingYield(tagID, "F", errMsg);
					
					if(avgRecYieldInLactation == -1)
					{
						return false;
					}
					else
					{
                        float peakYield;
						
						Calendar lastRecordDate = milObj.getLastRecordDate();
						noOfDays = milObj.getNoOfDays();
						
						CalculateMilkCompDetails(avgRecYieldInLactation);
						
						Cursor tabMRAvgRecYieldDryOff = dbUtilObj.getMRAvgRecYield_DryOff(damID, String.valueOf(currentLactationNo));
						
						if(DatabaseHelper.checkCursor(tabMRAvgRecYieldDryOff))
						{
							peakYield = StringUtility.isNullString(tabMRAvgRecYieldDryOff.getString(0)) ? 0: Float.parseFloat(tabMRAvgRecYieldDryOff.getString(0));
						}
						else
						{
							errMsg.append(ErrorHandler.getErrorMessage(1065));
							return false;
						}
						
						if(!DateUtility.isDefaultDate(lastDryOffDate))
						{
							try {
								String[][] deleteQueries = dbUtilObj.deleteMRDryoffRecord(damID, lastDryOffDateString,String.valueOf(currentLactationNo), personnelID, personnelID);
								
								deleteTables.addAll(Arrays.asList(deleteQueries[0]));
								deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
							}catch(Exception e) {
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
								return false;
							}
						}
						
						try
						{
							if(!dbUtilObj.updateMRDamInfo_Dryoff(damID,
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
						
						try
						{
							if(! dbUtilObj.insertMRDryoffAverageRecordingYield(damID, 
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									String.valueOf(noOfDays), 
									getFloatRoundedTwoDecimal(avgRecYieldInLactation), 
									String.valueOf(currentLactationNo), villageid, hamletid, personnelID, personnelID, personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1038));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1038));
							return false;
						}
						
						try
						{
							if(!dbUtilObj.updateMCALAvgRecYeild(damID, DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(currentLactationNo), 
									getFloatRoundedTwoDecimal(fatContent), 
									getFloatRoundedTwoDecimal(proteinContent), 
									getFloatRoundedTwoDecimal(lactoseContent), 
									getFloatRoundedTwoDecimal(sccContent),
									getFloatRoundedTwoDecimal(mun), 
									getFloatRoundedTwoDecimal(snfContent), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
							return false;
						}
						
						this.noOfDays = DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate);
						
						if(noOfDays < 90)
						{
							updateDryOffDate();
							errMsg.append(ErrorHandler.getErrorMessage(3002));
							return true;
						}
						
						long daysAtLastRecDate = DateUtility.getDateDifferenceInDays(lastRecordDate, calvingDate);
						
						ArrayList<String> alyDetailsArray = new ArrayList<String>();
						
						float alyYield;
						
						// For 305 Days Lactation Yield Calculation.
						if((noOfDays >= 305 ) && daysAtLastRecDate < 305)	
						{
							isProjected=false;
							
							alyYield = milObj.computeLactationYield(damID,305,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								alyDetailsArray=PopulateLactationList((alyYield*90/305),(alyYield*150/305),alyYield,'Y');
								
								CalculateMilkCompDetails(alyYield);
							}
						}
						// For 150 Days Lactation Yield Calculation.
						else if ((noOfDays >= 150) && (daysAtLastRecDate < 150))
						{
							alyYield= milObj.computeLactationYield(damID,150,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								float projectedYield = milObj.computeProjectedYield(this.noOfDays);
								isProjected=true;
								alyDetailsArray=PopulateLactationList((alyYield*90/150),alyYield,projectedYield,'N');
								
								CalculateMilkCompDetails(alyYield);
							}
						}
						// For 90 Days Lactation Yield Calculation.
						else if ((noOfDays>=90) && daysAtLastRecDate<90 )
						{
							isProjected=false;
							
							alyYield= milObj.computeLactationYield(damID,90,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								alyDetailsArray = PopulateLactationList(alyYield,0,0,'N');
								CalculateMilkCompDetails(alyYield);
								
								try
								{
									if(!dbUtilObj.updateMRAverageLactationYield(alyDetailsArray.get(0),
											alyDetailsArray.get(1),
											alyDetailsArray.get(2),
											alyDetailsArray.get(3),
											alyDetailsArray.get(4),
											alyDetailsArray.get(5),
											alyDetailsArray.get(6),
											alyDetailsArray.get(7)))
									{
										ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
										return false;
									}
								}
								catch(Exception e)
								{
									ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
									return false;
								}
							}
						}
						else
						{
							updateDryOffDate();
							errMsg.append(ErrorHandler.getErrorMessage(3002));
							return true;
						}
						
						
						alyDetailsArray.add(personnelID);	
						alyDetailsArray.add(personnelID);
						alyDetailsArray.add(villageid);
						alyDetailsArray.add(hamletid);
						
						try
						{
							if(!dbUtilObj.insertMRAverageLactationYieldDetails(alyDetailsArray.get(0),
									alyDetailsArray.get(1),
									alyDetailsArray.get(2),
									alyDetailsArray.get(3),
									alyDetailsArray.get(4),
									alyDetailsArray.get(5),
									alyDetailsArray.get(6),
									alyDetailsArray.get(7),
									alyDetailsArray.get(8),
									alyDetailsArray.get(9),
									alyDetailsArray.get(10),
									alyDetailsArray.get(11)))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
							return false;
						}
						
						updateDryOffDate();
						
						try
						{
							if(!dbUtilObj.updateMRAvgLactaionYield_PeakYield(damID, String.valueOf(currentLactationNo), getFloatRoundedTwoDecimal(peakYield), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1100));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1100));
							return false;
						}
						errMsg.append(ErrorHandler.getErrorMessage(3002));
						return true;
					}
				}
			}
			else
			{
				return false;
			}
		}
		catch (Exception e) {
			Log.e("Error","DryOffInfo  SaveDetails",e);
			return false;
		}
	}

	/**
	 * Both differences must be positive, so a dry-off on the same day as the calving or the last
	 * recording is refused with message 1046.
	 */
	private boolean isValidDryDate(StringBuilder errMsg)
	{
		if(DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate) > 0
				&& DateUtility.getDateDifferenceInDays(dryOffDate, milkRecordingDate) > 0){
			return true;
		}else{
			errMsg.append(ErrorHandler.getErrorMessage(1046));
			return false;
		}
	}
	
	/**
	 * Each content is the average yield times its percentage, divided by 100.
	 */
	private void CalculateMilkCompDetails(float avgRec)
	{
		fatContent=(avgRec*fatPercentage)/100;
		proteinContent=(avgRec*proteinPercentage)/100;
		lactoseContent=(avgRec*lactosePercentage)/100;
		snfContent=(avgRec*snfPercentage)/100;
	}
	
	/**
	 * Passes the dry-off dates for the lactation to updateMRAvgLactaionYield. A failure only shows
	 * message 1099, and the caller goes on. When there is at least one recording, updateMCA then
	 * refreshes the composition yields.
	 */
	private void updateDryOffDate()
	{
		try
		{
			if(!dbUtilObj.updateMRAvgLactaionYield(damID, String.valueOf(lactationNo), DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID, personnelID))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
		}
		
		if(recordNo >= 1)
		{
			updateMCA();
		}
	}
	
	/**
	 * Refreshes lactation yields with ARY_ALY, then the composition averages for fat, protein,
	 * lactose and SNF through the second helper, then somatic cell count and MUN. It stops at the
	 * first failure after showing message 1039 or 1098.
	 */
	private boolean updateMCA()
	{
		try
		{
			if(!dbUtilObj.ARY_ALY(damID, String.valueOf(currentLactationNo), personnelID, personnelID))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"Fat"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}catch (Exception e) {
			Log.e("Error","Error",e);
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Protein"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Lactose"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "SNF"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
			
		
		try
		{
			if(!dbUtilObj.MCA_ARY_ALC_SCC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Somatic Cell Count"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj.MCA_ARY_ALC_MUN(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "MUN"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		return true;
	}
	
		private boolean modifyDetails(String recordDate, String[] details,
				StringBuilder refErrorMessage)
		{
			try
			{
				/*
				 * Variable which stores the Morning/Followup Milk Recording
				 * information
				 * FOR EVENING AND AFTERNOON
				 */
				ArrayList<String> refAlyMilkRecordingDetails = new ArrayList<String>();
				/*
				 * FOR NORMAL MILK RECORDING DETAILS
				 */
				ArrayList<String> refMilkRecordingDetails = new ArrayList<String>();
				
				if(!recordingPeriod.equalsIgnoreCase("Evening")  && !recordingPeriod.equalsIgnoreCase("Afternoon") )
						strMornOrFollowup="M";
					else
						strMornOrFollowup="F";
				
				
				if(recordingPeriod.equalsIgnoreCase("Evening")
						|| recordingPeriod.equalsIgnoreCase("Afternoon"))
				{
					if(!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
						return false;
					/*
					 * The follow-up recording has to fall on the last milk
					 * recording date.
					 */
					if(DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate)!=0)
					{
						refErrorMessage.append(ErrorHandler.getErrorMessage(1037));
						return false;
					}
					try
					{
						if(!dbUtilObj.updateMRMilkYield(
								damID,
								lastMRDate == null ? "" : DateUtility
										.getFormatedDate(lastMRDate, "yyyy-MM-dd HH:mm:ss.SSS"), recordingPeriod,
										getFloatRoundedTwoDecimal(milkVolume),
										personnelID, personnelID, personnelID,
										etLat.getText().toString().trim(), etLng.getText().toString().trim(),
										etDeviceID.getText().toString().trim(), 
										etTime.getText().toString().trim(),
										refAlyMilkRecordingDetails,
										refMilkRecordingDetails))
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1035));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1035));
						return false;
					}
				}
				
				MilkServicesCalculation objMilkCalc = new MilkServicesCalculation(
						this, personnelID);
				
				/*
				 * If Record is Modified then we have to consider only the individual
				 * yields of this morning and evening recording
				 */
				if(isModify)
					 {
						if(strMornOrFollowup=="M")
							 objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield + 0
								+ milkVolume); 
						else
						{
							 objMilkCalc.setTotalMilkRecordingYield(morningMilkYield * 1.03F + afternoonMilkYield * 1.03F 
								+ milkVolume);
						
							objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield * 1.03F + 0 
								+ milkVolume);
						}
			
					 }
				else
				{
					objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield + 0
							+ milkVolume); 					
				}
				
				objMilkCalc.setRecordNo(recordNo);
				objMilkCalc.setLastDate(lastCalvingDate);
				objMilkCalc.setDateOfRecord(dateOfRecord,dateOfRecordString);
				
				
				objMilkCalc.setModify(true);
				objMilkCalc.setLactationNo(lactationNo);
				float avgMilkYield = objMilkCalc.computeAvgRecordingYield(
						damID,strMornOrFollowup , refErrorMessage);
				if (avgMilkYield == -1)
					return false;
				
				lastRecordDate = objMilkCalc.getLastRecordDate();
				
				noOfDays = objMilkCalc.getNoOfDays();
				
				/*
				 * Database Updating Avg. Recording Yield And Last Record Date
				 */
				if(isUpdateRecording)
				{
					try
					{
						if(!dbUtilObj.updateMRAverageRecordingYield(
									damID,
									DateUtility.getFormatedDate(dateOfRecord,
											"yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(objMilkCalc.getNoOfDays()),
											getFloatRoundedTwoDecimal(avgMilkYield),
											String.valueOf(lactationNo), personnelID,
											personnelID))
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1038));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1038));
						return false;
					}
				}
				else
				{
					try
					{
						if(!dbUtilObj.updateMRFollowUPAverageRecordingYield(
									damID,
									DateUtility.getFormatedDate(dateOfRecord,
											"yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(noOfDays),
											getFloatRoundedTwoDecimal(avgMilkYield),
											String.valueOf(lactationNo), personnelID,
											personnelID))
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1038));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1038));
						return false;
					}
				}	
				
				
				/*
				 * Lactation yield for the 90, 150 and 305 day milestones,
				 * with the projected yield used between them.
				 */
				noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);

				long daysofLastRecord = 0;
				if (noOfDays > 90 && recordNo != 1)
					daysofLastRecord = DateUtility.getDateDifferenceInDays(
							lastRecordDate, lastCalvingDate);

				ArrayList<String> lactationTableValues = new ArrayList<String>();

				if (noOfDays >= 305 && daysofLastRecord < 305)
				
				{
					float lctn305 = objMilkCalc.computeLactationYield(damID,
							305, lactationNo, refErrorMessage);
					if (lctn305 == -1)
						return false;

					lactationTableValues = PopulateLactationList(0F, 0F,
							lctn305, 'Y');
									
				}
					
				else if (noOfDays >= 150 && daysofLastRecord < 150)
				{
					float lctn150 = objMilkCalc.computeLactationYield(damID,
							150, lactationNo, refErrorMessage);
					if (lctn150 == -1)
						return false;

					lactationTableValues = PopulateLactationList(0F, lctn150,
							objMilkCalc.computeProjectedYield(noOfDays), 'N');
														
				}
				else if (noOfDays > 150 && noOfDays < 305)
				{
					float lctn305 = objMilkCalc.computeLactationYield(damID,
							305, lactationNo, refErrorMessage);
					if (lctn305 == -1)
						return false;

					lactationTableValues = PopulateLactationList(0F, 0F,
							objMilkCalc.computeProjectedYield(noOfDays), 'N');
					
				}
				else if (noOfDays >= 90 && daysofLastRecord < 90)
				{
					float lctn90 = objMilkCalc.computeLactationYield(damID,
							90, lactationNo, refErrorMessage);
					if (lctn90 == -1)
						return false;
					
					lactationTableValues = PopulateLactationList(lctn90, 0F, 0F, 'N');
					
					/*
					 * Now Need to update the Lactation Information to the Database of
					 * the animal
					 */
														
					try
					{
						/*
						 * Update MR_AverageLactationYield table only when 90 days are completed or moved
						 */
						if (!dbUtilObj.updateMRAverageLactationYield(lactationTableValues.get(0),
								lactationTableValues.get(1),lactationTableValues.get(2),
								lactationTableValues.get(3),lactationTableValues.get(4),
								lactationTableValues.get(5),lactationTableValues.get(6),
								lactationTableValues.get(7)))
						{
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					catch (Exception e)
					{						
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				}
				else
				/*
				 * No lactation milestone reached: for follow-up recordings
				 * only the lactation and peak yield are updated.
				 */
				{
					if(recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon"))
					{
						try
						{
							if(!dbUtilObj.updateMRAvgLactaionYield_PeakYield(
									damID, String.valueOf(lactationNo), "0",
									personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(this,
										ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch (Exception e)
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					
					refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				lactationTableValues.add(this.personnelID);
				lactationTableValues.add(this.personnelID);
				lactationTableValues.add(villageid);
				lactationTableValues.add(hamletid);
				
				try
				{
					if(!dbUtilObj.insertMRAverageLactationYieldDetails(
										lactationTableValues.get(0),
										lactationTableValues.get(1), lactationTableValues.get(2),
										lactationTableValues.get(3),lactationTableValues.get(4),
										lactationTableValues.get(5), lactationTableValues.get(6),
										lactationTableValues.get(7),lactationTableValues.get(8),
										lactationTableValues.get(9),lactationTableValues.get(10),
										lactationTableValues.get(11)))
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				}
				catch (Exception e)
				{						
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
				
					//update Lactation Animals Details.
					if(!update())
						return false;
					
					refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
			}
			catch(Exception exp)
			{
				Log.e("Error",
						"FollowUpMilkRecord  SaveDetails", exp);
				return false;
			}
			return true;		
		}
		
		/**
		 * Refreshes the lactation's yields for lactationNo. A failure shows message 1039 and
		 * returns false.
		 */
		private boolean update()
		{
		
			try
			{
				if(!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo),
						personnelID, personnelID))
				{
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
			}
			catch(Exception e)
			{
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));				
				return false;
			}				
			
			return true;
		}
		/**
		 * With no row, the date is valid. With a MaxRCDate and isEditedFlag true, as modifyDetails
		 * passes it, an "I" date on the same day as that maximum gets code 2028. For "I", a date
		 * before the maximum is refused with 1036 only when Count is above 1; for "U", any date
		 * before it is refused with 1036. Example: with a maximum of day 10 and Count 3, "I" on
		 * day 10 gives 2028 and day 8 gives 1036; with Count 1, day 8 passes.
		 */
		private boolean isNewDateValid(Calendar newCal,String strMilkRecording,boolean isEditedFlag)
		{
			Cursor dtRecordingDate = null;
			dtRecordingDate = dbUtilObj.isNewMilkRecordingDateValid( damID, personnelID,strMilkRecording,DateUtility
					.getFormatedDate(newCal, "yyyy-MM-dd HH:mm:ss.SSS"));
			
			if( !DatabaseHelper.checkCursor(dtRecordingDate))
			{
				return true;
			}
			if (DatabaseHelper.checkCursor(dtRecordingDate) && !StringUtility.isNullString(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("MaxRCDate"))))
			{
				Calendar dtLastDate=DateUtility.getCalendar(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("MaxRCDate")));
				if (isEditedFlag)
				{
					if (strMilkRecording.equalsIgnoreCase("i") || strMilkRecording.equalsIgnoreCase("u"))
					{
						if (strMilkRecording.equalsIgnoreCase("i"))
						{
							Log.i("Date", ""+ DateUtility.getFormatedDate(dtLastDate, "yyyy-MM-dd HH:mm:ss.SSS"));
							if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) ==0)
							{
								this.iErrorCode = 2028;
								return false;
							}
							
						}
					}
				}
				else
				{
				if (strMilkRecording.equalsIgnoreCase("i"))
				{
						if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) ==0)
						{
							this.iErrorCode = 2024;
							return false;
						}
				}
				} 
				if (strMilkRecording.equalsIgnoreCase("i"))
				{
					int count = 0;
					if (!StringUtility.isNullString(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("Count"))))
					{
					count = Integer.parseInt(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("Count")));
					}
					if(count == 1 || count == 0)
					{
					}
					else if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) <0)
					{
				
						this.iErrorCode = 1036;
						return false;
					}
					
				}
				else if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) <0)
				{
					this.iErrorCode = 1036;
					return false;
				}
			}
			return true;
		}
		
		/**
		 * This function validates user input. If success then return true
		 * otherwise false;
		 * @return boolean Flag
		 */
		private boolean validateAddDel()
		{
			// Refuses a bad tag, and for a recording, a date before the last calving with message
			// 1033.
			if(!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
				return false;
			
			if(isMilking)
			{
				if(DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate) < 0)
				{
					refErrorMessage.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}
				
				try
				{
					Long.parseLong(sampleBottleNo);
				}
				catch(Exception e)
				{
					
				}
				try
				{
					Long.parseLong(sampleBoxNo);
				}
				catch(Exception e)
				{
					
				}
			}
			
			return true;
		}

	/**
	 * Queues deletes for the old record's payment, sample mapping and yield rows, and points the
	 * dam's last recording date back to the earlier recording, or to "" when this was the first.
	 * For a first recording that is all. A later one has its averages recomputed by
	 * deleteMorningMilkRecord, then refreshed by ARY_ALY and the actual yield flag. A dry-off is
	 * removed through deleteDetails instead.
	 */
	private boolean deleteMilkRecordingModify(String strError,
			String[] strFields, StringBuilder sb) {
		try {
			long noOfDays;
			if (CommonFunctions.validateTagNumber(tagID, sb) == false) {
				return false;
			} else {
				if (isMilking) {
					// The old record must not be before lastMRDate, which by this point holds the
					// recording before it.
					noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord,
							lastMRDate);
					if (noOfDays < 0) {
						sb.append(ErrorHandler.getErrorMessage(1036));
						return false;
					}
					noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord,
							lastCalvingDate);
					if (noOfDays < 0) {
						sb.append(ErrorHandler.getErrorMessage(1033));
						return false;
					}

				}
			}
			if (isMilking) {
				if (!StringUtility.isNullString(paymentID)) {
					if (recordNo != 1) {
						try {
							String[][] strWhereClause = dbUtilObj
									.deletePaymentInformation(paymentID, damID,
											dateOfRecordString, personnelID,
											personnelID);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1171));
							return false;
						}
					} else {
						try {
							String[][] strWhereClause = dbUtilObj
									.deletePaymentInformation(paymentID, damID,
											dateOfRecordString, personnelID,
											personnelID);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1171));
							return false;
						}
					}

				}
				// A box number that does not parse is logged and counts as 0, so no mapping delete
				// is queued.
				long sampleNo = 0;
				try {
					sampleNo = Long.parseLong(sampleBoxNo);
				} catch (Exception e) {
					Log.e("Error", "Error in SampleBoxNumber");
					Log.e("Error", "Error", e);
				}
				if (sampleNo != 0) {
					if (recordNo != 1) {
						try {
							String[][] strWhereClause = dbUtilObj
									.deleteBoxLabTechMapping(damID,
											dateOfRecordString);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1035));
							return false;
						}
					} else {
						try {
							String[][] strWhereClause = dbUtilObj
									.deleteBoxLabTechMapping(damID,
											dateOfRecordString);
							deleteTables
									.addAll(Arrays.asList(strWhereClause[0]));
							deleteWhereClause
									.addAll(Arrays.asList(strWhereClause[1]));
						} catch (Exception exception) {
							sb.append(ErrorHandler.getErrorMessage(1035));
							return false;
						}
					}
				}
				if (recordNo != 1) {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteCreateMRMilkYield(
										damID,
										dateOfRecordString,
										!StringUtility.isNullString(paymentID) ? paymentID
												: "", personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						sb.append(ErrorHandler.getErrorMessage(1172));
						return false;
					}
				} else {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteCreateMRMilkYield(
										damID,
										dateOfRecordString,
										!StringUtility.isNullString(paymentID) ? paymentID
												: "", personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						sb.append(ErrorHandler.getErrorMessage(1172));
						return false;
					}
				}
				try {
					if (recordNo != 1) {
						// After getPreviousMRDetails, lastMRDateString holds the earlier
						// recording's date, which becomes the dam's last recording date again.
						if (!dbUtilObj.updateMRDamInfo(damID, lastMRDateString,
								isMilking ? "Y" : "N", personnelID,
								personnelID)) {
							sb.append(ErrorHandler.getErrorMessage(1011));
							return false;
						}
					} else {
						if (!dbUtilObj.updateMRDamInfo(damID, "", isMilking ? "Y"
								: "N", personnelID, personnelID)) {
							sb.append(ErrorHandler.getErrorMessage(1011));
							return false;
						}
					}
				} catch (Exception exception) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
				if (recordNo == 1) {
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				// These flags mark the recompute below as a change to existing records.
				isModify = true;
				isUpdateRecording = true;
				if (!deleteMorningMilkRecord(null, sb)) {
					return false;
				}

			}
			if (!isMilking) {
				dryOffDate = dateOfRecord;
				dryOffDateString = dateOfRecordString;
				actualDryOffDate = dryOffDate;
				actualDryOffDateString = dryOffDateString;
				boolean isSuccess = deleteDetails(null, null, sb);
				if (isSuccess) {
					sb.append(ErrorHandler.getErrorMessage(3002));
					isSuccess = true;
				} else {
					isSuccess = false;
				}
				return isSuccess;

			}
			try {
				if (!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo),
						personnelID, personnelID)) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception exception) {
				sb.append(ErrorHandler.getErrorMessage(1011));
				return false;
			}
			try {
				if (!dbUtilObj
						.MR_UpdateActualYieldFlag(damID, String
								.valueOf(lactationNo), DateUtility
								.getFormatedDate(dateOfRecord,
										"yyyy-MM-dd HH:mm:ss.SSS"))) {
					sb.append(ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception exception) {
				sb.append(ErrorHandler.getErrorMessage(1011));
				return false;
			}
			sb.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception ex) {
			Log.e("Error", "MilkRecordInfoDeleteMilkRecordingModify", ex);
			return false;
		}
	}

	/**
	 * Recomputes the lactation after a morning record is removed. It computes the average
	 * recording yield, then calls updateMRAverageLactationYield_DEL with the days at the previous
	 * record. In the 90-day and between-150-and-305 cases it then rewrites the matching lactation
	 * row. Any failure returns false with the message in sb.
	 */
	private boolean deleteMorningMilkRecord(String strError,
			StringBuilder sb) {
		long wetDays = 0;
		boolean result = true;
		float LactationYield;
		try {
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				strMornOrFollowup = "F";
			} else {
				strMornOrFollowup = "M";
			}
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				if (!CommonFunctions.validateTagNumber(tagID, sb)) {
					sb
							.append(ErrorHandler
									.getErrorMessage(1002));
					result = false;
				} else {
					if (DateUtility.getDateDifferenceInDays(
							dateOfRecord, lastMRDate) == 0) {
						sb
								.append(ErrorHandler
										.getErrorMessage(1037));
						result = false;
					}
				}
			}
			if (result) {
				MilkServicesCalculation milkRecordCalcObj = new MilkServicesCalculation(
						this, personnelID);
				// The total is the record's volume, because afternoonMilkYield is 0.
				float milkYield = afternoonMilkYield + 0.00f
						+ milkVolume;

				float avgMilkYield = 0.00f;
				milkRecordCalcObj
						.setTotalMilkRecordingYield(milkYield);
				milkRecordCalcObj.setRecordNo(recordNo);
				milkRecordCalcObj.setLastDate(lastCalvingDate);
				milkRecordCalcObj.setDateOfRecord(dateOfRecord, dateOfRecordString);
				milkRecordCalcObj.setModify(true);
				milkRecordCalcObj.setLactationNo(lactationNo);
				avgMilkYield = milkRecordCalcObj.computeAvgRecordingYield(damID,
						strMornOrFollowup, sb);
				if (avgMilkYield == -1.00f) {
					result = false;
				} else {
					noOfDays = DateUtility.getDateDifferenceInDays(
							dateOfRecord, lastCalvingDate);
					// wetDays stays 0 unless the record is past 90 days and is not the first.
					if (noOfDays > 90 && recordNo != 1) {
						wetDays = DateUtility.getDateDifferenceInDays(
								lastRecordDate, lastCalvingDate);
					}
					try {
						if (!dbUtilObj
								.updateMRAverageLactationYield_DEL(
										damID,
										String
												.valueOf(lactationNo),
										wetDays)) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}
					} catch (Exception exception) {
						sb
								.append(ErrorHandler
										.getErrorMessage(1039));
						return false;
					}

					if (noOfDays >= 305 && wetDays < 305) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 305,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						PopulateLactationList(0.00f, 0.00f, LactationYield,
								'Y');

					} else if (noOfDays >= 150 && wetDays < 150) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 150,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						float ylD = milkRecordCalcObj
								.computeProjectedYield(noOfDays);
						ArrayList<String> arList = PopulateLactationList(
								0.00f, LactationYield, ylD, 'N');
						arList.set(3, "0");
					} else if (noOfDays > 150 && noOfDays < 305) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 305,
										lactationNo, sb);
						if (LactationYield == -1) {
							return false;
						}
						milkRecordCalcObj
								.computeProjectedYield(noOfDays);
						ArrayList<String> arList = PopulateLactationList(
								0.00f, 0.00f, LactationYield, 'N');

						try {
							if (!dbUtilObj
									.updateMRAverageLactationYield_Yield_305Days_Del(
											arList.get(0), arList.get(1),
											arList.get(2), arList.get(3),
											arList.get(4), arList.get(5),
											arList.get(6), arList.get(7))) {
								sb
										.append(ErrorHandler
												.getErrorMessage(1039));
								return false;
							}
						} catch (Exception exception) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}

					} else if (noOfDays >= 90 && wetDays < 90) {
						LactationYield = milkRecordCalcObj
								.computeLactationYield(damID, 90, lactationNo,
										sb);
						if (LactationYield == -1) {
							return false;
						}
						ArrayList<String> arList = PopulateLactationList(
								LactationYield, 0.00f, 0.00f, 'N');
						arList.set(2, "0");
						try {
							if (!dbUtilObj
									.updateMRAverageLactationYield(
											arList.get(0), arList.get(1),
											arList.get(2), arList.get(3),
											arList.get(4), arList.get(5),
											arList.get(6), arList.get(7))) {
								sb
										.append(ErrorHandler
												.getErrorMessage(1039));
								return false;
							}
						} catch (Exception exception) {
							sb
									.append(ErrorHandler
											.getErrorMessage(1039));
							return false;
						}
					}
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}

			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("Error", "FollowUpMilkRecord  SaveDetails", ex);
			result = false;
		}
		return result;
	}

	/**
	 * Queues the dry-off record's delete clauses, and with no recordings that is all. Otherwise,
	 * when recordNo is not 1, the actual yield flag is also updated up to the dry-off date. A tag
	 * that fails validation returns false.
	 */
	private boolean deleteDetails(String strError, String[] strFields,
			StringBuilder sb) {
		try {
			if (CommonFunctions.validateTagNumber(tagID, sb)) {
				if (recordNo < 1) {
					try {
						String[][] strWhereClause = dbUtilObj
								.deleteMRDryoffRecord(damID, lastDryOffDateString,
										String.valueOf(currentLactationNo),
										personnelID, personnelID);
						deleteTables.addAll(Arrays.asList(strWhereClause[0]));
						deleteWhereClause
								.addAll(Arrays.asList(strWhereClause[1]));
					} catch (Exception exception) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1099));
						return false;
					}
					sb.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				try {
					String[][] strWhereClause = dbUtilObj.deleteMRDryoffRecord(
							damID, lastDryOffDateString, String
									.valueOf(currentLactationNo), personnelID,
							personnelID);
					deleteTables.addAll(Arrays.asList(strWhereClause[0]));
					deleteWhereClause.addAll(Arrays.asList(strWhereClause[1]));
				} catch (Exception exception) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1099));
					return false;
				}
				if (recordNo != 1) {
					try {
						if (!dbUtilObj.MR_UpdateActualYieldFlag(damID, String
								.valueOf(currentLactationNo), DateUtility
								.getFormatedDate(dryOffDate,
										"yyyy-MM-dd HH:mm:ss.SSS"))) {
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1099));
							return false;
						}
					} catch (Exception exception) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1099));
						return false;
					}
				}
				sb.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {

				return false;
			}
		} catch (Exception ex) {
			Log.e("Error", "DryOffInfo  SaveDetails", ex);
			return false;
		}
	}

    //********************************************************
    private void deleteMilkRecording() {

        // Check for date
        if (dtLastMRDateForDelete == null) {
            // Delete acts on the remembered record date, or on today when none is remembered, so
            // any date picked in the field is overwritten.
            Calendar curDate = Calendar.getInstance();
            tvDateOfMilkRecording.setTag(curDate);
            tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(curDate, "dd-MM-yyyy"));
        } else {
            tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(dtLastMRDateForDelete, "dd-MM-yyyy"));
            tvDateOfMilkRecording.setTag(dtLastMRDateForDelete);
        }

        // Milking mode repeats the save's form checks, then copies the form into fields with the
        // volume set to "0". Dry-off mode requires the date to match the loaded dry-off. Both
        // modes end in the delete confirmation.
        if (swhStatus.isChecked()) {//For Milking

            if (StringUtility.isNullString(tvRecordingPeriod.getText().toString())
                    || StringUtility.isNullString(etMilkVolume.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
                return;
            }

            if (Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage) == false) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }

            if (!StringUtility.isNullString(tvTestingLaboratry.getText().toString()) &&
                    (StringUtility.isNullString(etSampleBoxNumber.getText().toString()) ||
                            StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")) ||
                            StringUtility.isNullString(etSampleBottleNumber.getText().toString()) ||
                            StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "")))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box or bottle Number is not entered.");
                return;
            }

            if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString()) && (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) ||
                    StringUtility.isNullString(etSampleBottleNumber.getText().toString()))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either bottle number or lab is not entered.");
                return;
            }

            if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString()) && (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) ||
                    StringUtility.isNullString(etSampleBoxNumber.getText().toString()))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box number or lab is not entered.");
                return;
            }

            if (!StringUtility.isNullString(etReceiptNo.getText().toString()) && StringUtility.isNullString(etTestingCharges.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter testing charges.");
                return;
            }

            if (StringUtility.isNullString(etReceiptNo.getText().toString()) && !StringUtility.isNullString(etTestingCharges.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter receipt number.");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last calving date.");
                return;
            }

            if (!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last milk recording date.");
                return;
            }

            // A negative value means the remembered date is after now.
            if (DateUtility.getDateDifferenceInDays(Calendar.getInstance(), (Calendar) tvDateOfMilkRecording.getTag()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should not be greater than current date.");
                return;
            }

            etMilkVolume.setText("0");//if the uses has selected the milking mode we are explicity setting the milk volume to 0

            isMilking = true;
            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();

            dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
            recordingPeriod = tvRecordingPeriod.getText().toString();
            milkVolume = Float.parseFloat(etMilkVolume.getText().toString());
            kgFlag = chkMilkVolumeKg.isChecked();
            if (!StringUtility.isNullString(bottleNo) && !bottleNo.equalsIgnoreCase("0")) {
                if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                    if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                        isDeleteBoxNo = true;
                    }
                }
            }


        } else {//For dry Off

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last calving date.");
                return;
            }

            if (!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last milk recording date.");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), Calendar.getInstance()) > 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should not be greater than current date.");
                return;
            }

            // The dates are compared as dd-MM-yyyy text, so only the day matters.
            if (!DateUtility.getFormatedDate((Calendar) tvDateOfMilkRecording.getTag(), "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(dateOfRecord, "dd-MM-yyyy"))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "No record found for date - " + DateUtility.getFormatedDate((Calendar) tvDateOfMilkRecording.getTag(), "dd-MM-yyyy"));
                return;
            }

            isMilking = false;
            reason = "Dry Off";

            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();
            dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");

        }

        showDeleteConfirmDialog();

    }

    //********************************************************
    private void showDeleteConfirmDialog() {
        // On Yes the delete lists start fresh, and deleteMilkRecording runs or queues the deletes.
        // For a recording, the GPS row for the record is also deleted locally and its where clause
        // queued. Two messages then go out, one with the collected tables and clauses and one
        // without. Success resets the screen, and either way the lists are emptied.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Morning_Milk_Recording_Activity.this);
        alertDialog.setMessage("Do you want to delete this tranction?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                refErrorMessage = new StringBuilder();
                deleteTables = new ArrayList<String>();
                deleteWhereClause = new ArrayList<String>();

                if (deleteMilkRecording(refErrorMessage)) {
                    // This overload takes the tag instead of a date.
                    dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
                    //GPSTransaction
                    if (swhStatus.isChecked()) {
                        dbUtilObj.deleteTable("GPSTransaction", "cd in (2,3) and AnimalID = " + damID + " and TranDate ='" + dateOfRecordString + "'", null);
                        deleteTables.add("GPSTransaction");
                        deleteWhereClause.add("cd in (2,3) and AnimalID = " + damID + " and TranDate =" + "COOMMAAEEZ" + dateOfRecordString + "COOMMAAEEZ");
                        String[] tables = new String[deleteTables.size()];
                        tables = deleteTables.toArray(tables);

                        String[] sWhereClause = new String[deleteWhereClause.size()];
                        sWhereClause = deleteWhereClause.toArray(sWhereClause);

                        GenerateMessage objGenerateMessage = new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString().trim(), tables, sWhereClause, true, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage.execute();
                        GenerateMessage objGenerateMessage2 = new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage2.execute();
                    } else {
                        String[] tables = new String[deleteTables.size()];
                        tables = deleteTables.toArray(tables);

                        String[] sWhereClause = new String[deleteWhereClause.size()];
                        sWhereClause = deleteWhereClause.toArray(sWhereClause);

                        GenerateMessage objGenerateMessage = new GenerateMessage("DEL_DryOff", etTagNumber.getText().toString().trim(), tables, sWhereClause, true, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage.execute();
                        GenerateMessage objGenerateMessage2 = new GenerateMessage("DEL_DryOff", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage2.execute();
                    }
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Record delete sucessfully.");
                    resetBeforeSearch();
                    deleteTables = new ArrayList<String>();
                    deleteWhereClause = new ArrayList<String>();
                } else {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                    deleteTables = new ArrayList<String>();
                    deleteWhereClause = new ArrayList<String>();
                }

            }
        });

        alertDialog.setNegativeButton("NO", null);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }
	
	/**
	 * Validates the tag and, for a recording, checks that its date is not before the last
	 * recording or calving. A recording queues payment, sample-mapping and yield deletes and
	 * points the dam's last recording date back; a first recording also queues the lactation row
	 * delete and ends there. Later recordings are recomputed, then refreshed by ARY_ALY and the
	 * actual yield flag. A dry-off goes through deleteDetails.
	 */
	private boolean deleteMilkRecording(StringBuilder displayMessage) {
		try {
			String[][] deleteQueries;
			if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(), displayMessage)) {
				return false;
			}
			if(isMilking){
				if (DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate) < 0){
					displayMessage.append(ErrorHandler.getErrorMessage(1036));
					return false;
				}
				if (DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate) < 0) {
					displayMessage.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}
			}

			if(isMilking){
			if (!StringUtility.isNullString(paymentID))
			{
				if (recordNo == 1) {
					try {
						deleteQueries = dbUtilObj.deletePaymentInformation(paymentID, damID, dateOfRecordString, personnelID, personnelID);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1171));
						return false;
					}
				} else {
					try {
						deleteQueries = dbUtilObj.deletePaymentInformation(paymentID, damID, dateOfRecordString, personnelID, personnelID);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1171));
						return false;
					}
				}
			}

			long lSampleBoxNo = 0;
			try {
				// sampleBoxNo holds whatever the last save or modify stored. A value that does not
				// parse counts as 0 and queues no mapping delete.
				lSampleBoxNo = Long.parseLong(sampleBoxNo);
			} catch (Exception e) {
				Log.e("Error", "Error in SampleBoxNumber");
				Log.e("Error","Error", e);
				lSampleBoxNo = 0;
			}
			// Logs the box values to the helper's file.
			DatabaseHelper.writeIntoFile("\n***********222222******************\n"+"sampleBoxNo + " + sampleBoxNo + "lSampleBoxNo + " + lSampleBoxNo+"\n************************************\n");
			if (lSampleBoxNo != 0) {
				if (recordNo == 1) {
					try {
						deleteQueries = dbUtilObj.deleteBoxLabTechMapping(damID, dateOfRecordString);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1035));
						return false;
					}
				} else {
					try {
						deleteQueries = dbUtilObj.deleteBoxLabTechMapping(damID, dateOfRecordString);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1035));
						return false;
					}
				}
			}

			if (recordNo == 1) {
				try {
					deleteQueries = dbUtilObj.deleteCreateMRMilkYield(damID, dateOfRecordString, StringUtility.isNullString(paymentID) ? "" : paymentID, personnelID);
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1172));
					return false;
				}
			} else {
				try {
					deleteQueries = dbUtilObj.deleteCreateMRMilkYield(damID, dateOfRecordString, StringUtility.isNullString(paymentID) ? "" : paymentID, personnelID);
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1172));
					return false;
				}
			}
			if (recordNo == 1) {
				try {
					deleteQueries = dbUtilObj.deleteMRAvgLactationYield(damID, String.valueOf(lactationNo));
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1173));
					return false;
				}
			}
			if (recordNo == 1) {
				try {
					if (!dbUtilObj.updateMRDamInfo(damID, "", isMilking?"Y":"N",personnelID,personnelID)) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
						return false;
					}
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} else {
				try {
					// recordNo is never 1 in this branch, so the dam's last recording date reverts
					// to lastMRDateString.
					if (!dbUtilObj.updateMRDamInfo(damID, (recordNo != 1 ? lastMRDateString : ""),isMilking?"Y":"N", personnelID, personnelID)) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
						return false;
					}
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			}
			if (recordNo == 1) {
				displayMessage.append(ErrorHandler.getErrorMessage(3002));
				return true;
			}
			isModify = true;
			isUpdateRecording = true;
			// A failed recompute stops the delete. Otherwise a milking animal leaves this block
			// and goes on to the ARY_ALY and actual-yield-flag steps.
			if (!deleteMorningMilkRecord(null, displayMessage)) {
				return false;
			}
			}
			
			
			/**
			 * When the animal is not in milk, the date of the record becomes
			 * the dry-off date before the details are deleted.
			 */
			if(!isMilking ){
				dryOffDate          = actualDryOffDate   = dateOfRecord;
				dryOffDateString    = actualDryOffDateString  = dateOfRecordString;
				if(deleteDetails(null,null,displayMessage)){
				displayMessage.append(ErrorHandler.getErrorMessage(3002));
				return true;
				}else{
					return false;
				}
			}
			try {
				if (!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo), personnelID, personnelID)) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
				return false;
			}
			try {
				if (!dbUtilObj.MR_UpdateActualYieldFlag( damID, String.valueOf(lactationNo),DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"))) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
				return false;
			}
				
			displayMessage.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception e) {
			Log.e("Error", "MilkRecordInfo DeleteDetails", e);
			return false;
		}
	}

	/**
	 * The device comes back under the extra key "devie". With a device, reading starts; without
	 * one, a toast asks the user to wait. Once a scan has been started, other results go to the
	 * barcode parser, and a result with no contents clears the tag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == Constants.ACTION_ADD_BLUETOOTH_DEVICE) {
			if (resultCode == RESULT_OK) {
				device = (BluetoothDevice) intent.getParcelableExtra("devie");
				if (device != null) {
					readDataFromDevice();
					Log.e("test", "" + device);

				} else {
					Log.e("test in esle", "" + device);
					Toast.makeText(Morning_Milk_Recording_Activity.this,
							"PLease wait device is pairing", Toast.LENGTH_LONG)
							.show();

				}
			}
		} else if (MMR_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
			try {
				IntentResult scanningResult = IntentIntegrator
						.parseActivityResult(requestCode, resultCode, intent);

				if (scanningResult != null) {
					if (scanningResult.getContents() == null) {
						etTagNumber.setText("");
					} else {
						etTagNumber.setText(scanningResult.getContents().toString());
					}
				}
			} catch (Exception e) {
				etTagNumber.setText("");
				e.printStackTrace();
			}
		}
	}

	/**
	 * The task runs until the connection fails or closes, publishing each reading to the UI
	 * thread.
	 */
	private void readDataFromDevice() {
		new BluetoothWeighMachineReceiveTask(mTextString).execute();
	}

	/**
	 * A reading of zero is ignored. Otherwise the volume is filled as a kg value along with its
	 * location, time, device and date. The volume, the kg box and the date are then locked, and
	 * the progress dialog is closed. For example, "12.3" shows as "12.3" with the kg box ticked.
	 */
	private void setValuesBluetoothScale(String volume, String isMilkinglatitude,
			String isMilkinglongitude, Calendar calendar, String time, String device) {
		Double doubleVol=Double.parseDouble(getFloatRoundedTwoDecimal(volume));
		if(doubleVol!=0){
			etMilkVolume.setText(getFloatRoundedTwoDecimal(volume));
			chkMilkVolumeKg.setChecked(true);
			etLat.setText(isMilkinglatitude);
			etLng.setText(isMilkinglongitude);
			etTime.setText(time);
			etDeviceID.setText(device);
			tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(
					calendar, "dd-MM-yyyy"));
			tvDateOfMilkRecording.setTag(calendar);
			etMilkVolume.setEnabled(false);
			chkMilkVolumeKg.setEnabled(false);
			llDateOfMilkRecording.setEnabled(false);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}		
	}

	private Date parseDate(String input) {
		try {

			return inputParser.parse(input);
		} catch (ParseException ex) {
			return new Date(0);
		}
	}

	/**
	 * Closing the connection when the screen stops makes the reading task's blocked read fail,
	 * which ends its loop.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		resetConnection();

	}
	
	/**
	 * Closes the input, the output and the socket in turn, ignoring errors, and clears each field
	 * so a later call finds nothing to close.
	 */
	private void resetConnection() {
		if (mmSocket != null) {
			if (mmInputStream != null) {
				try {
					mmInputStream.close();
				} catch (Exception e) {
				}
				mmInputStream = null;
			}

			if (mmOutputStream != null) {
				try {
					mmOutputStream.close();
				} catch (Exception e) {
				}
				mmOutputStream = null;
			}

			if (mmSocket != null) {
				try {
					mmSocket.close();
				} catch (Exception e) {
				}
				mmSocket = null;
			}
		} else {
			Log.e("err", mmSocket + "");
		}
	}

	/**
	 * The View parameter is the signature a layout onClick attribute needs.
	 */
	public void onClickBarcodeScanner(View v)
	{
		CommonFunctions.hideKeyboard(this);
		try
		{
			// The field is static, so it keeps this value for the life of the process. After the first
			// scan, every result whose code is not ACTION_ADD_BLUETOOTH_DEVICE takes the scan branch.
			MMR_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
			qrScan.initiateScan();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}
	
	/**
	 * Checks locally that both numbers are present and that the pair is not already used. When the
	 * pair is free, it only reports missing connectivity.
	 */
	public void verfiyBottleBoxNumberOnline(View v){
		String sampleBoxNo = etSampleBoxNumber.getText().toString();
		String sampleBottleNo = etSampleBottleNumber.getText().toString();
	
		if(StringUtility.isNullString(sampleBoxNo))
		{
			ErrorHandler.showErrorDialog(this, "Please enter Sample Box Number");
		}else if(StringUtility.isNullString(sampleBottleNo))
		{
			ErrorHandler.showErrorDialog(this, "Please enter Sample Bottle Number");
		}else{
			Cursor mCursor;
			mCursor = dbUtilObj.getBottleUserOrNot_MR(sampleBottleNo,sampleBoxNo);
			if(DatabaseHelper.checkCursor(mCursor) && mCursor.getString(0).equalsIgnoreCase("1")){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1140));
			}
			else
			{
				NetworkUtility networkUtilityObj = new NetworkUtility(this);
				if(!networkUtilityObj.isOnline())
				{
					ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
				}
			}
		}
	}
	/**
	 * Clears the screen's data through CommonUIUtility before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
	// Every location is accepted.
	private boolean checkForLocation(){
		return true;
	}

	/**
	 * Connects to the chosen scale over RFCOMM and reads its stream on a background thread,
	 * cutting the stream into brace-balanced JSON texts. Each text is published to the UI thread,
	 * parsed into a reading and written into the form. The string fields keep the last parsed
	 * values. A weight of "-1" marks a failed connection or an unreadable last text, which
	 * onPostExecute reports.
	 */
	public class BluetoothWeighMachineReceiveTask extends
			AsyncTask<Void, String, Void> {
		UUID uuid = UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB"); // Standard SerialPortService ID
		private WeakReference<TextView> mUpdateView;
		String weight = "0.0";
		String lat = "";
		String lng = "";
		String serialNo = "";
		String datetime = "";

		public BluetoothWeighMachineReceiveTask(TextView view) {
			mUpdateView = new WeakReference<TextView>(view);
		}

		/**
		 * The dialog is created only while the activity is not finishing, so a task started while
		 * the screen closes shows nothing.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Morning_Milk_Recording_Activity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing()) {
						progressDialog = new ProgressDialog(
								Morning_Milk_Recording_Activity.this);
						progressDialog
								.setTitle(getString(R.string.app_name));
						progressDialog.setMessage("Please Wait - Fetching Data");
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
				}
			});
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			byte[] buffer;
			int readBufferPosition;
			int bytesAvailable;
			int depth = 0;

			try {

				// A failed connection sets the weight to "-1" and ends the task at once, which
				// leads to the warning toast.
				mmSocket = device
						.createRfcommSocketToServiceRecord(uuid);
				mmSocket.connect();

				mmOutputStream = mmSocket.getOutputStream();
				mmInputStream = mmSocket.getInputStream();
				buffer = new byte[1024];
				readBufferPosition = 0;
				bytesAvailable = 0;
			} catch (IOException ex) {
				ex.printStackTrace();
				weight = "-1";
				lat = "";
				lng = "";
				serialNo = "";
				datetime = "";
				return null;
			}

			try {
				// Read until the connection fails, publishing the buffer each time a closing brace arrives
				while (true) {
					// Bytes accumulate in one 1024-byte buffer, so a reading split across several
					// reads is joined before its closing brace is found. A full buffer with no
					// reading's closing brace is dropped so the next read has room.
					if (bytesAvailable == buffer.length) {
						bytesAvailable = 0;
						readBufferPosition = 0;
						depth = 0;
					}
					// Reads into the free end of the buffer, so partial readings from earlier
					// reads stay in place.
					bytesAvailable += mmInputStream.read(buffer,
							bytesAvailable, 1024 - bytesAvailable);
					int j = 0;
					for (int i = readBufferPosition; i < bytesAvailable; i++) {
						// Nested braces are counted, so {"a":{"b":1}} goes to depth 1, 2, 1 and 0
						// and is published once, at its last brace.
						if (buffer[i] == "{".getBytes()[0]) {
							depth++;
						}
						if (buffer[i] == "}".getBytes()[0] && --depth <= 0) {
							depth = 0;
							// Each publish sends only the bytes from the previous reading's
							// closing brace up to the brace that closes this one.
							final String data2 = new String(buffer, j,
									i + 1 - j);
							j = i + 1;
							publishProgress(data2);
							Log.i("logging", "" + data2);
							// When the reading ends exactly at the last byte, the counts are reset
							// so nothing is carried over.
							if (i == bytesAvailable - 1) {
								bytesAvailable = 0;
								j = 0;
							}
						}
					}

					// Bytes after the last brace move to the start of the buffer, and the next
					// pass scans only the bytes that arrive.
					System.arraycopy(buffer, j, buffer, 0, bytesAvailable - j);
					bytesAvailable -= j;
					readBufferPosition = bytesAvailable;
				}

			} catch (IOException ex) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			// Tries the BluetoothScaleReading format first. On any exception it tries a JSON
			// object with a "data" member holding weight, latitude, longitude, device_id, date and
			// time.
			String json = values[0].toString();

			try {

				BluetoothScaleReading bluetoothScaleReading = new Gson()
						.fromJson(json, BluetoothScaleReading.class);
				weight = bluetoothScaleReading.getReading().getWeight();
				lat = bluetoothScaleReading.getReading().getLat();
				lng = bluetoothScaleReading.getReading().getLng();
				serialNo = bluetoothScaleReading.getDevice().getDeviceid();
				datetime = bluetoothScaleReading.getReading().getDatetime();
				// Spaces after the separators are removed, so "12: 30: 45" becomes "12:30:45".
				datetime=datetime.trim().replace("- ", "-").replace(": ", ":").toString();
				// The date is kept at midnight, matching the date field that initValues sets; the
				// time goes to the time field separately.
				Calendar calendar = DateUtility.getCalendar(datetime);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				String time = DateUtility.getFormatedDate(datetime, "HH:mm:ss");
				setValuesBluetoothScale(weight, lat, lng, calendar, time, serialNo);
			} catch (Exception exception) {
				try {
					JSONObject jsonData = new JSONObject(json)
							.getJSONObject("data");
					weight = jsonData.getString("weight");
					lat = jsonData.getString("latitude");
					lng = jsonData.getString("longitude");
					serialNo = jsonData.getString("device_id");
					String formattedDate = jsonData
							.getString("date");
					String formattedTime = jsonData.getString("time");
					Calendar calendar = DateUtility.getCalendar(formattedDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
					setValuesBluetoothScale(weight, lat, lng, calendar, formattedTime, serialNo);
				} catch (Exception e) {
					try {
						weight = "-1";
						lat = "";
						lng = "";
						serialNo = "";
						datetime = "";

					} catch (Exception pE) {
						pE.printStackTrace();
						weight = "-1";
						lat = "";
						lng = "";
						serialNo = "";
						datetime = "";

					}

				}

			}

		}

		/**
		 * Runs when the read loop ends. A weight of "-1" shows a toast asking the user to
		 * disconnect other devices.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (weight.equalsIgnoreCase("-1")) {
				Toast.makeText(
						Morning_Milk_Recording_Activity.this,
						"Some other device is connected please disconnect other device and restart app.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	private class VerifyBottleBoxNumber extends AsyncTask<Void, Void, Void> {

		private Activity mActivity;
		private String displayMessage = "";
		private AnimalDetails animalDetails;

		public VerifyBottleBoxNumber(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

	}
}
