/*
 * Android screen for recording answers to animal management questions against a tag number. A
 * search first checks the tag's latest status, then shows the animal's previous query transaction
 * (if any) in a fragment and loads the question list into a ListView. Save, modify and delete
 * build SQL lists through DatabaseHelper, run them with ExecuteSql and then queue a
 * GenerateMessage. Searching and resetting both restart the activity, with the tag carried in the
 * PASS_RESETANIMALTAGID extra, so each search runs on a fresh instance from afterReset. The fields
 * AnimalID, lastTransDateString and lastTransDate, filled by fetchDetails, are what modify and
 * delete later act on.
 */
package coop.nddb.rbp_feed_fodder;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class performs search and save operations
 */
public class Animal_Management_QueryActivity extends Activity {

	/**
	 * Created in init before any other setup step and used for every read and write on this
	 * screen; onDestroy hands it to CommonUIUtility.clearData.
	 */
	private DatabaseHelper dbUtilObj;
	
	private EditText etTagNumber;

	private LinearLayout llTranDate, llTopLayout, llAnimalDetails;

	/**
	 * Its tag holds the selected Calendar and its text shows it as dd-MM-yyyy; save and modify
	 * validate and store the tag value, not the text.
	 */
	private TextView tvTranDate;

	private String mUsername;
	
	/**
	 * Used as both the creator and the modifier ID on every inserted AnimalQueryTransaction row.
	 */
	private String personnelID;
	
	/**
	 * Parsed from the previous transaction's TranDate in fetchDetails; modify rejects dates before
	 * it and modifyDetails copies it into the date field.
	 */
	private Calendar lastTransDate;

	private ActionBar mActionBar;
	
	private ImageView ivSeachTagNumber;
	
	private ListView lvAnimalManagementQuery;
	
	/**
	 * Rebuilt by fillListViewData and modifyDetails; it stays null until a search or modifyDetails
	 * has run, and save reads the chosen answers from it.
	 */
	private AnimalQueryAdapter queryAdapter;
	
	/**
	 * Read by onPrepareOptionsMenu to enable menu items; search turns on save, and modifyDetails
	 * switches to modify and delete with save off.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	/**
	 * Intent extra that carries the tag number across an activity restart; when present,
	 * afterReset fills the field and starts the lookup.
	 */
	public static final String PASS_RESETANIMALTAGID = "ResetAnimalTagID";

	private IntentIntegrator qrScan;
	
	/**
	 * Fragment tag used when the previous-transaction fragment replaces the content of
	 * contentAnimalDetailsFragment.
	 */
	private static final String TAG_ANIMAL_MANAGEMENT_QUERY = "fragmentAnimalManagementQuery";
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see coop.nddb.base.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_management_query);
		init();
	}

	/**
	 * Initialize the activity.
	 */
	private void init() {
		// Order matters: getBasicDetails needs dbUtilObj, initValues and the listeners need the
		// views from bindView, and afterReset needs the bound tag field and the onSelect callback.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		initValues();
		OnClickListner();
		registerForEditorAction();
		afterReset();
	}

	private void afterReset() {
		Intent intent = getIntent();
		// resetValues puts the extra and onClickReset removes it, so only a search restart reaches
		// this branch; onSelect is passed as the callback, and its onSelect sets the tag and calls
		// search().
		String tagID = intent.getStringExtra(PASS_RESETANIMALTAGID);
		if (!StringUtility.isNullString(tagID)) {

			etTagNumber.setText(tagID);
			CommonUIUtility.searchTagNumber(etTagNumber, this,
					Query.AnimalType.All, onSelect);
			
		}
	}

	/**
	 * Initialize the actionbar
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

	}

	/**
	 * initialize the storage method.
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// Without a saved currentUserName the helper's default basic details are read; otherwise
		// the row for that saved name is read, and the user name and personnel ID are taken from
		// it.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor mCursor = dbUtilObj.getBasicDetails();
			mUsername = mCursor.getString(mCursor
					.getColumnIndex("UserName"));
			personnelID = mCursor.getString(mCursor
					.getColumnIndex("personnelID"));
			mCursor.close();
		} else {
			Cursor mCursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = mCursor.getString(mCursor
					.getColumnIndex("UserName"));
			personnelID = mCursor.getString(mCursor
					.getColumnIndex("PersonnelID"));
			mCursor.close();

		}
	}

	private void initValues() {
		// The transaction date defaults to today, stored both as the Calendar tag and as
		// dd-MM-yyyy text.
		Calendar Today = Calendar.getInstance();

		tvTranDate.setTag(Today);
		tvTranDate.setText(DateUtility.getFormatedDate(Today,
				"dd-MM-yyyy"));

	}

	private void bindView() {
		// Scanner helper for the barcode button; results come back through onActivityResult.
		qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);
		lvAnimalManagementQuery = (ListView) findViewById(R.id.lvAnimalManagementQuery);
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		tvTranDate = (TextView) findViewById(R.id.tvTranDate);
		llTranDate = (LinearLayout) findViewById(R.id.llTranDate);
		llTopLayout = (LinearLayout) findViewById(R.id.llTopLayout);
		llAnimalDetails = (LinearLayout) findViewById(R.id.llAnimalDetails);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
	}

	/**
	 * This method create the options menu for the activity.
	 * 
	 * @param menu
	 *            the menu.
	 * @return true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * This method prepares the options menu to open with the module previleges.
	 * 
	 * @param menu
	 *            The menu.
	 * @return true.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the module privileges and enabled state follows the flags;
		// invalidateOptionsMenu makes Android call this again after each flag change.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalManagementQuery().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalManagementQuery().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalManagementQuery().isAdd());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	/**
	 * This method handles the actionbar events.
	 * 
	 * @param item
	 *            the action bar items like save/modify/reset
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden before any action, and each action ends with
		// invalidateOptionsMenu so the flags it changed show in the menu.
		CommonFunctions.hideKeyboard(Animal_Management_QueryActivity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_save:
			onClickSave();
			invalidateOptionsMenu();
			return true;
		case R.id.action_edit:
			onClickModify();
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
		default:
			return false;
		}

	}
	
	/**
	 * This method reset the fields.
	 */
	private void onClickReset() {
		// Removing the extra before restarting means the new instance skips afterReset's search
		// and opens blank, with today's date.
		Intent i1 = getIntent();
		i1.removeExtra(PASS_RESETANIMALTAGID);
		finish();
		startActivity(i1);
	}
	
	/**
	 * Restarts this screen with the typed tag in the extra, so the new instance runs the search
	 * from afterReset on clean state.
	 */
	private void resetValues()
	{
		// Stop the activity
		Intent i1 = getIntent();
		finish();
		i1.putExtra(PASS_RESETANIMALTAGID, etTagNumber.getText().toString());
		startActivity(i1);
		// Passing 0 for both animations hides the finish and restart, so the screen appears to
		// refresh in place.
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Callback handed to CommonUIUtility.searchTagNumber; it writes the chosen tag into the field
	 * and then runs the full search.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String tagID) {
			etTagNumber.setText(tagID);
			search();
		}
	};
	

	private void OnClickListner() {
		ivSeachTagNumber.setOnClickListener(click);
		llTranDate.setOnClickListener(click);
	}

	/**
	 * One listener shared by the date row and the search icon, dispatched on view ID; other IDs do
	 * nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.llTranDate:
				onClickTransDate();
				break;
			case R.id.ivSeachTagNumber:
				onClickSerach();
				break;

			}
		}
	};

	/**
	 * Handles date of transaction field.
	 */
	private void onClickTransDate() {
		// The picker is given tvTranDate; save and modify read the chosen date back from that
		// view's tag.
		DateUtility.showDatePickerDialog(this, tvTranDate);
	}
		
	/**
	 * after entering the tag id, user presses the search button in IME
	 */
	private void registerForEditorAction() {
		// Only the IME search action is handled: it hides the keyboard and takes the same restart
		// path as the search icon; returning false for other actions leaves them to default
		// handling.
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(Animal_Management_QueryActivity.this);
					onClickSerach();
					return true;
				}
				return false;
			}
		});

	}
	
	/**
	 * Question list shared by fillListViewData (master questions) and modifyDetails (saved
	 * answers); the adapter is built over it.
	 */
	private ArrayList<AnimalManagementQueryDTO> questionAnimalMgtList;

	private void fillListViewData() {
		// Each master row becomes one DTO holding its QueryDesc and QueryCD; if checkCursor
		// rejects the cursor the list stays empty, but the adapter is still set, which leaves an
		// empty list on screen.
		questionAnimalMgtList = new ArrayList<AnimalManagementQueryDTO>();
		Cursor mCursor = dbUtilObj.getAnimalQueryMaster();
		if (DatabaseHelper.checkCursor(mCursor)) {
			mCursor.moveToFirst();
			for (int i = 0; i < mCursor.getCount(); i++) {
				AnimalManagementQueryDTO question = new AnimalManagementQueryDTO();
				question.setQueryDesc(mCursor.getString(mCursor.getColumnIndex("QueryDesc")));
				question.setQueryCD(mCursor.getString(mCursor.getColumnIndex("QueryCD")));
				questionAnimalMgtList.add(question);
				mCursor.moveToNext();
			}
		}
		if (mCursor != null)
			mCursor.close();
		queryAdapter = new AnimalQueryAdapter(Animal_Management_QueryActivity.this, questionAnimalMgtList);
		lvAnimalManagementQuery.setAdapter(queryAdapter);
	}
	
	/**
	 * Restarts the activity with the entered tag number, which then runs the search.
	 */
	private void onClickSerach() {
		// Searching does not run in place: it restarts the activity, and search() then runs from
		// afterReset through the onSelect callback.
		resetValues();
	}

	/**
	 * initilaizing the variables.
	 */
	private String AnimalID ="", OwnerName = "", VillageName = "", lastTransDateString = "";

	private void search() {
		// Checks run in this order: empty tag, tag format, tag status lookup, status rules; each
		// failure shows a dialog and stops before anything is displayed.
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this,
					"Enter Tag Number First");
			return;
		}
		StringBuilder builder = new StringBuilder();
		if (!(CommonFunctions.validateTagNumber(etTagNumber.getText().toString()
				.trim(), builder))) {
			ErrorHandler.showErrorDialog(this, builder.toString());
			return;
		}

		String strTagStatus="";		
		// The status lookup key is the trimmed tag with the character 3 appended, for example tag
		// 1234 is looked up as 12343.
		strTagStatus=etTagNumber.getText().toString().trim()+"3";
		Cursor lastTransStatus = dbUtilObj
				.checkForTagNumberStatus(strTagStatus);
		// When checkCursor rejects the result, there is no status to check, so error 1043 is shown
		// after the cursor is closed.
		if (!DatabaseHelper.checkCursor(lastTransStatus)) {
			if (lastTransStatus != null)
				lastTransStatus.close();
			ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1043));
			return;
		}
		
		StringBuilder builder1 = new StringBuilder();
		// The status check reads the cursor, so it must run before the close on the next line.
		boolean isTagStatusValid = checktagStatusForAnimalMovement(lastTransStatus, builder1);
		lastTransStatus.close();
		if (!isTagStatusValid) {
			ErrorHandler.showErrorDialog(this, builder1.toString());
			return;
		}
		
		// The fragment is shown only when a previous transaction exists; with an empty or default
		// last date it is marked not editable and its date string stays empty.
		if(fetchDetails())
		{
			String AnimalTagID = dbUtilObj.getAnimalTagID(AnimalID);
			String tranDate = "";
			boolean isEditable = true;

			if (StringUtility.isNullString(lastTransDateString)
					|| DateUtility.isDefaultDate(lastTransDate)) {
				isEditable = false;
			} else
				tranDate = DateUtility.getFormatedDate(lastTransDate,
						"dd-MM-yyyy");

			fillLastAnimalManagementQuery(isEditable, AnimalTagID, OwnerName,
					VillageName, tranDate);
		}
		// Runs whether or not a previous transaction was found: the question list is loaded, the
		// top layout is shown and save is enabled.
		fillListViewData();
		llTopLayout.setVisibility(View.VISIBLE);
		isBtnSaveEnabled = true;
		invalidateOptionsMenu();
	}
	
	private boolean fetchDetails()
	{
		// Reads the current row of the previous-transaction cursor into the shared fields and
		// returns true; on an invalid cursor nothing is changed and false is returned.
		Cursor cur = dbUtilObj.getAnimalQueryTransactionPreviousDetails(etTagNumber.getText().toString().trim());
		if(DatabaseHelper.checkCursor(cur))
		{
			lastTransDateString = cur.getString(cur.getColumnIndex("TranDate"));
			lastTransDate = DateUtility.getCalendar(lastTransDateString);
			AnimalID = cur.getString(cur.getColumnIndex("AnimalID"));
			VillageName = cur.getString(cur.getColumnIndex("VillageName"));
			OwnerName = cur.getString(cur.getColumnIndex("OwnerName"));
			cur.close();
			return true;
		}
		if (cur != null)
			cur.close();
		return false;
	}
	
	private void fillLastAnimalManagementQuery(boolean isEditable, String tagID,
			String ownerName,String villageName, String lastTranDate) {
		// Passes the values as bundle arguments (isEditable, AnimalTagID, Owner, Village, Date);
		// replace keeps at most one such fragment in the container.
		llAnimalDetails.setVisibility(View.VISIBLE);
		Fragment fragment = new AnimalManegementQuery_Fragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isEditable", isEditable);
		bundle.putString("AnimalTagID", tagID);
		bundle.putString("Owner", ownerName);
		bundle.putString("Village", villageName);
		bundle.putString("Date", lastTranDate);
		fragment.setArguments(bundle);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentAnimalDetailsFragment, fragment, TAG_ANIMAL_MANAGEMENT_QUERY);

		ft.commit();
	}

	
	private boolean checktagStatusForAnimalMovement(Cursor lastTransStatus,
			StringBuilder builder) {
		// With several status rows, any row whose type column (index 1) is TagChange rejects the
		// tag, and the cursor then returns to the first row; with a single row only that row is
		// checked below.
		if (lastTransStatus.getCount() > 1) {
			for (int i = 0; i < lastTransStatus.getCount(); i++) {
				lastTransStatus.moveToPosition(i);
				if (lastTransStatus.getString(1)
						.equalsIgnoreCase("TagChange")) {
					builder.append("The animal tag has been changed with new tag.");
					return false;
				}
			}
			lastTransStatus.moveToFirst();
		}
		Calendar statusDate;
		
		// Column 1 is the transaction type and column 2 its date; an empty date leaves statusDate
		// null before it is formatted into the messages below.
		String strTagTransType=lastTransStatus.getString(1);
		
		if (!StringUtility.isNullString(lastTransStatus.getString(2)))
			statusDate = DateUtility.getCalendar(lastTransStatus.getString(2));
		else
			statusDate = null;

		if (!StringUtility.isNullString(lastTransStatus.getString(3)))
			DateUtility.getCalendar(lastTransStatus.getString(3));
		// Comparisons ignore case, for example sold and SOLD both fail with Animal Sold on plus
		// the dd-MM-yyyy date; any type not listed here lets the search go on.
		if (strTagTransType.equalsIgnoreCase("TagChange")) {
			builder.append("The animal tag has been changed with new tag.");
			return false;
		} else if (strTagTransType.equalsIgnoreCase("Died")) {
			builder.append("Animal Died on "
					+  DateUtility.getFormatedDate(statusDate,
					"dd-MM-yyyy"));
			return false;
		} else if (strTagTransType.equalsIgnoreCase("Sold")) {
			builder.append("Animal Sold on "
					+  DateUtility.getFormatedDate(statusDate,
					"dd-MM-yyyy"));
			return false;
		} else if (strTagTransType.equalsIgnoreCase("Cull")) {
			builder.append("Animal Culled on "
					+  DateUtility.getFormatedDate(statusDate,
					"dd-MM-yyyy"));
			return false;
		} else if (strTagTransType.equalsIgnoreCase("Moved")) {
			builder.append("Animal Moved on "
					+  DateUtility.getFormatedDate(statusDate,
					"dd-MM-yyyy"));
			return false;
		}
		
		
		return true;
	}

	/**
	 * This method performs all the validations regarding save operation.
	 */
	private void onClickSave() {
		// Save checks in order: tag and date present, tag format valid, date not in the future,
		// and at least one answer selected; the first failure shows its message and stops.
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim()) || 
				StringUtility.isNullString(tvTranDate.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory.");
			return;
		}
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this,
					"Enter Tag Number First");
			return;
		}
		StringBuilder builder = new StringBuilder();
		if (!(CommonFunctions.validateTagNumber(etTagNumber.getText().toString()
				.trim(), builder))) {
			ErrorHandler.showErrorDialog(this, builder.toString());
			return;
		}
		
		// The transaction date should not be forward dated
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvTranDate
				.getTag(), Calendar.getInstance()) > 0) {
			ErrorHandler
					.showErrorDialog(this,
							"The date of typing cannot be greater than the present date.");
			return;
		}
		// The answer check runs only when getSelected returns a list; an empty list blocks saving.
		if(queryAdapter.getSelected() != null)	
			if(queryAdapter.getSelected().size() == 0)
			{
				ErrorHandler
				.showErrorDialog(this,
						"Select at-least one answer.");
				return;
			}
		showSaveConfirmDialog();
	}

	/**
	 * This method acts as confirmation box.
	 */
	private void showSaveConfirmDialog() {
		// The dialog cannot be dismissed by tapping outside it, so the user must answer; only Yes
		// goes on to saveDetails.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				saveDetails();				
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * This method save the data.
	 */
	private void saveDetails() {
		// Only items whose isSelected is true are kept from the adapter's selection, and each kept
		// item is saved with its own QueryCD and AnsFlag.
		ArrayList<AnimalManagementQueryDTO> lstSelected = new ArrayList<AnimalManagementQueryDTO>();
		lstSelected = queryAdapter.getSelected();
		ArrayList<AnimalManagementQueryDTO> filterArray = new ArrayList<AnimalManagementQueryDTO>();
		for(int i = 0 ; i < lstSelected.size(); i++){
			AnimalManagementQueryDTO item = lstSelected.get(i);
			if (item.isSelected()) {
				AnimalManagementQueryDTO objLeaf = new AnimalManagementQueryDTO();
				objLeaf.setQueryCD(item.getQueryCD());
				objLeaf.setQueryDesc(item.getQueryDesc());
				objLeaf.setAnsFlag(item.getAnsFlag());
				objLeaf.setSelected(item.isSelected());
				filterArray.add(item);
			}
		}
		
		ArrayList<String> arrQry = new ArrayList<String>();
		
		try {
			// The transaction date comes from the date field's tag, while created and modified
			// time is now; both use the yyyy-MM-dd HH:mm:ss.SSS format.
			String strTranDate = DateUtility.getFormatedDate(
					(Calendar) tvTranDate.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS");
			// The animal ID for the rows is looked up from the trimmed tag through
			// getDamandSireID.
			String strAnimalID = dbUtilObj.getDamandSireID(etTagNumber.getText().toString().trim());
			String strCreatedOn = DateUtility
					.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS");
			// One insert per selected answer, all with the same date, animal, timestamps and
			// personnel ID; each call is handed arrQry, which ExecuteSql runs afterwards.
			for (int i = 0; i < filterArray.size(); i++) {
				dbUtilObj.insertAnimalQueryTransaction(filterArray.get(i).getQueryCD(),
						strTranDate, strAnimalID,
						filterArray.get(i).getAnsFlag(), strCreatedOn ,strCreatedOn,
						personnelID, personnelID, arrQry);
			}
		} catch (Exception e) {
			// Any exception while building the statements shows this message and returns before
			// ExecuteSql, so none of the built statements run.
			ErrorHandler
					.showErrorDialog(this,
							"Unable to save animalquerytransaction Details");
			return;
		}
		// An empty status string means the statements ran; then an INST_AnimalQueryTransaction
		// message is queued for the tag and message 3002 is shown, otherwise the returned status
		// is shown.
		String status = dbUtilObj.ExecuteSql(arrQry,
				"AnimalQueryTransaction-Save");
		if (StringUtility.isNullString(status))
		{
			GenerateMessage obj = new GenerateMessage("INST_AnimalQueryTransaction",etTagNumber.getText().toString().trim(),null,null,false,this);
			obj.execute();
			showDialogGenerateMessageSuccessfully(ErrorHandler.getErrorMessage(3002));
		}
		else
			showDialogGenerateMessageSuccessfully("Please Contact to admin.\n"+status);
	}

	/**
	 * This method acts as confirmation box.
	 */
	private void showDialogGenerateMessageSuccessfully(String strMessage) {
		// Used for both success and failure results; its OK button calls onClickReset, so the
		// screen always restarts blank after a result.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMessage);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				onClickReset();
				invalidateOptionsMenu();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * This method handles the modify operation
	 */
	public void modifyDetails() {
		// The date field takes the last transaction date only when that date is present and not
		// the default, so the modify checks compare against the stored date.
		if (!StringUtility.isNullString(lastTransDateString)
				&& !DateUtility.isDefaultDate(lastTransDate)) {
			tvTranDate.setTag(lastTransDate);
			tvTranDate.setText(DateUtility.getFormatedDate(lastTransDate,
					"dd-MM-yyyy"));
		}	
		
		// The list is rebuilt from the saved answers of the last transaction, keyed by AnimalID
		// and lastTransDateString, in place of the master question list.
		questionAnimalMgtList = new ArrayList<AnimalManagementQueryDTO>();
			Cursor mCursor = dbUtilObj.getAnimalQueryTransactionDetails(AnimalID,lastTransDateString);
			if (DatabaseHelper.checkCursor(mCursor)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					AnimalManagementQueryDTO question = new AnimalManagementQueryDTO();
					question.setQueryCD(mCursor.getString(mCursor.getColumnIndex("QueryCD")));
					question.setQueryDesc(mCursor.getString(mCursor.getColumnIndex("QueryDesc")));
					String strAnsFlag = mCursor.getString(mCursor.getColumnIndex("AnsFlag"));
					question.setAnsFlag(strAnsFlag);
					
					// Only an AnsFlag of 0 or 1 (any case) marks a question selected; a null,
					// empty or other value such as 2 leaves it unselected.
					if(StringUtility.isNullString(strAnsFlag))
					{
						question.setSelected(false);
					}
					else if(strAnsFlag.equalsIgnoreCase("0") || strAnsFlag.equalsIgnoreCase("1"))
					{
						question.setSelected(true);
					}
					else
						question.setSelected(false);
					
					questionAnimalMgtList.add(question);
					mCursor.moveToNext();
				}
			}
			if (mCursor != null)
				mCursor.close();
			queryAdapter = new AnimalQueryAdapter(Animal_Management_QueryActivity.this, questionAnimalMgtList);
			lvAnimalManagementQuery.setAdapter(queryAdapter);
				

		// After modifyDetails, only modify and delete are enabled, so a plain save cannot run.
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;

		invalidateOptionsMenu();

	}

	/**
	 * This method performs all the validations regarding modify operation.
	 */
	private void onClickModify() {
		// Same presence and future-date checks as save, plus a check that the date is not earlier
		// than lastTransDate; the tag format and answer checks used by save are not repeated here.
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim()) || 
				StringUtility.isNullString(tvTranDate.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory.");
			return;
		}
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this,
					"Enter Tag Number First");
			return;
		}
		
		// The transaction date should not be forward dated
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvTranDate
				.getTag(), Calendar.getInstance()) > 0) {
			ErrorHandler
					.showErrorDialog(this,
							"The date of trans cannot be greater than the present date.");
			return;
		}

		// Validate the transaction date against the last transaction date
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvTranDate
				.getTag(), lastTransDate) < 0) {
			ErrorHandler
					.showErrorDialog(this,
							"The date of trans cannot be less than the last trans date.");
			return;
		}

		showModifyConfirmDialog();
		

	}
	
	/**
	 * This method acts as confirmation box.
	 */
	private void showModifyConfirmDialog() {
		// Non-cancelable confirmation; only Yes runs modifyDetailsProcess.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				modifyDetailsProcess();						
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Modify first deletes the old rows for AnimalID and lastTransDateString, then inserts the
	 * current selections; if the delete fails or throws, it returns before any insert.
	 */
	private void modifyDetailsProcess()
	{
		try
		{
			ArrayList<String> alSqlUpdate = new ArrayList<String>();
			String[][] strDelML = dbUtilObj
					.deleteAnimalQueryTransaction(lastTransDateString,AnimalID,alSqlUpdate);
			String status = dbUtilObj.ExecuteSql(alSqlUpdate,
					"DEL_AnimalQueryTransaction");
			if (!StringUtility.isNullString(status)) {
				ErrorHandler.showErrorDialog(Animal_Management_QueryActivity.this,
						"Please Contact to admin.\n");
				return;
			} else {
				// The delete message carries the two arrays returned by
				// deleteAnimalQueryTransaction; this call passes one more argument, false, than
				// the one used in DeleteProcess1.
				GenerateMessage obj = new GenerateMessage(
						"DEL_AnimalQueryTransaction", etTagNumber.getText().toString()
								.trim(), strDelML[0], strDelML[1], true, this,false);
				obj.execute();
			}	
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Animal_Management_QueryActivity.this,
					"Please Contact to admin.\n" + e.getMessage());
			return;
		}
		// From here the steps match saveDetails: keep the selected items, insert one row per item,
		// run the statements, queue the insert message and show the result.
		ArrayList<AnimalManagementQueryDTO> lstSelected = new ArrayList<AnimalManagementQueryDTO>();
		lstSelected = queryAdapter.getSelected();
		ArrayList<AnimalManagementQueryDTO> filterArray = new ArrayList<AnimalManagementQueryDTO>();
		for(int i = 0 ; i < lstSelected.size(); i++){
			AnimalManagementQueryDTO item = lstSelected.get(i);
			if (item.isSelected()) {
				AnimalManagementQueryDTO objLeaf = new AnimalManagementQueryDTO();
				objLeaf.setQueryCD(item.getQueryCD());
				objLeaf.setQueryDesc(item.getQueryDesc());
				objLeaf.setAnsFlag(item.getAnsFlag());
				objLeaf.setSelected(item.isSelected());
				filterArray.add(item);
			}
		}
		
		ArrayList<String> arrQry = new ArrayList<String>();
		
		try {
			String strTranDate = DateUtility.getFormatedDate(
					(Calendar) tvTranDate.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS");
			String strAnimalID = dbUtilObj.getDamandSireID(etTagNumber.getText().toString().trim());
			String strCreatedOn = DateUtility
					.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS");
			for (int i = 0; i < filterArray.size(); i++) {
				dbUtilObj.insertAnimalQueryTransaction(filterArray.get(i).getQueryCD(),
						strTranDate, strAnimalID,
						filterArray.get(i).getAnsFlag(), strCreatedOn ,strCreatedOn,
						personnelID, personnelID, arrQry);
			}
		} catch (Exception e) {
			ErrorHandler
					.showErrorDialog(this,
							"Unable to save animalquerytransaction Details");
			return;
		}
		String status = dbUtilObj.ExecuteSql(arrQry,
				"AnimalQueryTransaction-Save");
		if (StringUtility.isNullString(status))
		{
			GenerateMessage obj = new GenerateMessage("INST_AnimalQueryTransaction",etTagNumber.getText().toString().trim(),null,null,false,this);
			obj.execute();
			showDialogGenerateMessageSuccessfully(ErrorHandler.getErrorMessage(3002));
		}
		else
			showDialogGenerateMessageSuccessfully("Please Contact to admin.\n"+status);
	}
	
	/**
	 * This method ask for confirmation
	 */
	private void onClickDelete() {

		// Non-cancelable confirmation; only Yes runs DeleteProcess1.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to delete the item, it will delete the data permanently.");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				DeleteProcess1();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * This method deletes the last animal query transaction.
	 */
	private void DeleteProcess1() {
		// Removes the rows keyed by lastTransDateString and AnimalID. On success it updates the
		// tag's last transaction date, queues a DEL_AnimalQueryTransaction message with the
		// returned arrays and reports success; on a non-empty status or an exception it reports
		// the failure.
		ArrayList<String> alSqlUpdate;
		try {
			alSqlUpdate = new ArrayList<String>();
			String[][] strDelML = dbUtilObj
					.deleteAnimalQueryTransaction(lastTransDateString,AnimalID,alSqlUpdate);

			String status = dbUtilObj.ExecuteSql(alSqlUpdate,
					"DEL_AnimalQueryTransaction");
			if (StringUtility.isNullString(status)) {
				dbUtilObj.updateLastTransactionDate(etTagNumber.getText()
						.toString().trim());
				
				GenerateMessage obj = new GenerateMessage(
						"DEL_AnimalQueryTransaction", etTagNumber.getText().toString()
								.trim(), strDelML[0], strDelML[1], true, this);
				obj.execute();
				
				showDialogGenerateMessageSuccessfully("Record deleted successfully");
			} else {

				showDialogGenerateMessageSuccessfully("Please Contact to admin.\n");

			}
		} catch (Exception e) {

			showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + e.getMessage());

		}

	}
	
	//--*****************TAG SCANNER CODE**********************
	
	public void onClickBarcodeScanner(View v) {
		// Starts a scan; if starting it throws, the tag field is cleared.
		CommonFunctions.hideKeyboard(Animal_Management_QueryActivity.this);
		try {
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}

	}

	// Get the results:
	// To get results from another Activity to the Current one

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// parseActivityResult returns null for results that are not from the scanner, and those
		// are ignored. A scan with no contents clears the field, and a scan with contents fills it
		// without starting a search.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			IntentResult result = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, data);
			if (result != null) {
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
			// Local data is cleared through CommonUIUtility with this screen's helper before the
			// superclass teardown.
			CommonUIUtility obj = new CommonUIUtility(
					Animal_Management_QueryActivity.this);
			obj.clearData(dbUtilObj);
		super.onDestroy();
	}

}
