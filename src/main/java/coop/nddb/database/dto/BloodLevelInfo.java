package coop.nddb.database.dto;

/**
 * Holds the breed name, blood level and type information
 * of a particular breed.
 */

public class BloodLevelInfo {
	
	public String breedName=null;
	/**
	 * The default of 0 makes an unset blood level look the same as a real zero.
	 */
	public float bloodLevel=0;
	public String type=null;
}
