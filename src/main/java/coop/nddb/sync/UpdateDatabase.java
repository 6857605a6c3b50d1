/*
 * Brings an existing local SQLite database to a newer schema and MSGSYNCH sync-message setup
 * through DatabaseHelper, using fixed SQL text held in static constants. executeUpdate runs four
 * steps in a fixed sequence. The calf-rearing batch and the MilkYield location columns are each
 * guarded by a single column-existence test. The animal-image and EmpCode changes are lists of
 * UpdateTable entries, each applied only when its check query finds no rows. The two unguarded
 * statements repeat without effect: one is a CREATE TABLE IF NOT EXISTS, and the other is a
 * replace that collapses a doubled suffix.
 */
package coop.nddb.sync;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateDatabase implements Serializable {
	/**
	 * Collapses a doubled ',ROP,MD,CF,CONC' in the copied MilkYield header lists to one copy, so
	 * 'A,ROP,MD,CF,CONC,ROP,MD,CF,CONC' becomes 'A,ROP,MD,CF,CONC'. The text is identical to the
	 * second-to-last statement of QUERY_LIST_V_1_32_37, and SQLite replace rewrites every
	 * occurrence, not only the tail.
	 */
	public static final String REMOVE_REPLICATE_FROM_MILK_YIELD = "update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',ROP,MD,CF,CONC,ROP,MD,CF,CONC', ',ROP,MD,CF,CONC') where PROCESSNAME in ('INST_CreateMilkRecord1', 'UPD_CreateMilkRecord1', 'INST_SynchAnimalReregistration1') AND TABLENAME in ('MilkYield')";
	/**
	 * Same collapse for ',LUFC,LUFC' in the two copied OwnerMaster registration rows; identical to
	 * the third-from-last statement of the batch.
	 */
	public static final String REMOVE_REPLICATE_FROM_MSG_SYNCH_OWNER_MASTER = "update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',LUFC,LUFC', ',LUFC') where PROCESSNAME in ('UPD_OwnerRegistration1', 'INST_OwnerRegistration1') AND TABLENAME in ('OwnerMaster')";
	/**
	 * Same collapse for the eight-column RBAnimalProfile block; identical to the batch's final
	 * statement.
	 */
	public static final String REMOVE_REPLICATE_FROM_RBP = "update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg,TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg', ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg') where PROCESSNAME in ('INST_IndRBP1', 'INST_SynchAnimalReregistration1', 'INST_IndRBP_Herd1') AND TABLENAME in ('RBAnimalProfile')";

    private static final long serialVersionUID = -5221889085218796667L;

	/**
	 * The calf-rearing migration, passed whole to one ExecuteSql call and run in array order. It
	 * adds the new columns, backfills TranType, copies each listed MSGSYNCH process into a new
	 * row, appends the new column names to the copies' header lists, and finally collapses any
	 * doubled suffix. SQLite needs a non-null default when ADD COLUMN declares NOT NULL, hence
	 * DEFAULT 'N'. 'MIlkYield' resolves to MilkYield because SQLite table names ignore case. Each
	 * copy gets the source name plus '1' and the source SYSID plus 1000, so SYSID 120 gives 1120.
	 */
	private static final String[] QUERY_LIST_V_1_32_37 = new String[] {
		"Alter Table OwnerMaster Add Column LUFC INTEGER",

		"Alter Table RBAnimalProfile Add Column TranType     INTEGER  DEFAULT '1'",
       	"Alter Table RBAnimalProfile Add Column DewormedFlg  CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column BQFlg        CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column HSFlg        CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column FMDFlg       CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column AnthraxFlg   CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column BrucellaFlg  CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table RBAnimalProfile Add Column TheileriaFlg CHAR (1) DEFAULT 'N' COLLATE 'NOCASE'",

      	"Alter Table MIlkYield Add Column ROP  CHAR (1) NOT NULL DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table MIlkYield Add Column MD   CHAR (1) NOT NULL DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table MIlkYield Add Column CF   CHAR (1) NOT NULL DEFAULT 'N' COLLATE 'NOCASE'",
      	"Alter Table MIlkYield Add Column CONC CHAR (1) NOT NULL DEFAULT 'N' COLLATE 'NOCASE'",

      	"Update RBAnimalProfile set TranType=1 where TranType is NULL",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'INST_CreateMilkRecord1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='INST_CreateMilkRecord'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT  SYSID+1000,'INST_IndRBP1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='INST_IndRBP'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'INST_IndRBP_Herd1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='INST_IndRBP_Herd'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'INST_OwnerRegistration1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='INST_OwnerRegistration'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'INST_SynchAnimalReregistration1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='INST_SynchAnimalReregistration'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'UPD_CreateMilkRecord1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='UPD_CreateMilkRecord'",

      	"INSERT INTO MSGSYNCH (SYSID,PROCESSNAME,TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD) SELECT SYSID+1000,'UPD_OwnerRegistration1',TABLENAME,SEQUENCE,JOINMESSAGES,KEYVALUE,MESSAGEPREFIX,NOOFROWS,SINGLEROWSEPERATOR,MULTIROWSEPERATOR,INBETWEENSEPERATOR,UNIQUECOLUMNS,ENDCOLUMN,HEADERCOLUMNS,DETAILCOLUMNS,PROCESSJOIN,PROCESSJOINSEPERATOR,ISAPPENDUNIQUECOLUMN,FIELDSEQUENCE,WEBMETHOD,DISPLAY_COLUMN_NAME,VALUE_COLUMN_NAME,VALUE_TABLE_NAME,VALUE_UNIQ_COLUMN_NAME,WHERE_CLS_UNIQ_CLM,CREATED_DATE,VALUE_COLUMN_IN_MSG,ModuleCD FROM MSGSYNCH WHERE ProcessName ='UPD_OwnerRegistration'",

      	"update MSGSYNCH set HEADERCOLUMNS = HEADERCOLUMNS || ',LUFC' where PROCESSNAME in ('UPD_OwnerRegistration1', 'INST_OwnerRegistration1') AND TABLENAME in ('OwnerMaster')",
      	"update MSGSYNCH set HEADERCOLUMNS = HEADERCOLUMNS || ',ROP,MD,CF,CONC' where PROCESSNAME in ('INST_CreateMilkRecord1', 'UPD_CreateMilkRecord1', 'INST_SynchAnimalReregistration1') AND TABLENAME in ('MilkYield')",
      	"update MSGSYNCH set HEADERCOLUMNS = HEADERCOLUMNS || ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg' where PROCESSNAME in ('INST_IndRBP1', 'INST_SynchAnimalReregistration1', 'INST_IndRBP_Herd1') AND TABLENAME in ('RBAnimalProfile')",

      	"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',LUFC,LUFC', ',LUFC') where PROCESSNAME in ('UPD_OwnerRegistration1', 'INST_OwnerRegistration1') AND TABLENAME in ('OwnerMaster')",
    	"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',ROP,MD,CF,CONC,ROP,MD,CF,CONC', ',ROP,MD,CF,CONC') where PROCESSNAME in ('INST_CreateMilkRecord1', 'UPD_CreateMilkRecord1', 'INST_SynchAnimalReregistration1') AND TABLENAME in ('MilkYield')",
    	"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg,TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg', ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg') where PROCESSNAME in ('INST_IndRBP1', 'INST_SynchAnimalReregistration1', 'INST_IndRBP_Herd1') AND TABLENAME in ('RBAnimalProfile')",
    	};

	/**
	 * Presence of OwnerMaster.LUFC, the first column the batch adds, is the only test. Once that
	 * column exists, the whole batch is skipped on every later call.
	 */
	private static final void executeCalfRearing(final Context mContext) {
		boolean isUpdate = true;

		DatabaseHelper dbHelper = new DatabaseHelper(mContext);

		// Running the batch twice would not be repeatable: SQLite's ADD COLUMN fails for a column
		// that already exists, and the INSERT ... SELECT copies would add a second set of '1'
		// rows.
		if (dbHelper.isFieldExist("OwnerMaster", "LUFC")) {
			isUpdate = false;
		}

		if (isUpdate) {
			// Statement order in the array is load-bearing. The HEADERCOLUMNS appends select rows
			// by the '1'-suffixed process names, which exist only after the copies run. The
			// collapses come last so they see the appended text. For example, 'A,B' becomes
			// 'A,B,LUFC'; a copy whose source already ended in ',LUFC' becomes 'A,LUFC,LUFC', and
			// the collapse returns it to 'A,LUFC'.
			String errorMessage = dbHelper.ExecuteSql(QUERY_LIST_V_1_32_37);

			if (StringUtility.isNullString(errorMessage)) {
				// the result is not used
			}
		}
	}

	/**
	 * Pairs an optional guard query with the statement it protects. The loops in
	 * executeAnimalImage and executeKolhapurHealth give the pair its meaning. When
	 * StringUtility.isNullString flags the check query, the statement runs unconditionally.
	 * Otherwise it runs only if the check returns zero rows.
	 */
	public static class UpdateTable {
		private String mCheckQuery;
		private String mExecuteQuery;

		public UpdateTable(final String checkQuery, final String executeQuery) {
			mCheckQuery = checkQuery;
			mExecuteQuery = executeQuery;
		}

		public final String getCheckQuery() {
			return mCheckQuery;
		}

		public final String getExecuteQuery() {
			return mExecuteQuery;
		}
	}

	/**
	 * Creates the AnimalImage table and registers insert, update and delete sync messages for it
	 * in MSGSYNCH; entries are applied in list order. The double-brace initializer makes an
	 * anonymous ArrayList subclass, which is why it declares its own serialVersionUID.
	 */
	private static final ArrayList<UpdateTable> UPDATE_ANIMAL_IMAGE = new ArrayList<UpdateTable>() {
		private static final long serialVersionUID = -2786201246634076316L;
		{
			// No guard query is needed because CREATE TABLE IF NOT EXISTS does nothing once the
			// table exists. The composite primary key allows several images per animal, told apart
			// by ImageIndex. Both timestamp columns default to local time with fractional seconds.
			add(new UpdateTable(null,

                "CREATE TABLE IF NOT EXISTS AnimalImage (" +
                "AnimalID BIGINT, " +
                "ImageIndex INTEGER, " +
                "Image VARCHAR, " +
                
                "PersonnelID INTEGER, " +
                "LastModifiedTime DATETIME NOT NULL DEFAULT (STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime')), " +
                "CreatedDate DATETIME NOT NULL DEFAULT (STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime')), " +
                "CreatedBy INTEGER NOT NULL DEFAULT '1', " +
                
                "ModifiedBy INTEGER NOT NULL DEFAULT '1', " +
                "BOFCreatedBy INTEGER NOT NULL DEFAULT '1', " +
                "BOFModifiedBy INTEGER NOT NULL DEFAULT '1', " +
                "IS_SYNC INTEGER DEFAULT '0', " +
                
                "Is_Update INTEGER DEFAULT '0', " +
                "PRIMARY KEY (AnimalID, ImageIndex)" +
                ")"

			 ));

			// The row is inserted only when no MSGSYNCH row with SYSID 956 exists, so repeated
			// runs add nothing. The VALUES list has no column list and holds 28 values, the same
			// count as the column list in the calf-rearing copy statements. The values therefore
			// have to follow MSGSYNCH's physical column order.
			add(new UpdateTable("SELECT * FROM MSGSYNCH WHERE SYSID = 956",
					"INSERT INTO MSGSYNCH "
							+ "VALUES (956,'INST_AnimalImage','AnimalImage',1,0,"
							+ "'INSTAnimalImage',"
							+ "2,'S','#','|','^',"
							+ "'AnimalID,ImageIndex',"
							+ "'LOGIN_ID,Sent_Box_ID,DEVICE_ID',"
							+ "'AnimalID,ImageIndex,PersonnelID,LastModifiedTime,CreatedDate,CreatedBy,"
							+ "ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update',"
							+ "NULL,"
							+ "1,'|',0,0,'INSTAnimalImage',"
							+ "'Insert Animal Image for AnimalID : ','AnimalID',"
							+ "'AnimalImage','AnimalID','AnimalID,ImageIndex',"
							+ "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'),'AnimalID',NULL)"));

			// Same shape as the insert row, with SYSID 957; only the process name, the key value,
			// the web method and the display text differ.
			add(new UpdateTable("SELECT * FROM MSGSYNCH WHERE SYSID = 957",
					"INSERT INTO MSGSYNCH "
							+ "VALUES (957,'UPD_AnimalImage','AnimalImage',1,0,"
							+ "'UPDAnimalImage',"
							+ "2,'S','#','|','^',"
							+ "'AnimalID,ImageIndex',"
							+ "'LOGIN_ID,Sent_Box_ID,DEVICE_ID',"
							+ "'AnimalID,ImageIndex,PersonnelID,LastModifiedTime,CreatedDate,CreatedBy,"
							+ "ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update',"
							+ "NULL,"
							+ "1,'|',0,0,'UPDAnimalImage',"
							+ "'Update Animal Image for AnimalID : ','AnimalID',"
							+ "'AnimalImage','AnimalID','AnimalID,ImageIndex',"
							+ "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'),'AnimalID',NULL)"));

			// The delete row (SYSID 958) uses 'DELMSG' as its key value and NULL for its header
			// column list, unlike the insert and update rows.
			add(new UpdateTable("SELECT * FROM MSGSYNCH WHERE SYSID = 958",
					"INSERT INTO MSGSYNCH "
							+ "VALUES (958,'DEL_AnimalImage','AnimalImage',1,0,"
							+ "'DELMSG',"
							+ "2,'S','#','|','^',"
							+ "'AnimalID,ImageIndex',"
							+ "'LOGIN_ID,Sent_Box_ID,DEVICE_ID',"
							+ "NULL,"
							+ "NULL,"
							+ "1,'|',0,0,'DELAnimalImage',"
							+ "'Delete Animal Image for AnimalID : ','AnimalID',"
							+ "'AnimalImage','AnimalID','AnimalID,ImageIndex',"
							+ "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'),'AnimalID',NULL)"));
		}
	};

	/**
	 * Adds EmpCode to the header lists of the treatment, follow-up and disease-testing sync
	 * messages for VisitInformation and MedicalCheckUpInformation, then removes a doubled EmpCode
	 * suffix.
	 */
	private static final ArrayList<UpdateTable> UDPATE_MSG_SYNCH_KOLHAPUR_HEALTH_EMP_CODE = new ArrayList<UpdateTable>() {
		private static final long serialVersionUID = 7714040803119806318L;
		{
			// A single matching row whose header list already contains ',EmpCode' makes the check
			// non-empty and skips the append for every row. Otherwise ',EmpCode' is appended to
			// each matching row except delete messages (KEYVALUE 'DELMSG'), so 'VisitID,Date'
			// becomes 'VisitID,Date,EmpCode'. On the next run the check finds the suffix and
			// nothing is appended. SQLite LIKE ignores ASCII case by default, so ',empcode' would
			// also count.
			add(new UpdateTable(
					"SELECT * FROM MSGSYNCH "
							+ "where PROCESSNAME in ('INST_AnimalTreatment', 'UPD_AnimalTreatment', 'INST_FollowUp_AnimalTreatment', 'UPD_FollowUp_AnimalTreatment', 'INST_DiseaseTesting', 'UPD_DiseaseTesting') and "
							+ "TABLENAME in ('VisitInformation','MedicalCheckUpInformation') and HEADERCOLUMNS like '%,EmpCode%' ",
					"update MSGSYNCH set HEADERCOLUMNS = HEADERCOLUMNS || ',EmpCode' "
							+ "where PROCESSNAME in ('INST_AnimalTreatment', 'UPD_AnimalTreatment', 'INST_FollowUp_AnimalTreatment', 'UPD_FollowUp_AnimalTreatment', 'INST_DiseaseTesting', 'UPD_DiseaseTesting') and "
							+ "TABLENAME in ('VisitInformation','MedicalCheckUpInformation') and KEYVALUE != 'DELMSG'"));

			// Runs on every call with no guard. The LIKE pattern has no trailing '%', so it
			// matches only lists ending in ',EmpCode,EmpCode'; once none do, it changes no rows.
			// It filters by table name alone, so it also reaches processes not named in the entry
			// above.
			add(new UpdateTable(
					null,
					"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',EmpCode,EmpCode', ',EmpCode') "
							+ "where TABLENAME in ('VisitInformation','MedicalCheckUpInformation') and HEADERCOLUMNS like '%,EmpCode,EmpCode'"));
		}
	};

	/**
	 * Applies UPDATE_ANIMAL_IMAGE entry by entry, so each check query already sees the effects of
	 * earlier entries.
	 */
	private static final void executeAnimalImage(final Context mContext) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);

		for (UpdateTable table : UPDATE_ANIMAL_IMAGE) {

			if (StringUtility.isNullString(table.getCheckQuery())) {
				dbHelper.ExecuteSql(table.getExecuteQuery());
			} else {
				Cursor cursor = dbHelper.ExecuteRawSql(table.getCheckQuery());
				// Zero rows means the change is not yet present. Any returned row suppresses the
				// insert, even one not written by this class, such as an existing SYSID 956 row
				// with different content.
				if (cursor.getCount() == 0) {
					dbHelper.ExecuteSql(table.getExecuteQuery());
				}
				// The cursor is closed on both outcomes of the count test, so each iteration
				// releases its query result before the next check runs.
				cursor.close();
			}
		}
	}

	/**
	 * This loop is identical to the one in executeAnimalImage apart from the list it reads, so a
	 * change to the check-then-execute rule has to be made in both.
	 */
	private static final void executeKolhapurHealth(final Context mContext) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);

		for (UpdateTable table : UDPATE_MSG_SYNCH_KOLHAPUR_HEALTH_EMP_CODE) {

			if (StringUtility.isNullString(table.getCheckQuery())) {
				dbHelper.ExecuteSql(table.getExecuteQuery());
			} else {
				Cursor cursor = dbHelper.ExecuteRawSql(table.getCheckQuery());
				if (cursor.getCount() == 0) {
					dbHelper.ExecuteSql(table.getExecuteQuery());
				}
				cursor.close();
			}
		}
	}

	/**
	 * Both location columns are added in one call, so executeMilkYieldLocation treats Latitude
	 * alone as the marker for the pair.
	 */
	private static final String[] ADD_COLUMN_MILK_YIELD = new String[] {
		"ALTER TABLE MilkYield ADD COLUMN Latitude REAL",
		"ALTER TABLE MilkYield ADD COLUMN Longitude REAL",
	};

	/**
	 * Public, unlike the other steps, and also run as the last step of executeUpdate.
	 */
	public static final void executeMilkYieldLocation(final Context mContext) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);

		// Only Latitude is tested. If it exists, the pair is skipped even when Longitude is
		// absent. If it is absent, both ALTERs run, and SQLite rejects an ALTER for any column
		// that already exists.
		if (!dbHelper.isFieldExist("MilkYield", "Latitude")) {
			dbHelper.ExecuteSql(ADD_COLUMN_MILK_YIELD);
		}
	}

	/**
	 * Runs the four migration steps in this order on every call, each step building its own
	 * DatabaseHelper from the given Context.
	 */
	public static final void executeUpdate(final Context mContext, final String showPregnancyCount) {
		executeCalfRearing(mContext);
		executeAnimalImage(mContext);
		executeKolhapurHealth(mContext);
		executeMilkYieldLocation(mContext);
	}
}
