/*
 * Shows the ear-tag change screen for one animal. The screen shows the tag id from the launching
 * intent, today's date as the default change date with a date picker, and a
 * LastEarTagChangeDetails_Fragment filled from the latest stored tag change. init fixes the order:
 * action bar, layout, views with intent values and the fragment, then the database helper, the
 * signed-in user's name and personnel id, and the default date. Intent flags decide which menu
 * actions are enabled, and the change-ear-tag privileges decide which are visible.
 */
package coop.nddb.eartagchange;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.Calendar;

public class EarTagChangeResultNewActivity extends Activity {
	/**
	 * Tag given to the details fragment when it replaces the contents of contentFrame.
	 */
	private static final String TAG_LAST_EAR_TAG_CHANGE_DETAIL = "fragmentLastEarTagChangeDetails";

	private TextView tvOldAnimalTagIdforChngErTg, tvEarTagChangeDateforChngErTg;
	private EditText etNewTagNumberforChngErTg;
	private LinearLayout llEarTagChangeDate, lllast_ear_tag_change_details;
	private ActionBar mActionBar;
	private DatabaseHelper dbUtilObj;
	private String mUsername, personnelID;
	/**
	 * Read from the launching intent. They decide whether the save, modify and delete menu items
	 * are enabled.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;
	private String OldTagNumber = "", AnimalTagID = "", LocationName = "",
			HamLetName = "";
	private StringBuilder refErrorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		initActionbar();
		// bindView must follow setContentView because it looks up views in this layout. bindView
		// runs before initDatabaseHelper, so setValues cannot use dbUtilObj.
		setContentView(R.layout.activity_ear_tag_change_result_new);
		bindView();
		initDatabaseHelper();
		getBasicDetails();
		initValues();
	}

	private void bindView() {
		tvOldAnimalTagIdforChngErTg = (TextView) findViewById(R.id.tvOldAnimalTagIdforChngErTg);
		tvEarTagChangeDateforChngErTg = (TextView) findViewById(R.id.tvEarTagChangeDateforChngErTg);
		etNewTagNumberforChngErTg = (EditText) findViewById(R.id.etNewTagNumberforChngErTg);
		llEarTagChangeDate = (LinearLayout) findViewById(R.id.llEarTagChangeDate);
		lllast_ear_tag_change_details = (LinearLayout) findViewById(R.id.lllast_ear_tag_change_details);

		setValues();

		OnClickListner();

	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {

		// Get Current User
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
			// Each cursor is closed once its two columns have been read.
			cur.close();
		} else {
			Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,
					"currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
			cur.close();
		}
	}

	private void setValues() {
		Intent mIntent = getIntent();
		// Missing string extras come back null, and missing flags default to false.
		OldTagNumber = mIntent.getStringExtra("OldTagNumber");
		AnimalTagID = mIntent.getStringExtra("AnimalTagID");
		LocationName = mIntent.getStringExtra("LocationName");
		HamLetName = mIntent.getStringExtra("HamLetName");
		isBtnSaveEnabled = mIntent.getBooleanExtra("isBtnSaveEnabled", false);
		isBtnModifyEnabled = mIntent.getBooleanExtra("isBtnModifyEnabled",
				false);
		isBtnDeleteEnabled = mIntent.getBooleanExtra("isBtnDeleteEnabled",
				false);

		// The label keeps its layout text when no tag id was passed.
		if (!StringUtility.isNullString(AnimalTagID)) {
			tvOldAnimalTagIdforChngErTg.setText(AnimalTagID);

		}

		// Set Details Of Last Ear Tag Change Details
		Cursor last = new DatabaseHelper(this).getAnimalInfoChangEarTagModify(AnimalTagID == null ? "" : AnimalTagID);
		// The cursor comes from a new DatabaseHelper because dbUtilObj does not exist yet. A null
		// tag id is queried as an empty string. Its AnimalTagMod and TagChangDate columns fill an
		// editable details fragment, and the date is reformatted to dd-MM-yyyy.
		fill_Last_Ear_Tag_Change_Detail(true, last.getString(last.getColumnIndex("AnimalTagMod")),
				AnimalTagID, DateUtility.getFormatedDate(last.getString(last.getColumnIndex("TagChangDate")), "dd-MM-yyyy"));
		last.close();

		// Rebuilds the menu so onPrepareOptionsMenu applies the flags just read from the intent.
		invalidateOptionsMenu();

	}

	private void initValues() {

		Calendar cal = Calendar.getInstance();
		// The Calendar is stored as the view's tag next to its formatted text, and the date picker
		// is given this same TextView.
		tvEarTagChangeDateforChngErTg.setTag(cal);
		String dt = DateUtility.getFormatedDate(cal, "dd-MM-yyyy");
		tvEarTagChangeDateforChngErTg.setText(dt);

	}

	private void OnClickListner() {
		// Only the change-date row reacts to clicks; the listener checks the view id.
		llEarTagChangeDate.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.llEarTagChangeDate) {
				onClickEarTagChaneDate();
			}

		}
	};

	private void onClickEarTagChaneDate() {
		DateUtility.showDatePickerDialog(this, tvEarTagChangeDateforChngErTg);
	}

	private void fill_Last_Ear_Tag_Change_Detail(boolean isEditable,
			String lastAnimalTagID, String animalTagID, String tagIDChangeDate) {
		// The fragment receives its values through the argument keys it declares, not through
		// setters.
		Fragment frm = new LastEarTagChangeDetails_Fragment();
		Bundle b = new Bundle();
		b.putBoolean(LastEarTagChangeDetails_Fragment.PASS_IS_EDITABLE,
				isEditable);
		b.putString(LastEarTagChangeDetails_Fragment.PASS_LASTANIMALTAGID,
				lastAnimalTagID);
		b.putString(LastEarTagChangeDetails_Fragment.PASS_ANIMALTAGID,
				animalTagID);
		b.putString(LastEarTagChangeDetails_Fragment.PASS_TAGIDCHANGEDATE,
				tagIDChangeDate);

		frm.setArguments(b);

		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		// replace swaps out any fragment already in contentFrame, so repeated calls do not stack
		// copies.
		mFragmentTransaction.replace(R.id.contentFrame, frm, TAG_LAST_EAR_TAG_CHANGE_DETAIL);
		mFragmentTransaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;
		int id = item.getItemId();

		// The keyboard is hidden before any menu action, including ones not handled here.
		CommonFunctions.hideKeyboard(this);

		switch (id) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		case R.id.action_save:
			onClickSaveDetails();
			result = true;
			break;
		// Edit, delete and reset return true, which marks the selection as handled.
		case R.id.action_edit:
			result = true;
			break;
		case R.id.action_delete:
			result = true;
			break;

		case R.id.action_reset:
			result = true;
			break;

		default:
			// Returning false lets the framework handle items this switch does not cover.
			result = false;
			break;
		}

		return result;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Visibility follows the user's change-ear-tag privileges; enabled state follows the
		// intent flags. An item is usable only when both allow it.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getChangeEarTag().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getChangeEarTag().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getChangeEarTag().isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	public void modify_delete_Details() {

	}



	/**
	 * Looks up the last transaction date using the old tag number with "3" appended.
	 */
	private void onClickSaveDetails() {

		// Last transaction date
		dbUtilObj.getLastTransactionDate(OldTagNumber + "3");
		
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy so clearData receives the helper while the activity is
		// still being torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
