package coop.nddb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import coop.nddb.base.Log;

/**
 * The device's identity as the server knows it: IMEI, else a MAC-like id, and the model.
 */
public class DeviceSpecifications {

	/** What Android reports for the MAC address to apps since version 6. */
	private static final String HIDDEN_MAC = "02:00:00:00:00:00";

	private Context mContext;

	public DeviceSpecifications(Context context) {
		mContext = context;
	}

	/** The IMEI, or "" when the device has none or the app may not read it. */
	@SuppressLint({ "HardwareIds", "MissingPermission" })
	public String imeiNo() {
		try {
			TelephonyManager manager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager == null ? null : manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			return "";
		}
	}

	/** The Wi-Fi MAC address; where Android hides it, the device's Android ID. */
	@SuppressLint("HardwareIds")
	public String getMAC() {
		String mac = null;
		try {
			WifiManager manager = (WifiManager) mContext.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = manager == null ? null : manager.getConnectionInfo();
			mac = info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		if (StringUtility.isNullString(mac) || HIDDEN_MAC.equals(mac))
			mac = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		return mac == null ? "" : mac;
	}

	public String modelNumber() {
		return Build.MODEL;
	}
}
