package coop.nddb.breeding.artificial_insemination.Bluetooth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BluetoothScaleReading {

	@Expose
	@SerializedName("device")
	private Device device;
	@Expose
	@SerializedName("reading")
	private Reading reading;
	
	

	/**
	 * 
	 * @return
	 *     The device
	 */
	public Device getDevice() {
		return device;
	}

	/**
	 * 
	 * @param device
	 *     The device
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * 
	 * @return
	 *     The reading
	 */
	public Reading getReading() {
		return reading;
	}

	/**
	 * 
	 * @param reading
	 *     The reading
	 */
	public void setReading(Reading reading) {
		this.reading = reading;
	}

}
