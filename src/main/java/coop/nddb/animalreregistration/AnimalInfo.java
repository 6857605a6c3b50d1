/*
 * Serializable holder for one animal's record: body and milk figures, breeding and calving dates,
 * parentage tags, status flags, owner, location and group lists. It has no behaviour, only public
 * fields, and several dates are kept twice, as a Calendar and as a String, with nothing in the
 * class keeping the two in step. Because the whole object graph is Serializable, an AnimalInfo can
 * be passed whole through a Bundle or inside a RegistrationInfo.
 */
package coop.nddb.animalreregistration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class AnimalInfo implements Serializable {
    public float bodyWeight;
    public Calendar registrationDate;
    public Calendar inseminationDate;
    public float fatInMilk;
    public String easeOfCalving;
    public int ageMonths;
    public boolean isTagFetched;
    public String registrationDateString;
    public String inseminationDateString;
    public String fatEnter;
    public String snfPercentstr;
    public float monthAfterCalving;
    public String weightEnter;
    public Calendar dryOffDate;
    public String dryOffDateString;
    public Calendar actualDryOffDate;
    public String actualDryOffDateString;
    /**
     * Starts as an empty string rather than null, as do the parent tag, blood level, organization,
     * nutrient and herd-group strings below.
     */
    public String breed = "";
    public String breedCD;
    public Calendar dob;
    public String dobString;
    public Calendar pddate;
    public String pddateString;
    private int lactationNo = 0;
    public String groupName;
    public int calvingNo;
    public int numberAnimals;
    public int pregMonths;
    public String feedStatus;
    public int ageYears;
    private String calvingDateString;
    private Calendar calvingDate;
    public Calendar lastTransactionDate;
    public String lastTransactionDateString;
    public Calendar lastCalvingDate;
    public String lastCalvingDateString;
    private Calendar rbdryOffDate;
    private String rbdryOffDateString;
    public Calendar dryOffDate_CurrentLactation;
    public String dryOffDate_CurrentLactationString;
    public boolean isAnimalMoved;
    public float milkProduction;
    private float snfPercent = 0;
    public Calendar movementDate;
    public String movementDateString;
    public String damTagID = "";
    public String sireTagID = "";
    public long tagID;
    public long tagdamID;
    public String sireSireTagID = "";
    public String damSireTagID = "";
    public String sex;
    public String species;
    /**
     * Defaults to "Alive" until a caller sets another status.
     */
    public String status = "Alive";
    /**
     * These lists start empty, so callers can add entries without a null check.
     */
    public ArrayList<String> geneticDefect = new ArrayList<>();
    public ArrayList<String> breedList = new ArrayList<>();
    /**
     * Created with the object, so a new AnimalInfo never has a null owner or location; both nested
     * types implement Serializable, which serializing this object requires.
     */
    public OwnerInfo objOwnerInfo = new OwnerInfo();
    public LocationInfo objLocationInfo = new LocationInfo();
    public boolean isPregnancyStatus;
    public boolean isMilkStatus;
    public boolean isImmediateMilkRecording;
    public boolean isParentageError;
    // for animal group
    public ArrayList<String> arrTagGroupAnimals = new ArrayList<>();
    /**
     * Kept as a separate list beside arrTagGroupAnimals; nothing in this class ties an entry of
     * one list to the entry at the same index in the other.
     */
    public ArrayList<String> arrTagGroupStatus = new ArrayList<>();
    public String exoticBloodLevel = "";
    public String organizationName = "";
    public String strExtraNutrients = "";
    public String strHerdGroupName = "";

}
