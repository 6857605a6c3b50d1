/*
 * Builds the change-log text for every release listed after a given version name. A static map
 * turns each known version name into an integer code that ranks it in release order. One string
 * constant holds the notes of each release. getUpdateNotes looks up the code and enters a
 * fall-through switch at that point, appending each later block in order. It puts a heading in
 * front only when something was gathered. The method only reads the static map and constants. The
 * map codes and the switch labels therefore have to be kept in step: the case labelled N must
 * append the block of the release whose code follows N.
 */
package coop.nddb.base;

import coop.nddb.utils.StringUtility;

import java.util.HashMap;

/**
 * This class contains the update notes related to each version update
 */

public final class UpdateNotes {

    /**
     * Public title text for callers to use; nothing in this class reads it.
     */
    public static final String Dialog_Title = "Update Notes";

    /**
     * Heading put in front of the gathered blocks. Every block starts with "\n", so the first
     * version heading lands on the line below it, for example "Change log:\n Version 1.32.83\n "
     * followed by its bullet.
     */
    private static final String VersionNoteTitle = "Change log:";

    /**
     * Ranks version names by release order, so names such as "1.32.10" and "1.32.9" never have to
     * be compared as strings or numbers. Only exact names listed here are found. Codes run from 1
     * to 62 with 37 skipped. The anonymous HashMap subclass fills itself in an instance
     * initializer, which runs once when the class loads.
     */
    private static HashMap<String, Integer> VERSION_NAME_CODE_MAP = new HashMap<String, Integer>() {
        // The anonymous subclass inherits Serializable from HashMap, so it declares its own
        // serialVersionUID.
        private static final long serialVersionUID = 4417940558447980204L;

        {
        // The lowest code. No notes block exists for 1.32.6 itself; its entry only marks where
        // gathering starts, at the 1.32.7 block appended by case 1.
        put("1.32.6", 1);
        put("1.32.7", 2);
        put("1.32.8", 3);
        put("1.32.9", 4);
        put("1.32.10", 5);
        put("1.32.11", 6);
        put("1.32.12", 7);
        put("1.32.13", 8);
        put("1.32.14", 9);
        put("1.32.15", 10);
        put("1.32.16", 11);
        put("1.32.17", 12);
        put("1.32.18", 13);
        put("1.32.19", 14);
        put("1.32.20", 15);
        put("1.32.21", 16);
        put("1.32.22", 17);
        // Names jump from 1.32.22 to 1.32.25 while the codes stay consecutive, so case 17 for
        // "1.32.22" appends the 1.32.25 block next.
        put("1.32.25", 18);
        put("1.32.26", 19);
        put("1.32.27", 20);
        put("1.32.28", 21);
        put("1.32.29", 22);
        put("1.32.30", 23);
        put("1.32.31", 24);
        put("1.32.32", 25);
        put("1.32.33", 26);
        put("1.32.34", 27);
        put("1.32.35", 28);
        put("1.32.36", 29);
        put("1.32.37", 30);
        // 1.32.50 takes the code right after 1.32.37. Case 30 for "1.32.37" appends the empty
        // 1.32.50 block, and case 31 for "1.32.50" appends the 1.32.53 block.
        put("1.32.50", 31);
        put("1.32.53", 32);
        put("1.32.54", 33);
        put("1.32.55", 34);
        put("1.32.56", 35);
        put("1.32.57", 36);
        // From here on every code sits one higher than the plain count, because 37 is skipped. A
        // name given code 37 would find no case label, land in default and always get "".
        put("1.32.58", 38);
        put("1.32.59", 39);
        put("1.32.60", 40);
        put("1.32.61", 41);
        put("1.32.62", 42);
        put("1.32.63", 43);
        put("1.32.64", 44);
        put("1.32.65", 45);
        put("1.32.66", 46);
        put("1.32.67", 47);
        put("1.32.68", 48);
        // No 1.32.69 entry or block exists, so case 48 for "1.32.68" moves straight to the 1.32.70
        // block.
        put("1.32.70", 49);
        put("1.32.71", 50);
        put("1.32.72", 51);
        put("1.32.73", 52);
        put("1.32.74", 53);
        put("1.32.75", 54);
        put("1.32.76", 55);
        put("1.32.77", 56);
        put("1.32.78", 57);
        put("1.32.79", 58);
        put("1.32.80", 59);
        put("1.32.81", 60);
        put("1.32.82", 61);
        // Must stay the highest code, since it matches the case that only breaks. A newer release
        // needs its name here with code 63, plus a case 62 body that appends its block.
        put("1.32.83", 62);
        }
    };

    private static final String VERSION_1_32_7 = "\n Version 1.32.7\n "
            + "\u2022 Calving modify then it is not got sync from tablet offline.\n "
            + "\u2022 On registering an animal with Immediate MR then & App is crashing on MR Screen.\n "
            + "\u2022 Input string was not correct for owner \n "
            + "\u2022 Ear Tag change - The date of transaction cannot be greater than present date \n "
            + "\u2022 Reset Animal Registration Screen (Default value display)\n "
            + "\u2022 Animal is Registered but Immediate MR Flag NO, on attempting Morning MR, thek system"
            + " gives the Alert but allows to proceed to record the MR transaction. Though system does not "
            + "allow the transaction to be saved.\n Like AI, PD, Calving & Noon/Evening MR transactions the "
            + "system not allowing the Form to be loaded after the Tag is searched\n \u2022 Natural service "
            + "flag in Calving Insert/Modification\n " +
            "\u2022 Ear Tag Change after selecting the Village and Hamlet and search Owner, the system now allows the PopUp screen of Owner to be closed by tapping Back Button or click outside the dialog.\n"
            +
            " \u2022 Sample box number if invalid then system should check at the time of input and not after saving\n "
            + "\u2022 Solved: modify the milk recording with sample box allocated then message getting box and bottle"
            + " no is already allotted\n " +
            "\u2022 Assumed AI date not showing in Calving Form\n "
            + "\u2022 AI description is blank in Animal status\n \u2022 Milk Recording, total yield calculation is not proper calculated\n \u2022 Evening recording, first time if variation 50% then It should be blank and again continue with second attempt whatever value enter it should be accepted";

    /**
     * Appended by case 2, so notes for "1.32.7" begin with this block.
     */
    private static final String VERSION_1_32_8 = "\n Version 1.32.8\n "
            + "\u2022 Animal Production Report/ NEGATIVE 305Days Yield.\n "
            + "\u2022 Growth Monitoring/Growth Monitoring date being added cannot be less than previous "
            + "growth monitoring date.\n \u2022 PT Report/Recording due during any given period/Due Date Format changed to dd-mm-yyyy";

    /**
     * Appended by case 3, the entry point for "1.32.8".
     */
    private static final String VERSION_1_32_9 = "\n Version 1.32.9\n "
            + "\u2022 Master DB Creation/Copy Error Solved.";

    /**
     * Appended by case 4; "1.32.9" starts its notes here.
     */
    private static final String VERSION_1_32_10 = "\n Version 1.32.10\n "
            + "\u2022 Access Privileges Change Error Solved.\n "
            + "\u2022 Data Loads Much Faster in Sent/Receive Sync Log ";

    private static final String VERSION_1_32_11 = "\n Version 1.32.11\n "
            + "\u2022 Animal Status Report/ Duplicate Parentage Row removed \n"
            + " \u2022 Assumed Insemination & PD date will not displayed now in AI/PD form.\n "
            + "\u2022 Change Ear Tag Input String Error.";

    /**
     * An empty block appends nothing, so 1.32.12 never gets a heading. Output for "1.32.11"
     * therefore starts directly at the 1.32.13 notes.
     */
    private static final String VERSION_1_32_12 = "";

    private static final String VERSION_1_32_13 = "\n Version 1.32.13\n " +
            "\u2022 The checking functionality \u201cAnimal is registered at server or not\u201d is " +
            "integrated through online server.\n " +
            "\u2022 Bull ID should be full displayed in Phone in AI User Interface.\n " +
            "\u2022 Growth monitoring transaction accepted before registration date and birth date in calf" +
            "\n \u2022 Bull ID should be full displayed in Phone in AI User Interface. It works in tablet";

    /**
     * Appended by case 8, so both "1.32.13" and every older name reach it through the fall-through
     * chain.
     */
    private static final String VERSION_1_32_14 = "\n Version 1.32.14\n " +
            "\u2022 Animal Movement All States, District & Tehsil in selection.\n " +
            "\u2022 Owner Modification Issue @ Animal Register Time.\n " +
            "\u2022 Check against Last Trasnsaction in Animal Movement & Ear Tag Change.\n " +
            "\u2022 If any operation is done on calf, than calving entry cannot be modifiable now.\n " +
            "\u2022 Bull ID is not displaying full device.\n" +
            " \u2022 Morning MR/Sample Bottle No/Box Released.";

    /**
     * Appended by case 9 for "1.32.14".
     */
    private static final String VERSION_1_32_15 = "\n Version 1.32.15\n "
            + "\u2022 MasterSync Crash Solved.\n "
            + "\u2022 On Samller Device Login Page, UserID/Password Input Height set.";

    /**
     * Appended by case 10 for "1.32.15".
     */
    private static final String VERSION_1_32_16 = "\n Version 1.32.16\n "
            + "\u2022 Re-registered Animal cannot be modified.";

    /**
     * Appended by case 11 for "1.32.16".
     */
    private static final String VERSION_1_32_17 = "\n Version 1.32.17\n "
            + "\u2022 Morning MR/Sample Bottle No/Box Released.";

    /**
     * Empty, so case 12 adds nothing and 1.32.18 never appears as a heading.
     */
    private static final String VERSION_1_32_18 = "";

    /**
     * Appended by case 13; output for "1.32.18" starts with this block.
     */
    private static final String VERSION_1_32_19 = "\n Version 1.32.19\n "
            + "\u2022 Received from Server/Sent to Server.";

    /**
     * This block and the two that follow are empty. Output for "1.32.19" through "1.32.21"
     * therefore skips straight to the 1.32.25 notes.
     */
    private static final String VERSION_1_32_20 = "";

    private static final String VERSION_1_32_21 = "";

    private static final String VERSION_1_32_22 = "";

    /**
     * Reached from case 17, the code of "1.32.22", since 1.32.23 and 1.32.24 have no map entries.
     */
    private static final String VERSION_1_32_25 = "\n Version 1.32.25\n " +
            "\u2022 Animal ReRegistration functionality is introduced.\n" +
            " \u2022 Health - Vaccination, De-warming and FertilityIssues' functionality is introduced";

    /**
     * Empty, so case 18 for "1.32.25" passes through to the 1.32.27 block without adding a
     * heading.
     */
    private static final String VERSION_1_32_26 = "";

    private static final String VERSION_1_32_27 = "\n Version 1.32.27\n " +
            "\u2022 Animal Health - Animal Treatment, Disease Testing and Reports functionality is introduced\n " +
            "\u2022 Calf rearing Following Changes Added\n" +
            "\t\u2043 \"New Farmer Attribute - Land Under Fodder Cultivation\" is added in Owner " +
            "Registration Form.\n\t\u2043 \"New Attributes related to pregnancy termination/calving\" added " +
            "to Morning Milk Recording Form.\n\t\u2043 New Functionality: Feed & Fodder Consumption\" is introduced.";

    /**
     * Appended by case 20 for "1.32.27".
     */
    private static final String VERSION_1_32_28 = "\n Version 1.32.28\n " +
            "\u2022 Feed & Fodder Consumption\n\t\u2043 \"Add \"Calf Growth Meal\" type in Feed & Fodder Consumption."
            +
            "\n\t\u2043 \"Add Min/Max bound in Pregnancy Feed, Calf Starter & Calf Growth Meal.";

    private static final String VERSION_1_32_29 = "\n Version 1.32.29\n " +
            "\u2022 Add \"Alerts\"\n " +
            "\u2022 \"Add \"Animal Management Query\"\n " +
            "\u2022 Calf Rearing Following Changes Added\n\t\u2043 Pregnancy feed not fixed at 3 kg.\n" +
            "\t\u2043 Minimum and maximum bound not fixed at 3 kg for pregnancy feed.\n\t\u2043 Feed practice need to be optimised.\n"
            +
            "\t\u2043 Calf starter \u2013 0.1 kg.\n\t\u2043 Calf growth meal \u2013 2.5 kg.\n\t\u2043 Pregnancy feed \u2013 3 kg.\n" +
            " \u2022 Delete Growth Monitoring Issue Is Solved.";

    /**
     * Appended by case 22 for "1.32.29".
     */
    private static final String VERSION_1_32_30 = "\n Version 1.32.30\n "
            + "\u2022 Alerts is integrated\n "
            + "\u2022 CRP is integrated with Sync Mechanism\n "
            + "\u2022 RBP enhancements has been implemented";

    /**
     * Appended by case 23 for "1.32.30".
     */
    private static final String VERSION_1_32_31 = "\n Version 1.32.31\n "
            + "\u2022 Multilingual support added for the Animal Management Module.\n "
            + "\u2022 Nutrition Reports upgraded.\n "
            + "\u2022 Question Reletaed to Animal Management Query is updated.";

    /**
     * Appended by case 24 for "1.32.31".
     */
    private static final String VERSION_1_32_32 = "\n Version 1.32.32\n "
            + "\u2022 Multilingual support added for the Animal Nutritient Module.\n "
            + "\u2022 Process simplified to select previous RB.\n "
            + "\u2022 RB Reports intigrated.";

    /**
     * Empty, so "1.32.32" starts its notes at the 1.32.34 block.
     */
    private static final String VERSION_1_32_33 = "";

    /**
     * Appended by case 26 for "1.32.33".
     */
    private static final String VERSION_1_32_34 = "\n Version 1.32.34\n "
            + "\u2022 Individual RBP Details Report Modified .\n "
            + "\u2022 Modify LCF Constraints is not retained at modify time.";

    private static final String VERSION_1_32_35 = "\n Version 1.32.35\n "
            + "\u2022 App Change\n\t\u2043 The button labels of \"Edit\" and \"Modify\" has been interchanged.\n"
            + "\t\u2043 At Login time, background Synchronisation is placed.\n"
            + "\t\u2043 Check TagID in AnimalRegistration, EarTagChange and Calving is checking Local device & server.\n"
            + "\t\u2043 Search Tag Number in AnimalRegistration Page is checking against input number from whole Tag Number\n "
            + "\u2022 RBP\n\t\u2043 Whenever creating new feed item \"feed mix\", DM and LCF solution not coming properly.\n"
            + "\t\u2043 Add feed item option to be added in the menu of feed items to be balanced screen.\n"
            + "\t\u2043 For animals under CRP, balancing of only DM, TDN, CP needs to be done (when calf starter, calf growth meal and pregnancy feed is selected).\n"
            + "\t\u2043 Answer/ RBP solution should have round figure (500 gm for roughages and 250 gm for concentrates).\n"
            + "\t\u2043 One question needs to be added in the \u201cAnimal Management query\u201d screen \u201cRegular feeding of Calf starter/ Calf growth meal?\u201d and place at number four.\n"
            + "\t\u2043 Third number question needs to be modified as \u201cCalf starter/ Calf growth meal purchased?\u201d";

    /**
     * Appended by case 28 for "1.32.35".
     */
    private static final String VERSION_1_32_36 = "\n Version 1.32.36\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 29. It is the last non-empty block before the empty 1.32.50 step.
     */
    private static final String VERSION_1_32_37 = "\n Version 1.32.37\n "
            + "\u2022 Purge Database Fixed.";

    /**
     * Empty block, so "1.32.37" gets nothing from this step before moving on to 1.32.53.
     */
    private static final String VERSION_1_32_50 = "";

    /**
     * Appended by case 31, the code of "1.32.50". Every older name also reaches it after passing
     * the empty 1.32.50 block.
     */
    private static final String VERSION_1_32_53 = "\n Version 1.32.53\n "
            + "\u2022 Check for Update Manually from Dashboard Menu.\n "
            + "\u2022 Animal Health Card(Nakul Swastha Patra).\n "
            + "\u2022 Medicine Inventory changes as per requested.";

    /**
     * Appended by case 32 for "1.32.53".
     */
    private static final String VERSION_1_32_54 = "\n Version 1.32.54\n "
            + "\u2022 Visit Booking.\n "
            + "\u2022 Filter In Visit Booking with All, Emergency & Village.\n "
            + "\u2022 Closed Visit Booking Report.\n "
            + "\u2022 Error Report FileUpload Issue is Resolved.\n "
            + "\u2022 Multi User Login Enable.\n "
            + "\u2022 Change Password Locally.";

    /**
     * Appended by case 33 for "1.32.54".
     */
    private static final String VERSION_1_32_55 = "\n Version 1.32.55\n "
            + "\u2022 Owner Details Clear on Saved.";

    /**
     * Appended by case 34 for "1.32.55".
     */
    private static final String VERSION_1_32_56 = "\n Version 1.32.56\n "
            + "\u2022 Village Name is displayed in Alerts and other operational " +
            "reports of Breeding & Progeny Testing.\n " +
            "\u2022 Other bugs fixed";

    /**
     * Appended by case 35 for "1.32.56".
     */
    private static final String VERSION_1_32_57 = "\n Version 1.32.57\n "
            + "\u2022 Animal Status Report Online support at time of registration of animal.";

    /**
     * Appended by case 36. The name "1.32.58" itself maps to 38, so its own notes resume with the
     * 1.32.59 block.
     */
    private static final String VERSION_1_32_58 = "\n Version 1.32.58\n "
            + "\u2022 Performance Build Up.";

    /**
     * Appended by case 38, the first label after the gap at 37.
     */
    private static final String VERSION_1_32_59 = "\n Version 1.32.59\n "
            + "\u2022 AnyType{} Error Solved.\n "
            + "\u2022 Re-registration & Animal Movement bug fixed.\n "
            + "\u2022 Other Bug fixed & Performance Build Up.";

    /**
     * Appended by case 39 for "1.32.59".
     */
    private static final String VERSION_1_32_60 = "\n Version 1.32.60\n "
            + "\u2022 Smart Weighing Machine Integration.\n "
            + "\u2022 Other Bug fixed.";

    /**
     * Appended by case 40 for "1.32.60".
     */
    private static final String VERSION_1_32_61 = "\n Version 1.32.61\n "
            + "\u2022 Performance Build Up.";

    /**
     * Appended by case 41 for "1.32.61".
     */
    private static final String VERSION_1_32_62 = "\n Version 1.32.62\n "
            + "\u2022 Smart Weighing Machine support expands.";

    /**
     * Appended by case 42 for "1.32.62".
     */
    private static final String VERSION_1_32_63 = "\n Version 1.32.63\n "
            + "\u2022 Growth Monitoring bug resolved.";

    /**
     * Appended by case 43 for "1.32.63".
     */
    private static final String VERSION_1_32_64 = "\n Version 1.32.64\n "
            + "\u2022 SWS Machine Performance Build Up.";

    /**
     * Appended by case 44 for "1.32.64".
     */
    private static final String VERSION_1_32_65 = "\n Version 1.32.65\n "
            + "\u2022 Pregnant Animal Service Report has been integrated into Breeding Reports.\n "
            + "\u2022 INAPH Transaction Dashboard.\n "
            + "\u2022 Breeding Report Crash Issue solved.\n "
            + "\u2022 Payment Charges intigrated in Animal Registration form.\n "
            + "\u2022 Other Bugs solved.";

    /**
     * Appended by case 45 for "1.32.65".
     */
    private static final String VERSION_1_32_66 = "\n Version 1.32.66\n "
            + "\u2022 RBP Bug Solved.";

    /**
     * Appended by case 46 for "1.32.66".
     */
    private static final String VERSION_1_32_67 = "\n Version 1.32.67\n "
            + "\u2022 Challenge Feeding in Individual Animal has been integrated.\n "
            + "\u2022 Other Bugs solved.";

    private static final String VERSION_1_32_68 = "\n Version 1.32.68\n "
            + "\u2022 Typing Module Updated.\n "
            + "\u2022 Animal\u2019s age upper limit validation be modified and relaxed to 20 years\n "
            + "\u2022 \u201cAI Center\u201d attribute added in AI transaction.";

    /**
     * Appended by case 48 for "1.32.68", since no block or entry for 1.32.69 sits between them.
     */
    private static final String VERSION_1_32_70 = "\n Version 1.32.70\n "
            + "\u2022 Health service introduced in App.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 49 for "1.32.70".
     */
    private static final String VERSION_1_32_71 = "\n Version 1.32.71\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 50 for "1.32.71".
     */
    private static final String VERSION_1_32_72 = "\n Version 1.32.72\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 51 for "1.32.72".
     */
    private static final String VERSION_1_32_73 = "\n Version 1.32.73\n "
            + "\u2022 Campaign functionality under Health module is introduced.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 52 for "1.32.73".
     */
    private static final String VERSION_1_32_74 = "\n Version 1.32.74\n "
            + "\u2022 Abortion functionality under Calving is improved.\n "
            + "\u2022 Record AI with additional parameter of \u201cSex Sorted Semen\u201d.\n "
            + "\u2022 Growth Monitoring functionality is improved.\n "
            + "\u2022 Typing functionality is enhanced.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 53 for "1.32.74".
     */
    private static final String VERSION_1_32_75 = "\n Version 1.32.75\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 54 for "1.32.75".
     */
    private static final String VERSION_1_32_76 = "\n Version 1.32.76\n "
            + "\u2022 Barcode Scanning functionality introduced in transactional forms.\n "
            + "\u2022 Search animal from minimum last 4 digits of Ear Tag number.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 55 for "1.32.76".
     */
    private static final String VERSION_1_32_77 = "\n Version 1.32.77\n "
            + "\u2022 Report \"Production record of Animal\" is now independent of village.\n "
            + "\u2022 Report \"Production record of Animal\" will display SNF, Protein & Lactose%.\n "
            + "\u2022 Report \"Individual RBP details\" is modified.\n "
            + "\u2022 Password change functionality introduced.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 56 for "1.32.77".
     */
    private static final String VERSION_1_32_78 = "\n Version 1.32.78\n "
            + "\u2022 Introducing\n\t\u2043 Artificial Insemination Lite\n\t\u2043 Pregnancy Diagnosis Lite\n\t\u2043 Calving Lite\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 57 for "1.32.78".
     */
    private static final String VERSION_1_32_79 = "\n Version 1.32.79\n "
            + "\u2022 Introducing\n\t\u2043 Vaccination Lite\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 58 for "1.32.79".
     */
    private static final String VERSION_1_32_80 = "\n Version 1.32.80\n "
            + "\u2022 Introducing\n\t\u2043 Owner Registration Lite\n "
            + "\u2022 Deactivated organization check add.\n "
            + "\u2022 EarTag number check against Bull Tag.\n "
            + "\u2022 RB - No of months after calving - bug fixed.\n "
            + "\u2022 RB - transaction not saved randomly - bug fixed.\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 59 for "1.32.80".
     */
    private static final String VERSION_1_32_81 = "\n Version 1.32.81\n "
            + "\u2022 Introducing\n\t\u2043 Animal Registration Lite\n "
            + "\u2022 Bug Fixed.";

    /**
     * Appended by case 60 for "1.32.81".
     */
    private static final String VERSION_1_32_82 = "\n Version 1.32.82\n "
            + "\u2022 Multilingual support.\n "
            + "\u2022 Bug Fixed.";

    /**
     * The newest block, appended last on every path by case 61.
     */
    private static final String VERSION_1_32_83 = "\n Version 1.32.83\n "
            + "\u2022 Bug Fixed.";


    /**
     * Returns the heading plus each block newer than versionName, oldest first. It returns "" when
     * the name maps to the newest code, is unlisted, or maps to a code with no case label. For
     * example, "1.32.81" maps to 60, gathers the 1.32.82 and 1.32.83 blocks and returns "Change
     * log:" followed by both.
     */
    public static final String getUpdateNotes(String versionName) {
        // A name missing from the map, including null, falls back to code 62, the last listed
        // release, so such calls gather no notes and return an empty string.
        int currentVersionCode = (VERSION_NAME_CODE_MAP.get(versionName) != null) ? VERSION_NAME_CODE_MAP
                .get(versionName) : 62;
        // Starts empty, so the path that only breaks leaves nothing gathered for the heading check
        // below.
        String allNotes = "";
        // Cases fall through, so the notes of every later version in the list are appended too
        switch (currentVersionCode) {
            // The case for code N appends the notes of the version that follows N, so the result
            // lists only versions newer than the one passed in. For example, "1.32.80" maps to 59,
            // which appends the 1.32.81 notes, then falls into cases 60 and 61 and appends the
            // 1.32.82 and 1.32.83 notes. "1.32.6" maps to 1 and collects every block from 1.32.7 through 1.32.83.
            case 1:
                // Entry point for code 1. No case has a break until case 62, so control runs down
                // through every later append in label order.
                allNotes += VERSION_1_32_7;
            case 2:
                allNotes += VERSION_1_32_8;
            case 3:
                allNotes += VERSION_1_32_9;
            case 4:
                allNotes += VERSION_1_32_10;
            case 5:
                allNotes += VERSION_1_32_11;
            case 6:
                allNotes += VERSION_1_32_12;
            case 7:
                allNotes += VERSION_1_32_13;
            case 8:
                allNotes += VERSION_1_32_14;
            case 9:
                allNotes += VERSION_1_32_15;
            case 10:
                allNotes += VERSION_1_32_16;
            case 11:
                allNotes += VERSION_1_32_17;
            case 12:
                allNotes += VERSION_1_32_18;
            case 13:
                allNotes += VERSION_1_32_19;
            case 14:
                allNotes += VERSION_1_32_20;
            case 15:
                allNotes += VERSION_1_32_21;
            case 16:
                allNotes += VERSION_1_32_22;
            case 17:
                allNotes += VERSION_1_32_25;
            case 18:
                allNotes += VERSION_1_32_26;
            case 19:
                allNotes += VERSION_1_32_27;
            case 20:
                allNotes += VERSION_1_32_28;
            case 21:
                allNotes += VERSION_1_32_29;
            case 22:
                allNotes += VERSION_1_32_30;
            case 23:
                allNotes += VERSION_1_32_31;
            case 24:
                allNotes += VERSION_1_32_32;
            case 25:
                allNotes += VERSION_1_32_33;
            case 26:
                allNotes += VERSION_1_32_34;
            case 27:
                allNotes += VERSION_1_32_35;
            case 28:
                allNotes += VERSION_1_32_36;
            case 29:
                // Case 29 is the code of "1.32.36". Its path appends 1.32.37, then the empty
                // 1.32.50 step, then everything from 1.32.53 on.
                allNotes += VERSION_1_32_37;
            // Codes run unbroken from 1 to 36; code 37 is not used, so case 36 leads to case 38.
            case 30:
                allNotes += VERSION_1_32_50;
            case 31:
                allNotes += VERSION_1_32_53;
            case 32:
                allNotes += VERSION_1_32_54;
            case 33:
                allNotes += VERSION_1_32_55;
            case 34:
                allNotes += VERSION_1_32_56;
            case 35:
                allNotes += VERSION_1_32_57;
            case 36:
                allNotes += VERSION_1_32_58;
            // Code 38 is "1.32.58", so this case appends the block of the next release, 1.32.59.
            // This keeps the one-ahead rule across the gap at 37.
            case 38:
                allNotes += VERSION_1_32_59;
            case 39:
                allNotes += VERSION_1_32_60;
            case 40:
                allNotes += VERSION_1_32_61;
            case 41:
                allNotes += VERSION_1_32_62;
            case 42:
                allNotes += VERSION_1_32_63;
            case 43:
                allNotes += VERSION_1_32_64;
            case 44:
                allNotes += VERSION_1_32_65;
            case 45:
                allNotes += VERSION_1_32_66;
            case 46:
                allNotes += VERSION_1_32_67;
            case 47:
                allNotes += VERSION_1_32_68;
            case 48:
                // Case 48 is the code of "1.32.68"; the next listed release is 1.32.70.
                allNotes += VERSION_1_32_70;
            case 49:
                allNotes += VERSION_1_32_71;
            case 50:
                allNotes += VERSION_1_32_72;
            case 51:
                allNotes += VERSION_1_32_73;
            case 52:
                allNotes += VERSION_1_32_74;
            case 53:
                allNotes += VERSION_1_32_75;
            case 54:
                allNotes += VERSION_1_32_76;
            case 55:
                allNotes += VERSION_1_32_77;
            case 56:
                allNotes += VERSION_1_32_78;
            case 57:
                allNotes += VERSION_1_32_79;
            case 58:
                allNotes += VERSION_1_32_80;
            case 59:
                allNotes += VERSION_1_32_81;
            case 60:
                allNotes += VERSION_1_32_82;
            case 61:
                // Every code from 1 to 61 passes through this line, so the 1.32.83 notes close
                // every non-empty result.
                allNotes += VERSION_1_32_83;
            // This is the last labelled case: "1.32.83" has no newer notes. For a new release, add
            // a case for the previous last code that appends the new notes, ahead of this one.
            // Otherwise the older codes will not reach the new notes.
            case 62:
                // Leaves the switch for every labelled code. Only default skips the heading step
                // below by returning early.
                break;
            // Codes without a label land here and get an empty string with no title.
            default:
                return "";
        }
        // The heading goes on only when StringUtility.isNullString does not flag the gathered
        // text. On the code 62 path nothing was appended, so allNotes is still "" here.
        if (!StringUtility.isNullString(allNotes)) {
            // Prefixed rather than appended. Each block starts with "\n", so the heading sits on
            // its own line above the oldest gathered release.
            allNotes = VersionNoteTitle + allNotes;
        }

        // The same name always gives the same text, since the map and blocks are only read here.
        return allNotes;
    }
}
