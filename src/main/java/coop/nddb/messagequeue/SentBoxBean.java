/*
 * Holds one sent-box record as fourteen properties with paired getters and setters, and has no
 * other behaviour.
 */
package coop.nddb.messagequeue;

/**
 * Only the implicit no-argument constructor exists, so objects are filled through the setters.
 */
public class SentBoxBean {
	
	/**
	 * webMethod is the only camel-case field, and its accessors are getWebMethod and setWebMethod.
	 */
	private String webMethod;
	/**
	 * SENT_BOX_NO is the only int field, so it starts at 0 rather than null, and an unset number
	 * reads back the same as a stored 0.
	 */
	private int  SENT_BOX_NO ;
	/**
	 * Every field from here down is a String and stays null until set.
	 */
	private String  SENT_DATE ;
	private String  SENT_CELL_NO ;
	private String  SENT_MESSAGE ;
	private String  USER_CODE ;
	private String  IMEI_NO ;
	private String  SENT_STATUS ;
	private String  COMM_TYPE ;
	private String  ERR_LOG ;
	private String  REPLY_DATE ;
	private String  PROCESS_NAME ;
	private String  PROCESS_KEY_VALUE ;
	private String  HAND_SHAKE_ID ;
	
	
	public String getWebMethod() {
		return webMethod;
	}
	public void setWebMethod(String webMethod) {
		this.webMethod = webMethod;
	}
	public int getSENT_BOX_NO() {
		return SENT_BOX_NO;
	}
	/**
	 * The setter takes a primitive int, so null cannot be stored. A caller holding an Integer
	 * unboxes it on the call, which throws if that Integer is null.
	 */
	public void setSENT_BOX_NO(int sENT_BOX_NO) {
		SENT_BOX_NO = sENT_BOX_NO;
	}
	public String getSENT_DATE() {
		return SENT_DATE;
	}
	public void setSENT_DATE(String sENT_DATE) {
		SENT_DATE = sENT_DATE;
	}
	public String getSENT_CELL_NO() {
		return SENT_CELL_NO;
	}
	public void setSENT_CELL_NO(String sENT_CELL_NO) {
		SENT_CELL_NO = sENT_CELL_NO;
	}
	public String getSENT_MESSAGE() {
		return SENT_MESSAGE;
	}
	public void setSENT_MESSAGE(String sENT_MESSAGE) {
		SENT_MESSAGE = sENT_MESSAGE;
	}
	public String getUSER_CODE() {
		return USER_CODE;
	}
	public void setUSER_CODE(String uSER_CODE) {
		USER_CODE = uSER_CODE;
	}
	public String getIMEI_NO() {
		return IMEI_NO;
	}
	public void setIMEI_NO(String iMEI_NO) {
		IMEI_NO = iMEI_NO;
	}
	public String getSENT_STATUS() {
		return SENT_STATUS;
	}
	/**
	 * Setters store values as given, with no check on the status or type text.
	 */
	public void setSENT_STATUS(String sENT_STATUS) {
		SENT_STATUS = sENT_STATUS;
	}
	public String getCOMM_TYPE() {
		return COMM_TYPE;
	}
	public void setCOMM_TYPE(String cOMM_TYPE) {
		COMM_TYPE = cOMM_TYPE;
	}
	public String getERR_LOG() {
		return ERR_LOG;
	}
	public void setERR_LOG(String eRR_LOG) {
		ERR_LOG = eRR_LOG;
	}
	public String getREPLY_DATE() {
		return REPLY_DATE;
	}
	public void setREPLY_DATE(String rEPLY_DATE) {
		REPLY_DATE = rEPLY_DATE;
	}
	public String getPROCESS_NAME() {
		return PROCESS_NAME;
	}
	public void setPROCESS_NAME(String pROCESS_NAME) {
		PROCESS_NAME = pROCESS_NAME;
	}
	public String getPROCESS_KEY_VALUE() {
		return PROCESS_KEY_VALUE;
	}
	public void setPROCESS_KEY_VALUE(String pROCESS_KEY_VALUE) {
		PROCESS_KEY_VALUE = pROCESS_KEY_VALUE;
	}
	public String getHAND_SHAKE_ID() {
		return HAND_SHAKE_ID;
	}
	public void setHAND_SHAKE_ID(String hAND_SHAKE_ID) {
		HAND_SHAKE_ID = hAND_SHAKE_ID;
	}
	
	
}
