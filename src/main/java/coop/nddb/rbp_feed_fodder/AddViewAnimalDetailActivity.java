/*
 * Collects an animal's profile for a ration recommendation: species, class, age, pregnancy, body
 * weight, milking and calving details, vaccination flags and feed type. onCreate reads the animal
 * id and flags from the intent and checks the owner record. For tagged animals it then runs
 * MyTask, which looks the animal up in three tables in turn and copies the columns into fields;
 * its onPostExecute calls setValues to fill the widgets. All date rows share one DatePickerDialog
 * listener that branches on dtPickerId, and all list rows share one side menu whose item clicks
 * branch on sidemenuSwitch. The view-requirement button validates the form, fills an
 * RBAnimalProfileBean, saves it with addToTempRBPage and opens FillCurrentFeedingPracticesActivity
 * with the same values as string extras. Many branches depend on the static
 * ActivityPriviousRBP.isRBPModify flag, which separates modifying an earlier record from making a
 * new one.
 */
package coop.nddb.rbp_feed_fodder;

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

import coop.nddb.animaldetail.RBAnimalProfileBean;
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
import coop.nddb.utils.DateUtility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;
import android.app.Dialog;
import android.graphics.Color;
import android.view.animation.AnimationUtils;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.animation.Animation;
import coop.nddb.rbp.AddExtraNutrientsActivity;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonUIUtility;

public class AddViewAnimalDetailActivity extends Activity 
{

	private final String TAG = "AddViewAnimalDetailActivity";

		/**
		 * Static list created empty on each onCreate; the options menu hands it to the static
		 * field of the same name in the animaldetail class before opening
		 * AddExtraNutrientsActivity.
		 */
		public static ArrayList<String> ExtraNutrients;
		
		LinearLayout llSNF, llFatInMilk, llBreed, llBodyWeight,
				llPregnancyMonth, llCalvingDate, llLstRecomnendedDate,
				llDryOfDate,llCurrentDryOfDate, llTransactionDt;
		Switch swSpecies, swClass, swGender, swRationImplemented, swMilkingStatus,swPregnant;
		TextView tvSNF, tvFatInMilk, tvBreed, tvPragnancyMonth, tvBodyWeight,
                tvCalvingDate, tvLstRecDate, tvDryOfDate,tvCurrentDryOfDate, tvTransactionDate;
		private TextView tvProgressMessage, tvFeed_Fodder_Consumption,tvOtherDetails;
		ImageView ivLstRecomnendedDate, ivCalvingDate, ivPregnancyMonth,
                ivFatInMilk, ivBreed, ivBodyWeight, ivSNF, ivTransactionDt;
		EditText etMilkProduction, etMilkPrice,etMonth, etAge, etLactationNo, etMonthsAfterCalving;

    private ListView lvItems;
    private View viewLine;

		LinearLayout llMilkingDetail, llAge;
		TextView SNF,	FatinMilk, Species, Class, Gender,MilkProduction, MilkingStatus, MilkPrice,
        Animal_Details, Details,BodyWeight,  TransactionDate, Breed,
                PregnancyMonth, CalvingDate, Ration_Implemented, MilkingDetail,
               CurrentDryofDate, Privous_DryofDate, Last_Recommended_Date, Age,LactationNo, MonthsAfterCalving, Pregnant;
		
		Button btnViewNutrientRequirement;
		
		
		/**
		 * Values read from the stored profile row by MyTask or setValues and used later as the
		 * "previous" state: lactationNo is compared with the typed lactation number, calvingDate
		 * is restored into the calving field, and lstRecommDate bounds the transaction and calving
		 * dates. Stored dates arrive as "yyyy-MM-dd HH:mm:ss" text and are converted to
		 * "dd-MM-yyyy" for display.
		 */
		String fatInMilk, snf, pregnancyMonth, lactationNo, monAfterCalving,milkingStatus, calvingDate, bodyWeight, 
			animalId, lstRecoFromRBP,tranDateFromRBP,
			animalAge, animalClass, RegistrationDate, BirthDate, BreedSelect, 
			pregnant,AnimalSpecies,RBDate,lstRecommDate, CurrentDryOffDt, dryOfDate, UniqueOwnerId ,personnelId;  
		/**
		 * Highest pregnancy month offered in the side menu: 11 for cattle, 12 for any other
		 * species. The pregnancy-month and body-weight rows set it.
		 */
		int maxPragMonth;
		/**
		 * OldYear and OldMonth hold the stored or computed age split into years and months.
		 * transDay, transMonth and transYear record the last accepted transaction date.
		 */
		Integer OldYear, transDay, transMonth, transYear;
		String milkProduction, milkPrice;
		/**
		 * Set by setValues to the opposite of the stored in-milk flag.
		 */
		boolean isAnimalDry;
		/**
		 * Opened and closed inside MyTask.doInBackground only.
		 */
		Cursor cursorRBAnimal = null;
		Integer OldMonth;
		/**
		 * Last insemination date and pregnancy-diagnosis date, filled only in the DamInformation
		 * branch of setValues. While either is empty, the transaction-date watcher skips its
		 * pregnancy-month recalculation.
		 */
		String rowlstInceminationDate = "";
		String pdDatStr = "";
		/**
		 * Vaccination and deworming flags from the stored profile row. MyTask stores "N" for empty
		 * values, and setValues turns a "Y" into a checked switch.
		 */
		private String DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg, TheileriaFlg;

		EditText etsideMenuSearch,ivAge;

	/**
	 * True when the stored profile marks the animal as adult. The class switch listener reads it
	 * to stop an adult from being switched back to heifer.
	 */
	boolean isRBAdult = false;
		
		private Context mContext;
		private DatabaseHelper dbUtilObj;
		
		ActionBar actionBar;
		MenuItem reset;
		
		DateFormat df;
		ArrayList<AnimalRegestrationDTO> breadList;
		ArrayList<Integer> selectedBL;
		MultiSelectionAdapter multiSelectAdapter;
	
	    private RelativeLayout pdBg;
	    /**
	     * Static, and set from the "isTagged" intent extra with Boolean.valueOf. Only the text
	     * "true", in any letter case, gives true; a missing extra gives false.
	     */
	    public static boolean isTagged = true;
	    Resources mResource ;
	    
	    private LinearLayout sideNavigationMenu;
	    /**
	     * Side-menu mode: 0 breed, 1 pregnancy month, 2 body weight, 3 fat, 4 SNF, 6 feed type.
	     * The list item click listener reads it to pick the target field, and hideMenu reads it to
	     * apply breed choices.
	     */
	    int sidemenuSwitch;
	    private View outsideView;
	    private LinearLayout llDeWormed,llBQ,llHS,llFMD,llAnthrax,llBrucella,llTheileria,llOtherDtails;
		AlertDialog alertDialog;
	    
		 Context context;

	/**
	 * Value of dtPickerId that selects the transaction date, both in onCreateDialog and in
	 * onDateSet.
	 */
	private final int TEMP_RB_ANIMAL_PROFILE = 1;
	public final int TEMP_RATION_IMPLEMENTATION = 6;
	
		    
		    /**
		     * Index-aligned lists: a side-menu position picks the code at the same index, and
		     * setValues maps a stored code back to the name at that index.
		     */
		    private ArrayList<String> feedFodderNameList;
		    private ArrayList<String> feedFodderCodeList;
		    private LinearLayout llFeed_Fodder_Consumption;
			private Switch swhDeWormed,swhBQ,swhHS,swhFMD,swhAnthrax,swhBrucella,swhTheileria;

	/**
	 * Feed type code written to the bean's TranType. It comes from the stored row, where an empty
	 * value becomes "N", or from a side-menu choice.
	 */
	private String FeedFodderCode = "";
			
		    /**
		     * Static bean, rebuilt on every press of the view-requirement button that passes
		     * validation.
		     */
		    public static RBAnimalProfileBean bean;
			/**
			 * Table the profile was found in: "RBAnimalProfile", "DamInformation",
			 * "SireInformation", or "" when none matched. MyTask sets it and setValues branches on
			 * it. It stays null for untagged animals, because MyTask never runs for them.
			 */
			String TableName, FORM_TYPE;
			
			ArrayAdapter<String> adapter;
			/**
			 * Which date row opened the picker: 1 transaction, 2 calving, 3 previous dry-off, 4
			 * current dry-off. Click listeners set it before showDialog, and both onCreateDialog
			 * and onDateSet switch on it.
			 */
			int dtPickerId;
			
			
			 private DatePicker dpResult;
			    /**
			     * Date values shared by the picker dialogs. month is zero-based, as in
			     * Calendar.MONTH, so display code always adds 1.
			     */
			    private int year;
			    private int month;
			    private int day;
			    
			    static final int DATE_DIALOG_ID = 999;
			    /**
			     * Today's date built in onCreate, without zero padding and with a trailing space:
			     * CurrentDate is year-month-day and CurrentDate2 is day-month-year.
			     * SimpleDateFormat.parse reads from the start of the text and ignores what
			     * follows, so the trailing space does no harm.
			     */
			    StringBuilder CurrentDate;
			    StringBuilder CurrentDate2;

	/**
	 * One listener serves all four date rows. Each case checks the picked date against the related
	 * dates, shows a dialog for the first broken rule it finds, and writes the date into its field
	 * only when every check passes.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// Validates the picked date against the related dates and, if it is
		// valid, shows it in the date field selected by dtPickerId
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The pick is kept in the shared fields, so the current and previous dry-off dialogs,
			// which reuse year, month and day, open near it.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			switch (dtPickerId) {
			case TEMP_RB_ANIMAL_PROFILE: {
				// Transaction date
				StringBuilder sb = new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

				// Both dates are parsed with the same unpadded pattern. For example, day 5 of the
				// third month gives "5-3-" plus the year, which "dd-MM-yyyy" still reads, because
				// numeric fields accept fewer digits.
				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				boolean flgTrans;
				try {
					// The transaction date may not be later than today. If parsing fails, flgTrans
					// is left true, so an unreadable date is not rejected here.
					Date CurrentDate1 = dateFormat.parse(CurrentDate2.toString());
					Date SelectedDateTrail = dateFormat.parse(sb.toString());

					if (SelectedDateTrail.after(CurrentDate1)) {
						String txt = mResource.getString(R.string.TransactionDateCannotbeGraterthanCurrentDate);
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(txt);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});

						alertDialog.show();
						flgTrans = false;
					} else {
						flgTrans = true;
					}
				} catch (ParseException pe) {
					Log.e("Error", "Error", pe);
					flgTrans = true;
				}

				// Tagged animals are also checked against calving, last recommendation,
				// registration and current dry-off dates. Untagged animals only get the
				// not-after-today check.
				if (isTagged) {

					boolean flgCalv;
					// The transaction date must not fall before the calving date shown on screen.
					if (tvCalvingDate.getText() != null
							&& !tvCalvingDate.getText().toString().equals("")) {
						String CalvDate = tvCalvingDate.getText().toString();

						DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
						flgCalv = true;
						try {
							if (dateFormat1.parse(CalvDate).after(dateFormat1.parse(sb.toString()))) {
								flgCalv = false;
								String txt = mResource.getString(R.string.ShouldGraterthanCalvingdate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					} else {
						flgCalv = true;
					}

					// The last recommended date limits a new entry only; when an earlier record is
					// being modified, this check is skipped.
					if (lstRecommDate != null && !ActivityPriviousRBP.isRBPModify
							&& !lstRecommDate.equals("")) {
						try {
							String existLastReDate = DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
							DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
							Date existLastReDate1 = dateFormat1.parse(existLastReDate);
							if (dateFormat1.parse(sb.toString()).before(existLastReDate1)) {
								String txt = mResource.getString(R.string.TransactionDateCannotbeLessthanRecommandedDate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
								flgTrans = false;
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					boolean flgRg;
					// The registration date is stored with a time part and is converted to
					// "dd-MM-yyyy" before comparing; a registration later than the picked date
					// rejects it.
					if (RegistrationDate != null && !RegistrationDate.equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						flgRg = true;
						try {
							Date Registration = dateFormat2.parse(DateUtility.getddMMyyyy(RegistrationDate.toString(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
							if (Registration.after(new SimpleDateFormat("dd-MM-yyyy").parse(sb.toString()))) {
								flgRg = false;
								String txt = mResource.getString(R.string.invaliddate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					} else {
						flgRg = true;
					}

					// A current dry-off date later than the picked transaction date also rejects
					// the pick, through flgTrans.
					if (tvCurrentDryOfDate.getText() != null
							&& !tvCurrentDryOfDate.getText().toString().equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date PrevCurrentDryOfDate = dateFormat2.parse(tvCurrentDryOfDate
									.getText().toString());
							if (dateFormat2.parse(sb.toString()).before(PrevCurrentDryOfDate)) {
								flgTrans = false;
								mResource.getString(R.string.ShouldbegraterthanCurrentDryoffDate);
								alertDialog = new AlertDialog(mContext);
								String txt = mResource.getString(R.string.ShouldbegraterthanCurrentDryoffDate);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					// The date is applied only when all three flags hold. The ration-implemented
					// switch is turned off, so turning it on again re-runs its day-window check
					// against the new transaction date.
					if (flgCalv & flgRg & flgTrans) {
						try {
							transYear = year;
							transMonth = (month + 1);
							transDay = day;
							// Setting this text fires the transaction-date watcher, which
							// recomputes months after calving and, for dams, the pregnancy month.
							tvTransactionDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
							swRationImplemented.setChecked(false);

							// Age is recomputed from the birth date (yyyy-MM-dd) up to the picked
							// date. Example: birth in month index 7 and a pick in month index 2
							// five years later gives 60 + (2 − 7) = 55 months, shown as 4 years
							// and 7 months.
							if (BirthDate != null && !BirthDate.equals("")) {
								DateFormat dateFormatStartDate = new SimpleDateFormat("yyyy-MM-dd");
								Date FhDate = null;
								Date StDate = null;

								try {
									StDate = dateFormatStartDate.parse(BirthDate);
									FhDate = new SimpleDateFormat("dd-MM-yyyy").parse(sb.toString());
								} catch (ParseException pe) {
									Log.e("Error", "Error", pe);
								}
								// If either parse failed, its date stays null and
								// getNumberOfMonths throws; the outer catch logs the error, and
								// the age fields keep their old values.
								int transactionMonths = getNumberOfMonths(StDate, FhDate);

								Integer ageYears = transactionMonths / 12;
								Integer ageMonths = transactionMonths % 12;
								etAge.setText(ageYears.toString());
								etMonth.setText(ageMonths.toString());
							}
						} catch (Exception pe) {
							Log.e("Error", "Error", pe);
						}
					}
				} else if (flgTrans) {
					transYear = year;
					transMonth = (month + 1);
					transDay = day;
					tvTransactionDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
					swRationImplemented.setChecked(false);
				}

				break;
			}
			// Calving date: the pick must not be before the last recommended date, after the
			// transaction date, before the previous dry-off date or after the current dry-off
			// date.
			case 2: {
				// Calving date
				StringBuilder sb = new StringBuilder();
				sb.append(day);
				sb.append("-");
				sb.append(month + 1);
				sb.append("-");
				sb.append(year);
				sb.append(" ");

				// Each flag below turns true when its rule is broken, so the date is shown only if
				// all of them stay false.
				boolean flg = false;
				if (lstRecommDate != null && !lstRecommDate.equals("")) {
					try {
						DateFormat dateFormat3 = new SimpleDateFormat("dd-MM-yyyy");
						Date LstRecommDate = dateFormat3.parse(DateUtility.getddMMyyyy(
								lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
						if (dateFormat3.parse(sb.toString()).before(LstRecommDate)) {
							flg = true;
							String txt = mResource.getString(R.string.ShouldnotlessthanLastRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				boolean transaction = false;
				boolean dryOf = false;
				boolean currentDryOf = false;
				try {
					// If the transaction text is empty or cannot be parsed, the exception is
					// swallowed and this check counts as passed.
					if (tvTransactionDate.getText() != null) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						Date TransactionDate = dateFormat2.parse(tvTransactionDate.getText().toString());
						Date SelectedTransactionDate = dateFormat2.parse(sb.toString());
						transaction = SelectedTransactionDate.after(TransactionDate);
						if (transaction) {
							String txt = mResource.getString(R.string.ShouldlessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						}
					}
				} catch (Exception e) {
				}
				// A calving pick earlier than the previous dry-off date is rejected, and the
				// calving field is cleared.
				try {
					if (tvDryOfDate.getText() != null
							&& !tvDryOfDate.getText().toString().equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat(
						"dd-MM-yyyy");
						Date ExistDryOfDate = dateFormat2.parse(tvDryOfDate
								.getText().toString());
						Date SeletedDryOfDate = dateFormat2.parse(sb.toString());
						dryOf = SeletedDryOfDate.before(ExistDryOfDate);
						if (dryOf) {
							String txt = mResource.getString(R.string.ShouldGraterthanPriviousDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					}
				} catch (Exception e) {
				}

				// A calving pick later than the current dry-off date is rejected, and the calving
				// field is cleared.
				if (tvCurrentDryOfDate.getText() != null
						&& !tvCurrentDryOfDate.getText().toString().equals("")) {
					DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date CurrentDryOfDate = dateFormat2.parse(tvCurrentDryOfDate.getText().toString());
						if (dateFormat2.parse(sb.toString()).after(CurrentDryOfDate)) {
							currentDryOf = true;
							String txt = mResource.getString(R.string.ShouldLessthanCurrentDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				// The non-short-circuit & evaluates all four flags; the result is the same as with
				// &&.
				if (!flg & !transaction & !dryOf & !currentDryOf) {
					tvCalvingDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			// Previous dry-off date: it may not be later than the calving date. Without a calving
			// date, any pick is accepted.
			case 3: {
				// Dry-off date
				StringBuilder sb = new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

				boolean flgCalv;
				if (tvCalvingDate.getText() != null
						&& !tvCalvingDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					flgCalv = true;
					try {
						Date PriviousCalvingDate = dateFormat1.parse(tvCalvingDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).after(PriviousCalvingDate)) {
							flgCalv = false;
							String txt = mResource.getString(R.string.ShouldLessthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				} else {
					flgCalv = true;
				}

				// flgCalv is false only when the calving comparison failed; a parse error leaves
				// it true.
				if (flgCalv) {
					tvDryOfDate
					.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			// Current dry-off date: it must be on or after calving, on or before the transaction
			// date, and on or after the last recommended date shown.
			case 4: {
				// Current dry-off date
				StringBuilder sb = new StringBuilder();
				sb.append(day);
				sb.append("-");
				sb.append(month + 1);
				sb.append("-");
				sb.append(year);
				sb.append(" ");

				// flgDryOf starts true when there is no calving date. Each later check can only
				// turn it false and clear the field.
				boolean flgDryOf;
				if (tvCalvingDate.getText() != null
						&& !tvCalvingDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					flgDryOf = true;
					try {
						Date CalvingDate = dateFormat1.parse(tvCalvingDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).before(CalvingDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.ShouldGraterthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				} else {
					flgDryOf = true;
				}

				// An empty transaction field skips this check.
				if (tvTransactionDate.getText() != null
						&& !tvTransactionDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date TransactionDate = dateFormat1.parse(tvTransactionDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).after(TransactionDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.ShouldLessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				// This compares with the displayed last recommended date, not the stored
				// lstRecommDate string.
				if (tvLstRecDate.getText() != null
						&& !tvLstRecDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date LstRecDate = dateFormat1.parse(tvLstRecDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).before(LstRecDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.CantLessthanLastRecommendedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (Exception e) {
						Log.e("Error", "Error", e);
					}
				}

				// The date is written only when no rule was broken.
				if (flgDryOf) {
					tvCurrentDryOfDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			default:
				break;
			}
		}

	};

	/**
	 * Shared listener for the vaccination rows and the feed row. Tapping anywhere on a row flips
	 * its switch, and the feed row opens the side menu.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			// Dispatch the click to the handler of the pressed row
			switch (v.getId()) {
			case R.id.llDeWormed:
				onClickDeWormed();
				break;

			case R.id.llBQ:
				onClickBQ();
				break;

			case R.id.llHS:
				onClickHS();
				break;

			case R.id.llFMD:
				onClickFMD();
				break;

			case R.id.llAnthrax:
				onClickAnthrax();
				break;

			case R.id.llBrucella:
				onClickBrucella();
				break;

			case R.id.llTheileria:
				onClickTheileria();
				break;
			case R.id.llFeed_Fodder_Consumption:
				onClickFeedFodderConsumption();
				break;
			default:
				break;

			}

		}
	};

    /**
     * On create Of Activity
     * Initialization and event listeners binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the database helper must exist before getDbData, and the views must
        // be bound before any listener or MyTask touches them.
        super.onCreate(savedInstanceState);

        // The action bar shows an up arrow; onOptionsItemSelected routes it to the back
        // confirmation.
        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_add_view_animal_detail);
        // The helper is created first because getDbData and the owner checks use it.
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj.dropTableTemp_OwnerMaster();

        // Sets personnelId, which is later written to all of the bean's created-by and modified-by
        // fields.
        getDbData();

        // The feed lists must exist before setValues maps a stored feed code to its name.
        addFeedFodderValue();
        mResource = getResources();
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        // The extras bundle must be present, or the next line throws. A missing key gives null;
        // for "isTagged" that means false.
        Bundle b = getIntent().getExtras();
        animalId = b.getString("animalId");
        tranDateFromRBP = b.getString("transactionDate");
        lstRecoFromRBP = b.getString("lastRecommandedDate");
        isTagged = Boolean.valueOf(b.getString("isTagged"));
        context = this;
        ivLstRecomnendedDate = (ImageView) findViewById(R.id.ivLstRecomnendedDate);
        ivTransactionDt = (ImageView) findViewById(R.id.ivTransactionDt);
        ivPregnancyMonth = (ImageView) findViewById(R.id.ivPregnancyMonth);
        ivBodyWeight = (ImageView) findViewById(R.id.ivBodyWeight);
        ivCalvingDate = (ImageView) findViewById(R.id.ivCalvingDate);
        ivFatInMilk = (ImageView) findViewById(R.id.ivFatInMilk);
        ivSNF = (ImageView) findViewById(R.id.ivSNF);
        ivBreed = (ImageView) findViewById(R.id.ivBreed);

        etMonth = (EditText) findViewById(R.id.etMonth);
        etLactationNo = (EditText) findViewById(R.id.etLactationNo);

        etMonthsAfterCalving = (EditText) findViewById(R.id.etMonthsAfterCalving);
        etMilkProduction = (EditText) findViewById(R.id.etMilkProduction);


        etMilkPrice = (EditText) findViewById(R.id.etMilkPrice);
        etsideMenuSearch = (EditText) findViewById(R.id.editText);
        etAge = (EditText) findViewById(R.id.etAge);
        // The milk production field takes decimal numbers through a numeric keypad.
        etMilkProduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMilkProduction.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Age years and months start at "0"; setValues or a transaction-date pick overwrites them
        // when a birth date is known.
        etAge.setText("0");
        etMonth.setText("0");
        swSpecies = (Switch) findViewById(R.id.swSpecies);
        swGender = (Switch) findViewById(R.id.swGender);
        swClass = (Switch) findViewById(R.id.swClass);
        swPregnant = (Switch) findViewById(R.id.swPregnant);
        swMilkingStatus = (Switch) findViewById(R.id.swMilkingStatus);
        swRationImplemented = (Switch) findViewById(R.id.swRationImpleted);
        mContext = this;

        llMilkingDetail = (LinearLayout) findViewById(R.id.llMilkingDetail);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        tvBodyWeight = (TextView) findViewById(R.id.tvBodyWeight);
        tvLstRecDate = (TextView) findViewById(R.id.tvLstRecDate);
        tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
        tvPragnancyMonth = (TextView) findViewById(R.id.tvPragnancyMonth);
        tvCurrentDryOfDate = (TextView) findViewById(R.id.tvCurrentDryOfDate);
        tvDryOfDate = (TextView) findViewById(R.id.tvDryOfDate);
        tvCalvingDate = (TextView) findViewById(R.id.tvCalvingDate);
        tvFatInMilk = (TextView) findViewById(R.id.tvFatInMilk);
        tvSNF = (TextView) findViewById(R.id.tvSNF);
        tvBreed = (TextView) findViewById(R.id.tvBreed);

        llLstRecomnendedDate = (LinearLayout) findViewById(R.id.llLstRecomnendedDate);
        llTransactionDt = (LinearLayout) findViewById(R.id.llTransactionDt);
        llAge = (LinearLayout) findViewById(R.id.llAge);
        llPregnancyMonth = (LinearLayout) findViewById(R.id.llPregnancyMonth);
        llBodyWeight = (LinearLayout) findViewById(R.id.llBodyWeight);
        llCalvingDate = (LinearLayout) findViewById(R.id.llCalvingDate);
        llFatInMilk = (LinearLayout) findViewById(R.id.llFatInMilk);
        llSNF = (LinearLayout) findViewById(R.id.llSNF);
        llBreed = (LinearLayout) findViewById(R.id.llBreed);
        llDryOfDate = (LinearLayout) findViewById(R.id.llDryOfDate);
        llCurrentDryOfDate = (LinearLayout) findViewById(R.id.llCurrentDryOfDate);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);

        btnViewNutrientRequirement = (Button) findViewById(R.id.btnViewNutrientRequirement);

        // bindView finds the vaccination switches and feed row and wires their clicks. The button
        // handler and setValues both read those switches.
        bindView();

        // The picker fields start at today, and the two today strings are built from them.
        // onDateSet later compares transaction picks with CurrentDate2.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        CurrentDate = new StringBuilder().append(year).append("-").append((month + 1)).append("-").append(day).append(" ");
        CurrentDate2 = new StringBuilder().append(day).append("-").append((month + 1)).append("-").append(year).append(" ");
        // A fresh extra-nutrient list for each creation of this screen.
        ExtraNutrients = new ArrayList<String>();

        // Owner validation. If element 0 is null, the user is asked for social status; if element
        // 1 is null or empty, for the number of milch animals. Either prompt sends the user to
        // owner registration and closes this screen. An empty list skips both checks.
        ArrayList<String> getRbpErrorList = dbUtilObj.getRBPOwnerValidationInfo(animalId);
        if (getRbpErrorList.size() > 0) {

            if (getRbpErrorList.get(0) == null) {

                alertDialog = new AlertDialog(mContext);
                alertDialog.setMessage("Please Enter Social Stuatus");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent mainIntent = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                        mainIntent.putExtra("FROM_ACTIVITY", "");
                        mainIntent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
                        mainIntent.putExtra("animalId", animalId);
                        mainIntent.putExtra("isTagged", String.valueOf(AddViewAnimalDetailActivity.isTagged));
                        startActivity(mainIntent);
                        finish();
                    }
                });
                alertDialog.show();
                // Not cancelable, so the only way out is the OK button that opens owner
                // registration.
                alertDialog.setCancelable(false);

            } else if ((getRbpErrorList.get(1) == null) || (getRbpErrorList.get(1).equals(""))) {

                alertDialog = new AlertDialog(mContext);
                alertDialog.setMessage("Please Enter No. of Milch Animal");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent mainIntent = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                        mainIntent.putExtra("FROM_ACTIVITY", "");
                        mainIntent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
                        mainIntent.putExtra("animalId", animalId);
                        mainIntent.putExtra("isTagged", String.valueOf(AddViewAnimalDetailActivity.isTagged));
                        startActivity(mainIntent);
                        finish();
                    }
                });
                alertDialog.show();
                alertDialog.setCancelable(false);

            }

        }
        // Modifying an earlier record enables the transaction row and the ration switch. Only
        // tagged animals have a profile to load.
        if (ActivityPriviousRBP.isRBPModify) {
            try {
                llTransactionDt.setEnabled(true);
                swRationImplemented.setEnabled(true);
            } catch (Exception e) {
            }
            if (isTagged) {

                // MyTask's onPostExecute runs on the main thread after onCreate returns, so every
                // listener below is already attached when setValues fills the form. Its setText
                // and setChecked calls therefore fire those listeners.
                new MyTask().execute();
            }
        } else {
            // An untagged new animal gets defaults: female, cattle, adult, not pregnant, in milk,
            // lactation 0, and the ration switch off and locked. No listener is attached yet, so
            // these calls fire nothing.
            if (isTagged) {
                new MyTask().execute();
            } else {
                etLactationNo.setText("0");
                swGender.setChecked(false);
                swSpecies.setChecked(false);
                swClass.setChecked(false);
                swPregnant.setChecked(false);
                swMilkingStatus.setChecked(true);
                swRationImplemented.setChecked(false);
                swRationImplemented.setEnabled(false);
                etMonthsAfterCalving.setEnabled(false);
                // The species switch was just unchecked, so this always yields "Cattle" at this
                // point.
                if (swSpecies.isChecked()) {
                    AnimalSpecies = "Buffalo";
                } else {
                    AnimalSpecies = "Cattle";
                }
            }
        }
        // Choosing male hides the milking section and turns off pregnancy; choosing female shows
        // them again.
        swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    disableGenderMale();
                } else {
                    enableGenderMale();
                }
            }

        });
        // Breeds depend on species, so a species change clears the shared selection, the breed
        // text and the breed list.
        swSpecies.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MultiSelectionAdapter.selected = new ArrayList<Integer>();
                tvBreed.setText("");
                breadList = new ArrayList<AnimalRegestrationDTO>();
                AnimalSpecies = isChecked ? "Buffalo" : "Cattle";
            }

        });
        // Validation runs in a fixed order, and most failures show a message and return, so only
        // the first problem is reported. A few checks only set flag to 1; they show nothing extra
        // but still stop the save at the end.
        btnViewNutrientRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int flag = 0;

                String error = "";

                // The feed type is checked first, before any other field.
                if(StringUtility.isNullString(tvFeed_Fodder_Consumption.getText().toString())){
                    ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this,"All Fields marked with (*) are Mandatory");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();

                // The feed type must suit the animal's pregnancy and class;
                // isValidFeedFodderValidation fills stringBuilder with the reason.
                if(!isValidFeedFodderValidation(stringBuilder)){
                    ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, stringBuilder.toString());
                    return;
                }
                Integer pLN;
                // pLN is the stored lactation number. It is 0 when lactationNo is null and
                // otherwise parsed from the stored text.
                if (StringUtility.isNullString(lactationNo) && lactationNo == null) {
                    pLN = 0;
                } else pLN = Integer.parseInt(lactationNo);

                // Errors set by the lactation watcher block saving.
                if (etLactationNo.getError() != null) {
                    flag = 1;
                    error = mResource.getString(R.string.CorrectLactationNumber);

                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                // An empty age-in-years field stops here and marks the field itself.
                if (StringUtility.isNullString(etAge.getText().toString().trim())) {
                    flag = 1;
                    error = mResource.getString(R.string.EnterAge);
                    etAge.setError(error);
                    return;
                }

                // An error left on the age or month field blocks saving without a dialog.
                if (etAge.getError() != null) {
                    flag = 1;
                }
                if (etMonth.getText() == null
                        || etMonth.getText().toString().equals("")) {
                    flag = 1;
                    error = mResource.getString(R.string.EnterMonth);
                    etMonth.setError(error);
                }
                // Zero years and zero months together are rejected as an age.
                if (etMonth.getText().toString().equals("0")
                        && etAge.getText().toString().equals("0")) {
                    error = mResource.getString(R.string.EnterCorrectAge);
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                if (etMonth.getError() != null) {
                    flag = 1;
                }

                // A body weight must be chosen, and "0" counts as not chosen.
                if (StringUtility.isNullString(tvBodyWeight.getText().toString()) || tvBodyWeight.getText().toString().equalsIgnoreCase("0")) {
                    flag = 1;
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mResource.getString(R.string.EnterBodyWeight));
                    return;
                }

                // An error left on months after calving blocks saving.
                if (etMonthsAfterCalving.getError() != null) {
                    flag = 1;
                    error = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                // A pregnant animal needs a pregnancy month.
                if (swPregnant.isChecked()) {
                    if (StringUtility.isNullString(tvPragnancyMonth.getText().toString().trim())) {
                        flag = 1;
                        error = mResource.getString(R.string.EnterPragnancyMonth);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }

                // When the typed lactation number differs from the stored one, a new calving has
                // to be recorded. The calving date, previous dry-off date and current dry-off date
                // are then required, depending on milking status and on whether this is the first
                // lactation.
                if (!StringUtility.isNullString(etLactationNo.getText().toString().trim()) && !StringUtility.isNullString(etLactationNo.getText().toString().trim()))
                    if (pLN != Integer.parseInt(etLactationNo.getText().toString())) {

                        // In milk: the calving date is required, and after the first lactation the
                        // previous dry-off date as well. A "-" in that field counts as empty.
                        if (swMilkingStatus.isChecked()) {

                            if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                flag = 1;
                                error = mResource.getString(R.string.EnterCalvingDate);
                                ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                return;
                            }

                            else if (Integer.parseInt(etLactationNo.getText().toString()) != 1) {
                                if (StringUtility.isNullString(tvDryOfDate.getText().toString()) || tvDryOfDate.getText().toString().equalsIgnoreCase("-")) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterPreviousDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }

                            }


                        } else {

                            // Dry and in the first lactation: calving date, plus a current dry-off
                            // date if that row is enabled.
                            if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                                if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCalvingDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (llCurrentDryOfDate.isEnabled() && StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCurrentDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                            }
                            else {
                                // Dry and in a later lactation: calving date, previous dry-off
                                // date, and a current dry-off date if that row is enabled.
                                if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCalvingDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (StringUtility.isNullString(tvDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterPreviousDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (llCurrentDryOfDate.isEnabled() && StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCurrentDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }


                            }
                        }

                    }

                // For animals in milk, each milk field is required only while it is enabled and
                // the milking section is visible; a male animal has that section hidden.
                if (swMilkingStatus.isChecked()) {
                    if (etLactationNo.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)

                        if (StringUtility.isNullString(etLactationNo.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterLactationNumber);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }


                    // Months after calving must be filled in and must agree with the calving and
                    // transaction dates.
                    if (etMonthsAfterCalving.isEnabled() & llMilkingDetail.getVisibility() != View.GONE) {
                        if (StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMonthsAfterCalving);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }


                        else if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                            // Only checked when both dates are present.
                            if (!StringUtility.isNullString(tvCalvingDate.getText().toString()) && !StringUtility.isNullString(tvTransactionDate.getText().toString())) {

                                df = new SimpleDateFormat("dd-MM-yyyy");
                                Date calDate = null;
                                Date tranDate = null;
                                try {
                                    calDate = df.parse(tvCalvingDate.getText().toString());
                                    tranDate = df.parse(tvTransactionDate.getText().toString());

                                } catch (ParseException e) {
                                    Log.e("Error","Error",e);
                                }
                                // Calendar-month difference, with the 15-day rule below. Example:
                                // calving on day 10 and a transaction on day 28 of the same month
                                // gives 0 months, but 18 days is over 15, so 1 is expected, the
                                // same value the watcher's round-up of 18/30 gives.
                                Integer MAC = getNumberOfMonths(calDate, tranDate);
                                // less than a month counts as one month when more than 15 days have passed
                                if (MAC.equals(0)) {
                                    long diff = tranDate.getTime() - calDate.getTime();
                                    float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                                    if (dayCount > 15)
                                        MAC = 1;
                                }
                                // The typed value must equal the computed one exactly.
                                if (Integer.parseInt(etMonthsAfterCalving.getText().toString()) != MAC) {
                                    flag = 1;
                                    error = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;


                                }
                            }

                        }

                    }

                    // Milk production, fat and milk price are required for animals in milk; a fat
                    // value of "0" counts as empty.
                    if (etMilkProduction.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(etMilkProduction.getText().toString().trim())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMilkProduction);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }

                    if (llFatInMilk.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(tvFatInMilk.getText().toString()) || tvFatInMilk.getText().toString().equals("0")) {
                            flag = 1;
                            error = mResource.getString(R.string.SelectFatinMilk);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }

                    if (etMilkPrice.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(etMilkPrice.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMilkPrice);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }
                }

                // Dry animals whose lactation number did not change need a dry-off date for the
                // current lactation, while that row is enabled and the number is not "0".
                if (llCurrentDryOfDate.isEnabled()) {
                    if (StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                        if (!StringUtility.isNullString(etLactationNo.getText().toString()) && !etLactationNo.getText().toString().equals("0")) {

                            if (Integer.parseInt(etLactationNo.getText().toString()) == pLN && !swMilkingStatus.isChecked()) {
                                flag = 1;
                                error = mResource.getString(R.string.EnterDryoffDateforCurrentLactation);
                                ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                return;
                            }
                        }
                    }
                }

                // A transaction date is required whenever its row is enabled.
                if (llTransactionDt.isEnabled()) {
                    if (StringUtility.isNullString(tvTransactionDate.getText().toString())) {
                        flag = 1;
                        error = mResource.getString(R.string.EnterTransactionDate);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }

                // Class switch off means adult, and an adult must have a lactation number above
                // "0".
                if (!swClass.isChecked()) {
                    if (StringUtility.isNullString(etLactationNo.getText().toString()) || etLactationNo.getText().toString().equals("0")) {

                        error = mResource.getString(R.string.EnterCalvingdetailsforAdultAnimal);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }
                // flag is never reset within the handler, so any check above that only set it
                // stops the save silently.
                if (flag == 0) {

                    CommonFunctions commonFunctions = new CommonFunctions(mContext);

                    // A new bean is filled on each successful press; the static field lets other
                    // screens read the last one.
                    bean = new RBAnimalProfileBean();
                    bean.setAnimalID(animalId);
                    String dateWithQuote = DateUtility.getDate();
                    commonFunctions.getTimeStamp();
                    df = new SimpleDateFormat("dd-MM-yyyy");
                    Date tranDate = null;
                    try {
                        tranDate = df.parse(tvTransactionDate.getText().toString());
                    } catch (ParseException e) {
                        Log.e("Error","Error",e);
                    }

                    // The transaction date goes into the bean in "yyyy-MM-dd HH:mm:ss.SSS" form
                    // through DateUtility.
                    if (tranDate != null) {
                        String data[] = tvTransactionDate.getText().toString().trim().split("-");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DATE, Integer.parseInt(data[0]));
                        calendar.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1);
                        calendar.set(Calendar.YEAR, Integer.parseInt(data[2]));
                        bean.setTransactionDate(DateUtility.getFormatedDate(tvTransactionDate.getText().toString(),"yyyy-MM-dd HH:mm:ss.SSS"));
                    }

                    // The value from DateUtility.getDate serves as the record date, the creation
                    // date and the last-modified time.
                    bean.setDate(dateWithQuote);
                    if (swRationImplemented.isChecked()) {
                        bean.setRationImplementationFlg("Y");
                    } else {
                        bean.setRationImplementationFlg("N");
                    }
                    // The class switch reads on for heifer, so checked maps to "N" (not adult) and
                    // unchecked to "Y".
                    String isAdult = "Y";
                    if (swClass.isChecked()) {
                        isAdult = "N";
                        bean.setIsAdult("N");
                    } else {
                        isAdult = "Y";
                        bean.setIsAdult("Y");
                    }

                    // An empty field counts as 0.
                    Integer varAge = null;
                    Integer varMonth = null;

                    if (etAge != null) {
                        if (!etAge.getText().toString().equals(""))
                            varAge = Integer.parseInt(etAge.getText().toString());
                        else
                            varAge = 0;
                    }

                    if (etMonth != null) {
                        if (!etMonth.getText().toString().equals(""))
                            varMonth = Integer.parseInt(etMonth.getText().toString());

                        else
                            varMonth = 0;
                    }

                    String yr = varAge.toString();

                    String mo = varMonth.toString();

                    // Age is stored as "years.months", for example 4 and 7 become "4.7"; setValues
                    // splits it back on the dot.
                    String Age = yr + "." + mo;
                    bean.setAge(Age);

                    String IsPragnant = "N";
                    if (swPregnant.isChecked()) {
                        IsPragnant = "Y";
                        bean.setIsPregnant("Y");
                    } else {
                        IsPragnant = "N";
                        bean.setIsPregnant("N");
                    }
                    // preMonth goes to the next screen; it stays "0" when no month is chosen.
                    String preMonth = "0";
                    if (!StringUtility.isNullString(tvPragnancyMonth.getText().toString())) {
                        preMonth = tvPragnancyMonth.getText().toString();
                        bean.setPregMonths(tvPragnancyMonth.getText().toString());
                    } else {
                        bean.setPregMonths("0");
                    }
                    // A missing body weight is stored as "-".
                    if (!StringUtility.isNullString(tvBodyWeight.getText().toString())) {

                        bean.setBodyWeight(tvBodyWeight.getText().toString());
                    } else {
                        bean.setBodyWeight("-");
                    }
                    String inMilk = "N";
                    if (swMilkingStatus.isChecked()) {
                        inMilk = "Y";
                        bean.setInMilkFlg("Y");

                    } else {
                        inMilk = "N";
                        bean.setInMilkFlg("N");
                    }

                    // amc and milkProduction are passed to the next screen as well as stored;
                    // empty fields give "0" and "0.0".
                    String amc = "0";

                    if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                        amc = etMonthsAfterCalving.getText().toString();
                        bean.setCalvingMonths(etMonthsAfterCalving.getText().toString());
                    } else {
                        amc = "0";
                        bean.setCalvingMonths("0");
                    }
                    if (!StringUtility.isNullString(tvFatInMilk.getText().toString())) {
                        bean.setFatPercentage(tvFatInMilk.getText().toString());
                    } else {
                        bean.setFatPercentage("0");
                    }
                    String milkProduction = "0.0";
                    if (!StringUtility.isNullString(etMilkProduction.getText().toString())) {
                        milkProduction = etMilkProduction.getText().toString();
                        bean.setMilkProduction(etMilkProduction.getText().toString());
                    } else {
                        milkProduction = "0.0";
                        bean.setMilkProduction("0");
                    }
                    // Extra nutrients are saved as empty here.
                    String extraNutrients = "";
                    bean.setExtraNutrients(extraNutrients);
                    bean.setPersonnelID(personnelId);
                    bean.setLastModifiedTime(dateWithQuote);
                    bean.setCreatedDate(dateWithQuote);
                    bean.setCreatedBy(personnelId);
                    bean.setModifiedBy(personnelId);
                    bean.setBOFCreatedBy(personnelId);
                    bean.setBOFModifiedBy(personnelId);
                    // The calving date is converted to "yyyy-MM-dd HH:mm:ss.SSS"; "-" marks no
                    // calving date.
                    String lastCalvingDt = "";
                    if (!StringUtility.isNullString(tvCalvingDate.getText().toString())
                            && !tvCalvingDate.getText().toString().equals("-")) {

                        String calvingDateText = tvCalvingDate.getText().toString();
                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Date date = null;
                        try {
                            date = df.parse(calvingDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }
                        lastCalvingDt = dateFormatYMD.format(date);


                    } else {

                        lastCalvingDt = "-";
                    }

                    bean.setLastCalvingDt(lastCalvingDt);


                    // A negative day difference from getDateDifferenceInDays between transaction
                    // and calving stops the save with a message.
                    if (!StringUtility.isNullString(bean.getLastCalvingDt())
                            && !bean.getLastCalvingDt().equalsIgnoreCase("-")
                            && DateUtility.isDate(bean.getLastCalvingDt())) {
                        if (DateUtility.isDate(bean.getTransactionDate())) {
                            long diff = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getLastCalvingDt());

                            if (diff < 0) {
                                ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Last Calving date should not be greater than the Transaction Date.");
                                return;
                            }

                        }
                    }
                    // The current dry-off date is stored as yyyy-MM-dd plus the time stamp text
                    // from CommonFunctions; "-" marks none.
                    String dryoffDate = "";
                    if (!StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                        String dryoffDateText = tvCurrentDryOfDate.getText().toString();

                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = df.parse(dryoffDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }
                        // If parsing failed, date is null and format throws; nothing catches it in
                        // this handler.
                        dryoffDate = dateFormatYMD.format(date) + " " + commonFunctions.getTimeStamp();

                    } else {
                        dryoffDate = "-";
                    }

                    bean.setDryOffDt(dryoffDate);

                    // The dry-off versus transaction check runs only when a valid calving date is
                    // stored.
                    if (!StringUtility.isNullString(bean.getLastCalvingDt())
                            && !bean.getLastCalvingDt().equalsIgnoreCase("-")
                            && DateUtility.isDate(bean.getLastCalvingDt())) {
                        if (DateUtility.isDate(bean.getDryOffDt())) {
                            long diff = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getDryOffDt());

                            if (diff < 0) {
                                ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Current DryOff Date can not be greater than Transaction Date .");
                                return;
                            }

                        }
                    }


                    // The previous dry-off date uses the same stored form as the current one; "-"
                    // marks none.
                    String prevDryoffDate = "";
                    if (!StringUtility.isNullString(tvDryOfDate.getText().toString()) && !tvDryOfDate.getText().toString().equals("-")) {
                        String prevDryoffDateText = tvDryOfDate.getText().toString();

                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = df.parse(prevDryoffDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }

                        prevDryoffDate = dateFormatYMD.format(date) + " " + commonFunctions.getTimeStamp();

                    } else {
                        prevDryoffDate = "-";

                    }
                    bean.setPrevDryOffDt(prevDryoffDate);

                    // An empty lactation field is stored as "0".
                    if (!StringUtility.isNullString(etLactationNo.getText().toString().trim())) {
                        bean.setCurrentLactationNo(etLactationNo.getText().toString());
                    } else {
                        bean.setCurrentLactationNo("0");
                    }


                    // SNF is stored as "0" when empty and milk price as "-".
                    if (!StringUtility.isNullString(tvSNF.getText().toString())) {
                        bean.setSNFPERCENTAGE(tvSNF.getText().toString());
                    } else {
                        bean.setSNFPERCENTAGE("0");
                    }
                    if (!StringUtility.isNullString(etMilkPrice.getText().toString().trim())) {
                        bean.setMILKPRICE(etMilkPrice.getText().toString());
                    } else {
                        bean.setMILKPRICE("-");
                    }
                    // Gender and species codes go only to the next screen: M or F, and "2" for
                    // Buffalo, "1" for Cattle.
                    String gender = "F";
                    if (swGender.isChecked()) {
                        gender = "M";
                    } else {
                        gender = "F";
                    }
                    String specieCode = "";
                    String speciesName = "";
                    if (swSpecies.isChecked()) {
                        specieCode = "2";
                        speciesName = "Buffalo";
                    } else {
                        specieCode = "1";
                        speciesName = "Cattle";
                    }
                    // The record starts as not synced and not updated.
                    bean.setIS_SYNC("0");
                    bean.setIs_Update("0");
                    // The owner id is looked up from the animal id instead of using the stored
                    // UniqueOwnerId.
                    bean.setOwnerUniqID(dbUtilObj.getOwnerUniqueId(animalId));
                    bean.setTranType(FeedFodderCode);
                    // Each switch is stored as "Y" or "N"; the same values go into the extras
                    // below.
                    bean.setDewormedFlg(swhDeWormed.isChecked()? "Y":"N");
                    bean.setBQFlg(swhBQ.isChecked()? "Y":"N");
                    bean.setHSFlg(swhHS.isChecked()? "Y":"N");
                    bean.setFMDFlg(swhFMD.isChecked()? "Y":"N");
                    bean.setAnthraxFlg(swhAnthrax.isChecked()? "Y":"N");
                    bean.setBrucellaFlg(swhBrucella.isChecked()? "Y":"N");
                    bean.setTheileriaFlg(swhTheileria.isChecked()? "Y":"N");

                    // In modify mode the last recommended date comes from the intent; otherwise it
                    // comes from the loaded profile.
                    if (ActivityPriviousRBP.isRBPModify) {
                        dbUtilObj.addToTempRBPage(bean, lstRecoFromRBP);
                    } else {
                        dbUtilObj.addToTempRBPage(bean, lstRecommDate);
                    }
                    // The displayed last recommended date, or empty.
                    String lstRecDt = "";
                    if (!StringUtility.isNullString(tvLstRecDate.getText().toString())) {
                        lstRecDt = tvLstRecDate.getText().toString();
                    } else {
                        lstRecDt = "";
                    }
                    // The next screen gets these values only through string extras, so renaming a
                    // key changes what it receives.
                    Intent i = new Intent(AddViewAnimalDetailActivity.this, FillCurrentFeedingPracticesActivity.class);
                    Bundle bWeight = new Bundle();

                    bWeight.putString("Weight", tvBodyWeight.getText().toString());
                    bWeight.putString("IsPragnant", IsPragnant);
                    bWeight.putString("PragnantMonth", preMonth);
                    bWeight.putString("IsAdault", isAdult);
                    bWeight.putString("Gender", gender);
                    bWeight.putString("SpeciesCode", specieCode);
                    bWeight.putString("SpeciesName", speciesName);
                    bWeight.putString("AGE", bean.getAge());
                    bWeight.putString("Fat", tvFatInMilk.getText().toString());
                    bWeight.putString("InMilkFlag", inMilk);
                    bWeight.putString("MilkProduction", milkProduction);
                    bWeight.putString("CalvingMonths", amc);
                    bWeight.putString("RationImplemented", bean.getRationImplementationFlg());
                    bWeight.putString("lstRecDt", lstRecDt);
                    bWeight.putString("Breed",tvBreed.getText().toString());
                    bWeight.putString("TranType",FeedFodderCode);
                    bWeight.putString("DewormedFlg",swhDeWormed.isChecked()? "Y":"N");
                    bWeight.putString("BQFlg",swhBQ.isChecked()? "Y":"N");
                    bWeight.putString("HSFlg",swhHS.isChecked()? "Y":"N");
                    bWeight.putString("FMDFlg",swhFMD.isChecked()? "Y":"N");
                    bWeight.putString("AnthraxFlg",swhAnthrax.isChecked()? "Y":"N");
                    bWeight.putString("BrucellaFlg",swhBrucella.isChecked()? "Y":"N");
                    bWeight.putString("TheileriaFlg",swhTheileria.isChecked()? "Y":"N");
                    // The bean is already saved; this screen stays on the back stack under the
                    // next one.
                    i.putExtras(bWeight);

                    startActivity(i);

                }
            }
        });

        getIntent().getExtras().getString("TranType");
        // Turning on ration implemented is allowed only for an animal with an RBAnimalProfile row,
        // and only 22 to 34 days after the last recommendation. Otherwise a dialog explains why,
        // and the switch goes back off when the dialog is dismissed or cancelled.
        swRationImplemented.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A null TableName, as for untagged animals, also counts as not
                    // RBAnimalProfile.
                    if (!"RBAnimalProfile".equals(TableName)) {
                        final AlertDialog alertDialog1 = new AlertDialog(mContext);
                        alertDialog1.setMessage(mResource.getString(R.string.AnimalisNewtoRBP));
                        alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog1.dismiss();
                                swRationImplemented.setChecked(false);
                            }
                        });
                        alertDialog1.show();
                        alertDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                swRationImplemented.setChecked(false);
                            }
                        });
                    }
                    // Without a last recommended date the switch is turned straight back off.
                    if (!tvLstRecDate.getText().toString().equals("")) {
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date lstRecDate = df.parse(tvLstRecDate.getText().toString());
                            Date tranDate = df.parse(tvTransactionDate.getText().toString());
                            // Whole days by integer division. Example: 28 days passes, while 21 or
                            // 35 days fails because both bounds are strict.
                            long diff = tranDate.getTime() - lstRecDate.getTime();
                            long dayCount = diff / (24 * 60 * 60 * 1000);
                            // the follow-up must fall between 21 and 35 days after the last recommendation
                            boolean date15 = (dayCount > 21);
                            boolean date30 = (dayCount < 35);
                            // The two conditions are combined with the non-short-circuit &, which
                            // gives the same result as &&.
                            if (!(date15 & date30)) {
                                final AlertDialog alertDialog1 = new AlertDialog(mContext);
                                alertDialog1.setMessage(mResource.getString(R.string.RB_follow_upshould));
                                alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog1.dismiss();
                                        swRationImplemented.setChecked(false);
                                    }
                                });
                                alertDialog1.setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        swRationImplemented.setChecked(false);
                                    }
                                });
                                alertDialog1.show();
                            }

                        } catch (Exception e) {
                            Log.e("Error","Error",e);
                        }
                    } else
                        swRationImplemented.setChecked(false);
                }
            }
        });

        // Checked means heifer. An animal stored as adult cannot become a heifer; the dialog turns
        // the switch back off. Otherwise checking it clears the milking details, and unchecking
        // re-enables them.
        swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isRBAdult is set in setValues before it changes this switch, so the value read
                // here is already current.
                if (isRBAdult & isChecked) {
                    final AlertDialog alertDialog1 = new AlertDialog(mContext);
                    alertDialog1.setMessage(mResource.getString(R.string.AnimalCannotchangetoHeifer));
                    alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.dismiss();
                            swClass.setChecked(false);
                        }
                    });
                    alertDialog1.show();
                    alertDialog1.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            swClass.setChecked(false);
                        }
                    });
                } else {

                    // Both calls also clear the body weight, since the weight list depends on
                    // class.
                    if (isChecked) {
                        disableHeifer();
                    } else {
                        enableHeifer();
                    }
                }
            }

        });

        etMonthsAfterCalving.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Validates the lactation number on every keystroke and switches the calving and dry-off
        // rows on or off depending on whether the number differs from the stored one.
        etLactationNo.addTextChangedListener(new TextWatcher() {
            String Message = "";
            boolean errflag = false;

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Errflag is reset on each change, so the rules below are checked afresh every time.
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                Integer PLN = 0;
                errflag = false;
                // PLN is the stored lactation number for tagged animals and 0 otherwise; a null
                // lactationNo would make parseInt throw.
                if (isTagged) {
                    PLN = Integer.parseInt(lactationNo);
                }
                if (value != null & !value.toString().equals("")) {
                    // The rules are: no more than 15, no more than the age in years (when an age
                    // is given and not "0"), and not below the stored number. Each broken rule
                    // sets the field error; the last one broken sets the message.
                    if (Integer.valueOf(Integer.parseInt(value.toString())) > 15) {
                        Message = mResource.getString(R.string.Lactationshouldnumberlessthean15);
                        etLactationNo.setError(Message);
                        errflag = true;
                    }

                    // Example: age 3 years with lactation 4 sets the error.
                    if (!StringUtility.isNullString(etAge.getText().toString().trim()) && !etAge.getText().toString().trim().equalsIgnoreCase("0")) {
                        if (Integer.parseInt(value.toString()) > Integer.parseInt(etAge.getText().toString())) {
                            Message = mResource.getString(R.string.LactationNumberCannotbeGreaterthanage);
                            etLactationNo.setError(Message);
                            errflag = true;
                        }
                    }
                    // The number cannot go below the stored one.
                    if (PLN > Integer.parseInt(value.toString())) {
                        Message = mResource.getString(R.string.LactationNumberCantlessthanPrivious);
                        etLactationNo.setError(Message);
                        errflag = true;
                    }


                    // A changed, valid number means a new calving. The calving row is enabled, and
                    // the dry-off rows follow milking status: if dry, the current dry-off row is
                    // enabled and the previous one only after the first lactation; if in milk, the
                    // current dry-off row is disabled and the previous one is enabled only after
                    // the first lactation.
                    if (!errflag & PLN != Integer.parseInt(value.toString())) {

                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        llCalvingDate.setEnabled(true);
                        // Dry animal: first lactation has no previous dry-off.
                        if (!swMilkingStatus.isChecked()) {
                            if (Integer.parseInt(value.toString()) == 1) {
                                llDryOfDate.setEnabled(false);
                                llCurrentDryOfDate.setEnabled(true);
                            } else {
                                llDryOfDate.setEnabled(true);
                                llCurrentDryOfDate.setEnabled(true);
                            }
                        } else {

                            if (Integer.parseInt(value.toString()) == 1) {
                                llDryOfDate.setEnabled(false);
                                llCurrentDryOfDate.setEnabled(false);

                            } else {
                                llDryOfDate.setEnabled(true);
                                llCurrentDryOfDate.setEnabled(false);
                            }
                        }

                        // OK clears all three date fields. If the stored profile had a current
                        // dry-off date, that date moves into the previous dry-off field, since the
                        // stored lactation has now ended.
                        Message = mResource.getString(R.string.EnterCalvingDateforCurrentLactationNumber);
                        alertDialog.setMessage(Message);
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        llCalvingDate.setEnabled(true);
                                        tvCalvingDate.setText("");
                                        tvCurrentDryOfDate.setText("");
                                        tvDryOfDate.setText("");
                                        // CurrentDryOffDt is stored with milliseconds, so it is
                                        // parsed with the ".SSS" pattern.
                                        if (CurrentDryOffDt != null) {
                                            llDryOfDate.setEnabled(true);
                                            tvDryOfDate.setEnabled(true);
                                            tvDryOfDate.setText(DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy"));
                                            tvCurrentDryOfDate.setText("");
                                        }

                                        alertDialog.dismiss();

                                    }
                                });
                        alertDialog.show();
                    }
                    // Number unchanged: the calving row is locked and the stored calving date
                    // comes back. For a dry animal, the current dry-off row stays locked if it
                    // already has a date; for an adult without one, the row is opened and the
                    // field cleared.
                    if (!errflag & PLN == Integer.parseInt(value.toString())) {
                        // Dry animal keeping its lactation: calving and previous dry-off stay
                        // locked.
                        if (!swMilkingStatus.isChecked()) {
                            llCalvingDate.setEnabled(false);
                            llDryOfDate.setEnabled(false);

                            if (tvCurrentDryOfDate.getText().toString().equals("") == false) {
                                llCurrentDryOfDate.setEnabled(false);
                            } else if (!swClass.isChecked()) {
                                llCurrentDryOfDate.setEnabled(true);
                                tvCurrentDryOfDate.setText("");
                            }

                            if (calvingDate != null) {
                                tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));

                            } else {
                                tvCalvingDate.setText("");
                            }
                        } else {
                            // In milk with the lactation unchanged: the previous dry-off row opens
                            // only after the first lactation, and the current dry-off row stays
                            // locked.
                            llCalvingDate.setEnabled(false);
                            if (PLN == 0 || PLN == 1) {
                                llDryOfDate.setEnabled(false);

                            } else {
                                llDryOfDate.setEnabled(true);
                            }

                            llCurrentDryOfDate.setEnabled(false);
                        }

                    } else if (calvingDate != null) {
                        // Reached when a rule was broken or the number changed. The stored calving
                        // date is put back; when the number changed, the dialog's OK clears it
                        // again.
                        tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));

                    } else {
                        tvCalvingDate.setText("");
                    }
                }
            }
        });

        // Any price above 999 gets an error, for example 1000. A "-" or empty text is skipped;
        // other text that is not a number would make parseInt throw.
        etMilkPrice.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence value, int start, int before, int count) {
                String error = "";

                boolean hasvalue = (value != null & !value.toString().equals("")) ? true : false;

                // The non-short-circuit & calls value.toString() even when value is null.
                if (!value.toString().equals("-") & hasvalue) {
                    if (Integer.valueOf(Integer.parseInt(value.toString())) > 999) {
                        error = mResource.getString(R.string.MilkPriceshouldnumberlessthean1000);
                        etMilkPrice.setError(error);

                    }

                }
            }
        });

        // When the transaction date changes on a new entry, this recomputes months after calving
        // and, for a dam with pregnancy data, the pregnancy month. In modify mode nothing is
        // recomputed.
        tvTransactionDate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence value, int start, int before, int count) {

                Date StartDate;
                // Modify mode keeps the stored values unchanged.
                if (!ActivityPriviousRBP.isRBPModify) {
                    if (tvCalvingDate.getText() != null &&
                            !tvCalvingDate.getText().toString().equals("")) {
                        boolean hasvalue = value != null ? true : false;
                        if (!value.toString().equals("") & hasvalue) {

                            String dateIn = tvTransactionDate.getText().toString();
                            df = new SimpleDateFormat("dd-MM-yyyy");
                            Integer MonAfCal = 0;
                            try {
                                StartDate = df.parse(dateIn);
                                Date DOB = df.parse(tvCalvingDate.getText().toString());
                                // Days between calving and transaction, rounded, then divided by
                                // 30, with any remainder counting as a further month. Example: 45
                                // days gives 1 remainder 15, so 2; 60 days gives exactly 2.
                                long diff = StartDate.getTime() - DOB.getTime();
                                float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                                int dayCountINT = Math.round(dayCount);
                                // monAfterCalving is also updated, and setValues writes that field
                                // back into the form.
                                MonAfCal = dayCountINT / 30;

                                if (dayCountINT % 30 != 0) {
                                    MonAfCal = MonAfCal + 1;
                                }
                                monAfterCalving = MonAfCal.toString();
                                etMonthsAfterCalving.setText(MonAfCal.toString());
                            } catch (Exception e) {
                                Log.e("Error","Error",e);
                            }
                        }
                    } else etMonthsAfterCalving.setText("0");


                    // With the pregnant switch on, the month is the calendar-month count from last
                    // insemination to the transaction date. It applies only when the pregnancy
                    // diagnosis came after the insemination. Above 10 months for cattle, or 11 for
                    // other species, the pregnancy is dropped and the month becomes "0".
                    if (swPregnant.isChecked() && !rowlstInceminationDate.equals("") && !pdDatStr.equals("")) {
                        String dateIn = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        String lstInceminationDate1 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            StartDate = df.parse(dateIn);
                            String tranDateSt = tvTransactionDate.getText().toString();
                            Date tranDate = df.parse(tranDateSt);
                            Date inceminationDate = df.parse(lstInceminationDate1);
                            // Example: insemination in month index 4 and a transaction in month
                            // index 9 of the same year gives 5, which is within the cattle limit
                            // of 10.
                            Integer MonAfCal = getNumberOfMonths(inceminationDate, tranDate);

                            // A diagnosis dated on or before the insemination gives month "0" and
                            // leaves the switch as it is.
                            if (StartDate.after(inceminationDate)) {

                                if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                                    if (MonAfCal > 10) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));

                                } else {
                                    if (MonAfCal > 11) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);

                                    } else
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));
                                }
                            } else {
                                tvPragnancyMonth.setText("0");

                            }

                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }

                    } else if (!rowlstInceminationDate.equals("") && !pdDatStr.equals("")) {

                        // With the switch off, the same calculation runs, but a month within the
                        // limit turns the pregnant switch on. That fires the pregnant listener,
                        // which clears the month text before it is set again on the next line.
                        String dateIn = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                        String lstInceminationDate1 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            StartDate = df.parse(dateIn);
                            String tranDateSt = tvTransactionDate.getText().toString();
                            Date tranDate = df.parse(tranDateSt);
                            Date inceminationDate = df.parse(lstInceminationDate1);
                            Integer MonAfCal = getNumberOfMonths(inceminationDate, tranDate);

                            if (StartDate.after(inceminationDate)) {
                                if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                                    if (MonAfCal > 10) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else {
                                        swPregnant.setChecked(true);
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));
                                    }
                                } else {
                                    if (MonAfCal > 11) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else {
                                        swPregnant.setChecked(true);
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));

                                    }

                                }

                            } else tvPragnancyMonth.setText("0");


                        } catch (ParseException e) {

                            Log.e("Error","Error",e);
                        }

                    }
                }
            }

        });

        // When the calving date changes, this recomputes months after calving with the same 30-day
        // rule as the transaction watcher. When a stored calving date exists, it also checks the
        // gap between the two calving dates.
        tvCalvingDate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence value, int start, int before, int count) {


                Date StartDate;
                // A "-" calving text resets months after calving to "0"; an empty text changes
                // nothing.
                if (tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("-")) {
                    boolean hasvalue = value != null ? true : false;

                    if (hasvalue & !value.toString().equals("")) {
                        String dateIn = tvTransactionDate.getText().toString();
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        Integer MonAfCal = 0;
                        try {

                            StartDate = df.parse(dateIn);
                            Date DOB = df.parse(tvCalvingDate.getText().toString());
                            // If the transaction field is empty, parsing throws, and the catch
                            // below leaves months after calving unchanged.
                            long diff = StartDate.getTime() - DOB.getTime();
                            float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                            int dayCountINT = Math.round(dayCount);
                            MonAfCal = dayCountINT / 30;

                            if (dayCountINT % 30 != 0) {
                                MonAfCal = MonAfCal + 1;
                            }
                            monAfterCalving = MonAfCal.toString();
                            etMonthsAfterCalving.setText(MonAfCal.toString());


                            // This only warns; the new calving date is kept either way.
                            if (calvingDate != null && !calvingDate.equals("")) {
                                String calDate = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");

                                String lrecommDt = value.toString();
                                df = new SimpleDateFormat("dd-MM-yyyy");
                                Date lstReco = df.parse(calDate);
                                Date lstTransDt = df.parse(lrecommDt);
                                // two calvings must be at least 330 days apart
                                if (!calDate.equalsIgnoreCase(lrecommDt)) {
                                    Float dayCount1 = (float) (lstTransDt.getTime() - lstReco.getTime()) / (24 * 60 * 60 * 1000);
                                    if (dayCount1 < 330) {
                                        final AlertDialog alertDialog = new AlertDialog(mContext);
                                        alertDialog.setMessage(mResource.getString(R.string.DateDifferencebetweentwoCalvingDates));
                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();

                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Error","Error",e);
                        }
                    }
                } else etMonthsAfterCalving.setText("0");

            }

        });
        // Each date row stores its id and calls showDialog. Activity creates a dialog through
        // onCreateDialog only the first time each id is shown and reuses it afterwards, so a
        // reopened picker keeps its earlier position.
        llDryOfDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Previous dry-off date.
                dtPickerId = 3;
                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                // The DatePicker built on the lines above is not attached to any dialog; the
                // dialog comes from onCreateDialog.
                showDialog(dtPickerId);
            }
        });
        // Current dry-off date.
        llCurrentDryOfDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 4;
                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                showDialog(dtPickerId);
            }
        });
        // Calving date.
        llCalvingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 2;
                try {
                    dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                    dpResult.updateDate(year, month, day);
                    showDialog(dtPickerId);
                } catch (Exception e) {
                    Log.e("Error","Error",e);
                }

            }
        });

        // In milk enables the calving and milk fields; dry clears and locks the milk fields.
        swMilkingStatus.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableDry();
                } else {
                    disableDry();
                }
            }

        });

        // A month above 11 is replaced with "0" and flagged. The replacement fires this watcher
        // again with "0", which passes.
        etMonth.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check keeps parseInt away from empty text.
                if ((etMonth.getText().toString().trim().length() != 0) && (Integer.parseInt(etMonth.getText().toString()) > 11)) {
                    etMonth.setText("0");
                    String message = mResource.getString(R.string.PleaseEnterMonthvaluelessthan11);
                    etMonth.setError(message);
                }

            }
        });
        etAge.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Transaction date.
        llTransactionDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 1;

                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                showDialog(dtPickerId);
            }
        });

        // The last recommended date cannot be picked by hand.
        llLstRecomnendedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        });

        // Opens a multi-select list of breeds for the current species. hideMenu, in mode 0, reads
        // the shared selection and shows up to two breed names.
        llBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 0;

                String Species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                breadList = new ArrayList<AnimalRegestrationDTO>();
                // The species name is turned into a code for the breed query.
                breadList = dbUtilObj.getBreedList(dbUtilObj.getSpeciesCode(Species));
                selectedBL = new ArrayList<Integer>();

                // The adapter records choices in the static MultiSelectionAdapter.selected list
                // that hideMenu reads.
                multiSelectAdapter = new MultiSelectionAdapter(mContext, R.layout.component_side_view, breadList, selectedBL, AddViewAnimalDetailActivity.this);

                lvItems.setAdapter(multiSelectAdapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        // Age is typed, not picked.
        llAge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }

        });

        // Offers months 1 to maxPragMonth. Example: cattle gets "1" through "11". A non-pregnant
        // animal only gets a message.
        llPregnancyMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (swPregnant.isChecked()) {
                    sidemenuSwitch = 1;

                    // AnimalSpecies must be set here; setValues, the species listener or the
                    // untagged defaults set it.
                    if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                        maxPragMonth = 11;
                    } else {
                        maxPragMonth = 12;
                    }
                    String[] strMonth = new String[maxPragMonth];
                    int i = 0;
                    // strMonth[i] holds i + 1, so the list starts at "1".
                    for (i = 0; i < maxPragMonth; i++) {
                        final int j = i + 1;
                        strMonth[i] = Integer.valueOf(j).toString();
                    }


                    adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, strMonth);

                    lvItems.setAdapter(adapter);
                    etsideMenuSearch.setVisibility(View.GONE);
                    toggleMenu();
                } else {
                    final AlertDialog alertDialog1 = new AlertDialog(mContext);
                    alertDialog1.setMessage(mResource.getString(R.string.AnimalisnotPregnant));
                    alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.dismiss();
                        }
                    });
                    alertDialog1.show();
                }
            }
        });

        // Any change in pregnancy status clears the chosen month.
        swPregnant.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvPragnancyMonth.setText("");
            }

        });

        // Body weights come from the database for species, class, pregnancy code and gender. A
        // pregnant animal must pick its month first, since that month decides the code.
        llBodyWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 2;

                String[] Bodyweight = null;

                String PregantAnimaCode = "", preg, AdultAnimal, animalGender, species;

                // With the month missing, only a prompt is shown and the menu stays closed.
                if (swPregnant.isChecked()) {
                    if (tvPragnancyMonth.getText() == null | tvPragnancyMonth.getText().toString().equals("")) {
                        final AlertDialog alertDialog1 = new AlertDialog(mContext);
                        alertDialog1.setMessage(mResource.getString(R.string.SelectPragnancyMonth));
                        alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog1.dismiss();
                            }
                        });
                        alertDialog1.show();

                    } else {

                        species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                        AdultAnimal = swClass.isChecked() ? "N" : "Y";

                        PregantAnimaCode = "N";

                        // The code is "Y" only when the chosen month is above maxPragMonth, which
                        // is 11 for cattle and 12 otherwise.
                        if (swPregnant.isChecked()) {
                            maxPragMonth = species.equalsIgnoreCase("Cattle") ? 11 : 12;
                            if (tvPragnancyMonth.getText() != null) {
                                // The month text was checked as non-empty above, so parseInt reads
                                // the menu value.
                                PregantAnimaCode = Integer.parseInt(tvPragnancyMonth.getText().toString()) > maxPragMonth ? "Y" : "N";
                            }
                        } else {
                            PregantAnimaCode = "N";
                        }

                        animalGender = swGender.isChecked() ? "M" : "F";
                        // The list is shown even when the query returns nothing; this pregnant
                        // branch does not guard against a null or empty result.
                        Bodyweight = dbUtilObj.getAnimalBodyWeight(species, AdultAnimal, PregantAnimaCode, animalGender);

                        adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, Bodyweight);
                        lvItems.setAdapter(adapter);
                        etsideMenuSearch.setVisibility(View.GONE);
                        toggleMenu();
                    }
                } else {

                    // Non-pregnant animals always get pregnancy code "N", since the switch is off
                    // in this branch.
                    species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                    AdultAnimal = swClass.isChecked() ? "N" : "Y";

                    PregantAnimaCode = "N";
                    if (swPregnant.isChecked()) {
                        preg = tvPragnancyMonth.getText().toString();
                        if (!StringUtility.isNullString(preg)) {
                            PregantAnimaCode = Integer.parseInt(preg) > maxPragMonth ? "Y" : "N";
                        }
                    } else {
                        PregantAnimaCode = "N";
                    }

                    animalGender = swGender.isChecked() ? "M" : "F";
                    Bodyweight = dbUtilObj.getAnimalBodyWeight(species, AdultAnimal, PregantAnimaCode, animalGender);
                    // An empty result keeps whatever adapter the list already had, but the menu
                    // still opens.
                    if (Bodyweight != null && Bodyweight.length > 0) {
                        adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, Bodyweight);
                        lvItems.setAdapter(adapter);
                    }
                    etsideMenuSearch.setVisibility(View.GONE);
                    toggleMenu();
                }
            }
        });

        // Fat percentages offered depend on AnimalSpecies.
        llFatInMilk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 3;

                ArrayList<String> arrayList = dbUtilObj.fatInMilk(AnimalSpecies);

                adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, arrayList);
                lvItems.setAdapter(adapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        // SNF percentages offered depend on AnimalSpecies.
        llSNF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 4;
                ArrayList<String> arrayList = dbUtilObj.getSNF(AnimalSpecies);

                adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, arrayList);
                lvItems.setAdapter(adapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        // Tapping outside the side menu closes it.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleMenu();
            }
        });

        // Copies the tapped text into the field chosen by sidemenuSwitch and closes the menu.
        // Breed mode 0 has no case here; its choices are applied in hideMenu.
        lvItems.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final String item = parent.getItemAtPosition(position).toString();
                // Each menu-opening click sets sidemenuSwitch, so its value matches the list
                // currently shown.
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
                        tvSNF.setText(item);
                        break;
                    // The position indexes feedFodderCodeList, which holds codes in the same order
                    // as the names shown.
                    case 6:
                        tvFeed_Fodder_Consumption.setText(item);
                        FeedFodderCode  = feedFodderCodeList.get(position).toString();
                        break;
                }
                // toggleMenu hides the open menu, and hiding in breed mode applies the breed
                // selection.
                toggleMenu();
            }

        });

        // Label views, looked up after all listeners are attached.
        Details = (TextView) this.findViewById(R.id.Details);
        Ration_Implemented = (TextView) this.findViewById(R.id.Ration_Implemented);
        Last_Recommended_Date = (TextView) this.findViewById(R.id.Last_Recommended_Date);
        TransactionDate = (TextView) this.findViewById(R.id.TransactionDate);
        Animal_Details = (TextView) this.findViewById(R.id.Animal_Details);
        Gender = (TextView) this.findViewById(R.id.Gender);
        Species = (TextView) this.findViewById(R.id.Species);
        Breed = (TextView) this.findViewById(R.id.Breed);
        Class = (TextView) this.findViewById(R.id.Class);
        Age = (TextView) this.findViewById(R.id.Age);
        Pregnant = (TextView) this.findViewById(R.id.Pregnant);
        PregnancyMonth = (TextView) this.findViewById(R.id.PregnancyMonth);
        BodyWeight = (TextView) this.findViewById(R.id.BodyWeight);
        MilkingDetail = (TextView) this.findViewById(R.id.MilkingDetail);
        MilkingStatus = (TextView) this.findViewById(R.id.MilkingStatus);
        CalvingDate = (TextView) this.findViewById(R.id.CalvingDate);
        Privous_DryofDate = (TextView) this.findViewById(R.id.Privous_DryofDate);
        CurrentDryofDate = (TextView) this.findViewById(R.id.CurrentDryofDate);
        LactationNo = (TextView) this.findViewById(R.id.LactationNo);
        MonthsAfterCalving = (TextView) this.findViewById(R.id.MonthsAfterCalving);
        MilkProduction = (TextView) this.findViewById(R.id.MilkProduction);
        FatinMilk = (TextView) this.findViewById(R.id.FatinMilk);
        SNF = (TextView) this.findViewById(R.id.SNF);
        MilkPrice = (TextView) this.findViewById(R.id.MilkPrice);
        // This runs before MyTask's onPostExecute, so for tagged animals the calving field is
        // still empty and the result is "0". The watchers recompute the value once setValues fills
        // the dates.
        setMonthsAfterCalving();
    }

    // This method used for linking im the controls with objects
    private void bindView() {

        //Switches
        swhDeWormed = (Switch) findViewById(R.id.swhDeWormed);
        swhBQ = (Switch) findViewById(R.id.swhBQ);
        swhHS = (Switch) findViewById(R.id.swhHS);
        swhFMD = (Switch) findViewById(R.id.swhFMD);
        swhAnthrax = (Switch) findViewById(R.id.swhAnthrax);
        swhBrucella = (Switch) findViewById(R.id.swhBrucella);
        swhTheileria = (Switch) findViewById(R.id.swhTheileria);

        //LinearLayouts
        llDeWormed = (LinearLayout) findViewById(R.id.llDeWormed);
        llBQ = (LinearLayout) findViewById(R.id.llBQ);
        llHS = (LinearLayout) findViewById(R.id.llHS);
        llFMD = (LinearLayout) findViewById(R.id.llFMD);
        llAnthrax = (LinearLayout) findViewById(R.id.llAnthrax);
        llBrucella = (LinearLayout) findViewById(R.id.llBrucella);
        llTheileria = (LinearLayout) findViewById(R.id.llTheileria);
        llOtherDtails = (LinearLayout) findViewById(R.id.llOtherDtails);
        llFeed_Fodder_Consumption = (LinearLayout) findViewById(R.id.llFeed_Fodder_Consumption);

        //TextViews
        tvOtherDetails = (TextView) findViewById(R.id.tvOtherDetails);
        tvFeed_Fodder_Consumption = (TextView) findViewById(R.id.tvFeed_Fodder_Consumption);

        //View
        viewLine = findViewById(R.id.viewLine);

        // The feed row and the other-details section are always shown.
        llFeed_Fodder_Consumption.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        tvOtherDetails.setVisibility(View.VISIBLE);
        llOtherDtails.setVisibility(View.VISIBLE);

        // Listeners are attached only after every row view has been found.
        OnClickListner();
    }

    /**
     * All rows share the single click listener, which branches on the view id.
     */
    private void OnClickListner() {
        llDeWormed.setOnClickListener(click);
        llBQ.setOnClickListener(click);
        llHS.setOnClickListener(click);
        llFMD.setOnClickListener(click);
        llAnthrax.setOnClickListener(click);
        llBrucella.setOnClickListener(click);
        llTheileria.setOnClickListener(click);
        llFeed_Fodder_Consumption.setOnClickListener(click);
    }

    /**
     * Each row handler flips its switch, so a tap anywhere on the row toggles it.
     */
    private void onClickDeWormed() {
        swhDeWormed.setChecked(!swhDeWormed.isChecked());
    }

    private void onClickBQ() {
        swhBQ.setChecked(!swhBQ.isChecked());
    }

    private void onClickHS() {
        swhHS.setChecked(!swhHS.isChecked());
    }

    private void onClickFMD() {
        swhFMD.setChecked(!swhFMD.isChecked());
    }

    private void onClickAnthrax() {
        swhAnthrax.setChecked(!swhAnthrax.isChecked());
    }

    private void onClickBrucella() {
        swhBrucella.setChecked(!swhBrucella.isChecked());
    }

    private void onClickTheileria() {
        swhTheileria.setChecked(!swhTheileria.isChecked());
    }

    /**
     * Three feed types with codes "2", "3" and "4" at matching indexes.
     * isValidFeedFodderValidation compares the display names, so those names and these must stay
     * the same.
     */
    private void addFeedFodderValue() {
        feedFodderNameList = new ArrayList<>();
        feedFodderNameList.add("Pregnancy Feed");
        feedFodderNameList.add("Calf Starter");
        feedFodderNameList.add("Calf growth meal");

        feedFodderCodeList = new ArrayList<>();
        feedFodderCodeList.add("2");
        feedFodderCodeList.add("3");
        feedFodderCodeList.add("4");
    }

    /**
     * Feed type side menu, mode 6; the chosen name and its code are applied in the item click
     * listener.
     */
    private void onClickFeedFodderConsumption() {
        sidemenuSwitch = 6;
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, R.layout.component_sidemenu, feedFodderNameList);
        lvItems.setAdapter(adapter);
        etsideMenuSearch.setVisibility(View.GONE);
        toggleMenu();
    }

    /**
     * Counts calendar months between two dates, ignoring the day. Example: the last day of month
     * index 0 to the first day of month index 1 counts as 1, while the first to the last day of
     * one month counts as 0. It is negative when date2 is earlier, and a null date makes
     * Calendar.setTime throw.
     */
    public int getNumberOfMonths(Date date1, Date date2) {
        Calendar dob1 = Calendar.getInstance();
        dob1.setTime(date1);
        int month1 = dob1.get(Calendar.MONTH);
        int year1 = dob1.get(Calendar.YEAR);

        Calendar dob2 = Calendar.getInstance();
        dob2.setTime(date2);
        int month2 = dob2.get(Calendar.MONTH);
        int year2 = dob2.get(Calendar.YEAR);

        // Years times 12 plus the month-index difference; for example, month index 10 to month
        // index 1 of the next year gives 12 − 9 = 3.
        return ((year2 - year1) * 12) + (month2 - month1);
    }

    /**
     * Used in modify mode: the last recommended and transaction rows stay enabled, and everything
     * else is locked, with a fixed grey colour on the numeric fields.
     */
    public void disableAll() {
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
        // The text colour is changed as well as the enabled state.
        etLactationNo.setTextColor(Color.parseColor("#B2B0B2"));
        etMonthsAfterCalving.setEnabled(false);
        etMonthsAfterCalving.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkProduction.setEnabled(false);
        etMilkProduction.setHint("");
        etMilkProduction.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setHint("");
        llSNF.setEnabled(false);
        tvSNF.setEnabled(false);
        llFatInMilk.setEnabled(false);
        tvFatInMilk.setEnabled(false);
        etMilkPrice.setEnabled(false);

        //other Details background and switches background disbled
        llDeWormed.setEnabled(false);
        llBQ.setEnabled(false);
        llHS.setEnabled(false);
        llFMD.setEnabled(false);
        llAnthrax.setEnabled(false);
        llBrucella.setEnabled(false);
        llTheileria.setEnabled(false);
        llOtherDtails.setEnabled(false);
        llFeed_Fodder_Consumption.setEnabled(false);
        swhDeWormed.setEnabled(false);
        swhBQ.setEnabled(false);
        swhHS.setEnabled(false);
        swhFMD.setEnabled(false);
        swhAnthrax.setEnabled(false);
        swhBrucella.setEnabled(false);
        swhTheileria.setEnabled(false);
    }

    /**
     * Called when the animal is set to in milk. It enables calving, previous dry-off and the milk
     * fields, then locks whichever rows the lactation number rules out and clears the current
     * dry-off date.
     */
    public void enableDry() {
        // Untagged animals compare against 0, since they have no stored lactation.
        Integer la = isTagged ?
                Integer.valueOf(Integer.parseInt(lactationNo)) : 0;
        String laValue = "";
        if ((etLactationNo.getText() != null) & !etLactationNo.getText().toString().equals("")) {
            laValue = etLactationNo.getText().toString();
        }
        llCalvingDate.setEnabled(true);
        llDryOfDate.setEnabled(true);
        etMilkProduction.setEnabled(true);
        etMilkProduction.setHint("Enter Milk Production");
        llFatInMilk.setEnabled(true);
        llSNF.setEnabled(true);
        etMilkPrice.setEnabled(true);
        etMilkPrice.setHint("Milk Price (Rs/Kg)");

        // A lactation number that differs from the stored one means a new calving, so the current
        // dry-off row is locked.
        if (etLactationNo.getText() != null && !etLactationNo.getText().toString().equals("")) {
            if (la.intValue() != Integer.parseInt(etLactationNo.getText().toString()))
                llCurrentDryOfDate.setEnabled(false);
        }
        // A first lactation has no previous dry-off.
        if (etLactationNo.getText() != null && !etLactationNo.getText().toString().equals("")) {
            if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                llDryOfDate.setEnabled(false);
            }
        }
        // An animal in milk has no current dry-off date.
        tvCurrentDryOfDate.setText("");
    }

    /**
     * Called when the animal is set to dry. The calving and dry-off rows follow the lactation
     * number, and then the milk fields are cleared and locked whatever branch ran.
     */
    public void disableDry() {
        Integer la = lactationNo == null ? Integer.valueOf(0) :
                Integer.valueOf(Integer.parseInt(lactationNo));
        String s = etLactationNo.getText().toString();
        // No lactation number: every calving, dry-off and milk row is locked.
        if ((etLactationNo.getText() == null) || etLactationNo.getText().toString().equals("")) {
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
        } else {
            // A changed lactation number opens calving and current dry-off, plus previous dry-off
            // after the first lactation.
            if (la.intValue() != Integer.parseInt(etLactationNo.getText().toString())) {
                if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                    llCalvingDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                } else {
                    llCalvingDate.setEnabled(true);
                    llDryOfDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                }
            } else {
                // Unchanged and not "0": only current dry-off is opened; the switch is already off
                // when this runs from its listener.
                if ((etLactationNo.getText() != null)
                        && !etLactationNo.getText().toString().equals("0")) {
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
        // These final steps run in every case, so a dry animal never keeps milk values.
        etMilkProduction.setText("");
        etMilkProduction.setHint("");
        etMilkProduction.setEnabled(false);
        tvFatInMilk.setText("");
        llFatInMilk.setEnabled(false);
        tvSNF.setText("");
        llSNF.setEnabled(false);
        etMilkPrice.setText("");
        etMilkPrice.setHint("");
        etMilkPrice.setEnabled(false);
    }

    /**
     * Species, gender, breed and last recommended date come from the records and are locked after
     * loading.
     */
    public void disableCommon() {
        tvLstRecDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        tvBreed.setEnabled(false);
        llBreed.setEnabled(false);
    }

    /**
     * A male has no pregnancy or milking data; the milking section and its label are hidden.
     */
    public void disableGenderMale() {
        swPregnant.setChecked(false);
        swPregnant.setEnabled(false);
        tvPragnancyMonth.setEnabled(false);
        swMilkingStatus.setEnabled(false);
        llMilkingDetail.setVisibility(View.GONE);
        // The label is looked up again by id rather than through the MilkingDetail field, which
        // onCreate only sets at its end.
        TextView tvMilkingDetail1 = (TextView) findViewById(R.id.MilkingDetail);
        tvMilkingDetail1.setVisibility(View.GONE);
    }

    /**
     * Undoes disableGenderMale and also clears the pregnant switch.
     */
    public void enableGenderMale() {
        swPregnant.setChecked(false);
        swPregnant.setEnabled(true);
        tvPragnancyMonth.setEnabled(true);
        swMilkingStatus.setEnabled(true);
        llMilkingDetail.setVisibility(View.VISIBLE);
        TextView tvMilkingDetail1 = (TextView) findViewById(R.id.MilkingDetail);
        tvMilkingDetail1.setVisibility(View.VISIBLE);
    }

    /**
     * The switch is on dtPickerId, which always equals the id handed to showDialog. The
     * transaction and calving dialogs start at the date already shown, or at today when the field
     * is empty; the dry-off dialogs start at the shared year, month and day.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        final Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date dt;
        // 1: transaction date, 2: calving date
        switch (dtPickerId) {
            // Transaction date.
            case 1: {
                dt = null;
                // The non-short-circuit & requires non-null, non-empty text; otherwise today's
                // CurrentDate2 is used.
                String CurrentDate =
                        (tvTransactionDate.getText() == null ? false
                                : true) & (!tvTransactionDate.getText().toString()
                                .equals("")) ?
                                tvTransactionDate.getText().toString() : CurrentDate2.toString();
                try {
                    dt = df.parse(CurrentDate);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }
                c.setTime(dt);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                dpResult = new DatePicker(this);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            }
            // Calving date.
            case 2: {

                dt = null;
                Calendar cal = null;
                // An empty calving field starts the dialog at today.
                String currentDate = (tvCalvingDate.getText() == null ? false : true) & (!tvCalvingDate.getText().toString().equals("")) ? tvCalvingDate.getText().toString() : "";
                try {
                    if (!"".equals(currentDate)) {
                        dt = df.parse(tvCalvingDate.getText().toString());
                        c.setTime(dt);
                        cal = c;
                    } else {
                        cal = Calendar.getInstance();
                    }
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            }
            // Dry-off rows use the last shared values, which may come from an earlier pick in
            // another dialog.
            case 3:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case 4:
                return new DatePickerDialog(this, datePickerListener, year, month, day);

        }

        // Any other id gets no dialog.
        return null;
    }

    /**
     * Makes the animal an adult. The milking switch and lactation number are enabled; an animal in
     * milk also gets its milk fields enabled with hints, and a dry one goes through disableDry.
     */
    public void enableHeifer() {
        if (swMilkingStatus.isChecked()) {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            etMilkProduction.setEnabled(true);
            String EnterMilkProduction = mResource.getString(R.string.EnterMilkProduction);
            etMilkProduction.setHint(EnterMilkProduction);
            llFatInMilk.setEnabled(true);
            llSNF.setEnabled(true);
            etMilkPrice.setEnabled(true);
            String EnterMilkPrice = mResource.getString(R.string.EnterMilkPrice);
            etMilkPrice.setHint(EnterMilkPrice);
        } else {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            disableDry();
        }
        // The body weight list depends on class, so the old choice is cleared.
        tvBodyWeight.setText("");
    }

    /**
     * Makes a female a heifer: not in milk, no calving or dry-off dates, no lactation, and empty
     * milk fields. For a male only the body weight is cleared.
     */
    public void disableHeifer() {
        if (!swGender.isChecked()) {
            swMilkingStatus.setChecked(false);
            swMilkingStatus.setEnabled(false);
            llCalvingDate.setEnabled(false);
            tvCalvingDate.setText("");
            llDryOfDate.setEnabled(false);
            tvDryOfDate.setText("");
            llCurrentDryOfDate.setEnabled(false);
            tvCurrentDryOfDate.setText("");
            etLactationNo.setEnabled(false);
            // The lactation field is set to "0" here and then to "" at the end; each change fires
            // the lactation watcher, which skips empty text.
            etLactationNo.setText("0");
            etMonthsAfterCalving.setEnabled(false);
            etMonthsAfterCalving.setText("0");
            etMilkProduction.setEnabled(false);
            etMilkProduction.setText("");
            llFatInMilk.setEnabled(false);
            tvFatInMilk.setText("");
            llSNF.setEnabled(false);
            tvSNF.setText("");
            etMilkPrice.setEnabled(false);
            etMilkPrice.setText("");
            tvBodyWeight.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("");
        } else {
            // Male: the milking section is already hidden by disableGenderMale.
            tvBodyWeight.setText("");
        }
    }

    /**
     * Fills the form from the record MyTask chose. It first computes age from the birth date, then
     * runs the branch for TableName, and finally locks the identity fields and, in modify mode,
     * most of the form. Its setText and setChecked calls fire the listeners attached in onCreate.
     */
    public void setValues() {
        tvDryOfDate.setText("");
        // Registration and birth dates come straight from the database; onDateSet later checks
        // transaction picks against the registration date.
        RegistrationDate = dbUtilObj.RegistrationDate(animalId);
        ArrayList<String> animalDetail = new ArrayList<>();
        BirthDate = dbUtilObj.getBirthDate(animalId);
        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        etMonthsAfterCalving.setEnabled(false);

        try {
            // With no birth date the age fields keep their current values.
            if (BirthDate == null || BirthDate.equals("")) {
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = df.parse(BirthDate);
                Date curDate = null;
                // In modify mode age is counted up to the stored transaction date, otherwise up to
                // today.
                if (ActivityPriviousRBP.isRBPModify) {
                    curDate = df.parse(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                } else {
                    curDate = df.parse(CurrentDate.toString());
                }
                // Example: 55 months shows as 4 years and 7 months.
                int age = getNumberOfMonths(birthDate, curDate);
                Integer months = 0, years = 0;
                years = age / 12;
                months = age % 12;
                etAge.setText(years.toString());
                etMonth.setText(months.toString());
                // For a stored profile, OldYear and OldMonth come from its "years.months" age
                // text; for the other tables they equal the computed age.
                if (TableName.equals("RBAnimalProfile")) {
                    // String.split takes a regular expression, so the dot is escaped.
                    String delims = "\\.";

                    String token[] = animalAge.split(delims);

                    String theAgeInYears = token[0];
                    if (theAgeInYears == null || theAgeInYears.equals("")) {
                        OldYear = 0;
                    } else {
                        OldYear = Integer.parseInt(token[0]);
                    }
                    // A missing month part counts as 0; an empty one leaves OldMonth unchanged.
                    if (token.length > 1) {
                        String theAgeInMonths = token[1];

                        if ((!theAgeInMonths.equals(""))) {
                            OldMonth = Integer.parseInt(token[1]);
                        }
                    } else {
                        OldMonth = 0;
                    }
                } else {
                    // For dam and sire records, the computed age serves as the previous age.
                    OldYear = years;
                    OldMonth = months;
                }

                if (years <= 3) {
                    if (years == 3) {

                    }
                }
            }

        } catch (ParseException p) {
            Log.e("Error", "Error", p);
        }

        // Stored profile branch: gender decides whether dam or sire details are read. Species and
        // breed come from those details, and the class, milking, date, feed and flag values come
        // from what MyTask loaded.
        if (TableName.equalsIgnoreCase("RBAnimalProfile")) {

            lstRecommDate = dbUtilObj.getLastRecommendedDate(animalId);

            ArrayList<String> ar;
            dbUtilObj.getBirthDate(animalId);

            String Gender = dbUtilObj.getGender(animalId);

            // The gender text from the database decides which detail list is read; a male also
            // gets the milking section hidden.
            if (Gender.equalsIgnoreCase("Female")) {
                swGender.setChecked(false);
                ar = dbUtilObj.getDam_RBDeatil(animalId);

            } else {
                swGender.setChecked(true);
                ar = dbUtilObj.getSire_RBDeatil(animalId);
                disableGenderMale();
            }


            // lstRecommDate is read just before this and is also used by the date checks.
            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            // Element 1 of the detail list is used as the species key, and element 2 together with
            // it gives the breed.
            AnimalSpecies = dbUtilObj.getSpecies(ar.get(1).toString());
            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            swRationImplemented.setChecked(false);

            String breed = dbUtilObj.getBreed(ar.get(2).toString(), ar.get(1).toString());

            tvBreed.setText(breed);

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date


            StringBuilder currentdate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year)
                    .append(" ");
            // A new entry shows today as the transaction date; modify mode sets the stored date at
            // the end.
            if (!ActivityPriviousRBP.isRBPModify) {
                tvTransactionDate.setText(currentdate.toString());
            }
            transYear = year;
            transMonth = month;
            transDay = day;

            // isRBAdult is assigned before each setChecked, because the class listener fired by
            // the switch reads it.
            if (Gender.equalsIgnoreCase("Female")) {
                //	* Heifer: Lactation No = 0
                //	* Adult: Lactation No > 0
                if (lactationNo != null) {
                    if (Integer.parseInt(lactationNo) > 0) {
                        isRBAdult = true;
                        swClass.setChecked(false);
                        enableHeifer();
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(true);
                        disableHeifer();
                    }
                } else {
                    // With no stored lactation number, the stored age in years decides instead.
                    if (OldYear > 3) {
                        isRBAdult = true;
                        swClass.setChecked(true);
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(false);
                        disableHeifer();
                    }
                }
            } else {
                isRBAdult = false;
                swClass.setChecked(false);
            }

            // In modify mode the stored weight is shown; a new entry must choose the weight again.
            if (ActivityPriviousRBP.isRBPModify) {
                tvBodyWeight.setText(bodyWeight);
            }

            // The stored pregnancy flag and month are applied; toggling the switch clears the
            // month, so the month is set after it.
            if (pregnant.equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
            } else {
                swPregnant.setChecked(false);
            }

            tvPragnancyMonth.setText(pregnancyMonth);

            if (Gender.equalsIgnoreCase("Female")) {
                // An animal in milk has no current dry-off date, and in its first lactation no
                // previous one either.
                if (milkingStatus.equalsIgnoreCase("Y")) {
                    swMilkingStatus.setChecked(true);
                    llCurrentDryOfDate.setEnabled(false);
                    // lactationNo is not null here, since MyTask sets "0" when the column is
                    // empty.
                    if (Integer.parseInt(lactationNo) == 1) {
                        llDryOfDate.setEnabled(false);
                    } else {
                        llDryOfDate.setEnabled(true);
                    }
                    llCalvingDate.setEnabled(true);
                    isAnimalDry = false;

                    // The stored milk price is shown only when modifying; a new entry clears it
                    // below.
                    if (milkPrice != null) {
                        if (ActivityPriviousRBP.isRBPModify) {
                            etMilkPrice.setText(milkPrice);
                        }
                    } else {
                        etMilkPrice.setText("");
                    }
                } else {
                    swMilkingStatus.setChecked(false);
                    isAnimalDry = true;
                }

                // Setting the calving date fires its watcher, which recomputes months after
                // calving and can warn about the 330-day gap.
                if (calvingDate != null) {
                    String CalvingDt = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    tvCalvingDate.setText(CalvingDt);
                } else {
                    etMonthsAfterCalving.setText("0");
                }

                // "-" in the stored previous dry-off date means none.
                if (dryOfDate == null || dryOfDate.equals("-")) {
                    tvDryOfDate.setText("");
                } else {
                    tvDryOfDate.setText(DateUtility.getddMMyyyy(dryOfDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                }

                // The stored current dry-off date carries milliseconds, so the ".SSS" pattern is
                // used.
                if (CurrentDryOffDt == null || CurrentDryOffDt.equals("-")) {
                    tvCurrentDryOfDate.setText("");
                } else {
                    String val = DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                    tvCurrentDryOfDate.setText(val);
                }

                // This fires the lactation watcher; with the stored number it locks the calving
                // and dry-off rows for an unchanged lactation.
                etLactationNo.setText(lactationNo);

                // monAfterCalving may already hold the value the calving-date watcher just
                // recomputed, so this writes that value.
                etMonthsAfterCalving.setText(monAfterCalving);

                // Milk production, fat and SNF are carried over only when modifying.
                if (ActivityPriviousRBP.isRBPModify) {
                    etMilkProduction.setText(milkProduction);
                }
                if (ActivityPriviousRBP.isRBPModify) {
                    tvFatInMilk.setText(fatInMilk);
                }

                if (ActivityPriviousRBP.isRBPModify) {
                    tvSNF.setText(snf);
                }
                if (!ActivityPriviousRBP.isRBPModify) {
                    etMilkPrice.setText("");
                }

                // The stored code is mapped back to its name by index. The "N" that MyTask stores
                // for a missing code, or any unknown code, gives an empty field.
                if (StringUtility.isNullString(FeedFodderCode)) {
                    tvFeed_Fodder_Consumption.setText("");
                } else {
                    if (FeedFodderCode.equalsIgnoreCase("2")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(0).toString());
                    } else if (FeedFodderCode.equalsIgnoreCase("3")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(1).toString());
                    } else if (FeedFodderCode.equalsIgnoreCase("4")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(2).toString());
                    } else {
                        tvFeed_Fodder_Consumption.setText("");
                    }
                }


                // Each flag checks its switch only when it is "Y"; empty values leave it off.
                if (StringUtility.isNullString(DewormedFlg)) {
                    swhDeWormed.setChecked(false);
                } else {
                    if (DewormedFlg.equalsIgnoreCase("Y")) {

                        swhDeWormed.setChecked(true);
                    } else {
                        swhDeWormed.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(BQFlg)) {
                    swhBQ.setChecked(false);
                } else {
                    if (BQFlg.equalsIgnoreCase("Y")) {

                        swhBQ.setChecked(true);
                    } else {
                        swhBQ.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(HSFlg)) {
                    swhHS.setChecked(false);
                } else {
                    if (HSFlg.equalsIgnoreCase("Y")) {

                        swhHS.setChecked(true);
                    } else {
                        swhHS.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(FMDFlg)) {
                    swhFMD.setChecked(false);
                } else {
                    if (FMDFlg.equalsIgnoreCase("Y")) {
                        swhFMD.setChecked(true);

                    } else {
                        swhFMD.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(AnthraxFlg)) {
                    swhAnthrax.setChecked(false);
                } else {
                    if (AnthraxFlg.equalsIgnoreCase("Y")) {
                        swhAnthrax.setChecked(true);
                    } else {
                        swhAnthrax.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(BrucellaFlg)) {
                    swhBrucella.setChecked(false);
                } else {
                    if (BrucellaFlg.equalsIgnoreCase("Y")) {

                        swhBrucella.setChecked(true);
                    } else {
                        swhBrucella.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(TheileriaFlg)) {
                    swhTheileria.setChecked(false);
                } else {
                    if (TheileriaFlg.equalsIgnoreCase("Y")) {
                        swhTheileria.setChecked(true);
                    } else {
                        swhTheileria.setChecked(false);
                    }
                }


            }


        }


        // Dam branch: detail elements are used by position. 0 is species, 1 is breed, 2 is the
        // pregnant flag, 3 is body weight, 4 is the in-milk flag, 5 is the calving date, 6 is the
        // current dry-off date, 7 is the lactation number, and 8 and 9 are the pregnancy-diagnosis
        // and insemination dates.
        if (TableName.equalsIgnoreCase("DamInformation")) {

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date

            StringBuilder currentdate = new StringBuilder();
            currentdate.append(day);
            currentdate.append("-");
            currentdate.append((month + 1));
            currentdate.append("-");
            currentdate.append(year);
            currentdate.append(" ");
            tvTransactionDate.setText(currentdate.toString());

            transYear = year;
            transMonth = month;
            transDay = day;

            animalDetail = new ArrayList<>();

            // A dam is always female, so the gender switch is turned off below.
            animalDetail = dbUtilObj.getDamInformation(animalId);

            tvLstRecDate.setText((""));

            swRationImplemented.setChecked(false);

            swGender.setChecked(false);

            AnimalSpecies = dbUtilObj.getSpecies(animalDetail.get(0).toString());

            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(animalDetail.get(1).toString().toString(), animalDetail.get(0).toString());

            tvBreed.setText(breed);

            // For a pregnant dam, the month is counted from insemination to today with the same
            // limits as the transaction watcher. Both dates are kept for that watcher to recompute
            // when the transaction date changes.
            if (animalDetail.get(2).toString().equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
                pdDatStr = animalDetail.get(8).toString();
                rowlstInceminationDate = animalDetail.get(9).toString();

                String Date1 = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                String Date2 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                df = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date ZeorSessionDate = df.parse(Date1);//pd_date
                    Date curDate = df.parse(currentdate.toString());//transfer date
                    Date lastPregnantDate = df.parse(Date2);//last insemination date

                    // Example: insemination in month index 2 and today in month index 8 of the
                    // same year gives 6, within both species limits.
                    int intMonth = getNumberOfMonths(lastPregnantDate, curDate);

                    // Only a diagnosis after the insemination counts; otherwise the month is "0".
                    if (ZeorSessionDate.after(lastPregnantDate)) {
                        if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                            if (intMonth > 10) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(intMonth));
                            }
                        } else {
                            if (intMonth > 11) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(intMonth));
                            }
                        }
                    } else {
                        tvPragnancyMonth.setText("0");
                    }
                } catch (ParseException p) {
                    Log.e("Error", "Error", p);
                }

            } else {
                swPregnant.setChecked(false);
            }

            // An empty lactation value keeps the field empty, while the stored number becomes "0"
            // for the comparisons.
            if (animalDetail.get(7) == null || animalDetail.get(7).toString().equals("")) {
                lactationNo = "0";
                etLactationNo.setText("");
            } else {

                lactationNo = animalDetail.get(7).toString();

                etLactationNo.setText(animalDetail.get(7).toString());
            }
            // The weight stored on the dam record is shown as chosen.
            tvBodyWeight.setText(animalDetail.get(3).toString());

            // In milk: the previous dry-off and calving rows open, and the current dry-off row is
            // locked.
            if (animalDetail.get(4).toString().equalsIgnoreCase("Y")) {

                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);
                llDryOfDate.setEnabled(true);
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;


            } else {

                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }


            // Without a calving date, months after calving is "0".
            if (animalDetail.get(5) == null) {
                tvCalvingDate.setText("");
                etMonthsAfterCalving.setText("0");

            } else {
                calvingDate = animalDetail.get(5).toString();
                String CalvingDt = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                tvCalvingDate.setText(CalvingDt);
            }


            // The current dry-off date carries milliseconds.
            if (animalDetail.get(6) == null) {
                tvCurrentDryOfDate.setText("");

            } else {

                String val = DateUtility.getddMMyyyy(animalDetail.get(6).toString(), "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(val);
            }



            // Milk values are always entered anew for a dam record.
            etMilkProduction.setText("");
            tvFatInMilk.setText("");
            tvSNF.setText("");
            etMilkPrice.setText("");

            // Lactation above 0 means adult; otherwise the dam is treated as a heifer.
            if (Integer.parseInt(lactationNo) > 0) {
                swClass.setChecked(false);
                enableHeifer();
            } else {
                swClass.setChecked(true);
                disableHeifer();
            }


        }


        // Sire branch: male, species and breed from the sire details, element 2 as body weight,
        // and the milking section hidden.
        if (TableName.equalsIgnoreCase("SireInformation")) {

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date

            StringBuilder currentdate = new StringBuilder()
                    .append(day).append("-")
                    .append((month + 1)).append("-")
                    .append(year)
                    .append(" ");
            tvTransactionDate.setText(currentdate.toString());

            transYear = year;
            transMonth = month;
            transDay = day;

            animalDetail = new ArrayList<>();

            // Elements 0 and 1 are the species and breed keys, as in the dam branch.
            animalDetail = dbUtilObj.getSireInformation(animalId);

            tvLstRecDate.setText((""));

            swRationImplemented.setChecked(false);

            swGender.setChecked(true);

            AnimalSpecies = dbUtilObj.getSpecies(animalDetail.get(0).toString());

            if (AnimalSpecies.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(animalDetail.get(1).toString().toString(), animalDetail.get(0).toString());

            tvBreed.setText(breed);

            // The pregnant switch is locked, although disableGenderMale below also does this.
            swPregnant.setEnabled(false);

            tvBodyWeight.setText(animalDetail.get(2).toString());

            // This hides the milking section for the sire.
            disableGenderMale();
        }

        // Identity fields are locked whichever table was used, including when none matched.
        disableCommon();

        // In modify mode almost everything is locked, and both dates are taken from the intent,
        // overriding the values set above.
        if (ActivityPriviousRBP.isRBPModify) {
            disableAll();
            try{
            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecoFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            tvTransactionDate.setText(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        }
    }

    /**
     * View.isShown is true only when the menu and all its ancestors are visible.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Opens the side menu if it is hidden and closes it otherwise; item clicks and outside taps
     * both go through here.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Hides the overlay and the menu with animations. In breed mode it then shows the selected
     * breeds.
     */
    public void hideMenu() {

      outsideView.setVisibility(View.GONE);
      outsideView.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.side_navigation_fade_out));
      sideNavigationMenu.setVisibility(View.GONE);
      sideNavigationMenu.startAnimation(
          AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.side_navigation_out_to_right)
      );

      // Only the first two selected breeds are used, joined with ", ". For example, two picks show
      // "A, B", and any third pick is ignored.
      if (sidemenuSwitch == 0) {
        if (MultiSelectionAdapter.selected.size() > 0) {

          // Selection indexes point into breadList, so the list must be the one built when the
          // menu opened.
          if (MultiSelectionAdapter.selected.size() > 1) {

            AnimalRegestrationDTO dt = breadList.get(MultiSelectionAdapter.selected.get(0));
            AnimalRegestrationDTO dt1 = breadList.get(MultiSelectionAdapter.selected.get(1));

            String BreedCD = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
            String BreedCD1= breadList.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();


            if (dt.getBreedCD().length() > 0) {
              BreedCD = dt.getBreedCD();
            } else if (dt1.getBreedCD().length() > 0) {
              BreedCD = dt1.getBreedCD();
            }

            // BreedSelect keeps the same text as the field.
            BreedSelect = dt.getBreedName() + ", " + dt1.getBreedName();
            tvBreed.setText(dt.getBreedName() + ", " + dt1.getBreedName());
          } else {
            // A single breed is shown by name.
            AnimalRegestrationDTO dt = breadList.get(MultiSelectionAdapter.selected.get(0));
            BreedSelect = dt.getBreedName();
            tvBreed.setText(dt.getBreedName());
            String BreedCD = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();

          }
        }

      }
    }


	
	
	/**
	 * Reads personnelId for the logged-in user when a user name is saved, otherwise from the basic
	 * details; the two queries use different column-name casing.
	 */
	private void getDbData() {

		// The saved user name decides which query is used.
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(AddViewAnimalDetailActivity.this, "currentUserName"))){
			Cursor c = dbUtilObj.getBasicDetails();
			personnelId = c.getString(c.getColumnIndex("personnelID"));
			c.close();
		}else{
			Cursor c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(AddViewAnimalDetailActivity.this, "currentUserName"));
			personnelId = c.getString(c.getColumnIndex("PersonnelID"));
			c.close();
		}
	}
	
	/**
	 * Shows the dimmed overlay and slides the menu in from the right.
	 */
	public void showMenu(){

		outsideView.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_in);
		outsideView.startAnimation(anim);

		sideNavigationMenu.setVisibility(View.VISIBLE);
		Animation navAnim = AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(navAnim);
				
	}

	

	/**
	 * Back closes an open side menu first. Otherwise it asks for confirmation, and a yes clears
	 * the modify flag, empties three temporary tables and closes the screen.
	 */
	@Override
	public void onBackPressed() {
		// An open menu takes the back press.
		if (this.isShown()) {
			this.toggleMenu();
		} else {
			String message = mResource.getString(R.string.Areyousureyouwanttoexit);
			String yes = mResource.getString(R.string.yes);
			String no = mResource.getString(R.string.no);
			AlertDialog.Builder alertAdd = new AlertDialog.Builder(AddViewAnimalDetailActivity.this);
			// The no button only dismisses the dialog.
			alertAdd.setMessage(message).setNegativeButton(no, null).setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The modify flag is static, so it is reset here to keep the next entry from
					// opening in modify mode.
					if (ActivityPriviousRBP.isRBPModify)
						ActivityPriviousRBP.isRBPModify = false;
					dbUtilObj.empty_temp_pg2();
					dbUtilObj.empty_temp_pg3();
					dbUtilObj.empty_temp_finalSave();

					finish();
				}
			});
			alertAdd.show();
		}
	}
	
	/**
	 * Handles the action bar items; every path returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The up arrow goes through the same back confirmation.
		case android.R.id.home:
			onBackPressed();
			break;
		// The extra-nutrient list is shared by reference through another class's static field
		// before that screen opens.
		case R.id.ExtraNutrientstoBeAdded:
			coop.nddb.animaldetail.AddViewAnimalDetailActivity.ExtraNutrients = ExtraNutrients;
			startActivity(new Intent(mContext, AddExtraNutrientsActivity.class));
			break;
		// Reset also goes through the back confirmation rather than refilling the form.
		case R.id.reset:
			onBackPressed();
			break;
		// Opens owner registration for this animal's owner.
		case R.id.OwnerDetails:
			Intent intentOwner = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
			intentOwner.putExtra("FROM_ACTIVITY","");
			intentOwner.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
			intentOwner.putExtra("animalId", animalId);
			intentOwner.putExtra("isTagged",String.valueOf(isTagged));
			startActivity(intentOwner);
			break;
		default:
			break;
		}

		return true;
	}
	
	/**
	 * Refills every field from the loaded record; it needs TableName set, which happens only after
	 * MyTask has run.
	 */
	public void resetFields() {
		setValues();
	}
	
	/**
	 * Inflates the menu; reset is hidden in modify mode.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.add_view_animal_details, menu);
		
		reset = menu.findItem(R.id.reset);
		// The menu is inflated after onCreate has set the flag.
		if (ActivityPriviousRBP.isRBPModify) {
				reset.setVisible(false);
		}

		return true;

	}
	
	/**
	 * Owner details are unavailable for untagged animals.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Runs every time the menu is about to show.
		if (!isTagged) {
			menu.findItem(R.id.OwnerDetails).setEnabled(false);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Checks the feed type against the animal: "Pregnancy Feed" needs the pregnant switch on, and
	 * "Calf Starter" and "Calf growth meal" need the class switch on, meaning heifer. The
	 * comparison uses display names, so they must match addFeedFodderValue.
	 */
	private boolean isValidFeedFodderValidation(StringBuilder error_message) {

		if ((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Pregnancy Feed"))
				&& (!swPregnant.isChecked())) {
			error_message.append("Animal is not Pragnent");
			return false;
		}else if((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Calf Starter"))
				&& (!swClass.isChecked())) {
			error_message.append("Animal is Adult");
			return false;
		}
		else if((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Calf growth meal"))
				&& (!swClass.isChecked())) {
			error_message.append("Animal is Adult");
			return false;
		}

		return true;
	}
	
	
	/**
	 * Sets months after calving from the calving and transaction dates, or "0" when there is no
	 * calving date. An empty transaction date leaves the field unchanged.
	 */
	private void setMonthsAfterCalving() {
		
		// Empty calving text gives "0".
		if ((this.tvCalvingDate.getText() == null) || (this.tvCalvingDate.getText().toString().equals(""))) {
			this.etMonthsAfterCalving.setText("0");
		} else {
			boolean validDaysBetweenCalvingDate = tvTransactionDate.getText() != null;
			if (!(tvTransactionDate.getText().toString().equals("")) & validDaysBetweenCalvingDate) {
				String SelectedDate = tvTransactionDate.getText().toString();
				this.df = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date myDateTaskDt = this.df.parse(SelectedDate);
					Date myDateCalvingDate = this.df.parse(this.tvCalvingDate.getText().toString());
					// days between the dates, rounded; a started month counts as a whole month
					int myDaysBetweenCaldat = Math.round(Float.valueOf((float) (myDateTaskDt.getTime() - myDateCalvingDate.getTime()) / 86400000));
					// Rounded days divided by 30, with any remainder counting as one more month.
					// Example: 30 days gives 1, 31 days gives 2, and 0 days gives 0.
					Integer monthsAfterCalving = myDaysBetweenCaldat / 30;
					if (myDaysBetweenCaldat % 30 != 0)
						monthsAfterCalving += 1;
					// monAfterCalving is kept in step with the field.
					this.monAfterCalving = monthsAfterCalving.toString();
					this.etMonthsAfterCalving.setText(monthsAfterCalving.toString());
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
				
			}
		}
	
		
	}
	
	/**
	 * CommonUIUtility clears data through the helper before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// The helper must still be usable here, so this runs before super.onDestroy.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	

	/**
	 * Loads the stored profile off the main thread with a loading overlay, then fills the form on
	 * the main thread.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pd;

		/**
		 * Shows the loading message and the overlay on the main thread.
		 */
		@Override
		protected void onPreExecute() {
			
			Log.d("AddViewAnimalDetailActivity", "on Pre Execute");
			String message = mResource.getString(R.string.PleaseWaitLoadingData);
			tvProgressMessage.setText(message);
			pdBg.setVisibility(View.VISIBLE);
		}

		/**
		 * Tries RBAnimalProfile, then DamInformation, then SireInformation, and keeps the first
		 * table with a matching row. When one is found, checkAndCreateTable(1) is called;
		 * checkAndCreateTable(6) is called in every case.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// TableName is written on the worker thread and read by setValues after onPostExecute.
			TableName = "RBAnimalProfile";
			 
			cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
			
			// Only the first query is checked for null; the later queries are expected to return a
			// cursor.
			if ((cursorRBAnimal == null) || (cursorRBAnimal.getCount() == 0) ) {
				if (cursorRBAnimal != null) cursorRBAnimal.close();
				TableName = "DamInformation";
				cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
				// No dam row: try the sire table.
				if (cursorRBAnimal.getCount() == 0) {
					cursorRBAnimal.close();
					TableName = "SireInformation";
					cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
					if (cursorRBAnimal.getCount() == 0) {
						TableName = "";
					} else 
						dbUtilObj.checkAndCreateTable(1); 
				} else 
					dbUtilObj.checkAndCreateTable(1);
			} else 
				dbUtilObj.checkAndCreateTable(1);
			
			// This runs whether or not any table matched.
			dbUtilObj.checkAndCreateTable(6);
			
			// Only an RBAnimalProfile row is read here; dam and sire details are queried again in
			// setValues.
			if(cursorRBAnimal.getCount()!=0){
				cursorRBAnimal.moveToFirst();
				// Column values go into fields that setValues applies later.
				if(TableName.equalsIgnoreCase("RBAnimalProfile")){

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
					// An empty lactation number becomes "0", so later parseInt calls get a number.
					if (StringUtility.isNullString(lactationNo) || (lactationNo == null))
						lactationNo = "0";
					monAfterCalving = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CalvingMonths"));
					milkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MilkProduction"));
					fatInMilk = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FatPercentage"));
					snf = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("SNFPERCENTAGE"));
					UniqueOwnerId = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("OwnerUniqID"));
					milkPrice = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MILKPRICE"));

					String DewormedFlgCode = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TranType"));
					String DewormedFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DewormedFlg"));
					String BQFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BQFlg"));
					String HSFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("HSFlg"));
					String FMDFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FMDFlg"));
					String AnthraxFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("AnthraxFlg"));
					String BrucellaFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BrucellaFlg"));
					String TheileriaFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TheileriaFlg"));


					// Empty codes and flags become "N"; setValues shows "N" as no feed type and as
					// unchecked switches.
					FeedFodderCode = (StringUtility.isNullString(DewormedFlgCode) ? "N" : DewormedFlgCode);
					DewormedFlg = (StringUtility.isNullString(DewormedFlgValue) ? "N" : DewormedFlgValue);
					BQFlg = (StringUtility.isNullString(BQFlgValue) ? "N" : BQFlgValue);
					HSFlg = (StringUtility.isNullString(HSFlgValue) ? "N" : HSFlgValue);
					FMDFlg = (StringUtility.isNullString(FMDFlgValue) ? "N" : FMDFlgValue);
					AnthraxFlg = (StringUtility.isNullString(AnthraxFlgValue) ? "N" : AnthraxFlgValue);
					BrucellaFlg = (StringUtility.isNullString(BrucellaFlgValue) ? "N" : BrucellaFlgValue);
					TheileriaFlg = (StringUtility.isNullString(TheileriaFlgValue) ? "N" : TheileriaFlgValue);

					if (!ActivityPriviousRBP.isRBPModify) {
						// first earlier record that has a dry-off date
						cursorRBAnimal.moveToNext();
						// The loop ends when moveToNext passes the last row, because the position
						// then equals the count. dryOfDate stays null when no later row has a
						// date.
						if (cursorRBAnimal.getCount() > 1) {
							while (cursorRBAnimal.getPosition() < cursorRBAnimal.getCount()) {
								if (cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt")) != null) {
									dryOfDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));
									break;
								}
								cursorRBAnimal.moveToNext();
							}
						}
					} else
						dryOfDate = dbUtilObj.getPriviousRBPDryOffDt(animalId, ActivityPriviousRBP.RBPModifyRBDate);
				 }
			}
			// Closes whichever cursor was read last, including when no table matched.
			cursorRBAnimal.close();
			return null;
		}
		/**
		 * Runs on the main thread after doInBackground.
		 */
		@Override
		protected void onPostExecute(Void result) {
			pdBg.setVisibility(View.INVISIBLE);	 
			// The overlay is hidden first, then setValues fills the widgets; the listeners
			// attached in onCreate react to each change it makes.
			setValues();
		}
	}
			
	}
