package coop.nddb.breeding.artificial_insemination.Bluetooth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "device" object of a Bluetooth scale reading.
 */
public class Device {

	@Expose
	@SerializedName("deviceid")
	private String deviceid;

	/**
	 * 
	 * @return
	 *     The deviceid
	 */
	public String getDeviceid() {
		return deviceid;
	}

}
