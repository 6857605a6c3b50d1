package coop.nddb.rbp;

/**
 * The Class FeedContentBean.
 */
public class FeedContentBean {
	
	/** The AnalysisCode. */
	String AnalysisCode;

	/** The ContentCode. */
	String ContentCode;

	/** The Analysis. */
	String Analysis;

	/** The Content. */
	String Content;

	/** The TestingCharges. */
	String TestingCharges;

	/**
	 * Gets the AnalysisCode.
	 *
	 * @return the AnalysisCode
	 */
	public String getAnalysisCode() {
		// All fields are text and null until set. AnalysisCode and ContentCode are separate codes
		// kept side by side.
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
	 * Gets the ContentCode.
	 *
	 * @return the ContentCode
	 */
	public String getContentCode() {
		return ContentCode;
	}

	/**
	 * Sets the ContentCode.
	 *
	 * @param contentCode the new ContentCode
	 */
	public void setContentCode(String contentCode) {
		ContentCode = contentCode;
	}

	/**
	 * Gets the Analysis.
	 *
	 * @return the Analysis
	 */
	public String getAnalysis() {
		return Analysis;
	}

	/**
	 * Sets the analysis.
	 *
	 * @param analysis the new Analysis
	 */
	public void setAnalysis(String analysis) {
		Analysis = analysis;
	}

	/**
	 * Gets the Content.
	 *
	 * @return the Content
	 */
	public String getContent() {
		return Content;
	}

	/**
	 * Sets the Content.
	 *
	 * @param content the new Content
	 */
	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Gets the TestingCharges.
	 *
	 * @return the TestingCharges
	 */
	public String getTestingCharges() {
		// TestingCharges is kept as a string, not a number.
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
}
