/*
 * Shows one owner's herd as a selectable list. The user can add untagged animals, define feeding
 * groups, view or edit a group, and assign animals to groups, then move on to
 * CurrentFeddingHerdPracticies with only the groups the selected animals use. Animals load in a
 * background task into static fields, and groups live in two static lists that are appended to and
 * replaced together. Every picker reuses one side-menu list, lvItems: the opener sets
 * sidemenuSwitch and hides any open dialog, and closing the menu shows that dialog again. The
 * dialog field holds the open group or animal dialog and is set to null on dismiss, so a closed
 * dialog is never re-shown.
 */
package coop.nddb.herd;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.MultiSelectionAdapter;

import java.util.ArrayList;

public class AnimalDetail extends Activity {

	/**
	 * Button that checks the current animal selection and, if every selected animal has a group,
	 * opens the feeding practices screen.
	 */
	Button btnViewNutrientRequirement;
	/**
	 * Home-as-up is enabled on it, and onOptionsItemSelected routes the home item to the same exit
	 * confirmation as the back key.
	 */
	private ActionBar actionBar;
	Context mContext;
	/**
	 * Source of every lookup on this screen: the owner's village and animals, breeds, fat-in-milk
	 * values, body weights, species codes and pregnancy month limits. onDestroy also hands it to
	 * CommonUIUtility.clearData.
	 */
	private DatabaseHelper dbUtilObj;

	/**
	 * Static list of the owner's animals, filled by SetAdapter.doInBackground. Positions in
	 * animalDetailAdapter.selectedAnimalPositionHerd index into it, and addAnimal appends to it
	 * before refreshing the adapter.
	 */
	public static ArrayList<BasicAnimalInfoBean> registeredAnimalList;

	public static ArrayList<BasicAnimalInfoBean> registeredAnimalListBt;
	/**
	 * Static adapter built in SetAdapter.doInBackground. It stays null until then. Its
	 * selectedAnimalPositionHerd holds the positions of the ticked animals and is read by the
	 * nutrient button, ViewAnimalDetail and IgnoreNotAssignedGroupNames.
	 */
	public static AnimalDetailAdapter animalDetailAdapter;
	/**
	 * Shared message dialog that most handlers overwrite before showing. Each OK listener
	 * dismisses whatever this field refers to at the time it runs. A few handlers use a local
	 * final AlertDialog instead.
	 */
	AlertDialog alertDialog;
	/**
	 * Copied from the launching intent in onCreate. OwnerId drives the animal load, and
	 * transactionDate is forwarded to the next screen. The loader looks up its own village id from
	 * OwnerId rather than using villageId.
	 */
	public static String OwnerId, transactionDate, villageId;
	Resources mResource;
	
	/**
	 * animalDetail shows the herd; lvItems is the side-menu list whose adapter each picker
	 * replaces before opening the menu.
	 */
	private ListView animalDetail, lvItems;

	/**
	 * Re-pointed to the views of whichever group dialog was opened last, so side-menu clicks write
	 * into the dialog that is currently open.
	 */
	private TextView tvBodyWeight, tvPragnancyMonth, tvGroupName;

	/**
	 * Groups shown in the pickers and matched against animals. addGroupDetail appends to this list
	 * and arrAllGroupBeanList together. The edit in viewGroupDetail replaces the edited group in
	 * both, so the two share order until getSelectedGroupBeans filters this one.
	 */
	public static ArrayList<GroupBean> arrAssignedGroupBeanList;
	/**
	 * Every group created in this screen, kept in creation order. getSelectedGroupBeans rebuilds
	 * arrAssignedGroupBeanList from it, so groups filtered out there are not lost.
	 */
	public static ArrayList<GroupBean> arrAllGroupBeanList;

	/**
	 * The group or animal dialog that is currently open. hideMenu and the outside-view handler
	 * call show() on it whenever it is non-null, so every close path sets it back to null after
	 * dismiss().
	 */
	Dialog dialog;

	/**
	 * Tells the outside-view handler whether it may copy the side-menu breed selection into
	 * tvBreed. Each dialog opener sets it true; the add-group dialog's dismiss listener and cancel
	 * button set it false.
	 */
	boolean isBreeadOpen = false;
	/**
	 * tvBreed and tvFatInMilk are filled from side-menu picks and read when a group is saved.
	 */
	private TextView tvBreed, tvFatInMilk, tvMilkPrice;
	/**
	 * Built each time the breed picker opens. The outside-view handler reads breed names from it
	 * at the indexes held in MultiSelectionAdapter.selected.
	 */
	MultiSelectionAdapter multiSelectAdapter;
	/**
	 * New empty list for each opening of the breed picker, passed to the adapter with its items.
	 */
	ArrayList<Integer> selectedBL;

	/**
	 * Milk price field of the add-group dialog only. A blank value is saved as "0".
	 */
	EditText etMilkPrice;

	/**
	 * Tapping this area beside the open side menu closes the menu and brings the hidden dialog
	 * back.
	 */
	private View outsideView;

	LinearLayout sideNavigationMenu;

	/**
	 * Tells the side-menu click handler which field the pick fills: 1 pregnancy month, 2 body
	 * weight, 3 fat in milk, 4 the animal's group, 5 the group to view. Each picker sets it before
	 * loading lvItems. The breed picker does not set it.
	 */
	private int sidemenuSwitch;

	/**
	 * Index into arrAssignedGroupBeanList of the group picked in the view dialog. It is set by
	 * side-menu case 5 and read by the group-name watcher, by imgEdit and by save. It starts at 0.
	 */
	int posGroupView;

	/**
	 * Reads the owner, village and date extras, resets both static group lists, starts the animal
	 * load and wires the side-menu and nutrient-button handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		super.onCreate(savedInstanceState);
		mResource = getResources();
		setContentView(R.layout.activity_animal_detail);
		mContext = this;

		dbUtilObj = new DatabaseHelper(this);

		// Absent extras leave these static fields null.
		AnimalDetail.OwnerId = getIntent().getStringExtra("OwnerId");
		AnimalDetail.villageId = getIntent().getStringExtra("villageId");
		AnimalDetail.transactionDate = getIntent().getStringExtra("transactionDate");
		btnViewNutrientRequirement = (Button) findViewById(R.id.btnViewNutrientRequirement);
		// Fresh lists on each creation, so groups from an earlier instance of this screen are
		// dropped.
		arrAssignedGroupBeanList = new ArrayList<>();
		arrAllGroupBeanList = new ArrayList<>();

		animalDetail = (ListView) findViewById(R.id.animalDetail);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

	

		// Runs the animal query off the UI thread. animalDetailAdapter is null until
		// doInBackground assigns it.
		new SetAdapter().execute();

		// Single click handler for every picker shown in lvItems. The branch comes from
		// sidemenuSwitch, and a value with no case only closes the menu.
		lvItems.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The picked row as text, for example "7" from the pregnancy month list or a group
				// name.
				String item = parent.getItemAtPosition(position).toString();
				switch (sidemenuSwitch) {

				case 1:

					tvPragnancyMonth.setText(item);

					break;

				case 2:

					tvBodyWeight.setText(item);

					break;

				case 3:

					tvFatInMilk.setText(item);

					break;

				case 4:

					// Case 4 compares the animal at AdapterPosition with the picked group. The
					// menu was built from arrAssignedGroupBeanList in list order, so position
					// indexes that list directly.
					String selectedAnimalSpecies = AnimalDetailAdapter.animalList
							.get(AdapterPosition).getSpecies();
					String selectedAnimalGender = AnimalDetailAdapter.animalList
							.get(AdapterPosition).getGender();
					String selectedAnimalClass = AnimalDetailAdapter.animalList
							.get(AdapterPosition).getAnimalClass();
					
					String GroupSpecies=arrAssignedGroupBeanList.get(position).getSpecies();
					String GroupGender=arrAssignedGroupBeanList.get(position).getSex();
					String GroupClass=arrAssignedGroupBeanList.get(position).getAnimalClass();
					
					// Groups store sex as "Male" or "Female", while animals store "M" or "F", so
					// only the first letter is compared. For example, "Female" becomes "F".
					String groupGenderCode=GroupGender.substring(0, 1);
					
					// The class check runs first: an adult animal cannot join a heifer or young
					// group. Otherwise species and the gender letter must match exactly,
					// case-sensitively. For example, an adult Cattle F animal and a Cattle Female
					// Heifer group give the class message; a Buffalo F animal and a Cattle Female
					// Adult group give the profile message.
					if((GroupClass.equalsIgnoreCase("heifer")||GroupClass.equalsIgnoreCase("young"))&&selectedAnimalClass.equalsIgnoreCase("adult")){
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage("Group mismatch.Animal is Adult,group is "+GroupClass);

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog.dismiss();
									}
								});

						alertDialog.show();
					}else{


					
					if (!(selectedAnimalSpecies.equals(GroupSpecies)&&(selectedAnimalGender.equals(groupGenderCode)))) {
						alertDialog = new AlertDialog(mContext);
						String msg = mResource.getString(R.string.AnimalProfileMismatchWithGroup);
						alertDialog.setMessage(msg);

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog.dismiss();
									}
								});

						alertDialog.show();

					} else {
						// Only a full match records the group name on the animal, and the list is
						// then redrawn.
						AnimalDetailAdapter.animalList.get(AdapterPosition)
								.setGroupName(item);

						animalDetailAdapter.notifyDataSetChanged();

					}
					}
					
					break;

				case 5:
					// posGroupView must be set before setText: the tvGroupName watcher fires on
					// that change and loads the group at posGroupView into the form.
					posGroupView=position;
					tvGroupName.setText(item);
					break;

				}

				// The menu is open at this point, so this closes it, and hideMenu re-shows the
				// group dialog if one is held.
				toggleMenu();

			}
		});

		// Requires at least one selected animal and a group on every selected animal. It then
		// narrows the group list and opens the feeding practices screen.
		btnViewNutrientRequirement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ends as 1 only if every selected animal has a non-empty group name. The loop
				// stops at the first animal without one and leaves 0. For example, with selected
				// positions [2, 5] and animal 5 ungrouped, the result is 0.
				int msg = 0;

				if (animalDetailAdapter.selectedAnimalPositionHerd.size() > 0) {

					for (int x = 0; x < animalDetailAdapter.selectedAnimalPositionHerd
							.size(); x++) {

						int pos = animalDetailAdapter.selectedAnimalPositionHerd
								.get(x);
						// Positions from selectedAnimalPositionHerd index registeredAnimalList.
						String s = registeredAnimalList.get(pos).getGroupName();
						if (s == null || s.equals("")) {
							msg = 0;
							break;
						} else
							msg = 1;

					}

					if (msg == 0) {

						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectGroupforAnimal));

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog.dismiss();

									}
								});

						alertDialog.show();
					}else{
						// Leaves only the groups used by the selected animals in the static
						// arrAssignedGroupBeanList. Later pickers in this screen then show only
						// those groups.
						getSelectedGroupBeans();

						// Only transactionDate goes in the intent; the narrowed group list stays
						// in its static field.
						Intent i = new Intent(AnimalDetail.this,CurrentFeddingHerdPracticies.class);
						i.putExtra("transactionDate", transactionDate);
						startActivity(i);
					}

				} else {
					alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.SelectAnimal));

					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();

								}
							});

					alertDialog.show();
				}

			}
		});

	}

	/**
	 * Row of the animal whose group is being picked. openGroupList sets it and side-menu case 4
	 * reads it.
	 */
	int AdapterPosition;

	/**
	 * Opens the side menu with every group name so the animal at position can be assigned. With no
	 * groups it shows a create-a-group message instead.
	 */
	public void openGroupList(int position) {

		if (arrAssignedGroupBeanList.size() > 0) {

			AdapterPosition = position;
			sidemenuSwitch = 4;

			ArrayList<String> groupName = new ArrayList<String>();

			// Names are added in list order, so a menu position equals the group's index in
			// arrAssignedGroupBeanList.
			for (int i = 0; i < arrAssignedGroupBeanList.size(); i++) {

				groupName.add(arrAssignedGroupBeanList.get(i).getGroupName());

			}

			ArrayAdapter<String> Adapter = new ArrayAdapter<String>(
					AnimalDetail.this, R.layout.component_sidemenu, groupName);
			lvItems.setAdapter(Adapter);

			toggleMenu();

		} else {

			alertDialog = new AlertDialog(mContext);
			alertDialog.setMessage(mResource.getString(R.string.PleaseCreateaGroup));

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

						}
					});

			alertDialog.show();

		}
	}

	/**
	 * Opens the view and edit dialog for groups. Every input starts disabled until imgEdit is
	 * tapped. Picking a name through llGroupName loads that group via the tvGroupName watcher, and
	 * save replaces the group in both lists.
	 */
	public void viewGroupDetail() {

		dialog = new Dialog(mContext);
		// The animation style must be in the window attributes before the dialog is shown.
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_herd_group_detail);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(true);

		// Copies the current window attributes and only widens them to full screen width, keeping
		// the content height.
		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(lWindowParams);

		// The dialog is shown before the group check, so the no-group branch at the end must
		// dismiss it again.
		dialog.show();

		if (arrAssignedGroupBeanList.size() > 0) {

			// Lets the outside-view handler copy breed picks into this dialog's tvBreed.
			isBreeadOpen = true;

			final LinearLayout llAnimalDetail = (LinearLayout) dialog
					.findViewById(R.id.llAnimalDetail);

			final LinearLayout llMilkingDetail = (LinearLayout) dialog
					.findViewById(R.id.llMilkingDetail);

			final Button btnSaveChanges = (Button) dialog
					.findViewById(R.id.btnSaveChanges);
			final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

			ImageView imgEdit = (ImageView) dialog.findViewById(R.id.imgEdit);
			LinearLayout llGroupName = (LinearLayout) dialog
					.findViewById(R.id.llGroupName);

			// These assignments re-point the activity fields at this dialog's views, so side-menu
			// picks land here.
			tvGroupName = (TextView) dialog.findViewById(R.id.tvGroupName);
			LinearLayout llBreed = (LinearLayout) dialog.findViewById(R.id.llBreed);
			llBreed.setEnabled(false);
			final Switch swSpecies = (Switch) dialog.findViewById(R.id.swSpecies);
			swSpecies.setEnabled(false);
			tvBreed = (TextView) dialog.findViewById(R.id.tvBreed);

			Button btnAddGroup = (Button) dialog.findViewById(R.id.btnAddGroup);
			final LinearLayout llPregnancyMonth = (LinearLayout) dialog
					.findViewById(R.id.llPregnancyMonth);
			llPregnancyMonth.setEnabled(false);
			final Switch swPregnant = (Switch) dialog
					.findViewById(R.id.swPregnant);
			swPregnant.setEnabled(false);
			tvPragnancyMonth = (TextView) dialog
					.findViewById(R.id.tvPragnancyMonth);
			LinearLayout llBodyWeight = (LinearLayout) dialog
					.findViewById(R.id.llBodyWeight);
			llBodyWeight.setEnabled(false);

			final Switch swGender = (Switch) dialog.findViewById(R.id.swGender);
			swGender.setEnabled(false);
			final Switch swClass = (Switch) dialog.findViewById(R.id.swClass);
			swClass.setEnabled(false);

			tvBodyWeight = (TextView) dialog.findViewById(R.id.tvBodyWeight);
			final LinearLayout llFatInMilk = (LinearLayout) dialog
					.findViewById(R.id.llFatInMilk);
			llFatInMilk.setEnabled(false);

			tvFatInMilk = (TextView) dialog.findViewById(R.id.tvFatInMilk);
			final Switch swMilkingStatus = (Switch) dialog
					.findViewById(R.id.swMilkingStatus);
			swMilkingStatus.setEnabled(false);

			final EditText etMilkProduction = (EditText) dialog
					.findViewById(R.id.etMilkProduction);
			etMilkProduction.setEnabled(false);

			final EditText etMonthsAfterCalving = (EditText) dialog
					.findViewById(R.id.etMonthsAfterCalving);
			etMonthsAfterCalving.setEnabled(false);

			final EditText etAge = (EditText) dialog.findViewById(R.id.etAge);
			etAge.setEnabled(false);
			final EditText etMonth = (EditText) dialog.findViewById(R.id.etMonth);
			etMonth.setEnabled(false);

			// Checks run in this order, each stopping with a message: group name, breed, pregnancy
			// month for a pregnant female, body weight, age years, age months, then milking fields
			// for a milking adult female. Only then is a GroupBean built and swapped into both
			// lists.
			btnSaveChanges.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tvGroupName.getText() != null
							&& !(tvGroupName.getText().toString()
									.equals(""))) {

						if (tvBreed.getText() != null
								&& !(tvBreed.getText().toString().equals(""))) {


							// An unchecked swGender means female, matching the "Female" chosen
							// when the bean is built.
							if (!swGender.isChecked() && swPregnant.isChecked()) {
								if (tvPragnancyMonth.getText() == null
										|| tvPragnancyMonth.getText()
												.toString().equals("")) {
									alertDialog = new AlertDialog(mContext);
									alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));

									alertDialog
											.setButton(
													AlertDialog.BUTTON_POSITIVE,
													"OK",
													new DialogInterface.OnClickListener() {

														public void onClick(
																DialogInterface dialog,
																int which) {
															alertDialog
																	.dismiss();
														}
													});

									alertDialog.show();
									return;

								}

							}

							if (tvBodyWeight.getText() != null
									&& !(tvBodyWeight.getText().toString()
											.equals(""))) {

								if (etAge.getText() != null
										&& !(etAge.getText().toString().equals(""))) {

									// A month above 11 only marks ageError and does not return, so
									// the later checks still run but no bean is built. For
									// example, "12" leaves the dialog open with an error on
									// etMonth.
									boolean ageError = false;

									if (etMonth.getText() != null
											&& !(etMonth.getText().toString()
													.equals(""))) {

										if (Integer.parseInt(etMonth.getText()
												.toString()) > 11) {

											ageError = true;
											etMonth.setError(mResource.getString(R.string.EnterCorrectAge));
											etMonth.requestFocus();

										}
									}

									if (etMonth.getText() != null
											&& !(etMonth.getText().toString()
													.equals(""))) {

										// An unchecked swClass means adult, so the milking fields
										// are required only for a female adult that is milking.
										if (!swGender.isChecked() && !swClass.isChecked() 
												&& swMilkingStatus
												.isChecked()) {
											if (swMilkingStatus.isChecked()
													&& (tvFatInMilk.getText() == null || tvFatInMilk
															.getText()
															.toString()
															.equals(""))) {

												alertDialog = new AlertDialog(
														mContext);
												alertDialog.setMessage(mResource.getString(R.string.SelectFatinMilk));

												alertDialog
														.setButton(
																AlertDialog.BUTTON_POSITIVE,
																"OK",
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		alertDialog
																				.dismiss();
																	}
																});

												alertDialog.show();
												return;

											}

											else if (swMilkingStatus.isChecked()
													&& (etMilkProduction
															.getText() == null || etMilkProduction
															.getText()
															.toString()
															.equals(""))) {

												etMilkProduction.setError(mResource.getString(R.string.EnterMilkProduction));

												etMilkProduction.requestFocus();
												return;

											}
											else if (swMilkingStatus.isChecked()
													&& (etMonthsAfterCalving
															.getText() == null || etMonthsAfterCalving
															.getText()
															.toString()
															.equals(""))) {

												etMonthsAfterCalving.setError(mResource.getString(R.string.EnterMonthsAfterCalving));

												etMonthsAfterCalving.requestFocus();
												return;

											}

										}

										if (!ageError) {

											// The bean is built from the switches: species Buffalo
											// when swSpecies is checked, else Cattle; Adult when
											// swClass is unchecked, else Heifer for females or
											// Young for males.
											GroupBean groupBean = new GroupBean();

											groupBean.setGroupName(tvGroupName
													.getText().toString());

											
											 if (!swGender.isChecked()) {// gender
													
													groupBean.setSex("Female");
													
													if (swSpecies.isChecked()) {

														groupBean
																.setSpecies("Buffalo");
													} else {

														groupBean
																.setSpecies("Cattle");
													}

													
													groupBean.setBreed(tvBreed
															.getText().toString());

													

													if (!swClass.isChecked()) {

														groupBean
																.setAnimalClass("Adult");
													} else {

														groupBean
																.setAnimalClass("Heifer");
													}

													// Age is stored as "years.months", for example 3 and
													// 5 give "3.5", and 3 and 10 give "3.10". The
													// group-name watcher splits this string back into
													// the two fields.
													groupBean.setAge(etAge.getText()
															.toString()
															+ "."
															+ etMonth.getText()
																	.toString());
													
													if (swPregnant.isChecked()) {

														groupBean
																.setIsPragnent("Y");
													} else {

														groupBean
																.setIsPragnent("N");
													}

													// The pregnancy month is kept only for a pregnant
													// group, otherwise it is "".
													if (swPregnant.isChecked()) {

														groupBean
																.setPragnancyMonth(tvPragnancyMonth
																		.getText()
																		.toString());
													} else {

														groupBean
																.setPragnancyMonth("");
													}

													groupBean
															.setBodyWeight(tvBodyWeight
																	.getText()
																	.toString());

													if (swMilkingStatus.isChecked()) {

														groupBean
																.setMilkingStatus("Y");
													} else {

														groupBean
																.setMilkingStatus("N");
													}

													// A non-milking female gets empty fat, production
													// and months-after-calving values here.
													if (swMilkingStatus.isChecked()) {

														groupBean
																.setFatInMilk(tvFatInMilk
																		.getText()
																		.toString());
													} else {

														groupBean
																.setFatInMilk("");
													}

													if (swMilkingStatus.isChecked()) {

														groupBean
																.setMilkProduction(etMilkProduction
																		.getText()
																		.toString());
													} else {

														groupBean
																.setMilkProduction("");
													}

													if (swMilkingStatus.isChecked()) {

														groupBean
																.setMonthAfterCalving(etMonthsAfterCalving
																		.getText()
																		.toString());
													} else {

														groupBean
																.setMonthAfterCalving("");
													}

													// The dialog has no milk price: a milking group keeps its own.
													if (swMilkingStatus.isChecked()) {

														groupBean
																.setMilkPrice(arrAssignedGroupBeanList.get(posGroupView).getMilkPrice());
													} else {

														groupBean
																.setMilkPrice("0");
													}

												}

												else {// gender

													// For males, pregnancy and milking are forced off
													// and the price is "0". Fat, production and months
													// after calving are not set on the bean.
													groupBean.setSex("Male");

													if (swSpecies.isChecked()) {

														groupBean
																.setSpecies("Buffalo");
													} else {

														groupBean
																.setSpecies("Cattle");
													}

													groupBean
															.setBreed(tvBreed
																	.getText()
																	.toString());

													if (!swClass.isChecked()) {

														groupBean
																.setAnimalClass("Adult");
													} else {

														groupBean
																.setAnimalClass("Young");
													}

													groupBean.setAge(etAge
															.getText()
															.toString()
															+ "."
															+ etMonth
																	.getText()
																	.toString());

													groupBean
															.setBodyWeight(tvBodyWeight
																	.getText()
																	.toString());

													groupBean.setIsPragnent("N");
													groupBean.setPragnancyMonth("");
													groupBean.setMilkingStatus("N");
													groupBean.setMilkPrice("0");
												}

											
												// Replaces in place rather than appending, so
												// posGroupView keeps pointing at this group.
												// arrAllGroupBeanList is updated where the
												// old group sits.
												GroupBean oldGroupBean = arrAssignedGroupBeanList.get(posGroupView);
												arrAssignedGroupBeanList.remove(posGroupView);
												arrAssignedGroupBeanList.add(posGroupView, groupBean);
												
												int posAllGroup = arrAllGroupBeanList.indexOf(oldGroupBean);
												arrAllGroupBeanList.remove(posAllGroup);
												arrAllGroupBeanList.add(posAllGroup, groupBean);

												// Clearing the reference stops hideMenu and the
												// outside view from re-showing this dialog.
												dialog.dismiss();
												dialog = null;

										}

									} else {

										etMonth.setError(mResource.getString(R.string.EnterMonth));
										etMonth.requestFocus();

										return;

									}

								} else {

									etAge.setError(mResource.getString(R.string.EnterAge));
									etAge.requestFocus();
									return;

								}

							} else {

								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(mResource.getString(R.string.EnterBodyWeight));

								alertDialog.setButton(
										AlertDialog.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												alertDialog.dismiss();
											}
										});

								alertDialog.show();
								return;

							}

						} else {

							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(mResource.getString(R.string.SelectBreed));

							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
									"OK", new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});

							alertDialog.show();
							return;

						}

					} else {
						String message = mResource.getString(R.string.EnterGroupName);
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(message);

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog.dismiss();

									}
								});

						alertDialog.show();
					}

				}
			});

			// Enables the milking inputs and their hints only while the switch is on. Text left in
			// disabled fields stays but is not saved when the switch is off.
			swMilkingStatus
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (!isChecked) {
								llFatInMilk.setEnabled(false);
								etMilkProduction.setEnabled(false);
								etMilkProduction.setHint("");

								etMonthsAfterCalving.setEnabled(false);
								etMonthsAfterCalving.setHint("");

							} else {
								llFatInMilk.setEnabled(true);
								etMilkProduction.setEnabled(true);
								etMonthsAfterCalving.setEnabled(true);

								String Milkprodrequired = mResource
										.getString(R.string.MilkProduction);
								etMilkProduction.setHint(Milkprodrequired);

								String MonthsAfterCalving = mResource
										.getString(R.string.MonthsAfterCalving);
								etMonthsAfterCalving.setHint(MonthsAfterCalving);

								
							}

						}
					});

			// Body weight choices depend on pregnancy, so both picks are cleared when pregnancy
			// changes.
			swPregnant
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							tvPragnancyMonth.setText("");
							tvBodyWeight.setText("");

						}
					});

			// Breed, fat, body weight and pregnancy month lists all depend on species, so every
			// pick is cleared. The shared breed selection is also emptied so the outside view does
			// not copy a breed from the other species.
			swSpecies
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							tvBodyWeight.setText("");
							tvPragnancyMonth.setText("");
							tvBreed.setText("");
							MultiSelectionAdapter.selected.clear();
							tvFatInMilk.setText("");
						}
					});
			// Loads the fat-in-milk values for the current species into the side menu. It hides
			// this dialog so the menu is visible; hideMenu shows the dialog again after a pick.
			llFatInMilk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					sidemenuSwitch = 3;

					String animalSpecies = "";

					if (swSpecies.isChecked()) {

						animalSpecies = "Buffalo";
					} else {

						animalSpecies = "Cattle";
					}
					ArrayList<String> BreedList = dbUtilObj
							.fatInMilk(animalSpecies);

					ArrayAdapter<String> breedListAdapter = new ArrayAdapter<String>(
							AnimalDetail.this, R.layout.component_sidemenu,
							BreedList);

					lvItems.setAdapter(breedListAdapter);

					dialog.hide();
					// close the sidemenu

					toggleMenu();

				}
			});
			// Changing class clears the class-dependent picks. In this dialog milking details are
			// shown for adults and hidden for the checked class, whatever the gender.
			swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					tvBodyWeight.setText("");
					tvPragnancyMonth.setText("");

					if (!isChecked) {

						llMilkingDetail.setVisibility(View.VISIBLE);

					} else {

						llMilkingDetail.setVisibility(View.GONE);

					}

				}
			});

			// Checked means male: pregnancy is disabled and milking details hidden. Unchecked
			// re-enables both for a female.
			swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					tvBodyWeight.setText("");
					tvPragnancyMonth.setText("");
					if (isChecked) {

						llPregnancyMonth.setEnabled(false);
						swPregnant.setEnabled(false);

						llMilkingDetail.setVisibility(View.GONE);

					} else {

						llPregnancyMonth.setEnabled(true);
						swPregnant.setEnabled(true);

						llMilkingDetail.setVisibility(View.VISIBLE);

					}

				}
			});

			// Opens the body weight list from getAnimalBodyWeight(species, adult flag, pregnant
			// flag, gender letter). For a pregnant female the pregnancy month must be chosen
			// first, or a message is shown and the menu stays shut.
			llBodyWeight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					sidemenuSwitch = 2;

					boolean error = false;
					if (!swGender.isChecked() && swPregnant.isChecked()) {
						if (tvPragnancyMonth.getText() == null
								|| tvPragnancyMonth.getText().toString()
										.equals("")) {
							error = true;
							final AlertDialog alertDialog = new AlertDialog(
									mContext);
							alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));

							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
									"OK", new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});

							alertDialog.show();

						}

					}

					if (!error) {

						String ageCategory = "";
						String isPragnent = "";
						String animalSpecies = "";

						if (swSpecies.isChecked()) {

							animalSpecies = "Buffalo";
						} else {

							animalSpecies = "Cattle";
						}

						// A checked class switch is passed as "N" and adult as "Y".
						if (swClass.isChecked()) {// young
 
							ageCategory = "N";
						}

						else {// adult

							ageCategory = "Y";

						}

						// The flag is "Y" only when the chosen month exceeds the species limit
						// from getPregnancyMonths. For example, with a limit of 6, month 7 gives
						// "Y" and month 6 gives "N".
						if (!swGender.isChecked() && swPregnant.isChecked()) {

							if (tvPragnancyMonth.getText() != null) {

								int pragnentMonths = Integer
										.parseInt(tvPragnancyMonth.getText()
												.toString());

								String speciesCode = dbUtilObj
										.getSpeciesCode(animalSpecies);

								int requiredPragnantMonths = dbUtilObj
										.getPregnancyMonths(speciesCode);

								if (pragnentMonths > requiredPragnantMonths) {
									isPragnent = "Y";
								} else {
									isPragnent = "N";
								}
							}

						} else {
							isPragnent = "N";
						}

						// Animal gender in the lookup uses the letters "F" and "M", not the
						// group's "Female"/"Male".
						String gender = "F";

						if (swGender.isChecked()) {
							gender = "M";
						}

						final String[] bodyWeight = dbUtilObj
								.getAnimalBodyWeight(animalSpecies, ageCategory,
										isPragnent, gender);

						ArrayAdapter<String> groupNameAdapter = new ArrayAdapter<String>(
								AnimalDetail.this, R.layout.component_sidemenu,
								bodyWeight);
						lvItems.setAdapter(groupNameAdapter);

						dialog.hide();

						// close the sidemenu
						toggleMenu();
					}

				}
			});

			// Month picker, only while swPregnant is on; otherwise it shows a not-pregnant
			// message.
			llPregnancyMonth.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (swPregnant.isChecked()) {

						sidemenuSwitch = 1;

						String animalSpecies = "";

						if (swSpecies.isChecked()) {

							animalSpecies = "Buffalo";
						} else {

							animalSpecies = "Cattle";
						}
						String speciesCode = dbUtilObj
								.getSpeciesCode(animalSpecies);

						// Months offered are 1 to 12 for Buffalo and 1 to 11 for Cattle. For
						// Cattle the loop adds "1" through "11".
						int pregnentMonth = 0;
						if (animalSpecies.equalsIgnoreCase("Buffalo")) {

							pregnentMonth = 12;
						} else {
							pregnentMonth = 11;
						}

						ArrayList<String> Months = new ArrayList<String>();

						for (int i = 0; i < pregnentMonth; i++) {

							Months.add(String.valueOf(i + 1));

						}

						ArrayAdapter<String> pregMonthAdapter = new ArrayAdapter<String>(
								mContext, R.layout.component_sidemenu, Months);
						lvItems.setAdapter(pregMonthAdapter);

						dialog.hide();

						// close the sidemenu
						toggleMenu();

					} else {

						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.AnimalisnotPregnant));

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog.dismiss();
									}
								});

						alertDialog.show();

					}

				}
			});

			// Fills the side menu with the breeds for the species code. Which rows are ticked ends
			// up in MultiSelectionAdapter.selected, read when the outside view is tapped.
			llBreed.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String animalSpecies = "";

					if (swSpecies.isChecked()) {

						animalSpecies = "Buffalo";
					} else {

						animalSpecies = "Cattle";
					}
					ArrayList<AnimalRegestrationDTO> BreedList = new ArrayList<AnimalRegestrationDTO>();
					BreedList = dbUtilObj.getBreedList(dbUtilObj
							.getSpeciesCode(animalSpecies));

					selectedBL = new ArrayList<Integer>();

					multiSelectAdapter = new MultiSelectionAdapter(mContext,
							R.layout.component_side_view, BreedList, selectedBL,
							AnimalDetail.this);

					lvItems.setAdapter(multiSelectAdapter);

					dialog.hide();
					// close the sidemenu

					toggleMenu();

				}
			});

			// Closes the menu, shows the dialog again, and, if breeds were ticked, writes at most
			// the first two names into tvBreed. For example, selected [3, 0] gives "name of item 3
			// , name of item 0"; a third selection is ignored. Each dialog opener replaces this
			// listener with its own.
			outsideView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					toggleMenu();
					if (dialog != null) {
						dialog.show();

						if (isBreeadOpen && MultiSelectionAdapter.selected.size() > 0) {
							String breed = "";
							if (MultiSelectionAdapter.selected.size() > 1) {

								AnimalRegestrationDTO arg1 = multiSelectAdapter
										.getItem(MultiSelectionAdapter.selected.get(0));

								AnimalRegestrationDTO arg2 = multiSelectAdapter
										.getItem(MultiSelectionAdapter.selected.get(1));

								breed = arg1.getBreedName() + " , "
										+ arg2.getBreedName();

							} else {

								AnimalRegestrationDTO arg1 = multiSelectAdapter
										.getItem(MultiSelectionAdapter.selected.get(0));

								breed = arg1.getBreedName();

							}

							tvBreed.setText(breed);

						}
					}

				}
			});

			// Dismisses the dialog and drops the reference so menu closing does not re-show it.
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					isBreeadOpen = true;

					dialog.dismiss();
					dialog = null;

				}
			});

			// Fires on every change to the group name, including side-menu case 5. It fills the
			// form from the group at posGroupView.
			tvGroupName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// Empties the shared breed selection so a later outside-view tap does not
					// overwrite the loaded breed with an earlier pick.
					MultiSelectionAdapter.selected.clear();

					GroupBean groupBean=arrAssignedGroupBeanList.get(posGroupView);
					
									

					// Order matters here. Setting a switch to a new state runs its listener, which
					// clears body weight, pregnancy month and, for species, breed and fat. So
					// those texts are written only after the switches they depend on.
					if (groupBean.getSex().equalsIgnoreCase("Male")) {// gender

						swGender.setChecked(true);

						if (groupBean.getSpecies().equalsIgnoreCase("Buffalo")) {
							swSpecies.setChecked(true);
						} else {
							swSpecies.setChecked(false);
						}
						
						tvBreed.setText(groupBean.getBreed());
						
						if (groupBean.getAnimalClass().equalsIgnoreCase("Young")) {
							swClass.setChecked(true);
						} else {
							swClass.setChecked(false);
						}
						
						// split takes a regex, so the dot is escaped. For example, "3.5" gives
						// ["3", "5"].
						String[] age=groupBean.getAge().split("\\.");

						etAge.setText(age[0]);
						etMonth.setText(age[1]);
						
						llPregnancyMonth.setEnabled(false);
						swPregnant.setEnabled(false);

						tvBodyWeight.setText(groupBean.getBodyWeight());
						
						llMilkingDetail.setVisibility(View.GONE);

					}

					else {// gender

						swGender.setChecked(false);

						if (groupBean.getSpecies().equalsIgnoreCase("Buffalo")) {
							swSpecies.setChecked(true);
						} else {
							swSpecies.setChecked(false);
						}
						
						tvBreed.setText(groupBean.getBreed());
						
						if (groupBean.getAnimalClass().equalsIgnoreCase("Heifer")) {
							swClass.setChecked(true);
						} else {
							swClass.setChecked(false);
						}
						
						String[] age=groupBean.getAge().split("\\.");
						
						etAge.setText(age[0]);
						etMonth.setText(age[1]);
						
						// swPregnant is set before its month, because its listener clears the
						// month text.
						if (groupBean.getIsPragnent().equalsIgnoreCase("Y")) {

							swPregnant.setChecked(true);
							tvPragnancyMonth.setText(groupBean.getPragnancyMonth());
						} else {
							swPregnant.setChecked(false);
							llPregnancyMonth.setEnabled(false);
						}

						if (groupBean.getMilkingStatus().equalsIgnoreCase("Y")) {

							swMilkingStatus.setChecked(true);
							tvFatInMilk.setText(groupBean.getFatInMilk());

							etMilkProduction.setText(groupBean.getMilkProduction());

							etMonthsAfterCalving.setText(groupBean.getMonthAfterCalving());
						} else {
							swMilkingStatus.setChecked(false);

							llFatInMilk.setEnabled(false);

						}
						
						// Body weight goes last because the gender, species, class and pregnancy
						// listeners all clear it.
						tvBodyWeight.setText(groupBean.getBodyWeight());

					}

				}
			});
			
			// Lists every group name in the side menu; the pick is handled by case 5.
			llGroupName.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					sidemenuSwitch = 5;

					ArrayList<String> GroupName = new ArrayList<String>();

					

					for (int i = 0; i < arrAssignedGroupBeanList.size(); i++) {

						GroupName.add(arrAssignedGroupBeanList.get(i)
								.getGroupName());

					}

					ArrayAdapter<String> groupNameAdapter = new ArrayAdapter<String>(
							mContext, R.layout.component_sidemenu, GroupName);
					lvItems.setAdapter(groupNameAdapter);

					dialog.hide();

					// close the sidemenu
					toggleMenu();
					
				}
			});
			
			// Unlocks the form according to the group stored at posGroupView. For a male group,
			// pregnancy stays off and milking is hidden. For a female group, the pregnancy month
			// picker and milking inputs are enabled only if the stored group is pregnant or
			// milking.
			imgEdit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
					llAnimalDetail.setEnabled(true);
					llMilkingDetail.setEnabled(true);
					btnSaveChanges.setEnabled(true);
					btnCancel.setEnabled(true);
					
					GroupBean groupBean=arrAssignedGroupBeanList.get(posGroupView);
					
					
					if (groupBean.getSex().equalsIgnoreCase("Male")) {// gender

						swGender.setEnabled(true);
						swSpecies.setEnabled(true);
						llBreed.setEnabled(true);
						swClass.setEnabled(true);
						etAge.setEnabled(true);
						etMonth.setEnabled(true);
						llPregnancyMonth.setEnabled(false);
						swPregnant.setEnabled(false);
						llBodyWeight.setEnabled(true);
						
						llMilkingDetail.setVisibility(View.GONE);

					}

					else {// gender

						swGender.setEnabled(true);
						swSpecies.setEnabled(true);
						llBreed.setEnabled(true);
						swClass.setEnabled(true);
						swPregnant.setEnabled(true);
						etAge.setEnabled(true);
						etMonth.setEnabled(true);
						
						if (groupBean.getIsPragnent().equalsIgnoreCase("Y")) {

							swPregnant.setEnabled(true);
							llPregnancyMonth.setEnabled(true);
							
						} else {
							swPregnant.setChecked(false);
							llPregnancyMonth.setEnabled(false);
						}

						if (groupBean.getMilkingStatus().equalsIgnoreCase("Y")) {

							swMilkingStatus.setEnabled(true);
							etMilkProduction.setEnabled(true);

							etMonthsAfterCalving.setEnabled(true);
							llFatInMilk.setEnabled(true);
						} else {
							swMilkingStatus.setEnabled(true);
							etMilkProduction.setEnabled(false);

							etMonthsAfterCalving.setEnabled(false);
							llFatInMilk.setEnabled(false);
						}
						
						
						llBodyWeight.setEnabled(true);
						
						imgEdit.setEnabled(false);

					}
					
				}
			});
			
		} else {

			// No groups exist: tell the user and close the dialog that was already shown.
			alertDialog = new AlertDialog(mContext);
			alertDialog.setMessage(mResource.getString(R.string.PleaseCreateaGroup));

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

						}
					});

			alertDialog.show();
			
			dialog.dismiss();
			dialog = null;

		}

	}

	/**
	 * Shows one selected animal read-only. An animal whose isTagged flag is "N", as set by
	 * addAnimal, gets a short layout with tag, gender and species; any other animal gets the full
	 * layout. Zero or several selected animals give the same select-only-one message.
	 */
	public void ViewAnimalDetail() {

		if (animalDetailAdapter.selectedAnimalPositionHerd.size() == 1) {

			int pos = animalDetailAdapter.selectedAnimalPositionHerd.get(0);

			final BasicAnimalInfoBean basicAnimalInfoBean = registeredAnimalList
					.get(pos);

			// The dialog field is reused here, so the OK buttons null it to stop menu closing from
			// re-showing it.
			dialog = new Dialog(mContext);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

			if (basicAnimalInfoBean.getIsTagged().equals("N")) {

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.view_animal_herd);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				dialog.setCancelable(false);
				isBreeadOpen = true;

				WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
				lWindowParams.copyFrom(dialog.getWindow().getAttributes());
				lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

				dialog.getWindow().setAttributes(lWindowParams);

				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				EditText etTagNum = (EditText) dialog.findViewById(R.id.etTagNum);

				final Switch swGender = (Switch) dialog
						.findViewById(R.id.swGender);
				Switch swSpecies = (Switch) dialog.findViewById(R.id.swSpecies);

				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						dialog = null;
					}
				});

				etTagNum.setText(basicAnimalInfoBean.getTaggNum());

				// "F" leaves the gender switch off and any other value turns it on. Species
				// "Cattle" leaves the species switch off and any other value turns it on.
				if (basicAnimalInfoBean.getGender().equalsIgnoreCase("F")) {

					swGender.setChecked(false);
				} else {

					swGender.setChecked(true);

				}

				if (basicAnimalInfoBean.getSpecies()
						.equalsIgnoreCase("Cattle")) {

					swSpecies.setChecked(false);
				} else {
					swSpecies.setChecked(true);
				}

				dialog.show();

			} else {

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.view_herd_animal_detail);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				dialog.setCancelable(true);
				isBreeadOpen = true;

				WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
				lWindowParams.copyFrom(dialog.getWindow().getAttributes());
				lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

				dialog.getWindow().setAttributes(lWindowParams);

				TextView tvTagId = (TextView) dialog.findViewById(R.id.tvTagId);
				// These locals shadow the activity's tvBreed and tvBodyWeight fields, so the group
				// dialog's field references are left alone.
				Switch swGender = (Switch) dialog.findViewById(R.id.swGender);
				Switch swSpecies = (Switch) dialog.findViewById(R.id.swSpecies);
				TextView tvBreed = (TextView) dialog.findViewById(R.id.tvBreed);
				TextView tvAgeYear = (TextView) dialog.findViewById(R.id.etAge);
				TextView tvAgeMonth = (TextView) dialog.findViewById(R.id.etMonth);
				Switch swPregnant = (Switch) dialog
						.findViewById(R.id.swPregnant);

				TextView tvBodyWeight = (TextView) dialog
						.findViewById(R.id.tvBodyWeight);

				TextView tvAnimalClass = (TextView) dialog.findViewById(R.id.tvAnimalClass);

				Switch swMilkingStatus = (Switch) dialog
						.findViewById(R.id.swMilkingStatus);

				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						dialog = null;
					}
				});

				tvTagId.setText(basicAnimalInfoBean.getTaggNum());

				if (basicAnimalInfoBean.getGender().equalsIgnoreCase("F")) {

					swGender.setChecked(false);
				} else {

					swGender.setChecked(true);

				}

				if (basicAnimalInfoBean.getSpecies()
						.equalsIgnoreCase("Cattle")) {

					swSpecies.setChecked(false);
				} else {
					swSpecies.setChecked(true);
				}

				tvAnimalClass.setText(basicAnimalInfoBean.getAnimalClass());
				tvBreed.setText(basicAnimalInfoBean.getBreed());
				tvAgeYear.setText(basicAnimalInfoBean.getAgeYear());
				tvAgeMonth.setText(basicAnimalInfoBean.getAgeMonth());

				if (basicAnimalInfoBean.getPregnantFlag()
						.equalsIgnoreCase("Y")) {
					swPregnant.setChecked(true);
				} else {

					swPregnant.setChecked(false);

				}

				tvBodyWeight.setText(basicAnimalInfoBean.getWeight());

				if (basicAnimalInfoBean.getMilkingStatus()
						.equalsIgnoreCase("Y")) {
					swMilkingStatus.setChecked(true);
				} else {

					swMilkingStatus.setChecked(false);

				}

				if (basicAnimalInfoBean.getGender().equalsIgnoreCase("m")) {

				}

				dialog.show();
			}

		} else {

			// Both the empty and the multiple selection cases show the same message and need OK to
			// close.
			if (animalDetailAdapter.selectedAnimalPositionHerd.size() == 0) {

				final AlertDialog alertDialog = new AlertDialog(mContext);
				alertDialog.setMessage(mResource
						.getString(R.string.SelectOnlyOneAnimal));

				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});

				alertDialog.setCancelable(false);
				alertDialog.show();

			} else {

				final AlertDialog alertDialog = new AlertDialog(mContext);
				alertDialog.setMessage(mResource
						.getString(R.string.SelectOnlyOneAnimal));

				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});

				alertDialog.setCancelable(false);
				alertDialog.show();

			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.animal_detail, menu);
		return true;
	}

	/**
	 * Asks for confirmation. Only the positive button finishes the activity, and the dialog cannot
	 * be cancelled by tapping outside or pressing back.
	 */
	@Override
	public void onBackPressed() {
		String ok = mResource.getString(R.string.yes);
		String cancel = mResource.getString(R.string.no);

		final AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.setMessage(mResource
				.getString(R.string.Areyousureyouwanttoexit));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						finish();
					}
				});
		alertDialog.setCancelable(false);
		alertDialog.show();

	}

	/**
	 * Routes each action bar item to its dialog or action. It returns true for every item,
	 * including ones no case handles.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			onBackPressed();
			break;

		case R.id.ViewAnimalDetails:

			ViewAnimalDetail();

			break;

		case R.id.AddAnimal:

			addAnimal();

			break;

		case R.id.AddGroup:

			addGroupDetail();

			break;

		case R.id.ViewGroupDetails:

			viewGroupDetail();

			break;

		}
		return true;
	}

	/**
	 * Adds an animal known only by tag number, gender and species to the in-memory list. The tag
	 * must be non-empty and must not equal any existing tag exactly. For example, "T1" and "t1"
	 * count as different tags.
	 */
	public void addAnimal() {

		dialog = new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_animal_herd);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		isBreeadOpen = true;

		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lWindowParams);
		dialog.show();

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnSaveChanges = (Button) dialog.findViewById(R.id.btnSaveChanges);

		final EditText etTagNum = (EditText) dialog.findViewById(R.id.etTagNum);
		final Switch swGender = (Switch) dialog.findViewById(R.id.swGender);
		final Switch swSpecies = (Switch) dialog.findViewById(R.id.swSpecies);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;

			}
		});

		btnSaveChanges.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (etTagNum.getText() == null
						|| etTagNum.getText().toString().equals("")) {

					String message = mResource.getString(R.string.EnterTagNumber);
					etTagNum.setError(message);
					etTagNum.requestFocus();
					etTagNum.setError(message);
					return;

				}

				// Check for Duplicate Tag Number
				if (registeredAnimalList.size() > 0) {
					// Compares against every animal in the list, loaded and newly added alike.
					for (int i = 0; i < registeredAnimalList.size(); i++) {

						if (registeredAnimalList.get(i).getTaggNum()
								.equals(etTagNum.getText().toString())) {

							etTagNum.setError("Tag number already added");
							return;

						}

					}

				}

				// New animals start with no group and the untagged flag "N", which
				// ViewAnimalDetail uses to pick its short layout.
				BasicAnimalInfoBean basicAnimalInfoBean = new BasicAnimalInfoBean();

				basicAnimalInfoBean.setGroupName("");
				basicAnimalInfoBean.setIsTagged("N");
				if (swGender.isChecked()) {

					basicAnimalInfoBean.setGender("M");
				} else {
					basicAnimalInfoBean.setGender("F");
				}

				if (swSpecies.isChecked()) {

					basicAnimalInfoBean.setSpecies("Buffalo");
				} else {
					basicAnimalInfoBean.setSpecies("Cattle");
				}
				basicAnimalInfoBean.setTaggNum(etTagNum.getText().toString());

				// Added only to the in-memory list; the adapter is then told to redraw.
				registeredAnimalList.add(basicAnimalInfoBean);

				animalDetailAdapter.notifyDataSetChanged();
				dialog.dismiss();
				dialog = null;

			}
		});

	}

	/**
	 * Opens the create-group dialog. Its layout and picker wiring mirror viewGroupDetail, plus a
	 * milk price field and gender-aware class labels. Saving appends the new group to both group
	 * lists.
	 */
	public void addGroupDetail() {

		dialog = new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_herd_group);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(true);
		isBreeadOpen = true;

		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(lWindowParams);

		// Outside taps do not close it, because the side menu lives outside the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Any dismissal turns off breed copying from the side menu.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				isBreeadOpen = false;
			}
		});
		LinearLayout llBreed = (LinearLayout) dialog.findViewById(R.id.llBreed);
		final Switch swSpecies = (Switch) dialog.findViewById(R.id.swSpecies);
		tvBreed = (TextView) dialog.findViewById(R.id.tvBreed);

		Button btnAddGroup = (Button) dialog.findViewById(R.id.btnAddGroup);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		final LinearLayout llPregnancyMonth = (LinearLayout) dialog
				.findViewById(R.id.llPregnancyMonth);
		final Switch swPregnant = (Switch) dialog.findViewById(R.id.swPregnant);
		tvPragnancyMonth = (TextView) dialog
				.findViewById(R.id.tvPragnancyMonth);
		LinearLayout llBodyWeight = (LinearLayout) dialog
				.findViewById(R.id.llBodyWeight);

		final Switch swGender = (Switch) dialog.findViewById(R.id.swGender);
		final Switch swClass = (Switch) dialog.findViewById(R.id.swClass);
		
		
		final Switch swMilkingStatus = (Switch) dialog
				.findViewById(R.id.swMilkingStatus);
		tvBodyWeight = (TextView) dialog.findViewById(R.id.tvBodyWeight);
		
		
		final LinearLayout llFatInMilk = (LinearLayout) dialog
				.findViewById(R.id.llFatInMilk);
		tvFatInMilk = (TextView) dialog.findViewById(R.id.tvFatInMilk);
		
		tvMilkPrice = (TextView) dialog.findViewById(R.id.tvMilkpriceHerd);
		etMilkPrice = (EditText) dialog.findViewById(R.id.etMilkPrizeHerd);
		
		final LinearLayout llMilkingDetail = (LinearLayout) dialog
				.findViewById(R.id.llMilkingDetail);
		
		final EditText etMilkProduction = (EditText) dialog
				.findViewById(R.id.etMilkProduction);
		final EditText etMonthsAfterCalving = (EditText) dialog
				.findViewById(R.id.etMonthsAfterCalving);
		final EditText etGroupName = (EditText) dialog
				.findViewById(R.id.etGroupName);
		final EditText etAge = (EditText) dialog.findViewById(R.id.etAge);
		final EditText etMonth = (EditText) dialog.findViewById(R.id.etMonth);

		
		
		
		
		
		// Checks run in this order, each stopping at the first failure: name present and unique
		// (case-sensitive), male age bounds, breed, pregnancy month for a pregnant female, body
		// weight, age years, then the age caps and milking fields. A GroupBean is built only when
		// every check passes.
		btnAddGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String nameOfGroup = etGroupName.getText().toString();

				if (etGroupName.getText() != null
						&& !(etGroupName.getText().toString()
								.equals(""))) {
					
					
					for(int i=0;i<arrAssignedGroupBeanList.size();i++){
						
						if(arrAssignedGroupBeanList.get(i).getGroupName().equals(nameOfGroup)){
							
							etGroupName.setError("Group name is already used.Please give another name");
							etGroupName.setText("");
							etGroupName.setFocusable(true);
							
							return;
							
						}
					}
					
					
					
					
					// A checked gender switch with an unchecked class switch means adult male,
					// which needs at least 4 years. For example, 3 is rejected.
					if(swGender.isChecked() && !swClass.isChecked()){
						
						if(!etAge.getText().toString().equals("") && Integer.parseInt(etAge.getText().toString())<4){
							
							etAge.setError("Adult Male must be 4 or above");
							
							return;
						}
					}
					
					// A checked gender switch with a checked class switch means young male, which
					// allows at most 3 years. For example, 4 is rejected.
					if(swGender.isChecked() && swClass.isChecked()){
						
						if(!etAge.getText().toString().equals("") && Integer.parseInt(etAge.getText().toString())>3){
							
							etAge.setError("Heifer Male must be 3 or below");
							
							return;
						}
					}
					
					if (tvBreed.getText() != null
							&& !(tvBreed.getText().toString().equals(""))) {


						if (!swGender.isChecked() && swPregnant.isChecked()) {
							if (tvPragnancyMonth.getText() == null
									|| tvPragnancyMonth.getText()
											.toString().equals("")) {
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));

								alertDialog
										.setButton(
												AlertDialog.BUTTON_POSITIVE,
												"OK",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
														alertDialog
																.dismiss();
													}
												});

								alertDialog.show();
								return;

							}

						}

						if (tvBodyWeight.getText() != null
								&& !(tvBodyWeight.getText().toString()
										.equals(""))) {

							if (etAge.getText() != null
									&& !(etAge.getText().toString().equals(""))) {

								boolean ageError = false;

								// More than 16 years marks ageError; nothing is saved but the
								// later checks still run.
								if ((etAge.getText() != null||!(etAge.getText().toString().equals("")))
										&& Integer.parseInt(etAge.getText().toString()) > 16) {

									ageError = true;
									etAge.setError(mResource.getString(R.string.EnterCorrectAge));
									etAge.requestFocus();
									

								}
								if (etMonth.getText() != null
										&& !(etMonth.getText().toString()
												.equals(""))) {

									if (Integer.parseInt(etMonth.getText()
											.toString()) > 11) {

										ageError = true;
										etMonth.setError(mResource.getString(R.string.EnterCorrectAge));
										etMonth.requestFocus();

									}
								}

								if (etMonth.getText() != null
										&& !(etMonth.getText().toString()
												.equals(""))) {

									// Milking fields are required only for a female adult that is
									// milking, checked in order: fat, production, then months
									// after calving.
									if (!swGender.isChecked() && !swClass.isChecked() && swMilkingStatus
											.isChecked()) {
										if (swMilkingStatus.isChecked()
												&& (tvFatInMilk.getText() == null || tvFatInMilk
														.getText()
														.toString()
														.equals(""))) {

											alertDialog = new AlertDialog(
													mContext);
											alertDialog.setMessage(mResource.getString(R.string.SelectFatinMilk));

											alertDialog
													.setButton(
															AlertDialog.BUTTON_POSITIVE,
															"OK",
															new DialogInterface.OnClickListener() {

																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	alertDialog
																			.dismiss();
																}
															});

											alertDialog.show();
											return;

										}

										else if (swMilkingStatus.isChecked()
												&& (etMilkProduction
														.getText() == null || etMilkProduction
														.getText()
														.toString()
														.equals(""))) {

											etMilkProduction.setError(mResource.getString(R.string.EnterMilkProduction));

											etMilkProduction.requestFocus();
											return;

										}
										else if (swMilkingStatus.isChecked()
												&& (etMonthsAfterCalving
														.getText() == null || etMonthsAfterCalving
														.getText()
														.toString()
														.equals(""))) {

											etMonthsAfterCalving.setError(mResource.getString(R.string.EnterMonthsAfterCalving));

											etMonthsAfterCalving.requestFocus();
											return;

										}

									}

									if (!ageError) {

										GroupBean groupBean = new GroupBean();

										groupBean.setGroupName(etGroupName
												.getText().toString());

										
										 if (!swGender.isChecked()) {// gender
												
												groupBean.setSex("Female");
												
												if (swSpecies.isChecked()) {

													groupBean
															.setSpecies("Buffalo");
												} else {

													groupBean
															.setSpecies("Cattle");
												}

												
												groupBean.setBreed(tvBreed
														.getText().toString());

												

												// Inside the female branch swGender is unchecked, so
												// a checked class switch gives "Heifer".
												if (!swClass.isChecked()) {

													groupBean
															.setAnimalClass("Adult");
												} else {

													if(swGender.isChecked()){
														groupBean
														.setAnimalClass("Young");
													}else{
													groupBean
															.setAnimalClass("Heifer");
													}
												}

												groupBean.setAge(etAge.getText()
														.toString()
														+ "."
														+ etMonth.getText()
																.toString());
												
												if (swPregnant.isChecked()) {

													groupBean
															.setIsPragnent("Y");
												} else {

													groupBean
															.setIsPragnent("N");
												}

												if (swPregnant.isChecked()) {

													groupBean
															.setPragnancyMonth(tvPragnancyMonth
																	.getText()
																	.toString());
												} else {

													groupBean
															.setPragnancyMonth("");
												}

												groupBean
														.setBodyWeight(tvBodyWeight
																.getText()
																.toString());

												if (swMilkingStatus.isChecked()) {

													groupBean
															.setMilkingStatus("Y");
												} else {

													groupBean
															.setMilkingStatus("N");
												}

												// When not milking, this dialog stores "0.0" for fat
												// and "0" for production and months after calving.
												if (swMilkingStatus.isChecked()) {

													groupBean
															.setFatInMilk(tvFatInMilk
																	.getText()
																	.toString());
												} else {

													groupBean
															.setFatInMilk("0.0");
												}

												if (swMilkingStatus.isChecked()) {

													groupBean
															.setMilkProduction(etMilkProduction
																	.getText()
																	.toString());
												} else {

													groupBean
															.setMilkProduction("0");
												}

												if (swMilkingStatus.isChecked()) {

													groupBean
															.setMonthAfterCalving(etMonthsAfterCalving
																	.getText()
																	.toString());
												} else {

													groupBean
															.setMonthAfterCalving("0");
												}

												// Read whatever the milking switch says; a blank
												// field saves "0".
												String milkPrice=etMilkPrice.getText().toString();
												
												if(milkPrice!=null&&!milkPrice.equals("")){
													
													groupBean
													.setMilkPrice(milkPrice);
													
												}else{
													
													groupBean
													.setMilkPrice("0");
													
												}
											}

											else {// gender

												groupBean.setSex("Male");

												if (swSpecies.isChecked()) {

													groupBean
															.setSpecies("Buffalo");
												} else {

													groupBean
															.setSpecies("Cattle");
												}

												groupBean
														.setBreed(tvBreed
																.getText()
																.toString());

												if (!swClass.isChecked()) {

													groupBean
															.setAnimalClass("Adult");
												} else {

													groupBean
															.setAnimalClass("Young");
												}

												groupBean.setAge(etAge
														.getText()
														.toString()
														+ "."
														+ etMonth
																.getText()
																.toString());

												groupBean
														.setBodyWeight(tvBodyWeight
																.getText()
																.toString());

												groupBean.setIsPragnent("N");
												groupBean.setPragnancyMonth("");
												groupBean.setMilkingStatus("N");
												groupBean.setMilkPrice("0");
											}

										

										// Appended to both lists together, so they keep the same
										// order for viewGroupDetail and getSelectedGroupBeans.
										arrAssignedGroupBeanList.add(groupBean);
										arrAllGroupBeanList.add(groupBean);

										// The dialog is closed and its reference cleared before
										// the success message appears.
										dialog.dismiss();
										dialog = null;

										alertDialog = new AlertDialog(mContext);
										String msg = mResource
												.getString(R.string.GroupAddedSuccessfully);
										alertDialog.setMessage(msg);

										alertDialog
												.setButton(
														AlertDialog.BUTTON_POSITIVE,
														"OK",
														new DialogInterface.OnClickListener() {

															public void onClick(
																	DialogInterface dialog,
																	int which) {
																alertDialog
																		.dismiss();
															}
														});

										alertDialog.show();

									}

								} else {

									etMonth.setError(mResource.getString(R.string.EnterMonth));
									etMonth.requestFocus();

									return;

								}

							} else {

								etAge.setError(mResource.getString(R.string.EnterAge));
								etAge.requestFocus();
								return;

							}

						} else {

							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(mResource.getString(R.string.EnterBodyWeight));

							alertDialog.setButton(
									AlertDialog.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});

							alertDialog.show();
							return;

						}

					} else {

						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectBreed));

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										alertDialog.dismiss();
									}
								});

						alertDialog.show();
						return;

					}
				} else {

					etGroupName.setError(mResource.getString(R.string.EnterGroupName));
					etGroupName.requestFocus();
				}

			}
		});

		// Same as the view dialog's milking switch, but it also enables the milk price and sets
		// its hint.
		swMilkingStatus
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							llFatInMilk.setEnabled(false);
							etMilkProduction.setEnabled(false);
							etMilkProduction.setHint("");

							etMonthsAfterCalving.setEnabled(false);
							etMonthsAfterCalving.setHint("");
							
							etMilkPrice.setEnabled(false);
							etMilkPrice.setHint("");
							

						} else {
							llFatInMilk.setEnabled(true);
							etMilkProduction.setEnabled(true);
							etMonthsAfterCalving.setEnabled(true);
							
							etMilkPrice.setEnabled(true);

							String Milkprodrequired = mResource
									.getString(R.string.MilkProduction);
							etMilkProduction.setHint(Milkprodrequired);

							String MonthsAfterCalving = mResource
									.getString(R.string.MonthsAfterCalving);
							etMonthsAfterCalving.setHint(MonthsAfterCalving);

							String MilkPrice = mResource
									.getString(R.string.MilkPrice);
							etMilkPrice.setHint(MilkPrice);
							
						}

					}
				});

		swPregnant
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						tvPragnancyMonth.setText("");
						tvBodyWeight.setText("");

					}
				});

		swSpecies
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						tvBodyWeight.setText("");
						tvPragnancyMonth.setText("");
						tvBreed.setText("");
						MultiSelectionAdapter.selected.clear();
						tvFatInMilk.setText("");
					}
				});
		llFatInMilk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch = 3;

				String animalSpecies = "";

				if (swSpecies.isChecked()) {

					animalSpecies = "Buffalo";
				} else {

					animalSpecies = "Cattle";
				}
				ArrayList<String> BreedList = dbUtilObj
						.fatInMilk(animalSpecies);

				ArrayAdapter<String> breedListAdapter = new ArrayAdapter<String>(
						AnimalDetail.this, R.layout.component_sidemenu,
						BreedList);

				lvItems.setAdapter(breedListAdapter);

				dialog.hide();
				// close the sidemenu

				toggleMenu();

			}
		});
		// The class switch's "on" label follows gender: "Young" for males, "Heifer" for females.
		// Milking details are visible only for an unchecked class and female gender.
		swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				tvBodyWeight.setText("");
				tvPragnancyMonth.setText("");
				
				if(swGender.isChecked()){
					
					swClass.setTextOn("Young");	
					
				}else{
					
					swClass.setTextOn("Heifer");
					
				}
				
				

				if (!isChecked&&!swGender.isChecked()) {

					llMilkingDetail.setVisibility(View.VISIBLE);

				} else {

					llMilkingDetail.setVisibility(View.GONE);

				}

			}
		});

		// Switching to male disables pregnancy, hides milking and relabels class "Young".
		// Switching to female re-enables pregnancy, relabels class "Heifer" and shows milking only
		// if class is adult.
		swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				tvBodyWeight.setText("");
				tvPragnancyMonth.setText("");
				if (isChecked) {

					llPregnancyMonth.setEnabled(false);
					swPregnant.setEnabled(false);

					llMilkingDetail.setVisibility(View.GONE);
					
					swClass.setTextOn("Young");	

				} else {

					llPregnancyMonth.setEnabled(true);
					swPregnant.setEnabled(true);

					swClass.setTextOn("Heifer");	
					
					if(!swClass.isChecked()){
					
					llMilkingDetail.setVisibility(View.VISIBLE);
					}

				}

			}
		});

		// Same body weight lookup as in viewGroupDetail, reading this dialog's switches.
		llBodyWeight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch = 2;

				boolean error = false;
				if (!swGender.isChecked() && swPregnant.isChecked()) {
					if (tvPragnancyMonth.getText() == null
							|| tvPragnancyMonth.getText().toString()
									.equals("")) {
						error = true;
						final AlertDialog alertDialog = new AlertDialog(
								mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										alertDialog.dismiss();
									}
								});

						alertDialog.show();

					}

				}

				if (!error) {

					String ageCategory = "";
					String isPragnent = "";
					String animalSpecies = "";

					if (swSpecies.isChecked()) {

						animalSpecies = "Buffalo";
					} else {

						animalSpecies = "Cattle";
					}

					if (swClass.isChecked()) {// young
						ageCategory = "N";
					}

					else {// adult

						ageCategory = "Y";

					}

					if (!swGender.isChecked() && swPregnant.isChecked()) {

						if (tvPragnancyMonth.getText() != null) {

							int pragnentMonths = Integer
									.parseInt(tvPragnancyMonth.getText()
											.toString());

							String speciesCode = dbUtilObj
									.getSpeciesCode(animalSpecies);

							int requiredPragnantMonths = dbUtilObj
									.getPregnancyMonths(speciesCode);

							if (pragnentMonths > requiredPragnantMonths) {
								isPragnent = "Y";
							} else {
								isPragnent = "N";
							}
						}

					} else {
						isPragnent = "N";
					}

					String gender = "F";

					if (swGender.isChecked()) {
						gender = "M";
					}

					final String[] bodyWeight = dbUtilObj
							.getAnimalBodyWeight(animalSpecies, ageCategory,
									isPragnent, gender);

					ArrayAdapter<String> groupNameAdapter = new ArrayAdapter<String>(
							AnimalDetail.this, R.layout.component_sidemenu,
							bodyWeight);
					lvItems.setAdapter(groupNameAdapter);

					dialog.hide();

					// close the sidemenu
					toggleMenu();
				}

			}
		});

		// Same month picker as in viewGroupDetail: 12 months for Buffalo, 11 for Cattle.
		llPregnancyMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (swPregnant.isChecked()) {

					sidemenuSwitch = 1;

					String animalSpecies = "";

					if (swSpecies.isChecked()) {

						animalSpecies = "Buffalo";
					} else {

						animalSpecies = "Cattle";
					}
					String speciesCode = dbUtilObj
							.getSpeciesCode(animalSpecies);

					int pregnentMonth = 0;
					if (animalSpecies.equalsIgnoreCase("Buffalo")) {

						pregnentMonth = 12;
					} else {
						pregnentMonth = 11;
					}

					ArrayList<String> Months = new ArrayList<String>();

					for (int i = 0; i < pregnentMonth; i++) {

						Months.add(String.valueOf(i + 1));

					}

					ArrayAdapter<String> pregMonthAdapter = new ArrayAdapter<String>(
							mContext, R.layout.component_sidemenu, Months);
					lvItems.setAdapter(pregMonthAdapter);

					dialog.hide();

					// close the sidemenu
					toggleMenu();

				} else {

					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.AnimalisnotPregnant));

					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});

					alertDialog.show();

				}

			}
		});

		// Stops breed copying and drops the dialog reference so it stays closed.
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isBreeadOpen = false;

				dialog.dismiss();
				dialog = null;

			}
		});

		llBreed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String animalSpecies = "";

				if (swSpecies.isChecked()) {

					animalSpecies = "Buffalo";
				} else {

					animalSpecies = "Cattle";
				}
				ArrayList<AnimalRegestrationDTO> BreedList = new ArrayList<AnimalRegestrationDTO>();
				BreedList = dbUtilObj.getBreedList(dbUtilObj
						.getSpeciesCode(animalSpecies));

				selectedBL = new ArrayList<Integer>();

				multiSelectAdapter = new MultiSelectionAdapter(mContext,
						R.layout.component_side_view, BreedList, selectedBL,
						AnimalDetail.this);

				lvItems.setAdapter(multiSelectAdapter);

				dialog.hide();
				// close the sidemenu

				toggleMenu();

			}
		});

		// Replaces the listener set by any earlier dialog; it behaves like the one in
		// viewGroupDetail.
		outsideView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				toggleMenu();
				if (dialog != null) {
					dialog.show();

					if (isBreeadOpen && MultiSelectionAdapter.selected.size() > 0) {
						String breed = "";
						if (MultiSelectionAdapter.selected.size() > 1) {

							AnimalRegestrationDTO arg1 = multiSelectAdapter
									.getItem(MultiSelectionAdapter.selected.get(0));

							AnimalRegestrationDTO arg2 = multiSelectAdapter
									.getItem(MultiSelectionAdapter.selected.get(1));

							breed = arg1.getBreedName() + " , "
									+ arg2.getBreedName();

						} else {

							AnimalRegestrationDTO arg1 = multiSelectAdapter
									.getItem(MultiSelectionAdapter.selected.get(0));

							breed = arg1.getBreedName();

						}

						tvBreed.setText(breed);

					}
				}

			}
		});

	}

	/**
	 * View.isShown is true only when the menu and all its ancestors are visible.
	 */
	public boolean isShown() {

		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) {
			// menu is open, close it
			hideMenu();

		} else {
			// menu is closed, open it
			showMenu();

		}

	}

	/**
	 * Hides the menu and outside area, then shows the held dialog again. This is how a dialog
	 * hidden by a picker comes back after a pick.
	 */
	public void hideMenu() {

		// outside view
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));

		// menu
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));

		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Does not touch the dialog; each picker hides the dialog before calling toggleMenu.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu
				.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.side_navigation_in_from_right));

	}

	/**
	 * Rebuilds arrAssignedGroupBeanList from arrAllGroupBeanList, keeping only groups whose names
	 * IgnoreNotAssignedGroupNames returns, in creation order. For example, all [A, B, C] with
	 * names [A, C] gives [A, C]. The work is synchronous, so the progress dialog is shown and
	 * dismissed in the same call.
	 */
	public void getSelectedGroupBeans() {

		final ProgressDialog progDialog = new ProgressDialog(mContext);
		progDialog.setMessage("Wait.........");
		progDialog.show();

		ArrayList<String> groupNames;

		groupNames = IgnoreNotAssignedGroupNames();

		arrAssignedGroupBeanList.clear();

		for (GroupBean groupBean : arrAllGroupBeanList) {

			if (groupNames.contains(groupBean.getGroupName())) {

				arrAssignedGroupBeanList.add(groupBean);
			}

		}

		progDialog.dismiss();

	}

	/**
	 * Returns the names of groups used by at least one selected animal, compared
	 * case-insensitively. With groups A, B and C, and selected animals in A and C, the result is
	 * [A, C]. groupHasSelectedAnimal starts true and only changes inside the inner loop, so with no
	 * selected animals every name is kept. The only caller runs after a non-empty selection has been
	 * confirmed.
	 */
	public ArrayList<String> IgnoreNotAssignedGroupNames() {

		boolean groupHasSelectedAnimal = true;
		String groupName = "";
		ArrayList<String> tempArrgName = new ArrayList<>();

		for (int i = 0; i < arrAllGroupBeanList.size(); i++) {

			// Starts from every name and removes the unused ones below.
			tempArrgName.add(arrAllGroupBeanList.get(i).getGroupName());

		}

		for (int i = 0; i < arrAllGroupBeanList.size(); i++) {

			groupName = arrAllGroupBeanList.get(i).getGroupName();

			// For each group, groupHasSelectedAnimal ends true at the first selected animal in that
			// group, or false after every selected animal has been checked. So the value left from the
			// previous group never carries over when the selection is non-empty.
			for (int j = 0; j < animalDetailAdapter.selectedAnimalPositionHerd
					.size(); j++) {
				int pos = animalDetailAdapter.selectedAnimalPositionHerd.get(j);

				// Ungrouped animals hold "", which matches no group name.
				String animalGroupName = registeredAnimalList.get(pos).getGroupName();

				if (animalGroupName.equalsIgnoreCase(groupName)) {

					groupHasSelectedAnimal = true;
					break;
				} else {
					groupHasSelectedAnimal = false;

				}

			}

			if (!groupHasSelectedAnimal) {
				// remove by name, indexes shift after each removal
				tempArrgName.remove(groupName);
			}

		}

		return tempArrgName;

	}
	
	/**
	 * Clears data through CommonUIUtility with this screen's DatabaseHelper, then dismisses any
	 * open dialog so its window does not outlive the activity.
	 */
	@Override
	public void onDestroy() {
		
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
		if(dialog!=null){
			
			dialog.dismiss();
			dialog=null;
		}
	}
	

	/**
	 * Loads the owner's animals off the UI thread. onPreExecute shows a non-cancellable progress
	 * dialog, doInBackground queries and builds the adapter, and onPostExecute attaches it and
	 * dismisses the progress.
	 */
	private class SetAdapter extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialogCircular;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialogCircular = new ProgressDialog(mContext);
			progressDialogCircular
					.setMessage("Please Wait.....Animal list is Loading");
			progressDialogCircular.show();
			progressDialogCircular.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// The village id comes from the database for OwnerId, not from the villageId extra.
			String villageID = dbUtilObj.getVillageID(OwnerId);

			// Both static fields are set on the background thread; the list view receives the
			// adapter only in onPostExecute, on the UI thread.
			registeredAnimalList = dbUtilObj.getAnimalForOwnerHerdBt(OwnerId,villageID);

			animalDetailAdapter = new AnimalDetailAdapter(registeredAnimalList, AnimalDetail.this);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			animalDetail.setAdapter(animalDetailAdapter);

			progressDialogCircular.dismiss();

		}

	}

}
