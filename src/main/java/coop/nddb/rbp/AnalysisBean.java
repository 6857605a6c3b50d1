package coop.nddb.rbp;

/**
 * The Class AnalysisBean.
 */
public class AnalysisBean {
	
	/** The AnalysisCode. */
	String AnalysisCode;
	
	/** The AnalysisName. */
	String AnalysisName;
	
	/** The TestingCharges. */
	String TestingCharges;
	
	/**
 * Gets the TestingCharges.
 *
 * @return the TestingCharges
 */
public String getTestingCharges() {
		// All fields are text and null until set. TestingCharges is stored as a string, not a
		// number.
		return TestingCharges;
	}
	
	/**
	 * Sets the TestingCharges.
	 *
	 * @param testingCharges the new TestingCharges
	 */
	public void setTestingCharges(String testingCharges) {
		TestingCharges = testingCharges;
	}
	
	/**
	 * Gets the AnalysisCode.
	 *
	 * @return the AnalysisCode
	 */
	public String getAnalysisCode() {
		return AnalysisCode;
	}
	
	/**
	 * Sets the AnalysisCode.
	 *
	 * @param analysisCode the new AnalysisCode
	 */
	public void setAnalysisCode(String analysisCode) {
		AnalysisCode = analysisCode;
	}
	
	/**
	 * Gets the AnalysisName.
	 *
	 * @return the AnalysisName
	 */
	public String getAnalysisName() {
		return AnalysisName;
	}
	
	/**
	 * Sets the AnalysisName.
	 *
	 * @param analysisName the new AnalysisName
	 */
	public void setAnalysisName(String analysisName) {
		AnalysisName = analysisName;
	}
}
