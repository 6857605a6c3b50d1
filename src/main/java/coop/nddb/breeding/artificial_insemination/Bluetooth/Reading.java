/*
 * Gson model of a scale reading's weight, position and time; each field maps to its short JSON key
 * (lat, lng, datetime) and is returned unparsed as a string, or null when that key was absent.
 */
package coop.nddb.breeding.artificial_insemination.Bluetooth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "reading" object of a Bluetooth scale reading: weight, position and time.
 */
public class Reading {

	@Expose
	@SerializedName("weight")
	private String weight;
	@Expose
	@SerializedName("lat")
	private String lat;
	@Expose
	@SerializedName("lng")
	private String lng;
	@Expose
	@SerializedName("datetime")
	private String datetime;

	public String getWeight() {
		return weight;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getDatetime() {
		return datetime;
	}

}
