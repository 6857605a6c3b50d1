/*
 * Lists the animals that getAnimalIDforDryOff returns for the signed-in personnel, lets the user
 * tick rows, and after confirmation dries off each ticked animal in turn. onCreate loads the user,
 * then FetchMassDryOffDetails checks the list is non-empty and starts AsyncAnimalIDForDryOff,
 * which builds the rows, creates the adapter and enables Save. For each ticked animal, MassDryOff1
 * calls FetchDetails to fill shared per-animal fields (damID, recordNo, dates, lactation), picks a
 * dry off date, and calls saveDetails. saveDetails writes dry off, yield and milk component rows
 * through DatabaseHelper, then a sync message is queued. Because these fields carry one animal's
 * data between methods, variableResetButton clears part of them after each animal and
 * onClickResetButton clears all of them.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.MassDryOffDTO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MassDryOff_Activity extends Activity {

	/**
	 * Rows for the list. PopulateDryOffDetails and the background task each assign a fresh list
	 * here, while the adapter keeps the list object it was built with.
	 */
	ArrayList<MassDryOffDTO> animalIDForDryOffList;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	/**
	 * Created only in AsyncAnimalIDForDryOff.onPostExecute, so it is null until the first load
	 * finishes; onClickResetButton and MassDryOff1 dereference it.
	 */
	private AnimalDryOffAdapter animaldryoffadapter;
	/**
	 * Holds the last DTO built while reading the cursor; each row is added to the list as soon as
	 * it is built, so only the list matters afterwards.
	 */
	private MassDryOffDTO massDryOffDTO;
	private ActionBar mActionBar;
	/**
	 * Created in init before getBasicDetails, which is its first user, and passed to
	 * CommonUIUtility.clearData in onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * personnelID filters every list and record query and is also passed as the user columns on
	 * every write in saveDetails and its helpers.
	 */
	private String mUsername, personnelID;
	private ListView listViewAnimalDryOff;


	/**
	 * The is btn save enabled.
	 */
	private boolean isBtnSaveEnabled = false,

			/**
			 * The isbtnmodifyenabled.
			 */
			isBtnModifyEnabled = false,

			/**
			 * The isbtndeleteenabled.
			 */
			isBtnDeleteEnabled = false;

	/**
	 * The is mass dry off.
	 */
	private boolean isMassDryOff = false;

	/**
	 * The tag id.
	 */
	private String tagID = "0";
	/**
	 * The error message.
	 */
	private String errorMessage = "";
	/*
	 * Database cursors
	 */
	Cursor curAnimalIDforDry = null;


	/**
	 * Set from the InMilkFlg column by PopulateMilkingDetails and checked by Validate; an animal
	 * not in milk fails with error 1031 before anything is saved.
	 */
	private boolean inMilk = false;

	/**
	 * The dam id.
	 */
	private String damID = "";

	/**
	 * The milk rec date.
	 */
	private String milkRecordingDate = "";

	/**
	 * The morning milk yield.
	 */
	private String morningMilkYield = "0";

	/**
	 * The current lactation no.
	 */
	private String currentLactationNo = "";

	/**
	 * The calving date.
	 */
	private String calvingDate = "";

	/**
	 * The record no.
	 */
	private String recordNo = "0";

	/**
	 * The village id.
	 */
	private String villageID = "";

	/**
	 * The hamlet id.
	 */
	private String hamletID = "";

	/**
	 * The animal status.
	 */
	private String animalStatus = "";

	/**
	 * The dry off date.
	 */
	private String DryOffDate = "";

	/**
	 * The actual dry off date.
	 */
	private String ActualDryOffDate = "";
	/**
	 * Rebuilt on every save with one map per ticked animal, holding the tag, recording number and
	 * dates copied from its DTO; MassDryOff1 reads dates back from these maps rather than from the
	 * shared fields.
	 */
	private ArrayList<HashMap<String, String>> responseText;

	/**
	 * The no of days.
	 */
	private long noOfDays = 0;

	/**
	 * The is projected.
	 */
	private boolean isProjected = false;

	/**
	 * The no of days1.
	 */
	private long noOfDays1 = 0;

	/**
	 * The fat content.
	 */
	private float fatContent = 0, proteinContent = 0, lactoseContent = 0,

	/**
	 * The snf content.
	 */
	snfContent = 0,

	/**
	 * The fat percentage.
	 */
	fatPercentage = 0,

	/**
	 * The protein percentage.
	 */
	proteinPercentage = 0,

	/**
	 * The snf percentage.
	 */
	snfPercentage = 0,

	/**
	 * The lactose percentage.
	 */
	lactosePercentage = 0,

	/**
	 * The scc content.
	 */
	sccContent = 0,

	/**
	 * The mun.
	 */
	mun = 0;

	/**
	 * The last dry off date.
	 */
	private String lastDryOffDate = "0001-01-01 00:00:00";

	/**
	 * The parameter list fat comp.
	 */
	private ArrayList<String> parameterListFatComp = new ArrayList<String>(),

			/**
			 * The parameter list protien comp.
			 */
			parameterListProtienComp = new ArrayList<String>(),

			/**
			 * The parameter list lactose comp.
			 */
			parameterListLactoseComp = new ArrayList<String>(),

			/**
			 * The parameter list scc comp.
			 */
			parameterListSCCComp = new ArrayList<String>(),

			/**
			 * The parameter list mun comp.
			 */
			parameterListMUNComp = new ArrayList<String>(),

			/**
			 * The parameter list snf comp.
			 */
			parameterListSNFComp = new ArrayList<String>();




	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init must run after super.onCreate, because it needs the window for the action bar and
		// the content view.
		init();
	}

	/**
	 * getBasicDetails must run before bindView, because bindView starts the list load, which
	 * filters by personnelID.
	 */
	private void init() {
		initActionbar();
		setContentView(R.layout.activity_pt_mass_dry_off);
		initDatabaseHelper();
		getBasicDetails();
		bindView();
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		// Home shows as an up arrow; onOptionsItemSelected sends android.R.id.home to
		// onBackPressed.
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * When no user name has been saved under "currentUserName", the no-argument query is used;
	 * otherwise the row for that saved name is read. Either way, mUsername and personnelID come
	 * from the returned cursor.
	 */
	private void getBasicDetails() {
		Cursor curUserDetails;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				MassDryOff_Activity.this, "currentUserName"))) {
			curUserDetails = dbUtilObj.getBasicDetails();
			mUsername = curUserDetails.getString(curUserDetails
					.getColumnIndex("UserName"));
			personnelID = curUserDetails.getString(curUserDetails
					.getColumnIndex("personnelID"));
		} else {
			curUserDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(MassDryOff_Activity.this,
							"currentUserName"));
			mUsername = curUserDetails.getString(curUserDetails
					.getColumnIndex("UserName"));
			personnelID = curUserDetails.getString(curUserDetails
					.getColumnIndex("PersonnelID"));
		}
	}

	private void bindView() {
		// Initializing Progress Bar
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		// pdBg is the loading overlay that AsyncAnimalIDForDryOff shows before its query and hides
		// when the adapter is bound.
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		// Binding the Gui Elements
		listViewAnimalDryOff = (ListView) findViewById(R.id.lv_MassDryOfDate);
		// A row tap toggles that row's tick through the adapter. Rows exist only once the adapter
		// is set, so the adapter is never null when this runs.
		listViewAnimalDryOff.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				animaldryoffadapter.setSelected(position);
			}
		});

		// Started from bindView, so the list loads once per activity creation; nothing else in
		// this class loads it again.
		FetchMassDryOffDetails();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden before any action, so a dialog shown by Save or Reset is not
		// covered by it. Unknown item ids return false and are left to the framework.
		int id = item.getItemId();
		CommonFunctions.hideKeyboard(MassDryOff_Activity.this);
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			return true;

		case R.id.action_reset:
			onClickResetButton();
			return true;

		case R.id.action_save:
			onClickSaveButton();
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shared save/modify/delete/reset menu is inflated; onPrepareOptionsMenu decides which
		// items show and which are enabled.
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the user's module privileges, and enablement follows the flags. In
		// this class only isBtnSaveEnabled is ever set to true, in onPostExecute, so Edit and
		// Delete stay disabled even when visible.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getMassDryOff().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getMassDryOff().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getMassDryOff().isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * isMassDryOff is true only for this call, which makes FetchDetails skip the per-animal checks
	 * and only test that the dry off query has rows. It goes back to false so that the
	 * FetchDetails calls made during save take the per-animal path.
	 */
	private void FetchMassDryOffDetails() {

		isMassDryOff = true;
		if (FetchDetails())
		{

			// The list is loaded again off the main thread and bound when done; the save action is
			// enabled once the list is bound.
			AsyncAnimalIDForDryOff  asyncAnimalIDForDryOff = new AsyncAnimalIDForDryOff() ;
			// execute returns at once, so isMassDryOff is reset before the task runs; the task
			// does not read that flag.
			asyncAnimalIDForDryOff.execute();

			isMassDryOff = false;
		} else {
			// The empty-list case shows this fixed text. errorMessage, which FetchDetails may have
			// set, is not shown here.
			ErrorHandler.showErrorDialog(MassDryOff_Activity.this,
					"Animals are not present for the dry off.");
			isMassDryOff = false;
		}
	}

	/**
	 * Works in two modes chosen by isMassDryOff. In mass mode it returns true only when the dry
	 * off list query has rows. In per-animal mode it validates tagID, loads that animal's record
	 * into the shared fields, checks its status, and rebuilds the list. A false return leaves the
	 * reason in errorMessage for MassDryOff1 to show.
	 */
	private boolean FetchDetails() {
		Cursor curRecord;

		StringBuilder sbMessage = new StringBuilder();

		// Only the per-animal path validates the tag number, and only this failure shows its
		// dialog here; every later false return just sets errorMessage.
		if (!isMassDryOff
				&& !CommonFunctions.validateTagNumber(tagID, sbMessage)) {
			ErrorHandler.showErrorDialog(MassDryOff_Activity.this,
					sbMessage.toString());
			return false;
		}

		// The previous list cursor is closed before the requery, so each call holds one open
		// cursor; onDestroy closes the last one.
		if (curAnimalIDforDry != null) {
			curAnimalIDforDry.close();
		}
		curAnimalIDforDry = dbUtilObj.getAnimalIDforDryOff(personnelID);
		// Mass mode with an empty list. The tag status is still looked up, using tagID × 10 + 3
		// (tag "0" gives "3"). All three outcomes return false: with no status row or a failing
		// checkTagStatus, errorMessage is error 1043; when the check passes, errorMessage is the
		// text it wrote.
		if (isMassDryOff && !DatabaseHelper.checkCursor(curAnimalIDforDry)) {
			// check animal status

			String strTagNoTemp = String.valueOf(Integer.parseInt(tagID) * 10
					+ 3);
			Cursor curTag = dbUtilObj.checkForTagNumberStatus(strTagNoTemp);
			if (!DatabaseHelper.checkCursor(curTag)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1043);
				return false;
			}

			if (!Validations.checkTagStatus(curTag, sbMessage)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1043);
				return false;
			} else {
				errorMessage = sbMessage.toString();
				return false;
			}
		}

		// The milk recording record for the current tagID. In mass mode tagID is still "0" and the
		// result is not read, but the cursor is still closed below.
		curRecord = dbUtilObj.getMRMilkRecDamInfoDetails(tagID, personnelID);

		// Per-animal mode with no record. The same tag × 10 + 3 status lookup runs (tag "1234"
		// gives "12343"), and every branch returns false with errorMessage set.
		if (!isMassDryOff && !DatabaseHelper.checkCursor(curRecord)) {

			// check animal status if not exists
			String strTagNoTemp = String.valueOf(Integer.parseInt(tagID) * 10
					+ 3);
			Cursor curTag = dbUtilObj.checkForTagNumberStatus(strTagNoTemp);
			if (!DatabaseHelper.checkCursor(curTag)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1043);
				return false;
			}
			if (!Validations.checkTagStatus(curTag, sbMessage)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1043);
				return false;
			} else {
				errorMessage = sbMessage.toString();
				return false;
			}
		}

		// Mass mode short-circuits, so PopulateMilkingDetails runs only per animal. curRecord is
		// closed before the result is checked, so a failed validation does not leave it open.
		boolean populated = isMassDryOff || PopulateMilkingDetails(curRecord);
		if (curRecord != null) {
			curRecord.close();
		}
		if (!populated) {
			return false;
		}

		// In mass mode this returns true without reading the list cursor. Per animal,
		// PopulateDryOffDetails always returns true, so reaching here means success.
		return isMassDryOff || PopulateDryOffDetails(curAnimalIDforDry);

	}

	/**
	 * <p>
	 * Functionality: Method to populate animal details.
	 * </p>
	 *
	 */
	private boolean PopulateMilkingDetails(Cursor curRecord) {

		// An empty cursor skips everything and returns true, leaving the fields as they were. Most
		// fields are also kept when their column is null, so values from the previous animal would
		// survive; MassDryOff1 clears them with variableResetButton after each animal.
		if (curRecord != null && curRecord.getCount() > 0) {
			damID = curRecord
					.getString(curRecord
							.getColumnIndex("DamID"));

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("LastMilkRecordingDt")))) {
				milkRecordingDate = curRecord
						.getString(curRecord
								.getColumnIndex("LastMilkRecordingDt"));
			}

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("MorningYieldKGs")))) {
				morningMilkYield = curRecord
						.getString(curRecord
								.getColumnIndex("MorningYieldKGs"));
			}

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("CurrentLactationNo")))) {
				currentLactationNo = curRecord
						.getString(curRecord
								.getColumnIndex("CurrentLactationNo"));
			}

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("LastCalvingDt")))) {
				calvingDate = curRecord
						.getString(curRecord
								.getColumnIndex("LastCalvingDt"));
			}

			// The flag matches "Y" in any letter case; any other value counts as not in milk.
			if (curRecord
					.getString(
							curRecord
									.getColumnIndex("InMilkFlg"))
					.equalsIgnoreCase("Y")) {
				inMilk = true;
			} else {
				inMilk = false;
			}

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("RecordNo")))) {
				recordNo = curRecord
						.getString(curRecord
								.getColumnIndex("RecordNo"));
			}

			// Unlike most fields, the status is copied even when null; Validate compares it
			// against the removal statuses.
			animalStatus = curRecord
					.getString(curRecord
							.getColumnIndex("StatusDesc"));

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("VillageID")))) {
				villageID = curRecord
						.getString(curRecord
								.getColumnIndex("VillageID"));
			}

			if (!StringUtility
					.isNullString(curRecord
							.getString(curRecord
									.getColumnIndex("HamletID")))) {
				hamletID = curRecord
						.getString(curRecord
								.getColumnIndex("HamletID"));
			}


				// Validation runs only when a record row was found; its message is left in
				// errorMessage.
				if (!Validate()) {
					return false;
				}

			}

		return true;

	}

	/**
	 * The status is checked before the milk flag. An animal that is Sold and also not in milk
	 * therefore reports error 1013, not 1031.
	 */
	private boolean Validate() {
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1013);
			return false;
		}

		if (!inMilk) {
			errorMessage = ErrorHandler
					.getErrorMessage(1031);
			return false;
		}

		return true;

	}


	/**
	 * <p>
	 * Functionality: Method to populate the list of animals due for dry off.
	 * </p>
	 *
	 */


	private boolean PopulateDryOffDetails(Cursor curAnimalIDforDry) {
		// Rebuilds the row list from the cursor FetchDetails just queried. Because the adapter
		// holds its own list reference, the rows shown do not change.
		animalIDForDryOffList	= new ArrayList<MassDryOffDTO>();

		if(curAnimalIDforDry != null && curAnimalIDforDry.getCount() > 0) {
			if(curAnimalIDforDry.moveToFirst()) {
				do{

					String tagId, mrDate,daysFromVisit,calvingDate,lactNum,HamletID,VillageID,OwnerName,LocationName;

					tagId = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("AnimalTagID"));
					mrDate = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LastMilkRecordingDt"));
					daysFromVisit = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("DaysSinceCalving"));
					calvingDate = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LastCalvingDt"));
					lactNum = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("CurrentLactationNo"));
					String RecordingNo= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("RecordingNo"));
					 OwnerName= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("OwnerName"));
					 LocationName= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LocationName"));
					 VillageID= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("VillageID"));
					 HamletID= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("HamletID"));
					 // Every row starts unticked; the tick state lives on the DTO and is toggled
					 // by the adapter's setSelected.
					 massDryOffDTO=new MassDryOffDTO(tagId,mrDate,daysFromVisit,calvingDate,lactNum,RecordingNo,OwnerName,LocationName,VillageID,HamletID,false);
					animalIDForDryOffList.add(massDryOffDTO);
				}while(curAnimalIDforDry.moveToNext());
			}
		}
		return true;
	}


	/**
	 * <p>
	 * Functionality: Method to reset view/activity ui.
	 * </p>
	 *
	 */

	private void onClickResetButton() {

		// Clears every shared field and the list, and disables Save. No reload follows and
		// bindView is the only caller of FetchMassDryOffDetails, so the list stays empty until the
		// activity is created again.
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		isMassDryOff = false;

		tagID = "0";
		animalIDForDryOffList.clear();
		errorMessage = "";
		inMilk = false;

		damID = "";
		milkRecordingDate = "";
		morningMilkYield = "0";
		currentLactationNo = "";
		calvingDate = "";
		recordNo = "0";
		villageID = "";
		hamletID = "";
		animalStatus = "";
		DryOffDate = "";
		ActualDryOffDate = "";

		noOfDays = 0;
		isProjected = false;
		noOfDays1 = 0;

		fatContent = 0;
		proteinContent = 0;
		lactoseContent = 0;
		snfContent = 0;
		fatPercentage = 0;
		proteinPercentage = 0;
		snfPercentage = 0;
		lactosePercentage = 0;
		sccContent = 0;
		mun = 0;

		lastDryOffDate = "0001-01-01 00:00:00";

		parameterListFatComp.clear();
		parameterListProtienComp.clear();
		parameterListLactoseComp.clear();
		parameterListSCCComp.clear();
		parameterListMUNComp.clear();
		parameterListSNFComp.clear();
		// Clearing the adapter empties the list object it holds; clearing animalIDForDryOffList
		// above matters when the field points to a different list.
		animaldryoffadapter.clear();
		animaldryoffadapter.notifyDataSetChanged();


		// invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the now-false flags
		// disable Save in the menu.
		invalidateOptionsMenu();

	}

	/**
	 * Handling click event of save button
	 */
	private void onClickSaveButton() {
		// Only "Yes" starts MassDryOff1. The dialog is not cancelable, so back or an outside tap
		// cannot dismiss it without a choice.
		AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);

		builderDialog
				.setMessage("All the validations has been done. Do you want to save the transaction?");
		builderDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MassDryOff1();
					}
				});

		builderDialog.setNegativeButton("NO", null);

		builderDialog.setCancelable(false);
		builderDialog.show();
	}

	/**
	 * Copies each ticked row into responseText, then dries off each one in order. FetchDetails
	 * runs in per-animal mode to load the shared fields, a dry off date is derived, saveDetails
	 * writes the rows and a sync message is queued. The first FetchDetails failure stops the loop,
	 * but animals already processed stay saved.
	 */
	private void MassDryOff1()
	{
		boolean export = false;
		// set when the dry off of any selected animal fails
		boolean isSucess=false;
		responseText = new ArrayList<HashMap<String, String>>();
		// The adapter's selected list holds rows in the order they were ticked. The isSelected
		// check skips any entry whose tick is no longer set.
		ArrayList<MassDryOffDTO> selected=animaldryoffadapter.getSelected();
		for(int i=0; i < selected.size(); i++){

			MassDryOffDTO dto = selected.get(i);
			if(dto.isSelected()) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AnimalID_Key", dto.getAnimalTagID());
				params.put("LastRecordingNumber_Key", dto.getRecordingNo());
				params.put("LastMilkRecordingDT", dto.getLastMilkRecordingDt());
				params.put("LastCalvingDT", dto.getLastCalvingDt());
				params.put("CurrentLactionNumber", dto.getCurrentLactationNo());
				responseText.add(params);
			}
		}


		if(responseText.size() > 0)
		{
			// Animals are processed one at a time because the shared fields hold one animal's data
			// between FetchDetails and saveDetails.
			for (int j=0;j<responseText.size();j++) {
				tagID =responseText.get(j).get("AnimalID_Key");

				// isMassDryOff is false here, so this is the per-animal check. On failure the
				// dialog shows errorMessage and the method returns: no further animals are saved,
				// and the final success or "select" dialog is not shown.
				if(!FetchDetails())
				{
					ErrorHandler
							.showErrorDialog(MassDryOff_Activity.this,
									errorMessage);
					return;
				}

				// With no last recording date, the date is the calving date plus 15 days. With
				// lactation number exactly the string "11", the last recording date plus 15 days
				// is used. When only the calving date is missing, the recording date plus 15 is
				// used. When both dates exist, the next branch compares them.
				if(StringUtility.isNullString(responseText.get(j).get("LastMilkRecordingDT"))){
					DryOffDate =  CalculateLastDate(responseText.get(j).get("LastCalvingDT"));
				}
				else if(responseText.get(j).get("CurrentLactionNumber").equalsIgnoreCase("11")){
					DryOffDate =  CalculateLastDate(responseText.get(j).get("LastMilkRecordingDT"));
				}
				else if(StringUtility.isNullString(responseText.get(j).get("LastCalvingDT")) || StringUtility.isNullString(responseText.get(j).get("LastMilkRecordingDT")))
				{DryOffDate =  CalculateLastDate(responseText.get(j).get("LastMilkRecordingDT"));}
				else
				{
					// The difference is taken from calving to last recording through DateUtility;
					// its sign picks the base date below.
					long day = DateUtility.getDateDifferenceInDays(
							DateUtility.getCalendar (responseText.get(j).get("LastCalvingDT")),
							DateUtility.getCalendar (responseText.get(j).get("LastMilkRecordingDT"))
					);

					// A negative difference (calving before the last recording) takes the last recording
					// date plus 15 days, as a dry off comes after the last recording.
					if(day<0) {
						DryOffDate = CalculateLastDate(responseText.get(j).get("LastMilkRecordingDT"));
					}
					else {
						// A calving after the last recording leaves the new lactation unrecorded: the
						// calving date plus 15 days, as for an animal with no recording.
						DryOffDate = CalculateLastDate(responseText.get(j).get("LastCalvingDT"));
					}
				}
				// The same value goes to both the projected and the actual dry off columns written
				// in saveDetails and UpdateDryOffDate.
				ActualDryOffDate = DryOffDate;

				// saveDetails reads DryOffDate and ActualDryOffDate from the fields as well as
				// from its argument, so both must be set before this call.
				boolean ddd =saveDetails(ActualDryOffDate,responseText.get(j).get("LastCalvingDT"),responseText.get(j).get("LastMilkRecordingDT"));
				if(!ddd) {
					ErrorHandler
							.showErrorDialog(MassDryOff_Activity.this,
									"Dry Off not successful for TagId:"+tagID);
					isSucess = true;
				}

				// Keyed by the animal's tag, as the single dry off keys it and MSGSYNCH selects the
				// dam's rows. It runs whether or not saveDetails succeeded.
				GenerateMessage generateMessage = new GenerateMessage("INST_MassDryOff",
						tagID, null,
						null, false, MassDryOff_Activity.this);
				// export records that at least one ticked animal was processed, even if its save
				// failed.
				generateMessage.execute();
				export = true;

				// Clears the per-animal fields, so a column that is null for the next animal is
				// not filled from this one.
				variableResetButton();
			}

		}



		// When nothing was ticked, the "Select" message shows and the screen is reset. When every
		// animal saved, a success dialog shows and the screen is reset. When any save failed, only
		// the per-tag dialogs already shown remain, and the list and ticks are left as they are.
		if(export==true){
			if(!isSucess) {
				ErrorHandler.showErrorDialog(MassDryOff_Activity.this, "Dry Off successful");
				onClickResetButton();
			}
		}
		else{
			ErrorHandler.showErrorDialog(MassDryOff_Activity.this, "Select atleast one record to Dry Off");
			onClickResetButton();
		}
	}

	/**
	 * A partial clear used between animals. It sets several ids to "0" where onClickResetButton
	 * uses "" and leaves DryOffDate and the yield fields alone, because MassDryOff1 sets the date
	 * again for each animal.
	 */
	private void variableResetButton()
	{
		damID = "0";
		milkRecordingDate = "";
		currentLactationNo = "0";
		calvingDate = "";
		inMilk = false;
		recordNo = "0";
		animalStatus = "";
		morningMilkYield = "0";
		villageID = "0";
		hamletID = "0";

	}

	/**
	 * Adds 15 calendar days through Calendar.add, which rolls over month and year ends. Day 20 of
	 * a 31-day month gives day 4 of the next month, formatted with milliseconds as "yyyy-MM-dd
	 * HH:mm:ss.SSS".
	 */
	private String CalculateLastDate(String date)
	{
		Calendar cal = DateUtility.getCalendar(date);
		cal.add(Calendar.DATE, 15);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(cal.getTime());
	}



	/**
	 * <p>
	 * Functionality: Method to save details.
	 * </p>
	 *
	 */
	private boolean saveDetails(String DryOffDate, String calvingDate ,String lastMRDate) {

		// The transaction date helper reads the DryOffDate field rather than the parameter;
		// MassDryOff1 gives both the same value. It runs before any other write for the dam.
		ToGetTransactionDateDetails(
				dbUtilObj.getLastTransactionDate(damID),damID);
		// IsValidDryDate returns true in every case, so this check never stops the save.
		if (!IsValidDryDate(DryOffDate ,calvingDate , milkRecordingDate)) {
			return false;

		}

		// A record number below 1 skips the yield calculation and only writes the dry off dates.
		// A dam info update failure returns false; other failures in this branch set errorMessage,
		// but the method still returns true.
		if (Float.parseFloat(recordNo) < 1) {
			if (!dbUtilObj.updateMRDamInfo_Dryoff(damID, DryOffDate,
					ActualDryOffDate, personnelID, personnelID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1099);
				return false;
			}

			if (morningMilkYield.equalsIgnoreCase("0")) {
				if (!dbUtilObj.insertMRAverageLactationYield(damID,
						currentLactationNo, "0", "0", "0",
						"N", villageID, hamletID,
						personnelID, personnelID, personnelID, personnelID)) {
					errorMessage = ErrorHandler
							.getErrorMessage(1039);
				}

				Cursor curARY = dbUtilObj.getMRAverageLactationYieldExists(
						damID, currentLactationNo, "0", "0", "0",
						"N", villageID, hamletID,
						personnelID, personnelID, personnelID, personnelID);

				if (curARY != null && curARY.getCount() > 0) {
					curARY.moveToFirst();
					String strData = curARY.getString(curARY
							.getColumnIndex("Count"));
					if (strData.equalsIgnoreCase("0")) {

					}
				}
			}

			UpdateDryOffDate();
			errorMessage = ErrorHandler
					.getErrorMessage(3002);

		} else {
			StringBuilder tempStrMessage = new StringBuilder();

			// The calculator is set up for one more recording than recordNo (recordNo "4" gives
			// 5), dated on the dry off date. Its last date is milkRecordingDate from
			// PopulateMilkingDetails, and dry off mode is on.
			MilkServicesCalculation obj = new MilkServicesCalculation(
					MassDryOff_Activity.this, personnelID);
			obj.setDateOfRecord(DateUtility.getCalendar(DryOffDate), DryOffDate);
			obj.setLastDate(DateUtility.getCalendar(milkRecordingDate));
			obj.setRecordNo(Integer.parseInt(recordNo) + 1);
			obj.setDryOff(true);
			obj.setLactationNo(CommonFunctions.getInt(currentLactationNo));
			float avgRecordingYield = obj.computeAvgRecordingYield(tagID,
					"F", tempStrMessage);

			// -1 marks a failed calculation. errorMessage is not set on this path, so MassDryOff1
			// shows its own per-tag message.
			if (avgRecordingYield == -1) {
				return false;
			}

			String lastRecordingDate = DateUtility.getFormatedDate(
					obj.getLastRecordDate(),
					"yyyy-MM-dd HH:mm:ss.SSS");
			noOfDays = obj.getNoOfDays();
			// Component contents are first derived from the average recording yield; each
			// lactation branch below recomputes them from its own yield.
			CalculateMilkCompDetails(avgRecordingYield);
			Cursor curPeakYield = dbUtilObj.getMRAvgRecYield_DryOff(damID,
					currentLactationNo);
			float peakyield = 0;

			// A missing peak yield row fails the save with error 1065. A present row with a null
			// PeakYield gives 0, which is written back by updateMRAvgLactaionYield_PeakYield at
			// the end.
			if (!DatabaseHelper.checkCursor(curPeakYield)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1065);
				return false;
			}

			String strPeakYield = curPeakYield.getString(curPeakYield
					.getColumnIndex("PeakYield"));
			if (!StringUtility.isNullString(strPeakYield)) {
				peakyield = Float.parseFloat(curPeakYield.getString(curPeakYield
						.getColumnIndex("PeakYield")));
			}

			// Unless lastDryOffDate is the default date, that earlier dry off record for the
			// lactation is deleted before the new one is written.
			if (!DateUtility.isDefaultDate(lastDryOffDate)) {
				dbUtilObj.deleteMRDryoffRecord(damID, lastDryOffDate,
						currentLactationNo, personnelID, personnelID);
			}

			// The dam info update, the dry off average insert and the component update must each
			// succeed in that order; the first failure returns false with its own error code.
			if (!dbUtilObj.updateMRDamInfo_Dryoff(damID, DryOffDate,
					ActualDryOffDate, personnelID, personnelID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1099);
				return false;
			}

			if (!dbUtilObj.insertMRDryoffAverageRecordingYield(damID,
					DryOffDate, String.valueOf(noOfDays),
					String.valueOf(avgRecordingYield), currentLactationNo,
					villageID, hamletID, personnelID, personnelID, personnelID,
					personnelID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1038);
				return false;
			}
			if (!dbUtilObj.updateMCALAvgRecYeild(damID, DryOffDate,
					currentLactationNo, String.valueOf(fatContent),
					String.valueOf(proteinContent), String.valueOf(lactoseContent),
					String.valueOf(sccContent), String.valueOf(mun),
					String.valueOf(snfContent), personnelID, personnelID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1038);
				return false;
			}

			// The days from calving to dry off pick the lactation period. Below 90 days no
			// lactation rows are written. 90–149 uses a 90-day yield, 150–304 a 150-day yield plus
			// a projection, and 305 or more a 305-day yield.
			noOfDays = Integer.parseInt(String.valueOf(DateUtility
					.getDateDifferenceInDays(DryOffDate,calvingDate)));

			String noOfDays1Str = String.valueOf(DateUtility
					.getDateDifferenceInDays(lastRecordingDate,
							calvingDate));

			ArrayList<String> lstMILKLactationList = new ArrayList<String>();

			// The dry off dates and component averages are still updated through UpdateDryOffDate,
			// and the method reports success.
			if (noOfDays < 90) {
				// lactation projections not to be performed
				UpdateDryOffDate();
				errorMessage = ErrorHandler
						.getErrorMessage(3002);
				return true;
			}


			else if (noOfDays >= 305) {

				isProjected = false;

				// The 305-day yield is split in proportion to days. For 3050 kg the list holds 900
				// (90/305) and 1500 (150/305) ahead of the full 3050, with the flag "Y".
				float milkLactationYield305 = obj.computeLactationYield(damID,
						305, Integer.parseInt(currentLactationNo), tempStrMessage);

				// computing lactation yield
				if (milkLactationYield305 == -1) {
					return false;
				}

				// populate list
				lstMILKLactationList = PopulateLactationList(milkLactationYield305
								* 90 / 305, milkLactationYield305 * 150 / 305,
						milkLactationYield305,
						"Y");

				// milk comp calculations
				CalculateMilkCompDetails(milkLactationYield305);

				// populate arraylists of milk comp parameters
				Populate305("Y");

			}

			else if (noOfDays >= 150) {
				// For 150 to 304 days, the 150-day yield fills the second slot and 90/150 of it
				// the first. For 1500 kg the list holds 900 and 1500, then the projected total
				// with the flag "N".
				float milkLactationYield150 = obj.computeLactationYield(damID,
						150, Integer.parseInt(currentLactationNo),
						tempStrMessage);
				// computing lactation yield
				if (milkLactationYield150 == -1) {
					return false;
				}


				float milkTPYield;
				// The projection is asked for the actual day count from calving, and isProjected
				// is set to mark the yield as projected.
				milkTPYield = obj.computeProjectedYield(noOfDays);

				isProjected = true;

				// populate list
				lstMILKLactationList = PopulateLactationList(milkLactationYield150
								* 90 / 150, milkLactationYield150, milkTPYield,
						"N");

				// milk comp calculations
				CalculateMilkCompDetails(milkLactationYield150);

				// populate arraylists of milk comp parameters
				Populate150(milkTPYield);
			}

			else if (noOfDays > 150 && noOfDays1 < 305) {

				isProjected = true;

				float milkLactationYield365 = obj.computeLactationYield(damID,
						305, Integer.parseInt(currentLactationNo),
						tempStrMessage);
				// computing lactation yield
				if (milkLactationYield365 == -1) {
					return false;
				}


				float milkTPYield;
				milkTPYield = obj.computeProjectedYield(noOfDays);

				// populate list
				lstMILKLactationList = PopulateLactationList(0, 0, milkTPYield,
						"N");

				// milk comp calculations
				CalculateMilkCompDetails(milkTPYield);

				// populate arraylists of milk comp parameters
				Populate305("Y");

			} else if (noOfDays >= 90) {
				isProjected = false;
				// For 90 to 149 days only the 90-day yield is known, so the other two yield slots
				// hold 0.
				float milkLactationYield90 = obj.computeLactationYield(damID,
						90, Integer.parseInt(currentLactationNo),
						tempStrMessage);
				// computing lactation yield
				if (milkLactationYield90 == -1) {
					return false;
				}


				// populate list keeping values apart from lactation yield as 0
				lstMILKLactationList = PopulateLactationList(milkLactationYield90,
						0, 0, "N");

				CalculateMilkCompDetails(milkLactationYield90);

				// populate arraylists of milk comp parameters
				Populate90();

				// Only this branch updates the existing average lactation yield row first; the
				// details insert below then runs for every branch that reaches it.
				if (!dbUtilObj.updateMRAverageLactationYield(
						lstMILKLactationList.get(0).toString(),
						lstMILKLactationList.get(1).toString(),
						lstMILKLactationList.get(2).toString(),
						lstMILKLactationList.get(3).toString(),
						lstMILKLactationList.get(4).toString(),
						lstMILKLactationList.get(5).toString(),
						lstMILKLactationList.get(6).toString(),
						lstMILKLactationList.get(7).toString())) {
					errorMessage = ErrorHandler
							.getErrorMessage(1039);
					return false;
				}

			}

			// Uses the eight entries built by PopulateLactationList: dam, lactation, three yields,
			// flag and two user ids, in that order.
			if (!dbUtilObj.insertMRAverageLactationYieldDetails(
					lstMILKLactationList.get(0).toString(),
					lstMILKLactationList.get(1).toString(),
					lstMILKLactationList.get(2).toString(),
					lstMILKLactationList.get(3).toString(),
					lstMILKLactationList.get(4).toString(),
					lstMILKLactationList.get(5).toString(),
					lstMILKLactationList.get(6).toString(),
					lstMILKLactationList.get(7).toString(), personnelID,
					personnelID, villageID, hamletID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1039);
				return false;
			}

			// The dry off dates and component averages are written after the lactation rows, and
			// the peak yield after that.
			UpdateDryOffDate();

			if (!dbUtilObj.updateMRAvgLactaionYield_PeakYield(damID,
					currentLactationNo, String.valueOf(peakyield), personnelID,
					personnelID)) {
				errorMessage = ErrorHandler
						.getErrorMessage(1100);
				return false;
			}

			errorMessage = ErrorHandler
					.getErrorMessage(3002);
		}

		return true;
	}

	/**
	 * Each content is its percentage of the given yield: 4% fat on 10 kg gives 0.4 kg. The results
	 * are kept in fields that the Populate methods and updateMCALAvgRecYeild read.
	 */
	private void CalculateMilkCompDetails(float avgRecordingYield) {
		fatContent = (fatPercentage * avgRecordingYield) / (100);
		proteinContent = (proteinPercentage * avgRecordingYield) / (100);
		lactoseContent = (lactosePercentage * avgRecordingYield) / (100);
		snfContent = (snfPercentage * avgRecordingYield) / (100);
	}

	/**
	 * A failed date update sets error 1099 but does not stop the component averages. Neither
	 * failure is returned, so callers cannot tell that this step failed.
	 */
	private void UpdateDryOffDate() {
		if (!dbUtilObj.updateMRAvgLactaionYield(damID,
				currentLactationNo, DryOffDate, ActualDryOffDate, personnelID,
				personnelID, personnelID)) {
			errorMessage = ErrorHandler
					.getErrorMessage(1099);
		}

		// Component averages are refreshed only for a dam with at least one recording; recordNo is
		// parsed as a float, so "0" skips them.
		if (Float.parseFloat(recordNo) >= 1) {
			UpdateMCA();
		}

	}


	/**
	 * <p>
	 * Functionality: Method to get and save transactions date and last modify
	 * date.
	 * </p>
	 *
	 */
	private void ToGetTransactionDateDetails(String lastDate,String damId) {
		// with a default last transaction date the dry off date is always stored
		if (!DateUtility.isDefaultDate(lastDate)) {
			// The stored transaction date moves only when the day difference from dry off to the
			// last transaction date is zero or more.
			if(DateUtility.getDateDifferenceInDays(DryOffDate,lastDate)>=0) {
				dbUtilObj.updateTransactionDate(DryOffDate,
						damId,
						personnelID, personnelID);
			}
		} else {
			dbUtilObj
					.updateTransactionDate(DryOffDate,
							damId,
							personnelID, personnelID);
		}
	}


	/**
	 * Dry date valid.
	 *
	 * @param dryOffDate
	 *            the dry off date
	 * @param calvingDate
	 *            the calving date
	 * @param lastDate
	 *            the last date
	 * @return always true
	 */
	private boolean IsValidDryDate(String dryOffDate, String calvingDate,
								   String lastDate) {
		// Null or empty dates are replaced with the default date before the day differences are
		// taken.
		if (StringUtility.isNullString(dryOffDate)) {
			dryOffDate = "0001-01-01 00:00:00";
		}
		if (StringUtility.isNullString(calvingDate)) {
			calvingDate = "0001-01-01 00:00:00";
		}
		if (StringUtility.isNullString(lastDate)) {
			lastDate = "0001-01-01 00:00:00";
		}

		// Dry off date vs. Calving date
		if (DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate) > 0) {
			// Dry off date vs. Last recording date
			DateUtility.getDateDifferenceInDays(dryOffDate, lastDate);
		}
		return true;

	}


	/**
	 * UpdateMCA : updates the average recording and lactation yields and the
	 * milk component averages of the dam.
	 *
	 * @return ArrayList<String> the array list< string>, null on failure
	 */
	private ArrayList<String> UpdateMCA() {

		// Runs ARY_ALY, then one average per component in this order: Fat, Protein, Lactose, SNF,
		// SCC, MUN. The first failure stops the chain, sets errorMessage and returns null; success
		// returns an empty list. UpdateDryOffDate ignores the return value.
		ArrayList<String> lstComp = new ArrayList<String>();

		if (!dbUtilObj.ARY_ALY(damID, currentLactationNo,
				personnelID, personnelID)) {
			errorMessage = ErrorHandler
					.getErrorMessage(1039);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC(damID, currentLactationNo,
				milkRecordingDate, "Fat")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC(damID, currentLactationNo,
				milkRecordingDate, "Protein")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC(damID, currentLactationNo,
				milkRecordingDate, "Lactose")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC(damID, currentLactationNo,
				milkRecordingDate, "SNF")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC_SCC(damID, currentLactationNo,
				milkRecordingDate, "Somatic Cell Count")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		if (!dbUtilObj.MCA_ARY_ALC_MUN(damID, currentLactationNo,
				milkRecordingDate, "MUN")) {
			errorMessage = ErrorHandler
					.getErrorMessage(1098);

			return null;
		}

		return lstComp;

	}

	/**
	 * Builds the lactation yield values of the dam.
	 *
	 * @param milkTYTLactationYield
	 *            the milk tyt lactation yield
	 * @param milkTPtLactationYield
	 *            the milk t pt lactation yield
	 * @param milkLactationYield
	 *            the milk lactation yield
	 * @param isDIMLess
	 *            the is dim less
	 * @return the array list
	 */
	private ArrayList<String> PopulateLactationList(float milkTYTLactationYield,
													float milkTPtLactationYield, float milkLactationYield,
													String isDIMLess) {

		// The order here is the order the database calls read by index 0 to 7, so adding or moving
		// an entry shifts every argument.
		ArrayList<String> lstInsertData = new ArrayList<String>();
		lstInsertData.add(damID);
		lstInsertData.add(currentLactationNo);
		lstInsertData.add(String.valueOf(milkTYTLactationYield));
		lstInsertData.add(String.valueOf(milkTPtLactationYield));
		lstInsertData.add(String.valueOf(milkLactationYield));
		lstInsertData.add(String.valueOf(isDIMLess));

		lstInsertData.add(personnelID);
		lstInsertData.add(personnelID);

		return lstInsertData;
	}

	/**
	 * For 305 days each component list carries its content in slot 6 and its percentage in slot 7,
	 * with the four period slots at 0. SCC and MUN always carry a percentage of 0.
	 */
	private void Populate305(String isDIM) {
		ArrayList<String> lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, fatContent,
				fatPercentage, isDIM, "Fat");
		parameterListFatComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, proteinContent,
				proteinPercentage, isDIM, "Protein");
		parameterListProtienComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, lactoseContent,
				lactosePercentage, isDIM, "Lactose");
		parameterListLactoseComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, sccContent, 0,
				isDIM, "Somatic Cell Count");
		parameterListSCCComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, mun, 0, isDIM,
				"MUN");
		parameterListMUNComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, 0, 0, snfContent,
				snfPercentage, isDIM, "SNF");
		parameterListSNFComp = lstInsertData;
	}

	/**
	 * Builds a ten-entry list: dam, lactation, four period values in slots 2–5, content and
	 * percentage in slots 6–7, then the flag and the component name.
	 */
	private ArrayList<String> PopulateLactationCompList(double ùHatTYT,
														double ùHatTPt, double ùHatTpt, double ùYPt, double MILK_milkYield,
														double MILK_milkPercentage, String isDIMLess, String milkcompType) {
		ArrayList<String> lstData = new ArrayList<String>();
		lstData.add(damID);
		lstData.add(String.valueOf(currentLactationNo));
		lstData.add(String.valueOf(ùHatTYT));
		lstData.add(String.valueOf(ùHatTPt));
		lstData.add(String.valueOf(ùHatTpt));
		lstData.add(String.valueOf(ùYPt));
		lstData.add(String.valueOf(MILK_milkYield));
		lstData.add(String.valueOf(MILK_milkPercentage));
		lstData.add(String.valueOf(isDIMLess));
		lstData.add(String.valueOf(milkcompType));
		return lstData;
	}

	/**
	 * For 150 days the content and percentage go to slots 4 and 5. The contents are then
	 * recomputed from the projected yield and written to slots 6 and 7, so each list holds both
	 * values.
	 */
	private void Populate150(float milkTPYield) {
		ArrayList<String> lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, fatContent,
				fatPercentage, 0, 0, "N",
				"Fat");
		parameterListFatComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, proteinContent,
				proteinPercentage, 0, 0, "N",
				"Protein");
		parameterListProtienComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, lactoseContent,
				lactosePercentage, 0, 0, "N",
				"Lactose");
		parameterListLactoseComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, sccContent, 0, 0, 0,
				"N", "Somatic Cell Count");
		parameterListSCCComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, mun, 0, 0, 0,
				"N", "MUN");
		parameterListMUNComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(0, 0, snfContent,
				snfPercentage, 0, 0, "N",
				"SNF");
		parameterListSNFComp = lstInsertData;

		// This call overwrites the shared content fields with projected-yield values, so the
		// earlier 150-day contents survive only in slot 4 of each list.
		CalculateMilkCompDetails(milkTPYield);

		parameterListFatComp.set(6, String.valueOf(fatContent));
		parameterListFatComp.set(7, String.valueOf(fatPercentage));
		parameterListProtienComp.set(6, String.valueOf(proteinContent));
		parameterListProtienComp.set(7, String.valueOf(proteinPercentage));
		parameterListLactoseComp.set(6, String.valueOf(lactoseContent));
		parameterListLactoseComp.set(7, String.valueOf(lactosePercentage));
		parameterListMUNComp.set(6, String.valueOf(mun));
		parameterListMUNComp.set(7, String.valueOf(0));
		parameterListSCCComp.set(6, String.valueOf(sccContent));
		parameterListSCCComp.set(7, String.valueOf(0));
		parameterListSNFComp.set(6, String.valueOf(snfContent));
		parameterListSNFComp.set(7, String.valueOf(snfPercentage));

	}

	/**
	 * For 90 days each component's content and percentage go to slots 2 and 3, and every later
	 * slot is 0.
	 */
	private void Populate90() {
		ArrayList<String> lstInsertData;
		lstInsertData = PopulateLactationCompList(fatContent, fatPercentage, 0,
				0, 0, 0, "N", "Fat");
		parameterListFatComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(proteinContent,
				proteinPercentage, 0, 0, 0, 0, "N",
				"Protein");
		parameterListProtienComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(lactoseContent,
				lactosePercentage, 0, 0, 0, 0, "N",
				"Lactose");
		parameterListLactoseComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(sccContent, 0, 0, 0, 0, 0,
				"N", "Somatic Cell Count");
		parameterListSCCComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(mun, 0, 0, 0, 0, 0,
				"N", "MUN");
		parameterListMUNComp = lstInsertData;
		lstInsertData = PopulateLactationCompList(snfContent, snfPercentage, 0,
				0, 0, 0, "N", "SNF");
		parameterListSNFComp = lstInsertData;
	}

	@Override
	protected void onDestroy() {
		// The list cursor is the only cursor kept in a field, so it is closed here before the
		// helper is cleared.
		if (curAnimalIDforDry != null) {
			curAnimalIDforDry.close();
		}
		new CommonUIUtility(MassDryOff_Activity.this).clearData(dbUtilObj);
		super.onDestroy();
	}


	/**
	 * Shows one row per DTO and keeps a separate selected list that mirrors the DTOs' tick flags;
	 * MassDryOff1 reads that list.
	 */
	private class AnimalDryOffAdapter extends ArrayAdapter<MassDryOffDTO> {

		private ArrayList<MassDryOffDTO> massDryList;
		/**
		 * Kept in step by setSelected; onClickResetButton clears the rows but not this list.
		 */
		private ArrayList<MassDryOffDTO> selected;
		public ArrayList<MassDryOffDTO> getSelected() {
			return selected;
		}

		public AnimalDryOffAdapter(Context context, int textViewResourceId,
								   ArrayList<MassDryOffDTO> objects) {
			super(context, textViewResourceId, objects);
			this.massDryList = objects;
			selected = new ArrayList<MassDryOffDTO>();
		}

		private class ViewHolder {

			TextView tv_Last_Recording_Number;
			TextView tv_AnimalTagNumber;
			TextView tv_Village_Mass_Dry_Off;
			TextView tv_Days_Passed_After_Last_Recording;
			TextView tv_Owner_Mass_Dry_Off;
			TextView tv_Last_Milk_Recording_Date;
			TextView tv_Lactation_Number_Mass_Dry_Off;
			TextView tv_Calving_Date_Mass_Dry_Off;

			CheckBox chk_MassDryOf;

		}

		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			ViewHolder viewHolder = null;

			// The row layout is inflated only when no view can be reused. Its text views are
			// looked up once and stored in a tag, so a recycled row skips findViewById.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(MassDryOff_Activity.this);
				convertView = inflater.inflate(
						R.layout.activity_pt_mass_dry_off_list_, null);

				viewHolder = new ViewHolder();

				viewHolder.tv_AnimalTagNumber = (TextView) convertView.findViewById(R.id.tv_AnimalTagNumber);
				viewHolder.tv_Last_Recording_Number =(TextView) convertView.findViewById(R.id.tv_Last_Recording_Number);
				viewHolder.tv_Last_Milk_Recording_Date = (TextView) convertView.findViewById(R.id.tv_Last_Milk_Recording_Date);
				viewHolder.tv_Days_Passed_After_Last_Recording = (TextView) convertView.findViewById(R.id.tv_Days_Passed_After_Last_Recording);
				viewHolder.tv_Calving_Date_Mass_Dry_Off = (TextView) convertView.findViewById(R.id.tv_Calving_Date_Mass_Dry_Off);
				viewHolder.tv_Lactation_Number_Mass_Dry_Off = (TextView) convertView.findViewById(R.id.tv_Lactation_Number_Mass_Dry_Off);
				viewHolder.tv_Owner_Mass_Dry_Off = (TextView) convertView.findViewById(R.id.tv_Owner_Mass_Dry_Off);
				viewHolder.tv_Village_Mass_Dry_Off = (TextView) convertView.findViewById(R.id.tv_Village_Mass_Dry_Off);
				viewHolder.chk_MassDryOf = (CheckBox) convertView.findViewById(R.id.chk_MassDryOf);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MassDryOffDTO i = massDryList.get(position);

			if(!StringUtility.isNullString(i.getAnimalTagID()))
			{
				viewHolder.tv_AnimalTagNumber.setText(i.getAnimalTagID());
			}
			// Empty values set "" so a recycled row does not keep the previous animal's text.
			if(!StringUtility.isNullString(i.getRecordingNo()))
			{
				viewHolder.tv_Last_Recording_Number.setText(i.getRecordingNo());
			}
			else
				viewHolder.tv_Last_Recording_Number.setText("");
			if(!StringUtility.isNullString(i.getLastMilkRecordingDt()))
			{
				viewHolder.tv_Last_Milk_Recording_Date.setText(DateUtility.getFormatedDateStrring(i.getLastMilkRecordingDt()));
			}
			else
				viewHolder.tv_Last_Milk_Recording_Date.setText("");
			if(!StringUtility.isNullString(i.getDaysSinceCalving()))
			{
				viewHolder.tv_Days_Passed_After_Last_Recording.setText(i.getDaysSinceCalving());
			}
			else
				viewHolder.tv_Days_Passed_After_Last_Recording.setText("");
			if(!StringUtility.isNullString(i.getLastCalvingDt()))
			{
				viewHolder.tv_Calving_Date_Mass_Dry_Off.setText(DateUtility.getFormatedDateStrring(i.getLastCalvingDt()));
			}
			else
				viewHolder.tv_Calving_Date_Mass_Dry_Off.setText("");
			if(!StringUtility.isNullString(i.getCurrentLactationNo()))
			{
				viewHolder.tv_Lactation_Number_Mass_Dry_Off.setText(i.getCurrentLactationNo());
			}
			else
				viewHolder.tv_Lactation_Number_Mass_Dry_Off.setText("");
			if(!StringUtility.isNullString(i.getOwnerName()))
			{
				viewHolder.tv_Owner_Mass_Dry_Off.setText(i.getOwnerName());
			}
			else
				viewHolder.tv_Owner_Mass_Dry_Off.setText("");
			if(!StringUtility.isNullString(i.getLocationName()))
			{
				viewHolder.tv_Village_Mass_Dry_Off.setText(i.getLocationName());
			}
			else
				viewHolder.tv_Village_Mass_Dry_Off.setText("");
			// The checkbox shows the DTO's flag, so ticks survive scrolling and row reuse.
			viewHolder.chk_MassDryOf.setChecked(i.isSelected());

			return convertView;
		}
		/**
		 * Flips the row's tick and updates the selected list to match. A first tap adds the DTO, a
		 * second tap finds it with indexOf and removes it, so a DTO appears there at most once.
		 */
		public void setSelected(int position){
			MassDryOffDTO dto = massDryList.get(position);
			int index = -1;
			if(selected.contains(dto)){
				index = selected.indexOf(dto);
			}

			dto.setSelected(!dto.isSelected());
			if(dto.isSelected() && index == -1)
				selected.add(dto);
			if(!dto.isSelected() && index != -1)
				selected.remove(index);

			notifyDataSetChanged();
		}
	}

	/**
	 * Loads the rows off the main thread. onPreExecute shows the overlay, doInBackground requeries
	 * and builds the list, and onPostExecute binds the adapter and enables Save on the UI thread.
	 */
	private class AsyncAnimalIDForDryOff extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The same row mapping as PopulateDryOffDetails, run on the background thread against
			// a fresh query.
			animalIDForDryOffList	= new ArrayList<MassDryOffDTO>();

			if (curAnimalIDforDry != null) {
				curAnimalIDforDry.close();
			}
			curAnimalIDforDry = dbUtilObj.getAnimalIDforDryOff(personnelID);

			if(curAnimalIDforDry != null && curAnimalIDforDry.getCount() > 0) {
				if(curAnimalIDforDry.moveToFirst()) {
					do{

						String tagId, mrDate,daysFromVisit,calvingDate,lactNum,HamletID,VillageID,OwnerName,LocationName;

						tagId = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("AnimalTagID"));
						mrDate = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LastMilkRecordingDt"));
						daysFromVisit = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("DaysSinceCalving"));
						calvingDate = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LastCalvingDt"));
						lactNum = curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("CurrentLactationNo"));
						String RecordingNo= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("RecordingNo"));
						OwnerName= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("OwnerName"));
						LocationName= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("LocationName"));
						VillageID= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("VillageID"));
						HamletID= curAnimalIDforDry.getString(curAnimalIDforDry.getColumnIndex("HamletID"));
						massDryOffDTO=new MassDryOffDTO(tagId,mrDate,daysFromVisit,calvingDate,lactNum,RecordingNo,OwnerName,LocationName,VillageID,HamletID,false);
						animalIDForDryOffList.add(massDryOffDTO);
					}while(curAnimalIDforDry.moveToNext());
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);

			// The adapter is built over the list just loaded; this is the list later cleared by
			// reset and toggled by row taps.
			animaldryoffadapter = new AnimalDryOffAdapter(MassDryOff_Activity.this,
					R.layout.activity_pt_mass_dry_off_list_, animalIDForDryOffList);
			listViewAnimalDryOff.setAdapter(animaldryoffadapter);
			// Save is enabled only once rows are bound; invalidateOptionsMenu applies the new flag
			// to the menu.
			isBtnSaveEnabled = true;
			invalidateOptionsMenu();

		}
	}
}
