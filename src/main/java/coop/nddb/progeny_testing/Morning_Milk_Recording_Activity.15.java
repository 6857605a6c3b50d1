package coop.nddb.progeny_testing;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Bluetooth.BluetoothScaleReading;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public class Morning_Milk_Recording_Activity extends Activity {
	private BluetoothDevice device;
	private BluetoothSocket mmSocket;
	private OutputStream mmOutputStream;
	private InputStream mmInputStream;

	ProgressDialog progressDialog;

	/**
	 * Reads scale readings over an RFCOMM serial link and shows each one as its closing brace
	 * arrives.
	 */
	public class BluetoothWeighMachineReceiveTask extends
			AsyncTask<Void, String, Void> {
		UUID uuid = UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB"); // Standard SerialPortService ID
		private WeakReference<TextView> mUpdateView;
		String weight = "0.0";
		String lat = "";
		String lng = "";
		String serialNo = "";
		String datetime = "";

		public BluetoothWeighMachineReceiveTask(TextView view) {
			mUpdateView = new WeakReference<TextView>(view);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Morning_Milk_Recording_Activity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// No dialog is shown once the activity is finishing, since it has no window to
					// attach to.
					if (!isFinishing()) {
						progressDialog = new ProgressDialog(
								Morning_Milk_Recording_Activity.this);
						progressDialog
								.setTitle(getString(R.string.app_name));
						progressDialog.setMessage("Please Wait - Fetching Data");
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
				}
			});
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			byte[] buffer;
			int readBufferPosition;
			int bytesAvailable;

			try {

				mmSocket = device
						.createRfcommSocketToServiceRecord(uuid);
				mmSocket.connect();

				mmOutputStream = mmSocket.getOutputStream();
				mmInputStream = mmSocket.getInputStream();
				buffer = new byte[1024];
				readBufferPosition = 0;
				bytesAvailable = 0;
			} catch (IOException ex) {
				ex.printStackTrace();
				// "-1" is the marker onPostExecute checks to show the disconnect message.
				weight = "-1";
				lat = "";
				lng = "";
				serialNo = "";
				datetime = "";
				return null;
			}

			try {
				// Read until the connection fails, publishing the buffer each time a closing brace arrives
				while (true) {
					// Bytes accumulate in one 1024-byte buffer, so a reading split across several
					// reads is joined before its closing brace is found.
					bytesAvailable += mmInputStream.read(buffer,
							bytesAvailable, 1024 - bytesAvailable);
					int j = readBufferPosition;
					for (int i = readBufferPosition; i < bytesAvailable; i++) {
						if (buffer[i] == "}".getBytes()[0]) {
							// Each publish sends the whole buffer from offset 0, not just the
							// bytes since the previous brace.
							final String data2 = new String(buffer, 0,
									bytesAvailable);
							j = i + 1;
							publishProgress(data2);
							Log.i("logging", "" + data2);
							// The buffer is emptied only when the brace is the last byte received;
							// otherwise scanning resumes after the last brace.
							if (i == bytesAvailable - 1) {
								bytesAvailable = 0;
								j = 0;
							}
						}
					}

					// Without a new brace, j keeps the old position, so the next pass rescans
					// bytes already checked.
					readBufferPosition = j;
				}

			} catch (IOException ex) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			String json = values[0].toString();

			try {

				BluetoothScaleReading bluetoothScaleReading = new Gson()
						.fromJson(json, BluetoothScaleReading.class);
				weight = bluetoothScaleReading.getReading().getWeight();
				lat = bluetoothScaleReading.getReading().getLat();
				lng = bluetoothScaleReading.getReading().getLng();
				serialNo = bluetoothScaleReading.getDevice().getDeviceid();
				datetime = bluetoothScaleReading.getReading().getDatetime();
				// Strips the space after separators, e.g. "10: 30: 05" becomes "10:30:05", before
				// parsing.
				datetime=datetime.trim().replace("- ", "-").replace(": ", ":").toString();
				Calendar calendar = DateUtility.getCalendar(datetime);
				// Only the date part is kept here; the time of day goes separately as a string.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				String time = DateUtility.getFormatedDate(datetime, "HH:mm:ss");
				setValuesBluetoothScale(weight, lat, lng, calendar, time, serialNo);
			} catch (Exception exception) {
				try {
					JSONObject jsonData = new JSONObject(json)
							.getJSONObject("data");
					weight = jsonData.getString("weight");
					lat = jsonData.getString("latitude");
					lng = jsonData.getString("longitude");
					serialNo = jsonData.getString("device_id");
					String formattedDate = jsonData
							.getString("date");
					String formattedTime = jsonData.getString("time");
					Calendar calendar = DateUtility.getCalendar(formattedDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
					setValuesBluetoothScale(weight, lat, lng, calendar, formattedTime, serialNo);
				} catch (Exception e) {
					try {
						// When neither shape parses, nothing is shown and weight becomes "-1".
						weight = "-1";
						lat = "";
						lng = "";
						serialNo = "";
						datetime = "";

					} catch (Exception pE) {
						pE.printStackTrace();
						weight = "-1";
						lat = "";
						lng = "";
						serialNo = "";
						datetime = "";

					}

				}

			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// This also fires when the last payload could not be parsed, because weight then holds
			// "-1".
			if (weight.equalsIgnoreCase("-1")) {
				Toast.makeText(
						Morning_Milk_Recording_Activity.this,
						"Some other device is connected please disconnect other device and restart app.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	private class VerifyBottleBoxNumber extends AsyncTask<Void, Void, Void> {

		private Activity mActivity;
		private String displayMessage = "";
		private AnimalDetails animalDetails;

		public VerifyBottleBoxNumber(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

	}

}
