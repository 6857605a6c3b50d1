/*
 * Purges old data from the local SQLite database in one pass. It first selects the IDs of dams and
 * sires that show no activity in the last two years. It then builds one delete per listed animal
 * table, limited to those IDs, plus age-only deletes for a few other tables. The whole list goes
 * to DatabaseHelper.ExecuteSql in a single call. executePurge is the only entry point, and all
 * class state is static and final, so nothing is kept between calls. Instances of the class serve
 * only as table and column pairs in a fixed static list.
 */
package coop.nddb.sync;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each instance pairs one table name with the column in that table that holds an animal's ID. The
 * instances exist only as entries of PURGE_TABLE_LIST. PURGE_TABLE_LIST,
 * DELETE_TABLES_ON_CREATED_DATE and executePurge together fix every table the purge touches.
 */
public final class PurgeDarabaseVO implements Serializable {

	/**
	 * Fixed stream version for Java serialization. Both instance fields are Strings, so an
	 * instance serializes without further work. This number must stay the same for stored
	 * instances to read back after the class changes.
	 */
	private static final long serialVersionUID = 1129061859172797426L;

	/**
	 * Table a delete runs against. It is pasted into the SQL text as the first %s of
	 * DELETE_QUERY_ON_ANIMAL_ID, so it must be a plain table name.
	 */
	private String purgeTableName;
	/**
	 * Column of purgeTableName holding the animal ID that is matched against the selected ID list.
	 * Neither field has an accessor, so only this class's code reads them.
	 */
	private String purgeOnColumnName;

	/**
	 * Stores both names as given, with no check. A wrong name only shows up as an SQL error when
	 * the built delete runs.
	 */
	public PurgeDarabaseVO(String purgeTableName, String purgeOnColumnName) {
		this.purgeTableName = purgeTableName;
		this.purgeOnColumnName = purgeOnColumnName;
	}

	/**
	 * An animal qualifies only when its own CreatedDate and LastTransactionDate are both older
	 * than two years, it has at least one AnimalTracking row and one AnimalLocation row older
	 * than two years, and no listed table holds a row of it from the last two years. The inner
	 * joins on those two tables mean an animal with no such row is never selected; the outer joins
	 * take only recent rows, which the where clause then refuses. UNION merges the dam and sire
	 * halves and drops duplicate IDs.
	 */
	private static final String AnimalIDNotInUsedInLastTwoYears = "select distinct Daminformation.damID as 'AnimalID' "
			+ " from Daminformation "
			+ " inner join AnimalTracking			on AnimalTracking  .AnimalID 		= Daminformation.damID and AnimalTracking				.CreatedDate < date('now','-2 year') "
			+ " inner join AnimalLocation			on AnimalLocation  .AnimalID 		= Daminformation.damID and AnimalLocation				.CreatedDate < date('now','-2 year') "
			+ " left outer join AnimalHistory			on AnimalHistory   .AnimalID 		= Daminformation.damID and AnimalHistory				.CreatedDate >= date('now','-2 year') "
			+ " left outer join Insemination			on Insemination    .damID 			= Daminformation.damID and Insemination					.CreatedDate >= date('now','-2 year') "
			+ " left outer join Pregnancy				on Pregnancy       .damID 			= Daminformation.damID and Pregnancy					.CreatedDate >= date('now','-2 year') "
			+ " left outer join Calving					on Calving         .damID 			= Daminformation.damID and Calving						.CreatedDate >= date('now','-2 year') "
			+ " left outer join AnimalTagDetails		on AnimalTagDetails.AnimalID 		= Daminformation.damID and AnimalTagDetails				.CreatedDate >= date('now','-2 year') "
			+ " left outer join MilkYield               on MilkYield       .damID 			= Daminformation.damID and MilkYield            		.CreatedDate >= date('now','-2 year') "
			+ " left outer join AverageRecordingYield   on AverageRecordingYield.damID 	= Daminformation.damID and AverageRecordingYield		.CreatedDate >= date('now','-2 year') "
			+ " left outer join AverageLactationYield	on AverageLactationYield    .damID 	= Daminformation.damID and AverageLactationYield		.CreatedDate >= date('now','-2 year') "
			+ " left outer join GrowthMonitoring		on GrowthMonitoring        .AnimalID	= Daminformation.damID and GrowthMonitoring				.CreatedDate >= date('now','-2 year') "
			+ " left outer join EliteInfo               on EliteInfo               .damID 	= Daminformation.damID and EliteInfo            		.CreatedDate >= date('now','-2 year') "
			+ " left outer join ParentageVerification	on ParentageVerification   .AnimalID	= Daminformation.damID and ParentageVerification  		.CreatedDate >= date('now','-2 year') "
			+ " left outer join AnimalFeatures			on AnimalFeatures          .damID		= Daminformation.damID and AnimalFeatures		  		.CreatedDate >= date('now','-2 year') "
			+ " left outer join DeWorming				on DeWorming               .AnimalID 	= Daminformation.damID and DeWorming					.CreatedDate >= date('now','-2 year') "
			+ " left outer join FertilityMaster		   	on FertilityMaster         .AnimalID	= Daminformation.damID and FertilityMaster				.CreatedDate >= date('now','-2 year') "
			+ " left outer join MedicalCheckupInformation on MedicalCheckupInformation.AnimalID	= Daminformation.damID and MedicalCheckupInformation	.CreatedDate >= date('now','-2 year') "
			+ " left outer join RationImplementation	on RationImplementation    .AnimalID	= Daminformation.damID and RationImplementation			.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBAnimalProfile			on RBAnimalProfile         .AnimalID	= Daminformation.damID and RBAnimalProfile				.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBCompositeFeedDetails	on RBCompositeFeedDetails  .AnimalID	= Daminformation.damID and RBCompositeFeedDetails		.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBDryMatterDetails		on RBDryMatterDetails      .AnimalID 	= Daminformation.damID and RBDryMatterDetails			.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBFeedDetails		   	on RBFeedDetails           .AnimalID	= Daminformation.damID and RBFeedDetails				.CreatedDate >= date('now','-2 year') "
			+ " left outer join ExistingAnimalCompositeFeed on ExistingAnimalCompositeFeed	.AnimalID	= Daminformation.damID and ExistingAnimalCompositeFeed	.CreatedDate >= date('now','-2 year') "
			+ " left outer join RbHerdGroupDetails		on RbHerdGroupDetails      .AnimalID	= Daminformation.damID and RbHerdGroupDetails			.CreatedDate >= date('now','-2 year') "
			+ "where Daminformation.CreatedDate < date('now','-2 year') and Daminformation.LastTransactionDate < date('now','-2 year') "
			+ "and not exists (select 1 from AnimalTracking where AnimalTracking.AnimalID = Daminformation.damID and AnimalTracking.CreatedDate >= date('now','-2 year')) "
			+ "and not exists (select 1 from AnimalLocation where AnimalLocation.AnimalID = Daminformation.damID and AnimalLocation.CreatedDate >= date('now','-2 year')) "
			+ "and (AnimalHistory				.CreatedDate is null OR AnimalHistory			.CreatedDate < date('now','-2 year')) "
			+ "and (Insemination				.CreatedDate is null OR Insemination			.CreatedDate < date('now','-2 year')) "
			+ "and (Pregnancy					.CreatedDate is null OR Pregnancy				.CreatedDate < date('now','-2 year')) "
			+ "and (Calving						.CreatedDate is null OR Calving					.CreatedDate < date('now','-2 year')) "
			+ "and (AnimalTagDetails 			.CreatedDate is null OR AnimalTagDetails		.CreatedDate < date('now','-2 year')) "
			+ "and (MilkYield            		.CreatedDate is null OR MilkYield            	.CreatedDate < date('now','-2 year')) "
			+ "and (AverageRecordingYield		.CreatedDate is null OR AverageRecordingYield	.CreatedDate < date('now','-2 year')) "
			+ "and (AverageLactationYield 		.CreatedDate is null OR AverageLactationYield	.CreatedDate < date('now','-2 year')) "
			+ "and (GrowthMonitoring 			.CreatedDate is null OR GrowthMonitoring		.CreatedDate < date('now','-2 year')) "
			+ "and (EliteInfo            		.CreatedDate is null OR EliteInfo            	.CreatedDate < date('now','-2 year')) "
			+ "and (ParentageVerification 		.CreatedDate is null OR ParentageVerification   .CreatedDate < date('now','-2 year')) "
			+ "and (AnimalFeatures		 		.CreatedDate is null OR AnimalFeatures		  	.CreatedDate < date('now','-2 year')) "
			+ "and (DeWorming					.CreatedDate is null OR DeWorming				.CreatedDate < date('now','-2 year')) "
			+ "and (FertilityMaster				.CreatedDate is null OR FertilityMaster			.CreatedDate < date('now','-2 year')) "
			+ "and (MedicalCheckupInformation	.CreatedDate is null OR MedicalCheckupInformation.CreatedDate < date('now','-2 year')) "
			+ "and (RationImplementation		.CreatedDate is null OR RationImplementation	.CreatedDate < date('now','-2 year')) "
			+ "and (RBAnimalProfile				.CreatedDate is null OR RBAnimalProfile			.CreatedDate < date('now','-2 year')) "
			+ "and (RBCompositeFeedDetails		.CreatedDate is null OR RBCompositeFeedDetails	.CreatedDate < date('now','-2 year')) "
			+ "and (RBDryMatterDetails			.CreatedDate is null OR RBDryMatterDetails		.CreatedDate < date('now','-2 year')) "
			+ "and (RBFeedDetails				.CreatedDate is null OR RBFeedDetails			.CreatedDate < date('now','-2 year')) "
			+ "and (ExistingAnimalCompositeFeed	.CreatedDate is null OR ExistingAnimalCompositeFeed	.CreatedDate < date('now','-2 year')) "
			+ "and (RbHerdGroupDetails			.CreatedDate is null OR RbHerdGroupDetails		.CreatedDate < date('now','-2 year')) "

			+ "UNION "
			+ " select distinct SireInformation.sireID as 'AnimalID' "
			+ " from SireInformation "
			+ " inner join AnimalTracking			on AnimalTracking  .AnimalID 		= SireInformation.sireID and AnimalTracking				.CreatedDate < date('now','-2 year') "
			+ " inner join AnimalLocation			on AnimalLocation  .AnimalID 		= SireInformation.sireID and AnimalLocation				.CreatedDate < date('now','-2 year') "
			+ " left outer join AnimalHistory			on AnimalHistory   .AnimalID 		= SireInformation.sireID and AnimalHistory				.CreatedDate >= date('now','-2 year') "
			+ " left outer join AnimalTagDetails		on AnimalTagDetails.AnimalID 		= SireInformation.sireID and AnimalTagDetails			.CreatedDate >= date('now','-2 year') "
			+ " left outer join MaleCalfSemenStationMapping on MaleCalfSemenStationMapping.AnimalID 		= SireInformation.sireID and MaleCalfSemenStationMapping.CreatedDate >= date('now','-2 year') "
			+ " left outer join GrowthMonitoring		on GrowthMonitoring        .AnimalID 	= SireInformation.sireID and GrowthMonitoring			.CreatedDate >= date('now','-2 year') "
			+ " left outer join ParentageVerification	on ParentageVerification   .AnimalID 	= SireInformation.sireID and ParentageVerification		.CreatedDate >= date('now','-2 year') "
			+ " left outer join DeWorming				on DeWorming	   		   .AnimalID 	= SireInformation.sireID and DeWorming					.CreatedDate >= date('now','-2 year') "
			+ " left outer join FertilityMaster		   	on FertilityMaster         .AnimalID 	= SireInformation.sireID and FertilityMaster			.CreatedDate >= date('now','-2 year') "
			+ " left outer join MedicalCheckupInformation on MedicalCheckupInformation.AnimalID 	= SireInformation.sireID and MedicalCheckupInformation	.CreatedDate >= date('now','-2 year') "
			+ " left outer join RationImplementation	on RationImplementation    .AnimalID 	= SireInformation.sireID and RationImplementation		.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBAnimalProfile			on RBAnimalProfile         .AnimalID 	= SireInformation.sireID and RBAnimalProfile			.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBCompositeFeedDetails	on RBCompositeFeedDetails  .AnimalID	= SireInformation.sireID and RBCompositeFeedDetails		.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBDryMatterDetails		on RBDryMatterDetails      .AnimalID 	= SireInformation.sireID and RBDryMatterDetails			.CreatedDate >= date('now','-2 year') "
			+ " left outer join RBFeedDetails		   	on RBFeedDetails           .AnimalID	= SireInformation.sireID and RBFeedDetails				.CreatedDate >= date('now','-2 year') "
			+ " left outer join ExistingAnimalCompositeFeed on ExistingAnimalCompositeFeed	.AnimalID	= SireInformation.sireID and ExistingAnimalCompositeFeed.CreatedDate >= date('now','-2 year') "
			+ " left outer join RbHerdGroupDetails		on RbHerdGroupDetails      .AnimalID	= SireInformation.sireID and RbHerdGroupDetails			.CreatedDate >= date('now','-2 year') "
			+ "where SireInformation.CreatedDate < date('now','-2 year') and SireInformation.LastTransactionDate < date('now','-2 year') "
			+ "and not exists (select 1 from AnimalTracking where AnimalTracking.AnimalID = SireInformation.sireID and AnimalTracking.CreatedDate >= date('now','-2 year')) "
			+ "and not exists (select 1 from AnimalLocation where AnimalLocation.AnimalID = SireInformation.sireID and AnimalLocation.CreatedDate >= date('now','-2 year')) "
			+ "and (AnimalHistory				.CreatedDate is null OR AnimalHistory			.CreatedDate < date('now','-2 year')) "
			+ "and (AnimalTagDetails			.CreatedDate is null OR AnimalTagDetails		.CreatedDate < date('now','-2 year')) "
			+ "and (MaleCalfSemenStationMapping	.CreatedDate is null OR MaleCalfSemenStationMapping	.CreatedDate < date('now','-2 year')) "
			+ "and (GrowthMonitoring			.CreatedDate is null OR GrowthMonitoring		.CreatedDate < date('now','-2 year')) "
			+ "and (ParentageVerification		.CreatedDate is null OR ParentageVerification	.CreatedDate < date('now','-2 year')) "
			+ "and (DeWorming					.CreatedDate is null OR DeWorming				.CreatedDate < date('now','-2 year')) "
			+ "and (FertilityMaster				.CreatedDate is null OR FertilityMaster			.CreatedDate < date('now','-2 year')) "
			+ "and (MedicalCheckupInformation	.CreatedDate is null OR MedicalCheckupInformation.CreatedDate < date('now','-2 year')) "
			+ "and (RationImplementation		.CreatedDate is null OR RationImplementation	.CreatedDate < date('now','-2 year')) "
			+ "and (RBAnimalProfile				.CreatedDate is null OR RBAnimalProfile			.CreatedDate < date('now','-2 year')) "
			+ "and (RBCompositeFeedDetails		.CreatedDate is null OR RBCompositeFeedDetails	.CreatedDate < date('now','-2 year')) "
			+ "and (RBDryMatterDetails			.CreatedDate is null OR RBDryMatterDetails		.CreatedDate < date('now','-2 year')) "
			+ "and (RBFeedDetails				.CreatedDate is null OR RBFeedDetails			.CreatedDate < date('now','-2 year')) "
			+ "and (ExistingAnimalCompositeFeed	.CreatedDate is null OR ExistingAnimalCompositeFeed	.CreatedDate < date('now','-2 year')) "
			+ "and (RbHerdGroupDetails			.CreatedDate is null OR RbHerdGroupDetails		.CreatedDate < date('now','-2 year')) ";

	/**
	 * Age-only delete whose single %s is a table name. SQLite works out date('now','-2 year') when
	 * the statement runs, as the YYYY-MM-DD day two years before the current UTC date. Rows
	 * therefore go by their own CreatedDate, whatever animal they belong to.
	 */
	private static final String DELETE_QUERY_ON_CREATED_DATE = "DELETE FROM %s WHERE CreatedDate < date('now','-2 year')";

	/**
	 * Animal-based delete with three slots in order: table name, ID column and the comma-joined ID
	 * list. For example, table Calving, column damID and list 101,205 give DELETE FROM Calving
	 * WHERE damID IN (101,205). The list goes in exactly as built, with no quoting.
	 */
	private static final String DELETE_QUERY_ON_ANIMAL_ID = "DELETE FROM %s WHERE %s IN (%s)";

	/**
	 * Every table deleted by animal ID, each with the column holding the ID there. The same ID
	 * list, which mixes dam and sire IDs from the union, is used for every entry. The two master
	 * tables Daminformation and SireInformation come last, after all tables whose rows name those
	 * IDs. SQLite matches column names without regard to case, so DamID and SireID name the same
	 * columns as damID and sireID in the select.
	 */
	private static final PurgeDarabaseVO[] PURGE_TABLE_LIST = {
			new PurgeDarabaseVO("Insemination", "damID"),
			new PurgeDarabaseVO("Pregnancy", "damID"),
			new PurgeDarabaseVO("Calving", "damID"),
			new PurgeDarabaseVO("AnimalTracking", "AnimalID"),
			new PurgeDarabaseVO("AnimalHistory", "AnimalID"),
			new PurgeDarabaseVO("AnimalLocation", "AnimalID"),
			new PurgeDarabaseVO("AnimalTagDetails", "AnimalID"),
			new PurgeDarabaseVO("MaleCalfSemenStationMapping", "AnimalID"),
			new PurgeDarabaseVO("MilkYield", "damID"),
			new PurgeDarabaseVO("AverageRecordingYield", "damID"),
			new PurgeDarabaseVO("AverageLactationYield", "damID"),
			new PurgeDarabaseVO("GrowthMonitoring", "AnimalID"),
			new PurgeDarabaseVO("EliteInfo", "damID"),
			new PurgeDarabaseVO("ParentageVerification", "AnimalID"),
			new PurgeDarabaseVO("AnimalFeatures", "damID"),
			new PurgeDarabaseVO("DeWorming", "AnimalID"),
			new PurgeDarabaseVO("FertilityMaster", "AnimalID"),
			new PurgeDarabaseVO("MedicalCheckupInformation", "AnimalID"),
			new PurgeDarabaseVO("RationImplementation", "AnimalID"),
			new PurgeDarabaseVO("RBAnimalProfile", "AnimalID"),
			new PurgeDarabaseVO("RBCompositeFeedDetails", "AnimalID"),
			new PurgeDarabaseVO("RBDryMatterDetails", "AnimalID"),
			new PurgeDarabaseVO("RBFeedDetails", "AnimalID"),
			new PurgeDarabaseVO("ExistingAnimalCompositeFeed", "AnimalID"),
			new PurgeDarabaseVO("RbHerdGroupDetails", "AnimalID"),
			new PurgeDarabaseVO("Daminformation", "DamID"),
			new PurgeDarabaseVO("SireInformation", "SireID"),
			};

	/**
	 * Tables purged by age alone through DELETE_QUERY_ON_CREATED_DATE. They play no part in the
	 * animal selection, and their deletes are queued after all the animal-based ones.
	 */
	private static final String[] DELETE_TABLES_ON_CREATED_DATE = {
			"FertilityPopulation", "MassVaccination", "MassDeworming", "RBCompositeFeedMasterDetails" };

	/**
	 * Deletes the records of animals unused for two years and the table rows
	 * created more than two years ago.
	 *
	 * @param context context used to open the database
	 * @return true if all purge queries ran without error
	 */
	public static final boolean executePurge(Context context) {
		// A new helper is made on each call, and no connection or result is kept in the class
		// between purges.
		DatabaseHelper myHelper = new DatabaseHelper(context);
		// Stays empty when the select finds no animal. That empty text is then placed between the
		// parentheses of every animal-based delete.
		String animalIDs = "";
		// The whole selection runs once, before any delete is built. Every delete therefore uses
		// the same ID set, and no delete can change which animals were chosen.
		Cursor cur = myHelper.ExecuteRawSql(AnimalIDNotInUsedInLastTwoYears);
		// The loop below reads the current row before advancing, so the cursor must already sit on
		// a row whenever this check passes. When it fails, the ID text stays empty.
		if (DatabaseHelper.checkCursor(cur)) {
			do {
				// Column 0 is the AnimalID alias of the union. Each ID is followed by a comma, so
				// rows 101 and 205 give 101,205, after two passes.
				animalIDs += cur.getString(0) + ",";
			} while(cur.moveToNext());
			
			// Cuts the single trailing comma, so 101,205, becomes 101,205. This line is only
			// reached after at least one ID was appended, so the string is never empty here.
			animalIDs = animalIDs.substring(0, animalIDs.length() - 1);
		}

		// Collects every statement so they reach ExecuteSql in one batch. Animal-based deletes
		// come first, in PURGE_TABLE_LIST order, then the age-only ones.
		ArrayList<String> arlsPurgeQueries = new ArrayList<String>();

		// Builds one delete per listed table, all sharing the same animalIDs text. For example,
		// the first entry gives DELETE FROM Insemination WHERE damID IN (101,205).
		for (PurgeDarabaseVO pdvo : PURGE_TABLE_LIST) {
			arlsPurgeQueries.add(String.format(DELETE_QUERY_ON_ANIMAL_ID, pdvo.purgeTableName, pdvo.purgeOnColumnName, animalIDs));
		}

		// Each name fills the single slot. For example, MassVaccination gives DELETE FROM
		// MassVaccination WHERE CreatedDate < date('now','-2 year').
		for (String insertTableName : DELETE_TABLES_ON_CREATED_DATE) {
			arlsPurgeQueries.add(String.format(DELETE_QUERY_ON_CREATED_DATE, insertTableName));
		}

		// The String returned by ExecuteSql decides the outcome. The result is true only when
		// StringUtility.isNullString accepts it, so any other returned text counts as a failed
		// purge.
		return StringUtility.isNullString(myHelper.ExecuteSql(arlsPurgeQueries, "Purge Database")) ? true : false;
	}
}
