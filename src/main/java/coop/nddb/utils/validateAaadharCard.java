/*
 * Checks a string of digits whose last digit is a check digit. It folds the digits, taken from the
 * right, through the two lookup tables into one running value, and that value must end at zero.
 */
package coop.nddb.utils;

/**
 * Checks the Verhoeff check digit that ends every Aadhaar number.
 */
public class validateAaadharCard {

	private static final int[][] MULTIPLICATION = {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 1, 2, 3, 4, 0, 6, 7, 8, 9, 5 },
			{ 2, 3, 4, 0, 1, 7, 8, 9, 5, 6 }, { 3, 4, 0, 1, 2, 8, 9, 5, 6, 7 },
			{ 4, 0, 1, 2, 3, 9, 5, 6, 7, 8 }, { 5, 9, 8, 7, 6, 0, 4, 3, 2, 1 },
			{ 6, 5, 9, 8, 7, 1, 0, 4, 3, 2 }, { 7, 6, 5, 9, 8, 2, 1, 0, 4, 3 },
			{ 8, 7, 6, 5, 9, 3, 2, 1, 0, 4 }, { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 } };

	private static final int[][] PERMUTATION = {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 1, 5, 7, 6, 2, 8, 3, 0, 9, 4 },
			{ 5, 8, 0, 3, 7, 9, 6, 1, 4, 2 }, { 8, 9, 1, 6, 0, 4, 3, 5, 2, 7 },
			{ 9, 4, 5, 3, 1, 2, 6, 8, 7, 0 }, { 4, 2, 8, 6, 5, 7, 3, 9, 0, 1 },
			{ 2, 7, 9, 3, 8, 0, 6, 4, 1, 5 }, { 7, 0, 4, 6, 9, 1, 3, 2, 5, 8 } };

	/** True when the digits, the last being the check digit, pass the Verhoeff check. */
	public static boolean validateVerhoeff(String number) {
		// A null string, an empty string or any character that is not a digit, such as a space or
		// a sign, returns false here. The loop below can therefore rely on each character minus
		// '0' being 0..9.
		if (StringUtility.isNullString(number) || !number.matches("[0-9]+"))
			return false;
		int check = 0;
		int length = number.length();
		// At i = 0 the loop reads the rightmost digit, which is the check digit. Each position
		// uses permutation row i % 8, so the rows repeat every eight digits. The permuted digit
		// then picks the column in the multiplication row of the current running value.
		for (int i = 0; i < length; i++) {
			int digit = number.charAt(length - 1 - i) - '0';
			check = MULTIPLICATION[check][PERMUTATION[i % 8][digit]];
		}
		return check == 0;
	}
}
