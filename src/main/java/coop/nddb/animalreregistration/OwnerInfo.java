/*
 * Serializable holder for an owner's details, embedded in AnimalInfo. isNew and isDefault start
 * true and the agency, dairy code and phone strings start empty; the remaining fields stay null or
 * zero until set. Landholding and social status are kept both as numbers and as text, and nothing
 * here keeps each pair in step.
 */
package coop.nddb.animalreregistration;

import java.io.Serializable;
import java.util.Calendar;

public class OwnerInfo implements Serializable {

    public String ownerUniqueID;
    public String ownerName;
    public String uid, gender, dobString, owneraddress, village;
    public Calendar dob;
    public int hamletid, landholding, numberoffemaleanimal;
    public String landholdingtext;
    public boolean pourermember, isBPL;
    public int socialstatus;
    public String milkpouringinstitute;
    public String socialstatustext;
    public String associationNo, hhid;
    public String affiliatedAgency = "";
    public String dcsCode = "";
    public String mobileNo = "";
    public String landLine = "";
    public boolean isNew = true;
    public boolean isDefault = true;
    public int locationID;

    public String latitude, longitude;

}
