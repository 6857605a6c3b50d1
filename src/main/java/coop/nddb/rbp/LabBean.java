/*
 * Pairs a lab code with a lab name in a plain mutable holder with getters and setters.
 */
package coop.nddb.rbp;

public class LabBean {

	String LabCode;

	String Labname;

	public String getLabCode() {
		return LabCode;
	}

	public void setLabCode(String labCode) {
		LabCode = labCode;
	}

	public String getLabname() {
		return Labname;
	}

	public void setLabname(String labname) {
		Labname = labname;
	}

}
