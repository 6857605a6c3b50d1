/*
 * Describes one row of a mass deworming history for a location: species count and name, dewormed
 * and next deworming dates, dosage, batch, medicine and manufacturer. It also has a visibility
 * flag and a label per column. There are no methods; callers work on the public fields.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class MassDewormingLastDetailsVO implements Serializable{
	
	
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -899229419378512598L;
	/** START PUBLIC VARIABLES **/
	public String SpeciesCnt;
	public String SpeciesName;
	public String LocationID;
	/**
	 * Both dates are also held as Str text fields, which are set separately from these Calendars.
	 */
	public Calendar DewormedDt,NextDewormingDt;
	public String DewormedDtStr,	DosageQty,BatchNo,MedicineDesc,NextDewormingDtStr,Manufacturer,LocationName;
	
	
	
	// Hide/Show Fields as per category
	public boolean visibility_DewormedDt = false;
	/**
	 * Every flag starts false except visibility_Edit, so a fresh row shows only the edit column
	 * until a caller turns others on.
	 */
	public boolean visibility_LocationID = false;
	public boolean visibility_BatchNo = false;
	public boolean visibility_MedicineDesc = false;
	public boolean visibility_DosageQty = false;
	public boolean visibility_NextDewormingDtStr = false;
	public boolean visibility_NextDewormingDt = false;
	public boolean visibility_Manufacturer = false;
	public boolean visibility_LocationName = false;
	public boolean visibility_SpeciesCnt = false;
	public boolean visibility_SpeciesName = false;
	public boolean visibility_Edit = true;
	
	/** END PUBLIC VARIABLES **/
	
	/** START STATIC VARIABLES **/
	public static final String label_LocationID = "LocationID";
	public static final String label_SpeciesCnt = "SpeciesCnt";
	public static final String label_SpeciesName = "SpeciesName";
	public static final String label_DewormedDt = "DewormedDt";
	public static final String label_DosageQty = "DosageQty";
	public static final String label_BatchNo = "BatchNo";
	public static final String label_MedicineDesc = "MedicineDesc";
	public static final String label_NextDewormingDtStr = "NextDewormingDtStr";
	public static final String label_NextDewormingDt = "NextDewormingDt";
	public static final String label_Manufacturer = "Manufacturer";
	public static final String label_LocationName = "LocationName";

	/** END STATIC VARIABLES **/
	
}
