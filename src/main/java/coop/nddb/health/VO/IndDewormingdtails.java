/*
 * Serializable, accessor-free record for one animal's deworming entry. It holds four Calendar
 * dates, string fields for the animal, owner, place, dewormer, payment and status, a label
 * constant per shown field, and a visibility flag per label. Several dates also appear as strings:
 * dewormingDt beside dewormingDtStr, registrationDt beside registrationDtStr, lastModifiedTime
 * beside lastModifiedTimeStr, and dewormingDtWhereClause beside dewormingDtWhereClauseString.
 * Nothing in the class keeps each pair in step. All visibility flags start false except
 * visibility_Edit, which starts true.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

/**
 * No serialVersionUID is declared, so editing any field changes the computed one and makes earlier
 * serialized instances unreadable.
 */
public class IndDewormingdtails implements Serializable{
	
		/**
		 * Calendar fields start null. dewormingDt, lastModifiedTime and registrationDt have no
		 * label or visibility flag.
		 */
		public Calendar dewormingDt;
		public Calendar lastModifiedTime;
		public Calendar registrationDt;
		/**
		 * This Calendar field, not its String counterpart dewormingDtWhereClauseString, is the one
		 * named by label_dewormingDtWhereClause.
		 */
		public Calendar dewormingDtWhereClause;
		
		public String animalIDmodify;
		public String animalIDModDel;
		public String sex;
		public String species;
		public String age;
		public String ownerName;
		public String villageName;
		public String hamletName;
		public String dewormingDtStr;
		public String dewormerName;
		public String manufacturerName;
		public String batchNumber;
		public String dewormingDtUpdate;
		/**
		 * Has no label and no visibility flag of its own.
		 */
		public String dewormingDtWhereClauseString;
		public String statusDescription;
		public String registrationDtStr;
		public String dosesQty;
		public String amount;
		public String receiptNo;
		public String paymentIDM;
		public String lastModifiedTimeStr;
		
		/**
		 * Each label's value equals the name of a field in this class, so name-based lookups
		 * resolve to the matching field.
		 */
		public final static String label_animalIDmodify = "animalIDmodify";
		public final static String label_animalIDModDel = "animalIDModDel";
		public final static String label_sex = "sex";
		public final static String label_species = "species";
		public final static String label_age = "age";
		public final static String label_ownerName = "ownerName";
		public final static String label_villageName = "villageName";
		public final static String label_hamletName = "hamletName";
		public final static String label_dewormingDtStr = "dewormingDtStr";
		public final static String label_dewormerName = "dewormerName";
		public final static String label_manufacturerName = "manufacturerName";
		public final static String label_batchNumber = "batchNumber";
		public final static String label_dewormingDtUpdate = "dewormingDtUpdate";
		/**
		 * Names the Calendar field, so any code reading by this label gets a Calendar, not a
		 * String.
		 */
		public final static String label_dewormingDtWhereClause = "dewormingDtWhereClause";
		public final static String label_statusDescription = "statusDescription";
		public final static String label_registrationDtStr = "registrationDtStr";
		public final static String label_dosesQty = "dosesQty";
		public final static String label_amount = "amount";
		public final static String label_receiptNo = "receiptNo";
		public final static String label_paymentIDM = "paymentIDM";
		public final static String label_lastModifiedTimeStr = "lastModifiedTimeStr";
		
		// *******************UI Variable*******************************\//
		public boolean visibility_animalIDmodify = false;
		/**
		 * Every per-field visibility flag starts false, so each column stays hidden until a caller
		 * turns it on.
		 */
		public boolean visibility_animalIDModDel = false;
		public boolean visibility_sex = false;
		public boolean visibility_species = false;
		public boolean visibility_age = false;
		public boolean visibility_ownerName = false;
		public boolean visibility_villageName = false;
		public boolean visibility_hamletName = false;
		public boolean visibility_dewormingDtStr = false;
		public boolean visibility_dewormerName = false;
		public boolean visibility_manufacturerName = false;
		public boolean visibility_batchNumber = false;
		public boolean visibility_dewormingDtUpdate = false;
		public boolean visibility_dewormingDtWhereClause = false;
		public boolean visibility_statusDescription = false;
		public boolean visibility_registrationDtStr = false;
		public boolean visibility_dosesQty = false;
		public boolean visibility_amount = false;
		public boolean visibility_receiptNo = false;
		public boolean visibility_paymentIDM = false;
		public boolean visibility_lastModifiedTimeStr = false;
		/**
		 * The only flag that starts true, so every new record is editable by default, with no
		 * label constant tied to it.
		 */
		public boolean visibility_Edit = true;
		

}
