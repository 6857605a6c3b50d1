/*
 * Collects a user's feedback on one module and one activity of the app and posts it to a remote
 * ticket service. The module list comes from the launching intent plus a fixed "General" entry,
 * and each module's activity list is built once in onCreate and then pruned by the user's view
 * privileges each time it is shown. Both choices are made in one slide-in side list whose adapter
 * is swapped by the click handlers, so the same ListView serves modules first and activities next.
 * On submit the form is validated, packed into a one-element JSON array with a random request
 * number, and sent by the submitFeedback task, which reads that array and number from shared
 * fields and reports the server's reply in an alert.
 */
package coop.nddb.feedback;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.DashboardGridItem;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import coop.nddb.utils.ticketServiceClass;
import coop.nddb.webservices.HttpEngine;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

	Button btn_Submit, btn_Clear;

	EditText edt_feedback, edt_pr_arrangement;

	private TextView tv_module_value, tv_activity_value;

	LinearLayout ll_module, ll_activity;

	/**
	 * Module names shown in the side list: the list passed in the intent extra "key", with
	 * "General" appended in onCreate.
	 */
	ArrayList<String> mainmenu;

	private LinearLayout sideNavigationMenu;

	Context context;

	/**
	 * Raw reply of the web service, written by submitFeedback.doInBackground and read in
	 * onPostExecute; holds "error" when the request threw.
	 */
	String webResponse;

	private DatabaseHelper dbUtilObj;

	/**
	 * Payload built by the Submit handler and read by submitFeedback on its worker thread, so it
	 * must be assigned before the task is executed.
	 */
	JSONArray jsonArray;
	JSONObject json;

	private NetworkUtility netUtil;

	private CommonUIUtility uiUtility;

	private ActionBar mActionBar;

	private ListView lvItems;
	private View outsideView;

	ArrayList<DashboardGridItem> gridArray = new ArrayList<DashboardGridItem>();

	/**
	 * Activity labels per module; each is filled once in onCreate and later shrunk in place by the
	 * matching ...ByPermission method, so removed entries stay removed for the life of the
	 * activity.
	 */
	ArrayList<String> animalIdentificationList = new ArrayList<String>();
	ArrayList<String> nutritionList = new ArrayList<String>();

	ArrayList<String> breedingList = new ArrayList<String>();

	ArrayList<String> milkRecordingList = new ArrayList<String>();

	ArrayList<String> healthList = new ArrayList<String>();
	ArrayList<String> reportList = new ArrayList<String>();
	ArrayList<String> generalList = new ArrayList<String>();

	/**
	 * Filled by getBasicDetails and sent as UserID in every feedback payload.
	 */
	String personnelID = "";
	String healthStatus = "nohealth";
	/**
	 * Switched to "healthreport" by addReportItemPermissionwise once the health reports entry is
	 * added, so the second health check there cannot add it again.
	 */
	String healthStatusReport = "report";
	/**
	 * Six-digit request number of the latest submission; kept in a field so the success alert in
	 * onPostExecute can show the same number that was sent.
	 */
	String RequestNo = "";
	String Flag = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// The context field is used later by submitFeedback to build its progress dialog.
		context = this;
		uiUtility = new CommonUIUtility(context);
		dbUtilObj = new DatabaseHelper(this);
		netUtil = new NetworkUtility(this);

		// Gets personnelID
		getBasicDetails();

		// The lists are built before any listener exists, so the first tap on Module or Activity
		// already finds them full; pruning by privileges happens later, when a list is shown.
		addAnimalIdentificationMenu();
		addNutritionMenu();
		addBreedingMenu();
		addMilkRecordingMenu();
		addHealthMenu();
		addReportItemPermissionwise();

		edt_feedback = (EditText) findViewById(R.id.edt_feedback);
		edt_pr_arrangement = (EditText) findViewById(R.id.edt_pr_arrangement);

		tv_module_value = (TextView) findViewById(R.id.tv_module_value);
		tv_activity_value = (TextView) findViewById(R.id.tv_activity_value);

		// Assumes the launching intent put a serializable ArrayList<String> under "key"; if it is
		// absent the add below throws.
		mainmenu = (ArrayList<String>) getIntent().getSerializableExtra("key");

		// "General" is a module with no sub-activities; choosing it fills both module and activity
		// (see listViewHandle).
		mainmenu.add("General");

		// Side Menu
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		outsideView = findViewById(R.id.side_navigation_outside_view);

		btn_Submit = (Button) findViewById(R.id.btn_Submit);
		btn_Clear = (Button) findViewById(R.id.btn_Clear);

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);

		Log.d("val", mainmenu.toString());

		ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
		ll_module = (LinearLayout) findViewById(R.id.ll_module);

		// Listeners are wired last because they capture the views found above; wiring them earlier
		// would hit null fields.
		setClickListner();
		listViewHandle();
	}

	/**
	 * Attaches the handlers for Submit, Clear, the Module row, the Activity row and the dimmed
	 * area beside the side list.
	 */
	private void setClickListner() {

		btn_Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in a fixed order (network, module, activity, suggestion) and only the
				// first failure is shown; the problem text is optional and never blocks
				// submission.
				if (netUtil.isOnline()) {
					if (tv_module_value.getText().toString().trim().length() == 0) {
						uiUtility.showAlertWithOkButton("Please Select Module.");
					} else if (tv_activity_value.getText().toString().trim()
							.length() == 0) {
						uiUtility
								.showAlertWithOkButton("Please Select Activity.");
					} else if (edt_feedback.getText().toString().trim()
							.length() == 0) {
						uiUtility
								.showAlertWithOkButton("Please Input Your Suggestion.");
					} else {
						Calendar cal = Calendar.getInstance();
						SimpleDateFormat timeStampFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String currentTime = timeStampFormat.format(cal
								.getTime());

						// The pattern pads to six digits; nextInt(999999) gives 0 to 999998, so
						// e.g. 42 becomes "000042" and the number always has six characters.
						DecimalFormat REQFormat = new DecimalFormat("000000");
						Random rand = new Random();

						RequestNo = REQFormat.format(rand.nextInt(999999))
								.toString();

						json = new JSONObject();
						jsonArray = new JSONArray();
						try {
							json.put("ID", "1");
							json.put("ModuleName",
									tv_module_value.getText().toString().trim());
							json.put("ActivityName", tv_activity_value
									.getText().toString().trim());
							json.put("UserID", personnelID);
							json.put("RequestNo", RequestNo);
							json.put("RequestDate", currentTime);
							// Sends the literal string "null" when StringUtility.isNullString
							// flags the trimmed problem text, otherwise the trimmed text itself.
							json.put(
									"CurrentProblem",
									StringUtility
											.isNullString(edt_pr_arrangement
													.getText().toString()
													.trim()) ? "null"
											: edt_pr_arrangement.getText()
													.toString().trim());
							json.put("Suggetion", edt_feedback.getText()
									.toString().trim());

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The service receives an array even though it holds just this one object.
						jsonArray.put(json);

						Log.d("jsonresponse", jsonArray.toString());

						// The task reads jsonArray and RequestNo from the fields set just above,
						// so this call must come after they are built.
						new submitFeedback().execute();

					}
				} else {
					uiUtility.showAlertWithOkButton("No Internet Connectivity!!");
				}

			}
		});

		btn_Clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resetFeedbackForm();

			}
		});

		// Opening the module list clears the activity, since an activity picked for the old module
		// would not match the new one; the module text itself changes only when a new module is
		// tapped.
		ll_module.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Flag = "Module";
				Log.d("val", mainmenu.toString());
				tv_activity_value.setText("");

				// Reuses the side ListView by swapping its adapter; the item click handler in
				// listViewHandle then tells modules from activities by the tapped text.
				lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
						R.layout.component_side_view, mainmenu));
				toggleMenu();

			}
		});

		// Shows the activity list of the chosen module, matched case-insensitively against the
		// same labels used in listViewHandle; an unmatched module text opens nothing.
		ll_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String moduleText = tv_module_value.getText().toString().trim();
				Flag = "Activity";
				if (moduleText.length() > 0) {
					if (moduleText
							.equalsIgnoreCase(getResources().getString(
									R.string.animal_identification_registration))) {
						// Pruning runs on every open, but removing a label already gone leaves the
						// list as is, so repeated opens are harmless.
						addAnimalMenuByPermission();
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view,
								animalIdentificationList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase(getResources()
							.getString(R.string.nutrition))) {
						addNutritionMenuByPermission();
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view, nutritionList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase(getResources()
							.getString(R.string.breeding))) {
						addBreedingMenuByPermission();
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view, breedingList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase(getResources()
							.getString(R.string.milkrecording))) {
						addMilkRecordingMenuByPermission();
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view,
								milkRecordingList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase(getResources()
							.getString(R.string.health))) {
						addHealthMenuByPermission();
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view, healthList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase("Reports")) {
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view, reportList));
						toggleMenu();
					} else if (moduleText.equalsIgnoreCase("General")) {
						// Rebuilt on each open so it always holds exactly one "General" entry.
						generalList.clear();
						generalList.add("General");
						lvItems.setAdapter(new ArrayAdapter(
								FeedbackActivity.this,
								R.layout.component_side_view, generalList));
						toggleMenu();
					}
				} else {
					uiUtility
							.showAlertWithOkButton("Please select Module name");
				}

			}
		});

		// Tapping the dimmed area beside the open list toggles it, which closes it.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toggleMenu();
			}
		});
	}

	/**
	 * Handles taps in the side list for both stages: a tapped module name sets the module and
	 * swaps in that module's activities, while any other text is taken as the chosen activity.
	 */
	public void listViewHandle() {
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Relies on component_side_view being a plain TextView row, since the row view is
				// cast directly.
				String intentValue = ((TextView) view).getText().toString();
				// Hiding first sets the menu GONE, so the toggleMenu calls below see it as not
				// shown and reopen it with the new list; e.g. tapping the nutrition label closes
				// the module list and slides in the nutrition activities.
				hideMenu();
				if (getResources()
						.getString(R.string.animal_identification_registration)
						.equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					addAnimalMenuByPermission();
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view,
							animalIdentificationList));
					toggleMenu();
				} else if (getResources().getString(R.string.nutrition)
						.equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					addNutritionMenuByPermission();
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view, nutritionList));
					toggleMenu();
				} else if (getResources().getString(R.string.breeding)
						.equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					addBreedingMenuByPermission();
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view, breedingList));
					toggleMenu();
				} else if (getResources().getString(R.string.milkrecording)
						.equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					addMilkRecordingMenuByPermission();
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view, milkRecordingList));
					toggleMenu();
				} else if (getResources().getString(R.string.health)
						.equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					addHealthMenuByPermission();
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view, healthList));
					toggleMenu();
				} else if ("Reports".equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);
					lvItems.setAdapter(new ArrayAdapter(FeedbackActivity.this,
							R.layout.component_side_view, reportList));
					toggleMenu();
				} else if ("General".equalsIgnoreCase(intentValue)) {
					tv_module_value.setText(intentValue);

					tv_activity_value.setText(intentValue);
				} else {
					tv_activity_value.setText(intentValue);
				}

			}
		});
	}

	/**
	 * Removes from animalIdentificationList each label whose view privilege is off; labels never
	 * added to that list are simply not found and change nothing.
	 */
	public void addAnimalMenuByPermission() {
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalRegistration().isView(), getResources().getString(
				R.string.animalregistration));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalMovement().isView(), getResources().getString(
				R.string.animal_movement_dashboard));
		setEnableDisableView(CommonUIUtility.ModulePrevileges.getAMReports()
				.isView(), getResources().getString(R.string.reports));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalManagementQuery().isView(), getResources().getString(
				R.string.lbl_Animal_Management_Query));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalHealthCard().isView(), getResources().getString(
				R.string.AnimalHealthCard));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalRegistration_Lite().isView(), getResources()
				.getString(R.string.animalregistration_Lite));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getOwnerRegistration_Lite().isView(), getResources()
				.getString(R.string.title_activity_owner_registeration_Lite));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getOwnerRegistration().isView(), getResources().getString(
				R.string.title_activity_owner_registeration));
		setEnableDisableView(CommonUIUtility.ModulePrevileges.getChangeEarTag()
				.isView(), getResources().getString(R.string.eartagchange));
		setEnableDisableView(CommonUIUtility.ModulePrevileges
				.getAnimalReregistration().isView(), getResources().getString(
				R.string.animalreregistration));
	}

	/**
	 * ArrayList.remove(Object) drops only the first equal entry, which is enough because each
	 * label is added once.
	 */
	private void setEnableDisableView(boolean isview, String feature) {
		if (!isview) {
			animalIdentificationList.remove(feature);
		}
	}

	/**
	 * Builds the full list of eight animal identification labels; privileges are applied later by
	 * addAnimalMenuByPermission.
	 */
	public void addAnimalIdentificationMenu() {
		animalIdentificationList.clear();
		animalIdentificationList.add(getResources().getString(
				R.string.animalregistration));
		animalIdentificationList.add(getResources().getString(
				R.string.animalregistration_Lite));
		animalIdentificationList.add(getResources().getString(
				R.string.title_activity_owner_registeration));
		animalIdentificationList.add(getResources().getString(
				R.string.title_activity_owner_registeration_Lite));
		animalIdentificationList.add(getResources().getString(
				R.string.animal_movement_dashboard));
		animalIdentificationList.add(getResources().getString(
				R.string.eartagchange));
		animalIdentificationList.add(getResources().getString(
				R.string.animalreregistration));
		animalIdentificationList.add(getResources().getString(
				R.string.lbl_Animal_Management_Query));
	}

	/**
	 * Decides by the menu's current visibility, so the same call both opens and closes the side
	 * list.
	 */
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * The dimmed outside view is shown with the menu so a tap beside the list reaches its close
	 * handler.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	/**
	 * View.isShown is true only when the menu and every ancestor are visible.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Both views become GONE at once while their exit animations play.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Ends the activity explicitly after the default back handling.
		finish();

	}

	@Override
	protected void onDestroy() {
		// Passes the database helper to the shared UI utility before the activity is torn down.
		uiUtility.clearData(dbUtilObj);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen like
		// back.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fills the six nutrition labels; addNutritionMenuByPermission prunes them when the list is
	 * opened.
	 */
	public void addNutritionMenu() {
		nutritionList.clear();
		nutritionList.add(getResources().getString(R.string.districtfeedlib));
		nutritionList.add(getResources().getString(R.string.individualanimal));
		nutritionList.add(getResources().getString(
				R.string.lbl_Feed_Fodder_Consumption));
		nutritionList.add(getResources().getString(R.string.Herd));
		nutritionList.add(getResources().getString(R.string.nutritionmasters));
		nutritionList.add(getResources().getString(R.string.feedsample));
	}

	/**
	 * Fills the seven breeding labels, full and lite versions side by side.
	 */
	public void addBreedingMenu() {
		breedingList.clear();
		breedingList.add(getResources().getString(
				R.string.Artificial_Insemination_DashBoard));
		breedingList.add(getResources().getString(
				R.string.Artificial_Insemination_DashBoard_Lite));
		breedingList.add(getResources().getString(
				R.string.Pregnancy_Diagnosis_DashBoard));
		breedingList.add(getResources().getString(
				R.string.Pregnancy_Diagnosis_DashBoard_Lite));
		breedingList.add(getResources().getString(R.string.Calving));
		breedingList.add(getResources().getString(R.string.Calving_Lite));
		breedingList.add(getResources().getString(
				R.string.Forced_Pregnancy_Termination));
	}

	/**
	 * Fills the eight milk recording labels.
	 */
	public void addMilkRecordingMenu() {
		milkRecordingList.clear();
		milkRecordingList.add(getResources().getString(
				R.string.Morning_Milk_Recording));
		milkRecordingList.add(getResources().getString(
				R.string.Noon_Evening_Milk_Recording));
		milkRecordingList
				.add(getResources().getString(R.string.Mass_Dry_Off));
		milkRecordingList.add(getResources().getString(
				R.string.title_Growth_Monitoring));
		milkRecordingList.add(getResources().getString(
				R.string.Elite_Animal_Identification));
		milkRecordingList.add(getResources().getString(
				R.string.Parentage_Verification));
		milkRecordingList.add(getResources().getString(
				R.string.Male_Calf_Procurement));
		milkRecordingList.add(getResources().getString(R.string.Typing));
	}

	/**
	 * Fills six health labels; several labels checked in addHealthMenuByPermission are not among
	 * them and leave the list unchanged.
	 */
	public void addHealthMenu() {
		healthList.clear();
		healthList.add(getResources().getString(R.string.btn_Vaccination));
		healthList.add(getResources().getString(R.string.btn_Vaccination_Lite));
		healthList.add(getResources().getString(R.string.btn_Deworming));
		healthList.add(getResources().getString(R.string.btn_DiseaseTesting));
		healthList
				.add(getResources().getString(R.string.btn_Vaccination_camp));
		healthList.add(getResources()
				.getString(R.string.btn_DiseaseTesting_camp));
	}

	/**
	 * Builds the report list once in onCreate, adding a module's report label when the user may
	 * view any feature of that module; e.g. a user with only the calving privilege gets only the
	 * breeding reports entry.
	 */
	private void addReportItemPermissionwise() {
		reportList.clear();
		if (CommonUIUtility.ModulePrevileges.getAnimalRegistration().isView()
				|| CommonUIUtility.ModulePrevileges.getOwnerRegistration()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalMovement()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getChangeEarTag().isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalReregistration()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getAMReports().isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalManagementQuery()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalHealthCard()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite()
						.isView()) {
			reportList.add(getResources()
					.getString(R.string.animalregistrationreports));
		}
		if (CommonUIUtility.ModulePrevileges.getIndividualRationBalancing()
				.isView()
				|| CommonUIUtility.ModulePrevileges.getDistrictFeedLibrary()
						.isView()
				|| CommonUIUtility.ModulePrevileges
						.getFeedAndFodderConsuption().isView()
				|| CommonUIUtility.ModulePrevileges.getNutritionMastersView()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getHerdRationBalancing()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getNewSample().isView()
				|| CommonUIUtility.ModulePrevileges.getNutritionReports()
						.isView()) {
			reportList
					.add(getResources().getString(R.string.Nutritionreports));
		}
		if (CommonUIUtility.ModulePrevileges.getArtificialInsemination()
				.isView()
				|| CommonUIUtility.ModulePrevileges.getPregnancyDiagnosis()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getCalving().isView()
				|| CommonUIUtility.ModulePrevileges
						.getForcedPregnancyTermination().isView()
				|| CommonUIUtility.ModulePrevileges
						.getBreedingOperationalReports().isView()
				|| CommonUIUtility.ModulePrevileges
						.getArtificialInsemination_Lite().isView()
				|| CommonUIUtility.ModulePrevileges
						.getPregnancyDiagnosis_Lite().isView()
				|| CommonUIUtility.ModulePrevileges.getCalving_Lite().isView()) {
			reportList.add(getResources().getString(R.string.Breedingreports));
		}
		if (CommonUIUtility.ModulePrevileges.getCreateaMilkRecord().isView()
				|| CommonUIUtility.ModulePrevileges
						.getNoonEveningMilkRecording().isView()
				|| CommonUIUtility.ModulePrevileges.getMassDryOff().isView()
				|| CommonUIUtility.ModulePrevileges.getGrowthmonitoring()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getEliteAnimalIdentification()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getPercentageVerification()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getMaleCalfFunctionality()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getTyping().isView()
				|| CommonUIUtility.ModulePrevileges.getMROperationalReports()
						.isView()) {
			reportList.add(getResources()
					.getString(R.string.MilkRecordingreports));
		}
		if (CommonUIUtility.ModulePrevileges.getVaccination().isView()
				|| CommonUIUtility.ModulePrevileges.getVaccinationCampaign()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getIndividualDeworming()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getIndividualFertility()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getIndividualDiseaseTesting()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalTreatment()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getMassVaccination()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getMassDeworming()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getMassFertility()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getHealthReports()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getVaccination_Lite()
						.isView()) {
			// Recording the flag here lets the next block skip adding the same health reports
			// label a second time.
			healthStatusReport = "healthreport";
			reportList.add(getResources().getString(R.string.Healthreports));
		}

		// Adds health reports only while the flag above is still "report", so the label appears at
		// most once.
		if ((CommonUIUtility.ModulePrevileges.getVaccination().isView()
				|| CommonUIUtility.ModulePrevileges.getIndividualDeworming()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getIndividualFertility()
						.isView()
				|| CommonUIUtility.ModulePrevileges
						.getIndividualDiseaseTesting().isView()
				|| CommonUIUtility.ModulePrevileges.getAnimalTreatment()
						.isView()
				|| CommonUIUtility.ModulePrevileges
						.getFollowUpAnimalTreatment().isView()
				|| CommonUIUtility.ModulePrevileges.getMassDeworming()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getMassFertility()
						.isView()
				|| CommonUIUtility.ModulePrevileges.getVaccination_Lite()
						.isView())
				&& !healthStatusReport.equalsIgnoreCase("healthreport")) {
			reportList.add(getResources().getString(R.string.Healthreports));
		}

	}

	/**
	 * Removes from nutritionList each label whose privilege is off; the reports label was never
	 * added here, so that last check has no effect on the list.
	 */
	public void addNutritionMenuByPermission() {
		setEnableDisableViewNutrition(
				CommonUIUtility.ModulePrevileges.getIndividualRationBalancing()
						.isView(),
				getResources().getString(R.string.individualanimal));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getDistrictFeedLibrary().isView(), getResources().getString(
				R.string.districtfeedlib));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getFeedAndFodderConsuption().isView(), getResources()
				.getString(R.string.lbl_Feed_Fodder_Consumption));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getNutritionMastersView().isView(), getResources().getString(
				R.string.nutritionmasters));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getHerdRationBalancing().isView(), getResources().getString(
				R.string.Herd));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getNewSample().isView(), getResources().getString(
				R.string.feedsample));
		setEnableDisableViewNutrition(CommonUIUtility.ModulePrevileges
				.getNutritionReports().isView(), getResources().getString(
				R.string.reports));

	}

	/**
	 * Same removal rule as setEnableDisableView, applied to nutritionList.
	 */
	private void setEnableDisableViewNutrition(boolean isview, String feature) {
		if (!isview) {
			nutritionList.remove(feature);
		}

	}

	/**
	 * Prunes breedingList by the full and lite privileges; each label is checked against its own
	 * privilege.
	 */
	public void addBreedingMenuByPermission() {
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getArtificialInsemination().isView(), getResources()
				.getString(R.string.Artificial_Insemination_DashBoard));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getPregnancyDiagnosis().isView(), getResources().getString(
				R.string.Pregnancy_Diagnosis_DashBoard));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getCalving().isView(), getResources().getString(
				R.string.Calving));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getForcedPregnancyTermination().isView(), getResources()
				.getString(R.string.Forced_Pregnancy_Termination));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getBreedingOperationalReports().isView(), getResources()
				.getString(R.string.reports));

		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getArtificialInsemination_Lite().isView(), getResources()
				.getString(R.string.Artificial_Insemination_DashBoard_Lite));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getPregnancyDiagnosis_Lite().isView(), getResources()
				.getString(R.string.Pregnancy_Diagnosis_DashBoard_Lite));
		setEnableDisableViewBreeding(CommonUIUtility.ModulePrevileges
				.getCalving_Lite().isView(), getResources().getString(
				R.string.Calving_Lite));

	}

	/**
	 * Removes the label only when its privilege is off; a label already missing is ignored.
	 */
	private void setEnableDisableViewBreeding(boolean isview, String feature) {

		if (!isview) {
			breedingList.remove(feature);
		}
	}

	/**
	 * Prunes milkRecordingList; the parentage verification label is tied to the
	 * getPercentageVerification privilege.
	 */
	public void addMilkRecordingMenuByPermission() {
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getCreateaMilkRecord().isView(), getResources().getString(
				R.string.Morning_Milk_Recording));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getNoonEveningMilkRecording().isView(),
				getResources().getString(R.string.Noon_Evening_Milk_Recording));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getMassDryOff().isView(), getResources().getString(
				R.string.Mass_Dry_Off));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getGrowthmonitoring().isView(), getResources().getString(
				R.string.title_Growth_Monitoring));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getEliteAnimalIdentification().isView(), getResources()
				.getString(R.string.Elite_Animal_Identification));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getPercentageVerification().isView(), getResources()
				.getString(R.string.Parentage_Verification));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getMaleCalfFunctionality().isView(), getResources()
				.getString(R.string.Male_Calf_Procurement));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getTyping().isView(), getResources().getString(
				R.string.Typing));
		setEnableDisableViewMilkRecording(CommonUIUtility.ModulePrevileges
				.getMROperationalReports().isView(), getResources().getString(
				R.string.reports));
	}

	/**
	 * Removes the label from milkRecordingList when its privilege is off.
	 */
	private void setEnableDisableViewMilkRecording(boolean isview,
			String feature) {
		if (!isview) {
			milkRecordingList.remove(feature);
		}
	}

	/**
	 * Prunes healthList; the treatment camp label follows the same animal treatment privilege as
	 * the treatment label.
	 */
	public void addHealthMenuByPermission() {

		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getVaccination().isView(), getResources().getString(
				R.string.btn_Vaccination));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getVaccination_Lite().isView(), getResources().getString(
				R.string.btn_Vaccination_Lite));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getIndividualDeworming().isView(), getResources().getString(
				R.string.btn_Deworming));

		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getIndividualFertility().isView(), getResources().getString(
				R.string.btn_FertilityIssues));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getIndividualDiseaseTesting().isView(), getResources()
				.getString(R.string.btn_DiseaseTesting));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getAnimalTreatment().isView(), getResources().getString(
				R.string.btn_AnimalTreatment));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getFollowUpAnimalTreatment().isView(), getResources()
				.getString(R.string.btn_FollowupTreatment));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getVaccinationCampaign().isView(), getResources().getString(
				R.string.btn_Vaccination_camp));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getDiseaseTestingCampaign().isView(), getResources()
				.getString(R.string.btn_DiseaseTesting_camp));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getMassVaccination().isView(), getResources().getString(
				R.string.btn_MassVaccination));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getMassDeworming().isView(), getResources().getString(
				R.string.btn_MassDeworming));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getMassFertility().isView(), getResources().getString(
				R.string.btn_VillageInfertilityCamps));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getGroupDiseaseTesting().isView(), getResources().getString(
				R.string.btn_GroupDiseaseTesting));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getAnimalTreatment().isView(), getResources().getString(
				R.string.lbl_Treatment_Camp));
		setEnableDisableViewHealth(CommonUIUtility.ModulePrevileges
				.getHealthReports().isView(), getResources().getString(
				R.string.reports));
	}

	/**
	 * Removes the label from healthList when its privilege is off.
	 */
	private void setEnableDisableViewHealth(boolean isview, String feature) {

		if (!isview) {
			healthList.remove(feature);
		}
	}

	/**
	 * Picks the query by whether a "currentUserName" is saved: with none it uses the default basic
	 * details, otherwise the details of that user; the two branches read differently-cased column
	 * names.
	 */
	private void getBasicDetails() {
		Cursor basicDetails;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			basicDetails = dbUtilObj.getBasicDetails();
			// Reads straight from the cursor's current row, so DatabaseHelper must return it
			// already positioned on a row.
			personnelID = basicDetails.getString(basicDetails
					.getColumnIndex("personnelID"));

		} else {
			basicDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			personnelID = basicDetails.getString(basicDetails
					.getColumnIndex("PersonnelID"));
		}
		// Closed in both branches once the ID is copied into the field.
		basicDetails.close();

	}

	/**
	 * Empties all four inputs; used by the Clear button and after a successful submission.
	 */
	private void resetFeedbackForm() {
		tv_module_value.setText("");
		tv_activity_value.setText("");
		edt_pr_arrangement.setText("");
		edt_feedback.setText("");

	}

	/**
	 * Sends the prepared jsonArray to the ticket service off the UI thread and shows the outcome,
	 * using the shared webResponse and RequestNo fields.
	 */
	public class submitFeedback extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// The service takes name/value pairs: the app's authKey and the payload array
				// serialised as a string.
				String[][] parameters = new String[][] {
						{ "authKey", Constants.authKey },
						{ "jsonObjString", jsonArray.toString() } };

				HttpEngine webServiceEngine = new HttpEngine();
				webResponse = webServiceEngine.webRequestTicket(
						ticketServiceClass.SOAP_ACTION,
						ticketServiceClass.NAMESPACE,
						ticketServiceClass._insertModuleSuggestion, parameters);
			} catch (Exception e) {
				// Any failure, including network errors, becomes the "error" sentinel that
				// onPostExecute maps to the administrator alert.
				webResponse = "error";
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(FeedbackActivity.this.context);
			progressDialog.setTitle(getString(R.string.app_name));
			progressDialog.setMessage("Please Wait - Submitting Feedback");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			// Not cancelable, so the user cannot close the dialog and edit the form while the
			// request runs.
			progressDialog.setCancelable(false);

		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			try {
				// Dismissed first so every branch below, including the catch, shows its alert
				// without the spinner on top.
				progressDialog.dismiss();
				progressDialog = null;

				// Gets result and show in logcat
				Log.d("response", webResponse.toString());

				// "invalid" and "error" are handled as text replies before any JSON parsing.
				if (webResponse.equalsIgnoreCase("invalid")) {
					uiUtility
							.showAlertWithOkButton("Please try again later or Server is not responding");
				} else if (webResponse.equalsIgnoreCase("error")) {
					uiUtility
							.showAlertWithOkButton("Please contact Administrator");
				} else {
					// Any reply other than the two sentinels is parsed as a JSON array. If it does
					// not parse, the catch below logs it and shows an alert.
					JSONArray jsonArray = new JSONArray(webResponse);

					// Success needs more than one element in the reply; e.g. a one-element array
					// falls to the retry alert and the form is kept.
					if (jsonArray.length() > 1) {
						uiUtility
								.showAlertWithOkButton("Thank you for your feedback. Feedback no. "
										+ RequestNo + " successfully submitted.");

						// Cleared only on success, so a failed submission leaves the user's text
						// in place for another try.
						resetFeedbackForm();

					} else {
						uiUtility
								.showAlertWithOkButton("Please try again later");

					}
				}

			} catch (Exception e) {
				// A reply that is not a JSON array, or any other failure here, ends in the generic
				// retry alert.
				e.printStackTrace();
				uiUtility.showAlertWithOkButton("Please try again later");
			}
		}

	}

}
