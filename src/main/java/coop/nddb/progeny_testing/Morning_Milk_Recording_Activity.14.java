package coop.nddb.progeny_testing;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Morning_Milk_Recording_Activity extends Activity {

	private EditText etTagNumber, etMilkVolume, etSampleBoxNumber, etSampleBottleNumber, etLat, etLng, etTime,etDeviceID;
	private TextView tvDateOfMilkRecording, mTextString;
	private CheckBox chkMilkVolumeKg;
	private LinearLayout llDateOfMilkRecording;
	
	private DatabaseHelper dbUtilObj;
	private int recordNo;
	private String damID, paymentID, sampleBoxNo, sampleBottleNo;
	private Calendar dateOfRecord,lastMRDate, lastCalvingDate, dryOffDate, actualDryOffDate;
	private String dateOfRecordString, dryOffDateString, actualDryOffDateString, lastMRDateString,personnelID;
	private boolean isModify, isUpdateRecording,isMilking;
	ArrayList<String> deleteTables;
	ArrayList<String> deleteWhereClause;
	
	private IntentIntegrator qrScan;
	private static int MMR_ACTION_BARCODE_SCANNER;
	private int lactationNo=0;
	
	/**
	 * Checks the tag number, then queues deletes for payment, box mapping, milk yield and average
	 * lactation yield into deleteTables and deleteWhereClause. Any failing step shows its own
	 * error dialog and returns false. Success adds message 3002.
	 */
	private boolean deleteMilkRecording(StringBuilder displayMessage) {
		try {
			String[][] deleteQueries;
			if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(), displayMessage)) {
				return false;
			}
			if(isMilking){
				// Only for a milking animal. A negative day difference against the last recording
				// date (1036) or the last calving date (1033) stops the deletion before anything
				// is queued.
				if (DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate) < 0){
					displayMessage.append(ErrorHandler.getErrorMessage(1036));
					return false;
				}
				if (DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate) < 0) {
					displayMessage.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}
			}

			if(isMilking){
			if (!StringUtility.isNullString(paymentID))
			{
				if (recordNo == 1) {
					try {
						deleteQueries = dbUtilObj.deletePaymentInformation(paymentID, damID, dateOfRecordString, personnelID, personnelID);
						// Row 0 of each result goes to deleteTables and row 1 to
						// deleteWhereClause. Every step below keeps this same order.
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1171));
						return false;
					}
				} else {
					try {
						deleteQueries = dbUtilObj.deletePaymentInformation(paymentID, damID, dateOfRecordString, personnelID, personnelID);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1171));
						return false;
					}
				}
			}

			// An empty or non-numeric box number counts as 0, and 0 skips the box mapping step.
			// For example, "abc" gives 0 and no mapping delete, while "12" queues one.
			long lSampleBoxNo = 0;
			try {
				lSampleBoxNo = Long.parseLong(sampleBoxNo);
			} catch (Exception e) {
				Log.e("Error", "Error in SampleBoxNumber");
				Log.e("Error","Error", e);
				lSampleBoxNo = 0;
			}
			DatabaseHelper.writeIntoFile("\n***********222222******************\n"+"sampleBoxNo + " + sampleBoxNo + "lSampleBoxNo + " + lSampleBoxNo+"\n************************************\n");
			if (lSampleBoxNo != 0) {
				if (recordNo == 1) {
					try {
						deleteQueries = dbUtilObj.deleteBoxLabTechMapping(damID, dateOfRecordString);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1035));
						return false;
					}
				} else {
					try {
						deleteQueries = dbUtilObj.deleteBoxLabTechMapping(damID, dateOfRecordString);
						deleteTables.addAll(Arrays.asList(deleteQueries[0]));
						deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1035));
						return false;
					}
				}
			}

			if (recordNo == 1) {
				try {
					deleteQueries = dbUtilObj.deleteCreateMRMilkYield(damID, dateOfRecordString, StringUtility.isNullString(paymentID) ? "" : paymentID, personnelID);
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1172));
					return false;
				}
			} else {
				try {
					deleteQueries = dbUtilObj.deleteCreateMRMilkYield(damID, dateOfRecordString, StringUtility.isNullString(paymentID) ? "" : paymentID, personnelID);
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1172));
					return false;
				}
			}
			// The average lactation yield is queued for removal only when recordNo is 1.
			if (recordNo == 1) {
				try {
					deleteQueries = dbUtilObj.deleteMRAvgLactationYield(damID, String.valueOf(lactationNo));
					deleteTables.addAll(Arrays.asList(deleteQueries[0]));
					deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1173));
					return false;
				}
			}
			// Record 1 passes an empty last-recording date. Any other record passes
			// lastMRDateString.
			if (recordNo == 1) {
				try {
					if (!dbUtilObj.updateMRDamInfo(damID, "", isMilking?"Y":"N",personnelID,personnelID)) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
						return false;
					}
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} else {
				try {
					if (!dbUtilObj.updateMRDamInfo(damID, (recordNo != 1 ? lastMRDateString : ""),isMilking?"Y":"N", personnelID, personnelID)) {
						ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
						return false;
					}
				} catch (Exception e) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			}
			// The first record ends here with message 3002, so it never reaches the yield
			// recalculation steps below.
			if (recordNo == 1) {
				displayMessage.append(ErrorHandler.getErrorMessage(3002));
				return true;
			}
			isModify = true;
			isUpdateRecording = true;
			// The result is ignored. A milking animal then leaves this block and goes on to the
			// ARY_ALY and actual-yield-flag steps.
			deleteMorningMilkRecord(null, displayMessage);
			}
			
			
			/**
			 * When the animal is not in milk, the date of the record becomes
			 * the dry-off date before the details are deleted.
			 */
			if(!isMilking ){
				// The chained assignment makes dryOffDate, actualDryOffDate and dateOfRecord the
				// same Calendar object, so changing one changes all three.
				dryOffDate          = actualDryOffDate   = dateOfRecord;
				dryOffDateString    = actualDryOffDateString  = dateOfRecordString;
				if(deleteDetails(null,null,displayMessage)){
				displayMessage.append(ErrorHandler.getErrorMessage(3002));
				return true;
				}else{
					return false;
				}
			}
			try {
				if (!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo), personnelID, personnelID)) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
				return false;
			}
			try {
				// The record date is passed with milliseconds, in the pattern yyyy-MM-dd
				// HH:mm:ss.SSS.
				if (!dbUtilObj.MR_UpdateActualYieldFlag( damID, String.valueOf(lactationNo),DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"))) {
					ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
					return false;
				}
			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1011));
				return false;
			}
				
			displayMessage.append(ErrorHandler.getErrorMessage(3002));
			return true;
		} catch (Exception e) {
			Log.e("Error", "MilkRecordInfo DeleteDetails", e);
			return false;
		}
	}

	private InputStream mmInputStream = null;
	private OutputStream mmOutputStream = null;
	private BluetoothSocket mmSocket;
	private BluetoothDevice device;
	ProgressDialog progressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The device comes back under the extra key "devie", which must match the key the sender
		// uses. A null device only shows a toast.
		if (requestCode == 5050) {
			if (resultCode == RESULT_OK) {
				device = (BluetoothDevice) intent.getParcelableExtra("devie");
				if (device != null) {
					readDataFromDevice();
					Log.e("test", "" + device);

				} else {
					Log.e("test in esle", "" + device);
					Toast.makeText(Morning_Milk_Recording_Activity.this,
							"PLease wait device is pairing", Toast.LENGTH_LONG)
							.show();

				}
			}
		} else if (MMR_ACTION_BARCODE_SCANNER == 7070) {
			try {
				// parseActivityResult gives null for results that are not scans. Empty contents,
				// as on a cancelled scan, clear the tag field.
				IntentResult scanningResult = IntentIntegrator
						.parseActivityResult(requestCode, resultCode, intent);

				if (scanningResult != null) {
					if (scanningResult.getContents() == null) {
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
	}

	private void readDataFromDevice() {
		new BluetoothWeighMachineReceiveTask(mTextString).execute();
	}

	/**
	 * A reading that rounds to zero is ignored, so the fields stay editable and any progress
	 * dialog stays open. A non-zero reading fills the fields and locks volume, unit and date.
	 */
	private void setValuesBluetoothScale(String volume, String isMilkinglatitude,
			String isMilkinglongitude, Calendar calendar, String time, String device) {
		Double doubleVol=Double.parseDouble(getFloatRoundedTwoDecimal(volume));
		if(doubleVol!=0){
			etMilkVolume.setText(getFloatRoundedTwoDecimal(volume));
			chkMilkVolumeKg.setChecked(true);
			etLat.setText(isMilkinglatitude);
			etLng.setText(isMilkinglongitude);
			etTime.setText(time);
			etDeviceID.setText(device);
			tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(
					calendar, "dd-MM-yyyy"));
			tvDateOfMilkRecording.setTag(calendar);
			etMilkVolume.setEnabled(false);
			chkMilkVolumeKg.setEnabled(false);
			llDateOfMilkRecording.setEnabled(false);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}		
	}

	/**
	 * Only HH:mm:ss is accepted. Input that cannot be parsed, such as "8.30", returns Date(0), not
	 * null.
	 */
	private Date parseDate(String input) {
		try {

			return inputParser.parse(input);
		} catch (ParseException ex) {
			return new Date(0);
		}
	}

	/**
	 * SimpleDateFormat keeps internal state, so this shared instance should be used from one
	 * thread at a time.
	 */
	private SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm:ss");

	@Override
	protected void onStop() {
		super.onStop();

		// The Bluetooth link is released every time the activity stops, so a later reading needs a
		// new connection.
		resetConnection();

	}
	
	/**
	 * Streams are closed before the socket, and only while a socket exists. Close failures are
	 * ignored and each field is nulled anyway, so calling this again is harmless.
	 */
	private void resetConnection() {
		if (mmSocket != null) {
			if (mmInputStream != null) {
				try {
					mmInputStream.close();
				} catch (Exception e) {
				}
				mmInputStream = null;
			}

			if (mmOutputStream != null) {
				try {
					mmOutputStream.close();
				} catch (Exception e) {
				}
				mmOutputStream = null;
			}

			if (mmSocket != null) {
				try {
					mmSocket.close();
				} catch (Exception e) {
				}
				mmSocket = null;
			}
		} else {
			Log.e("err", mmSocket + "");
		}
	}

	public void onClickBarcodeScanner(View v)
	{
		CommonFunctions.hideKeyboard(this);
		try
		{
			// The field is static, so it keeps 7070 for the life of the process. After the first
			// scan, every result whose code is not 5050 takes the scan branch.
			MMR_ACTION_BARCODE_SCANNER = 7070;
			qrScan.initiateScan();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}
	
	public void verfiyBottleBoxNumberOnline(View v){
		String sampleBoxNo = etSampleBoxNumber.getText().toString();
		String sampleBottleNo = etSampleBottleNumber.getText().toString();
	
		if(StringUtility.isNullString(sampleBoxNo))
		{
			ErrorHandler.showErrorDialog(this, "Please enter Sample Box Number");
		}else if(StringUtility.isNullString(sampleBottleNo))
		{
			ErrorHandler.showErrorDialog(this, "Please enter Sample Bottle Number");
		}else{
			Cursor mCursor;
			mCursor = dbUtilObj.getBottleUserOrNot_MR(this.sampleBottleNo,this.sampleBoxNo);
			// A first column of "1" means the bottle is already in use and shows message 1140.
			// Otherwise the only remaining check is network availability.
			if(DatabaseHelper.checkCursor(mCursor) && mCursor.getString(0).equalsIgnoreCase("1")){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1140));
			}
			else
			{
				NetworkUtility networkUtilityObj = new NetworkUtility(this);
				if(!networkUtilityObj.isOnline())
				{
					ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Data is cleared through dbUtilObj before the base class finishes destroying the
		// activity.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
	// Every location is accepted.
	private boolean checkForLocation(){
		return true;
	}
}
