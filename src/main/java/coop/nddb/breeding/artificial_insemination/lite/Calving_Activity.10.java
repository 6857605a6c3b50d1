package coop.nddb.breeding.artificial_insemination.lite;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_Calving_Fragment;
import coop.nddb.breeding.artificial_insemination.Calving_Status_Calving_Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class Calving_Activity extends Activity {

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private String personnelID;
	String moCalvingType, moDamID;
	String moInsiminatDateString;
	EditText etTicketNumber;
	// lite
	private boolean isLite = true;
	private Button btnEditLite;
	private LinearLayout ll_MoreFields, llCalvingRemarks,
	llOtherServiceProviderName, llCalf1_weight, llCalf2_weight;
	private ImageView ivToggleMoreDetails;
	private TextView tvToggleMoreDetails;
	private LinearLayout llCalfOrganization1, llCalfOrganization2, llNaturalService, llOtherServiceProvider,llGeneticDefects1,llGeneticDefects2;
	String ticketID = "";

	private static int CAL_ACTION_BARCODE_SCANNER;
	private Calving_Status_Calving_Fragment fragmentCalvingDetails;
	private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;
	private boolean isModifyMode = false;
	private View llCalvingStatus, llAIStatus;
	private boolean isDryOff = true;
	private boolean abortionMilkStatus;
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;
	private IntentIntegrator qrScan;
	String prevInMilk;
	private TextView tvCalvingType;
	private EditText etCalfTagNumber1;
	private EditText etTagNumber;
	private EditText etCalfTagNumber2;
	private int currentLactationNumber;
	private String lastAIDateString;
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	

	/**
	 * Deletion is allowed only when fetchDetailsMikkStatus() returns true; otherwise the record is
	 * kept and a blocking message says milk recording is already done.
	 */
	private void deleteProcess1() {
		if (fetchDetailsMikkStatus()) {
			showDeleteConfirmDialog();
		} else {
			AlertDialog.Builder alertbox = null;
			if (Build.VERSION.SDK_INT >= 21) {
				alertbox = new AlertDialog.Builder(this,
						android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				alertbox = new AlertDialog.Builder(this);
			}

			// set the message to display

			alertbox.setMessage("Milk Recording Is done Cannot Delete Record.");

			alertbox.setPositiveButton("OK",
					null);

			// show it
			alertbox.setCancelable(false);
			alertbox.show();
		}
	}

	private void showDeleteConfirmDialog() {
		AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(
				Calving_Activity.this);
		confirmationDialog
				.setMessage("Are you sure to delete the Item,It will delete data for permanently");
		confirmationDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteData();
					}
				});
		confirmationDialog.setNegativeButton("NO", null);
		confirmationDialog.setCancelable(false);
		confirmationDialog.show();
	}

	private void deleteData() {
		// Nothing is deleted unless getCalfID finds rows for this dam and insemination date, but
		// the form is reset either way.
		Cursor cur = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);
		if (DatabaseHelper.checkCursor(cur)) {
			// The previous in-milk value and both abortion flags are passed so the delete can act
			// on the same state the record was saved with.
			String[][] calvingDeleteResultSet = dbUtilObj1
					.deleteCalving(moInsiminatDateString, moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);
			dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());

			// prepare the message and save in database
			new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(),
					calvingDeleteResultSet[0], calvingDeleteResultSet[1], true,
					Calving_Activity.this).execute();

			// Two DEL_Calving messages are queued for the same tag: the first carries the delete
			// result rows with flag true, the second carries none with flag false.
			new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), null,
					null ,false, Calving_Activity.this).execute();

		}

		resetAll();
		resetCalvinfInfo();
	}

	private void showCalvingDatePickerDialog(Context context,
			final TextView view) {
		int year = 0;
		int month = 0;
		int dayOfMonth = 0;

		// Existing text must be day, month and year joined by DATE_SEPRATOR; any other shape makes
		// parseInt or the array index throw.
		String textViewDate = view.getText().toString();
		if (!StringUtility.isNullString(textViewDate)) {
			String[] dateParts = textViewDate.split(String
					.valueOf(DateUtility.DATE_SEPRATOR));
			dayOfMonth = Integer.parseInt(dateParts[0]);
			// Calendar months are zero-based, so a month part of 3 becomes 2 here and gets one
			// added back when the picked date is written.
			month = Integer.parseInt(dateParts[1]) - 1;
			year = Integer.parseInt(dateParts[2]);
		} else {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker arg0, int year, int monthOfYear,
					int dayOfMonth) {
				view.setText(String.format("%02d", (dayOfMonth))
						+ DateUtility.DATE_SEPRATOR
						+ String.format("%02d", (monthOfYear + 1))
						+ DateUtility.DATE_SEPRATOR + year);
				// The Calendar kept as the view's tag carries the picked day with the current time
				// of day.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.YEAR, year);

				view.setTag(cal);

				// Gestation days are recomputed from the new date; a failure is only logged so the
				// picked date stays set.
				if (fragmentAIDetails != null) {
					try {
						fragmentAIDetails.setGestationDays(String
								.valueOf(getGestationPeriod()));
					} catch (Exception ex) {
						Log.e("Error", "Error", ex);
					}
				}

			}
		};
		DatePickerDialog dialog = new DatePickerDialog(context,
				onDateSetListener, year, month, dayOfMonth);
		dialog.show();
	}

	public void verfiyTagIDOnlineCalf1(View v) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		String tagID = etCalfTagNumber1.getText().toString();
		StringBuilder errorMsg = new StringBuilder();
		// The tag is validated before parseLong so the local lookups get a number.
		if (CommonFunctions.validateTagNumber(tagID, errorMsg)) {
			// A tag already in the local dam or sire tables is rejected without going online.
			if (dbUtilObj
					.isEarTagIdPresentInDamInfo(Long
							.parseLong(etCalfTagNumber1.getText().toString()
									.trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber1.getText().toString().trim()
								+ "\" is already available in local database.");
			} else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long
					.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber1.getText().toString().trim()
								+ "\" is already available in local database.");
			} else {
				NetworkUtility nu = new NetworkUtility(this);
				if (nu.isOnline()) {
					VerifyID verifyIDObj = new VerifyID(
							Calving_Activity.this);
					verifyIDObj.execute(tagID);
				} else {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							getString(R.string.no_internet_connectivity));
				}
			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					errorMsg.toString());
		}
	}

	/**
	 * Same checks as verfiyTagIDOnlineCalf1, applied to the second calf's tag field.
	 */
	public void verfiyTagIDOnlineCalf2(View v) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		String tagID = etCalfTagNumber2.getText().toString();
		StringBuilder errorMsg = new StringBuilder();
		if (CommonFunctions.validateTagNumber(tagID, errorMsg)) {
			if (dbUtilObj
					.isEarTagIdPresentInDamInfo(Long
							.parseLong(etCalfTagNumber2.getText().toString()
									.trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber2.getText().toString().trim()
								+ "\" is already available in local database.");
			} else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long
					.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber2.getText().toString().trim()
								+ "\" is already available in local database.");
			} else {
				NetworkUtility nu = new NetworkUtility(this);
				if (nu.isOnline()) {
					VerifyID verifyIDObj = new VerifyID(
							Calving_Activity.this);
					verifyIDObj.execute(tagID);
				} else {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							getString(R.string.no_internet_connectivity));
				}
			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					errorMsg.toString());
		}
	}

	/**
	 * Looks up a tag on the web service off the UI thread and shows the result or the service's
	 * message.
	 */
	private class VerifyID extends AsyncTask<String, Void, Boolean> {
		private Activity mActivity;
		private String displayMessage = "";
		private AnimalDetails animalDetails;

		public VerifyID(Activity mContext) {
			super();
			this.mActivity = mContext;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Boolean doInBackground(String... tagID) {
			String[] animalDetailsResult = WebService
					.GetAnimalDetails(tagID[0]);

			// A non-empty second element is an error message; only then is the first element
			// skipped and not parsed as JSON.
			if (!StringUtility.isNullString(animalDetailsResult[1])) {
				displayMessage = animalDetailsResult[1];
				return false;
			}
			AnimalTagDetails tagDetails = new Gson().fromJson(
					animalDetailsResult[0], AnimalTagDetails.class);
			// Only the first AnimalDetails entry is used.
			animalDetails = tagDetails.AnimalDetails.get(0);
			displayMessage = tagDetails.AnimalDetails.get(0).ResMessage;
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			CommonUIUtility.hideProgressDialog();
			// When the service gives no message, nothing is shown at all.
			if (!StringUtility.isNullString(displayMessage)) {
				if (!result) {
					ErrorHandler.showErrorDialog(mActivity, displayMessage);
				} else {
					long resultCode = animalDetails.ResCode;
					// Result code 2 is shown as an error; any other code opens the status dialog.
					if (resultCode == 2) {
						ErrorHandler.showErrorDialog(mActivity, displayMessage);
					} else {
						showAnimalStatusDialog(animalDetails);
					}
				}
			}
		}
	}

	/**
	 * Offers to open the online status report for the looked-up animal, passing its details and
	 * OnLine true.
	 */
	private void showAnimalStatusDialog(final AnimalDetails animalDetails) {
		AlertDialog alertDialog = new AlertDialog(Calving_Activity.this);
		alertDialog.setMessage(animalDetails.ResMessage);
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK",
				(DialogInterface.OnClickListener) null);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Calving_Activity.this,
								AnimalStatusReportNewActivity.class);
						myIntent.putExtra("AnimalDetails", animalDetails);
						myIntent.putExtra("OnLine", true);
						startActivity(myIntent);

					}
				});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			// The code is stored in a static field rather than given to the scanner;
			// onActivityResult reads it to pick the target field: 7070 the dam tag, 7075 calf one,
			// 7080 calf two.
			CAL_ACTION_BARCODE_SCANNER = 7070;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etTagNumber.setText("");
		}
	}

	public void onClickBarcodeScanner1(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			CAL_ACTION_BARCODE_SCANNER = 7075;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etCalfTagNumber1.setText("");
		}
	}

	public void onClickBarcodeScanner2(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			CAL_ACTION_BARCODE_SCANNER = 7080;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etCalfTagNumber2.setText("");
		}
	}

	/**
	 * On activity result.
	 * 
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param intent
	 *            the intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		try {

			// parseActivityResult returns null for results that did not come from the scanner, so
			// those are ignored here.
			IntentResult scanResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, intent);

			if (scanResult != null) {
				// process received data
				if (CAL_ACTION_BARCODE_SCANNER == 7070) {
					// A null content means the scan was cancelled, and the target field is
					// cleared.
					if (scanResult.getContents() == null) {
						etTagNumber.setText("");
					} else {
						etTagNumber.setText(scanResult.getContents()
								.toString());
					}
				} else if (CAL_ACTION_BARCODE_SCANNER == 7075) {
					if (scanResult.getContents() == null) {
						etCalfTagNumber1.setText("");
					} else {
						etCalfTagNumber1.setText(scanResult.getContents()
								.toString());
					}
				} else if (CAL_ACTION_BARCODE_SCANNER == 7080) {
					if (scanResult.getContents() == null) {
						etCalfTagNumber2.setText("");
					} else {
						etCalfTagNumber2.setText(scanResult.getContents()
								.toString());
					}
				}
			}
		} catch (Exception ex) {
			// On any failure the field the scan was meant for is cleared.
			if (CAL_ACTION_BARCODE_SCANNER == 7070) {
				etTagNumber.setText("");
			} else if (CAL_ACTION_BARCODE_SCANNER == 7075) {
				etCalfTagNumber1.setText("");
			} else if (CAL_ACTION_BARCODE_SCANNER == 7080) {
				etCalfTagNumber2.setText("");
			}
			ex.printStackTrace();
		}

	}

	private void showAnimalNotDriedOffDialog() {
		// Shown only when the animal is not dried off; Yes records abortionMilkStatus, No resets
		// the whole form.
		if (!isDryOff) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Animal is not dried off.Do you want to continue?");

			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							abortionMilkStatus = true;
						}
					});

			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							onClickReset();
						}
					});
			alertbox.setCancelable(false);

			alertbox.show();
		}
	}

	/**
	 * First step of the abortion questions: Yes goes on to ask about the next lactation, No clears
	 * both abortion flags.
	 */
	private void showInMilkAfterAbortionDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("Animal inmilk after abortion?");

		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The dialog only appears here, so the flags below are set before the user
						// answers the next question.
						showAbortionNextLactationDialog();
						setAbortionFlag(true,false);
					}
				});

		alertbox.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						setAbortionFlag(false,false);
					}
				});
		alertbox.setCancelable(false);

		alertbox.show();

	}

	private void showAbortionNextLactationDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("Accept Milk in next Lactation?");

		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Milk accepted in the next lactation; the dried-off check is skipped in
						// modify mode.
						setAbortionFlag(true,true);
						if(!isModifyMode){
							showAnimalNotDriedOffDialog();
						}
					}
				});

		alertbox.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						setAbortionFlag(true,false);
						// -1 means no lactation number was found for the last AI date, so the
						// current lactation number decides instead.
						int lactNumber = dbUtilObj1.getLactatinNoAgainstAIDate(etTagNumber.getText().toString(), lastAIDateString);
						// Lactation 0 means a heifer, for which milk cannot be recorded without
						// next-lactation acceptance.
						if(lactNumber == -1){
							if(currentLactationNumber == 0){
								showAbortionHeiferInMilkNotNextLactationDialog();
							}
						}else if(lactNumber == 0){
							showAbortionHeiferInMilkNotNextLactationDialog();
						}
					}
				});
		alertbox.setCancelable(false);

		alertbox.show();

	}

	private void showAbortionHeiferInMilkNotNextLactationDialog() {
		AlertDialog.Builder alertbox = null;

		if (Build.VERSION.SDK_INT >= 21) {
			alertbox = new AlertDialog.Builder(this,
					android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			alertbox = new AlertDialog.Builder(this);
		}

		alertbox.setMessage("Animal is Heifer with Lact# 0. Milk cannot be recorded. Review abortion options, again.");

		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Clears the calving type; the flags passed below end up both false because the
				// in-milk flag is false.
				tvCalvingType.setText("");
				calvingTypeReset();
				setAbortionFlag(false,true);
			}
		});

		alertbox.show();
	}


	/**
	 * Keeps the rule that the next-lactation flag is never true while the in-milk flag is false.
	 */
	private void setAbortionFlag(boolean flagInMilkAbortion,boolean flagNxtLactAbortion){
		if(!flagInMilkAbortion){
			this.flagInMilkAbortion = false;
			this.flagNxtLactAbortion = false;
		}else{
			this.flagInMilkAbortion = flagInMilkAbortion;
			this.flagNxtLactAbortion = flagNxtLactAbortion;
		}
	}

	/**
	 * Bind view lite.
	 */
	private void bindViewLite() {
		btnEditLite = (Button) findViewById(R.id.btnEditLite);
		ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
		ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
		tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
		llCalvingRemarks = (LinearLayout) findViewById(R.id.llCalvingRemarks);
		llOtherServiceProviderName = (LinearLayout) findViewById(R.id.llOtherServiceProviderName);
		llCalf1_weight = (LinearLayout) findViewById(R.id.llCalf1_weight);
		llCalf2_weight = (LinearLayout) findViewById(R.id.llCalf2_weight);

		// This toggles before applying, so the starting value true becomes false and the extra
		// fields start collapsed.
		onClickMoreDetails();
		registerLiteViewClickEvent();
	}

	/**
	 * Register lite view click event.
	 */
	private void registerLiteViewClickEvent() {
		ll_MoreFields.setOnClickListener(liteClick);
	}

	/** The lite click. */
	private View.OnClickListener liteClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_MoreFields) {
				onClickMoreDetails();
			}
		}
	};

	/** The is force lite view visible. */
	private boolean isForceLiteViewVisible = true;

	/**
	 * On click more details.
	 */
	private void onClickMoreDetails() {
		toggleForceLiteViewVisible();
		setLiteViewVisibility();
		if (isForceLiteViewVisible) {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
			tvToggleMoreDetails.setText("Less Fields");
		} else {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
			tvToggleMoreDetails.setText("More Fields");
		}
	}

	/**
	 * On click edit lite.
	 * 
	 * @param view
	 *            the view
	 */
	public void onClickEditLite(View view) {
		// The edit check runs 75 ms after the search starts; if fragmentCalvingDetails is still
		// null or not editable then, modify mode is not entered.
		onClickSearchTagNumber();
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (fragmentCalvingDetails != null) {
					if (fragmentCalvingDetails.isEditable()) {
						modifyDetails();
						// In lite mode the AI and calving status panels stay hidden while editing.
						if (isLite) {
							llAIStatus.setVisibility(View.GONE);
							llCalvingStatus.setVisibility(View.GONE);
						}
					}
				}
			}
		}, 75);

	}

	/**
	 * Sets the force lite view visible.
	 * 
	 * @param isVisible
	 *            the new force lite view visible
	 */
	private void setForceLiteViewVisible(boolean isVisible) {
		isForceLiteViewVisible = isVisible;
	}

	/**
	 * Toggle force lite view visible.
	 */
	private void toggleForceLiteViewVisible() {
		isForceLiteViewVisible = !isForceLiteViewVisible;
	}

	/**
	 * Sets the lite view visibility.
	 */
	private void setLiteViewVisibility() {
		// Outside lite mode the extra fields are always shown and the edit button and toggle row
		// are hidden.
		boolean isVisible = true;
		if (isLite) {
			isVisible = isForceLiteViewVisible == false ? false : true;
		}

		if (isLite) {
			ll_MoreFields.setVisibility(View.VISIBLE);
		} else {
			btnEditLite.setVisibility(View.GONE);
			ll_MoreFields.setVisibility(View.GONE);
		}

		if (isVisible) {
			updateLiteViewVisibility(View.VISIBLE);
		} else {
			updateLiteViewVisibility(View.GONE);
		}
	}

	/**
	 * Update lite view visibility.
	 * 
	 * @param visibility
	 *            the visibility
	 */
	private void updateLiteViewVisibility(int visibility) {
		llCalvingRemarks.setVisibility(visibility);
		llNaturalService.setVisibility(visibility);
		llOtherServiceProvider.setVisibility(visibility);
		llOtherServiceProviderName.setVisibility(visibility);
		llCalf1_weight.setVisibility(visibility);
		llGeneticDefects1.setVisibility(visibility);
		llCalfOrganization1.setVisibility(visibility);
		llCalf2_weight.setVisibility(visibility);
		llGeneticDefects2.setVisibility(visibility);
		llCalfOrganization2.setVisibility(visibility);
		
		
	}

	

	/**
	 * Validate ticket.
	 * 
	 * @param ticketID
	 *            the ticket id
	 * @return true, if successful
	 */
	private boolean validateTicket(String ticketID) {
		boolean result = false;
		// An empty ticket ID always passes; a non-empty one must exist for this personnel ID.
		if (ticketID.equalsIgnoreCase("")) {
			result = true;
		} else {
			// quotes are doubled so the ticket text stays a literal
			String query = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelID
					+ "' AND ticketID = '"
					+ ticketID.replace("'", "''")
					+ "' ORDER BY ServiceName";

			Cursor cur = dbUtilObj.ExecuteRawSql(query);

			if (DatabaseHelper.checkCursor(cur)) {
				result = true;
				cur.close();
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Validate ticket.
	 * 
	 * @param ticketID
	 *            the ticket id
	 * @param serviceCode
	 *            the service code
	 * @return true, if successful
	 */
	private boolean validateTicket(String ticketID, String serviceCode) {
		boolean result = false;
		if (ticketID.equalsIgnoreCase("")) {
			result = true;
		} else {
			// quotes are doubled so the ticket text stays a literal
			String query = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelID
					+ "' AND ticketID = '"
					+ ticketID.replace("'", "''")
					+ "' ";

			Cursor cur = dbUtilObj.ExecuteRawSql(query);

			if (DatabaseHelper.checkCursor(cur)) {
				// Only the first matching row's service code is compared, ignoring case; no row
				// gives false.
				if (serviceCode.equalsIgnoreCase(cur.getString(0))) {
					result = true;
					cur.close();
				} else {
					cur.close();
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Clear ticket.
	 */
	private void clearTicket() {
		etTicketNumber.setText("");
		ticketID = "";
	}

	@Override
	protected void onDestroy() {
		CommonUIUtility cui = new CommonUIUtility(this);
		// Cached data is cleared before the base class finishes destroying the activity.
		cui.clearData(dbUtilObj);
		super.onDestroy();
	}

	private class BloodLevelInfo {
		public String breedName = null;
		public float bloodLevel = 0;
		public String type = null;
	}

}
