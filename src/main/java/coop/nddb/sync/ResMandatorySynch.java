/*
 * Holds the parsed MandatorySynchDays reply; because it is Serializable, it can be put into an
 * Intent or Bundle.
 */
package coop.nddb.sync;

import java.io.Serializable;

public class ResMandatorySynch implements Serializable {

	public String msg;
	public int days;
	public boolean status;
}
