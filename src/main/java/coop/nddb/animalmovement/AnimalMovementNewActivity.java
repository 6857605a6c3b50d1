/*
 * Runs the screen that records, changes or deletes a movement (sale, death, cull, or transfer to a
 * semen station) for one tagged animal in a local database, and starts GenerateMessage tasks named
 * INST_ or DEL_AnimalMovement for each change. A search restarts the activity with the typed tag
 * in an intent extra. afterReset then passes the tag and the onSelect callback to the shared tag
 * search; onSelect fills the box and runs search, which loads the animal, its current owner and
 * any earlier movement into fields and sets the save, modify and delete menu flags. Save and
 * modify check the form, copy it into the same fields and write through DatabaseHelper after a Yes
 * in a confirmation dialog; delete removes the earlier record. One slide-in list serves every
 * picker, with each bind method swapping in its own adapter and item listener, and a successful
 * save, modify or delete ends in a dialog whose Ok restarts the activity with empty fields.
 */
package coop.nddb.animalmovement;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.LocationListVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fields here hold both view references and the values that search reads from the database. Save,
 * modify and delete reuse those values (animalID, movementSex, registereddate, arrOwner, the mod
 * fields), so they are only meaningful after a successful search in the same activity instance.
 */
public class AnimalMovementNewActivity extends Activity {

	/**
	 * ZXing integrator created in bindView; onClickBarcodeScanner starts a scan with it, and the
	 * scanned text comes back through onActivityResult.
	 */
	private IntentIntegrator qrScan;
	private DatabaseHelper dbUtilObj;
	private ActionBar mActionBar;
	private NetworkUtility netUtil;
	private ScrollView llScroolView;
	private LinearLayout llFromOwnerDetails, llToOwnerDetails,
			llMovementDate, llMovementType, llState, llDistrict, llTaluka,
			llVillage, llHalmet;
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	private ListView lvSlideMenuList;
	private ImageView ivSeachTagNumber;
	private EditText etTagNumber, etAmount, etFromOwnerName, etState,
			etDistrict, etTaluka, etVillage, etToOwnerName, etRemarks,
			etHamlet;
	private CheckBox chkSemenStation;
	/**
	 * The lists from listBindDistrict to listBindHamlet back whichever adapter the slide menu
	 * currently shows. Each item listener reads its list by the clicked position, so a list must
	 * not be replaced while its adapter is on screen.
	 */
	private ArrayList<LocationVO> listBindDistrict;
	private ArrayList<LocationVO> listBindTaluka;
	private ArrayAdapter<String> adapterDistrict, adapterTaluka,
			adapterHamlet, adapterVillage, adapterBindState,
			adapterSemenStation, adapterAnimalMovement;
	private ArrayList<Populate.VillageVO> listBindVillage;
	private ArrayList<StateVO> listBindState;
	private ArrayList<String> listSemenStation;
	private ArrayList<String> listAnimalMovement;
	private ArrayList<Populate.HamletVO> listBindHamlet;
	/**
	 * Both values are set once by getBasicDetails. personnelID is also passed in every user column
	 * of the inserts and updates below.
	 */
	private String mUsername;
	private String personnelID;
	private TextView tvMovementDate, tvMovementType, tvState, tvDistrict,
			tvTaluka, tvVillage, tvHalmet;
	private TextView tvdo_you_want_to_move_the_animal;
	private LinearLayout lldo_you_want_to_move_the_animal;
	/**
	 * Built by save and modify from the Calendar stored in the date view's tag, and compared with
	 * registereddate before anything is written.
	 */
	private Calendar movementDate;
	/**
	 * These three flags decide only whether the menu items are enabled; visibility comes from
	 * module privileges. A change takes effect only after invalidateOptionsMenu triggers
	 * onPrepareOptionsMenu again.
	 */
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	/**
	 * Recreated at the start of search, save, modify and delete, and passed down so that the
	 * helpers can append their message text to it.
	 */
	private StringBuilder refErrorMessage;
	/**
	 * fetchDetails compares this value; it is set to "Animal Movement" here and again in bindView,
	 * which is the only branch there that does any work.
	 */
	private String serviceOption = "Animal Movement";
	/**
	 * Intent extra key that carries the typed tag number across the restart done by resetValues;
	 * onClickReset removes it so the restarted screen starts blank.
	 */
	public static final String PASS_RESETANIMALTAGID = "ResetAnimalTagID";
	/**
	 * Single listener for every tappable row and for the search icon. It hides the soft keyboard
	 * first, then dispatches on the view id; an id with no case does nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(AnimalMovementNewActivity.this);
			switch (v.getId()) {
			case R.id.llMovementDate:
				onClickAnimalMovementDate();
				break;
			case R.id.llMovementType:
				onClickMovementType();
				break;
			case R.id.lldo_you_want_to_move_the_animal:
				getSemenStationName();
				break;
			case R.id.llState:
				bindAllStates();
				break;
			case R.id.llDistrict:
				bindDistricts();
				break;
			case R.id.llTaluka:
				bindTaluka();
				break;
			case R.id.llVillage:
				bindVillage();
				break;
			case R.id.ivSeachTagNumber:
				onClickSearchButton();
				break;
			case R.id.llHalmet:
				bindHamlet();
				break;
			}
		}
	};
	/**
	 * registereddate is checked against the movement date on save and modify. moveddate is used in
	 * the save-failure text, and moveddateForDelete fills the date when the animal's status is
	 * Died; all three come from column 11 or 12 of the animal query.
	 */
	private Calendar registereddate, lastModifiedTime, moveddate,moveddateForDelete;
	/**
	 * Loads villages and hamlets. States, districts and talukas come from StateDatabaseHelper.
	 */
	private Populate populate = new Populate(AnimalMovementNewActivity.this);
	/**
	 * IDs of the location picked in each slide-menu list. clearSelection blanks stateID,
	 * districtID, tehsilID and villageID when a higher level changes; the new-owner insert passes
	 * villageID and hamletID.
	 */
	private String stateID = "", districtID = "", tehsilID = "", villageID = "",
			hamletID = "";
	private String tagNumber = "";
	/**
	 * Callback handed to CommonUIUtility.searchTagNumber in afterReset: it puts the chosen tag
	 * into the box and runs search against it.
	 */
	private SearchTagNumber onSelect= new SearchTagNumber()
	{

		@Override
		public void onSelect(String tagNo) {
			etTagNumber.setText(tagNo);
			search();
			
		}
	};
	/**
	 * Stored by setStateAdapter together with its names list; its item listener reads state by
	 * position.
	 */
	private ArrayList<LocationListVO> state;
	private ArrayList<String> stateList;
	/**
	 * Values read by populateAnimalDetails and populateAnimalDetailsMODIFY. The mod fields
	 * describe the movement already stored for the animal. modMoveDateStr starts as the current
	 * time in yyyy-MM-dd HH:mm:ss.SSS form, so it is never empty, and search shows modMoveDate
	 * unless a MoveDate column replaces both.
	 */
	private String lastModifiedTimeStr = "", registereddateStr = "", moveddateStr = "",
			moveddateForDeleteStr = "",
			AnimalLocationID = "", movementSex = "", animalStatus = "",
			animalID = "", villageIDPopup = "", hamletIDPopup = "",
			hamlet = "", modMoveDateStr = DateUtility.getFormatedDate(
					Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS"),
			modMovType = "", modPrice = "", modOwnerName = "",
			modOwnerLocation = "", modOwnRemark = "", modStateID = "",
			modDistID = "", modTalukaID = "", modVillageID = "",
			modHamletID = "";
	/**
	 * Defaults to the moment the activity is created. It is replaced only when the modify query
	 * returns a non-empty MoveDate.
	 */
	private Calendar modMoveDate = Calendar.getInstance();
	/**
	 * Index 0 is the current owner added by populateOwnerDetails during search; index 1 is the new
	 * owner added by saveOwnerInfo. The non-Died inserts read both indices, so saveOwnerInfo must
	 * have run before them.
	 */
	private ArrayList<OwnerDetails> arrOwner = new ArrayList<OwnerDetails>();
	/**
	 * Filled by save or modify from the form just before the confirmation dialog and consumed by
	 * the database writes. amount is assigned only when the amount box is non-empty.
	 */
	private String amount = "", semenStationName = "", movementType = "",
			movementDateStr = "", remarks = "";
	/**
	 * Registration date read through fetchRegDate during a save; passed as the last insert
	 * argument only when that read returned a non-empty value.
	 */
	private String REGDATE = "";
	/**
	 * Adapter created by setStateAdapter for its state list.
	 */
	private ArrayAdapter<String> stateAdapter = null;

	enum Location {
		STATE, DISTRICT, TEHSIL, VILLAGE, HAMLET
	}

	/**
	 * Holds one owner's name and the display names of the state, district, taluka, village and
	 * hamlet. A field that is never set stays null, and string concatenation in the tracking
	 * inserts then writes the text "null" for it.
	 */
	private class OwnerDetails {
		private String Name, State, District, Taluka, Village, HamletM;

		private String getName() {
			return Name;
		}

		private void setName(String name) {
			Name = name;
		}

		private String getState() {
			return State;
		}

		private void setState(String state) {
			State = state;
		}

		private String getDistrict() {
			return District;
		}

		private void setDistrict(String district) {
			District = district;
		}

		private String getTaluka() {
			return Taluka;
		}

		private void setTaluka(String taluka) {
			Taluka = taluka;
		}

		private String getVillage() {
			return Village;
		}

		private void setVillage(String village) {
			Village = village;
		}

		private String getHamletM() {
			return HamletM;
		}

		private void setHamletM(String hamletM) {
			HamletM = hamletM;
		}
	}

	/**
	 * All set-up is delegated to init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	/**
	 * The order matters. bindView looks views up, so it runs after setContentView. getBasicDetails
	 * needs dbUtilObj, so it runs after initDatabaseHelper. afterReset comes last, because the
	 * search it may start uses the views, the database helper and personnelID.
	 */
	private void init() {
		initActionbar();
		setContentView(R.layout.activity_animal_movement);
		bindView();
		initDatabaseHelper();
		getBasicDetails();
		bindSlideMenu();
		initValues();
		StateDatabaseHelper.copyDB(AnimalMovementNewActivity.this);
		afterReset();
	}

	/**
	 * After resetValues restarts the screen, the extra holds the tag typed before the restart. A
	 * non-empty value is put back in the box and handed to the shared tag search with onSelect as
	 * the callback. A missing or empty extra leaves the screen blank.
	 */
	private void afterReset() {
		String resetTagNumber=getIntent().getStringExtra(PASS_RESETANIMALTAGID);
		if(!StringUtility.isNullString(resetTagNumber))
		{
			
			etTagNumber.setText(resetTagNumber);
			CommonUIUtility.searchTagNumber(etTagNumber, AnimalMovementNewActivity.this, Query.AnimalType.All, onSelect);
		}
			
	}

	/**
	 * The current-owner boxes are disabled because search fills them from the database.
	 * listAnimalMovement fixes the three movement types in the order Sold, Died, Cull; the type
	 * picker's listener maps the clicked position back to this list.
	 */
	private void bindView() {
		qrScan = new IntentIntegrator(this);
		serviceOption = "Animal Movement";
		netUtil = new NetworkUtility(this);
		llScroolView = (ScrollView) findViewById(R.id.llScroolView);
		llFromOwnerDetails = (LinearLayout) findViewById(R.id.llFromOwnerDetails);
		llToOwnerDetails = (LinearLayout) findViewById(R.id.llToOwnerDetails);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		chkSemenStation = (CheckBox) findViewById(R.id.cbdo_you_want_to_move);
		tvMovementDate = (TextView) findViewById(R.id.tvMovementDate);
		tvMovementType = (TextView) findViewById(R.id.tvMovementType);
		llMovementDate = (LinearLayout) findViewById(R.id.llMovementDate);
		llMovementType = (LinearLayout) findViewById(R.id.llMovementType);
		lldo_you_want_to_move_the_animal = (LinearLayout) findViewById(R.id.lldo_you_want_to_move_the_animal);
		etAmount = (EditText) findViewById(R.id.etAmount);
		etFromOwnerName = (EditText) findViewById(R.id.etFromOwnerName);
		etState = (EditText) findViewById(R.id.etState);
		etDistrict = (EditText) findViewById(R.id.etDistrict);
		etTaluka = (EditText) findViewById(R.id.etTaluka);
		etVillage = (EditText) findViewById(R.id.etVillage);
		etHamlet = (EditText) findViewById(R.id.etHamlet);
		etFromOwnerName = (EditText) findViewById(R.id.etFromOwnerName);
		etState = (EditText) findViewById(R.id.etState);
		etDistrict = (EditText) findViewById(R.id.etDistrict);
		etTaluka = (EditText) findViewById(R.id.etTaluka);
		etVillage = (EditText) findViewById(R.id.etVillage);
		etHamlet = (EditText) findViewById(R.id.etHamlet);
		etFromOwnerName.setEnabled(false);
		etState.setEnabled(false);
		etDistrict.setEnabled(false);
		etTaluka.setEnabled(false);
		etVillage.setEnabled(false);
		etHamlet.setEnabled(false);
		etToOwnerName = (EditText) findViewById(R.id.etToOwnerName);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		llState = (LinearLayout) findViewById(R.id.llState);
		llDistrict = (LinearLayout) findViewById(R.id.llDistrict);
		llTaluka = (LinearLayout) findViewById(R.id.llTaluka);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llHalmet = (LinearLayout) findViewById(R.id.llHalmet);
		tvState = (TextView) findViewById(R.id.tvState);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvTaluka = (TextView) findViewById(R.id.tvTaluka);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvHalmet = (TextView) findViewById(R.id.tvHalmet);
		tvdo_you_want_to_move_the_animal = (TextView) findViewById(R.id.tvdo_you_want_to_move_the_animal);
		listAnimalMovement = new ArrayList<String>();
		listAnimalMovement.add("Sold");
		listAnimalMovement.add("Died");
		listAnimalMovement.add("Cull");
		OnClickListner();
		registerForEditorAction();
	}

	/**
	 * The keyboard's search action behaves like the search icon. Returning true consumes that
	 * action; any other action returns false and keeps its default handling.
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new EditText.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH)
				{
					CommonFunctions.hideKeyboard(AnimalMovementNewActivity.this);
					onClickSearchButton();
					return true;
				}
				return false;
			}
			
		});
		
	}

	/**
	 * Shows the up arrow in the action bar; a tap on it reaches onOptionsItemSelected as
	 * android.R.id.home and calls onBackPressed.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * With no saved currentUserName, the default basic-details row is read; otherwise the row for
	 * the saved name is read. The personnel column is asked for as personnelID in the first branch
	 * and as PersonnelID in the second. Each cursor is closed once both values are copied out.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(AnimalMovementNewActivity.this,
						"currentUserName"))) {
			Cursor cursor = dbUtilObj.getBasicDetails();
			mUsername = cursor.getString(cursor
					.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor
					.getColumnIndex("personnelID"));
			cursor.close();
		} else {
			Cursor cursor = dbUtilObj
					.getBasicDetails(CommonFunctions
							.getSavedStringData(
									AnimalMovementNewActivity.this,
									"currentUserName"));
			mUsername = cursor.getString(cursor
					.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor
					.getColumnIndex("PersonnelID"));
			cursor.close();
		}
	}

	/**
	 * Every handled id hides the keyboard, runs its action and returns true; any other id returns
	 * false so that it is handled elsewhere.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		CommonFunctions.hideKeyboard(this);
		switch (id) {
		case R.id.action_save:
			onClickSaveDetails();
			return true;
		case R.id.action_edit:
			onClickModifyDetails();
			return true;
		case R.id.action_delete:
			onClickDeleteDetails();
			return true;
		case R.id.action_reset:
			onClickReset();
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * Visibility comes from the user's rights for this module, and enabled state comes from the
	 * three flags. An item the user may not use stays hidden whatever search set its flag to.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalMovement().isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalMovement().isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalMovement().isDelete());
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * Hides the slide menu's search box and divider, so the menu shows only the pick list.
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
	 * Hides the dimmed outside view and the menu, with a fade-out and a slide-out to the right.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				AnimalMovementNewActivity.this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/**
	 * Shows both views with animations and makes a tap on the outside view close the menu again
	 * through toggleMenu.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(
				AnimalMovementNewActivity.this, R.anim.side_navigation_fade_in));
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu
				.startAnimation(AnimationUtils.loadAnimation(
						AnimalMovementNewActivity.this,
						R.anim.side_navigation_in_from_right));
	}

	/**
	 * View.isShown is true only when the menu and all its ancestors are visible; toggleMenu relies
	 * on it to choose between opening and closing.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * One shared listener for all the tappable rows; the click field dispatches on the view id.
	 */
	private void OnClickListner() {
		llMovementDate.setOnClickListener(click);
		lldo_you_want_to_move_the_animal.setOnClickListener(click);
		llMovementType.setOnClickListener(click);
		llState.setOnClickListener(click);
		llDistrict.setOnClickListener(click);
		llTaluka.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		ivSeachTagNumber.setOnClickListener(click);
		llHalmet.setOnClickListener(click);
	}

	/**
	 * Save and modify read the movement date from this view's tag as a Calendar, so whatever sets
	 * the date must keep that tag a Calendar that matches the shown text.
	 */
	private void onClickAnimalMovementDate() {
		DateUtility.showDatePickerDialog(AnimalMovementNewActivity.this,
				tvMovementDate);
	}

	/**
	 * Starts the movement date at today, as a Calendar in the tag and as dd-MM-yyyy text.
	 */
	private void initValues() {
		Calendar calendar = Calendar.getInstance();
		tvMovementDate.setTag(calendar);
		tvMovementDate.setText(DateUtility.getFormatedDate(calendar,
				"dd-MM-yyyy"));
	}

	/**
	 * Fills the slide menu with semen station names from the database; picking one writes the name
	 * into the station row and closes the menu. The checkbox is not changed here; save uses the
	 * name only when the box is ticked and the type is Sold.
	 */
	private void getSemenStationName() {
		listSemenStation = new ArrayList<String>();
		listSemenStation = dbUtilObj.getStationName_Admin();
		adapterSemenStation = new ArrayAdapter<String>(
				AnimalMovementNewActivity.this,
				R.layout.component_sidemenu, listSemenStation);
		lvSlideMenuList.setAdapter(adapterSemenStation);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvdo_you_want_to_move_the_animal.setText(listSemenStation
								.get(position));
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * Loads all states into the slide menu. Picking one stores its name and ID and clears
	 * district, taluka, village and hamlet, because those choices belonged to the previous state.
	 */
	private void bindAllStates() {
		listBindState = new ArrayList<StateVO>();
		listBindState = new StateDatabaseHelper(
				AnimalMovementNewActivity.this).BindAllStates();
		adapterBindState = new ArrayAdapter<String>(
				 AnimalMovementNewActivity.this,
				R.layout.component_sidemenu,
				Populate.getAllStateNames(listBindState));
		lvSlideMenuList.setAdapter(adapterBindState);
		lvSlideMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvState.setText(listBindState.get(position)
								.getStateName());
						stateID = listBindState.get(position).getStateID();
						clearSelection(false, true, true, true, true);
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * Shows the fixed movement types. A pick writes the type text and then recomputes which fields
	 * are enabled before the menu closes.
	 */
	private void onClickMovementType() {
		adapterAnimalMovement = new ArrayAdapter<String>(
				 AnimalMovementNewActivity.this,
				R.layout.component_sidemenu, listAnimalMovement);
		lvSlideMenuList.setAdapter(adapterAnimalMovement);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvMovementType.setText(listAnimalMovement
								.get(position));
						cmbMovementTypeSelectedIndexChanged();
						toggleMenu();
					}

				});
		showMenu();
	}

	/**
	 * Traced by type: Died disables and clears the amount, unticks the station box and hides the
	 * station row, and the final resetgpb(false) locks the new-owner fields. Cull enables and
	 * clears the amount and hides the row. Sold first disables the amount and shows the station
	 * row. Then resetgpb(true) enables the amount again. Net result: the amount is editable for
	 * Sold and Cull and locked for Died.
	 */
	private void cmbMovementTypeSelectedIndexChanged() {
		if (!(tvMovementType.getText().toString()
				.equalsIgnoreCase("Sold"))) {
			if (tvMovementType.getText().toString()
					.equalsIgnoreCase("Died")) {
				etAmount.setEnabled(false);
			} else {
				etAmount.setEnabled(true);
			}
			etAmount.setText("");
			chkSemenStation.setChecked(false);
			tvdo_you_want_to_move_the_animal.setText("");
			// Types other than Sold clear and hide the semen-station choice. Sold clears it and
			// shows it.
			lldo_you_want_to_move_the_animal.setVisibility(View.GONE);
		} else if (tvMovementType.getText().toString()
				.equalsIgnoreCase("Sold")) {
			etAmount.setEnabled(false);
			chkSemenStation.setChecked(false);
			tvdo_you_want_to_move_the_animal.setText("");
			lldo_you_want_to_move_the_animal.setVisibility(View.VISIBLE);
		}
		// This step runs after the branches above and overrides the amount state they set, since
		// resetgpb also covers etAmount.
		if (tvMovementType.getText().toString().equalsIgnoreCase("Died")) {
			resetgpb(false);
		} else {
			resetgpb(true);
		}
	}

	/**
	 * Enables or disables the new-owner group: name, each location row with its text, remarks and
	 * amount.
	 */
	private void resetgpb(boolean isEnabled) {
		llFromOwnerDetails.setEnabled(isEnabled);
		etToOwnerName.setEnabled(isEnabled);
		llState.setEnabled(isEnabled);
		tvState.setEnabled(isEnabled);
		llDistrict.setEnabled(isEnabled);
		tvDistrict.setEnabled(isEnabled);
		llTaluka.setEnabled(isEnabled);
		tvTaluka.setEnabled(isEnabled);
		llVillage.setEnabled(isEnabled);
		tvVillage.setEnabled(isEnabled);
		etRemarks.setEnabled(isEnabled);
		llHalmet.setEnabled(isEnabled);
		tvHalmet.setEnabled(isEnabled);
		etAmount.setEnabled(isEnabled);
	}

	/**
	 * Districts are looked up for the current stateID; with no state picked, the lookup receives
	 * an empty ID. Picking a district clears taluka, village and hamlet.
	 */
	private void bindDistricts() {
		listBindDistrict = new StateDatabaseHelper(
				AnimalMovementNewActivity.this).BindDistricts(stateID);
		adapterDistrict = new ArrayAdapter<String>(
				AnimalMovementNewActivity.this, R.layout.component_sidemenu,
				Populate.getAllLocationNames(listBindDistrict));
		lvSlideMenuList.setAdapter(adapterDistrict);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvDistrict.setText(listBindDistrict.get(position)
								.getLocationName());
						districtID = listBindDistrict.get(position)
								.getLocationID();
						clearSelection(false, false, true, true, true);
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * Talukas need both stateID and districtID; picking one clears the village and the hamlet
	 * below it.
	 */
	private void bindTaluka() {
		listBindTaluka = new StateDatabaseHelper(
				AnimalMovementNewActivity.this).BindTehsils(stateID,
				districtID);
		adapterTaluka = new ArrayAdapter<String>( AnimalMovementNewActivity.this,
				R.layout.component_sidemenu,
				Populate.getAllLocationNames(listBindTaluka));
		lvSlideMenuList.setAdapter(adapterTaluka);
		lvSlideMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvTaluka.setText(listBindTaluka.get(position)
								.getLocationName());
						tehsilID = listBindTaluka.get(position)
								.getLocationID();
						clearSelection(false, false, false, true, true);
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * Villages come from Populate for the three chosen IDs; picking one clears the hamlet.
	 */
	private void bindVillage() {
		listBindVillage = populate.BindVillages(stateID, districtID,
				tehsilID);
		adapterVillage = new ArrayAdapter<String>(
				AnimalMovementNewActivity.this, R.layout.component_sidemenu,
				Populate.getAllVillageNames(listBindVillage));
		lvSlideMenuList.setAdapter(adapterVillage);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvVillage.setText(listBindVillage.get(position)
								.getLocationName());
						villageID = listBindVillage.get(position)
								.getLocationID();
						clearSelection(false, false, false, false, true);
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * Hamlets are listed for villageID. This is the lowest level, so a pick clears nothing below
	 * it.
	 */
	private void bindHamlet() {
		listBindHamlet = populate.BindHamlet(villageID);
		adapterHamlet = new ArrayAdapter<String>( AnimalMovementNewActivity.this,
				R.layout.component_sidemenu,
				Populate.getAllHamletNames(listBindHamlet));
		lvSlideMenuList.setAdapter(adapterHamlet);
		lvSlideMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvHalmet.setText(listBindHamlet.get(position).getHamletName());
						hamletID = listBindHamlet.get(position).getHamletID();
						toggleMenu();
					}
				});
		showMenu();
	}

	/**
	 * A search does not query here. It restarts the activity carrying the typed tag, so the lookup
	 * in afterReset starts from fresh state; arrOwner and the mod fields left by a previous animal
	 * are dropped with the old instance.
	 */
	private void onClickSearchButton() {
		resetValues();
	}
	/* looks up the entered tag number and fills in the movement details */
	private void search() {
		refErrorMessage = new StringBuilder();
		if (StringUtility.isNullString(etTagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
			return;
		} else {
			if (!CommonFunctions.validateTagNumber(etTagNumber.getText()
					.toString(), refErrorMessage)) {
				ErrorHandler.showErrorDialog(this,
						refErrorMessage.toString());
				return;
			}
			// The trimmed tag is kept in a field; fetchAnimalMovement may append "3" to it, and
			// save and modify later reassign it from the box.
			tagNumber = etTagNumber.getText().toString().trim();
			if (fetchDetails(refErrorMessage)) {
				llScroolView.setVisibility(View.VISIBLE);
				etFromOwnerName.setText(arrOwner.get(0).getName());
				etState.setText(arrOwner.get(0).getState());
				etDistrict.setText(arrOwner.get(0).getDistrict());
				etTaluka.setText(arrOwner.get(0).getTaluka());
				etVillage.setText(arrOwner.get(0).getVillage());
				if (!StringUtility.isNullString(arrOwner.get(0)
						.getHamletM())) {
					etHamlet.setText(arrOwner.get(0).getHamletM());
				}
				// Starting point is save only; the branches below switch to modify and delete when
				// a movement already exists.
				isBtnSaveEnabled = true;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				// For an animal whose status is not Died, the mod fields are filled only when the
				// status is Cull or Sold. Otherwise they keep their defaults: the date shows the
				// activity's start time, the type stays blank, the amount shows 0, and the empty
				// owner name leaves Save enabled.
				if (!animalStatus.equalsIgnoreCase("Died")) {
					if (!StringUtility.isNullString(modMoveDateStr)) {
						tvMovementDate.setTag(modMoveDate);
						tvMovementDate.setText(DateUtility.getFormatedDate(
								modMoveDate, "dd-MM-yyyy"));
					} else {
						tvMovementDate.setTag(Calendar.getInstance());
						tvMovementDate
								.setText(DateUtility.getFormatedDate(
										Calendar.getInstance(),
										"dd-MM-yyyy"));
					}
					// Only the three known types are copied into the picker text; any other stored
					// type leaves it blank.
					if (modMovType.equalsIgnoreCase("Cull")
							|| modMovType.equalsIgnoreCase("Sold")
							|| modMovType.equalsIgnoreCase("Died")) {
						tvMovementType.setText(modMovType);
					}
					etAmount.setText(StringUtility.isNullString(modPrice) ? "0"
							: modPrice);
					etToOwnerName.setText(modOwnerName);
					if (!StringUtility.isNullString(modStateID)) {
						tvState.setText(dbUtilObj
								.getStateName(modStateID));
					}
					if (!StringUtility.isNullString(modDistID)) {
						tvDistrict.setText(dbUtilObj.getDistrictName(
								modStateID, modDistID));
					}
					if (!StringUtility.isNullString(modTalukaID)) {
						tvTaluka.setText(dbUtilObj.getTalukaName(
								modStateID, modDistID, modTalukaID));
					}
					if (!StringUtility.isNullString(modVillageID)) {
						tvVillage.setText(dbUtilObj.getVillageName(
								modStateID, modDistID, modTalukaID,
								modVillageID));
					}
					if (!StringUtility.isNullString(modOwnRemark)) {
						etRemarks.setText(modOwnRemark);
					}
					// A hamlet ID of "0" is treated the same as no hamlet, so no name lookup is
					// made for it.
					if (!(modHamletID.equalsIgnoreCase("0"))
							&& !StringUtility.isNullString(modHamletID)) {
						tvHalmet.setText(dbUtilObj
								.getHamletName(modHamletID));
					}
					// An existing new-owner name means a movement is already stored. Example: a
					// Sold animal with ToOwnerName filled gets Modify and Delete, with Save off
					// and the amount editable; with no name it gets only Save and a locked amount.
					if (!StringUtility.isNullString(etToOwnerName
							.getText().toString().trim())) {
						isBtnModifyEnabled = true;
						isBtnSaveEnabled = false;
						isBtnDeleteEnabled = true;
						etAmount.setEnabled(true);
					} else {
						isBtnModifyEnabled = false;
						isBtnSaveEnabled = true;
						isBtnDeleteEnabled = false;
						etAmount.setEnabled(false);
					}
					invalidateOptionsMenu();
				}
				// For a Died animal the date comes from column 11 (moveddateForDelete), or today
				// when that column was empty. The type is forced to Died with Modify and Delete
				// on. Only when fetchAnimaTrackingStatus returns true are the new-owner fields
				// locked and the menu refreshed here.
				if (animalStatus.equalsIgnoreCase("Died")) {
					if (!StringUtility.isNullString(moveddateForDeleteStr)) {
						tvMovementDate.setTag(moveddateForDelete);
						tvMovementDate.setText(DateUtility.getFormatedDate(
								moveddateForDelete, "dd-MM-yyyy"));
					} else {
						tvMovementDate.setTag(Calendar.getInstance());
						tvMovementDate
								.setText(DateUtility.getFormatedDate(
										Calendar.getInstance(),
										"dd-MM-yyyy"));
					}
					if (!fetchAnimaTrackingStatus()) {
						tvMovementType.setText("Died");
						etAmount.setEnabled(true);
						isBtnModifyEnabled = true;
						isBtnDeleteEnabled = true;
						isBtnSaveEnabled = false;
					} else {
						tvMovementType.setText("Died");
						etAmount.setEnabled(true);
						isBtnModifyEnabled = true;
						isBtnDeleteEnabled = true;
						isBtnSaveEnabled = false;
						disableToOwnerDetails(false);
						invalidateOptionsMenu();
					}
				}
			} else {
				showDialogSaveSuccessfully(refErrorMessage.toString());
			}
		}
	}

	/**
	 * Locks or unlocks only the new-owner inputs and location rows. Unlike resetgpb, it leaves the
	 * amount and the location texts alone.
	 */
	private void disableToOwnerDetails(boolean isEnabled) {
		etToOwnerName.setEnabled(isEnabled);
		llState.setEnabled(isEnabled);
		llDistrict.setEnabled(isEnabled);
		llTaluka.setEnabled(isEnabled);
		llVillage.setEnabled(isEnabled);
		llHalmet.setEnabled(isEnabled);
		etRemarks.setEnabled(isEnabled);
	}

	/**
	 * Only the Animal Movement option does a lookup. The other two options, and any unknown value,
	 * return true without reading anything.
	 */
	private boolean fetchDetails(StringBuilder refErrorMessage) {
		if (serviceOption.equalsIgnoreCase("Animal Movement")) {
			if (!fetchAnimalMovement(refErrorMessage)) {
				return false;
			}
		} else if (serviceOption.equalsIgnoreCase("Change Ear Tag")) {

		} else if (serviceOption.equalsIgnoreCase("Miscellaneous")) {

		}
		return true;
	}

	/**
	 * First tries the animal for this tag and personnel. If there is no row, "3" is appended to
	 * the tag and its status is checked. No status row gives message 1043. A status row always
	 * returns false, with the status text built by checktagStatusForAnimalMovement, or 1043 when
	 * that finds no known status. When the first query has a row, the animal details are read and
	 * then the current owner; a missing owner gives 1086.
	 */
	private boolean fetchAnimalMovement(StringBuilder refErrorMessage) {
		Cursor cursor;
		if (!CommonFunctions.validateTagNumber(tagNumber, refErrorMessage)) {
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return false;
		} else {

			cursor = dbUtilObj.getCNCDamOrSireInfo(tagNumber, personnelID);
			if (!DatabaseHelper.checkCursor(cursor)) {
				// This changes the field itself, not the box; save and modify read the box again,
				// so the suffix does not reach them directly.
				tagNumber = tagNumber + "3";
				closeCursor(cursor);
				cursor = dbUtilObj.checkForTagNumberStatus(tagNumber);
				if (!DatabaseHelper.checkCursor(cursor)) {
					closeCursor(cursor);
					refErrorMessage
							.append(ErrorHandler
									.getErrorMessage(1043));
					return false;

				} else {
					if (!checktagStatusForAnimalMovement(cursor,
							refErrorMessage)) {
						refErrorMessage
								.append(ErrorHandler
										.getErrorMessage(1043));
					}

					closeCursor(cursor);
					return false;
				}

			} else {
				if (!populateAnimalDetails(cursor, refErrorMessage)) {
					closeCursor(cursor);
					refErrorMessage
							.append(ErrorHandler
									.getErrorMessage(1013));
					return false;
				}
				closeCursor(cursor);
				cursor = dbUtilObj.getOwnerDetails_OtherService(animalID);
				if (!DatabaseHelper.checkCursor(cursor)) {
					closeCursor(cursor);
					refErrorMessage
							.append(ErrorHandler
									.getErrorMessage(1086));
					return false;
				} else {
					populateOwnerDetails(cursor);
					closeCursor(cursor);
				}
			}
		}
		return true;
	}

	/**
	 * Reads column 0 as the animal ID, 1 as the status, 2 as the status date and 4 as the gender.
	 * With several rows, any TagChange row decides the message. Otherwise the first row decides
	 * it: an Alive male gives 1191, an Alive female gives 1708 or 1123 depending on
	 * getIfAnimalMoved, and Died, Sold, Cull and the two Moved values give "… on dd-MM-yyyy". It
	 * returns false only for a status outside these.
	 */
	private boolean checktagStatusForAnimalMovement(Cursor cursor,
			StringBuilder refErrorMessage) {
		String tag_status, tag_date, gender, animal_id;
		if (cursor.getCount() > 1) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				if (cursor.getString(1).equalsIgnoreCase("TagChange")) {
					refErrorMessage
							.append("The animal tag has been changed with new tag.");
					return true;
				}
			}
			cursor.moveToFirst();
		}
		tag_status = cursor.getString(1);
		// A missing status date becomes the empty string, which is then passed to the date
		// formatter for the "… on" messages.
		if (!StringUtility.isNullString(cursor.getString(2))) {
			tag_date = cursor.getString(2);
		} else {
			tag_date = "";
		}
		gender = cursor.getString(4);
		animal_id = cursor.getString(0);

		if (tag_status.equalsIgnoreCase("TagChange")) {
			refErrorMessage
					.append("The animal tag has been changed with new tag.");
			return true;
		} else {
			if (tag_status.equalsIgnoreCase("Alive") && gender.equalsIgnoreCase("M")) {
				refErrorMessage
						.append(ErrorHandler
								.getErrorMessage(1191));
				return true;
			}
			if (tag_status.equalsIgnoreCase("Alive")) {
				if (getIfAnimalMoved(animal_id)) {
					refErrorMessage
							.append(ErrorHandler
									.getErrorMessage(1708));
					return true;
				}
				refErrorMessage
						.append(ErrorHandler
								.getErrorMessage(1123));
				return true;
			} else if (tag_status.equalsIgnoreCase("Died")) {
				refErrorMessage.append("Animal Died on "
						+ DateUtility.getFormatedDate(tag_date, "dd-MM-yyyy"));
				return true;
			} else if (tag_status.equalsIgnoreCase("Sold")) {
				refErrorMessage.append("Animal Sold on "
						+ DateUtility.getFormatedDate(tag_date, "dd-MM-yyyy"));
				return true;
			} else if (tag_status.equalsIgnoreCase("Cull")) {
				refErrorMessage.append("Animal Culled on "
						+ DateUtility.getFormatedDate(tag_date, "dd-MM-yyyy"));
				return true;
			} else if (tag_status.equalsIgnoreCase("Moved")) {
				refErrorMessage.append("Animal Moved on "
						+ DateUtility.getFormatedDate(tag_date, "dd-MM-yyyy"));
				return true;
			} else if (tag_status.equalsIgnoreCase("Moved to Semen Station")) {
				refErrorMessage.append("Animal Moved to Semen Station on  "
						+ DateUtility.getFormatedDate(tag_date, "dd-MM-yyyy"));
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when checkIfAnimalMoved finds no row for the animal and personnel; the cursor
	 * is closed before returning.
	 */
	private boolean getIfAnimalMoved(String animal_id) {
		Cursor cursor = dbUtilObj.checkIfAnimalMoved(animal_id, personnelID);
		boolean notMoved = !DatabaseHelper.checkCursor(cursor);
		closeCursor(cursor);
		return notMoved;
	}
	/**
	 * Reads positional columns: 0 animal ID, 1 sex, 5 location (also used as the village for the
	 * popup), 7 status, 11 move date, 12 registration date, 15 last modified time, 16 hamlet ID,
	 * 17 hamlet. Empty columns leave earlier values in place; AnimalLocationID falls back to "0".
	 * It always returns true.
	 */
	private boolean populateAnimalDetails(Cursor cursor,StringBuilder refErrorMessage) {
		AnimalLocationID = "0";
		movementSex = cursor.getString(1);
		animalStatus = cursor.getString(7);
		if (!StringUtility.isNullString(cursor.getString(0))) {
			animalID = cursor.getString(0);
		}
		if (!StringUtility.isNullString(cursor.getString(5))) {
			AnimalLocationID = cursor.getString(5);
		}
		if (!StringUtility.isNullString(cursor.getString(5))) {
			villageIDPopup = cursor.getString(5);
		}

		if (!StringUtility.isNullString(cursor.getString(11))) {
			moveddateStr = cursor.getString(11);
			moveddateForDeleteStr = cursor.getString(11);
			moveddate = DateUtility
					.getCalendar(moveddateStr);
			moveddateForDelete = DateUtility
					.getCalendar(moveddateForDeleteStr);
		}
		// Only Cull and Sold animals load the stored movement, so the mod fields stay at their
		// defaults for Alive animals.
		if (animalStatus.equalsIgnoreCase("Cull") || 
			animalStatus.equalsIgnoreCase("Sold")) {
			fetchAnimalMoveModify();
		}
		if (!StringUtility.isNullString(cursor.getString(12))) {
			registereddateStr = cursor.getString(12);
			registereddate = DateUtility.getCalendar(cursor
					.getString(12));
		}
		if (!StringUtility.isNullString(cursor.getString(15))) {
			lastModifiedTimeStr = cursor.getString(15);
			lastModifiedTime = DateUtility
					.getCalendar(lastModifiedTimeStr);
		}
		if (!StringUtility.isNullString(cursor.getString(16))) {
			hamletIDPopup = cursor.getString(16);
		}
		if (!StringUtility.isNullString(cursor.getString(17))) {
			hamlet = cursor.getString(17);
		}
		return true;
	}

	/**
	 * Loads the stored movement for animalID and personnelID into the mod fields and closes the
	 * cursor. It returns true whether or not a row was found.
	 */
	private boolean fetchAnimalMoveModify() {
		boolean flag = true;
		Cursor cursor;
		cursor = dbUtilObj.getCNCDamOrSireInfoModify(animalID, personnelID);
		populateAnimalDetailsMODIFY(cursor);
		closeCursor(cursor);
		return flag;
	}

	/**
	 * Reads the columns by name from the first row when the cursor has one. Each empty column
	 * keeps that field's earlier value, so a blank MoveDate leaves modMoveDate at the activity's
	 * start time.
	 */
	private boolean populateAnimalDetailsMODIFY(Cursor cursor) {
		boolean flag = true;
		AnimalLocationID = "0";
		if (DatabaseHelper.checkCursor(cursor)) {
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("MoveDate")))) {
				modMoveDateStr = cursor.getString(cursor
						.getColumnIndex("MoveDate"));
				modMoveDate = DateUtility.getCalendar(cursor
						.getString(cursor
								.getColumnIndex("MoveDate")));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("MoveType")))) {
				modMovType = cursor.getString(cursor
						.getColumnIndex("MoveType"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Price")))) {
				modPrice = cursor.getString(cursor
						.getColumnIndex("Price"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("ToOwnerName")))) {
				modOwnerName = cursor.getString(cursor
						.getColumnIndex("ToOwnerName"));
			}
			if (!StringUtility
					.isNullString(cursor
							.getString(cursor
									.getColumnIndex("ToOwnerLocation")))) {
				modOwnerLocation = cursor
						.getString(cursor
								.getColumnIndex("ToOwnerLocation"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("ToOwnerRemarks")))) {
				modOwnRemark = cursor
						.getString(cursor
								.getColumnIndex("ToOwnerRemarks"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("StateID")))) {
				modStateID = cursor.getString(cursor
						.getColumnIndex("StateID"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("DistrictID")))) {
				modDistID = cursor
						.getString(cursor
								.getColumnIndex("DistrictID"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("TalukaID")))) {
				modTalukaID = cursor
						.getString(cursor
								.getColumnIndex("TalukaID"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("VillageID")))) {
				modVillageID = cursor
						.getString(cursor
								.getColumnIndex("VillageID"));
			}
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("HamletIDM")))) {
				modHamletID = cursor
						.getString(cursor
								.getColumnIndex("HamletIDM"));
			}
			
		}
		return flag;
	}
	/**
	 * Columns 0 to 4 are read by position (name, state, district, taluka, village) and the hamlet
	 * by the name HamletName; empty values stay null in the holder. The holder is appended, and in
	 * a fresh instance that makes it index 0.
	 */
	private void populateOwnerDetails(Cursor cursor) {
		OwnerDetails obj = new OwnerDetails();
		if (!StringUtility.isNullString(cursor.getString(0))) {
			obj.setName(cursor.getString(0));
		}
		if (!StringUtility.isNullString(cursor.getString(1))) {
			obj.setState(cursor.getString(1));
		}
		if (!StringUtility.isNullString(cursor.getString(2))) {
			obj.setDistrict(cursor.getString(2));
		}
		if (!StringUtility.isNullString(cursor.getString(3))) {
			obj.setTaluka(cursor.getString(3));
		}
		if (!StringUtility.isNullString(cursor.getString(4))) {
			obj.setVillage(cursor.getString(4));
		}
		if (!StringUtility.isNullString(cursor.getString(cursor
				.getColumnIndex("HamletName")))) {
			obj.setHamletM(cursor.getString(cursor
					.getColumnIndex("HamletName")));
		}
		arrOwner.add(obj);
	}

	/**
	 * Returns true when no row exists or the first value can be read. Only an exception during the
	 * check, such as a null first value, turns the result false.
	 */
	private boolean fetchAnimaTrackingStatus() {
		boolean flag = true;
		Cursor cursor;
		try {
			cursor = dbUtilObj.checkAnimalTrackingstatus(animalID);
			if (DatabaseHelper.checkCursor(cursor)) {
				// the value is only read; a missing value ends up in the catch
				cursor.getString(0).equalsIgnoreCase("0");
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * Checks run in order and stop at the first failure. Date, tag and type must be present.
	 * Unless the type is Died, the new owner's name, state, district and taluka must also be
	 * present. A ticked station box needs a station name, the tag must be valid and the date must
	 * not be in the future. After the last-transaction check and an amount of at most 9 digits,
	 * the form is copied into fields and confirmation is asked.
	 */
	private void onClickSaveDetails() {
		refErrorMessage = new StringBuilder();
		if (StringUtility.isNullString(tvMovementDate.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		if ((StringUtility.isNullString(etTagNumber.getText().toString()
				.trim()) || StringUtility.isNullString(tvMovementType.getText()
				.toString()))) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}

		if (!(tvMovementType.getText().toString()
				.equalsIgnoreCase("Died"))) {
			if ((StringUtility.isNullString(etToOwnerName.getText().toString()
					.trim())
					|| StringUtility.isNullString(tvState.getText().toString())
					|| StringUtility.isNullString(tvDistrict.getText()
							.toString()) || StringUtility
					.isNullString(tvTaluka.getText().toString()))) {
				ErrorHandler.showErrorDialog(this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}
		if (StringUtility.isNullString(tvMovementType.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		if (chkSemenStation.isChecked()) {
			if (StringUtility.isNullString(tvdo_you_want_to_move_the_animal
					.getText().toString())) {
				ErrorHandler.showErrorDialog(this, "Select Semen Station First");
				return;
			}
		}
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(),
				refErrorMessage)) {
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return;
		}
		// A positive day difference between the picked date and now is rejected with the
		// future-date message. The time of day is ignored, so today itself passes.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				((Calendar) tvMovementDate.getTag()), Calendar.getInstance()) > 0) {
			ErrorHandler.showErrorDialog(this,
					"The date of movement cannot be greater than the present date");
			return;
		}
		// The helper gets the database result for this tag and date together with flag "S"; a true
		// return means it has rejected the date, and the save stops.
		if (CommonFunctions
				.CheckAgainstLastTransactionDate(
						AnimalMovementNewActivity.this,
						dbUtilObj
								.checkAgainstLastTransactionDateWithTagID(
										etTagNumber.getText().toString(),
										DateUtility
												.getFormatedDate(
														(Calendar) tvMovementDate
																.getTag(),
														"yyyy-MM-dd HH:mm:ss.SSS")),
						"S", true,
						"The date of movement should be greater than the last transaction date")) {
			return;
		}
		// floatLengthCheck with limit 9 fills refErrorMessage on failure. An empty box skips the
		// check and leaves amount unchanged.
		if (!StringUtility.isNullString(etAmount.getText().toString().trim())) {
			if (!Validations.floatLengthCheck(etAmount.getText().toString()
					.trim(), refErrorMessage, 9)) {
				ErrorHandler.showErrorDialog(this,
						refErrorMessage.toString());
				return;
			}
			amount = etAmount.getText().toString().trim();
		}
		tagNumber=etTagNumber.getText().toString();
		// A sale with the station box ticked is stored as the movement type Transfer, with the
		// chosen station name. Any other combination stores the picked type text as it is.
		if (tvMovementType.getText().toString()
				.equalsIgnoreCase("Sold") && chkSemenStation.isChecked()) {
			semenStationName = tvdo_you_want_to_move_the_animal.getText()
					.toString();
			movementType = "Transfer";
		} else {
			movementType = tvMovementType.getText().toString();
		}
		// The string is assigned inside the call, so movementDateStr and movementDate both come
		// from the same tag Calendar in yyyy-MM-dd HH:mm:ss.SSS form.
		movementDate = DateUtility
				.getCalendar(movementDateStr = DateUtility
						.getFormatedDate(
								(Calendar) tvMovementDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"));
		// Died skips the new owner, which leaves arrOwner with one entry; the inserts that read
		// index 1 run only for types other than Died.
		if (!(tvMovementType.getText().toString()
				.equalsIgnoreCase("Died"))) {
			saveOwnerInfo();
		}
		// Nothing is written until Yes; No only closes the dialog, and the dialog cannot be
		// dismissed any other way.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				AnimalMovementNewActivity.this);
		dialogBuilder
				.setMessage("All the validations has been done. Do you want to save the transaction?");
		dialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						saveDetails();
					}
				});
		dialogBuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});
		dialogBuilder.setCancelable(false);
		dialogBuilder.show();
	}

	/**
	 * Trims arrOwner back to its first entry before appending, so index 1 is always the latest
	 * form values. Example: [current, new1] becomes [current] and then [current, new2] when Save
	 * is pressed again. An empty hamlet or remark is stored as the empty string.
	 */
	private void saveOwnerInfo() {
		OwnerDetails obj = new OwnerDetails();
		obj.setName(etToOwnerName.getText().toString().trim());
		obj.setState(tvState.getText().toString());
		obj.setDistrict(tvDistrict.getText().toString());
		obj.setTaluka(tvTaluka.getText().toString());
		obj.setVillage(tvVillage.getText().toString());
		if (!StringUtility.isNullString(tvHalmet.getText().toString())) {
			obj.setHamletM(tvHalmet.getText().toString());
		} else {
			obj.setHamletM("");
		}
		while (arrOwner.size() > 1) {
			arrOwner.remove(arrOwner.size() - 1);
		}
		arrOwner.add(obj);
		if (StringUtility.isNullString(etRemarks.getText().toString().trim())) {
			remarks = "";
		} else {
			remarks = etRemarks.getText().toString().trim();
		}
	}

	/**
	 * On success the last transaction date is updated, an INST_AnimalMovement task is started for
	 * the tag, and the success text is shown with a reset on Ok. On failure, an animal whose
	 * status is neither empty nor Alive gets a status message. For example, Cull gives "The Animal
	 * has been Culled on …" through the added "ed", and Sold gives "has been Sold on …". Otherwise
	 * the collected error text is shown.
	 */
	private void saveDetails() {
		refErrorMessage = new StringBuilder();
		if (saveAnimalMovement(refErrorMessage)) {
			dbUtilObj.updateLastTransactionDate(movementDateStr, animalID);
			new GenerateMessage("INST_AnimalMovement", etTagNumber.getText().toString().trim(),
					null, null, false, AnimalMovementNewActivity.this).execute();
			showDialogSaveSuccessfully(refErrorMessage.toString());
		} else {
			if (!StringUtility.isNullString(animalStatus)
					&& !animalStatus.equalsIgnoreCase("Alive")) {
				if (animalStatus.equalsIgnoreCase("Cull")) {
					ErrorHandler.showErrorDialog(
							AnimalMovementNewActivity.this,
							"The Animal has been "
									+ animalStatus
									+ "ed on "
									+ DateUtility.getFormatedDate(moveddate,
											"dd-MM-yyyy"));
					invalidateOptionsMenu();
				} else {
					ErrorHandler.showErrorDialog(
							AnimalMovementNewActivity.this,
							"The Animal has been "
									+ animalStatus
									+ " on "
									+ DateUtility.getFormatedDate(moveddate,
											"dd-MM-yyyy"));
					invalidateOptionsMenu();
				}
			} else {
				ErrorHandler.showErrorDialog(
						AnimalMovementNewActivity.this,
						refErrorMessage.toString());
				invalidateOptionsMenu();
			}

		}
	}
	/**
	 * Used for results that should end with a fresh screen: Ok restarts the activity and refreshes
	 * the menu, and setCancelable(false) makes Ok the only way out.
	 */
	private void showDialogSaveSuccessfully(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AnimalMovementNewActivity.this);
		builder.setMessage(msg);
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
	 * Writes happen in a fixed order after the checks. The tag must be valid and the tag with "3"
	 * appended must exist. The registration date must not be after the movement date. Transfer
	 * needs a male animal with no existing semen-station mapping; the mapping is inserted first.
	 * Then the dam movement is updated, a tracking row is inserted for types other than Died, the
	 * transaction date is moved forward, and message 3002 is appended.
	 */
	private boolean saveAnimalMovement(StringBuilder refError) {
		if (!CommonFunctions.validateTagNumber(tagNumber, refError)) {
			refError.append(ErrorHandler
					.getErrorMessage(1002));
			return false;
		} else {
			// A row for the suffixed tag means the animal exists and the save continues; no row
			// stops it with 1043.
			if (isDuplicateTagID(tagNumber + "3")) {

			} else {
				refError.append(ErrorHandler
						.getErrorMessage(1043));
				return false;
			}
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				registereddate, movementDate) > 0) {
			refError.append(ErrorHandler
					.getErrorMessage(2010));
			return false;
		}
		// Transfer is refused with 1186 unless the sex read during search is M; a second Transfer
		// for an animal already mapped to a station is refused with 1187.
		if (!movementSex.equalsIgnoreCase("M") && this.movementType
				.equalsIgnoreCase("Transfer")) {
			refError.append(ErrorHandler
					.getErrorMessage(1186));
			return false;
		} else {
			if (this.movementType.equalsIgnoreCase("Transfer")) {
				Cursor animalSSData = dbUtilObj
						.checkAnimalinMaleCalfSemenStationMapping(this.animalID);
				if (DatabaseHelper.checkCursor(animalSSData)) {
					closeCursor(animalSSData);
					refError.append(ErrorHandler
							.getErrorMessage(1187));
					return false;
				} else {
					closeCursor(animalSSData);
					try {
						dbUtilObj.insertCalfSemenStationDetails(this.animalID,
								this.semenStationName, this.villageID,
								this.hamletID, this.personnelID,
								this.personnelID, this.personnelID,
								this.personnelID);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler
										.getErrorMessage(1187));
						return false;
					}
				}
			}
		}
		// The dam movement row is updated for every type, Died included. A failure shows 1078 and
		// stops before the tracking insert.
		try {
			dbUtilObj.updateMoveDamInfo(this.animalID, this.movementType,
					this.movementDateStr, this.amount, this.personnelID,
					this.personnelID);
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(this, ErrorHandler
					.getErrorMessage(1078));
			return false;
		}
		// The check uses the picked type text, so Transfer, which shows as Sold, also inserts a
		// tracking row. The registration value is read before the cursor is closed. The three
		// insert calls differ only in the last argument, which is REGDATE when a non-empty
		// registration date was found and null otherwise.
		if (!tvMovementType.getText().toString()
				.equalsIgnoreCase("Died")) {
			Cursor cursDateDetails = dbUtilObj.fetchRegDate(this.animalID);
			boolean hasRegDate = DatabaseHelper.checkCursor(cursDateDetails);
			String regDateValue = hasRegDate ? cursDateDetails.getString(0) : null;
			closeCursor(cursDateDetails);
			if (hasRegDate) {
				if (!StringUtility.isNullString(regDateValue)) {
					REGDATE = regDateValue;
					try {

						// Each location is sent as one semicolon-joined string in the order state,
						// district, taluka, village, hamlet. For the new owner an empty village or
						// hamlet becomes NULL, so a new owner with no village or hamlet gives
						// "S;D;T;NULL;NULL". The current owner's parts are joined as they are.
						dbUtilObj.insertAnimalTracking(this.animalID,
								this.movementDateStr, this.movementType,
								(!StringUtility.isNullString(this.amount) ? amount
										: "0"),
								arrOwner.get(0).getName(),
								arrOwner.get(0).getState() + ";"
										+ arrOwner.get(0).getDistrict() + ";"
										+ arrOwner.get(0).getTaluka() + ";"
										+ arrOwner.get(0).getVillage() + ";"
										+ arrOwner.get(0).getHamletM(),
								arrOwner.get(1).getName(),
								arrOwner.get(1).getState()
										+ ";"
										+ arrOwner.get(1).getDistrict()
										+ ";"
										+ arrOwner.get(1).getTaluka()
										+ ";"
										+ (StringUtility.isNullString(arrOwner
												.get(1).getVillage()) ? "NULL"
												: arrOwner.get(1).getVillage())
										+ ";"
										+ (!StringUtility.isNullString(arrOwner
												.get(1).getHamletM()) ? arrOwner
												.get(1).getHamletM() : "NULL"),
								this.personnelID, null, this.remarks,
								this.villageID, this.hamletID, this.personnelID,
								this.personnelID, this.personnelID,
								this.personnelID, null, REGDATE);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler
								.getErrorMessage(1077));
						return false;
					}
				} else {

					try {
						dbUtilObj.insertAnimalTracking(this.animalID,
								this.movementDateStr, this.movementType,
								(!StringUtility.isNullString(this.amount) ? amount
										: "0"),
								arrOwner.get(0).getName(),
								arrOwner.get(0).getState() + ";"
										+ arrOwner.get(0).getDistrict() + ";"
										+ arrOwner.get(0).getTaluka() + ";"
										+ arrOwner.get(0).getVillage() + ";"
										+ arrOwner.get(0).getHamletM(),
								arrOwner.get(1).getName(),
								arrOwner.get(1).getState()
										+ ";"
										+ arrOwner.get(1).getDistrict()
										+ ";"
										+ arrOwner.get(1).getTaluka()
										+ ";"
										+ (StringUtility.isNullString(arrOwner
												.get(1).getVillage()) ? "NULL"
												: arrOwner.get(1).getVillage())
										+ ";"
										+ (!StringUtility.isNullString(arrOwner
												.get(1).getHamletM()) ? arrOwner
												.get(1).getHamletM() : "NULL"),
								this.personnelID, null, this.remarks,
								this.villageID, this.hamletID, this.personnelID,
								this.personnelID, this.personnelID,
								this.personnelID, null, null);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler
								.getErrorMessage(1077));
						return false;
					}
				}
			} else {
				try {
					dbUtilObj.insertAnimalTracking(this.animalID,
							this.movementDateStr, this.movementType,
							(!StringUtility.isNullString(this.amount) ? amount
									: "0"),
							arrOwner.get(0).getName(),
							arrOwner.get(0).getState() + ";"
									+ arrOwner.get(0).getDistrict() + ";"
									+ arrOwner.get(0).getTaluka() + ";"
									+ arrOwner.get(0).getVillage() + ";"
									+ arrOwner.get(0).getHamletM(),
							arrOwner.get(1).getName(),
							arrOwner.get(1).getState()
									+ ";"
									+ arrOwner.get(1).getDistrict() + ";"
									+ arrOwner.get(1).getTaluka()
									+ ";"
									+ (StringUtility.isNullString(arrOwner
											.get(1).getVillage()) ? "NULL"
											: arrOwner.get(1).getVillage())
									+ ";"
									+ (!StringUtility.isNullString(arrOwner
											.get(1).getHamletM()) ? arrOwner
											.get(1).getHamletM() : "NULL"),
							this.personnelID, null, this.remarks,
							this.villageID, this.hamletID, this.personnelID,
							this.personnelID, this.personnelID,
							this.personnelID, null, null);
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler
							.getErrorMessage(1077));
					return false;
				}
			}
		}
		// When the stored last transaction date is a real date, it is replaced only if the
		// movement is on or after it, by the day-difference check; a default date is always
		// replaced. A failure shows 2017 or 1704, one for each branch.
		String transactionDate = dbUtilObj
				.getLastTransactionDate(this.animalID);
		if (!DateUtility.isDefaultDate(transactionDate)) {
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					this.movementDateStr, transactionDate) >= 0) {
				try {
					dbUtilObj.updateTransactionDate(this.movementDateStr,
							this.animalID, this.personnelID, this.personnelID);
				} catch (Exception e1) {
					ErrorHandler.showErrorDialog(this, ErrorHandler
							.getErrorMessage(2017));
					return false;
				}
			}
		} else {
			try {
				dbUtilObj.updateTransactionDate(this.movementDateStr,
						this.animalID, this.personnelID, this.personnelID);
			} catch (Exception e1) {
				ErrorHandler.showErrorDialog(this, ErrorHandler
						.getErrorMessage(1704));
				return false;
			}
		}
		// The 3002 text is the success message that saveDetails shows.
		refError.append(ErrorHandler.getErrorMessage(3002));
		return true;
	}

	/**
	 * True when checkForTagNumber returns at least one row; the cursor is closed on both paths.
	 */
	private boolean isDuplicateTagID(String tagID) {
		Cursor cur = dbUtilObj.checkForTagNumber(tagID);
		if (DatabaseHelper.checkCursor(cur)) {
			closeCursor(cur);
			return true;
		}
		closeCursor(cur);
		return false;
	}

	/**
	 * Safe to call with null or with a cursor that is already closed, which lets the error paths
	 * above close cursors without tracking state.
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * The checks match onClickSaveDetails. The only difference is that the last-transaction lookup
	 * gets the extra "Status" argument and the helper gets flag "M". Yes hands the same
	 * refErrorMessage builder to saveDetailsModify, so the text from these checks and from the
	 * modify helpers ends up in one message.
	 */
	private void onClickModifyDetails() {
		refErrorMessage = new StringBuilder();
		if (StringUtility.isNullString(tvMovementDate.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		if ((StringUtility.isNullString(etTagNumber.getText().toString()
				.trim()) || StringUtility.isNullString(tvMovementType.getText()
				.toString()))) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}

		if (!(tvMovementType.getText().toString()
				.equalsIgnoreCase("Died"))) {
			if ((StringUtility.isNullString(etToOwnerName.getText().toString()
					.trim())
					|| StringUtility.isNullString(tvState.getText().toString())
					|| StringUtility.isNullString(tvDistrict.getText()
							.toString()) || StringUtility
					.isNullString(tvTaluka.getText().toString()))) {
				ErrorHandler.showErrorDialog(this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}
		if (StringUtility.isNullString(tvMovementType.getText().toString())) {
			ErrorHandler.showErrorDialog(this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		if (chkSemenStation.isChecked()) {
			if (StringUtility.isNullString(tvdo_you_want_to_move_the_animal
					.getText().toString())) {
				ErrorHandler.showErrorDialog(this, "Select Semen Station First");
				return;
			}
		}
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(),
				refErrorMessage)) {
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			return;
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				((Calendar) tvMovementDate.getTag()), Calendar.getInstance()) > 0) {
			ErrorHandler.showErrorDialog(this,
					"The date of movement cannot be greater than the present date");
			return;
		}
		if (CommonFunctions
				.CheckAgainstLastTransactionDate(
						AnimalMovementNewActivity.this,
						dbUtilObj
								.checkAgainstLastTransactionDateWithTagID(
										etTagNumber.getText().toString(),
										DateUtility
												.getFormatedDate(
														(Calendar) tvMovementDate
																.getTag(),
														"yyyy-MM-dd HH:mm:ss.SSS"),
										"Status"),
						"M",
						true,
						"The date of movement should be greater than the last transaction date")) {
			return;
		}
		if (!StringUtility.isNullString(etAmount.getText().toString().trim())) {
			if (!Validations.floatLengthCheck(etAmount.getText().toString()
					.trim(), refErrorMessage, 9)) {
				ErrorHandler.showErrorDialog(this,
						refErrorMessage.toString());
				return;
			}
			amount = etAmount.getText().toString().trim();
		}
		this.tagNumber=etTagNumber.getText().toString();
		if (tvMovementType.getText().toString()
				.equalsIgnoreCase("Sold") && chkSemenStation.isChecked()) {
			semenStationName = tvdo_you_want_to_move_the_animal.getText()
					.toString();
			movementType = "Transfer";
		} else {
			movementType = tvMovementType.getText().toString();
		}
		movementDate = DateUtility
				.getCalendar(movementDateStr = DateUtility
						.getFormatedDate(
								(Calendar) tvMovementDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"));
		if (!(tvMovementType.getText().toString()
				.equalsIgnoreCase("Died"))) {
			saveOwnerInfo();
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				AnimalMovementNewActivity.this);
		dialogBuilder
				.setMessage("All the validations has been done. Do you want to save the transaction?");
		dialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						saveDetailsModify(refErrorMessage);
					}
				});
		dialogBuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});
		dialogBuilder.setCancelable(false);
		dialogBuilder.show();
	}
	
	/**
	 * saveDetailsModify1 must run first, because the deleteDetails call inside it fills
	 * deleteQuery, whose two rows the first DEL task uses. On success, three tasks start in order:
	 * DEL with those rows, DEL without them, then INST. Both success and failure end in the
	 * resetting dialog.
	 */
	private void saveDetailsModify(StringBuilder refErrorMessage) {
		if (saveDetailsModify1(refErrorMessage)) {
			dbUtilObj.updateLastTransactionDate(movementDateStr, animalID);
			new GenerateMessage(
					"DEL_AnimalMovement",
					etTagNumber.getText().toString().trim(),
					deleteQuery[0],
					deleteQuery[1],
					true,
					AnimalMovementNewActivity.this).execute();
			new GenerateMessage(
					"DEL_AnimalMovement",
					etTagNumber.getText().toString().trim(),
					null,
					null,
					false,
					AnimalMovementNewActivity.this).execute();
			new GenerateMessage(
					"INST_AnimalMovement",
					etTagNumber.getText().toString().trim(),
					null, 
					null,
					false,
					AnimalMovementNewActivity.this).execute();
			showDialogSaveSuccessfully("Data Modified Sucessfuly.");
			} 
		else {
			showDialogSaveSuccessfully(refErrorMessage.toString());
		}

	}
	/**
	 * Two-row result of delete_Animal_Movement. Rows 0 and 1 are handed to the first
	 * DEL_AnimalMovement task, so it is read only after a delete has run.
	 */
	String deleteQuery[][] = null;
	/**
	 * Uses the same tag, registration and Transfer checks as a save, with the date difference
	 * taken in the reverse order and a negative result rejected. It then deletes the stored
	 * movement found by animal, modMoveDateStr and modMovType before writing the new values. An
	 * empty amount is stored as "0".
	 */
	private boolean saveDetailsModify1(StringBuilder refError) {
		if (!CommonFunctions.validateTagNumber(tagNumber, refError)) {
			refError.append(ErrorHandler
					.getErrorMessage(1002));
			return false;
		} else {
			if (isDuplicateTagID(this.tagNumber + "3")) {
			} else {
				refError.append(ErrorHandler
						.getErrorMessage(1043));
				return false;
			}
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				this.movementDate, registereddate) < 0) {
			refError.append(ErrorHandler
					.getErrorMessage(2010));
			return false;
		}
		if (!movementSex.equalsIgnoreCase("M") && this.movementType
				.equalsIgnoreCase("Transfer")) {
			refError.append(ErrorHandler
					.getErrorMessage(1186));
			return false;
		}
		deleteDetails();
		try {
			dbUtilObj.updateMoveDamInfo(this.animalID, this.movementType,
					this.movementDateStr, (StringUtility.isNullString(amount) ? "0"
							: amount), this.personnelID, this.personnelID);
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(this, ErrorHandler
					.getErrorMessage(1078));
			return false;
		}
		// Decided by movementType, so a Transfer also writes a tracking row. The new owner's
		// village and hamlet are joined as they are, with no NULL substitution.
		if (!this.movementType.equalsIgnoreCase("Died")) {
			Cursor cursDateDetails = dbUtilObj.fetchRegDate(this.animalID);
			boolean hasRegDate = DatabaseHelper.checkCursor(cursDateDetails);
			String regDateValue = hasRegDate ? cursDateDetails.getString(0) : null;
			closeCursor(cursDateDetails);
			if (hasRegDate) {
				if (!StringUtility.isNullString(regDateValue)) {
					REGDATE = regDateValue;
					try {
						dbUtilObj.insertAnimalTracking(this.animalID,this.movementDateStr, this.movementType,(!StringUtility.isNullString(amount) ? amount
										: "0"),arrOwner.get(0).getName(),
										arrOwner.get(0).getState() + ";"
										+ arrOwner.get(0).getDistrict()
										+ ";"
										+ arrOwner.get(0).getTaluka()
										+ ";" + arrOwner.get(0).getVillage()
										+ ";"
										+ arrOwner.get(0).getHamletM(),arrOwner
										.get(1).getName(),
										arrOwner.get(1).getState() + ";"
										+ arrOwner.get(1).getDistrict()
										+ ";"
										+ arrOwner.get(1).getTaluka()
										+ ";" + arrOwner.get(1).getVillage()
										+ ";"
										+ arrOwner.get(1).getHamletM(),this.personnelID, null,
										remarks, villageID, hamletID,this.personnelID, this.personnelID,this.personnelID, this.personnelID, null, REGDATE);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler
								.getErrorMessage(1077));
						return false;
					}
				} else {
					try {
						dbUtilObj.insertAnimalTracking(this.animalID,this.movementDateStr, this.movementType,(!StringUtility.isNullString(amount) ? amount: "0"),arrOwner.get(0).getName(),arrOwner.get(0).getState() + ";"
										+ arrOwner.get(0).getDistrict() + ";"
										+ arrOwner.get(0).getTaluka() + ";"
										+ arrOwner.get(0).getVillage() + ";"
										+ arrOwner.get(0).getHamletM(),
										arrOwner.get(1).getName(),
										arrOwner.get(1).getState() + ";"
										+ arrOwner.get(1).getDistrict()
										+ ";"
										+ arrOwner.get(1).getTaluka()
										+ ";" + arrOwner.get(1).getVillage()
										+ ";"
										+ arrOwner.get(1).getHamletM(),
										this.personnelID, null, remarks,villageID, hamletID,this.personnelID, this.personnelID,this.personnelID, this.personnelID,null, null);
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler
								.getErrorMessage(1077));
						return false;
					}
				}
			} else {

				try {
					dbUtilObj.insertAnimalTracking(this.animalID,
							this.movementDateStr, this.movementType,
							(!StringUtility.isNullString(amount) ? amount
									: "0"), arrOwner.get(0).getName(),
							arrOwner.get(0).getState() + ";"
									+ arrOwner.get(0).getDistrict() + ";"
									+ arrOwner.get(0).getTaluka() + ";"
									+ arrOwner.get(0).getVillage() + ";"
									+ arrOwner.get(0).getHamletM(),
							arrOwner.get(1).getName(),
							arrOwner.get(1).getState() + ";"
									+ arrOwner.get(1).getDistrict() + ";"
									+ arrOwner.get(1).getTaluka() + ";"
									+ arrOwner.get(1).getVillage() + ";"
									+ arrOwner.get(1).getHamletM(),
							this.personnelID, null, remarks, villageID,
							hamletID, this.personnelID, this.personnelID,
							this.personnelID, this.personnelID, null, null);
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler
							.getErrorMessage(1077));
					return false;
				}
			}
		}
		String transactionDate = dbUtilObj
				.getLastTransactionDate(this.animalID);
		if (!DateUtility.isDefaultDate(transactionDate)) {
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					this.movementDateStr, transactionDate) >= 0) {
				try {
					dbUtilObj.updateTransactionDate(this.movementDateStr,
							this.animalID, this.personnelID, this.personnelID);
				} catch (Exception e1) {
					ErrorHandler.showErrorDialog(this, ErrorHandler
							.getErrorMessage(2017));
					return false;
				}
			}
		} else {
			try {
				dbUtilObj.updateTransactionDate(this.movementDateStr,
						this.animalID, this.personnelID, this.personnelID);
			} catch (Exception e1) {
				ErrorHandler.showErrorDialog(this, ErrorHandler
						.getErrorMessage(1704));
				return false;
			}
		}
		refError.append(ErrorHandler.getErrorMessage(3002));
		return true;
	}

	/**
	 * Deletes only after Yes; the dialog can be closed only through its buttons.
	 */
	private void onClickDeleteDetails() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				AnimalMovementNewActivity.this);
		dialogBuilder
				.setMessage("Are you sure to delete the Item,It will delete data for permanently");
		dialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						deleteData();
					}
				});
		dialogBuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});
		dialogBuilder.setCancelable(false);
		dialogBuilder.show();
	}

	/**
	 * deleteDetails returns true when the delete threw. In that case the exception text is shown
	 * and the screen resets at once. Otherwise the last transaction date is updated by tag, two
	 * DEL_AnimalMovement tasks start (the first carrying deleteQuery rows), and a success dialog
	 * resets on Ok.
	 */
	private void deleteData() {
		refErrorMessage = new StringBuilder();
		if (deleteDetails()) {
			ErrorHandler.showErrorDialog(this,
					refErrorMessage.toString());
			invalidateOptionsMenu();
			onClickReset();
		} else {
			dbUtilObj.updateLastTransactionDate(etTagNumber.getText()
					.toString().trim());
			new GenerateMessage(
					"DEL_AnimalMovement",
					etTagNumber.getText().toString().trim(),deleteQuery[0],deleteQuery[1],
					true,
					AnimalMovementNewActivity.this).execute();
			new GenerateMessage(
					"DEL_AnimalMovement",
					etTagNumber.getText().toString().trim(),
					null,
					null,
					false,
					AnimalMovementNewActivity.this).execute();
			showDialogSaveSuccessfully("Record delete sucessfully");
		}
	}

	/**
	 * Deletes the movement found by animalID, modMoveDateStr and modMovType and keeps the two
	 * query rows it returns. Any exception adds its text to refErrorMessage, which must already
	 * exist, and makes the result true.
	 */
	private boolean deleteDetails() {
		boolean flag = false;
		try {
			deleteQuery = dbUtilObj.delete_Animal_Movement(this.animalID,
					modMoveDateStr, modMovType);
		} catch (Exception e) {
			refErrorMessage.append(e.toString());
			flag = true;
		}
		return flag;
	}

	/**
	 * Removing the extra before restarting makes the new instance skip afterReset's search. finish
	 * comes before startActivity on the same intent, and overridePendingTransition(0, 0) turns off
	 * the transition so the restart looks like a clear.
	 */
	private void onClickReset() {
		Intent intent = getIntent();
		intent.removeExtra(PASS_RESETANIMALTAGID);
		finish();
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Restarts with the typed tag in the extra; the new instance's afterReset then runs the search
	 * on untouched state.
	 */
	private void resetValues() {

		Intent intent = getIntent();
		finish();
		intent.putExtra(PASS_RESETANIMALTAGID,
				etTagNumber.getText().toString());
		startActivity(intent);
		overridePendingTransition(0, 0);

	}
	/**
	 * Public entry point for another state list type, LocationListVO. A pick sets the state name
	 * and stateID and blanks the district, taluka, village and hamlet texts before the menu
	 * closes.
	 */
	public void setStateAdapter(final ArrayList<LocationListVO> state, ArrayList<String> stateList) {
		this.state = state;
		this.stateList = stateList;
		stateAdapter = new ArrayAdapter<String>(
				AnimalMovementNewActivity.this, R.layout.component_sidemenu,
				Populate.getAllLocationNames_(state));
		lvSlideMenuList.setAdapter(stateAdapter);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tvState.setText(state.get(position).getLocationName());
						stateID = state.get(position).getLocationID();
						tvDistrict.setText("");
						tvTaluka.setText("");
						tvVillage.setText("");
						tvHalmet.setText("");
						toggleMenu();
					}
				});
		showMenu();
	}
	/**
	 * Clearing cascades downward, because each level that is cleared forces the next one on.
	 * Example: clearSelection(false, true, false, false, false) clears district, taluka, village
	 * and hamlet. The hamlet step blanks only the text and its list.
	 */
	private void clearSelection(boolean resetState, boolean resetDistrict,boolean resetTaluka, boolean resetVillage,boolean resetHamlet) {
		if (resetState) {
			tvState.setText("");
			listBindState = new ArrayList<StateVO>();
			stateID = "";
			resetDistrict = true;
		}
		if (resetDistrict) {
			tvDistrict.setText("");
			listBindDistrict = new ArrayList<LocationVO>();
			districtID = "";
			resetTaluka = true;
		}
		if (resetTaluka) {
			tvTaluka.setText("");
			listBindTaluka = new ArrayList<LocationVO>();
			tehsilID = "";
			resetVillage = true;
		}
		if (resetVillage) {
			tvVillage.setText("");
			listBindVillage = new ArrayList<Populate.VillageVO>();
			villageID = "";
			resetHamlet = true;
		}
		if (resetHamlet) {
			tvHalmet.setText("");
			listBindHamlet = new ArrayList<Populate.HamletVO>();
		}
	}

	/**
	 * A scan that fails to start is logged and empties the tag box; a result arrives later through
	 * onActivityResult.
	 */
	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(this);
		try {
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}

	/**
	 * parseActivityResult returns null for results that are not scans, which leaves the box alone.
	 * A cancelled scan has null contents and empties the box. A scanned value is only placed in
	 * the box; no search is run.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanningResult != null) {
				if(scanningResult.getContents() == null) {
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
	/**
	 * Clears shared data through dbUtilObj before the framework tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
