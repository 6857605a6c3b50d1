/*
 * Carries one configuration row of twenty-eight String properties, each readable and writable
 * through a paired getter and setter. A bean can be built empty and filled field by field, or
 * filled at once through the all-argument constructor. Neither path checks or converts any value.
 */
package coop.nddb.messagequeue;

/**
 * Has no behaviour beyond storing values, so any meaning of the fields comes from the code that
 * fills and reads them.
 */
public class MessageQBean {
	
	
	/**
	 * No field has an initializer, so each one is null until a setter or the full constructor
	 * assigns it.
	 */
	private String SYSID ;
	private String PROCESSNAME ;
	private String TABLENAME ;
	/**
	 * SEQUENCE and NOOFROWS are Strings like every other field. A caller that needs a number must
	 * parse the value and handle a null or non-numeric one.
	 */
	private String SEQUENCE ;
	private String JOINMESSAGES ;
	private String KEYVALUE ;
	private String MESSAGEPREFIX ;
	private String NOOFROWS ;
	/**
	 * The three separator fields keep their text exactly as assigned, since nothing here trims or
	 * escapes it. A separator that contains whitespace therefore stays intact.
	 */
	private String SINGLEROWSEPERATOR ;
	private String MULTIROWSEPERATOR ;
	private String INBETWEENSEPERATOR ;
	private String UNIQUECOLUMNS ;
	private String ENDCOLUMN ;
	private String HEADERCOLUMNS ;
	private String DETAILCOLUMNS ;
	private String PROCESSJOIN ;
	private String PROCESSJOINSEPERATOR ;
	private String ISAPPENDUNIQUECOLUMN ;
	private String FIELDSEQUENCE ;
	private String WEBMETHOD ;
	private String DISPLAY_COLUMN_NAME ;
	private String VALUE_COLUMN_NAME ;
	private String VALUE_TABLE_NAME ;
	private String VALUE_UNIQ_COLUMN_NAME ;
	private String WHERE_CLS_UNIQ_CLM ;
	private String CREATED_DATE ;
	private String VALUE_COLUMN_IN_MSG ;
	private String ModuleCD;
	/**
	 * The empty constructor pairs with the setters, and a bean built this way has all twenty-eight
	 * fields null.
	 */
	public MessageQBean(){
		
	}
	/**
	 * Getters return the stored reference directly, including null for any field never assigned.
	 */
	public String getSYSID() {
		return SYSID;
	}
	/**
	 * Setters assign without checks, so a later call overwrites an earlier value and passing null
	 * clears it.
	 */
	public void setSYSID(String sYSID) {
		SYSID = sYSID;
	}
	public String getPROCESSNAME() {
		return PROCESSNAME;
	}
	public void setPROCESSNAME(String pROCESSNAME) {
		PROCESSNAME = pROCESSNAME;
	}
	public String getTABLENAME() {
		return TABLENAME;
	}
	public void setTABLENAME(String tABLENAME) {
		TABLENAME = tABLENAME;
	}
	public String getSEQUENCE() {
		return SEQUENCE;
	}
	public void setSEQUENCE(String sEQUENCE) {
		SEQUENCE = sEQUENCE;
	}
	public String getJOINMESSAGES() {
		return JOINMESSAGES;
	}
	public void setJOINMESSAGES(String jOINMESSAGES) {
		JOINMESSAGES = jOINMESSAGES;
	}
	public String getKEYVALUE() {
		return KEYVALUE;
	}
	public void setKEYVALUE(String kEYVALUE) {
		KEYVALUE = kEYVALUE;
	}
	public String getMESSAGEPREFIX() {
		return MESSAGEPREFIX;
	}
	public void setMESSAGEPREFIX(String mESSAGEPREFIX) {
		MESSAGEPREFIX = mESSAGEPREFIX;
	}
	public String getNOOFROWS() {
		return NOOFROWS;
	}
	public void setNOOFROWS(String nOOFROWS) {
		NOOFROWS = nOOFROWS;
	}
	public String getSINGLEROWSEPERATOR() {
		return SINGLEROWSEPERATOR;
	}
	public void setSINGLEROWSEPERATOR(String sINGLEROWSEPERATOR) {
		SINGLEROWSEPERATOR = sINGLEROWSEPERATOR;
	}
	public String getMULTIROWSEPERATOR() {
		return MULTIROWSEPERATOR;
	}
	public void setMULTIROWSEPERATOR(String mULTIROWSEPERATOR) {
		MULTIROWSEPERATOR = mULTIROWSEPERATOR;
	}
	public String getINBETWEENSEPERATOR() {
		return INBETWEENSEPERATOR;
	}
	public void setINBETWEENSEPERATOR(String iNBETWEENSEPERATOR) {
		INBETWEENSEPERATOR = iNBETWEENSEPERATOR;
	}
	public String getUNIQUECOLUMNS() {
		return UNIQUECOLUMNS;
	}
	public void setUNIQUECOLUMNS(String uNIQUECOLUMNS) {
		UNIQUECOLUMNS = uNIQUECOLUMNS;
	}
	public String getENDCOLUMN() {
		return ENDCOLUMN;
	}
	public void setENDCOLUMN(String eNDCOLUMN) {
		ENDCOLUMN = eNDCOLUMN;
	}
	public String getHEADERCOLUMNS() {
		return HEADERCOLUMNS;
	}
	public void setHEADERCOLUMNS(String hEADERCOLUMNS) {
		HEADERCOLUMNS = hEADERCOLUMNS;
	}
	public String getDETAILCOLUMNS() {
		return DETAILCOLUMNS;
	}
	public void setDETAILCOLUMNS(String dETAILCOLUMNS) {
		DETAILCOLUMNS = dETAILCOLUMNS;
	}
	public String getPROCESSJOIN() {
		return PROCESSJOIN;
	}
	public void setPROCESSJOIN(String pROCESSJOIN) {
		PROCESSJOIN = pROCESSJOIN;
	}
	public String getPROCESSJOINSEPERATOR() {
		return PROCESSJOINSEPERATOR;
	}
	public void setPROCESSJOINSEPERATOR(String pROCESSJOINSEPERATOR) {
		PROCESSJOINSEPERATOR = pROCESSJOINSEPERATOR;
	}
	public String getISAPPENDUNIQUECOLUMN() {
		return ISAPPENDUNIQUECOLUMN;
	}
	public void setISAPPENDUNIQUECOLUMN(String iSAPPENDUNIQUECOLUMN) {
		ISAPPENDUNIQUECOLUMN = iSAPPENDUNIQUECOLUMN;
	}
	public String getFIELDSEQUENCE() {
		return FIELDSEQUENCE;
	}
	public void setFIELDSEQUENCE(String fIELDSEQUENCE) {
		FIELDSEQUENCE = fIELDSEQUENCE;
	}
	public String getWEBMETHOD() {
		return WEBMETHOD;
	}
	public void setWEBMETHOD(String wEBMETHOD) {
		WEBMETHOD = wEBMETHOD;
	}
	public String getDISPLAY_COLUMN_NAME() {
		return DISPLAY_COLUMN_NAME;
	}
	/**
	 * Several setters name their parameter without the field's underscores, e.g. dISPLAYCOLUMNNAME
	 * for DISPLAY_COLUMN_NAME. The assignment still targets the underscored field.
	 */
	public void setDISPLAY_COLUMN_NAME(String dISPLAYCOLUMNNAME) {
		DISPLAY_COLUMN_NAME = dISPLAYCOLUMNNAME;
	}
	public String getVALUE_COLUMN_NAME() {
		return VALUE_COLUMN_NAME;
	}
	public void setVALUE_COLUMN_NAME(String vALUECOLUMNNAME) {
		VALUE_COLUMN_NAME = vALUECOLUMNNAME;
	}
	public String getVALUE_TABLE_NAME() {
		return VALUE_TABLE_NAME;
	}
	public void setVALUE_TABLE_NAME(String vALUETABLENAME) {
		VALUE_TABLE_NAME = vALUETABLENAME;
	}
	public String getVALUE_UNIQ_COLUMN_NAME() {
		return VALUE_UNIQ_COLUMN_NAME;
	}
	public void setVALUE_UNIQ_COLUMN_NAME(String vALUEUNIQCOLUMNNAME) {
		VALUE_UNIQ_COLUMN_NAME = vALUEUNIQCOLUMNNAME;
	}
	public String getWHERE_CLS_UNIQ_CLM() {
		return WHERE_CLS_UNIQ_CLM;
	}
	public void setWHERE_CLS_UNIQ_CLM(String wHERECLSUNIQCLM) {
		WHERE_CLS_UNIQ_CLM = wHERECLSUNIQCLM;
	}
	public String getCREATED_DATE() {
		return CREATED_DATE;
	}
	public void setCREATED_DATE(String cREATEDDATE) {
		CREATED_DATE = cREATEDDATE;
	}
	public String getVALUE_COLUMN_IN_MSG() {
		return VALUE_COLUMN_IN_MSG;
	}
	public void setVALUE_COLUMN_IN_MSG(String vALUECOLUMNINMSG) {
		VALUE_COLUMN_IN_MSG = vALUECOLUMNINMSG;
	}
	/**
	 * ModuleCD is mixed-case, unlike the other fields, and its accessors follow that spelling as
	 * getModuleCD and setModuleCD.
	 */
	public String getModuleCD() {
		return ModuleCD;
	}
	public void setModuleCD(String moduleCD) {
		ModuleCD = moduleCD;
	}
	/**
	 * Takes all twenty-eight values positionally, in the same order as the field declarations.
	 * Because every parameter is a String, swapping two arguments still compiles and silently
	 * stores each value in the other field. For example, swapping the table-name and sequence
	 * arguments leaves TABLENAME holding the sequence text.
	 */
	public MessageQBean(String sYSID, String pROCESSNAME, String tABLENAME,
			String sEQUENCE, String jOINMESSAGES, String kEYVALUE,
			String mESSAGEPREFIX, String nOOFROWS, String sINGLEROWSEPERATOR,
			String mULTIROWSEPERATOR, String iNBETWEENSEPERATOR,
			String uNIQUECOLUMNS, String eNDCOLUMN, String hEADERCOLUMNS,
			String dETAILCOLUMNS, String pROCESSJOIN,
			String pROCESSJOINSEPERATOR, String iSAPPENDUNIQUECOLUMN,
			String fIELDSEQUENCE, String wEBMETHOD,
			String dISPLAYCOLUMNNAME, String vALUECOLUMNNAME,
			String vALUETABLENAME, String vALUEUNIQCOLUMNNAME,
			String wHERECLSUNIQCLM, String cREATEDDATE,
			String vALUECOLUMNINMSG, String moduleCD) {
		super();
		// Each parameter is copied straight into its matching field with no null handling, so a
		// null argument leaves that field null.
		SYSID = sYSID;
		PROCESSNAME = pROCESSNAME;
		TABLENAME = tABLENAME;
		SEQUENCE = sEQUENCE;
		JOINMESSAGES = jOINMESSAGES;
		KEYVALUE = kEYVALUE;
		MESSAGEPREFIX = mESSAGEPREFIX;
		NOOFROWS = nOOFROWS;
		SINGLEROWSEPERATOR = sINGLEROWSEPERATOR;
		MULTIROWSEPERATOR = mULTIROWSEPERATOR;
		INBETWEENSEPERATOR = iNBETWEENSEPERATOR;
		UNIQUECOLUMNS = uNIQUECOLUMNS;
		ENDCOLUMN = eNDCOLUMN;
		HEADERCOLUMNS = hEADERCOLUMNS;
		DETAILCOLUMNS = dETAILCOLUMNS;
		PROCESSJOIN = pROCESSJOIN;
		PROCESSJOINSEPERATOR = pROCESSJOINSEPERATOR;
		ISAPPENDUNIQUECOLUMN = iSAPPENDUNIQUECOLUMN;
		FIELDSEQUENCE = fIELDSEQUENCE;
		WEBMETHOD = wEBMETHOD;
		DISPLAY_COLUMN_NAME = dISPLAYCOLUMNNAME;
		VALUE_COLUMN_NAME = vALUECOLUMNNAME;
		VALUE_TABLE_NAME = vALUETABLENAME;
		VALUE_UNIQ_COLUMN_NAME = vALUEUNIQCOLUMNNAME;
		WHERE_CLS_UNIQ_CLM = wHERECLSUNIQCLM;
		CREATED_DATE = cREATEDDATE;
		VALUE_COLUMN_IN_MSG = vALUECOLUMNINMSG;
		// moduleCD is the last parameter, after vALUECOLUMNINMSG, matching ModuleCD's place as the
		// last declared field.
		ModuleCD = moduleCD;
	}
		
}
