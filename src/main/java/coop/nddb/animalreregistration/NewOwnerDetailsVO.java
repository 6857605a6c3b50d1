/*
 * Serializable record of a new owner's details held as display text, with a fixed label constant
 * and a visibility flag for each of its eight values. Values are public and unchecked; even the
 * below-poverty-line answer and the phone numbers are stored as strings.
 */
package coop.nddb.animalreregistration;

import java.io.Serializable;

public class NewOwnerDetailsVO implements Serializable {

    public String OwnerName;
    public String Gender;
    public String AffiliatedAgency;
    public String VillageInstitution;
    public String FarmerAssociationNumber;
    public String BelowPovertyLine;
    public String MobileNumber;
    public String LandlineNumber;

    public static final String lbl_OwnerName = "Owner Name";
    public static final String lbl_Gender = "Gender";
    public static final String lbl_AffiliatedAgency = "Affiliated Agency";
    public static final String lbl_VillageInstitution = "Village Institution";
    public static final String lbl_FarmerAssociationNumber = "Farmer Association Number";
    public static final String lbl_BelowPovertyLine = "Below Poverty Line";
    public static final String lbl_MobileNumber = "Mobile Number";
    public static final String lbl_LandlineNumber = "Landline Number";

    /**
     * All flags start true, so every value shows unless a caller turns it off.
     */
    public boolean visibility_OwnerName = true;
    public boolean visibility_Gender = true;
    public boolean visibility_AffiliatedAgency = true;
    public boolean visibility_VillageInstitution = true;
    public boolean visibility_FarmerAssociationNumber = true;
    public boolean visibility_BelowPovertyLine = true;
    public boolean visibility_MobileNumber = true;
    public boolean visibility_LandlineNumber = true;

}
