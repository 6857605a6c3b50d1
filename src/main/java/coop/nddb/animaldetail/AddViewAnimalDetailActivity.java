/*
 * Collects one animal's ration-balancing profile, checks it and hands it to the feeding-practices
 * screen. onCreate binds the views and reads the animal id, dates and tagged flag from the intent;
 * for tagged animals it starts MyTask, which looks in RBAnimalProfile, then DamInformation, then
 * SireInformation, records the hit in TableName, and finally calls setValues to fill the form.
 * Date fields go through showDialog, onCreateDialog and datePickerListener, keyed by dtPickerId;
 * list fields use a side menu keyed by sidemenuSwitch. The view-requirement button validates the
 * form, saves the static bean to a temporary table and opens FillCurrentFeedingPracticesActivity;
 * ActivityPriviousRBP.isRBPModify turns on modify mode.
 */
package coop.nddb.animaldetail;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.utils.MultiSelectionAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import android.content.DialogInterface;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.utils.DateUtility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.CompoundButton;
import coop.nddb.utils.CommonFunctions;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;
import android.graphics.Color;
import android.view.animation.AnimationUtils;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.animation.Animation;
import coop.nddb.rbp.AddExtraNutrientsActivity;
import coop.nddb.utils.CommonUIUtility;

/**
 * Screen for one animal's profile. Several fields are static (isTagged, ExtraNutrients, bean), so
 * their values outlive a single instance and are visible to other classes. Many listeners write
 * into shared fields such as year, month, day, dtPickerId and sidemenuSwitch, so the order of user
 * actions decides which values they hold.
 */
public class AddViewAnimalDetailActivity extends Activity {

	
	/**
	 * Pressing this button runs the full validation chain; only when every check passes does it
	 * build the bean and move to the next screen.
	 */
	Button btnViewNutrientRequirement;  
	private final String TAG = "AddViewAnimalDetailActivity";
	private DatabaseHelper dbUtilObj;
	Resources mResource;

	/**
	 * Set only by setValues for RBAnimalProfile records, true for a female with a stored lactation
	 * number above 0. The swClass listener reads it to stop such an animal from being switched
	 * back to heifer.
	 */
	boolean isRBAdult = false;
	Context context;

	/**
	 * Filled from the "isTagged" intent extra with Boolean.valueOf, so only the text "true" in any
	 * letter case gives true, and a missing extra gives false. It decides whether MyTask loads
	 * stored data and whether the stored lactation number is used as the baseline in enableDry and
	 * the lactation watcher.
	 */
	public static boolean isTagged = true;
	/**
	 * onCreate replaces it with an empty list each time the screen opens. MyTask fills it with ME,
	 * RUP and RDP when the stored transaction type is "5". At save time it chooses TranType and
	 * supplies the nutrient codes.
	 */
	public static ArrayList<String> ExtraNutrients;

	/**
	 * CurrentDryOffDt holds the DryOffDt column of the newest RBAnimalProfile row, in "yyyy-MM-dd
	 * HH:mm:ss.SSS" form. When the lactation number changes it is moved into the previous dry-off
	 * field.
	 */
	String FORM_TYPE, CurrentDryOffDt;
	boolean isAnimalDry;
	String animalId;
	String animalAge;
	String tranType;
	String calvingDate;
	String UniqueOwnerId, RBDate, RegistrationDate;
	/**
	 * Holds which table MyTask found the animal in: "RBAnimalProfile", "DamInformation",
	 * "SireInformation", or "" when none matched. setValues fills the form by branching on it, and
	 * the ration-implemented switch warns unless it is "RBAnimalProfile".
	 */
	String TableName;

	ActionBar actionBar;

	/**
	 * Static, so the profile built on submit stays reachable after this screen starts the next
	 * one. It is replaced by a new instance on every successful submit.
	 */
	public static RBAnimalProfileBean bean = null;
	EditText etsideMenuSearch, etAge, etMilkPrice, etMonthsAfterCalving,
			etLactationNo, etMilkProduction,etMonth ;
	private TextView tvProgressMessage;
	TextView  tvTransactionDate,
			tvBodyWeight, tvBreed, tvLstRecDate, tvFatInMilk,
			tvSNF, tvPragnancyMonth, tvCalvingDate, CurrentDryofDate,
			Privous_DryofDate,tvCurrentDryOfDate,tvDryOfDate; 
	private View outsideView;
	ArrayList<AnimalRegestrationDTO> breadList;
	ArrayAdapter<String> adapter;
	MultiSelectionAdapter multiSelectAdapter;
	private ListView lvItems;
	AlertDialog alertDialog;
	private Context mContext;
	private RelativeLayout pdBg;

	private LinearLayout llChallengeFeed,llExtraMilkYield;
	private Switch swhChallengeFeed;
	private TextView tvExtraMilkYield;
	private TextView tvHeaderChallengeFeed;
	private ImageView ivExtraMilkYield;

	/**
	 * OldYear and OldMonth hold the animal's age split into years and months, from setValues.
	 * transYear, transMonth and transDay are updated when a transaction date is accepted or
	 * preset.
	 */
	Integer OldYear, OldMonth, transYear, transMonth, transDay;
	/**
	 * Highest pregnancy month offered: 11 for cattle, 12 for other species. It is set both when
	 * the pregnancy list opens and in the pregnant branch of the body-weight list.
	 */
	int maxPragMonth;
	/**
	 * Tells the shared side-menu list what it currently shows: 0 breed, 1 pregnancy month, 2 body
	 * weight, 3 fat, 4 SNF, 6 extra milk yield. The item-click handler and hideMenu read it to
	 * route the chosen value.
	 */
	int sidemenuSwitch;
	/**
	 * lstRecommDate comes from the database in "yyyy-MM-dd HH:mm:ss" form. tranDateFromRBP and
	 * lstRecoFromRBP come from the intent and replace the database values in modify mode.
	 */
	String lstRecommDate, tranDateFromRBP, lstRecoFromRBP,
			challengeMilkProduction;
	boolean challengeFeed;
	ArrayList<Integer> selectedBL;
	/****************************
	 * User selects ****************************
	 */
	String AnimalSpecies, BreedSelect;

	LinearLayout llCurrentDryOfDate,llDryOfDate,llMilkingDetail,llPregnancyMonth,llAge,		
	llTransactionDt,llSNF,llFatInMilk,
	llLstRecomnendedDate,llCalvingDate,llBodyWeight,llBreed;
	
	ImageView  ivBreed,ivBodyWeight, ivCalvingDate,
	ivLstRecomnendedDate,ivTransactionDt,ivFatInMilk,ivSNF,ivPregnancyMonth;
	Switch swGender, swClass, swMilkingStatus, swPregnant,
	swRationImplemented,swSpecies;
	TextView Species,Details,Animal_Details,Pregnant,Gender,Class,MilkingStatus,LactationNo,Age,
	PregnancyMonth,Breed,MilkProduction,MilkPrice,TransactionDate,Last_Recommended_Date,CalvingDate,
	Ration_Implemented,BodyWeight,FatinMilk,SNF,MilkingDetail,MonthsAfterCalving;
	/**
	 * Today's date in two unpadded forms, built in onCreate: CurrentDate is "yyyy-M-d " and is
	 * used for age, CurrentDate2 is "d-M-yyyy " and caps the transaction date.
	 * SimpleDateFormat.parse reads from the start of the string, so the trailing space does no
	 * harm.
	 */
	StringBuilder CurrentDate,CurrentDate2;
	String  fatInMilk,
	snf;
	EditText ivAge;
	String BirthDate;
	String animalClass, milkingStatus;
	String pregnancyMonth, lactationNo, monAfterCalving,milkProduction,milkPrice, bodyWeight;
	String pregnant;
	String dryOfDate;
	String personnelId;
	/**
	 * The date currently shown by the pickers, shared by onCreate, onCreateDialog, setValues and
	 * the date listener. month is the zero-based Calendar month, so every displayed date adds 1 to
	 * it.
	 */
	private int day;
	private int month,year;
	DateFormat df;
	MenuItem  reset;
	static final int DATE_DIALOG_ID = 999;
	private DatePicker dpResult;
	private LinearLayout sideNavigationMenu;
    /**
     * Chooses which date is being picked: 1 transaction, 2 calving, 3 previous dry-off, 4 current
     * dry-off. Each click listener sets it before calling showDialog, and both onCreateDialog and
     * onDateSet switch on it.
     */
    int dtPickerId ;
	Cursor cursorRBAnimal = null;
	/**
	 * Pregnancy-diagnosis and last-insemination dates. Only the DamInformation branch of setValues
	 * fills them. The transaction-date watcher recomputes the pregnancy month only when both are
	 * non-empty.
	 */
	String rowlstInceminationDate = "";
	String pdDatStr = "";
	/**
	 * These equal the literals 1 and 6 that MyTask passes to checkAndCreateTable.
	 */
	private final int TEMP_RB_ANIMAL_PROFILE = 1;
	public final int TEMP_RATION_IMPLEMENTATION=6;

	/**
	 * Validates the picked date against the related dates and fills the field selected by dtPickerId.
	 * */
	private DatePickerDialog.OnDateSetListener datePickerListener 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The picked values go into the shared fields, so a picker that opens later on them
			// (cases 3 and 4 of onCreateDialog) starts from this date.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			// DatePicker months are zero-based, hence month + 1. For example day 5 with month
			// index 2 gives "5-3-" plus the year and a trailing space, which is the text every
			// check below parses.
			StringBuilder enteredDate ;
			switch (dtPickerId) {
			case 1:{  // Transaction Date

				enteredDate =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");
				
				// The maximum is today, so a transaction date after today is rejected. Today
				// itself passes because after() is strict.
				StringBuilder maxDate = CurrentDate2;

				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				// Every check below shows its own alert and clears its own flag, so one bad date
				// can stack several dialogs. The field changes only when dateOk, ok1 and ok2 are
				// all still true.
				boolean dateOk = true;

				try {
					Date date1 = dateFormat.parse(maxDate.toString());
					Date date2 = dateFormat.parse(enteredDate.toString());

					if(date2.after(date1)){
						

						String error =  mResource.getString(R.string.TransactionDateCannotbeGraterthanCurrentDate);
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(error);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								alertDialog.dismiss();
							}
						});
						alertDialog.show();
						dateOk = false;
					}
				} catch (ParseException pe) {
					// When either string fails to parse the check is skipped, and dateOk stays
					// true.
					Log.e("Error", "Error", pe);

				}

				// Only tagged animals get the calving, last-recommended, registration and current
				// dry-off checks and the age recompute. Untagged animals get only the future-date
				// check in the else branch.
				if (isTagged) {
					boolean ok2 = true;
					// The transaction date may not come before the calving date shown on the form.
					// An empty calving field skips this check.
					if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){
						String value =  tvCalvingDate.getText().toString();

						DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date date1 = dtForm.parse(value);
							Date date2 = dtForm.parse(enteredDate.toString());

							if(date1.after(date2)){
								ok2 = false;

								String error =  mResource.getString(R.string.ShouldGraterthanCalvingdate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(error);
								alertDialog.setButton(
										DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												
												alertDialog.dismiss();
											}
										});
								alertDialog.show();

							}
						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}}
					
					// The last recommended date must not come after the transaction date. In
					// modify mode this check is skipped, because that date then comes from the
					// intent rather than from lstRecommDate.
					if(lstRecommDate != null && !ActivityPriviousRBP.isRBPModify && !lstRecommDate.equals(""))
					try {
						String value = DateUtility.getddMMyyyy(lstRecommDate,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						DateFormat dtForm1 = new SimpleDateFormat("dd-MM-yyyy");

						Date date3 = dtForm1.parse(value);
						Date enterTD = dtForm1.parse(enteredDate.toString());

						if(enterTD.before(date3)){
							String error =  mResource.getString(R.string.TransactionDateCannotbeLessthanRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();
								}
							});
							alertDialog.show();

							dateOk = false;

						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}

					boolean ok1 = true;
					// RegistrationDate is filled by setValues from the database. A transaction
					// dated before registration fails with the generic invalid-date message.
					if(RegistrationDate != null && !RegistrationDate.equals("")){
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						try {

							Date date1 = df.parse(DateUtility.getddMMyyyy(RegistrationDate.toString(),
									"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
							Date date2 = new SimpleDateFormat("dd-MM-yyyy")
							.parse(enteredDate.toString());

							if(date1.after(date2)){
								ok1 = false;


								String error = mResource.getString(R.string.invaliddate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(error);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

										alertDialog.dismiss();
									}
								});
								alertDialog.show();	
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}}
					
					// The current dry-off date must not come after the transaction date.
					if(tvCurrentDryOfDate.getText() != null && !tvCurrentDryOfDate.getText().toString().equals("")){
						DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date date1 = dtForm.parse(tvCurrentDryOfDate.getText().toString());
							Date date2 = dtForm.parse(enteredDate.toString());

							if(date2.before(date1)){
								dateOk = false;
								String error =  mResource.getString(R.string.ShouldbegraterthanCurrentDryoffDate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(error);
								alertDialog.setButton(
										DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												
												alertDialog.dismiss();
											}
										});
								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					// The non-short-circuit & evaluates all three flags; the result is the same as
					// with &&, since each flag is a plain boolean.
					if(ok1 & ok2 & dateOk){
						try {

							transYear =  year;
							transMonth = month+1;
							transDay = day;
							// Setting this text fires the transaction-date watcher, which
							// recomputes months after calving and possibly the pregnancy month.
							tvTransactionDate.setText(new StringBuilder().append(day).append("-")
									.append(month + 1).append("-").append(year)
									.append(" "));

							// The ration-implemented switch is reset because its 21-to-35-day
							// check was made against the old transaction date. Unchecking it runs
							// its listener with false, which does nothing.
							swRationImplemented.setChecked(false);

							// Age is recomputed at the transaction date using calendar-month
							// difference. Example: birth in month index 1 and transaction in month
							// index 4 two years later gives (4-1)+12*2 = 27 months, shown as 2
							// years 3 months. More than 2 whole years unchecks swClass (adult); 2
							// or fewer checks it (heifer).
							if(BirthDate != null && !BirthDate.equals("")){
								DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								Date BDate = null;
								Date DtOfTrns = null;
								try {

									BDate = sdf.parse(BirthDate);
									DtOfTrns = new SimpleDateFormat("dd-MM-yyyy").parse(enteredDate.toString());
								} catch (ParseException pe) {
									Log.e("Error", "Error", pe);
								}

								int ageInMonths = getNumberOfMonths(BDate, DtOfTrns);
								Integer ageYears = ageInMonths / 12;

								Integer ageMonths = ageInMonths % 12;

								etAge.setText(ageYears.toString());
								etMonth.setText(ageMonths.toString());

								if (ageYears > 2) {
									swClass.setChecked(false);
								} else {
									swClass.setChecked(true);
								}								

							}
						}catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					}

				} else {

					if(dateOk){
						transYear =  year;
						transMonth = month+1;
						transDay = day;
						tvTransactionDate.setText(new StringBuilder().append(day).append("-")
								.append(month + 1).append("-").append(year)
								.append(" "));
						swRationImplemented.setChecked(false);
					}
				}

				break;
			}

			
			case 2:{  // Calving Date


				// Calving date as "d-M-yyyy ", the same form the checks below parse.
				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");
				DateFormat dtFormat = new SimpleDateFormat("dd-MM-yyyy");
				boolean dateOk = true;
				try {

					// A calving date before the last recommended date is rejected. Unlike case 1,
					// this check also runs in modify mode.
					if(lstRecommDate != null && !lstRecommDate.equals("")){

						DateFormat dtFormat1 = new SimpleDateFormat("dd-MM-yyyy");
						String value = DateUtility.getddMMyyyy(lstRecommDate,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						Date date = dtFormat1.parse(value);		

						Date date1 = dtFormat.parse(dateEntered.toString());

						if(date1.before(date)){
							dateOk = false;

							String error =  mResource.getString(R.string.ShouldnotlessthanLastRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
						}}
				} catch (ParseException pe) {
					Log.e("Error", "Error", pe);
				}

				boolean ok2 = true;
				boolean ok1 = true;
				// If the transaction field is empty, parsing throws, the catch swallows it, and
				// ok2 stays true.
				if(tvTransactionDate.getText() != null) {

					try {
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						Date td = df.parse(tvTransactionDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.after(td)){
							ok2 = false;
							String error =  mResource.getString(R.string.ShouldlessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
						}
					} catch (Exception e) {
					}
				}

				// Calving must not come before the previous dry-off date. On failure the calving
				// field is also cleared, which fires the calving-date watcher with empty text.
				if(tvDryOfDate.getText() != null && !tvDryOfDate.getText().toString().equals("")){
					try {
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						Date td = df.parse(tvDryOfDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.before(td)){
							ok1 = false;
							String error =  mResource.getString(R.string.ShouldGraterthanPriviousDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					} catch (Exception e) {
					}

				}

				// Calving must not come after the current dry-off date.
				if(tvCurrentDryOfDate.getText() != null && !tvCurrentDryOfDate.getText().toString().equals("")){
					DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date td = df.parse(tvCurrentDryOfDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.after(td)){
							ok2 = false;
							String error =  mResource.getString(R.string.ShouldLessthanCurrentDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}}

				// Writing the calving date fires its watcher. That watcher recomputes months after
				// calving and warns when the new date is under 330 days after the stored one.
				if(ok2 & ok1 & dateOk){
					tvCalvingDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}

				break;

			}
			case 3: {  // Dry-off Date

				// Case 3 picks the previous dry-off date. Its only check is that it must not come
				// after the calving date shown on the form.
				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");

				boolean dateok = true;

				if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvCalvingDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.after(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldLessthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}			

				if(dateok){
					tvDryOfDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}
				break;
			}
			case 4: {  // Current Dry-off Date
				
				// Case 4 picks the current dry-off date. It must fall on or after calving, on or
				// before the transaction date, and on or after the last recommended date. Each
				// failure clears the field.
				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");

				boolean dateok = true;

				if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvCalvingDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.before(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldGraterthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(tvTransactionDate.getText() != null && !tvTransactionDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvTransactionDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.after(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldLessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(tvLstRecDate.getText() != null && !tvLstRecDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvLstRecDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.before(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.CantLessthanLastRecommendedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (Exception e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(dateok){
					tvCurrentDryOfDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}
				break;
			}
			
			default:
				break;
			}			

		}
	};
	public AddViewAnimalDetailActivity() {

	}


	/**
	 * Binds the challenge-feed views and their two listeners. onCreate calls it near its end,
	 * after lvItems and etsideMenuSearch exist; every later caller of enableDisableChallengeFeed
	 * relies on these fields being bound.
	 */
	private void bindChallengeFeed() {
		llChallengeFeed = (LinearLayout) findViewById(R.id.llChallengeFeed);
		tvHeaderChallengeFeed = (TextView) findViewById(R.id.tvHeaderChallengeFeed);
		swhChallengeFeed = (Switch) findViewById(R.id.swhChallengeFeed);
		llExtraMilkYield = (LinearLayout) findViewById(R.id.llExtraMilkYield);
		tvExtraMilkYield = (TextView) findViewById(R.id.tvExtraMilkYield);
		ivExtraMilkYield = (ImageView) findViewById(R.id.ivExtraMilkYield);
		swhChallengeFeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Turning the switch off clears the chosen extra yield, so the save never sees a
				// stale value. Turning it on only makes the row clickable.
				if(isChecked){
					llExtraMilkYield.setClickable(true);
				}
				else{
					tvExtraMilkYield.setText("");
					llExtraMilkYield.setClickable(false);
				}
			}
		});
		llExtraMilkYield.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				// Opens the side menu with four fixed extra-yield choices. Code 6 makes the
				// item-click handler write the choice into tvExtraMilkYield.
				sidemenuSwitch=6;
				String[] items = new String[] { "0.5", "1.0", "1.5", "2.0" };
				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu, items);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();
			}
		});
	}

	
	/**
	 * Challenge feed is offered only to a female (swGender unchecked) that is milking and is 0 to
	 * 3 months after calving. Example: 4 months disables the switch and unchecks it, and that
	 * listener then clears the extra yield. The whole section is hidden for males. It reruns on
	 * every months-after-calving edit and on gender or milking changes.
	 */
	private void enableDisableChallengeFeed(){
		boolean milkingStatus = swMilkingStatus.isChecked();
		boolean genderStatus = !swGender.isChecked();
		int monthsAfterCalving=CommonFunctions.getInt(etMonthsAfterCalving.getText().toString());
		if( genderStatus && milkingStatus && monthsAfterCalving >=0 && monthsAfterCalving <=3){
			swhChallengeFeed.setEnabled(true);
		}
		else{
			swhChallengeFeed.setEnabled(false);
			swhChallengeFeed.setChecked(false);
		}
		
		if(!genderStatus){
			llChallengeFeed.setVisibility(View.GONE);
		}
		else{
			llChallengeFeed.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does setup in this order: temporary tables, personnel id, intent extras, view binding, owner
	 * checks, loading or defaults, listeners, then challenge-feed binding. Defaults set before the
	 * listeners are attached trigger no listener side effects.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_add_view_animal_detail);
		mContext = this;
		dbUtilObj = new DatabaseHelper(this);

		dbUtilObj.dropTableTemp_OwnerMaster();
		dbUtilObj.dropTableTemp_RBAnimalProfile();

		// getDbData reads mContext, so it must run after mContext is set just above.
		getDbData();
		mResource = getResources();
		
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// Intent extras supply the animal id, the transaction and last-recommended dates used in
		// modify mode, and the tagged flag as text.
		Bundle b=getIntent().getExtras();
		animalId=b.getString("animalId");
		tranDateFromRBP=b.getString("transactionDate");
		lstRecoFromRBP=b.getString("lastRecommandedDate");
		isTagged=Boolean.valueOf(b.getString("isTagged"));

		
		context = this;
		ivLstRecomnendedDate = (ImageView)findViewById(R.id.ivLstRecomnendedDate);
		ivTransactionDt=(ImageView) findViewById(R.id.ivTransactionDt);
		ivPregnancyMonth=(ImageView) findViewById(R.id.ivPregnancyMonth);
		ivBodyWeight=(ImageView) findViewById(R.id.ivBodyWeight);
		ivCalvingDate=(ImageView) findViewById(R.id.ivCalvingDate);
		ivFatInMilk=(ImageView) findViewById(R.id.ivFatInMilk);
		ivSNF=(ImageView) findViewById(R.id.ivSNF);
		ivBreed=(ImageView) findViewById(R.id.ivBreed);
		etMonth=(EditText) findViewById(R.id.etMonth);
		etLactationNo=(EditText) findViewById(R.id.etLactationNo);
		etMonthsAfterCalving=(EditText) findViewById(R.id.etMonthsAfterCalving);
		etMilkProduction=(EditText) findViewById(R.id.etMilkProduction);
		etMilkPrice=(EditText) findViewById(R.id.etMilkPrice);
		etsideMenuSearch=(EditText) findViewById(R.id.editText);
		etAge=(EditText) findViewById(R.id.etAge);
		
		etMilkProduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    etMilkProduction.setRawInputType(Configuration.KEYBOARD_12KEY);

		// Age starts at 0 years 0 months. The submit handler rejects that pair, so the user or
		// setValues must supply a real age.
		etAge.setText("0");
		etMonth.setText("0");
		
		swSpecies=(Switch) findViewById(R.id.swSpecies);
		swGender=(Switch) findViewById(R.id.swGender);
		swClass=(Switch) findViewById(R.id.swClass);
		swPregnant=(Switch) findViewById(R.id.swPregnant);
		swMilkingStatus=(Switch) findViewById(R.id.swMilkingStatus);
		swRationImplemented=(Switch) findViewById(R.id.swRationImpleted);
		llMilkingDetail=(LinearLayout) findViewById(R.id.llMilkingDetail);
		sideNavigationMenu=(LinearLayout) findViewById(R.id.side_navigation_menu);
		tvBodyWeight=(TextView) findViewById(R.id.tvBodyWeight);
		tvLstRecDate=(TextView) findViewById(R.id.tvLstRecDate);
		tvTransactionDate=(TextView) findViewById(R.id.tvTransactionDate);
		tvPragnancyMonth=(TextView) findViewById(R.id.tvPragnancyMonth);
		tvCurrentDryOfDate=(TextView) findViewById(R.id.tvCurrentDryOfDate);
		tvDryOfDate=(TextView) findViewById(R.id.tvDryOfDate);
		tvCalvingDate=(TextView) findViewById(R.id.tvCalvingDate);
		tvFatInMilk=(TextView) findViewById(R.id.tvFatInMilk);
		tvSNF=(TextView) findViewById(R.id.tvSNF);
		tvBreed=(TextView) findViewById(R.id.tvBreed);
		llLstRecomnendedDate=(LinearLayout) findViewById(R.id.llLstRecomnendedDate);
		llTransactionDt=(LinearLayout) findViewById(R.id.llTransactionDt);
		llAge=(LinearLayout) findViewById(R.id.llAge);
		llPregnancyMonth=(LinearLayout) findViewById(R.id.llPregnancyMonth);
		llBodyWeight=(LinearLayout) findViewById(R.id.llBodyWeight);
		llCalvingDate=(LinearLayout) findViewById(R.id.llCalvingDate);
		llFatInMilk=(LinearLayout) findViewById(R.id.llFatInMilk);
		llSNF=(LinearLayout) findViewById(R.id.llSNF);
		llBreed=(LinearLayout) findViewById(R.id.llBreed);
		llDryOfDate=(LinearLayout) findViewById(R.id.llDryOfDate);
		llCurrentDryOfDate=(LinearLayout) findViewById(R.id.llCurrentDryOfDate);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		btnViewNutrientRequirement=(Button) findViewById(R.id.btnViewNutrientRequirement);
		// Captures today's date once. It seeds the shared picker fields and the two CurrentDate
		// builders.
		Calendar cal = Calendar.getInstance();
		year  = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day   = cal.get(Calendar.DAY_OF_MONTH);
		CurrentDate=new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(" ");
		CurrentDate2=new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

		ExtraNutrients=new ArrayList<String>();

		// Index 0 is checked for null and index 1 for null or empty. Each failure shows a
		// non-cancellable dialog whose OK opens OwnerRegistrationActivity for this animal's owner
		// and finishes this screen. Both dialogs can appear at once.
		final ArrayList<String> rbpOwnerValidationInfo=dbUtilObj.getRBPOwnerValidationInfo(animalId);
		if(rbpOwnerValidationInfo.size()>0){
			if(rbpOwnerValidationInfo.get(0)==null){
				alertDialog=new AlertDialog(mContext);
				alertDialog.setMessage("Please Enter Social Stuatus");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						
						Intent intent = new Intent(AddViewAnimalDetailActivity.this,OwnerRegistrationActivity.class);
						intent.putExtra("FROM_ACTIVITY", "");
						intent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
						intent.putExtra("animalId", animalId);
						intent.putExtra("isTagged", String.valueOf(isTagged));
						startActivity(intent);
						finish();
					}
				});
				alertDialog.show();
				alertDialog.setCancelable(false);
			}
			if(rbpOwnerValidationInfo.get(1)==null || rbpOwnerValidationInfo.get(1).equals("")){
				
				alertDialog=new AlertDialog(mContext);
				alertDialog.setMessage("Please Enter No. of Milch Animal");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						
						Intent intent = new Intent(AddViewAnimalDetailActivity.this,OwnerRegistrationActivity.class);
						intent.putExtra("FROM_ACTIVITY", "");
						intent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
						intent.putExtra("animalId", animalId);
						intent.putExtra("isTagged", String.valueOf(isTagged));
						startActivity(intent);
						finish();
					}
				});
				alertDialog.show();
				alertDialog.setCancelable(false);
			}
		}
		// In modify mode the transaction date and ration switch are enabled here. disableAll, run
		// later from setValues, keeps llTransactionDt enabled.
		if(ActivityPriviousRBP.isRBPModify){
			try{
			llTransactionDt.setEnabled(true);
			swRationImplemented.setEnabled(true);
			}
			catch (Exception e) {
			}

			if(isTagged){
				MyTask myTask = new MyTask();
				myTask.execute();
			}
		}
		else{
			// Tagged animals are loaded asynchronously; untagged ones get fixed defaults instead:
			// female cattle, adult, milking, lactation 0, with ration implementation off and
			// locked.
			if(isTagged){
				MyTask myTask = new MyTask();
				myTask.execute();
			}
			else {

				etLactationNo.setText("0");
				swGender.setChecked(false);
				swSpecies.setChecked(false);
				swClass.setChecked(false);
				swPregnant.setChecked(false);
				swMilkingStatus.setChecked(true);
				swRationImplemented.setChecked(false);
				swRationImplemented.setEnabled(false);
				etMonthsAfterCalving.setEnabled(false);

				// swSpecies was unchecked just above, so this always picks Cattle here.
				if(swSpecies.isChecked())
					AnimalSpecies="Buffalo";
				else
					AnimalSpecies="Cattle";

			}
		}

		swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Checked means male; unchecking undoes the male-only restrictions.
				if(isChecked) {
					disableGenderMale();
				}
				else{
					enableGenderMale();
				}
			}
		});

		swSpecies.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Breeds depend on species, so a species change drops the previous breed
				// selection, the shown breed and the loaded breed list.
				MultiSelectionAdapter.selected=new ArrayList<Integer>();
				tvBreed.setText("");
				breadList=new ArrayList<AnimalRegestrationDTO>();
				AnimalSpecies = isChecked ? "Buffalo" : "Cattle";
			}
		});

		btnViewNutrientRequirement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The baseline is the stored lactation number from the loaded record; only a null
				// value becomes 0. Several checks below treat "entered differs from baseline" as
				// the start of a new lactation.
				Integer lactationNo;
				
				if(StringUtility.isNullString(AddViewAnimalDetailActivity.this.lactationNo) && AddViewAnimalDetailActivity.this.lactationNo==null){
					lactationNo=0;
				}
				else{
					lactationNo=Integer.parseInt(AddViewAnimalDetailActivity.this.lactationNo);
				}

				// The lactation watcher sets this error for values over 15, over the age in years,
				// or below the stored number.
				if(etLactationNo.getError()!=null){

					final String mMsg = mResource.getString(R.string.CorrectLactationNumber);
					ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
				}
				else{
					// An empty age stops at once with an inline error. Year and month errors only
					// raise errorAgeFlag, which lets the remaining checks run but blocks the save
					// at the end without a dialog.
					boolean errorAgeFlag=false;
					if(StringUtility.isNullString(etAge.getText().toString().trim()))
					{
						final String mMsg = mResource.getString(R.string.EnterAge);
						etAge.setError(mMsg);
						return;
					}
					
					if(etAge.getError()!=null){
						errorAgeFlag=true;
					}
					
					if(etMonth.getText()==null || etMonth.getText().toString().equalsIgnoreCase("")){

						final String mMsg = mResource.getString(R.string.EnterMonth);

						etMonth.setError(mMsg);
						errorAgeFlag=true;
					}
					
					if(etMonth.getText().toString().equalsIgnoreCase("0") && etAge.getText().toString().equalsIgnoreCase("0")){
						final String mMsg = mResource.getString(R.string.EnterCorrectAge);
						ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
						return;
					}
					
					if(etMonth.getError()!=null){
						errorAgeFlag=true;
					}
					
					// The detailed checks run only once a body weight other than "0" is chosen;
					// otherwise the else branch at the end asks for body weight.
					if(!StringUtility.isNullString(tvBodyWeight.getText().toString()) && !tvBodyWeight.getText().toString().equalsIgnoreCase("0"))
					{
						if(etMonthsAfterCalving.getError()!=null){
							final String mMsg = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}

						if(swPregnant.isChecked() & StringUtility.isNullString(tvPragnancyMonth.getText().toString().trim()))
						{
							final String mMsg = mResource.getString(R.string.EnterPragnancyMonth);
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}
						
						if(swhChallengeFeed.isChecked() & StringUtility.isNullString(tvExtraMilkYield.getText().toString()))
						{
							final String mMsg = "Please select  atleast one challenge feed.";
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}
						
						// When the entered lactation differs from the stored one, the new
						// lactation's dates are required. A milking animal needs a calving date,
						// plus a previous dry-off date unless the lactation is 1, and "-" counts
						// as missing. A dry animal needs calving, previous dry-off unless
						// lactation is 1, and current dry-off when that row is enabled.
						if(!StringUtility.isNullString(etLactationNo.getText().toString().trim()) && !StringUtility.isNullString(etLactationNo.getText().toString().trim())){
							if(!(lactationNo==Integer.parseInt(etLactationNo.getText().toString()))){
								if(swMilkingStatus.isChecked()){
									if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
										final String mMsg = mResource.getString(R.string.EnterCalvingDate);
										ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
										return;
									}else if(Integer.parseInt(etLactationNo.getText().toString())!=1){
										if(StringUtility.isNullString(tvDryOfDate.getText().toString())|| tvDryOfDate.getText().toString().equalsIgnoreCase("-")){
											final String mMsg = mResource.getString(R.string.EnterPreviousDryoffDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										} 
									}
								}
								else{
									if(Integer.parseInt(etLactationNo.getText().toString())==1){
										if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
											final String mMsg = mResource.getString(R.string.EnterCalvingDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}
										else if(llCurrentDryOfDate.isEnabled()){
											if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){
												final String mMsg = mResource.getString(R.string.EnterCurrentDryoffDate);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										} 
									} 
									else{
										if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
											final String mMsg = mResource.getString(R.string.EnterCalvingDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}else if(StringUtility.isNullString(tvDryOfDate.getText().toString())){

											final String mMsg = mResource.getString(R.string.EnterPreviousDryoffDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}else if(llCurrentDryOfDate.isEnabled()){

											if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){

												final String mMsg = mResource.getString(R.string.EnterCurrentDryoffDate);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										} 
									}
								}
							}
						}

						// Milking fields are required only when they are enabled and the milking
						// section is visible; that section is hidden for males.
						if(swMilkingStatus.isChecked()){
							if(etLactationNo.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){
								if(StringUtility.isNullString(etLactationNo.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterLactationNumber);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(etMonthsAfterCalving.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){
								if(StringUtility.isNullString(etMonthsAfterCalving.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterMonthsAfterCalving);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								} else if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString()) & !StringUtility.isNullString(tvCalvingDate.getText().toString()) & !StringUtility.isNullString(tvTransactionDate.getText().toString())){
									df = new SimpleDateFormat("dd-MM-yyyy");
									Date date1 = null;
									Date date2 = null;
									try {
										date1 = df.parse(tvCalvingDate.getText().toString());
										date2 = df.parse(tvTransactionDate.getText().toString());
									} catch (ParseException e) {
										Log.e("Error", "Error", e);
									}
									// The entered months after calving must equal
									// getNumberOfMonths(calving, transaction). When that returns 0
									// and the day count (transaction minus calving) exceeds 15,
									// the expected value becomes 1 instead.
									Integer totalMonths = getNumberOfMonths(date1,date2);
									
									if(totalMonths.equals(0)){
										long diff = date2.getTime() - date1.getTime();
										float dayCount = (float) diff / (24 * 60 * 60 * 1000);
										if(dayCount>15){
											totalMonths=1;
										}
									}
									// Example: calving 20 days before the transaction in the same
									// calendar month gives 0 calendar months, raised to 1 because
									// 20 > 15. The watcher's ceil(20/30) also writes 1, so the
									// check passes.
									if(Integer.parseInt(etMonthsAfterCalving.getText().toString())!=totalMonths){
										final String mMsg = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
										ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
										return;
									}

								}
							}

							if(etMilkProduction.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								if(StringUtility.isNullString(etMilkProduction.getText().toString().trim())){
									final String mMsg = mResource.getString(R.string.EnterMilkProduction);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(llFatInMilk.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								if(StringUtility.isNullString(tvFatInMilk.getText().toString()) | tvFatInMilk.getText().toString().equals("0")){
									final String mMsg = mResource.getString(R.string.SelectFatinMilk);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(etMilkPrice.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								if(StringUtility.isNullString(etMilkPrice.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterMilkPrice);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}
						}


						// A dry animal that keeps its stored, non-zero lactation must have a
						// current dry-off date when that row is enabled.
						if(llCurrentDryOfDate.isEnabled()){
							if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){
								etLactationNo.getText().toString();
								if(!StringUtility.isNullString(etLactationNo.getText().toString())){


									if(!etLactationNo.getText().toString().equals("0")){
										if(Integer.parseInt(etLactationNo.getText().toString())==lactationNo){
											if(!swMilkingStatus.isChecked()){
												final String mMsg = mResource.getString(R.string.EnterDryoffDateforCurrentLactation);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										}

									}
								}
							}		
						}
						if(llTransactionDt.isEnabled()){
							if(StringUtility.isNullString(tvTransactionDate.getText().toString())){
								final String mMsg = mResource.getString(R.string.EnterTransactionDate);
								ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
								return;
							}
						}
						
						// A female adult (both switches unchecked) must carry a lactation number
						// above 0.
						if(swGender.isChecked()==false & swClass.isChecked()==false){

							etLactationNo.getText().toString();
							if(StringUtility.isNullString(etLactationNo.getText().toString()) | etLactationNo.getText().toString().equals("0")){
								final String mMsg = mResource.getString(R.string.EnterCalvingdetailsforAdultAnimal);
								ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
								return;
							}
							
						}
						
						if(!errorAgeFlag)
						{	
							CommonFunctions commonFunctions=new CommonFunctions(mContext);
							
			                new DateUtility();
			                
							bean=new RBAnimalProfileBean();
							
							bean.setAnimalID(animalId);
							String currentDate = DateUtility.getDate();
							commonFunctions.getTimeStamp();
							
							// The transaction text is parsed only to confirm it is a date. It is
							// then split on "-" into day, month and year for a Calendar whose time
							// of day stays at the current time. Example: "5-3-<year>" becomes that
							// date formatted "yyyy-MM-dd HH:mm:ss.SSS".
							df = new SimpleDateFormat("dd-MM-yyyy");
							Date date2 = null;
							try {
								date2 = df.parse(tvTransactionDate.getText().toString());

							} catch (ParseException e) {
								Log.e("Error", "Error", e);
							}

							String myFormat = "yyyy-MM-dd";
							SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
							if(date2!=null)
							{
								sdf.format(date2);
								String[] dtStr=tvTransactionDate.getText().toString().trim().split("-");
								Calendar cal=Calendar.getInstance();
								cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dtStr[0]));
								cal.set(Calendar.MONTH, Integer.parseInt(dtStr[1])-1);
								cal.set(Calendar.YEAR, Integer.parseInt(dtStr[2]));
								bean.setTransactionDate(DateUtility.getFormatedDate(cal,"yyyy-MM-dd HH:mm:ss.SSS"));
							}
							bean.setDate(currentDate);

							if(swRationImplemented.isChecked()){
								bean.setRationImplementationFlg("Y");
							}else{
								bean.setRationImplementationFlg("N");
							}

							// swClass checked means heifer or young, so the adult flag is the
							// inverse of the switch.
							String strIsAdult="N";
							if(swClass.isChecked()){
								strIsAdult="N";
								bean.setIsAdult("N");
							}
							else{
								strIsAdult="Y";
								bean.setIsAdult("Y");
							}

							Integer age;
							Integer month = 0;
							if(etAge!=null){
								if(!etAge.getText().toString().equals("")){
									age=Integer.parseInt(etAge.getText().toString());
								}else{
									age=0;
								}
							}else{
								age=null;
							}

							if(etMonth!=null){
								if(!etMonth.getText().toString().equals("")){
									month=Integer.parseInt(etMonth.getText().toString());
								}
							}else {
								month=null;
							}

							// Age is stored as "years.months" text. For example, 2 years 10 months
							// gives "2.10". setValues splits this string on "." to rebuild OldYear
							// and OldMonth.
							String monthAge=age.toString()+"."+month.toString();
							bean.setAge(monthAge);

							String strIsPragnant="N";
							if(swPregnant.isChecked()){
								strIsPragnant="Y";
								bean.setIsPregnant("Y");
							}
							else{
								strIsPragnant="N";
								bean.setIsPregnant("N");}	
							
							String strPragnancyMonth;

							if(!StringUtility.isNullString(tvPragnancyMonth.getText().toString())){
								bean.setPregMonths(tvPragnancyMonth.getText().toString());
								strPragnancyMonth=tvPragnancyMonth.getText().toString();
							}
							else{
								bean.setPregMonths("0");
								strPragnancyMonth="0";
							}

							if(!StringUtility.isNullString(tvBodyWeight.getText().toString()))
								bean.setBodyWeight(tvBodyWeight.getText().toString());
							else
								bean.setBodyWeight("-");

							String strIsmilking="Y";
							if(swMilkingStatus.isChecked()){
								bean.setInMilkFlg("Y");
								strIsmilking="Y";
							}
							else{
								bean.setInMilkFlg("N");
								strIsmilking="N";
							}

							String milkProduction;	
							String strCalvingMonth;
							String strgender;
							String strSpecies="1";
							String strSpeciesName="Cattle";

							if(!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())){
								bean.setCalvingMonths(etMonthsAfterCalving.getText().toString());
								strCalvingMonth=etMonthsAfterCalving.getText().toString();
							}
							else{
								bean.setCalvingMonths("0");
								strCalvingMonth="0";
							}
							if(!StringUtility.isNullString(tvFatInMilk.getText().toString()))
								bean.setFatPercentage(tvFatInMilk.getText().toString());
							else
								bean.setFatPercentage("0");

							// With challenge feed on, the stored production is the entered yield
							// plus the extra yield, rounded to two decimals. For example, 8 plus
							// 1.5 gives 9.5. setValues subtracts the extra yield again when the
							// record is reopened. When production is empty, the challenge fields
							// are not set on the bean.
							if(!StringUtility.isNullString(etMilkProduction.getText().toString())){
								bean.setMilkProduction(etMilkProduction.getText().toString());
								milkProduction= etMilkProduction.getText().toString();
								
								if (swhChallengeFeed.isChecked()){
									String strChallengeFeed = CommonFunctions.getFloatRoundedTwoDecimal(CommonFunctions.getFloat(milkProduction)
											+ CommonFunctions.getFloat(tvExtraMilkYield.getText().toString()));
									bean.setMilkProduction(strChallengeFeed);
									milkProduction= strChallengeFeed;
									bean.setChallengeMilkProduction(tvExtraMilkYield.getText().toString());
									bean.setChallengeFeed(swhChallengeFeed.isChecked());
								}else{
									bean.setChallengeFeed(swhChallengeFeed.isChecked());
									bean.setChallengeMilkProduction("0");
								}
							}
							else{
								bean.setMilkProduction("0");
								milkProduction= "0.0";
							}

							bean.setExtraNutrients("");

							bean.setPersonnelID(personnelId);	
							bean.setLastModifiedTime(currentDate);
							bean.setCreatedDate(currentDate);
							bean.setCreatedBy(personnelId);
							bean.setModifiedBy(personnelId);
							bean.setBOFCreatedBy(personnelId);
							bean.setBOFModifiedBy(personnelId);

							String strCalvingDate;
							// The form's "dd-MM-yyyy" calving date is saved as "yyyy-MM-dd
							// HH:mm:ss.SSS" at midnight; "-" marks no date.
							if(!StringUtility.isNullString(tvCalvingDate.getText().toString()) && !tvCalvingDate.getText().toString().equals("-")){
								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
								String etCalvingDate = tvCalvingDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;
								try {
									date1 = df.parse(etCalvingDate);

								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}
								
								strCalvingDate = sim.format(date1);
							}
							else
								strCalvingDate="-";

							bean.setLastCalvingDt(strCalvingDate);
							// A second calving-versus-transaction check on the stored strings. A
							// negative day difference between the transaction and calving dates
							// stops the save with an error dialog.
							if(!StringUtility.isNullString(bean.getLastCalvingDt()) && !bean.getLastCalvingDt().equalsIgnoreCase("-") && DateUtility.isDate(bean.getLastCalvingDt()))
							{
								if(DateUtility.isDate(bean.getTransactionDate()))
								{
									long dateDifferenceInDays1 = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getLastCalvingDt());
									if(dateDifferenceInDays1<0)
									{
										ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Last Calving date should not be greater than the Transaction Date.");
										return;
									}
								}
							}


							String strDryOfDate;
							// The current dry-off date is saved as "yyyy-MM-dd" followed by a
							// space and CommonFunctions.getTimeStamp(), or "-" when empty.
							if(!StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){

								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd");
								String etDryOfDate = tvCurrentDryOfDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;

								try {
									date1 = df.parse(etDryOfDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);

								}
								strDryOfDate = sim.format(date1) + " " + commonFunctions.getTimeStamp();
							}
							else{
								strDryOfDate="-";
							}
							bean.setDryOffDt(strDryOfDate);
							// Runs only when a calving date exists. A negative difference between
							// the transaction and current dry-off dates stops the save.
							if(!StringUtility.isNullString(bean.getLastCalvingDt()) && !bean.getLastCalvingDt().equalsIgnoreCase("-") && DateUtility.isDate(bean.getLastCalvingDt()))
							{
								if(DateUtility.isDate(bean.getDryOffDt()))
								{
									long dateDifferenceInDays1 = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getDryOffDt());
									if(dateDifferenceInDays1<0)
									{
										ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Current DryOff Date can not be greater than Transaction Date .");
										return;
									}
								}
							}


							String StrPrevDryOff;
							// The previous dry-off date uses the same date-plus-timestamp form as
							// the current one.
							if(!StringUtility.isNullString(tvDryOfDate.getText().toString()) && !tvDryOfDate.getText().toString().equals("-")){
								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd");
								String etPrevDryOffDate = tvDryOfDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;
								try {
									date1 = df.parse(etPrevDryOffDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}
								StrPrevDryOff = sim.format(date1) + " " + commonFunctions.getTimeStamp();
							}
							else{
								StrPrevDryOff="-";
							}
							bean.setPrevDryOffDt(StrPrevDryOff);

							if(!StringUtility.isNullString(etLactationNo.getText().toString().trim())){
								bean.setCurrentLactationNo(etLactationNo.getText().toString());
							}

							else
								bean.setCurrentLactationNo("0");
							if(!StringUtility.isNullString(tvSNF.getText().toString()))
								bean.setSNFPERCENTAGE(tvSNF.getText().toString());

							else
								bean.setSNFPERCENTAGE("0");

							if(!StringUtility.isNullString(etMilkPrice.getText().toString().trim()))
								bean.setMILKPRICE(etMilkPrice.getText().toString());
							else
								bean.setMILKPRICE("-");

							if (swGender.isChecked()) {
								strgender="M";
							}
							else{

								strgender="F";
							}

							// Species code "2" pairs with Buffalo and "1" with Cattle; both values
							// go into the bundle.
							if (swSpecies.isChecked()){
								strSpecies = "2";
								strSpeciesName="Buffalo";
							}
							else{
								strSpecies = "1";
								strSpeciesName="Cattle";
							}

							bean.setIS_SYNC("0");
							bean.setIs_Update("0");
							bean.setOwnerUniqID(dbUtilObj.getOwnerUniqueId(animalId));

							// TranType "5" marks a record with extra nutrients; MyTask reads that
							// value back to refill ExtraNutrients.
							if(CommonFunctions.checkForExtraNutrient(ExtraNutrients)){
								bean.setTranType("5");
							}
							else{
								bean.setTranType("1");
							}

							// Extra nutrients chosen by the user are stored as semicolon-separated nutrient codes.
							if(ExtraNutrients!=null && ExtraNutrients.size()>0)
							{
								// Each nutrient name is mapped to its code, and empty codes are
								// skipped. Example: codes "a" and "b" build ";a;b", and removing
								// the leading separator stores "a;b". If no code is found, the
								// empty string set earlier stays.
								int size = ExtraNutrients.size();
								String codes = "";
								for (int i = 0; i < size; i++) 
								{
									String code = dbUtilObj.getNutrientCode(ExtraNutrients.get(i));
									if(!StringUtility.isNullString(code))	
										codes += ";"+code;

								}
								if(!StringUtility.isNullString(codes) && codes.startsWith(";"))
								{
									codes = codes.substring(1);
									bean.setExtraNutrients(codes);
								}
							}

							// Save the profile to the temporary RBP table.
							if(ActivityPriviousRBP.isRBPModify){
								dbUtilObj.addToTempRBPage(bean,lstRecoFromRBP);
							}
							else{
								dbUtilObj.addToTempRBPage(bean,lstRecommDate);	
							}

							String lastRecommended;
							if(!StringUtility.isNullString(tvLstRecDate.getText().toString())){
								lastRecommended= tvLstRecDate.getText().toString();
							}else
								lastRecommended="";
							
							// The next screen gets the derived flags and codes rather than the raw
							// switch states. Its milk production already includes any challenge
							// yield.
							Intent intentRBSP=new Intent(AddViewAnimalDetailActivity.this,FillCurrentFeedingPracticesActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("Weight", tvBodyWeight.getText().toString());
							bundle.putString("IsPragnant", strIsPragnant);
							bundle.putString("PragnantMonth", strPragnancyMonth);
							bundle.putString("IsAdault", strIsAdult);
							bundle.putString("Gender", strgender);
							bundle.putString("SpeciesCode", strSpecies);
							bundle.putString("SpeciesName", strSpeciesName);
							bundle.putString("AGE",bean.getAge());

							bundle.putString("Fat", tvFatInMilk.getText().toString());
							bundle.putString("InMilkFlag", strIsmilking);
							bundle.putString("MilkProduction", milkProduction);
							bundle.putString("CalvingMonths", strCalvingMonth);
							bundle.putString("RationImplemented", bean.getRationImplementationFlg());
							bundle.putString("lstRecDt", lastRecommended);
							bundle.putString("Breed", tvBreed.getText().toString());
							bundle.putBoolean("ChallengeFeed", swhChallengeFeed.isChecked());
							bundle.putString("ChallengeMilkYield", tvExtraMilkYield.getText().toString());
							intentRBSP.putExtras(bundle);
							startActivity(intentRBSP); 

						}
					}
					else
					{
						final String mMsg = mResource.getString(R.string.EnterBodyWeight);
						ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
						return;
					}
				}
			}
		});

		// Turning the switch on runs two independent checks, and each can turn it back off. A
		// warning appears when the animal has no RBAnimalProfile record, though the date check
		// below still runs. Unchecking from inside the listener reenters with false, which does
		// nothing.
		swRationImplemented.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
				
					if(!"RBAnimalProfile".equals(TableName)){
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.AnimalisNewtoRBP));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								alertDialog.dismiss();
								swRationImplemented.setChecked(false);
							}
						});
						alertDialog.show();
						alertDialog.setOnCancelListener(new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								swRationImplemented.setChecked(false);
							}
						});
					}
				
					// The days between the last recommended and transaction dates must lie
					// strictly between 21 and 35, so 22 to 34 pass. The division truncates partial
					// days. With no last recommended date the switch is turned off at once.
					boolean lastRecDtFlag=!tvLstRecDate.getText().toString().equals("");
					if( lastRecDtFlag){
						
						df = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date cdt = df.parse(tvLstRecDate.getText().toString());
							Date cTr = df.parse(tvTransactionDate.getText().toString());
							long diff=(cTr.getTime() - cdt.getTime()) / (1000 * 60 * 60 * 24);
							
							if(!(diff >21 & diff<35)){
								
								final AlertDialog alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(mResource.getString(R.string.RB_follow_upshould));
								alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										alertDialog.dismiss();
										swRationImplemented.setChecked(false);
									}
								});
								alertDialog.setOnCancelListener(new OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										swRationImplemented.setChecked(false);
									}
								});
								alertDialog.show();
								
							}
						} catch (Exception e) {
							Log.e("Error","Error",e);
						}
					}
					else
					{
					
						swRationImplemented.setChecked(false);
						
					}
				}

			}

		});

		swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				// An animal already recorded as adult cannot become a heifer; OK or cancel puts
				// the switch back. Otherwise checked (heifer) runs disableHeifer and unchecked
				// (adult) runs enableHeifer.
				if(isRBAdult & isChecked){
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.AnimalCannotchangetoHeifer));
					alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							alertDialog.dismiss();
							swClass.setChecked(false);
						}
					});
					alertDialog.show();
					alertDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							swClass.setChecked(false);
						}
					});
				}
				else if(isChecked) {

					disableHeifer();
				}

				else{	

					enableHeifer();
				}
			}
		});

		etMonthsAfterCalving.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				enableDisableChallengeFeed();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Validates the lactation number on each edit and sets which date rows are enabled. The
		// baseline is the stored number for tagged animals and 0 otherwise. errflag is reset on
		// every edit, and the error message kept is the last check that failed.
		etLactationNo.addTextChangedListener(new TextWatcher() {

			String Message;
			boolean errflag=false;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Integer lactationnumber=0;
				errflag=false;

				if(isTagged){
					lactationnumber=Integer.parseInt(lactationNo);
				}
				if(s!=null & !(s.toString().equals(""))){
					if(Integer.valueOf(Integer.parseInt(s.toString()))>15){
						Message=mResource.getString(R.string.Lactationshouldnumberlessthean15);
						etLactationNo.setError(Message);
						errflag=true;
					}
					
					if(!StringUtility.isNullString(etAge.getText().toString().trim()) && !etAge.getText().toString().trim().equalsIgnoreCase("0")){
						if(Integer.parseInt(s.toString())>Integer.parseInt(etAge.getText().toString())){
							Message=mResource.getString(R.string.LactationNumberCannotbeGreaterthanage);
							etLactationNo.setError(Message);
							errflag=true;
						}
					}
					
					if(lactationnumber>Integer.parseInt(s.toString())){
						Message=mResource.getString(R.string.LactationNumberCantlessthanPrivious);
						etLactationNo.setError(Message);
						errflag=true;
					}
					// A valid, changed lactation starts a new one, so calving is reenabled and
					// dry-off rows depend on milking state. Dry animals get current dry-off, plus
					// previous dry-off unless the lactation is 1; milking animals get previous
					// dry-off only when not 1. OK clears the three dates and, when a stored
					// current dry-off exists, turns it into the previous dry-off. Example: stored
					// 2, typed 3, dry.
					if(!errflag & !(lactationnumber==Integer.parseInt(s.toString()))){
						AlertDialog alertDialog;
						alertDialog=new AlertDialog(mContext);
						llCalvingDate.setEnabled(true);
						if(swMilkingStatus.isChecked()==false){
							if(Integer.parseInt(s.toString())==1){
								llDryOfDate.setEnabled(false);
								llCurrentDryOfDate.setEnabled(true);
							}
							else{
								llDryOfDate.setEnabled(true);
								llCurrentDryOfDate.setEnabled(true);
							}

						}
						else{
							if(Integer.parseInt(s.toString())==1){
								llDryOfDate.setEnabled(false);
								llCurrentDryOfDate.setEnabled(false);
							}
							else{
								llDryOfDate.setEnabled(true);
								llCurrentDryOfDate.setEnabled(false);
							}

						}
						Message=mResource.getString(R.string.EnterCalvingDateforCurrentLactationNumber);
						alertDialog.setMessage(Message);
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								llCalvingDate.setEnabled(true);
								tvCalvingDate.setText("");
								tvCurrentDryOfDate.setText("");
								tvDryOfDate.setText("");
								if(CurrentDryOffDt!=null){
									llDryOfDate.setEnabled(true);
									tvDryOfDate.setEnabled(true);
									tvDryOfDate.setText(DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS","dd-MM-yyyy"));
									tvCurrentDryOfDate.setText("");
								}
								alertDialog.dismiss();
							}
						});
						alertDialog.show();

					}

					// Returning to the stored number restores the stored calving date and locks
					// the calving and previous dry-off rows. For a dry adult with no current
					// dry-off, that row is reopened.
					if(lactationnumber==Integer.parseInt(s.toString()) & errflag==false ){
						if(swMilkingStatus.isChecked()==false){
							llCalvingDate.setEnabled(false);
							llDryOfDate.setEnabled(false);
							if(!tvCurrentDryOfDate.getText().toString().equals("")){
								llCurrentDryOfDate.setEnabled(false);
							}
							else{
								if(!swClass.isChecked()){
									llCurrentDryOfDate.setEnabled(true);
									tvCurrentDryOfDate.setText("");
								}
							}
							if(calvingDate!=null)
								tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
							else
								tvCalvingDate.setText("");
						}
						else{	
							llCalvingDate.setEnabled(false);

							if(lactationnumber==0 | lactationnumber==1)	
								llDryOfDate.setEnabled(false);
							else
								llDryOfDate.setEnabled(true);

							llCurrentDryOfDate.setEnabled(false);
						}
					}
					else{

						if(calvingDate!=null)
							tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
						else
							tvCalvingDate.setText("");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etMilkPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String Message;

				if(s!=null & !(s.toString().equals(""))){
					// A lone "-" is the stored placeholder for no price, so it is not checked;
					// prices over 999 get an error.
					if(!s.toString().equals("-")){
						if(Integer.parseInt(s.toString())>999){

							Message=mResource.getString(R.string.MilkPriceshouldnumberlessthean1000);
							etMilkPrice.setError(Message);
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tvTransactionDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


				// Months after calving is the rounded day count divided by 30, rounded up.
				// Example: 45 days gives 1 remainder 15, so 2; 60 days gives exactly 2. With no
				// calving date it becomes "0".
				if(tvCalvingDate.getText()==null || (tvCalvingDate.getText().toString().equals(""))){
					etMonthsAfterCalving.setText("0");
				}else{
					if((s!=null & !(s.toString().equals("")))){
						String TransDt=tvTransactionDate.getText().toString();
						df = new SimpleDateFormat("dd-MM-yyyy");
						Date date1 = null;
						Date date2 = null;

						try {
							date1 = df.parse(TransDt);
							date2 = df.parse(tvCalvingDate.getText().toString());
							long diff = date1.getTime() - date2.getTime();
							float dayCount = (float) diff / (24 * 60 * 60 * 1000);

							Integer Months=Math.round(dayCount)/30;
							if(Math.round(dayCount)%30!=0){
								Months=Months+1;
							}

							monAfterCalving=Months.toString();
							etMonthsAfterCalving.setText(Months.toString());

						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					}
				}


				// With both pregnancy-diagnosis and insemination dates known, the pregnancy month
				// is recounted from insemination to the new transaction date in calendar months.
				// It counts only when the diagnosis follows the insemination. Beyond 10 months for
				// cattle or 11 for other species the animal is set not pregnant.
				if(swPregnant.isChecked()){
					if(!rowlstInceminationDate.equals("") && !pdDatStr.equals("")){
						String PdDt=DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						String inminDt=DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");


						df = new SimpleDateFormat("dd-MM-yyyy");
						Date pdDt = null;
						Date tTrDt = null;
						Date InmnDt = null;
						try {
							pdDt = df.parse(PdDt);
							tTrDt = df.parse(tvTransactionDate.getText().toString());
							InmnDt = df.parse(inminDt);

							Integer numberOfMonths = 0;


							numberOfMonths = getNumberOfMonths(InmnDt, tTrDt);

							if(pdDt.after(InmnDt)){
								if(AnimalSpecies.equalsIgnoreCase("Cattle")){
									
									if(numberOfMonths>10){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);
									}
									else
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
								}
								else
									if(numberOfMonths>11){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);	
									}
									else
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
								
							}
							else{
								tvPragnancyMonth.setText("0");
							}			

						} catch (ParseException e) {

							Log.e("Error", "Error", e);
						}

					}
				}
				else{

					if(!rowlstInceminationDate.equals("") && !pdDatStr.equals("")){

						String PdDt=DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS","dd-MM-yyyy");
						String inminDt=DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");

						df = new SimpleDateFormat("dd-MM-yyyy");
						Date pdDt = null;
						Date tTrDt = null;
						Date InmnDt = null;
						try {
							pdDt = df.parse(PdDt);
							tTrDt = df.parse(tvTransactionDate.getText().toString());
							InmnDt = df.parse(inminDt);

							Integer numberOfMonths = 0;


							numberOfMonths = getNumberOfMonths(InmnDt, tTrDt);

							if(pdDt.after(InmnDt)){
								if(AnimalSpecies.equalsIgnoreCase("Cattle")){
									
									if(numberOfMonths>10){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);
									}
									else{
										// The switch is turned on before the month is written,
										// because the swPregnant listener blanks the month on
										// every change.
										swPregnant.setChecked(true);
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
									}
								}
								else
									if(numberOfMonths>11){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);	
									}
									else{
										swPregnant.setChecked(true);
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
									}
								
							}
							else{
								tvPragnancyMonth.setText("0");
							}

						} catch (ParseException e) {

							Log.e("Error", "Error", e);
						}


					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tvCalvingDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A null or "-" calving date sets months to "0"; empty text leaves the months
				// field as it is.
				if(tvCalvingDate.getText()==null || tvCalvingDate.getText().toString().equals("-")){
					etMonthsAfterCalving.setText("0");
				}else{
					if((s!=null & !(s.toString().equals("")))){
						String TransDt=tvTransactionDate.getText().toString();
						df = new SimpleDateFormat("dd-MM-yyyy");

						// Months after calving is recomputed only when the transaction text is a
						// date. It is then compared with the stored calving date.
						if(DateUtility.isDate(TransDt)){
							Date date1 = null;
							Date date2 = null;
							try {
								date1 = df.parse(TransDt);
								date2 = df.parse(tvCalvingDate.getText().toString());
								long diff = date1.getTime() - date2.getTime();
								float dayCount = (float) diff / (24 * 60 * 60 * 1000);

								Integer Months=Math.round(dayCount)/30;
								if(Math.round(dayCount)%30!=0){
									Months=Months+1;
								}

								monAfterCalving=Months.toString();
								etMonthsAfterCalving.setText(Months.toString());

								if(calvingDate!=null && !calvingDate.equals("")){
									String oldCalvingDate=DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
									
									String newCalvingDate = s.toString();

									df = new SimpleDateFormat("dd-MM-yyyy");
									date1 = df.parse(oldCalvingDate);
									date2 = df.parse(newCalvingDate);

									// A changed calving date less than 330 days after the stored
									// one triggers a warning. Dates before the stored one also
									// trigger it, since their difference is negative. The new date
									// is still kept.
									if(!oldCalvingDate.equalsIgnoreCase(newCalvingDate)){
										diff = date2.getTime() - date1.getTime();
										dayCount = (float) diff / (24 * 60 * 60 * 1000);

										if(dayCount<330){
											final AlertDialog alertDialog = new AlertDialog(mContext);
											alertDialog.setMessage(mResource.getString(R.string.DateDifferencebetweentwoCalvingDates));
											alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													alertDialog.dismiss();
												}
											});
											alertDialog.show();
										}
									}
								}
							} catch (Exception e) {
								Log.e("Error", "Error", e);
							}
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		llDryOfDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// dpResult is created but not shown; the dialog from onCreateDialog does the
				// picking. Activity.showDialog calls onCreateDialog only the first time for each
				// id and reuses that dialog afterwards.
				dtPickerId = 3;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});

		llCurrentDryOfDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dtPickerId = 4;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});
		llCalvingDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dtPickerId = 2;
				try {
					dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
					dpResult.updateDate(year, month, day);
					showDialog(dtPickerId);
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
			}
		});

		// Milking on opens the milking fields; milking off clears and locks them.
		swMilkingStatus.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked) {
					enableDry();
				}
				else{
					disableDry();

				}
			}

		});


		etMonth.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				String errorMessage;
				// Months above 11 are replaced by "0" with an error. The replacement reenters this
				// watcher with "0", which passes, and the error is set after it.
				if(etMonth.getText().toString().trim().length()!=0){
					if(Integer.parseInt(etMonth.getText().toString())>11){
						etMonth.setText("0");
						errorMessage = mResource.getString(R.string.PleaseEnterMonthvaluelessthan11);
						etMonth.setError(errorMessage);
					}
				}
			}

		});

		
		etAge.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {}

		});

		llTransactionDt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dtPickerId = 1;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});

		llLstRecomnendedDate.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
			
				return;
			}


		});

		llBreed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loads the breeds for the current species into a multi-select list. The picks are
				// read back in hideMenu through MultiSelectionAdapter.selected when the menu
				// closes.
				sidemenuSwitch=0;
				String Species;
				if(swSpecies.isChecked())
					Species="Buffalo";
				else
					Species="Cattle";
				breadList= new  ArrayList<AnimalRegestrationDTO>();
				breadList=dbUtilObj.getBreedList(dbUtilObj.getSpeciesCode(Species));
				selectedBL=new ArrayList<Integer>();
				multiSelectAdapter=new MultiSelectionAdapter(mContext,R.layout.component_side_view,breadList,selectedBL,AddViewAnimalDetailActivity.this);
				lvItems.setAdapter(multiSelectAdapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		}); 

		llAge.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {

				return;
			}


		});

		llPregnancyMonth.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				// The list is offered only for a pregnant animal; otherwise an alert says the
				// animal is not pregnant.
				if(swPregnant.isChecked()){
					sidemenuSwitch=1;
					// The list offers months 1 to 11 for cattle and 1 to 12 otherwise.
					// maxPragMonth is also set when the body weight list is opened.
					if(AnimalSpecies.equalsIgnoreCase("Cattle")){
					maxPragMonth=11;
					}
					else
						maxPragMonth=12;

					String[] data = new String[maxPragMonth];
					for (int i=0; i<maxPragMonth;i++) {
						data[i] = Integer.valueOf(i+1).toString();
					}
					adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,data);
					lvItems.setAdapter(adapter);
					etsideMenuSearch.setVisibility(View.GONE);
					toggleMenu();
				}
				else{
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.AnimalisnotPregnant));
					alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				}
			}
		});

		swPregnant.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Any pregnancy change blanks the month, so a month always has to be chosen, or
				// written after the switch, for the current state.
				tvPragnancyMonth.setText("");
			}
		});

		llBodyWeight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Body-weight choices come from the database by species, adult flag,
				// over-max-month flag and gender. A pregnant animal must pick its month first. The
				// flag is "Y" when that month exceeds 11 for cattle or 12 otherwise.
				sidemenuSwitch=2;
				
				String isOverMaxMonth = "";
				if(swPregnant.isChecked()){

					if(tvPragnancyMonth.getText()==null | tvPragnancyMonth.getText().toString().equals("")){
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
					else{
						String spciesName;
						if(swSpecies.isChecked())
							spciesName="Buffalo";
						else
							spciesName="Cattle";
						String adultFlg;
						if(swClass.isChecked())
							adultFlg="N";
						else
							adultFlg="Y";
						if(swPregnant.isChecked()){
							maxPragMonth = spciesName.equalsIgnoreCase("Cattle") ? 11 : 12;
							if(tvPragnancyMonth.getText()!=null){
								if(Integer.parseInt(tvPragnancyMonth.getText().toString())>maxPragMonth)
									isOverMaxMonth="Y";
								else
									isOverMaxMonth="N";
							}
						}else
							isOverMaxMonth="N";
						String gender;
						if(!swGender.isChecked())
							gender="F";
						else
							gender="M";
						String[] BWString;

						BWString=dbUtilObj.getAnimalBodyWeight(spciesName,adultFlg,isOverMaxMonth,gender);
						
						adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,BWString);
						lvItems.setAdapter(adapter);
						etsideMenuSearch.setVisibility(View.GONE);
						toggleMenu();
					}
				}
				else{
					
					// Here the switch is off, so the over-max flag is "N". The list is replaced
					// only when the query returns rows; otherwise the previous list stays in the
					// menu.
					String spciesName;
					if(swSpecies.isChecked())
						spciesName="Buffalo";
					else
						spciesName="Cattle";
					
					String adultFlg;
					if(swClass.isChecked())
						adultFlg="N";
					else
						adultFlg="Y";
					if(swPregnant.isChecked()){
						
						if(!StringUtility.isNullString(tvPragnancyMonth.getText().toString())){
							if(Integer.parseInt(tvPragnancyMonth.getText().toString())>maxPragMonth)
								isOverMaxMonth="Y";
							else
								isOverMaxMonth="N";
						}
							
					}else
						isOverMaxMonth="N";
					String gender;
					if(!swGender.isChecked())
						gender="F";
					else
						gender="M";
					
					String[] BWString=dbUtilObj.getAnimalBodyWeight(spciesName,adultFlg,isOverMaxMonth,gender);
					if(BWString!=null && BWString.length>0)
						{
							adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,BWString);
							lvItems.setAdapter(adapter);
						}
					etsideMenuSearch.setVisibility(View.GONE);
					toggleMenu();
				}

			}


		});

		llFatInMilk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch=3;
				// Fat and SNF lists depend on AnimalSpecies, which setValues, the species switch
				// or the untagged defaults must have set.
				ArrayList<String> FatInMilkArray=dbUtilObj.fatInMilk(AnimalSpecies);

				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,FatInMilkArray);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		});

		llSNF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch=4;
				ArrayList<String> snfArray=dbUtilObj.getSNF(AnimalSpecies);
				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,snfArray);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		});

		outsideView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping outside the menu closes it through toggleMenu, which runs hideMenu and,
				// for breeds, applies the selection.
				toggleMenu();
			}
		});

		lvItems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) {

				// The chosen text goes to the field named by sidemenuSwitch. Breed (0) has no case
				// here, because hideMenu reads the multi-selection when toggleMenu closes the
				// menu.
				String value =parent.getItemAtPosition(position).toString();

				switch(sidemenuSwitch){
				case 1://Pregnancy month
					tvPragnancyMonth.setText(value);
					break;
				case 2://BodyWeight:
					tvBodyWeight.setText(value);
					break;
				case 3://FatInMilk:
					tvFatInMilk.setText(value);
					break;
				case 4://SNF:
					tvSNF.setText(value);
					break;
				case 6://CHALLENGE FEED
					tvExtraMilkYield.setText(value);
					break;
				}

				toggleMenu();
			}
		});

		Details = (TextView) findViewById(R.id.Details);
		Ration_Implemented=(TextView) findViewById(R.id.Ration_Implemented);
		Last_Recommended_Date=(TextView) findViewById(R.id.Last_Recommended_Date);
		TransactionDate=(TextView) findViewById(R.id.TransactionDate);
		Animal_Details=(TextView) findViewById(R.id.Animal_Details);
		Gender=(TextView) findViewById(R.id.Gender);
		Species=(TextView) findViewById(R.id.Species);
		Breed=(TextView) findViewById(R.id.Breed);
		Class=(TextView) findViewById(R.id.Class);
		Age=(TextView) findViewById(R.id.Age);
		Pregnant=(TextView) findViewById(R.id.Pregnant);
		PregnancyMonth=(TextView) findViewById(R.id.PregnancyMonth);
		BodyWeight=(TextView) findViewById(R.id.BodyWeight);
		MilkingDetail=(TextView) findViewById(R.id.MilkingDetail);
		MilkingStatus=(TextView) findViewById(R.id.MilkingStatus);
		CalvingDate=(TextView) findViewById(R.id.CalvingDate);
		Privous_DryofDate=(TextView) findViewById(R.id.Privous_DryofDate);
		CurrentDryofDate=(TextView) findViewById(R.id.CurrentDryofDate); 
		LactationNo=(TextView) findViewById(R.id.LactationNo);
		MonthsAfterCalving=(TextView) findViewById(R.id.MonthsAfterCalving);
		MilkProduction=(TextView) findViewById(R.id.MilkProduction);
		FatinMilk=(TextView) findViewById(R.id.FatinMilk);
		SNF=(TextView) findViewById(R.id.SNF);
		MilkPrice=(TextView) findViewById(R.id.MilkPrice);

		
		// Bound after the other listeners; before this point the challenge-feed fields are null.
		bindChallengeFeed();
		
		final Handler handler = new Handler();
        // Runs setMonthsAfterCalving 75 ms later on the main thread, using whatever dates are on
        // the form then. setValues also calls it after loading.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
        	  setMonthsAfterCalving(); 
          }
        }, 75);
	}

    /**
     * Counts calendar-month boundaries between the dates and ignores the day of month. Example:
     * the last day of one month to the first of the next gives 1, while the first to the 30th of
     * one month gives 0. A second date before the first gives a negative result.
     */
    public int getNumberOfMonths(Date firstDate, Date secondDate) {
        Calendar calbythiSDt =Calendar.getInstance();
        calbythiSDt.setTime(firstDate);
        int ByThisDay =calbythiSDt.get(Calendar.DAY_OF_MONTH);
        int ByThisMonth =calbythiSDt.get(Calendar.MONTH);
        int ByThisYear =calbythiSDt.get(Calendar.YEAR);
        Calendar calReportDt =Calendar.getInstance();
        calReportDt.setTime(secondDate);
        int ReportDay =calReportDt.get(Calendar.DAY_OF_MONTH);
        int ReportMonth =calReportDt.get(Calendar.MONTH);
        int ReportYear =calReportDt.get(Calendar.YEAR);
        return (ReportMonth - ByThisMonth) + (12 * (ReportYear - ByThisYear));
    }

    /**
     * Modify mode: the form becomes read-only except the transaction-date and last-recommended
     * rows. The milk text fields also get a fixed grey-looking text colour and empty hints.
     */
    public void disableAll(){
        llLstRecomnendedDate.setEnabled(true);
        llTransactionDt.setEnabled(true);
        tvTransactionDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        llBreed.setEnabled(false);
        tvBreed.setEnabled(false);
        swClass.setEnabled(false);
        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        swPregnant.setEnabled(false);
        llPregnancyMonth.setEnabled(false);
        tvPragnancyMonth.setEnabled(false);
        llBodyWeight.setEnabled(false);
        tvBodyWeight.setEnabled(false);
        swMilkingStatus.setEnabled(false);
        llCalvingDate.setEnabled(false);
        tvCalvingDate.setEnabled(false);
        llDryOfDate.setEnabled(false);
        tvDryOfDate.setEnabled(false);
        llCurrentDryOfDate.setEnabled(false);
        tvCurrentDryOfDate.setEnabled(false);
        etLactationNo.setEnabled(false);
        etLactationNo.setTextColor(Color.parseColor("#B2B0B2"));
        etMonthsAfterCalving.setEnabled(false);
        etMonthsAfterCalving.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkProduction.setEnabled(false);
        etMilkProduction.setHint("");
        etMilkProduction.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setTextColor(Color.parseColor("#B2B0B2"));
        tvExtraMilkYield.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setHint("");
        llSNF.setEnabled(false);
        tvSNF.setEnabled(false);
        llFatInMilk.setEnabled(false);
        tvFatInMilk.setEnabled(false);
        etMilkPrice.setEnabled(false);

    }
    /**
     * Opens the milking fields. The current dry-off row is disabled when the entered lactation
     * differs from the baseline, and the previous dry-off row at lactation 1. The current dry-off
     * date is cleared, since a milking animal has none; challenge-feed eligibility is then
     * rechecked.
     */
    public void enableDry(){
        Integer LactationNo=0;
        if (isTagged) {
            LactationNo = Integer.parseInt(lactationNo);

        }

        llCalvingDate.setEnabled(true);
        llDryOfDate.setEnabled(true);
        etMilkProduction.setEnabled(true);
        etMilkProduction.setHint("Enter Milk Production");
        llFatInMilk.setEnabled(true);
        llSNF.setEnabled(true);
        etMilkPrice.setEnabled(true);
        etMilkPrice.setHint("Milk Price (Rs/Kg)");
        if(etLactationNo.getText()!=null && !etLactationNo.getText().toString().equals("")){
            if(LactationNo != Integer.parseInt(etLactationNo.getText().toString())){
                llCurrentDryOfDate.setEnabled(false);
            }
            if( Integer.parseInt(etLactationNo.getText().toString())==1){
                llDryOfDate.setEnabled(false);
            }
        }

        tvCurrentDryOfDate.setText("");
        /** For Challenge Feed field enable in milking dry **/
        enableDisableChallengeFeed();
    }

    /**
     * Closes the milking fields for a dry animal and decides which dates stay editable. A changed
     * lactation reopens calving and current dry-off, plus previous dry-off above 1. The same
     * non-zero lactation leaves only current dry-off open, and zero or empty locks them all. The
     * milk values and challenge feed are then cleared in every case.
     */
    public void disableDry(){
        Integer LactationNo=0;

        if (lactationNo != null) {
            LactationNo = Integer.parseInt(lactationNo);
        }
        String strCurrentLactationNo =etLactationNo.getText().toString();
        Integer CurrentLactationNo=0;
        if (etLactationNo.getText()!= null &&  !etLactationNo.getText().toString().equals("")) {
            CurrentLactationNo = Integer.parseInt(etLactationNo.getText().toString());

            if (LactationNo.intValue() != CurrentLactationNo.intValue()) {
                if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                    llCalvingDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                } else {
                    llCalvingDate.setEnabled(true);
                    llDryOfDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                }

            } else {
                if (etLactationNo.getText()!= null &&  !etLactationNo.getText().toString().equals("0")) {
                    if (!swMilkingStatus.isChecked()) {
                        llCurrentDryOfDate.setEnabled(true);
                        llCalvingDate.setEnabled(false);
                        llDryOfDate.setEnabled(false);
                        etMonthsAfterCalving.setEnabled(false);
                        etMilkProduction.setEnabled(false);
                        etMilkProduction.setHint("");
                        llFatInMilk.setEnabled(false);
                        llSNF.setEnabled(false);
                        etMilkPrice.setEnabled(false);
                        etMilkPrice.setHint("");
                    }
                } else {
                    llCalvingDate.setEnabled(false);
                    llDryOfDate.setEnabled(false);
                    llCurrentDryOfDate.setEnabled(false);
                    etMonthsAfterCalving.setEnabled(false);
                    etMilkProduction.setEnabled(false);
                    etMilkProduction.setHint("");
                    llFatInMilk.setEnabled(false);
                    llSNF.setEnabled(false);
                    etMilkPrice.setEnabled(false);
                    etMilkPrice.setHint("");
                }
            }
        }
        else{
            llCalvingDate.setEnabled(false);
            llDryOfDate.setEnabled(false);
            llCurrentDryOfDate.setEnabled(false);
            etMonthsAfterCalving.setEnabled(false);
            etMilkProduction.setEnabled(false);
            etMilkProduction.setHint("");
            llFatInMilk.setEnabled(false);
            llSNF.setEnabled(false);
            etMilkPrice.setEnabled(false);
            etMilkPrice.setHint("");
        }
        etMilkProduction.setText("");
        etMilkProduction.setHint("");

        /** For Challenge Feed field disable in milking dry **/
        swhChallengeFeed.setChecked(false);
        llExtraMilkYield.setClickable(false);
        tvExtraMilkYield.setText("");
        etMilkProduction.setEnabled(false);

        tvFatInMilk.setText("");
        llFatInMilk.setEnabled(false);
        tvSNF.setText("");
        llSNF.setEnabled(false);
        etMilkPrice.setText("");
        etMilkPrice.setHint("");
        etMilkPrice.setEnabled(false);

        /** For Challenge Feed field enable in milking dry */
        enableDisableChallengeFeed();

    }

    /**
     * Gender, species, breed and last recommended date come from stored records, so they are
     * locked once setValues has filled them.
     */
    public void disableCommon(){

        tvLstRecDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        tvBreed.setEnabled(false);
        llBreed.setEnabled(false);
    }

    /**
     * Males cannot be pregnant or milked: pregnancy is switched off and locked and the milking
     * section hidden. Challenge feed is then rechecked, which hides its section too.
     */
    public void disableGenderMale() {
            swPregnant.setChecked(false);
            swPregnant.setEnabled(false);
            tvPragnancyMonth.setEnabled(false);
            swMilkingStatus.setEnabled(false);
            llMilkingDetail.setVisibility(View.GONE);
            TextView MilkingDetail = (TextView) findViewById(R.id.MilkingDetail);
            MilkingDetail.setVisibility(View.GONE);
            llPregnancyMonth.setEnabled(false);
            /** For Challenge Feed field disable in milking dry **/
            enableDisableChallengeFeed();
    }

    /**
     * Undoes disableGenderMale and also clears the pregnancy switch, so a changed gender starts
     * from not pregnant.
     */
    public void enableGenderMale() {

        swPregnant.setChecked(false);
        swPregnant.setEnabled(true);
        tvPragnancyMonth.setEnabled(true);
        swMilkingStatus.setEnabled(true);
        llMilkingDetail.setVisibility(View.VISIBLE);
        TextView MilkingDetail = (TextView) findViewById(R.id.MilkingDetail);
        MilkingDetail.setVisibility(View.VISIBLE);

        /** For Challenge Feed field enable in milking dry **/
        enableDisableChallengeFeed();
    }
    /**
     * Switches on dtPickerId, which every caller also passes as the id. Transaction and calving
     * pickers open on the date already shown, or today. Dry-off pickers open on the shared year,
     * month and day. Because of showDialog's reuse, this runs only once per id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = null;
        Calendar c = null;
        Calendar calReportDt = null;
        switch (dtPickerId) {
            case 1: // Date Picker.

                try {
                    if(tvTransactionDate.getText()!= null &&  !tvTransactionDate.getText().toString().equals("")){
                      convertedDate = formatter.parse(tvTransactionDate.getText().toString());

                    }
                    else{
                        convertedDate = formatter.parse(CurrentDate2.toString());
                    }

                } catch (ParseException e) {
                    Log.e("Error","Error", e);
                }
                calReportDt = Calendar.getInstance();
                calReportDt.setTime(convertedDate);
                year = calReportDt.get(Calendar.YEAR);
                month = calReportDt.get(Calendar.MONTH);
                day = calReportDt.get(Calendar.DAY_OF_MONTH);
                dpResult = new DatePicker(this);

                return new DatePickerDialog(this,datePickerListener,year, month,day);

            case 2: // Date Picker.
                try {
                    if(tvCalvingDate.getText()!= null &&  !tvCalvingDate.getText().toString().equals("")){
                        convertedDate = formatter.parse(tvCalvingDate.getText().toString());
                        c = Calendar.getInstance();
                        c.setTime(convertedDate);

                    }
                    else{
                        c = Calendar.getInstance();
                    }

                } catch (ParseException e) {
                    Log.e("Error","Error", e);
                }
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(this, datePickerListener,year, month,day);



            case 3: // Date Picker.
                return new DatePickerDialog(this,datePickerListener,year, month,day);


            case 4: // Date Picker.
                return new DatePickerDialog(this, datePickerListener,year, month,day);

        }

        return null;
    }
    /**
     * Adult: a milking animal gets its milk fields reenabled; a dry one goes through disableDry.
     * Body weight is cleared, since the weight list depends on the adult flag.
     */
    public void enableHeifer(){
        if (swMilkingStatus.isChecked()) {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            etMilkProduction.setEnabled(true);
            String mProd = mResource.getString(R.string.EnterMilkProduction);
            etMilkProduction.setHint(mProd);
            llFatInMilk.setEnabled(true);
            llSNF.setEnabled(true);
            etMilkPrice.setEnabled(true);
            String mPrice = mResource.getString(R.string.EnterMilkPrice);
            etMilkPrice.setHint(mPrice);
        }
        else{
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            disableDry();
        }
        tvBodyWeight.setText("");
    }
    /**
     * A female heifer cannot be milking or have calving details, so every milking and date field
     * is cleared and locked. The lactation text is set to "0" and then to "", and each setText
     * fires the lactation watcher. For males only body weight is cleared.
     */
    public void disableHeifer(){
        if(!swGender.isChecked()) {
            swMilkingStatus.setChecked(false);
            swMilkingStatus.setEnabled(false);
            llCalvingDate.setEnabled(false);
            tvCalvingDate.setText("");
            llDryOfDate.setEnabled(false);
            tvDryOfDate.setText("");
            llCurrentDryOfDate.setEnabled(false);
            tvCurrentDryOfDate.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("0");
            etMonthsAfterCalving.setEnabled(false);
            etMonthsAfterCalving.setText("0");
            etMilkProduction.setEnabled(false);
            etMilkProduction.setText("");
            /** For Challenge Feed field disable in milking dry **/
            swhChallengeFeed.setChecked(false);
            llExtraMilkYield.setClickable(false);
            tvExtraMilkYield.setText("");
            llFatInMilk.setEnabled(false);
            tvFatInMilk.setText("");
            llSNF.setEnabled(false);
            tvSNF.setText("");
            etMilkPrice.setEnabled(false);
            etMilkPrice.setText("");
            tvBodyWeight.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("");
        }
        else{
            tvBodyWeight.setText("");
        }
    }

    /**
     * Fills the form after MyTask, by TableName. Age comes first from the birth date to the
     * transaction date in modify mode, otherwise to today. Then one table branch applies, then
     * shared locking and, in modify mode, disableAll with the intent's dates.
     */
    public void setValues() {

        tvDryOfDate.setText("");
        RegistrationDate=dbUtilObj.RegistrationDate(animalId);

        ArrayList<String> Val = new ArrayList<String>();
        BirthDate = dbUtilObj.getBirthDate(animalId);

        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        etMonthsAfterCalving.setEnabled(false);
        //Set Age in Month and Years
        try {
            if (BirthDate != null && !BirthDate.equals("")) {
                df = new SimpleDateFormat("yyyy-MM-dd");
                Date start_date = null;
                Date end_date = null;
                start_date = df.parse(BirthDate);
                if(ActivityPriviousRBP.isRBPModify){
                    end_date = df.parse(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                }
                else{
                    end_date = df.parse(CurrentDate.toString());
                }
                int noofMonths = getNumberOfMonths(start_date,end_date);
                Integer noofYear = noofMonths/12;
                Integer noofMonth = noofMonths%12;
                etAge.setText(noofYear.toString());
                etMonth.setText(noofMonth.toString());

                // For a stored profile the previous age is taken from the stored "years.months"
                // text; for the other sources the freshly computed age is used.
                if(!TableName.equals("RBAnimalProfile")) {
                    OldYear = noofYear;
                    OldMonth = noofMonth;
                }else {
                    String[] parts = animalAge.split("\\.");

                    if(parts[0] != null && !parts[0].equals("")){
                        OldYear=Integer.parseInt(parts[0]);

                    }else {
                        OldYear=0;
                    }
                    if(parts.length > 1) {
                        if ((parts[1] != null) & !parts[1].equals(""))
                            OldMonth = Integer.parseInt(parts[1]);
                    }else {
                        OldMonth=0;
                    }

                }
                if(noofYear <=3) {
                    if (noofYear == 3) {
                        noofMonth.intValue();
                    }
                }
            }

        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }




        // A stored profile: gender picks the dam or sire detail list, where index 1 is the species
        // code and index 2 the breed code. The transaction date is preset to today except in
        // modify mode.
        if(TableName.equalsIgnoreCase("RBAnimalProfile"))
        {
            lstRecommDate=dbUtilObj.getLastRecommendedDate(animalId);

            String BirthDate = dbUtilObj.getBirthDate(animalId);
            String Gender = dbUtilObj.getGender(animalId);
            ArrayList<String> Values=new ArrayList<>();
            if(Gender.equalsIgnoreCase("Female")) {

                swGender.setChecked(false);
                Values = dbUtilObj.getDam_RBDeatil(animalId);


            }
            else {

                swGender.setChecked(true);
                Values = dbUtilObj.getSire_RBDeatil(animalId);
                disableGenderMale();
            }


            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));


            AnimalSpecies = dbUtilObj.getSpecies(Values.get(1).toString());
            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            swRationImplemented.setChecked(false);


            String breed = dbUtilObj.getBreed(Values.get(2).toString(), Values.get(1).toString());

            tvBreed.setText(breed);
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            if(!ActivityPriviousRBP.isRBPModify) {
                tvTransactionDate.setText(CurrentDate.toString());
            }
            transYear = year;
            transMonth = month;
            transDay = day;



            // A female with a stored lactation above 0 is an adult that may not become a heifer.
            // Lactation 0 makes her a heifer, and disableHeifer clears the milking details. Males
            // are shown as adults.
            if(Gender.equalsIgnoreCase("Female")) {
                if (lactationNo != null) {
                    int LacNo = Integer.parseInt(lactationNo);
                    if (LacNo > 0) {

                        isRBAdult = true;
                        swClass.setChecked(false);
                        enableHeifer();
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(true);
                        disableHeifer();
                    }

                } else {
                    if (OldYear > 3) {
                        isRBAdult = true;
                        swClass.setChecked(true);
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(false);
                        disableHeifer();
                    }
                }
            }
            else
            {
                isRBAdult = false;
                swClass.setChecked(false);
            }

            if(ActivityPriviousRBP.isRBPModify) {
                tvBodyWeight.setText(bodyWeight);
            }

            // The switch is set before the month text because its listener blanks the month.
            if (pregnant.equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
            } else {
                swPregnant.setChecked(false);

            }
            tvPragnancyMonth.setText(pregnancyMonth);
            if(Gender.equalsIgnoreCase("Female")) {
            if (milkingStatus.equalsIgnoreCase("Y")) {
                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);

                if (Integer.parseInt(lactationNo) == 1) {
                    llDryOfDate.setEnabled(false);
                } else {
                    llDryOfDate.setEnabled(true);
                }
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;

                if (milkPrice != null) {
                    if(ActivityPriviousRBP.isRBPModify) {
                        etMilkPrice.setText(milkPrice);
                    }
                }
                else{
                    etMilkPrice.setText("");
                }


            } else {
                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }

            // Writing the calving date fires its watcher. setMonthsAfterCalving then recomputes
            // the months from the shown dates.
            if (calvingDate != null) {
                tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                setMonthsAfterCalving();
            } else {
                etMonthsAfterCalving.setText("0");
            }

            if (dryOfDate != null && !dryOfDate.equals("-")) {
                tvDryOfDate.setText(DateUtility.getddMMyyyy(dryOfDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            } else {
                tvDryOfDate.setText("");
            }

            if (CurrentDryOffDt != null && !CurrentDryOffDt.equals("-")) {

                String DryOffDateParsed = DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(DryOffDateParsed);
            } else {
                tvCurrentDryOfDate.setText("");
            }

            // The stored lactation and months after calving overwrite the values just computed.
            // Setting the lactation equal to its baseline makes the watcher restore the stored
            // calving date and date rows.
            etLactationNo.setText(lactationNo);
            etMonthsAfterCalving.setText(monAfterCalving);

            if(ActivityPriviousRBP.isRBPModify) {
                // Challenge feeding: stored production includes the extra yield
                swhChallengeFeed.setChecked(challengeFeed);
                // Example: a stored 9.5 with a stored challenge yield of 1.5 is shown as 8 entered
                // and 1.5 extra, the reverse of the sum made on save.
                if (challengeFeed) {
                    float milkProd = CommonFunctions.getFloat(milkProduction);
                    float challengeMilkProd = CommonFunctions.getFloat(challengeMilkProduction);
                    float milkYield = milkProd - challengeMilkProd;
                    etMilkProduction.setText(CommonFunctions.getFloatRoundedTwoDecimal(milkYield));
                    tvExtraMilkYield.setText(challengeMilkProduction);
                } else {
                    etMilkProduction.setText(milkProduction);
                }
            }

            if(ActivityPriviousRBP.isRBPModify) {
                tvFatInMilk.setText(fatInMilk);
            }
            if(ActivityPriviousRBP.isRBPModify) {
                tvSNF.setText(snf);
            }
            if(!ActivityPriviousRBP.isRBPModify) {
                etMilkPrice.setText("");
            }


        }
        }

        // Dam record. Values positions as used: 0 species code, 1 breed code, 2 pregnant flag, 3
        // body weight, 4 milking flag, 5 calving date, 6 current dry-off, 7 lactation, 8
        // pregnancy-diagnosis date, 9 last insemination. The transaction date is always today
        // here.
        if(TableName.equalsIgnoreCase("DamInformation"))
        {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            tvTransactionDate.setText(CurrentDate.toString());
            transYear = year;
            transMonth = month;
            transDay = day;


            ArrayList<String> Values = new ArrayList<String>();
            Values = dbUtilObj.getDamInformation(animalId);
            tvLstRecDate.setText("");
            swRationImplemented.setChecked(false);
            swGender.setChecked(false);
            AnimalSpecies = dbUtilObj.getSpecies(Values.get(0).toString());
            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(Values.get(1).toString().toString(), Values.get(0).toString());

            tvBreed.setText(breed);

            if (Values.get(2).toString().equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);

                pdDatStr = Values.get(8).toString();
                rowlstInceminationDate = Values.get(9).toString();
                String PdDate = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                String lstInceminationDate = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");


                int noofMonths;

                df = new SimpleDateFormat("dd-MM-yyyy");
                Date CurrentDat = null;
                Date PDDat = null;
                Date rowlstInceminationDat = null;
                try {
                    // CurrentDat holds the diagnosis date and PDDat today. Example: insemination
                    // in month index 2 and today in month index 7 of the same year gives 5 months.
                    // It counts only when the diagnosis follows the insemination, and past 10
                    // months for cattle or 11 otherwise it resets.
                    CurrentDat = df.parse(PdDate);
                    PDDat = df.parse(CurrentDate.toString());
                    rowlstInceminationDat = df.parse(lstInceminationDate);

                    // Pregnancy month counts from the last insemination; past the species limit it resets
                    noofMonths = getNumberOfMonths(rowlstInceminationDat, PDDat);
                    if (CurrentDat.after(rowlstInceminationDat)) {
                        if (AnimalSpecies.equalsIgnoreCase("Cattle")) {

                            if (noofMonths > 10) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(noofMonths));
                            }
                        } else {
                            if (noofMonths > 11) {

                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(noofMonths));
                            }
                        }

                    } else {
                        tvPragnancyMonth.setText("0");
                    }

                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }


            } else {
                swPregnant.setChecked(false);

            }

            // An empty stored lactation becomes "0" for the baseline but shows as an empty field.
            if(!(StringUtility.isNullString(Values.get(7)))){
                lactationNo = Values.get(7).toString();
                etLactationNo.setText(Values.get(7).toString());
            }else{
                lactationNo = "0";
                etLactationNo.setText("");
            }
            tvBodyWeight.setText(Values.get(3).toString());
            //Milking Details
            if (Values.get(4).toString().equalsIgnoreCase("Y")) {
                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);
                llDryOfDate.setEnabled(true);
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;
            } else {
                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }
            if (Values.get(5) != null) {
                calvingDate = Values.get(5).toString();
                String CalvingDate = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                tvCalvingDate.setText(CalvingDate);

                setMonthsAfterCalving();
            } else {
                tvCalvingDate.setText("");
                etMonthsAfterCalving.setText("0");
            }

            if (Values.get(6) != null) {

                String CurrentDryDate = DateUtility.getddMMyyyy(Values.get(6).toString(), "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(CurrentDryDate);
            } else {
                tvCurrentDryOfDate.setText("");

            }




            etMilkProduction.setText("");

            swhChallengeFeed.setChecked(false);
            llExtraMilkYield.setClickable(false);
            tvExtraMilkYield.setText("");


            tvFatInMilk.setText("");
            tvSNF.setText("");
            etMilkPrice.setText("");
            if (Integer.parseInt(lactationNo) > 0) {
                swClass.setChecked(false);
                enableHeifer();
            } else {
                swClass.setChecked(true);
                disableHeifer();
            }

            swClass.setTextOn(getString(R.string.Heifer));
            llPregnancyMonth.setEnabled(true);
        }

        // Sire record. Values positions: 0 species code, 1 breed code, 2 body weight, 3 the value
        // passed to DateUtility.calculateAge. More than 2 years makes him an adult. The class
        // listener is removed, so the switch no longer triggers the heifer logic.
        if(TableName.equalsIgnoreCase("SireInformation"))
        {

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            tvTransactionDate.setText(CurrentDate.toString());
            transYear = year;
            transMonth = month;
            transDay = day;

            ArrayList<String> Values = new ArrayList<String>();
            Values = dbUtilObj.getSireInformation(animalId);
            tvLstRecDate.setText("");
            swRationImplemented.setChecked(false);
            swGender.setChecked(true);

            AnimalSpecies = dbUtilObj.getSpecies(Values.get(0).toString());
            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }
            String breed = dbUtilObj.getBreed(Values.get(1).toString().toString(), Values.get(0).toString());

            tvBreed.setText(breed);

            swPregnant.setEnabled(false);

            if (!StringUtility.isNullString(Values.get(2))) {
                tvBodyWeight.setText(Values.get(2));
            }
            if (DateUtility.calculateAge(Values.get(3)).getYears() > 2) {
                swClass.setChecked(false);
            } else {
                swClass.setChecked(true);
            }
            swClass.setOnCheckedChangeListener(null);
            swClass.setTextOn("Young");
            disableGenderMale();


        }

        disableCommon();
        enableDisableChallengeFeed();

        // Modify mode locks the form and shows the dates passed in the intent, converted from
        // "yyyy-MM-dd HH:mm:ss" to "dd-MM-yyyy".
        if(ActivityPriviousRBP.isRBPModify)
        {
            disableAll();
            try {
                Log.d("devuser: Last Recommanded Date",lstRecoFromRBP);
                Log.d("devuser: Transaction Date",tranDateFromRBP);

                tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecoFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                tvTransactionDate.setText(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            }
            catch (Exception e){
                Log.e("Error", "Error", e);
            }
        }
    }

    /**
     * The menu's visibility decides what toggleMenu and onBackPressed do.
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
     * Hides the menu with fade and slide animations. When it held breeds, the selection is
     * applied: two picks show as "first, second", one pick as its name alone, and only the first
     * two picks are used.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(
                AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_out)
        );

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(
                AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right)
        );

        if (sidemenuSwitch == 0) {
            if (MultiSelectionAdapter.selected.size() > 0) {
                if (MultiSelectionAdapter.selected.size() > 1) {
                    String strBreedCode;
                    AnimalRegestrationDTO breed = breadList.get(MultiSelectionAdapter.selected.get(0));
                    AnimalRegestrationDTO breed1 = breadList.get(MultiSelectionAdapter.selected.get(1));

                    if (breed.getBreedCD().length() > 0) {
                        strBreedCode = breed.getBreedCD();
                    } else if (breed1.getBreedCD().length() > 0) {
                        strBreedCode = breed1.getBreedCD();
                    }


                    String breedCode1 = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
                    String breedCode2 = breadList.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();
                    BreedSelect = breed.getBreedName() + ", " + breed1.getBreedName();
                    tvBreed.setText(breed.getBreedName() + ", " + breed1.getBreedName());
                } else {
                    AnimalRegestrationDTO animalRegestrationDTO = breadList.get(MultiSelectionAdapter.selected.get(0));
                    BreedSelect = animalRegestrationDTO.getBreedName();
                    tvBreed.setText(animalRegestrationDTO.getBreedName());
                    String strBreedCode = animalRegestrationDTO.getBreedCD();
                }

            }
        }
    }

    /**
     * Sets the personnelId recorded as creator and modifier on the saved bean. With no saved user
     * name it takes the default basic details; otherwise the details for that user. The two
     * lookups read differently cased column names.
     */
    private void getDbData(){
        //Check for Null value of Current User ---
        String CurrentUser1 = CommonFunctions.getSavedStringData(mContext, "currentUserName");
        if (StringUtility.isNullString(CurrentUser1)) {
            Cursor myCursorData = dbUtilObj.getBasicDetails();
            personnelId = myCursorData.getString(myCursorData.getColumnIndex("personnelID"));
            myCursorData.close();
        } else {
            Cursor myCursorData = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(mContext, "currentUserName"));
            personnelId = myCursorData.getString(myCursorData.getColumnIndex("PersonnelID"));
            myCursorData.close();
        }
    }


    /**
     * Show Side Navigation Menu with animation
     */
    public void showMenu(){
        outsideView.setVisibility(View.VISIBLE);

        Animation animFadeIn   = AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_fade_in);
        outsideView.startAnimation(animFadeIn);

        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation animInFromRight = AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(animInFromRight);
    }

    /**
     * Handler on Presssing back Button
     */
    @Override
    public void onBackPressed() {
        if(isShown()){
            toggleMenu();
        }
        else {
            String Msg = mResource.getString(R.string.Areyousureyouwanttoexit);
            String yes = mResource.getString(R.string.yes);
            String no = mResource.getString(R.string.no);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Msg)
                    .setNegativeButton(no, null)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (ActivityPriviousRBP.isRBPModify) {
                                ActivityPriviousRBP.isRBPModify=false;
                            }
                            dbUtilObj.empty_temp_pg2();
                            dbUtilObj.empty_temp_pg3();
                            dbUtilObj.empty_temp_finalSave();
                            AddViewAnimalDetailActivity.this.finish();
                        }
                    });
            builder.show();
        }
    }


    /**
     * Handler to capture click of Menu items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset goes through the same exit confirmation as back. Owner details opens owner
        // registration for this animal without finishing this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ExtraNutrientstoBeAdded:
                startActivity(new Intent(mContext, AddExtraNutrientsActivity.class));
                break;
            case R.id.OwnerDetails:
                Intent i = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                i.putExtra("FROM_ACTIVITY", "");
                i.putExtra("ownerUniqueId",dbUtilObj.getOwnerUniqueId(animalId));
                i.putExtra("animalId", animalId);
                i.putExtra("isTagged",String.valueOf(isTagged));
                startActivity(i);
                break;
            case R.id.reset:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Reset fields to their loaded values
     */
    public void resetFields() {
        // Reruns setValues against the data MyTask last loaded and the database.
        setValues();
    }

    /**
     * Create Options Menu for Activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Reset is hidden in modify mode.
        inflater.inflate(R.menu.add_view_animal_details, menu);
        reset = menu.findItem(R.id.reset);
        if(ActivityPriviousRBP.isRBPModify){
            reset.setVisible(false);
        }
        return true;
    }

    /**
     * Handler when Options Menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Owner details is disabled for untagged animals.
        if(!isTagged){
            MenuItem item = menu.findItem(R.id.OwnerDetails);
            item.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Calculate and show months after calving.
     */
    private void setMonthsAfterCalving(){

        // Sets months after calving as the rounded day count divided by 30, rounded up. Rounding
        // absorbs a fractional day, such as an hour from a clock change. Example: 30 days gives 1,
        // 31 gives 2, 0 gives 0. It does nothing unless both dates are present.
        if(tvCalvingDate.getText()!=null && !tvCalvingDate.getText().toString().equals("")) {
            if (tvTransactionDate.getText().toString().trim() != null && !tvTransactionDate.getText().toString().trim().equals("")) {

                String currentDt = tvTransactionDate.getText().toString().trim();

                df = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date startDate = df.parse(currentDt);

                    Date calvingDt = df.parse(tvCalvingDate.getText().toString().trim());

                    long diff = startDate.getTime() - calvingDt.getTime();
                    float dayCount = (float) diff / (24 * 60 * 60 * 1000);

                    int months = Math.round(dayCount);
                    int modMOnthDays = months % 30;
                    Integer numOfMonths = months / 30;
                    if (modMOnthDays != 0) {
                        numOfMonths = numOfMonths + 1;
                    }

                    monAfterCalving = numOfMonths.toString().trim();
                    etMonthsAfterCalving.setText(numOfMonths.toString());
                }
                catch (Exception e){
                    Log.e("Error", "Error", e);
                }
            }
        }

    }

    /**
     * Loads the animal's profile in the background.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            Log.d("AddViewAnimalDetailActivity", "on Pre Execute");
            String Msg = mResource.getString(R.string.PleaseWaitLoadingData);

            tvProgressMessage.setText(Msg);
            pdBg.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Tries each source table in turn and keeps the first one with rows for this animal.
            // Each finding table's temp table 1 is prepared, and temp table 6 is prepared in every
            // case.
            TableName="RBAnimalProfile";
            cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
            if(cursorRBAnimal==null || cursorRBAnimal.getCount()==0){
                if(cursorRBAnimal!=null) cursorRBAnimal.close();
                TableName="DamInformation";
                cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
               if(cursorRBAnimal.getCount()==0){
                   cursorRBAnimal.close();
                   TableName="SireInformation";
                   cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
                   if(cursorRBAnimal.getCount()==0){
                       TableName="";
                   }
                   else{
                       // setTextOn changes a view, so it is posted to the UI thread from this
                       // background method.
                       AddViewAnimalDetailActivity.this.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               setClassTextOn("Young");
                           }
                       });
                       dbUtilObj.checkAndCreateTable(1);
                   }
               }
               else{
                 dbUtilObj.checkAndCreateTable(1);
               }
            }
            else {
                dbUtilObj.checkAndCreateTable(1);
            }
            dbUtilObj.checkAndCreateTable(6);
            // Only a stored profile is read into fields here. For dam and sire records setValues
            // queries the database itself.
            if(cursorRBAnimal.getCount()!=0) {
                cursorRBAnimal.moveToFirst();
                if (TableName.equalsIgnoreCase("RBAnimalProfile")) {
                    RBDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Date"));
                    animalClass = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsAdult"));
                    animalAge = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Age"));
                    pregnant = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsPregnant"));
                    pregnancyMonth = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("PregMonths"));
                    bodyWeight = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BodyWeight"));
                    milkingStatus = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("InMilkFlg"));
                    calvingDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("LastCalvingDt"));
                    CurrentDryOffDt = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));
                    lactationNo = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CurrentLactationNo"));
                    // A null or empty stored lactation counts as "0", so later parseInt calls get
                    // a number.
                    if(StringUtility.isNullString(lactationNo)||lactationNo==null){
                        lactationNo="0";
                    }
                    monAfterCalving = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CalvingMonths"));
                    milkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MilkProduction"));

                    // "1" or "true" in any letter case means challenge feed was on; anything else,
                    // including null, means off.
                    String flag=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Challenge_flag"));
                    if(!StringUtility.isNullString(flag)){
                        if(flag.equalsIgnoreCase("1") || flag.equalsIgnoreCase("True")){
                            challengeFeed = true;
                        }
                        else{
                            challengeFeed = false;
                        }
                    }
                    else{
                        challengeFeed = false;
                    }
                    // The stored production already includes the challenge yield.
                    challengeMilkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Challenge_Milkyield"));

                    fatInMilk = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FatPercentage"));
                    snf = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("SNFPERCENTAGE"));

                    UniqueOwnerId = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("OwnerUniqID"));

                    milkPrice=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MILKPRICE"));

                    tranType=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TranType"));
                    if(!StringUtility.isNullString(tranType)){
                        // Transaction type "5" restores the three extra-nutrient names, replacing
                        // whatever the list held.
                        if(tranType.equalsIgnoreCase("5")) {
                            if (ExtraNutrients == null) {
                                ExtraNutrients = new ArrayList<String>();
                            }
                            ExtraNutrients.clear();
                            ExtraNutrients.add("ME");
                            ExtraNutrients.add("RUP");
                            ExtraNutrients.add("RDP");
                        }
                    }

                    // Outside modify mode the previous dry-off is the first non-null DryOffDt in
                    // the rows after the first, in the cursor's order. In modify mode it comes
                    // from the database for the record's date.
                    if (!ActivityPriviousRBP.isRBPModify) {
                        cursorRBAnimal.moveToNext();
                        if (cursorRBAnimal.getCount() > 1) {
                            for (int i = cursorRBAnimal.getPosition(); i < cursorRBAnimal.getCount(); i++) {
                                if (cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt")) != null) {
                                    dryOfDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));

                                    break;
                                } else {
                                    cursorRBAnimal.moveToNext();
                                }
                            }
                        }
                    } else {
                        dryOfDate = dbUtilObj.getPriviousRBPDryOffDt(animalId, ActivityPriviousRBP.RBPModifyRBDate);
                    }
                }
            }
            cursorRBAnimal.close();
            return null;
        }

        private void setClassTextOn(String Msg) {
            swClass.setTextOn(Msg);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after loading, so it can hide the overlay and fill the form.
            pdBg.setVisibility(View.INVISIBLE);

            setValues();

        }
    }

    /**
     * Handler on Destroy of Activity.
     */
    @Override
    protected void onDestroy() {
        // On destroy, clears the screen's data with CommonUIUtility, using dbUtilObj.
        CommonUIUtility utility = new CommonUIUtility(this);
        utility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
