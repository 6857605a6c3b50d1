/*
 * Holds one sent-box status record as three mutable strings, an inbox code, a status flag and an
 * error message, set through the constructor or setters with no checks, so any of them may be
 * null.
 */
package coop.nddb.webservices;

public class XmlNodeBean {

	private String inboxCOde;
	
	private String statusFlag;
	
	private String errorMessage;

	public String getInboxCOde() {
		return inboxCOde;
	}

	public void setInboxCOde(String inboxCOde) {
		this.inboxCOde = inboxCOde;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public XmlNodeBean(String inboxCOde, String statusFlag, String errorMessage) {
		super();
		this.inboxCOde = inboxCOde;
		this.statusFlag = statusFlag;
		this.errorMessage = errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
}
