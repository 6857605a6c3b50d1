package coop.nddb.sync;

/**
 * Callers pass increments, so implementers must accumulate them against maxNumber.
 */
public interface ProgressUpdate {
	/**
	 * Reports progress so that it can be shown to user.
	 * 
	 * @param number
	 *            to be added in progress
	 * @param maxNumber
	 *            total number of records
	 */
	public void publishProgress(Integer number, Integer maxNumber);
}
