/*
 * Holds the web service's animal status report JSON, parsed by Gson. The online task reads only
 * rptDesc, for the header, and rptDetails, for the list rows.
 */
package coop.nddb.animalstatusreport;

import com.google.gson.annotations.SerializedName;

import coop.nddb.database.dto.AnimalStatusNewReportDTO;
import coop.nddb.database.dto.AnimalStatusReportDTO;

import java.util.ArrayList;

/**
 * 	<p>Model class to map animal status report online using Gson.
 *
 */
public class AnimalStatusReportOnlineVO {
	@SerializedName("msg")
	public String msg;
	
	@SerializedName("status")
	public Boolean status;
	
	/**
	 * Starts as null and stays null when the JSON has no "rptDetails" key.
	 */
	@SerializedName("rptDetails")
	public ArrayList<AnimalStatusReportDTO> rptDetails = null;
	
	@SerializedName("rptDesc")
	public AnimalStatusNewReportDTO rptDesc;
}
