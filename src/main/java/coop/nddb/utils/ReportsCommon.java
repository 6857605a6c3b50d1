/*
 * Holds the display strings offered as report filter choices and builds the option lists for the
 * report combo boxes. Each Fill method returns a new ArrayList, so callers can change it without
 * affecting later calls, and each puts "All" last. The constructor only stores its context in a
 * static field, so mContext holds whichever context was passed most recently.
 */
package coop.nddb.utils;

import android.content.Context;

import java.util.ArrayList;

public class ReportsCommon {

    public ReportsCommon(Context ctx) {
        mContext = ctx;
    }

    /**
     * Overwritten by every construction. None of the Fill methods shown here read it.
     */
    public static Context mContext;

    /**
     * Order: Elite Dam, Dam, Daughter, All.
     */
    public static ArrayList<String> FillAnimalTypeComboBox() {
        ArrayList<String> Items = new ArrayList<String>();
        Items.add(AnimalType.Elite);
        Items.add(AnimalType.Dam);
        Items.add(AnimalType.Daughter);
        Items.add(AnimalType.All);

        return Items;
    }

    /**
     * Lists Cattle before Buffalo, even though the Species constants are declared in the opposite
     * order.
     */
    public static ArrayList<String> FillSpeciesComboBox() {
        ArrayList<String> Items = new ArrayList<String>();
        Items.add(Species.Cattle);
        Items.add(Species.Buffalo);
        Items.add(Species.All);

        return Items;
    }

    public static ArrayList<String> FillGenderComboBox() {
        ArrayList<String> Items = new ArrayList<String>();
        Items.add(Gender.Male);
        Items.add(Gender.Female);
        Items.add(Gender.All);

        return Items;
    }

    /**
     * Uses string literals instead of constants, but its "All" is the same text as ComboAll.All.
     */
    public static ArrayList<String> FillLactationStageComboBox() {
        ArrayList<String> Items = new ArrayList<String>();
        Items.add("Early");
        Items.add("Mid");
        Items.add("Late");
        Items.add("All");

        return Items;
    }

    /**
     * These inner classes are non-static, but their fields are compile-time constants, so they are
     * read as ReportsCommon.AnimalType.Elite without an instance.
     */
    public class AnimalType {
        public static final String Elite = "Elite Dam";
        public static final String Dam = "Dam";
        public static final String Daughter = "Daughter";
        public static final String All = "All";
    }

    public class Species {
        public final static String Buffalo = "Buffalo";
        public final static String Cattle = "Cattle";
        public final static String All = "All";
    }

    public class Gender {
        public final static String Female = "Female";
        public final static String Male = "Male";
        public final static String All = "All";
    }

    /* Display names of the user role nodes */
    public class UserRolesNamesForNodes {
        /**
         * These are display labels, separate from the role identifiers in Roles. For example,
         * Roles.LRP is "LRP" while this label is "LRPs.".
         */
        public final static String CEO = "CEOs";
        public final static String AreaCords = "Area Cords.";
        public final static String Supervisors = "Supervisors";
        public final static String Nutritionist = "Nutritionists";
        public final static String LRP = "LRPs.";
        public final static String TOs = "TOs.";
        public final static String AssVos = "Ass.VOs.";
        public final static String Vos = "VOs";
        public final static String SrVos = "Sr.VOs.";
        public final static String MR = "MRs.";
        public final static String Typers = "Typers";
        public final static String AITech = "AI Techs.";
    }

    /* Location type codes */
    public class LocationType {
        /**
         * Each code is a single upper-case letter, so comparisons have to match it exactly.
         */
        public static final String State = "S";
        public static final String District = "D";
        public static final String Tehsil = "T";
        public static final String Village = "V";
    }

    public class ComboAll {
        public static final String All = "All";
    }

    /**
     * Follows the same pattern as the other choice groups, with "All" as the last option.
     */
    public class AIType {
        public static final String General = "General";
        public static final String Nominated = "Nominated";
        public static final String Test = "Test";
        public static final String All = "All";
    }
}
