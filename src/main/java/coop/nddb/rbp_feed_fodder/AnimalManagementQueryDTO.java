package coop.nddb.rbp_feed_fodder;

/**
 * This holds one management question. AnimalQueryAdapter sets AnsFlag to "1" for yes and "0" for
 * no, and sets isSelected once the question is answered.
 */
public class AnimalManagementQueryDTO {

	private String QueryCD, QueryDesc, AnsFlag;
	boolean isSelected;

	/**
	 * @return the queryCD
	 */
	public String getQueryCD() {
		return QueryCD;
	}

	/**
	 * @param queryCD
	 *            the queryCD to set
	 */
	public void setQueryCD(String queryCD) {
		QueryCD = queryCD;
	}

	/**
	 * @return the queryDesc
	 */
	public String getQueryDesc() {
		return QueryDesc;
	}

	/**
	 * @param queryDesc
	 *            the queryDesc to set
	 */
	public void setQueryDesc(String queryDesc) {
		QueryDesc = queryDesc;
	}

	/**
	 * @return the ansFlag
	 */
	public String getAnsFlag() {
		return AnsFlag;
	}

	/**
	 * @param ansFlag
	 *            the ansFlag to set
	 */
	public void setAnsFlag(String ansFlag) {
		AnsFlag = ansFlag;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
