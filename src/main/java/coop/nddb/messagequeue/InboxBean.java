/*
 * Holds one inbox record as twenty-two String properties, each with a getter and a setter. There
 * is no logic, validation or conversion, so whatever a caller stores is returned unchanged.
 */
package coop.nddb.messagequeue;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled
 * through the setters.
 */
public class InboxBean {
	
	
	/**
	 * Every field is typed String, including those named as dates, flags and statuses, so callers
	 * do any parsing or formatting themselves. For example, the value from getRECV_DATE needs
	 * parsing before it can be compared as a date.
	 */
	private  String  INBOX_CODE ;
	private  String  RECV_DATE ;
	private  String  CELL_NO ;
	private  String  MESSAGE ;
	private  String  USER_CODE ;
	private  String  IMEI_NO ;
	private  String  RECV_TYPE ;
	private  String  REPLY_STATUS ;
	private  String  INT_FLAG ;
	private  String  ERR_LOG ;
	private  String  CREATED_DATE ;
	private  String  REPLY_DATE ;
	private  String  PROCESS_NAME ;
	private  String  PROCESS_KEY_VALUE ;
	private  String  HAND_SHAKE_ID ;
	private  String  COMPLETE_STATUS ;
	/**
	 * The last six fields use mixed-case names, unlike the upper-case fields above. Their
	 * accessors copy each spelling exactly, e.g. getUniqueId, getIs_Update and
	 * getIsSendToAllUsers.
	 */
	private String UniqueId;
	private String HEADER_TEXT;
	private String USER_ID;
	private String FAILURE_REASON;
	private String Is_Update;
	private String IsSendToAllUsers;
	
	/**
	 * Getters return the stored reference directly, so an unset field reads back as null.
	 */
	public String getINBOX_CODE() {
		return INBOX_CODE;
	}
	/**
	 * Setters store the value as given. Null and empty strings are accepted, and a later call
	 * overwrites an earlier one.
	 */
	public void setINBOX_CODE(String iNBOX_CODE) {
		INBOX_CODE = iNBOX_CODE;
	}
	public String getRECV_DATE() {
		return RECV_DATE;
	}
	public void setRECV_DATE(String rECV_DATE) {
		RECV_DATE = rECV_DATE;
	}
	
	public String getCELL_NO() {
		return CELL_NO;
	}
	public void setCELL_NO(String cELL_NO) {
		CELL_NO = cELL_NO;
	}
	public String getMESSAGE() {
		return MESSAGE;
	}
	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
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
	public String getRECV_TYPE() {
		return RECV_TYPE;
	}
	public void setRECV_TYPE(String rECV_TYPE) {
		RECV_TYPE = rECV_TYPE;
	}
	public String getREPLY_STATUS() {
		return REPLY_STATUS;
	}
	public void setREPLY_STATUS(String rEPLY_STATUS) {
		REPLY_STATUS = rEPLY_STATUS;
	}
	public String getINT_FLAG() {
		return INT_FLAG;
	}
	public void setINT_FLAG(String iNT_FLAG) {
		INT_FLAG = iNT_FLAG;
	}
	public String getERR_LOG() {
		return ERR_LOG;
	}
	public void setERR_LOG(String eRR_LOG) {
		ERR_LOG = eRR_LOG;
	}
	public String getCREATED_DATE() {
		return CREATED_DATE;
	}
	public void setCREATED_DATE(String cREATED_DATE) {
		CREATED_DATE = cREATED_DATE;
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
	public String getCOMPLETE_STATUS() {
		return COMPLETE_STATUS;
	}
	public void setCOMPLETE_STATUS(String cOMPLETE_STATUS) {
		COMPLETE_STATUS = cOMPLETE_STATUS;
	}
	public String getUniqueId() {
		return UniqueId;
	}
	public void setUniqueId(String uniqueId) {
		UniqueId = uniqueId;
	}
	public String getHEADER_TEXT() {
		return HEADER_TEXT;
	}
	/**
	 * The parameter name drops the underscore, but the assignment still targets HEADER_TEXT.
	 */
	public void setHEADER_TEXT(String hEADERTEXT) {
		HEADER_TEXT = hEADERTEXT;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getFAILURE_REASON() {
		return FAILURE_REASON;
	}
	public void setFAILURE_REASON(String fAILURE_REASON) {
		FAILURE_REASON = fAILURE_REASON;
	}
	/**
	 * Is_Update and IsSendToAllUsers are Strings rather than booleans, so checking them means
	 * comparing string content, for example with equals, not a truth test.
	 */
	public String getIs_Update() {
		return Is_Update;
	}
	public void setIs_Update(String is_Update) {
		Is_Update = is_Update;
	}
	public String getIsSendToAllUsers() {
		return IsSendToAllUsers;
	}
	/**
	 * This setter takes any string, including null, with no restriction to a fixed set of values.
	 */
	public void setIsSendToAllUsers(String isSendToAllUsers) {
		IsSendToAllUsers = isSendToAllUsers;
	}
}
