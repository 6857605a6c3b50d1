/*
 * Builds the data for one animal's health card by loading it from the local database and holding
 * it as strings, up to two thumbnails and three 30-slot breeding arrays. A caller constructs it
 * with an Activity, then calls setAnimalUID with the animal's UID, its ID and the issuing
 * personnel ID. That call stores the three keys and runs six loaders in turn; each loader clears
 * its own fields and then refills them from one or more DatabaseHelper queries. After that the
 * getters serve the card's values, while the plain setters only overwrite single fields and
 * trigger no loading.
 */
package coop.nddb.animal_health_card;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Base64;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.Age;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ImageUtility;

import java.util.Arrays;

public class NSP_VO {

	private Activity mActivity;
	private Resources mResources;
	/**
	 * One helper per instance, built in the constructor from the activity, serves every query the
	 * loaders run.
	 */
	private DatabaseHelper dbUtilObj;

	/**
	 * AnimalID keys the image, breeding and vaccination queries, and AnimalUID is used alongside
	 * it only for the owner query. Unlike the other strings, AnimalID starts as null.
	 */
	private String AnimalID;
	/**
	 * Holds up to two scaled bitmaps. setAnimalImage creates it, so it stays null until
	 * setAnimalUID runs, and a slot with no image row stays null.
	 */
	private Bitmap[] AnimalImage;
	private String AnimalUID = "";
	private String Breed = "";
	private String Age = "";
	private String Parity = "";
	private String OwnerName = "";
	private String OwnerAddress = "";
	private String OwnerUID = "";
	private String OwnerContactNo = "";

	/**
	 * PersonnelID selects the issuer row. IssuerSignature is neither loaded nor cleared by
	 * setAnimalUID, so it keeps whatever its setter last stored.
	 */
	private String PersonnelID = "";
	private String IssuerNameDesignation = "";
	private String DateOfIssue = "";
	private String IssuerContactNo = "";
	private String IssuerSignature = "";

	/**
	 * The text and date values these health and vaccination fields start with last only until
	 * setAnimalUID, whose health loaders reset every one of them to an empty string before any
	 * query.
	 */
	private String DeWorming = "DeWorming";
	private String Lameness = "Lameness";
	private String Mastitis = "Mastitis";

	private String FMD_1_1 = "01-01-1111";
	private String FMD_2_1 = "01-02-1111";
	private String FMD_3_1 = "01-03-1111";
	private String FMD_1_2 = "01-11-1111";
	private String FMD_2_2 = "01-12-1111";
	private String FMD_3_2 = "01-13-1111";

	private String HS_1 = "02-01-1111";
	private String HS_2 = "02-02-1111";
	private String HS_3 = "02-03-1111";

	private String BQ_1 = "03-01-1111";
	private String BQ_2 = "03-02-1111";
	private String BQ_3 = "03-02-1111";

	private String Brucellosis_1 = "04-01-1111";
	private String Brucellosis_2 = "04-02-1111";
	private String Brucellosis_3 = "04-02-1111";

	/**
	 * Names the single extra disease whose three dates fill Other_1 to Other_3.
	 */
	private String Other_Vaccine_Disease = "";
	private String Other_1 = "05-01-1111";
	private String Other_2 = "05-02-1111";
	private String Other_3 = "05-02-1111";

	/**
	 * Sizes the three breeding arrays and caps how many rows setBreedingDetails copies. SR_NO
	 * holds one label per slot and is written out by hand, so changing this count means changing
	 * that list too.
	 */
	public static final int NO_OF_BREEDING_RECORDS = 30; // Total no of rows in
															// Breeding tab
	private static final String[] SR_NO = { " 1", " 2", " 3", " 4", " 5", " 6",
			" 7", " 8", " 9", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
			"29", "30" };
	/**
	 * Parallel arrays: slot i of each holds the AI date, calving date and calf sex taken from the
	 * same breeding row.
	 */
	private String[] DateOfAI = new String[NO_OF_BREEDING_RECORDS];
	private String[] DateOfCalving = new String[NO_OF_BREEDING_RECORDS];
	private String[] SexOfCalf = new String[NO_OF_BREEDING_RECORDS];

	public NSP_VO(Activity activity) {
		mActivity = activity;
		dbUtilObj = new DatabaseHelper(mActivity);
		mResources = activity.getResources();
	}

	public final String getAnimalUID() {
		return AnimalUID;
	}

	public final String getAnimalID() {
		return AnimalID;
	}

	/**
	 * The keys must be stored before the loaders run, since each loader reads them from fields.
	 * Images, breeding and vaccinations use AnimalID, the owner query uses both IDs, and the
	 * issuer query uses PersonnelID. Because each loader clears its own fields first, calling this
	 * again for another animal leaves none of the previous animal's values, IssuerSignature aside.
	 */
	public final void setAnimalUID(String animalUID, String animalID,
			String PersonnelID) {

		this.AnimalUID = animalUID;
		this.AnimalID = animalID;
		this.PersonnelID = PersonnelID;
		setAnimalImage();
		setAnimalOwnerDetails();
		setIssuerDetails();
		setBreedingDetails();
		setHealth_DewormingDetails();
		setHealth_VaccinationDetails();
	}

	public final String getBreed() {
		return Breed;
	}

	/**
	 * Plain setters like this one overwrite one field and are themselves overwritten by the next
	 * setAnimalUID call.
	 */
	public final void setBreed(String breed) {
		Breed = breed;
	}

	public final String getAge() {
		return Age;
	}

	public final void setAge(String age) {
		Age = age;
	}

	public final String getParity() {
		return Parity;
	}

	public final void setParity(String parity) {
		Parity = parity;
	}

	public final String getOwnerName() {
		return OwnerName;
	}

	public final void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public final String getOwnerAddress() {
		return OwnerAddress;
	}

	public final void setOwnerAddress(String ownerAddress) {
		OwnerAddress = ownerAddress;
	}

	public final String getOwnerUID() {
		return OwnerUID;
	}

	public final void setOwnerUID(String ownerUID) {
		OwnerUID = ownerUID;
	}

	public final String getOwnerContactNo() {
		return OwnerContactNo;
	}

	public final void setOwnerContactNo(String ownerContactNo) {
		OwnerContactNo = ownerContactNo;
	}

	public final String getIssuerNameDesignation() {
		return IssuerNameDesignation;
	}

	public final void setIssuerNameDesignation(String nameDesignation) {
		IssuerNameDesignation = nameDesignation;
	}

	public final String getDateOfIssue() {
		return DateOfIssue;
	}

	public final void setDateOfIssue(String dateOfIssue) {
		DateOfIssue = dateOfIssue;
	}

	public final String getIssuerContactNo() {
		return IssuerContactNo;
	}

	public final void setIssuerContactNo(String issuerContactNo) {
		IssuerContactNo = issuerContactNo;
	}

	public final String getIssuerSignature() {
		return IssuerSignature;
	}

	public final void setIssuerSignature(String issuerSignature) {
		IssuerSignature = issuerSignature;
	}

	public final String getDeWorming() {
		return DeWorming;
	}

	public final void setDeWorming(String deWorming) {
		DeWorming = deWorming;
	}

	public final String getLameness() {
		return Lameness;
	}

	public final void setLameness(String lameness) {
		Lameness = lameness;
	}

	public final String getMastitis() {
		return Mastitis;
	}

	public final void setMastitis(String mastitis) {
		Mastitis = mastitis;
	}

	public final String getFMD_1_1() {
		return FMD_1_1;
	}

	public final void setFMD_1_1(String fMD_1_1) {
		FMD_1_1 = fMD_1_1;
	}

	public final String getFMD_2_1() {
		return FMD_2_1;
	}

	public final void setFMD_2_1(String fMD_2_1) {
		FMD_2_1 = fMD_2_1;
	}

	public final String getFMD_3_1() {
		return FMD_3_1;
	}

	public final void setFMD_3_1(String fMD_3_1) {
		FMD_3_1 = fMD_3_1;
	}

	public final String getFMD_1_2() {
		return FMD_1_2;
	}

	public final void setFMD_1_2(String fMD_1_2) {
		FMD_1_2 = fMD_1_2;
	}

	public final String getFMD_2_2() {
		return FMD_2_2;
	}

	public final void setFMD_2_2(String fMD_2_2) {
		FMD_2_2 = fMD_2_2;
	}

	public final String getFMD_3_2() {
		return FMD_3_2;
	}

	public final void setFMD_3_2(String fMD_3_2) {
		FMD_3_2 = fMD_3_2;
	}

	public final String getHS_1() {
		return HS_1;
	}

	public final void setHS_1(String hS_1) {
		HS_1 = hS_1;
	}

	public final String getHS_2() {
		return HS_2;
	}

	public final void setHS_2(String hS_2) {
		HS_2 = hS_2;
	}

	public final String getHS_3() {
		return HS_3;
	}

	public final void setHS_3(String hS_3) {
		HS_3 = hS_3;
	}

	public final String getBQ_1() {
		return BQ_1;
	}

	public final void setBQ_1(String bQ_1) {
		BQ_1 = bQ_1;
	}

	public final String getBQ_2() {
		return BQ_2;
	}

	public final void setBQ_2(String bQ_2) {
		BQ_2 = bQ_2;
	}

	public final String getBQ_3() {
		return BQ_3;
	}

	public final void setBQ_3(String bQ_3) {
		BQ_3 = bQ_3;
	}

	public final String getBrucellosis_1() {
		return Brucellosis_1;
	}

	public final void setBrucellosis_1(String brucellosis_1) {
		Brucellosis_1 = brucellosis_1;
	}

	public final String getBrucellosis_2() {
		return Brucellosis_2;
	}

	public final void setBrucellosis_2(String brucellosis_2) {
		Brucellosis_2 = brucellosis_2;
	}

	public final String getBrucellosis_3() {
		return Brucellosis_3;
	}

	public final void setBrucellosis_3(String brucellosis_3) {
		Brucellosis_3 = brucellosis_3;
	}

	public final String getOther_Vaccine_Disease() {
		return Other_Vaccine_Disease;
	}

	public final void setOther_Vaccine_Disease(String other_Vaccine_Disease) {
		Other_Vaccine_Disease = other_Vaccine_Disease;
	}

	public final String getOther_1() {
		return Other_1;
	}

	public final void setOther_1(String other_1) {
		Other_1 = other_1;
	}

	public final String getOther_2() {
		return Other_2;
	}

	public final void setOther_2(String other_2) {
		Other_2 = other_2;
	}

	public final String getOther_3() {
		return Other_3;
	}

	public final void setOther_3(String other_3) {
		Other_3 = other_3;
	}

	/**
	 * Returns the shared static label array itself, so a change made through it shows in every
	 * instance.
	 */
	public final String[] getSR_NO() {
		return SR_NO;
	}

	/**
	 * Returns the live array. After setAnimalUID it is a fresh array of 30, with empty strings in
	 * every slot no row filled.
	 */
	public final String[] getDateOfAI() {
		return DateOfAI;
	}

	/**
	 * Replaces the array reference as given; its length is not checked against
	 * NO_OF_BREEDING_RECORDS.
	 */
	public final void setDateOfAI(String[] dateOfAI) {
		DateOfAI = dateOfAI;
	}

	public final String[] getDateOfCalving() {
		return DateOfCalving;
	}

	public final void setDateOfCalving(String[] dateOfCalving) {
		DateOfCalving = dateOfCalving;
	}

	public final String[] getSexOfCalf() {
		return SexOfCalf;
	}

	public final void setSexOfCalf(String[] sexOfCalf) {
		SexOfCalf = sexOfCalf;
	}

	/**
	 * Decodes each row's Base64 Image column to bytes, turns the bytes into a bitmap and shrinks
	 * it to fit within 80 by 45. The loop stops at whichever is smaller, the row count or the two
	 * slots, so a third row is never read; with one row, slot 1 stays null.
	 */
	private void setAnimalImage() {
		Cursor crsImage = null;
		AnimalImage = new Bitmap[2]; // take only max 2 images
		byte[] decodedString = null;

		crsImage = dbUtilObj.getAnimalImage(AnimalID);
		if (DatabaseHelper.checkCursor(crsImage)) {
			int cursorCount = crsImage.getCount();
			for (int Index = 0; Index < cursorCount
					&& Index < AnimalImage.length; Index++) {
				decodedString = Base64.decode(
						crsImage.getString(crsImage.getColumnIndex("Image")),
						Base64.DEFAULT);
				AnimalImage[Index] = scaleDown(
						ImageUtility.getImageBitmap(decodedString), 80, 45, true);
				// Advances after each read so the next pass takes the following row.
				crsImage.moveToNext();
			}
		}
		if (crsImage != null)
			crsImage.close();
	}

	/**
	 * Uses one ratio for both sides to keep the aspect, taking the smaller of the two fits.
	 * Example: 200x100 gives a width ratio of 0.4 and a height ratio of 0.45, and the smaller,
	 * 0.4, yields 80x40. Smaller images grow the same way: 40x20 gives ratios 2.0 and 2.25, so the
	 * result is again 80x40.
	 */
	private Bitmap scaleDown(Bitmap realImage, float maxSideWidth,
			float maxSideHeight, boolean filter) {
		float ratioSideWidth = maxSideWidth / realImage.getWidth();
		float ratioSideHeight = maxSideHeight / realImage.getHeight();
		float ratioChoosen = Math.min(ratioSideWidth, ratioSideHeight);

		int newWidth = Math.round(ratioChoosen * realImage.getWidth());
		int newHeight = Math.round(ratioChoosen * realImage.getHeight());
		return Bitmap.createScaledBitmap(realImage, newWidth,
				newHeight, filter);
	}

	/**
	 * Relies on setAnimalUID having built the two-slot array. An out-of-range index returns null
	 * rather than throwing, and an in-range slot may also be null when fewer than two images were
	 * found.
	 */
	public Bitmap getAnimalImage(int index) {
		if (index < 0 || index >= AnimalImage.length)
			return null;
		return AnimalImage[index];
	}

	/**
	 * Clears the seven owner fields first, so a missing row leaves them empty rather than holding
	 * the previous animal's values. Only the cursor's current row is read.
	 */
	private void setAnimalOwnerDetails() {
		Breed = "";
		Age = "";
		Parity = "";
		OwnerName = "";
		OwnerAddress = "";
		OwnerUID = "";
		OwnerContactNo = "";
		Cursor crsAnimalOwnerDetails = null;
		crsAnimalOwnerDetails = dbUtilObj.getNSP_Animal_OwnerDetails(
				AnimalUID, AnimalID);
		if (DatabaseHelper.checkCursor(crsAnimalOwnerDetails)) {
			Breed = crsAnimalOwnerDetails.getString(crsAnimalOwnerDetails
					.getColumnIndex("Breed"));
			Age age = DateUtility.calculateAge(crsAnimalOwnerDetails
					.getString(crsAnimalOwnerDetails.getColumnIndex("BirthDt")));
			// Example: an age of 3 years and 4 months gives "3Years, 4Months", with no space
			// before either unit.
			Age = age.getYears() + "Years, " + age.getMonths() + "Months";
			Parity = crsAnimalOwnerDetails.getString(crsAnimalOwnerDetails
					.getColumnIndex("Parity"));
			OwnerName = crsAnimalOwnerDetails
					.getString(crsAnimalOwnerDetails
							.getColumnIndex("OwnerName"));
			OwnerAddress = crsAnimalOwnerDetails
					.getString(crsAnimalOwnerDetails
							.getColumnIndex("OwnerAddress"));
			OwnerUID = crsAnimalOwnerDetails.getString(crsAnimalOwnerDetails
					.getColumnIndex("OwnerUID"));
			OwnerContactNo = crsAnimalOwnerDetails
					.getString(crsAnimalOwnerDetails
							.getColumnIndex("OwnerContactNo"));
		}
		if (crsAnimalOwnerDetails != null)
			crsAnimalOwnerDetails.close();
	}

	/**
	 * Clears the three issuer fields and then fills them from the current row of the personnel
	 * query.
	 */
	private void setIssuerDetails() {
		IssuerNameDesignation = "";
		DateOfIssue = "";
		IssuerContactNo = "";

		Cursor crsAnimalEventIssuerDetails = dbUtilObj
				.getNSP_IssuerDetails(PersonnelID);
		if (DatabaseHelper.checkCursor(crsAnimalEventIssuerDetails)) {
			// Joins name and designation with a newline into one field, so the designation appears
			// on the line below the name.
			IssuerNameDesignation = crsAnimalEventIssuerDetails
					.getString(crsAnimalEventIssuerDetails
							.getColumnIndex("IssuerName"))
					+ "\n"
					+ crsAnimalEventIssuerDetails
							.getString(crsAnimalEventIssuerDetails
									.getColumnIndex("IssuerDesignation"));
			DateOfIssue = crsAnimalEventIssuerDetails
					.getString(crsAnimalEventIssuerDetails
							.getColumnIndex("DateOfIssue"));
			IssuerContactNo = crsAnimalEventIssuerDetails
					.getString(crsAnimalEventIssuerDetails
							.getColumnIndex("IssuerContactNo"));
		}
		if (crsAnimalEventIssuerDetails != null)
			crsAnimalEventIssuerDetails.close();
	}

	/**
	 * Fills fresh arrays with empty strings so that unfilled slots show blank rather than null.
	 * Rows are copied in cursor order; at most 30 are taken and any later rows are ignored.
	 */
	private void setBreedingDetails() {
		DateOfAI = new String[NO_OF_BREEDING_RECORDS];
		DateOfCalving = new String[NO_OF_BREEDING_RECORDS];
		SexOfCalf = new String[NO_OF_BREEDING_RECORDS];
		Arrays.fill(DateOfAI, "");
		Arrays.fill(DateOfCalving, "");
		Arrays.fill(SexOfCalf, "");

		Cursor crsBreedingDetails = dbUtilObj.getNSP_BreedingDetails(AnimalID);

		int count = 0;
		if (DatabaseHelper.checkCursor(crsBreedingDetails)) {
			int nBreedingRecords = crsBreedingDetails.getCount();

			for (int Index = 0; Index < nBreedingRecords
					&& Index < NO_OF_BREEDING_RECORDS; Index++) {
				// count rises in step with Index, so both name the same slot on every pass.
				DateOfAI[count] = crsBreedingDetails
						.getString(crsBreedingDetails
								.getColumnIndex("Inseminationdt"));
				DateOfCalving[count] = crsBreedingDetails
						.getString(crsBreedingDetails
								.getColumnIndex("Calvingdt"));
				SexOfCalf[count] = crsBreedingDetails
						.getString(crsBreedingDetails
								.getColumnIndex("calfgender"));
				count++;
				crsBreedingDetails.moveToNext();
			}
		}
		if (crsBreedingDetails != null)
			crsBreedingDetails.close();
	}

	/**
	 * Only clears the three fields, and no query fills them, so they stay empty after
	 * setAnimalUID.
	 */
	private void setHealth_DewormingDetails() {
		DeWorming = "";
		Lameness = "";
		Mastitis = "";
	}

	/**
	 * Fills three groups in turn, each cleared before its query so that missing data shows blank.
	 * FMD comes from one row with six named columns, HS, BQ and Brucellosis come from one row per
	 * disease, and one other disease comes from a single row.
	 */
	private void setHealth_VaccinationDetails() {

		FMD_1_1 = "";
		FMD_2_1 = "";
		FMD_3_1 = "";
		FMD_1_2 = "";
		FMD_2_2 = "";
		FMD_3_2 = "";

		// get FMD vaccination details from table
		Cursor crsHealth_Vaccination_FMD_Details = dbUtilObj
				.getNSP_Health_Vaccination_FMD_Details(AnimalID);
		if (DatabaseHelper.checkCursor(crsHealth_Vaccination_FMD_Details)) {
			// FMD
			FMD_1_1 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_1_1"));
			FMD_1_2 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_1_2"));
			FMD_2_1 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_2_1"));
			FMD_2_2 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_2_2"));
			FMD_3_1 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_3_1"));
			FMD_3_2 = crsHealth_Vaccination_FMD_Details
					.getString(crsHealth_Vaccination_FMD_Details.getColumnIndex("FMD_3_2"));
		}
		if (crsHealth_Vaccination_FMD_Details != null)
			crsHealth_Vaccination_FMD_Details.close();

		Brucellosis_1 = "";
		Brucellosis_2 = "";
		Brucellosis_3 = "";

		BQ_1 = "";
		BQ_2 = "";
		BQ_3 = "";

		HS_1 = "";
		HS_2 = "";
		HS_3 = "";

		// get HS, BQ and Brucellosis details from table
		Cursor crsHealth_Vaccination_HS_BQ_Brucellosis_Details = dbUtilObj
				.getNSP_Health_Vaccination_HS_BQ_Brucellosis_Details(AnimalID);
		if (DatabaseHelper.checkCursor(crsHealth_Vaccination_HS_BQ_Brucellosis_Details)) {

			// Rewinds to the first row before walking every row of the result.
			crsHealth_Vaccination_HS_BQ_Brucellosis_Details.moveToFirst();

			while (!crsHealth_Vaccination_HS_BQ_Brucellosis_Details.isAfterLast()) {
				String Disease = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
						.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
								.getColumnIndex("Disease"));

				// Disease names are matched ignoring case, and rows with any other name are
				// skipped. If two rows name the same disease, the later row wins, since its Year_1
				// to Year_3 values overwrite the earlier ones.
				if (Disease.equalsIgnoreCase("Brucellosis")) {
					Brucellosis_1 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_1"));
					Brucellosis_2 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_2"));
					Brucellosis_3 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_3"));
				} else if (Disease.equalsIgnoreCase("Black Quarter")) {
					BQ_1 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_1"));
					BQ_2 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_2"));
					BQ_3 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_3"));
				} else if (Disease.equalsIgnoreCase("HS")) {
					HS_1 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_1"));
					HS_2 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_2"));
					HS_3 = crsHealth_Vaccination_HS_BQ_Brucellosis_Details
							.getString(crsHealth_Vaccination_HS_BQ_Brucellosis_Details
									.getColumnIndex("Year_3"));
				}

				crsHealth_Vaccination_HS_BQ_Brucellosis_Details.moveToNext();
			}
		}
		if (crsHealth_Vaccination_HS_BQ_Brucellosis_Details != null)
			crsHealth_Vaccination_HS_BQ_Brucellosis_Details.close();

		Other_Vaccine_Disease = "";
		Other_1 = "";
		Other_2 = "";
		Other_3 = "";

		// get Other details from table
		Cursor crsHealth_Vaccination_Other_Details = dbUtilObj
				.getNSP_Health_Vaccination_Other_Details(AnimalID);
		if (DatabaseHelper.checkCursor(crsHealth_Vaccination_Other_Details)) {
			// Only the current row is read, so a single other disease is shown even if the query
			// returns more rows.
			Other_Vaccine_Disease = crsHealth_Vaccination_Other_Details
					.getString(crsHealth_Vaccination_Other_Details.getColumnIndex("Disease"));

			Other_1 = crsHealth_Vaccination_Other_Details
					.getString(crsHealth_Vaccination_Other_Details.getColumnIndex("Year_1"));
			Other_2 = crsHealth_Vaccination_Other_Details
					.getString(crsHealth_Vaccination_Other_Details.getColumnIndex("Year_2"));
			Other_3 = crsHealth_Vaccination_Other_Details
					.getString(crsHealth_Vaccination_Other_Details.getColumnIndex("Year_3"));
		}
		if (crsHealth_Vaccination_Other_Details != null)
			crsHealth_Vaccination_Other_Details.close();
	}
}
