/*
 * Gson model of the older scale reading, whose values sit in a nested "data" object; with Gson set
 * to honour @Expose, only the marked fields are read or written.
 */
package coop.nddb.breeding.artificial_insemination.Bluetooth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The older Bluetooth scale reading: its values stand under a "data" object.
 */
public class BluetoothScaleReading_old {

	@Expose
	@SerializedName("data")
	private Data data;

	/**
	 * Each value is held as a string, just as it was sent, and has no getter.
	 */
	public static class Data {
		@Expose
		@SerializedName("weight")
		private String weight;
		@Expose
		@SerializedName("latitude")
		private String latitude;
		@Expose
		@SerializedName("longitude")
		private String longitude;
		@Expose
		@SerializedName("device_id")
		private String deviceId;
		@Expose
		@SerializedName("date")
		private String date;
		@Expose
		@SerializedName("time")
		private String time;
	}

}
