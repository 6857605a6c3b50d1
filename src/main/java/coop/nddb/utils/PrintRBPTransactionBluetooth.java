/*
 * Builds plain-text ration balancing reports as CRLF-separated lines whose columns are lined up
 * with spaces, one section per method, each returning a new StringBuilder. startPrint puts
 * together the narrow receipt from a PrintBean in the shared mFinalString: the header, the merged
 * current-versus-recommended feed table from printRBP, a cost footer and the technician name.
 * printRBP stores the two ration costs in fields that startPrint parses right after it, so that
 * call order must be kept. The wider report sections (farmer, animal, nutrients, bounds, dry
 * matter, footers) are not called by startPrint, and the get methods at the end return fixed
 * sample data in the shapes those sections take.
 */
package coop.nddb.utils;

import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;
import coop.nddb.rbp.PrintBean;

import java.util.ArrayList;

public class PrintRBPTransactionBluetooth {
    /**
     * Two tabs, used by printHeader to indent every header line.
     */
    private final String sp = "\t\t";
    /**
     * Line break used by most sections; other places write the same CRLF pair as a literal.
     */
    private final String nl = "\r\n";
    private final String tab = "\t";
    private final String space = " ";

    /**
     * Column widths in characters for the wide report sections. autoAdjustPad fills a value up to
     * one of these, and first columns use a sum or multiple, e.g. 30 for nutrient "Particulars".
     */
    private final int TOT_WIDTH_FOR_ANIMAL_PROFILE = 33;
    private final int TOT_WIDTH_FOR_NUT_REQ = 15;
    private final int TOT_WIDTH_FOR_RATION = 15;
    private final int TOT_WIDTH_FOR_DRY_MATTER_REQ = 20;
    private final int TOT_WIDTH_FOR_BOUNDS_SPECIFIED = 20;
    private final int TOT_WIDTH_FOR_RECC_RATION = 50;
    /**
     * Column width of the narrow receipt built by startPrint. Any label or value of 6 or more
     * characters gets no padding, so the later columns on that line shift right by the overflow.
     */
    private final int TOT_WIDTH_FOR_ANDROID = 6;

    /**
     * Reused by every startPrint call. It is cleared at the start of each call, so a returned
     * String stays valid, but a second call rebuilds the content from scratch.
     */
    private StringBuilder mFinalString = new StringBuilder();
    /**
     * Both costs are written by printRBP and read by startPrint. Until printRBP has run they are
     * null, and Float.parseFloat(null) throws.
     */
    private String mCostOfRation;
    private String mCostOfRecommRation;

    public PrintRBPTransactionBluetooth() {

    }

    /**
     * Fixed title block with the transaction date and generation time placed into tab-indented
     * lines, followed by three blank lines. Both arguments are appended as given.
     */
    public StringBuilder printHeader(String tDate, String tReportGeneratedOn) {
        StringBuilder strHeader = new StringBuilder();

        strHeader.append(sp + "R A T I O N      B A L A N C I N G        S Y S T E M " + nl + sp + tab
                + " (National Dairy Development Board)" + nl + sp + tab + " Transaction Date:" + tDate + nl + sp
                + "Intermediate Report Generated on:" + tReportGeneratedOn + nl + nl + nl);

        return strHeader;
    }

    /**
     * Requires existingRationNutrients to have at least one row and recommendedRation at least
     * two, with each row holding index 5 (cost rows) or index 2 (feed rows), or get or array
     * access throws. Column 0 is the feed name and column 2 the quantity. The three lists built
     * here stay parallel by index throughout.
     */
    public StringBuilder printRBP(ArrayList<String[]> existingRationNutrients,
                                  ArrayList<String[]> recommendedRation) {
        // Collect the feed names and their current quantities from the existing
        // ration, then fill in the recommended quantity for every matching feed
        // and append the feeds that appear only in the recommended ration.
        ArrayList<String> feedsNames = new ArrayList<String>();
        ArrayList<String> feedsQuantExisit = new ArrayList<String>();
        ArrayList<String> feedsQuantRecom = new ArrayList<String>();

        // The last existing row and the second-to-last recommended row are not feeds; column 5 of
        // each is taken as the ration cost that startPrint later prints and divides by milk.
        int lastRowRationIndex = existingRationNutrients.size() - 1;
        int secLastRowRecommRation = recommendedRation.size() - 2;

        mCostOfRation = existingRationNutrients.get(lastRowRationIndex)[5];
        mCostOfRecommRation = recommendedRation.get(secLastRowRecommRation)[5];

        // Rows from 1 to size-2 are feeds; row 0 and the last row are skipped. Every existing feed
        // starts with a recommended quantity of "0" until a match replaces it.
        for (int i = 1; i < existingRationNutrients.size() - 1; i++) {
            feedsNames.add(existingRationNutrients.get(i)[0]);
            feedsQuantExisit.add(existingRationNutrients.get(i)[2]);
            feedsQuantRecom.add("0");
        }
        // Recommended feed rows run from 1 to size-3, so the last two rows are left out. With
        // exactly two rows this loop does nothing.
        for (int i = 1; i < recommendedRation.size() - 2; i++) {
            String currentRecommendNames = recommendedRation.get(i)[0];

            // There is no break, so every existing row with the same name, ignoring case, receives
            // this quantity. remove followed by add at j has the same effect as set(j, ...).
            for (int j = 0; j < feedsNames.size(); j++) {
                if (currentRecommendNames.equalsIgnoreCase(feedsNames.get(j))) {
                    feedsQuantRecom.remove(j);
                    feedsQuantRecom.add(j, recommendedRation.get(i)[2]);

                }
            }
        }
        // Add new recommendations if any
        for (int i = 1; i < recommendedRation.size() - 2; i++) {
            // As named here, isNew ends true when the name is already listed. Matching in this
            // loop is case-sensitive, unlike the loop above, so a name that differs only in letter
            // case is appended as its own row with current "0".
            boolean isNew = false;
            for (int j = 0; j < feedsNames.size(); j++) {

                if (feedsNames.get(j).equals(recommendedRation.get(i)[0])) {
                    isNew = true;
                }
            }
            if (isNew == false) {
                feedsNames.add(recommendedRation.get(i)[0]);
                feedsQuantExisit.add("0");
                feedsQuantRecom.add(recommendedRation.get(i)[2]);
            }
        }

        // Header trace with column width 6: "Feed" plus 2 spaces, then "Current" and "Recommended"
        // with no padding because both are longer than 6. The second line, "Name", "(Kg)", "(Kg)",
        // each gets 2 spaces.
        StringBuilder feed = new StringBuilder();
        feed.append("\r\n\r\nFeed");
        feed.append(autoAdjustPad(4, TOT_WIDTH_FOR_ANDROID)).append("Current")
                .append(autoAdjustPad(7, TOT_WIDTH_FOR_ANDROID)).append("Recommended")
                .append(autoAdjustPad(11, TOT_WIDTH_FOR_ANDROID));
        feed.append("\r\nName").append(autoAdjustPad(4, TOT_WIDTH_FOR_ANDROID)).append("(Kg)")
                .append(autoAdjustPad(4, TOT_WIDTH_FOR_ANDROID)).append("(Kg)")
                .append(autoAdjustPad(4, TOT_WIDTH_FOR_ANDROID));
        // The separator is 24 '=' characters, the same rule used by printAndroidHeader and
        // printRBPFooter.
        feed.append("\r\n========================");

        // Each feed takes one line, or two when its name is longer than 6 characters. The list
        // entry is overwritten as the loop goes, so feedsNames no longer holds full names
        // afterwards.
        for (int i = 0; i < feedsNames.size(); i++) {

            // Trace for "Feed1(Kg)" (length 9): "Feed1" is printed with 1 space of padding, and
            // substring(6) leaves "Kg)", so index 5, "(", is not printed. A name of exactly 6
            // characters takes the else branch and is printed whole.
            if (feedsNames.get(i).length() > 6) {
                feed.append("\r\n" + feedsNames.get(i).substring(0, 5));
                feed.append(autoAdjustPad(feedsNames.get(i).substring(0, 5).length(), TOT_WIDTH_FOR_ANDROID));
                String tempName = feedsNames.get(i).substring(6, feedsNames.get(i).length());
                // The remainder replaces the name in the list so the check after the quantities
                // prints it on a continuation line.
                feedsNames.remove(i);
                feedsNames.add(i, tempName);
            } else {
                feed.append("\r\n" + feedsNames.get(i));
                feed.append(autoAdjustPad(feedsNames.get(i).length(), TOT_WIDTH_FOR_ANDROID));
                // An empty string marks that no continuation line is needed for this feed.
                feedsNames.set(i, "");

            }
            // The current and recommended quantities follow the first part of the name, each
            // padded to width 6.
            feed.append(feedsQuantExisit.get(i)).append(autoAdjustPad(feedsQuantExisit.get(i).length(), TOT_WIDTH_FOR_ANDROID));
            feed.append(feedsQuantRecom.get(i))
                    .append(autoAdjustPad(feedsQuantRecom.get(i).length(), TOT_WIDTH_FOR_ANDROID));

            // The remainder goes on its own line under the quantities and is not cut again, so a
            // name of 12 or more characters leaves a continuation longer than 6 with no padding.
            if (!feedsNames.get(i).equals("")) {
                feed.append("\r\n" + feedsNames.get(i));
                feed.append(autoAdjustPad(feedsNames.get(i).length(), TOT_WIDTH_FOR_ANDROID));
            }
        }
        return feed;
    }

    /**
     * Two label/value pairs per line. The fixed pad counts bring each left-hand label to 33
     * characters ("Farmer :" is 8 + 25) and each right-hand label to 32 ("Gender:" is 7 + 25).
     * Left-hand values are padded to 33 by autoAdjustPad. Owner name, village, affiliated agency
     * and technician must be non-null because their length() is read.
     */
    public StringBuilder printFarmerDetails(OwnerDetailBeanForRBP bean) {
        StringBuilder farmDetails = new StringBuilder();

        farmDetails.append("Farmer :").append(pad(25)).append(bean.getOwnerName()).append(autoAdjustPad(bean.getOwnerName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Gender:")
                .append(pad(25)).append(bean.getGender()).append(nl).append("Village:").append(pad(25))
                .append(bean.getVillageName())
                .append(autoAdjustPad(bean.getVillageName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("District,State:").append(pad(17))
                .append(bean.getLocation()).append(nl)
                .append("Affiliated Agency:").append(pad(15)).append(bean.getAffAgency())
                .append(autoAdjustPad(bean.getAffAgency().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Village Institution:")
                .append(pad(12)).append(bean.getVillageInstitution()).append(nl)
                .append("Technician:").append(pad(22)).append(bean.getTechnician()).append(autoAdjustPad(bean.getTechnician().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("User ID:").append(pad(24))
                .append(bean.getUserId()).append(nl)
                .append("Organisation:").append(pad(20)).append(bean.getOrganisation()).append(sp).append(nl)
                .append(nl);

        return farmDetails;
    }

    /**
     * Two label/value pairs per line in columns 33 wide. The first argument of each label's
     * autoAdjustPad is that label's length ("Animal Tag Number:" is 18), so a changed label needs
     * its number changed too. Every left-hand getter value must be non-null because its length()
     * is read.
     */
    public StringBuilder printAnimalProfile(AnimalDetailBeanForRBP bean) {
        StringBuilder animalProfile = new StringBuilder();
        animalProfile.append("ANIMAL PROFILE:").append(nl)
                .append("=================").append(nl)
                .append("Animal Tag Number:").append(autoAdjustPad(18, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getAnimalTagId())
                .append(autoAdjustPad(bean.getAnimalTagId().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Sex:").append(autoAdjustPad(4, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getGender())
                .append(nl)

                .append("Species:").append(autoAdjustPad(8, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getSpeciesName())
                .append(autoAdjustPad(bean.getSpeciesName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Breed:").append(autoAdjustPad(6, TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append(bean.getBreedName()).append(nl)

                .append("Body Weight(kg):").append(autoAdjustPad(16, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getBodyWeight())
                .append(autoAdjustPad(bean.getBodyWeight().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Age:")
                .append(autoAdjustPad(4, TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append(bean.getAgeYears() + " Years " + bean.getAgeMonths() + " Months")
                .append(nl)

                .append("Milk Status:").append(autoAdjustPad(12, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getMilkStatus()).append(autoAdjustPad(bean.getMilkStatus().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("Lactation No.:").append(autoAdjustPad(14, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getLactationNo()).append(nl)

                .append("Calving Date:").append(autoAdjustPad(13, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getCalvingDate()).append(autoAdjustPad(bean.getCalvingDate().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("Dry off date:").append(autoAdjustPad(13, TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append(bean.getDryOffDate()).append(nl)

                .append("Milk Production:").append(autoAdjustPad(16, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getMilkProd()).append(autoAdjustPad(bean.getMilkProd().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("Fat %:").append(autoAdjustPad(6, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getFatPercent()).append(nl)

                .append("Class:").append(autoAdjustPad(6, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getmClass()).append(autoAdjustPad(bean.getmClass().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("Pregnancy Status:").append(autoAdjustPad(17, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getPregnancyStatus()).append(nl)

                .append("Pregnancy Month:").append(autoAdjustPad(16, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getPregMonth()).append(autoAdjustPad(bean.getPregMonth().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
                .append("Month after calving:").append(autoAdjustPad(20, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getMonthAfterCalv())
                .append(nl)
                .append("Milk Price (Rs./kg):").append(autoAdjustPad(20, TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(bean.getMilkPrice())
                .append(nl)
                .append(nl);

        return animalProfile;
    }

    /**
     * Each array is read at indices 0 to 3 in the header's order, TDN, CP, Calcium, P, so an array
     * shorter than 4 throws ArrayIndexOutOfBoundsException. The Particulars column is 30 wide and
     * each nutrient column 15.
     */
    public StringBuilder printNutrientRequirements(String[] maintenance, String[] milkProdReq, String[] growth, String[] total) {
        StringBuilder nutReq = new StringBuilder();

        // Trace: "Particulars" is 11 characters, so autoAdjustPad(11, 30) adds 19 spaces and TDN
        // starts at column 30. Each row label likewise passes its own length.
        nutReq.append("NUTRIENT REQUIREMENT:").append(nl)
                .append("========================").append(nl)
                .append("=================================================================================")
                .append("\r\n")
                .append("Particulars")
                .append(autoAdjustPad(11, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION))
                .append("TDN (g)").append(autoAdjustPad(7, TOT_WIDTH_FOR_NUT_REQ))
                .append("CP (g)").append(autoAdjustPad(6, TOT_WIDTH_FOR_NUT_REQ)).
                append("Calcium (g)").append(autoAdjustPad(11, TOT_WIDTH_FOR_NUT_REQ))
                .append("P (g)").append(autoAdjustPad(5, TOT_WIDTH_FOR_NUT_REQ))
                .append("\r\n")
                .append("=================================================================================")
                .append("\r\n")
                .append("Maintenance").append(autoAdjustPad(11, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION))
                .append(maintenance[0]).append(autoAdjustPad(maintenance[0].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(maintenance[1]).append(autoAdjustPad(maintenance[1].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(maintenance[2]).append(autoAdjustPad(maintenance[2].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(maintenance[3]).append(autoAdjustPad(maintenance[3].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append("\r\n")
                .append("Milk Production")
                .append(autoAdjustPad(15, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION))
                .append(milkProdReq[0])
                .append(autoAdjustPad(milkProdReq[0].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(milkProdReq[1])
                .append(autoAdjustPad(milkProdReq[1].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(milkProdReq[2])
                .append(autoAdjustPad(milkProdReq[2].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(milkProdReq[3])
                .append(autoAdjustPad(milkProdReq[3].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append("\r\n")
                .append("Growth")
                .append(autoAdjustPad(6, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION))
                .append(growth[0])
                .append(autoAdjustPad(growth[0].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(growth[1])
                .append(autoAdjustPad(growth[1].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(growth[2])
                .append(autoAdjustPad(growth[2].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(growth[3])
                .append(autoAdjustPad(growth[3].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append("\r\n")
                .append("=================================================================================")
                .append("\r\n")
                .append("Total")
                .append(autoAdjustPad(5, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION))
                .append(total[0])
                .append(autoAdjustPad(total[0].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(total[1])
                .append(autoAdjustPad(total[1].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(total[2])
                .append(autoAdjustPad(total[2].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append(total[3])
                .append(autoAdjustPad(total[3].length(), TOT_WIDTH_FOR_NUT_REQ))
                .append("\r\n")
                .append("=================================================================================")
                .append("\r\n")
                .append("\r\n")
                .append("\r\n");

        return nutReq;

    }

    /**
     * Row 0 of rationNutrients is skipped, and the last row is framed by separator lines above and
     * below. Every cell must be non-null. Each row prints as many cells as its array holds, so the
     * nine header columns line up only for rows of nine cells.
     */
    public StringBuilder printRationNutrients(String title, ArrayList<String[]> rationNutrients) {
        StringBuilder rationNutrientsDetails = new StringBuilder();

        rationNutrientsDetails.append(nl + title).append(nl);

        // The underline has title length plus one '=' because the loop runs while i <= len; e.g. a
        // 15-character title gets 16.
        int len = title.length();
        for (int i = 0; i <= len; i++) {
            rationNutrientsDetails.append("=");
        }

        // Column layout: Particulars 30 wide, then eight columns of 15 for Qty, DM, Rate, Amount,
        // TDN, CP, Calcium and P.
        rationNutrientsDetails.append("\r\n")
                .append("=============================================================================================================================================")
                .append("\r\n")
                .append("Particulars")
                .append(autoAdjustPad(11, TOT_WIDTH_FOR_RATION * 2))
                .append("Qty").append(autoAdjustPad(3, TOT_WIDTH_FOR_RATION))
                .append("DM (Kg)").append(autoAdjustPad(7, TOT_WIDTH_FOR_RATION))
                .append("Rate (Rs/Kg)").append(autoAdjustPad(12, TOT_WIDTH_FOR_RATION))
                .append("Amount (Rs)").append(autoAdjustPad(11, TOT_WIDTH_FOR_RATION))
                .append("TDN (g)").append(autoAdjustPad(7, TOT_WIDTH_FOR_RATION))
                .append("CP (g)").append(autoAdjustPad(6, TOT_WIDTH_FOR_RATION))
                .append("Calcium (g)").append(autoAdjustPad(11, TOT_WIDTH_FOR_RATION))
                .append("P (g)").append(autoAdjustPad(5, TOT_WIDTH_FOR_RATION))
                .append("\r\n")
                .append("=============================================================================================================================================");

        for (int i = 1; i < rationNutrients.size(); i++) {
            // Before the last row a separator is added, which puts that row apart from the rows
            // above it.
            if (i == rationNutrients.size() - 1) {
                rationNutrientsDetails.append("\r\n")
                        .append("=============================================================================================================================================");
            }

            rationNutrientsDetails.append("\r\n");

            // Cell 0 is padded to 30 and every other cell to 15. A cell at or over its width gets
            // no padding and pushes the rest of the row right.
            for (int j = 0; j < rationNutrients.get(i).length; j++) {
                rationNutrientsDetails.append(rationNutrients.get(i)[j]);

                if (j == 0) {
                    rationNutrientsDetails.append(autoAdjustPad(rationNutrients.get(i)[j].length(),
                            TOT_WIDTH_FOR_RATION * 2));
                } else {
                    rationNutrientsDetails.append(autoAdjustPad(rationNutrients.get(i)[j].length(),
                            TOT_WIDTH_FOR_RATION));
                }
            }

            // After the last row a closing separator is added. When only one row follows row 0 it
            // gets both separators.
            if (i == rationNutrients.size() - 1) {
                rationNutrientsDetails
                        .append("\r\n")
                        .append("=============================================================================================================================================");
            }
        }

        return rationNutrientsDetails;
    }

    /**
     * The three lists are read in parallel by index, with boundPart setting the row count. min or
     * max shorter than boundPart throws IndexOutOfBoundsException. Particulars is 40 wide, Min and
     * Max 20 each.
     */
    public StringBuilder printBoundsSpecified(ArrayList<String> boundPart, ArrayList<String> min, ArrayList<String> max) {
        StringBuilder boundSpec = new StringBuilder();

        boundSpec.append(nl + nl + nl).append("BOUNDS SPECIFIED").append(nl).append("=================").append(nl).append("=================================================================").append(nl).append("Particulars").append(autoAdjustPad(11, TOT_WIDTH_FOR_BOUNDS_SPECIFIED * 2)).append("Min").append(autoAdjustPad(3, TOT_WIDTH_FOR_BOUNDS_SPECIFIED)).append("Max").append(autoAdjustPad(3, TOT_WIDTH_FOR_BOUNDS_SPECIFIED)).append(nl).append("=================================================================");

        // An empty boundPart gives a table with only the header and closing separator.
        for (int i = 0; i < boundPart.size(); i++) {
            boundSpec.append(nl + boundPart.get(i));
            boundSpec.append(autoAdjustPad(boundPart.get(i).length(), TOT_WIDTH_FOR_BOUNDS_SPECIFIED * 2));
            boundSpec.append(min.get(i));
            boundSpec.append(autoAdjustPad(min.get(i).length(), TOT_WIDTH_FOR_BOUNDS_SPECIFIED));
            boundSpec.append(max.get(i));
            boundSpec.append(autoAdjustPad(max.get(i).length(), TOT_WIDTH_FOR_BOUNDS_SPECIFIED));
        }

        boundSpec.append(nl + "=================================================================")
                .append(nl + nl + nl + nl);

        return boundSpec;
    }

    /**
     * Exactly the first four entries of each list are used, in the fixed row order below. Fewer
     * than four throws. Labels sit in a 60-wide column, Value and Range in 20-wide ones.
     */
    public StringBuilder printDryMatterDetails(ArrayList<String> values, ArrayList<String> range) {
        StringBuilder drymatDetails = new StringBuilder();

        // Each label's padding call passes its length, e.g. "Total Dry Matter in Ration(Quantity)"
        // is 36 characters, so 24 spaces bring the value to column 60.
        drymatDetails.append("DRY MATTER DETAILS").append(autoAdjustPad(18, TOT_WIDTH_FOR_DRY_MATTER_REQ * 3))
                .append("Value").append(autoAdjustPad(5, TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append("Range").append(autoAdjustPad(5, TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append("\r\n")
                .append("=========================================================================================")
                .append("\r\n")
                .append("Total Dry Matter in Ration(Quantity)")
                .append(autoAdjustPad(36, TOT_WIDTH_FOR_DRY_MATTER_REQ * 3)).append(values.get(0))
                .append(autoAdjustPad(values.get(0).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append(range.get(0)).append(autoAdjustPad(range.get(0).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append("\r\n")
                .append("Dry Matter in terms of Body weight(%)")
                .append(autoAdjustPad(37, TOT_WIDTH_FOR_DRY_MATTER_REQ * 3)).append(values.get(1))
                .append(autoAdjustPad(values.get(1).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append(range.get(1)).append(autoAdjustPad(range.get(1).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append("\r\n")
                .append("Dry Matter from concentrates in Ration(Quantity)")
                .append(autoAdjustPad(48, TOT_WIDTH_FOR_DRY_MATTER_REQ * 3)).append(values.get(2))
                .append(autoAdjustPad(values.get(2).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append(range.get(2)).append(autoAdjustPad(range.get(2).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append("\r\n")
                .append("Dry Matter from concentrates in Ration(%)")
                .append(autoAdjustPad(41, TOT_WIDTH_FOR_DRY_MATTER_REQ * 3)).append(values.get(3))
                .append(autoAdjustPad(values.get(3).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
                .append(range.get(3)).append(autoAdjustPad(range.get(3).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ));

        return drymatDetails;
    }

    /**
     * Three labelled lines after four blank lines. Each argument is concatenated, so a null prints
     * as "null".
     */
    public StringBuilder printFooter(String lastRecDate, String rationImp, String serviceCharges) {
        StringBuilder footer = new StringBuilder();

        footer.append(nl + nl + nl + nl).append("Last Recommended Date: " + lastRecDate).append(nl).append("Ration Implemented: " + rationImp).append(nl).append("RBS Service Charges (Rs): " + serviceCharges);

        return footer;
    }

    /**
     * values must hold at least four entries, TDN, CP, Calcium and P in that order, in a layout
     * matching printNutrientRequirements: label column 30, value columns 15.
     */
    public StringBuilder printNutrientSurplusDeficient(ArrayList<String> values) {
        StringBuilder nutrientSurDef = new StringBuilder();

        nutrientSurDef.append(nl + "NUTRIENT SURPLUS/DEFICIENT").append(nl).append("===========================").append(nl).append("=================================================================================").append("\r\n").append("Particulars").append(autoAdjustPad(11, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION)).append("TDN (g)").append(autoAdjustPad(7, TOT_WIDTH_FOR_NUT_REQ)).append("CP (g)").append(autoAdjustPad(6, TOT_WIDTH_FOR_NUT_REQ)).append("Calcium (g)").append(autoAdjustPad(11, TOT_WIDTH_FOR_NUT_REQ)).append("P (g)").append(autoAdjustPad(5, TOT_WIDTH_FOR_NUT_REQ)).append("\r\n").append("=================================================================================").append("\r\n").append("Surplus/Deficiency").append(autoAdjustPad(18, TOT_WIDTH_FOR_NUT_REQ + TOT_WIDTH_FOR_RATION)).append(values.get(0)).append(autoAdjustPad(values.get(0).length(), TOT_WIDTH_FOR_NUT_REQ)).append(values.get(1)).append(autoAdjustPad(values.get(1).length(), TOT_WIDTH_FOR_NUT_REQ)).append(values.get(2)).append(autoAdjustPad(values.get(2).length(), TOT_WIDTH_FOR_NUT_REQ)).append(values.get(3)).append(autoAdjustPad(values.get(3).length(), TOT_WIDTH_FOR_NUT_REQ)).append("\r\n").append("=================================================================================").append(nl + nl + nl);

        return nutrientSurDef;
    }

    /**
     * Uses values 0 to 2 in a 50-wide label column. Each padding call passes its label's length,
     * e.g. "Cost/KG(DM basis):" is 18, giving 32 spaces.
     */
    public StringBuilder printRecRationFooter(ArrayList<String> values) {
        StringBuilder footer = new StringBuilder();

        footer.append(nl + "==========================================================")
                .append(nl + "Cost of Recommended Ration per KG milk Prod:")
                .append(autoAdjustPad(44, TOT_WIDTH_FOR_RECC_RATION)).append(values.get(0))
                .append(nl + "Cost/KG(DM basis):").append(autoAdjustPad(18, TOT_WIDTH_FOR_RECC_RATION)).append(values.get(1))
                .append(nl + "Cost/KG(as such basis):").append(autoAdjustPad(23, TOT_WIDTH_FOR_RECC_RATION)).append(values.get(2)).append(nl + "==========================================================");

        return footer;
    }

    /**
     * With column width 6 every padding call here gets a length of 7 or more and adds no spaces,
     * so each value follows its " : " label directly. Village and tag lines begin with a space
     * after the line break.
     */
    public StringBuilder printAndroidHeader(String transDate, String farmerName, String vilName, String tagId) {
        StringBuilder header = new StringBuilder();

        header.append("Date : " + transDate)
                .append("\r\n\r\n" + "Details of recommended ration")
                .append("\r\n========================")
                .append("\r\nName : ")
                .append(autoAdjustPad(7, TOT_WIDTH_FOR_ANDROID))
                .append(farmerName)
                .append("\r\n Village : ")
                .append(autoAdjustPad(10, TOT_WIDTH_FOR_ANDROID)).append(vilName)
                .append("\r\n Tag Id")
                .append(" : ").append(autoAdjustPad(9, TOT_WIDTH_FOR_ANDROID))
                .append(tagId);

        return header;
    }

    /**
     * Two cost blocks for the receipt. "Cost of" is 7 characters and gets no padding, then the
     * current and recommended values are each padded to 6, and the rest of the label runs down the
     * following lines in the way printRBP wraps long feed names.
     */
    public StringBuilder printRBPFooter(String costOfratDay, String costOfrecRatDay, String costOfRatMilk, String costOfrecRatMilk) {
        StringBuilder foot = new StringBuilder();

        foot.append("\r\n\r\n========================")
                .append("\r\nCost of")
                .append(autoAdjustPad(7, TOT_WIDTH_FOR_ANDROID))
                .append(costOfratDay)
                .append(autoAdjustPad(costOfratDay.length(), TOT_WIDTH_FOR_ANDROID))
                .append(costOfrecRatDay)
                .append(autoAdjustPad(costOfrecRatDay.length(), TOT_WIDTH_FOR_ANDROID))
                .append("\r\nration")
                .append("\r\nRs/day")
                .append("\r\n========================")
                .append("\r\nCost of")
                .append(autoAdjustPad(7, TOT_WIDTH_FOR_ANDROID))
                .append(costOfRatMilk)
                .append(autoAdjustPad(costOfRatMilk.length(), TOT_WIDTH_FOR_ANDROID))
                .append(costOfrecRatMilk)
                .append(autoAdjustPad(costOfrecRatMilk.length(), TOT_WIDTH_FOR_ANDROID))
                .append("\r\nration")
                .append("\r\nRs/Kg")
                .append("\r\nof milk")
                .append("\r\n========================");

        return foot;
    }

    /**
     * Assembles the receipt in a fixed order and returns it as one String. The bean's owner and
     * animal beans must be non-null, and both ration lists must satisfy printRBP.
     */
    public String startPrint(PrintBean printBean) {
        StringBuilder header = printAndroidHeader(printBean.getTransactionDate(), printBean
                        .getBeanOwnerDetailBeanForRBP().getOwnerName(), printBean.getBeanOwnerDetailBeanForRBP().getVillageName(),
                printBean.getmAnimalBean().getAnimalTagId());
        // Clears text left from an earlier call before the new receipt is built.
        mFinalString.setLength(0);
        mFinalString.append(header);

        // Must run before the parsing below, because it is what sets mCostOfRation and
        // mCostOfRecommRation.
        StringBuilder recRation = printRBP(printBean.getExistingRationNutrient(), printBean.getRecommendedRation());
        mFinalString.append(recRation);

        // A cost that is not a number makes parseFloat throw NumberFormatException, ending the
        // print with no result.
        Float costRation = Float.parseFloat(mCostOfRation);
        Float costRecommRation = Float.parseFloat(mCostOfRecommRation);
        // "-" is printed in the per-milk row when no milk production is given.
        String milkCostOfRation = "-",
                milkCostOfRecommRation = "-";

        // Hiding Ration/Milk if milk is not given
        if (printBean.getmAnimalBean().getMilkProd() != null
                && !printBean.getmAnimalBean().getMilkProd().equals("")
                && !printBean.getmAnimalBean().getMilkProd().equals("0")) {
            // Cost per kg of milk as cost divided by milk production, e.g. cost "39" and milk "12"
            // give 3.25, printed as "3.25". A non-numeric milk value throws NumberFormatException.
            milkCostOfRation = (Float.valueOf((costRation) / (Float.parseFloat(printBean.getmAnimalBean().getMilkProd()))))
                    .toString();
            milkCostOfRecommRation = (Float.valueOf((costRecommRation) / (Float
                    .parseFloat(printBean.getmAnimalBean().getMilkProd())))).toString();
        }

        // Per-day costs are passed as the original strings, not the parsed floats, so they print
        // exactly as they arrived in the ration rows.
        StringBuilder footer = printRBPFooter(mCostOfRation, mCostOfRecommRation, milkCostOfRation,
                milkCostOfRecommRation);
        mFinalString.append(footer);

        // The technician's name closes the receipt after a blank line.
        mFinalString.append("\r\n\r\n" + printBean.getBeanOwnerDetailBeanForRBP().getTechnician());
        // 100 spaces follow the technician name at the end of the text.
        int len = 100;
        for (int i = 0; i < len; i++) {
            mFinalString.append(" ");
        }
        return mFinalString.toString();
    }

    /**
     * Returns exactly space spaces; zero or a negative count gives an empty builder.
     */
    public StringBuilder pad(int space) {
        StringBuilder pad = new StringBuilder();

        for (int i = 0; i < space; i++) {
            pad.append(" ");
        }

        return pad;
    }

    /**
     * Pads a value of propertyLength characters out to totalWidth, e.g. (4, 6) gives 2 spaces.
     * When propertyLength is totalWidth or more the loop does not run and nothing is added.
     */
    public StringBuilder autoAdjustPad(int propertyLength, int totalWidth) {

        int widthRemain = totalWidth - propertyLength;
        StringBuilder pad = new StringBuilder();

        for (int i = 0; i < widthRemain; i++) {
            pad.append(" ");
        }

        return pad;
    }


    /**
     * Returns a new owner bean built from fixed literals on each call, in the form
     * printFarmerDetails takes.
     */
    public OwnerDetailBeanForRBP getOwnerDetails() {
        return new OwnerDetailBeanForRBP("DOLASA", "Junagadh,GUJARAT",
                "---", "---", "Sample Farmer", "Male",
                "Sample Technician", "sampleuser", "NDDB RBP Project");
    }

    /**
     * Returns a new animal bean built from fixed literals on each call, in the form
     * printAnimalProfile takes.
     */
    public AnimalDetailBeanForRBP getAnimalDetails() {
        return new AnimalDetailBeanForRBP("2222222222123", "F", "HF;Non-descr", "Cattle",
                "400", "5", "6", "Dry","4",
                "02-03-2013", "02-03-2013", "0", "0", "Adult", "Non-pregnant",
                "0", "0", "0", false, "0");
    }

    public String[] getDryMatterValues(){
        //total_dm, total_dm_perc, total_concent, dm_concent_perc
        return new String[]{"8.00","2.00","2.15","26.92"};
    }

    /**
     * Ranges parallel to getDryMatterValues by index, the second list that printDryMatterDetails
     * reads.
     */
    public String[] getDryMatterRange() {
        return new String[]{"8---16", "2%---4%", "<= 3.20 Kg", "<= 40%"};
    }

    /**
     * Four sample particulars matched by index with getBounds, for printBoundsSpecified.
     */
    public String[] getBoundParticulars(){
        return new String[]{"Bengal Gram Bran(Kg)","Feed1(Kg)","Grass Para(Kg)",
                "Mineral Mixture BIS(g)"};
    }

    /**
     * One "0" per particular in getBoundParticulars, usable as both the min and the max list.
     */
    public String[] getBounds(){
        return new String[]{"0","0","0","0"};
    }

    /**
     * Rows of nine cells in the column order of printRationNutrients, with a closing "Total" row.
     * Each call returns a new list.
     */
    public ArrayList<String[]> getRation(){
        ArrayList<String[]> ration = new ArrayList<String[]>();
        ration.add(new String[]{"Bengal Gram Bran(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
        ration.add(new String[]{"Feed1(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
        ration.add(new String[]{"Grass Para(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
        ration.add(new String[]{"Total","24","5.301","---","39","2785.00","523.00","8.88","5.26"});
        return ration;
    }


    /**
     * Four values in TDN, CP, Calcium, P order, the form printNutrientRequirements takes for each
     * of its arrays.
     */
    public String[] getMaintenance(){
        return new String[]{"3130.00","318.00","16.00","11.00"};
    }

}
