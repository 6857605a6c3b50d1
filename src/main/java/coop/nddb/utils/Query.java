package coop.nddb.utils;

import android.database.DatabaseUtils;

/**
 * SQL builders named by the screens, grouped by part.
 */
public class Query {

	// ==== part: core ====
	/** Which registered animals a tag search looks in. */
	public enum AnimalType {
		All, Dam, Sire
	}

	/** A value as an SQL literal: quoted and escaped, or NULL. */
	private static String sqlValue(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/** A statement that fails, so that a batch holding it is rolled back. */
	public static String Error() {
		return "SELECT RAISE(ABORT, 'The record already exists.')";
	}

	/** No device row is the current user's any more. */
	public static String update_TM_DEVICE_SETTING() {
		return "UPDATE TM_DEVICE_SETTING SET IsCurrentUser = 'N'";
	}

	/** The device row of the named (logged-in) user becomes the current one. */
	public static String reset_TM_DEVICE_SETTING(String userName) {
		return "UPDATE TM_DEVICE_SETTING SET IsCurrentUser = 'Y' WHERE USER_CODE IN "
				+ "(SELECT PersonnelID FROM Users WHERE UserName = " + sqlValue(userName) + " COLLATE NOCASE)";
	}


	// ==== part: start ====

	// ==== part: sync ====

	// ==== part: animal ====
	/** Registered dams and sires whose tag starts with the typed digits (columns _id, AnimalTagID). */
	public static String getTagNumberQuery(String tagNumber) {
		String like = sqlValue(tagNumber + "%");
		return "SELECT DamID AS _id, AnimalTagID FROM DamInformation WHERE AnimalTagID LIKE " + like
				+ " UNION SELECT SireID AS _id, AnimalTagID FROM SireInformation WHERE AnimalTagID LIKE " + like
				+ " ORDER BY AnimalTagID";
	}

	// ==== part: animal2 ====

	// ==== part: breeding ====

	// ==== part: milk ====

	// ==== part: progeny ====

	// ==== part: health ====
	/** Name of a species code (one column). */
	public static String getSpeciesQury(String speciesCD) {
		return "SELECT SpeciesName FROM SpeciesMaster WHERE SpeciesCD = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(speciesCD));
	}

	// ==== part: treatment ====

	// ==== part: healthgroup ====

	// ==== part: nutrition ====

	// ==== part: herd ====

}
