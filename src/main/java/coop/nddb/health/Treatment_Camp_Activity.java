package coop.nddb.health;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.TreatmentCampDiseaseVO;
import coop.nddb.health.VO.TreatmentCampVO;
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
import java.util.Locale;

public class Treatment_Camp_Activity extends Activity {

	/*For sliding menu*/
	private View outsideView;
	/**
	 * sideNavigationMenu and lvSlideMenuList form the one picker that every selection method
	 * refills with its own adapter and item listener; bindSlideMenu hides the search box and
	 * divider, so only the list is used here.
	 */
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	private ListView lvSlideMenuList;


	private ActionBar mActionBar ;
	private Button btnSearch, btnAddDisease, btnViewDisease, btnAddMedicine, btnViewMedicine, btnAdd,
	btnCancel, btnAddDiseaseDialog, btnCancelDiseaseDialog;

	private LinearLayout llSearchVillage,llTreatmentDate, llFromDate, llToDate, llVillage,
	llLastTreatmentCampDetails, llDiseaseName, llMedicineName, llMedicineFromName, llRoute;
	private TextView tvSearchVillage,tvTreatmentDate, tvFrom, tvFromDate, tvToDate, tvVillage,tvBal,
	tvMedicineClass, tvDiseaseName, tvMedicineName, tvRoute,tvUnit;
	private EditText etEmployeeCode,etDosage,etCattle, etBuffalo;
	/**
	 * DateOfEntry is the treatment date used by save and modify, taken from the date view's
	 * Calendar tag; reportedDate is the visit date read back from a loaded case in
	 * PopulateRoutentryDetails.
	 */
	private Calendar DateOfEntry, reportedDate;
	/**
	 * Snapshots built from the entry lists just before the save or modify confirmation;
	 * SaveDetails and UpdateDetails read these, not the entry lists themselves.
	 */
	private ArrayList<TreatmentCampDiseaseVO> ObjDisease;
	private ArrayList<MedicineDetailsVO> ObjMedicine;
	/**
	 * Separate lists for the form village and the search village, so each item listener indexes
	 * the same list it displayed; both are reloaded from the database on every open.
	 */
	private ArrayList<LocationVO> listVillage, listSearchVillage;
	/**
	 * Menu mode flags: a new entry allows only save, modifyDetails enables modify and delete, and
	 * ModifiyDetailsNotFound disables all three. onPrepareOptionsMenu turns them into enabled
	 * states, while visibility comes from module privileges.
	 */
	private boolean isBtnSaveEnabled = true, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;


	/**
	 * The add-disease or add-medicine dialog opened last; pickers hide it and show it again around
	 * the slide menu, and the outside-tap handler shows it again when the menu is closed that way.
	 */
	private Dialog dialogCommen;
	private ProgressDialog mProgressDialog;
	/**
	 * Created in initDatabaseHelper; it stays null until init reaches that step, so nothing may
	 * query the database before then.
	 */
	private DatabaseHelper dbUtilObj = null;
	private String mUsername;
	/**
	 * Filled by getBasicDetails; personnelID scopes the village and medicine lookups and is passed
	 * to the route-entry and medicine insert calls.
	 */
	private String personnelID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_treatment_camp);
		this.init();
	}

	// Initialize views
	private void init() {

		// The order matters: views must be bound before setCurrentDate writes into them, and
		// dbUtilObj and personnelID must exist before the medicine-name task reads them on its
		// background thread.
		this.initActionbar();
		this.bindView();
		this.bindSlideMenu();
		this.setCurrentDate();
		this.initDatabaseHelper();
		this.getBasicDetails();
		// Loads the medicine names off the UI thread behind a progress dialog; the names stay in
		// listMedicine for the medicine picker, which does not query again.
		new onClickMedicineName().execute();
	}

	/**
	 * Initialized local database
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Reads the user name and personnel ID from the stored basic details: with no saved current
	 * user name it takes the default record, otherwise the record for that saved name. Values are
	 * read at the cursor's current position without moving it first.
	 */
	private void getBasicDetails() {
		String currentUserName = CommonFunctions.getSavedStringData(this, "currentUserName");
		Cursor cur = null ;
		if (StringUtility.isNullString(currentUserName)) {
			cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
		} else {
			cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,
					"currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
		}
		// Closed in both branches once both values have been copied into fields.
		cur.close();
	}

	/**
	 * this method set current date.
	 */
	private void setCurrentDate() {
		// One Calendar instance becomes the tag of all three date views; FillGrid and the save
		// path read the Calendar from the tag rather than parsing the displayed text, so each tag
		// must always hold a Calendar.
		Calendar calSysDate = Calendar.getInstance();
		tvFromDate.setText(DateUtility.getFormatedDate(calSysDate, "dd-MM-yyyy"));
		tvFromDate.setTag(calSysDate);		
		
		tvToDate.setText(DateUtility.getFormatedDate(calSysDate, "dd-MM-yyyy"));
		tvToDate.setTag(calSysDate);
		
		tvTreatmentDate.setText(DateUtility.getFormatedDate(calSysDate, "dd-MM-yyyy"));
		tvTreatmentDate.setTag(calSysDate);
	}

	// <summary>
	// init action bar
	// </summary>
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}


	private void bindView() {
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llLastTreatmentCampDetails = (LinearLayout) findViewById(R.id.llLastTreatmentCampDetails);
		llSearchVillage = (LinearLayout) findViewById(R.id.llSearchVillage);
		llTreatmentDate = (LinearLayout) findViewById(R.id.llTreatmentDate);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvSearchVillage = (TextView) findViewById(R.id.tvSearchVillage);
		tvTreatmentDate = (TextView) findViewById(R.id.tvTreatmentDate);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
		btnViewDisease = (Button) findViewById(R.id.btnViewDisease);
		btnAddMedicine = (Button) findViewById(R.id.btnAddMedicine);
		btnViewMedicine = (Button) findViewById(R.id.btnViewMedicine);
		etEmployeeCode  = (EditText) findViewById(R.id.etEmployeeCode);
		// Must follow the findViewById calls above, since it attaches the shared listener to the
		// views they return.
		this.registerClick();
	}

	private void registerClick() {
		llFromDate.setOnClickListener(click);
		llToDate.setOnClickListener(click);
		llVillage.setOnClickListener(click);
		btnSearch.setOnClickListener(click);
		llSearchVillage.setOnClickListener(click);
		llTreatmentDate.setOnClickListener(click);
		btnAddDisease.setOnClickListener(click);
		btnViewDisease.setOnClickListener(click);
		btnAddMedicine.setOnClickListener(click);
		btnViewMedicine.setOnClickListener(click);
	}

	/**
	 * One listener for all main-screen controls, dispatched on the view ID; the keyboard is hidden
	 * first so a picker or dialog never opens beneath it.
	 */
	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(Treatment_Camp_Activity.this);
			switch (v.getId()) {
			case R.id.llFromDate:
				onClickFromDate();
				break;
			case R.id.llToDate:
				onClickToDate();
				break;
			case R.id.llVillage:
				onClickVillage();
				break;
			case R.id.llSearchVillage:
				onClickSearchVillage();
				break;
			case R.id.btnSearch:
				onClickSearch();
				break;
			case R.id.llTreatmentDate:
				onClickTreatmentDate();
				break;
			case R.id.btnAddDisease:
				onClickAddDisease();
				break;
			case R.id.btnViewDisease:
				onClickViewDisease();
				break;
			case R.id.btnAddMedicine:
				onClickAddMedicine();
				break;
			case R.id.btnViewMedicine:
				onClickViewMedicine();
				break;
			}
		}
	};

	/**
	 * On click from menu create option menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the user's animal-treatment privileges and enabled state follows the
		// mode flags, so an item hidden by privilege stays hidden whatever its flag says.
		menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isAdd());
		menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isModify());
		menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isDelete());
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		// After each action the menu is invalidated so onPrepareOptionsMenu applies the flags
		// again; Home and unknown items skip this.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_save:
			onClickSaveButton();
			this.invalidateOptionsMenu();
			return true;
		case R.id.action_edit: 
			onClickModifyButton();
			this.invalidateOptionsMenu();
			return true;
		case R.id.action_reset:
			onClickResetButton();
			this.invalidateOptionsMenu();
			return true;
		case R.id.action_delete:
			this.onClickDeleteButton();
			this.invalidateOptionsMenu();
			return true;
		default:
			return false;
		}

	}

	/* For Slide Menu */
	private void bindSlideMenu() {
		// Only the list part of the shared slide menu is used on this screen; the search field and
		// its divider are hidden.
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/**
	 * Toggle show or hide slide menu
	 */
	private void toggleMenu() {
		// Every picker calls toggleMenu twice, once to open after installing its adapter and once
		// from its item listener to close, so the current shown state decides the direction.
		if(isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}

	/**
	 * Show slide menu
	 */
	private void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		// Tapping outside closes the menu and shows the hidden add dialog again when one exists,
		// is not showing and its window is still attached.
		outsideView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
				if (dialogCommen != null && !dialogCommen.isShowing() && dialogCommen.getWindow().getDecorView().isAttachedToWindow()) {
					dialogCommen.show();
				}
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	/**
	 * Check whether slide menu is shown or not
	 * @return true if slide menu is shown else return false
	 */
	private boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Hide slide menu
	 */
	private void hideSlideMenu() {
		// Adapter and listener are cleared on close so the next picker starts from an empty list
		// and no listener from the last picker remains.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
	}

	/**
	 * Onclick from date show datepicker dialog
	 */
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(this, tvFromDate);
	}

	/**
	 * Onclick to date show datepicker dialog
	 */
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(this, tvToDate);
	}
	/**
	 * Onclick village show slide menu list
	 */
	private void onClickVillage() {
		// Queries the villages for this personnel on each open. A pick shows the name and stores
		// the village ID as the view's tag, which onClickSaveButton later reads as LocationID.
		listVillage = new ArrayList<LocationVO>();
		listVillage = getVillageNames(this.personnelID);
		ArrayAdapter<String> lAdapterVillageName = new ArrayAdapter<String>(this, R.layout.component_sidemenu,
				Populate.getAllLocationNames(listVillage));
		lvSlideMenuList.setAdapter(lAdapterVillageName);

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String vName = listVillage.get(position).getLocationName();
				String vCode = listVillage.get(position).getLocationID();
				tvVillage.setText(vName);
				tvVillage.setTag(vCode);
				toggleMenu();
			}
		});
		toggleMenu();

	}

	/**
	 * Same flow as onClickVillage but for the search field; FillGrid reads the ID from
	 * tvSearchVillage's tag.
	 */
	private void onClickSearchVillage() {
		listSearchVillage = new ArrayList<LocationVO>();
		listSearchVillage = getVillageNames(this.personnelID);
		ArrayAdapter<String> lAdapterVillageName = new ArrayAdapter<String>(this, R.layout.component_sidemenu,
				Populate.getAllLocationNames(listSearchVillage));
		lvSlideMenuList.setAdapter(lAdapterVillageName);

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String vName = listSearchVillage.get(position).getLocationName();
				String vCode = listSearchVillage.get(position).getLocationID();
				tvSearchVillage.setText(vName);
				tvSearchVillage.setTag(vCode);
				toggleMenu();
			}
		});
		toggleMenu();

	}

	/**
	 * get all villages by personnel wise
	 */
	public ArrayList<LocationVO> getVillageNames(String personnelID) {
		// Returns an empty list when checkCursor rejects the cursor, so the picker then shows
		// nothing; the cursor is closed whenever it is not null.
		ArrayList<LocationVO> alVillages = new ArrayList<LocationVO>();
		Cursor curFetchFarmerVillage = dbUtilObj.GetVillageUserWise(personnelID);
		if (DatabaseHelper.checkCursor(curFetchFarmerVillage)) {
			// Reads getCount rows forward from the cursor's position after checkCursor. Column 0
			// is the village ID and column 1 its name, the order LocationVO(id, name) takes them.
			for (int i = 0; i < curFetchFarmerVillage.getCount(); i++) {
				String vName = curFetchFarmerVillage.getString(0);
				String vCode = curFetchFarmerVillage.getString(1);				
				alVillages.add(new LocationVO(vName, vCode));
				curFetchFarmerVillage.moveToNext();
			}
		}
		if (curFetchFarmerVillage != null) curFetchFarmerVillage.close();
		return alVillages;

	}

	private void onClickTreatmentDate() {
		DateUtility.showDatePickerDialog(this, tvTreatmentDate);
	}

	private void displayTratmentCampsDetails(ArrayList<TreatmentCampVO> treatMentCamps) {
		// The details container becomes visible only for a non-empty list, but the fragment is
		// replaced on every call, receiving the list as a serializable argument under the key
		// TreatmentCampDetails.
		if (treatMentCamps != null && treatMentCamps.size() > 0) {
			llLastTreatmentCampDetails.setVisibility(View.VISIBLE);
		}
		Bundle arguments = new Bundle();
		arguments.putSerializable("TreatmentCampDetails", treatMentCamps);
		Fragment fragment = new Treatment_Camp_Details_Fragment();
		fragment.setArguments(arguments);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.contentTreatmentCampFragment, fragment);
		fragmentTransaction.commit();
	}


	private void onClickAddDisease() {
		// A new dialog is built on each tap and stored in dialogCommen, so the disease-name picker
		// and the outside-tap handler act on this one; its views are cached in fields for
		// onClickSaveDiseaseDialog to read.
		dialogCommen = new Dialog(Treatment_Camp_Activity.this);
		final WindowManager.LayoutParams wmlp = dialogCommen.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_disease_heath_treatment_camp);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		/* to get the dialog width is same as screen */
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(dialogCommen.getWindow().getAttributes());
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();
		
		llDiseaseName = (LinearLayout)dialogCommen.findViewById(R.id.llDiseaseName);
		tvDiseaseName = (TextView)dialogCommen.findViewById(R.id.tvDiseaseName);
		
		etCattle = (EditText)dialogCommen.findViewById(R.id.etCattle);
		etBuffalo = (EditText)dialogCommen.findViewById(R.id.etBuffalo);
		
		btnAddDiseaseDialog = (Button)dialogCommen.findViewById(R.id.btnAddDiseaseDialog);
		btnCancelDiseaseDialog = (Button)dialogCommen.findViewById(R.id.btnCancelDiseaseDialog);

		DieaseDialogCommenClick();

	}

	private void onClickViewDisease() {
		// Shows the collected diseases in a list where tapping a row asks whether to delete it;
		// with an empty list only an error dialog appears.
		if (listDiseaseInsert != null && listDiseaseInsert.size() != 0) {

			final Dialog dialogAddedDisease = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedDisease.setContentView(R.layout.activity_health_treatment_camp_disease_show_dialog);

			ListView lvDisease = (ListView)dialogAddedDisease.findViewById(R.id.lvDisease);
			DiseaseAdapter mAdapter = new DiseaseAdapter(Treatment_Camp_Activity.this);
			lvDisease.setAdapter(mAdapter);

			lvDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					showSingleDiseaseDeleteDialog(dialogAddedDisease, position);
				}
			});

			Button btnOK = (Button)dialogAddedDisease.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogAddedDisease != null && dialogAddedDisease.isShowing()) {
						dialogAddedDisease.dismiss();
					}
				}
			});

			Button btnDelete = (Button)dialogAddedDisease.findViewById(R.id.btnDelete);
			// The delete button is hidden; rows are removed by tapping them instead.
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogAddedDisease != null && dialogAddedDisease.isShowing()) {
						dialogAddedDisease.dismiss();
					}
				}
			});

			// Not cancelable, so the dialog closes only through OK or after a row deletion.
			dialogAddedDisease.setCancelable(false);
			dialogAddedDisease.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Disease Collected");
		}
	}
	/**
	 * Ask whether to delete a disease from the added disease list
	 * @param position position of the disease to be removed
	 */
	private void showSingleDiseaseDeleteDialog(
			final Dialog dialogAddedSample, final int position) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Do you want to delete selected disease?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Removes by position, which matches the tapped row because DiseaseAdapter reads
				// listDiseaseInsert directly; the list dialog is then dismissed rather than
				// refreshed, so reopening it shows the shorter list.
				listDiseaseInsert.remove(position);
				dialogAddedSample.dismiss();
			}
		});
		alert.setNegativeButton("No", null);
		alert.setCancelable(false);
		alert.show();
	}


	/**
	 * Reads listDiseaseInsert on every call rather than keeping its own copy, so a fresh adapter
	 * always shows the current list; getItem returns the position, not the disease.
	 */
	private class DiseaseAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		DiseaseAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (listDiseaseInsert != null) {
				return listDiseaseInsert.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused; the ViewHolder kept in the tag avoids repeated
			// findViewById calls on a recycled row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_health_treatment_camp_disease_show_dialog_content, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;
		}

		class ViewHolder {
			View lvRow;
			TextView tvDiseaseDialogContent, tvCattleDialogContent, tvBuffaloDialogContent;

			ViewHolder(final View row) {
				lvRow = row;
				tvDiseaseDialogContent = (TextView) lvRow.findViewById(R.id.tvDiseaseDialogContent);
				tvCattleDialogContent = (TextView) lvRow.findViewById(R.id.tvCattleDialogContent);
				tvBuffaloDialogContent = (TextView) lvRow.findViewById(R.id.tvBuffaloDialogContent);
			}

			/**
			 * Looks the entry up by position at bind time, so the position must be within the
			 * current list size.
			 */
			private void setData(final int position) {
				TreatmentCampDiseaseVO objDiseaseAdapter = listDiseaseInsert.get(position);
				tvDiseaseDialogContent.setText(objDiseaseAdapter.getDiseaseName());
				tvCattleDialogContent.setText(objDiseaseAdapter.getCattle() + "");
				tvBuffaloDialogContent.setText(objDiseaseAdapter.getBuffalo() + "");
			}
		}
	}

	/**
	 * Called only after onClickAddDisease has cached the dialog's views, since it attaches the
	 * listener to them.
	 */
	private void DieaseDialogCommenClick(){
		llDiseaseName.setOnClickListener(dialogDieaseCommenClick);
		btnAddDiseaseDialog.setOnClickListener(dialogDieaseCommenClick);
		btnCancelDiseaseDialog.setOnClickListener(dialogDieaseCommenClick);
	}
	
	private OnClickListener dialogDieaseCommenClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(Treatment_Camp_Activity.this);
			switch (v.getId()) {
			case R.id.llDiseaseName:
				onClickDiseaseName();
				break;
			case R.id.btnAddDiseaseDialog:
				onClickSaveDiseaseDialog();
				break;			
			case R.id.btnCancelDiseaseDialog:
				// Cancel discards the dialog without touching listDiseaseInsert.
				CommonFunctions.hideKeyboard(Treatment_Camp_Activity.this, etBuffalo);
				dialogCommen.dismiss();
				break;			
			default:
				break;
			}
		}
	};

	private void onClickAddMedicine() {
		// Replaces dialogCommen with the medicine dialog. The views cached below are the ones
		// setMedicineDetails, the form and route pickers and AddMedicineDetails write or read, so
		// those must run while this dialog is the current one.
		dialogCommen = new Dialog(Treatment_Camp_Activity.this);
		final WindowManager.LayoutParams wmlp = dialogCommen.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_medicine_heath_treatment_camp);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		/* to get the dialog width is same as screen */
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(dialogCommen.getWindow().getAttributes());
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();

		llMedicineName = (LinearLayout)dialogCommen.findViewById(R.id.llMedicineName);
		llMedicineFromName = (LinearLayout)dialogCommen.findViewById(R.id.llMedicineFromName);
		llRoute = (LinearLayout)dialogCommen.findViewById(R.id.llRoute);
		tvMedicineName = (TextView)dialogCommen.findViewById(R.id.tvMedicineName);
		tvMedicineClass = (TextView)dialogCommen.findViewById(R.id.tvMedicineClass);
		tvFrom = (TextView)dialogCommen.findViewById(R.id.tvFrom);
		tvRoute = (TextView)dialogCommen.findViewById(R.id.tvRoute);
		tvUnit = (TextView)dialogCommen.findViewById(R.id.tvUnit);
		tvBal = (TextView)dialogCommen.findViewById(R.id.tvBal);

		etDosage = (EditText)dialogCommen.findViewById(R.id.etDosage);

		btnAdd = (Button)dialogCommen.findViewById(R.id.btnAdd);
		btnCancel = (Button)dialogCommen.findViewById(R.id.btnCancel);

		MedicineDialogCommenClick();

	}

	private void MedicineDialogCommenClick(){
		llMedicineName.setOnClickListener(dialogMedicineCommenClick);
		llMedicineFromName.setOnClickListener(dialogMedicineCommenClick);
		llRoute.setOnClickListener(dialogMedicineCommenClick);
		btnAdd.setOnClickListener(dialogMedicineCommenClick);
		btnCancel.setOnClickListener(dialogMedicineCommenClick);
	}

	/**
	 * Written by the background task started in init and read by the medicine picker; it stays
	 * null until that task's doInBackground has finished.
	 */
	private ArrayList<String> listMedicine = null;
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread around the database read in
	 * doInBackground; the progress dialog is shown as not cancelable, so the screen waits until
	 * the list is loaded.
	 */
	private class onClickMedicineName extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			listMedicine = getMedicineNames(personnelID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgressDialog();
		}
	}

	private void showProgressDialog() {
		// Shows a new dialog only when none is visible, so repeated calls do not stack dialogs.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = ProgressDialog.show(this, "", "Getting data...", true, false);
		}
	}

	private void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Uses the names preloaded in listMedicine. A pick shows the name, fills class, unit and
	 * balance through setMedicineDetails, closes the menu and shows the hidden dialog again.
	 */
	private void onClickBindMedicineNameAdater() {		
		ArrayAdapter<String> lAdapterMedicineName = new ArrayAdapter<String>(this, R.layout.component_sidemenu,
				listMedicine);		
		lvSlideMenuList.setAdapter(lAdapterMedicineName);

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String mName = ((TextView)view).getText().toString();
				tvMedicineName.setText(mName);
				setMedicineDetails(mName);
				toggleMenu();
				dialogCommen.show();
			}
		});
		// The dialog is hidden, not dismissed, so its views and entered values survive while the
		// slide menu is open.
		dialogCommen.hide();
		toggleMenu();

	}

	/**
	 * get all medicine name
	 */
	private ArrayList<String> getMedicineNames(String personnelID) {
		// Collects column 1 of every row, starting where checkCursor leaves the cursor; returns an
		// empty list when checkCursor rejects it.
		ArrayList<String> listMedicines = new ArrayList<String>();
		Cursor cur_mNames = dbUtilObj.getAllMedicineName_new(personnelID);
		if(DatabaseHelper.checkCursor(cur_mNames)){
			for(int i=0; i<cur_mNames.getCount();i++){				
				listMedicines.add(cur_mNames.getString(1));
				cur_mNames.moveToNext();				
			}
		}
		return listMedicines;		
	}

	/**
	 * Loads every row for the medicine but shows only the first row's class, unit and balance. It
	 * also resets form, route and dosage to fixed values, so choosing a medicine again overwrites
	 * a form, route or dosage picked before. If checkCursor rejects the cursor, nothing changes.
	 */
	private void setMedicineDetails(String strMedicineName){

		ArrayList<MedicineDetailsVO> listMedicineDetails = new ArrayList<MedicineDetailsVO>();

		Cursor curMedicineDetails = dbUtilObj.getMedicineUnit_Ver3(strMedicineName, personnelID);
		if(DatabaseHelper.checkCursor(curMedicineDetails)){
			// Moved to the first row explicitly before columns 0, 1 and 2 are read as class, unit
			// and balance.
			curMedicineDetails.moveToFirst();
			for(int i=0; i<curMedicineDetails.getCount();i++){				
				MedicineDetailsVO objMedicineVO = new MedicineDetailsVO();
				objMedicineVO.setMedicineClassName(curMedicineDetails.getString(0));
				objMedicineVO.setUnit(curMedicineDetails.getString(1));
				objMedicineVO.setBal(curMedicineDetails.getString(2));
				listMedicineDetails.add(objMedicineVO);
				curMedicineDetails.moveToNext();				
			}		

			tvMedicineClass.setText(listMedicineDetails.get(0).getMedicineClassName());
			tvFrom.setText("Injection");
			tvRoute.setText("Intra-muscular");
			// Dosage starts at 0, which onClickSaveMedicine refuses, so the user has to enter an
			// amount before adding.
			etDosage.setText("0");
			tvUnit.setText(listMedicineDetails.get(0).getUnit());
			tvBal.setText(listMedicineDetails.get(0).getBal());
		}
	}

	private OnClickListener dialogMedicineCommenClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(Treatment_Camp_Activity.this);
			switch (v.getId()) {
			case R.id.llMedicineName:
				onClickBindMedicineNameAdater();
				break;
			case R.id.llMedicineFromName:
				onClickFrom();
				break;			
			case R.id.llRoute:
				onClickRoute();
				break;
			case R.id.btnAdd:
				onClickSaveMedicine();
				break;
			case R.id.btnCancel:
				CommonFunctions.hideKeyboard(Treatment_Camp_Activity.this, etDosage);
				dialogCommen.dismiss();
				break;
			default:
				break;
			}
		}
	};	

	/**
	 * Lists form names from the database. Picking one clears the route, because onClickRoute
	 * offers only the routes that belong to the chosen form.
	 */
	private void onClickFrom() {
		ArrayList<String>	listCNCMedicineFrom = dbUtilObj.getCNCMedicineFormName();
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				listCNCMedicineFrom);
		lvSlideMenuList.setAdapter(mAdapter);			
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String from = ((TextView)view).getText().toString();
				tvRoute.setText("");
				tvFrom.setText(from);
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickRoute() {
		// A form must be chosen first, since the route list depends on the form's code.
		if (StringUtility.isNullString(tvFrom.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Select From");
			return;
		}
		// The displayed form name is mapped back to its code, and only routes for that code are
		// listed.
		String frmCode = dbUtilObj.getFromCode(tvFrom.getText().toString());
		ArrayList<String>	listCNCRoute = dbUtilObj.getCNCRouteName(frmCode);	
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
				R.layout.component_side_view,
				listCNCRoute);
		lvSlideMenuList.setAdapter(mAdapter);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String route = ((TextView)view).getText().toString();					
				tvRoute.setText(route);
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, leaving the dialog open for
	 * correction: name, form, route, non-empty dosage, duplicate name, then zero dosage. Only when
	 * all pass is the dialog dismissed and the entry appended.
	 */
	private void onClickSaveMedicine() {
		if (StringUtility.isNullString(tvMedicineName.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select medicine name.");
			return;
		}
		if (StringUtility.isNullString(tvFrom.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select form name.");
			return;
		}		
		if (StringUtility.isNullString(tvRoute.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select route name.");
			return;
		}
		if (StringUtility.isNullString(etDosage.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Please enter number of dosage.");
			return;
		}		

		if(!CheckDuplicateMedicine(tvMedicineName.getText().toString())){
			ErrorHandler.showErrorDialog(this, "Same Medicine Already Exists");
			return;
		}
		// Zero is tested as text after trimming, so only exactly 0 is refused here; the dosage is
		// not parsed as a number at this step.
		if(etDosage.getText().toString().trim().toString().trim().equalsIgnoreCase("0")){
			ErrorHandler.showErrorDialog(this, "Dosage should not be 0");
			return;
		}

		CommonFunctions.hideKeyboard(this, etDosage);
		dialogCommen.dismiss();
		AddMedicineDetails();
	}

	/**
	 * Returns true when no entry has the same name ignoring case, so true means the medicine may
	 * be added. Example: with an entry named abc, checking ABC returns false.
	 */
	private boolean CheckDuplicateMedicine(String medicineName){				
		boolean isNotSame = true;
		int len = listMedicineInsert.size();
		for (int i = 0; i < len; i++) {
			if (listMedicineInsert.get(i).getMedicineName().equalsIgnoreCase(medicineName)){
				isNotSame = false;							
				break;
			}
		}
		return isNotSame;
	}

	/**
	 * Entries for the current case: the add dialogs append to these lists, row taps remove from
	 * them, and PopulateRoutentryDetails replaces both with lists read from a saved case.
	 */
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<TreatmentCampDiseaseVO> listDiseaseInsert = new ArrayList<TreatmentCampDiseaseVO>();

	/**
	 * Reads the views of the just-dismissed medicine dialog, which keep their text, including
	 * class, unit and balance filled by setMedicineDetails.
	 */
	private void AddMedicineDetails(){

		MedicineDetailsVO objMedicineForm = new MedicineDetailsVO();
		objMedicineForm.setMedicineName(tvMedicineName.getText().toString());
		objMedicineForm.setMedicineClassName(tvMedicineClass.getText().toString());
		objMedicineForm.setFrom(tvFrom.getText().toString());
		objMedicineForm.setRoute(tvRoute.getText().toString());
		objMedicineForm.setUnit(tvUnit.getText().toString());
		objMedicineForm.setBal(tvBal.getText().toString());
		objMedicineForm.setDosages(etDosage.getText().toString().trim());		
		listMedicineInsert.add(objMedicineForm);		
	}

	private void showSingleMedicineDeleteDialog(
			final Dialog dialogAddedMedicine, final int position) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Do you want to delete selected medicine?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Removes by position, matching the row because MedicineAdapter reads
				// listMedicineInsert directly; the list dialog is dismissed, not refreshed.
				listMedicineInsert.remove(position);
				dialogAddedMedicine.dismiss();
			}
		});
		alert.setNegativeButton("No", null);
		alert.setCancelable(false);
		alert.show();
	}

	private void onClickViewMedicine() {

		// With an empty list only an error dialog appears; otherwise tapping a row asks whether to
		// delete that medicine.
		if (listMedicineInsert != null && listMedicineInsert.size() != 0) {

			final Dialog dialogAddedMedicine = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedMedicine.setContentView(R.layout.dialog_show_medicine_heath_treatment_camp);
			Window dialogWindow = dialogAddedMedicine.getWindow();
			// Sets the dialog window to full screen width and content height.
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 

			ListView lvMedicine = (ListView)dialogAddedMedicine.findViewById(R.id.lvMedicine);
			MedicineAdapter mAdapter = new MedicineAdapter(Treatment_Camp_Activity.this);
			lvMedicine.setAdapter(mAdapter);

			lvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					showSingleMedicineDeleteDialog(dialogAddedMedicine, position);
				}
			});

			Button btnOK = (Button)dialogAddedMedicine.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
						dialogAddedMedicine.dismiss();
					}
				}
			});

			Button btnDelete = (Button)dialogAddedMedicine.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
						dialogAddedMedicine.dismiss();
					}
				}
			});

			dialogAddedMedicine.setCancelable(false);
			dialogAddedMedicine.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Medicine Collected");
		}
	}

	/**
	 * Like DiseaseAdapter, it reads listMedicineInsert on every call and returns the position from
	 * getItem.
	 */
	private class MedicineAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		MedicineAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (listMedicineInsert != null) {
				return listMedicineInsert.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_show_medicine_heath_treatment_camp_content, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(position);
			return convertView;
		}

		class ViewHolder {
			View lvRow;
			TextView tvMedicineClassNameDialogContent, tvMedicineDialogContent, tvFormDialogContent, tvRouteDialogContent,
			tvDosageDialogContent, tvUnitDialogContent, tvBalDialogContent;

			ViewHolder(final View row) {
				lvRow = row;
				tvMedicineClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineClassNameDialogContent);
				tvMedicineDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineDialogContent);
				tvFormDialogContent = (TextView) lvRow.findViewById(R.id.tvFormDialogContent);
				tvRouteDialogContent = (TextView) lvRow.findViewById(R.id.tvRouteDialogContent);
				tvDosageDialogContent = (TextView) lvRow.findViewById(R.id.tvDosageDialogContent);
				tvUnitDialogContent = (TextView) lvRow.findViewById(R.id.tvUnitDialogContent);
				tvBalDialogContent = (TextView) lvRow.findViewById(R.id.tvBalDialogContent);				
			}

			/**
			 * Each of the seven row fields comes from the entry at this position; unit and balance
			 * are whatever setMedicineDetails or the loader put there.
			 */
			private void setData(final int position) {
				MedicineDetailsVO objMedicineAdapter = listMedicineInsert.get(position);

				tvMedicineClassNameDialogContent.setText(objMedicineAdapter.getMedicineClassName());
				tvMedicineDialogContent.setText(objMedicineAdapter.getMedicineName());
				tvFormDialogContent.setText(objMedicineAdapter.getFrom());
				tvRouteDialogContent.setText(objMedicineAdapter.getRoute());
				tvDosageDialogContent.setText(objMedicineAdapter.getDosages());
				tvUnitDialogContent.setText(objMedicineAdapter.getUnit());		
				tvBalDialogContent.setText(objMedicineAdapter.getBal());
			}
		}

	}

	/**
	 * Queries the disease names on each open; a pick sets the name in the add dialog and shows the
	 * hidden dialog again.
	 */
	private void onClickDiseaseName() {
		ArrayList<String> listDiseaseName = dbUtilObj.getDiseaseName_IndAllHealth();
		ArrayAdapter<String> lAdapterDisease = new ArrayAdapter<String>(this,
				R.layout.component_sidemenu, 
				listDiseaseName);
		lvSlideMenuList.setAdapter(lAdapterDisease);

		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String mName = ((TextView)view).getText().toString();
				tvDiseaseName.setText(mName);
				
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	/**
	 * Requires a disease name and both counts and refuses a name already listed, ignoring case.
	 * Counts are stored as trimmed strings and only parsed to integers in SaveDetails or
	 * UpdateDetails, where a non-numeric count ends the save with error 1062.
	 */
	private void onClickSaveDiseaseDialog() {
		CommonFunctions.hideKeyboard(this, etBuffalo);
		if (StringUtility.isNullString(tvDiseaseName.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Select Disease Name");
			return;
		}
		if (StringUtility.isNullString(etCattle.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Enter Cattle Count");
			return;
		}
		if (StringUtility.isNullString(etBuffalo.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this, "Enter Buffalo Count");
			return;
		}
		
		if (!CheckDuplicateDiseases(tvDiseaseName.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Same combination of disease name already exists");
			return;
		}
		CommonFunctions.hideKeyboard(this, etBuffalo);
		dialogCommen.dismiss();
		
		TreatmentCampDiseaseVO objDiseaseAdd = new TreatmentCampDiseaseVO();
		objDiseaseAdd.setDiseaseName(tvDiseaseName.getText().toString());
		objDiseaseAdd.setCattle(etCattle.getText().toString().trim());
		objDiseaseAdd.setBuffalo(etBuffalo.getText().toString().trim());		
		listDiseaseInsert.add(objDiseaseAdd);
	}

	/**
	 * this method checks for a duplicate disease present in listDiseaseInsert
	 * @param diseaseName disease name
	 * @return true if not the same disease, else false
	 */
	private boolean CheckDuplicateDiseases(String diseaseName){				
		boolean isNotSame = true;
		int len = listDiseaseInsert.size();
		for (int i = 0; i < len; i++) {                               
			if (listDiseaseInsert.get(i).getDiseaseName().equalsIgnoreCase(diseaseName)){
				isNotSame = false;							
				break;
			}
		}
		return isNotSame;
	}

	/**
	 * After searching, the menu returns to new-entry mode with save enabled and modify and delete
	 * disabled, even if a case had been loaded.
	 */
	private void onClickSearch() {

		if (StringUtility.isNullString(tvSearchVillage.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select village name");
			return;
		}

		FillGrid();

		isBtnSaveEnabled = true;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		this.invalidateOptionsMenu();
	}

	/**
	 * The search village's tag holds its ID. The range covers whole days: the from date is
	 * formatted with time 00:00:00.000 and the to date with 23:59:59.999, so a camp at any time on
	 * the last day is included.
	 */
	private void FillGrid(){
		if(StringUtility.isNullString(tvSearchVillage.getText().toString())){
			ErrorHandler.showErrorDialog(this, "village name can not empty");
			return;
		}

		String villageID = tvSearchVillage.getTag().toString();
		String fromDate = DateUtility.getFormatedDate((Calendar)tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");	
		String toDate = DateUtility.getFormatedDate((Calendar)tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");

		Cursor cur_TreatMentCamp = dbUtilObj.GET_ALL_ROUTEENTRY_DETAILS(villageID, fromDate, toDate);
		if(DatabaseHelper.checkCursor(cur_TreatMentCamp)){
			int intCount = cur_TreatMentCamp.getCount();
			ArrayList<TreatmentCampVO> listTreatMentCamp = new ArrayList<TreatmentCampVO>();
			// Each row becomes one TreatmentCampVO with editing allowed; the column names read
			// here, including BuffaleCnt, must match those the query returns.
			for(int i=0; i<intCount ;i++){
				TreatmentCampVO objTreatMentCamp = new TreatmentCampVO();
				objTreatMentCamp.VisitDate = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("visitdate"));
				objTreatMentCamp.EmployeeCode = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("EmpCode"));				
				objTreatMentCamp.VillageName = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("VillageName"));
				objTreatMentCamp.CattleCnt = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("CattleCnt"));
				objTreatMentCamp.BuffaloCnt = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("BuffaleCnt"));
				objTreatMentCamp.CaseID = cur_TreatMentCamp.getString(cur_TreatMentCamp.getColumnIndex("caseid"));

				objTreatMentCamp.visibility_Edit = true;
				listTreatMentCamp.add(objTreatMentCamp);
				cur_TreatMentCamp.moveToNext();
			}

			cur_TreatMentCamp.close();
			displayTratmentCampsDetails(listTreatMentCamp);
		} else {
			// With no rows, the fragment shown before stays in place and only an error dialog
			// appears.
			if (cur_TreatMentCamp != null) cur_TreatMentCamp.close();
			ErrorHandler.showErrorDialog(this, "Details not found");
			return;
		}
	}	

	/**
	 * Form values shared by save, modify and the loader: PopulateRoutentryDetails writes them from
	 * a saved case, save and modify overwrite them from the views, and caseID decides whether
	 * delete does anything.
	 */
	private String LocationID = "", DateOfEntryString = "", EmpCode = "", caseID = "",reportedDateString = "";

	/**
	 * Takes the village ID from its tag, the treatment date from the date view's Calendar tag
	 * formatted down to milliseconds, and the trimmed employee code, then snapshots both entry
	 * lists. Nothing is written until the user confirms.
	 */
	private void onClickSaveButton() {

		if(!checkMandatory()) return;

		LocationID = tvVillage.getTag().toString();
		DateOfEntry = (Calendar)tvTreatmentDate.getTag();
		DateOfEntryString = DateUtility.getFormatedDate(DateOfEntry, "yyyy-MM-dd HH:mm:ss.SSS");
		EmpCode = etEmployeeCode.getText().toString().trim();

		int listMedicine = listMedicineInsert.size();
		if (listMedicine > 0 ) {
			ObjMedicine = new ArrayList<MedicineDetailsVO>();
			for (int i = 0; i < listMedicine; i++) {
				MedicineDetailsVO ObjMedicineDetails = new MedicineDetailsVO();
				ObjMedicineDetails.setMedicineName(listMedicineInsert.get(i).getMedicineName());
				ObjMedicineDetails.setMedicineClassName(listMedicineInsert.get(i).getMedicineClassName());
				ObjMedicineDetails.setFrom(listMedicineInsert.get(i).getFrom());
				ObjMedicineDetails.setRoute(listMedicineInsert.get(i).getRoute());
				ObjMedicineDetails.setUnit(listMedicineInsert.get(i).getUnit());
				ObjMedicineDetails.setBal(listMedicineInsert.get(i).getBal());
				ObjMedicineDetails.setDosages(listMedicineInsert.get(i).getDosages());
				ObjMedicine.add(ObjMedicineDetails);
			}
		}

		int listDisease = listDiseaseInsert.size();
		if (listDisease > 0 ) {
			ObjDisease = new ArrayList<TreatmentCampDiseaseVO>();
			for (int i = 0; i < listDisease; i++) {
				TreatmentCampDiseaseVO ObjDiesaseDetails = new TreatmentCampDiseaseVO();
				// Null or empty disease fields become empty strings in the snapshot; an empty
				// count later fails Integer.parseInt and ends the save with error 1062.
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getDiseaseName())) {
					ObjDiesaseDetails.setDiseaseName("");
				} else {
					ObjDiesaseDetails.setDiseaseName(listDiseaseInsert.get(i).getDiseaseName());
				}
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getCattle())) {
					ObjDiesaseDetails.setCattle("");
				} else {
					ObjDiesaseDetails.setCattle(listDiseaseInsert.get(i).getCattle());
				}
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getBuffalo())) {
					ObjDiesaseDetails.setBuffalo("");
				} else {
					ObjDiesaseDetails.setBuffalo(listDiseaseInsert.get(i).getBuffalo());
				}
				ObjDisease.add(ObjDiesaseDetails);
			}
		}
		showSaveConfirmDialog();
	}

	/**
	 * Checks the form village, at least one medicine and at least one disease, in that order. The
	 * treatment date needs no check because setCurrentDate always tags it with a Calendar, and the
	 * employee code is not checked.
	 */
	private boolean checkMandatory(){
		if (StringUtility.isNullString(tvVillage.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "Please select village name");
			return false;
		}
		if (listMedicineInsert.size() == 0) {
			ErrorHandler.showErrorDialog(this, "Enter atleast one Medicine details");
			return false;
		}
		if (listDiseaseInsert.size() == 0) {
			ErrorHandler.showErrorDialog(this, "Enter atleast one disease details");
			return false;
		}
		return true;
	}

	/**
	 * The actual write happens only on Yes; No leaves the form and the snapshots as they are.
	 */
	private void showSaveConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();				
				SaveFormData();
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Both outcomes show errMsg: on success it holds message 3002, on failure the error text;
	 * either way OK restarts the screen.
	 */
	private void SaveFormData() {
		StringBuilder errMsg = new StringBuilder();
		boolean bResult = SaveDetails(errMsg);
		if(!bResult){
			showDialogGenerateMessageSuccessfully(errMsg.toString());
		} else {
			showDialogGenerateMessageSuccessfully(errMsg.toString());
		}
	}

	/**
	 * Each insert call below receives listModule, and the collected statements run together in one
	 * ExecuteSql call. A failure while building returns false before ExecuteSql is reached, so
	 * this method runs nothing in that case.
	 */
	private boolean SaveDetails(StringBuilder errMsg){

		try
		{
			// A negative day difference against 0001-01-01 means the entry date lies before it,
			// and the save stops with error 2016.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateOfEntryString, "0001-01-01 00:00:00") < 0) {
				errMsg.append(ErrorHandler.getErrorMessage(2016));
				return false;
			}

			// Each save gets a fresh time-based case ID shared by all rows below.
			caseID = GenerateCaseID();

			ArrayList<String> listModule = new ArrayList<String>();

			try
			{
				dbUtilObj.InsertRouteDetails(caseID, DateOfEntryString, EmpCode, personnelID, personnelID,personnelID,personnelID,listModule);
			}
			catch(Exception ex)
			{
				errMsg.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try
			{
				dbUtilObj.InsertRoute_Village(caseID, DateOfEntryString, LocationID, listModule);
			}
			catch (Exception e) {
				errMsg.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}
			
			int intDiseaseCount = ObjDisease.size();
			if (intDiseaseCount > 0) {			
				for (int i = 0; i < intDiseaseCount; i++) {
					try
					{
						// Example: cattle 3 and buffalo 2 give the combined count 5, passed as the
						// string 5. A non-numeric or out-of-range count throws and ends the save
						// with error 1062.
						String cattleBuffalocnt = String.valueOf(Integer.parseInt(ObjDisease.get(i).getCattle()) + Integer.parseInt(ObjDisease.get(i).getBuffalo()));
						dbUtilObj.Insert_RouteDisses(caseID, DateOfEntryString, 
								ObjDisease.get(i).getDiseaseName(), 
								ObjDisease.get(i).getCattle(), 
								ObjDisease.get(i).getBuffalo(), 
								cattleBuffalocnt, 
								listModule);
					}
					catch (Exception e)
					{
						errMsg.append(ErrorHandler.getErrorMessage(1062));
						return false;
					}
				}
			}	
			int intTreatmentCount = ObjMedicine.size();
			if (intTreatmentCount > 0) {			
				for (int i = 0; i < intTreatmentCount; i++) {
					try
					{
						dbUtilObj.insertCNCMedicinesPrescribed(caseID, 
								DateOfEntryString, 
								personnelID, 
								ObjMedicine.get(i).getMedicineName(), 
								ObjMedicine.get(i).getFrom(), 
								ObjMedicine.get(i).getRoute(), 
								ObjMedicine.get(i).getDosages(), 
								null, 
								personnelID,
								personnelID,
								personnelID,
								personnelID, 
								listModule);
					}
					catch (Exception e)
					{
						errMsg.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}
				}
			}
			// A null or empty status means the batch ran; any other text is the error, shown after
			// the admin prompt.
			String status = dbUtilObj.ExecuteSql(listModule, "TreatmentCamp-Save");
			if (StringUtility.isNullString(status)) {
				// The insert message is keyed by the village ID in LocationID and is queued only
				// after the batch succeeds.
				new GenerateMessage("INST_TreatmentCamp", LocationID, null, null, false, this).execute();
				errMsg.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {
				errMsg.append("Please Contact to admin.\n" + status);
				return false;
			}
		}
		catch (Exception exp) {
			errMsg.append("Please Contact to admin.\n");
			return false;
		}
	}

	/**
	 * Used for both success and failure; OK always resets, so after a failed save the entered data
	 * is discarded.
	 */
	private void showDialogGenerateMessageSuccessfully(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				onClickResetButton();
				Treatment_Camp_Activity.this.invalidateOptionsMenu();
			}
		});
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}

	/**
	 * this method reset the tranction to add new one.
	 */
	private void onClickResetButton() {
		// Restarts the activity with the same intent, which clears every field, list and mode flag
		// back to the new-entry state.
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Generate caseID
	 * @return caseID
	 */
	private String GenerateCaseID(){
		// Formats the current time as day, month, four-digit year, hours, minutes, seconds and
		// milliseconds with no separators, giving 17 digits; Locale.US keeps the digits in ASCII.
		Calendar calSysDate = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.US);
		return sdf.format(calSysDate.getTime());
	}

	/**
	 * Loads a saved case into the form by its CaseID. The menu switches to modify and delete
	 * before loading; if no ID is given or nothing is found, ModifiyDetailsNotFound disables all
	 * three actions.
	 */
	public void modifyDetails(TreatmentCampVO treatmentCampVO) {
		if (!StringUtility.isNullString(treatmentCampVO.CaseID)) {

			isBtnSaveEnabled = false;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			this.invalidateOptionsMenu();
			
			caseID = treatmentCampVO.CaseID;
 			// On success the loader has already set EmpCode, reportedDate, LocationID and both
 			// entry lists as side effects.
 			if (FetchRoteDetailsSearch(caseID)){
 				etEmployeeCode.setText(EmpCode);
				// A visit date containing 0001 is taken as unset, and the treatment date shown
				// before stays.
				if (!reportedDateString.contains("0001")) {
					tvTreatmentDate.setTag(reportedDate);
					tvTreatmentDate.setText(DateUtility.getFormatedDate(reportedDate, "dd-MM-yyyy"));
				}
				if (!StringUtility.isNullString(LocationID)) {

					// LocationID is parsed to an int only for the village-name lookup; the tag
					// keeps the original string for the save path.
					int villageID = Integer.parseInt(LocationID);
					tvVillage.setText(dbUtilObj.getVillageName(villageID));
					tvVillage.setTag(LocationID);
				}	
			}else{
				ModifiyDetailsNotFound();				
			}
		}else{
			ModifiyDetailsNotFound();			
		}
	}	

	/**
	 * Shows the error and disables save, modify and delete, so no action applies until the screen
	 * is reset or another search is made.
	 */
	private void ModifiyDetailsNotFound(){
		ErrorHandler.showErrorDialog(this, "Details not found");
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		this.invalidateOptionsMenu();
	}

	private boolean FetchRoteDetailsSearch(String caseid){
		try{
			// The helper returns three cursors, in order the route entry, its diseases and its
			// medicines.
			Cursor[] curAdBlueEntry = dbUtilObj.getRouteCeaseDetails(caseid);
			Cursor curRoteEntry = curAdBlueEntry[0]; 
			Cursor curRoteDisease = curAdBlueEntry[1];
			Cursor curRoteMedicine = curAdBlueEntry[2];

			// When all three cursors are empty, the method returns false and nothing is
			// populated. Any exception while reading leads to false, which the caller reports as
			// "Details not found".
			if (DatabaseHelper.checkCursor(curRoteEntry) == false && DatabaseHelper.checkCursor(curRoteDisease) == false 
					&& DatabaseHelper.checkCursor(curRoteMedicine) == false) {
				return false;
			}else{
				return PopulateRoutentryDetails(curRoteEntry, curRoteDisease, curRoteMedicine);
			}			
		}catch (Exception exp){

		}
		return false;
	}

	/**
	 * Copies the entry row into the shared fields, keeping a field's previous value when its
	 * column is empty, then replaces both entry lists with ones built from the disease and
	 * medicine cursors. Empty counts become 0 so the later parseInt in UpdateDetails succeeds.
	 */
	private boolean PopulateRoutentryDetails(Cursor curRoteEntry,
			Cursor curRoteDisease, Cursor curRoteMedicine){

		if (DatabaseHelper.checkCursor(curRoteEntry)) {
			if (!StringUtility.isNullString(curRoteEntry.getString(curRoteEntry.getColumnIndex("VisitDt")))) {
				reportedDateString = curRoteEntry.getString(curRoteEntry.getColumnIndex("VisitDt"));
				reportedDate = DateUtility.getCalendar(reportedDateString);
			}
			if (!StringUtility.isNullString(curRoteEntry.getString(curRoteEntry.getColumnIndex("CaseId")))) {
				caseID = curRoteEntry.getString(curRoteEntry.getColumnIndex("CaseId"));
			}
			if (!StringUtility.isNullString(curRoteEntry.getString(curRoteEntry.getColumnIndex("VillageId")))) {
				LocationID = curRoteEntry.getString(curRoteEntry.getColumnIndex("VillageId"));
			}
			if (!StringUtility.isNullString(curRoteEntry.getString(curRoteEntry.getColumnIndex("EmpCode")))) {
				EmpCode = curRoteEntry.getString(curRoteEntry.getColumnIndex("EmpCode"));
			}						
		}
		
		/*Disease*/		
		listDiseaseInsert = new ArrayList<TreatmentCampDiseaseVO>();
		if(DatabaseHelper.checkCursor(curRoteDisease)){
			int intDiseaseCount = curRoteDisease.getCount();
			for(int i=0; i<intDiseaseCount; i++){
				TreatmentCampDiseaseVO modelDiseases = new TreatmentCampDiseaseVO();
				modelDiseases.setDiseaseName(curRoteDisease.getString(curRoteDisease.getColumnIndex("DetailedDesc")));								
				modelDiseases.setCattle(StringUtility.isNullString(curRoteDisease.getString(curRoteDisease.getColumnIndex("CattleCnt")))?"0" : curRoteDisease.getString(curRoteDisease.getColumnIndex("CattleCnt")));
				modelDiseases.setBuffalo(StringUtility.isNullString(curRoteDisease.getString(curRoteDisease.getColumnIndex("BuffaleCnt")))?"0" : curRoteDisease.getString(curRoteDisease.getColumnIndex("BuffaleCnt")));
				modelDiseases.setCattlebuffaloCnt(StringUtility.isNullString(curRoteDisease.getString(curRoteDisease.getColumnIndex("CattleBuffaleCnt")))?"0" : curRoteDisease.getString(curRoteDisease.getColumnIndex("CattleBuffaleCnt")));								
				listDiseaseInsert.add(modelDiseases);								
				curRoteDisease.moveToNext();
			}			
		}
		
		/*Medicine*/
		listMedicineInsert = new ArrayList<MedicineDetailsVO>();
		if(DatabaseHelper.checkCursor(curRoteMedicine)){
			int intMedicineCount = curRoteMedicine.getCount();
			for(int i=0; i<intMedicineCount; i++){
				MedicineDetailsVO modelMedicinePrescribed = new MedicineDetailsVO();
				String mDesc = curRoteMedicine.getString(curRoteMedicine.getColumnIndex("MedicineDesc"));
				modelMedicinePrescribed.setMedicineName(mDesc);
				modelMedicinePrescribed.setMedicineClassName(curRoteMedicine.getString(curRoteMedicine.getColumnIndex("MedicineClassName")));
				modelMedicinePrescribed.setFrom(curRoteMedicine.getString(curRoteMedicine.getColumnIndex("FormName")));
				modelMedicinePrescribed.setRoute(curRoteMedicine.getString(curRoteMedicine.getColumnIndex("RouteName")));				
				
				// The prescription insert takes no unit or balance, so they are fetched per
				// medicine with the same lookup setMedicineDetails uses, read at the cursor's
				// current position; when checkCursor rejects it they stay unset.
				Cursor curMedicineDetails = dbUtilObj.getMedicineUnit_Ver3(mDesc, personnelID);

				if(DatabaseHelper.checkCursor(curMedicineDetails)){
						modelMedicinePrescribed.setUnit(curMedicineDetails.getString(1));	
						modelMedicinePrescribed.setBal(curMedicineDetails.getString(2));
				}									
				
				if (curMedicineDetails != null) curMedicineDetails.close();
				modelMedicinePrescribed.setDosages(curRoteMedicine.getString(curRoteMedicine.getColumnIndex("DosageQty")));
				listMedicineInsert.add(modelMedicinePrescribed);								
				curRoteMedicine.moveToNext();
			}			
		}
		// Returns true once the loop ends, even if one or two of the cursors were empty.
		return true;
	}

	/**
	 * Builds the same values and snapshots as onClickSaveButton, then asks to confirm an update
	 * instead of an insert.
	 */
	private void onClickModifyButton() {

		if(!checkMandatory()) return;

		DateOfEntryString = DateUtility.getFormatedDate((Calendar)tvTreatmentDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
		DateOfEntry = (Calendar)tvTreatmentDate.getTag();
		EmpCode = etEmployeeCode.getText().toString().trim();
		LocationID = tvVillage.getTag().toString();

		int listMedicine = listMedicineInsert.size();
		if (listMedicine > 0 ) {
			ObjMedicine = new ArrayList<MedicineDetailsVO>();
			for (int i = 0; i < listMedicine; i++) {
				MedicineDetailsVO ObjMedicineDetails = new MedicineDetailsVO();
				ObjMedicineDetails.setMedicineName(listMedicineInsert.get(i).getMedicineName());
				ObjMedicineDetails.setMedicineClassName(listMedicineInsert.get(i).getMedicineClassName());
				ObjMedicineDetails.setFrom(listMedicineInsert.get(i).getFrom());
				ObjMedicineDetails.setRoute(listMedicineInsert.get(i).getRoute());
				ObjMedicineDetails.setUnit(listMedicineInsert.get(i).getUnit());
				ObjMedicineDetails.setBal(listMedicineInsert.get(i).getBal());
				ObjMedicineDetails.setDosages(listMedicineInsert.get(i).getDosages());
				ObjMedicine.add(ObjMedicineDetails);
			}
		}

		int listDisease = listDiseaseInsert.size();
		if (listDisease > 0 ) {
			ObjDisease = new ArrayList<TreatmentCampDiseaseVO>();
			for (int i = 0; i < listDisease; i++) {
				TreatmentCampDiseaseVO ObjDiesaseDetails = new TreatmentCampDiseaseVO();
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getDiseaseName())) {
					ObjDiesaseDetails.setDiseaseName("");
				} else {
					ObjDiesaseDetails.setDiseaseName(listDiseaseInsert.get(i).getDiseaseName());
				}
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getCattle())) {
					ObjDiesaseDetails.setCattle("");
				} else {
					ObjDiesaseDetails.setCattle(listDiseaseInsert.get(i).getCattle());
				}
				if (StringUtility.isNullString(listDiseaseInsert.get(i).getBuffalo())) {
					ObjDiesaseDetails.setBuffalo("");
				} else {
					ObjDiesaseDetails.setBuffalo(listDiseaseInsert.get(i).getBuffalo());
				}
				ObjDisease.add(ObjDiesaseDetails);
			}
		}
		showModifyConfirmDialog();
	}

	private void showModifyConfirmDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				UpdateFormData();
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * On success a fixed text replaces the 3002 message that UpdateDetails puts in errMsg.
	 */
	private void UpdateFormData(){
		StringBuilder errMsg = new StringBuilder();
		boolean bResult = UpdateDetails(errMsg);
		if(!bResult){
			showDialogGenerateMessageSuccessfully(errMsg.toString());
		}else {
			showDialogGenerateMessageSuccessfully("Record Updated sucessfully.");
		}
	}


	/**
	 * The old case is removed in the same ExecuteSql batch as its replacement rows, which go under
	 * a new caseID, so an error keeps the old case. Its delete message is queued on success.
	 */
	private boolean UpdateDetails(StringBuilder errMsg){
		try
		{
			/*Existing caseId delete*/
			ArrayList<String> listModule = new ArrayList<String>();
			// oldCaseID keeps the loaded case's ID for the delete message, because caseID is
			// replaced by a fresh ID below.
			String oldCaseID = caseID;
			String[][] arrDetail;
			try
			{
				// DeleteRouteEntry_Modify queues the delete statements at the head of listModule,
				// so they run in the same batch as the new rows, and returns the details passed on
				// to GenerateMessage once that batch succeeds.
				arrDetail = dbUtilObj.DeleteRouteEntry_Modify(caseID, listModule);
			}
			catch(Exception e)
			{
				errMsg.append(ErrorHandler.getErrorMessage(2029));
				return false;
			}

			/*New With out CaseID*/		
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateOfEntryString, "0001-01-01 00:00:00") < 0) {
				errMsg.append(ErrorHandler.getErrorMessage(2016));
				return false;
			}

			// The replacement rows get a new ID, so the updated case is stored under a different
			// case ID from the one loaded.
			caseID = GenerateCaseID();

			try
			{		
				dbUtilObj.InsertRouteDetails(caseID, DateOfEntryString, EmpCode, personnelID, personnelID, personnelID, personnelID,listModule);
			}
			catch(Exception ex)
			{
				errMsg.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try
			{			
				dbUtilObj.InsertRoute_Village(caseID, DateOfEntryString, LocationID, listModule);
			}
			catch (Exception e) {
				errMsg.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}
			int intDiseaseCount = ObjDisease.size();
			if (intDiseaseCount > 0) {			
				for (int i = 0; i < intDiseaseCount; i++) {
					try
					{						
						// Example: cattle 4 and buffalo 0 give 4; a loaded case whose counts were
						// empty already carries 0 from PopulateRoutentryDetails.
						String cattleBuffalocnt = String.valueOf(Integer.parseInt(ObjDisease.get(i).getCattle()) + Integer.parseInt(ObjDisease.get(i).getBuffalo()));
						dbUtilObj.Insert_RouteDisses(caseID, DateOfEntryString, 
								ObjDisease.get(i).getDiseaseName(), 
								ObjDisease.get(i).getCattle(), 
								ObjDisease.get(i).getBuffalo(), 
								cattleBuffalocnt, 
								listModule);
					}
					catch (Exception e)
					{
						errMsg.append(ErrorHandler.getErrorMessage(1062));
						return false;
					}
				}
			}	

			int intTreatmentCount = ObjMedicine.size();
			if (intTreatmentCount > 0) {			
				for (int i = 0; i < intTreatmentCount; i++) {
					try
					{						
						dbUtilObj.insertCNCMedicinesPrescribed(caseID, 
								DateOfEntryString, 
								personnelID, 
								ObjMedicine.get(i).getMedicineName(), 
								ObjMedicine.get(i).getFrom(), 
								ObjMedicine.get(i).getRoute(), 
								ObjMedicine.get(i).getDosages(), 
								null, 
								personnelID,
								personnelID,
								personnelID,
								personnelID, 
								listModule);
					}
					catch (Exception e)
					{
						errMsg.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}
				}
			}
			String status = dbUtilObj.ExecuteSql(listModule, "UPD_TreatmentCamp");
			if (StringUtility.isNullString(status)) {
				// The delete message carries the old case ID and the two detail arrays from
				// DeleteRouteEntry_Modify; the insert message uses the village ID, matching
				// SaveDetails.
				new GenerateMessage("DEL_TreatmentCamp", oldCaseID, arrDetail[0], arrDetail[1], true, this, false).execute();
				new GenerateMessage("INST_TreatmentCamp", LocationID, null, null, false, this).execute();
				errMsg.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {
				errMsg.append("Please Contact to admin.\n" + status);
				return false;
			}
		}
		catch (Exception exp) {
			errMsg.append("Please Contact to admin.\n");
			return false;
		}
	}

	/**
	 * caseID starts empty, so before a case is loaded or saved this does nothing; otherwise it
	 * asks for confirmation first.
	 */
	private void onClickDeleteButton() {
		if (!StringUtility.isNullString(caseID)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to delete this tranction?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					DeleteDetails();
				}
			});
			builder.setNegativeButton("NO", null);
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * Both outcomes end in the dialog whose OK restarts the screen.
	 */
	private void DeleteDetails(){
		StringBuilder errMsg = new StringBuilder();
		boolean bResult = DeleteUpdateDetails(errMsg);
		if(!bResult){
			showDialogGenerateMessageSuccessfully(errMsg.toString());
		}else{
			showDialogGenerateMessageSuccessfully("Record delete sucessfully");
		}
	}

	/**
	 * Queues the delete statements for caseID, runs them as one batch, and on success sends the
	 * delete message with LocationID and the details from the delete call. Any exception,
	 * including one from the delete call, reports error 2029.
	 */
	private boolean DeleteUpdateDetails(StringBuilder errMsg){
		try
		{
			ArrayList<String> alDeleted = new ArrayList<String>();
			String[][] arrDetail = dbUtilObj.DeleteRouteEntry_Modify(caseID, alDeleted);
			String strError = dbUtilObj.ExecuteSql(alDeleted, "DEL_TreatmentCamp");		
			if (StringUtility.isNullString(strError)) {
				new GenerateMessage("DEL_TreatmentCamp", LocationID, arrDetail[0], arrDetail[1], true, this, false).execute();
			} else {
				errMsg.append("Please Contact to admin.\n" + strError);
				return false;
			}
		}
		catch(Exception ex)
		{
			errMsg.append(ErrorHandler.getErrorMessage(2029));
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Hands dbUtilObj to CommonUIUtility.clearData before the superclass tears the activity
		// down.
		CommonUIUtility obj =new CommonUIUtility(this);
		obj.clearData(dbUtilObj);
		super.onDestroy();
	}
}
